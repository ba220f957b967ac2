/*
 * Stand-in for the WeBank face verification SDK's settings (com.webank.wbcloudfaceverify2.tools,
 * not served; the verification service is not rebuilt): the Youtu licence, the colour mode and the
 * video check come from the system properties face.licence, face.colorMode and face.checkVideo.
 */
package com.webank.wbcloudfaceverify2.tools;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk instance = new WbCloudFaceVerifySdk();

    public static WbCloudFaceVerifySdk getInstance() {
        return instance;
    }

    public String getYoutuLicence() {
        return System.getProperty("face.licence", "");
    }

    public String getColorMode() {
        return System.getProperty("face.colorMode", "");
    }

    public boolean isCheckVideo() {
        return Boolean.getBoolean("face.checkVideo");
    }
}

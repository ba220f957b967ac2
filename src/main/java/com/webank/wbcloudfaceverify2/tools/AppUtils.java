/*
 * Static helpers for the face-verify flow. They label the current connection with a NETWORN_*
 * string, read the telephony device id, convert dip to pixels, build a timestamped video path
 * under app storage, and copy a stream into a file. The methods share no state; each uses only the
 * Context or the stream and file it is given.
 */
package com.webank.wbcloudfaceverify2.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.webank.common.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppUtils {
    /**
     * Returns NETWORN_NONE when there is no manager, no available active network, or neither Wi-Fi
     * nor mobile is connected or connecting. Wi-Fi is checked first, so a device with both links
     * reports NETWORN_WIFI.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return "NETWORN_NONE";
        } else {
            NetworkInfo activeInfo = manager.getActiveNetworkInfo();
            if (activeInfo != null && activeInfo.isAvailable()) {
                // 1 and 0 are ConnectivityManager's Wi-Fi and mobile network types.
                NetworkInfo wifiInfo = manager.getNetworkInfo(1);
                if (wifiInfo != null) {
                    NetworkInfo.State wifiState = wifiInfo.getState();
                    if (wifiState != null && (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING)) {
                        return "NETWORN_WIFI";
                    }
                }
                NetworkInfo mobileInfo = manager.getNetworkInfo(0);
                if (mobileInfo != null) {
                    NetworkInfo.State mobileState = mobileInfo.getState();
                    String subtypeName = mobileInfo.getSubtypeName();
                    if (mobileState != null && (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING)) {
                        // The subtype comes from the active network. The case numbers are
                        // TelephonyManager network-type codes grouped into 2G and 3G labels, and
                        // code 13 alone maps to NETWORN_4G.
                        switch (activeInfo.getSubtype()) {
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                                return "NETWORN_2G";
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                                return "NETWORN_3G";
                            case 13:
                                return "NETWORN_4G";
                            default:
                                // Unlisted codes fall back to the subtype name. The three named 3G
                                // standards give NETWORN_3G, and any other name gives
                                // NETWORN_MOBILE.
                                if (!subtypeName.equalsIgnoreCase("TD-SCDMA") && !subtypeName.equalsIgnoreCase("WCDMA") && !subtypeName.equalsIgnoreCase("CDMA2000")) {
                                    return "NETWORN_MOBILE";
                                } else {
                                    return "NETWORN_3G";
                                }
                        }
                    }
                }
            }
            return "NETWORN_NONE";
        }
    }

    /**
     * If the telephony lookup throws, for example a SecurityException, the exception is swallowed
     * and the initial string is returned.
     */
    public static String getDeviceId2(Context ctx) {
        String deviceId = "000000000000000";
        try {
            deviceId = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
        }
        return deviceId;
    }

    public static int dipToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 45 dip at
        // density 2.75 gives 123.75 + 0.5 = 124.25, so 124.
        return (int) (dipValue * scale + 0.5F);
    }

    /**
     * Only builds the path and creates no file. Returns null when the openaccount directory is
     * missing and can't be created.
     */
    public static String createVideoPath(Context context) {
        File file = new File(context.getFilesDir().getPath() + File.separator + "openaccount");
        if (!file.exists() && !file.mkdirs()) {
            Logger.debug("Utils", "failed to createAdapter media dir!");
            return null;
        }

        String ts = "" + System.currentTimeMillis();
        return file.getPath() + File.separator + "NULL_VID_" + ts + ".mp4";
    }

    /**
     * Writes the whole stream into outputFile in 8 KB chunks, replacing what the file held.
     * Returns false if the file can't be opened or a read or write throws. Errors while closing
     * are only logged, and the result is still true.
     */
    public static boolean copyStreamToFile(InputStream inputStream, File outputFile) {
        OutputStream out = null;

        try {
            out = new FileOutputStream(outputFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger.error("Utils", "inputstreamToFile error:" + e.toString());
            return false;
        }
        byte[] buffer = new byte[8192];
        int bytesRead;
        try {
            while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("Utils", "inputstreamToFile error:" + e.toString());
            try {
                out.close();
            } catch (IOException closeError) {
                Logger.error("Utils", "inputstreamToFile error:" + closeError.toString());
            }
            return false;
        }
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("Utils", "inputstreamToFile error:" + e.toString());
        }

        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("Utils", "inputstreamToFile error:" + e.toString());
        }
        return true;
    }
}

/*
 * Stand-in for Tencent Youtu liveness detection (com.tencent.youtulivecheck, not served; its native
 * detector is not part of this build): it finds nothing in a frame by itself. The face status it
 * gives for each frame, and the result image, are the ones set through setResult (by a test), or
 * none.
 */
package com.tencent.youtulivecheck;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

public class YoutuLiveCheck {
    private static final YoutuLiveCheck instance = new YoutuLiveCheck();
    private volatile FaceStatus status;
    private volatile Bitmap image;

    public static class FaceStatus {
        public int illumination_score;
        public float pitch;
        public float yaw;
        public float roll;
        public int x;
        public int y;
        public int w;
        public int h;
        public int save_photo;
        public int liveness_eye;
        public int liveness_mouth;
        public int liveness_head;
        public PointF lefteye = new PointF();
        public PointF righteye = new PointF();
    }

    public static YoutuLiveCheck getInstance() {
        return instance;
    }

    public static void initLicenceStr(Context context, String licence) {
    }

    public void init(Context context, String model, int mode, boolean live) {
    }

    public void setResult(FaceStatus status, Bitmap image) {
        this.status = status;
        this.image = image;
    }

    public FaceStatus DoDetectionProcess(byte[] frame, int width, int height) {
        return status;
    }

    public void DoDetectionInit() {
    }

    public Bitmap GetResultImage() {
        return image;
    }
}

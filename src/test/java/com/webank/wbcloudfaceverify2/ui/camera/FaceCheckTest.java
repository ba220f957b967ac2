/*
 * Runs a CameraController face-check session under Robolectric. setUp registers a back and a front
 * shadow camera, each with a 480p camcorder profile. It gives the controller plain views and a
 * fake surface holder whose callbacks it fires by hand. Each test feeds preview frames after
 * presetting the detector's result, then idles the main looper until the expected change shows or
 * five seconds pass. The tests check the tips, colours, saved photo and status steps of a check,
 * and the path of a recorded video.
 */
package com.webank.wbcloudfaceverify2.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.youtulivecheck.YoutuLiveCheck;
import com.webank.wbcloudfaceverify2.R;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyStatus;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/** A face-check session on Robolectric's camera, with the detector's results set by the test. */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckTest {
    /**
     * getInstance returns a shared detector, so tearDown clears its preset result to keep it from
     * reaching the next test.
     */
    private final YoutuLiveCheck detector = YoutuLiveCheck.getInstance();
    /**
     * Each controller callback is stored as "code message", for example "0 success".
     */
    private final List<String> results = new ArrayList<>();
    private Activity activity;
    private CameraController controller;
    private FaceVerifyStatus status;

    @Before
    public void setUp() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        // Camera 0 faces back and camera 1 faces front. The test expects id 1 to be the one
        // opened.
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        activity.setContentView(root);
        status = new FaceVerifyStatus(FaceVerifyStatus.Mode.EASY, FaceVerifyStatus.ActionType.BLINKING);
        controller = new CameraController(activity, result -> results.add(result.getCode() + " " + result.getMessage()),
                false, true, status);
        // The controller's view fields are set directly and added to the layout, so their text,
        // colour and visibility can be read.
        controller.faceImageView = add(root, new ImageView(activity));
        controller.sideImageView = add(root, new ImageView(activity));
        controller.messageTextView = add(root, new TextView(activity));
        controller.hintTextView = add(root, new TextView(activity));
        controller.frameImageView = add(root, new ImageView(activity));
        controller.maskImageView = add(root, new ImageView(activity));

        // The holder hands out a surface backed by texture 0, giving the preview something to draw
        // to.
        final Surface surface = new Surface(new SurfaceTexture(0));
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };
        // Binding must come first: it registers the controller's callbacks, which the loop then
        // fires. The size change reports a 480 by 640 portrait surface against the 640 by 480
        // profile.
        controller.bindSurfaceHolder(holder);
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(0, 480, 640);
    }

    @After
    public void tearDown() {
        detector.setResult(null, null);
        System.clearProperty("face.checkVideo");
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        // Both cameras report an orientation of 270.
        info.orientation = 270;
        ShadowCamera.addCameraInfo(id, info);
        // Each camera gets a 480p profile of 640 by 480 at 30 fps, with H.264 video and AAC audio.
        ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_480P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                2000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
    }

    private static <T extends View> T add(RelativeLayout root, T view) {
        root.addView(view);
        return view;
    }

    /**
     * Builds a square face of the given size at x, y with an illumination score.
     */
    private static YoutuLiveCheck.FaceStatus face(int illumination, int x, int y, int size) {
        YoutuLiveCheck.FaceStatus face = new YoutuLiveCheck.FaceStatus();
        face.illumination_score = illumination;
        face.x = x;
        face.y = y;
        face.w = size;
        face.h = size;
        return face;
    }

    private void frame(YoutuLiveCheck.FaceStatus face, Bitmap image, BooleanSupplier shown) {
        detector.setResult(face, image);
        // 640 × 480 × 3 / 2 = 460800 bytes, the size of one 12-bit-per-pixel NV21 frame at 640 by
        // 480. The camera argument is null.
        controller.onPreviewFrame(new byte[640 * 480 * 3 / 2], null);
        // The deadline is wall-clock time, while each wait step advances the main looper by 50 ms.
        // The assertion fails once five real seconds pass without the expected change.
        long deadline = System.currentTimeMillis() + 5000;
        while (!shown.getAsBoolean()) {
            assertTrue("the frame's result never showed", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void theFrontCameraPreviewsAndEachFrameTipsUntilAGoodFaceIsSavedAndTheActionPasses() throws Exception {
        // Opening the camera in setUp already reported one success.
        assertEquals(Arrays.asList("0 success"), results);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        controller.startFaceCheck();
        status.setCurrentStatus(FaceVerifyStatus.Status.FINDFACE);
        TextView tip = controller.messageTextView;
        TextView statusText = controller.hintTextView;

        // Illumination 40 is expected to give the keep_bright tip and to show the side and mask
        // views.
        frame(face(40, 100, 100, 200), null, () -> tip.getText().length() > 0);
        assertEquals(activity.getString(R.string.keep_bright), tip.getText().toString());
        assertEquals(View.VISIBLE, controller.sideImageView.getVisibility());
        assertEquals(View.VISIBLE, controller.maskImageView.getVisibility());

        // The same 200-pixel face moved to x 400 is expected to give the near tip in red.
        frame(face(120, 400, 100, 200), null, () -> tip.getText().toString().equals(activity.getString(R.string.near)));
        assertEquals(activity.getColor(R.color.cf_red), statusText.getCurrentTextColor());
        // A 60-pixel face gives the faraway tip.
        frame(face(120, 100, 100, 60), null, () -> tip.getText().toString().equals(activity.getString(R.string.faraway)));

        YoutuLiveCheck.FaceStatus good = face(120, 100, 100, 200);
        good.save_photo = 1;
        // save_photo with an 8 by 8 bitmap is expected to save the photo and move the status from
        // FINDFACE to FINDEYE.
        frame(good, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888),
                () -> status.getCurrentStatus() == FaceVerifyStatus.Status.FINDEYE);
        assertEquals(View.VISIBLE, controller.faceImageView.getVisibility());
        assertEquals(View.GONE, controller.sideImageView.getVisibility());
        assertEquals(activity.getColor(R.color.sdk_base_blue), statusText.getCurrentTextColor());
        String photo = controller.getCheckResult();
        // The saved photo goes under the files dir, as WebankImage, then IMG_, digits and .jpg,
        // and must not be empty.
        assertTrue(photo, photo.matches(activity.getFilesDir().getPath() + "/WebankImage/IMG_\\d+\\.jpg"));
        assertTrue(new File(photo).length() > 0);

        frame(good, null, () -> controller.frameImageView.getVisibility() == View.VISIBLE);

        status.setCurrentStatus(FaceVerifyStatus.Status.ACTIVEDETECT);
        // Thread.sleep lets 1100 ms of wall-clock time pass, which looper idling would not, before
        // the blink frame is fed.
        Thread.sleep(1100);
        good.liveness_eye = 1;
        // liveness_eye set to 1 during ACTIVEDETECT is expected to finish the session.
        frame(good, null, () -> status.getCurrentStatus() == FaceVerifyStatus.Status.FINISHED);
    }

    @Test
    public void aRecordingOfTheSessionIsWrittenUnderOpenaccount() {
        // tearDown clears this property so the other test runs without it.
        System.setProperty("face.checkVideo", "true");
        controller.setMode(FaceVerifyStatus.Mode.EASY);
        controller.startRecording();
        // isRecordStopped is static, so the flag is shared by every controller.
        assertFalse(CameraController.isRecordStopped());
        controller.stopRecording();
        assertTrue(CameraController.isRecordStopped());
        // Starting and stopping a recording adds no callback beyond the one from setUp.
        assertEquals(Arrays.asList("0 success"), results);
        String video = controller.getVideoFilePath();
        // Recorded videos are named VID_, while the AppUtils path helper uses NULL_VID_.
        assertTrue(video, video.matches(activity.getFilesDir().getPath() + "/openaccount/VID_\\d+\\.mp4"));
    }
}

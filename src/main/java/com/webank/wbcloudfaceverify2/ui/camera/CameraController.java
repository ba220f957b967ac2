/*
 * Drives one camera session for face verification on a SurfaceView: it opens a front-facing
 * camera, picks preview, video and frame-rate settings, streams preview frames to a
 * FaceDetectController, and records MP4 video through MediaRecorder. The SurfaceHolder callbacks
 * run the session: surfaceCreated opens the camera, surfaceChanged starts the preview (and, on the
 * back-thread path, face checking), and surfaceDestroyed closes everything. With useBackThread
 * set, every camera step is posted to one HandlerThread, so open, preview, record and close run in
 * posting order on that thread. Outcomes reach the caller through ResultListener, always as the
 * same CameraResult object carrying a numeric code and a message.
 */
package com.webank.wbcloudfaceverify2.ui.camera;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.webank.common.log.Logger;
import com.webank.wbcloudfaceverify2.tools.AppUtils;
import com.webank.wbcloudfaceverify2.tools.WbCloudFaceVerifySdk;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyStatus;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * camera control class, manage camera lifecycle
 */
public class CameraController implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private static String TAG = "we-camera";
    /**
     * These three flags are static, so they are shared by every instance and outlive any single
     * controller; only recordStopped can be read from outside, through isRecordStopped.
     */
    private static boolean cameraIdle = true;
    private static boolean recordStopped = true;
    private static boolean faceCheckIdle = true;
    private Context context;
    private ResultListener resultListener;
    private int cameraFacing;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private HandlerThread cameraThread;
    private Handler cameraHandler;
    private boolean useBackThread;
    /**
     * Set by chooseCamcorderProfile while the camera opens, then passed with every preview frame
     * so the face checker can interpret the raw buffer.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Rotation in degrees handed to MediaRecorder.setOrientationHint so the recorded file plays
     * upright; computed in openCamera, with a different formula for front and back cameras.
     */
    private int hintOrientation;
    private int pictureFormat;
    private boolean cameraOpened = false;
    /**
     * recording and previewing guard against repeated starts and stops: startPreview does nothing
     * while previewing is true, and stopMediaRecord returns at once unless recording is true.
     */
    private boolean recording = false;
    private boolean previewing = false;
    private boolean pendingStart = false;
    private boolean faceCheckRunning = false;
    /**
     * Created in prepareRecorder and owned here until stopMediaRecord or a failed prepare resets,
     * releases and nulls it.
     */
    private MediaRecorder mediaRecorder;
    /**
     * Chosen in chooseCamcorderProfile; its frame size may be overwritten there, and
     * prepareRecorder later changes its bit rate, sample rate and file format before handing it to
     * the recorder.
     */
    private CamcorderProfile camcorderProfile;
    /**
     * Set for each recording by prepareRecorder and read back by getVideoFilePath and by
     * stopMediaRecord for the size log.
     */
    private String videoFilePath;
    private CameraResult result;
    private FaceDetectController faceChecker; //脸型检测对象
    private boolean faceCheckEnabled; // 脸型检测启用标志
    private HandlerThread faceCheckThread; // 脸型检测线程
    private FaceVerifyStatus.Mode mode; //验证模式

    /**
     * Stays 0 when the device has a single camera, because openCamera then opens index 0 without
     * looking up its facing.
     */
    private int cameraId;

    /**
     * These views are public so the owning screen can assign them; onPreviewFrame hands all six to
     * the face checker before each frame.
     */
    public ImageView faceImageView;
    public ImageView sideImageView;
    public TextView messageTextView;
    public TextView hintTextView;
    public ImageView frameImageView;
    public ImageView maskImageView;

    /**
     * Reads the static flag, so the answer reflects the most recent start or stop made by any
     * controller.
     */
    public static boolean isRecordStopped() {
        return recordStopped;
    }

    public void setMode(FaceVerifyStatus.Mode mode) {
        this.mode = mode;
    }

    /**
     * Receives every outcome: an error code from reportError, or code 0 with "success" once the
     * preview has started.
     */
    public interface ResultListener {
        public void onResult(CameraResult result); //参数仅包括成功或失败
    }

    /**
     * Codes set in this class are 0 for success, -1 for open or parameter failures, -2 for preview
     * or not-previewing errors, -10 for no video path, -20 for recorder prepare or stop failures,
     * -21 for start failure, -30 when no back thread exists and -60 when reconnecting fails.
     */
    public class CameraResult {
        private int code = 0;
        private String message = null;

        public void reset() {
            code = 0;
            message = null;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    /**
     * Must be called before the surface is created, or the surface callbacks never reach this
     * controller; the stored holder is also read by surfaceChanged, reconnectCamera and
     * prepareRecorder.
     */
    public void bindSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        holder.addCallback(this);
    }

    /**
     * Only stores configuration and builds the face checker; no thread is started and no camera
     * opened until the surface callbacks arrive. The front camera is the default target.
     */
    public CameraController(Context context, ResultListener listener,
                            boolean backThread, boolean faceCheck, FaceVerifyStatus status) {
        this.context = context;
        cameraOpened = false;
        recording = false;
        previewing = false;
        resultListener = listener;
        result = new CameraResult();
        cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        useBackThread = backThread;
        cameraThread = null; // 先不初始化Camera线程
        faceCheckEnabled = faceCheck;
        faceCheckThread = null;
        faceChecker = new FaceDetectController(context);
        faceChecker.setStatus(status);
    }

    /**
     * 启用脸型检测线程
     */
    public void startFaceCheck() {
        // A controller built with faceCheck false never starts the thread, so faceCheckRunning
        // stays false and onPreviewFrame skips every frame.
        if (!faceCheckEnabled) {
            return;
        } // end if
        // Repeated calls are harmless, since a thread is created only when none exists. No Handler
        // is made for it: frames are processed in onPreviewFrame, gated by faceCheckRunning.
        if (null == faceCheckThread) {
            Logger.debug(TAG, "start faceCheck thread");
            faceCheckRunning = true;
            faceCheckIdle = false;
            faceCheckThread = new HandlerThread("facecheck");
            faceCheckThread.start();
        } // end if
    }

    /**
     * 停止脸型检测线程
     */
    public void stopFaceCheck() {
        if (!faceCheckEnabled) {
            return;
        } // end if
        if (null == faceCheckThread) {
            return;
        } // end if
        Logger.debug(TAG, "stop faceCheck thread");
        try {
            // The half-second sleep delays shutdown, so frames already being handed to the checker
            // have that long to finish before the thread is torn down.
            Thread.sleep(500, 0);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        } // end try
        // quitSafely, available from API 18, lets messages already queued run before the looper
        // exits; older systems fall back to quit.
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            faceCheckThread.quitSafely();
        } else {
            faceCheckThread.quit();
        } // end if
        try {
            // join blocks the caller until the thread has ended; if it is interrupted, the field
            // is not cleared, but the flags below are still reset.
            faceCheckThread.join();
            faceCheckThread = null;
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        } // end try
        faceCheckRunning = false;
        faceCheckIdle = true;
        Logger.debug(TAG, "stop faceCheck thread finish");
    }

    /**
     * Camera相关跟踪方法
     */
    public void startCameraThread() {
        // Without a back thread, every camera call runs directly on the caller's thread and
        // cameraHandler stays null.
        if (!useBackThread) {
            return;
        } // end if
        // Only the first call creates the thread. The Handler is bound to its looper, so
        // everything posted through cameraHandler runs on that one thread in posting order.
        if (null == cameraThread) {
            Logger.debug(TAG, "start camera thread");
            cameraIdle = false;
            cameraThread = new HandlerThread("CameraBackground");
            cameraThread.start();
            cameraHandler = new Handler(cameraThread.getLooper());
        } // end if
    }

    public void stopCameraThread() {
        if (!useBackThread) {
            return;
        } // end if
        if (null == cameraThread) {
            return;
        } // end if
        Logger.debug(TAG, "stop camera thread");
        try {
            // The sleep gives work already posted, such as the closeCamera queued by
            // surfaceDestroyed, time to run before the looper is asked to quit.
            Thread.sleep(500, 0);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        } // end try
        // quitSafely lets pending messages run before the looper ends; quit on older systems does
        // not wait for them.
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            cameraThread.quitSafely();
        } else {
            cameraThread.quit();
        } // end if
        try {
            cameraThread.join();
            cameraThread = null;
            cameraHandler = null;
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        } // end try
        cameraIdle = true;
        Logger.debug(TAG, "stop camera thread finish");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.debug(TAG, "surfaceCreated");
        // The shared CameraResult is cleared here, so a code from an earlier session does not
        // carry over into this one.
        result.reset();
        // The camera is opened on the back thread when one is used. The Camera API then delivers
        // preview callbacks on the looper of the thread that opened it, so frames arrive on that
        // thread.
        if (useBackThread) {
            startCameraThread();
            if (null != cameraHandler) {
                cameraHandler.post(new Runnable() {
                    public void run() {
                        openCamera();
                    }
                }); // end Runnable
            } else {
                reportError(-30, "back thread is not running");
            } // end if
        } else {
            openCamera();
        } // end if
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.debug(TAG, "surfaceChanged");
        // Reads the stored holder rather than the parameter; with no surface there is nothing to
        // draw the preview on, so nothing is started.
        if (surfaceHolder.getSurface() == null) {
            return;
        } // end if
        // Posted after the open from surfaceCreated on the same looper, so the camera is always
        // opened before this preview start runs.
        if (useBackThread) {
            if (null != cameraHandler) {
                cameraHandler.post(new Runnable() {
                    public void run() {
                        startPreview(holder);
                        // Face checking starts only after the preview on the back-thread path. The
                        // direct path below starts only the preview.
                        startFaceCheck();
                    }
                }); // end Runnable
            } else {
                reportError(-30, "back thread is not running");
            } // end if
        } else {
            // Direct path: previewing is checked inside startPreview, so a second surfaceChanged
            // does not restart a running preview.
            startPreview(holder);
        } // end if
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.debug(TAG, "surfaceDestroyed");
        // The callback is removed first, so this controller hears nothing more from the holder
        // once teardown begins.
        holder.removeCallback(this);
        if (useBackThread) {
            if (null != cameraHandler) {
                // closeCamera is queued behind any pending camera work, and stopCameraThread below
                // waits for the thread to end. Together they let the close run before the thread
                // is gone, as long as it finishes within the half-second sleep.
                cameraHandler.post(new Runnable() {
                    public void run() {
                        closeCamera();
                    }
                }); // end Runnable
                if (faceCheckRunning) {
                    stopFaceCheck();
                } // end if
                // Called from the surface callback thread, so surfaceDestroyed blocks for at least
                // the half-second sleep plus the join.
                stopCameraThread();
            } else {
                reportError(-30, "back thread is not running");
            } // end if
        } else {
            closeCamera();
        } // end if
    }

    /**
     * camera 帧回调数据
     *
     * @param data   帧画面
     * @param camera camera 对象
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are dropped while face checking is off. When it is on, the views are re-sent on
        // every frame, so views reassigned on the public fields take effect at the next frame.
        if (faceCheckRunning) {
            faceChecker.setViews(faceImageView, sideImageView, messageTextView, hintTextView, frameImageView, maskImageView);
            faceChecker.onFrame(data, previewWidth, previewHeight);
        } // end if
    }

    /**
     * Logs the message and passes the shared result object to the listener; because the object is
     * reused, a listener that keeps it sees later codes overwrite earlier ones.
     */
    public void reportError(final int code, final String message) {
        result.setCode(code);
        result.setMessage(message);
        Logger.error(TAG, message);
        if (resultListener != null) {
            resultListener.onResult(result);
        } // end if
    }

    /**
     * Camera 操作方法,包括打开或关闭摄像头等
     */
    private boolean openCamera() {
        Logger.debug(TAG, "start open camera");
        // Cleared first, so any failure return below leaves cameraOpened false.
        cameraOpened = false;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        try {
            int numberOfCameras = Camera.getNumberOfCameras(); //控制loop次数;
            if (numberOfCameras < 1) {
                reportError(-1, "no camera device found");
                return false;
            } // end if
            // With one camera, index 0 is opened whatever its facing. With several, the loop opens
            // the first whose facing matches cameraFacing (front by default) and stops.
            if (1 == numberOfCameras) {
                camera = Camera.open(0);
            } else {
                for (int i = 0; i < numberOfCameras; ++i) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == cameraFacing) {
                        cameraId = i;
                        camera = Camera.open(i);
                        break;
                    } // end if
                } // end for
            } // end if
        } catch (Exception ex) {
            ex.printStackTrace();
            reportError(-1, "Open Camera error: " + ex.toString());
            return false;
        } // end try
        // Reached when several cameras exist but none faces the requested way: the loop left
        // camera unset.
        if (null == camera) {
            reportError(-1, "do not find front camera");
            return false;
        }
        Logger.debug(TAG, "camera id: " + cameraId);
        Camera.Parameters parameters = null;
        try {
            // If parameters cannot be read, the just-opened camera is released before reporting,
            // so the device is not left held by this process.
            parameters = camera.getParameters();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.debug(TAG, "Camera.getParameters failed!!: " + ex.getLocalizedMessage());
            camera.release();
            camera = null;
            reportError(-1, "cant get camera parameters!");
            return false;
        }
        //set continuous focus mode
        List<String> focusModes = parameters.getSupportedFocusModes();
        // When isGioneePhone returns true, focus is forced to auto. Otherwise continuous-video
        // focus is preferred, then auto; if neither is listed, the driver's current mode is kept.
        if (isGioneePhone()) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            Logger.debug(TAG, "Gionee Phone set camera focus mode auto");
        } else if ((focusModes != null) && (focusModes.indexOf(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO) >= 0)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            Logger.debug(TAG, "set camera focus mode continuous video");
        } else if ((focusModes != null) && (focusModes.indexOf(Camera.Parameters.FOCUS_MODE_AUTO) >= 0)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            Logger.debug(TAG, "set camera focus mode auto");
        } // end if

        // A rejected focus mode is only logged. The finally block re-reads the parameters, so
        // later steps start from what the driver actually holds.
        try {
            camera.setParameters(parameters);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.debug(TAG, "Camera.setParameters.setPreviewSize failed!!: " + ex.getLocalizedMessage());
        } finally {
            parameters = camera.getParameters();
        } // end try
        int displayOrientation;

        // Re-reads the info for cameraId; the single-camera branch never filled cameraInfo, so
        // this lookup is needed before orientation is computed.
        Camera.getCameraInfo(cameraId, cameraInfo);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        } // end switch

        // Front camera example: sensor orientation 270 with the display at ROTATION_0 gives
        // hintOrientation (270+0)%360 = 270 and displayOrientation (360-270)%360 = 90. The front
        // sensor is mirrored, so the preview takes the complement of the recording hint.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            hintOrientation = (cameraInfo.orientation + degrees) % 360;
            displayOrientation = (360 - hintOrientation) % 360;
            Logger.debug(TAG, "debug camera orientation is " + cameraInfo.orientation + " ui degrees is " + degrees);
        } else {
            // Back camera example: orientation 90 with the display at ROTATION_90 gives
            // (90-90+360)%360 = 0. Adding 360 keeps the result non-negative when the display
            // rotation exceeds the sensor angle; the recorder hint equals the display rotation
            // here.
            displayOrientation = (cameraInfo.orientation - degrees + 360) % 360;
            hintOrientation = displayOrientation;
        } // end if
        camera.setDisplayOrientation(displayOrientation);
        // 确定设置好的camera orientation
        Logger.debug(TAG, "videoOrietation is" + displayOrientation);
        Logger.debug(TAG, "hintOrietation is" + hintOrientation);
        // 设置capture data format ，这将设置image callback format
        pictureFormat = parameters.getPictureFormat();
        // Fills previewWidth and previewHeight, which must be set before the next line applies
        // them.
        chooseCamcorderProfile(parameters);
        // 设置Preview Size ，通常这个尺寸与video尺寸相同，除非有其他要求
        parameters.setPreviewSize(previewWidth, previewHeight);
        try {
            camera.setParameters(parameters);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.debug(TAG, "Camera.setParameters.setPreviewSize failed!!: " + ex.getLocalizedMessage());
        } // end try
        // Re-read after the preview-size set, so the frame-rate choice works on the parameters the
        // driver accepted.
        parameters = camera.getParameters();
        // 设置 preview frame rate ，这个通常是由video决定的 fps相关参数，但不同版本的安卓系统方法不一
        //当前帧率认定为30
        int videoFps = 30;
        videoFps *= 1000;
        // chooseFpsRange only edits the Parameters object; the setParameters call below is what
        // applies its choice to the camera.
        int chooseFps = chooseFpsRange(parameters, videoFps);
        Logger.debug(TAG, "choose camera fps is : " + chooseFps);
        try {
            camera.setParameters(parameters);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.debug(TAG, "Camera.setParameters.preview fps failed!!: " + ex.getLocalizedMessage());
        } // end try
        // Read from the camera again, so the log shows the size in effect, which can differ from
        // the request if a set call was rejected.
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        Logger.debug(TAG, "camera preview size is " + previewSize.width + " " + previewSize.height);

        cameraOpened = true;
        return true;
    }

    private void startPreview(SurfaceHolder holder) {
        if (null != camera) {
            try {
                // A second call while already previewing does nothing, so the listener hears
                // "success" only once per preview start.
                if (!previewing) {
                    camera.setPreviewDisplay(holder);
                    // Registering this object is what routes frames to onPreviewFrame.
                    camera.setPreviewCallback(this);
                    // The detector is set up before startPreview, so it is ready when the first
                    // frame is delivered.
                    initFaceChecker();
                    camera.startPreview();
                    previewing = true;
                    Logger.debug(TAG, "start preview, is previewing");
                    result.setCode(0);
                    result.setMessage("success");
                    resultListener.onResult(result);
                } // end if
            } catch (IOException ex) {
                ex.printStackTrace();
                reportError(-2,
                        "IOException in camera preview: " + ex.getMessage());
            } catch (RuntimeException ex) {
                ex.printStackTrace();
                reportError(-2,
                        "RunException in camera preview: " + ex.getMessage());
            } // end try
        } // end if
    }

    private void closeCamera() {
        Logger.debug(TAG, "closeCamera start");
        if (null != camera) {
            // Recording is stopped first, because MediaRecorder holds the unlocked camera and the
            // camera must be back under this process's control before release.
            if (recording) {
                stopMediaRecord();
            } // end if
            try {
                if (previewing) {
                    // The flag is cleared before stopPreview, so even if the stop throws, a later
                    // startPreview will not treat the preview as still running.
                    previewing = false;
                    camera.stopPreview();
                    camera.setPreviewCallback(null);
                    faceChecker.release();
                    Logger.debug(TAG, "stop preview, not previewing");
                } // end if
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger.debug(TAG, "Error setting camera preview: " + ex.toString());
            } // end try
            // camera is nulled both in the try and in finally, so it is null afterwards even when
            // release throws.
            try {
                camera.release();
                camera = null;
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger.debug(TAG, "Error setting camera preview: " + ex.toString());
            } finally {
                camera = null;
            } // end try
        } // end if
        Logger.debug(TAG, "closeCamera end");
    }

    /**
     * 设置视频尺寸
     *
     * @param parameters
     */
    // Sets video recording size and associated properties.
    private void chooseCamcorderProfile(Camera.Parameters parameters) {
        // 设置video尺寸
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
            // Quality is chosen in the order 480P, 720P, then QUALITY_HIGH. hasProfile is checked
            // against cameraId so the choice matches the opened camera.
            camcorderProfile = CamcorderProfile.get(cameraId,
                    CamcorderProfile.QUALITY_480P);
            Logger.info("TAG", "480P mCamcorderProfile:" + camcorderProfile.videoFrameWidth +
                    "x" + camcorderProfile.videoFrameHeight);

        } else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
            camcorderProfile = CamcorderProfile.get(cameraId,
                    CamcorderProfile.QUALITY_720P);
            Logger.info("TAG", "720P mCamcorderProfile:" + camcorderProfile.videoFrameWidth +
                    "x" + camcorderProfile.videoFrameHeight);
        } else { // 默认模式
            camcorderProfile = CamcorderProfile.get(cameraId,
                    CamcorderProfile.QUALITY_HIGH);
            Logger.info("TAG", "High mCamcorderProfile:" + camcorderProfile.videoFrameWidth +
                    "x" + camcorderProfile.videoFrameHeight);
        } // end if

        // These loops only log the supported video and preview sizes for diagnosis; the selection
        // comes below.
        if (null != parameters.getSupportedVideoSizes()) {
            for (Camera.Size size : parameters.getSupportedVideoSizes()) {
                Logger.debug(TAG, "video size : " + size.width + " " + size.height);
            } // end for
        } // end if
        if (null != parameters.getSupportedPreviewSizes()) {
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                Logger.debug(TAG, "preview size : " + size.width + " " + size.height);
            } // end for
        } // end if
        // Use the same size for recording profile.
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // Select a preview size that is closest to the profile.
        if (null == parameters.getSupportedVideoSizes()) {
            // A null video-size list means this camera records at preview sizes. The profile size
            // is taken as the target, the closest preview size is picked, and the profile is
            // overwritten to that size so recording and preview agree.
            previewWidth = camcorderProfile.videoFrameWidth;
            previewHeight = camcorderProfile.videoFrameHeight;
            Logger.debug(TAG, "preview size from profile is : " + previewWidth + " " + previewHeight);
            Camera.Size optimalStartSize =
                    findBestPreviewSize(sizes, camcorderProfile.videoFrameWidth,
                            camcorderProfile.videoFrameHeight);
            if (null != optimalStartSize) {
                previewWidth = optimalStartSize.width;
                previewHeight = optimalStartSize.height;
            } else {
                Logger.debug(TAG, "do not find proper preview size, use default");
                previewWidth = 640;
                previewHeight = 480;
            } // end if
            camcorderProfile.videoFrameWidth = previewWidth;
            camcorderProfile.videoFrameHeight = previewHeight;
        } else {
            // When separate video sizes exist, preview sizes larger in area than the driver's
            // preferred preview-for-video size are removed. For example, with a preferred size of
            // 1280x720 (area 921600), 1920x1080 is dropped.
            Camera.Size ps = parameters.getPreferredPreviewSizeForVideo();
            int maxPreviewArea = ps.width * ps.height;

            if (null != sizes) {
                Iterator<Camera.Size> it = sizes.iterator();
                while (it.hasNext()) {
                    Camera.Size entry = it.next();
                    Logger.debug(TAG, "size: " + entry.width + "<>" + entry.height);
                    // it.remove works on the list returned by getSupportedPreviewSizes, so the
                    // filtering narrows the same list that findBestPreviewSize searches next.
                    if ((entry.width * entry.height) > maxPreviewArea) {
                        it.remove();
                    } // end if
                } // end while
            } // end if
            Camera.Size optimalSize =
                    findBestPreviewSize(sizes, camcorderProfile.videoFrameWidth,
                            camcorderProfile.videoFrameHeight);
            if (null != optimalSize) {
                previewWidth = optimalSize.width;
                previewHeight = optimalSize.height;
            } else {
                Logger.debug(TAG, "do not find proper preview size, use default");
                previewWidth = 640;
                previewHeight = 480;
            } // end if
        } // end if
        Logger.debug(TAG, "select preview size is : " + previewWidth + " " + previewHeight);
        // If the profile's frame size is not among the supported video sizes, the profile falls
        // back to 640x480. The preview size chosen above stays as it is.
        List<Camera.Size> videosizes = parameters.getSupportedVideoSizes();
        if (videosizes != null) {
            boolean supportVideoSize = false;
            for (int i = 0; i < videosizes.size(); i++) {
                Camera.Size size = videosizes.get(i);
                if ((size.width == camcorderProfile.videoFrameWidth) &&
                        (size.height == camcorderProfile.videoFrameHeight)) {
                    supportVideoSize = true;
                } // end if
            } // end for
            if (!supportVideoSize) {
                camcorderProfile.videoFrameWidth = 640;
                camcorderProfile.videoFrameHeight = 480;
            } // end if
        } // end if
        Logger.info(TAG, "select video size mCamcorderProfile:" + camcorderProfile.videoFrameWidth +
                "x" + camcorderProfile.videoFrameHeight);
    }

    /**
     * prview size
     *
     * @param sizes        支持的预览尺寸列表
     * @param targetWidth  目标宽度
     * @param targetHeight 目标高度
     * @return
     */
    private Camera.Size findBestPreviewSize(List<Camera.Size> sizes, int targetWidth, int targetHeight) {
        // The tolerance is tight, so only near-identical aspect ratios count as matches.
        final double ASPECT_TOLERANCE = 0.001;
        if (null == sizes) {
            return null;
        } // end if
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        final int targetHeight2;
        final int targetWidth2;
        final double targetRatio;
        // Width and height are put in landscape order, so a portrait target such as 480x640 is
        // matched as 640x480 (ratio 1.333) against the landscape sizes cameras report.
        targetWidth2 = Math.max(targetWidth, targetHeight);
        targetHeight2 = Math.min(targetWidth, targetHeight);
        //为检查方便，将宽高进行交换
        targetRatio = (double) targetWidth2 / (double) targetHeight2;
        // 找到一个宽高比匹配并且最小一个尺寸
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / (double) size.height;
            // Example with target 640x480: 1280x720 (1.777) is skipped, 640x480 matches with
            // height difference 0, and 320x240 matches with difference 240, so 640x480 is
            // returned.
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            // Strict less-than keeps the first size found when two sizes tie on height difference.
            if (Math.abs(size.height - targetHeight2) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight2);
            } // end if
        } // end for
        // 如未匹配成功最小一个差异值
        if (null == optimalSize) {
            Logger.debug(TAG, "No preview size match the aspect ratio");
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight2) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight2);
                } // end if
            } // end for
        } // end if
        return optimalSize;
    }

    /**
     * 设置fps范围
     *
     * @param parameters
     * @param videoFps
     * @return
     */
    public static int chooseFpsRange(Camera.Parameters parameters, int videoFps) {
        // An exact fixed range wins first. For example, with videoFps 30000 and a supported range
        // {30000, 30000}, that range is set and 30000 is returned at once.
        List<int[]> list = parameters.getSupportedPreviewFpsRange();
        Iterator<int[]> it = list.iterator();
        int[] range;
        int chooseFps = videoFps;
        while (it.hasNext()) {
            range = it.next();
            Logger.debug(TAG, "entry: " + range[0] + " - " + range[1]);
            if (range[0] == range[1] && range[0] == videoFps) {
                int[] entry = range;
                parameters.setPreviewFpsRange(entry[0], entry[1]);
                Logger.debug(TAG, "use preview fps range: " + entry[0] + " " + entry[1]);
                return entry[0];
            } // end if
        } // end while
        // Otherwise the camera's current range is read and the target is clamped into it. For
        // example, with current range {15000, 24000} and target 30000, chooseFps becomes 24000; a
        // fixed current range is taken as is.
        range = new int[2];
        parameters.getPreviewFpsRange(range);
        if (range[0] == range[1]) {
            chooseFps = range[0];
        } else {
            if (videoFps > range[1]) {
                chooseFps = range[1];
            } // end if
            if (chooseFps < range[0]) {
                chooseFps = range[0];
            } // end if
        } // end if
        // The legacy frame-rate list is a comma-separated string of whole fps values. If it is
        // absent or contains chooseFps/1000 as a substring, that rate is set and returned.
        String fpsValueList = parameters.get("preview-frame-rate-values");
        if (TextUtils.isEmpty(fpsValueList) || fpsValueList.contains("" + chooseFps / 1000)) {
            parameters.setPreviewFrameRate(chooseFps / 1000);
            return chooseFps;
        } // end if
        String[] fpsValues = fpsValueList.split(",");
        String fpsvalue;
        // Otherwise the first listed value above the chosen rate is used, in list order. For
        // example, with chooseFps 24000 and list "15,25,30", 25 is set and 25000 is returned.
        for (String fpsValue : fpsValues) {
            fpsvalue = fpsValue;
            int value = Integer.parseInt(fpsvalue) * 1000;
            if (chooseFps < value) {
                parameters.setPreviewFrameRate(value / 1000);
                return value;
            } // end if
        } // end for
        // If no listed value is higher, the rate is capped at the last entry. For example, with
        // list "15,20" and chooseFps 24000, 20 is set and 20000 is returned.
        if (fpsValues.length > 0) {
            String fpsValue = fpsValues[fpsValues.length - 1];
            int maxFPS = Integer.parseInt(fpsValue) * 1000;
            if (chooseFps > maxFPS) {
                chooseFps = maxFPS;
            } // end if
        } // end if
        parameters.setPreviewFrameRate(chooseFps / 1000);
        return chooseFps;
    }

    public void startRecording() {
        Logger.debug(TAG, "interface start media record : ");
        // On the back-thread path the start is queued behind any pending camera work, and
        // recordStopped changes only when the posted task runs.
        if (useBackThread) {
            if (null != cameraHandler) {
                cameraHandler.post(new Runnable() {
                    public void run() {
                        startMediaRecord();
                        recordStopped = false;
                    }
                }); // end Runnable
            } else {
                reportError(-30, "back thread is not running");
            } // end if
        } else {
            startMediaRecord();
            recordStopped = false;
        } // end if
    }

    // called from UI , could in UI thread or background thread
    public void stopRecording() {
        Logger.debug(TAG, "interface stop media record : ");
        if (useBackThread) {
            if (null != cameraHandler) {
                // Queued the same way as startRecording, so a stop posted after a start always
                // runs after it.
                cameraHandler.post(new Runnable() {
                    public void run() {
                        stopMediaRecord();
                        recordStopped = true;
                    }
                }); // end Runnable
            } else {
                reportError(-30, "back thread is not running");
            } // end if
        } else {
            stopMediaRecord();
            recordStopped = true;
        } // end if
    }

    public void startMediaRecord() {
        Logger.debug(TAG, "startMediaRecord start");
        // The not-previewing error is reported, but the recording attempt goes on; prepareRecorder
        // then returns false on the same condition, so no recorder is started.
        if (!previewing) {
            reportError(-2, "start record,but camera is not previewing");
        } // end if
        // A second start while already recording only logs and returns, so one MediaRecorder is
        // active at a time.
        if (recording) {
            Logger.debug(TAG, "waring is already in recode state");
            return;
        } // end if
        if (prepareRecorder()) {
            try {
                mediaRecorder.start();
                recording = true;
            } catch (RuntimeException ex) {
                ex.printStackTrace();
                Logger.info(TAG, "start media record failed: " + ex.toString());
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
                camera.lock();
                // When the SDK's isCheckVideo is on, a start failure is reported as -21. Otherwise
                // it is only logged and the camera is reconnected, so the preview can keep running
                // after the recorder took the camera.
                if(WbCloudFaceVerifySdk.getInstance().isCheckVideo()) {
                    reportError(-21, "start media record failed: " + ex.toString());
                } else {
                    Logger.info(TAG, "ignore start record failed,reconnect camera");
                    reconnectCamera();
                }// end if
            } // end if
        } // end if
        Logger.debug(TAG, "startMediaRecord end");
    }

    private void reconnectCamera() {
        if (null != camera) {
            try {
                // reconnect takes the camera back after MediaRecorder has used it. The preview is
                // then stopped and restarted on the stored holder with this object as frame
                // callback, so onPreviewFrame keeps receiving frames.
                camera.reconnect();
                camera.stopPreview();
                camera.setPreviewDisplay(surfaceHolder);
                camera.setPreviewCallback(this);
                camera.startPreview();
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger.info(TAG, "reconnect camera failed:" + ex.toString());
                reportError(-60,
                        "reconnect camera failed:" + ex.toString());
            } // end try
        } // end if
    }

    public void stopMediaRecord() {
        Logger.debug(TAG, "stop media record : " + recording);
        // Returns at once unless a recording is active, so extra stops and the stop inside
        // closeCamera are harmless.
        if (!recording) {
            return;
        } // end if

        // mode must have been set through setMode before a recording is stopped, since it is read
        // here without a null check.
        if (mode.equals(FaceVerifyStatus.Mode.MIDDLE)) {
            Logger.debug(TAG, "Middle mode stops Record!");
            if (null != mediaRecorder) {
                try {
                    // recording is cleared before stop, so a stop that throws still leaves this
                    // controller out of the recording state.
                    recording = false;
                    mediaRecorder.stop();
                    mediaRecorder.reset();
                    mediaRecorder.release();
                    mediaRecorder = null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger.debug(TAG, "stop media recode failed: " + ex.toString());
                    mediaRecorder.reset();
                    mediaRecorder.release();
                    mediaRecorder = null;
                    // With isCheckVideo off, a stop failure is only logged and the flow continues
                    // to reconnectCamera.
                    if(WbCloudFaceVerifySdk.getInstance().isCheckVideo()) {
                        reportError(-20,
                                "stop media recode failed: " + ex.toString());
                        return;
                    }
                } // end try
            }
            // MIDDLE mode gets the camera back through reconnectCamera, which also restarts the
            // preview with frame callbacks.
            reconnectCamera();
        } else {
            Logger.debug(TAG, "Easy or Advanced mode stops Record!");
            if (null != mediaRecorder) {
                try {
                    // In the other modes a stop failure is always reported as -20 and returns
                    // early, after the recorder is released and the camera re-locked.
                    recording = false;
                    mediaRecorder.stop();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger.debug(TAG, "stop media recode failed: " + ex.toString());
                    mediaRecorder.reset();
                    mediaRecorder.release();
                    mediaRecorder = null;
                    if (null != camera) {
                        camera.lock();
                    } // end if
                    reportError(-20,
                            "stop media recode failed: " + ex.toString());
                    return;
                } // end try
            } // end if
            if (null != mediaRecorder) {
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
            } // end if

            // lock returns the camera from MediaRecorder to this process; the preview is not
            // restarted in these modes.
            if (null != camera) {
                camera.lock();
            } // end if
        }
        // File.length is 0 when the file does not exist, so a zero size in this log means nothing
        // was written.
        File f = new File(videoFilePath);

        Logger.debug(TAG, "stop media record end, recode file size is " + f.length());
    }

    /**
     * 设置信息采集器
     */
    private boolean prepareRecorder() {
        // Recording needs an active preview, because the recorder is attached to the same camera
        // and surface.
        if (!previewing) {
            return false;
        } // end if
        // 800 * 1024 = 819200 bits per second for video and 16000 Hz for audio, overriding the
        // chosen profile's values.
        camcorderProfile.videoBitRate = 800 * 1024;
        camcorderProfile.audioSampleRate = 16000;
        Logger.debug(TAG, "recorder video size: " + camcorderProfile.videoFrameWidth +
                " x " + camcorderProfile.videoFrameHeight);
        mediaRecorder = new MediaRecorder();
        try {
            // The camera must be unlocked before setCamera so MediaRecorder can use it. Every
            // failure below re-locks it.
            camera.unlock();
            mediaRecorder.setCamera(camera);
            // The call order matters to MediaRecorder: sources must be set before setProfile, and
            // the output file and preview surface before prepare.
            mediaRecorder.setOrientationHint(hintOrientation);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            camcorderProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
            mediaRecorder.setProfile(camcorderProfile);
            videoFilePath = createVideoPath(context);
            // createVideoPath returns null only when the storage directory cannot be made. With
            // isCheckVideo on, that aborts with -10; otherwise a second path is asked of AppUtils.
            if (null == videoFilePath) {
                Logger.info(TAG, "get video file path failed");
                if(WbCloudFaceVerifySdk.getInstance().isCheckVideo()) {
                    mediaRecorder.reset();
                    mediaRecorder.release();
                    mediaRecorder = null;
                    camera.lock();
                    reportError(-10,
                                "get video file path failed");
                    return false;
                } else {
                    Logger.info(TAG, "ignore get video file path failed,give address again!");
                    videoFilePath = AppUtils.createVideoPath(context);
                }// end if
            }
            Logger.debug(TAG, "Video Path: " + videoFilePath);
            mediaRecorder.setOutputFile(videoFilePath);
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            mediaRecorder.prepare();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.debug(TAG, "Exception preparing MediaRecorder: " + ex.getMessage());
            // On any failure the half-built recorder is released and the camera re-locked. Then
            // either -20 is reported or, with isCheckVideo off, the camera is reconnected. Both
            // paths return false.
            if (null != mediaRecorder) {
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
            } // end if
            camera.lock();
            if(WbCloudFaceVerifySdk.getInstance().isCheckVideo()) {
                reportError(-20,
                        "Exception preparing MediaRecorder: " + ex.getMessage());
            } else {
                Logger.info(TAG, "ignore Exception preparing MediaRecorder,reconnect camera");
                reconnectCamera();
            }// end if
            return false;
        } // end try
        return true;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    /**
     * 创建视频记录路径
     *
     * @param context
     * @return
     */
    public static String createVideoPath(Context context) {
        // Files go under the app's private files directory, in a subfolder created on first use.
        File mediaStorageDir = new File(context.getFilesDir().getPath() + File.separator +
                "openaccount");
        // Create the directory if it doesn't already exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Logger.debug(TAG, "failed to createAdapter media dir!");
                return null;
            } // end if
        } // end if
        // Names use the current time in milliseconds, for example VID_<millis>.mp4, so each
        // recording gets a new file rather than overwriting the last.
        String timeStamp = System.currentTimeMillis() + "";
        // Create a media file.
        String mediaName = "VID_" + timeStamp + ".mp4";
        String mediaPath = mediaStorageDir.getPath() + File.separator + mediaName;
        Logger.info(TAG, "test video path=" + mediaPath);
        return mediaPath;
    }

    /**
     * Returns whatever image path the face checker has recorded; this class sets none itself.
     */
    public String getCheckResult() {
        return faceChecker.getImagePath();
    }

    public boolean isGioneePhone(){
        Intent intent = new Intent();
        intent.setClassName("com.gionee.account", "com.gionee.account.activity.LoginActivity");
        // True when at least one activity resolves for the explicit component set on the intent;
        // the query flag is passed through as written.
        List<ResolveInfo> resolves = this.context.getPackageManager().queryIntentActivities(intent,0x00010000);
        return resolves.size() > 0;
    }

    /**
     * Called from startPreview just before the preview starts, so the detector is initialised
     * again for each new preview.
     */
    public void initFaceChecker(){
        faceChecker.initDetection();
    }
}

/*
 * Runs each camera preview frame through YoutuLiveCheck in a background task. On the callback it
 * advances the verification state held in FaceVerifyStatus and updates tips, icons and voice
 * prompts. setViews and setStatus must be called before the first onFrame, because result handling
 * uses both. In FINDFACE it checks lighting, framing and size until the detector flags a photo,
 * then saves it and moves to FINDEYE; in ACTIVEDETECT it checks the current action's liveness flag
 * and reports success after a short delay. Once 15 seconds pass from the status start time, the
 * state switches to OUTOFTIME.
 */
package com.webank.wbcloudfaceverify2.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.youtulivecheck.YoutuLiveCheck;
import com.webank.common.log.Logger;
import com.webank.common.thread.AsyncRunner;
import com.webank.wbcloudfaceverify2.R;
import com.webank.wbcloudfaceverify2.tools.AppUtils;
import com.webank.wbcloudfaceverify2.tools.WbCloudFaceVerifySdk;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyStatus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Callable;

class FaceDetectController {
    private Context context;

    private FaceVerifyStatus status;
    private YoutuLiveCheck liveCheck = YoutuLiveCheck.getInstance();
    /**
     * True while a detection runs; frames that arrive meanwhile are dropped, not queued.
     */
    private volatile boolean detecting;

    private byte[] frameData = null;

    /**
     * Latest detector result, written on the background thread and read by updateFaceStatus. A
     * dropped frame leaves the previous result in place.
     */
    private YoutuLiveCheck.FaceStatus faceStatus = null;
    private SoundPool soundPool;
    /**
     * Keys 0, 1 and 2 hold the sound ids for keep-light, too-near and success, loaded in
     * initSounds.
     */
    private HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();

    private String imagePath;
    private TextView tipText;
    private boolean keepBrightPlayed; // 光线提醒语音只播报一次

    private boolean nearPlayed; // 人脸与手机太近提醒语音只播报一次

    private boolean actionLocked; // 活体动作通过后，在延时回调之前阻止重复处理

    /**
     * Set once a photo is saved, so ACTIVEDETECT doesn't save a second one.
     */
    private boolean photoSaved;
    private TextView statusText;
    private ImageView warnIcon;
    private ImageView okIcon;
    private ImageView frameView;
    private ImageView eyeView;
    private int frameWidth, frameHeight;
    private WbCloudFaceVerifySdk sdk;

    FaceDetectController(Context context) {
        sdk = WbCloudFaceVerifySdk.getInstance();
        this.context = context;

        YoutuLiveCheck.initLicenceStr(context, sdk.getYoutuLicence());
        liveCheck.init(this.context, "",
                1, true);
        initSounds();
    }

    public void setViews(ImageView okIcon, ImageView warnIcon, TextView tipText, TextView statusText, ImageView eyeView, ImageView frameView) {
        this.okIcon = okIcon;
        this.warnIcon = warnIcon;
        this.tipText = tipText;
        this.statusText = statusText;
        this.eyeView = eyeView;
        this.frameView = frameView;
    }

    public void setStatus(FaceVerifyStatus status) {
        this.status = status;
    }

    void onFrame(final byte[] data, final int width, final int height) {
        frameWidth = width;
        frameHeight = height;
        AsyncRunner.runInBackground(new Callable<YoutuLiveCheck.FaceStatus>() {
                  @Override
                  public YoutuLiveCheck.FaceStatus call() throws Exception {
                      return detect();
                  }

                  public YoutuLiveCheck.FaceStatus detect() throws Exception {
                      return doDetection(data, width, height);
                  }
              }
                ,
                new AsyncRunner.Callback<YoutuLiveCheck.FaceStatus>() {
                    @Override
                    public void onResult(YoutuLiveCheck.FaceStatus r) {
                        // The result argument is ignored. Handling reads the faceStatus field, so
                        // a frame skipped while busy still triggers a UI pass using the previous
                        // result.
                        updateFaceStatus(height, width);
                    }
                });
    }

    private void updateFaceStatus(int height, int width) {
        final YoutuLiveCheck.FaceStatus faceStatus = this.faceStatus;
        // Acts only in states outside the six listed, such as FINDFACE, FINDEYE and ACTIVEDETECT.
        // While a passed action waits for its delayed callback, frames are ignored.
        if (!status.getCurrentStatus().equals(FaceVerifyStatus.Status.PREVIEW) &&
                !status.getCurrentStatus().equals(FaceVerifyStatus.Status.RECORD) &&
                !status.getCurrentStatus().equals(FaceVerifyStatus.Status.UPLOAD) &&
                !status.getCurrentStatus().equals(FaceVerifyStatus.Status.READNUM) &&
                !status.getCurrentStatus().equals(FaceVerifyStatus.Status.OUTOFTIME) &&
                !status.getCurrentStatus().equals(FaceVerifyStatus.Status.FINISHED)) {
            if (actionLocked) {
                return;
            }

            // No detection result yet: the default red tip is shown unless the time limit has
            // passed.
            if (faceStatus == null) {
                if (isTimeout()) {
                    return;
                }
                Logger.debug("FaceDetect", "faceStatus null");
                showDefaultTip();
            } else {
                if (status.getCurrentStatus().equals(FaceVerifyStatus.Status.FINDFACE)) {
                    if (isTimeout()) {
                        return;
                    }
                    // Checks run in priority order and only the first match acts: lighting score
                    // below 85, then the face box leaving the frame, then a box narrower or
                    // shorter than 96, then the detector's photo flag.
                    if (faceStatus.illumination_score < 85) {
                        Logger.debug("FaceDetect", String.valueOf(faceStatus.illumination_score) + " " + "角度p|y|r="
                                + String.valueOf(faceStatus.pitch) + "|" + String.valueOf(faceStatus.yaw) + "|" + String.valueOf(faceStatus.roll) + " 太暗或不均匀");
                        showWarnIcon();
                        frameView.setVisibility(View.VISIBLE);
                        tipText.setVisibility(View.VISIBLE);
                        tipText.setText(R.string.keep_bright);
                        // Each voice prompt plays at most once per controller, while its text tip
                        // is set again on every frame.
                        if (!keepBrightPlayed) {
                            soundPool.play(soundIds.get(0), 1, 1, 1, 0, 1);
                            keepBrightPlayed = true;
                        }
                    } else if (faceStatus.x < 0 || faceStatus.y < 0 || faceStatus.x + faceStatus.w > height || faceStatus.y + faceStatus.h > width) {
                        Logger.debug("FaceDetect", String.valueOf(faceStatus.illumination_score) + " " + "角度p|y|r="
                                + String.valueOf(faceStatus.pitch) + "|" + String.valueOf(faceStatus.yaw) + "|" + String.valueOf(faceStatus.roll) + " 超出屏幕");
                        showTip(R.string.near);
                        if (!nearPlayed) {
                            soundPool.play(soundIds.get(1), 1, 1, 1, 0, 1);
                            nearPlayed = true;
                        }
                    } else if (faceStatus.w < 96 || faceStatus.h < 96) {
                        Logger.debug("FaceDetect", String.valueOf(faceStatus.illumination_score) + " " + "角度p|y|r="
                                + String.valueOf(faceStatus.pitch) + "|" + String.valueOf(faceStatus.yaw) + "|" + String.valueOf(faceStatus.roll) + " 人脸太小");
                        showTip(R.string.faraway);
                    } else if (faceStatus.save_photo == 1) {
                        Logger.debug("FaceDetect", String.valueOf(faceStatus.illumination_score) + " " + "角度p|y|r="
                                + String.valueOf(faceStatus.pitch) + "|" + String.valueOf(faceStatus.yaw) + "|" + String.valueOf(faceStatus.roll) + " 保存照片 :D");
                        // In MIDDLE mode nothing is saved here and photoSaved stays false, so the
                        // ACTIVEDETECT branch can save the photo later.
                        if (!status.getMode().equals(FaceVerifyStatus.Mode.MIDDLE)) {
                            saveBitmap(liveCheck.GetResultImage());
                            photoSaved = true;
                        }
                        showOkIcon();
                        frameView.setVisibility(View.GONE);
                        tipText.setVisibility(View.VISIBLE);
                        // Moving to FINDEYE ends the face checks; later frames take the eye
                        // branch.
                        status.setCurrentStatus(FaceVerifyStatus.Status.FINDEYE);
                    } else {
                        Logger.debug("FaceDetect", String.valueOf(faceStatus.illumination_score) + " " + "角度p|y|r="
                                + String.valueOf(faceStatus.pitch) + "|" + String.valueOf(faceStatus.yaw) + "|" + String.valueOf(faceStatus.roll) + " 姿态不端正");
                        showDefaultTip();
                    }
                } else if (status.getCurrentStatus().equals(FaceVerifyStatus.Status.FINDEYE)) {
                    //找眼睛
                    if (isTimeout()) {
                        return;
                    }
                    Logger.debug("FaceDetect", "EYEPOS:" + String.valueOf(faceStatus.lefteye.x) + "  ,  " + String.valueOf(faceStatus.lefteye.y) + " " + String.valueOf(faceStatus.righteye.x) + "," + String.valueOf(faceStatus.righteye.y));
                    // Places the 45 dip eye marker in screen pixels. The left eye's frame
                    // coordinates are scaled by screen size over the swapped frame dimensions,
                    // then shifted up by 48 dip.
                    RelativeLayout.LayoutParams eyeRect = new RelativeLayout.LayoutParams(AppUtils.dipToPx(context, 45
                    ), AppUtils.dipToPx(context, 45
                    ));
                    float widthTrans, heightTrans, x, y, z;
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    Logger.error("FaceDetect", "heightPixels=" + dm.heightPixels + "  ; widthPixels=" + dm.widthPixels + "  ; width=" + width + "  ; height=" + height);
                    // Example: a 1080x1920 screen and a 640x480 frame give widthTrans 1080/480 =
                    // 2.25 and heightTrans 1920/640 = 3.0. A left eye at (200, 300) therefore maps
                    // to (450, 900).
                    widthTrans = 1.0f * dm.widthPixels / height;
                    heightTrans = 1.0f * dm.heightPixels / width;//相机画面与屏幕方向不同，宽高互换
                    Logger.error("FaceDetect", "widthTrans=" + widthTrans + "  ; heightTrans=" + heightTrans);
                    x = faceStatus.lefteye.x * widthTrans;
                    y = faceStatus.lefteye.y * heightTrans;
                    z = AppUtils.dipToPx(context, 48);
                    Logger.error("FaceDetect", "x=" + x + "  ; y=" + y + "  ; z=" + z + "  ; X-50=" + String.valueOf(x - 50) + "  ; y-z-50=" +
                            String.valueOf(y - z - 50));
                    Logger.error("FaceDetect", "eyeRect.getWidth=" + eyeView.getWidth() / 2 + "  ; eyeRect.getWidth/2=" + eyeView.getWidth() / 2 + "  ; x - eyeRect.getWidth()/2=" + String.valueOf(x -
                            eyeView.getWidth() / 2) + "  ; y -z- eyeRect.getheight()/2=" + String.valueOf(y - z - eyeView.getHeight() / 2));
                    // The margins centre the marker on that point using its current size, then
                    // nudge it 5 px left and 10 px down. At density 2.75 with a 124 px view and z
                    // = 132, left is 450 - 62 - 5 = 383 and top is 900 - 132 - 62 + 10 = 716.
                    eyeRect.leftMargin = (int) (x - eyeView.getWidth() / 2 - 5);
                    eyeRect.topMargin = (int) (y - z - eyeView.getHeight() / 2 + 10);

                    Logger.error("FaceDetect", "after transform:" + eyeRect.leftMargin + "  ,  " + eyeRect.topMargin);
                    eyeView.setId(0);
                    eyeView.setLayoutParams(eyeRect);
                    eyeView.setVisibility(View.VISIBLE);

                } else if (!status.getCurrentStatus().equals(FaceVerifyStatus.Status.READNUM)) {
                    if (status.getCurrentStatus().equals(FaceVerifyStatus.Status.ACTIVEDETECT)) {
                        Logger.debug("FaceDetect", String.valueOf(faceStatus.illumination_score) + " " + "角度p|y|r="
                                + String.valueOf(faceStatus.pitch) + "|" + String.valueOf(faceStatus.yaw) + "|" + String.valueOf(faceStatus.roll));
                        // Any face seen in ACTIVEDETECT marks the face detected and shows the OK
                        // icon, even before the time-limit check.
                        status.setFaceDetected(true);
                        showOkIcon();
                        tipText.setVisibility(View.GONE);
                        if (isTimeout()) {
                            return;
                        }
                        // Saves the first flagged photo here if the FINDFACE step didn't save one.
                        if (!photoSaved && faceStatus.save_photo == 1) {
                            Logger.debug("FaceDetect", String.valueOf(faceStatus.illumination_score) + " " + "角度p|y|r="
                                    + String.valueOf(faceStatus.pitch) + "|" + String.valueOf(faceStatus.yaw) + "|" + String.valueOf(faceStatus.roll) + "保存照片 :D" + "  " + status.getCurrentAction());
                            saveBitmap(liveCheck.GetResultImage());
                            photoSaved = true;
                        }

                        // An action is judged only after more than 1000 ms from the status start
                        // time; earlier frames fall through and do nothing. A failed check just
                        // returns, and the next frame tries again.
                        if (status.getCurrentAction().equals(FaceVerifyStatus.ActionType.BLINKING)) {
                            if (System.currentTimeMillis() - status.getStartTime() > 1000) {
                                if (faceStatus.liveness_eye == 1) {
                                    Logger.debug("FaceDetect", "liveness_eye blinking pass");
                                    onLivenessPassed();
                                } else {
                                    tipText.setVisibility(View.GONE);
                                    Logger.debug("FaceDetect", "liveness_eye blinking fail");
                                }

                                return;
                            }

                        } else if (status.getCurrentAction().equals(FaceVerifyStatus.ActionType.OPENMOUTH)) {
                            if (System.currentTimeMillis() - status.getStartTime() > 1000) {
                                if (faceStatus.liveness_mouth == 1) {
                                    Logger.debug("FaceDetect", "liveness_mouth open pass");
                                    onLivenessPassed();
                                } else {
                                    Logger.debug("FaceDetect", "liveness_mouth open fail");
                                }
                                return;
                            }

                        } else if (status.getCurrentAction().equals(FaceVerifyStatus.ActionType.SHAKEHEAD)) {
                            if (System.currentTimeMillis() - status.getStartTime() > 1000) {
                                if (faceStatus.liveness_head == 1) {
                                    Logger.debug("FaceDetect", "liveness_head shaking pass");
                                    onLivenessPassed();
                                } else {
                                    Logger.debug("FaceDetect", "liveness_head shaking fail");
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null without touching faceStatus when a detection is already running or data is
     * null. Otherwise it stores the detector's result in faceStatus and returns it.
     */
    private YoutuLiveCheck.FaceStatus doDetection(byte[] data, int width, int height) {
        if (detecting) {
            return null;
        }
        detecting = true;
        frameData = data;
        if (frameData == null) {
            Logger.debug("FrameData is null!");
            detecting = false;
            return null;
        }
        faceStatus = liveCheck.DoDetectionProcess(data, width, height);
        detecting = false;
        return faceStatus;
    }

    void initDetection() {
        liveCheck.DoDetectionInit();
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to WebankImage/IMG_<millis>.jpg under the app
     * files directory and records the path for getImagePath. A null bitmap leaves the previous
     * path unchanged.
     */
    private void saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File file = new File(context.getFilesDir().getPath() + File.separator + "WebankImage");
        if (!file.exists() && !file.mkdirs()) {
            Logger.debug("FaceDetect", "failed to createAdapter media dir!");
        }
        String ts = "" + System.currentTimeMillis();

        File mediaFile = new File(file, "IMG_" + ts + ".jpg");

        FileOutputStream baos = null;
        try {
            baos = new FileOutputStream(mediaFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        try {
            baos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Built the same way as mediaFile, so it names the file just written.
        imagePath = file.getPath() + File.separator + "IMG_" + ts + ".jpg";

    }

    /**
     * Null until a photo has been saved.
     */
    public String getImagePath() {
        return imagePath;
    }

    private void showWarnIcon() {
        okIcon.setVisibility(View.GONE);
        warnIcon.setVisibility(View.VISIBLE);
    }

    private void showOkIcon() {
        warnIcon.setVisibility(View.GONE);
        okIcon.setVisibility(View.VISIBLE);
        // White colour mode uses the white-theme blue for the status text; any other mode uses the
        // base blue.
        if (sdk.getColorMode().equals("white")) {

            statusText.setTextColor(context.getResources().getColor(R.color.white_sdk_base_blue));
        } else {
            statusText.setTextColor(context.getResources().getColor(R.color.sdk_base_blue));
        }
    }

    private void showTip(int id) {
        showDefaultTip();
        tipText.setText(id);
    }

    /**
     * Resets to the warning look: red status text, a visible empty tip, a hidden frame and the
     * warning icon.
     */
    private void showDefaultTip() {
        tipText.setVisibility(View.VISIBLE);
        statusText.setTextColor(context.getResources().getColor(R.color.cf_red));
        frameView.setVisibility(View.GONE);
        tipText.setText("");
        showWarnIcon();
    }

    /**
     * Locks frame handling and plays the success sound. 500 ms later, on the view's queue, it
     * calls onActionSuccess and unlocks, so frames in between can't pass the same action again.
     */
    private void onLivenessPassed() {
        actionLocked = true;
        soundPool.play(soundIds.get(2), 1, 1, 1, 0, 1);
        frameView.postDelayed(new Runnable() {
            @Override
            public void run() {
                status.onActionSuccess();
                actionLocked = false;
            }
        }, 500);
    }

    /**
     * Side effect: past 15000 ms from the status start time, it sets OUTOFTIME. The state filter
     * in updateFaceStatus excludes that state, so later frames do nothing.
     */
    private boolean isTimeout() {
        if (System.currentTimeMillis() - status.getStartTime() > 15000) {
            status.setCurrentStatus(FaceVerifyStatus.Status.OUTOFTIME);
            return true;
        }

        return false;
    }

    private void initSounds() {
        // Up to three sounds can play at once on the system stream. Each load id is stored under
        // the key its prompt uses.
        soundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 0);
        soundIds.put(0, soundPool.load(context, R.raw.keep_light, 1));
        soundIds.put(1, soundPool.load(context, R.raw.near_phone, 1));
        soundIds.put(2, soundPool.load(context, R.raw.good, 1));
    }

    /**
     * Frees the loaded sounds.
     */
    public void release() {
        if (soundPool != null) {
            soundPool.release();
        }
    }
}

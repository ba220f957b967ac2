/*
 * Stand-in for the WeBank face verification SDK's verification state (com.webank.wbcloudfaceverify2.ui,
 * not served; the verification screens are not part of this build): it holds the mode and the asked
 * action it is made with, the current status and the time that status began. The face being seen
 * is recorded; a passed action ends the check.
 */
package com.webank.wbcloudfaceverify2.ui;

public class FaceVerifyStatus {
    public enum Status {
        PREVIEW, RECORD, UPLOAD, READNUM, OUTOFTIME, FINISHED, FINDFACE, FINDEYE, ACTIVEDETECT
    }

    public enum Mode {
        EASY, MIDDLE, ADVANCED
    }

    public enum ActionType {
        BLINKING, OPENMOUTH, SHAKEHEAD
    }

    private final Mode mode;
    private final ActionType action;
    private Status status = Status.PREVIEW;
    private long startTime = System.currentTimeMillis();
    private boolean faceDetected;

    public FaceVerifyStatus(Mode mode, ActionType action) {
        this.mode = mode;
        this.action = action;
    }

    public Status getCurrentStatus() {
        return status;
    }

    public void setCurrentStatus(Status status) {
        this.status = status;
        startTime = System.currentTimeMillis();
    }

    public Mode getMode() {
        return mode;
    }

    public ActionType getCurrentAction() {
        return action;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setFaceDetected(boolean detected) {
        faceDetected = detected;
    }

    public void onActionSuccess() {
        setCurrentStatus(Status.FINISHED);
    }
}

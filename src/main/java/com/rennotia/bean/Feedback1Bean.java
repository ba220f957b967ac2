package com.rennotia.bean;

/** A row of the user's feedback history: its category, state (0-3) and time in milliseconds. */
public class Feedback1Bean {
    private int feedbackId;
    private String parentTypeName;
    private int feedbackState;
    private long ctime;
    private int templateViewId;

    public int getFeedbackId() {
        return feedbackId;
    }

    public String getParentTypeName() {
        return parentTypeName;
    }

    public int getFeedbackState() {
        return feedbackState;
    }

    public long getCtime() {
        return ctime;
    }

    public int getTemplateViewId() {
        return templateViewId;
    }
}

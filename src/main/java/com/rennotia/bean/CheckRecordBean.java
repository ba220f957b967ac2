package com.rennotia.bean;

/** One points record of the user: what it was for, the points (negative when spent) and when. */
public class CheckRecordBean {
    private String explain;
    private int score;
    private String createTime;

    public String getExplain() {
        return explain;
    }

    public int getScore() {
        return score;
    }

    public String getCreateTime() {
        return createTime;
    }
}

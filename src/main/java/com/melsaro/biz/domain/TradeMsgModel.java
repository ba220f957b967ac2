package com.melsaro.biz.domain;

/** One conversation of the merchant: who, the last message and when. */
public class TradeMsgModel {
    private String title;
    private String content;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}

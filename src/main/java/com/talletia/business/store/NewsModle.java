package com.talletia.business.store;

/** One system message: its title, text and time. */
public class NewsModle {
    private String title;
    private String content;
    private String createTime;
    private String bodyUrl;

    /** The address of the message's page. */
    public void setBodyUrl(String bodyUrl) {
        this.bodyUrl = bodyUrl;
    }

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

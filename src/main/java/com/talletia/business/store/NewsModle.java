package com.talletia.business.store;

/** One system message: its title, text and time. */
public class NewsModle {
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

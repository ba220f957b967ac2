package com.melsaro.biz.domain;

/** A tile of a picture grid: an uploaded picture's URL, or the add tile (isImg false). */
public class QuestionBean {
    private boolean img;
    private String url;

    public boolean isImg() {
        return img;
    }

    public void setImg(boolean img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

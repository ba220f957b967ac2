package com.rennotia.bean;

/** A banner of the home tab: its picture, the page it opens and that page's title. */
public class BannerBean {
    private final String imageLink;
    private final String clickLink;
    private final String title;

    public BannerBean(String imageLink, String clickLink, String title) {
        this.imageLink = imageLink;
        this.clickLink = clickLink;
        this.title = title;
    }

    public String getClickLink() {
        return clickLink;
    }

    public String getTitle() {
        return title;
    }
}

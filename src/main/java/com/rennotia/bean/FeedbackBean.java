package com.rennotia.bean;

import java.io.Serializable;

/**
 * One feedback in full: who sent it, its text, state t (0-3), the reply c_content, its category
 * type_id (1-3) and its pictures img (a JSON array of URLs).
 */
public class FeedbackBean implements Serializable {
    private String back_name;
    private String back_tel;
    private String t;
    private String c_content;
    private String content;
    private String type_id;
    private String img;


    public String getBack_name() {
        return back_name;
    }

    public String getBack_tel() {
        return back_tel;
    }

    public String getT() {
        return t;
    }

    public String getC_content() {
        return c_content;
    }

    public String getContent() {
        return content;
    }

    public String getType_id() {
        return type_id;
    }

    public String getImg() {
        return img;
    }
}

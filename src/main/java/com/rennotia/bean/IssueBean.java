package com.rennotia.bean;

/** A feedback category: its id, name and kind. */
public class IssueBean {
    private int id;
    private String name;
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}

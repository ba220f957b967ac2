package com.rennotia.bean;

/** A fault a tyre can be reported for, and whether it is the chosen one. */
public class ReturnReasonsBean {
    private int id;
    private String description;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

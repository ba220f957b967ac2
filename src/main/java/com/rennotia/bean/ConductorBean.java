package com.rennotia.bean;

/** A vehicle length; the pickers show its name. */
public class ConductorBean {
    private int id;
    private String conductor;

    public int getId() {
        return id;
    }

    public String getConductor() {
        return conductor;
    }

    @Override
    public String toString() {
        return conductor;
    }
}

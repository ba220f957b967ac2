package com.rennotia.bean;

/** A size or parameter field: its note and value. */
public class FieldListBean {
    private String fieldNotes;
    private String value;

    public String getFieldNotes() {
        return fieldNotes;
    }

    public String getValue() {
        return value;
    }
}

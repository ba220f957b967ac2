package com.rennotia.bean;

import java.io.Serializable;

/** One reason a user may give for cancelling an order. */
public class CancelBean implements Serializable {
    private String description;

    public String getDescription() {
        return description;
    }
}

package com.rennotia.bean;

import java.io.Serializable;
import java.util.List;

/** A list handed to a screen in its arguments, such as the cancel reasons of an order. */
public class Body<T> implements Serializable {
    private List<T> body;

    public List<T> getBody() {
        return body;
    }

    public void setBody(List<T> body) {
        this.body = body;
    }
}

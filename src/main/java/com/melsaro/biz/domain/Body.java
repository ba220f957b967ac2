package com.melsaro.biz.domain;

/** The body member of a ResponseMessage's data. */
public class Body<T> {
    private T body;

    public T getBody() {
        return body;
    }
}

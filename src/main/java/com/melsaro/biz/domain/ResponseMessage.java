package com.melsaro.biz.domain;

/** An answer of the form {statusCode, statusMessage, data}; here its data. */
public class ResponseMessage<T> {
    private T data;

    public T getData() {
        return data;
    }
}

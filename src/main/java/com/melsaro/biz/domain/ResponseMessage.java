package com.melsaro.biz.domain;

/** An answer of the form {statusCode ("1" success), statusMessage, data}. */
public class ResponseMessage<T> {
    private String statusCode;
    private String statusMessage;
    private T data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public T getData() {
        return data;
    }
}

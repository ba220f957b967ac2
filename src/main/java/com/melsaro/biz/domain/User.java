package com.melsaro.biz.domain;

/** The logged-in merchant or driver, read by Gson from the log-in answer's obj. */
public class User {
    private String userId;

    public String getUserId() {
        return userId;
    }
}

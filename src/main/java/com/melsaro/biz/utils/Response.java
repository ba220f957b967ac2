package com.melsaro.biz.utils;

import com.lidroid.xutils.exception.HttpException;

/** The answer to a BaseClient request, on the main thread. */
public interface Response {
    /** result is the answer's body as a String. */
    void onSuccess(Object result);

    void onFailure(HttpException error, String msg);
}

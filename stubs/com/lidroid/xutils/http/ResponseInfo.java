/*
 * Stand-in for xUtils 2's ResponseInfo (not served on any registry): the status and body of an
 * answered request.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}

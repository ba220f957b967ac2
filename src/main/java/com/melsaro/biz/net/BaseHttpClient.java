package com.melsaro.biz.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melsaro.biz.utils.BaseClient;

/**
 * Sends the app's loopj requests to paths of its server. The app names no address for
 * that server: the setting backend.url (BaseClient.SERVER_PROPERTY) gives it; unset, there is none
 * and the requests fail.
 */
public class BaseHttpClient {
    private static final AsyncHttpClient CLIENT = new AsyncHttpClient();

    public static void get(Context context, String relativeUrl, RequestParams params, AsyncHttpResponseHandler handler) {
        String server = System.getProperty(BaseClient.SERVER_PROPERTY, "");
        CLIENT.get(context, server + "/" + relativeUrl, params, handler);
    }
}

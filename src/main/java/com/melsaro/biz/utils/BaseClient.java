package com.melsaro.biz.utils;

import android.app.Dialog;
import android.content.Context;

import com.melsaro.biz.App;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/** Sends the app's requests through xUtils and hands the answer's body, a String, to a Response. */
public class BaseClient {
    /**
     * The one setting that points every request at another server: a system property holding its
     * scheme, host and port (such as http://127.0.0.1:8080). Unset, URLs stay as written.
     */
    public static final String SERVER_PROPERTY = "backend.url";

    private HttpUtils httpUtils = new HttpUtils();

    public void postHttpRequest(String url, NetRequestParams params, final Response response) {
        otherHttpRequest(HttpRequest.HttpMethod.POST, url, params, response);
    }

    /** A request with the given method; the parameters go in the query of a GET. Returns the request's handle. */
    public Object otherHttpRequest(HttpRequest.HttpMethod method, String url, NetRequestParams params, final Response response) {
        return httpUtils.send(method, serverUrl(url), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                response.onSuccess(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                response.onFailure(error, msg);
            }
        });
    }

    /** The same request as postHttpRequest. */
    public void otherHttpRequest(String url, NetRequestParams params, Response response) {
        postHttpRequest(url, params, response);
    }

    /** The same request as postHttpRequest; returns its handle, never null. */
    public Object httpRequest(Context context, String url, NetRequestParams params, Response response) {
        return otherHttpRequest(HttpRequest.HttpMethod.POST, url, params, response);
    }

    /** A request with the given method, as otherHttpRequest sends it; returns its handle. */
    public Object httpRequest(Context context, HttpRequest.HttpMethod method, String url, NetRequestParams params, Response response) {
        return otherHttpRequest(method, url, params, response);
    }

    /** The same request as postHttpRequest; the caller's dialog is closed before the answer is handed on. */
    public void httpRequest1(Context context, String url, NetRequestParams params, final Response response, final Dialog dialog) {
        postHttpRequest(url, params, new Response() {
            @Override
            public void onSuccess(Object result) {
                dialog.dismiss();
                response.onSuccess(result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                response.onFailure(error, msg);
            }
        });
    }

    /** The same request as postHttpRequest. */
    public void httpRequest1(Context context, String url, NetRequestParams params, Response response) {
        postHttpRequest(url, params, response);
    }

    /** url with its scheme, host and port replaced by the setting's, keeping path and query. */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    /** Request parameters, sent in the form body. */
    public static class NetRequestParams extends RequestParams {
        public static NetRequestParams getNetRequestParams() {
            return new NetRequestParams();
        }

        /** A null value is left out. */
        public void put(String key, Object value) {
            if (value != null) {
                addBodyParameter(key, String.valueOf(value));
            }
        }

        /** The session key as "sessionkey", when there is one. */
        public void putSessionKey() {
            put("sessionkey", App.getSessionKey());
        }
    }
}

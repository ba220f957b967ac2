/*
 * Wraps an xUtils HttpUtils for one request set up fluently: the caller sets a URL, parameters and
 * an HttpCallBack, then calls get() or post(). Both methods first check connectivity through
 * NetUtils. When offline they report to the callback without sending; otherwise HttpUtils results
 * are routed to the callback's onSuccess or onFail. The parameter setters add the session key from
 * App when one exists. URL, parameters and callback are instance fields, so one HttpKit carries
 * one request's state.
 */
package com.melsaro.biz.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melsaro.biz.App;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpKit {
    private Context context;
    private HttpUtils httpUtils;
    private String url;
    private RequestParams requestParams;
    /**
     * Raw type, so any HttpCallBack can be stored; results arrive as Object and callers cast them.
     */
    private HttpCallBack callBack;

    /**
     * The callback is read inside the network callbacks rather than when sending, so it must be
     * set before the response arrives.
     */
    public HttpKit setHttpCallBack(HttpCallBack<Object> callBack) {
        this.callBack = callBack;
        return this;
    }

    public HttpKit(Context context) {
        this.httpUtils = new HttpUtils();
        this.context = context;
    }

    public HttpKit(Context context, HttpUtils http, String url, RequestParams requestParams, HttpCallBack
            callBack) {
        this.context = context;
        this.httpUtils = http;
        this.url = url;
        this.requestParams = requestParams;
        this.callBack = callBack;
    }

    /**
     * A null or empty URL is ignored and the previous value is kept.
     */
    public HttpKit setUrl(String url) {
        if (!TextUtils.isEmpty(url))
            this.url = url;
        return this;
    }

    /**
     * The session key is added as a body parameter to the passed object itself, so the caller's
     * RequestParams changes; a null argument leaves the current params untouched.
     */
    public HttpKit setRequestParams(RequestParams requestParams) {
        if (requestParams != null) {
            this.requestParams = requestParams;
            if (App.getSessionKey() != null)
                this.requestParams.addBodyParameter("sessionkey", App.getSessionKey());
        }
        return this;
    }

    /**
     * Takes alternating keys and values, each converted with String.valueOf, so a null becomes the
     * text null. E.g. ("page", 1, "size", 10) gives query parameters page=1 and size=10. The
     * params are replaced before the length check, so an odd count throws after the old params are
     * already gone.
     */
    public HttpKit setRequestParams(Object... args) {
        requestParams = new RequestParams();
        if (App.getSessionKey() != null)
            requestParams.addBodyParameter("sessionkey", App.getSessionKey());
        if (args != null) {
            int len = args.length;
            if (len % 2 != 0) {
                throw new IllegalArgumentException("参数必须个数必须是偶数");
            } else {
                for (int i = 0; i < len; i += 2) {
                    String key = String.valueOf(args[i]);
                    String value = String.valueOf(args[i + 1]);
                    requestParams.addQueryStringParameter(key, value);
                }
            }
        }
        return this;
    }

    /**
     * When offline the callback gets onFail twice: first a JSONObject with errorCode 0 and an
     * errorString, then a plain string. No request is made, and with no callback set the method
     * simply returns.
     */
    public void get() {
        if (!NetUtils.isNetworkConnected(context)) {
            if (callBack != null) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("errorCode", 0);
                    json.put("errorString", "网络连接错误");
                    callBack.onFail(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBack.onFail("请检查您的网络.....");
            }
            return;
        }
        // A GET passes the result to onSuccess whatever the status code. A missing callback throws
        // inside onSuccess, but a failure with no callback is silently ignored.
        httpUtils.send(HttpRequest.HttpMethod.GET, BaseClient.serverUrl(url), requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                if (callBack == null) {
                    throw new IllegalArgumentException("你还没有设置回调接口（HttpCallBack）");
                }
                callBack.onSuccess(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (callBack != null) {
                    callBack.onFail(msg);
                }
            }
        });
    }

    public void post() {
        if (!NetUtils.isNetworkConnected(context)) {
            if (callBack != null) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("errorCode", 0);
                    json.put("errorString", "网络连接错误");
                    callBack.onFail(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBack.onFail("请检查您的网络.....");
            }
            return;
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, BaseClient.serverUrl(url), requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                if (callBack == null) {
                    throw new IllegalArgumentException("你还没有设置回调接口（HttpCallBack）");
                }
                // Unlike get(), any status other than 200 counts as failure and the whole
                // ResponseInfo goes to onFail, so onFail may receive a String, a JSONObject or a
                // ResponseInfo.
                if (responseInfo.statusCode == 200) {
                    callBack.onSuccess(responseInfo.result);
                } else {
                    callBack.onFail(responseInfo);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Here a missing callback throws on failure too, not only on success.
                if (callBack == null) {
                    throw new IllegalArgumentException("你还没有设置回调接口（HttpCallBack）");
                }
                callBack.onFail(msg);
            }
        });
    }

    /**
     * T does not appear in the methods; both take Object, so implementations check the runtime
     * type.
     */
    public interface HttpCallBack<T> {
        void onSuccess(Object result);

        void onFail(Object fail);
    }


    /**
     * 请求参数
     */
    public static class HttpRequestParams extends RequestParams {
        private boolean print = false;
        /**
         * Mirror of every key and value given to put, used only for logging in paintTo; a repeated
         * key keeps only its last value in this map.
         */
        private Map<String, String> maps = new HashMap<>();

        /**
         * Adds a body parameter, unlike put, which adds query parameters; nothing is added when
         * App has no session key.
         */
        public void putSessionKey() {
            if (App.getSessionKey() != null)
                this.addBodyParameter("sessionkey", App.getSessionKey());
        }

        public void put(String key, String value) {
            this.addQueryStringParameter(key, value);
            maps.put(key, value);
        }

        public void paintTo() {
            Log.e("cqjf", "sssss = " + maps.toString());
        }

        /**
         * The boxed overloads add nothing for a null value and otherwise convert with
         * String.valueOf, e.g. 3L becomes 3 and 2.5 becomes 2.5.
         */
        public void put(String key, Long value) {
            if (value != null)
                this.put(key, String.valueOf(value));
        }

        public void put(String key, Double value) {
            if (value != null)
                this.put(key, String.valueOf(value));
        }
        public void put(String key, Integer value) {
            if (value != null)
                this.put(key, String.valueOf(value));
        }
        public void put(String key, Boolean value) {
            if (value != null)
                this.put(key, String.valueOf(value));
        }
        public void put(String key, Float value) {
            if (value != null)
                this.put(key, String.valueOf(value));
        }

    }


}

/*
 * Stand-in for xUtils 2's HttpUtils (not served on any registry): sends a request, its parameters
 * in a form body (in the query for a GET) and its query-string parameters in the URL, with
 * HttpURLConnection on a background thread and hands the answer's body, as a String, to the
 * callback on the main thread; a status of 300 or more, or an I/O error, goes to onFailure. send
 * returns the request's Future.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final int TIMEOUT_MS = 15000;

    /**
     * In this stub send returns a plain Future, while xUtils returns an HttpHandler. The
     * callback's onStart and onLoading are never called; only onSuccess or onFailure runs, once,
     * on the main thread.
     */
    public <T> Future<?> send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                              final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        return EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final ResponseInfo<T> info = execute(method, url, params);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                } catch (final HttpException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> ResponseInfo<T> execute(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws HttpException {
        HttpURLConnection conn = null;
        try {
            boolean get = method == HttpRequest.HttpMethod.GET;
            String query = params == null ? "" : params.getBodyString();
            String inUrl = params == null ? "" : params.getQueryString();
            if (get && !query.isEmpty()) {
                inUrl = inUrl.isEmpty() ? query : inUrl + "&" + query;
            }
            conn = (HttpURLConnection) new URL(inUrl.isEmpty()
                    ? url : url + (url.contains("?") ? "&" : "?") + inUrl).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(method.name());
            if (!get) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(query.getBytes("UTF-8"));
                }
            }
            int status = conn.getResponseCode();
            if (status >= 300) {
                // In this stub the status appears only in the message text. xUtils's HttpException
                // also carries the status as an exception code.
                throw new HttpException(status + " " + conn.getResponseMessage());
            }
            return new ResponseInfo<>((T) read(conn.getInputStream()), status);
        } catch (IOException e) {
            throw new HttpException(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}

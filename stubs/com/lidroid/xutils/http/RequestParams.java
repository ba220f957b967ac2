/*
 * Stand-in for xUtils 2's RequestParams (not served on any registry): the parameters of one
 * request, URL-encoded as UTF-8: body parameters (in the query for a GET) and query-string
 * parameters (always in the URL).
 */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestParams {
    private final StringBuilder body = new StringBuilder();
    private final StringBuilder query = new StringBuilder();

    public void addBodyParameter(String name, String value) {
        append(body, name, value);
    }

    public void addQueryStringParameter(String name, String value) {
        append(query, name, value);
    }

    private static void append(StringBuilder to, String name, String value) {
        try {
            if (to.length() > 0) {
                to.append('&');
            }
            to.append(URLEncoder.encode(name, "UTF-8")).append('=')
                    .append(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getQueryString() {
        return query.toString();
    }

    public String getBodyString() {
        return body.toString();
    }
}

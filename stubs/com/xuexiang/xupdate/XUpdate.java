/*
 * Stand-in for XUpdate (com.xuexiang.xupdate, not served): a builder of an update check that asks
 * no server and finds no update, so update() shows nothing.
 */
package com.xuexiang.xupdate;

import android.content.Context;

public class XUpdate {
    private final Context context;
    private String updateUrl;
    private int promptTopResId;

    private XUpdate(Context context) {
        this.context = context;
    }

    public static XUpdate newBuild(Context context) {
        return new XUpdate(context);
    }

    public XUpdate updateUrl(String url) {
        this.updateUrl = url;
        return this;
    }

    public XUpdate promptTopResId(int resId) {
        this.promptTopResId = resId;
        return this;
    }

    /** Finds no update. */
    public void update() {
    }
}

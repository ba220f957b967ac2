package com.melsaro.biz.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/** Ties the push service's alias to the logged-in user ("" clears it). */
public class JpushAliasUtil {
    private final Context context;

    public JpushAliasUtil(Context context) {
        this.context = context;
    }

    public void setAlias(String alias) {
        JPushInterface.setAlias(context, 0, alias);
    }
}

package com.melsaro.biz.utils;

import android.content.Context;

import com.melsaro.biz.App;

/** Keeps objects between runs, as JSON in the app's preferences. */
public class AppDataUtil {

    public static void saveData(String key, Object value) {
        App.getInstance().getSharedPreferences("app_data", Context.MODE_PRIVATE).edit()
                .putString(key, GsonUtil.toJson(value)).commit();
    }

    /** The object saved under key, or null. */
    public static <T> T loadData(String key, Class<T> type) {
        String json = App.getInstance().getSharedPreferences("app_data", Context.MODE_PRIVATE).getString(key, null);
        return json == null ? null : GsonUtil.fromJson(json, type);
    }
}

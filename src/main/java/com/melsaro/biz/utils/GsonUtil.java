/*
 * Converts objects to and from JSON through one shared static GsonBuilder. Its date format is
 * fixed in a static block, so every Gson it creates writes and parses dates as yyyy-MM-dd
 * HH:mm:ss.
 */
package com.melsaro.biz.utils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 谷歌的json转字符串用的处理
 */
public class GsonUtil {
    /**
     * Builder
     *
     * @see GsonBuilder
     */
    static final GsonBuilder GSON_BUILDER = new GsonBuilder();
    static {
        // GsonBuilder 工具类
        GSON_BUILDER.setDateFormat("yyyy-MM-dd HH:mm:ss");
    }


    /**
     * 转成json
     *
     * @param object
     * @return
     */
    public static String toJson(Object object) {
        // A new Gson is built on every call, so settings added later to GSON_BUILDER apply to
        // later calls; malformed input makes fromJson throw JsonSyntaxException.
        return GSON_BUILDER.create().toJson(object);
    }

    /**
     * 转成bean
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> T fromJson(String gsonString, Class<T> cls) throws JsonSyntaxException{
        return GSON_BUILDER.create().fromJson(gsonString, cls);
    }

    public static <T> T fromJson(String respStr, Type type) throws JsonSyntaxException {
        return GSON_BUILDER.create().fromJson(respStr, type);
    }

}

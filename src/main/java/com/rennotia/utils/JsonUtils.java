package com.rennotia.utils;

import com.melsaro.biz.utils.GsonUtil;

import java.lang.reflect.Type;

/** Reads JSON into the given type. */
public class JsonUtils {

    public static <T> T deserialize(String json, Type type) {
        return GsonUtil.fromJson(json, type);
    }
}

package com.melsaro.biz.utils;

import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads one member of a JSON object into the type a TypeToken gives. */
public class JsonUtil {

    /** The member under key, such as the body list of a response; null when it is missing. */
    public static <T> T getList(String json, String key, TypeToken<T> typeToken) throws JSONException {
        JSONObject root = new JSONObject(json);
        if (root.isNull(key)) {
            return null;
        }
        return GsonUtil.fromJson(root.get(key).toString(), typeToken.getType());
    }

    /** The member under key of the object json, read as the TypeToken gives; null when it is missing or unreadable. */
    public static <T> T getObj(JSONObject json, String key, TypeToken<T> typeToken) {
        try {
            return getList(json.toString(), key, typeToken);
        } catch (JSONException | RuntimeException e) {
            return null;
        }
    }

    /** The root member key of the JSON text, such as its success flag; null when it is missing or the text is no JSON object. */
    public static Object getRootValueByAction(String json, String key) {
        try {
            return new JSONObject(json).opt(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The list under key of the response body json; null when it is missing or unreadable. */
    public static <T> T getBodyList(String json, String key, TypeToken<T> typeToken) {
        return getRootList(json, key, typeToken);
    }

    /** The list under the root's obj. */
    public static <T> T getRootList(String json, TypeToken<T> typeToken) throws JSONException {
        return getList(json, "obj", typeToken);
    }

    /** The list under key of the JSON object json, such as {"obj":[...]}; null when it is missing or the text is no JSON object. */
    public static <T> T getRootList(String json, String key, TypeToken<T> typeToken) {
        try {
            return getList(json, key, typeToken);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The root's obj member, as the success/obj answers carry it; null when it is missing or the text is no JSON object. */
    public static <T> T getRootObj(String json, TypeToken<T> typeToken) {
        try {
            return getList(json, "obj", typeToken);
        } catch (JSONException e) {
            return null;
        }
    }
}

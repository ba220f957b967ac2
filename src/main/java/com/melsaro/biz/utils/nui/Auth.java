package com.melsaro.biz.utils.nui;

import com.alibaba.fastjson.JSONObject;

/** The speech service's ticket. The app holds no keys for the service, so the ticket is empty. */
public class Auth {

    public static JSONObject getAliYunTicket() {
        return new JSONObject();
    }
}

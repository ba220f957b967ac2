/*
 * Plain stand-in for a receipt print job (the printer is a device, not rebuilt): it takes an
 * order's detail as the server gives it and is ready when that detail is a JSON object.
 */
package com.talletia.jfshangjia_business.printer.task;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPrintTask {

    public boolean inData(Context context, String orderId, int num, String json) {
        try {
            new JSONObject(json);
            return true;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }
}

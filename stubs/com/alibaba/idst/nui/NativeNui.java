/*
 * Stand-in for the Alibaba NUI speech SDK's engine (com.alibaba.idst.nui, not served): no network
 * and no audio capture. initialize keeps the callback; each startDialog reads the setting
 * speech.text and, on the main thread, hands the callback one EVENT_ASR_RESULT whose asrResult is
 * {"payload":{"result":"<text>"}}, or an EVENT_ASR_ERROR when the setting is not there.
 */
package com.alibaba.idst.nui;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class NativeNui {
    private static final String SPEECH_PROPERTY = "speech.text";
    private static NativeNui instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile INativeNuiCallback callback;

    private NativeNui() {
    }

    public static synchronized NativeNui GetInstance() {
        if (instance == null) {
            instance = new NativeNui();
        }
        return instance;
    }

    /** Keeps the callback; the parameters, log level and log flag change nothing. Returns 0. */
    public int initialize(INativeNuiCallback callback, String params, Constants.LogLevel level, boolean saveLog) {
        this.callback = callback;
        return 0;
    }

    /** Nothing is kept. Returns 0. */
    public int setParams(String params) {
        return 0;
    }

    /** Returns 0; the callback then hears the result of the setting speech.text, or an error. */
    public int startDialog(Constants.VadMode vadMode, String params) {
        final INativeNuiCallback target = callback;
        if (target == null) {
            return 0;
        }
        final String text = System.getProperty(SPEECH_PROPERTY);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (text == null) {
                    target.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, -1, 0, null, null);
                } else {
                    AsrResult result = new AsrResult();
                    result.asrResult = "{\"payload\":{\"result\":" + JSONObject.quote(text) + "}}";
                    target.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_RESULT, 0, 0, null, result);
                }
            }
        });
        return 0;
    }

    public int stopDialog() {
        return 0;
    }
}

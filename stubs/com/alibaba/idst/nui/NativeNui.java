/*
 * Stand-in for the Alibaba NUI speech SDK's engine (com.alibaba.idst.nui, not served): no network
 * and no audio capture. initialize keeps the callback; startDialog reads the setting speech.text
 * and, on the main thread, hands the callback the partial results (EVENT_ASR_PARTIAL_RESULT, the
 * text growing word by word) whose asrResult is {"payload":{"result":"<text>"}}, or an
 * EVENT_ASR_ERROR when the setting is not there; stopDialog then hands it the final
 * EVENT_ASR_RESULT with the whole text.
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

    /** Returns 0; the callback then hears the partial results of the setting speech.text, or an error. */
    public int startDialog(Constants.VadMode vadMode, String params) {
        final String text = System.getProperty(SPEECH_PROPERTY);
        if (text == null) {
            post(Constants.NuiEvent.EVENT_ASR_ERROR, null);
            return 0;
        }
        String[] words = text.split(" ");
        StringBuilder heard = new StringBuilder();
        for (String word : words) {
            heard.append(heard.length() == 0 ? "" : " ").append(word);
            post(Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT, heard.toString());
        }
        return 0;
    }

    /** Returns 0; the callback then hears the final result of the setting speech.text, if any. */
    public int stopDialog() {
        String text = System.getProperty(SPEECH_PROPERTY);
        if (text != null) {
            post(Constants.NuiEvent.EVENT_ASR_RESULT, text);
        }
        return 0;
    }

    /** Forgets the callback. Returns 0. */
    public int release() {
        callback = null;
        return 0;
    }

    private void post(final Constants.NuiEvent event, final String text) {
        final INativeNuiCallback target = callback;
        if (target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AsrResult result = null;
                if (text != null) {
                    result = new AsrResult();
                    result.asrResult = "{\"payload\":{\"result\":" + JSONObject.quote(text) + "}}";
                }
                target.onNuiEventCallback(event, text == null ? -1 : 0, 0, null, result);
            }
        });
    }
}

/*
 * Stand-in for the iflytek speech SDK (com.iflytek.cloud, not served): the speech engine is not
 * part of this build. createSynthesizer always returns a synthesizer that keeps its parameters;
 * startSpeaking speaks nothing and reports, through the listener's onCompleted on the main thread,
 * that speech is not available.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Map<String, String> parameters = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    /** Returns 0 (the request is taken); the listener then hears that nothing could be spoken. */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(new SpeechError("speech synthesis is not available in this build"));
                }
            });
        }
        return 0;
    }

    public void stopSpeaking() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        parameters.clear();
        return true;
    }
}

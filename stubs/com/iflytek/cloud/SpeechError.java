// Stand-in for the iflytek speech SDK (com.iflytek.cloud, not served): why a text was not spoken.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    SpeechError(String description) {
        super(description);
    }

    /** The description, for showing to the user. */
    public String getPlainDescription(boolean withCode) {
        return getMessage();
    }
}

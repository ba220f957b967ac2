/*
 * Stand-in for the NetEase RTC engine's audio codec table (com.netease.nrtc.voice.codec, not
 * served): each answer comes from its arguments.
 */
package com.netease.nrtc.voice.codec;

public class AudioCodecTable {
    public static int getAudioMode(boolean multiMode) {
        return multiMode ? 1 : 0;
    }

    public static int codecByIndex(int index) {
        return index;
    }
}

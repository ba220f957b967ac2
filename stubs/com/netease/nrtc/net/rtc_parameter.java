/*
 * Stand-in for the NetEase RTC engine's negotiated parameters (com.netease.nrtc.net, not served).
 */
package com.netease.nrtc.net;

public class rtc_parameter {
    public int audio_parameter;
    public int video_parameter;
    public int video_resolution;
}

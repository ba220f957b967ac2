/*
 * Stand-in for the NetEase RTC engine's video config (com.netease.nrtc.video.config, not served):
 * it holds the resolution index it was built for.
 */
package com.netease.nrtc.video.config;

public class VideoConfig {
    public final int resolution;

    public VideoConfig(int resolution) {
        this.resolution = resolution;
    }
}

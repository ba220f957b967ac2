/*
 * Stand-in for the NetEase RTC engine's encoder factory (com.netease.nrtc.video.config, not
 * served): builds the video config of a resolution index.
 */
package com.netease.nrtc.video.config;

public class VideoEncoderFactory {
    public static VideoConfig createVideoConfig(int resolution) {
        return new VideoConfig(resolution);
    }
}

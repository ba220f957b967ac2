/*
 * Stand-in for the NetEase RTC engine's resolution tables (com.netease.nrtc.video.config, not
 * served): each answer comes from its arguments. Indexes run up to the default resolution; a
 * multi-person session is held to half of it; a limit of 0 or less limits nothing.
 */
package com.netease.nrtc.video.config;

import com.netease.nrtc.engine.config.VideoConstants;

public class VideoResolutionTable {
    public static int getVideoModeIndex(boolean multiMode) {
        return multiMode ? 1 : 0;
    }

    public static int limitResolution(int limit, int resolution) {
        return limit > 0 ? Math.min(limit, resolution) : resolution;
    }

    public static int getMaxResolution(boolean multiMode) {
        return multiMode ? VideoConstants.defaultResolution / 2 : VideoConstants.defaultResolution;
    }

    public static int getBaseResolution(int resolution, boolean multiMode) {
        return Math.min(resolution, getMaxResolution(multiMode));
    }
}

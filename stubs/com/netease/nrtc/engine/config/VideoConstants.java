/*
 * Stand-in for the NetEase RTC engine's video constants (com.netease.nrtc.engine.config, not
 * served): the default resolution index is the top index AvLimiter starts its own limits at.
 */
package com.netease.nrtc.engine.config;

public class VideoConstants {
    public static int defaultResolution = 11;
}

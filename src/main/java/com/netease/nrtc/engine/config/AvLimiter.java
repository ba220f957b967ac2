/*
 * Holds the audio and video limits for one session and turns them into an encode resolution index
 * that every video config is built from. init must run first: it fixes the audio and video modes,
 * the app-key ceiling and a first encode resolution. applyParameters then takes the codec indices
 * and the peer's resolution limit from an rtc_parameter and clamps the stored encode resolution.
 * Later config requests recompute encodeResolution through updateEncodeResolution, so the ceilings
 * set by init and applyParameters keep holding across quality changes.
 */
package com.netease.nrtc.engine.config;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.net.rtc_parameter;
import com.netease.nrtc.video.config.VideoConfig;
import com.netease.nrtc.video.config.VideoEncoderFactory;
import com.netease.nrtc.video.config.VideoResolutionTable;
import com.netease.nrtc.voice.codec.AudioCodecTable;

/**
 * Keeps the audio/video limits agreed for a session and derives the video encode resolution from them.
 */
class AvLimiter {
    private int videoMode;
    private int audioMode;
    private int maxVideoResolution;

    private int encodeResolution;
    /**
     * maxEncodeResolution keeps 11 until applyParameters replaces it with the peer's value, so the
     * encode resolution chosen in init is capped only by 11 and the other limits.
     */
    private int maxEncodeResolution = 11;
    private int appKeyMaxResolution = 11;

    private int videoCodecIndex;
    private int audioCodecIndex;

    private boolean multiMode;

    void init(int videoQuality, boolean isMultiMode, RtcConfig rtcConfig) {
        audioMode = AudioCodecTable.getAudioMode(isMultiMode);
        videoMode = VideoResolutionTable.getVideoModeIndex(isMultiMode);
        // Must come before updateEncodeResolution below, which clamps by appKeyMaxResolution; the
        // previous value, 11 on a fresh object, is passed in as the starting limit.
        appKeyMaxResolution = VideoResolutionTable.limitResolution(rtcConfig.limitVideoQuality, appKeyMaxResolution);
        Trace.info("AVLimit", "AppKey limitVideoQuality -> " + rtcConfig.limitVideoQuality +
                ", videoMaxResolutionByAppKey -> " + appKeyMaxResolution);
        encodeResolution = updateEncodeResolution(videoQuality, isMultiMode);
        // Taking the max keeps maxVideoResolution from falling below the encode resolution just
        // chosen.
        maxVideoResolution = Math.max(VideoResolutionTable.getMaxResolution(isMultiMode), encodeResolution);
        // multiMode is false after init whatever isMultiMode is; only applyParameters sets it.
        multiMode = false;
    }

    void applyParameters(rtc_parameter parameter, boolean multiMode) {
        audioCodecIndex = parameter.audio_parameter;
        Trace.info("AVLimit", "audio codec index -> " + audioCodecIndex);
        videoCodecIndex = parameter.video_parameter;
        Trace.info("AVLimit", "video codec index -> " + videoCodecIndex);
        Trace.info("AVLimit", "video other decode resolution index -> " + parameter.video_resolution);
        // The peer's index replaces the ceiling outright, so a later call can raise it as well as
        // lower it, while the two min steps below only ever lower encodeResolution until a config
        // request recomputes it.
        maxEncodeResolution = parameter.video_resolution;
        encodeResolution = Math.min(encodeResolution, maxEncodeResolution);
        encodeResolution = Math.min(encodeResolution, appKeyMaxResolution);
        Trace.info("AVLimit", "video encode resolution index -> " + encodeResolution);
        this.multiMode = multiMode;
    }

    int getAudioCodec() {
        return AudioCodecTable.codecByIndex(audioCodecIndex);
    }

    int getVideoMode() {
        return videoMode;
    }

    int getAudioMode() {
        return audioMode;
    }

    int getMaxVideoResolution() {
        return maxVideoResolution;
    }

    int getVideoCodecIndex() {
        return videoCodecIndex;
    }

    boolean isMultiMode() {
        return multiMode;
    }

    /**
     * Recomputes and stores encodeResolution as a side effect, as getVideoConfigByQuality does, so
     * a later selectVideoConfig(true, ...) reuses the new value.
     */
    VideoConfig getVideoConfig(int videoQuality, boolean multiMode) {
        return updateEncodeConfig(videoQuality, multiMode);
    }

    VideoConfig getVideoConfigByQuality(int videoQuality, boolean multiMode) {
        return updateEncodeConfig(videoQuality, multiMode);
    }

    /**
     * With useEncodeResolution true the stored index is used as is, and videoQuality and multiMode
     * are ignored.
     */
    VideoConfig selectVideoConfig(boolean useEncodeResolution, int videoQuality, boolean multiMode) {
        return useEncodeResolution ? VideoEncoderFactory.createVideoConfig(encodeResolution) :
                updateEncodeConfig(videoQuality, multiMode);
    }

    private VideoConfig updateEncodeConfig(int videoQuality, boolean multiMode) {
        encodeResolution = updateEncodeResolution(videoQuality, multiMode);
        return VideoEncoderFactory.createVideoConfig(encodeResolution);
    }

    /**
     * The two Math.min steps can only keep or lower the index; for example, if the quality limit
     * gives 6 while maxEncodeResolution is 11 and appKeyMaxResolution is 5, the result is min(6,
     * 11, 5) = 5.
     */
    private int updateEncodeResolution(int videoQuality, boolean multiMode) {
        int resolution = VideoConstants.defaultResolution;
        int maxResolution = VideoResolutionTable.getBaseResolution(resolution, multiMode);
        Trace.info("AVLimit", "limit: paramMultiMode -> " + multiMode + ", resolution -> " + maxResolution);
        maxResolution = VideoResolutionTable.limitResolution(videoQuality, maxResolution);
        Trace.info("AVLimit", "limit: paramVideoQuality -> " + videoQuality + ", resolution -> " + maxResolution);
        maxResolution = Math.min(maxResolution, maxEncodeResolution);
        Trace.info("AVLimit", "limit: videoMaxEncodeResolution -> " + maxEncodeResolution + ", resolution -> " + maxResolution);
        maxResolution = Math.min(maxResolution, appKeyMaxResolution);
        Trace.info("AVLimit", "limit: videoMaxResolutionByAppKey -> " + appKeyMaxResolution + ", resolution -> " + maxResolution);
        return maxResolution;
    }
}

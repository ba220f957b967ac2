/*
 * Wraps a native networking engine behind one handle: init stores the handle that create returns,
 * each instance method passes it as the first argument to a matching native method, and release
 * disposes it and resets it to 0. Calls in between therefore need a successful init, while version
 * is static and needs no handle. The wrappers add nothing beyond this forwarding, so their int
 * results are the native return codes unchanged, and stats objects go straight to native code
 * together with the account id where one is taken.
 */
package com.netease.nrtc.net;

public class Netlib {

    /**
     * 0 means no engine: it is the value before init, after a create that returned 0 and after
     * release.
     */
    private long nativeHandle;

    int init(net_callback net_config) {
        nativeHandle = create(net_config);
        // A handle of 0 from create is reported as -1; any other handle gives 0.
        return nativeHandle == 0 ? -1 : 0;
    }

    /**
     * Pair each successful init with one release; init overwrites nativeHandle without disposing
     * one already held.
     */
    int release() {
        int r = dispose(nativeHandle);
        // Cleared even when dispose reports an error, so this object never passes the same handle
        // to dispose twice.
        nativeHandle = 0;
        return r;
    }

    int login2(net_config config) {
        return login(nativeHandle, config);
    }

    int sendAudio2(byte[] data, int offset, int size) {
        return sendAudio(nativeHandle, data, offset, size);
    }

    /**
     * The three ints go to logout in the same order, and nothing is returned.
     */
    void logout2(int a, int b, int c) {
        logout(nativeHandle, a, b, c);
    }

    int setMode2(int mode) {
        return setMode(nativeHandle, mode);
    }

    int relogin2() {
        return relogin(nativeHandle);
    }

    /**
     * Arguments pass by position, so mode, rtt, rtt2 and seconds arrive as the native audioRate,
     * rttThreshold, lossThreshold and preferHighQualityTimeoutSeconds.
     */
    int setAudioRateAndRttThreshold2(int mode, int rtt, int rtt2, int seconds) {
        return setAudioRateAndRttThreshold(nativeHandle, mode, rtt, rtt2, seconds);
    }

    int setNetType2(int type) {
        return setNetType(nativeHandle, type);
    }

    int setVideoRateThreshold2(int threshold, int resolutionHeight) {
        return setVideoRateThreshold(nativeHandle, threshold, resolutionHeight);
    }

    /**
     * Unlike sendAudio2 and sendVideo2, the size here is a long.
     */
    int sendNotify2(byte[] data, int offset, long size) {
        return sendNotify(nativeHandle, data, offset, size);
    }

    int sendVideo2(byte[] data, int offset, int size) {
        return sendVideo(nativeHandle, data, offset, size);
    }

    int setVideoQuality2(int quality) {
        return setVideoQuality(nativeHandle, quality);
    }

    int setLiveUrl2(String liveUrl) {
        return setLiveUrl(nativeHandle, liveUrl);
    }

    long trafficRx2() {
        return trafficRx(nativeHandle);
    }

    long trafficTx2() {
        return trafficTx(nativeHandle);
    }

    int getTxStats2(NetTxStats net_tx_stats) {
        return getTxStats(nativeHandle, net_tx_stats);
    }

    /**
     * Named without the 2 suffix, but it forwards like the others, to the native sessionInfo.
     */
    int getSessionInfo(NetSessionInfo info) {
        return sessionInfo(nativeHandle, info);
    }

    int getRxStats2(long accountId, NetRxStats statsInfo) {
        return getRxStats(nativeHandle, accountId, statsInfo);
    }

    int setAudience2(boolean isAudience) {
        return setAudience(nativeHandle, isAudience);
    }

    /**
     * The dc_ group repeats the four loss parameters of the first group and is passed in the same
     * order after volume_on_dc.
     */
    int setQosParams2(int av_lost_rate_det_time, int loss_calc_gap, int loss_slide_w_size, int loss_adj_multi, boolean volume_on_dc,
                      int dc_av_lost_rate_det_time, int dc_loss_calc_gap, int dc_loss_slide_w_size, int dc_loss_adj_multi) {
        return setQosParams(nativeHandle, av_lost_rate_det_time, loss_calc_gap, loss_slide_w_size, loss_adj_multi,
                volume_on_dc, dc_av_lost_rate_det_time, dc_loss_calc_gap, dc_loss_slide_w_size, dc_loss_adj_multi);
    }

    int setVideoRealBitrate2(int bitrate) {
        return setVideoRealBitrate(nativeHandle, bitrate);
    }

    int getVideoDefaultBitrate2(int w, int h, int rateFactor, int fps) {
        return getVideoDefaultBitrate(nativeHandle, w, h, rateFactor, fps);
    }

    int getAudioJitterBufferSize2() {
        return getAudioJitterBufferSize(nativeHandle);
    }

    int getVideoJitterStats2(long account, VideoJitterStats statsInfo) {
        return getVideoJitterStats(nativeHandle, account, statsInfo);
    }

    int getArqStats2(long account, ArqStats statsInfo) {
        return getArqStats(nativeHandle, account, statsInfo);
    }

    int requestKeyFrame2(long account) {
        return requestKeyFrame(nativeHandle, account);
    }

    /**
     * Both jitter switches share setVideoJitterState and differ only in the boolean passed for the
     * given account.
     */
    int disableVideoJitter(long account) {
        return setVideoJitterState(nativeHandle, account, false);
    }

    int enableVideoJitter(long account) {
        return setVideoJitterState(nativeHandle, account, true);
    }

    /**
     * Static, so it can be called before init.
     */
    public static native int version();

    private native long create(net_callback net_config);

    private native int dispose(long handle);

    private native int login(long handle, net_config net_config);

    private native int sendAudio(long handle, byte[] data, int offset, int size);

    private native void logout(long handle, int a, int b, int c);

    private native int setMode(long handle, int mode);

    private native int relogin(long handle);

    private native int setAudioRateAndRttThreshold(long handle, int audioRate, int rttThreshold,
                                                   int lossThreshold, int preferHighQualityTimeoutSeconds);

    private native int setNetType(long handle, int type);

    private native int setVideoRateThreshold(long handle, int threshold, int resolutionHeight);

    private native int sendNotify(long handle, byte[] data, int offset, long size);

    private native int sendVideo(long handle, byte[] data, int offset, int size);

    private native int setVideoQuality(long handle, int quality);

    private native int setLiveUrl(long handle, String liveUrl);

    private native long trafficRx(long handle);

    private native long trafficTx(long handle);

    private native int getTxStats(long handle, NetTxStats net_tx_stats);

    private native int sessionInfo(long handle, NetSessionInfo sessionInfo);

    private native int getRxStats(long handle, long accountId, NetRxStats rxStats);

    private native int setAudience(long handle, boolean isAudience);

    private native int setQosParams(long handle, int av_lost_rate_det_time, int loss_calc_gap, int loss_slide_w_size, int loss_adj_multi,
                                    boolean volume_on_dc, int dc_av_lost_rate_det_time, int dc_loss_calc_gap, int dc_loss_slide_w_size, int dc_loss_adj_multi);

    private native int setVideoRealBitrate(long handle, int bitrate);

    private native int getVideoDefaultBitrate(long handle, int w, int h, int rateFactor, int fps);

    private native int getAudioJitterBufferSize(long handle);

    private native int getVideoJitterStats(long handle, long account, VideoJitterStats rxStats);

    private native int getArqStats(long handle, long account, ArqStats arqStats);

    private native int requestKeyFrame(long handle, long account);

    private native int setVideoJitterState(long handle, long account, boolean openEngine);

}

/*
 * Stand-in for the NetEase RTC engine's session config (com.netease.nrtc.engine.rawapi, not
 * served): the fields ServerConfigParser fills and AvLimiter reads; a limitVideoQuality of 0 sets
 * no limit.
 */
package com.netease.nrtc.engine.rawapi;

import java.util.List;

public class RtcConfig {
    public int appKeyChannel;
    public long channel;
    public byte[] encryptToken;
    public List<List<String>> turn;
    public List<String> proxy;
    public boolean grayReleased;
    public String roomServerToken;
    public boolean p2p;
    public boolean dTunnel;
    public boolean gpl;
    public int limitVideoQuality;
}

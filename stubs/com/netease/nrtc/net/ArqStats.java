/*
 * Stand-in for the NetEase RTC engine's ArqStats (com.netease.nrtc.net, not served): Netlib only hands
 * it to natives that this build does not have.
 */
package com.netease.nrtc.net;

public class ArqStats {
}

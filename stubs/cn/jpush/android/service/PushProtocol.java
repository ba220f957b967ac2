/*
 * Stand-in for the JPush SDK's push protocol (cn.jpush.android.service, not served; the SDK's
 * natives are not part of this build): no connection is made, so each connection id is 0 and
 * nothing is received.
 */
package cn.jpush.android.service;

public class PushProtocol {
    public static long InitConn() {
        return 0;
    }

    public static long Close(long connId) {
        return 0;
    }

    public static void Stop(long connId) {
    }

    public static int RecvPush(long connId, byte[] buffer, int timeout) {
        return -1;
    }
}

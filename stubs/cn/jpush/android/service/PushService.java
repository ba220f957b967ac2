/*
 * Stand-in for the JPush SDK's push service (cn.jpush.android.service, not served): the push server
 * is not part of this build, so the service keeps no connection and its worker sends and receives
 * nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import cn.jpush.proto.core.packet.OutgoingPacket;

public class PushService extends Service {
    public static Bundle startOptions;
    public static String startMode;
    public static String startTag;

    public Worker workerThread;
    public Object delayedData;

    public static class Worker extends Thread {
        public void dispatch(long connId, Object data) {
        }

        public void send(OutgoingPacket packet, int timeout) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void setActive(boolean active) {
    }

    public void handleDelayed(Object data) {
    }

    public void reset() {
    }

    public void onConnectionClosed(long connId) {
    }

    public void onServerClosed(long connId) {
    }

    public void onConnected(long connId) {
    }

    public void onLoginFailed(long connId, int code) {
    }

    public void onServiceStarted() {
    }
}

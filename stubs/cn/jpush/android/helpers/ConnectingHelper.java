/*
 * Stand-in for the JPush SDK's connection steps (cn.jpush.android.helpers, not served): the push
 * server is not part of this build, so no server info is found, no connection opens, registering
 * fails and logging in fails.
 */
package cn.jpush.android.helpers;

import android.content.Context;
import android.os.Message;

import cn.jpush.android.service.ConnectionState;
import cn.jpush.android.service.PushConnectionTask;
import cn.jpush.android.service.SisInfo;

public class ConnectingHelper {
    public static void sendConnectionToHandler(Message message, long connId) {
        message.sendToTarget();
    }

    public static SisInfo sendSis(Context context) {
        return null;
    }

    public static boolean openConnection(PushConnectionTask task, Context context, long connId, SisInfo info) {
        return false;
    }

    public static boolean register(Context context, long connId, boolean pending) {
        return false;
    }

    public static int login(Context context, long connId) {
        return -1;
    }

    public static void sendConnectionChanged(Context context, ConnectionState state) {
    }
}

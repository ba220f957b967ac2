/*
 * Stand-in for the JPush SDK's packet handlers (cn.jpush.android.helpers, not served): no packet
 * arrives in this build.
 */
package cn.jpush.android.helpers;

import android.content.Context;
import android.os.Handler;

import cn.jpush.proto.core.packet.Packet;

public class PacketHelper {
    public static void handleCommand3(Context context, Handler handler, long connId, Packet packet) {
    }

    public static void handleCommand25(Context context, Handler handler, long connId, Packet packet) {
    }
}

/*
 * Stand-in for the JPush SDK's message dispatch (cn.jpush.proto.core.message, not served): no
 * message arrives in this build.
 */
package cn.jpush.proto.core.message;

import android.content.Context;
import android.os.Handler;

import cn.jpush.proto.core.packet.Packet;

public class MessageHandler {
    public static void handle(Context context, Handler handler, Packet packet, byte[] data) {
    }
}

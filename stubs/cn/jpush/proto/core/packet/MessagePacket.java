/*
 * Stand-in for the JPush SDK's message packet (cn.jpush.proto.core.packet, not served).
 */
package cn.jpush.proto.core.packet;

import cn.jpush.proto.core.message.PushMessage;

public class MessagePacket extends Packet {
    private PushMessage message;

    public PushMessage getMessage() {
        return message;
    }
}

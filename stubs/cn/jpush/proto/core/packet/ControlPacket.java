/*
 * Stand-in for the JPush SDK's control packet (cn.jpush.proto.core.packet, not served).
 */
package cn.jpush.proto.core.packet;

public class ControlPacket extends Packet {
    private int action;

    public int getAction() {
        return action;
    }
}

/*
 * Stand-in for the JPush SDK's packet parser (cn.jpush.proto.core.packet, not served): the push
 * protocol is not part of this build, so no bytes make a packet.
 */
package cn.jpush.proto.core.packet;

public class PacketParser {
    public static Packet parse(byte[] data) {
        return null;
    }
}

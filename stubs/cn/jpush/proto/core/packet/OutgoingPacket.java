/*
 * Stand-in for the JPush SDK's outgoing packet (cn.jpush.proto.core.packet, not served): nothing is
 * sent in this build.
 */
package cn.jpush.proto.core.packet;

public class OutgoingPacket {
}

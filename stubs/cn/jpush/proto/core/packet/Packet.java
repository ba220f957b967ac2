/*
 * Stand-in for the JPush SDK's packet (cn.jpush.proto.core.packet, not served).
 */
package cn.jpush.proto.core.packet;

public class Packet {
    public int errorCode;
    public String errorMessage;
    protected int command;

    public int getCommand() {
        return command;
    }

    @Override
    public String toString() {
        return "Packet command " + command + ", error " + errorCode;
    }
}

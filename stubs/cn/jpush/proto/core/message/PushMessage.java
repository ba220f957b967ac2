/*
 * Stand-in for the JPush SDK's push message (cn.jpush.proto.core.message, not served).
 */
package cn.jpush.proto.core.message;

public class PushMessage {
    private int type;

    public int getType() {
        return type;
    }
}

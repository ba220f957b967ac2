/*
 * Stand-in for the JPush SDK's message filter (cn.jpush.android.helpers, not served): no message
 * arrives in this build, and none is filtered.
 */
package cn.jpush.android.helpers;

public class MessageFilter {
    public static boolean isFiltered(int type) {
        return false;
    }
}

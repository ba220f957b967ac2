/*
 * Stand-in for the JPush SDK's count of shown notifications (cn.jpush.android.helpers, not served):
 * no push arrives in this build, so none is shown.
 */
package cn.jpush.android.helpers;

public class NotificationCounter {
    public static int getCount() {
        return 0;
    }
}

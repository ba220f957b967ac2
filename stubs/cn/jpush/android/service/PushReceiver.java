/*
 * Stand-in for the JPush SDK's push receiver (cn.jpush.android.service, not served): no push arrives
 * in this build.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

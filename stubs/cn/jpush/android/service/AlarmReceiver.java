/*
 * Stand-in for the JPush SDK's alarm receiver (cn.jpush.android.service, not served): the push
 * service is not part of this build, so an alarm does nothing.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

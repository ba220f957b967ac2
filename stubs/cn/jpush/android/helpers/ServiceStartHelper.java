/*
 * Stand-in for the JPush SDK's service restart (cn.jpush.android.helpers, not served): it starts the
 * stand-in PushService again with the options it is given.
 */
package cn.jpush.android.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.service.PushService;

public class ServiceStartHelper {
    public static void start(Context context, boolean restart, Bundle options, String mode, String tag) {
        Intent intent = new Intent(context, PushService.class);
        if (options != null) {
            intent.putExtras(options);
        }
        context.startService(intent);
    }
}

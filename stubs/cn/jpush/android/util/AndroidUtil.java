/*
 * Stand-in for the JPush SDK's Android helper (cn.jpush.android.util, not served): no other app's
 * push service is known to this build.
 */
package cn.jpush.android.util;

import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AndroidUtil {
    public static List<ComponentName> getServiceComponents(Context context) {
        return new ArrayList<ComponentName>();
    }
}

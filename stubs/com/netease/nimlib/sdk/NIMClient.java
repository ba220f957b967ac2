/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served): the IM service is not part
 * of this build; notifications are only switched by a flag and getService hands out services that
 * do nothing.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;

public class NIMClient {
    private static volatile boolean notificationsOn;

    public static void toggleNotification(boolean on) {
        notificationsOn = on;
    }

    public static <T> T getService(Class<T> service) {
        if (service == AuthService.class) {
            return service.cast(new AuthService() {
                @Override
                public void logout() {
                }
            });
        }
        throw new IllegalArgumentException("no such IM service in this build: " + service.getName());
    }
}

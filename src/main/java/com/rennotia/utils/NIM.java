/*
 * Logs the current user out of the NetEase IM session through its AuthService.
 */
package com.rennotia.utils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/** The instant-messaging session. */
public class NIM {

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
    }
}

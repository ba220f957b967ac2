/*
 * Stand-in for the JPush SDK's notification style (cn.jpush.android.api, not served): the push
 * service is not part of this build, so a style holds nothing.
 */
package cn.jpush.android.api;

public class BasicPushNotificationBuilder {
}

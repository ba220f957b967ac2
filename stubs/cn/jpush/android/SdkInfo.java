/*
 * Stand-in for the JPush SDK's version record (cn.jpush.android, not served): no SDK build is part
 * of this one.
 */
package cn.jpush.android;

public class SdkInfo {
    public static String revision = "stand-in";
}

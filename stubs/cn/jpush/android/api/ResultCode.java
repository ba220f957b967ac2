/*
 * Stand-in for the JPush SDK's tag and alias result codes (cn.jpush.android.api, not served): two
 * distinct codes of this build.
 */
package cn.jpush.android.api;

public class ResultCode {
    public static final int SERVICE_FAILURE = 1;
    public static final int TIMEOUT = 2;
}

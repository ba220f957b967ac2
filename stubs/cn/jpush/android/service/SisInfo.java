/*
 * Stand-in for the JPush SDK's server info (cn.jpush.android.service, not served): the push server
 * is not part of this build, so there is nothing to configure.
 */
package cn.jpush.android.service;

public class SisInfo {
    public void configure() {
    }
}

/*
 * Stand-in for the JPush SDK's connection modes (cn.jpush.android.service, not served).
 */
package cn.jpush.android.service;

public enum ConnectionMode {
    a, b
}

/*
 * Stand-in for the JPush SDK's connection state (cn.jpush.android.service, not served).
 */
package cn.jpush.android.service;

public enum ConnectionState {
    DISCONNECTED
}

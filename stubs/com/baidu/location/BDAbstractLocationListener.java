/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served): a listener registered with
 * LocationClient; it hears each fix on the main thread. No diagnostic messages are ever sent.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}

/*
 * Plain stand-in for the receipt-printer manager (a device, not rebuilt): no printer is ever
 * connected, so print tasks are dropped and no device answers an activity result. The manager
 * exists from the start, so screens may ask it before a log-in calls initManager.
 */
package com.talletia.jfshangjia_business.printer;

import android.content.Context;

import com.talletia.jfshangjia_business.printer.task.OrderPrintTask;

public class PrintDeviceManager {
    public static PrintDeviceManager mger = new PrintDeviceManager();

    public static void initManager(Context context) {
    }

    public static void addPrintTask(OrderPrintTask task) {
    }

    public boolean isLefeng() {
        return false;
    }

    public boolean isXprinter() {
        return false;
    }

    /** The connected printer; there is none. */
    public Object getPrintDevice() {
        return null;
    }

    public void close() {
    }
}

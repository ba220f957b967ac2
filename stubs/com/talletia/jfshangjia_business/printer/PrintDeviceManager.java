/*
 * Plain stand-in for the receipt-printer manager (a device, not rebuilt): no printer is ever
 * connected, so print tasks are dropped and no device answers an activity result. The manager
 * exists from the start, so screens may ask it before a log-in calls initManager. It keeps the
 * store's printer device code and the auto-print switch in memory.
 */
package com.talletia.jfshangjia_business.printer;

import android.content.Context;

import com.talletia.jfshangjia_business.printer.task.OrderPrintTask;

public class PrintDeviceManager {
    public static PrintDeviceManager mger = new PrintDeviceManager();

    private String printCode = "";
    private boolean auto;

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

    /** The form in which a typed device code is saved: the code as typed. */
    public static String inputToSave(String input) {
        return input;
    }

    public void updatePrintCode(String code) {
        printCode = code;
    }

    public String getSavePrintDeviceCode() {
        return printCode;
    }

    public boolean isAuto() {
        return auto;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }
}

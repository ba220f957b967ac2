/*
 * Plain stand-in for the supplier's receipt-printer set-up (a device, not rebuilt): no printer is
 * connected, so there are no printer ids.
 */
package com.talletia.jfshangjia_business.printer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SupplyPrinterHandler {
    /** The ids of the connected printers; none. */
    public static List<String> getPrinterIds(Context context) {
        return new ArrayList<>();
    }
}

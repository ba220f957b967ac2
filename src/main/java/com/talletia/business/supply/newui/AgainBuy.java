package com.talletia.business.supply.newui;

import android.content.Context;
import android.content.Intent;

import com.talletia.business.supply.SupplyActivity;

/**
 * Buying the goods of a supply order again. The first commit names no call that lists an order's
 * goods by its warehouse order, so buying again opens the supply shop.
 */
public class AgainBuy {
    private final Context context;

    public AgainBuy(Context context, String warehouseOrderId) {
        this.context = context;
    }

    public void run() {
        context.startActivity(new Intent(context, SupplyActivity.class));
    }
}

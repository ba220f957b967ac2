package com.talletia.business.store;

/** Edits the store's delivery distance; 保存 returns it as deliveryScope. */
public class DeliveryDistanceActivity extends StoreValueActivity {

    public DeliveryDistanceActivity() {
        super("配送距离", "deliveryScope");
    }
}

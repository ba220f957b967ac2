package com.talletia.business.store;

/** Edits the store's minimum order price; 保存 returns it as deliveryBegin. */
public class DeliveryBeginActivity extends StoreValueActivity {

    public DeliveryBeginActivity() {
        super("起送价", "deliveryBegin");
    }
}

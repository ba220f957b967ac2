package com.talletia.business.store;

/** Edits the store's contact phone; 保存 returns it as mobile. */
public class CallPhoneActivity extends StoreValueActivity {

    public CallPhoneActivity() {
        super("店铺联系电话", "mobile");
    }
}

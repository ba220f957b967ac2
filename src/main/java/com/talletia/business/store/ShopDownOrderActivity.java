package com.talletia.business.store;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;

/** Ordering for the store. The app holds no call that places such an order. */
public class ShopDownOrderActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_text;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("商家下单");
    }
}

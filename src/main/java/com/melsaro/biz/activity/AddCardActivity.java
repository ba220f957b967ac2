package com.melsaro.biz.activity;

import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;

/** Adding a credit card for a payment of money. The app holds no call that saves a card. */
public class AddCardActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_text;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("添加信用卡");
        ((TextView) findViewById(R.id.tv_text)).setText("支付金额 ¥" + getIntent().getDoubleExtra("money", 0));
    }
}

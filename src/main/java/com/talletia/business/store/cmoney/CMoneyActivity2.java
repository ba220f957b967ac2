package com.talletia.business.store.cmoney;

import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;

/** Topping up the account. The app holds no call that takes a top-up. */
public class CMoneyActivity2 extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_text;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt("账户充值");
        setLeftBack();
        ((TextView) findViewById(R.id.tv_text)).setText("账户余额不足，请联系客服充值");
    }
}

package com.melsaro.biz.activity;

import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;

/** The merchant sign-up's next step for the phone checked by SMS. The app holds no call that files a merchant. */
public class MerchantInfoActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_text;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt("商户入驻");
        setLeftBack();
        ((TextView) findViewById(R.id.tv_text)).setText("手机号 " + getIntent().getStringExtra("phone") + " 已验证");
    }
}

package com.melsaro.biz.activity.store;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;

/** Setting a new payment password: the form. The app holds no call that saves one. */
public class FoundPayPassWordActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_update_pass;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt("找回支付密码");
        setLeftBack();
    }
}

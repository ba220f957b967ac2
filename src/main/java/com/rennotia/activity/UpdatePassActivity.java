package com.rennotia.activity;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;

/** Changing the password: the form. The app holds no call that saves a new password. */
public class UpdatePassActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_update_pass;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt("修改密码");
        setLeftBack();
    }
}

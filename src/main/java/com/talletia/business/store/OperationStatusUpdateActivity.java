package com.talletia.business.store;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;

/** The store's opening hours. The app holds no call that reads or changes them. */
public class OperationStatusUpdateActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_text;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("营业时间");
    }
}

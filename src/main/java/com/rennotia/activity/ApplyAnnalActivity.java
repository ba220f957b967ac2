package com.rennotia.activity;

import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;

/** Told to a user whose account is still being reviewed (state 1 or 3), in place of the goods. */
public class ApplyAnnalActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_text;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt("审核中");
        setLeftBack();
        ((TextView) findViewById(R.id.tv_text)).setText("您的资料正在审核中，审核通过后即可购买");
    }
}

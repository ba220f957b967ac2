package com.rennotia.activity;

import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;

/**
 * A vehicle type chosen by model year and sales name (year, sale, hosts). The app holds
 * no call for its details, so the screen names the choice alone.
 */
public class CarTypeDetailActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_text;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt(getIntent().getStringExtra("sale"));
        setLeftBack();
        ((TextView) findViewById(R.id.tv_text)).setText(getIntent().getStringExtra("year") + "款 " + getIntent().getStringExtra("sale"));
    }
}

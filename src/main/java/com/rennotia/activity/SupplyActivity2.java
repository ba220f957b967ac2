package com.rennotia.activity;

import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;

/**
 * The parts of a car chosen in the catalogue (brand "group,item", carBrandKey, carBrandSignal).
 * The app holds no call that lists goods by car, so the screen names the car alone.
 */
public class SupplyActivity2 extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_text;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt("适配商品");
        setLeftBack();
        ((TextView) findViewById(R.id.tv_text)).setText("适用车型：" + getIntent().getStringExtra("brand").replace(",", " "));
    }
}

package com.rennotia.activity;

import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;

/**
 * The parts of one EPC group (brandcode, mcid, num, mid, subgroup, vin, name, brand, carImg). The
 * app holds no call for a group's parts, so the screen names the group alone.
 */
public class EpcActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_text;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt(getIntent().getStringExtra("name"));
        setLeftBack();
        ((TextView) findViewById(R.id.tv_text)).setText(getIntent().getStringExtra("brand") + " " + getIntent().getStringExtra("name"));
    }
}

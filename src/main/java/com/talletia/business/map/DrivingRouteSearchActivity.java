package com.talletia.business.map;

import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;

/** Where the parcel of the supply order orderId (its pay id) is, on a map. */
public class DrivingRouteSearchActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_driving_route;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt("物流信息");
        setLeftBack();
        ((TextView) findViewById(R.id.tv_text)).setText("订单编号：" + getIntent().getStringExtra("orderId"));
    }
}

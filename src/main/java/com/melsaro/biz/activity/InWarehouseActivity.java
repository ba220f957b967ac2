package com.melsaro.biz.activity;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;

/** The inbound home: the store's shipments waiting to be received, shown by ToInWarehouseFragment. */
public class InWarehouseActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt("入库");
        setLeftBack();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new ToInWarehouseFragment()).commit();
    }
}

package com.melsaro.biz.activity.order;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseFragment;

/** The order tab; the main screen keeps it and shows it nowhere. */
public class OrderFragment extends BaseFragment {

    @Override
    public int getContentViewId() {
        return R.layout.fragment_empty;
    }

    @Override
    public void initView() {
    }
}

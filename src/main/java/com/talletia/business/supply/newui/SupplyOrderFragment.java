package com.talletia.business.supply.newui;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseFragment;

/** The supply-order tab; the main screen keeps it and shows it nowhere. */
public class SupplyOrderFragment extends BaseFragment {

    @Override
    public int getContentViewId() {
        return R.layout.fragment_empty;
    }

    @Override
    public void initView() {
    }
}

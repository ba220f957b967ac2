package com.talletia.business.supplierlist;

import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseFragment;

/** The supplier home's 订单 tab; the app holds nothing of it but its name, so it shows that alone. */
public class SupplyMainFragment extends BaseFragment {

    @Override
    public int getContentViewId() {
        return R.layout.fragment_supplier_page;
    }

    @Override
    public void initView() {
        ((TextView) view.findViewById(R.id.tv_title_supplier_page)).setText("订单");
    }
}

package com.talletia.business.supliershop;

import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseFragment;

/** The supplier home's 供应商 tab; the app holds nothing of it but its name, so it shows that alone. */
public class SupplierShopFragment extends BaseFragment {

    @Override
    public int getContentViewId() {
        return R.layout.fragment_supplier_page;
    }

    @Override
    public void initView() {
        ((TextView) view.findViewById(R.id.tv_title_supplier_page)).setText("供应商");
    }
}

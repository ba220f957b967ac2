package com.talletia.business.supply;

import android.widget.EditText;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.bean.SupplyAddress;

/**
 * A receiver address: the one handed in as the extra address, or a blank one to add. The first
 * commit holds no call that saves an address, so the screen shows the form alone.
 */
public class EditAddressActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_address;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setLeftBack();
        SupplyAddress address = getIntent().getParcelableExtra("address");
        if (address == null) {
            setCenterTxt("新增地址");
            return;
        }
        setCenterTxt("编辑地址");
        ((EditText) findViewById(R.id.et_receiver_name)).setText(address.getReceiverName());
        ((EditText) findViewById(R.id.et_receiver_mobile)).setText(address.getReceiverMobile());
        ((EditText) findViewById(R.id.et_receiver_address)).setText(address.getReceiverAddress());
        ((EditText) findViewById(R.id.et_receiver_detail_address)).setText(address.getReceiverDetailAddress());
    }
}

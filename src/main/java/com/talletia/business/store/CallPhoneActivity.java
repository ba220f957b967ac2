package com.talletia.business.store;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.talletia.business.base.BaseActivity;

/** Edits the store's contact phone; 保存 returns it as mobile. */
public class CallPhoneActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_store_value;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("店铺联系电话");
        setRightTxt("保存");
        final EditText et_value = (EditText) findViewById(R.id.et_value);
        et_value.setText(getIntent().getStringExtra("mobile"));
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = et_value.getText().toString().trim();
                if (mobile.isEmpty()) {
                    ToastUtil.show(CallPhoneActivity.this, "请输入店铺联系电话");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("mobile", mobile));
                finish();
            }
        });
    }
}

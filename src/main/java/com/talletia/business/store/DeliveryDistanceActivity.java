package com.talletia.business.store;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.talletia.business.base.BaseActivity;

/** Edits the store's delivery distance; 保存 returns it as deliveryScope. */
public class DeliveryDistanceActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_store_value;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("配送距离");
        setRightTxt("保存");
        final EditText et_value = (EditText) findViewById(R.id.et_value);
        et_value.setText(getIntent().getStringExtra("deliveryScope"));
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String deliveryScope = et_value.getText().toString().trim();
                if (deliveryScope.isEmpty()) {
                    ToastUtil.show(DeliveryDistanceActivity.this, "请输入配送距离");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("deliveryScope", deliveryScope));
                finish();
            }
        });
    }
}

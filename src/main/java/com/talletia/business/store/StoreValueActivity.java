/*
 * Subclasses supply only a title and an extra key; the key both reads the starting value from the
 * launching intent and names the value in the result, so the caller reads back under the same key
 * it sent.
 */
package com.talletia.business.store;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.talletia.business.base.BaseActivity;

/** Edits one value of the store, handed in and returned under its key; 保存 returns it. */
abstract class StoreValueActivity extends BaseActivity {
    private final String title;
    private final String key;

    StoreValueActivity(String title, String key) {
        this.title = title;
        this.key = key;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_store_value;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt(title);
        setRightTxt("保存");
        final EditText et_value = findViewById(R.id.et_value);
        // With no such extra the field starts empty.
        et_value.setText(getIntent().getStringExtra(key));
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces counts as empty, is refused with a toast and
                // keeps the screen open.
                String value = et_value.getText().toString().trim();
                if (value.isEmpty()) {
                    ToastUtil.show(StoreValueActivity.this, "请输入" + title);
                    return;
                }
                // RESULT_OK comes only with a non-empty value; leaving by back returns no value.
                setResult(RESULT_OK, new Intent().putExtra(key, value));
                finish();
            }
        });
    }
}

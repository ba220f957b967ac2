package com.rennotia.activity;

import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;

/** A feedback category chosen (title, type, type_id). The first commit holds no call for this screen to send. */
public class SubmitIssueActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_text;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt(getIntent().getStringExtra("title"));
        setLeftBack();
        ((TextView) findViewById(R.id.tv_text)).setText("感谢您的反馈");
    }
}

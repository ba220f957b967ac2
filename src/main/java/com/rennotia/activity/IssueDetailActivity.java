package com.rennotia.activity;

import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;

/**
 * A past feedback of category type (1 system, 2 service, 3 other). The app holds no call
 * for one feedback's content, so the screen names its category.
 */
public class IssueDetailActivity extends BaseActivity {
    private static final String[] TYPES = {"系统问题", "服务问题", "其他问题"};

    @Override
    public int getContentViewId() {
        return R.layout.activity_text;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt("反馈详情");
        setLeftBack();
        int type = getIntent().getIntExtra("type", 0);
        ((TextView) findViewById(R.id.tv_text)).setText(type >= 1 && type <= 3 ? TYPES[type - 1] : "");
    }
}

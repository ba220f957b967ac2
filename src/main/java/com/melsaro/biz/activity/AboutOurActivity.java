package com.melsaro.biz.activity;

import android.content.Context;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.utils.Util;
import com.talletia.business.base.BaseActivity;

/** About the app: its name and version. */
public class AboutOurActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_text;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt("关于我们");
        setLeftBack();
        ((TextView) findViewById(R.id.tv_text)).setText(getString(R.string.app_name) + " " + getLocalVersionName(this));
    }

    /** The installed version's name, such as 1.0; "" when it cannot be read. */
    public static String getLocalVersionName(Context context) {
        return Util.getVersion(context);
    }
}

/*
 * Shows the share screen: a white title bar titled 分享 with a back button, and one text line
 * inviting friends to download the app by its name.
 */
package com.melsaro.biz.activity;

import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;

/** Sharing the app. */
public class FxActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_text;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt("分享");
        setLeftBack();
        ((TextView) findViewById(R.id.tv_text)).setText("邀请好友下载" + getString(R.string.app_name));
    }
}

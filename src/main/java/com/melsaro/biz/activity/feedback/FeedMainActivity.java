package com.melsaro.biz.activity.feedback;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;

/**
 * The frequent questions (常见问题) the help videos open. The app holds no request for
 * them, so the screen shows its title alone.
 */
public class FeedMainActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_feed_main;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("常见问题");
        setLeftBack();
    }
}

/*
 * Hosts the prize list: the screen is a bare fragment container that initView fills with a
 * GiftFragment built for reward state 0.
 */
package com.melsaro.biz.activity;

import com.melsaro.biz.R;
import com.rennotia.fragment.GiftFragment;
import com.talletia.business.base.BaseActivity;

/** The user's lottery prizes (reward state 0), shown by GiftFragment. */
public class GiftActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt("我的奖品");
        setLeftBack();
        // replace removes whatever fragment the container already holds before adding this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new GiftFragment(0)).commit();
    }
}

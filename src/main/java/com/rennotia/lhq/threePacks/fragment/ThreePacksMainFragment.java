/*
 * An activity despite its name: a plain screen with a white status bar and dark icons, a back
 * button, the title 三包服务 and one line of text.
 */
package com.rennotia.lhq.threePacks.fragment;

import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;

/** The tyre after-sales (三包) home, opened as a screen. */
public class ThreePacksMainFragment extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_text;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt("三包服务");
        setLeftBack();
        ((TextView) findViewById(R.id.tv_text)).setText("轮胎三包服务");
    }
}

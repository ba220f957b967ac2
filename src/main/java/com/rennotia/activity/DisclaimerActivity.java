/*
 * Shows the disclaimer layout under a white title bar and closes the screen when its back image is
 * tapped, with the activity itself listening for that click.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.ImageView;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;

public class DisclaimerActivity extends BaseActivity implements View.OnClickListener{
    ImageView iv_back_disclaimer;
    @Override
    public void initView() {
        setColorTitleBar(R.color.white,true);
        iv_back_disclaimer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_disclaimer:this.finish();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_disclaimer;
    }
}

/*
 * Shows the video tutorial screen: initView sets a translucent status bar, the title and a back
 * button, and the layout comes from activity_video.
 */
package com.melsaro.biz.activity;

import com.melsaro.biz.R;
import com.universalvideoview.UniversalMediaController;

public class ShowVideoActivity extends com.talletia.business.base.BaseActivity {

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("视频教程");
        setLeftBack();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_video;
    }


    UniversalMediaController mMediaController;
}

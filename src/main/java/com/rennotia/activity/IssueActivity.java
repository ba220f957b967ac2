package com.rennotia.activity;

import com.melsaro.biz.R;
import com.rennotia.fragment.IssueGoodFragment;
import com.talletia.business.base.BaseActivity;

/** Feedback, given in IssueGoodFragment. */
public class IssueActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt("意见反馈");
        setLeftBack();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new IssueGoodFragment()).commit();
    }
}

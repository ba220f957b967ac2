package com.rennotia.activity;

import android.view.View;
import android.widget.EditText;

import com.melsaro.biz.R;
import com.melsaro.biz.utils.PreferencesUtil;
import com.rennotia.fragment.IssueGoodFragment;
import com.talletia.business.base.BaseActivity;

/**
 * A feedback category chosen (title, type, type_id). For a new feedback (feedback_id "sss") it takes a
 * description and sends it in that category; opened for a past feedback it shows its title alone.
 */
public class SubmitIssueActivity extends BaseActivity {

    private EditText et_specific_description_submit_issue;

    @Override
    public int getContentViewId() {
        return R.layout.activity_submit_issue;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt(getIntent().getStringExtra("title"));
        setLeftBack();
        et_specific_description_submit_issue = findViewById(R.id.et_specific_description_submit_issue);
        View tv_submit_issue_submit = findViewById(R.id.tv_submit_issue_submit);
        if (!"sss".equals(PreferencesUtil.getInstance().getStringValue("feedback_id"))) {
            et_specific_description_submit_issue.setVisibility(View.GONE);
            tv_submit_issue_submit.setVisibility(View.GONE);
            return;
        }
        tv_submit_issue_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IssueGoodFragment.submit(SubmitIssueActivity.this, getIntent().getIntExtra("type_id", 0),
                        et_specific_description_submit_issue.getText().toString().trim(), "[]");
            }
        });
    }
}

package com.rennotia.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.PreferencesUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.utils.ToastManager;
import com.melsaro.biz.utils.Util;
import com.talletia.business.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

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
        et_specific_description_submit_issue = (EditText) findViewById(R.id.et_specific_description_submit_issue);
        View tv_submit_issue_submit = findViewById(R.id.tv_submit_issue_submit);
        if (!"sss".equals(PreferencesUtil.getInstance().getStringValue("feedback_id"))) {
            et_specific_description_submit_issue.setVisibility(View.GONE);
            tv_submit_issue_submit.setVisibility(View.GONE);
            return;
        }
        tv_submit_issue_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("typeId", getIntent().getIntExtra("type_id", 0));
        params.put("content", et_specific_description_submit_issue.getText().toString().trim());
        params.put("img", "[]");
        params.put("source", "android拓展版");
        params.put("version", Util.getVersion(this));
        new BaseClient().otherHttpRequest("http://203.0.113.10:8604/feedback/applyFeedback.do", params, new Response() {
            @Override
            public void onFailure(HttpException err, String msg) {
                Log.e("onFailure", msg + " ");
                ToastManager.showShortText(SubmitIssueActivity.this, "反馈提交失败");
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject re = new JSONObject(obj.toString());
                    if ("1".equals(re.getString("code"))) {
                        ToastManager.showShortText(SubmitIssueActivity.this, "反馈已提交");
                        finish();
                    } else {
                        ToastManager.showShortText(SubmitIssueActivity.this, re.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

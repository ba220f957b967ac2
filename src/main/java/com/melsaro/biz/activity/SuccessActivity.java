package com.melsaro.biz.activity;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.R;

/**
 * Success screen with a title bar whose back control and OK text both close it with RESULT_OK.
 */
public class SuccessActivity extends com.talletia.business.base.BaseActivity implements View.OnClickListener {

    private String tip = "";

    @Override
    public int getContentViewId() {
        // Layout whose ids the ViewBinder resolves into the four fields declared below.
        return R.layout.activity_success;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftIco(R.drawable.back);
        setCenterTxt("开店注册");
        // title_left and tv_ok_success must already be bound when initView runs; both route to
        // onClick.
        title_left.setOnClickListener(this);
        tv_ok_success.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
            case R.id.tv_ok_success:
                // The back arrow and the OK button share one outcome: report RESULT_OK to the
                // caller and close.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first, non-repeated back press behaves like the buttons and returns RESULT_OK.
        // Returning false marks the event as not handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        return false;
    }

    /**
     * Package-private so SuccessActivity$$ViewBinder can assign these fields directly.
     */
    TextView tv_tip_success;
    LinearLayout title_left;
    ImageView iv_ok_success;//那个点点图标
    TextView tv_ok_success;
}

/*
 * Runs the first step of merchant sign-up: the user enters a mobile number, requests an SMS code,
 * types it back and moves on to MerchantInfoActivity. getCode asks the SMS service to send a code
 * and stores the code value returned in the response; the next-step tap compares the typed code
 * with that stored value. A Handler and a Runnable together drive a once-per-second countdown on
 * the get-code text, and onDestroy removes the handler's pending work. When MerchantInfoActivity
 * returns RESULT_OK, this screen closes as well.
 */
package com.melsaro.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.utils.StringUtil;
import com.melsaro.biz.utils.ToastManager;
import com.talletia.business.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户入驻
 */

public class MerchantRegistrationActivity extends BaseActivity implements View.OnClickListener {


    private InputMethodManager imm;
    private ImmersionBar immersionBar;



    private RelativeLayout iv_back_amr;
    private ImageView iv_clear_phone_reg;
    private LinearLayout activity_merchant_registration;
    private EditText et_merchant_phone, et_verification_code_reg;


    private TextView tv_get_code_reg;
    //同意协议
    private TextView tv_immigration_agreement;
    private Button btn_next_reg;
    /**
     * Holds the number captured when a code was last requested, not the live text of the field;
     * the next step validates and forwards this value.
     */
    private String phone = "";

    /**
     * Seconds left on the resend countdown; the handler counts it down from 60 past 0 and then
     * resets it to 60.
     */
    private int checkTime = 60;

    @Override
    public void initView() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar()  //透明状态栏，不写默认透明色
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .init();
        iv_back_amr = findViewById(R.id.iv_back_amr);

        activity_merchant_registration = findViewById(R.id.activity_merchant_registration);
        iv_clear_phone_reg = findViewById(R.id.iv_clear_phone_reg);
        et_merchant_phone = findViewById(R.id.et_merchant_phone);
        et_verification_code_reg = findViewById(R.id.et_verification_code_reg);
        tv_get_code_reg = findViewById(R.id.tv_get_code_reg);
        tv_immigration_agreement = findViewById(R.id.tv_immigration_agreement);
        btn_next_reg = findViewById(R.id.btn_next_reg);
        et_merchant_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field holds non-blank text, so spaces
                // alone keep it hidden.
                if (s.toString().trim().length() == 0) {
                    iv_clear_phone_reg.setVisibility(View.GONE);
                }else {
                    iv_clear_phone_reg.setVisibility(View.VISIBLE);
                }
            }
        });
        iv_back_amr.setOnClickListener(this);
        iv_clear_phone_reg.setOnClickListener(this);
        tv_get_code_reg.setOnClickListener(this);
        btn_next_reg.setOnClickListener(this);
        tv_immigration_agreement.setOnClickListener(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();  //必须调用该方法，防止内存泄漏
        }
        // Removes the pending countdown so the handler does not touch the views after the activity
        // is destroyed.
        checkHanlder.removeCallbacksAndMessages(null);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_merchant_registration;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.iv_back_amr:
                finish();
                break;

            //清除号码
            case R.id.iv_clear_phone_reg:
                et_merchant_phone.setText("");
                break;
            //验证码
            case R.id.tv_get_code_reg:
                phone = et_merchant_phone.getText().toString().trim();

                if (!StringUtil.isMobile(phone)) {
                    ToastUtil.show(this, "手机号码格式错误");
                    return;
                }
                // Disabled before the request so that repeated taps do not send several codes;
                // getCode re-enables it when sending fails.
                tv_get_code_reg.setEnabled(false);
               getCode();

                break;
            //下一步
            case R.id.btn_next_reg:
                // Checks the number saved on the last code request, so editing the field after
                // requesting a code does not change what is checked or sent.
                if (!StringUtil.isMobile(phone)) {
                    ToastUtil.show(this, "手机号码格式错误");
                    return;
                }
                if(TextUtils.isEmpty(et_verification_code_reg.getText().toString().trim())){
                    ToastUtil.show(this,"请输入验证码");
                    return;
                }
                // The typed code must equal the value stored from the last successful send; each
                // new send replaces that value.
                if (code.equals(et_verification_code_reg.getText().toString().trim())){
                    imm.hideSoftInputFromWindow(activity_merchant_registration.getWindowToken(), 0);
                    Intent intent = new Intent(this, MerchantInfoActivity.class);
                    intent.putExtra("phone", phone);
                    // Request code 23 is matched in onActivityResult to close this screen when the
                    // info step reports success.
                    startActivityForResult(intent,23);
                }else{
                    ToastManager.showShortText(this, "您输入的验证码有误，请重新输入！");
                }

                break;
            //入驻协议
            case R.id.tv_immigration_agreement:

                Intent intent=new Intent(this, WebActivity.class);
                intent.putExtra("title","商户入驻协议");
                intent.putExtra("url","http://203.0.113.10:8604/agreementController/getAgreement.do");
                startActivity(intent);
                break;
        }
    }
    private BaseClient baseClient=new BaseClient();
    private String code="";
    /**
     * 获取验证码
     */
    private void getCode() {
        BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();
        requestParams.put("phone", phone);
        baseClient.httpRequest(this, "http://203.0.113.10:8600/ci/smsController.do?sendSmsValidateCode", requestParams, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // A response without a true success flag, or one that is not JSON, re-enables
                    // the button and leaves the stored code unchanged.
                    if (jsonObject.optBoolean("success", false)) {
                        // The obj field becomes the expected code; if obj is missing, the stored
                        // code becomes "-1".
                        code=   jsonObject.optString("obj", "-1");
                        ToastManager.showShortText(MerchantRegistrationActivity.this,"验证码已发送，请注意查收！");
                        tv_get_code_reg.setEnabled(false);
                        // post runs checkRun right away, so the first tick shows 60S at once and
                        // later ticks follow one second apart.
                        checkHanlder.post(checkRun);
                    }else{
                        tv_get_code_reg.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tv_get_code_reg.setEnabled(true);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                ToastManager.showShortText(MerchantRegistrationActivity.this, "验证码发送失败");
                tv_get_code_reg.setEnabled(true);
            }
        });
    }
    private Handler checkHanlder = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Worked through: the ticks show 60S, 59S and so on down to 0S, 61 ticks one
                    // second apart. The next tick finds -1, resets the count to 60 and re-enables
                    // the button with the retry text, about 61 seconds after the first tick.
                    if (checkTime >= 0) {
                        tv_get_code_reg.setText(checkTime + "S");
                        checkTime--;
                        checkHanlder.postDelayed(checkRun, 1000);
                    } else {
                        checkTime = 60;
                        tv_get_code_reg.setEnabled(true);
                        tv_get_code_reg.setText("重新获取");
                    }
                    break;

                default:
                    break;
            }

        }

    };

    /**
     * Although built as a Thread, it is only ever posted to the handler, so its run executes on
     * the handler's thread and just sends message 1; no new thread is started.
     */
    private Runnable checkRun = new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = Message.obtain();
                checkHanlder.sendEmptyMessage(1);

            }
        });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match before this screen closes.
        if (resultCode==RESULT_OK&&requestCode==23){
            finish();
        }
    }
}

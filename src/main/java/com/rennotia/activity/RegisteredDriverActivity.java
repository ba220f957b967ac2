/*
 * Runs a driver sign-up screen. initView wires the clicks and one text watcher that enables the
 * register button only when all five inputs reach minimum lengths. Get-code sends the phone
 * number, keeps the code the server returns in code, and starts a once-per-second countdown
 * through checkHanlder and checkRun, which onResume and onPause gate with isCount. Register
 * compares the typed code with the stored one, then posts the form with a salted MD5 password hash
 * and shows a success dialog whose button closes the screen. The loading dialog is shown before
 * each request and dismissed in every callback.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.MD5;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.Tools;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;
import com.talletia.business.base.BaseActivity;
import com.rennotia.fragment.MainFragment1;
import com.lidroid.xutils.exception.HttpException;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.TextParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so a single onClick dispatches on the view id for the four
 * clickable views.
 */
public class RegisteredDriverActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The ids here must match those used by the generated binder, which assigns these
     * package-private fields.
     */
    @Bind(R.id.iv_back_driver)
    ImageView iv_back_driver;
    @Bind(R.id.iv_show_pwd_driver)
    ImageView iv_show_pwd_driver;
    @Bind(R.id.et_invitation_code_driver)
    EditText et_invitation_code_driver;
    @Bind(R.id.et_name_driver)
    EditText et_name_driver;
    @Bind(R.id.et_phone_driver)
    EditText et_phone_driver;
    @Bind(R.id.et_code_driver)
    EditText et_code_driver;
    @Bind(R.id.et_password_driver)
    EditText et_password_driver;
    @Bind(R.id.tv_get_code_driver)
    TextView tv_get_code_driver;
    @Bind(R.id.tv_registered_driver)
    TextView tv_registered_driver;
    @Bind(R.id.ll_password_driver)
    LinearLayout ll_password_driver;
    @Bind(R.id.ll_code_driver)
    LinearLayout ll_code_driver;

    /**
     * Both are created in initView; every click path that sends a request shows dialog and uses
     * client, so they must exist before any click.
     */
    private BaseClient client;
    private Dialog dialog;

    /**
     * Seconds left in the countdown; 60 means idle, and onResume treats any lower value as a
     * countdown in progress.
     */
    private int checkTime = 60;
    /**
     * True only between onResume and onPause; checkRun sends a tick only while it is true, so the
     * countdown stops advancing while the screen is paused.
     */
    private boolean isCount = false;
    /**
     * Empty until getCode succeeds, so until then the check in onClick fails for any code of four
     * or more characters, which the watcher requires before it enables the button.
     */
    private String code = "";
    private boolean isShowPwd = false;  // 是否显示密码

    @Override
    public int getContentViewId() {
        return R.layout.activity_registered_driver;
    }

    @Override
    public void initView() {
        try {
            setTranslucentStatus();

            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this, "请稍后...");

            iv_back_driver.setOnClickListener(this);
            tv_get_code_driver.setOnClickListener(this);
            tv_registered_driver.setOnClickListener(this);
            iv_show_pwd_driver.setOnClickListener(this);


            // 监听输入框内容变化
            et_invitation_code_driver.addTextChangedListener(watcher);
            et_name_driver.addTextChangedListener(watcher);
            et_phone_driver.addTextChangedListener(watcher);
            et_code_driver.addTextChangedListener(watcher);
            et_password_driver.addTextChangedListener(watcher);

        } catch (Exception e) {
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_driver:
                finish();
                break;
            // The icon and transformation are set for the new state before the flag flips; the
            // cursor is then moved to the end, using the trimmed length, so for "abc  " it lands
            // at 3, not 5.
            case R.id.iv_show_pwd_driver:
                if (isShowPwd) {
                    iv_show_pwd_driver.setImageResource(R.mipmap.not_show);
                    et_password_driver.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    iv_show_pwd_driver.setImageResource(R.mipmap.show);
                    et_password_driver.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isShowPwd = !isShowPwd;
                et_password_driver.setSelection(et_password_driver.getText().toString().trim().length());
                break;
            case R.id.tv_get_code_driver:
                String phone = et_phone_driver.getText().toString();
                // Only the length is checked: a 10-character entry shows the toast, while 11 or
                // more characters are sent as typed.
                if (phone == null || phone.length() < 11) {
                    ToastUtil.show(this, "请输入正确的11位电话号码");
                } else {
                    dialog.show();
                    getCode(phone);
                }
                break;
            case R.id.tv_registered_driver:
                // The typed code must match the stored server code exactly; on a mismatch clearing
                // the field fires the watcher, which disables the button again.
                if (code.equals(et_code_driver.getText().toString())) {
                    dialog.show();
                    submit();
                } else {
                    et_code_driver.setText("");
                    ToastUtil.show(this, "验证码错误，请重新获取验证码");
                }
                break;
            default:
                break;
        }
    }

    // 输入监听
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Runs after an edit in any of the five fields and rereads all of them rather than the
        // changed Editable. Thresholds: invitation code at least 2, name at least 1, phone at
        // least 11, code and password at least 4. Example: invitation "7" with every other field
        // valid still leaves the button gray and disabled.
        @Override
        public void afterTextChanged(Editable s) {
            String invitationCode = et_invitation_code_driver.getText().toString();// 邀请码
            String name = et_name_driver.getText().toString();  // 用户名
            String phone = et_phone_driver.getText().toString();    // 手机号
            String pwd = et_password_driver.getText().toString();   // 密码
            String code = et_code_driver.getText().toString();  // 验证码
            if (invitationCode.length() >= 2 && name.length() > 0 && phone != null && phone.length() >= 11 &&
                    code != null && code.length() >= 4 && pwd != null && pwd.length() >= 4) {
                tv_registered_driver.setBackground(getResources().getDrawable(R.drawable.bg_btn_login));
                tv_registered_driver.setEnabled(true);
            } else {
                tv_registered_driver.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                tv_registered_driver.setEnabled(false);
            }
        }
    };

    // 获取验证码
    private void getCode(String phone) {
        // On a response with success true it stores the "obj" value as the expected code and
        // starts the countdown; any other outcome restores the get-code button's text and enabled
        // state.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("mobile", phone);
        String url = "http://203.0.113.21:8600/ci/wUserController.do?getSaveNewUserValidCode";
        client.httpRequest(this, url, params, new Response() {
            @Override
            public void onSuccess(Object url) {
                dialog.dismiss();

                try {
                    JSONObject json = new JSONObject(url.toString());
                    // optBoolean falls back to false, so a response without a success key is
                    // handled as a failure.
                    if (json.optBoolean("success", false)) {
                        ToastUtil.show(RegisteredDriverActivity.this, "验证码已发送，请注意查收！");

                        // getString throws if "obj" is absent, which lands in the catch and resets
                        // the button even though the sent-code toast has already shown.
                        code = json.getString("obj");

                        // 开始倒计时
                        checkHanlder.post(checkRun);
                    } else {
                        tv_get_code_driver.setEnabled(true);
                        tv_get_code_driver.setText("获取验证码");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    tv_get_code_driver.setEnabled(true);
                    tv_get_code_driver.setText("获取验证码");
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                ToastUtil.show(RegisteredDriverActivity.this, "验证码发送失败");

                tv_get_code_driver.setEnabled(true);
                tv_get_code_driver.setText("获取验证码");
                // Only this path also resets the button's text color.
                tv_get_code_driver.setTextColor(getResources().getColor(R.color.blue3));
            }
        });
    }

    // 提交
    private void submit() {
        try {
            // Name and phone are trimmed but the invitation code is sent as typed; the salt is
            // appended before hashing, so only the MD5 digest of the password is posted.
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("name", et_name_driver.getText().toString().trim());
            params.put("phone", et_phone_driver.getText().toString().trim());
            params.put("agentId", et_invitation_code_driver.getText().toString());
            params.put("passWord", MD5.GetMD5Code(et_password_driver.getText().toString() + "<PASSWORD_SALT>"));

            client.postHttpRequest("http://203.0.113.21:8605/ownerController/saveOwnerByDriver", params, new Response() {
                @Override
                public void onSuccess(Object url) {
                    dialog.dismiss();
                    try {
                        JSONObject json = new JSONObject(url.toString());
                        // The server reports success as the string "1"; any other code shows the
                        // server's msg, and a missing msg throws and is only printed.
                        if ("1".equals(json.getString("code"))) {
                            // 弹出提示框
                            MainFragment1.isMainCompleteInformationPop = true;
                            showTipDialog();
                        } else {
                            ToastUtil.show(RegisteredDriverActivity.this, json.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException exception, String strMsg) {
                    dialog.dismiss();
                    ToastUtil.show(RegisteredDriverActivity.this, "注册失败");
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtil.show(RegisteredDriverActivity.this, "注册失败");
        }
    }

    // 提示注册成功
    private void showTipDialog() {
        // Touching outside and the back key cannot dismiss this dialog, so its positive button,
        // which finishes the activity, is the only way out.
        new CircleDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.backgroundColor = 0xffffffff;
                        params.backgroundColorPress = 0xff000000;
                    }
                })
                .configPositive(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textColor = Color.parseColor("#1A81C7");
                        params.textSize = Tools.sp2px(RegisteredDriverActivity.this, 16);
                        params.backgroundColorPress = Color.parseColor("#f4f4f4");
                    }
                })
                .setTitle("提示")
                .setText("司机注册成功")
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        params.padding = new int[]{100, 0, 100, 50};
                    }
                })
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show(getSupportFragmentManager());
    }

    // 倒计时
    private Handler checkHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (checkTime <= 0) {
                    checkTime = 60;
                    tv_get_code_driver.setEnabled(true);
                    tv_get_code_driver.setText("获取验证码");
                } else {
                    tv_get_code_driver.setText("重新获取(" + checkTime + ")");
                    tv_get_code_driver.setEnabled(false);
                    checkTime--;
                    // The next tick goes through checkRun, which sends a message only while
                    // isCount is true, so pausing ends the chain and onResume must restart it.
                    checkHanlder.postDelayed(checkRun, 1000);
                }
            }
        }
    };

    /**
     * A Thread object used only as a Runnable: the handler calls its run on the handler's own
     * thread and Thread.run calls the wrapped Runnable; no separate thread is started.
     */
    private Runnable checkRun = new Thread(new Runnable() {
        @Override
        public void run() {
            if (isCount) {
                checkHanlder.sendEmptyMessage(1);
            }
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        isCount = true;
        // A value below 60 means a countdown was running. Pending callbacks and messages are
        // removed first so that a tick still queued from before the pause cannot run beside the
        // new chain. Example: paused at 42, resuming shows "(42)".
        if (checkTime < 60) {
            checkHanlder.removeCallbacks(checkRun);
            checkHanlder.removeMessages(1);
            checkHanlder.post(checkRun);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isCount = false;
    }


    // 新手指引
    private void setNewbieGuide() {
        // Shows five guide pages in this order under the label "registered_driver", with the show
        // count set to 1.
        try {
            NewbieGuide.with(this).setLabel("registered_driver")
                    .setShowCounts(1)//设置可以显示的次数
                    .addGuidePage(addGuidePage(et_invitation_code_driver, "此处填写运营官或者其他司机提供的邀请码"))
                    .addGuidePage(addGuidePage(et_name_driver, "此处填写用户姓名"))
                    .addGuidePage(addGuidePage(et_phone_driver, "此处填写用户电话"))
                    .addGuidePage(addGuidePage(ll_password_driver, "此处填写账号登录密码"))
                    .addGuidePage(addGuidePage(ll_code_driver, "此处填写注册手机号收到的验证码"))
                    .show();
        } catch (Exception e) {
        }
    }

    /**
     * Highlights the given view, inflates the tip layout and writes msg into tv_tip_guide. Because
     * taps elsewhere cannot cancel the page, it advances only through the tv_ok_guide view in the
     * page layout.
     */
    private GuidePage addGuidePage(View view, final String msg) {
        return GuidePage.newInstance()
                .addHighLight(view, HighLight.Shape.ROUND_RECTANGLE, 100, 5, new RelativeGuide(R.layout.view_relative_guide, 80, 0) {
                    @Override
                    protected void onLayoutInflated(View view) {
                        TextView textView = view.findViewById(R.id.tv_tip_guide);
                        textView.setText(msg);
                    }
                }).setEverywhereCancelable(false).setLayoutRes(R.layout.view_guide_registered_driver, R.id.tv_ok_guide);
    }
}

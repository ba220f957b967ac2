/*
 * Login screen for a merchant account, offering login by SMS code or by password and links to
 * registration and legal pages. Two panels share the screen: the first takes the phone number (and
 * the password in password mode), the second takes the SMS code and shows the resend countdown.
 * Typing four code characters, or tapping the login button, sends a request through BaseClient; a
 * successful reply is parsed into a User, stored in App and on disk, and ends the activity with
 * RESULT_OK. A handler-driven 60-second countdown gates code resends and pauses while the activity
 * is not resumed. The device location is requested at startup so its coordinates can be sent with
 * each login.
 */
package com.rennotia.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import cn.jpush.android.api.JPushInterface;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.activity.MerchantRegistrationActivity;
import com.melsaro.biz.activity.WebActivity;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.domain.User;
import com.melsaro.biz.utils.AppDataUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.JpushAliasUtil;
import com.melsaro.biz.utils.JpushUtils;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.MD5;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.utils.StringUtil;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.LocationAddress;
import com.talletia.business.util.BaiduLocationManager;
import com.talletia.jfshangjia_business.printer.PrintDeviceManager;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Loading dialog shared by the code, password and SMS-login requests; every response path
     * dismisses it.
     */
    private Dialog dialog;
    /**
     * One HTTP client instance reused for all three requests this screen makes.
     */
    private BaseClient client;

    @Bind(R.id.iv_back_work)
    ImageView iv_back_work;
    @Bind(R.id.iv_clear_all_work)
    ImageView iv_clear_all_work;
    @Bind(R.id.iv_show_pwd_work)
    ImageView iv_show_pwd_work;
    @Bind(R.id.iv_back1_work)
    ImageView iv_back1_work;
    @Bind(R.id.tv_reg_merchant_work)
    TextView tv_reg_merchant_work;
    @Bind(R.id.tv_login_work)
    TextView tv_login_work;
    @Bind(R.id.tv_login_way_work)
    TextView tv_login_way_work;
    @Bind(R.id.tv_protocol_work)
    TextView tv_protocol_work;
    @Bind(R.id.tv_tip_code_work)
    TextView tv_tip_code_work;
    @Bind(R.id.tv_countdown_work)
    TextView tv_countdown_work;
    @Bind(R.id.tv_register_work)
    TextView tv_register_work;
    @Bind(R.id.et_phone_work)
    EditText et_phone_work;
    @Bind(R.id.et_pwd_work)
    EditText et_pwd_work;
    @Bind(R.id.et_code_work)
    EditText et_code_work;
    @Bind(R.id.ll_pwd_work)
    LinearLayout ll_pwd_work;
    /**
     * First panel, with the phone and password inputs; exactly one of this and the code panel is
     * shown at a time.
     */
    @Bind(R.id.ll_login_one_work)
    LinearLayout ll_login_one_work;
    @Bind(R.id.ll_login_two_work)
    LinearLayout ll_login_two_work;

    /**
     * Tracks whether the password is currently shown as plain text, so each tap on the eye icon
     * flips the mode.
     */
    private boolean isShowPwd = false;
    /**
     * Starts true, matching the initial layout in which the login button requests an SMS code.
     */
    private boolean isLoginByCode = true;
    /**
     * True whenever no countdown is running, meaning a new code may be requested; set false once a
     * send succeeds and back to true when the countdown reaches zero.
     */
    private boolean isFinishCountDown = true;

    private JpushAliasUtil util;

    /**
     * Called by BaseActivity once the layout is bound. Permission checking comes first so location
     * lookup can start as early as possible; the SMS observer is created here but only registered
     * in onResume.
     */
    @Override
    public void initView() {
        checkPermi();
        sMSContent = new SMSContent(new Handler(), this);
        util = new JpushAliasUtil(this);
        setColorTitleBar(R.color.white, true, Gravity.TOP);
        dialog = DialogUtil.createLoadingDialog(this, "请稍候...");
        client = new BaseClient();
        et_phone_work.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button appears only when the phone field holds something other than
                // whitespace.
                if (s.toString().trim().length() > 0) {
                    iv_clear_all_work.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_all_work.setVisibility(View.GONE);
                }
            }
        });
        et_code_work.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reaching exactly four trimmed characters submits the code login automatically;
                // no separate confirm button exists for the code panel.
                if (s.toString().trim().length() == 4) {
                    loginByMsg(et_phone_work.getText().toString().trim(), s.toString().trim());
                }
            }
        });
        // All listed views route to onClick below; the privacy link is handled separately through
        // onClickView by the binder.
        iv_back_work.setOnClickListener(this);
        tv_reg_merchant_work.setOnClickListener(this);
        iv_clear_all_work.setOnClickListener(this);
        iv_show_pwd_work.setOnClickListener(this);
        tv_login_work.setOnClickListener(this);
        tv_login_way_work.setOnClickListener(this);
        tv_protocol_work.setOnClickListener(this);
        iv_back1_work.setOnClickListener(this);
        tv_countdown_work.setOnClickListener(this);
        tv_register_work.setOnClickListener(this);
    }


    /**
     * Dispatches every tap on this screen by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back arrow on the code panel returns to the phone panel without leaving the
            // activity.
            case R.id.iv_back1_work:
                ll_login_one_work.setVisibility(View.VISIBLE);
                ll_login_two_work.setVisibility(View.GONE);
                break;
            case R.id.iv_back_work:
                finish();
                break;
            case R.id.tv_register_work:
                startActivity(new Intent(this, RegisteredDriverActivity.class));
                break;
            case R.id.tv_reg_merchant_work:
                startActivity(new Intent(this, MerchantRegistrationActivity.class));
                break;
            case R.id.iv_clear_all_work:
                et_phone_work.setText("");
                break;
            case R.id.iv_show_pwd_work:
                // Swaps between masked and plain text and updates the eye icon to match the new
                // state.
                if (isShowPwd) {
                    iv_show_pwd_work.setImageResource(R.mipmap.not_show);
                    et_pwd_work.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    iv_show_pwd_work.setImageResource(R.mipmap.show);
                    et_pwd_work.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isShowPwd = !isShowPwd;
                // Changing the transformation method can move the cursor, so it is placed at the
                // end of the trimmed text again.
                et_pwd_work.setSelection(et_pwd_work.getText().toString().trim().length());
                break;
            // The resend button shows the loading dialog itself before requesting, since getCode
            // only dismisses it.
            case R.id.tv_countdown_work:
                dialog.show();
                getCode();
                break;
            case R.id.tv_login_way_work:
                // The label names the mode the user can switch to, so a label reading password
                // login means code mode is active now; each branch rewrites the label, shows or
                // hides the password row, renames the main button and sets isLoginByCode.
                if ("密码登录".equals(tv_login_way_work.getText().toString().trim())) {
                    tv_login_way_work.setText("验证码登录");
                    ll_pwd_work.setVisibility(View.VISIBLE);
                    tv_login_work.setText("登录");
                    isLoginByCode = false;
                } else {
                    tv_login_way_work.setText("密码登录");
                    ll_pwd_work.setVisibility(View.GONE);
                    tv_login_work.setText("获取短信验证码");
                    isLoginByCode = true;
                }
                break;
            // The phone number is checked for blank and for StringUtil.isMobile before either
            // login mode proceeds; a failing check shows a toast and returns, leaving the keyboard
            // open.
            case R.id.tv_login_work:
                String tel = et_phone_work.getText().toString().trim();
                if ("".equals(tel)) {
                    ToastUtil.show(this, "请输入手机号");
                    return;
                }
                if (!StringUtil.isMobile(tel)) {
                    ToastUtil.show(this, "手机号输入不正确，请重新输入");
                    return;
                }
                if (isLoginByCode) {
                    // While a countdown from an earlier send is still running, no new code is
                    // requested; the user is simply moved to the code panel to type the code
                    // already sent.
                    if (isFinishCountDown) {
                        getCode();
                    } else {
                        ll_login_one_work.setVisibility(View.GONE);
                        ll_login_two_work.setVisibility(View.VISIBLE);
                    }
                } else {
                    String pwd = et_pwd_work.getText().toString().trim();
                    if ("".equals(pwd)) {
                        ToastUtil.show(this, "请输入密码");
                        return;
                    }
                    login(tel, pwd);
                }
                // Hides the soft keyboard after any accepted login action.
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                break;
            // Opens the user agreement page in WebActivity using the title and url extras.
            case R.id.tv_protocol_work:
                Intent protocolIntent = new Intent(this, WebActivity.class);
                protocolIntent.putExtra("title", "用户协议");
                protocolIntent.putExtra("url", "https://admin.merchant.example/index/index/agreement");
                startActivity(protocolIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 隐私政策
     *
     * @param view
     */
    public void onClickView(View view) {
        Intent protocolIntent = new Intent(this, WebActivity.class);
        protocolIntent.putExtra("title", "隐私政策");
        protocolIntent.putExtra("url", "https://admin.merchant.example/index/index/privacy");
        startActivity(protocolIntent);
    }

    /**
     * REGISTER_REQUEST_CODE evaluates to 101 and is compared with both the request and result
     * codes in onActivityResult.
     */
    public static int BASE_CODE = 100;
    public static int REGISTER_REQUEST_CODE = BASE_CODE + 1;

    /**
     * Asks the server to send an SMS login code to the trimmed phone number, tagged with the App
     * session key. The dialog must already be showing, since every reply path here dismisses it.
     */
    private void getCode() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("mobile", et_phone_work.getText().toString().trim());
        params.put("sessionkey", App.getSessionKey());
        client.httpRequest(this, "http://203.0.113.10:8600/ci/wUserController.do?getMerchantLoginValidCode",
                params, new Response() {
            @Override
            public void onSuccess(Object response) {
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response.toString());
                    // A reply without a true success flag, or one that cannot be parsed, falls
                    // through to re-enabling the resend button so the user can try again.
                    if (obj.optBoolean("success", false)) {
                        ToastUtil.show(WorkActivity.this, "验证码已发送，请注意查收！");
                        ll_login_one_work.setVisibility(View.GONE);
                        ll_login_two_work.setVisibility(View.VISIBLE);
                        tv_tip_code_work.setText("验证码已发送至+86 " + et_phone_work.getText().toString().trim());
                        // Posting checkRun starts the countdown; the handler then reposts it once
                        // a second until checkTime runs out.
                        checkHanlder.post(checkRun);
                        isFinishCountDown = false;
                    } else {
                        tv_countdown_work.setEnabled(true);
                        tv_countdown_work.setText("重新获取验证码");
                        tv_countdown_work.setTextColor(getResources().getColor(R.color.blue3));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tv_countdown_work.setEnabled(true);
                    tv_countdown_work.setText("重新获取验证码");
                    tv_countdown_work.setTextColor(getResources().getColor(R.color.blue3));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(WorkActivity.this, "验证码发送失败");
                tv_countdown_work.setEnabled(true);
                tv_countdown_work.setText("重新获取验证码");
                tv_countdown_work.setTextColor(getResources().getColor(R.color.blue3));
            }
        });
    }

    /**
     * Logs in with phone and password. The password is hashed before it is sent, and the same hash
     * is stored on the user after success. Latitude and longitude may still be null here if no
     * location fix has arrived yet.
     */
    public void login(String username, String password) {
        dialog.show();
        // The server receives an MD5 hash of the password with a fixed suffix appended, never the
        // plain text.
        final String pass = MD5.GetMD5Code(password + "<PASSWORD_SALT>");
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("username", username);
        params.put("password", pass);
        params.put("longitude", longtitude);
        params.put("latitude", latitude);
        params.put("phone", Build.MODEL);
        params.put("phoneType", "android");
        // Fixed login type value sent with every password login.
        params.put("type", 1);
        client.httpRequest1(this, "http://203.0.113.10:8600/ci/wUserController.do?userLogin", params,
                new Response() {
            @Override
            public void onSuccess(Object response) {
                try {
                    Log.e("cqjf", "登录数据----->");
                    dialog.dismiss();
                    JSONObject obj = new JSONObject(response.toString());
                    if (obj.optBoolean("success", false)) {
                        // The success flag alone is not trusted; if the body does not map to a
                        // User, the login is rejected and the password field is cleared.
                        User user = JsonUtil.getRootObj((String) response, new TypeToken<User>() {
                        });
                        if (user == null) {
                            ToastUtil.show(WorkActivity.this, "登录数据异常,请联系开发人员");
                            et_pwd_work.setText("");
                            return;
                        }
                        // The user id, as a string, becomes the push alias and the push
                        // registration id, so push messages can target this account.
                        util.setAlias(user.getUserId() + "");
                        JpushUtils.jpushRegister(WorkActivity.this, user.getUserId() + "");
                        App.user = user;
                        // The hashed password is kept on the in-memory user so later code can
                        // reuse it without the plain password.
                        App.user.setMd5Passwrod(pass);
                        try {
                            // Persisting the user is best effort; a failure here is only logged
                            // and does not block the login.
                            AppDataUtil.saveData("user_a", user);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Main-store users record their own merchant id as headMerchantId; all
                        // others record zero.
                        if (user.isMaxStore()) {
                            App.saveData("headMerchantId", user.getMerchantId() + "");
                        } else {
                            App.saveData("headMerchantId", "0");
                        }
                        String multAdvGroupId = App.getData("multAdvGroupId");
                        // The stored multAdvGroupId value is used as a key and marked with one; an
                        // empty stored value is replaced by the key minus one.
                        App.saveData(multAdvGroupId.equalsIgnoreCase("") ? "-1" : multAdvGroupId, "1");

                        if (App.user.isMaxStore()) {
                            App.user.setLoginIsMaxStore(true);
                        }

                        // The printer manager is initialised only after App.user is set, so it
                        // starts with the logged-in account available.
                        PrintDeviceManager.initManager(WorkActivity.this);

                        // The login extra and RESULT_OK tell the calling screen that a login
                        // succeeded before this activity closes.
                        Intent intent = new Intent();
                        intent.putExtra("login", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Without an obj payload only the server message is shown; with one, state
                        // 1 means the profile is still under review and state 3 means it was
                        // rejected, and the rejection reason is shown.
                        if (obj.optJSONObject("obj") == null) {
                            ToastUtil.show(WorkActivity.this, obj.optString("msg", "数据异常，登录失败"));
                        } else {
                            JSONObject userJson = obj.getJSONObject("obj");
                            int state = userJson.getInt("state");
                            if (state == 1 || state == 3) {
                                String msg = state == 1 ? "资料正在审核中" : "资料审核被拒绝，拒绝原因：" + userJson.getString("reason") + "，请重新注册";
                                ToastUtil.show(WorkActivity.this, msg);
                            } else {
                                ToastUtil.show(WorkActivity.this, obj.optString("msg", "数据异常，登录失败"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    ToastUtil.show(WorkActivity.this, "登录失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(WorkActivity.this, "登录失败");
                dialog.dismiss();
            }
        }, dialog);
    }

    /**
     * Logs in with the SMS code; it is started from the code watcher as soon as four characters
     * are typed. It sends the same location and device fields as password login, plus the session
     * key that getCode used and the device's Wi-Fi address.
     */
    private void loginByMsg(String mobile, String code) {
        dialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("mobile", mobile);
        params.put("validCode", code);
        params.put("sessionkey", App.getSessionKey());
        params.put("longitude", longtitude);
        params.put("latitude", latitude);
        params.put("phone", Build.MODEL);
        params.put("channel", "android");
        params.put("ip", getIPAddr());
        client.httpRequest1(this, "http://203.0.113.10:8600/ci/wUserController.do?merchantLoginByValidCode",
                params, new Response() {
            @Override
            public void onSuccess(Object response) {
                try {
                    Log.e("cqjf", "登录数据----->");
                    dialog.dismiss();
                    JSONObject obj = new JSONObject(response.toString());
                    if (obj.optBoolean("success", false)) {
                        User user = JsonUtil.getRootObj((String) response, new TypeToken<User>() {
                        });

                        // The null check inside the log line keeps it from failing before the user
                        // == null branch below.
                        Log.e("cqjf", "POS购买情况---------->>>>>>" + (user != null && user.isPosBuyed()));

                        if (user == null) {
                            ToastUtil.show(WorkActivity.this, "验证码不正确");
                            return;
                        }
                        util.setAlias(user.getUserId() + "");
                        JpushUtils.jpushRegister(WorkActivity.this, user.getUserId() + "");
                        // For code logins the password field returned by the server is stored as
                        // the hash, since the user typed no password.
                        user.setMd5Passwrod(user.getPassword());
                        App.user = user;
                        try {
                            AppDataUtil.saveData("user_a", user);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (user.isMaxStore()) {
                            App.saveData("headMerchantId", user.getMerchantId() + "");
                        } else {
                            App.saveData("headMerchantId", "0");
                        }
                        String multAdvGroupId = App.getData("multAdvGroupId");
                        App.saveData(multAdvGroupId.equalsIgnoreCase("") ? "-1" : multAdvGroupId, "1");

                        if (App.user.isMaxStore()) {
                            App.user.setLoginIsMaxStore(true);
                        }

                        PrintDeviceManager.initManager(WorkActivity.this);

                        Intent intent = new Intent();
                        intent.putExtra("login", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Compared with password login, a missing obj maps to state 0, so that
                        // case reaches the generic message; state -1 reports that the account does
                        // not exist.
                        JSONObject userJson = obj.optJSONObject("obj");
                        int state = userJson == null ? 0 : userJson.getInt("state");
                        if (state == -1) {
                            ToastUtil.show(WorkActivity.this, "当前账号不存在");
                        } else if (state == 1 || state == 3) {
                            String msg = state == 1 ? "资料正在审核中" : "资料审核被拒绝，拒绝原因：" + userJson.getString("reason") + "，请重新注册";
                            ToastUtil.show(WorkActivity.this, msg);
                        } else {
                            ToastUtil.show(WorkActivity.this, obj.optString("msg", "验证码不正确"));
                        }
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    ToastUtil.show(WorkActivity.this, "登录失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(WorkActivity.this, "登录失败");
            }
        }, dialog);
    }

    /**
     * 获取移动设备本地IP
     *
     * @return
     */
    public String getIPAddr() {

        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // Every interface except wlan0 is skipped, so mobile-data addresses are never
                // returned.
                if (!intf.getName().equals("wlan0")) {
                    continue;
                }
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                String ipAddr = "0.0.0.0";
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // An IPv4 address prints as a slash plus the dotted quad, at most 16
                    // characters, while IPv6 forms are longer and fail this test. The leading
                    // character is then removed, and the last matching address on the interface
                    // wins.
                    if (inetAddress.toString().length() <= 16) {
                        ipAddr = inetAddress.toString().subSequence(1, inetAddress.toString().length()).toString();
                    }
                }
                return ipAddr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.0.0.0";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // isCount must be set before reposting checkRun, because checkRun does nothing while it is
        // false.
        super.onResume();
        isCount = true;
        // A countdown that was still running when the activity paused is restarted one second
        // after resuming; removing callbacks first keeps two tick chains from running at once.
        if (!isFinishCountDown) {
            checkHanlder.removeCallbacks(checkRun);
            checkHanlder.postDelayed(checkRun, 1000);
        }
        JPushInterface.onResume(this);
        // 注册短信变化监听
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, sMSContent);

    }

    @Override
    protected void onPause() {
        // Clearing isCount makes a pending checkRun a no-op, so the countdown freezes at its
        // current value while the screen is hidden.
        super.onPause();
        isCount = false;
        JPushInterface.onPause(this);
        // 注销短信变化监听
        getContentResolver().unregisterContentObserver(sMSContent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_work;
    }

    /**
     * Seconds left before a code can be requested again; it runs from 60 down and is reset to 60
     * when the countdown ends.
     */
    private int checkTime = 60;
    private boolean isCount = false;
    /**
     * Runs on the main thread's looper because the handler is created while the activity is
     * constructed, which allows it to update views directly.
     */
    private Handler checkHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Each tick shows the remaining seconds, keeps the button disabled, decrements,
                // and schedules the next tick a second later. Starting at 60 the label shows 60
                // down to 1; on the next tick checkTime is 0, so the else branch resets the
                // counter and re-enables the button.
                if (checkTime >= 1) {
                    tv_countdown_work.setText(checkTime + " 秒后重新获取验证码");
                    tv_countdown_work.setEnabled(false);
                    isFinishCountDown = false;
                    checkTime--;
                    tv_countdown_work.setTextColor(getResources().getColor(R.color.font_color_66));
                    checkHanlder.postDelayed(checkRun, 1000);
                } else {
                    checkTime = 60;
                    tv_countdown_work.setEnabled(true);
                    isFinishCountDown = true;
                    tv_countdown_work.setTextColor(getResources().getColor(R.color.blue3));
                    tv_countdown_work.setText("重新获取验证码");
                }
            }
        }
    };

    /**
     * Used only as a Runnable posted to checkHanlder; the Thread is never started.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the phone panel closes the activity, while the code panel returns to the phone
        // panel; only the first press counts, not key repeats.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (ll_login_one_work.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                ll_login_one_work.setVisibility(View.VISIBLE);
                ll_login_two_work.setVisibility(View.GONE);
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity closes only when both request code and result code equal
        // REGISTER_REQUEST_CODE and an Intent came back.
        if (data != null) {
            if (requestCode == REGISTER_REQUEST_CODE && resultCode == REGISTER_REQUEST_CODE) {
                finish();
            }
        }
    }

    /**
     * Watches the SMS provider while the activity is resumed. On each change it reads the newest
     * unread message from one fixed sender number and takes the last four characters of its body.
     */
    private class SMSContent extends ContentObserver {

        private Activity mActivity;

        public SMSContent(Handler handle, Activity activity) {
            super(handle);
            mActivity = activity;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            try {
                // The query selects unread inbox rows from that sender, newest first, so
                // moveToFirst lands on the latest message.
                Cursor cursor = mActivity.managedQuery(Uri.parse("content://sms/inbox"),
                        new String[]{"_id", "address", "read", "body"}, " address=? and read=?",
                        new String[]{"10690000000", "0"}, "_id desc");
                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        // A body shorter than four characters would make substring throw; the
                        // surrounding catch logs that case.
                        String body = cursor.getString(cursor.getColumnIndex("body"));
                        body.substring(body.length() - 4, body.length());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private SMSContent sMSContent;

    private String latitude;
    private String longtitude;

    /* 检查权限 */
    private void checkPermi() {
        // Location is fetched only when both coarse and fine permissions are granted; otherwise
        // both are requested with code 100, and the answer arrives in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Both results must be granted, in the order requested, before location starts; a
            // partial or denied grant only shows a toast.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else {
                ToastUtil.show(this, "请打开定位权限");
            }
        }
    }

    /**
     * Starts a one-shot location request; its callback fills latitude and longtitude, which both
     * login requests send. A null address leaves the previous values in place.
     */
    private void getLocation() {
        BaiduLocationManager.init(getApplicationContext());
        BaiduLocationManager.startLocation(new BaiduLocationManager.BaiduLocationNotify() {
            @Override
            public void callNotify(LocationAddress locationAddress) {
                et_phone_work.getText().toString().trim();
                et_pwd_work.getText().toString().trim();
                if (locationAddress != null) {
                    latitude = locationAddress.getLatitude();
                    longtitude = locationAddress.getLongtitude();
                }
            }
        });
    }
}

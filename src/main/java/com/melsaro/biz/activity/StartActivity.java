/*
 * Splash screen that asks for location permission, tries an automatic login with the credentials
 * saved by the last successful login, and then moves on to MainActivity. With no saved user it
 * sends handler message 2, which waits three seconds and navigates. Otherwise the login callback
 * sets gotoType and calls onClick(null), which chooses the path. Each path waits three seconds on
 * a background thread before starting MainActivity and finishing. navigationQueued lets only the
 * first onClick that finds gotoType set start navigation, so a tap on the enter image and the
 * login result cannot both launch it.
 */
package com.melsaro.biz.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.domain.User;
import com.melsaro.biz.utils.AppDataUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.JpushAliasUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.talletia.business.supply.LocationAddress;
import com.talletia.business.util.BaiduLocationManager;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends com.talletia.business.base.BaseActivity implements View.OnClickListener {

    private ImageView iv_jinru;
    private ImageView iv_bg;

    /**
     * Created only when a saved user exists; the login success callback uses it to set the push
     * alias.
     */
    JpushAliasUtil util;

    /**
     * Stays null without a saved user, in which case login is never called.
     */
    BaseClient client = null;
    private ImmersionBar immersionBar;

    @Override
    public int getContentViewId() {
        return R.layout.activity_start;
    }

    @Override
    public void initView() {
        // Runs before the login below, but the location arrives asynchronously, so login may send
        // null coordinates.
        checkPermi();
        immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        iv_jinru = findViewById(R.id.iv_jinru);
        iv_bg = findViewById(R.id.iv_bg);

        iv_jinru.setOnClickListener(this);

        // Reads the record that a successful login saves under the same "user_a" key.
        User user = AppDataUtil.loadData("user_a", User.class);
        if (user != null) {
            client = new BaseClient();
            util = new JpushAliasUtil(StartActivity.this);
            login(user.getUsername(), user.getMd5Passwrod());

        } else {
            // With no saved user, gotoType stays 0, so taps on the enter image do nothing and this
            // message alone leads to MainActivity.
            Message message = handler.obtainMessage();
            message.what = 2;
            handler.sendMessage(message);
        }
    }

    private void checkPermi() {
        // Both permissions must be granted; if either is missing, both are requested together
        // under code 100.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //未开启定位权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        } else {
            getLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Both results must be granted before location starts. A denial leaves the coordinates
            // null.
            if (grantResults.length > 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            }
        }
    }

    /**
     * Filled only by the location callback; null until it fires.
     */
    private String longtitude;
    private String latitude;

    //获取经纬度
    private void getLocation() {
        BaiduLocationManager.init(getApplicationContext());
        BaiduLocationManager.startLocation(new BaiduLocationManager.BaiduLocationNotify() {
            @Override
            public void callNotify(LocationAddress location) {
                // A null location keeps whatever values were stored before.
                if (location != null) {
                    latitude = location.getLatitude();
                    longtitude = location.getLongtitude();
                }
            }
        });
    }

    /**
     * pass is the saved MD5 password. It is sent as is and written back into the user record so
     * the next start can log in again.
     */
    public void login(final String username, final String pass) {
        BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();
        requestParams.put("username", username);
        requestParams.put("password", pass);
        requestParams.put("type", 1);
        requestParams.put("longitude", longtitude);
        requestParams.put("latitude", latitude);
        requestParams.put("phone", android.os.Build.MODEL);
        requestParams.put("phoneType", "android");
        Object stringHttpHandler = client.httpRequest(this, "http://203.0.113.10:8600/ci/wUserController.do?userLogin", requestParams, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    Log.e("bizapp", "登录数据----->" + result.toString());
                    JSONObject object = new JSONObject(result.toString());
                    // A missing success flag defaults to false, which is handled as a failure.
                    if (!object.optBoolean("success", false)) {
                        showError();
                        return;
                    }
                    User data = JsonUtil.getRootObj((String) result, new TypeToken<User>() {
                    });
                    if (data == null) {
                        showError();
                        return;
                    }
                    // The push alias is the user id as a string.
                    util.setAlias(data.getUserId() + "");
                    App.user = data;
                    // Copies the password that was sent into the user before saving, so the stored
                    // record can drive the next auto-login.
                    data.setMd5Passwrod(pass);
                    try {
                        // If the user cannot be persisted, the login is reported as failed and
                        // navigation takes the error path.
                        AppDataUtil.saveData("user_a", data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showError();
                        return;
                    }
                    // headMerchantId holds the user's merchant id for a head administrator and "0"
                    // for any other user.
                    if (data.isMaxStore()) {//总管理员
                        App.saveData("headMerchantId", data.getMerchantId() + "");
                    } else {//普通人员
                        App.saveData("headMerchantId", "0");
                    }

                    // Store type 3 and all other store types both end in handler message 2; they
                    // differ only in the stored data below.
                    if (App.user.getStoreType() == 3) {
                        gotoType = 1;
                        onClick(null);
                    } else {
                        String multAdvGroupId = App.getData("multAdvGroupId");
                        // Stores "1" under the key named by the saved multAdvGroupId value, or
                        // under "-1" when that value is empty.
                        App.saveData(multAdvGroupId.equalsIgnoreCase("") ? "-1" : multAdvGroupId, "1");
                        gotoType = 2;
                        onClick(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showError();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showError();
            }
        });
        // A null handle means the request was never started, so the error path runs at once
        // instead of waiting for a callback.
        if (stringHttpHandler == null) {
            showError();
        }
    }

    /**
     * Marks the login as failed and navigates without user data.
     */
    void showError() {
        gotoType = 3;
        onClick(null);
    }

    /**
     * 0 until login resolves; 1 and 2 come from a successful login, and 3 from any failure.
     */
    int gotoType = 0;

    /**
     * Both handled codes sleep three seconds on a new thread, then open MainActivity and finish.
     * The sleep runs off the UI thread so the splash is not blocked.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(3000);
                            Intent intent = new Intent();
                            intent.setClass(StartActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            } else if (msg.what == 2) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(3000);
                            Intent intent = new Intent();
                            intent.setClass(StartActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    };

    /**
     * Set by the first onClick that proceeds, so later calls return at once.
     */
    private boolean navigationQueued = false;

    @Override
    public void onClick(View v) {
        // Taps arriving before login resolves, and any calls after navigation was queued, are
        // ignored.
        if (gotoType == 0 || navigationQueued) {
            return;
        }
        navigationQueued = true;
        // gotoType 1 and 2 both send message 2 and so take the same handler path.
        if (gotoType == 1) {
            Message message = handler.obtainMessage();
            message.what = 2;
            handler.sendMessage(message);
        } else if (gotoType == 2) {
            Message message = handler.obtainMessage();
            message.what = 2;
            handler.sendMessage(message);
        } else if (gotoType == 3) {
            // The failure path passes index 0 to MainActivity. An interrupted sleep still
            // navigates, but without that extra.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(3000);
                        Intent intent = new Intent(StartActivity.this, MainActivity.class);
                        intent.putExtra("index", 0);
                        startActivity(intent);
                        finish();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Intent intent = new Intent(StartActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status-bar helper created in initView.
        if (immersionBar != null)
            immersionBar.destroy();
    }
}

/*
 * Abstract base activity that adds each instance to the app-wide activity manager in onCreate and
 * calls the manager again in finish. Also in onCreate, a java.util.Timer fires after 1000 ms and
 * then every 100000 ms. Its task only posts message 1 to doActionHandler, and the handler starts
 * two HTTP GETs that refresh static data in Contonts: the delivery user list and, when a user is
 * logged in with a positive merchant id, three order counters. The other methods are helpers for
 * subclasses: status bar styling, title bar buttons bound to fixed view ids, and a batched runtime
 * permission request on API 23 and above.
 */
package com.melsaro.biz.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.domain.SendUser;
import com.melsaro.biz.net.BaseHttpClient;
import com.melsaro.biz.utils.AppManager;
import com.melsaro.biz.utils.Contonts;
import com.melsaro.biz.utils.GsonUtil;
import com.melsaro.biz.widget.WheelView.SystemBarTintManager;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public abstract class BaseActivity extends FragmentActivity implements
        View.OnClickListener{
    /**
     * Log tag taken from the runtime subclass name, so each concrete screen gets its own tag
     * rather than BaseActivity.
     */
    public final String TAG=this.getClass().getSimpleName();
    /**
     * Shared manager instance: onCreate adds this activity to it and finish calls its
     * finishActivity.
     */
    public AppManager appManager = AppManager.getAppManager();
    /**
     * The translucent flag is ORed into the existing window attributes so other flags stay set.
     * Below KITKAT the window is left unchanged, but a tint manager is still created and given the
     * title bar background as status bar tint.
     */
    public void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            window.setAttributes(winParams);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.drawable.widget_titlebar_background);
    }

    /**
     * Assigned only by setColorStatu, so onDestroy destroys only that bar. setColorTitleBar builds
     * a bar it does not keep, so nothing is destroyed on that path.
     */
    private ImmersionBar immersionBar;
    /**
     * Styles the status bar with the given color and dark or light font and lets the caller choose
     * the soft keyboard mode. It also sets the navigation bar to black and keeps the bar so
     * onDestroy can release it.
     */
    public void setColorStatu(int color,boolean isStatu,int keyBoardModel){
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(color)     //状态栏颜色，不写默认透明色
                .fitsSystemWindows(true)  //解决状态栏和布局重叠问题，任选其一，默认为false，当为true时一定要指定statusBarColor()，不然状态栏为透明色
                .statusBarDarkFont(isStatu)   //状态栏字体是深色，不写默认为亮色
                .keyboardEnable(true)  //解决软键盘与底部输入框冲突问题，默认为false
                .keyboardMode(keyBoardModel) //单独指定软键盘模式
                .setOnKeyboardListener(new OnKeyboardListener() {    //软键盘监听回调
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {

                    }
                })
                .navigationBarColor(R.color.black)
                .fullScreen(false)
                .init();
    }
    /**
     * Same styling as setColorStatu, but with a fixed keyboard mode, no navigation bar color and
     * no reference kept for onDestroy.
     */
    public void setColorTitleBar(int color,boolean isStatu){
        ImmersionBar.with(this)
                .statusBarColor(color)     //状态栏颜色，不写默认透明色
                .fitsSystemWindows(true)  //解决状态栏和布局重叠问题，任选其一，默认为false，当为true时一定要指定statusBarColor()，不然状态栏为透明色
                .statusBarDarkFont(isStatu)   //状态栏字体是深色，不写默认为亮色
                .keyboardEnable(true)  //解决软键盘与底部输入框冲突问题，默认为false，还有一个重载方法，可以指定软键盘mode
                .keyboardMode(18) //单独指定软键盘模式
                .setOnKeyboardListener(new OnKeyboardListener() {    //软键盘监听回调
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {

                    }
                })
                .init();
    }

    /**
     * Hook for subclasses to bind their views; nothing in this class calls it, so each subclass
     * decides when it runs.
     */
    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the timer starts, and finish makes the matching call on the
        // manager.
        appManager.addActivity(this);
        // Each activity instance gets its own Timer, so with several activities alive each runs
        // its own refresh cycle against the same static fields.
        mTimer=new Timer();
        setTimerTask();
    }
    /**
     * The first run comes 1000 ms after onCreate and then every 100000 ms, e.g. at about 1 s, 101
     * s and 201 s. The task runs on the Timer's own thread, so it only sends a message and leaves
     * the network calls to the handler.
     */
    private void setTimerTask(){
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                doActionHandler.sendMessage(message);
            }
        }, 1000, 100000);
    }
    private Timer mTimer;
    /**
     * Created with the no-argument constructor while the activity is constructed, so it is bound
     * to that thread's looper and handleMessage runs there. Only what == 1 is acted on. The
     * location list is requested before the order counts, but the two replies are independent and
     * may arrive in either order.
     */
    private Handler doActionHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                initSendUser();
                initOrderNum();

            }
        }
    };
    /**
     * Skipped until a user is set and the merchant id is above zero, so a tick while logged out
     * sends nothing and leaves earlier counts in Contonts. The id is sent as a string.
     */
    private void initOrderNum(){
        if(App.user!=null && App.getMerchantId()>0){
            RequestParams params = new RequestParams ();
            params.put("merchant_id",""+App.getMerchantId ());
            BaseHttpClient.get(this,"pad/order_list_count", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    try{
                        JSONObject jsonObject = new JSONObject (response);
                        // optString returns a string for each key, so a key missing from the reply
                        // still replaces the previous count. A body that is not valid JSON throws
                        // in the JSONObject constructor, and all three counts stay unchanged.
                        Contonts.exception_count = jsonObject.optString("exception_count");
                        Contonts.timeout_count = jsonObject.optString("timeout_count");
                        Contonts.refund_count = jsonObject.optString("refund_count");
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }
    }


    /**
     * Runs on every tick regardless of login state and asks for up to 999 rows in a single page,
     * so rows beyond that are not loaded.
     */
    private void initSendUser(){
        RequestParams params=new RequestParams ();
        params.put("page_size", "999");
        BaseHttpClient.get(this,"public/location", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try{
                    JSONObject object = new JSONObject (response);
                    // The list field is read as raw JSON text and parsed by Gson into SendUser
                    // objects. If parsing throws, the catch keeps the previous
                    // Contonts.senduserlist.
                    String list = object.optString("list");
                    Contonts.senduserlist= GsonUtil.fromJson(list,new TypeToken<List<SendUser>>(){}.getType());
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops future ticks for this activity. A request already sent can still
        // complete and write Contonts after the screen is gone.
        mTimer.cancel();
        if(immersionBar!=null){
            immersionBar.destroy();  //不调用该方法，如果界面bar发生改变，在不关闭app的情况下，退出此界面再进入将记忆最后一次bar改变的状态
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Assigned only by setLeftBtn(String, OnClickListener); setLeftBtn(int, String,
     * OnClickListener) reads it right after that call.
     */
    TextView tv;
    @Override
    public void finish() {
        // Every finish, including the back click wired in setLeftBtn(String), also calls
        // appManager.finishActivity after the platform finish.
        super.finish();
        appManager.finishActivity();
    }
    /**
     * Binds the title_back view and stores it in tv for the icon overload. The layout must contain
     * that id, or findViewById returns null and setText throws.
     */
    public void setLeftBtn(String name, View.OnClickListener l)
    {
        tv = findViewById(R.id.title_back);
        tv.setText(name);
        tv.setVisibility(View.VISIBLE);

        tv.setOnClickListener(l);
    }
    /**
     * Default back button: puts the back icon at the start of the text and finishes the activity
     * on click. It uses a local variable, so the tv field is left as it was.
     */
    public void setLeftBtn(String name)
    {
        TextView tv = findViewById(R.id.title_back);
        tv.setText(name);
        Drawable drawable= getResources().getDrawable(R.drawable.back);
        drawable.setBounds(0, 0,10, 10);//第一0是距左边距离，第二0是距上边距离，10分别是长宽
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,null,null,null);
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    public void setRightBtn(String name, View.OnClickListener l)
    {
        TextView tv = findViewById(R.id.title_select_tv);
        tv.setText(name);
        tv.setVisibility(View.VISIBLE);

        tv.setOnClickListener(l);
    }
    public void setRightBtn(int resId, View.OnClickListener l)
    {
        ImageView iv = findViewById(R.id.title_select);
        iv.setImageResource(resId);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(l);
    }

    /**
     * Depends on setLeftBtn(String, OnClickListener) having just assigned tv; the icon is placed
     * on the left at its intrinsic size.
     */
    public void setLeftBtn(int resId, String name, View.OnClickListener l)
    {
        setLeftBtn(name, l);
        tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(resId),null, null, null);
    }

    public void setCenterBtn(String name)
    {
        TextView tv = findViewById(R.id.title_center);
        tv.setText(name);
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * Gets a line of text appended for each permission for which addPermission returns true.
     */
    private String permissionInfo;
    /**
     * Request code sent with the batched permission request.
     */
    private final int SDK_PERMISSION_REQUEST =127;

    /**
     * On API 23 and above, the two location permissions are added whenever they are not granted,
     * so they are asked for on every call. The others go through addPermission, which leaves a
     * permission out once the system says a rationale should be shown. All collected permissions
     * go out in one request, and nothing is requested if the list stays empty.
     */
    @TargetApi(23)
    protected void getPersimmions() {
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            // 定位精确位置
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if(checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        /*
		 * 读写权限和电话状态权限非必要权限(建议授予)只会申请一次，用户同意或者禁止，只会弹一次
		 */
            // 读写权限
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            // 读取电话状态权限
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }

            if (addPermission(permissions, Manifest.permission.CAMERA)) {
                permissionInfo += "Manifest.permission.CAMERA Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.CALL_PHONE)) {
                permissionInfo += "Manifest.permission.CALL_PHONE Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.VIBRATE)) {
                permissionInfo += "Manifest.permission.VIBRATE Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }

            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Returns false only when the permission was missing and has been added to the list. It
     * returns true both when the permission is already granted and when a rationale should be
     * shown; in that second case the permission is left out of the request.
     */
    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)){
                return true;
            }else{
                permissionsList.add(permission);
                return false;
            }

        }else{
            return true;
        }
    }

}

/*
 * Main screen of the app, with five pages in a NoScrollViewPager driven by an icon tab bar and a
 * second row of bound tab layouts. Each tab is gated on App.user: without a user, a click opens
 * WorkActivity with a per-tab request code, and onActivityResult switches to that tab when the
 * result carries login=true. The static field me, set in initView, lets static helpers and network
 * callbacks reach the live activity. The class also loads share data, queues order printing from
 * push messages and reports the outcome to the server, announces payments by speech synthesis,
 * checks for updates, and exits on a second back press.
 */
package com.melsaro.biz.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.activity.order.OrderFragment;
import com.melsaro.biz.common.PublicDialogUitl;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.domain.FxData;
import com.melsaro.biz.domain.MenuDetail;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.BaseClient.NetRequestParams;
import com.melsaro.biz.utils.PreferencesUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.utils.ToastManager;
import com.melsaro.biz.widget.NoScrollViewPager;
import com.melsaro.biz.widget.alertDialog.NiftyDialogBuilder;
import com.talletia.business.base.ActivityManager;
import com.talletia.business.store.NewsModle;
import com.talletia.business.supply.LocationAddress;
import com.talletia.business.supply.newui.SupplyOrderFragment;
import com.talletia.business.util.BaiduLocationManager;
import com.talletia.business.widget.IconButtonGroupView;
import com.talletia.business.widget.IconButtonView;
import com.talletia.business.widget.TabViewPager;
import com.talletia.jfshangjia_business.printer.PrintDeviceManager;
import com.talletia.jfshangjia_business.printer.lifeng.LifengPrintManager;
import com.talletia.jfshangjia_business.printer.task.OrderPrintTask;
import com.talletia.jfshangjia_business.printer.xprinter.XprinterManager;
import com.rennotia.activity.WorkActivity;
import com.rennotia.fragment.CartFragment;
import com.rennotia.fragment.FoundServiceFragment;
import com.rennotia.fragment.MainFragment1;
import com.rennotia.fragment.MineFragment;
import com.rennotia.fragment.NewsFragment;
import com.rennotia.utils.NIM;
import com.etop.vincode.EtScanActivity;
import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.lidroid.xutils.exception.HttpException;
import com.netease.nimlib.sdk.NIMClient;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xupdate.XUpdate;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends com.talletia.business.base.BaseActivity implements View.OnClickListener {
    NoScrollViewPager pager;
    IconButtonGroupView iconButtonGroupView;

    /**
     * Click targets for the second tab row. Their ids are the cases in onClick, and they are
     * registered at the end of initView.
     */
    LinearLayout ll_tab_1_main;//首页
    LinearLayout ll_tab_2_main;//消息
    LinearLayout ll_tab_3_main;//寻找服务
    LinearLayout ll_tab_4_main;//购物车
    LinearLayout ll_tab_5_main;//我

    /**
     * Each icon switches between an _1 mipmap when selected and an _2 mipmap when not. initBgClick
     * resets all of them, so the third tab is marked only by its text color.
     */
    ImageView iv_tab_1_main;//首页
    ImageView iv_tab_2_main;//消息
    ImageView iv_tab_4_main;//购物车
    ImageView iv_tab_5_main;//我

    TextView tv_tab_1_main;//首页
    TextView tv_tab_2_main;//消息
    TextView tv_tab_3_main;//寻找服务
    TextView tv_tab_4_main;//购物车
    TextView tv_tab_5_main;//我

    /*************************** 百度定位开始 **************************/
    public static final int SDK_PERMISSION_REQUEST = 127;


    /*************************** 订单消息接收开始 **************************/
    private static MainActivity me;

    public static String NEWORDERID = "neworder";
    /**
     * Set only by a successful getFxDatas response. A null value makes showFxActivity report
     * sharing as closed instead of opening FxActivity.
     */
    public static FxData fxData;

    /**
     * Returns the instance last stored by initView, and null before any initView has run.
     * showFxActivity and the print callbacks depend on it.
     */
    public static MainActivity getThis() {
        return me;
    }

    /*************************** 订单消息接收结束 **************************/

    private int index = 0;
    private String TAG = "MainActivity";
    private Context context;
    private List<MenuDetail> menuDetail;
    private Dialog saveDialog;
    private Dialog uploadDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_home;
    }

    /**
     * setIntent must come before handlerIntent, because handlerIntent reads getIntent(). Without
     * it a relaunch would see the extras of the first intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "------xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx onNewIntent");
        setIntent(intent);
        handlerIntent();
    }

    /**
     * Acts only when the intent has a "news" extra and a user is logged in. The id is URL-encoded
     * so it cannot break the query. For example, "a b" becomes "a%20b", giving
     * ...messageDetail.do?id=a%20b&userId=<userId>&appType=1, which is passed to WebActivity as
     * "url".
     */
    void handlerIntent() {
        String newid = getIntent().getStringExtra("news");
        if (newid == null || App.user == null) return;
        newid = Uri.encode(newid);
        new NewsModle().setBodyUrl("http://http://203.0.113.21:8084/messageController/messageDetailByAgent.do?id=" + newid + "&userId=" + App.user.getUserId());
        {
            Intent intent = new Intent(this, WebActivity.class);
            String url = "http://203.0.113.21:8084/messageController/messageDetail.do?id=" + newid + "&userId=" + App.user.getUserId() + "&appType=1";
            Log.e("messageUrl", "messageUrl-->" + url);
            intent.putExtra("url", url);
            handlerAd = false;
            startActivity(intent);
        }
    }

    //读取指定应用的签名并显示
    public void getSingInfo() {
        try {
            // Takes the first signing certificate of that package and hands its bytes to
            // parseSignature. Any exception, such as the package not being installed, is only
            // printed.
            byte[] signature = getPackageManager().getPackageInfo("wabao.et.master", PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            parseSignature(signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the bytes as an X.509 certificate and shows its public key and serial number in a
     * toast. Bytes that are not a valid certificate raise CertificateException, which is printed
     * and nothing is shown.
     */
    public void parseSignature(byte[] signature) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(signature));
            ToastUtil.show(this, "----->" + cert.getPublicKey().toString() + ", " + cert.getSerialNumber().toString());
        } catch (CertificateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts true and is cleared when handlerIntent opens a message page.
     */
    private boolean handlerAd = true;

    /**
     * Builds the whole screen. It assigns me before the share request so static helpers have an
     * instance. It creates the fragments and tab bar, installs the login-gated tab listeners, then
     * handles any launch intent, prepares speech and loads share data.
     */
    @Override
    public void initView() {
        context = this;
        client = new BaseClient();
        getPersimmions();
        NIMClient.toggleNotification(true);
        getUpdateVersion();

        me = this;
        order = new OrderFragment();
        // The field keeps this second assignment, so order refers to the SupplyOrderFragment.
        order = new SupplyOrderFragment();
        // List position is the page index used by setSelected, setCurrentItem and the tab cases in
        // onActivityResult: 0 home, 1 messages, 2 services, 3 cart, 4 mine.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MainFragment1());
        fragments.add(new NewsFragment());
        fragments.add(new FoundServiceFragment());
        fragments.add(CartFragment.newInstance(0));
        fragments.add(new MineFragment());


        // Titles follow the same order as the fragments, one per page.
        List<String> titles = new ArrayList<>();
        titles.add(new String("首页"));
        titles.add(new String("消息"));
        titles.add(new String("寻找服务"));
        titles.add(new String("购物车"));
        titles.add(new String("我的"));


        //导航图标，每个标签依次为未选中、选中
        List<android.graphics.drawable.Drawable> normalImageIds = new ArrayList<>();
        // Two drawables per tab, ten in all. Tab i uses entries 2i and 2i+1; for example, the cart
        // tab (3) uses entries 6 and 7.
        normalImageIds.add(getResources().getDrawable(R.mipmap.home_icon_no_check));  normalImageIds.add(getResources().getDrawable(R.mipmap.home_icon_check));
        normalImageIds.add(getResources().getDrawable(R.mipmap.service_icon_no_check));  normalImageIds.add(getResources().getDrawable(R.mipmap.service_icon_check));
        normalImageIds.add(getResources().getDrawable(R.mipmap.call_icon_no_check));//寻找服务
        normalImageIds.add(getResources().getDrawable(R.mipmap.call_icon_check));//寻找服务
        normalImageIds.add(getResources().getDrawable(R.mipmap.icon_tabbar_shopping_trolley));//购物车
        normalImageIds.add(getResources().getDrawable(R.mipmap.icon_tabbar_shopping_trolley1));
        normalImageIds.add(getResources().getDrawable(R.mipmap.me_icon_no_check));   normalImageIds.add(getResources().getDrawable(R.mipmap.me_icon_check));


        pager = findViewById(R.id.wmt_viewpager);
        pager.setNoScroll(true);
        iconButtonGroupView = findViewById(R.id.wmt_icotablayout);
        iconButtonGroupView.initTopIconButtons(normalImageIds, titles, getResources().getColor(R.color.font_color_88),
                getResources().getColor(R.color.blue3), 12, 12, IconButtonView.ICON_TOP);
        iconButtonGroupView.setPadding(0, 10, 0, 5);//导航上下间距
        setColorTitleBar(R.color.white, true);


        // Every tab listener below follows one pattern. Without App.user it starts WorkActivity
        // for a result (tab 0→118, 1→121, 2→128, 3→119, 4→120); with a user it selects the button
        // and page directly. Code 118 has no case in onActivityResult, so logging in from tab 0
        // does not switch tabs.
        final TabViewPager tabViewPager = new TabViewPager(this, pager, iconButtonGroupView, fragments);
        tabViewPager.setSelfClickListener(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar color is changed before the login check, so it changes even when
                // the login screen opens. Tabs 2 and 4 set their colors only after switching.
                setColorTitleBar(R.color.app_color, false);
                if (App.user == null) {
                    Intent intent = new Intent(MainActivity.this, WorkActivity.class);
                    startActivityForResult(intent, 118);
                } else {
                    iconButtonGroupView.setSelected(0);
                    pager.setCurrentItem(0);
                }
            }
        });
        tabViewPager.setSelfClickListener(1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorTitleBar(R.color.app_color, false);
                if (App.user == null) {
                    Intent intent = new Intent(MainActivity.this, WorkActivity.class);
                    startActivityForResult(intent, 121);
                } else {
                    iconButtonGroupView.setSelected(1);
                    pager.setCurrentItem(1);
                }
            }
        });
        tabViewPager.setSelfClickListener(2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.user == null) {
                    Intent intent = new Intent(MainActivity.this, WorkActivity.class);
                    startActivityForResult(intent, 128);
                } else {
                    iconButtonGroupView.setSelected(2);
                    pager.setCurrentItem(2);
                    setColorTitleBar(R.color.white, true);
                }
            }
        });
        tabViewPager.setSelfClickListener(3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorTitleBar(R.color.app_color, false);
                if (App.user == null) {
                    Intent intent = new Intent(MainActivity.this, WorkActivity.class);
                    startActivityForResult(intent, 119);
                } else {
                    iconButtonGroupView.setSelected(3);
                    pager.setCurrentItem(3);
                }
            }
        });
        tabViewPager.setSelfClickListener(4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.user == null) {
                    Intent intent = new Intent(MainActivity.this, WorkActivity.class);
                    startActivityForResult(intent, 120);
                } else {
                    iconButtonGroupView.setSelected(4);
                    pager.setCurrentItem(4);
                    setColorTitleBar(R.color.color_f4f9ff, true);
                }
            }
        });

        // The screen opens on the home page.
        tabViewPager.setPagerCurrentItem(0);
        iconButtonGroupView.setClickAniOpen(true);
        // Called after the tabs exist, so a launch intent carrying "news" opens the message page
        // on top of a finished main screen.
        handlerIntent();
        // playVoice uses the mTts created here, so this must run before any payment announcement.
        initKeDa();
        getFxDatas();


        // These fields are non-null only after MainActivity$$ViewBinder.bind has filled them.
        ll_tab_1_main.setOnClickListener(this);
        ll_tab_2_main.setOnClickListener(this);
        ll_tab_3_main.setOnClickListener(this);
        ll_tab_4_main.setOnClickListener(this);
        ll_tab_5_main.setOnClickListener(this);
        // This last call decides the initial title bar color, replacing the white set earlier.
        setColorTitleBar(R.color.app_color, false);

    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    //分享
    void getFxDatas() {


        // Without a user no request is made, so fxData keeps its current value.
        if (App.user == null) return;

        NetRequestParams params = NetRequestParams.getNetRequestParams();

        params.put("userId", String.valueOf(App.user.getUserId()));

        client.postHttpRequest("http://203.0.113.21:8600/appInviteRewardController/getShareInfo.do",
                params, new Response() {

                    @Override
                    public void onSuccess(Object o) {
                        try {
                            // The response is treated as a JSON string. fxData is replaced only
                            // when "success" is true; parse errors and request failures are
                            // ignored and leave the previous value.
                            JSONObject jsonObject = new JSONObject((String) o);
                            boolean success = jsonObject.optBoolean("success");
                            if (success) {
                                fxData = new Gson().fromJson(jsonObject.optString("obj"), FxData.class);
                            }
                        } catch (Exception e) {

                        }


                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });

    }


    /**
     * Static so other screens can call it. It uses getThis() both as the toast context and as the
     * launcher, so initView must already have run.
     */
    public static void showFxActivity() {
        if (fxData == null) {
            ToastUtil.showToast(getThis(), "  分享功能暂时关闭");
            return;
        }
        getThis().startActivity(new Intent(getThis(), FxActivity.class));
    }

    public com.talletia.business.base.BaseFragment order;

    private NiftyDialogBuilder tipsDialog;

    /**
     * "isLogOut" defaults to true, so the first resume after install resets to the home tab just
     * as a logout does. Storing false afterwards limits the reset to once per time the flag is
     * set. Setting index to 0 keeps the onClick guard in step with the shown page.
     */
    @Override
    public void onResume() {
        super.onResume();
        //是否注销
        if (PreferencesUtil.getInstance().getBooleanValue("isLogOut", true)) {
            iconButtonGroupView.setSelected(0);
            pager.setCurrentItem(0);
            initBgClick();
            iv_tab_1_main.setImageResource(R.mipmap.icon_home_1);
            tv_tab_1_main.setTextColor(getResources().getColor(R.color.app_color));
            index = 0;
            setColorTitleBar(R.color.app_color, false);
            PreferencesUtil.getInstance().setBooleanValueAndCommit("isLogOut", false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    private SpeechSynthesizer mTts;//科大讯飞


    /**
     * Closes the print device and releases the synthesizer. The null check covers initKeDa having
     * failed to create it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PrintDeviceManager.mger.close();
        if (null != mTts) {
            mTts.stopSpeaking();
            mTts.destroy();
        }
    }

    /**
     * Back-press state: 1 means the next back press only arms exit, and 2 means the next one
     * exits. The 3000 ms timer sets it back to 1, so the second press must come within about three
     * seconds.
     */
    private int num = 1;
    private CountDownTimer countDownTimer = new CountDownTimer(3000, 3000) {
        @Override

        public void onTick(long millisUntilFinished) {

        }

        @Override

        public void onFinish() {

            num = 1;

        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (num == 1) {
                num++;
                countDownTimer.start();
                ToastUtil.show(this, "再按一次退出应用");
            } else {
                // Exit sequence: notify the analytics agent, log out of NIM, then close the app
                // through ActivityManager.
                MobclickAgent.onKillProcess(getApplicationContext());
                NIM.logout();
                ActivityManager.AppExit(getApplicationContext());
            }
        }
        return false;
    }

    private BaseClient client;

    //提交打印错误信息
    public void subitmPrintError(String orderId, String msg) {
        // Sends the order id and error text to the server. Both callbacks are empty, so the
        // outcome is not checked.
        NetRequestParams params = NetRequestParams.getNetRequestParams();
        params.put("orderId", orderId);
        params.put("errorMsg", msg);
        client.httpRequest(this, "http://203.0.113.21:8600/ci/orderController.do?savePrintErrorMsg", params, new Response() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }

            @Override
            public void onSuccess(Object response) {

            }
        });
    }

    //极光推送获取订单信息自动打印调用
    public void getOrderAndPrint(final String orderId, final int num, final String jpushLogId) {
        final NetRequestParams params = NetRequestParams.getNetRequestParams();
        params.put("orderId", orderId);
        params.put("action", "aotoPrint");
        client.httpRequest(this, "http://203.0.113.21:8600/ci/orderController.do?selectListDetail", params, new Response() {
            @Override
            public void onSuccess(final Object arg0) {
                OrderPrintTask task = new OrderPrintTask();
                // The response body is cast to String before being handed to the print task.
                boolean inData = task.inData(MainActivity.this, orderId, num, (String) arg0);
                if (inData) {
                    PrintDeviceManager.addPrintTask(task);
                    // The push log entry is acknowledged only when a non-empty id came with the
                    // push and the task was queued.
                    if (jpushLogId != null && jpushLogId.length() > 0)
                        sendJpushId(jpushLogId);//回写极光时间字段
                } else {
                    MainActivity.getThis().subitmPrintError(orderId, "极光推送打印获取订单详情数据解释异常");
                }
            }

            @Override
            public void onFailure(final HttpException arg0, String arg1) {
                MainActivity.getThis().subitmPrintError(orderId, "极光推送打印获取订单详情异常");
            }
        });
    }

    /**
     * 回写极光表时间字段  告示收到极光推送数据！
     */
    public void sendJpushId(String id) {
        Log.e("cqjf", "回写极光时间给 后端！");
        // Marks the push log entry as received on the server. Only success is logged; a failure is
        // ignored.
        NetRequestParams params = NetRequestParams.getNetRequestParams();
        params.put("jpushLogId", id);
        client.httpRequest(this, "http://203.0.113.21:8600/ci/jpushLogController.do?changeIsFeedBack", params, new Response() {
            @Override
            public void onSuccess(Object obj) {
                Log.e("cqjf", "回写成功！");
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Returns null if the current layout has no view with this id.
     */
    public View getParentView() {
        return findViewById(R.id.main_activity_parent);
    }

    private String msg;
    private Map values;

    /*********************** 打印机操作回调开始 *******************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // The active printer manager gets the first chance at each result. If the Lifeng or
        // Xprinter manager reports it consumed the result, the method returns before tab handling.
        // Each cast relies on the isLefeng/isXprinter check matching the device type.
        if (PrintDeviceManager.mger.isLefeng()) {
            if (PrintDeviceManager.mger.getPrintDevice() != null) {
                if (((LifengPrintManager) PrintDeviceManager.mger.getPrintDevice()).onActivityResult(requestCode, resultCode, intent)) {
                    return;
                }
            }
        }
        if (PrintDeviceManager.mger.isXprinter()) {
            if (PrintDeviceManager.mger.getPrintDevice() != null) {
                if (((XprinterManager) PrintDeviceManager.mger.getPrintDevice()).onActivityResult(requestCode, resultCode, intent)) {
                    return;
                }
            }
        }
        // Only results with RESULT_OK and an intent are handled. The login screen must put
        // "login"=true in that intent for the tab to switch.
        if (resultCode == RESULT_OK && null != intent) {
            switch (requestCode) {

                // For example, tapping messages while logged out starts WorkActivity with 121. A
                // successful login there returns login=true, which selects page 1, highlights its
                // icon and text, and sets index to 1. Each case mirrors the logged-in branch of
                // onClick for the same tab.
                case 121:
                    boolean isTrue = intent.getBooleanExtra("login", false);
                    if (isTrue) {
                        iconButtonGroupView.setSelected(1);
                        pager.setCurrentItem(1);
                        initBgClick();
                        iv_tab_2_main.setImageResource(R.mipmap.icon_news_1);
                        tv_tab_2_main.setTextColor(getResources().getColor(R.color.app_color));
                        index = 1;
                        setColorTitleBar(R.color.app_color, false);
                    }
                    break;
                case 128://寻找服务
                    Boolean isTrue2 = intent.getBooleanExtra("login", false);
                    if (isTrue2) {
                        iconButtonGroupView.setSelected(2);
                        pager.setCurrentItem(2);
                        initBgClick();
                        tv_tab_3_main.setTextColor(getResources().getColor(R.color.app_color));
                        index = 2;
                        setColorTitleBar(R.color.white, true);
                    }
                    break;
                case 119://购物车
                    Boolean isTrue1 = intent.getBooleanExtra("login", false);
                    if (isTrue1) {
                        iconButtonGroupView.setSelected(3);
                        pager.setCurrentItem(3);
                        initBgClick();
                        iv_tab_4_main.setImageResource(R.mipmap.icon_cart_1);
                        tv_tab_4_main.setTextColor(getResources().getColor(R.color.app_color));
                        index = 3;
                        setColorTitleBar(R.color.app_color, false);
                    }
                    break;
                case 120://我的
                    Boolean isTrue3 = intent.getBooleanExtra("login", false);
                    if (isTrue3) {
                        iconButtonGroupView.setSelected(4);
                        pager.setCurrentItem(4);
                        initBgClick();
                        iv_tab_5_main.setImageResource(R.mipmap.icon_mine_1);
                        tv_tab_5_main.setTextColor(getResources().getColor(R.color.app_color));
                        index = 4;
                        setColorTitleBar(R.color.color_f4f9ff, true);
                    }
                    break;


            }

        }

    }
    /*********************** 打印机操作回调结束 *******************/

    private static final String IMAGE_UNSPECIFIED = "image/*";
    private static final int ALBUM_REQUEST_CODE = 1;
    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int CROP_REQUEST_CODE = 4;
    private static final int PHOTO_RESOULT = 4;
    private String urlPath = Environment.getExternalStorageDirectory() + "/temp.jpg";
    private String photoPath = null;

    private Bitmap currentImageBitmap;


    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions,
                                           int[] grantResults) {

        // Only request 112 is handled; other codes do nothing here. The scanner opens only if the
        // first result is granted.
        if (requestCode == 112) {
            if (requestCode == 112 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, EtScanActivity.class);
                intent.putExtra("entrance", "0");
                startActivity(intent);
            } else {
                ToastManager.showShortText(this, "获取相机权限失败，无法调用扫描功能");
            }
        }
    }

    /**
     * Checks only the first permission and result. Coarse location granted starts location; any
     * other case shows a dialog whose confirm button opens the system application-management
     * settings.
     */
    private void onPermissionsResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (permissions[0].equals("android.permission.ACCESS_COARSE_LOCATION") && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            baiduLocation();
        } else {
            PublicDialogUitl.showDialog(activity, "温馨提示",
                    "该功能需要定位权限,请您手动为本程序授权", "取消", "确定", new PublicDialogUitl.PublicDialogListener() {
                        @Override
                        public void DialogOption(boolean isConfirm) {
                            if (isConfirm) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                activity.startActivity(intent);
                            }
                        }
                    }, false);
        }
    }

    /**************************** 定位操作开始 *******************************/
    private void baiduLocation() {
        // Each reported address is copied into the shared selected address and then sent to the
        // server.
        BaiduLocationManager.startLocation(new BaiduLocationManager.BaiduLocationNotify() {
            @Override
            public void callNotify(LocationAddress address) {
                System.err.println("当前地址：" + address.toString());
                BaiduLocationManager.getSelectAddress().copy(address);

                pushLocation(address);
            }
        });
    }

    /**
     * Creates the client if needed, then reads App.user.getMerchantId(), so this requires a
     * logged-in user.
     */
    private void pushLocation(LocationAddress add) {
        if (client == null) {
            client = new BaseClient();
        }
        NetRequestParams params = NetRequestParams.getNetRequestParams();
        params.put("addr", add.getAddress());
        params.put("lat", add.getLatitude());
        params.put("lon", add.getLongtitude());
        params.put("merchantId", App.user.getMerchantId());
        client.httpRequest(this, "http://203.0.113.21:8604/merchantController.do?saveMerchantAddr", params, new Response() {
            @Override
            public void onSuccess(Object obj) {
                Log.e("cqjf", "回写成功！");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("cqjf", "回写失败！");
            }
        });
    }
    /**************************** 定位操作结束 *******************************/


    /**************************** 科大讯飞语音播放开始 *********************/
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Zero means the synthesizer started; any other code is shown to the user.
            if (code != 0) {
                ToastUtil.show(MainActivity.this, "初始化失败,错误码：" + code);
            }
        }
    };
    /**
     * "cloud" selects the cloud branch in initKeDa; any other value selects the local engine with
     * an empty voice name.
     */
    private String mEngineType = "cloud";

    private void initKeDa() {
        //1.创建SpeechSynthesizer对象, 第二个参数：本地合成时传InitListener
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        // If creation fails, no parameters are set and mTts stays null.
        if (null == mTts) {
            Log.e("cqjf", "科大初始化失败");
            return;
        }
        //2.合成参数设置
        mTts.setParameter("params", null);
        if (mEngineType.equals("cloud")) {
            //设置使用云端引擎
            mTts.setParameter("engine_type", "cloud");
            //设置发音人
            mTts.setParameter("voice_name", "xiaoyan");
            //设置语速
            mTts.setParameter("speed", "20");
            //设置音调
            mTts.setParameter("pitch", "50");
            //设置音量
            mTts.setParameter("volume", "50");
        } else {
            //设置使用本地引擎
            mTts.setParameter("engine_type", "local");
            //设置发音人
            mTts.setParameter("voice_name", "");

        }
        //设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");
        //设置音频保存格式和路径
        mTts.setParameter("audio_format", "wav");
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    /**
     * Wraps the amount in a fixed phrase; for example, s = "12.5" is spoken as "收款12.5元". Result
     * codes 0 and 21001 are not reported, and any other code is shown. mTts must have been created
     * by initKeDa.
     */
    public void playVoice(String s) {
        String playText = "收款" + s + "元";
        int code = mTts.startSpeaking(playText, mTtsListener);
        if (code != 0 && code != 21001) {
            ToastUtil.show(this, "语音合成失败,错误码: " + code);
        }
    }

    //合成回调监听。
    private SynthesizerListener mTtsListener = new SynthesizerListener() {

        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override

        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            // Only a finished utterance with an error shows a message; a normal end does nothing.
            if (error == null) {
            } else if (error != null) {
                ToastUtil.show(MainActivity.this, error.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

    };
    /**************************** 科大讯飞语音播放结束 *********************/

    //检查更新版本
    private void getUpdateVersion() {
        // Checks the JSON update description at this URL and uses top_8 as the header image of the
        // update prompt.
        XUpdate.newBuild(this)
                .updateUrl("https://updates.example/apk/update_log.json")
                .promptTopResId(R.mipmap.top_8)
                .update();
    }


    /**
     * Each case does nothing if index already equals that tab. Logged out, it starts WorkActivity
     * with the same codes as the icon-bar listeners. Logged in, it resets all tab styles,
     * highlights the chosen one, sets index, then moves the icon bar and pager. For example, with
     * index 0, tapping the cart shows icon_cart_1, sets index 3 and shows page 3. index changes
     * only here, in onResume and in onActivityResult; the icon-bar listeners switch pages without
     * updating it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tab_1_main:  //"首页"
                if (index != 0) {

                    if (App.user == null) {
                        Intent intent = new Intent(this, WorkActivity.class);
                        startActivityForResult(intent, 118);
                    } else {
                        initBgClick();
                        iv_tab_1_main.setImageResource(R.mipmap.icon_home_1);
                        tv_tab_1_main.setTextColor(context.getResources().getColor(R.color.app_color));
                        index = 0;
                        iconButtonGroupView.setSelected(0);
                        pager.setCurrentItem(0);
                        setColorTitleBar(R.color.app_color, false);

                    }

                }
                break;
            case R.id.ll_tab_2_main://"消息"
                if (index != 1) {
                    if (App.user == null) {
                        Intent intent = new Intent(this, WorkActivity.class);
                        startActivityForResult(intent, 121);
                    } else {
                        initBgClick();
                        iv_tab_2_main.setImageResource(R.mipmap.icon_news_1);
                        tv_tab_2_main.setTextColor(context.getResources().getColor(R.color.app_color));
                        index = 1;
                        iconButtonGroupView.setSelected(1);
                        pager.setCurrentItem(1);
                        setColorTitleBar(R.color.app_color, false);

                    }
                }
                break;
            case R.id.ll_tab_3_main:       //寻找服务
                if (index != 2) {
                    if (App.user == null) {
                        Intent intent = new Intent(this, WorkActivity.class);
                        startActivityForResult(intent, 128);
                    } else {
                        // The services tab has no icon field, so only its text color is
                        // highlighted.
                        index = 2;
                        initBgClick();
                        tv_tab_3_main.setTextColor(context.getResources().getColor(R.color.app_color));
                        iconButtonGroupView.setSelected(2);
                        pager.setCurrentItem(2);
                        setColorTitleBar(R.color.white, true);
                    }
                }
                break;
            case R.id.ll_tab_4_main://购物车
                if (index != 3) {
                    if (App.user == null) {
                        Intent intent = new Intent(this, WorkActivity.class);
                        startActivityForResult(intent, 119);

                    } else {
                        setColorTitleBar(R.color.app_color, false);
                        initBgClick();
                        iv_tab_4_main.setImageResource(R.mipmap.icon_cart_1);
                        tv_tab_4_main.setTextColor(context.getResources().getColor(R.color.app_color));
                        index = 3;
                        iconButtonGroupView.setSelected(3);
                        pager.setCurrentItem(3);

                    }
                }
                break;
            case R.id.ll_tab_5_main: //"我 "
                if (index != 4) {
                    if (App.user == null) {
                        Intent intent = new Intent(this, WorkActivity.class);
                        startActivityForResult(intent, 120);
                    } else {
                        initBgClick();
                        iv_tab_5_main.setImageResource(R.mipmap.icon_mine_1);
                        tv_tab_5_main.setTextColor(context.getResources().getColor(R.color.app_color));
                        index = 4;
                        iconButtonGroupView.setSelected(4);
                        pager.setCurrentItem(4);
                        // Pages 2 and 4 use light title bars (white and color_f4f9ff); the others
                        // use app_color.
                        setColorTitleBar(R.color.color_f4f9ff, true);

                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts every tab into its unselected look: _2 icons and the opaque gray 0xff858b9c text.
     * Callers then highlight exactly one tab.
     */
    private void initBgClick() {
        iv_tab_1_main.setImageResource(R.mipmap.icon_home_2);
        iv_tab_2_main.setImageResource(R.mipmap.icon_news_2);
        iv_tab_4_main.setImageResource(R.mipmap.icon_cart_2);
        iv_tab_5_main.setImageResource(R.mipmap.icon_mine_2);

        tv_tab_1_main.setTextColor(0xff858b9c);
        tv_tab_2_main.setTextColor(0xff858b9c);
        tv_tab_3_main.setTextColor(0xff858b9c);
        tv_tab_4_main.setTextColor(0xff858b9c);
        tv_tab_5_main.setTextColor(0xff858b9c);
    }
}

/*
 * Runs a weekly paid lottery screen. Tapping the lottery button creates an order on the lottery
 * server, fetches WeChat Pay parameters for it, and launches WeChat. After a successful payment it
 * asks the server for the lottery by payId, then opens GiftActivity. The steps chain strictly
 * through callbacks: createLottery, weiXinPayHttp (which stores payId), WeiXinPay (which hands
 * payCallBack to WXPayEntryActivity), then getLotteryByPayId. A separate share flow shows a bottom
 * popup and sends a webpage message to a WeChat chat or the timeline through the api registered in
 * initView.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.activity.GiftActivity;
import com.melsaro.biz.activity.MainActivity;
import com.melsaro.biz.common.PublicDialogUitl;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.wxapi.WXPayEntryActivity;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.util.PayCallBack;
import com.example.zhouwei.library.CustomPopWindow;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class WeeklyLotteryActivity extends BaseActivity {

    /**
     * The same app id registers the WeChat API for both payment and sharing.
     */
    private static final String WX_APPID = "YOUR_WX_APP_ID";
    /**
     * Base address for all three lottery endpoints; each request appends its own controller path
     * to it.
     */
    private static final String LOTTERY_DOMAIN = "http://203.0.113.10:8606/";

    /**
     * initView dereferences these five view fields, which WeeklyLotteryActivity$$ViewBinder
     * assigns, so they must be bound before initView runs.
     */
    TextView mtvLuck;
    TextView mTvGz;
    ImageView mIvBack;
    TextView tv_share_weekly;
    LinearLayout activity_weekly_lottery;

    /**
     * A single loading dialog is shared by the whole order, pay and lottery chain. It is shown on
     * tap and dismissed from the network and payment callbacks.
     */
    Dialog dialog;
    private Dialog mGzDialog;
    private BaseClient client;
    @Override
    public int getContentViewId() {
        return R.layout.activity_weekly_lottery;
    }

    @Override
    public void initView() {
        // Both dialogs are built once here and reused on every tap. The rules dialog lists the
        // draw rules and the prizes.
        dialog = DialogUtil.createLoadingDialog(this, "请稍后");
        mGzDialog = DialogUtil.createDisclaimerDialog(this, "抽奖规则：\n" +
                "1、每周抢席位，登录商家通APP-幸运大抽奖活动支付0.1元钱，可获得系统随机赠送一组开奖码（开奖码一共999张，从当期日期+券号，如20200316-001至20200316-999），该码仅作为星辰内部客户抽奖、中奖、领奖的依据。每期只有一次机会。\n" +
                " 2、每次参与抽奖活动的名额仅为前999人。\n" +
                " 3、每周抽奖以当周周日的福利彩票双色球开奖作为中奖依据。\n" +
                " 4、当期福利彩票号只作为星辰提供抽奖依据，不代表购买当期福利彩票中奖奖号。\n" +
                " 5、本电子奖券作为兑换星辰商家通抽奖的唯一凭据。\n" +
                " 6、通过本软件参加的任何商业活动或者奖励活动，由星辰车业有限公司提供，均与Apple公司无关。\n\n中奖规则\n  一等奖中奖规则:\n" +
                "1、当期双色球第2、4、6红球的第二个数字\n" +
                "  二等奖中奖规则:\n" +
                "1、当期双色球第1、2、3红球的第二个数字\n" +
                "2、当期双色球第2、3、4红球的第二个数字\n" +
                "3、当期双色球第3、4、5红球的第二个数字\n" +
                "  三等奖中奖规则:\n" +
                "1、当期双色球第2、1、6红球的第二个数字\n" +
                "2、当期双色球第3、2、5红球的第二个数字\n" +
                "3、当期双色球第4、1、3红球的第二个数字\n" +
                "4、当期双色球第5、3、2红球的第二个数字\n" +
                "5、当期双色球第6、4、1红球的第二个数字\n" +
                "6、当期双色球第6、3、2红球的第二个数字\n" +
                "7、当期双色球第5、4、3红球的第二个数字\n\n" +
                "奖品\n1、一等奖１名，价值498元左右礼品一份。\n2、二等奖３名，价值395元左右礼品一份。\n3、三等奖７名，价值128元左右礼品一份。\n");

        client = new BaseClient();

        setTransparentStatus(true);
        mtvLuck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is shown before createLottery so that it covers the whole
                // order and payment chain.
                dialog.show();
                createLottery();
            }
        });
        mTvGz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGzDialog.show();
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_share_weekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOnClick();
            }
        });
        // Registering here sets the api field that shareToWX later sends with.
        regToWx();
    }



    private void createLottery() {
        //创建抽奖订单
        if (App.user == null) {
            ToastUtil.show(WeeklyLotteryActivity.this, "请先登录哦！");
            return;
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        String url = LOTTERY_DOMAIN + "orderController.do?createLotteryOrder";
        client.otherHttpRequest(HttpRequest.HttpMethod.GET, url, params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject jsonObject = new JSONObject((String) t);
                    // A non-zero code is handled here as an order created: response.body supplies
                    // money and payId for the payment step. A zero code shows the server's msg and
                    // closes the loading dialog.
                    if (jsonObject.optInt("code")!=0) {
                        String orderMoney = jsonObject.optJSONObject("response").optJSONObject("body").getString("money");
                        String payId = jsonObject.optJSONObject("response").optJSONObject("body").getString("payId");
                        weiXinPayHttp(payId, orderMoney);
                    }else {
                        ToastUtil.show(WeeklyLotteryActivity.this, jsonObject.optString("msg"));
                        dialog.dismiss();
                    }

                } catch (Exception e) {
                    // Also reached when response or body is absent: optJSONObject then gives null,
                    // so the chained call throws and lands here.
                    e.printStackTrace();
                    dialog.dismiss();
                }

            }

            @Override
            public void onFailure(HttpException ex, String strMsg) {
                ToastUtil.showDebug(WeeklyLotteryActivity.this, strMsg);
                dialog.dismiss();
            }
        });
    }

    /**
     * WeiXinPay installs this callback as WXPayEntryActivity.runnable, so it runs when that
     * activity reports a payment result. On success it goes on to fetch the lottery with the
     * stored payId. On failure it closes the loading dialog and shows an alert.
     */
    private PayCallBack payCallBack = new PayCallBack() {

        @Override
        public void handler(boolean success) {
            if (error != null) {
                Log.e("pay", "支付失败：" + error);
                dialog.dismiss();
            }
            if (success) {
                ToastUtil.showToast(MainActivity.getThis(), "支付成功");
                getLotteryByPayId();
            } else {
                dialog.dismiss();
                PublicDialogUitl.showDialog(WeeklyLotteryActivity.this, null, "支付失败", null, "确定", null);
            }
        }

    };
    private PayCallBack pay_runnable = new PayCallBack() {

        @Override
        public void handler(boolean success) {
                if (error != null) {
                    Log.e("pay", "支付失败：" + error);
                }
                if (success) {
                    ToastUtil.showToast(MainActivity.getThis(), "付款成功");
                } else {
                    ToastUtil.showToast(MainActivity.getThis(), "抽奖失败");

                }
        }

    };

    /**
     * Set by weiXinPayHttp and read by getLotteryByPayId after payment. It holds only the latest
     * order's id, so starting a second order before the first result arrives replaces it.
     */
    private String payId;

    /**
     * Asks the server for signed WeChat Pay parameters for order id and amount moeny, sending
     * payParams 1 and code "1" as fixed values. The request goes through the shared client.
     */
    public void weiXinPayHttp(String id, String moeny) {
        payId=id;
        BaseClient baseClient = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("payId", id);
        params.put("origin", moeny);
        params.put("userId", App.user.getUserId());
        params.put("payParams", 1);
        params.put("code", "1");
        String url = LOTTERY_DOMAIN + "orderController.do?weixinLotteryOrderPay";
        client.otherHttpRequest(HttpRequest.HttpMethod.GET, url, params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    Log.e("zhumg", "wx " + (String) t);
                    JSONObject obj = new JSONObject(t.toString());
                    // This endpoint reports with a boolean "success", unlike the order and lottery
                    // endpoints, which use an integer "code". On success the "obj" object carries
                    // the payment fields, and the loading dialog is closed before WeChat is
                    // launched.
                    boolean flag=obj.optBoolean("success");
                    if (flag) {
                        dialog.dismiss();
                        ToastUtil.show(WeeklyLotteryActivity.this, "正在发起微信付款，请稍候！");
                        JSONObject object = new JSONObject(t.toString()).getJSONObject("obj");
                        WeiXinPay(object);
                    } else {
                        ToastUtil.show(WeeklyLotteryActivity.this, obj.optString("msg"));
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException ex, String strMsg) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds a PayReq from the server's lower-case keys (appid, partnerid, prepayid, noncestr,
     * timestamp, package, sign) and sends it to the WeChat app. A missing key throws
     * JSONException, which shows a parameter-error toast and sends nothing.
     */
    public void WeiXinPay(JSONObject jsonObject) {
        // This must be set before sendReq, because the payment result comes back through
        // WXPayEntryActivity, which calls this callback.
        WXPayEntryActivity.runnable = payCallBack;
        IWXAPI api = WXAPIFactory.createWXAPI(WeeklyLotteryActivity.this, WX_APPID);
        api.registerApp(WX_APPID);
        // Returns without paying when WeChat is absent or too old to support the API.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(this, "没有安装微信");
            return;
        }
        if (!api.isWXAppSupportAPI()) {
            ToastUtil.showToast(this, "当前微信版本不支持付款功能");
            return;
        }
        PayReq req = new PayReq();
        try {
            Log.e("cqhy", "---------------------->>>>>");
            req.appId = jsonObject.getString("appid");
            req.partnerId = jsonObject.getString("partnerid");
            req.prepayId = jsonObject.getString("prepayid");
            req.nonceStr = jsonObject.getString("noncestr");
            req.timeStamp = jsonObject.getString("timestamp");
            req.packageValue = jsonObject.getString("package");
            req.sign = jsonObject.getString("sign");
            req.extData = "app data"; // optional
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            dialog.dismiss();
            ToastUtil.showToast(WeeklyLotteryActivity.this, "参数错误");
        }
    }

    /**
     * Requests the lottery for the paid order using the payId stored by weiXinPayHttp. A non-zero
     * code shows the server message, opens GiftActivity and finishes this screen. A zero code only
     * closes the dialog.
     */
    private void getLotteryByPayId() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("payId", payId);
        String url = LOTTERY_DOMAIN + "orderController/getLotteryByPayId.do";
        client.otherHttpRequest(HttpRequest.HttpMethod.GET, url, params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    // Dismissed first, so the dialog closes whatever the response holds, including
                    // text that fails to parse.
                    dialog.dismiss();
                    JSONObject jsonObject = new JSONObject((String) t);
                    if (jsonObject.optInt("code")!=0) {
                        ToastUtil.show(WeeklyLotteryActivity.this, jsonObject.optString("msg"));
                        Intent intent = new Intent(WeeklyLotteryActivity.this, GiftActivity.class);
                        startActivity(intent);
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException ex, String strMsg) {
                dialog.dismiss();
                ToastUtil.showDebug(WeeklyLotteryActivity.this, strMsg);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Dismissing the rules dialog before the activity goes away avoids leaking its window.
        if (mGzDialog != null)
            mGzDialog.dismiss();
        super.onDestroy();
    }



    /*-----微信分享模块------*/
    private CustomPopWindow share_pop = null;

    /**
     * 调用SDK前都需要来到这里注册应用ID到微信服务器
     */
    private IWXAPI api;
    /**
     * Runs once from initView. The api field it sets is the one shareToWX sends with, so sharing
     * relies on initView having run.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, WX_APPID, true);
        // 将应用的appId注册到微信
        api.registerApp(WX_APPID);
    }

    /**
     * Inflates the share layout, wires its buttons, and shows it at the bottom of the root layout
     * with the background dimmed to 0.4 alpha. The built popup is kept in share_pop so that the
     * button handler can close it.
     */
    private void shareOnClick() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_share_pop, null);
        handleLogic(inflate);
        share_pop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.4f)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.share_pop_anim)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(activity_weekly_lottery, Gravity.BOTTOM, 0, 0);
    }

    private void handleLogic(View inflate) {
        View.OnClickListener ol = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both share buttons send first and then close the popup; cancel only closes it.
                // Any other id is ignored.
                switch (v.getId()) {
                    case R.id.tv_wechat_friend_share:
                        shareToWX(1);
                        share_pop.dissmiss();
                        break;
                    case R.id.tv_wechat_circle_friends_share:
                        shareToWX(2);
                        share_pop.dissmiss();
                        break;
                    case R.id.tv_cancel_share:
                        share_pop.dissmiss();
                        break;
                    default:
                        break;
                }
            }
        };
        inflate.findViewById(R.id.tv_wechat_friend_share).setOnClickListener(ol);
        inflate.findViewById(R.id.tv_wechat_circle_friends_share).setOnClickListener(ol);
        inflate.findViewById(R.id.tv_cancel_share).setOnClickListener(ol);
    }

    /**
     * A share_to of 1 sends to a single chat (WXSceneSession); any other value, here 2, posts to
     * the timeline.
     */
    private void shareToWX(int share_to) {
        //检查是否安装微信
        if (!isWXAppInstalledAndSupported()) {
            ToastUtil.show(this, "未安装微信，或该版本不支持分享功能");
            return;
        }
        //初始化一个WXWebpageObject , 填写url
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = "http://www.baidu.com";

        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = "星辰周周乐大抽奖，快来参与！";
        msg.description = "";
        //处理缩略图部分代码
        Bitmap thumb_bmp = BitmapFactory.decodeResource(this.getResources(), R.mipmap.weekly_top);
        // The resource is decoded at full size and then scaled to 100x100 for the thumbnail.
        // bmpToByteArray recycles only this scaled copy, not thumb_bmp.
        Bitmap thumb_bmp_resize = Bitmap.createScaledBitmap(thumb_bmp, 100, 100, true);
        msg.thumbData = bmpToByteArray(thumb_bmp_resize, true);// 设置缩略图

        //构造一个req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "bkl" plus the current milliseconds; for example, at 12345 ms it
        // is "bkl12345".
        req.transaction = buildTransaction("bkl");
        req.message = msg;
        // Any value other than 1 falls through to the timeline scene.
        req.scene = (share_to == 1) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        api.sendReq(req);
    }


    /**
     * Uses a throwaway IWXAPI created with a null app id and then registered. It returns true only
     * when WeChat is installed and also supports the API.
     */
    private boolean isWXAppInstalledAndSupported() {
        boolean sIsWXAppInstalledAndSupported = false;
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(WX_APPID);

        sIsWXAppInstalledAndSupported = api.isWXAppInstalled()
                && api.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    private static String buildTransaction(final String type) {
        // A null type yields the bare millisecond count with no prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 将Bitmap压缩为PNG字节数组，可选回收原图
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored by the compressor.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The bitmap is recycled only after compress has written its pixels to output; when
        // needRecycle is true, callers must not use bmp afterwards.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, and the bytes were already copied out
            // by toByteArray.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}

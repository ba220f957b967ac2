/*
 * Shows one product passed in the launching intent, with an image carousel, text fields and a
 * purchase button, and lets the user share it to WeChat. initView reads the bean and a type flag,
 * fills the views and loads the banner; if no bean is present the screen closes. Sharing takes two
 * steps: the title-bar button first posts a share record, and only a success response carrying a
 * shareId opens the popup whose buttons send a web-page message to a chat or to the timeline. The
 * first image is fetched as a bitmap on a background thread and, once ready, serves as the share
 * thumbnail; until then the app logo is used.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.utils.ToastManager;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.util.GlideImageLoader;
import com.rennotia.bean.SubmitGoodsBean;
import com.rennotia.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述:商品详情页
 */
public class ProductDetailsActivity extends BaseActivity implements View.OnClickListener, OnBannerListener {


    Banner banner_product_detail;  //showing the details pic
    TextView tv_name_product_detail;  //the name in the details
    TextView tv_number_product_detail;  //the number in the details
    TextView tv_all_num_product_detail;  //the allnum in the details
    TextView tv_old_price_product_detail;  //the oldprice in the details
    TextView tv_num_product_detail;  //the num in the details
    TextView tv_price_product_detail;  //the price in the details
    TextView tv_oe_product_detail;  //the oe in the details
    TextView tv_purchase_product_detail;  //门店购买
    TextView tv_brand_product_detail;
    TextView tv_serial_number_product_detail; //the serialnum in the details
    TextView tv_remark_product_detail;  //the remark in the details
    LinearLayout activity_product_details; //分享弹出框显示位置

    private SubmitGoodsBean bean;   //商品信息
    private BaseClient client;     //网络请求类
    /**
     * Launch mode from the intent; 2, the default, hides the purchase button, and any other value
     * shows it.
     */
    private int type = 2;
    /**
     * Loading dialog shown while the share-record request is pending; both of its callbacks
     * dismiss it.
     */
    private Dialog dialog;
    /**
     * Filled from the bean's comma-separated image string; the banner, the big-image preview and
     * the thumbnail fetch all index into it.
     */
    private List<String> images = new ArrayList<>();    //详情页展示的图片
    private CustomPopWindow share_pop = null;   //分享弹出框


    //微信api
    private IWXAPI api;
    /**
     * Written by the background thread in getBitMBitmap and read in shareToWX; it stays null until
     * that load finishes, and also if the load fails.
     */
    Bitmap  bitmap =null;

    @Override
    public int getContentViewId() {
        return R.layout.activity_product_details;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("商品详情");
        setLeftBack();
        setRightTxt("分享");
        setRightListener(this);
        client = new BaseClient();
        // The dialog and banner are set up before the intent is read, so they exist even if the
        // screen then finishes.
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        initBanner();
        try {
            Intent intent = getIntent();
            bean = (SubmitGoodsBean) intent.getSerializableExtra("bean");
            type = intent.getIntExtra("type", 2);
            // A missing bean, or any exception while reading or showing it, closes the screen and
            // returns before WeChat registration and the purchase listener are set.
            if (bean == null) {
                finish();
                return;
            }
            setViewData();
        } catch (Exception e) {
            finish();
            return;
        }
        regToWx();
        tv_purchase_product_detail.setOnClickListener(this);
    }

    /**
     * 设置界面数据
     */
    private void setViewData() {
        // The name line joins brand and goods name with a space.
        tv_name_product_detail.setText(bean.getBrand() + " " + bean.getGoodsName());
        tv_number_product_detail.setText(bean.getGoodsCode());
        tv_serial_number_product_detail.setText(bean.getSerialNumber());
        tv_brand_product_detail.setText(bean.getBrand());
        tv_all_num_product_detail.setText(bean.getSum());
        tv_num_product_detail.setText(bean.getSurplusSum());
        tv_old_price_product_detail.setText(bean.getOriginalPrice());
        tv_price_product_detail.setText("¥ " + bean.getPrice());
        tv_oe_product_detail.setText(bean.getOe());
        tv_remark_product_detail.setText(bean.getIntroduce());
        if (type == 2) {
            tv_purchase_product_detail.setVisibility(View.GONE);
        } else {
            tv_purchase_product_detail.setVisibility(View.VISIBLE);
        }

        // Any state other than 1 counts as sold out: the button is greyed and disabled and the
        // stock shows 0. In state 1 the remaining stock is parsed, so "0" or "-2" gives the same
        // sold-out look and "5" leaves the button active; a non-numeric value throws, and
        // initView's catch closes the screen.
        if (bean.getGoodsState() != 1) {
            tv_purchase_product_detail.setText("已售罄");
            tv_purchase_product_detail.setEnabled(false);
            tv_purchase_product_detail.setBackground(getResources().getDrawable(R.drawable.btn_gray_cor));
            tv_num_product_detail.setText("0");
        } else {
            int num = Integer.valueOf(bean.getSurplusSum());
            if (num <= 0) {
                tv_purchase_product_detail.setText("已售罄");
                tv_purchase_product_detail.setEnabled(false);
                tv_purchase_product_detail.setBackground(getResources().getDrawable(R.drawable.btn_gray_cor));
                tv_num_product_detail.setText("0");
            }
        }
        setBannerData(bean.getImg());
    }


    private void initBanner() {
        ViewGroup.LayoutParams layoutParams = banner_product_detail.getLayoutParams();
        // Banner height is three quarters of the screen width, a 4:3 frame; for example, 1080 px
        // wide gives 810 px.
        layoutParams.height = (int) (ScreenUtil.getScreenWidth(this) * 0.75);
        banner_product_detail.setLayoutParams(layoutParams);
        banner_product_detail.setBannerStyle(2);
        banner_product_detail.setImageLoader(new GlideImageLoader());//设置图片加载器
        banner_product_detail.setBannerAnimation(Transformer.Default);
        banner_product_detail.isAutoPlay(true);
        // Slides advance every 3000 ms while auto-play is on.
        banner_product_detail.setDelayTime(3000);
        banner_product_detail.setIndicatorGravity(7);
        banner_product_detail.setOnBannerListener(this);
    }

    /**
     * 设置界面图片
     *
     * @param img imgUrl
     */
    private void setBannerData(String img) {
        if (img != null && !"".equals(img)) {
            // For example, "a.jpg,b.jpg" adds two entries in order.
            String[] imgs = img.split(",");
            if (imgs != null && imgs.length > 0) {
                for (int i = 0; i < imgs.length; i++) {
                    images.add(imgs[i]);
                }
                banner_product_detail.setImages(images);
                banner_product_detail.start();
            }
        }
        // The thumbnail fetch starts whether or not any image was added; with an empty list the
        // get(0) in the thread throws, the thread's catch handles it, and bitmap stays null.
        getBitMBitmap();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Auto-play runs only while the activity is visible, paired with stopAutoPlay in onStop.
        banner_product_detail.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        banner_product_detail.stopAutoPlay();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_purchase_product_detail: {
                //跳转订货页面
                Intent intent = new Intent(ProductDetailsActivity.this, GoodsPurchaseActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
                break;
            }
            case R.id.title_right:
                // The dialog stays up until the share-record request answers.
                dialog.show();
                share();
                break;
        }
    }

    /**
     * 添加一条分享记录，获取返回的id后弹出分享框
     */
    private void share() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        //用户id
        params.put("userId", Integer.valueOf(App.user.getUserId()));
        //货源id
        params.put("goodsId", Integer.valueOf(bean.getId()));
        params.put("type", 0);
        client.postHttpRequest("http://203.0.113.10:8606/backlogStockController/insertShare.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastManager.showShortText(ProductDetailsActivity.this, "分享失败，请稍后重试");
            }

            @Override
            public void onSuccess(final Object result) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // Success here is the integer code 0; only then is shareId read from
                    // response.body and the popup opened. Any other code or a parse error just
                    // closes the dialog, with no message shown.
                    if (jsonObject.getInt("code") == 0) {
                        JSONObject body = jsonObject.getJSONObject("response").getJSONObject("body");
                        shareOnClick(body.getString("shareId"));
                    }
                } catch (Exception e) {
                }

            }
        });
    }

    @Override
    public void OnBannerClick(int position) {
        // Keeps the preview from opening at a position outside the image list, for example when no
        // image was loaded.
        if (images != null && images.size() > 0) {
            if (position >= 0 && position < images.size())
                seeBigImage(position);
        }
    }

    /**
     * 查看大图
     */
    private void seeBigImage(int position) {
        // Each URL is used as both the original and the thumbnail, and the preview opens at the
        // clicked index.
        List<ImageInfo> list = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            ImageInfo imageInfo = new ImageInfo();
            String img = images.get(i);
            imageInfo.setOriginUrl(img);
            imageInfo.setThumbnailUrl(img);
            list.add(imageInfo);
        }
        ImagePreview.getInstance()
                .setContext(this)
                .setIndex(position)
                .setImageInfoList(list)
                .setShowDownButton(true)
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysThumb)
                .setFolderName("bh")
                .setScaleLevel(1, 3, 8)
                .setZoomTransitionDuration(300)
                .setShowCloseButton(true)
                .setEnableDragClose(true)
                .setEnableClickClose(true)
                .start();
    }


    //微信分享
    private void shareOnClick(final String id) {
        // 用popWidow的情况下一定要用上下文获取view
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_share_pop, null);
        // The button listeners are attached before the window is built; they read share_pop only
        // when tapped, and by then it has been assigned.
        handleLogic(contentView, id);
        // Each successful share builds a new popup and stores it in share_pop, which the popup's
        // buttons dismiss.
        share_pop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.4f)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.share_pop_anim)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableOutsideTouchableDissmiss(true)    //触摸popWindow外部，popWindow消失
                .create()
                .showAtLocation(activity_product_details, Gravity.BOTTOM, 0, 0);
    }

    private void handleLogic(View contentView, final String id) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Scene 1 sends to a single chat and 2 to the timeline; cancel only closes the
                    // popup.
                    case R.id.tv_wechat_friend_share:
                        shareToWX(1, id);
                        share_pop.dissmiss();
                        break;
                    case R.id.tv_wechat_circle_friends_share:
                        shareToWX(2, id);
                        share_pop.dissmiss();
                        break;
                    case R.id.tv_cancel_share:
                        share_pop.dissmiss();
                        break;
                }
            }
        };
        contentView.findViewById(R.id.tv_wechat_friend_share).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_wechat_circle_friends_share).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_cancel_share).setOnClickListener(listener);
    }

    private void shareToWX(int type, String shareId) {
        // Checked on every send, before any message is built.
        if (!isWXAppInstalledAndSupported()) {
            ToastManager.showShortText(this, "未安装微信，或该版本不支持分享功能");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://saas.share.example/order/newpage/share/share_inventory.html?id=" + shareId;
        // Title and description are read back from the displayed text views, not from the bean.
        // For example, an original price of 100 and a price shown as "¥ 80" give "原价100元，现价¥ 80元".
        // The code and OE parts are added only when their text is non-empty.
        String goodsCode = tv_number_product_detail.getText().toString().trim();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = tv_name_product_detail.getText().toString() + " " + goodsCode + "限时特价";
        String desc = "原价" + tv_old_price_product_detail.getText().toString() + "元，" + "现价" + tv_price_product_detail.getText().toString() + "元";
        String oe = tv_oe_product_detail.getText().toString().trim();
        if (goodsCode != null && !"".equals(goodsCode)) {
            desc = desc + "，编码：" + goodsCode;
        }
        if (oe != null && !"".equals(oe)) {
            desc = desc + " ，OE号：" + oe;
        }

        msg.description = desc;
        // Uses the prefetched image if the background load has finished, otherwise the app logo;
        // either way it is scaled to 100x100 before encoding.
        Bitmap bitmap = this.bitmap;
        if (bitmap == null){
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
        }
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        // Passing true recycles the scaled thumb once it has been encoded.
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("cqjfsy");
        req.message = msg;
        // Any type other than 1 goes to the timeline.
        req.scene = (type == 1) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);

    }

    //此方法是 利用图片链接获得bitmap
    public Bitmap getBitMBitmap() {
        // Glide's get() blocks, so the load runs off the main thread. The method returns the field
        // as it is at that moment, and the thread fills it in later.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    bitmap = Glide.with(ProductDetailsActivity.this)
                            .load(images.get(0))
                            .asBitmap()
                            .centerCrop()
                            .into(500, 500)
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return bitmap;
    }

    private boolean isWXAppInstalledAndSupported() {
        // The check uses its own API instance rather than the api field set in regToWx.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WX_APP_ID");
        return msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
    }

    private void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);

        //将应用的appId注册到微信
        api.registerApp("YOUR_WX_APP_ID");
    }

    private static String buildTransaction(final String type) {
        // A null type yields just the millisecond clock; otherwise the type is prepended, so "abc"
        // at 123456 ms gives "abc123456", a distinct id for each request.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    //bitmap转成byte数组
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling before reading the stream is fine because compress has already written the
            // encoded bytes into it.
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the try only satisfies the declared
            // IOException.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}

/*
 * Builds the home screen: a banner carousel, a category icon grid, two promo images, a six-item
 * grid, a scrolling notice and a recommended-goods list, each filled from its own HTTP request.
 * initView binds the views, sizes them from the screen width and fires the four loads through
 * newWorkData, which pull-to-refresh runs again. The requests are asynchronous and their callbacks
 * write straight into the views, and several of them clear the refresh indicator when done. Most
 * taps open goods, search or message screens when App.user is set and WorkActivity when it is
 * null. onResume also checks unread messages, the coupon popup and the profile popup.
 */
package com.rennotia.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.activity.WebActivity;
import com.melsaro.biz.adapter.MultipleItemQuickAdapter;
import com.melsaro.biz.adapter.MultipleItemQuickAdapter1;
import com.melsaro.biz.common.PublicDialogUitl;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.domain.Body;
import com.melsaro.biz.domain.MultipleItem;
import com.melsaro.biz.domain.MultipleItem1;
import com.melsaro.biz.domain.PointNumBean;
import com.melsaro.biz.domain.ResponseMessage;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DensityUtil;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.NetUtils;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.ScrollAlwaysTextView;
import com.talletia.business.base.BaseFragment;
import com.talletia.business.supply.SupplyActivity;
import com.talletia.business.supply.SupplyItemSearchActivity;
import com.talletia.business.supply.bean.SupplyItem;
import com.talletia.business.util.GlideImageLoader;
import com.rennotia.activity.CouponActivity;
import com.rennotia.activity.GoodsDetailActivity;
import com.rennotia.activity.MaterialActivity;
import com.rennotia.activity.MsgActivity;
import com.rennotia.activity.SignInActivity;
import com.rennotia.activity.WeeklyLotteryActivity;
import com.rennotia.activity.WorkActivity;
import com.rennotia.adapter.RecommendAdapter;
import com.rennotia.bean.BannerBean;
import com.rennotia.bean.GoodsTypeBean;
import com.rennotia.bean.RecommendBean;
import com.rennotia.utils.JsonUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment1 extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener, OnBannerListener {
    /**
     * Static, so it is shared by every instance. Read and cleared in onResume: when true and the
     * user's car id is empty, the profile dialog is shown once and the flag goes back to false, so
     * later resumes do not show it again.
     */
    public static boolean isMainCompleteInformationPop = false;
    Banner banner;
    BaseClient client;
    ImageView iv_action_lottery, iv_action_seckill, iv_msg;
    /**
     * Loading dialog shown while a coupon claim is in flight; both callbacks of completedCoup
     * dismiss it.
     */
    private Dialog dialog1;
    ImageView img_index_nav_red_num;
    private Dialog loadingDialog;
    ScrollAlwaysTextView marqueeTextView;
    MultipleItemQuickAdapter multipleItemAdapter;
    MultipleItemQuickAdapter1 multipleItemAdapter1;
    RecyclerView recy_layout;
    RecyclerView rv_layout;
    SwipeRefreshLayout swiperefresh;
    TextView tv_search_good;
    RecyclerView you_recy_layout;
    ImageView iv_shuangqian_tires_main, iv_wanshida_tires_main;
    LinearLayout ll_tires_main, ll_engine_oil_main, ll_battery_main, ll_wheel_hub_main;
    ImageView riv_sign_in_main;
    /**
     * Kept parallel to the image URL list handed to the banner: entry i holds the click link and
     * title for image i, and OnBannerClick indexes into it with the banner position.
     */
    private List<BannerBean> banner_list = new ArrayList<>();

    /**
     * Holds the coupon dialog returned by PublicDialogUitl so its own click handler can dismiss
     * it.
     */
    AlertDialog dialog = null;
    @Override
    public int getContentViewId() {

        return R.layout.fragment_main_layout1;
    }

    @Override
    public void initView() {
        // The order matters: initData creates the client that newWorkData's requests use, and
        // initViews binds the views that initSize resizes and that the request callbacks later
        // write to.
        initData();
        initViews();
        initSize();
        clickSwiperefresh();
        newWorkData();

    }

    private void initViews() {
        // The red dot shares the message icon's click handling in onClick; its visibility is
        // driven by getIsThereAnyUnread.
        img_index_nav_red_num=view.findViewById(R.id.img_index_nav_red_num);
        img_index_nav_red_num.setOnClickListener(this);
        tv_search_good = view.findViewById(R.id.tv_search_good);
        tv_search_good.setOnClickListener(this);

        banner = view.findViewById(R.id.home_banner);
        swiperefresh = view.findViewById(R.id.swiperefresh);
        rv_layout = view.findViewById(R.id.rv_layout);
        recy_layout = view.findViewById(R.id.recy_layout);

        iv_action_seckill = view.findViewById(R.id.iv_action_seckill);
        iv_action_lottery = view.findViewById(R.id.iv_action_lottery);

        you_recy_layout = view.findViewById(R.id.you_recy_layout);

        ll_tires_main = view.findViewById(R.id.ll_tires_main);
        ll_engine_oil_main = view.findViewById(R.id.ll_engine_oil_main);
        ll_battery_main = view.findViewById(R.id.ll_battery_main);
        ll_wheel_hub_main = view.findViewById(R.id.ll_wheel_hub_main);

        iv_shuangqian_tires_main = view.findViewById(R.id.iv_shuangqian_tires_main);
        iv_wanshida_tires_main = view.findViewById(R.id.iv_wanshida_tires_main);

        riv_sign_in_main = view.findViewById(R.id.riv_sign_in_main);
        marqueeTextView = view.findViewById(R.id.marqueeTextView);

        iv_msg = view.findViewById(R.id.iv_msg);

        iv_action_seckill.setOnClickListener(this);
        iv_action_lottery.setOnClickListener(this);

        iv_msg.setOnClickListener(this);

        ll_tires_main.setOnClickListener(this);
        iv_wanshida_tires_main.setOnClickListener(this);
        iv_shuangqian_tires_main.setOnClickListener(this);
        ll_engine_oil_main.setOnClickListener(this);
        ll_battery_main.setOnClickListener(this);
        ll_wheel_hub_main.setOnClickListener(this);
        riv_sign_in_main.setOnClickListener(this);

        // Both loading dialogs are built once here and reused; nothing is shown until a caller
        // calls show().
        loadingDialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
        dialog1 = DialogUtil.createLoadingDialog(getActivity(), "正在领券，请稍后...");
    }

    /**
     * Only heights are set; each is a fixed fraction of the screen width minus a 16dp margin on
     * each side. Example: 1080 px at density 3 gives 1080 - 96 = 984, so the tyre images get
     * (int)(984*0.28) = 275, the sign-in image (int)(984*0.25) = 246 and the banner (int)(984*0.4)
     * = 393.
     */
    private void initSize() {
        int widthPixels = DensityUtil.getScreenWidth(getActivity());
        double tyrePictureWidth = widthPixels - (DensityUtil.dip2px(getActivity(), 16) * 2);
        int tyrePictureHeight = (int)(tyrePictureWidth * 0.28);
        ViewGroup.LayoutParams shuangqianParams = iv_shuangqian_tires_main.getLayoutParams();
        shuangqianParams.height = tyrePictureHeight;
        iv_shuangqian_tires_main.setLayoutParams(shuangqianParams);
        ViewGroup.LayoutParams wanshidaParams = iv_wanshida_tires_main.getLayoutParams();
        wanshidaParams.height = tyrePictureHeight;
        iv_wanshida_tires_main.setLayoutParams(wanshidaParams);

        ViewGroup.LayoutParams signInParams = riv_sign_in_main.getLayoutParams();
        double signInWidth = widthPixels - (DensityUtil.dip2px(getActivity(), 16) * 2);
        signInParams.height = (int)(signInWidth * 0.25);
        riv_sign_in_main.setLayoutParams(signInParams);

        ViewGroup.LayoutParams bannerParams = banner.getLayoutParams();
        double bannerWidth = widthPixels - (DensityUtil.dip2px(getActivity(), 16) * 2);
        bannerParams.height = (int)(bannerWidth * 0.4);
        banner.setLayoutParams(bannerParams);
    }

    private void initData() {
        client = new BaseClient();
    }

    private void newWorkData() {
        // Four independent asynchronous requests; their responses may arrive in any order, and
        // each one updates only its own views.
        loadDatas();
        getSpecialOfferGoods();
        getBroadcastNotification();
        getGoodsType();

    }
    /**
     * 获取有无未读消息
     */
    public  void getIsThereAnyUnread(){
        // Sends userId, or 0 when nobody is logged in. The red dot becomes visible only when the
        // status code is "1" and the body's read count is above 0; any other successful response
        // hides it, and a failure leaves it as it was.
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("userId", App.user==null?0:App.user.getUserId());
        BaseClient baseClient = new BaseClient();
        baseClient.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getIsThereAnyUnread.do", netRequestParams, new Response() {
            @Override
            public void onSuccess(Object value) {
                ResponseMessage<Body<PointNumBean>> deserialize = JsonUtils.deserialize(value.toString(), new TypeToken<ResponseMessage<Body<PointNumBean>>>() {
                }.getType());
                if("1".equals(deserialize.getStatusCode())){
                    PointNumBean body = deserialize.getData().getBody();
                    if(body!=null){
                        if(body.getRead()>0){
                            img_index_nav_red_num.setVisibility(View.VISIBLE);
                        }else {
                            img_index_nav_red_num.setVisibility(View.INVISIBLE);
                        }
                    }else {
                            img_index_nav_red_num.setVisibility(View.INVISIBLE);
                    }
                }else {
                    img_index_nav_red_num.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void onFailure(HttpException exception, String msg) {

            }
        });
    }

    //获取公告
    private void getBroadcastNotification(){
        // Errors thrown while building or sending the request are caught and ignored, so the
        // notice simply keeps its old text.
        try{
            BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
            if(App.user!=null){
                netRequestParams.put("userId", App.user.getUserId());
            }
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getBroadcastNotification.do", netRequestParams, new Response() {
                @Override
                public void onSuccess(Object value) {
                    try {
                        JSONObject jsonObject = new JSONObject(value.toString());
                        String code = jsonObject.getString("code");
                        // Only a "1" code updates the marquee title. This callback never touches
                        // the refresh indicator; the other loads clear it.
                        if("1".equals(code)){
                            String title = jsonObject.getString("title");
                            marqueeTextView.setText(title);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(HttpException exception, String msg) {

                }
            });
        }catch (Exception e){
        }

    }

    // 分类列表
    private void initRecyViewTyreClassif(List<GoodsTypeBean> list) {
        // Receives at most the first ten icon types from getGoodsType and lays them out in a
        // five-column grid. The multipleItemAdapter field is replaced here and again in
        // initRecyView, and both grids report taps to this fragment's onItemClick.
        List<MultipleItem> listss = getMultipleItemData1(list);
        multipleItemAdapter = new MultipleItemQuickAdapter(getContext(), listss);
        multipleItemAdapter.setOnItemClickListener(this);
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        rv_layout.setLayoutManager(manager);
        // The span lookup reads from the captured listss, so the span of each cell comes from the
        // matching MultipleItem's getSpanSize.
        multipleItemAdapter.setSpanSizeLookup((gridLayoutManager, position) -> listss.get(position).getSpanSize());

        rv_layout.setAdapter(multipleItemAdapter);
    }

    /**
     * Wraps each bean in a MultipleItem built with the constants 2 and 1 and keeps the input
     * order. A null or empty input returns a new empty list.
     */
    public static List<MultipleItem> getMultipleItemData1(List<GoodsTypeBean> list) {


        List<MultipleItem> multipleItemList = new ArrayList<>();

        if (list == null || list.size() == 0) {
            return new ArrayList<>();
        }

        for (GoodsTypeBean bean : list) {
            MultipleItem singleItem = new MultipleItem(2, 1, bean);
            multipleItemList.add(singleItem);
        }

        return multipleItemList;
    }

    // 秒杀图片
    private void initImageViewShop(List<GoodsTypeBean> bean) {
        // Precondition: at least two entries. Entry 0 fills the seckill image and entry 1 the
        // lottery image; a failed load shows ic_new_empty.
        Glide.with(getActivity()).load(bean.get(0).getImg()).error(R.drawable.ic_new_empty).into(iv_action_seckill);
        Glide.with(getActivity()).load(bean.get(1).getImg()).error(R.drawable.ic_new_empty).into(iv_action_lottery);
    }

    /**
     * Builds the six-column grid below the promo images. Nested scrolling is turned off so the
     * grid moves with the enclosing scroll instead of scrolling on its own.
     */
    private void initRecyView(List<GoodsTypeBean> list) {
        List<MultipleItem> listss = getMultipleItemData(list);
        multipleItemAdapter = new MultipleItemQuickAdapter(getContext(), listss);
        multipleItemAdapter.setOnItemClickListener(this);
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 6);
        recy_layout.setLayoutManager(manager);
        recy_layout.setNestedScrollingEnabled(false);
        multipleItemAdapter.setSpanSizeLookup((gridLayoutManager, position) -> listss.get(position).getSpanSize());

        recy_layout.setAdapter(multipleItemAdapter);
    }

    public static List<MultipleItem> getMultipleItemData(List<GoodsTypeBean> list) {


        List<MultipleItem> multipleItemList = new ArrayList<>();

        if (list == null || list.size() == 0) {
            return new ArrayList<>();
        }

        // Precondition: a null or empty list is handled, but any non-empty list must hold at least
        // six entries, or list.get throws IndexOutOfBoundsException. getGoodsType only calls this
        // with subList(12, 18), which always has exactly six.
        MultipleItem singleItem = new MultipleItem(3, 6, list.get(0));
        multipleItemList.add(singleItem);

        MultipleItem singleItem1 = new MultipleItem(3, 3, list.get(1));
        multipleItemList.add(singleItem1);
        MultipleItem singleItem2 = new MultipleItem(3, 3, list.get(2));
        multipleItemList.add(singleItem2);
        MultipleItem singleItem3 = new MultipleItem(3, 2, list.get(3));
        multipleItemList.add(singleItem3);
        MultipleItem singleItem4 = new MultipleItem(3, 2, list.get(4));
        multipleItemList.add(singleItem4);
        MultipleItem singleItem5 = new MultipleItem(3, 2, list.get(5));
        multipleItemList.add(singleItem5);

        return multipleItemList;
    }

    private void clickSwiperefresh() {

        swiperefresh.setColorSchemeColors(getResources().getColor(R.color.blue2),
                getResources().getColor(R.color.blue1), getResources().getColor(R.color.blue));
        // With a network connection, pull-to-refresh reruns all four loads and their callbacks
        // stop the indicator. Without one, it stops the indicator at once and shows a toast.
        swiperefresh.setOnRefreshListener(() -> {
            if (NetUtils.isNetworkConnected(getActivity())) {
                newWorkData();
            } else {
                swiperefresh.setRefreshing(false);
                ToastUtil.show(getActivity(), "当前无网络连接...");
            }
        });
    }

    // 获取图片顶部数据
    private void getGoodsType() {
        // purpose, sorce and versionNumber are fixed values sent on every call. A code of 0 yields
        // one "obj" list that is split by position across three widgets, as traced below.
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("purpose", "1");
        netRequestParams.put("sorce", "2");
        netRequestParams.put("versionNumber", "2.1.2");
        client.otherHttpRequest("http://203.0.113.10:8606/templateController/getIcons.do", netRequestParams, new Response() {
            @Override
            public void onFailure(HttpException exception, String msg) {
                swiperefresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(Object value) {
                try {
                    JSONObject object = new JSONObject(value.toString());
                    if (object.getInt("code") == 0) {
                        List<GoodsTypeBean> goodList = JsonUtil.getList(object.toString(), "obj",
                                new TypeToken<List<GoodsTypeBean>>() {
                                });
                        // An empty or missing list returns early, so this path skips the
                        // setRefreshing(false) at the end of onSuccess.
                        if (goodList == null || goodList.size() <= 0) {
                            return;
                        }
                        // The split: items 0–9 go to the icon grid, 10–11 to the two promo images,
                        // 12–17 to the six-item grid. With 15 items, the grid shows 10, both
                        // images load and the six-item grid is not built, since it needs 18. With
                        // 11 items, only the grid is built. The inner catch keeps a layout error
                        // from skipping the final indicator reset.
                        try {
                            int size = goodList.size();
                            initRecyViewTyreClassif(goodList.subList(0, Math.min(10, size)));
                            if (size >= 12) {
                                initImageViewShop(goodList.subList(10, 12));       //两张图片
                            }
                            if (size >= 18) {
                                initRecyView(goodList.subList(12, 18));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                swiperefresh.setRefreshing(false);
            }
        });
    }

    private void loadDatas() {
        // userId is sent only when logged in; config is always 1.
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        if(App.user!=null){
            netRequestParams.put("userId", App.user.getUserId());
        }
        netRequestParams.put("config", 1);
        client.otherHttpRequest("http://203.0.113.10:8605/warehouse/goods/getNowMerchantBanner", netRequestParams, new Response() {
            @Override
            public void onSuccess(Object value) {
                try {
                    JSONObject jsonObject = new JSONObject(value.toString());
                    // A non-zero code returns before the indicator reset below; the banner keeps
                    // showing its previous images.
                    if (jsonObject.optInt("code") != 0) {
                        return;
                    }
                    // optJSONArray returns null when "obj" is absent, and then length() throws.
                    // The catch below handles it, but banner_list has already been cleared by
                    // then.
                    JSONArray bannerInfos = jsonObject.optJSONArray("obj");
                    List<String> loopViewUrl = new ArrayList<>();
                    // 刷新时替换旧的轮播数据，保证点击位置与图片对应
                    banner_list.clear();
                    for (int i = 0; i < bannerInfos.length(); i++) {
                        JSONObject bannerInfo = bannerInfos.getJSONObject(i);
                        // imageLink is read with optString and falls back to an empty string, but
                        // clickLink and title use getString and throw JSONException when absent.
                        // That ends the loop, leaves banner_list with only the entries added so
                        // far and skips initBannerView.
                        String url = bannerInfo.optString("imageLink");
                        loopViewUrl.add(url);
                        banner_list.add(new BannerBean(url,bannerInfo.getString("clickLink"),bannerInfo.getString("title")));
                    }
                    // The banner is rebuilt with the fresh URL list each time, and banner_list now
                    // matches it index for index.
                    initBannerView(loopViewUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                swiperefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                swiperefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Reconfigures and restarts the carousel on every successful load. Images advance every 3000
     * ms and are loaded through GlideImageLoader. Clicks come back to OnBannerClick with the image
     * position.
     */
    public void initBannerView(List<String> loopViewUrl) {
        banner.isAutoPlay(true);
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());      //加载图片的设置
        banner.setImages(loopViewUrl);        //设置数据源
        banner.setBannerAnimation(Transformer.Default);       //设置切换形式
        banner.setOnBannerListener(this);      //设置监听
        banner.setDelayTime(3000);    //设置轮播时间
        //指示器位置
        banner.setIndicatorGravity(6);
        banner.start();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Serves both MultipleItem grids: the tapped position is looked up in the adapter that
        // fired, and its bean's type and brand ids are forwarded.
        MultipleItem item = (MultipleItem) adapter.getData().get(position);
        GoodsTypeBean bean = item.getBean();
        toGoodsType(bean.getType_id(), bean.getBrand_id());
    }

    /**
     * Logged-out users go to WorkActivity with no extras. Logged-in users go to SupplyActivity
     * with preType 0, secondItemTypeId 0 and an empty productSeries. The type-id extras are longs
     * and brandId is an int, so the receiver has to read them with matching getters.
     */
    private void toGoodsType(long firstItemTypeId, int brandId) {
        Intent intent;
        if (App.user == null) {
            intent = new Intent(getActivity(), WorkActivity.class);
        } else {
            intent = new Intent(getActivity(), SupplyActivity.class);
            intent.putExtra("preType", 0L);
            intent.putExtra("firstItemTypeId", firstItemTypeId);
            intent.putExtra("secondItemTypeId", 0L);
            intent.putExtra("brandId", brandId);
            intent.putExtra("productSeries","");
        }
        startActivity(intent);
    }


    /**
     * Filters only by series name; none of the type or brand extras set by the other overload are
     * added.
     */
    private void toGoodsType(String productSeries) {
        Intent intent;
        if (App.user == null) {
            intent = new Intent(getActivity(), WorkActivity.class);
        } else {
            intent = new Intent(getActivity(), SupplyActivity.class);
            intent.putExtra("productSeries",productSeries);
        }
        startActivity(intent);
    }

    /**
     * Logged-out users are sent to WorkActivity; logged-in users only get a toast and stay on this
     * screen.
     */
    private void actionHintMethod() {
        if (App.user == null) {
            Intent intent = new Intent(getActivity(), WorkActivity.class);
            startActivity(intent);
        } else {
            ToastUtil.show(getActivity(), "活动在4月开始");
        }
    }


    private void gotoLottery() {
        Intent intent = new Intent(getActivity(), WeeklyLotteryActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of each view registered in initViews. Most branches first check
        // App.user and send logged-out users to WorkActivity.
        switch (v.getId()) {
            case R.id.iv_action_lottery: // 抽奖
                gotoLottery();
                break;
            case R.id.iv_action_seckill: // 秒杀
                actionHintMethod();
                break;
            case R.id.ll_tires_main: // 轮胎(无内系列)
                toGoodsType("无内系列");
                break;
            case R.id.iv_shuangqian_tires_main: // 双钱轮胎
                // Both brand tiles use first type id 1 and differ only in the brand id, 139 or
                // 141.
                toGoodsType(1L, 139);
                break;
            case R.id.iv_wanshida_tires_main: //  万世达轮胎
                toGoodsType(1L, 141);
                break;
            case R.id.ll_engine_oil_main: // 矿山系列
                toGoodsType("矿山系列");
                break;
            case R.id.ll_battery_main: // 中短途系列
                toGoodsType("中短途系列");
                break;
            case R.id.ll_wheel_hub_main: //  轻卡系列
                toGoodsType("轻卡系列");
                break;
            case R.id.riv_sign_in_main: // 签到
                Intent intentSign = new Intent();
                if (App.user == null) {
                    intentSign.setClass(getActivity(), WorkActivity.class);
                } else {
                    intentSign.setClass(getActivity(), SignInActivity.class);
                }
                startActivity(intentSign);
                break;

            case R.id.tv_search_good:
                if (App.user == null) {
                    Intent intent = new Intent(getActivity(), WorkActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent_search = new Intent(getActivity(), SupplyItemSearchActivity.class);
                    // These extras are put as int 0, while toGoodsType puts type ids as long, so
                    // this search screen has to read them as ints.
                    intent_search.putExtra("firstItemTypeId", 0);
                    intent_search.putExtra("secondItemTypeId", 0);
                    startActivity(intent_search);

                }
                break;
            case R.id.iv_msg: // 消息
            // Falls through on purpose, so tapping either the message icon or its red dot opens
            // the same screen with request code 999.
            case R.id.img_index_nav_red_num:
                Intent intent_mag;
                if(App.user==null){
                    intent_mag=new Intent(getActivity(), WorkActivity.class);
                }else{
                    intent_mag=new Intent(getActivity(),MsgActivity.class);
                }
                startActivityForResult(intent_mag,999);
                break;
        }
    }

    /**
     * Asks for RECORD_AUDIO with request code 1000, which onRequestPermissionsResult matches. When
     * the permission is already granted, it opens the search screen straight away with the same
     * extras.
     */
    private void checkPermi() {
        int hasPermi = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
        if (hasPermi != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 1000);
        } else {
            Intent intent = new Intent(getActivity(), SupplyItemSearchActivity.class);
            intent.putExtra("firstItemTypeId", 0);
            intent.putExtra("secondItemTypeId", 0);
            startActivity(intent);
        }
    }

    /**
     * 热销推荐
     */
    private void getSpecialOfferGoods() {
        // userId is added only when the user has a non-empty username. page 1 with row 1000 asks
        // for the whole list in a single page. Runs both from newWorkData and from onVisible.
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        if (App.user != null && !App.user.getUsername().isEmpty()) {
            netRequestParams.put("userId", App.user.getUserId());
        }
        netRequestParams.put("page", 1);
        netRequestParams.put("row", 1000);
        client.postHttpRequest("http://203.0.113.10:8605/purchase/getDriverHotCommodity", netRequestParams, new Response() {
            @Override
            public void onFailure(HttpException exception, String msg) {
                swiperefresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(Object value) {
                try {
                    JSONObject jsonObject = new JSONObject(value.toString());
                    // Only code 0 is parsed. A null or empty list is ignored by initLikeRecyView,
                    // so the previous recommendations stay on screen.
                    if (jsonObject.getInt("code") == 0) {
                        List<RecommendBean> datasZeroBeans = JsonUtil.getList(value.toString(), "obj",
                                new TypeToken<List<RecommendBean>>() {
                                });
                        initLikeRecyView(datasZeroBeans);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                swiperefresh.setRefreshing(false);

            }
        });
    }

    /**
     * Builds a new adapter on every successful load. The two-column staggered layout refuses
     * vertical scrolling, so the list moves with the outer scroll view.
     */
    private void initLikeRecyView(List<RecommendBean> datasBeans) {
        if (datasBeans != null && datasBeans.size() > 0) {
            RecommendAdapter mAdapter = new RecommendAdapter(getActivity(), datasBeans);
            final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                    StaggeredGridLayoutManager.VERTICAL) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            you_recy_layout.setLayoutManager(staggeredGridLayoutManager);
            you_recy_layout.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener(new RecommendAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(RecommendBean recommendBean, int position) {
                    if (App.user == null) {
                        Intent intent = new Intent(getActivity(), WorkActivity.class);
                        startActivity(intent);
                    } else {
                        // Converts the recommendation into the SupplyItem that GoodsDetailActivity
                        // reads from the "item" extra. id -1, parentStock 0 and saleStatus 1 are
                        // fixed values; the rest is copied from the bean, with stock taken from
                        // getAvlSum.
                        SupplyItem item = new SupplyItem();
                        item.setImgURL(recommendBean.getImg());
                        item.setGoodsId(recommendBean.getGoodsId());
                        item.setJfcode(recommendBean.getJfcode());
                        item.setName(recommendBean.getName());
                        item.setDiscountShowPrice(recommendBean.getDiscountShowPrice());
                        item.setId(-1);
                        item.setStock(recommendBean.getAvlSum());
                        item.setParentStock(0);
                        item.setSaleStatus(1);
                        item.setSellPriceMsg(recommendBean.getSellPriceMsg());

                        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                        intent.putExtra("item", item);
                        startActivity(intent);
                    }
                }

            });
        }
    }


    /**
     * Wraps each bean in a MultipleItem1 built with the constants 3 and 1 and keeps the input
     * order; a null or empty input gives an empty list.
     */
    public static List<MultipleItem1> getMultipleItemData11(List<RecommendBean> list) {
        List<MultipleItem1> multipleItemList = new ArrayList<>();

        if (list == null || list.size() == 0) {
            return new ArrayList<>();
        }

        if (!list.isEmpty() && list.size() > 0) {

            for (RecommendBean bean : list) {
                MultipleItem1 singleItem = new MultipleItem1(3, 1, bean);
                multipleItemList.add(singleItem);
            }
        }

        return multipleItemList;
    }

    @Override
    public void onResume() {
        // Every resume re-checks three things, but only while logged in: the unread dot, the
        // coupon popup and, at most once per time the static flag is set, the profile dialog.
        super.onResume();
        if(App.user!=null){
            getIsThereAnyUnread();
            isShowNewStamps();
            String carMotorcycleId = App.user.getCarMotorcycleId();
            if(isMainCompleteInformationPop && !isComplete(carMotorcycleId)){
                isMainCompleteInformationPop = false;
                showMaterialPop();
            }

        }
    }

    /**
     * Returns true only when s is non-null and not empty; null or an empty string gives false.
     */
    private boolean isComplete(String s){
        boolean tering = false;
        try {
            if(s==null|| s.isEmpty() || "".equals(s) ||  s.length() <= 0  ){
                tering = false;
            }else {
                tering = true;
            }
        }catch (Exception e){
            tering = true;
        }
        return  tering;
    }

    //完善资料提示框
    private void  showMaterialPop(){
        // The dialog width is 80% of the screen width, for example 1080 * 8 / 10 = 864 px.
        // Touching outside does not close it; skip only dismisses it, and complete dismisses it
        // and opens MaterialActivity.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final  Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        View view = View.inflate(getActivity(), R.layout.pop_material_layout, null);
        TextView jump_over =  view.findViewById(R.id.tv_jump_over_pop);
        TextView confirm_payment =  view.findViewById(R.id.tv_complete_pop);
        jump_over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), MaterialActivity.class);
                startActivity(intent);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view,new ViewGroup.LayoutParams(dm.widthPixels * 8/10, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }


    @Override
    protected void onVisible() {
        // Reloads the recommendations each time the fragment becomes visible, on top of the load
        // in newWorkData.
        super.onVisible();
        getSpecialOfferGoods();
    }


    /**
     * The user's coupons value is parsed as an int, and the popup shows when it is 0 or less: "0"
     * shows it, "1" does not. A non-numeric value throws NumberFormatException. Because onResume
     * calls this, the popup returns on every resume until completedCoup sets coupons to "1".
     */
    private void isShowNewStamps() {
        if (App.user != null && App.user.getCoupons() != null && !App.user.getCoupons().isEmpty()
                && Integer.parseInt(App.user.getCoupons()) <= 0) {
            showMultiAdvPop();
        }
    }


    private void showMultiAdvPop() {

        // The dialog's click handler dismisses it, shows the claim loading dialog and starts the
        // claim request.
        dialog = PublicDialogUitl.showPDialog(getContext(), v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog1.show();
            completedCoup();
        });
    }

    private void completedCoup() {
        // Creates the client lazily, in case this runs before initData.
        if (client == null) {
            client = new BaseClient();
        }
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        // App.user must be non-null here; this path is only reached from the popup, which
        // isShowNewStamps shows only for a logged-in user.
        netRequestParams.put("user_id", App.user.getUserId());

        client.httpRequest1(getContext(), "http://admin.shop.example/admin/coupon/index", netRequestParams, new Response() {
            @Override
            public void onSuccess(Object value) {
                dialog1.dismiss();
                ResponseMessage<String> deserialize = JsonUtils.deserialize(value.toString(), new TypeToken<ResponseMessage>() {
                }.getType());
                // On status "1", coupons is set to "1" locally, which stops isShowNewStamps from
                // showing the popup again, and the coupon list opens. Any other status shows the
                // server's message as a toast.
                if ("1".equals(deserialize.getStatusCode())) {
                    App.user.setCoupons("1");
                    Intent intent = new Intent(getContext(), CouponActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtil.show(getContext(),deserialize.getStatusMessage());
                }

            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                // On failure, the loading dialog is closed after logging, and the popup itself
                // does not come back until the next resume.
                Log.e("onFailure", "数据请求失败");
                dialog1.dismiss();
            }
        });

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1000 matches the request made in checkPermi. Only one permission is requested there, so
        // grantResults[0] holds its result.
        if (requestCode == 1000) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getActivity(), SupplyItemSearchActivity.class);
                intent.putExtra("firstItemTypeId", 0);
                intent.putExtra("secondItemTypeId", 0);
                startActivity(intent);
            } else {
                ToastUtil.show(getActivity(), "请打开录音权限");
            }
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // position indexes banner_list, which loadDatas keeps aligned with the banner images; an
        // out-of-range position does nothing.
        if(position<0 || position>=banner_list.size()){
            return;
        }
        BannerBean bannerBean = banner_list.get(position);
        String clickLink = bannerBean.getClickLink();
        // A banner without a click link does nothing.
        if(clickLink==null || clickLink.isEmpty() || "".equals(clickLink) || clickLink.length()<=0){
            return;
        }
        String name = bannerBean.getTitle();
        if(name==null || name.isEmpty() || "".equals(name) || name.length()<=0){
            // A missing or empty title is replaced with the fixed default name before WebActivity
            // opens with the url and title extras.
            name = "卡客友";
        }
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", clickLink);
        intent.putExtra("title", name);
        startActivity(intent);
    }
}

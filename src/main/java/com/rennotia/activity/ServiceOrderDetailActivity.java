/*
 * Loads the details of one in-store or mobile service order from a server and fills the detail
 * screen with them. initView reads the order id, service type and status from the launching
 * Intent, shows a loading dialog and calls getData. getData posts the order id and the logged-in
 * user's id. On a reply whose code is "1", the provider object, the detailsList array and the
 * order object are passed in turn to three setters, and each setter posts its view updates through
 * runOnUiThread. Two fields are shared by these setters: orderType chooses between the in-store
 * and mobile layouts, and flag chooses the status label and whether a completion time is shown.
 * Tapping an order picture opens a full-screen preview of all the pictures.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.domain.ServiceItemsBean;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DateUtil;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.RoundedImageView;
import com.talletia.business.base.BaseActivity;
import com.rennotia.adapter.ServiceOrderImgAdapter;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 到店和移动服务，订单详情页面
 */
public class ServiceOrderDetailActivity extends BaseActivity {

    /**
     * These view fields have no access modifier so that the view binder in this package can assign
     * them. The setters below assume the fields are already filled when a response arrives.
     */
    RoundedImageView riv_store_avatar_detail;//商家头像
    TextView tv_store_name_detail, tv_store_address_detail, tv_service_type_order;//商家名称，地址，到店服务/移动服务
    LinearLayout ll_to_store_time, ll_user_location_order;
    TextView tv_user_location_order;//客户位置
    TextView tv_buy_project_order;//购买的项目
    TextView tv_order_status_detail;//（待接单/服务中/已完成）
    TextView tv_order_number_detail;//订单编号
    TextView tv_customer_information_detail;//客户信息
    TextView tv_order_amount_detail;//订单价格
    RecyclerView rv_picture_layout_detail;//图片列表
    TextView tv_no_picture_detail;//无图片显示
    TextView tv_order_time_detail, tv_get_order_time_detail, tv_complete_time_detail;//下单时间,接单时间,完成时间
    LinearLayout ll_store_information_detail;//商家信息

    private BaseClient client;
    private Dialog dialog;

    /**
     * Replaced in initView by the "payId" Intent extra; getStringExtra returns null when the
     * launcher did not supply it.
     */
    private String payId = "";
    /**
     * Read in both setProviderView and setOrderView: 0 selects the in-store layout, and any other
     * value selects the mobile layout.
     */
    private int orderType = 1;//服务类型：0到店服务；1移动服务

    //订单状态：0：待接单，1：服务中，2：已完成
    private int flag = -1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_service_order_detail;
    }

    /**
     * The dialog and client are created before the Intent is read. getData needs the client, and
     * both response callbacks dismiss the dialog.
     */
    @Override
    public void initView() {
        try {
            setTraditionalTitleBar();
            setCenterTxt("订单详情");
            setLeftBack();
            dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
            client = new BaseClient();

            Intent intent = getIntent();
            payId = intent.getStringExtra("payId");//订单ID
            // Defaults to 1 when the extra is absent, so an order of unspecified type is shown as
            // mobile service.
            orderType = intent.getIntExtra("type", 1);//类型（0：到店服务，1：移动服务）
            // When the extra is absent, flag stays -1. setOrderState then returns an empty label,
            // and the completion time shows the dash placeholder.
            flag = intent.getIntExtra("flag", -1);//订单状态（0：待接单；1：服务中；2：已完成）

            // The dialog is shown before the request starts. It is dismissed in onFailure, or
            // first thing in onSuccess before any parsing.
            dialog.show();
            getData();

        } catch (Exception e) {
        }
    }

    /**
     * Sends payId and the current user's id to the order-detail endpoint; the reply arrives in one
     * of the two Response callbacks below.
     */
    private void getData() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("payId", payId);
            // App.user has to be set by the time this runs, because its user id is part of the
            // request.
            params.put("userId", Integer.valueOf(App.user.getUserId()));
            client.postHttpRequest("http://203.0.113.10:8606/supplychainOrderController/getServiceOrderDetail", params, new Response() {
                @Override
                public void onFailure(HttpException e, String s) {
                    // On a network failure only a generic toast appears, and every field keeps its
                    // layout default.
                    dialog.dismiss();
                    ToastUtil.show(ServiceOrderDetailActivity.this, "获取订单详情失败");
                }

                @Override
                public void onSuccess(Object result) {
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        // The reply counts as success only when the string value of code is "1".
                        // For example, a reply with code "0" shows its msg text as a toast
                        // instead.
                        if ("1".equals(jsonObject.getString("code"))) {

                            // getJSONObject throws when provider or order is missing, and the
                            // catch then shows the failure toast. A missing provider stops parsing
                            // before anything is set. A missing order stops it after the provider
                            // and item views have already been posted.
                            JSONObject bodyObject = jsonObject.getJSONObject("response").getJSONObject("body");
                            //商家信息（provider）
                            setProviderView(bodyObject.getJSONObject("provider").toString());
                            //购买的项目
                            List<ServiceItemsBean.SecondBean> bean = JsonUtil.getList(bodyObject.toString(), "detailsList", new TypeToken<List<ServiceItemsBean.SecondBean>>() {
                            });
                            // The three setters run in this order, and a JSONException in a later
                            // step does not undo views set by an earlier one.
                            setDetailsListView(bean);
                            //订单相关
                            setOrderView(bodyObject.getJSONObject("order").toString());

                        } else {
                            ToastUtil.show(ServiceOrderDetailActivity.this, jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(ServiceOrderDetailActivity.this, "获取订单详情失败");
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 商家信息（provider）
     */
    private void setProviderView(String provider) {
        // Sets the store name, the address line and the avatar. optString returns an empty string
        // for an absent key, so a missing name, address or mobile leaves blank text rather than
        // failing.
        runOnUiThread(new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject providerObject = new JSONObject(provider);
                    tv_store_name_detail.setText(providerObject.optString("name"));
                    // In-store orders show the store-time row and the store address. Otherwise the
                    // row is hidden and the store's mobile number goes into the address field.
                    if (orderType == 0) {
                        ll_to_store_time.setVisibility(View.VISIBLE);
                        tv_store_address_detail.setText(providerObject.optString("address"));
                    } else {
                        ll_to_store_time.setVisibility(View.GONE);
                        tv_store_address_detail.setText(providerObject.optString("mobile"));
                    }

                    //商家头像
                    Glide.with(ServiceOrderDetailActivity.this)
                            .load(providerObject.optString("img"))
                            .placeholder(R.mipmap.bg_error_img)//占位图
                            .error(R.mipmap.bg_error_img)
                            .into(riv_store_avatar_detail);

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 购买的项目
     */
    private void setDetailsListView(List<ServiceItemsBean.SecondBean> list) {
        // Joins the purchased items into one line of name, "x" and count, separated by commas. A
        // null or empty list shows the dash placeholder instead.
        runOnUiThread(new Thread() {
            @Override
            public void run() {
                try {
                    if (list != null && !list.isEmpty() && list.size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (ServiceItemsBean.SecondBean second : list) {
                            // For example, items (Wash, 2) and (Wax, 1) build "Washx2,Waxx1,", and
                            // cutting the trailing comma gives "Washx2,Waxx1".
                            stringBuilder.append(second.getServiceName()).append("x").append(second.getNum()).append(",");
                        }
                        if (stringBuilder.toString().length() > 0) {
                            //去掉最后一个多余的逗号
                            stringBuilder.deleteCharAt(stringBuilder.toString().length() - 1);
                            tv_buy_project_order.setText(stringBuilder.toString());
                        } else {
                            tv_buy_project_order.setText("- -");
                        }
                    } else {
                        tv_buy_project_order.setText("- -");
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 订单相关
     */
    private void setOrderView(String order) {
        // Fills in the service type, customer location, status, order number, contact line,
        // amounts, pictures and three timestamps from the order object.
        runOnUiThread(new Thread() {
            @Override
            public void run() {
                try {
                    // address, payId, phone, licensePlate, the four amounts and createTime are
                    // read with getString, so any of them missing throws and every view after that
                    // point stays unset. image, arrivalTime and overTime use optString and fall
                    // back to the no-picture text or the dash.
                    JSONObject orderObject = new JSONObject(order);

                    if (orderType == 0) {
                        //到店服务
                        tv_service_type_order.setText("到店服务");
                        ll_user_location_order.setVisibility(View.GONE);
                    } else {
                        //移动服务
                        tv_service_type_order.setText("移动服务");
                        ll_user_location_order.setVisibility(View.VISIBLE);
                        // Only mobile orders read address, so an in-store order can omit it.
                        tv_user_location_order.setText(orderObject.getString("address"));
                    }

                    //订单状态
                    tv_order_status_detail.setText(setOrderState("" + flag));
                    //订单编号
                    tv_order_number_detail.setText(orderObject.getString("payId"));
                    //客户信息
                    tv_customer_information_detail.setText("电话：" + orderObject.getString("phone") + "\n" + "车牌：" + orderObject.getString("licensePlate"));
                    //订单价格
                    tv_order_amount_detail.setText("订单金额：¥ " + orderObject.getString("orderAmount")
                            + "\n" + "出车费：¥ " + orderObject.getString("drivingPrice")
                            + "\n" + "优惠：¥ " + orderObject.getString("couponAmount")
                            + "\n" + "实付金额：¥ " + orderObject.getString("paymentAmount"));

                    //图片列表
                    String image = orderObject.optString("image");
                    // A JSON null can come back as the text "null", so that string also counts as
                    // having no pictures. Any other value is treated as a comma-separated list of
                    // image URLs.
                    if (image != null && !image.isEmpty() && !"".equals(image) && !"null".equals(image) && image.length() > 0) {
                        // For example, "a.jpg,b.jpg" splits into two URLs, which fill the first
                        // two cells of the grid's first row.
                        String[] images = image.split(",");
                        if (images != null && images.length > 0) {
                            rv_picture_layout_detail.setVisibility(View.VISIBLE);
                            tv_no_picture_detail.setVisibility(View.GONE);
                            setImgAdapter(images);
                        } else {
                            rv_picture_layout_detail.setVisibility(View.GONE);
                            tv_no_picture_detail.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rv_picture_layout_detail.setVisibility(View.GONE);
                        tv_no_picture_detail.setVisibility(View.VISIBLE);
                    }

                    //下单时间
                    tv_order_time_detail.setText(DateUtil.timeStamp2Date(orderObject.getString("createTime"), "yyyy-MM-dd HH:mm:ss"));
                    //接单时间
                    String arrivalTime = orderObject.optString("arrivalTime");
                    // arrivalTime is optional. When it is absent, empty or "null", the dash is
                    // shown; otherwise it is formatted with the same pattern as createTime.
                    if (arrivalTime != null && !arrivalTime.isEmpty() && !"".equals(arrivalTime) && !"null".equals(arrivalTime) && arrivalTime.length() > 0) {
                        tv_get_order_time_detail.setText(DateUtil.timeStamp2Date(arrivalTime, "yyyy-MM-dd HH:mm:ss"));
                    } else {
                        tv_get_order_time_detail.setText("- -");
                    }
                    //完成时间，仅已完成的订单显示
                    if (flag == 2) {
                        // Only finished orders (flag 2) look up the completion time. For flag 0, 1
                        // or -1 the field shows the dash.
                        String overTime = orderObject.optString("overTime");
                        if (overTime != null && !overTime.isEmpty() && !"".equals(overTime) && !"null".equals(overTime) && overTime.length() > 0) {
                            tv_complete_time_detail.setText(DateUtil.timeStamp2Date(overTime, "yyyy-MM-dd HH:mm:ss"));
                        } else {
                            tv_complete_time_detail.setText("- -");
                        }
                    } else {
                        tv_complete_time_detail.setText("- -");
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 转换订单状态
     */
    private String setOrderState(String orderState) {
        // Maps the status from the Intent to a bracketed label. flag is turned into text first, so
        // -1 becomes "-1", matches no case and yields an empty label.
        switch (orderState) {
            case "0":
                //待接单
                return "（待接单）";
            case "1":
                //服务中
                return "（服务中）";
            case "2":
                //已完成
                return "（已完成）";
            default:
                break;
        }
        return "";
    }

    /**
     * 图片列表
     */
    private void setImgAdapter(String[] images) {
        // Builds a vertical three-column grid of the order's pictures. The adapter receives the
        // whole URL array.
        ServiceOrderImgAdapter adapter = new ServiceOrderImgAdapter(this, images);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_picture_layout_detail.setLayoutManager(layoutManager);
        rv_picture_layout_detail.setAdapter(adapter);
        // A tap passes back the full array and the tapped index, so the preview opens at that
        // picture and can still page through all of them.
        adapter.setOnItemClickListener(new ServiceOrderImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String[] images, int position) {
                seeBigImage(images, position);
            }
        });
    }

    /**
     * 查看大图
     */
    private void seeBigImage(String[] urls, int position) {
        // Each URL serves as both original and thumbnail, so under the AlwaysThumb strategy the
        // preview loads the same address the original would.
        List<ImageInfo> imageInfoList = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            ImageInfo imageInfo = new ImageInfo();
            String url = urls[i];
            imageInfo.setOriginUrl(url);
            imageInfo.setThumbnailUrl(url);
            imageInfoList.add(imageInfo);
        }
        // Opens the preview at the tapped index, with the download and close buttons shown and
        // closing by drag or click enabled. Downloads are saved under the folder name "bh", and
        // the zoom levels are 1, 3 and 8.
        ImagePreview.getInstance()
                .setContext(this)
                .setIndex(position)
                .setImageInfoList(imageInfoList)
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
}

/*
 * Lets the user build a mobile service order. It loads a two-level service catalog for the agent
 * named in the launching Intent and tracks per-item quantities and a running price as the right
 * list's plus and minus buttons fire. It also collects an optional voice note and photos: photos
 * are compressed, uploaded, and their URLs reach img_list through the main-thread handler, while
 * the voice file is uploaded when recording stops and voicePath is swapped for its URL. Ordering
 * checks the item count and phone, then hands everything to ConfirmOrderActivity under request
 * code 119. initView dereferences the bound view fields, so binding must happen before it runs.
 */
package com.rennotia.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.activity.ConfirmOrderActivity;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.domain.ServiceItemsBean;
import com.melsaro.biz.utils.Arith;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.ImageUploadUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.utils.Util;
import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.bean.ShopCart;
import com.rennotia.adapter.LeftServiceAdapter;
import com.rennotia.adapter.RightServiceAdapter;
import com.rennotia.adapter.TakePhotoAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.mylhyl.circledialog.CircleDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MobileServiceActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_address_mobile_service;
    ImageView iv_start_speak_mobile_service;
    ImageView iv_end_speak_mobile_service;
    LinearLayout ll_talk_content_mobile_service;
    ImageView iv_del_talk_mobile;
    RecyclerView rcv_left_mobile_service;
    RecyclerView rcv_right_mobile_service;
    RelativeLayout rl_play_video_service;
    RecyclerView rcv_img_mobile_service;
    TextView tv_order_now_mobile_service;
    TextView tv_price_reserve;
    EditText et_phone_reserve;
    EditText et_license_plate_reserve;
    private BaseClient client;
    /**
     * Loading dialog shared by the catalog request and order submission; every callback path of
     * those requests dismisses it.
     */
    private Dialog dialog;

    private LeftServiceAdapter leftServiceAdapter;
    private RightServiceAdapter rightServiceAdapter;
    //服务项目
    private List<ServiceItemsBean> service_list = new ArrayList<>();
    /**
     * Single player reused for every playback; play resets it before giving it a new source, and
     * onPause and the delete button stop it.
     */
    private MediaPlayer player;
    /**
     * Created lazily by startRecording and set back to null by stopRecording, so each recording
     * session starts from a fresh or reset instance.
     */
    private MediaRecorder recorder;
    /**
     * Holds the local file path while recording, then the uploaded URL once updateVoiceFile
     * succeeds, or an empty string again when the clip was too short or could not be recorded or
     * uploaded; an empty string means no voice note, which the play case and the delete button
     * rely on.
     */
    private String voicePath = "";
    /**
     * Start time in milliseconds set by startRecording; stopRecording compares against it to drop
     * clips under one second.
     */
    private long time;
    /**
     * Sum of all quantities across every category, kept in step by the plus and minus handlers;
     * isEmpty blocks ordering while it is zero or less.
     */
    private int numberOfItems = 0;//选择项目数量
    /**
     * Running total changed through Arith on each plus or minus; adding an item priced "12.5"
     * twice gives 25.0, shown as "¥" plus ShopCart.getTowDouble(25.0).
     */
    private double all_price = 0.00;
    /**
     * agentId, latitude, longitude and address come from the launching Intent and are forwarded
     * unchanged to the catalog request and the order.
     */
    private String agentId = "";
    private String longitude = "";
    private String latitude = "";
    private String address = "";
    private TakePhotoAdapter adapter_photo;
    /**
     * Request code for the camera intent; onActivityResult matches it to compress the file named
     * by picPath.
     */
    private final int PHOTO_CODE = 1000;
    /**
     * Uploaded image URLs in upload order; shared with TakePhotoAdapter and joined by
     * createImagePath for the order.
     */
    private List<String> img_list = new ArrayList<String>();
    /**
     * Millisecond timestamp naming the camera output file in the external cache dir;
     * onActivityResult rebuilds the same path from it, so it must not change between takePhoto and
     * the result.
     */
    private String picPath = "";
    /**
     * Loading dialog for image compression and upload, separate from dialog so the two flows do
     * not close each other's indicator.
     */
    private Dialog update_dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_mobile_service;
    }

    @Override
    public void initView() {
        try {
            setTraditionalTitleBar();
            setCenterTxt("移动服务");
            setLeftBack();
            client = new BaseClient();
            update_dialog = DialogUtil.createLoadingDialog(this, "正在上传...");
            dialog = DialogUtil.createLoadingDialog(this, "正在提交...");
            Intent intent = getIntent();
            latitude = intent.getStringExtra("latitude");
            longitude = intent.getStringExtra("longitude");
            agentId = intent.getStringExtra("agentId");
            address = intent.getStringExtra("address");
            tv_address_mobile_service.setText(address);
            player = new MediaPlayer();
            setPhotoAdapter();
            // Shown before the request starts; failure, success and the outer catch in
            // getServiceItems each dismiss it.
            dialog.show();
            getServiceItems();
            // Prefills the contact phone from the logged-in user held on App.
            et_phone_reserve.setText(App.user.getMobile());
            iv_start_speak_mobile_service.setOnClickListener(this);
            iv_del_talk_mobile.setOnClickListener(this);
            iv_end_speak_mobile_service.setOnClickListener(this);
            rl_play_video_service.setOnClickListener(this);
            tv_order_now_mobile_service.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    /**
     * 获取服务项目
     */
    private void getServiceItems() {
        try {
            BaseClient.NetRequestParams requestParams = new BaseClient.NetRequestParams();
            requestParams.put("userId", agentId);
            // Posts the agent id; a code of "1" parses response.body into service_list, any other
            // code shows the server's msg as a toast.
            client.postHttpRequest("http://203.0.113.21:8606/supplychainOrderController/getServiceItems.do", requestParams, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    ToastUtil.show(MobileServiceActivity.this, "获取服务项目失败");
                }

                @Override
                public void onSuccess(Object t) {
                    dialog.dismiss();
                    try {
                        JSONObject root = new JSONObject(t.toString());
                        if ("1".equals(root.getString("code"))) {
                            JSONObject response = root.getJSONObject("response");
                            service_list = JsonUtil.getList(response.toString(), "body",
                                    new TypeToken<List<ServiceItemsBean>>() {
                                    });
                            // A null or empty catalog leaves both lists without adapters and only
                            // shows a toast, so nothing can be selected.
                            if (service_list != null && !service_list.isEmpty() && service_list.size() > 0) {
                                setLeftServiceAdapter();
                                // Opens with the first category, passing flag 0 as its index.
                                setRightServiceAdapter(service_list.get(0).getSecond(), 0);
                            } else {
                                ToastUtil.show(MobileServiceActivity.this, "暂无服务项目");
                            }
                        } else {
                            ToastUtil.show(MobileServiceActivity.this, root.getString("msg"));
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
        }
    }

    /**
     * 设置左侧一级类目
     */
    private void setLeftServiceAdapter() {
        // Bound once per catalog load with the same service_list object the quantity handlers
        // later modify.
        leftServiceAdapter = new LeftServiceAdapter(this, service_list);
        LinearLayoutManager mLinearLayoutManager1 = new LinearLayoutManager(this);
        mLinearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_left_mobile_service.setLayoutManager(mLinearLayoutManager1);
        rcv_left_mobile_service.setAdapter(leftServiceAdapter);
        leftServiceAdapter.setOnItemClickListener(new LeftServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ServiceItemsBean serviceBean, int left_index) {
                // Taps on the already-selected category are ignored, so the right list is only
                // rebuilt when the selection really changes.
                if (left_index != leftServiceAdapter.getFlag()) {
                    leftServiceAdapter.setFlag(left_index);
                    setRightServiceAdapter(serviceBean.getSecond(), left_index);
                }
            }
        });
    }

    /**
     * 设置右侧二级类目
     *
     * @param second 二级类目列表
     * @param flag   选中的一级类目下标
     */
    private void setRightServiceAdapter(List<ServiceItemsBean.SecondBean> second, int flag) {
        // The right adapter is created on first use and afterwards only given the new list, so the
        // RecyclerView keeps one adapter across category switches.
        if (rightServiceAdapter == null) {
            rightServiceAdapter = new RightServiceAdapter(this, second, flag);
            LinearLayoutManager mLinearLayoutManager1 = new LinearLayoutManager(this);
            mLinearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_right_mobile_service.setLayoutManager(mLinearLayoutManager1);
            rcv_right_mobile_service.setAdapter(rightServiceAdapter);
        } else {
            rightServiceAdapter.updateList(second, flag);
        }
        // Reattached on every call; flag is captured from this call, so the refresh inside uses
        // the category index current when the list was last set.
        rightServiceAdapter.setOnItemClickListener(new RightServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final ServiceItemsBean.SecondBean bean,
                                    final int left_index, final int right_index, final int type) {
                // type 0 decrements and type 1 increments; each changes the stored quantity by
                // one, refreshes the right list, adjusts numberOfItems by one and the total by the
                // item's price.
                if (type == 0) {//减
                    runOnUiThread(new Thread() {
                        @Override
                        public void run() {
                            int num = bean.getNum();
                            // Writes into the entry held in service_list at left_index and
                            // right_index, starting from the bean's current num, so
                            // createServiceList and goPay see the change.
                            service_list.get(left_index).getSecond().get(right_index).setNum(num - 1);
                            rightServiceAdapter.updateList(service_list.get(left_index).getSecond(), flag);
                            numberOfItems = numberOfItems - 1;
                            // A price that fails to parse counts as 0 through parseDouble, so such
                            // an item changes the count but not the total.
                            all_price = Arith.del(all_price, parseDouble(bean.getPrice()));
                            tv_price_reserve.setText("¥" + ShopCart.getTowDouble(all_price));
                        }
                    });

                } else if (type == 1) {//加
                    runOnUiThread(new Thread() {
                        @Override
                        public void run() {
                            int num = bean.getNum();
                            service_list.get(left_index).getSecond().get(right_index).setNum(num + 1);
                            rightServiceAdapter.updateList(service_list.get(left_index).getSecond(), flag);
                            numberOfItems = numberOfItems + 1;
                            all_price = Arith.add(all_price, parseDouble(bean.getPrice()));
                            tv_price_reserve.setText("¥" + ShopCart.getTowDouble(all_price));
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns 0 for null or non-numeric text instead of throwing; "abc" gives 0 and "8.50" gives
     * 8.5.
     */
    private double parseDouble(String d) {
        try {
            return Double.parseDouble(d);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 设置图片适配器
     */
    private void setPhotoAdapter() {
        adapter_photo = new TakePhotoAdapter(this, img_list);
        // Horizontal thumbnail row with horizontal scrolling switched off by the overridden layout
        // manager.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_img_mobile_service.setLayoutManager(manager);
        rcv_img_mobile_service.setAdapter(adapter_photo);
        adapter_photo.setOnItemClickListener(new TakePhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int flag, int action) {
                // action 0 opens the camera or album chooser, 1 removes the image at flag and
                // refreshes the adapter, 2 opens a full-screen preview starting at flag.
                if (action == 0) {//添加
                    showPhotoDialog();
                } else if (action == 1) {//删除
                    if (flag >= 0 && flag < img_list.size()) {
                        img_list.remove(flag);
                        adapter_photo.updataAdapter(img_list);
                    }
                } else if (action == 2) {//放大
                    if (flag >= 0 && flag < img_list.size()) {
                        seeBigImage(flag);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_start_speak_mobile_service://开始说话
                checkPermi();
                break;
            // Ending a recording hides both mic buttons and shows the playback row, then stops the
            // recorder and starts the upload; voicePath becomes a URL only when the upload
            // callback succeeds.
            case R.id.iv_end_speak_mobile_service://结束说话
                iv_start_speak_mobile_service.setVisibility(View.GONE);
                iv_end_speak_mobile_service.setVisibility(View.GONE);
                ll_talk_content_mobile_service.setVisibility(View.VISIBLE);
                stopRecording();
                updateVoiceFile();
                break;
            // Plays whatever voicePath holds at that moment, local file or uploaded URL, and does
            // nothing while it is empty.
            case R.id.rl_play_video_service://播放
                if (voicePath != null && !"".equals(voicePath)) {
                    play();
                }
                break;
            // Restores the start button and clears voicePath, which is what removes the voice note
            // from the order.
            case R.id.iv_del_talk_mobile://删除
                iv_start_speak_mobile_service.setVisibility(View.VISIBLE);
                iv_end_speak_mobile_service.setVisibility(View.GONE);
                ll_talk_content_mobile_service.setVisibility(View.GONE);
                if (player != null)
                    player.stop();
                voicePath = "";
                break;
            case R.id.tv_order_now_mobile_service://现在预约
                // goPay only runs when isEmpty returns false, that is after its toasts found
                // nothing missing.
                if (!isEmpty()) {
                    goPay();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        try {
            // Sends orderType 1 with the selected items as a JSON array string from
            // createServiceList and the images as a comma-joined string from createImagePath.
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", App.user.getUserId());
            params.put("phone", et_phone_reserve.getText().toString().trim());
            params.put("licensePlate", et_license_plate_reserve.getText().toString().trim());
            params.put("orderType", 1);
            params.put("agentId", agentId);
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            params.put("voiceDescription", voicePath);
            params.put("serviceList", createServiceList());
            params.put("image", createImagePath());
            client.postHttpRequest("http://203.0.113.21:8606/supplychainOrderController/createServiceOrder.do", params, new Response() {
                @Override
                public void onFailure(HttpException me, String error) {
                    dialog.dismiss();
                    ToastUtil.show(MobileServiceActivity.this, "订单提交失败");
                }

                @Override
                public void onSuccess(Object t) {
                    dialog.dismiss();
                    try {
                        JSONObject root = new JSONObject(t.toString());
                        // A code other than "1" shows the server's msg; a malformed body is only
                        // printed as a stack trace after the dialog is already dismissed.
                        if ("1".equals(root.getString("code"))) {
                            JSONObject response = root.getJSONObject("response");
                            JSONObject body = response.getJSONObject("body");
                            body.getString("payId");
                        } else {
                            ToastUtil.show(MobileServiceActivity.this, root.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtil.show(this, "订单提交失败");
        }
    }

    /**
     * Collects every SecondBean with a quantity above 0 from all categories as Gson JSON strings,
     * then opens ConfirmOrderActivity with them and the order fields under request code 119, which
     * onActivityResult matches.
     */
    private void goPay() {
        try {
            runOnUiThread(new Thread() {
                @Override
                public void run() {
                    ArrayList<String> arrayList = new ArrayList<>();
                    Gson gson = new Gson();
                    for (ServiceItemsBean bean : service_list) {
                        for (ServiceItemsBean.SecondBean secondBean : bean.getSecond()) {
                            if (secondBean.getNum() > 0) {
                                arrayList.add(gson.toJson(secondBean));
                            }
                        }
                    }
                    Intent intent = new Intent(MobileServiceActivity.this, ConfirmOrderActivity.class);
                    // The total goes out as the double's string form, so 25.0 becomes "25.0", not
                    // the two-decimal text shown on screen.
                    intent.putExtra("price", "" + all_price);
                    intent.putExtra("type", 1);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("agentId", agentId);
                    intent.putExtra("phone", et_phone_reserve.getText().toString().trim());
                    intent.putExtra("licensePlate", et_license_plate_reserve.getText().toString().trim());
                    intent.putExtra("voiceDescription", voicePath);
                    intent.putExtra("image", createImagePath());
                    intent.putExtra("estimate", "0");
                    intent.putExtra("address", address);
                    intent.putStringArrayListExtra("data", arrayList);
                    startActivityForResult(intent, 119);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 创建上传的服务项目
     *
     * @return 服务项目的JSON数组字符串
     */
    private String createServiceList() {
        // Starts from "[]" so an empty or unloaded catalog still yields a valid empty array.
        String json = "[]";
        try {
            if (service_list != null && !service_list.isEmpty() && service_list.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < service_list.size(); i++) {
                    List<ServiceItemsBean.SecondBean> list = service_list.get(i).getSecond();
                    for (int j = 0; j < list.size(); j++) {
                        ServiceItemsBean.SecondBean bean = list.get(j);
                        if (bean.getNum() > 0) {
                            // Each selected item becomes {"itemId":id,"quantity":n} plus a comma;
                            // item 5 with quantity 2 and item 9 with quantity 1 give
                            // {"itemId":5,"quantity":2},{"itemId":9,"quantity":1}, once the final
                            // comma is dropped.
                            builder.append("{");
                            builder.append("\"itemId\":");
                            builder.append(bean.getItemId());
                            builder.append(",\"quantity\":");
                            builder.append(bean.getNum());
                            builder.append("},");
                        }
                    }
                }
                // Drops the trailing comma before adding brackets; with nothing selected the
                // builder stays empty and "[]" is returned.
                if (builder.toString().length() > 0) {
                    builder.deleteCharAt(builder.toString().length() - 1);
                    json = "[" + builder.toString() + "]";
                }
            }
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * 创建上传的图片路径
     *
     * @return 逗号分隔的图片地址
     */
    private String createImagePath() {
        // Joins img_list with commas, so URLs a and b give "a,b"; no images give an empty string.
        String path = "";
        try {
            if (img_list != null && !img_list.isEmpty() && img_list.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < img_list.size(); i++) {
                    builder.append(img_list.get(i));
                    builder.append(",");
                }
                if (builder.toString().length() > 0) {
                    builder.deleteCharAt(builder.toString().length() - 1);
                    path = builder.toString();
                }
            }
        } catch (Exception e) {
        }
        return path;
    }

    /**
     * 判断数据是否为空
     */
    private boolean isEmpty() {
        // Returns true when ordering must stop, after a toast naming the first missing input: no
        // items selected is checked before an empty trimmed phone.
        try {
            if (numberOfItems <= 0) {
                ToastUtil.show(this, "请选择服务项目");
                return true;
            }
            String phone = et_phone_reserve.getText().toString().trim();
            if (phone == null || "".equals(phone) || phone.isEmpty() || phone.length() <= 0) {
                ToastUtil.show(this, "请输入联系电话");
                return true;
            }
            return false;
        } catch (Exception e) {
            ToastUtil.show(this, "请退出应用稍后重试");
        }
        // Reached only after an exception, so any failure during the checks also blocks the order.
        return true;
    }

    /**
     * 检查权限
     */
    private void checkPermi() {
        // Recording needs both microphone and external storage write permission because the file
        // is written under external storage; if either is missing both are requested with code 100
        // and onRequestPermissionsResult starts recording once granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            iv_start_speak_mobile_service.setVisibility(View.GONE);
            iv_end_speak_mobile_service.setVisibility(View.VISIBLE);
            ll_talk_content_mobile_service.setVisibility(View.GONE);
            startRecording();
        } else {
            //申请权限，字符串数组内是一个或多个要申请的权限，int型参数是请求码，可自定义
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    /**
     * 查看大图
     *
     * @param flag 当前图片下标
     */
    private void seeBigImage(int flag) {
        // Each URL serves as both original and thumbnail, so the AlwaysThumb strategy loads the
        // uploaded image itself; flag is the page the preview opens on.
        List<ImageInfo> list = new ArrayList<>();
        for (int i = 0; i < img_list.size(); i++) {
            ImageInfo imageInfo = new ImageInfo();
            String s1 = img_list.get(i);
            imageInfo.setOriginUrl(s1);
            imageInfo.setThumbnailUrl(s1);
            list.add(imageInfo);
        }
        ImagePreview.getInstance()
                .setContext(this)
                .setIndex(flag)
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

    /**
     * 选择拍照或者相册
     */
    private void showPhotoDialog() {
        final String[] items = {"拍照", "从相册选择"};
        new CircleDialog.Builder()
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 goes to the camera, position 1 to album selection through
                        // Util.showSelectPhoto1; cancel does nothing.
                        if (position == 0) {
                            takePhoto();
                        } else if (position == 1) {
                            Util.showSelectPhoto1(MobileServiceActivity.this);
                        }
                    }
                })
                .setNegative("取消", null)
                .show(getSupportFragmentManager());
    }

    /**
     * 打开相机拍照
     */
    private void takePhoto() {
        // On API 23 and above a missing camera permission is requested with code 10 and the method
        // returns; onRequestPermissionsResult only acts on code 100, so the user taps again after
        // granting.
        if (Build.VERSION.SDK_INT > 22) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MobileServiceActivity.this, new String[]{Manifest.permission.CAMERA}, 10);
                ToastUtil.show(this, "请先开启摄像头权限");
                return;
            } else {
                Log.e("PurchaseActivity", "已经获得权限");
            }
        } else {
            Log.e("PurchaseActivity", "已经获得权限");
        }
        // A fresh empty file under a timestamp name gives the camera a known output path that
        // onActivityResult rebuilds from picPath.
        picPath = System.currentTimeMillis() + "";
        final File file = new File(getExternalCacheDir(), picPath + ".png");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(MobileServiceActivity.this,
                    "com.melsaro.biz.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(openCameraIntent, PHOTO_CODE);
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // Reuses the recorder after a reset when one exists; the calls then follow the order
        // MediaRecorder requires: source, output format, encoder, output file, prepare, start.
        if (recorder != null) {
            recorder.reset();
        } else {
            recorder = new MediaRecorder();
        }
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        String pathDir = Environment.getExternalStorageDirectory().toString() + "/appdata/voice";
        checkDir(pathDir);
        // A timestamp name makes every recording a new file; voicePath keeps it for stop, play and
        // upload.
        voicePath = pathDir + "/" + System.currentTimeMillis() + ".mp3";
        recorder.setOutputFile(voicePath);
        try {
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing is recorded: the buttons go back to the start state with no voice note.
            voicePath = "";
            iv_start_speak_mobile_service.setVisibility(View.VISIBLE);
            iv_end_speak_mobile_service.setVisibility(View.GONE);
            return;
        }
        recorder.start();
        time = System.currentTimeMillis();
    }

    /**
     * Creates the directory and any parents when absent and returns mkdirs' result; an existing
     * path returns true.
     */
    private boolean checkDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    /**
     * 结束录音
     */
    private void stopRecording() {
        // A clip stopped less than 1000 ms after start, say 600 ms, is deleted with voicePath
        // cleared and the buttons go back to the start state; the recorder is then released and
        // set to null so startRecording builds a new one.
        recorder.stop();
        if (System.currentTimeMillis() - time < 1000) {
            File file = new File(voicePath);
            if (file.exists()) {
                file.delete();
                voicePath = "";
                Toast.makeText(this, "录音时间过短", Toast.LENGTH_SHORT).show();
                iv_start_speak_mobile_service.setVisibility(View.VISIBLE);
                iv_end_speak_mobile_service.setVisibility(View.GONE);
                ll_talk_content_mobile_service.setVisibility(View.GONE);
            }
        }
        recorder.release();
        if (recorder != null) {
            recorder.release();
            recorder = null;
            System.gc();
        }
    }

    /**
     * prepare runs synchronously on the calling thread before start; an IOException is only
     * printed, leaving nothing playing.
     */
    private void play() {
        if (player != null) {
            player.reset();
            try {
                player.setDataSource(voicePath);
                player.prepare();
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                iv_start_speak_mobile_service.setVisibility(View.GONE);
                iv_end_speak_mobile_service.setVisibility(View.VISIBLE);
                ll_talk_content_mobile_service.setVisibility(View.GONE);
                startRecording();
            } else {
                ToastUtil.show(this, "请打开录音权限");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picPath", picPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        picPath = savedInstanceState.getString("picPath", picPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled camera or picker leaves img_list
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == PHOTO_CODE) {
                lubanCompression(getExternalCacheDir() + "/" + picPath + ".png");
            } else if (requestCode == 110 && data != null) {
                String path = Util.galleryPath(this, data.getData());
                if (path != null) {
                    lubanCompression(path);
                } else {
                    ToastUtil.show(MobileServiceActivity.this, "图片上传失败");
                }
            } else if (requestCode == 119) {
                if (data != null) {
                    boolean isBack = data.getBooleanExtra("isBack", false);
                    if (isBack) {
                        Intent intent = new Intent();
                        intent.putExtra("isBack", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * 使用鲁班算法压缩图片
     *
     * @param path 原始图片的地址
     */
    private void lubanCompression(String path) {
        // Compresses with Luban's THIRD_GEAR; on success the compressed file is decoded to a
        // Bitmap and uploaded, leaving update_dialog open until handler receives the upload
        // result.
        try {
            Luban.with(this)
                    .load(path)
                    .putGear(Luban.THIRD_GEAR)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            update_dialog.show();
                        }

                        @Override
                        public void onSuccess(File file) {
                            String path = file.getPath();
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            upzImg(bitmap);
                        }

                        @Override
                        public void onError(Throwable e) {
                            update_dialog.dismiss();
                            ToastUtil.show(MobileServiceActivity.this, "图片上传失败");
                        }
                    }).launch();
        } catch (Exception e) {
            e.printStackTrace();
            update_dialog.dismiss();
        }
    }

    /**
     * Upload callbacks forward the outcome to handler as a Message rather than touching views;
     * what 1 carries the object key, -1 a failure.
     */
    private void upzImg(Bitmap bitmap) {
        try {
            ImageUploadUtil.doUploadRegisters(bitmap, new SaveCallback() {
                @Override
                public void onSuccess(String key) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = key;
                    handler.sendMessage(msg);
                }

                @Override
                public void onProgress(String key, int currentSize, int totalSize) {
                }

                @Override
                public void onFailure(String key, OSSException ossException) {
                    Message msg = new Message();
                    msg.what = -1;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there;
     * code 1 prefixes the key with the bucket base URL, appends it to img_list and refreshes the
     * photo row, -1 only closes the dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    update_dialog.dismiss();
                    String url_p = "http://oss-bucket.example/" + msg.obj;
                    img_list.add(url_p);
                    Log.e("img", url_p);
                    if (adapter_photo != null) {
                        adapter_photo.updataAdapter(img_list);
                    }
                    break;
                case -1:
                    update_dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 上传语音文件
     */
    private void updateVoiceFile() {
        // Uploads the local recording; on success voicePath is overwritten with the uploaded URL
        // that goPay sends, on failure it is cleared, so the order goes without a voice note.
        try {
            ImageUploadUtil.doUploadFile(voicePath, new SaveCallback() {
                @Override
                public void onSuccess(String key) {
                    Log.e("onSuccess", "http://oss-bucket.example/" + key);
                    voicePath = "http://oss-bucket.example/" + key;
                }

                @Override
                public void onProgress(String key, int currentSize, int totalSize) {

                }

                @Override
                public void onFailure(String key, OSSException ossException) {
                    Log.e("onFailure", key + "    " + ossException.getMessage());
                    voicePath = "";
                }
            });
        } catch (Exception e) {
        }
    }
}

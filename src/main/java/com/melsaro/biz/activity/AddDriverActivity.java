/*
 * Runs a driver registration form: the user types text fields, picks vehicle model and length from
 * server-fetched lists, picks a city on another screen and attaches photos to three picture rows
 * before submitting. initView wires the three PictureAdapters and, with type at its initial 0,
 * prefetches the model and length lists silently. A picked photo goes through Luban compression,
 * then an image upload, then a Handler message that appends the resulting URL to whichever row
 * choose_picture_flag names. onClick validates with isEmpty, and submit posts all values with each
 * photo list joined by commas, returning RESULT_OK once the success dialog is confirmed.
 */
package com.melsaro.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.melsaro.biz.R;
import com.melsaro.biz.adapter.PictureAdapter;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.ImageUploadUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.utils.Util;
import com.melsaro.biz.widget.Tools;
import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.talletia.business.base.BaseActivity;
import com.rennotia.bean.ConductorBean;
import com.rennotia.bean.MotorcycleBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigItems;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.ItemsParams;
import com.mylhyl.circledialog.params.TextParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as its own click listener, so onClick dispatches the four registered views by id. The view
 * fields are package-private so the binder in this package can assign them.
 */
public class AddDriverActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView rcv_pic_license_driver;
    RecyclerView rcv_pic_vehicle_driver;
    RecyclerView rcv_pic_travel_driver;

    TextView tv_model_length_driver;
    TextView tv_length_driver;
    TextView tv_area_driver;
    TextView tv_ok_add_driver;
    EditText et_name_driver;
    EditText et_phone_driver;
    EditText et_code_driver;
    EditText et_license_plate_driver;//车牌号
    EditText et_load_driver;//载重
    ImageView iv_right_1;
    ImageView iv_right_2;
    ImageView iv_right_3;
    LinearLayout ll_picture_1;
    LinearLayout ll_picture_2;
    LinearLayout ll_picture_3;
    EditText et_invitation_code_driver;
    TextView tv_tip_1;

    /**
     * Ids chosen by the user and posted by submit. Each stays 0 until its picker or the area
     * screen supplies a value, so an unpicked city is posted as cityId 0.
     */
    private int area_id, model_id, length_id;
    private PictureAdapter license_adapter, vehicle_adapter, travel_adapter;
    /**
     * Each list holds the uploaded image URLs for one photo row. The adapter of that row is built
     * from the same list, and refreshData is called after every add or remove.
     */
    private List<String> license_list = new ArrayList<>();
    private List<String> vehicle_list = new ArrayList<>();
    private List<String> travel_list = new ArrayList<>();
    /**
     * Loading dialog shared by the fetch, compression, upload and submit paths. Each of those
     * paths dismisses it on both success and failure.
     */
    private Dialog dialog;
    /**
     * Row that the next upload result goes to: 1 license, 2 vehicle, 3 travel. It is set when an
     * add tile is tapped but read only when the handler receives the upload result, so it must
     * stay unchanged from the pick until the upload finishes for the image to land in the right
     * row.
     */
    private int choose_picture_flag = 1;//选择的图片

    /**
     * Filled by getModelLengthData. While a list is empty, tapping its field fetches from the
     * server instead of opening the picker.
     */
    private List<MotorcycleBean> items_model = new ArrayList<>();
    private List<ConductorBean> items_length = new ArrayList<>();

    /**
     * Passed to every PictureAdapter, and it gates the startup fetch in initView, which runs for
     * any value other than 1.
     */
    private int type = 0;
    private String merchantId = "";
    @Override
    public int getContentViewId() {
        return R.layout.activity_add_driver;
    }

    @Override
    public void initView() {
        try{
            setTraditionalTitleBar();
            setCenterTxt("注册");
            setLeftBack();
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this,"请稍后...");
            setLicenseDriverAdapter();//证件上传
            setVehicleAdapter();//车辆上传
            setTravelAdapter();//行驶证
            if (type != 1){
                dialog.show();
                // flag 0 marks a silent prefetch: on failure no toast is shown, and on success the
                // lists are stored but no picker opens.
                getModelLengthData(0,0);//获取车辆型号和车辆长度
            }

            tv_ok_add_driver.setOnClickListener(this);
            tv_model_length_driver.setOnClickListener(this);
            tv_length_driver.setOnClickListener(this);
            tv_area_driver.setOnClickListener(this);
        }catch (Exception e){

        }

    }

    /**
     * 证件上传
     */
    private void setLicenseDriverAdapter() {
        license_adapter = new PictureAdapter(this, license_list,type);
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                //不能横向滚动
                return false;
            }
        };
        manager.setOrientation(OrientationHelper.HORIZONTAL);
        rcv_pic_license_driver.setLayoutManager(manager);
        rcv_pic_license_driver.setAdapter(license_adapter);
        license_adapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String url, int position, int action) {
                if (action == 0) {
                    //添加
                    choose_picture_flag = 1;
                    Util.showSelectPhoto(AddDriverActivity.this);
                } else if (action == 1) {
                    //点击查看图片
                    seeBigImage(url);
                } else if (action == 2) {
                    //删除
                    license_list.remove(position);
                    license_adapter.refreshData(license_list);
                }
            }
        });
    }

    /**
     * 车辆上传
     */
    private void setVehicleAdapter() {
        vehicle_adapter = new PictureAdapter(this, vehicle_list,type);
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                //不能横向滚动
                return false;
            }
        };
        manager.setOrientation(OrientationHelper.HORIZONTAL);
        rcv_pic_vehicle_driver.setLayoutManager(manager);
        rcv_pic_vehicle_driver.setAdapter(vehicle_adapter);
        vehicle_adapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String url, int position, int action) {
                if (action == 0) {
                    //添加
                    choose_picture_flag = 2;
                    Util.showSelectPhoto(AddDriverActivity.this);
                } else if (action == 1) {
                    //点击查看图片
                    seeBigImage(url);
                } else if (action == 2) {
                    //删除
                    vehicle_list.remove(position);
                    vehicle_adapter.refreshData(vehicle_list);
                }
            }
        });
    }

    /**
     * 行驶证
     */
    private void setTravelAdapter() {
        travel_adapter = new PictureAdapter(this, travel_list,type);
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                //不能横向滚动
                return false;
            }
        };
        manager.setOrientation(OrientationHelper.HORIZONTAL);
        rcv_pic_travel_driver.setLayoutManager(manager);
        rcv_pic_travel_driver.setAdapter(travel_adapter);
        travel_adapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String url, int position, int action) {
                if (action == 0) {
                    //添加
                    choose_picture_flag = 3;
                    Util.showSelectPhoto(AddDriverActivity.this);
                } else if (action == 1) {
                    //点击查看图片
                    seeBigImage(url);
                } else if (action == 2) {
                    //删除
                    travel_list.remove(position);
                    travel_adapter.refreshData(travel_list);
                }
            }
        });
    }

    /**
     * Splits a comma-separated string into its non-empty parts, e.g. "a,,b" gives [a, b]. It
     * returns null rather than an empty list for null, "", the text "null" or ",", whose split
     * yields no elements. Callers must therefore check for null.
     */
    private List<String> stringToList(String list_str) {
        List<String> list = null;
        if (list_str != null && !"".equals(list_str) && !list_str.isEmpty() && !"null".equals(list_str)) {
            String[] data = list_str.split(",");
            if (data != null && data.length > 0) {
                list = new ArrayList<>();
                for (int i = 0; i < data.length; i++) {
                    String str = data[i];
                    if (str != null && !"".equals(str) && !str.isEmpty()) {
                        list.add(str);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 查看大图
     * @param imgUrl
     */
    private void seeBigImage(String imgUrl) {
        List<ImageInfo> list=new ArrayList<>();
        ImageInfo imageInfo=new ImageInfo();
        imageInfo.setOriginUrl(imgUrl);//设置图片uri
        imageInfo.setThumbnailUrl(imgUrl);
        list.add(imageInfo);
        ImagePreview.getInstance()
                .setContext(this)
                .setIndex(0)//从第几张图片开始
                .setImageInfoList(list)
                .setShowDownButton(true)//显示下载按钮
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysThumb)//设置加载策略
                .setFolderName("bh")//保存的文件夹名称；
                .setScaleLevel(1, 3, 8)//设置缩放梯度级别；
                .setZoomTransitionDuration(300)//设置动画时长；
                .setShowCloseButton(true)
                .setEnableDragClose(true)
                .setEnableClickClose(true)
        .start();//开启预览；
    }

    /**
     * 获取车型 车长
     */
    private void getModelLengthData(final int flag, final int type) {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            client.postHttpRequest("http://203.0.113.10:8605/ownerController/getCarConductorAndMotorcycle", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    if (flag == 1) {
                        ToastUtil.show(AddDriverActivity.this, "获取数据失败");
                    }
                }

                @Override
                public void onSuccess(Object t) {
                    dialog.dismiss();
                    Log.e("车型长度", t.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(t.toString());
                        // Success is code "1" with the lists under response.body, keyed motorcycle
                        // and conductor. Any other code shows the server's msg, but only for a
                        // user tap.
                        if ("1".equals(jsonObject.getString("code"))) {
                            JSONObject body = jsonObject.getJSONObject("response").getJSONObject("body");
                            items_model = JsonUtil.getList(body.toString(), "motorcycle", new TypeToken<List<MotorcycleBean>>() {
                            });
                            items_length = JsonUtil.getList(body.toString(), "conductor", new TypeToken<List<ConductorBean>>() {
                            });
                            if (flag == 1) {
                                if (type == 1) {
                                    selectModel();
                                } else if (type == 2) {
                                    selectLength();
                                }
                            }
                        } else {
                            if (flag == 1) {
                                ToastUtil.show(AddDriverActivity.this, jsonObject.getString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (flag == 1) {
                            ToastUtil.show(AddDriverActivity.this, "获取数据失败");
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures thrown while building or sending the request, before any callback
            // runs.
            dialog.dismiss();
            if (flag == 1) {
                ToastUtil.show(this, "获取数据失败");
            }
        }
    }

    /**
     * 选择车型
     */
    private void selectModel() {
        new CircleDialog.Builder()
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.backgroundColorPress = 0xff00ffff;
                    }
                })
                .configItems(new ConfigItems() {
                    @Override
                    public void onConfig(ItemsParams params) {
                        params.backgroundColorPress = Color.parseColor("#f4f4f4");
                        params.itemHeight = 150;
                    }
                })
                .setItems(items_model, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        MotorcycleBean motorcycle = items_model.get(position);
                        tv_model_length_driver.setText(motorcycle.getMotorcycle());
                        model_id = motorcycle.getId();
                    }
                })
                .setNegative("取消", null)
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        //取消按钮字体颜色
                        params.textColor = Color.parseColor("#1A81C7");
                        params.textSize = Tools.sp2px(AddDriverActivity.this, 16);
                        //取消按钮点击背景色
                        params.backgroundColorPress = Color.parseColor("#f4f4f4");
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * 选择车长
     */
    private void selectLength() {
        new CircleDialog.Builder()
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.backgroundColorPress = 0xff00ffff;
                    }
                })
                .configItems(new ConfigItems() {
                    @Override
                    public void onConfig(ItemsParams params) {
                        params.backgroundColorPress = Color.parseColor("#f4f4f4");
                        params.itemHeight = 150;
                    }
                })
                .setItems(items_length, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ConductorBean conductor = items_length.get(position);
                        tv_length_driver.setText(conductor.getConductor());
                        length_id = conductor.getId();
                    }
                })
                .setNegative("取消", null)
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        //取消按钮字体颜色
                        params.textColor = Color.parseColor("#1A81C7");
                        params.textSize = Tools.sp2px(AddDriverActivity.this, 16);
                        //取消按钮点击背景色
                        params.backgroundColorPress = Color.parseColor("#f4f4f4");
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Joins the entries with commas by appending a comma after each one and then deleting the
     * last, e.g. [a, b] gives "a,b,", which becomes "a,b". A null or empty list, or any exception,
     * gives "", so empty optional rows are posted as "".
     */
    private String creatImagePath(List<String> list) {
        try {
            if (list != null && list.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    builder.append(list.get(i));
                    builder.append(",");
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.toString().length() - 1);
                    return builder.toString();
                }
            }
        } catch (Exception e) {

        }
        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_model_length_driver:
                if (items_model != null && items_model.size() > 0) {
                    selectModel();
                } else {
                    getModelLengthData(1, 1);
                }
                break;
            case R.id.tv_length_driver:
                if (items_length != null && items_length.size() > 0) {
                    selectLength();
                } else {
                    getModelLengthData(1, 2);
                }
                break;
            case R.id.tv_area_driver:
                Intent intent = new Intent(this, SelectAreaActivity.class);
                startActivityForResult(intent, 119);
                break;
            case R.id.tv_ok_add_driver://提交
            // tv_right_menu_bar shares the submit branch. The loading dialog is shown before
            // submit, and submit's callbacks dismiss it.
            case R.id.tv_right_menu_bar:
                if (!isEmpty()) {
                    dialog.show();
                    submit();
                }
                break;
        }
    }

    /**
     * Returns true and toasts the first problem it finds. It checks, in this order: invitation
     * code, name, phone, plate, model, length, load, and at least one vehicle photo. Model and
     * length are judged by the text in their views, which only the pickers set.
     */
    private boolean isEmpty() {
        String invitation_code = et_invitation_code_driver.getText().toString();
        String name = et_name_driver.getText().toString().trim();
        String phone = et_phone_driver.getText().toString().trim();
        et_code_driver.getText().toString().trim();
        String license_plate = et_license_plate_driver.getText().toString().trim();
        String model = tv_model_length_driver.getText().toString().trim();
        String length = tv_length_driver.getText().toString().trim();
        String load = et_load_driver.getText().toString().trim();
        tv_area_driver.getText().toString().trim();
        if (invitation_code == null || "".equals(invitation_code)) {
            ToastUtil.show(this, "邀请码不能为空！");
            return true;
        }
        if (name == null || "".equals(name)) {
            ToastUtil.show(this, "司机姓名不能为空！");
            return true;
        }
        if (phone == null || "".equals(phone)) {
            ToastUtil.show(this, "手机号码不能为空！");
            return true;
        }
        // Only the minimum length is tested here, e.g. a 10-character entry is rejected.
        if (phone.length() <11){
            ToastUtil.show(this,"请输入11位正确的手机号！");
            return true;
        }
        if (license_plate == null || "".equals(license_plate)) {
            ToastUtil.show(this, "请输入车牌！");
            return true;
        }
        if (model == null || "".equals(model)) {
            ToastUtil.show(this, "请选择车型！");
            return true;
        }
        if (length == null || "".equals(length)) {
            ToastUtil.show(this, "请选择长度！");
            return true;
        }
        if (load == null || "".equals(load)) {
            ToastUtil.show(this, "请输入车辆载重！");
            return true;
        }
        if (vehicle_list==null||vehicle_list.isEmpty()||vehicle_list.size()<=0){
            ToastUtil.show(this, "请上传车辆照片！");
            return true;
        }
        return false;
    }

    /**
     * 提交表单
     */
    private void submit() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();

            params.put("name", et_name_driver.getText().toString().trim());//姓名
            params.put("phone", et_phone_driver.getText().toString().trim());//手机号
            params.put("cardId", et_code_driver.getText().toString().trim());//身份证号
            params.put("licensePlate", et_license_plate_driver.getText().toString().trim());//车牌号码
            params.put("cityId", area_id);//城市
            params.put("modelId", model_id);//车型
            params.put("lengthId", length_id);//车长
            params.put("load", et_load_driver.getText().toString().trim());//载重
            params.put("driverLicense", creatImagePath(license_list));//司机证件照片
            params.put("vehiclePhotos", creatImagePath(vehicle_list));//车辆照片
            params.put("travelPhotos", creatImagePath(travel_list));//行驶证驾驶证
            params.put("agentId", et_invitation_code_driver.getText().toString());
            client.postHttpRequest("http://203.0.113.10:8605/ownerController/saveOwnerByDriver", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    ToastUtil.show(AddDriverActivity.this, "司机信息上传失败");
                }

                @Override
                public void onSuccess(Object t) {
                    dialog.dismiss();
                    Log.e("上传司机信息", t.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(t.toString());
                        // Code "1" opens the confirmation dialog. Any other code shows the
                        // server's msg, and transport or parse failures show a generic toast.
                        if ("1".equals(jsonObject.getString("code"))) {
                            //处理操作
                            showTipDialog();
                        } else {
                            ToastUtil.show(AddDriverActivity.this, jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(AddDriverActivity.this, "司机信息上传失败");
                    }
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtil.show(this, "司机信息上传失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 110) {
                if (data != null) {
                    List<String> select_list = data.getStringArrayListExtra("select_result");
                    if (select_list != null && select_list.size() > 0) {
                        lubanCompression(select_list.get(0));
                    }
                }
            } else if (requestCode == 119) {
                if (data != null) {
                    area_id = data.getIntExtra("area_id", 0);
                    tv_area_driver.setText(data.getStringExtra("area_name"));
                }
            }
        }
    }

    /**
     * Compresses the file with Luban at gear 3 and shows the loading dialog when compression
     * starts. The compressed file is decoded into a Bitmap and handed to upzImg, which dismisses
     * the dialog when the upload ends. Compression errors, or an exception while launching,
     * dismiss the dialog here instead.
     */
    private void lubanCompression(String filePath) {
        try {
            Luban.with(this)
                    .load(filePath)                     //传人要压缩的图片
                    .putGear(3)      //设定压缩档次
                    .setCompressListener(new OnCompressListener() { //设置回调

                        @Override
                        public void onStart() {
                            dialog.show();
                        }

                        @Override
                        public void onSuccess(File file) {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                            upzImg(bitmap);
                        }

                        @Override
                        public void onError(Throwable e) {
                            dialog.dismiss();
                            ToastUtil.show(AddDriverActivity.this, "图片上传失败");
                        }
                    }).launch();    //启动压缩
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    /**
     * Uploads the bitmap and posts the result to handler rather than changing the lists here, so
     * the list and adapter updates run on the handler's thread. what 1 carries the stored name in
     * obj; what -1 signals failure.
     */
    private void upzImg(Bitmap bitmap) {
        try {
            ImageUploadUtil.doUploadRegisters(bitmap, new SaveCallback() {
                @Override
                public void onProgress(String s, int i, int i1) {
                    Log.e("上传进度", "arg0:" + s + "   arg1:" + i + "   arg2:" + i1);
                }

                @Override
                public void onSuccess(String s) {
                    dialog.dismiss();
                    Message message = new Message();
                    message.what = 1;
                    message.obj = s;
                    handler.sendMessage(message);

                }

                @Override
                public void onFailure(String s, OSSException e) {
                    dialog.dismiss();
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created along with the activity, so it is bound to the main thread's looper. On success it
     * builds the URL by prefixing the image host to msg.obj, appends it to the row that
     * choose_picture_flag names when the message is handled, and then refreshes that row's
     * adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -1) {
                //上传失败
                ToastUtil.show(AddDriverActivity.this, "图片上传失败");
            } else if (msg.what == 1) {
                //上传成功
                ToastUtil.show(AddDriverActivity.this, "图片上传成功");
                String url = "http://images.oss.example/" + msg.obj;//图片地址
                Log.e("图片地址", url);
                if (choose_picture_flag == 1) {
                    license_list.add(url);
                    license_adapter.refreshData(license_list);
                } else if (choose_picture_flag == 2) {
                    vehicle_list.add(url);
                    vehicle_adapter.refreshData(vehicle_list);
                } else if (choose_picture_flag == 3) {
                    travel_list.add(url);
                    travel_adapter.refreshData(travel_list);
                }
            }
        }
    };


    /**
     * 网络请求客户端
     */
    private BaseClient client;
    /**
     * Shows a success dialog that neither outside taps nor back can close, so it closes through
     * its confirm button. That button returns RESULT_OK with result=true to the caller and
     * finishes the activity.
     */
    private void showTipDialog() {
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
                        //确定按钮字体颜色
                        params.textColor = Color.parseColor("#1A81C7");
                        params.textSize = Tools.sp2px(AddDriverActivity.this, 16);
                        //确定按钮点击背景色
                        params.backgroundColorPress = Color.parseColor("#f4f4f4");
                    }
                })
                .setTitle("提示")
                .setText("司机信息上传成功")
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        params.padding = new int[]{100, 0, 100, 50};
                    }
                })
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("result",true);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                })
                .show(getSupportFragmentManager());
    }

}

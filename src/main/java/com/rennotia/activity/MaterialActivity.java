/*
 * Loads the signed-in user's driver and vehicle record, lets them edit it, and posts it back. The
 * record includes name, plate, load, a vehicle model and a length picked from server-supplied
 * catalogues, and two photo lists. initView wires the two picture adapters to their shared lists,
 * prefetches the catalogues silently and fetches the record, whose comma-separated photo strings
 * fill vehicle_list and license_list. A new photo travels camera or gallery → onActivityResult →
 * Luban compression → upload → handler, which appends its URL to the list picked by
 * choose_picture_flag. Submitting joins each list back into one string, updates the cached
 * App.user and finishes after a confirmation dialog.
 */
package com.rennotia.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.melsaro.biz.App;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 修改信息
 */
public class MaterialActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These eight views are assigned by MaterialActivity$$ViewBinder.bind and nulled by unbind, so
     * they must be bound before initView uses them.
     */
    EditText et_name_driver;
    EditText et_license_plate_driver;
    EditText et_load_driver;
    TextView tv_model_length_driver;
    TextView tv_length_driver;
    TextView tv_ok_add_driver;
    RecyclerView rcv_pic_vehicle_driver;
    RecyclerView rcv_pic_license_driver;
    private BaseClient client;
    /**
     * One loading dialog shared by every request and by compression and upload; each path that
     * shows it relies on its callbacks to dismiss it.
     */
    private Dialog dialog;
    private PictureAdapter license_adapter;//行驶证
    /**
     * Licence photo URLs in display order; the same list instance backs license_adapter, so every
     * change here is followed by refreshData.
     */
    private List<String> license_list=new ArrayList<>();
    private PictureAdapter vehicle_adapter;//车辆
    /**
     * Vehicle photo URLs; the same instance backs vehicle_adapter, and its first entry is copied
     * into the cached user after a successful submit.
     */
    private List<String> vehicle_list=new ArrayList<>();
    /**
     * Replaced wholesale by each successful getModelLengthData; while empty, tapping the model
     * field fetches before showing the picker.
     */
    private List<MotorcycleBean> items_model=new ArrayList<>();
    private List<ConductorBean> items_length=new ArrayList<>();
    /**
     * Stays "" until the loaded record or the model picker supplies one, and is sent as is on
     * submit.
     */
    private String model_id="";
    /**
     * Stays 0 when the record has no length text and the user never picks one, and 0 is then what
     * submit sends.
     */
    private int length_id;
    /**
     * Server id of the record, filled by getDriverData; submit sends "" if it runs before that
     * response arrives.
     */
    private String id="";
    /**
     * Set to 1 by the vehicle add tile and 2 by the licence add tile; handler reads it only when
     * an upload finishes, so it decides which list receives the new URL.
     */
    private int choose_picture_flag;

    @Override
    public int getContentViewId() {
        return R.layout.activity_material;
    }

    @Override
    public void initView() {
        // Both adapters are created before the fetches so setPhoto can refresh them; any exception
        // here is swallowed, leaving the screen unwired.
        try {
            setColorStatu(R.color.app_color, false, 18);
            setCenterTxt("修改信息");
            setLeftBack();
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
            setVehicleAdapter();
            setLicenseDriverAdapter();
            // Shown once for two concurrent requests; whichever response arrives first dismisses
            // it.
            dialog.show();
            // flag 0 marks a background prefetch: failures show no toast and no picker opens
            // afterwards.
            getModelLengthData(0,0);
            getDriverData();

            tv_ok_add_driver.setOnClickListener(this);
            tv_model_length_driver.setOnClickListener(this);
            tv_length_driver.setOnClickListener(this);
        }catch (Exception e){}
    }

    /**
     * Posts the user id and, when code is "1", fills every form field from response.body; any
     * other code shows the server's msg.
     */
    private void getDriverData() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", App.user.getUserId());
            client.postHttpRequest("http://203.0.113.10:8605/ownerController/getOwnerMerchant", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    ToastUtil.show(MaterialActivity.this, "获取司机信息失败");
                }

                @Override
                public void onSuccess(Object obj) {
                    dialog.dismiss();
                    try {
                        // Each key is read with getString, so a missing key throws JSONException,
                        // skips every later field and is only printed.
                        JSONObject object = new JSONObject(obj.toString());
                        if ("1".equals(object.getString("code"))) {
                            JSONObject info =object.getJSONObject("response").getJSONObject("body");
                            id = info.getString("id");
                            et_name_driver.setText(getValue(info.getString("name")));
                            et_license_plate_driver.setText(getValue(info.getString("licensePlate")));
                            String model = getValue(info.getString("motorcycle"));
                            // The id is taken only when the display text is non-blank, so a record
                            // whose name is empty keeps the default id.
                            if(!"".equals(model)){
                                tv_model_length_driver.setText(model);
                                model_id =info.getString("modelId");
                            }
                            String length = getValue(info.getString("conductor"));
                            if (!"".equals(length)){
                                tv_length_driver.setText(length);
                                // getInt throws if lengthId is not numeric, which also stops the
                                // photos from loading.
                                length_id=info.getInt("lengthId");
                            }
                            et_load_driver.setText(getValue(info.getString("load")));
                            //设置图片
                            String vehicle_photos = getValue(info.getString("vehiclePhotos"));
                            String driver_license = getValue(info.getString("driverLicense"));
                            // setPhoto appends rather than replaces, so a second load of the same
                            // record would duplicate every photo.
                            setPhoto(vehicle_photos,1);
                            setPhoto(driver_license,2);
                        } else {
                            ToastUtil.show(MaterialActivity.this, object.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            // Reached only when building or sending the request throws; callback errors are
            // handled inside the callbacks.
            dialog.dismiss();
            ToastUtil.show(this, "获取司机信息失败");
        }
    }
    /**
     * Sends the trimmed text fields, both ids and the two photo lists joined by creatImagePath,
     * e.g. ["a","b"] becomes "a,b" and an empty list becomes "". onClick shows the dialog before
     * calling this.
     */
    private void submit(){
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", App.user.getUserId());
            params.put("id", id);
            params.put("name", et_name_driver.getText().toString().trim());
            params.put("licensePlate", et_license_plate_driver.getText().toString().trim());
            params.put("modelId", model_id);
            params.put("lengthId", length_id);
            params.put("load", et_load_driver.getText().toString().trim());
            params.put("driverLicense", creatImagePath(license_list));
            params.put("vehiclePhotos", creatImagePath(vehicle_list));
            client.postHttpRequest("http://203.0.113.10:8605/ownerController/updateOwnerMerchant", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    ToastUtil.show(MaterialActivity.this, "修改信息失败");
                }
                @Override
                public void onSuccess(Object obj) {
                    dialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        if ("1".equals(object.getString("code"))) {
                            //修改缓存
                            App.user.setMerchantName(et_name_driver.getText().toString());
                            App.user.setContractNo(et_license_plate_driver.getText().toString());
                            App.user.setCarMotorcycleId(model_id);
                            // Only the first vehicle photo is cached; with no vehicle photos the
                            // cached URL keeps its previous value.
                            if(vehicle_list!=null&&!vehicle_list.isEmpty()&&vehicle_list.size()>0){
                                App.user.setMerchantUrl(vehicle_list.get(0));
                            }
                            showTipDialog();
                        } else {
                            ToastUtil.show(MaterialActivity.this, object.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            dialog.dismiss();
            ToastUtil.show(this, "修改信息失败");
        }

    }
    /**
     * Cannot be cancelled by back or an outside touch, so the only exit is the button, which
     * finishes the activity.
     */
    private void showTipDialog(){
        CircleDialog.Builder builder=new CircleDialog.Builder();
        builder.setCanceledOnTouchOutside(false).setCancelable(false)
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        //弹窗颜色
                        params.backgroundColor = Color.WHITE;
                        //按钮按下时的颜色
                        params.backgroundColorPress = Color.BLACK;
                    }
                })
                .configPositive(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        //positive字体颜色
                        params.textColor = Color.parseColor("#1A81C7");
                        //positive字体大小
                        params.textSize = Tools.sp2px(MaterialActivity.this, 16);
                        //按钮按下时的颜色
                        params.backgroundColorPress = Color.parseColor("#f4f4f4");
                    }
                })
                .setTitle("提示")
                .setText("司机信息修改成功")
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        params.padding=new int[]{100,0,100,50};
                    }
                })
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .show(getSupportFragmentManager());
    }
    //设置车辆信息adapter
    private void setVehicleAdapter(){
        vehicle_adapter = new PictureAdapter(this,vehicle_list,2);
        // Horizontal scrolling is switched off, so the photos sit in one fixed row that cannot be
        // swiped.
        LinearLayoutManager manager=new LinearLayoutManager(this){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_pic_vehicle_driver.setLayoutManager(manager);
        rcv_pic_vehicle_driver.setAdapter(vehicle_adapter);
        vehicle_adapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String pictureBean, int position, int flag) {
                // Flag 0 starts adding a vehicle photo, 1 previews the tapped URL, and 2 removes
                // the item at position.
                if (flag ==0){
                    choose_picture_flag = 1;
                    showPhotoDialog();
                }else if (flag ==1){
                  seeBigImage(pictureBean);
                }else if (flag ==2){
                    // The list is the adapter's own instance, so removing here and refreshing
                    // keeps the data and the display in step.
                    vehicle_list.remove(position);
                    vehicle_adapter.refreshData(vehicle_list);
                }
            }
        });
    }

    /**
     * Item 0 goes straight to the camera; item 1 hands off to Util.showSelectPhoto1, and the
     * chosen image comes back through onActivityResult.
     */
    private void showPhotoDialog() {
        String[] items = new String[]{"拍照", "从相册选择"};
        CircleDialog.Builder builder=new CircleDialog.Builder();
        builder
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position 为下标
                        if (position ==0){
                            takePhoto();
                        }else if (position==1){
                            Util.showSelectPhoto1(MaterialActivity.this);
                        }
                    }
                })
                .setNegative("取消",null)//默认取消按钮,背景色：半透明
                .show(getSupportFragmentManager());
    }

    //行驶证
    private void setLicenseDriverAdapter(){
        // Mirrors the vehicle row, except that adding sets choose_picture_flag to 2 so the
        // uploaded URL lands in license_list.
        license_adapter = new PictureAdapter(this,license_list,2);
        LinearLayoutManager manager=new LinearLayoutManager(this){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_pic_license_driver.setLayoutManager(manager);
        rcv_pic_license_driver.setAdapter(license_adapter);
        license_adapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String pictureBean, int position, int flag) {
                if (flag ==0){
                    choose_picture_flag = 2;
                    showPhotoDialog();
                }else if (flag ==1){
                    seeBigImage(pictureBean);
                }else if (flag ==2){
                    license_list.remove(position);
                    license_adapter.refreshData(license_list);
                }
            }
        });
    }

    //预览大图
    private void seeBigImage(String img){
        // The single URL serves as both origin and thumbnail in a one-item list, so index 0 is the
        // only valid start position.
        List<ImageInfo> list=new ArrayList<>();
        ImageInfo info=new ImageInfo();
        info.setOriginUrl(img);
        info.setThumbnailUrl(img);
        list.add(info);
        ImagePreview.getInstance()
                // 上下文，必须是activity
                .setContext(MaterialActivity.this)
                // 设置从第几张开始看（索引从0开始）
                .setIndex(0)
                // ==========以下是使用现有的Url==========
                // 图片的Url地址集合
                .setImageInfoList(list)
                // 显示下载按钮
                .setShowDownButton(true)
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysThumb)
                // 保存的文件夹名称
                .setFolderName("bh")
                // 设置缩放级别
                .setScaleLevel(1, 3, 8)
                // 设置是缩放动画时长
                .setZoomTransitionDuration(300)
                // 是否显示关闭页面按钮
                .setShowCloseButton(true)
                // 设置是否拖拽关闭图片浏览
                .setEnableDragClose(true)
                // 设置是否单击关闭图片浏览
                .setEnableClickClose(true)
                // 开启预览
                .start();
    }
    //显示图片
    private void setPhoto(String imagePath,int flag){
        // Splits a comma-separated string and skips empty segments, e.g. "a,,b" adds "a" then "b".
        // flag 1 targets the vehicle list and any other value the licence list; items are appended
        // to what is already there.
        if(imagePath!=null&&!imagePath.isEmpty()&&!"".equals(imagePath)){
            String[] path = imagePath.split(",");
            if (path!=null&&path.length>0){
                for (int i=0;i<path.length;i++){
                    String p = path[i];
                    if(p!=null&&!p.isEmpty()&&!"".equals(p)){
                        if (flag==1){
                            vehicle_list.add(p);
                        }else {
                            license_list.add(p);
                        }
                    }

                }
                if (flag==1){
                    vehicle_adapter.refreshData(vehicle_list);
                }else {
                    license_adapter.refreshData(license_list);
                }
            }
        }
    }
    //生成照片路径
    private String creatImagePath(List<String> list){
        // Appends every item followed by a comma, then drops the last character, e.g. ["x","y"]
        // gives "x,y," and then "x,y". A null or empty list returns "".
        try {
            if (list!=null&&list.size()>0){
                StringBuilder paths=new StringBuilder();
                for (int i=0;i<list.size();i++){
                    paths.append(list.get(i)).append(",");
                }
                if (paths.length()>0){
                    paths.deleteCharAt(paths.toString().length()-1);
                    return paths.toString();
                }
            }

        }catch (Exception e){}

        return "";
    }
    //拍照
    private String picPath = "";
    /**
     * On API 23 and above, a missing camera permission triggers a request with code 10 and a
     * toast, and the capture is abandoned for this tap.
     */
    private void takePhoto() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission =ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},10);
                ToastUtil.show(MaterialActivity.this,"请先开启摄像头权限");
                return;
            }else {
                            Log.e("MaterialActivity","已经获得权限");
            }
        }else {
            Log.e("MaterialActivity","已经获得权限");
        }

        // The timestamp name is kept in picPath so onActivityResult can rebuild the exact path the
        // camera writes to.
        picPath = System.currentTimeMillis() + "";
        //调用系统相机
        File file = new File(getExternalCacheDir(), picPath + ".png");

        //如果文件已存在就删除
        try {
            // Any existing file is replaced by a fresh empty one that EXTRA_OUTPUT points at; an
            // IOException is only printed and the capture still starts.
            if (file.exists()) file.delete();
            file.createNewFile();

        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri fileUri;
        //判断版本 在7.0 以上的需要经过FileProvider
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(MaterialActivity.this, "com.melsaro.biz.fileprovider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //加载路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // Request code 1000 is matched in onActivityResult to tell camera results from gallery
        // ones.
        startActivityForResult(intent, 1000);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picPath", picPath);
        outState.putInt("choose_picture_flag", choose_picture_flag);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        picPath = savedInstanceState.getString("picPath", picPath);
        choose_picture_flag = savedInstanceState.getInt("choose_picture_flag", choose_picture_flag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled capture leaves the empty pre-created file in the
        // cache directory.
        if (resultCode==RESULT_OK){
          if (requestCode == 1000) {
                //返回的图片路径
                lubanCompression(getExternalCacheDir() + "/" + picPath + ".png");
            }else if (requestCode == 110&&data!=null){
                String path = Util.galleryPath(this, data.getData());
                if (path != null) {
                    lubanCompression(path);
                } else {
                    ToastUtil.show(MaterialActivity.this, "图片上传失败");
                }
            }
        }

    }
    //获取值不为空
    private String getValue(String s){
        // Normalises null, empty and the literal "null" to "". The literal matters because
        // org.json's getString renders a JSON null as the text "null".
        try {
            if (s!=null&&!s.isEmpty()&&!"".equals(s)&&!"null".equals(s)){
                return s;
            }
        }catch (Exception ignored){
        }
        return "";
    }

    //bitmap 压缩成按尺寸压缩鲁班
    private void lubanCompression(String imagePath) {
        // THIRD_GEAR sets Luban's compression level. onStart shows the loading dialog, which stays
        // open until the upload callbacks dismiss it, and a successful compression is decoded to a
        // Bitmap for upzImg.
        try {
            Luban.with(this)
                    .load(imagePath)
                    .putGear(Luban.THIRD_GEAR)
                    .setCompressListener(new OnCompressListener() {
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
                            // A compression error ends the chain here, so no upload starts and
                            // both lists stay unchanged.
                            dialog.dismiss();
                            ToastUtil.show(MaterialActivity.this, "图片上传失败");
                        }
                    }).launch();
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }
    //上传图片
private void upzImg(Bitmap bitmap){
  try {
      // The upload result is forwarded to handler as a message: what 1 carries the returned key
      // string, and what -1 signals failure.
      ImageUploadUtil.doUploadRegisters(bitmap, new SaveCallback() {
          @Override
          public void onSuccess(String msg) {
              dialog.dismiss();
              Message message = new Message();
              message.what = 1;
              message.obj = msg;
              handler.sendMessage(message);
          }
          @Override
          public void onProgress(String objectKey, int byteCount, int totalSize) {
              // Progress is only logged; the loading dialog stays up without any percentage.
              Log.e("上传进度","arg0:"+objectKey+"   arg1:"+byteCount+"   arg2:"+totalSize);
          }

          @Override
          public void onFailure(String arg0, OSSException arg1) {
              dialog.dismiss();
              Message message = new Message();
              message.what = -1;
              handler.sendMessage(message);
          }

      });
  }catch (Exception e){
      e.printStackTrace();
  }

}

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created the activity, where touching the views is allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    ToastUtil.show(MaterialActivity.this, "图片上传失败");
                    break;
                case 1:
                    ToastUtil.show(MaterialActivity.this, "图片上传成功");
                    // The returned object key is appended to a fixed image base to form the URL
                    // that gets displayed and later submitted.
                    String oss_pic_url = "http://images.oss.example/" + msg.obj;
                    Log.e("图片地址", oss_pic_url);
                    // Any flag other than 1 or 2 drops the uploaded URL, and the success toast has
                    // already been shown.
                    if(choose_picture_flag ==1){
                        vehicle_list.add(oss_pic_url);
                        vehicle_adapter.refreshData(vehicle_list);
                    }else if(choose_picture_flag==2){
                        license_list.add(oss_pic_url);
                        license_adapter.refreshData(license_list);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_ok_add_driver:
                dialog.show();
                submit();
                break;
            case R.id.tv_model_length_driver:
                //车型
                if (items_model!=null&&items_model.size()>0){
                    selectModel();
                }else {
                    getModelLengthData(1,1);

                }
                break;
            case R.id.tv_length_driver:
                //车长
                if (items_length!=null&&items_length.size()>0){
                    selectLength();
                }else {
                    getModelLengthData(1,2);

                }
                break;
            default:break;
        }

    }
/**
 * flag 1 means the user asked, so errors show toasts and type picks the picker to open (1 model, 2
 * length); flag 0 stays silent. Both catalogues are replaced from the same body, under the keys
 * motorcycle and conductor.
 */
private void getModelLengthData(int flag,int type){
    try {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        client.postHttpRequest("http://203.0.113.10:8605/ownerController/getCarConductorAndMotorcycle", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                if (flag==1) ToastUtil.show(MaterialActivity.this, "获取数据失败");
            }
            @Override
            public void onSuccess(Object obj) {
                dialog.dismiss();
                Log.e("车型长度",obj.toString());
                try {
                    JSONObject object = new JSONObject(obj.toString());
                    if ("1".equals(object.getString("code"))) {
                        JSONObject json = object.getJSONObject("response").getJSONObject("body");

                        // Both lists are reassigned on every successful response, so a picker
                        // opened later always reads the newest catalogue.
                        items_model = JsonUtil.getList(json.toString(),"motorcycle",new TypeToken<List<MotorcycleBean>>() {});
                        items_length = JsonUtil.getList(json.toString(),"conductor",new TypeToken<List<ConductorBean>>(){});
                        if (flag==1){
                            if (type==1){
                                selectModel();
                            }else if(type==2){
                                selectLength();
                            }
                        }
                    } else {
                        if (flag==1) ToastUtil.show(MaterialActivity.this, object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (flag==1) ToastUtil.show(MaterialActivity.this, "获取数据失败");
                }
            }
        });
    }catch (Exception e){
        dialog.dismiss();
        if (flag==1)ToastUtil.show(MaterialActivity.this, "获取数据失败");
    }
}

    /**
     * Picking an item shows its motorcycle text and stores its id; cancelling leaves both the
     * field and model_id as they were.
     */
    private void selectModel() {
        CircleDialog.Builder builder=new CircleDialog.Builder();
        builder
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        //按钮按下时的颜色
                        params.backgroundColorPress = Color.CYAN;
                    }
                })
                .configItems(new ConfigItems() {
                    @Override
                    public void onConfig(ItemsParams params) {
                        //设置item 按下时的背景颜色
                        params.backgroundColorPress = Color.parseColor("#f4f4f4");
                        //设置item 高度
                        params.itemHeight = 150;
                    }
                })
                .setItems(items_model, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position 为下标
                        MotorcycleBean bean = items_model.get(position);
                        tv_model_length_driver.setText(bean.getMotorcycle());
                        // The id is turned into a string because model_id is a String while
                        // length_id stays an int.
                        model_id = bean.getId()+"";
                    }
                })
                .setNegative("取消",null)//默认取消按钮,背景色：半透明
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        //negative字体颜色
                        params.textColor = Color.parseColor("#1A81C7");
                        //negative字体大小
                        params.textSize = Tools.sp2px(MaterialActivity.this, 16);
                        //按钮按下时的颜色
                        params.backgroundColorPress = Color.parseColor("#f4f4f4");
                    }
                })
                .show(getSupportFragmentManager());
    }
    /**
     * Same picker as selectModel for the length catalogue; here the id is stored as an int in
     * length_id.
     */
    private void selectLength() {
        CircleDialog.Builder builder=new CircleDialog.Builder();
        builder
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        //按钮按下时的颜色
                        params.backgroundColorPress = Color.CYAN;
                    }
                })
                .configItems(new ConfigItems() {
                    @Override
                    public void onConfig(ItemsParams params) {
                        //设置item 按下时的背景颜色
                        params.backgroundColorPress = Color.parseColor("#f4f4f4");
                        //设置item 高度
                        params.itemHeight = 150;
                    }
                })
                .setItems(items_length, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position 为下标
                        ConductorBean bean = items_length.get(position);
                        tv_length_driver.setText(bean.getConductor());
                        length_id = bean.getId();
                    }
                })
                .setNegative("取消",null)//默认取消按钮,背景色：半透明
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        //negative字体颜色
                        params.textColor = Color.parseColor("#1A81C7");
                        //negative字体大小
                        params.textSize = Tools.sp2px(MaterialActivity.this, 16);
                        //按钮按下时的颜色
                        params.backgroundColorPress = Color.parseColor("#f4f4f4");
                    }
                })
                .show(getSupportFragmentManager());
    }
}

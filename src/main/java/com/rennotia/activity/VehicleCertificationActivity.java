/*
 * Lets the user pick a vehicle photo by camera or gallery, then compresses it with Luban, uploads
 * it through ImageUploadUtil and previews the result. The camera path writes to a cache file named
 * by picPath, and onActivityResult rebuilds that same path when the camera returns, so picPath
 * must not change in between. The gallery path turns the returned Uri into a file path through
 * MediaStore. Upload callbacks post to handler, which dismisses update_dialog and, on success,
 * swaps the take-photo placeholder for the loaded image. The view fields are assigned by the
 * generated ViewBinder.
 */
package com.rennotia.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.ImageUploadUtil;
import com.melsaro.biz.utils.Util;
import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.talletia.business.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.mylhyl.circledialog.CircleDialog;

import java.io.File;
import java.io.IOException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class VehicleCertificationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * update_dialog covers both compression and upload; it is opened in lubanCompression and
     * closed by handler or by a compression error.
     */
    private Dialog update_dialog, dialog;
    private BaseClient client;
    ImageView iv_back_vehicle;
    ImageView iv_photo_vehicle;
    RelativeLayout rl_take_photo_vehicle;
    TextView tv_submit_vehicle;
    /**
     * Millisecond timestamp naming the current camera file, with no directory or extension; it is
     * empty until the first capture.
     */
    private String picPath = "";

    /**
     * Created with the activity, so it runs on the main thread. Upload results arrive here as what
     * 1 with the object key in obj, or as what -1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    update_dialog.dismiss();
                    // The key appended to the fixed base forms the URL that Glide loads.
                    final String imgUrl = "http://imagebucket.example/" + msg.obj;
                    // handleMessage already runs on the main thread, so runOnUiThread runs this at
                    // once; the Thread is used only as a Runnable and is never started.
                    runOnUiThread(new Thread() {
                        @Override
                        public void run() {
                            Glide.with(VehicleCertificationActivity.this).load(imgUrl).into(iv_photo_vehicle);
                            iv_photo_vehicle.setVisibility(View.VISIBLE);
                            rl_take_photo_vehicle.setVisibility(View.GONE);
                        }
                    });
                    break;
                case -1:
                    // A failure only closes the dialog, and the placeholder stays visible.
                    update_dialog.dismiss();
                    break;
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_vehicle_certification;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picPath", picPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        picPath = savedInstanceState.getString("picPath", "");
    }

    @Override
    public void initView() {
        // An exception thrown during setup is caught and ignored, and the steps after the failing
        // one do not run.
        try {
            setColorTitleBar(R.color.white, true);
            client = new BaseClient();
            update_dialog = DialogUtil.createLoadingDialog(this, "正在上传...");
            dialog = DialogUtil.createLoadingDialog(this, "正在提交...");
            iv_back_vehicle.setOnClickListener(this);
            rl_take_photo_vehicle.setOnClickListener(this);
            iv_photo_vehicle.setOnClickListener(this);
            tv_submit_vehicle.setOnClickListener(this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        // Both the preview and the placeholder open the picker, so an image already chosen can be
        // replaced.
        switch (v.getId()) {
            case R.id.iv_back_vehicle:
                finish();
                break;

            case R.id.iv_photo_vehicle:
            case R.id.rl_take_photo_vehicle:
                showPhotoDialog();
                break;
        }
    }

    private void showPhotoDialog() {
        String[] items = {"拍照", "从相册选择"};
        new CircleDialog.Builder().setItems(items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow items: 0 is the camera and 1 is the gallery.
                if (position == 0) {
                    takePhoto();
                } else if (position == 1) {
                    Util.showSelectPhoto1(VehicleCertificationActivity.this);
                }
            }
        }).setNegative("取消", null).show(getSupportFragmentManager());
    }

    //调用系统相机拍照
    private void takePhoto() {
        // On API 23 and later the camera permission is checked at runtime. If it is missing it is
        // requested with code 10, and this tap ends without starting the camera.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检测是否有摄像头权限
            int request_code = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (request_code != PackageManager.PERMISSION_GRANTED) {
                // 没有摄像头权限，去申请，会弹出对话框
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 10);
                ToastUtil.show(this, "请先开启摄像头权限");
                return;
            } else {
                Log.e("PurchaseActivity", "已经获得权限");
            }
        } else {
            Log.e("PurchaseActivity", "已经获得权限");
        }
        // Each capture gets a new timestamp name. onActivityResult rebuilds the same path from
        // getExternalCacheDir, picPath and ".png".
        picPath = "" + System.currentTimeMillis();
        File tempFile = new File(getExternalCacheDir(), picPath + ".png");
        try {
            // A file left over under the same name is deleted and an empty one is created. An
            // IOException is only printed, and the camera is still started.
            if (tempFile.exists()) {
                tempFile.delete();
            }
            tempFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri;
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, "com.melsaro.biz.fileprovider", tempFile);
        } else {
            uri = Uri.fromFile(tempFile);
        }

        Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent2.putExtra(MediaStore.EXTRA_OUTPUT, uri);// 传递路径
        startActivityForResult(intent2, 1000);// 调用系统相机

    }

    //调用系统相册及相机的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {//调用系统相机返回
                // data is not used here because the camera wrote the image to the EXTRA_OUTPUT
                // file.
                String path = getExternalCacheDir() + "/" + picPath + ".png";
                lubanCompression(path);
            } else if (requestCode == 110 && data != null) {//调用系统相册返回
                String picturePath = Util.galleryPath(this, data.getData());
                if (picturePath != null) {
                    lubanCompression(picturePath);
                }
            }
        }
    }

    /**
     * Compresses at Luban's third gear, then decodes the output and uploads it. onStart opens
     * update_dialog, which stays up until handler or onError closes it.
     */
    private void lubanCompression(String path) {
        try {
            Luban.with(this)
                    .load(path)
                    .putGear(Luban.THIRD_GEAR)
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                            update_dialog.show();
                        }

                        @Override
                        public void onSuccess(File file) {
                            Bitmap btPhoto = BitmapFactory.decodeFile(file.getPath());
                            upzImg(btPhoto);
                        }

                        @Override
                        public void onError(Throwable e) {
                            update_dialog.dismiss();
                            ToastUtil.show(VehicleCertificationActivity.this, "图片上传失败");
                        }
                    }).launch();    //启动压缩
        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown while setting up compression closes the dialog.
            update_dialog.dismiss();
        }
    }

    /**
     * Both callbacks only post to handler, which is where update_dialog is dismissed for either
     * outcome.
     */
    private void upzImg(Bitmap bitmap) {
        try {
            ImageUploadUtil.doUploadRegisters(bitmap, new SaveCallback() {
                @Override
                public void onSuccess(String url) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = url;
                    handler.sendMessage(msg);
                }

                @Override
                public void onProgress(String s, int i, int i1) {
                }

                @Override
                public void onFailure(String s, OSSException e) {
                    Message msg = new Message();
                    msg.what = -1;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Lets the user record a payment voucher. Tapping the image takes a camera photo into a temp file,
 * Luban compresses it, and ImageUploadUtil uploads the decoded bitmap. The handler then turns the
 * returned key into aliyUrl and shows the image. Submitting checks that the amount, the remark and
 * aliyUrl are all filled, then posts them with the user id and closes the screen when the reply's
 * status code is "1". mCurrentPhotoPath is set before the camera starts and read after it returns;
 * aliyUrl is set only by a successful upload and read at submit.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.activity.BaseActivity;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.domain.Body;
import com.melsaro.biz.domain.ResponseMessage;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.ClearEditText;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.ImageUploadUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.utils.ToastManager;
import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.rennotia.utils.JsonUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UploadEvidenceActivity extends BaseActivity {
    EditText edit_remark;
    ImageView up_load_img;
    TextView tv_title_right;
    ClearEditText input_payment_unit;
    /**
     * inputMoney and remarkText are read again from the inputs on every submit tap; aliyUrl stays
     * null until an upload succeeds, and a null or empty value blocks submit.
     */
    String remarkText, inputMoney, aliyUrl, mCurrentPhotoPath;
    /**
     * Built once in onCreate and reused for every upload; it is shown when compression starts and
     * dismissed on compression error or when the upload callback reports either outcome.
     */
    Dialog upload_dialog;

    /**
     * Created while the activity is constructed, so it runs on the main thread; the upload
     * callbacks post here so that the toasts and the Glide load happen on that thread.
     */
    Handler handler = new  Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // what 1 carries the uploaded object key in obj; appended to the fixed base it
                    // gives the URL that both previews the image and is later submitted as img,
                    // and a later upload overwrites it.
                    aliyUrl = "http://imagebucket.example/"+msg.obj;
                    ToastManager.showShortText(UploadEvidenceActivity.this, "图片上传成功");
                    Glide.with(UploadEvidenceActivity.this).load(aliyUrl).into(up_load_img);
                    break;
                // A failed upload leaves aliyUrl as it was, so an image uploaded earlier still
                // counts at submit.
                case -1:
                    ToastUtil.show(UploadEvidenceActivity.this, "图片上传失败");
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }
        setContentView(R.layout.activity_upload_evidence_layout);
        up_load_img = findViewById(R.id.up_load_img);
        // The activity is the click listener for the image, back and submit views, and onClick
        // dispatches on the view id.
        up_load_img.setOnClickListener(this);
        input_payment_unit = findViewById(R.id.input_payment_unit);
        edit_remark = findViewById(R.id.edit_remark);
        setColorStatu(R.color.app_color, false, 18);
        ((TextView)this.findViewById(R.id.txt_title_name)).setText("付款凭证");
        this.findViewById(R.id.ll_title_right).setVisibility(View.VISIBLE);
        this.findViewById(R.id.back).setOnClickListener(this);
        tv_title_right = findViewById(R.id.tv_title_right);
        tv_title_right.setText("提交");
        tv_title_right.setOnClickListener(this);
        upload_dialog =   DialogUtil.toastDialog(this, "正在上传照片...");
        initView();
    }


    @Override
    public void onClick(View v) {
        int viewid = v.getId();
        switch (viewid) {
            // Each tap starts a new capture whose result replaces the earlier image once it
            // uploads.
            case R.id.up_load_img:
                takePhoto1();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_title_right:
                // Checks run in the order amount, remark, image; the first empty one shows a toast
                // and break leaves the switch without submitting. Values are trimmed, so
                // whitespace-only input counts as empty, and the amount is sent as the typed text.
                inputMoney = input_payment_unit.getText().toString().trim();
                remarkText = edit_remark.getText().toString().trim();
                if (inputMoney.isEmpty()) {
                    ToastUtil.show(this, "请输入回款金额");
                    break;
                }
                if (remarkText.isEmpty()) {
                    ToastUtil.show(this, "请填写备注");
                    break;
                }
                if (aliyUrl==null||aliyUrl.isEmpty()) {
                    ToastUtil.show(this, "请上传一张照片");
                    break;
                }
                saveFlowMerchantApply();
                break;
        }
    }

    /**
     * Posts the voucher with the current user's id, the amount, the remark and the uploaded image
     * URL as img.
     */
    private void saveFlowMerchantApply() {
        String saveFlowMerchantApplyUrl = "http://203.0.113.21:8604/businessLinkController/saveFlowMerchantApply.do";
        BaseClient.NetRequestParams netRequestParams = new BaseClient.NetRequestParams();
        netRequestParams.put("userId",App.user.getUserId());
        netRequestParams.put("money",inputMoney);
        netRequestParams.put("detail",remarkText);
        netRequestParams.put("img",aliyUrl);
        new BaseClient().otherHttpRequest(saveFlowMerchantApplyUrl, netRequestParams, new Response() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // On a network failure the screen stays open with its inputs kept, so the user can
                // submit again.
                ToastManager.showShortText(UploadEvidenceActivity.this, "提交记录失败");
            }
            @Override
            public void onSuccess(Object json) {
                // The reply is parsed into a generic ResponseMessage. Status code "1" closes the
                // screen, and the server's status message is toasted in every case.
                ResponseMessage<Body<Object>> aobj = (ResponseMessage<Body<Object>>) JsonUtils.deserialize(json.toString(),
                        new TypeToken<ResponseMessage<Body<Object>>>() {}.getType());
                if ("1".equals(aobj.getStatusCode())){
                    UploadEvidenceActivity.this.finish();
                }
                ToastUtil.show(UploadEvidenceActivity.this, aobj.getStatusMessage());
            }
        });
    }


    @Override
    public void initView() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }


    /**
     * Creates an empty .jpg in the app's external pictures directory. createTempFile adds a random
     * part after the timestamp prefix, so two captures in the same second still get distinct
     * files.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // Keep the path so the captured photo can be compressed after the camera returns
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code takePhoto1 starts the camera with; a result other than
        // RESULT_OK, such as a cancelled capture, is ignored.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            reslutToBitmap1();
        }
    }

    private void reslutToBitmap1() {
        // Does nothing when no capture path has been recorded. Luban leaves files up to 100 KB
        // uncompressed.
        if (mCurrentPhotoPath!=null&&!mCurrentPhotoPath.isEmpty()) {
            Luban.with(this)
                    .load(mCurrentPhotoPath)                                   //传入要压缩的图片路径
                    .ignoreBy(100)                                  //忽略不压缩图片的大小
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                            // The dialog opens here and is closed by onError or by the upload
                            // callbacks, so it stays up across both compression and upload.
                            upload_dialog.show();
                        }
                        @Override
                        public void onSuccess(File file) {
                            // The compressed file is decoded to a Bitmap because the upload
                            // utility takes a Bitmap, not a path.
                            Bitmap btPhoto = BitmapFactory.decodeFile(file.getPath());
                            upzImg(btPhoto);
                        }
                        @Override
                        public void onError(Throwable e) {
                            upload_dialog.dismiss();
                            ToastUtil.show(UploadEvidenceActivity.this, "图片压缩失败");
                        }
                    }).launch();    //启动压缩
        }
    }

    private void takePhoto1() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles image capture; the tap then
        // does nothing.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                // If the file cannot be created the exception is printed and photoFile stays null,
                // so the camera is not launched.
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                // The file is shared through the FileProvider authority so the camera app can
                // write to it. With EXTRA_OUTPUT the full image goes to that file rather than into
                // the result Intent, which is why onActivityResult does not read data.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.melsaro.biz.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 1000);
            }
        }
    }

    /**
     * Uploads the bitmap. Each callback dismisses the dialog and forwards the outcome to handler,
     * as what 1 with the key or as what -1.
     */
    private void upzImg(Bitmap bitmap){
        try{
            ImageUploadUtil.doUploadRegisters(bitmap, new SaveCallback() {
                @Override
                public void onSuccess(String url) {
                    upload_dialog.dismiss();
                    Message msg=new Message();
                    msg.what=1;
                    msg.obj=url;
                    handler.sendMessage(msg);
                }
                @Override
                public void onProgress(String s, int i, int i1) {
                }

                @Override
                public void onFailure(String s, OSSException e) {
                    upload_dialog.dismiss();
                    Message msg=new Message();
                    msg.what=-1;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e){
            // An exception thrown while starting the upload only closes the dialog; no toast is
            // shown.
            e.printStackTrace();
            upload_dialog.dismiss();
        }
    }

}

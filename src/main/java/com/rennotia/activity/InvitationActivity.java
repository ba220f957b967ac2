/*
 * Shows the user's invitation code and fetches the invitee count, score total and cash estimate
 * for display. Taps on those figures open either the invitation record screen or the earnings
 * screen. A long press on a bundled image saves it to the gallery. `initView` sets up the title
 * bar, code text and back listener, then calls `getData`, which fills the counters only when the
 * response `code` is "1". `saveCode` checks storage permission, then writes through MediaStore on
 * Android 10 and later or through a direct file plus a scanner broadcast on older versions.
 */
package com.rennotia.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.Response;
import com.talletia.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitationActivity extends BaseActivity implements View.OnClickListener {

    ImageButton rl_back_invitation;
    ImageView iv_download;
    TextView tv_code_invitation;
    TextView tvPersonCount;
    TextView tvIntegralCount;
    TextView tvMoneyDes;

    /**
     * Created in `initView` before `getData` uses it.
     */
    private BaseClient client;

    @Override
    public void initView() {
        client = new BaseClient();
        // Any exception in this setup is ignored, so `getData` still runs even if the title bar or
        // code text fails.
        try {
            setColorTitleBar(R.color.invitation_color, false);
            tv_code_invitation.setText("我的邀请码：" + App.user.getUserId());
            rl_back_invitation.setOnClickListener(this);
        } catch (Exception ignored) {
        }
        getData();

    }

    private void getData() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        client.postHttpRequest("http://203.0.113.1:8604/businessLinkController/getUserDriverMsg.do", params, new Response() {
            @Override
            public void onFailure(HttpException e, String strMsg) {//网络请求失败回调
            }

            @Override
            public void onSuccess(Object arg) {//网络请求成功回调
                try {
                    JSONObject object = new JSONObject(arg.toString());
                    String code = object.getString("code");
                    // Other codes leave the counters unchanged. If a key is missing, `getString`
                    // throws `JSONException` after the earlier `setText` calls have run. For
                    // example, without `moneySum` the person count and score are still shown.
                    if ("1".equals(code)) {
                        tvPersonCount.setText(object.getString("driverCount"));
                        tvIntegralCount.setText(object.getString("scoreSum"));
                        tvMoneyDes.setText("约现金" + object.getString("moneySum") + "元");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_invitation;
    }

    public boolean saveCode(View v) {
        //保存图片
        String[] PERMISSIONS_STORAGE = {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Only the write permission is checked, though both storage permissions are requested
        // below.
        if (ContextCompat.checkSelfPermission
                (this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The result is not awaited. Below Android 10 the method returns without saving, so
            // the user has to long-press again after granting; on 10 and later it continues to the
            // MediaStore path.
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return true;
            }
        }
        try {
            // The image comes from app resources and is decoded again on every long press.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_download_url);

            // This version split matches the permission early return above, so the file path is
            // used only below Android 10.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                addBitmapToAlbum(this, bitmap, "邀请有礼", "image/jpeg", Bitmap.CompressFormat.JPEG);
            } else {
                saveBitmap(bitmap, "邀请有礼");
            }


        } catch (Exception CE) {
            CE.printStackTrace();
        }
        // Always returns true, so the long press is consumed even when saving fails.
        return true;
    }

    /**
     * Maps six view ids to two screens: the three invitee ids open the record list, and the money
     * and score ids open the earnings list. Any other id does nothing.
     */
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_person_count:
            case R.id.tv_invate_person_des:
            case R.id.tv_unit_ren:
                startActivity(new Intent(this, InvateRecordActivity.class));
                break;
            case R.id.tv_money_des:
            case R.id.tv_integral_count:
            case R.id.tv_unit_integral:
                startActivity(new Intent(this, InvateIntegralActivity.class));
                break;
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the back button is wired to this listener, in `initView`.
        if (id == R.id.rl_back_invitation) {
            finish();
        }
    }


    public void saveBitmap(Bitmap bitmap, String bitName) {
        String path;
        // The brand is compared by exact, case-sensitive match. Only "Xiaomi" gets the DCIM/Camera
        // folder; all other brands write to the root of DCIM.
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + bitName;
        } else {
            Log.v("qwe", "002");
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + bitName;
        }
        File file = new File(path);
        // Deleting any existing file means a repeated save overwrites the image instead of failing
        // or appending.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            // Writes the image as JPEG at quality 90. The flush, close and media-store insert run
            // only when `compress` reports success.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                out.close();

                // 保存图片后发送广播通知更新数据库
                MediaStore.Images.Media.insertImage(
                        getContentResolver(), file.getAbsolutePath(), bitName, null);
            }
        } catch (FileNotFoundException e) {
            // Either exception shows the failure toast and returns before the scanner broadcast
            // and success toast.
            e.printStackTrace();
            ToastUtil.show(this, "图片保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show(this, "图片保存失败");
            return;
        }
        // The scan broadcast uses a file URI for the same path so the gallery picks up the new
        // file.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path));
        sendBroadcast(intent);
        ToastUtil.show(this, "图片已保存，请在相册中查看");
    }

    /**
     * 将bitmap添加到自己的目录中，调用系统相册就可以看到，
     *
     * @param context        context
     * @param bitmap         图片数据
     * @param displayName    图片名字（显示名字）
     * @param mimeType       保存类型
     * @param compressFormat 保存格式
     */
    public void addBitmapToAlbum(Context context, Bitmap bitmap, String displayName, String mimeType,
                                 Bitmap.CompressFormat compressFormat) {

        // These columns describe the new media entry: its display name, its MIME type, and below
        // where it is stored.
        ContentValues saveImgValues = new ContentValues();
        //设置文件名
        saveImgValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        //指定文件类型
        saveImgValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        // 29版本以上  RELATIVE_PATH ，否则的话使用 MediaStore.MediaColumns.DATA 字段
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // When called from `saveCode` only this branch runs, because `saveCode` calls this
            // method only on Android 10 and later.
            saveImgValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            saveImgValues.put(MediaStore.Images.ImageColumns.DATA,
                    Environment.getExternalStorageDirectory().getPath() + Environment.DIRECTORY_DCIM + displayName);
        }
        ContentResolver resolver = context.getContentResolver();
        // `insert` returns the URI of the new media row, or null if no row was created; the bytes
        // are written only when it is non-null.
        Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saveImgValues);
        ToastUtil.show(this, "图片已保存，请在相册中查看");
        if (insertUri != null) {
            try {
                OutputStream os = resolver.openOutputStream(insertUri);
                // The bitmap is compressed at quality 100 in the given format straight into the
                // stream of the new entry.
                bitmap.compress(compressFormat, 100, os);
                os.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}

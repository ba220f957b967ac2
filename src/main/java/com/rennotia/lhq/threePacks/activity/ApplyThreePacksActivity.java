/*
 * Screen for filing an after-sales repair report on one tyre product passed in by the previous
 * screen. It shows that product and collects a repair quantity, a tyre number, a fault description
 * picked from a list fetched from the server, and three required photos, then posts them in one
 * request. Each photo comes from the album or the camera. It is scaled and recompressed, then
 * uploaded through ImageUploadUtil, and the returned object key reaches uploadImageHandler, which
 * prefixes photo_url and stores the result in the slot chosen earlier through img_type. A separate
 * grid of QuestionBean items keeps an add tile at its end, and its full-size viewer can report a
 * deletion back.
 */
package com.rennotia.lhq.threePacks.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.activity.feedback.FeedBigImageActivity;
import com.melsaro.biz.adapter.common.CommonAdapter;
import com.melsaro.biz.adapter.common.ViewHolder;
import com.melsaro.biz.common.PublicDialogUitl;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.domain.QuestionBean;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.ImageUploadUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.LogUtils;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.RoundedImageView;
import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.rennotia.adapter.MalfunctionAdapter;
import com.rennotia.bean.PlatformProductInquiryBean;
import com.rennotia.bean.ReturnReasonsBean;
import com.rennotia.lhq.BaseActivity;
import com.rennotia.lhq.threePacks.adapter.DescriptionAdapter;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApplyThreePacksActivity extends BaseActivity {
    /**
     * Request code for FeedBigImageActivity; its result carries the "url" of the grid image to
     * remove from itemList.
     */
    public static final int IMAGE_DELET_CODE = 14;
    /**
     * Request code for the camera capture started in showPopFormBottom; the photo is read back
     * from photoUri.
     */
    private static final int CAMERA_REQUEST_CODE = 2;
    /**
     * Request code for the album pick; the chosen image's Uri arrives as the result data.
     */
    private static final int ALBUM_REQUEST_CODE = 1;
    /**
     * Handled in onActivityResult by reading a "data" bitmap from the extras; shares the value 4
     * with PHOTO_RESOULT.
     */
    private static final int CROP_REQUEST_CODE = 4;
    @Bind(R.id.item_pic)
    RoundedImageView iv_pic;
    @Bind(R.id.txt_itemName)
    TextView txt_itemName;
    @Bind(R.id.code_str)
    TextView code_str;
    @Bind(R.id.edit_num)
    EditText edit_num;
    @Bind(R.id.gride_view)
    GridView gride_view;
    @Bind(R.id.ll_malfunction_description)
    LinearLayout ll_malfunction_description;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.rv_reason)
    RecyclerView rv_reason;
    @Bind(R.id.tv_malfunction_description)
    TextView tv_malfunction_description;
    @Bind(R.id.edit_dot_three)
    EditText edit_dot_three;
    @Bind(R.id.iv_tread_three)
    ImageView iv_tread_three;
    @Bind(R.id.iv_damaged_three)
    ImageView iv_damaged_three;
    @Bind(R.id.iv_panorama_three)
    ImageView iv_panorama_three;

    /**
     * MIME filter for the album pick intent, so the picker lists any image type.
     */
    private static final String IMAGE_UNSPECIFIED = "image/*";
    private static final int PHOTO_RESOULT = 4;
    /**
     * 上传图片时的进度条
     */
    private Dialog uploadDialog;
    /**
     * 提交报修时的提示框
     */
    private Dialog saveDialog;
    /**
     * 当前选择或者拍照的图片路径
     */
    private String upLoadImagePath = "";
    /**
     * 本地保存路径
     */
    private String urlPath = Environment.getExternalStorageDirectory() + "/temp.jpg";
    /**
     * 拍照后图片路径
     */
    private String photoPath = "";
    /**
     * 选着的图片
     */
    private Bitmap currentImageBitmap;
    /**
     * 拍照以后保存图片的地址
     */
    private Uri photoUri;
    /**
     * 修改的位置
     */
    private int img_type;
    /**
     * 图片是否更新
     */
    private boolean isUpdataImage;
    /**
     * Fault descriptions from the server; null until getData or getList gets a response with code
     * 1, and the dialog opens only when it is non-empty.
     */
    private List<ReturnReasonsBean> reasonsBeanList;
    private DescriptionAdapter mDescriptionAdapter;
    /**
     * Set only by the item click in getList's adapter; submit reads malfunction_id instead.
     */
    private ReturnReasonsBean mSelectReasonBean;

    /**
     * Rebuilt each time showMalfunctionDialog runs; the earlier instance is just replaced.
     */
    private Dialog malfunction_dialog;
    /**
     * 从上一个页面更新获取的商品信息
     */
    private PlatformProductInquiryBean mPlatformProductInquiryBean;
    /**
     * Id of the chosen fault description; -1 means none is chosen yet, and submit refuses to send
     * while it stays -1.
     */
    private int malfunction_id=-1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_apply_three_packs;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
        outState.putInt("img_type", img_type);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoUri = savedInstanceState.getParcelable("photoUri");
        img_type = savedInstanceState.getInt("img_type");
    }

    @Override
    public void initView() {
        // The right title text acts as the submit button, and every validation and the network
        // post go through submit().
        setColorTitleBar(R.color.blue, false);
        setLeftBack();
        setCenterTxt("选择的商品");
        setRightTxt("提交");
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        // These four views share the activity's onClick, which tells them apart by view id.
        ll_malfunction_description.setOnClickListener(this);
        iv_tread_three.setOnClickListener(this);
        iv_damaged_three.setOnClickListener(this);
        iv_panorama_three.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Both dialogs are created once here and reused by every upload and every submit, so
        // initData must run before either.
        uploadDialog = DialogUtil.createLoadingDialog(this, "正在上传照片,请稍后...");
        saveDialog = DialogUtil.createLoadingDialog(this, "保存中,请稍后...");
        // The caller must supply this extra, because the lines below call its getters without a
        // null check.
        mPlatformProductInquiryBean = (PlatformProductInquiryBean) getIntent()
                .getSerializableExtra("mPlatformProductInquiryBean");
        //圆角图片
        Glide.with(this).load(mPlatformProductInquiryBean.getImg()).error(R.drawable.bg_error_img).into(iv_pic);
        txt_itemName.setText(mPlatformProductInquiryBean.getGoodsName());
        code_str.setText(mPlatformProductInquiryBean.getJfcode());

        /**
         * 取消选择grid颜色
         */
        gride_view.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Tiles with an empty url are the add tile and open the image source picker; tiles with a
        // url open a full-size view that may send back a deletion.
        gride_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String url = itemList.get(position).getUrl();
                if (TextUtils.isEmpty(url)) {// 点击了最后一个添加数据
                    showPopFormBottom();
                } else {//点击了有数据的数据，放大显示
                    Intent intent = new Intent(ApplyThreePacksActivity.this, FeedBigImageActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("isdelete", true);
                    startActivityForResult(intent, IMAGE_DELET_CODE);
                }

            }
        });

        // Seeds the grid with the add tile: isImg false makes convert draw the add icon, and its
        // unset url makes the click handler treat it as the add tile.
        QuestionBean question_item_bean = new QuestionBean();
        question_item_bean.setImg(false);
        itemList.add(question_item_bean);
        setGrideAdapter();
        // Prefetches the fault list without opening the dialog, so a later tap usually finds it
        // loaded.
        getData(0);
    }

    @Override
    public void onClick(View v) {
        // img_type must be set before the picker opens, because the upload result only later reads
        // it to pick its slot. For example, tapping the damaged-area image sets 2, so the next
        // successful upload fills img_damaged. If the user taps another slot before an upload
        // finishes, the photo lands in the slot tapped last.
        switch (v.getId()) {
            case R.id.iv_tread_three:
                img_type = 1;
                showPopFormBottom();
                break;
            case R.id.iv_damaged_three:
                img_type = 2;
                showPopFormBottom();
                break;
            case R.id.iv_panorama_three:
                img_type = 3;
                showPopFormBottom();
                break;
            case R.id.ll_malfunction_description:
                // With no list loaded yet, getData(1) fetches it and opens the dialog itself on
                // success; otherwise the cached list is shown at once.
                if (reasonsBeanList == null || reasonsBeanList.size() <= 0) {
                    getData(1);
                } else
                    showMalfunctionDialog();
                break;

        }
    }

    /**
     * Fetches fault descriptions. A select of 0 only caches them; a select of 1 also opens the
     * dialog when the list is non-empty. The top-level JSON holds "code", and the list sits under
     * "response" as "body". A failed request or an exception leaves reasonsBeanList unchanged.
     */
    private void getData(final int select) {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();

            BaseClient baseClient = new BaseClient();
            baseClient.postHttpRequest("http://203.0.113.21:8604/businessLinkController/getDescriptionType.do", params, new Response() {

                @Override
                public void onSuccess(Object responseObj) {
                    try {
                        JSONObject jobj = new JSONObject(responseObj.toString());
                        JSONObject object = jobj.getJSONObject("response");
                        int str_code = jobj.getInt("code");
                        // Any code other than 1 keeps the previous list, so a later tap will try
                        // to fetch again if it was still empty.
                        if (str_code == 1) {// 成功
                            reasonsBeanList = JsonUtil.getList(object.toString(), "body", new TypeToken<List<ReturnReasonsBean>>() {
                            });
                            if (select == 1 && reasonsBeanList != null && reasonsBeanList.size() > 0) {
                                showMalfunctionDialog();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        } catch (Exception e) {

        }
    }

    //选择故障描述
    private void showMalfunctionDialog() {
        malfunction_dialog = selectMalfunctionDialog();
        malfunction_dialog.show();
    }

    /**
     * Builds a fresh list dialog over reasonsBeanList each time it is called, so it reflects the
     * latest fetch.
     */
    private Dialog selectMalfunctionDialog() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = View.inflate(this, R.layout.select_dialog_layout, null);
        ListView listView = view.findViewById(R.id.lv_select_dialog);

        // Overridden further down by setCanceledOnTouchOutside(false), so a tap outside does not
        // close the dialog.
        dialog.setCanceledOnTouchOutside(true);//按对话框以外的地方取消对话框
        MalfunctionAdapter malfunctionAdapter = new MalfunctionAdapter(this, reasonsBeanList);
        listView.setAdapter(malfunctionAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Dismisses and records the choice only when the list has entries; position i
                // indexes the same list the adapter shows.
                if (reasonsBeanList.size() > 0) {
                    dialog.dismiss();
                    ReturnReasonsBean bean = reasonsBeanList.get(i);
                    // Both values reach the server in submit: the id as descriptionId and the
                    // shown text as description.
                    malfunction_id = bean.getId();
                    String description = bean.getDescription();
                    tv_malfunction_description.setText(description);
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is 9/10 of the screen width; a screen 1080 px wide gives 1080 * 9 / 10 = 972
        // px, and the height fills the window.
        dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }


    /**
     * Validates fields in a fixed order and stops at the first failure with a toast: quantity,
     * tyre number, fault description, then the tread, damaged-area and panorama photos. The
     * request goes out only when all of them pass.
     */
    private void submit() {
        String num = edit_num.getText().toString().trim();
        String number = edit_dot_three.getText().toString().trim();

        if (TextUtils.isEmpty(num)) {
            ToastUtil.showToast(this, "请输入报修数量");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            ToastUtil.showToast(this, "请输入胎号");
            return;
        }
        if (malfunction_id == -1) {
            ToastUtil.showToast(this, "请选择故障描述");
            return;
        }
        // These URLs are set only by uploadImageHandler after a successful upload, so a failed or
        // unfinished upload keeps them null and blocks submission.
        if (img_tread == null || img_tread.isEmpty() || "".equals(img_tread) || img_tread.length() <= 0) {
            ToastUtil.showToast(this, "请上传胎面照片");
            return;
        }
        if (img_damaged == null || img_damaged.isEmpty() || "".equals(img_damaged) || img_damaged.length() <= 0) {
            ToastUtil.showToast(this, "请上传受损位置照片");
            return;
        }

        if (img_panorama == null || img_panorama.isEmpty() || "".equals(img_panorama) || img_panorama.length() <= 0) {
            ToastUtil.showToast(this, "请上传轮胎全景照片");
            return;
        }
        // Shown before the request and dismissed in both callbacks, so it never outlives the
        // response.
        saveDialog.show();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId() + "");
        params.put("goodsId", mPlatformProductInquiryBean.getGoodsId());
        params.put("num", num);
        params.put("number", number);
        // Both the id and the displayed description text are sent, taken from the same dialog
        // choice.
        params.put("descriptionId", Integer.valueOf(malfunction_id));
        params.put("description", tv_malfunction_description.getText().toString());
        // Full image URLs are sent: photo_url followed by the uploaded object key.
        params.put("img", img_tread);
        params.put("img2", img_damaged);
        params.put("img3", img_panorama);


        BaseClient baseClient = new BaseClient();
        baseClient.postHttpRequest("http://203.0.113.21:8604/businessLinkController/saveAfterSalesReport.do", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                saveDialog.dismiss();
                ToastUtil.showToast(ApplyThreePacksActivity.this, "报修失败,请重试!");
            }

            @Override
            public void onSuccess(Object responseObj) {
                saveDialog.dismiss();
                try {
                    // Reads code as a string and compares it with "1"; only an accepted report
                    // closes the screen.
                    String result = (String) responseObj;
                    Log.e("cqjf", result);
                    JSONObject jobj = new JSONObject(responseObj.toString());
                    Object code = jobj.getString("code");
                    if ("1".equals(code)) {
                        ToastUtil.show(ApplyThreePacksActivity.this, "已报修");
                        finish();
                    } else {
                        ToastUtil.showToast(ApplyThreePacksActivity.this, "报修失败,请重试!");
                    }
                } catch (Exception e) {
                    saveDialog.dismiss();
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fetches the same fault list as getData, but shows it in rv_reason through DescriptionAdapter
     * instead of a dialog. A tap calls iniList on the adapter, marks the tapped bean selected,
     * refreshes, and stores the bean in mSelectReasonBean.
     */
    void getList() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();

        BaseClient baseClient = new BaseClient();
        baseClient.postHttpRequest("http://203.0.113.21:8604/businessLinkController/getDescriptionType.do", params, new Response() {

            @Override
            public void onSuccess(Object responseObj) {
                try {
                    String result = (String) responseObj;
                    Log.e("cqjf", result);
                    JSONObject jobj = new JSONObject(responseObj.toString());
                    JSONObject object = jobj.getJSONObject("response");
                    int str_code = jobj.getInt("code");
                    if (str_code == 1) {// 成功
                        reasonsBeanList = JsonUtil.getList(object.toString(), "body", new TypeToken<List<ReturnReasonsBean>>() {
                        });
                    } else {
                        // A code other than 1 returns early, so the adapter is neither built nor
                        // replaced.
                        return;
                    }
                    if (reasonsBeanList != null && reasonsBeanList.size() > 0) {
                        mDescriptionAdapter = new DescriptionAdapter(ApplyThreePacksActivity.this, reasonsBeanList);
                        rv_reason.setAdapter(mDescriptionAdapter);
                        mDescriptionAdapter.setOnItemClickListener(new DescriptionAdapter.OnItemClickListener() {

                            @Override
                            public void onItemClick(ReturnReasonsBean bean, int position) {
                                mDescriptionAdapter.iniList();
                                bean.setSelect(true);
                                mDescriptionAdapter.notifyDataSetChanged();
                                LogUtils.setLog(bean.isSelect() + "");
                                mSelectReasonBean = bean;
                            }

                            @Override
                            public void onItemChildClick(ReturnReasonsBean bean, int position) {

                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Rebuilt by setGrideAdapter on every change to itemList.
     */
    public CommonAdapter commonAdapter = null;
    /**
     * Grid items: uploaded images plus at most one add tile, capped at four entries by addItem.
     */
    private List<QuestionBean> itemList = new ArrayList<>();

    /**
     * Inserts the new image at the front. Once the list exceeds four entries, it removes the first
     * item with an empty url (the add tile). For example, three images plus the tile make 4;
     * adding one makes 5, so the tile goes and four images remain.
     */
    public void addItem(QuestionBean bean) {
        itemList.add(0, bean);
        if (itemList.size() > 4) {
            LogUtils.setLog("getUrl():" + "大于4");
            for (int i = 0; i < itemList.size(); i++) {
                LogUtils.setLog("getUrl():" + itemList.get(i).getUrl());

                if (TextUtils.isEmpty(itemList.get(i).getUrl())) {
                    itemList.remove(i);
                    break;
                }
            }
        }

        setGrideAdapter();
    }

    /**
     * 图片地址前缀
     */
    private String photo_url = "http://images.oss-storage.example/";

    /**
     * Shows a chooser where 0 opens the album and 1 opens the camera; both results come back to
     * onActivityResult under their request codes.
     */
    public void showPopFormBottom() {

        PublicDialogUitl.showSelectImageMethodDialog(ApplyThreePacksActivity.this, new PublicDialogUitl.GetImageMethodListener() {
            @Override
            public void selectMethodId(int method) {
                if (method == 0) {// 相册
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                    startActivityForResult(intent, ALBUM_REQUEST_CODE);
                } else if (method == 1) { // 相机
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Every capture reuses the same merchant/temp.jpg under external storage; an
                    // existing file is deleted and recreated empty before the camera writes to it.
                    String filePath = Environment.getExternalStorageDirectory() + "/merchant";
                    File dir = new File(filePath);
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    photoPath = filePath + "/temp.jpg";
                    File photo = new File(photoPath);
                    if (photo.exists()) {
                        photo.delete();
                        try {
                            photo.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    //适配7.0
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //如果在Android7.0以上,使用FileProvider获取Uri
                        photoUri = FileProvider.getUriForFile(ApplyThreePacksActivity.this, "com.melsaro.biz.fileprovider", photo);
                    } else {
                        // Below Android 7.0 a plain file Uri is passed to the camera app.
                        photoUri = Uri.fromFile(photo);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    // The intent already holds the Uri chosen above; photoUri is now reset to the
                    // plain file Uri, which is what the camera branch of onActivityResult opens.
                    photoUri = Uri.fromFile(photo);
                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches only on requestCode. Album and crop results return early when data is null.
        switch (requestCode) {
            case ALBUM_REQUEST_CODE://相册 类型
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                // Album path: decodes a scaled-down image, recompresses it to at most about
                // 1000 KB, then uploads it.
                Bitmap bitmap = getImage(uri);
                if (bitmap != null) {
                    uploadImage(compressImage(bitmap));
                }
                break;

            case CAMERA_REQUEST_CODE://拍摄得到的图片
                try {
                    // Camera path: getBitmapFormUri scales and recompresses the photo, so it goes
                    // to uploadImage unchanged.
                    Bitmap bit = getBitmapFormUri(this, photoUri);
                    if (bit != null) {
                        uploadImage(bit);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                break;
            // Uploads the bitmap inline with the same messages as uploadImage, but does not
            // recycle it afterwards.
            case CROP_REQUEST_CODE://裁剪完成
                if (data == null) {
                    return;
                }
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap photo = extras.getParcelable("data");
                    currentImageBitmap = photo;
                    if (photo == null) {
                        return;
                    }
                    if (currentImageBitmap != null) {
                        try {
                            uploadDialog.show();
                            ImageUploadUtil.upLoadImage(currentImageBitmap, new SaveCallback() {
                                @Override
                                public void onProgress(String objectKey, int byteCount, int totalSize) {
                                }

                                @Override
                                public void onSuccess(String objectKey) {
                                    uploadDialog.dismiss();
                                    Message message = Message.obtain();
                                    message.what = 0;
                                    message.arg1 = 1;
                                    message.obj = "商品图片上传成功!";
                                    // Stored before the message is sent so that the handler sees
                                    // this key when it builds the slot URL.
                                    upLoadImagePath = objectKey;
                                    uploadImageHandler.sendMessage(message);
                                }

                                @Override
                                public void onFailure(String objectKey, OSSException ossException) {
                                    uploadDialog.dismiss();
                                    Message message = Message.obtain();
                                    message.what = 0;
                                    message.arg1 = 0;
                                    message.obj = "商品图片上传失败,请重新上传!";
                                    uploadImageHandler.sendMessage(message);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // Removes the first item whose url matches the returned one. If fewer than four items
            // remain and none has an empty url, it appends an add tile with url "". The grid is
            // then rebuilt.
            case IMAGE_DELET_CODE:
                if (data != null) {
                    String url = data.getStringExtra("url");
                    for (QuestionBean bean : itemList) {
                        if (bean.getUrl().equals(url)) {
                            itemList.remove(bean);
                            break;
                        }

                    }
                    if (itemList.size() < 4) {
                        boolean isHavaAdd = false;
                        for (QuestionBean bean : itemList) {
                            if (TextUtils.isEmpty(bean.getUrl())) {
                                isHavaAdd = true;
                                break;
                            }
                        }
                        if (!isHavaAdd) {
                            QuestionBean add = new QuestionBean();
                            add.setUrl("");
                            itemList.add(add);
                        }
                    }
                    setGrideAdapter();
                }
                break;
        }
    }

    /**
     * Decodes in two passes over two streams. The first reads only the bounds, and the second
     * decodes with inSampleSize to shrink toward 480x800. For example, a 3000x2000 landscape photo
     * gives be = (int)(3000 / 480) = 6, and a 2000x4000 portrait photo gives (int)(4000 / 800) =
     * 5. A square image takes neither branch and keeps be = 1. The decoder may round inSampleSize
     * down to a power of two. The result then goes through compressImage.
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws FileNotFoundException, IOException {
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;// optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // A -1 bound means the stream could not be read as an image, so null is returned and no
        // upload starts.
        if ((originalWidth == -1) || (originalHeight == -1)) {
            return null;
        }
        //图片分辨率以480x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        if (be <= 0) be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;// optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        //再进行质量压缩
        return compressImage(bitmap);
    }

    /**
     * Encodes the bitmap as JPEG at quality 100. While the bytes exceed 1000 KB by integer
     * division, it clears the buffer and re-encodes at 100, 90, 80 and so on; the first loop pass
     * repeats quality 100. For example, 1,024,999 bytes gives 1000 and stops, while 1,025,024
     * bytes gives 1001 and continues. The last encoding is decoded back into a new Bitmap with the
     * same dimensions.
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 1000) {    //循环判断如果压缩后图片是否大于1M,大于继续压缩
            baos.reset();//重置baos即清空baos
            //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * Null bitmaps are ignored. Both callbacks recycle bm, so the caller must not use it after
     * this call. Results go through uploadImageHandler rather than touching views directly.
     */
    public void uploadImage(final Bitmap bm) {
        if (bm != null) {
            try {
                uploadDialog.show();
                ImageUploadUtil.upLoadImage(bm, new SaveCallback() {
                    @Override
                    public void onProgress(String objectKey, int byteCount, int totalSize) {
                    }

                    @Override
                    public void onSuccess(String objectKey) {
                        Log.e("上传成功", objectKey);

                        uploadDialog.dismiss();
                        Message message = Message.obtain();
                        message.what = 0;
                        message.arg1 = 1;
                        message.obj = "商品图片上传成功!";
                        upLoadImagePath = objectKey;
                        uploadImageHandler.sendMessage(message);
                        bm.recycle();
                    }

                    @Override
                    public void onFailure(String objectKey, OSSException ossException) {
                        Log.e("商品图片上传失败,请重新上传!", objectKey);
                        uploadDialog.dismiss();
                        Message message = Message.obtain();
                        message.what = 0;
                        message.arg1 = 0;
                        message.obj = "商品图片上传失败,请重新上传!";
                        uploadImageHandler.sendMessage(message);
                        bm.recycle();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles what 0 only. arg1 0 shows the failure text, and arg1 1 builds photo_url +
     * upLoadImagePath into the slot given by img_type and loads it into the matching ImageView.
     * With img_type 0, for instance after an upload started from the grid's add tile, no slot is
     * updated.
     */
    private Handler uploadImageHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                if (msg.arg1 == 0) {
                    ToastUtil.showToast(ApplyThreePacksActivity.this, msg.obj.toString());
                } else if (msg.arg1 == 1) {
                    if (img_type == 1) {
                        img_tread = photo_url + upLoadImagePath;
                        Glide.with(ApplyThreePacksActivity.this).load(img_tread).error(R.mipmap.bg_error_img).into(iv_tread_three);
                    } else if (img_type == 2) {
                        img_damaged = photo_url + upLoadImagePath;
                        Glide.with(ApplyThreePacksActivity.this).load(img_damaged).error(R.mipmap.bg_error_img).into(iv_damaged_three);
                    } else if (img_type == 3) {
                        img_panorama = photo_url + upLoadImagePath;
                        Glide.with(ApplyThreePacksActivity.this).load(img_panorama).error(R.mipmap.bg_error_img).into(iv_panorama_three);
                    }
                }
            }
        }
    };
    /**
     * Full URLs of the three required photos; null until the first successful upload into each
     * slot.
     */
    private String img_tread;
    private String img_damaged;
    private String img_panorama;

    /**
     * Returns a bitmap for uri scaled down by getBitmapFormUri, or null when reading fails; the
     * cursor query does not change the returned bitmap.
     */
    public Bitmap getImage(Uri uri) {
        ContentResolver resolver = getContentResolver();
        Bitmap photo = null;
        try {
            photo = getBitmapFormUri(this, uri);
            Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            int photo_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            cursor.getString(photo_index);
        } catch (Exception ex) {
            Log.e("x", ex.toString());
        }
        return photo;
    }

    /**
     * Creates a new CommonAdapter over itemList each time and sets it on the grid. convert draws
     * the add icon and hides the delete button when isImg is false. Otherwise it loads the url and
     * wires the delete button, which removes the first item with the same url, restores the add
     * tile and rebuilds.
     */
    public void setGrideAdapter() {

        commonAdapter = new CommonAdapter<QuestionBean>(this, itemList, R.layout.item_question_gride, true) {
            @Override
            public void convert(ViewHolder helper, final QuestionBean item) {
                ImageView currentView = (ImageView) helper.getView(R.id.icon_iv);
                ImageView delText = (ImageView) helper.getView(R.id.delete_iv);
                if (!item.isImg()) {
                    currentView.setImageResource(R.drawable.kuang_deline_add);
                    delText.setVisibility(View.GONE);

                } else {
                    App.getImageLoader().displayImage(item.getUrl(), currentView);
                    delText.setVisibility(View.VISIBLE);
                    delText.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            for (int i = 0; i < itemList.size(); i++) {

                                // Compares by url, so if two items share a url only the first one
                                // is removed.
                                if (itemList.get(i).getUrl().equals(item.getUrl())) {
                                    itemList.remove(i);
                                    isHavaAddIcon();
                                    setGrideAdapter();
                                    break;
                                }
                            }
                        }
                    });
                }
            }
        };
        gride_view.setAdapter(commonAdapter);
    }

    /**
     * With fewer than four items and no item whose isImg is false, it appends an add tile. This
     * checks isImg, whereas the IMAGE_DELET_CODE branch checks for an empty url.
     */
    public void isHavaAddIcon() {
        if (itemList.size() < 4) {
            boolean isHavaAdd = false;
            for (int i = 0; i < itemList.size(); i++) {
                if (!itemList.get(i).isImg()) {
                    isHavaAdd = true;
                    break;
                }
            }
            if (!isHavaAdd) {
                QuestionBean add = new QuestionBean();
                add.setImg(false);
                itemList.add(add);
            }
        }
    }
}

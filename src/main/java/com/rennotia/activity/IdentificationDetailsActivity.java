/*
 * Shows one report fetched by the id in the launching Intent: two text fields, a settlement
 * status, an opinion text and up to three images in each of two rows. initView attaches both image
 * adapters to empty lists before the request is sent, so when the reply arrives setView only has
 * to fill fault_list and appraisal_list and refresh the adapters. Requests are POSTed with the
 * user id from App.user, and a reply with code "1" carries its data under response.body. Tapping
 * an image opens it full screen through ImagePreview.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.Response;
import com.talletia.business.base.BaseActivity;
import com.rennotia.adapter.PhotoAdapter;
import com.rennotia.utils.ScreenUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentificationDetailsActivity extends BaseActivity {
    TextView tv_fault_description;
    TextView tv_appraisal_report;
    TextView tv_settlement_claims;
    TextView tv_settlement_opinions;
    RecyclerView rcv_img_fault;
    RecyclerView rcv_img_appraisal;

    private BaseClient client;
    private Dialog dialog;
    /**
     * adapter shows fault_list in rcv_img_fault, and adapter1 shows appraisal_list in
     * rcv_img_appraisal.
     */
    private PhotoAdapter adapter, adapter1;
    private String id = "";
    private List<String> fault_list = new ArrayList<>();
    private List<String> appraisal_list = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_identification_details;
    }

    @Override
    public void initView() {
        // Any exception in these steps is swallowed and skips everything after it, so the dialog
        // and the request may never happen.
        try {
            setTraditionalTitleBar();
            setCenterTxt("查看详情");
            setLeftBack();

            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this, "请稍后...");

            id = getIntent().getStringExtra("id");

            // Adapters are attached before the request so the callbacks can refresh them in place.
            setAdapter();

            dialog.show();
            getData();
        } catch (Exception e) {

        }
    }

    /**
     * 与服务器交互，获取数据
     */
    private void getData() {
        try {
            final BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", Integer.valueOf(App.user.getUserId()));
            params.put("id", id);

            client.postHttpRequest("http://203.0.113.21:8604/businessLinkController/getAfterSalesReportById.do", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    ToastUtil.show(IdentificationDetailsActivity.this, "获取鉴定报告失败");
                }

                @Override
                public void onSuccess(Object responseInfo) {
                    dialog.dismiss();

                    try {
                        JSONObject joResult = new JSONObject(responseInfo.toString());
                        // Success is signalled by the string code "1"; any other code shows the
                        // server's msg text.
                        if ("1".equals(joResult.getString("code"))) {
                            JSONObject body = joResult.getJSONObject("response").getJSONObject("body");
                            setView(body);
                        } else {
                            ToastUtil.show(IdentificationDetailsActivity.this, joResult.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Covers a reply that is not JSON as well as missing code, response, body
                        // or msg keys.
                        ToastUtil.show(IdentificationDetailsActivity.this, "获取鉴定报告失败");
                    }
                }
            });
        } catch (Exception e) {
            // A failure while building or sending the request lands here, and the dialog is closed
            // without a message.
            dialog.dismiss();
        }
    }

    private void setAdapter() {
        // Width of one thumbnail so that three fit in a row: the screen width minus two dp_15
        // margins and four dp_12 gaps, divided by 3. For example, a 1080 px screen with dp_15 at
        // 45 px and dp_12 at 36 px gives (1080 - 90 - 144) / 3 = 282 px.
        final int img_w = (int) ((ScreenUtil.getScreenWidth(this) - getResources().getDimension(R.dimen.dp_15)
                * 2 - getResources().getDimension(R.dimen.dp_12) * 4) / 3);
        adapter = new PhotoAdapter(this, fault_list, 1, 3, img_w);
        // Horizontal scrolling is turned off because each list holds at most three images, and the
        // width above is sized to fit them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_img_fault.setLayoutManager(layoutManager);
        rcv_img_fault.setAdapter(adapter);
        adapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String item, int position, int type) {
                // Only clicks reported with type 1 open the preview; other types are ignored.
                if (type == 1) {
                    startBigImage(item);
                }
            }
        });

        // Uses the same width and settings as the fault row, so both rows line up.
        adapter1 = new PhotoAdapter(this, appraisal_list, 1, 3, img_w);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_img_appraisal.setLayoutManager(layoutManager1);
        rcv_img_appraisal.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String item, int position, int type) {
                if (type == 1) {
                    startBigImage(item);
                }
            }
        });
    }

    /**
     * 查看大图
     */
    private void startBigImage(String image_url) {
        // The preview gets a one-item list starting at index 0 and uses the same URL for the
        // thumbnail and the full image.
        List<ImageInfo> list = new ArrayList<>();
        ImageInfo info = new ImageInfo();
        info.setOriginUrl(image_url);
        info.setThumbnailUrl(image_url);
        list.add(info);
        ImagePreview.getInstance()
                .setContext(this)
                .setIndex(0)
                .setImageInfoList(list)
                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                .setShowDownButton(false)
                .setShowCloseButton(true)
                .setEnableDragClose(true)
                .setEnableClickClose(true)
                .start();
    }

    private void setView(final JSONObject body) {
        // Posted to the main thread so the views are updated there, whichever thread delivers the
        // response.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getString throws if a key is absent, and the catch below then abandons the
                    // remaining fields and both image rows and shows a failure message.
                    tv_fault_description.setText(nullToEmpty(body.getString("description")));
                    tv_appraisal_report.setText(nullToEmpty(body.getString("inspectionReport")));
                    int compen_sate = body.getInt("compenSate");
                    // compenSate 1 shows 理赔, 2 shows 不理赔, and any other number leaves the field
                    // blank.
                    if (compen_sate == 1) {
                        tv_settlement_claims.setText("理赔");
                    } else if (compen_sate == 2) {
                        tv_settlement_claims.setText("不理赔");
                    } else {
                        tv_settlement_claims.setText("");
                    }
                    tv_settlement_opinions.setText(nullToEmpty(body.getString("compenSateText")));

                    // org.json returns a JSON null as the text "null", so each image value is kept
                    // only when it is non-empty and not that text. img, img2 and img3 are added in
                    // that order, which sets their order in the row.
                    String img = body.getString("img");
                    if (img != null && !"".equals(img) && !img.isEmpty() && img.length() > 0 && !"null".equals(img))
                        fault_list.add(img);
                    String img2 = body.getString("img2");
                    if (img2 != null && !"".equals(img2) && !img2.isEmpty() && img2.length() > 0 && !"null".equals(img2))
                        fault_list.add(img2);
                    String img3 = body.getString("img3");
                    if (img3 != null && !"".equals(img3) && !img3.isEmpty() && img3.length() > 0 && !"null".equals(img3))
                        fault_list.add(img3);

                    // The appraisal row uses the same filter, in the order inspectionImage,
                    // inspectionImage1, inspectionImage2.
                    String inspectionImage = body.getString("inspectionImage");
                    if (inspectionImage != null && !"".equals(inspectionImage) && !inspectionImage.isEmpty() && inspectionImage.length() > 0 && !"null".equals(inspectionImage))
                        appraisal_list.add(inspectionImage);
                    String inspectionImage1 = body.getString("inspectionImage1");
                    if (inspectionImage1 != null && !"".equals(inspectionImage1) && !inspectionImage1.isEmpty() && inspectionImage1.length() > 0 && !"null".equals(inspectionImage1))
                        appraisal_list.add(inspectionImage1);
                    String inspectionImage2 = body.getString("inspectionImage2");
                    if (inspectionImage2 != null && !"".equals(inspectionImage2) && !inspectionImage2.isEmpty() && inspectionImage2.length() > 0 && !"null".equals(inspectionImage2))
                        appraisal_list.add(inspectionImage2);

                    // Both rows are refreshed only after all six image values have been read, so
                    // an exception earlier leaves them empty.
                    adapter.refreshData(fault_list);
                    adapter1.refreshData(appraisal_list);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(IdentificationDetailsActivity.this, "获取鉴定报告失败");
                }
            }
        });
    }

    /**
     * Maps null and the literal text "null" to an empty string for display; any other value,
     * including an empty one, is returned unchanged.
     */
    private String nullToEmpty(String str) {
        if (str == null || "null".equals(str))
            return "";
        return str;
    }
}

/*
 * Renames a payment QR code. initView reads a CodeBean from the "CodeBean" extra and prefills its
 * name. Save posts the trimmed new name with the code id and merchant id; on a successful reply it
 * records the name and returns it with RESULT_OK. The back button also returns RESULT_OK with the
 * last saved name, and the delete icon empties the field.
 */
package com.talletia.business.store;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.Response;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.store.bean.CodeBean;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置收款码名称
 */

public class ShopAlertCoderActivity extends BaseActivity implements View.OnClickListener {
    EditText name_et;
    ImageView delete_iv;

    private CodeBean codeBean;
    /**
     * name holds the text read at the last save tap; saveName holds the last name the server
     * confirmed, starting with the code's current name.
     */
    private String name;
    private Dialog dialog;
    private BaseClient client;
    private String saveName;

    @Override
    public int getContentViewId() {
        return R.layout.activity_shop_alert_encoder;
    }

    @Override
    public void initView() {
        client = new BaseClient();
        setTranslucentStatus();
        setCenterTxt("修改收款码名称");
        setLeftBack();
        // Back always finishes with RESULT_OK. If nothing was saved, the extra is the original
        // code name.
        setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                data.putExtra("name", saveName);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setRightTxt("保存");
        dialog = DialogUtil.createLoadingDialog(this, "正在保存...");
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                name = name_et.getText().toString().trim();
                // Whitespace-only input is rejected after the trim. When codeBean is null, a
                // non-empty name sends nothing.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show(ShopAlertCoderActivity.this, "请输入名称");
                } else {
                    if (codeBean != null) {
                        alertCodeName(codeBean.getId(), name);
                    }
                }
            }
        });

        delete_iv.setOnClickListener(this);

        if (getIntent() != null) {
            // The bean is read from the extras under "CodeBean", and its name becomes both the
            // field text and saveName.
            codeBean = (CodeBean) getIntent().getExtras().get("CodeBean");
            saveName = codeBean.getCodeName();
            name_et.setText(saveName);
            name_et.setSelection(name_et.getText().length());
        }
    }

    /**
     * Shows the loading dialog and posts merchantId, qrCodeId and QrCodeName. The dialog is
     * dismissed on either callback before the reply is handled.
     */
    public void alertCodeName(String codeId, final String codeName) {
        dialog.show();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.getMerchantId());
        params.put("qrCodeId", codeId);
        params.put("QrCodeName", codeName);
        client.httpRequest(this, "http://203.0.113.10:8600/ci/merchantController.do?modificationQrCodeName", params, new Response() {
            @Override
            public void onSuccess(Object obj) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // optBoolean returns false when "success" is missing, so only an explicit true
                    // closes the screen. In either case the server's "msg" is shown.
                    if (jsonObject.optBoolean("success")) {
                        // saveName takes the name read at the save tap rather than codeName,
                        // though both come from the same click.
                        saveName = name;
                        ToastUtil.show(ShopAlertCoderActivity.this, jsonObject.optString("msg"));
                        Intent data = new Intent();
                        data.putExtra("name", saveName);
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        ToastUtil.show(ShopAlertCoderActivity.this, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed; the screen stays open with
                    // the dialog already dismissed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(ShopAlertCoderActivity.this, "保存失败");
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.delete_iv) {
            name_et.setText("");
        }
    }
}

/*
 * Runs in two modes chosen by whether the address extra is present: edit fills the four fields and
 * sends the address id, add leaves them blank and sends none. 保存 posts the trimmed fields with the
 * signed-in user's id; on a success reply it sets a static flag on SupplyAddressManagerActivity
 * and finishes, otherwise a toast shows the server's message or a generic failure and the screen
 * stays open.
 */
package com.talletia.business.supply;

import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.Response;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.bean.SupplyAddress;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A receiver address: the one handed in as the extra address, or a blank one to add. 保存 sends it
 * to the server and, once it is saved, has the address list reload on return.
 */
public class EditAddressActivity extends BaseActivity {
    /**
     * Null in add mode; set once in initView and read by save.
     */
    private SupplyAddress address;

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_address;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setLeftBack();
        // Null when the extra is absent, which selects add mode.
        address = getIntent().getParcelableExtra("address");
        setRightTxt("保存");
        // Set before the add-mode return below, so both modes can save.
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        if (address == null) {
            setCenterTxt("新增地址");
            return;
        }
        setCenterTxt("编辑地址");
        ((EditText) findViewById(R.id.et_receiver_name)).setText(address.getReceiverName());
        ((EditText) findViewById(R.id.et_receiver_mobile)).setText(address.getReceiverMobile());
        ((EditText) findViewById(R.id.et_receiver_address)).setText(address.getReceiverAddress());
        ((EditText) findViewById(R.id.et_receiver_detail_address)).setText(address.getReceiverDetailAddress());
    }

    private void save() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Only an edited address sends its id; a new one omits it.
        if (address != null) {
            params.put("id", address.getId());
        }
        // App.user must hold the signed-in user when saving.
        params.put("userId", App.user.getUserId());
        // Empty fields go out as empty strings; any refusal comes back in the reply's msg.
        params.put("receiverName", text(R.id.et_receiver_name));
        params.put("receiverMobile", text(R.id.et_receiver_mobile));
        params.put("receiverAddress", text(R.id.et_receiver_address));
        params.put("receiverDetailAddress", text(R.id.et_receiver_detail_address));
        new BaseClient().postHttpRequest("http://203.0.113.10:8606/addressController.do?saveAddress", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The reply is JSON text with success and msg; a reply that is not JSON lands
                    // in the catch and shows the generic failure.
                    JSONObject o = new JSONObject((String) result);
                    if (o.optBoolean("success")) {
                        // Static flag telling the address list to reload when it shows again; it
                        // is set before finish so it is in place when the list resumes.
                        SupplyAddressManagerActivity.update_address = true;
                        finish();
                    } else {
                        // optString gives an empty string when msg is absent, so the toast may be
                        // blank.
                        ToastUtil.show(EditAddressActivity.this, o.optString("msg"));
                    }
                } catch (JSONException e) {
                    ToastUtil.show(EditAddressActivity.this, "保存失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(EditAddressActivity.this, "保存失败");
            }
        });
    }

    /**
     * Trimmed, so leading and trailing spaces are never sent.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }
}

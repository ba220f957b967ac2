/*
 * Edits the print device code and switches automatic receipt printing. initView fills the edit box
 * from the incoming "printCode" extra and shows the stored code and the auto flag from
 * PrintDeviceManager.mger. The confirm button converts the input with inputToSave and posts it as
 * an updatePrintCode request. When exactly one row is affected, the manager and App.user are
 * updated and the trimmed input is returned as the activity result. Tapping printset flips the
 * auto flag locally, redraws the switch, then posts the currently saved code with the same
 * request.
 */
package com.talletia.business.store;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.ui.EntryView;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.talletia.business.base.BaseActivity;
import com.talletia.jfshangjia_business.printer.PrintDeviceManager;
import com.lidroid.xutils.exception.HttpException;

public class SetDeviceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These view fields are assigned by SetDeviceActivity$$ViewBinder and nulled again by its
     * unbind.
     */
    TextView tv_src_dervice;
    EditText editText;
    View announcement_confirm;
    EntryView printset;
    EntryView bluetoothcode;
    View bluetoothcode_g;
    View bluetoothcode_g2;

    /**
     * Created with the activity; setAuto builds a new one if it has become null.
     */
    BaseClient client = new BaseClient();

    @Override
    public int getContentViewId() {
        return R.layout.store_setting_device;
    }

    String printCode = null;

    @Override
    public void onClick(View v) {
        // printset toggles auto printing without reading the edit box; any id other than printset
        // or announcement_confirm is ignored.
        if (v.getId() == R.id.printset) {
            setAuto();
            return;
        }
        if (v.getId() != R.id.announcement_confirm) {
            return;
        }

        final String deviceString = editText.getText().toString().trim();
        // Because of the trim, input made only of spaces counts as empty and is rejected with a
        // toast.
        if (deviceString == null || deviceString.equals("")) {
            ToastUtil.show(this, "输入有误！", false);
            return;
        }

        // The server receives this converted value, while the result intent below carries the
        // trimmed raw text in deviceString.
        final String update_printCode = PrintDeviceManager.inputToSave(editText.getText().toString().trim());

        BaseClient.NetRequestParams params;
        params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("ids", "updatePrintCode");
        params.put("merchantId", App.getMerchantId());
        params.put("printCode", update_printCode);
        client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {
            @Override
            public void onSuccess(Object obj) {

                try {
                    // The reply is read for "affectedRows"; if the value is missing or is not an
                    // Integer, the cast throws and the catch treats it as a failure.
                    int val = (Integer) JsonUtil.getRootValueByAction((String) obj, "affectedRows");
                    // Only a count of exactly 1 is success. For example, 0 shows the failure toast
                    // and finishes with RESULT_CANCELED.
                    if (val == 1) {
                        // The manager is given the raw trimmed input, while App.user gets the
                        // converted update_printCode.
                        PrintDeviceManager.mger.updatePrintCode(editText.getText().toString().trim());
                        System.err.println("update_printCode=" + update_printCode + ", ->" + PrintDeviceManager.mger.getSavePrintDeviceCode());
                        App.user.setPrintCode(update_printCode);
                        ToastUtil.show(SetDeviceActivity.this, "修改成功！", true);

                        Intent data = new Intent();
                        data.putExtra("printCode", deviceString);
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        ToastUtil.show(SetDeviceActivity.this, "修改失败！", true);

                        setResult(RESULT_CANCELED);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(SetDeviceActivity.this, "修改失败！", true);
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("设备号");
        setLeftTxt("店铺");

        // The extra is used directly as the field text, and the cursor is placed after its last
        // character.
        printCode = getIntent().getStringExtra("printCode");
        editText.setText(printCode);
        editText.setSelection(printCode.length());
        announcement_confirm.setOnClickListener(this);
        printset.setOnClickListener(this);

        // Shows the code the manager has stored, which can differ from the extra placed in the
        // edit box.
        tv_src_dervice.setText(PrintDeviceManager.mger.getSavePrintDeviceCode());

        printset.setInfo("新订单自动打印小票");
        setPrintset(PrintDeviceManager.mger.isAuto());
        setBluetooth("无");
    }

    /**
     * The info argument is not read. The bluetooth row is labelled only when the manager reports
     * an Xprinter; otherwise that row and its two companion views are hidden.
     */
    void setBluetooth(String info) {
        if (PrintDeviceManager.mger.isXprinter()) {
            bluetoothcode.setInfo("匹配的蓝牙打印机");
        } else {
            bluetoothcode.setVisibility(View.GONE);
            bluetoothcode_g.setVisibility(View.GONE);
            bluetoothcode_g2.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the on or off drawable as the arrow of the printset row, so the row works as a
     * switch.
     */
    void setPrintset(boolean on) {
        if (on) {
            printset.setArrows(getResources().getDrawable(R.drawable.on));
        } else {
            printset.setArrows(getResources().getDrawable(R.drawable.off));
        }
    }

    void setAuto() {
        if (client == null) {
            client = new BaseClient();
        }
        // The flag is flipped and the switch is redrawn before the request is sent. Neither is
        // reverted, whatever the server answers.
        PrintDeviceManager.mger.setAuto(!PrintDeviceManager.mger.isAuto());
        setPrintset(PrintDeviceManager.mger.isAuto());

        // The request sends the saved device code with the same updatePrintCode action as the
        // confirm button; the auto flag is not one of the parameters.
        final String update_printCode = PrintDeviceManager.mger.getSavePrintDeviceCode();
        BaseClient.NetRequestParams params;
        params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("ids", "updatePrintCode");
        params.put("merchantId", App.getMerchantId());
        params.put("printCode", update_printCode);
        client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {
            @Override
            public void onSuccess(Object obj) {


                try {
                    // The affectedRows check matches onClick, but here it only shows a toast and
                    // the screen stays open.
                    int val = (Integer) JsonUtil.getRootValueByAction((String) obj, "affectedRows");
                    if (val == 1) {
                        ToastUtil.show(SetDeviceActivity.this, "修改成功！", true);
                    } else {
                        ToastUtil.show(SetDeviceActivity.this, "修改失败！", true);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(SetDeviceActivity.this, "修改失败！", true);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

}

/*
 * Lets a user rate a finished installation with stars and an optional remark, then sends that
 * rating to the order service. initView sets up the title bar, HTTP client and loading dialog,
 * reads the order id from the launching intent and starts the rating at five. The submit tap
 * checks the rating, shows the loading dialog and calls submit, whose callbacks dismiss that
 * dialog before showing either the success dialog or a toast. The success dialog cannot be
 * cancelled, and its confirm button finishes the activity.
 */
package com.melsaro.biz.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.StarBar;
import com.melsaro.biz.widget.Tools;
import com.talletia.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.TextParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安装确认
 */

public class InstallConfirmActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getContentViewId() {
        return R.layout.activity_install_confirm;
    }
     /**
      * Left package-private so the generated view binder can assign these three views; they are
      * set to null again on unbind.
      */
     StarBar starBar;
     EditText et_mark_install;
     TextView tv_submit_install;
    /**
     * Read from the intent extra "orderId" and sent unchanged with the confirmation; it stays null
     * if the extra is absent.
     */
    private String orderId;
    private BaseClient client;
    private Dialog dialog;

    @Override
    public void initView() {
        // Any exception during setup is swallowed, so a failure here leaves the screen partly
        // initialised with no error shown.
        try {
            setColorTitleBar(R.color.app_color, false);
            setCenterTxt("安装确认");
            setLeftBack();
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
            orderId = getIntent().getStringExtra("orderId");
            starBar.setIntegerMark(true);
            starBar.setStarMark(5);
            tv_submit_install.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit_install) {
            // The cast drops any fraction, so a mark of 0.5 counts as 0 and is rejected with a
            // prompt to rate; the same cast is applied when the mark is sent.
            if ((int) starBar.getStarMark() <= 0) {
                ToastUtil.show(this, "请对本次安装服务打分");
            } else {
                // The dialog is shown before submit so that every path in submit, including its
                // outer catch, has an open dialog to dismiss.
                dialog.show();
                submit();
            }
        }
    }

    private void submit() {
        try {

            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", App.user.getUserId());
            params.put("orderId", orderId);
            params.put("confirmStar", (int) starBar.getStarMark());
            params.put("confirmRem", et_mark_install.getText().toString());
            client.postHttpRequest("http://203.0.113.10:8606/orderController.do?driverDealSupplyOrderByOrderId", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    ToastUtil.show(InstallConfirmActivity.this, "确认安装失败");
                }

                @Override
                public void onSuccess(Object result) {
                    dialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(result.toString());
                        // Success requires the server's code field to be the string "1"; any other
                        // code shows the server's own msg text.
                        if ("1".equals(object.getString("code"))) {
                            showTipDialog();
                        } else {
                            ToastUtil.show(InstallConfirmActivity.this, object.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(InstallConfirmActivity.this, "确认安装失败");
                    }
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtil.show(this, "确认安装失败");
        }
    }

    /**
     * 弹出提示框
     */
    private void showTipDialog() {
        // Neither a back press nor a touch outside closes this dialog, so the user leaves through
        // its confirm button, which finishes the activity.
        new CircleDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.backgroundColor = Color.WHITE;
                        params.backgroundColorPress = Color.BLACK;
                    }
                })
                .configPositive(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textColor = Color.parseColor("#1A81C7");
                        params.textSize = Tools.sp2px(InstallConfirmActivity.this, 16);
                        params.backgroundColorPress = Color.parseColor("#f4f4f4");
                    }
                })
                .setTitle("提示")
                .setText("安装确认成功")
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        params.padding = new int[]{100, 0, 100, 50};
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
}

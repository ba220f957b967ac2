package com.melsaro.biz.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.mylhyl.circledialog.CircleDialog;

/** Builds the app's CircleDialog dialogs. */
public class CircleDialogUtil {

    public static CircleDialogUtil newInstance() {
        return new CircleDialogUtil();
    }

    /** Shows a hint with a title and a text; 确定 runs onOk, 取消 only closes it. */
    public void createHintDialog(Context context, String title, String text, View.OnClickListener onOk, FragmentManager manager) {
        new CircleDialog.Builder()
                .setTitle(title)
                .setText(text)
                .setNegative("取消", null)
                .setPositive("确定", onOk)
                .show(manager);
    }
}

/*
 * Builds a non-cancellable password dialog in the constructor: an amount line, a masked numeric
 * field and, when the callback's showFindPass returns true, a tappable forgot-password line that
 * calls findPass. The cancel button reports inputPassword(null) and confirm reports the field's
 * text, which may be empty. The callback therefore tells a cancel from an empty entry by null
 * alone.
 */
package com.talletia.business.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Asks for the payment password of an amount; a cancel is told as inputPassword(null). */
public class InputPayPasswordDialog {

    /** Told of the password typed, or asked to find a forgotten one. */
    public interface InputPasswordCallBack {
        boolean showFindPass();

        void findPass();

        void inputPassword(String password);
    }

    private final AlertDialog dialog;
    private final TextView money;

    public InputPayPasswordDialog(Activity activity, final InputPasswordCallBack callBack) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(40, 20, 40, 0);
        money = new TextView(activity);
        final EditText password = new EditText(activity);
        // The number class with the password variation gives a digit keypad and masks each
        // character typed.
        password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        content.addView(money);
        content.addView(password);
        // Asked once, while the view is built; a later change in the callback's answer neither
        // adds nor removes the line.
        if (callBack.showFindPass()) {
            TextView find = new TextView(activity);
            find.setText("忘记密码？");
            find.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.findPass();
                }
            });
            content.addView(find);
        }
        // setCancelable(false) keeps back presses and outside taps from closing the dialog, so it
        // is closed through one of the two buttons, each of which reports to the callback.
        dialog = new AlertDialog.Builder(activity).setTitle("请输入支付密码").setView(content).setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callBack.inputPassword(null);
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callBack.inputPassword(password.getText().toString());
                    }
                }).create();
    }

    /** The amount to pay. */
    public void setShowMoney(String amount) {
        // The amount is shown as given, after the fixed label and the yuan sign; it is not
        // formatted.
        money.setText("支付金额：¥" + amount);
    }

    public void show() {
        dialog.show();
    }
}

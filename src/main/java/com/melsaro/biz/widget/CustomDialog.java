/*
 * Builds simple confirm dialogs in code: a message above a row holding the two buttons, then shows
 * the dialog and hands it back.
 */
package com.melsaro.biz.widget;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.widget.alertDialog.NiftyDialogBuilder;

/** The app's tip dialogs. */
public class CustomDialog {

    /** Shows the message with 取消, which closes it, and 确定, which runs ok. */
    public static NiftyDialogBuilder tipsDialog(Activity activity, String msg, View.OnClickListener ok) {
        final NiftyDialogBuilder dialog = new NiftyDialogBuilder(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // These paddings, like the buttons', are raw pixels, so they look smaller on denser
        // screens.
        content.setPadding(40, 40, 40, 20);
        TextView message = new TextView(activity);
        message.setText(msg);
        content.addView(message);
        // A new LinearLayout is horizontal, so the two buttons sit side by side, cancel first.
        LinearLayout buttons = new LinearLayout(activity);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setPadding(20, 30, 40, 10);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the cancel button closes the dialog itself.
                dialog.dismiss();
            }
        });
        TextView confirm = new TextView(activity);
        confirm.setText("确定");
        confirm.setPadding(40, 30, 20, 10);
        // Confirm only runs ok; to close the dialog, ok must dismiss the returned dialog.
        confirm.setOnClickListener(ok);
        buttons.addView(cancel);
        buttons.addView(confirm);
        content.addView(buttons);
        dialog.setContentView(content);
        dialog.show();
        // The dialog is returned so the caller, such as the ok listener, can close it.
        return dialog;
    }
}

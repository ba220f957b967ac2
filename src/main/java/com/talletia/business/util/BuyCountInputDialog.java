/*
 * Builds a number-only input dialog once in the constructor and reuses it on each show.
 * setTxtValue fills in the field and puts the stock count in its hint. On confirm, the trimmed
 * text is checked only by its length against maxLength: longer text goes to listener.onMax, and
 * anything else, even an empty string, goes to listener.onClickNum.
 */
package com.talletia.business.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/** Asks how many units to buy, at most maxLength digits; the number goes to the listener. */
public class BuyCountInputDialog {
    private final AlertDialog dialog;
    private final EditText input;

    public BuyCountInputDialog(Context context, final NumInputView.NumInputListener listener, final int maxLength) {
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        dialog = new AlertDialog.Builder(context).setTitle("购买数量").setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        String num = input.getText().toString().trim();
                        // Length, not value, is compared: with maxLength 3, "999" passes and
                        // "1000" goes to onMax.
                        if (num.length() > maxLength) {
                            listener.onMax();
                        } else {
                            listener.onClickNum(num);
                        }
                    }
                }).create();
    }

    /** The number shown, for goods with inventory units in stock. */
    public void setTxtValue(String value, int inventory) {
        input.setText(value);
        input.setHint("库存" + inventory);
        // Puts the cursor after the filled-in text, so typing adds to the end.
        input.setSelection(input.getText().length());
    }

    public void show() {
        dialog.show();
    }
}

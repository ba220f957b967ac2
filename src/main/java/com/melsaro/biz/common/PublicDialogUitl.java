package com.melsaro.biz.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** The app's plain dialogs. */
public class PublicDialogUitl {

    /** Told whether the user confirmed. */
    public interface PublicDialogListener {
        void DialogOption(boolean isConfirm);
    }

    /** A message with an OK button and, when cancel is given, a cancel button; title and listener may be null. */
    public static AlertDialog showDialog(Context context, String title, String msg, String cancel, String ok,
                                         PublicDialogListener listener) {
        return showDialog(context, title, msg, cancel, ok, listener, true);
    }

    public static AlertDialog showDialog(Context context, String title, String msg, String cancel, String ok,
                                         final PublicDialogListener listener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.DialogOption(true);
                        }
                    }
                });
        if (cancel != null) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.DialogOption(false);
                    }
                }
            });
        }
        return builder.show();
    }

    /** The new user's coupon offer; its button goes to onTake. */
    public static AlertDialog showPDialog(Context context, View.OnClickListener onTake) {
        TextView take = new TextView(context);
        take.setText("新人专享优惠券，立即领取");
        take.setGravity(Gravity.CENTER);
        take.setPadding(40, 60, 40, 60);
        take.setOnClickListener(onTake);
        return new AlertDialog.Builder(context).setView(take).show();
    }

    /** Told how the user wants a picture: 0 from the album, 1 from the camera. */
    public interface GetImageMethodListener {
        void selectMethodId(int method);
    }

    /** Asks whether a picture comes from the album (0) or the camera (1). */
    public static AlertDialog showSelectImageMethodDialog(Context context, final GetImageMethodListener listener) {
        return new AlertDialog.Builder(context).setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.selectMethodId(which);
            }
        }).show();
    }
}

/*
 * Builds the app's dialogs through static factories. Each method creates a Dialog with
 * R.style.Dialog, installs a layout, fills its text views and wires click listeners, then returns
 * the dialog without showing it. Callers must call show() and keep the returned reference to
 * dismiss it. Many methods size the content from DisplayMetrics.widthPixels with MATCH_PARENT
 * height. No state is kept between calls, and whether a click dismisses depends on the method:
 * some wrap the caller's listener with dismiss(), others attach it unchanged.
 */
package com.melsaro.biz.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaro.biz.R;

public class DialogUtil {
    /**
     * Builds a result dialog with two rounded buttons whose clicks go straight to the caller's
     * listeners. Nothing here dismisses it, and back presses and outside touches are both disabled
     * below, so those listeners must call dismiss() on the returned dialog or it stays on screen.
     */
    public static Dialog storageOk(Context context, String msg, View.OnClickListener
            OnclickFinish, View.OnClickListener OnclickContinue) {

        DisplayMetrics dm = context.getResources().
                getDisplayMetrics();
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.layout_storage_ok_dialog, null);

        TextView num = view.findViewById(R.id.ll_num_lsod);
        TextView finish = view.findViewById(R.id.tv_finish_lsod);
        TextView continueUse = view.findViewById(R.id.tv_continue_lsod);
        // Each button gets its own GradientDrawable; a 100 px corner radius fully rounds the ends
        // of any button under 200 px tall.
        GradientDrawable drawableUpload = new GradientDrawable();
        drawableUpload.setCornerRadius(100);
        drawableUpload.setColor(0xFFDA5050);  //内容背景
        finish.setBackground(drawableUpload);

        GradientDrawable drawableAdd = new GradientDrawable();
        drawableAdd.setCornerRadius(100);
        drawableAdd.setColor(0xFFC7A6D6);  //内容背景
        continueUse.setBackground(drawableAdd);


        num.setText(msg);

        finish.setOnClickListener(OnclickFinish);
        continueUse.setOnClickListener(OnclickContinue);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Width is evaluated left to right as (widthPixels * 9) / 10, so 1080 px gives 972 px;
        // grouping 9 / 10 first would give integer 0.
        dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    /**
     * type1 labels the no view and type2 the yes view. Both listeners are the caller's and neither
     * dismisses; only outside touches are blocked, so the back key can still cancel this dialog.
     */
    public static Dialog confirmDialog(Context context, String msg,
                                       String type1, String type2, View.OnClickListener yesOnClickListener, View.OnClickListener noOnClickListener) {
        DisplayMetrics dm = context.getResources().
                getDisplayMetrics();
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.confirm_dialog_twoselect, null);
        LinearLayout layout = view.findViewById(R.id.dialog_confirm);
        TextView tip = view.findViewById(R.id.txt_confirm_tip);

        TextView txtnoText = view.findViewById(R.id.txt_no);
        TextView txtyesText = view.findViewById(R.id.txt_yes);
        tip.setText(msg);
        txtnoText.setText(type1);
        txtyesText.setText(type2);
        txtyesText.setOnClickListener(yesOnClickListener);
        txtnoText.setOnClickListener(noOnClickListener);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    /**
     * listView弹出框
     *
     * @param context
     * @param onItemClickListener
     * @param adapter
     * @return
     */
    public static Dialog createListDialog(final Context context, AdapterView.OnItemClickListener onItemClickListener, BaseAdapter adapter) {
        // The item click listener is attached as given and does not dismiss, so the caller closes
        // the dialog; width is 60 percent of the screen, e.g. 1080 px gives 648 px.
        DisplayMetrics dm = context.getResources().
                getDisplayMetrics();
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_listview, null);

        ListView listView = view.findViewById(R.id.dl_list);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 6 / 10,
                ViewGroup.LayoutParams.MATCH_PARENT));

        return dialog;
    }

    /**
     * Same layout and wiring as createListDialog; only the width differs, being the screen width
     * minus a fixed 200 px, e.g. 1080 px gives 880 px.
     */
    public static Dialog createCityListDialog(final Context context, AdapterView.OnItemClickListener onItemClickListener, BaseAdapter adapter) {
        DisplayMetrics dm = context.getResources().
                getDisplayMetrics();
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_listview, null);

        ListView listView = view.findViewById(R.id.dl_list);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels - 200,
                ViewGroup.LayoutParams.MATCH_PARENT));

        return dialog;
    }

    /**
     * 弹出正在加载条
     *
     * @param context
     * @param msg     正在加载。。。
     * @return
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        Dialog dialog = null;
        // Cancel flags keep their defaults, so the back key and outside touches can close this
        // loading dialog.
        dialog = new Dialog(context, R.style.Dialog);
        // The layout must be installed before findViewById, because Dialog.findViewById searches
        // the installed content view and finds nothing before it.
        dialog.setContentView(R.layout.loading);
        TextView msgText = dialog.findViewById(R.id.loading_tv);
        msgText.setText(msg);
        return dialog;
    }

    /**
     * 弹出图片大图
     *
     * @param context
     * @return
     */
    public static Dialog createImageDialog(Context context) {

        Dialog dialog = null;
        // Only installs the layout; the caller looks up and fills the image view itself.
        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.imageview);
        return dialog;
    }


    /**
     * Shows msg and type1 in two tip lines and type2 on the confirm view. No caller listener is
     * taken; the only close path wired here is a tap on the dialog_confirm container.
     */
    public static Dialog confirm(Context context, String msg, String type1,
                                 String type2) {
        DisplayMetrics dm = context.getResources().
                getDisplayMetrics();
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.confirm_dialog, null);
        final LinearLayout layout = view.findViewById(R.id.dialog_confirm);
        TextView tip1 = view.findViewById(R.id.txt_confirm_tip);
        TextView tip2 = view.findViewById(R.id.txt_confirm_tip2);
        TextView txtokText = view.findViewById(R.id.txt_confirm);
        // Forced visible whatever the layout's initial setting, since this method always fills the
        // second tip line.
        tip2.setVisibility(View.VISIBLE);


        tip1.setText(msg);
        tip2.setText(type1);
        txtokText.setText(type2);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached only to layout, so any tap that reaches the container
                // dismisses.
                if (v == layout) {
                    dialog.dismiss();
                }
            }

        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10,
                ViewGroup.LayoutParams.MATCH_PARENT));

        return dialog;
    }

    /**
     * 双按钮弹出框
     *
     * @param context
     * @param title      标题
     * @param content    内容
     * @param listenerA  左边按钮点击事件
     * @param strBtnLeft 左边按钮名称
     * @param listenerB  右边按钮点回调
     * @param strBtnRgt  右边按钮名字
     * @return
     */
    public static Dialog createTiDialog(final Context context, String title, String content,
                                        View.OnClickListener listenerA, String strBtnLeft,
                                        View.OnClickListener listenerB, String strBtnRgt) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_msg_button);
        TextView tvTitle = dialog.findViewById(R.id.dmb_title);
        TextView tvContent = dialog.findViewById(R.id.dmb_content);
        TextView tvLeftBtn = dialog.findViewById(R.id.dmb_left_btn);
        TextView tvRightBtn = dialog.findViewById(R.id.dmb_right_btn);
        // A null title or button label hides that view with GONE instead of showing empty text.
        if (title != null) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // Content is set unconditionally, unlike the title and button labels.
        tvContent.setText(content);
        if (strBtnLeft != null) {
            tvLeftBtn.setText(strBtnLeft);
        } else {
            tvLeftBtn.setVisibility(View.GONE);
        }
        if (strBtnRgt != null) {
            tvRightBtn.setText(strBtnRgt);
        } else {
            tvRightBtn.setVisibility(View.GONE);
        }
        // A null listener leaves that button with no handler at all. Given listeners are attached
        // directly and do not dismiss, so they must close the dialog themselves.
        if (listenerA != null) {
            tvLeftBtn.setOnClickListener(listenerA);
        }
        if (listenerB != null) {
            tvRightBtn.setOnClickListener(listenerB);
        }
        return dialog;
    }

    public static Dialog createTiDialog(final Context context, String title, String content,
                                        final View.OnClickListener rightClick, String strRightBtn) {
        // In this overload the left button always just dismisses and keeps the label from the
        // layout, since no text is set on it.
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_msg_button);
        TextView tvTitle = dialog.findViewById(R.id.dmb_title);
        TextView tvContent = dialog.findViewById(R.id.dmb_content);
        TextView tvLeftBtn = dialog.findViewById(R.id.dmb_left_btn);
        TextView tvRightBtn = dialog.findViewById(R.id.dmb_right_btn);
        if (title != null) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        tvContent.setText(content);
        if (strRightBtn != null) {
            tvRightBtn.setText(strRightBtn);
        } else {
            tvRightBtn.setVisibility(View.GONE);
        }
        tvLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Without rightClick the right button gets no handler; with it, the wrapper dismisses
        // first and then forwards the click, passing the button view as v.
        if (rightClick != null) {
            tvRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (rightClick != null) {
                        rightClick.onClick(v);
                    }
                }
            });
        }
        return dialog;
    }


    public static Dialog sysMessageConfirm(Context context, String msg
            , View.OnClickListener onclickListener) {
        // The whole dialog_confirm container is the click target. The caller's listener is not
        // given the dialog, so it needs the returned reference to dismiss it.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.sys_message_dialog, null);
        LinearLayout layout = view.findViewById(R.id.dialog_confirm);
        TextView content = view.findViewById(R.id.txt_message_dialog_content);
        content.setText(msg);
        layout.setOnClickListener(onclickListener);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10,
                ViewGroup.LayoutParams.MATCH_PARENT));

        return dialog;
    }

    public static Dialog toastDialog(Context context, String msg) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.beautiful_dialog, null);

        TextView content = view.findViewById(R.id.progress_content);
        content.setText(msg);
        dialog.setCanceledOnTouchOutside(false);
        // No layout params are passed, so the size comes from the layout and the Dialog style
        // rather than from the screen width.
        dialog.setContentView(view);
        return dialog;
    }

    public static Dialog createTiDialog(final Context context, String content,
                                        final View.OnClickListener rightClick, String strRightBtn) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_msg_button);
        TextView tvTitle = dialog.findViewById(R.id.dmb_title);
        TextView tvContent = dialog.findViewById(R.id.dmb_content);
        TextView tvLeftBtn = dialog.findViewById(R.id.dmb_left_btn);
        TextView tvRightBtn = dialog.findViewById(R.id.dmb_right_btn);

        // Title and left label are fixed literals here, unlike the other createTiDialog overloads.
        tvTitle.setText("系统提示");

        tvContent.setText(content);
        tvLeftBtn.setText("取消");
        tvRightBtn.setText(strRightBtn);

        tvLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The right button is always wired: it dismisses first, then calls rightClick only when
        // non-null, so a null listener still yields a working close button.
        tvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (rightClick != null) {
                    rightClick.onClick(v);
                }
            }
        });
        return dialog;

    }


    /**
     * 弹出信息框
     *
     * @param msg
     * @param isFinish
     * @return
     */
    public static Dialog alertDialog(final Activity context, String msg, final boolean isFinish) {

        // Takes an Activity rather than a Context so the button can finish it.
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.errordialog, null);
        dialog.setContentView(view);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width comes from DensityUtil.dip2px(context, 280) and height wraps the content,
        // independent of the screen metrics.
        dialog.setContentView(view, new ViewGroup.LayoutParams(DensityUtil.dip2px(context, 280),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView alertTxt = view.findViewById(R.id.alert_message);
        alertTxt.setText(msg);
        dialog.setCanceledOnTouchOutside(false);
        View btnSure = view.findViewById(R.id.button1);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Dismissing before finish removes the dialog's window while the activity it
                // belongs to is still alive.
                dialog.dismiss();
                if (isFinish) {
                    context.finish();
                }
            }
        });
        return dialog;
    }

    public static Dialog createImageDialog(Context mContext, String url) {
        // The image is a square whose side is the width from DensityUtil.getPhotoWH minus 50 px,
        // e.g. 1080 gives 1030 by 1030.
        DisplayMetrics dm = DensityUtil.getPhotoWH(mContext);
        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
        View view = View.inflate(mContext, R.layout.imageview2, null);
        final LinearLayout layout = view.findViewById(R.id.imageview);
        ImageView image = view.findViewById(R.id.image);
        ImageLoaders.display(mContext, image, url);
        image.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels - 50, dm.widthPixels - 50));
        dialog.setContentView(view);

        // The container listener is the only dismiss path wired here; back and outside-touch
        // cancelling keep their defaults.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consume clicks on the image so the dialog stays open
            }
        });
        return dialog;
    }

    /**
     * Same as the URL version but shows an already decoded bitmap directly.
     */
    public static Dialog createImageDialog(Context mContext, Bitmap bitmap) {
        DisplayMetrics dm = DensityUtil.getPhotoWH(mContext);
        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
        View view = View.inflate(mContext, R.layout.imageview2, null);
        final LinearLayout layout = view.findViewById(R.id.imageview);
        ImageView image = view.findViewById(R.id.image);
        image.setImageBitmap(bitmap);
        image.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels - 50, dm.widthPixels - 50));
        dialog.setContentView(view);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consume clicks on the image so the dialog stays open
            }
        });
        return dialog;
    }

    /**
     * Same as the URL version but takes a drawable resource id.
     */
    public static Dialog createImageDialog(Context mContext, int res) {
        DisplayMetrics dm = DensityUtil.getPhotoWH(mContext);
        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
        View view = View.inflate(mContext, R.layout.imageview2, null);
        final LinearLayout layout = view.findViewById(R.id.imageview);
        ImageView image = view.findViewById(R.id.image);
        image.setImageResource(res);
        image.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels - 50, dm.widthPixels - 50));
        dialog.setContentView(view);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consume clicks on the image so the dialog stays open
            }
        });
        return dialog;
    }

    /**
     * Wraps any caller view in the shared style. The view must not already have a parent, since
     * Android refuses to add a view attached elsewhere.
     */
    public static Dialog createDialog(Context context, View view) {

        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Shows the disclaimer text with a cancel area that dismisses; cancel flags keep their
     * defaults, so back and outside touches also close it.
     */
    public static Dialog createDisclaimerDialog(final Context context, String disclaimer) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_week, null);
        TextView tvDisclaimer = view.findViewById(R.id.tv_content);
        RelativeLayout rlCancel = view.findViewById(R.id.rl_cancel_gz);
        tvDisclaimer.setText(disclaimer);

        dialog.setContentView(view);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * The left button dismisses. The right button calls r when non-null without dismissing, so r
     * must close the dialog itself. Outside touches are ignored, but back still cancels.
     */
    public static Dialog createDisclaimerDialog(Context medicationMainActivity, final View.OnClickListener r) {
        final Dialog dialog = new Dialog(medicationMainActivity, R.style.Dialog);
        View view = View.inflate(medicationMainActivity, R.layout.dialog_kill_main_layout, null);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvLeftBtn = view.findViewById(R.id.dmb_left_btn2);
        TextView tvRightBtn = view.findViewById(R.id.dmb_right_btn2);

        tvLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (r != null)
            tvRightBtn.setOnClickListener(r);
        dialog.setContentView(view);
        return dialog;
    }


}

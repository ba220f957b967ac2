/*
 * Stand-in for CircleDialog (com.mylhyl.circledialog, not served on any registry): a builder of a
 * dialog with a title, a message and one positive button, shown as a support DialogFragment.
 */
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.TextParams;

public class CircleDialog {

    public static class Builder {
        private final DialogParams dialogParams = new DialogParams();
        private final ButtonParams positiveParams = new ButtonParams();
        private final TextParams textParams = new TextParams();
        private String title;
        private String text;
        private String positive;
        private View.OnClickListener positiveListener;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder configDialog(ConfigDialog config) {
            config.onConfig(dialogParams);
            return this;
        }

        public Builder configPositive(ConfigButton config) {
            config.onConfig(positiveParams);
            return this;
        }

        public Builder configText(ConfigText config) {
            config.onConfig(textParams);
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            this.positive = text;
            this.positiveListener = listener;
            return this;
        }

        public DialogFragment show(FragmentManager manager) {
            CircleDialogFragment fragment = new CircleDialogFragment();
            fragment.builder = this;
            fragment.setCancelable(cancelable);
            fragment.show(manager, "CircleDialog");
            return fragment;
        }
    }

    public static class CircleDialogFragment extends DialogFragment {
        private Builder builder;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
            LinearLayout content = new LinearLayout(getActivity());
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(builder.dialogParams.backgroundColor);
            if (builder.title != null) {
                TextView title = new TextView(getActivity());
                title.setText(builder.title);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                title.setGravity(Gravity.CENTER);
                title.setPadding(0, 50, 0, 30);
                content.addView(title);
            }
            if (builder.text != null) {
                TextView text = new TextView(getActivity());
                text.setText(builder.text);
                text.setGravity(Gravity.CENTER);
                int[] p = builder.textParams.padding;
                text.setPadding(p[0], p[1], p[2], p[3]);
                content.addView(text);
            }
            if (builder.positive != null) {
                content.addView(positiveButton());
            }
            dialog.setContentView(content);
            return dialog;
        }

        private TextView positiveButton() {
            ButtonParams params = builder.positiveParams;
            TextView button = new TextView(getActivity());
            button.setText(builder.positive);
            button.setTextColor(params.textColor);
            if (params.textSize > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.textSize);
            }
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, 40, 0, 40);
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(
                    params.backgroundColorPress != 0 ? params.backgroundColorPress : builder.dialogParams.backgroundColorPress));
            background.addState(new int[0], new ColorDrawable(builder.dialogParams.backgroundColor));
            button.setBackground(background);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (builder.positiveListener != null) {
                        builder.positiveListener.onClick(v);
                    }
                }
            });
            return button;
        }
    }
}

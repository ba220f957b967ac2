/*
 * Stand-in for CircleDialog (com.mylhyl.circledialog, not served on any registry): a builder of a
 * dialog with a title, a message, a list of items (each shown by its text; a tap goes to the
 * listener and closes the dialog unless it is set to close by hand) and a positive and a negative button, shown as a support
 * DialogFragment.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigItems;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.ItemsParams;
import com.mylhyl.circledialog.params.TextParams;

import java.util.Arrays;
import java.util.List;

public class CircleDialog {

    public static class Builder {
        private final DialogParams dialogParams = new DialogParams();
        private final ButtonParams positiveParams = new ButtonParams();
        private final TextParams textParams = new TextParams();
        private final ButtonParams negativeParams = new ButtonParams();
        private final ItemsParams itemsParams = new ItemsParams();
        private String title;
        private String text;
        private String positive;
        private View.OnClickListener positiveListener;
        private String negative;
        private View.OnClickListener negativeListener;
        private List<?> items;
        private AdapterView.OnItemClickListener itemListener;
        private boolean itemsManualClose;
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

        public Builder configNegative(ConfigButton config) {
            config.onConfig(negativeParams);
            return this;
        }

        public Builder configItems(ConfigItems config) {
            config.onConfig(itemsParams);
            return this;
        }

        public Builder setItems(Object[] items, AdapterView.OnItemClickListener listener) {
            return setItems(Arrays.asList(items), listener);
        }

        public Builder setItems(List<?> items, AdapterView.OnItemClickListener listener) {
            this.items = items;
            this.itemListener = listener;
            return this;
        }

        /** With manual close set, a tap on an item leaves the dialog open. */
        public Builder setItemsManualClose(boolean manualClose) {
            this.itemsManualClose = manualClose;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            this.negative = text;
            this.negativeListener = listener;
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
            // In this stub the whole dialog sits on a plain rectangular colour. The library draws
            // it with rounded corners.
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
            if (builder.items != null) {
                content.addView(items());
            }
            // In this stub the buttons are stacked one under the other, negative above positive,
            // each as wide as the dialog. The library lays the negative and positive buttons side
            // by side in one row.
            if (builder.negative != null) {
                content.addView(button(builder.negative, builder.negativeParams, builder.negativeListener));
            }
            if (builder.positive != null) {
                content.addView(button(builder.positive, builder.positiveParams, builder.positiveListener));
            }
            dialog.setContentView(content);
            return dialog;
        }

        /** The dialog's background, in pressedColor while pressed. */
        private StateListDrawable pressable(int pressedColor) {
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
            background.addState(new int[0], new ColorDrawable(builder.dialogParams.backgroundColor));
            return background;
        }

        private ListView items() {
            ListView list = new ListView(getActivity());
            list.setAdapter(new ArrayAdapter<Object>(getActivity(), android.R.layout.simple_list_item_1,
                    builder.items.toArray()) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView item = (TextView) super.getView(position, convertView, parent);
                    item.setGravity(Gravity.CENTER);
                    item.setBackground(pressable(builder.itemsParams.backgroundColorPress));
                    if (builder.itemsParams.itemHeight > 0) {
                        item.setMinHeight(builder.itemsParams.itemHeight);
                    }
                    return item;
                }
            });
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!builder.itemsManualClose) {
                        dismiss();
                    }
                    builder.itemListener.onItemClick(parent, view, position, id);
                }
            });
            return list;
        }

        private TextView button(String text, ButtonParams params, final View.OnClickListener listener) {
            TextView button = new TextView(getActivity());
            button.setText(text);
            button.setTextColor(params.textColor);
            if (params.textSize > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.textSize);
            }
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, 40, 0, 40);
            // A pressed colour of 0 on the button falls back to the dialog's pressed colour.
            // Example: the default ButtonParams has 0, so the button turns 0xFFEAEAEA while
            // pressed.
            button.setBackground(pressable(params.backgroundColorPress != 0 ? params.backgroundColorPress
                    : builder.dialogParams.backgroundColorPress));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            return button;
        }
    }
}

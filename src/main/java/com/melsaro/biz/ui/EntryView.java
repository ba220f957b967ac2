package com.melsaro.biz.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A settings row: its name on the left, a hint on the right. */
public class EntryView extends LinearLayout {
    private final TextView info;
    private final TextView hint;

    public EntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        info = new TextView(context);
        info.setTextColor(0xFF333333);
        hint = new TextView(context);
        hint.setTextColor(0xFF999999);
        addView(info, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setInfo(String text) {
        info.setText(text);
    }

    public void setHint(String text) {
        hint.setText(text);
    }

    /** An icon before the name. */
    public void setIcon(Drawable icon) {
        info.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /** A sign after the hint, such as a switch's state. */
    public void setArrows(Drawable arrows) {
        hint.setCompoundDrawablesWithIntrinsicBounds(null, null, arrows, null);
    }
}

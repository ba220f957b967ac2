package com.talletia.business.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import java.util.List;

/** A row of tab buttons, one of them selected; a tap may bounce the button. */
public class IconButtonGroupView extends LinearLayout {
    private boolean clickAni;

    public IconButtonGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * One button per title; icons holds each button's normal and selected icon in turn. The icon
     * stands where iconPos says (IconButtonView.ICON_TOP); the titles are textSizeSp large.
     */
    public void initTopIconButtons(List<Drawable> icons, List<String> titles, int normalColor, int selectedColor,
                                   int textSizeSp, int iconPadding, int iconPos) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            IconButtonView button = new IconButtonView(getContext(), titles.get(i), icons.get(2 * i),
                    icons.get(2 * i + 1), normalColor, selectedColor, textSizeSp);
            button.setCompoundDrawablePadding(iconPadding);
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Gives the button at index its tap. */
    void setOnButtonClickListener(int index, final OnClickListener listener) {
        getChildAt(index).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickAni) {
                    ScaleAnimation bounce = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, v.getWidth() / 2f, v.getHeight() / 2f);
                    bounce.setDuration(150);
                    v.startAnimation(bounce);
                }
                listener.onClick(v);
            }
        });
    }

    public void setSelected(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public void setClickAniOpen(boolean open) {
        clickAni = open;
    }
}

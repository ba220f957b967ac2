package com.melsaro.biz.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The app's rounded picture, drawn by the makeramen RoundedImageView. */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.talletia.business.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melsaro.biz.R;
import com.youth.banner.loader.ImageLoader;

/** Loads the banner's pictures with Glide, showing the plain placeholder while loading and on error. */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(String.valueOf(path)).placeholder(R.mipmap.bg_error_img).error(R.mipmap.bg_error_img)
                .into(imageView);
    }
}

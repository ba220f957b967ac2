/*
 * Renders HTML into a TextView twice. The first pass runs at once without pictures and collects
 * each image source. Then a background thread loads each source through Glide, and the HTML is
 * rendered again on the UI thread with the pictures that loaded; sources that failed are left out.
 */
package com.rennotia.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

/** Puts HTML into a TextView; its pictures are fetched in the background and shown once they arrive. */
public class HtmlFromUtils {

    public static void setTextFromHtml(final Activity activity, final TextView textView, final String html) {
        if (html == null) {
            return;
        }
        // Gathers the image sources during the first parse; only the keys are used, and the values
        // stay null.
        final Map<String, Drawable> pictures = new HashMap<>();
        final Html.ImageGetter getter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                pictures.put(source, null);
                // Returning null lets the text show at once, without its pictures.
                return null;
            }
        };
        textView.setText(Html.fromHtml(html, getter, null));
        // With no img tags there is nothing to load, so no thread is started.
        if (pictures.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, Drawable> loaded = new HashMap<>();
                for (String source : pictures.keySet()) {
                    try {
                        // get() blocks until the picture arrives, which is why this runs off the
                        // UI thread; 500 by 500 is the target size handed to Glide.
                        Bitmap bitmap = Glide.with(activity).load(source).asBitmap().into(500, 500).get();
                        Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
                        // Bounds are set to the bitmap's own size so the span knows how big to
                        // draw the picture.
                        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        loaded.put(source, drawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view is touched only on the UI thread; a source missing from loaded
                        // gives null and shows without its picture.
                        textView.setText(Html.fromHtml(html, new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(String source) {
                                return loaded.get(source);
                            }
                        }, null));
                    }
                });
            }
        }).start();
    }
}

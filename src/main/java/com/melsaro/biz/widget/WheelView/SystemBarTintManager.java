package com.melsaro.biz.widget.WheelView;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tints the area behind a translucent status bar: a view of the status bar's height at the top
 * of the window shows the given drawable, and the content is kept below it, as a window's content
 * fitting the system bars is.
 */
public class SystemBarTintManager {
    private final Activity activity;
    private boolean statusBarTint;
    private View statusBarView;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTint = enabled;
        if (statusBarView != null) {
            statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** The navigation bar keeps the system's colour: it has no tint view. */
    public void setNavigationBarTintEnabled(boolean enabled) {
    }

    public void setStatusBarTintResource(int res) {
        if (statusBarView == null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            statusBarView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.gravity = Gravity.TOP;
            ((ViewGroup) activity.getWindow().getDecorView()).addView(statusBarView, params);
            activity.findViewById(android.R.id.content).setPadding(0, height, 0, 0);
            statusBarView.setVisibility(statusBarTint ? View.VISIBLE : View.GONE);
        }
        statusBarView.setBackgroundResource(res);
    }
}

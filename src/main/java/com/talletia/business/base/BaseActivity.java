package com.talletia.business.base;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsaro.biz.R;
import com.rennotia.utils.ScreenUtil;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Base of most screens: sets the layout from getContentViewId, binds its views through the
 * screen's $$ViewBinder, then calls initView. The title-bar helpers work on the ids of
 * layout/title_bar.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected InputMethodManager imm;
    /** The screen's content view. */
    protected View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        setContentView(getContentViewId());
        rootView = findViewById(android.R.id.content);
        ButterKnife.bind(this);
        initView();
    }

    public abstract int getContentViewId();

    public abstract void initView();

    /** A transparent status bar over the title bar, whose view_height spacer grows by the bar's height. */
    public void setTraditionalTitleBar() {
        setTraditionalTitleBar(KEYBOARD_MODE);
    }

    /** The same, with the soft-input mode keyboardMode. */
    public void setTraditionalTitleBar(int keyboardMode) {
        View view_height = findViewById(R.id.view_height);
        ViewGroup.LayoutParams layoutParams = view_height.getLayoutParams();
        layoutParams.height = ScreenUtil.getViewHeight(view_height, true) + ScreenUtil.getStatusBarHeight(this);
        view_height.setLayoutParams(layoutParams);
        initBar(ImmersionBar.with(this).transparentStatusBar(), false, true, keyboardMode);
    }

    /** A status bar of the colour resource color; the content fits below it. */
    public void setColorTitleBar(int color, boolean isDarkFont) {
        setColorStatu(color, isDarkFont, KEYBOARD_MODE);
    }

    /** A transparent status bar with light icons over the content. */
    public void setTranslucentStatus() {
        setTransparentStatus(false);
    }

    /** A transparent status bar over the content, with dark icons when isDarkFont is set. */
    public void setTransparentStatus(boolean isDarkFont) {
        initBar(ImmersionBar.with(this).transparentStatusBar(), false, isDarkFont, KEYBOARD_MODE);
    }

    public void setColorTitleBar(int color, boolean isDarkFont, int keyboardMode) {
        setColorStatu(color, isDarkFont, keyboardMode);
    }

    /** Asks for the location permissions the screens' location fixes need. */
    public void getPersimmions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
    }

    /** A status bar of the colour resource color, with the soft-input mode keyboardMode. */
    public void setColorStatu(int color, boolean isDarkFont, int keyboardMode) {
        initBar(ImmersionBar.with(this).statusBarColor(color), true, isDarkFont, keyboardMode);
    }

    private static final int KEYBOARD_MODE = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

    private static void initBar(ImmersionBar bar, boolean fitsSystemWindows, boolean isDarkFont, int keyboardMode) {
        bar.fitsSystemWindows(fitsSystemWindows)
                .statusBarDarkFont(isDarkFont)
                .keyboardEnable(true)
                .keyboardMode(keyboardMode)
                .init();
    }

    public void setLeftIco(int resId) {
        ImageView title_left_img = findViewById(R.id.title_left_img);
        title_left_img.setImageResource(resId);
        title_left_img.setVisibility(View.VISIBLE);
    }

    public void setLeftListener(View.OnClickListener onClickListener) {
        findViewById(R.id.ll_title_left).setOnClickListener(onClickListener);
    }

    /** The back icon; a click on the left area closes the screen. */
    public void setLeftBack() {
        setLeftIco(R.drawable.back);
        setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** A text beside the back icon. */
    public void setLeftTxt(String str) {
        TextView title_left_txt = findViewById(R.id.title_left_txt);
        title_left_txt.setText(str);
        title_left_txt.setVisibility(View.VISIBLE);
    }

    public void setCenterTxt(String str) {
        ((TextView) findViewById(R.id.title_center_txt)).setText(str);
    }

    public void setRightTxt(String str) {
        TextView title_right_txt = findViewById(R.id.title_right_txt);
        title_right_txt.setText(str);
        title_right_txt.setVisibility(View.VISIBLE);
    }

    public void setRightIco(int resId) {
        ImageView title_right_img = findViewById(R.id.title_right_img);
        title_right_img.setImageResource(resId);
        title_right_img.setVisibility(View.VISIBLE);
    }

    public void setRightListener(View.OnClickListener onClickListener) {
        findViewById(R.id.title_right).setOnClickListener(onClickListener);
    }
}

/*
 * Base for screens that supply a layout id and a view setup. onCreate sets up the window, inflates
 * and binds the layout, starts ImageLoader, and then calls initData, initView and
 * initOnClickListener in that order. Status-bar setup goes through ImmersionBar and passes
 * keyboard show and hide events to one listener. The title-bar helpers work on fixed view ids in
 * the current layout. finish and onDestroy both remove the activity from ActivityManager.
 */
package com.rennotia.lhq;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsaro.biz.R;
import com.talletia.business.base.ActivityManager;
import com.rennotia.utils.ScreenUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public abstract class BaseActivity extends Activity implements View.OnClickListener{

    /**
     * Uses the runtime subclass's simple name, so each screen logs under its own class name.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * Single listener that receives keyboard changes from whichever title-bar setup was last run.
     */
    private OnKeyboardListener mOnKeyboardListener;
    protected View rootView;
    private ImmersionBar immersionBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs before
        // setContentView; the whole block is skipped only on API 26.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            //启用内容过渡动画
            this.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            //设置竖屏显示
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        final int layoutResID = getContentViewId();
        // A layout id of 0 means the subclass sets its own content, so ButterKnife is only bound
        // when a layout was inflated here.
        if (0 != layoutResID){
            rootView = View.inflate(this, layoutResID, null);
            setContentView(rootView);
            //初始化ButterKnife
            ButterKnife.bind(this);
        }

        //初始化ImageLoader
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Runs on every onCreate of every subclass, not once for the whole app.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        // All three hooks run after the layout is set and bound, so subclasses may already touch
        // their views in initData.
        initData();
        initView();
        initOnClickListener();
    }


    /**
     * 获取视图资源ID
     * @return
     */
    public abstract int getContentViewId();

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 初始化视图组件
     */
    public abstract void initView();

    /**
     * 初始化View的监听事件
     */
    public void initOnClickListener(){
    }

    public void startLoading(){

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds under the same condition used for binding in onCreate.
        if (0 != getContentViewId()){
            ButterKnife.unbind(this);
        }

        if (immersionBar != null)
            immersionBar.destroy();

        // Also done in finish, so the activity is removed whether it ends through finish or is
        // destroyed by the system.
        ActivityManager.removeActivity(this);
    }

    @Override
    public void finish() {
        ActivityManager.removeActivity(this);
        super.finish();
    }

    /**
     * Needs a view_height view in the layout, and that view's layout params must already exist.
     */
    public void setTraditionalTitleBar(){
        View view_height = findViewById(R.id.view_height);
        ViewGroup.LayoutParams layoutParams = view_height.getLayoutParams();
        // Grows the spacer by the status bar height so the content clears the transparent bar; for
        // example, 48 px plus a 24 px bar gives 72 px.
        layoutParams.height = ScreenUtil.getViewHeight(view_height,true) + ScreenUtil.getStatusBarHeight(this);
        view_height.setLayoutParams(layoutParams);
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .transparentStatusBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .keyboardEnable(true)//解决软键盘与底部输入框冲突问题
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) //单独指定软键盘模式
                .setOnKeyboardListener(new OnKeyboardListener() {    //软键盘监听回调
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        //isPopup为true，软键盘弹出，为false，软键盘关闭
                        Log.e("onKeyboardChange","onKeyboardChange" +isPopup);
                        // Keyboard events are logged every time, but only passed on once a
                        // listener has been set.
                        if (mOnKeyboardListener != null) {
                            mOnKeyboardListener.onKeyboardChange(isPopup, keyboardHeight);
                        }
                    }
                })
                .init();
    }

    /**
     * Holds one listener only; a second call replaces the first.
     */
    public void setOnKeyboardListener(OnKeyboardListener onKeyboardListener) {
        mOnKeyboardListener = onKeyboardListener;
    }

    /**
     * Unlike setTraditionalTitleBar, this colors the status bar and lets the window fit system
     * windows, so no spacer view is needed.
     */
    public void setColorTitleBar(int color ,boolean isDarkFont){
        //初始化ImmersionBar
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarColor(color)
                .fitsSystemWindows(true)
                .statusBarDarkFont(isDarkFont)
                .keyboardEnable(true)//解决软键盘与底部输入框冲突问题
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) //单独指定软键盘模式
                .setOnKeyboardListener(new OnKeyboardListener() {    //软键盘监听回调
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        //isPopup为true，软键盘弹出，为false，软键盘关闭
                        Log.e("onKeyboardChange","onKeyboardChange" +isPopup);
                        if (mOnKeyboardListener != null) {
                            mOnKeyboardListener.onKeyboardChange(isPopup, keyboardHeight);
                        }
                    }
                })
                .init();  //必须调用方法
    }

    /**
     * Like the other title helpers, this throws NullPointerException if the current layout lacks
     * the expected id.
     */
    public void setLeftTxt(String str) {
        TextView title_left_txt = ((TextView) this.findViewById(R.id.title_left_txt));
        title_left_txt.setText(str);
        title_left_txt.setVisibility(View.VISIBLE);
    }

    public void setLeftIco(int resId) {
        ImageView title_left_img=((ImageView)this.findViewById(R.id.title_left_img));
        title_left_img.setImageResource(resId);
        title_left_img.setVisibility(View.VISIBLE);
    }

    public void setLeftClose(View.OnClickListener onClickListener) {
        LinearLayout ll_title_left_right_img = ((LinearLayout) this.findViewById(R.id.ll_title_left_right_img));
        ll_title_left_right_img.setVisibility(View.VISIBLE);
        ll_title_left_right_img.setOnClickListener(onClickListener);
    }

    /**
     * Same effect as setLeftBack: a click on ll_title_left finishes the activity.
     */
    public void setNewLeftBack(){
        View ll_title_left = this.findViewById(R.id.ll_title_left);
        ll_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public void setLeftListener(View.OnClickListener onClickListener) {
        View title_left = this.findViewById(R.id.ll_title_left);
        title_left.setOnClickListener(onClickListener);
    }

    /**
     * Enables or disables title_right, not a left view.
     */
    public void setNoLeftListener(boolean active) {
        View title_right = this.findViewById(R.id.title_right);
        title_right.setEnabled(active);
    }

    /**
     * The left area finishes the activity, which also removes it from ActivityManager.
     */
    public void setLeftBack()
    {
        this.setLeftListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    public void setRightTxt(String str) {
        TextView title_right_txt = ((TextView) this.findViewById(R.id.title_right_txt));
        title_right_txt.setText(str);
        title_right_txt.setVisibility(View.VISIBLE);
    }

    public void setRightIco(int resId) {
        ImageView title_right_img=((ImageView)this.findViewById(R.id.title_right_img));
        title_right_img.setImageResource(resId);
        title_right_img.setVisibility(View.VISIBLE);
    }

    public void setRightListener(View.OnClickListener onClickListener) {
        View title_right = this.findViewById(R.id.title_right);
        title_right.setOnClickListener(onClickListener);
    }

    /**
     * Unlike the left and right text setters, this does not change visibility.
     */
    public void setCenterTxt(String str) {
        TextView title_center_txt = ((TextView)this.findViewById(R.id.title_center_txt));
        title_center_txt.setText(str);
    }

    /**
     * Overload for styled text that writes to the same title_center_txt view.
     */
    public void setCenterTxt(SpannableString str) {
        TextView title_center_txt2 = ((TextView)this.findViewById(R.id.title_center_txt));
        title_center_txt2.setText(str);
    }


    public void setCenterListener(View.OnClickListener onClickListener) {
        View title_center_layout = this.findViewById(R.id.title_center_layout);
        title_center_layout.setOnClickListener(onClickListener);
    }

    /**
     * Shows title_center_limg, which may be hidden by default in the layout.
     */
    public void setCenterLeftImg(int resId) {
        ImageView title_center_img=((ImageView)this.findViewById(R.id.title_center_limg));
        title_center_img.setImageResource(resId);
        title_center_img.setVisibility(View.VISIBLE);
    }

    /**
     * Right-side twin of setCenterLeftImg, which shows title_center_rimg.
     */
    public void setCenterRightImg(int resId) {
        ImageView title_center_img=((ImageView)this.findViewById(R.id.title_center_rimg));
        title_center_img.setImageResource(resId);
        title_center_img.setVisibility(View.VISIBLE);
    }

}

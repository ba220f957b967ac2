package com.talletia.business.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsaro.biz.R;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Base of the tab fragments: inflates getContentViewId into view once, binds it through the
 * fragment's $$ViewBinder, then calls initView. onVisible runs whenever the fragment is shown: when
 * its view is made while it is the visible page, and when a pager turns to it. The title helpers
 * work on the title bar's ids in the fragment's view.
 */
public abstract class BaseFragment extends Fragment {
    protected View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(getContentViewId(), container, false);
            ButterKnife.bind(this, view);
            initView();
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onVisible();
        } else if (!isVisibleToUser && isResumed()) {
            onInvisible();
        }
    }

    public abstract int getContentViewId();

    public abstract void initView();

    /** The title of the fragment's own title bar. */
    public void setCenterTxt(String str) {
        ((TextView) view.findViewById(R.id.title_center_txt)).setText(str);
    }

    protected void onVisible() {
    }

    /** When a pager turns away from the fragment. */
    protected void onInvisible() {
    }

    /** A transparent status bar with dark icons over the fragment's title bar. */
    public void setTraditionalTitleBar(Activity activity) {
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(true).init();
    }

    /** No icon at the title's left. */
    public void setLeftIcoNull() {
        view.findViewById(R.id.title_left_img).setVisibility(View.GONE);
    }

    public void setRightIco(int resId) {
        ImageView title_right_img = view.findViewById(R.id.title_right_img);
        title_right_img.setImageResource(resId);
        title_right_img.setVisibility(View.VISIBLE);
    }

    public void setRightListener(View.OnClickListener onClickListener) {
        view.findViewById(R.id.title_right).setOnClickListener(onClickListener);
    }
}

/*
 * Abstract fragment base that gives subclasses status bar tinting and title bar helpers, and makes
 * onClick abstract so each subclass handles its own clicks. The title helpers look up views in
 * getView(), so they only work once onCreateView has returned a root view whose layout contains
 * the title ids.
 */
package com.melsaro.biz.activity;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.widget.WheelView.SystemBarTintManager;

public abstract class BaseFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Works on the host activity's window, so the fragment must be attached; getActivity() returns
	 * null otherwise.
	 */
	public void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getActivity().getWindow();
			WindowManager.LayoutParams winParams = window.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			winParams.flags |= bits;
			window.setAttributes(winParams);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.drawable.widget_titlebar_background);
	}

	private LinearLayout main;
	public void setLeftBtn(String name, View.OnClickListener l)
	{
		TextView tv = getView().findViewById(R.id.title_back);
		tv.setText(name);
		tv.setVisibility(View.VISIBLE);

		tv.setOnClickListener(l);
	}
	public void setRightBtn(String name, View.OnClickListener l)
	{
		TextView tv = getView().findViewById(R.id.title_select_tv);
		tv.setText(name);
		tv.setVisibility(View.VISIBLE);

		tv.setOnClickListener(l);
	}
	public void setRightBtn(int resId, View.OnClickListener l)
	{
		ImageView iv = getView().findViewById(R.id.title_select);
		iv.setImageResource(resId);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(l);
	}

	/**
	 * Unlike the activity version, this sets the text, visibility and listener itself and adds a
	 * 10 pixel gap between icon and text.
	 */
	public void setLeftBtn(int resId, String name, View.OnClickListener l)
	{
		TextView tv = getView().findViewById(R.id.title_back);
		tv.setText(name);
		tv.setVisibility(View.VISIBLE);
		tv.setOnClickListener(l);
		tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(resId), null, null, null);
		tv.setCompoundDrawablePadding(10);
	}
	/**
	 * With disable true, all compound drawables are removed; with false, the drawables already on
	 * the view stay. The 10 pixel padding is set in both cases.
	 */
	public void setLeftBtn(boolean disable, String name, View.OnClickListener l)
	{
		TextView tv = getView().findViewById(R.id.title_back);
		tv.setText(name);
		tv.setVisibility(View.VISIBLE);
		tv.setOnClickListener(l);
		if(disable){
			tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		tv.setCompoundDrawablePadding(10);
	}

	public void setCenterBtn(String name)
	{
		TextView tv = getView().findViewById(R.id.title_center);
		tv.setText(name);
		tv.setVisibility(View.VISIBLE);
	}

	@Override
	public abstract void onClick(View v);
}

package com.melsaro.biz.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melsaro.biz.domain.BaseInitData;

/**
 * The loading, empty and error states laid over a MyPullToRefreshView's list. A tap on the error
 * state retries the failed load, or runs the listener given for the empty and error states.
 */
public class EptyLayout {
    private final TextView state;
    private View.OnClickListener onEmptyClickListener;
    private Object failedDirection;

    public EptyLayout(Context context, MyPullToRefreshView listView, final BaseInitData data) {
        state = new TextView(context);
        state.setGravity(Gravity.CENTER);
        state.setBackgroundColor(0xFFF5F5F5);
        state.setTextColor(0xFF999999);
        state.setVisibility(View.GONE);
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEmptyClickListener != null) {
                    onEmptyClickListener.onClick(v);
                } else if (failedDirection != null) {
                    showLoading();
                    data.initData(failedDirection);
                }
            }
        });
        listView.addView(state, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setOnEmptyOnclickListener(View.OnClickListener listener) {
        onEmptyClickListener = listener;
    }

    private void show(String text, Object direction) {
        failedDirection = direction;
        state.setText(text);
        state.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        show("加载中...", null);
    }

    public void showEmpty() {
        show("暂无数据", null);
    }

    /** The empty state with the supply shop's own words. */
    public void showEmptyBySupply(String text) {
        show(text, null);
    }

    /** Hides every state, leaving the list. */
    public void hibeAll() {
        showContext();
    }

    public void showError(MyPullToRefreshView listView, Object direction) {
        listView.onRefreshComplete();
        show("加载失败，点击重试", direction);
    }

    public void showContext() {
        failedDirection = null;
        state.setVisibility(View.GONE);
    }
}

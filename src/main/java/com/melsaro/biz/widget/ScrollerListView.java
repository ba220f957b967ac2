/*
 * Turns touches and scroll positions into refresh and load-more requests to one listener. A
 * release more than 60dp below the press point while the list is at its top asks for a refresh.
 * Scrolling the footer into view, or tapping it, asks for more. The refreshing and loading flags
 * block repeat requests until stopRefresh or stopLoadMore clears them. The footer shows only while
 * both setPullLoadEnable and showFoort are on.
 */
package com.melsaro.biz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that asks its listener to refresh when it is pulled down from its top, and to load more
 * when it is scrolled to its footer, which shows while more pages may follow; a list emptied for a
 * refresh asks for no more.
 */
public class ScrollerListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The footer sits inside a holder, so hiding the footer leaves the list's footer view in
     * place.
     */
    private final TextView footer;
    private IXListViewListener listener;
    private boolean pullLoadEnable;
    private boolean footerShown;
    /**
     * Set when a request is sent and cleared only by the caller, so a refresh or a load-more is
     * never asked for twice at once.
     */
    private boolean refreshing;
    private boolean loading;
    /**
     * Where the current press went down, used to measure how far it was pulled.
     */
    private float downY;

    public ScrollerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(0, pad, 0, pad);
        footer.setText("加载更多");
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        FrameLayout holder = new FrameLayout(context);
        holder.addView(footer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(holder, null, false);
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        updateFooter();
    }

    public void showFoort() {
        footerShown = true;
        updateFooter();
    }

    public void hideFoort() {
        footerShown = false;
        updateFooter();
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loading = false;
        // Puts back the label that loadMore changed to its loading text.
        footer.setText("加载更多");
    }

    private void updateFooter() {
        footer.setVisibility(pullLoadEnable && footerShown ? VISIBLE : GONE);
    }

    private void loadMore() {
        // A hidden footer blocks loading, so turning off either switch stops further requests.
        if (listener != null && !loading && footer.getVisibility() == VISIBLE) {
            loading = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && listener != null && !refreshing
                && ev.getY() - downY > 60 * getResources().getDisplayMetrics().density && atTop()) {
            refreshing = true;
            listener.onRefresh();
        }
        // The list still scrolls normally, whether or not a refresh was asked for.
        return super.onTouchEvent(ev);
    }

    private boolean atTop() {
        // At the top means the first row is shown and not scrolled above the padding; an empty
        // list counts as at the top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last item, the footer, comes into view, but only if there are rows beyond
        // the header and footer: 10 rows plus a footer make 11, and first 5 with 6 visible reach
        // 11.
        if (visibleItemCount > 0 && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadMore();
        }
    }
}

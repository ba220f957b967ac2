package com.melsaro.biz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melsaro.biz.adapter.BaseGenericAdapter;

import java.util.List;

/**
 * A pull-to-refresh list shown page by page. start counts the pages loaded after the first, so
 * the page to ask for is getStart(direction) + 1: direction "down" loads the first page again,
 * "up" the next one. A page shorter than getNum() is the last; the footer line then says so.
 */
public class MyPullToRefreshView extends PullToRefreshListView {
    private static final int NUM = 10;

    private int start;
    private boolean noMore;
    private TextView footer;

    public MyPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFooter() {
        footer = new TextView(getContext());
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(0, pad, 0, pad);
        FrameLayout holder = new FrameLayout(getContext());
        holder.addView(footer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        getRefreshableView().addFooterView(holder, null, false);
        footerStatus(0);
    }

    /** The footer line: 0 hidden, 1 loading the next page, 2 no more pages. */
    public void footerStatus(int status) {
        if (footer != null) {
            footer.setVisibility(status == 0 ? GONE : VISIBLE);
            footer.setText(status == 1 ? "正在加载..." : "没有更多了");
        }
    }

    public int getStart(Object direction) {
        return "down".equals(direction) ? 0 : start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getNum() {
        return NUM;
    }

    public boolean haveNomore() {
        return noMore;
    }

    /** The same, for lists of at most max rows in all: none is asked for past it. */
    public void notifyDataSetChange(Object direction, List list, BaseGenericAdapter adapter, EptyLayout eptyLayout, int max) {
        notifyDataSetChange(direction, list, adapter, eptyLayout);
        if (adapter.getCount() >= max) {
            noMore = true;
            footerStatus(2);
        }
    }

    /**
     * Shows a loaded page: the first one ("down") in place of the rows, a later one after them;
     * a null page is a failed load. The empty or error state covers the list when it has no rows.
     */
    public void notifyDataSetChange(Object direction, List list, BaseGenericAdapter adapter, EptyLayout eptyLayout) {
        onRefreshComplete();
        if (list == null) {
            eptyLayout.showError(this, direction);
            return;
        }
        boolean first = !"up".equals(direction);
        if (first) {
            start = 0;
        }
        adapter.setRows(list, !first);
        noMore = list.size() < NUM;
        footerStatus(noMore && adapter.getCount() > 0 ? 2 : 0);
        if (adapter.getCount() == 0) {
            eptyLayout.showEmpty();
        } else {
            eptyLayout.showContext();
        }
    }
}

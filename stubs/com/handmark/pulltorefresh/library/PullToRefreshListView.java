/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, not served on any
 * registry): the pull-to-refresh ListView. Its labels' line is the list's one header view, so
 * item positions count it, and it tells its OnLastItemVisibleListener when the last row comes
 * into view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private OnLastItemVisibleListener onLastItemVisibleListener;
    private boolean lastItemVisible;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout header = new FrameLayout(context);
        header.addView(loadingLabel, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        getRefreshableView().addHeaderView(header, null, false);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                ListView list = getRefreshableView();
                boolean rows = total > list.getHeaderViewsCount() + list.getFooterViewsCount();
                boolean last = rows && visible > 0 && first + visible >= total - list.getFooterViewsCount();
                // This stub fires during scrolling, once each time the last row comes into view,
                // unlike the library, which fires when scrolling stops while the last row is
                // visible.
                if (last && !lastItemVisible && onLastItemVisibleListener != null) {
                    lastItemVisible = true;
                    onLastItemVisibleListener.onLastItemVisible();
                }
                lastItemVisible = last;
            }
        });
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        ListView list = getRefreshableView();
        return list.getFirstVisiblePosition() == 0 && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }
}

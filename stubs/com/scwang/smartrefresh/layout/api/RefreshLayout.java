/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout (1.0.x is not served on any registry):
 * the members the app calls, with 1.0.x's lower-case "Loadmore" names.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public interface RefreshLayout {
    void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener);

    void setEnableLoadmore(boolean enable);

    void autoRefresh();

    void finishRefresh();

    void finishLoadmore();

    void finishLoadmoreWithNoMoreData();

    void resetNoMoreData();
}

/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, not served on any
 * registry), as modified by the app: a pull-to-refresh WebView that tells its
 * ProgressChangeListener how far a page has loaded (0 when it starts, 100 when it is finished) and
 * ends a refresh when the page is finished.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {
    private ProgressChangeListener progressChangeListener;

    public interface ProgressChangeListener {
        void onProgressChanged(WebView view, int newProgress);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (progressChangeListener != null) {
                    progressChangeListener.onProgressChanged(view, 0);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                onRefreshComplete();
                if (progressChangeListener != null) {
                    progressChangeListener.onProgressChanged(view, 100);
                }
            }
        });
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        return new WebView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        return getRefreshableView().getScrollY() == 0;
    }

    public void setProgressChangeListener(ProgressChangeListener listener) {
        progressChangeListener = listener;
    }
}

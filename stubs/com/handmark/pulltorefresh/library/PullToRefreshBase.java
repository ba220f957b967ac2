/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, not served on any
 * registry): a frame around a scrolling view that, pulled down from the view's top, shows the pull,
 * release and refreshing labels and calls its OnRefreshListener until onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /**
     * This stub has only two modes, unlike the library, which also offers PULL_FROM_END, BOTH and
     * MANUAL_REFRESH_ONLY, so code built on those will not compile against it.
     */
    public enum Mode {PULL_FROM_START, DISABLED}

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** The labels' line, which the refreshable view shows at its top while a pull is under way. */
    protected final TextView loadingLabel;
    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private CharSequence pullLabel = "下拉刷新";
    private CharSequence releaseLabel = "松开刷新";
    private CharSequence refreshingLabel = "正在刷新...";
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private float downY = -1;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        // The attribute set goes only to FrameLayout and createRefreshableView, so none of the
        // library's ptr XML attributes, such as ptrMode, take effect here.
        super(context, attrs);
        loadingLabel = new TextView(context);
        loadingLabel.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        loadingLabel.setPadding(0, pad, 0, pad);
        loadingLabel.setVisibility(GONE);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its top, where a pull may begin. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setPullLabel(CharSequence label) {
        pullLabel = label;
    }

    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }

    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
    }

    /** The labels and the icon of the line shown while pulling. */
    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                PullToRefreshBase.this.setPullLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                PullToRefreshBase.this.setReleaseLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                PullToRefreshBase.this.setRefreshingLabel(label);
            }

            @Override
            public void setLoadingDrawable(Drawable drawable) {
                loadingLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        };
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        loadingLabel.setVisibility(GONE);
    }

    private float threshold() {
        return 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = isReadyForPull() ? ev.getY() : -1;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && downY >= 0) {
            return ev.getY() - downY > threshold() / 6;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (downY < 0 || mode == Mode.DISABLED || refreshing) {
            return super.onTouchEvent(ev);
        }
        float pulled = ev.getY() - downY;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            loadingLabel.setVisibility(pulled > 0 ? VISIBLE : GONE);
            loadingLabel.setText(pulled > threshold() ? releaseLabel : pullLabel);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            downY = -1;
            if (pulled > threshold() && ev.getAction() == MotionEvent.ACTION_UP) {
                refreshing = true;
                loadingLabel.setText(refreshingLabel);
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(this);
                }
            } else {
                loadingLabel.setVisibility(GONE);
            }
        }
        return true;
    }
}

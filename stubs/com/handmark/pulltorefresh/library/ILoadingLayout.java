// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, not served): the labels and icon of the line shown while pulling.
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
    void setPullLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);
}

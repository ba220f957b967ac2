/*
 * Extends the pager so swipes can be switched off while page changes by code still work, and page
 * changes by code jump without animation.
 */
package com.melsaro.biz.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A pager whose pages may be kept from turning by a swipe. */
public class NoScrollViewPager extends ViewPager {
    private boolean noScroll;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With noScroll set, the pager neither takes touches from its children nor handles them,
        // so a swipe cannot turn the page.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Page changes through this call skip the slide animation.
        super.setCurrentItem(item, false);
    }
}

/*
 * Binds CouponActivity's tab bar and view pager: bind finds each required view by id, casts it to
 * SlidingTabLayout or ViewPager and stores it on the target, and unbind sets both fields back to
 * null.
 */
package com.rennotia.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;
import com.flyco.tablayout.SlidingTabLayout;

public class CouponActivity$$ViewBinder<T extends com.rennotia.activity.CouponActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.stl_tab_bar_coupon, "field 'stl_tab_bar_coupon'");
        target.stl_tab_bar_coupon = finder.<SlidingTabLayout>castView(view, R.id.stl_tab_bar_coupon, "field 'stl_tab_bar_coupon'");
        // This pager is the one that CouponActivity.initView later hands to the tab bar through
        // setViewPager.
        view = finder.findRequiredView(source, R.id.vp_content_pager_coupon, "field 'vp_content_pager_coupon'");
        target.vp_content_pager_coupon = finder.<ViewPager>castView(view, R.id.vp_content_pager_coupon, "field 'vp_content_pager_coupon'");
    }

    @Override public void unbind(T target) {
        target.stl_tab_bar_coupon = null;
        target.vp_content_pager_coupon = null;
    }
}

/*
 * Looks up the refresh_coupon view and assigns it to the fragment's listview field, then sets the
 * field to null on unbind. If the view is absent, findRequiredView reports the field name.
 */
package com.rennotia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class CouponFragment$$ViewBinder<T extends CouponFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.listview = finder.castView(
                (View) finder.findRequiredView(source, R.id.refresh_coupon, "field 'listview'"), R.id.refresh_coupon,
                "field 'listview'");
    }

    @Override
    public void unbind(T target) {
        target.listview = null;
    }
}

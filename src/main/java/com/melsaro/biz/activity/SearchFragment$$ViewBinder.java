/*
 * Binds the three view fields of a SearchFragment to views found by id in the source and clears
 * them on unbind. findRequiredView turns a missing id into an error at binding time.
 */
package com.melsaro.biz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.pb_update = finder.castView((View)finder.findRequiredView(source,R.id.pb_update, "field 'pb_update'"), R.id.pb_update, "field 'pb_update'");
        target.ptrsv_main = finder.castView((View) finder.findRequiredView(source, R.id.ptrsv_main, "field 'ptrsv_main'"), R.id.ptrsv_main, "field 'ptrsv_main'");
        // Each description string names the field and is only used in the error for a missing or
        // mistyped view.
        target.tv_bg = finder.castView((View) finder.findRequiredView(source, R.id.tv_bg, "field 'tv_bg'"), R.id.tv_bg, "field 'tv_bg'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields bind set, so the fragment drops its view references.
        target.pb_update = null;
        target.ptrsv_main = null;
        target.tv_bg = null;
    }

}

/*
 * Binds the list view with id supply_cartlist into the fragment's listview field, failing if the
 * view is missing, and clears that field again on unbind.
 */
package com.talletia.business.supply;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class SupplyOrderListFragment$$ViewBinder<T extends SupplyOrderListFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.supply_cartlist, "field 'listview'");
        target.listview = finder.castView(view, R.id.supply_cartlist, "field 'listview'");
    }

    @Override public void unbind(T target) {
        target.listview = null;
    }
}

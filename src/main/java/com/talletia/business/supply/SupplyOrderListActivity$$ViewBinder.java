/*
 * ButterKnife binder for SupplyOrderListActivity: bind finds the required order_tab_viewpager view
 * and stores it, cast, in tabView, and unbind sets that field back to null.
 */
package com.talletia.business.supply;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;
import com.melsaro.biz.widget.TopTabView;

public class SupplyOrderListActivity$$ViewBinder<T extends SupplyOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.order_tab_viewpager, "field 'tabView'");
    target.tabView = finder.castView(view, R.id.order_tab_viewpager, "field 'tabView'");
  }

  @Override public void unbind(T target) {
    target.tabView = null;
  }
}

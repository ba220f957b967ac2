/*
 * Binds the views of the purchase-order screen into the activity's package-private fields, and
 * clears them again. `bind` looks up each required view by resource id in `source` through the
 * `finder`. It casts the view to the field's declared type, or assigns it directly when the field
 * is a plain `View`. `unbind` sets every field that `bind` filled back to null, so the activity
 * holds no view references after unbinding.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class MyPurchaseOrderActivity$$ViewBinder<T extends MyPurchaseOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_tab1_order_view, "field 'rl_tab1_order_view'");
    target.rl_tab1_order_view = finder.castView(view, R.id.rl_tab1_order_view, "field 'rl_tab1_order_view'");
    view = finder.findRequiredView(source, R.id.rl_tab2_order_view, "field 'rl_tab2_order_view'");
    target.rl_tab2_order_view = finder.castView(view, R.id.rl_tab2_order_view, "field 'rl_tab2_order_view'");
    view = finder.findRequiredView(source, R.id.rl_tab3_order_view, "field 'rl_tab3_order_view'");
    target.rl_tab3_order_view = finder.castView(view, R.id.rl_tab3_order_view, "field 'rl_tab3_order_view'");
    view = finder.findRequiredView(source, R.id.tv_tab1_order_view, "field 'tv_tab1_order_view'");
    target.tv_tab1_order_view = finder.castView(view, R.id.tv_tab1_order_view, "field 'tv_tab1_order_view'");
    view = finder.findRequiredView(source, R.id.tv_tab2_order_view, "field 'tv_tab2_order_view'");
    target.tv_tab2_order_view = finder.castView(view, R.id.tv_tab2_order_view, "field 'tv_tab2_order_view'");
    view = finder.findRequiredView(source, R.id.tv_tab3_order_view, "field 'tv_tab3_order_view'");
    target.tv_tab3_order_view = finder.castView(view, R.id.tv_tab3_order_view, "field 'tv_tab3_order_view'");
    view = finder.findRequiredView(source, R.id.view_tab1_order_view, "field 'view_tab1_order_view'");
    // The three tab underline fields are declared as plain `View`, so the found view is stored
    // without a `castView` call.
    target.view_tab1_order_view = view;
    view = finder.findRequiredView(source, R.id.view_tab2_order_view, "field 'view_tab2_order_view'");
    target.view_tab2_order_view = view;
    view = finder.findRequiredView(source, R.id.view_tab3_order_view, "field 'view_tab3_order_view'");
    target.view_tab3_order_view = view;
    view = finder.findRequiredView(source, R.id.line_head, "field 'line_head'");
    target.line_head = finder.castView(view, R.id.line_head, "field 'line_head'");
    view = finder.findRequiredView(source, R.id.slv_list_order_view, "field 'slv_list_order_view'");
    target.slv_list_order_view = finder.castView(view, R.id.slv_list_order_view, "field 'slv_list_order_view'");
    view = finder.findRequiredView(source, R.id.line_footer, "field 'line_footer'");
    target.line_footer = finder.castView(view, R.id.line_footer, "field 'line_footer'");
    // The resource id here is `view_empty_ll`, but it is stored in the field
    // `ll_system_message_not`. The description string names the field, not the id, so a binding
    // error points at the Java field.
    view = finder.findRequiredView(source, R.id.view_empty_ll, "field 'll_system_message_not'");
    target.ll_system_message_not = finder.castView(view, R.id.view_empty_ll, "field 'll_system_message_not'");
  }

  @Override
  public void unbind(T target) {
    target.rl_tab1_order_view = null;
    target.rl_tab2_order_view = null;
    target.rl_tab3_order_view = null;
    target.tv_tab1_order_view = null;
    target.tv_tab2_order_view = null;
    target.tv_tab3_order_view = null;
    target.view_tab1_order_view = null;
    target.view_tab2_order_view = null;
    target.view_tab3_order_view = null;
    target.line_head = null;
    target.slv_list_order_view = null;
    target.line_footer = null;
    target.ll_system_message_not = null;
  }
}

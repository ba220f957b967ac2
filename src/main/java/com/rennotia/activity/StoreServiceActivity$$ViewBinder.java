/*
 * Binds StoreServiceActivity's four layout views from the inflated layout and clears them on
 * unbind; each id must exist, because findRequiredView fails otherwise.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class StoreServiceActivity$$ViewBinder<T extends StoreServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line_head, "field 'line_head'");
    target.line_head = finder.castView(view, R.id.line_head, "field 'line_head'");
    view = finder.findRequiredView(source, R.id.slv_list_order_view, "field 'slv_list_order_view'");
    target.slv_list_order_view = finder.castView(view, R.id.slv_list_order_view, "field 'slv_list_order_view'");
    view = finder.findRequiredView(source, R.id.line_footer, "field 'line_footer'");
    target.line_footer = finder.castView(view, R.id.line_footer, "field 'line_footer'");
    // The ll_system_message_not field is filled from R.id.view_empty_ll, so the field name and the
    // layout id differ; renaming either means updating this lookup.
    view = finder.findRequiredView(source, R.id.view_empty_ll, "field 'll_system_message_not'");
    target.ll_system_message_not = finder.castView(view, R.id.view_empty_ll, "field 'll_system_message_not'");
  }

  /**
   * After unbind these fields are null, so getData must not run afterwards.
   */
  @Override public void unbind(final T target) {
    target.line_head = null;
    target.slv_list_order_view = null;
    target.line_footer = null;
    target.ll_system_message_not = null;
  }
}

/*
 * Assigns MyOrderActivity's back icon, its two type labels and its fragment container from the
 * layout by id, casting each view to its field type; unbind resets them to null.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order; a missing id or a wrong view type fails with the field named in
   * the message, leaving later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back_order, "field 'iv_back_order'");
    target.iv_back_order = finder.castView(view, R.id.iv_back_order, "field 'iv_back_order'");
    view = finder.findRequiredView(source, R.id.tv_service_type_1, "field 'tv_service_type_1'");
    target.tv_service_type_1 = finder.castView(view, R.id.tv_service_type_1, "field 'tv_service_type_1'");
    view = finder.findRequiredView(source, R.id.tv_service_type_2, "field 'tv_service_type_2'");
    target.tv_service_type_2 = finder.castView(view, R.id.tv_service_type_2, "field 'tv_service_type_2'");
    view = finder.findRequiredView(source, R.id.fl_content_order, "field 'fl_content_order'");
    target.fl_content_order = finder.castView(view, R.id.fl_content_order, "field 'fl_content_order'");
  }

  /**
   * After this, any click handler or initView call that touches these fields would hit null.
   */
  @Override public void unbind(T target) {
    target.iv_back_order = null;
    target.tv_service_type_1 = null;
    target.tv_service_type_2 = null;
    target.fl_content_order = null;
  }
}

/*
 * Connects CartActivity's fl_content_cart field to the layout view with that id, with
 * findRequiredView failing by field name when the view is missing, and nulls the field again on
 * unbind.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class CartActivity$$ViewBinder<T extends com.rennotia.activity.CartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_content_cart, "field 'fl_content_cart'");
    target.fl_content_cart = finder.castView(view, R.id.fl_content_cart, "field 'fl_content_cart'");
  }

  @Override public void unbind(T target) {
    target.fl_content_cart = null;
  }
}

/*
 * Binds MoreActivity's six EntryView rows to their layout views and clears them again. bind finds
 * each id in source with findRequiredView, so a layout that lacks any of them fails during
 * binding. It then casts each view into the field of the same name. unbind sets those six fields
 * back to null. A row field added to MoreActivity has to appear in both methods.
 */
package com.talletia.business.store;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;
import com.melsaro.biz.ui.EntryView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class MoreActivity$$ViewBinder<T extends MoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * MoreActivity.initView calls methods on every one of these fields, so each one has to be
   * assigned here before that happens.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_set_time, "field 'shop_set_time'");
    target.shop_set_time = finder.castView(view, R.id.shop_set_time, "field 'shop_set_time'");
    view = finder.findRequiredView(source, R.id.shop_set_price, "field 'shop_set_price'");
    target.shop_set_price = finder.castView(view, R.id.shop_set_price, "field 'shop_set_price'");
    view = finder.findRequiredView(source, R.id.shop_set_distance, "field 'shop_set_distance'");
    target.shop_set_distance = finder.castView(view, R.id.shop_set_distance, "field 'shop_set_distance'");
    view = finder.findRequiredView(source, R.id.shop_set_phone, "field 'shop_set_phone'");
    target.shop_set_phone = finder.castView(view, R.id.shop_set_phone, "field 'shop_set_phone'");
    view = finder.findRequiredView(source, R.id.shop_set_address, "field 'shop_set_address'");
    target.shop_set_address = finder.castView(view, R.id.shop_set_address, "field 'shop_set_address'");
    view = finder.findRequiredView(source, R.id.shop_set_downorder, "field 'shop_set_downorder'");
    target.shop_set_downorder = finder.castView(view, R.id.shop_set_downorder, "field 'shop_set_downorder'");
  }

  /**
   * Nulls exactly the fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.shop_set_time = null;
    target.shop_set_price = null;
    target.shop_set_distance = null;
    target.shop_set_phone = null;
    target.shop_set_address = null;
    target.shop_set_downorder = null;
  }
}

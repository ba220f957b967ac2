/*
 * Connects the activity's seven view fields to views in its layout, and clears them again. bind
 * looks up each view by id as a required view, casts it to the field's type, and assigns it
 * straight to the target's field, which is why those fields are not private. unbind sets the same
 * fields back to null, so the activity must not touch them after that.
 */
package com.melsaro.biz.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class ConfirmOrderActivity$$ViewBinder<T extends ConfirmOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup. The text passed with each id names the field in the
    // error ButterKnife raises when a required view is missing or has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.ll_services_layout_order, "field 'll_services_layout_order'");
    target.ll_services_layout_order = finder.castView(view, R.id.ll_services_layout_order, "field 'll_services_layout_order'");
    view = finder.findRequiredView(source, R.id.ll_pay_type_order, "field 'll_pay_type_order'");
    target.ll_pay_type_order = finder.castView(view, R.id.ll_pay_type_order, "field 'll_pay_type_order'");
    view = finder.findRequiredView(source, R.id.tv_all_price_order, "field 'tv_all_price_order'");
    target.tv_all_price_order = finder.castView(view, R.id.tv_all_price_order, "field 'tv_all_price_order'");
    view = finder.findRequiredView(source, R.id.tv_ok_pay_order, "field 'tv_ok_pay_order'");
    target.tv_ok_pay_order = finder.castView(view, R.id.tv_ok_pay_order, "field 'tv_ok_pay_order'");
    view = finder.findRequiredView(source, R.id.tv_driving_price_order, "field 'tv_driving_price_order'");
    target.tv_driving_price_order = finder.castView(view, R.id.tv_driving_price_order, "field 'tv_driving_price_order'");
    view = finder.findRequiredView(source, R.id.tv_coupon_amount_order, "field 'tv_coupon_amount_order'");
    target.tv_coupon_amount_order = finder.castView(view, R.id.tv_coupon_amount_order, "field 'tv_coupon_amount_order'");
    view = finder.findRequiredView(source, R.id.tv_actual_payment_order, "field 'tv_actual_payment_order'");
    target.tv_actual_payment_order = finder.castView(view, R.id.tv_actual_payment_order, "field 'tv_actual_payment_order'");
  }

  @Override
  public void unbind(T target) {
    target.ll_services_layout_order = null;
    target.ll_pay_type_order = null;
    target.tv_all_price_order = null;
    target.tv_ok_pay_order = null;
    target.tv_driving_price_order = null;
    target.tv_coupon_amount_order = null;
    target.tv_actual_payment_order = null;
  }
}

/*
 * Binds the sign-in screen's six views onto SignInActivity's package-private fields, then clears
 * them again. bind looks up each id and casts the view to the field's type. findRequiredView
 * fails, naming the field from the given description, when the id is missing from the inflated
 * layout, so every one of these ids must exist there.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back_sign, "field 'iv_back_sign'");
    target.iv_back_sign = finder.castView(view, R.id.iv_back_sign, "field 'iv_back_sign'");
    view = finder.findRequiredView(source, R.id.tv_check_record_sign, "field 'tv_check_record_sign'");
    target.tv_check_record_sign = finder.castView(view, R.id.tv_check_record_sign, "field 'tv_check_record_sign'");
    view = finder.findRequiredView(source, R.id.tv_year_month_sign, "field 'tv_year_month_sign'");
    target.tv_year_month_sign = finder.castView(view, R.id.tv_year_month_sign, "field 'tv_year_month_sign'");
    view = finder.findRequiredView(source, R.id.rcv_data_sign, "field 'rcv_data_sign'");
    target.rcv_data_sign = finder.castView(view, R.id.rcv_data_sign, "field 'rcv_data_sign'");
    view = finder.findRequiredView(source, R.id.tv_book_sign_in, "field 'tv_book_sign_in'");
    target.tv_book_sign_in = finder.castView(view, R.id.tv_book_sign_in, "field 'tv_book_sign_in'");
    // tv_check_rules is never registered for clicks by SignInActivity; it only receives the rules
    // text.
    view = finder.findRequiredView(source, R.id.tv_check_rules, "field 'tv_check_rules'");
    target.tv_check_rules = finder.castView(view, R.id.tv_check_rules, "field 'tv_check_rules'");
  }

  /**
   * unbind nulls every bound field, so the activity must not touch these views after this call.
   */
  @Override public void unbind(final T target) {
    target.iv_back_sign = null;
    target.tv_check_record_sign = null;
    target.tv_year_month_sign = null;
    target.rcv_data_sign = null;
    target.tv_book_sign_in = null;
    target.tv_check_rules = null;
  }
}

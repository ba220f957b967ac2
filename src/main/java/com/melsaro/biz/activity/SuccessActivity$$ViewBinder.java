/*
 * Binds SuccessActivity's view fields: bind looks up each required view by id in the given source
 * and casts it into the matching field of the target. unbind sets those fields back to null.
 */
package com.melsaro.biz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class SuccessActivity$$ViewBinder<T extends SuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports an error naming the field if the id is absent, and castView checks
    // that the view fits the field's type.
    view = finder.findRequiredView(source, R.id.tv_tip_success, "field 'tv_tip_success'");
    target.tv_tip_success = finder.castView(view, R.id.tv_tip_success, "field 'tv_tip_success'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'title_left'");
    target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
    view = finder.findRequiredView(source, R.id.iv_ok_success, "field 'iv_ok_success'");
    target.iv_ok_success = finder.castView(view, R.id.iv_ok_success, "field 'iv_ok_success'");
    view = finder.findRequiredView(source, R.id.tv_ok_success, "field 'tv_ok_success'");
    target.tv_ok_success = finder.castView(view, R.id.tv_ok_success, "field 'tv_ok_success'");
  }

  @Override public void unbind(T target) {
    target.tv_tip_success = null;
    target.title_left = null;
    target.iv_ok_success = null;
    target.tv_ok_success = null;
  }
}

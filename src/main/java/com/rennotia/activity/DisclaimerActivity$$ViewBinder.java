/*
 * Binds DisclaimerActivity's back image: bind finds the required view by id, casts it to ImageView
 * and stores it on the target, and unbind sets the field back to null.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class DisclaimerActivity$$ViewBinder<T extends com.rennotia.activity.DisclaimerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back_disclaimer, "field 'iv_back_disclaimer'");
    target.iv_back_disclaimer = finder.<ImageView>castView(view, R.id.iv_back_disclaimer, "field 'iv_back_disclaimer'");
  }

  @Override public void unbind(T target) {
    target.iv_back_disclaimer = null;
  }
}

/*
 * Binds the WebView with id web_lottery into LotteryActivity's web field when the activity is
 * bound, and sets that field back to null on unbind.
 */
package com.melsaro.biz.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class LotteryActivity$$ViewBinder<T extends LotteryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_lottery, "field 'web'");
    target.web = finder.<WebView>castView(view, R.id.web_lottery, "field 'web'");
  }

  @Override
  public void unbind(T target) {
    target.web = null;
  }
}

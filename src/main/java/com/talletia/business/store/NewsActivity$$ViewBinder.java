/*
 * Binds NewsActivity's pull-to-refresh list field lv_news to its view with findRequiredView, which
 * fails during binding if the layout lacks that id. unbind sets the field back to null.
 */
package com.talletia.business.store;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;
import com.melsaro.biz.widget.MyPullToRefreshView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class NewsActivity$$ViewBinder<T extends NewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_news, "field 'lv_news'");
    target.lv_news = finder.castView(view, R.id.lv_news, "field 'lv_news'");
  }

  @Override public void unbind(T target) {
    target.lv_news = null;
  }
}

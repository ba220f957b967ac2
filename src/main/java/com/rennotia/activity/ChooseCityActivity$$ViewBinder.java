/*
 * Fills ChooseCityActivity's city container, search button and search box fields from the layout
 * by id, each cast to its field type. findRequiredView and castView name the field when a view is
 * missing or of the wrong type.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class ChooseCityActivity$$ViewBinder<T extends com.rennotia.activity.ChooseCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_city_layout, "field 'll_city_layout'");
    target.ll_city_layout = finder.castView(view, R.id.ll_city_layout, "field 'll_city_layout'");
    view = finder.findRequiredView(source, R.id.tv_ok_city, "field 'tv_ok_city'");
    target.tv_ok_city = finder.castView(view, R.id.tv_ok_city, "field 'tv_ok_city'");
    view = finder.findRequiredView(source, R.id.et_search_city, "field 'et_search_city'");
    target.et_search_city = finder.castView(view, R.id.et_search_city, "field 'et_search_city'");
  }

  /**
   * Nulls all three fields so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ll_city_layout = null;
    target.tv_ok_city = null;
    target.et_search_city = null;
  }
}

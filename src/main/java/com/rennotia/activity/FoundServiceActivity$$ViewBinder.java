/*
 * Generated ButterKnife binder that fills FoundServiceActivity's six view fields from the inflated
 * layout by id, and nulls them again on unbind.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsaro.biz.R;
import com.baidu.mapapi.map.MapView;

/**
 * Bound to any subclass of FoundServiceActivity. It assigns the fields directly, which is why they
 * are not private in the activity.
 */
public class FoundServiceActivity$$ViewBinder<T extends FoundServiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the layout, naming the quoted field. castView
   * casts to the field's declared type, for example R.id.map_view to MapView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back_found, "field 'iv_back_found'");
    target.iv_back_found = finder.castView(view, R.id.iv_back_found, "field 'iv_back_found'");
    view = finder.findRequiredView(source, R.id.tv_type_2_found, "field 'tv_type_2_found'");
    target.tv_type_2_found = finder.castView(view, R.id.tv_type_2_found, "field 'tv_type_2_found'");
    view = finder.findRequiredView(source, R.id.map_view, "field 'map_view'");
    target.map_view = finder.castView(view, R.id.map_view, "field 'map_view'");
    view = finder.findRequiredView(source, R.id.tv_address_found, "field 'tv_address_found'");
    target.tv_address_found = finder.castView(view, R.id.tv_address_found, "field 'tv_address_found'");
    view = finder.findRequiredView(source, R.id.tv_call_service_car_found, "field 'tv_call_service_car_found'");
    target.tv_call_service_car_found = finder.castView(view, R.id.tv_call_service_car_found, "field 'tv_call_service_car_found'");
    view = finder.findRequiredView(source, R.id.ll_call_service_found, "field 'll_call_service_found'");
    target.ll_call_service_found = finder.castView(view, R.id.ll_call_service_found, "field 'll_call_service_found'");
  }

  /**
   * Clears every field so the activity no longer refers to its views; the fields must not be used
   * after this.
   */
  @Override public void unbind(T target) {
    target.iv_back_found = null;
    target.tv_type_2_found = null;
    target.map_view = null;
    target.tv_address_found = null;
    target.tv_call_service_car_found = null;
    target.ll_call_service_found = null;
  }
}

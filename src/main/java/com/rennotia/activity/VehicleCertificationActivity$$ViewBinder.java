/*
 * Binds VehicleCertificationActivity's four view fields: it looks up each required id in source,
 * casts the view to the field's type, and clears the fields again on unbind. The fields are
 * package-visible, which is why this class sits in the same package and assigns them directly.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class VehicleCertificationActivity$$ViewBinder<T extends com.rennotia.activity.VehicleCertificationActivity>
        implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent and castView fails when the view has another type;
   * the string names the field in those errors.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back_vehicle, "field 'iv_back_vehicle'");
    target.iv_back_vehicle = finder.castView(view, R.id.iv_back_vehicle, "field 'iv_back_vehicle'");
    view = finder.findRequiredView(source, R.id.iv_photo_vehicle, "field 'iv_photo_vehicle'");
    target.iv_photo_vehicle = finder.castView(view, R.id.iv_photo_vehicle, "field 'iv_photo_vehicle'");
    view = finder.findRequiredView(source, R.id.rl_take_photo_vehicle, "field 'rl_take_photo_vehicle'");
    target.rl_take_photo_vehicle = finder.castView(view, R.id.rl_take_photo_vehicle, "field 'rl_take_photo_vehicle'");
    view = finder.findRequiredView(source, R.id.tv_submit_vehicle, "field 'tv_submit_vehicle'");
    target.tv_submit_vehicle = finder.castView(view, R.id.tv_submit_vehicle, "field 'tv_submit_vehicle'");
  }

  /**
   * Nulling the fields drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.iv_back_vehicle = null;
    target.iv_photo_vehicle = null;
    target.rl_take_photo_vehicle = null;
    target.tv_submit_vehicle = null;
  }
}

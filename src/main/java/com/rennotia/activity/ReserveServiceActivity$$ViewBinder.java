/*
 * Binds the booking screen's views to its fields through ButterKnife. bind looks up each view by
 * id in source, casts it to the field's type and assigns it, and unbind clears the same fields.
 * findRequiredView throws when an id is not found, so every id used here must exist in the
 * inflated layout. Until bind runs, the fields are null, so initView and the click handlers rely
 * on bind having been called first, and the field names here must match those declared in
 * ReserveServiceActivity.
 */
package com.rennotia.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsaro.biz.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The type parameter lets this binder serve subclasses of ReserveServiceActivity too, since it
 * touches only fields declared in that class.
 */
public class ReserveServiceActivity$$ViewBinder<T extends ReserveServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; the text passed with each call names the field and
    // appears in the error raised if the view is missing or has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.tv_store_name_reserve, "field 'tv_store_name_reserve'");
    target.tv_store_name_reserve = finder.castView(view, R.id.tv_store_name_reserve, "field 'tv_store_name_reserve'");
    view = finder.findRequiredView(source, R.id.tv_store_address_reserve, "field 'tv_store_address_reserve'");
    target.tv_store_address_reserve = finder.castView(view, R.id.tv_store_address_reserve, "field 'tv_store_address_reserve'");
    view = finder.findRequiredView(source, R.id.tv_time_reserve, "field 'tv_time_reserve'");
    target.tv_time_reserve = finder.castView(view, R.id.tv_time_reserve, "field 'tv_time_reserve'");
    view = finder.findRequiredView(source, R.id.tv_order_now_mobile_service, "field 'tv_order_now_mobile_service'");
    target.tv_order_now_mobile_service = finder.castView(view, R.id.tv_order_now_mobile_service, "field 'tv_order_now_mobile_service'");
    view = finder.findRequiredView(source, R.id.tv_price_reserve, "field 'tv_price_reserve'");
    target.tv_price_reserve = finder.castView(view, R.id.tv_price_reserve, "field 'tv_price_reserve'");
    view = finder.findRequiredView(source, R.id.iv_call_reserve, "field 'iv_call_reserve'");
    target.iv_call_reserve = finder.castView(view, R.id.iv_call_reserve, "field 'iv_call_reserve'");
    view = finder.findRequiredView(source, R.id.riv_img_reserve, "field 'riv_img_reserve'");
    target.riv_img_reserve = finder.castView(view, R.id.riv_img_reserve, "field 'riv_img_reserve'");
    view = finder.findRequiredView(source, R.id.rcv_left_mobile_service, "field 'rcv_left_mobile_service'");
    target.rcv_left_mobile_service = finder.castView(view, R.id.rcv_left_mobile_service, "field 'rcv_left_mobile_service'");
    view = finder.findRequiredView(source, R.id.rcv_right_mobile_service, "field 'rcv_right_mobile_service'");
    target.rcv_right_mobile_service = finder.castView(view, R.id.rcv_right_mobile_service, "field 'rcv_right_mobile_service'");
    view = finder.findRequiredView(source, R.id.ll_choose_time_reserve, "field 'll_choose_time_reserve'");
    target.ll_choose_time_reserve = finder.castView(view, R.id.ll_choose_time_reserve, "field 'll_choose_time_reserve'");
    view = finder.findRequiredView(source, R.id.et_phone_reserve, "field 'et_phone_reserve'");
    // The two input fields bound here supply the phone and licence plate that isEmpty checks and
    // goPay sends on.
    target.et_phone_reserve = finder.castView(view, R.id.et_phone_reserve, "field 'et_phone_reserve'");
    view = finder.findRequiredView(source, R.id.et_license_plate_reserve, "field 'et_license_plate_reserve'");
    target.et_license_plate_reserve = finder.castView(view, R.id.et_license_plate_reserve, "field 'et_license_plate_reserve'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so the activity no longer holds the old views and any
    // later access finds null.
    target.tv_store_name_reserve = null;
    target.tv_store_address_reserve = null;
    target.tv_time_reserve = null;
    target.tv_order_now_mobile_service = null;
    target.tv_price_reserve = null;
    target.iv_call_reserve = null;
    target.riv_img_reserve = null;
    target.rcv_left_mobile_service = null;
    target.rcv_right_mobile_service = null;
    target.ll_choose_time_reserve = null;
    target.et_phone_reserve = null;
    target.et_license_plate_reserve = null;
  }
}

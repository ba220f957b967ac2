/*
 * Copies the views of the order-detail screen into the matching fields of a
 * ServiceOrderDetailActivity, and clears them again. bind looks up eighteen view ids in the given
 * source through ButterKnife's Finder and stores each cast result on the target. unbind sets the
 * same eighteen fields back to null. The fields are written directly, so in the activity they must
 * stay non-private and in this package.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

/**
 * The bound on T lets this binder serve ServiceOrderDetailActivity or any subclass of it, because
 * every field it writes is declared on that activity.
 */
public class ServiceOrderDetailActivity$$ViewBinder<T extends ServiceOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each value only matters until the cast that
    // follows it.
    View view;
    // findRequiredView throws, with the quoted field name in the message, when the id is not found
    // in the source. A layout missing any of these ids therefore stops binding at that lookup and
    // leaves every later field unset.
    view = finder.findRequiredView(source, R.id.tv_service_type_order, "field 'tv_service_type_order'");
    // castView converts the found View to the field's declared type, here a TextView. A view of
    // another class fails with the same field description in the error.
    target.tv_service_type_order = finder.castView(view, R.id.tv_service_type_order, "field 'tv_service_type_order'");
    view = finder.findRequiredView(source, R.id.tv_order_status_detail, "field 'tv_order_status_detail'");
    target.tv_order_status_detail = finder.castView(view, R.id.tv_order_status_detail, "field 'tv_order_status_detail'");
    view = finder.findRequiredView(source, R.id.tv_order_number_detail, "field 'tv_order_number_detail'");
    target.tv_order_number_detail = finder.castView(view, R.id.tv_order_number_detail, "field 'tv_order_number_detail'");
    view = finder.findRequiredView(source, R.id.tv_store_name_detail, "field 'tv_store_name_detail'");
    target.tv_store_name_detail = finder.castView(view, R.id.tv_store_name_detail, "field 'tv_store_name_detail'");
    view = finder.findRequiredView(source, R.id.tv_store_address_detail, "field 'tv_store_address_detail'");
    target.tv_store_address_detail = finder.castView(view, R.id.tv_store_address_detail, "field 'tv_store_address_detail'");
    view = finder.findRequiredView(source, R.id.tv_user_location_order, "field 'tv_user_location_order'");
    target.tv_user_location_order = finder.castView(view, R.id.tv_user_location_order, "field 'tv_user_location_order'");
    view = finder.findRequiredView(source, R.id.tv_buy_project_order, "field 'tv_buy_project_order'");
    target.tv_buy_project_order = finder.castView(view, R.id.tv_buy_project_order, "field 'tv_buy_project_order'");
    view = finder.findRequiredView(source, R.id.tv_customer_information_detail, "field 'tv_customer_information_detail'");
    target.tv_customer_information_detail = finder.castView(view, R.id.tv_customer_information_detail, "field 'tv_customer_information_detail'");
    view = finder.findRequiredView(source, R.id.tv_order_amount_detail, "field 'tv_order_amount_detail'");
    target.tv_order_amount_detail = finder.castView(view, R.id.tv_order_amount_detail, "field 'tv_order_amount_detail'");
    view = finder.findRequiredView(source, R.id.tv_no_picture_detail, "field 'tv_no_picture_detail'");
    target.tv_no_picture_detail = finder.castView(view, R.id.tv_no_picture_detail, "field 'tv_no_picture_detail'");
    view = finder.findRequiredView(source, R.id.tv_order_time_detail, "field 'tv_order_time_detail'");
    target.tv_order_time_detail = finder.castView(view, R.id.tv_order_time_detail, "field 'tv_order_time_detail'");
    view = finder.findRequiredView(source, R.id.tv_get_order_time_detail, "field 'tv_get_order_time_detail'");
    target.tv_get_order_time_detail = finder.castView(view, R.id.tv_get_order_time_detail, "field 'tv_get_order_time_detail'");
    view = finder.findRequiredView(source, R.id.tv_complete_time_detail, "field 'tv_complete_time_detail'");
    target.tv_complete_time_detail = finder.castView(view, R.id.tv_complete_time_detail, "field 'tv_complete_time_detail'");
    view = finder.findRequiredView(source, R.id.ll_store_information_detail, "field 'll_store_information_detail'");
    target.ll_store_information_detail = finder.castView(view, R.id.ll_store_information_detail, "field 'll_store_information_detail'");
    view = finder.findRequiredView(source, R.id.ll_user_location_order, "field 'll_user_location_order'");
    target.ll_user_location_order = finder.castView(view, R.id.ll_user_location_order, "field 'll_user_location_order'");
    view = finder.findRequiredView(source, R.id.ll_to_store_time, "field 'll_to_store_time'");
    target.ll_to_store_time = finder.castView(view, R.id.ll_to_store_time, "field 'll_to_store_time'");
    // The avatar field is a RoundedImageView, so the view behind this id has to be that widget for
    // the cast to succeed.
    view = finder.findRequiredView(source, R.id.riv_store_avatar_detail, "field 'riv_store_avatar_detail'");
    target.riv_store_avatar_detail = finder.castView(view, R.id.riv_store_avatar_detail, "field 'riv_store_avatar_detail'");
    // This RecyclerView later receives the three-column grid of order pictures built by the
    // activity.
    view = finder.findRequiredView(source, R.id.rv_picture_layout_detail, "field 'rv_picture_layout_detail'");
    target.rv_picture_layout_detail = finder.castView(view, R.id.rv_picture_layout_detail, "field 'rv_picture_layout_detail'");
  }

  /**
   * Clears exactly the fields that bind filled, in the same order, so the activity no longer holds
   * references to its views. Any code that runs afterwards sees null in each of these fields.
   */
  @Override
  public void unbind(T target) {
    target.tv_service_type_order = null;
    target.tv_order_status_detail = null;
    target.tv_order_number_detail = null;
    target.tv_store_name_detail = null;
    target.tv_store_address_detail = null;
    target.tv_user_location_order = null;
    target.tv_buy_project_order = null;
    target.tv_customer_information_detail = null;
    target.tv_order_amount_detail = null;
    target.tv_no_picture_detail = null;
    target.tv_order_time_detail = null;
    target.tv_get_order_time_detail = null;
    target.tv_complete_time_detail = null;
    target.ll_store_information_detail = null;
    target.ll_user_location_order = null;
    target.ll_to_store_time = null;
    target.riv_store_avatar_detail = null;
    target.rv_picture_layout_detail = null;
  }
}

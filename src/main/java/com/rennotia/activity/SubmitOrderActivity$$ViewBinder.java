/*
 * Connects a SubmitOrderActivity's widget fields to the views with matching resource ids, and
 * detaches them again. bind looks up each required view, casts it to the field's declared type and
 * stores it on the target. It also attaches a debounced click handler to the coupon row that
 * forwards to onClickView. unbind nulls the same fields so the activity no longer holds the views.
 * bind must run before the activity touches any of these fields.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsaro.biz.R;

/**
 * The type bound T lets one binder serve SubmitOrderActivity and any subclass of it.
 */
public class SubmitOrderActivity$$ViewBinder<T extends SubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a renamed or removed view surfaces here rather than as a null field later.
    view = finder.findRequiredView(source, R.id.rl_back_submit, "field 'rl_back_submit'");
    target.rl_back_submit = finder.castView(view, R.id.rl_back_submit, "field 'rl_back_submit'");
    view = finder.findRequiredView(source, R.id.ll_send_type_1, "field 'll_send_type_1'");
    target.ll_send_type_1 = finder.castView(view, R.id.ll_send_type_1, "field 'll_send_type_1'");
    view = finder.findRequiredView(source, R.id.ll_send_type_2, "field 'll_send_type_2'");
    target.ll_send_type_2 = finder.castView(view, R.id.ll_send_type_2, "field 'll_send_type_2'");
    view = finder.findRequiredView(source, R.id.ll_cash_out_order, "field 'll_cash_out_order'");
    target.ll_cash_out_order = finder.castView(view, R.id.ll_cash_out_order, "field 'll_cash_out_order'");
    view = finder.findRequiredView(source, R.id.ll_goods_list, "field 'll_goods_list'");
    target.ll_goods_list = finder.castView(view, R.id.ll_goods_list, "field 'll_goods_list'");
    view = finder.findRequiredView(source, R.id.w_all_price, "field 'w_all_price'");
    target.w_all_price = finder.castView(view, R.id.w_all_price, "field 'w_all_price'");
    view = finder.findRequiredView(source, R.id.w_name, "field 'w_name'");
    target.w_name = finder.castView(view, R.id.w_name, "field 'w_name'");
    view = finder.findRequiredView(source, R.id.tv_all_price_goods, "field 'tv_all_price_goods'");
    target.tv_all_price_goods = finder.castView(view, R.id.tv_all_price_goods, "field 'tv_all_price_goods'");
    view = finder.findRequiredView(source, R.id.tv_user_score, "field 'tv_user_score'");
    target.tv_user_score = finder.castView(view, R.id.tv_user_score, "field 'tv_user_score'");
    view = finder.findRequiredView(source, R.id.tv_integral_cash_out, "field 'tv_integral_cash_out'");
    target.tv_integral_cash_out = finder.castView(view, R.id.tv_integral_cash_out, "field 'tv_integral_cash_out'");
    view = finder.findRequiredView(source, R.id.w_mark, "field 'w_mark'");
    target.w_mark = finder.castView(view, R.id.w_mark, "field 'w_mark'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'");
    target.btn_commit = finder.castView(view, R.id.btn_commit, "field 'btn_commit'");
    view = finder.findRequiredView(source, R.id.iv_send_type_1, "field 'iv_send_type_1'");
    target.iv_send_type_1 = finder.castView(view, R.id.iv_send_type_1, "field 'iv_send_type_1'");
    view = finder.findRequiredView(source, R.id.iv_send_type_2, "field 'iv_send_type_2'");
    target.iv_send_type_2 = finder.castView(view, R.id.iv_send_type_2, "field 'iv_send_type_2'");
    // The field name tvCouponMoney differs from its id tv_coupon_money, and the description string
    // uses the field name.
    view = finder.findRequiredView(source, R.id.tv_coupon_money, "field 'tvCouponMoney'");
    target.tvCouponMoney = finder.castView(view, R.id.tv_coupon_money, "field 'tvCouponMoney'");
    // The coupon row is looked up only to receive a listener and is not kept in any field.
    view = finder.findRequiredView(source, R.id.llCoupon, "method 'onClickView'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap on
    // the coupon row reaches onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener set on the coupon row stays attached to that
   * view.
   */
  @Override public void unbind(T target) {
    target.rl_back_submit = null;
    target.ll_send_type_1 = null;
    target.ll_send_type_2 = null;
    target.ll_cash_out_order = null;
    target.ll_goods_list = null;
    target.w_all_price = null;
    target.w_name = null;
    target.tv_all_price_goods = null;
    target.tv_user_score = null;
    target.tv_integral_cash_out = null;
    target.w_mark = null;
    target.btn_commit = null;
    target.iv_send_type_1 = null;
    target.iv_send_type_2 = null;
    target.tvCouponMoney = null;
  }
}

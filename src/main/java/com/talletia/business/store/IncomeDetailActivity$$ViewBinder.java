/*
 * Binds the seven TextView fields of IncomeDetailActivity to their layout views and later releases
 * them. bind looks up each id in source with findRequiredView, so a layout missing any of these
 * ids fails during binding. It then casts that view into the field of the same name. unbind sets
 * the same seven fields back to null. A field added to the activity has to be added to both
 * methods, or it stays null or keeps its view after unbind.
 */
package com.talletia.business.store;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class IncomeDetailActivity$$ViewBinder<T extends IncomeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The field name in each description string is what the Finder reports when an id is absent or
   * its view cannot be cast to TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.money_name_tv, "field 'money_name_tv'");
    target.money_name_tv = finder.castView(view, R.id.money_name_tv, "field 'money_name_tv'");
    view = finder.findRequiredView(source, R.id.balance_detail_money, "field 'balance_detail_money'");
    target.balance_detail_money = finder.castView(view, R.id.balance_detail_money, "field 'balance_detail_money'");
    view = finder.findRequiredView(source, R.id.balance_detail_order_num, "field 'balance_detail_order_num'");
    target.balance_detail_order_num = finder.castView(view, R.id.balance_detail_order_num, "field 'balance_detail_order_num'");
    view = finder.findRequiredView(source, R.id.balance_detail_order_type, "field 'balance_detail_order_type'");
    target.balance_detail_order_type = finder.castView(view, R.id.balance_detail_order_type, "field 'balance_detail_order_type'");
    view = finder.findRequiredView(source, R.id.balance_detail_pay_type, "field 'balance_detail_pay_type'");
    target.balance_detail_pay_type = finder.castView(view, R.id.balance_detail_pay_type, "field 'balance_detail_pay_type'");
    view = finder.findRequiredView(source, R.id.balance_detail_time, "field 'balance_detail_time'");
    target.balance_detail_time = finder.castView(view, R.id.balance_detail_time, "field 'balance_detail_time'");
    view = finder.findRequiredView(source, R.id.balance_detail_remark, "field 'balance_detail_remark'");
    target.balance_detail_remark = finder.castView(view, R.id.balance_detail_remark, "field 'balance_detail_remark'");
  }

  /**
   * Clears every field that bind assigned, in the same order, so the activity drops its references
   * to the views.
   */
  @Override public void unbind(T target) {
    target.money_name_tv = null;
    target.balance_detail_money = null;
    target.balance_detail_order_num = null;
    target.balance_detail_order_type = null;
    target.balance_detail_pay_type = null;
    target.balance_detail_time = null;
    target.balance_detail_remark = null;
  }
}

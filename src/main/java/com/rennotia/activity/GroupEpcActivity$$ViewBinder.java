/*
 * ButterKnife binder that looks up the required RecyclerView by id and stores it in
 * GroupEpcActivity's field on bind, then clears that field on unbind so the view is no longer
 * held.
 */
package com.rennotia.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class GroupEpcActivity$$ViewBinder<T extends GroupEpcActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_list_group_epc, "field 'rcv_list_group_epc'");
    target.rcv_list_group_epc = finder.castView(view, R.id.rcv_list_group_epc, "field 'rcv_list_group_epc'");
  }

  @Override
  public void unbind(T target) {
    target.rcv_list_group_epc = null;
  }
}

/*
 * Fills CheckRecordActivity's refresh layout, empty-state container, list container and
 * RecyclerView fields from the layout by id. findRequiredView and castView report the named field
 * when a view is missing or of another type. unbind nulls all four so the activity keeps no views
 * afterwards.
 */
package com.rennotia.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CheckRecordActivity$$ViewBinder<T extends com.rennotia.activity.CheckRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    // RefreshLayout is an interface, so this cast holds only when the view with this id implements
    // it.
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_no_data_list, "field 'rl_no_data_list'");
    target.rl_no_data_list = finder.castView(view, R.id.rl_no_data_list, "field 'rl_no_data_list'");
    view = finder.findRequiredView(source, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
    target.rl_have_data_layout = finder.castView(view, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
    view = finder.findRequiredView(source, R.id.rcv_data_list, "field 'rcv_data_list'");
    target.rcv_data_list = finder.castView(view, R.id.rcv_data_list, "field 'rcv_data_list'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.rl_no_data_list = null;
    target.rl_have_data_layout = null;
    target.rcv_data_list = null;
  }
}

/*
 * Binds the spike goods list from R.id.refresh_spike_goods onto listview and clears it on unbind;
 * it is the only bound field, since the empty layout is built in code.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class SpikeGoodsActivity$$ViewBinder<T extends SpikeGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_spike_goods, "field 'listview'");
    target.listview = finder.castView(view, R.id.refresh_spike_goods, "field 'listview'");
  }

  @Override public void unbind(final T target) {
    target.listview = null;
  }
}

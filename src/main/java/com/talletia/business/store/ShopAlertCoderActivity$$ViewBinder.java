/*
 * Binds the name field and the clear icon of the rename layout to ShopAlertCoderActivity, and
 * nulls both in unbind.
 */
package com.talletia.business.store;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class ShopAlertCoderActivity$$ViewBinder<T extends com.talletia.business.store.ShopAlertCoderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must be present in source, or findRequiredView fails with the quoted field name.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_et, "field 'name_et'");
    target.name_et = finder.castView(view, R.id.name_et, "field 'name_et'");
    view = finder.findRequiredView(source, R.id.delete_iv, "field 'delete_iv'");
    target.delete_iv = finder.castView(view, R.id.delete_iv, "field 'delete_iv'");
  }

  @Override public void unbind(T target) {
    target.name_et = null;
    target.delete_iv = null;
  }
}

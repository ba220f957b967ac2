/*
 * Connects the views of the device settings layout to the fields of SetDeviceActivity and releases
 * them again. bind looks up each of the seven ids as a required view, casting it where the field
 * has a narrower type than View, and unbind nulls the same seven fields.
 */
package com.talletia.business.store;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class SetDeviceActivity$$ViewBinder<T extends com.talletia.business.store.SetDeviceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails when the id is not found in source; the
   * quoted text names the field in that error.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_src_dervice, "field 'tv_src_dervice'");
    target.tv_src_dervice = finder.castView(view, R.id.tv_src_dervice, "field 'tv_src_dervice'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.announcement_confirm, "field 'announcement_confirm'");
    // announcement_confirm is declared as a plain View, so the found view is stored without a
    // cast.
    target.announcement_confirm = view;
    view = finder.findRequiredView(source, R.id.printset, "field 'printset'");
    target.printset = finder.castView(view, R.id.printset, "field 'printset'");
    view = finder.findRequiredView(source, R.id.bluetoothcode, "field 'bluetoothcode'");
    target.bluetoothcode = finder.castView(view, R.id.bluetoothcode, "field 'bluetoothcode'");
    view = finder.findRequiredView(source, R.id.bluetoothcode_g, "field 'bluetoothcode_g'");
    target.bluetoothcode_g = view;
    view = finder.findRequiredView(source, R.id.bluetoothcode_g2, "field 'bluetoothcode_g2'");
    target.bluetoothcode_g2 = view;
  }

  /**
   * Clears every field that bind assigned, so the activity stops holding the views once unbound.
   */
  @Override public void unbind(T target) {
    target.tv_src_dervice = null;
    target.editText = null;
    target.announcement_confirm = null;
    target.printset = null;
    target.bluetoothcode = null;
    target.bluetoothcode_g = null;
    target.bluetoothcode_g2 = null;
  }
}

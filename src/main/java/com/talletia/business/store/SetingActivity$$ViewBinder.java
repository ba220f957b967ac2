/*
 * Connects the rows of the settings layout to the ten fields of SetingActivity and clears them
 * again. bind finds each id as a required view and casts it to the field's type, and unbind nulls
 * the same ten fields.
 */
package com.talletia.business.store;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class SetingActivity$$ViewBinder<T extends com.talletia.business.store.SetingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from source. The quoted description names the
   * Java field, which is why R.id.ev_account_logout is reported as 'evAccountLogout'.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about, "field 'about'");
    target.about = finder.castView(view, R.id.about, "field 'about'");
    view = finder.findRequiredView(source, R.id.ver_update, "field 'ver_update'");
    target.ver_update = finder.castView(view, R.id.ver_update, "field 'ver_update'");
    view = finder.findRequiredView(source, R.id.printset, "field 'printset'");
    target.printset = finder.castView(view, R.id.printset, "field 'printset'");
    view = finder.findRequiredView(source, R.id.clear_cache, "field 'clear_cache'");
    target.clear_cache = finder.castView(view, R.id.clear_cache, "field 'clear_cache'");
    view = finder.findRequiredView(source, R.id.ver_update_pass, "field 'ver_update_pass'");
    target.ver_update_pass = finder.castView(view, R.id.ver_update_pass, "field 'ver_update_pass'");
    view = finder.findRequiredView(source, R.id.ev_disclaimer_setting, "field 'ev_disclaimer_setting'");
    target.ev_disclaimer_setting = finder.castView(view, R.id.ev_disclaimer_setting, "field 'ev_disclaimer_setting'");
    view = finder.findRequiredView(source, R.id.ev_account_logout, "field 'evAccountLogout'");
    target.evAccountLogout = finder.castView(view, R.id.ev_account_logout, "field 'evAccountLogout'");
    view = finder.findRequiredView(source, R.id.set_exit, "field 'set_exit'");
    // set_exit is a plain View field, so the view is assigned without castView.
    target.set_exit = view;
    view = finder.findRequiredView(source, R.id.ev_privacy, "field 'evPrivacy'");
    target.evPrivacy = finder.castView(view, R.id.ev_privacy, "field 'evPrivacy'");
    view = finder.findRequiredView(source, R.id.ev_user_agrement, "field 'evUserAgrement'");
    target.evUserAgrement = finder.castView(view, R.id.ev_user_agrement, "field 'evUserAgrement'");
  }

  /**
   * Nulls all ten fields assigned in bind.
   */
  @Override public void unbind(T target) {
    target.about = null;
    target.ver_update = null;
    target.printset = null;
    target.clear_cache = null;
    target.ver_update_pass = null;
    target.ev_disclaimer_setting = null;
    target.evAccountLogout = null;
    target.set_exit = null;
    target.evPrivacy = null;
    target.evUserAgrement = null;
  }
}

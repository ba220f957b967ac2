/*
 * ButterKnife view binder for WorkActivity. bind looks up each widget the activity declares with
 * @Bind, casts it to the field's type and stores it on the target, then attaches a debounced click
 * handler to the privacy link that forwards to onClickView. unbind clears the same view fields so
 * the activity no longer holds references to its old views. bind must run after the layout is
 * inflated, because every lookup is required.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsaro.biz.R;

/**
 * The type parameter lets the same binder fill WorkActivity or any subclass, since it only touches
 * fields and methods WorkActivity declares.
 */
public class WorkActivity$$ViewBinder<T extends WorkActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * The single local view is reused for every lookup; each pair of lines finds a view by id in
   * source and then assigns the cast result to the matching field on target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails immediately if the id is absent from the inflated layout, and the
    // quoted description names the field in that error instead of leaving a silent null.
    view = finder.findRequiredView(source, R.id.iv_back_work, "field 'iv_back_work'");
    // castView casts the found view to the field's declared type, such as ImageView or EditText,
    // and reports the same description if the types do not match.
    target.iv_back_work = finder.castView(view, R.id.iv_back_work, "field 'iv_back_work'");
    view = finder.findRequiredView(source, R.id.iv_clear_all_work, "field 'iv_clear_all_work'");
    target.iv_clear_all_work = finder.castView(view, R.id.iv_clear_all_work, "field 'iv_clear_all_work'");
    view = finder.findRequiredView(source, R.id.iv_show_pwd_work, "field 'iv_show_pwd_work'");
    target.iv_show_pwd_work = finder.castView(view, R.id.iv_show_pwd_work, "field 'iv_show_pwd_work'");
    view = finder.findRequiredView(source, R.id.iv_back1_work, "field 'iv_back1_work'");
    target.iv_back1_work = finder.castView(view, R.id.iv_back1_work, "field 'iv_back1_work'");
    view = finder.findRequiredView(source, R.id.tv_reg_merchant_work, "field 'tv_reg_merchant_work'");
    target.tv_reg_merchant_work = finder.castView(view, R.id.tv_reg_merchant_work, "field 'tv_reg_merchant_work'");
    view = finder.findRequiredView(source, R.id.tv_login_work, "field 'tv_login_work'");
    target.tv_login_work = finder.castView(view, R.id.tv_login_work, "field 'tv_login_work'");
    view = finder.findRequiredView(source, R.id.tv_login_way_work, "field 'tv_login_way_work'");
    target.tv_login_way_work = finder.castView(view, R.id.tv_login_way_work, "field 'tv_login_way_work'");
    view = finder.findRequiredView(source, R.id.tv_protocol_work, "field 'tv_protocol_work'");
    target.tv_protocol_work = finder.castView(view, R.id.tv_protocol_work, "field 'tv_protocol_work'");
    view = finder.findRequiredView(source, R.id.tv_tip_code_work, "field 'tv_tip_code_work'");
    target.tv_tip_code_work = finder.castView(view, R.id.tv_tip_code_work, "field 'tv_tip_code_work'");
    view = finder.findRequiredView(source, R.id.tv_countdown_work, "field 'tv_countdown_work'");
    target.tv_countdown_work = finder.castView(view, R.id.tv_countdown_work, "field 'tv_countdown_work'");
    view = finder.findRequiredView(source, R.id.tv_register_work, "field 'tv_register_work'");
    target.tv_register_work = finder.castView(view, R.id.tv_register_work, "field 'tv_register_work'");
    view = finder.findRequiredView(source, R.id.et_phone_work, "field 'et_phone_work'");
    target.et_phone_work = finder.castView(view, R.id.et_phone_work, "field 'et_phone_work'");
    view = finder.findRequiredView(source, R.id.et_pwd_work, "field 'et_pwd_work'");
    target.et_pwd_work = finder.castView(view, R.id.et_pwd_work, "field 'et_pwd_work'");
    view = finder.findRequiredView(source, R.id.et_code_work, "field 'et_code_work'");
    target.et_code_work = finder.castView(view, R.id.et_code_work, "field 'et_code_work'");
    view = finder.findRequiredView(source, R.id.ll_pwd_work, "field 'll_pwd_work'");
    target.ll_pwd_work = finder.castView(view, R.id.ll_pwd_work, "field 'll_pwd_work'");
    view = finder.findRequiredView(source, R.id.ll_login_one_work, "field 'll_login_one_work'");
    target.ll_login_one_work = finder.castView(view, R.id.ll_login_one_work, "field 'll_login_one_work'");
    view = finder.findRequiredView(source, R.id.ll_login_two_work, "field 'll_login_two_work'");
    target.ll_login_two_work = finder.castView(view, R.id.ll_login_two_work, "field 'll_login_two_work'");
    // The privacy view is looked up only to receive a listener; it is not stored in any field,
    // which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_privacy, "method 'onClickView'");
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before its previous click
    // has been released, so a double tap opens the privacy page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  /**
   * Each of the seventeen view fields assigned in bind is set back to null here.
   */
  @Override public void unbind(T target) {
    target.iv_back_work = null;
    target.iv_clear_all_work = null;
    target.iv_show_pwd_work = null;
    target.iv_back1_work = null;
    target.tv_reg_merchant_work = null;
    target.tv_login_work = null;
    target.tv_login_way_work = null;
    target.tv_protocol_work = null;
    target.tv_tip_code_work = null;
    target.tv_countdown_work = null;
    target.tv_register_work = null;
    target.et_phone_work = null;
    target.et_pwd_work = null;
    target.et_code_work = null;
    target.ll_pwd_work = null;
    target.ll_login_one_work = null;
    target.ll_login_two_work = null;
  }
}

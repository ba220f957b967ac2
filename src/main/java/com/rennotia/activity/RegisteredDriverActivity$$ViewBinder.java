/*
 * Fills the activity's eleven view fields from the inflated layout and clears them again. bind
 * looks up each id with ButterKnife's findRequiredView, which fails with the quoted field
 * description if the layout lacks that view, then casts the view to the field's declared type.
 * unbind sets the same fields back to null so the activity no longer holds those views.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

/**
 * The bound type T lets the binder serve the activity or any subclass, and it writes the
 * package-private fields directly because it sits in the same package.
 */
public class RegisteredDriverActivity$$ViewBinder<T extends RegisteredDriverActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup; each pair of lines finds a view by id and then
		// casts and assigns it before the next id is looked up.
		View view;
		view = finder.findRequiredView(source, R.id.iv_back_driver, "field 'iv_back_driver'");
		target.iv_back_driver = finder.castView(view, R.id.iv_back_driver, "field 'iv_back_driver'");
		view = finder.findRequiredView(source, R.id.iv_show_pwd_driver, "field 'iv_show_pwd_driver'");
		target.iv_show_pwd_driver = finder.castView(view, R.id.iv_show_pwd_driver, "field 'iv_show_pwd_driver'");
		view = finder.findRequiredView(source, R.id.et_invitation_code_driver, "field 'et_invitation_code_driver'");
		target.et_invitation_code_driver = finder.castView(view, R.id.et_invitation_code_driver, "field 'et_invitation_code_driver'");
		view = finder.findRequiredView(source, R.id.et_name_driver, "field 'et_name_driver'");
		target.et_name_driver = finder.castView(view, R.id.et_name_driver, "field 'et_name_driver'");
		view = finder.findRequiredView(source, R.id.et_phone_driver, "field 'et_phone_driver'");
		target.et_phone_driver = finder.castView(view, R.id.et_phone_driver, "field 'et_phone_driver'");
		view = finder.findRequiredView(source, R.id.et_code_driver, "field 'et_code_driver'");
		target.et_code_driver = finder.castView(view, R.id.et_code_driver, "field 'et_code_driver'");
		view = finder.findRequiredView(source, R.id.et_password_driver, "field 'et_password_driver'");
		target.et_password_driver = finder.castView(view, R.id.et_password_driver, "field 'et_password_driver'");
		view = finder.findRequiredView(source, R.id.tv_get_code_driver, "field 'tv_get_code_driver'");
		target.tv_get_code_driver = finder.castView(view, R.id.tv_get_code_driver, "field 'tv_get_code_driver'");
		view = finder.findRequiredView(source, R.id.tv_registered_driver, "field 'tv_registered_driver'");
		target.tv_registered_driver = finder.castView(view, R.id.tv_registered_driver, "field 'tv_registered_driver'");
		view = finder.findRequiredView(source, R.id.ll_password_driver, "field 'll_password_driver'");
		target.ll_password_driver = finder.castView(view, R.id.ll_password_driver, "field 'll_password_driver'");
		view = finder.findRequiredView(source, R.id.ll_code_driver, "field 'll_code_driver'");
		target.ll_code_driver = finder.castView(view, R.id.ll_code_driver, "field 'll_code_driver'");
	}

	/**
	 * Must clear exactly the fields that bind sets; a field added to bind but left out here would
	 * stay referenced after unbinding.
	 */
	@Override
	public void unbind(T target) {
		target.iv_back_driver = null;
		target.iv_show_pwd_driver = null;
		target.et_invitation_code_driver = null;
		target.et_name_driver = null;
		target.et_phone_driver = null;
		target.et_code_driver = null;
		target.et_password_driver = null;
		target.tv_get_code_driver = null;
		target.tv_registered_driver = null;
		target.ll_password_driver = null;
		target.ll_code_driver = null;
	}
}

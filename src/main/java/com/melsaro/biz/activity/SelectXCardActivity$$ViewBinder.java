/*
 * Binds SelectXCardActivity's two views by id. bind fails with the quoted field name if either
 * view is missing, and unbind clears both references so the views are not kept after teardown.
 */
package com.melsaro.biz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class SelectXCardActivity$$ViewBinder<T extends SelectXCardActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		target.b_btn = finder.findRequiredView(source, R.id.b_btn, "field 'b_btn'");
		target.card_ll = finder.castView((View)finder.findRequiredView(source, R.id.card_ll, "field 'card_ll'"), R.id.card_ll, "field 'card_ll'");
	}

	@Override
	public void unbind(T target) {

		target.b_btn = null;
		target.card_ll = null;
	}
}

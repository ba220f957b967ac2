/*
 * Binds the three clickable rows of CustomerServiceActivity: bind looks up the after-sale,
 * problem-feedback and phone rows by id, casts each to LinearLayout and stores it on the target,
 * and unbind sets all three back to null. If the layout lacks one of these ids, findRequiredView
 * fails during bind.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class CustomerServiceActivity$$ViewBinder<T extends com.rennotia.activity.CustomerServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.after_sale_ll, "field 'after_sale_ll'");
    target.after_sale_ll = finder.<LinearLayout>castView(view, R.id.after_sale_ll, "field 'after_sale_ll'");
    view = finder.findRequiredView(source, R.id.problem_feedback_ll, "field 'problem_feedback_ll'");
    target.problem_feedback_ll = finder.<LinearLayout>castView(view, R.id.problem_feedback_ll, "field 'problem_feedback_ll'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'll_phone'");
    target.ll_phone = finder.<LinearLayout>castView(view, R.id.ll_phone, "field 'll_phone'");
  }

  @Override public void unbind(T target) {
    target.after_sale_ll = null;
    target.problem_feedback_ll = null;
    target.ll_phone = null;
  }
}

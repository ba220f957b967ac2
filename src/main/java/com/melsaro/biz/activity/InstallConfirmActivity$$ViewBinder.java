/*
 * Binds the three views that InstallConfirmActivity reads into its fields: the star rating bar,
 * the remark field and the submit text. The binding fails if a required view is missing, and
 * unbind clears the fields again.
 */
package com.melsaro.biz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsaro.biz.R;
import com.melsaro.biz.widget.StarBar;

public class InstallConfirmActivity$$ViewBinder<T extends InstallConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by a cast to the field's type, so a layout view of another type
    // fails here rather than later in the activity.
    view = finder.findRequiredView(source, R.id.starBar, "field 'starBar'");
    target.starBar = finder.<StarBar>castView(view, R.id.starBar, "field 'starBar'");
    view = finder.findRequiredView(source, R.id.et_mark_install, "field 'et_mark_install'");
    target.et_mark_install = finder.<EditText>castView(view, R.id.et_mark_install, "field 'et_mark_install'");
    view = finder.findRequiredView(source, R.id.tv_submit_install, "field 'tv_submit_install'");
    target.tv_submit_install = finder.<TextView>castView(view, R.id.tv_submit_install, "field 'tv_submit_install'");
  }

  @Override
  public void unbind(T target) {
    target.starBar = null;
    target.et_mark_install = null;
    target.tv_submit_install = null;
  }
}

/*
 * Copies views from a layout source into MainActivity's tab fields and later clears them again.
 * bind looks up fourteen ids through the ButterKnife finder (five layouts, four image views and
 * five text views), casts each view and stores it in the matching field. unbind nulls exactly the
 * same fields, so the two methods must list the same fields.
 */
package com.melsaro.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

/**
 * Generic over T so the binder also accepts subclasses of MainActivity; it writes the target's
 * package-visible fields directly.
 */
public class MainActivity$$ViewBinder<T extends com.melsaro.biz.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not present in the source,
    // so a layout without any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.ll_tab_1_main, "field 'll_tab_1_main'");
    // castView converts the found view to the declared field type and reports the same description
    // if the view is of another class.
    target.ll_tab_1_main = finder.castView(view, R.id.ll_tab_1_main, "field 'll_tab_1_main'");
    view = finder.findRequiredView(source, R.id.ll_tab_2_main, "field 'll_tab_2_main'");
    target.ll_tab_2_main = finder.castView(view, R.id.ll_tab_2_main, "field 'll_tab_2_main'");
    view = finder.findRequiredView(source, R.id.ll_tab_3_main, "field 'll_tab_3_main'");
    target.ll_tab_3_main = finder.castView(view, R.id.ll_tab_3_main, "field 'll_tab_3_main'");
    view = finder.findRequiredView(source, R.id.ll_tab_4_main, "field 'll_tab_4_main'");
    target.ll_tab_4_main = finder.castView(view, R.id.ll_tab_4_main, "field 'll_tab_4_main'");
    view = finder.findRequiredView(source, R.id.ll_tab_5_main, "field 'll_tab_5_main'");
    target.ll_tab_5_main = finder.castView(view, R.id.ll_tab_5_main, "field 'll_tab_5_main'");
    view = finder.findRequiredView(source, R.id.iv_tab_1_main, "field 'iv_tab_1_main'");
    target.iv_tab_1_main = finder.castView(view, R.id.iv_tab_1_main, "field 'iv_tab_1_main'");
    view = finder.findRequiredView(source, R.id.iv_tab_2_main, "field 'iv_tab_2_main'");
    target.iv_tab_2_main = finder.castView(view, R.id.iv_tab_2_main, "field 'iv_tab_2_main'");
    view = finder.findRequiredView(source, R.id.iv_tab_4_main, "field 'iv_tab_4_main'");
    target.iv_tab_4_main = finder.castView(view, R.id.iv_tab_4_main, "field 'iv_tab_4_main'");
    view = finder.findRequiredView(source, R.id.iv_tab_5_main, "field 'iv_tab_5_main'");
    target.iv_tab_5_main = finder.castView(view, R.id.iv_tab_5_main, "field 'iv_tab_5_main'");
    view = finder.findRequiredView(source, R.id.tv_tab_1_main, "field 'tv_tab_1_main'");
    target.tv_tab_1_main = finder.castView(view, R.id.tv_tab_1_main, "field 'tv_tab_1_main'");
    view = finder.findRequiredView(source, R.id.tv_tab_2_main, "field 'tv_tab_2_main'");
    target.tv_tab_2_main = finder.castView(view, R.id.tv_tab_2_main, "field 'tv_tab_2_main'");
    view = finder.findRequiredView(source, R.id.tv_tab_3_main, "field 'tv_tab_3_main'");
    target.tv_tab_3_main = finder.castView(view, R.id.tv_tab_3_main, "field 'tv_tab_3_main'");
    view = finder.findRequiredView(source, R.id.tv_tab_4_main, "field 'tv_tab_4_main'");
    target.tv_tab_4_main = finder.castView(view, R.id.tv_tab_4_main, "field 'tv_tab_4_main'");
    view = finder.findRequiredView(source, R.id.tv_tab_5_main, "field 'tv_tab_5_main'");
    target.tv_tab_5_main = finder.castView(view, R.id.tv_tab_5_main, "field 'tv_tab_5_main'");
  }

  @Override
  public void unbind(T target) {
    // Dropping each reference lets the views be released after unbind; a field added to bind needs
    // a matching null here.
    target.ll_tab_1_main = null;
    target.ll_tab_2_main = null;
    target.ll_tab_3_main = null;
    target.ll_tab_4_main = null;
    target.ll_tab_5_main = null;
    target.iv_tab_1_main = null;
    target.iv_tab_2_main = null;
    target.iv_tab_4_main = null;
    target.iv_tab_5_main = null;
    target.tv_tab_1_main = null;
    target.tv_tab_2_main = null;
    target.tv_tab_3_main = null;
    target.tv_tab_4_main = null;
    target.tv_tab_5_main = null;
  }
}

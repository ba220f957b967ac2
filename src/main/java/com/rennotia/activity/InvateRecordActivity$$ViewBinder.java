/*
 * Binds the four views of the invitation record screen into fields of `InvateRecordActivity` by
 * resource id, and nulls them on `unbind`.
 */
package com.rennotia.activity;


import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class InvateRecordActivity$$ViewBinder<T extends InvateRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binding fails with an exception if any of these ids is absent from the layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.invateList = finder.castView(finder.findRequiredView(source, R.id.slv_invate_record, "field 'invateList'"), R.id.slv_invate_record, "field 'invateList'");
    target.lineHead = finder.castView(finder.findRequiredView(source, R.id.line_head, "field 'lineHead'"), R.id.line_head, "field 'lineHead'");
    target.lineFooter = finder.castView(finder.findRequiredView(source, R.id.line_footer, "field 'lineFooter'"), R.id.line_footer, "field 'lineFooter'");
    target.llNoData = finder.castView(finder.findRequiredView(source, R.id.ll_system_message_not1, "field 'llNoData'"), R.id.ll_system_message_not1, "field 'llNoData'");
  }

  /**
   * Clears only the references held by the activity.
   */
  @Override
  public void unbind(T target) {
    target.invateList = null;
    target.lineHead = null;
    target.lineFooter = null;
    target.llNoData = null;
  }
}

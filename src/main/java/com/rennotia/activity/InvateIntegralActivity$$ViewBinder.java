package com.rennotia.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsaro.biz.R;
import com.melsaro.biz.widget.ScrollerListView;

public class InvateIntegralActivity$$ViewBinder<T extends InvateIntegralActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tvAllIntegral = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_all_integral, "field 'tvAllIntegral'"), R.id.tv_all_integral, "field 'tvAllIntegral'");
    target.invateList = (ScrollerListView) finder.castView(finder.findRequiredView(source, R.id.slv_invate_record, "field 'invateList'"), R.id.slv_invate_record, "field 'invateList'");
    target.lineHead = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.line_head, "field 'lineHead'"), R.id.line_head, "field 'lineHead'");
    target.lineFooter = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.line_footer, "field 'lineFooter'"), R.id.line_footer, "field 'lineFooter'");
    target.llNoData = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_system_message_not1, "field 'llNoData'"), R.id.ll_system_message_not1, "field 'llNoData'");
  }

  @Override
  public void unbind(T target) {
    target.tvAllIntegral = null;
    target.invateList = null;
    target.lineHead = null;
    target.lineFooter = null;
    target.llNoData = null;
  }
}

/*
 * Binds QuotationCenterFragmet's tab strip and view pager through ButterKnife, throwing if either
 * id is missing, and nulls both fields on unbind.
 */
package com.rennotia.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;
import com.flyco.tablayout.SlidingTabLayout;

public class QuotationCenterFragmet$$ViewBinder<T extends QuotationCenterFragmet> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stl_tab_bar_quotation, "field 'stl_tab_bar_quotation'");
    // The explicit type arguments make castView return SlidingTabLayout and ViewPager; both fields
    // must be bound before initView links the tab strip to the pager.
    target.stl_tab_bar_quotation = finder.<SlidingTabLayout>castView(view, R.id.stl_tab_bar_quotation, "field 'stl_tab_bar_quotation'");
    view = finder.findRequiredView(source, R.id.vp_content_pager_quotation, "field 'vp_content_pager_quotation'");
    target.vp_content_pager_quotation = finder.<ViewPager>castView(view, R.id.vp_content_pager_quotation, "field 'vp_content_pager_quotation'");
  }

  @Override
  public void unbind(T target) {
    target.stl_tab_bar_quotation = null;
    target.vp_content_pager_quotation = null;
  }
}

/*
 * ButterKnife binder that finds each of the six required views of IdentificationDetailsActivity by
 * id, casts it and stores it in the matching field, and clears all six on unbind. findRequiredView
 * fails the bind when a view is missing, so every id here must exist in the bound layout.
 */
package com.rennotia.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class IdentificationDetailsActivity$$ViewBinder<T extends IdentificationDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field name must match the activity's field exactly, and castView gives the view the
    // type of that target field.
    view = finder.findRequiredView(source, R.id.tv_fault_description, "field 'tv_fault_description'");
    target.tv_fault_description = finder.castView(view, R.id.tv_fault_description, "field 'tv_fault_description'");
    view = finder.findRequiredView(source, R.id.tv_appraisal_report, "field 'tv_appraisal_report'");
    target.tv_appraisal_report = finder.castView(view, R.id.tv_appraisal_report, "field 'tv_appraisal_report'");
    view = finder.findRequiredView(source, R.id.tv_settlement_claims, "field 'tv_settlement_claims'");
    target.tv_settlement_claims = finder.castView(view, R.id.tv_settlement_claims, "field 'tv_settlement_claims'");
    view = finder.findRequiredView(source, R.id.tv_settlement_opinions, "field 'tv_settlement_opinions'");
    target.tv_settlement_opinions = finder.castView(view, R.id.tv_settlement_opinions, "field 'tv_settlement_opinions'");
    view = finder.findRequiredView(source, R.id.rcv_img_fault, "field 'rcv_img_fault'");
    target.rcv_img_fault = finder.castView(view, R.id.rcv_img_fault, "field 'rcv_img_fault'");
    view = finder.findRequiredView(source, R.id.rcv_img_appraisal, "field 'rcv_img_appraisal'");
    target.rcv_img_appraisal = finder.castView(view, R.id.rcv_img_appraisal, "field 'rcv_img_appraisal'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field on unbind keeps the activity from holding its views afterwards.
    target.tv_fault_description = null;
    target.tv_appraisal_report = null;
    target.tv_settlement_claims = null;
    target.tv_settlement_opinions = null;
    target.rcv_img_fault = null;
    target.rcv_img_appraisal = null;
  }
}

/*
 * Binds five views of the activity layout into WeeklyLotteryActivity's package-visible fields and
 * clears them again. bind looks up each id in source as a required view, casts it to the field's
 * declared type and assigns it. unbind nulls the same five fields, so the target no longer holds
 * the views. The activity's initView reads these fields, so bind has to run first.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class WeeklyLotteryActivity$$ViewBinder<T extends WeeklyLotteryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; the quoted text names the target field in any lookup
    // or cast error message.
    View view;
    view = finder.findRequiredView(source, R.id.tv_luck, "field 'mtvLuck'");
    target.mtvLuck = finder.castView(view, R.id.tv_luck, "field 'mtvLuck'");
    view = finder.findRequiredView(source, R.id.tv_gz, "field 'mTvGz'");
    target.mTvGz = finder.castView(view, R.id.tv_gz, "field 'mTvGz'");
    view = finder.findRequiredView(source, R.id.title_left_img, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.title_left_img, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.tv_share_weekly, "field 'tv_share_weekly'");
    target.tv_share_weekly = finder.castView(view, R.id.tv_share_weekly, "field 'tv_share_weekly'");
    view = finder.findRequiredView(source, R.id.activity_weekly_lottery, "field 'activity_weekly_lottery'");
    target.activity_weekly_lottery = finder.castView(view, R.id.activity_weekly_lottery, "field 'activity_weekly_lottery'");
  }

  @Override
  public void unbind(T target) {
    target.mtvLuck = null;
    target.mTvGz = null;
    target.mIvBack = null;
    target.tv_share_weekly = null;
    target.activity_weekly_lottery = null;
  }
}

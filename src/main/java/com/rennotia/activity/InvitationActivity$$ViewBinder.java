/*
 * Binds the invitation screen's views into fields and connects its listeners. A long press on the
 * download image calls `saveCode`, whose boolean result is returned as the long-click result. Six
 * text views share one `onClickView` method through `DebouncingOnClickListener`. Three of them
 * (`tv_unit_ren`, `tv_invate_person_des`, `tv_unit_integral`) are looked up only to attach that
 * listener and have no field. `unbind` nulls the six fields but leaves the listeners attached to
 * the views.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsaro.biz.R;

public class InvitationActivity$$ViewBinder<T extends InvitationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // No listener is attached to the back button here; the activity sets its own in `initView`.
    target.rl_back_invitation = finder.castView((View) finder.findRequiredView(source, R.id.rl_back_invitation, "field 'rl_back_invitation'"), R.id.rl_back_invitation, "field 'rl_back_invitation'");
    // The same view is both stored in a field and given the listener, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.iv_download, "field 'iv_download' and method 'saveCode'");
    target.iv_download = finder.castView(view, R.id.iv_download, "field 'iv_download'");
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
      // Returning `saveCode`'s value tells the framework whether the long press was consumed;
      // `saveCode` always returns true.
      return target.saveCode(p0);
      }
    });
    target.tv_code_invitation = finder.castView((View) finder.findRequiredView(source, R.id.tv_code_invitation, "field 'tv_code_invitation'"), R.id.tv_code_invitation, "field 'tv_code_invitation'");
    view = finder.findRequiredView(source, R.id.tv_person_count, "field 'tvPersonCount' and method 'onClickView'");
    target.tvPersonCount = finder.castView(view, R.id.tv_person_count, "field 'tvPersonCount'");
    // ButterKnife's debouncing listener drops a repeated click that comes before the previous one
    // has been handled, so a fast double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
      target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_integral_count, "field 'tvIntegralCount' and method 'onClickView'");
    target.tvIntegralCount = finder.castView(view, R.id.tv_integral_count, "field 'tvIntegralCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
      target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money_des, "field 'tvMoneyDes' and method 'onClickView'");
    target.tvMoneyDes = finder.castView(view, R.id.tv_money_des, "field 'tvMoneyDes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
      target.onClickView(p0);
      }
    });
    // A required lookup without a field: the view must exist in the layout, but only its click is
    // used.
    view = finder.findRequiredView(source, R.id.tv_unit_ren, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
      target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_invate_person_des, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
      target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unit_integral, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
      target.onClickView(p0);
      }
    });
  }

  /**
   * Only the six stored fields are nulled; the three listener-only views have no reference to
   * clear.
   */
  @Override
  public void unbind(T target) {
    target.rl_back_invitation = null;
    target.iv_download = null;
    target.tv_code_invitation = null;
    target.tvPersonCount = null;
    target.tvIntegralCount = null;
    target.tvMoneyDes = null;
  }
}

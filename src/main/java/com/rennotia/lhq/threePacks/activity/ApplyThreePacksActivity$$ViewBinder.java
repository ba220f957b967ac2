/*
 * Copies the layout views into the activity's annotated fields by id and clears them again on
 * unbind. bind looks up each required view in source, casts it to the field's type and assigns it
 * on target; unbind sets the same thirteen fields back to null. Ids and field names must match the
 * @Bind annotations, because each lookup requires the view to exist in the layout.
 */
package com.rennotia.lhq.threePacks.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class ApplyThreePacksActivity$$ViewBinder<T extends ApplyThreePacksActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind. Each pair of lines finds the view for an id, failing when the layout lacks
   * it, then casts it into the named field. The quoted field name appears only in the failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.item_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.txt_itemName, "field 'txt_itemName'");
    target.txt_itemName = finder.castView(view, R.id.txt_itemName, "field 'txt_itemName'");
    view = finder.findRequiredView(source, R.id.code_str, "field 'code_str'");
    target.code_str = finder.castView(view, R.id.code_str, "field 'code_str'");
    view = finder.findRequiredView(source, R.id.edit_num, "field 'edit_num'");
    target.edit_num = finder.castView(view, R.id.edit_num, "field 'edit_num'");
    view = finder.findRequiredView(source, R.id.gride_view, "field 'gride_view'");
    target.gride_view = finder.castView(view, R.id.gride_view, "field 'gride_view'");
    view = finder.findRequiredView(source, R.id.ll_malfunction_description, "field 'll_malfunction_description'");
    target.ll_malfunction_description = finder.castView(view, R.id.ll_malfunction_description, "field 'll_malfunction_description'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.rv_reason, "field 'rv_reason'");
    target.rv_reason = finder.castView(view, R.id.rv_reason, "field 'rv_reason'");
    view = finder.findRequiredView(source, R.id.tv_malfunction_description, "field 'tv_malfunction_description'");
    target.tv_malfunction_description = finder.castView(view, R.id.tv_malfunction_description, "field 'tv_malfunction_description'");
    view = finder.findRequiredView(source, R.id.edit_dot_three, "field 'edit_dot_three'");
    target.edit_dot_three = finder.castView(view, R.id.edit_dot_three, "field 'edit_dot_three'");
    view = finder.findRequiredView(source, R.id.iv_tread_three, "field 'iv_tread_three'");
    target.iv_tread_three = finder.castView(view, R.id.iv_tread_three, "field 'iv_tread_three'");
    view = finder.findRequiredView(source, R.id.iv_damaged_three, "field 'iv_damaged_three'");
    target.iv_damaged_three = finder.castView(view, R.id.iv_damaged_three, "field 'iv_damaged_three'");
    view = finder.findRequiredView(source, R.id.iv_panorama_three, "field 'iv_panorama_three'");
    target.iv_panorama_three = finder.castView(view, R.id.iv_panorama_three, "field 'iv_panorama_three'");
  }

  /**
   * Nulls exactly the fields bind set, so after unbind the views can no longer be reached through
   * target.
   */
  @Override public void unbind(T target) {
    target.iv_pic = null;
    target.txt_itemName = null;
    target.code_str = null;
    target.edit_num = null;
    target.gride_view = null;
    target.ll_malfunction_description = null;
    target.et_content = null;
    target.rv_reason = null;
    target.tv_malfunction_description = null;
    target.edit_dot_three = null;
    target.iv_tread_three = null;
    target.iv_damaged_three = null;
    target.iv_panorama_three = null;
  }
}

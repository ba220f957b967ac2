/*
 * Wires MsgActivity's view fields to its layout. bind looks each id up in the given source, casts
 * the view to the field's type and stores it on the target, and unbind clears the same fields.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class MsgActivity$$ViewBinder<T extends MsgActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step is a required lookup, so a missing id or a view of another type stops binding with
   * an error that names the field from the description string. Fields assigned before that point
   * keep their values.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_conversation_msg, "field 'll_conversation_msg'");
    target.ll_conversation_msg = finder.castView(view, R.id.ll_conversation_msg, "field 'll_conversation_msg'");
    view = finder.findRequiredView(source, R.id.ll_system_message_msg, "field 'll_system_message_msg'");
    target.ll_system_message_msg = finder.castView(view, R.id.ll_system_message_msg, "field 'll_system_message_msg'");
    view = finder.findRequiredView(source, R.id.ll_transaction_logistics_msg, "field 'll_transaction_logistics_msg'");
    target.ll_transaction_logistics_msg = finder.castView(view, R.id.ll_transaction_logistics_msg, "field 'll_transaction_logistics_msg'");
    view = finder.findRequiredView(source, R.id.tv_conversation_msg, "field 'tv_conversation_msg'");
    target.tv_conversation_msg = finder.castView(view, R.id.tv_conversation_msg, "field 'tv_conversation_msg'");
    view = finder.findRequiredView(source, R.id.tv_system_message_msg, "field 'tv_system_message_msg'");
    target.tv_system_message_msg = finder.castView(view, R.id.tv_system_message_msg, "field 'tv_system_message_msg'");
    view = finder.findRequiredView(source, R.id.tv_transaction_logistics_msg, "field 'tv_transaction_logistics_msg'");
    target.tv_transaction_logistics_msg = finder.castView(view, R.id.tv_transaction_logistics_msg, "field 'tv_transaction_logistics_msg'");
    view = finder.findRequiredView(source, R.id.fl_content_msg, "field 'fl_content_msg'");
    target.fl_content_msg = finder.castView(view, R.id.fl_content_msg, "field 'fl_content_msg'");
  }

  /**
   * Nulls every field that bind set, so the activity holds no view references afterwards; any use
   * of them after this call throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.ll_conversation_msg = null;
    target.ll_system_message_msg = null;
    target.ll_transaction_logistics_msg = null;
    target.tv_conversation_msg = null;
    target.tv_system_message_msg = null;
    target.tv_transaction_logistics_msg = null;
    target.fl_content_msg = null;
  }
}

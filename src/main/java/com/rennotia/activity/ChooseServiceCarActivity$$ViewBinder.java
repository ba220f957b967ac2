/*
 * Binds the four view fields of ChooseServiceCarActivity from its layout and clears them again:
 * bind looks up each view by resource id with findRequiredView, casts it to the field's type and
 * stores it on the target, and unbind sets the same four fields back to null.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melsaro.biz.R;
import com.melsaro.biz.widget.ScrollerListView;

public class ChooseServiceCarActivity$$ViewBinder<T extends com.rennotia.activity.ChooseServiceCarActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.line_head, "field 'line_head'");
        target.line_head = finder.<LinearLayout>castView(view, R.id.line_head, "field 'line_head'");
        view = finder.findRequiredView(source, R.id.slv_list_order_view, "field 'slv_list_order_view'");
        target.slv_list_order_view = finder.<ScrollerListView>castView(view, R.id.slv_list_order_view, "field 'slv_list_order_view'");
        view = finder.findRequiredView(source, R.id.line_footer, "field 'line_footer'");
        target.line_footer = finder.<LinearLayout>castView(view, R.id.line_footer, "field 'line_footer'");
        // The empty-state field ll_system_message_not is filled from the view whose id is
        // view_empty_ll, so here the field name and the resource id differ.
        view = finder.findRequiredView(source, R.id.view_empty_ll, "field 'll_system_message_not'");
        target.ll_system_message_not = finder.<LinearLayout>castView(view, R.id.view_empty_ll, "field 'll_system_message_not'");
    }

    @Override public void unbind(T target) {
        target.line_head = null;
        target.slv_list_order_view = null;
        target.line_footer = null;
        target.ll_system_message_not = null;
    }
}

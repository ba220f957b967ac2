/*
 * Connects OrderDetailActivity's seven views to its layout through ButterKnife. bind looks up each
 * id in source with findRequiredView, casts the view to the field's type with castView and assigns
 * it to the field of the same name. unbind sets all seven back to null, so the activity no longer
 * holds the views.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Every lookup is required: if the layout lacks one of these ids, binding fails with an
        // error that carries the description passed here, such as "field
        // 'tv_number_order_detail'".
        view = finder.findRequiredView(source, R.id.tv_number_order_detail, "field 'tv_number_order_detail'");
        target.tv_number_order_detail = finder.castView(view, R.id.tv_number_order_detail, "field 'tv_number_order_detail'");
        view = finder.findRequiredView(source, R.id.tv_money_order_detail, "field 'tv_money_order_detail'");
        target.tv_money_order_detail = finder.castView(view, R.id.tv_money_order_detail, "field 'tv_money_order_detail'");
        view = finder.findRequiredView(source, R.id.tv_all_count_order_detail, "field 'tv_all_count_order_detail'");
        target.tv_all_count_order_detail = finder.castView(view, R.id.tv_all_count_order_detail, "field 'tv_all_count_order_detail'");
        view = finder.findRequiredView(source, R.id.tv_contact_order_detail, "field 'tv_contact_order_detail'");
        target.tv_contact_order_detail = finder.castView(view, R.id.tv_contact_order_detail, "field 'tv_contact_order_detail'");
        view = finder.findRequiredView(source, R.id.tv_phone_order_detail, "field 'tv_phone_order_detail'");
        target.tv_phone_order_detail = finder.castView(view, R.id.tv_phone_order_detail, "field 'tv_phone_order_detail'");
        view = finder.findRequiredView(source, R.id.tv_address_order_detail, "field 'tv_address_order_detail'");
        target.tv_address_order_detail = finder.castView(view, R.id.tv_address_order_detail, "field 'tv_address_order_detail'");
        view = finder.findRequiredView(source, R.id.ll_goods_info_detail, "field 'll_goods_info_detail'");
        // OrderDetailActivity adds its item rows into this container, so the view with this id
        // must be a LinearLayout or the cast fails.
        target.ll_goods_info_detail = finder.castView(view, R.id.ll_goods_info_detail, "field 'll_goods_info_detail'");
    }

    @Override
    public void unbind(T target) {
        target.tv_number_order_detail = null;
        target.tv_money_order_detail = null;
        target.tv_all_count_order_detail = null;
        target.tv_contact_order_detail = null;
        target.tv_phone_order_detail = null;
        target.tv_address_order_detail = null;
        target.ll_goods_info_detail = null;
    }
}

/*
 * Connects SupplyActivity's view fields to its inflated layout and later clears them, following
 * ButterKnife's ViewBinder contract. bind looks up each id through the supplied Finder as a
 * required view, so a layout that lacks any of these ids makes binding fail instead of leaving a
 * field null. castView then narrows the found View to the field's declared type, and fields
 * declared as plain View are assigned without a cast. unbind nulls the same fields, so any field
 * added to bind needs a matching line there.
 */
package com.talletia.business.supply;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsaro.biz.R;
import com.melsaro.biz.widget.MyPullToRefreshView;

/**
 * The bound T extends SupplyActivity lets one binder fill the fields of SupplyActivity or any
 * subclass. The fields are package-private, and this class sits in the same package, so it can
 * assign them directly.
 */
public class SupplyActivity$$ViewBinder<T extends SupplyActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // view is scratch space reused for every lookup. Each result survives only through the
        // target field assigned right after it.
        view = finder.findRequiredView(source, R.id.supply_list, "field 'listview'");
        target.listview = finder.castView(view, R.id.supply_list, "field 'listview'");
        view = finder.findRequiredView(source, R.id.supply_type_btn, "field 'supply_type_btn'");
        target.supply_type_btn = finder.castView(view, R.id.supply_type_btn, "field 'supply_type_btn'");
        view = finder.findRequiredView(source, R.id.supply_type_txt, "field 'supply_type_txt'");
        target.supply_type_txt = finder.castView(view, R.id.supply_type_txt, "field 'supply_type_txt'");
        view = finder.findRequiredView(source, R.id.supply_type_img, "field 'supply_type_img'");
        target.supply_type_img = finder.castView(view, R.id.supply_type_img, "field 'supply_type_img'");
        view = finder.findRequiredView(source, R.id.supply_price_btn, "field 'supply_price_btn'");
        target.supply_price_btn = finder.castView(view, R.id.supply_price_btn, "field 'supply_price_btn'");
        view = finder.findRequiredView(source, R.id.supply_price_txt, "field 'supply_price_txt'");
        target.supply_price_txt = finder.castView(view, R.id.supply_price_txt, "field 'supply_price_txt'");
        view = finder.findRequiredView(source, R.id.supply_price_img, "field 'supply_price_img'");
        target.supply_price_img = finder.castView(view, R.id.supply_price_img, "field 'supply_price_img'");
        view = finder.findRequiredView(source, R.id.supply_sale_btn, "field 'supply_sale_btn'");
        target.supply_sale_btn = finder.castView(view, R.id.supply_sale_btn, "field 'supply_sale_btn'");
        view = finder.findRequiredView(source, R.id.supply_sale_txt, "field 'supply_sale_txt'");
        target.supply_sale_txt = finder.castView(view, R.id.supply_sale_txt, "field 'supply_sale_txt'");
        view = finder.findRequiredView(source, R.id.supply_sale_img, "field 'supply_sale_img'");
        target.supply_sale_img = finder.castView(view, R.id.supply_sale_img, "field 'supply_sale_img'");
        // viewMaskBg, list_layout, shopcart_layout, iv_back and tv_search are declared as View in
        // the activity, so the found view is stored as-is with no cast.
        view = finder.findRequiredView(source, R.id.view_mask_bg, "field 'viewMaskBg'");
        target.viewMaskBg = view;
        view = finder.findRequiredView(source, R.id.as_left, "field 'leftListView'");
        target.leftListView = finder.castView(view, R.id.as_left, "field 'leftListView'");
        view = finder.findRequiredView(source, R.id.as_right, "field 'rightListView'");
        target.rightListView = finder.castView(view, R.id.as_right, "field 'rightListView'");
        view = finder.findRequiredView(source, R.id.as_list_layout, "field 'list_layout'");
        target.list_layout = view;
        view = finder.findRequiredView(source, R.id.as_shop_cart, "field 'shopcart_layout'");
        target.shopcart_layout = view;
        view = finder.findRequiredView(source, R.id.anilayout, "field 'anilayout'");
        target.anilayout = finder.castView(view, R.id.anilayout, "field 'anilayout'");


        view = finder.findRequiredView(source, R.id.ll_sssssssss_supply, "field 'll_sssssssss_supply'");
        target.ll_sssssssss_supply = finder.castView(view, R.id.ll_sssssssss_supply, "field 'll_sssssssss_supply'");


        view = finder.findRequiredView(source, R.id.drawer_supply, "field 'drawer_supply'");
        target.drawer_supply = finder.castView(view, R.id.drawer_supply, "field 'drawer_supply'");
        view = finder.findRequiredView(source, R.id.ed_start_price, "field 'ed_start_price'");
        target.ed_start_price = finder.castView(view, R.id.ed_start_price, "field 'ed_start_price'");
        view = finder.findRequiredView(source, R.id.ed_end_price, "field 'ed_end_price'");
        target.ed_end_price = finder.castView(view, R.id.ed_end_price, "field 'ed_end_price'");
        view = finder.findRequiredView(source, R.id.shopcart_allprice, "field 'cart_price'");
        target.cart_price = finder.castView(view, R.id.shopcart_allprice, "field 'cart_price'");
        view = finder.findRequiredView(source, R.id.shopcart_allcount, "field 'cart_count'");
        target.cart_count = finder.castView(view, R.id.shopcart_allcount, "field 'cart_count'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = view;
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
        target.tv_search = view;
        view = finder.findRequiredView(source, R.id.iv_filter_supply, "field 'iv_filter_supply'");
        target.iv_filter_supply = finder.castView(view, R.id.iv_filter_supply, "field 'iv_filter_supply'");
        view = finder.findRequiredView(source, R.id.top_titlebar, "field 'top_titlebar'");
        target.top_titlebar = finder.castView(view, R.id.top_titlebar, "field 'top_titlebar'");
        view = finder.findRequiredView(source, R.id.tv_reset_sf, "field 'tv_reset_sf'");
        target.tv_reset_sf = finder.castView(view, R.id.tv_reset_sf, "field 'tv_reset_sf'");
        view = finder.findRequiredView(source, R.id.tv_ok_sf, "field 'tv_ok_sf'");
        target.tv_ok_sf = finder.castView(view, R.id.tv_ok_sf, "field 'tv_ok_sf'");


        // The warehouse grid has to be bound here before the activity's initView runs, because
        // initRecylcerView sets its layout manager and adapter straight away.
        view = finder.findRequiredView(source, R.id.rv_warehouse_layout, "field 'rv_warehouse_layout'");
        target.rv_warehouse_layout = finder.castView(view, R.id.rv_warehouse_layout, "field 'rv_warehouse_layout'");

    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, in the same order. mRecyclerView is not listed because
        // the activity looks it up itself with findViewById rather than through this binder.
        target.listview = null;
        target.supply_type_btn = null;
        target.supply_type_txt = null;
        target.supply_type_img = null;
        target.supply_price_btn = null;
        target.supply_price_txt = null;
        target.supply_price_img = null;
        target.supply_sale_btn = null;
        target.supply_sale_txt = null;
        target.supply_sale_img = null;
        target.viewMaskBg = null;
        target.leftListView = null;
        target.rightListView = null;
        target.list_layout = null;
        target.shopcart_layout = null;
        target.anilayout = null;
        target.ll_sssssssss_supply = null;
        target.drawer_supply = null;
        target.ed_start_price = null;
        target.ed_end_price = null;
        target.cart_price = null;
        target.cart_count = null;
        target.iv_back = null;
        target.tv_search = null;
        target.iv_filter_supply = null;
        target.top_titlebar = null;

        target.tv_reset_sf = null;
        target.tv_ok_sf = null;

        target.rv_warehouse_layout=null;
    }
}

/*
 * Binds the search activity's views by id: bind looks up each required view in source, casts it to
 * the field's type and assigns it to the target activity, and unbind sets every bound field back
 * to null. The fields must be non-private on SupplyItemSearchActivity for this class to write
 * them. Some field names differ from their ids, for example back from iv_back and et_x from et_r,
 * so renaming an id or a field means changing both places.
 */
package com.talletia.business.supply;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;
import com.talletia.business.widget.TagsLayout;

/**
 * Generic over the activity type so subclasses of SupplyItemSearchActivity reuse the same
 * bindings.
 */
public class SupplyItemSearchActivity$$ViewBinder<T extends SupplyItemSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view reference is reused for every lookup; each field is assigned right after its own
    // find and cast.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
    target.tv_search = finder.castView(view, R.id.tv_search, "field 'tv_search'");
    // Plain View fields such as back, shopcart_layout, btn1, btn4, old_search_layout, clearBtn and
    // et_x take the found view without a cast.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'back'");
    target.back = view;
    // shopcart_layout comes from as_shop_cart and is passed, with anilayout, to SupplyItemAdapter.
    view = finder.findRequiredView(source, R.id.as_shop_cart, "field 'shopcart_layout'");
    target.shopcart_layout = view;
    view = finder.findRequiredView(source, R.id.anilayout, "field 'anilayout'");
    target.anilayout = finder.castView(view, R.id.anilayout, "field 'anilayout'");
    view = finder.findRequiredView(source, R.id.btn1, "field 'btn1'");
    target.btn1 = view;
    view = finder.findRequiredView(source, R.id.btn4, "field 'btn4'");
    target.btn4 = view;
    // The history tag container is bound from image_layout and must be a TagsLayout.
    view = finder.findRequiredView(source, R.id.image_layout, "field 'imageViewGroup'");
    target.imageViewGroup = finder.castView(view, R.id.image_layout, "field 'imageViewGroup'");
    view = finder.findRequiredView(source, R.id.old_search_layout, "field 'old_search_layout'");
    target.old_search_layout = view;
    // The cart total and count labels are bound from the shopcart_allprice and shopcart_allcount
    // ids, which onResume refreshes.
    view = finder.findRequiredView(source, R.id.shopcart_allprice, "field 'cart_price'");
    target.cart_price = finder.castView(view, R.id.shopcart_allprice, "field 'cart_price'");
    view = finder.findRequiredView(source, R.id.shopcart_allcount, "field 'cart_count'");
    target.cart_count = finder.castView(view, R.id.shopcart_allcount, "field 'cart_count'");
    view = finder.findRequiredView(source, R.id.clearBtn, "field 'clearBtn'");
    target.clearBtn = view;
    view = finder.findRequiredView(source, R.id.iv_filter_supply, "field 'iv_filter_supply'");
    target.iv_filter_supply = finder.castView(view, R.id.iv_filter_supply, "field 'iv_filter_supply'");
    // These price boxes are replaced later if setHeaderView runs, which rebinds both fields to the
    // header's boxes.
    view = finder.findRequiredView(source, R.id.ed_start_price, "field 'ed_start_price'");
    target.ed_start_price = finder.castView(view, R.id.ed_start_price, "field 'ed_start_price'");
    view = finder.findRequiredView(source, R.id.ed_end_price, "field 'ed_end_price'");
    target.ed_end_price = finder.castView(view, R.id.ed_end_price, "field 'ed_end_price'");
    view = finder.findRequiredView(source, R.id.drawer_supply, "field 'drawer_supply'");
    target.drawer_supply = finder.castView(view, R.id.drawer_supply, "field 'drawer_supply'");
    view = finder.findRequiredView(source, R.id.tv_reset_sf, "field 'tv_reset_sf'");
    target.tv_reset_sf = finder.castView(view, R.id.tv_reset_sf, "field 'tv_reset_sf'");
    view = finder.findRequiredView(source, R.id.tv_ok_sf, "field 'tv_ok_sf'");
    target.tv_ok_sf = finder.castView(view, R.id.tv_ok_sf, "field 'tv_ok_sf'");
    view = finder.findRequiredView(source, R.id.et_r, "field 'et_x'");
    target.et_x = view;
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
    // The warehouse grid, sort bar container and warehouse row bound here are toggled by search()
    // and initRecylcerView.
    view = finder.findRequiredView(source, R.id.rv_warehouse_layout, "field 'rv_warehouse_layout'");
    target.rv_warehouse_layout = finder.castView(view, R.id.rv_warehouse_layout, "field 'rv_warehouse_layout'");
    view = finder.findRequiredView(source, R.id.ll_sssssssss_supply, "field 'll_sssssssss_supply'");
    target.ll_sssssssss_supply = finder.castView(view, R.id.ll_sssssssss_supply, "field 'll_sssssssss_supply'");
    view = finder.findRequiredView(source, R.id.ll_warehouse, "field 'll_warehouse'");
    target.ll_warehouse = finder.castView(view, R.id.ll_warehouse, "field 'll_warehouse'");
    view = finder.findRequiredView(source, R.id.iv_voice_inquiry, "field 'iv_voice_inquiry'");
    target.iv_voice_inquiry = finder.castView(view, R.id.iv_voice_inquiry, "field 'iv_voice_inquiry'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.et_search = null;
    target.tv_search = null;
    target.back = null;
    target.shopcart_layout = null;
    target.anilayout = null;
    target.btn1 = null;
    target.btn4 = null;
    target.imageViewGroup = null;
    target.old_search_layout = null;
    target.cart_price = null;
    target.cart_count = null;
    target.clearBtn = null;
    target.iv_filter_supply = null;
    target.ed_start_price = null;
    target.ed_end_price = null;
    target.drawer_supply = null;
    target.tv_reset_sf = null;
    target.tv_ok_sf = null;
    target.et_x = null;
    target.supply_type_btn = null;
    target.supply_type_txt = null;
    target.supply_type_img = null;
    target.supply_price_btn = null;
    target.supply_price_txt = null;
    target.supply_price_img = null;
    target.supply_sale_btn = null;
    target.supply_sale_txt = null;
    target.supply_sale_img = null;
    target.rv_warehouse_layout = null;
    target.ll_sssssssss_supply = null;
    target.ll_warehouse = null;
    target.iv_voice_inquiry = null;
  }
}

/*
 * Looks up the thirteen views of ProductDetailsActivity by resource id in the given source and
 * assigns them to its package-visible fields: a banner, eleven text views and the root linear
 * layout. Each lookup goes through findRequiredView, so the layout must define every id, or
 * binding fails with a message naming the field. castView converts each view to the declared type
 * of its field. unbind sets the same fields back to null, in the same order as bind.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

/**
 * The type bound lets this binder serve ProductDetailsActivity or a subclass, since it only
 * touches fields that class declares.
 */
public class ProductDetailsActivity$$ViewBinder<T extends com.rennotia.activity.ProductDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup and only carries a value from one find to the cast that
    // follows it.
    View view;
    // The activity's initView reads these fields, for example the banner's layout params, so they
    // are only usable after bind has run.
    view = finder.findRequiredView(source, R.id.banner_product_detail, "field 'banner_product_detail'");
    target.banner_product_detail = finder.castView(view, R.id.banner_product_detail, "field 'banner_product_detail'");
    view = finder.findRequiredView(source, R.id.tv_name_product_detail, "field 'tv_name_product_detail'");
    target.tv_name_product_detail = finder.castView(view, R.id.tv_name_product_detail, "field 'tv_name_product_detail'");
    view = finder.findRequiredView(source, R.id.tv_number_product_detail, "field 'tv_number_product_detail'");
    target.tv_number_product_detail = finder.castView(view, R.id.tv_number_product_detail, "field 'tv_number_product_detail'");
    view = finder.findRequiredView(source, R.id.tv_all_num_product_detail, "field 'tv_all_num_product_detail'");
    target.tv_all_num_product_detail = finder.castView(view, R.id.tv_all_num_product_detail, "field 'tv_all_num_product_detail'");
    view = finder.findRequiredView(source, R.id.tv_old_price_product_detail, "field 'tv_old_price_product_detail'");
    target.tv_old_price_product_detail = finder.castView(view, R.id.tv_old_price_product_detail, "field 'tv_old_price_product_detail'");
    view = finder.findRequiredView(source, R.id.tv_num_product_detail, "field 'tv_num_product_detail'");
    target.tv_num_product_detail = finder.castView(view, R.id.tv_num_product_detail, "field 'tv_num_product_detail'");
    view = finder.findRequiredView(source, R.id.tv_price_product_detail, "field 'tv_price_product_detail'");
    target.tv_price_product_detail = finder.castView(view, R.id.tv_price_product_detail, "field 'tv_price_product_detail'");
    view = finder.findRequiredView(source, R.id.tv_oe_product_detail, "field 'tv_oe_product_detail'");
    target.tv_oe_product_detail = finder.castView(view, R.id.tv_oe_product_detail, "field 'tv_oe_product_detail'");
    // The purchase text view is bound like the others, and the activity then drives its label,
    // enabled state and visibility from the product data.
    view = finder.findRequiredView(source, R.id.tv_purchase_product_detail, "field 'tv_purchase_product_detail'");
    target.tv_purchase_product_detail = finder.castView(view, R.id.tv_purchase_product_detail, "field 'tv_purchase_product_detail'");
    view = finder.findRequiredView(source, R.id.tv_brand_product_detail, "field 'tv_brand_product_detail'");
    target.tv_brand_product_detail = finder.castView(view, R.id.tv_brand_product_detail, "field 'tv_brand_product_detail'");
    view = finder.findRequiredView(source, R.id.tv_serial_number_product_detail, "field 'tv_serial_number_product_detail'");
    target.tv_serial_number_product_detail = finder.castView(view, R.id.tv_serial_number_product_detail, "field 'tv_serial_number_product_detail'");
    view = finder.findRequiredView(source, R.id.tv_remark_product_detail, "field 'tv_remark_product_detail'");
    target.tv_remark_product_detail = finder.castView(view, R.id.tv_remark_product_detail, "field 'tv_remark_product_detail'");
    // The root layout is bound as well, because the activity anchors its share popup to the bottom
    // of it.
    view = finder.findRequiredView(source, R.id.activity_product_details, "field 'activity_product_details'");
    target.activity_product_details = finder.castView(view, R.id.activity_product_details, "field 'activity_product_details'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set; any later access through the activity would find null.
    target.banner_product_detail = null;
    target.tv_name_product_detail = null;
    target.tv_number_product_detail = null;
    target.tv_all_num_product_detail = null;
    target.tv_old_price_product_detail = null;
    target.tv_num_product_detail = null;
    target.tv_price_product_detail = null;
    target.tv_oe_product_detail = null;
    target.tv_purchase_product_detail = null;
    target.tv_brand_product_detail = null;
    target.tv_serial_number_product_detail = null;
    target.tv_remark_product_detail = null;
    target.activity_product_details = null;
  }
}

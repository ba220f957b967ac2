/*
 * Binds each view of the pay layout to its SupplyGoPayActivity field and clears them again,
 * following ButterKnife's view-binder contract. bind looks up every id with findRequiredView,
 * which throws with the given field description if the layout lacks that id. castView then
 * converts the view to the declared type of TextView, ImageView or LinearLayout fields, while View
 * fields take the view as found. unbind nulls the same fields so the activity stops holding
 * references to its views.
 */
package com.talletia.business.supply;

import android.view.View;

import butterknife.ButterKnife;

import com.melsaro.biz.R;

/**
 * T is bounded by SupplyGoPayActivity, and the binder sits in the same package, so it can assign
 * the activity's package-private fields directly.
 */
public class SupplyGoPayActivity$$ViewBinder<T extends SupplyGoPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views; it is passed to the finder unchanged on every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The pay_menoy id backs w_all_price; the id and the field name differ, so renaming either in
    // the layout or the class must keep this pairing.
    view = finder.findRequiredView(source, R.id.pay_menoy, "field 'w_all_price'");
    target.w_all_price = finder.castView(view, R.id.pay_menoy, "field 'w_all_price'");
    // A plain View field needs no cast, so the found view is assigned directly.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'");
    target.btn_commit = view;
    view = finder.findRequiredView(source, R.id.ll_weixin, "field 'll_weixin'");
    target.ll_weixin = view;
    view = finder.findRequiredView(source, R.id.img_weixin, "field 'img_weixin'");
    target.img_weixin = finder.castView(view, R.id.img_weixin, "field 'img_weixin'");
    view = finder.findRequiredView(source, R.id.wx_g, "field 'wx_g'");
    target.wx_g = view;
    view = finder.findRequiredView(source, R.id.txtwx_pay_ti, "field 'txtwx_pay_ti'");
    target.txtwx_pay_ti = finder.castView(view, R.id.txtwx_pay_ti, "field 'txtwx_pay_ti'");
    view = finder.findRequiredView(source, R.id.txt_yuer_ti, "field 'txt_yuer_ti'");
    target.txt_yuer_ti = finder.castView(view, R.id.txt_yuer_ti, "field 'txt_yuer_ti'");
    view = finder.findRequiredView(source, R.id.ll_alipay, "field 'll_alipay'");
    target.ll_alipay = view;
    view = finder.findRequiredView(source, R.id.img_alipay, "field 'img_alipay'");
    target.img_alipay = finder.castView(view, R.id.img_alipay, "field 'img_alipay'");
    view = finder.findRequiredView(source, R.id.ali_g, "field 'ali_g'");
    target.ali_g = view;
    view = finder.findRequiredView(source, R.id.txtali_pay_ti, "field 'txtali_pay_ti'");
    target.txtali_pay_ti = finder.castView(view, R.id.txtali_pay_ti, "field 'txtali_pay_ti'");
    view = finder.findRequiredView(source, R.id.ll_hui, "field 'll_hui'");
    target.ll_hui = view;
    view = finder.findRequiredView(source, R.id.img_hui, "field 'img_hui'");
    target.img_hui = finder.castView(view, R.id.img_hui, "field 'img_hui'");
    view = finder.findRequiredView(source, R.id.ico_hui, "field 'ico_hui'");
    target.ico_hui = finder.castView(view, R.id.ico_hui, "field 'ico_hui'");
    view = finder.findRequiredView(source, R.id.txt_hui_ti, "field 'txt_hui_ti'");
    target.txt_hui_ti = finder.castView(view, R.id.txt_hui_ti, "field 'txt_hui_ti'");
    view = finder.findRequiredView(source, R.id.hui_go_btn, "field 'hui_go_btn'");
    target.hui_go_btn = view;
    view = finder.findRequiredView(source, R.id.hui_go_btn_ti, "field 'hui_go_btn_ti'");
    target.hui_go_btn_ti = finder.castView(view, R.id.hui_go_btn_ti, "field 'hui_go_btn_ti'");
    view = finder.findRequiredView(source, R.id.hui_g, "field 'hui_g'");
    target.hui_g = view;
    view = finder.findRequiredView(source, R.id.txt_yuer_money, "field 'txt_yuer_money'");
    target.txt_yuer_money = finder.castView(view, R.id.txt_yuer_money, "field 'txt_yuer_money'");
    view = finder.findRequiredView(source, R.id.txt_hui_money, "field 'txt_hui_money'");
    target.txt_hui_money = finder.castView(view, R.id.txt_hui_money, "field 'txt_hui_money'");
    // ll_baitiao is declared as LinearLayout, so it is cast, unlike the other row containers that
    // are kept as View.
    view = finder.findRequiredView(source, R.id.ll_baitiao, "field 'll_baitiao'");
    target.ll_baitiao = finder.castView(view, R.id.ll_baitiao, "field 'll_baitiao'");
    view = finder.findRequiredView(source, R.id.ico_baitiao, "field 'ico_baitiao'");
    target.ico_baitiao = finder.castView(view, R.id.ico_baitiao, "field 'ico_baitiao'");
    view = finder.findRequiredView(source, R.id.txt_baitiao_ti, "field 'txt_baitiao_ti'");
    target.txt_baitiao_ti = finder.castView(view, R.id.txt_baitiao_ti, "field 'txt_baitiao_ti'");
    view = finder.findRequiredView(source, R.id.txt_baitiao_money, "field 'txt_baitiao_money'");
    target.txt_baitiao_money = finder.castView(view, R.id.txt_baitiao_money, "field 'txt_baitiao_money'");
    view = finder.findRequiredView(source, R.id.img_baitiao, "field 'img_baitiao'");
    target.img_baitiao = finder.castView(view, R.id.img_baitiao, "field 'img_baitiao'");
    view = finder.findRequiredView(source, R.id.baitiao_g, "field 'baitiao_g'");
    target.baitiao_g = view;
  }

  /**
   * Must clear every field that bind assigned; a field added to bind but left out here keeps its
   * view after unbind.
   */
  @Override public void unbind(T target) {
    target.w_all_price = null;
    target.btn_commit = null;
    target.ll_weixin = null;
    target.img_weixin = null;
    target.wx_g = null;
    target.txtwx_pay_ti = null;
    target.txt_yuer_ti = null;
    target.ll_alipay = null;
    target.img_alipay = null;
    target.ali_g = null;
    target.txtali_pay_ti = null;
    target.ll_hui = null;
    target.img_hui = null;
    target.ico_hui = null;
    target.txt_hui_ti = null;
    target.hui_go_btn = null;
    target.hui_go_btn_ti = null;
    target.hui_g = null;
    target.txt_yuer_money = null;
    target.txt_hui_money = null;
    target.ll_baitiao = null;
    target.ico_baitiao = null;
    target.txt_baitiao_ti = null;
    target.txt_baitiao_money = null;
    target.img_baitiao = null;
    target.baitiao_g = null;
  }
}

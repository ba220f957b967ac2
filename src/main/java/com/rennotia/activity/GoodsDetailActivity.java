/*
 * Shows one goods from the "item" extra and handles its add-to-cart and buy-now taps through
 * CartUtil, which keys each line by warehouse id and warehouse goods id. When the item has no
 * warehouse name, getWarehouseGoods fetches the goods matching its code and replaces item with the
 * matching row; until that row arrives, taps do nothing. The static isFinish flag is cleared in
 * initView, and while it is set the page closes itself the next time it resumes.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.Response;
import com.rennotia.bean.CartGoodsBean;
import com.rennotia.bean.WarehouseBean;
import com.rennotia.utils.CartUtil;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.bean.SupplyItem;

import org.json.JSONObject;

import java.util.List;

/**
 * One goods: its picture, name and price, from the extra item; 加入购物车 puts it into the cart
 * within its stock, 立即购买 buys it now. A hot goods' item names no warehouse: the supply shop's
 * goods of its code give it.
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    /** Set by checkout: the page closes when it shows again; a new page starts it cleared. */
    public static boolean isFinish;

    private SupplyItem item;

    @Override
    public int getContentViewId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt("商品详情");
        setLeftBack();
        // Cleared so that a flag left set for an earlier page does not close this one as soon as
        // it resumes.
        isFinish = false;
        item = (SupplyItem) getIntent().getSerializableExtra("item");
        if (item == null) {
            return;
        }
        Glide.with(this).load(item.getImgURL()).error(R.drawable.ic_new_empty)
                .into((ImageView) findViewById(R.id.iv_goods_detail));
        ((TextView) findViewById(R.id.tv_name_goods_detail)).setText(item.getName());
        ((TextView) findViewById(R.id.tv_price_goods_detail)).setText("¥" + item.getDiscountShowPrice());
        findViewById(R.id.tv_add_cart_goods_detail).setOnClickListener(this);
        findViewById(R.id.tv_buy_now_goods_detail).setOnClickListener(this);
        // A goods without a warehouse cannot be put into the cart, so its warehouse is looked up
        // first.
        if (item.getWarehouseName() == null) {
            getWarehouseGoods();
        }
    }

    private void getWarehouseGoods() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        // The goods code is the search keyword, so the reply can also hold other goods; they are
        // filtered out below.
        params.put("keyword", item.getJfcode());
        new BaseClient().postHttpRequest("http://203.0.113.10:8605/merchantPurchase/pageGoodsByDriver", params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    // The goods list is the JSON text under response.body in the reply.
                    List<SupplyItem> list = new Gson().fromJson(new JSONObject((String) t).optJSONObject("response").optString("body"),
                            new TypeToken<List<SupplyItem>>() {
                            }.getType());
                    for (SupplyItem row : list) {
                        // Only a row with the same code replaces item. With several matches the
                        // last one wins; with none, item keeps no warehouse and taps stay ignored.
                        if (item.getJfcode().equals(row.getJfcode())) {
                            item = row;
                        }
                    }
                } catch (Exception e) {
                    // A malformed reply, such as one without a body, lands here and leaves item
                    // unchanged.
                    e.printStackTrace();
                    ToastUtil.show(GoodsDetailActivity.this, "商品信息加载失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showDebug(GoodsDetailActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that come before the warehouse lookup has filled in item are ignored.
        if (item.getWarehouseName() == null) {
            return;
        }
        // The ids are turned into strings, which is the form the cart keys take.
        String warehouseId = item.getWarehouseId() + "";
        String warehouseGoodsId = item.getId() + "";
        boolean isAdd = v.getId() == R.id.tv_add_cart_goods_detail;
        // Adding always goes on to the stock check. Buying now adds only when the cart holds none
        // of this goods, so an amount already in the cart is kept.
        if (isAdd || CartUtil.getCount(warehouseId, warehouseGoodsId) == 0) {
            // With an inventory of 3 and 3 already in the cart, the add is refused.
            if (CartUtil.getCount(warehouseId, warehouseGoodsId) >= item.getInventory()) {
                ToastUtil.show(this, "库存不足");
                return;
            }
            CartUtil.addCartItem(new WarehouseBean(warehouseId, item.getWarehouseName()), new CartGoodsBean(warehouseGoodsId,
                    item.getGoodsId() + "", item.getName(), item.getDiscountShowPrice(), item.getImgURL(), item.getLabelList(),
                    item.getInventory()));
        }
        if (isAdd) {
            ToastUtil.show(this, "已加入购物车");
        } else {
            // Buying goes on even when the goods was already in the cart.
            CartUtil.buyNow(this, warehouseId, warehouseGoodsId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before finishing so that it cannot also close the next goods page.
        if (isFinish) {
            isFinish = false;
            finish();
        }
    }
}

/*
 * Shows the goods from the "bean" extra; a missing bean closes the screen at once. A tap on the
 * store row gets a location fix and then opens NearbyStoresActivity for a result, passing the
 * position and the goods id. When a store comes back, its name, stock, address and distance are
 * shown. The goods is put into the cart for that store's warehouse if the cart holds none of it
 * yet, and CartUtil.buyNow goes straight on to buying.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.utils.StringUtil;
import com.rennotia.bean.CartGoodsBean;
import com.rennotia.bean.SubmitGoodsBean;
import com.rennotia.bean.WarehouseBean;
import com.rennotia.utils.CartUtil;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.util.BaiduLocationManager;
import com.talletia.business.supply.LocationAddress;

/**
 * Buying a goods at a store: shows the goods (extra bean) and lets the user choose, near the
 * location fix, a store that holds it (NearbyStoresActivity), then shows that store, puts the
 * goods into the cart for it and buys them now.
 */
public class GoodsPurchaseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The request code that onActivityResult checks to recognise the store choice.
     */
    private static final int REQUEST_STORE = 1;

    private SubmitGoodsBean bean;
    private TextView tv_store_goods_purchase;
    private TextView tv_address_goods_purchase;

    @Override
    public int getContentViewId() {
        return R.layout.activity_goods_purchase;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("门店购买");
        setLeftBack();
        bean = (SubmitGoodsBean) getIntent().getSerializableExtra("bean");
        if (bean == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_name_goods_purchase)).setText(bean.getBrand() + " " + bean.getGoodsName());
        ((TextView) findViewById(R.id.tv_price_goods_purchase)).setText("¥ " + bean.getPrice());
        tv_store_goods_purchase = findViewById(R.id.tv_store_goods_purchase);
        tv_address_goods_purchase = findViewById(R.id.tv_address_goods_purchase);
        findViewById(R.id.ll_store_goods_purchase).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The store list opens only after the location manager reports a fix, and every tap starts
        // a new lookup.
        BaiduLocationManager.startLocation(new BaiduLocationManager.BaiduLocationNotify() {
            @Override
            public void callNotify(LocationAddress location) {
                Intent intent = new Intent(GoodsPurchaseActivity.this, NearbyStoresActivity.class);
                intent.putExtra("lat", location.getLatitude());
                intent.putExtra("lon", location.getLongtitude());
                intent.putExtra("goodsId", bean.getId());
                startActivityForResult(intent, REQUEST_STORE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled choice or empty data leaves the screen as it was.
        if (requestCode == REQUEST_STORE && resultCode == RESULT_OK && data != null) {
            // The store's details come back as string extras, its stock (avlSum) included.
            tv_store_goods_purchase.setText(data.getStringExtra("name") + "（库存 " + data.getStringExtra("avlSum") + "）");
            tv_address_goods_purchase.setText(data.getStringExtra("address") + "  " + data.getStringExtra("distance") + "km");
            String warehouseId = data.getStringExtra("warehouseId");
            String warehouseGoodsId = data.getStringExtra("warehouseGoodsId");
            // A goods already in this warehouse's cart keeps its amount; only the first purchase
            // adds a line.
            if (CartUtil.getCount(warehouseId, warehouseGoodsId) == 0) {
                // The cart line takes the first of the bean's comma-separated pictures as its
                // image, and the store's avlSum, parsed to an int, as its inventory.
                CartUtil.addCartItem(new WarehouseBean(warehouseId, data.getStringExtra("name")), new CartGoodsBean(warehouseGoodsId,
                        bean.getId(), bean.getGoodsName(), bean.getPrice(), bean.getImg().split(",")[0], null,
                        StringUtil.parseInt(data.getStringExtra("avlSum"))));
            }
            // Buying goes on whether or not the goods was just added.
            CartUtil.buyNow(this, warehouseId, warehouseGoodsId);
        }
    }
}

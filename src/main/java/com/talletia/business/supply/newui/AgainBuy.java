/*
 * Rebuilds the supply cart from an earlier order. run sends the warehouse order code in a request;
 * on success it maps each goods row of the reply's obj.orderDetail array to a SupplyItem, then
 * merges that into the shared static ShopCart. After merging, it opens the cart screen. A failed
 * request or a reply without goods shows a toast, and the cart is left untouched.
 */
package com.talletia.business.supply.newui;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.utils.StringUtil;
import com.talletia.business.supply.ShopCartActivity2;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.bean.SupplyItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buying the goods of a supply order again: the order, found by its warehouse order code as the
 * order detail finds it (getOrderDetailInConfirm), puts each of its goods back into the supply cart
 * with the count bought, as far as the stock goes, and the supply cart opens.
 */
public class AgainBuy {
    private final Context context;
    private final String warehouseOrderId;

    public AgainBuy(Context context, String warehouseOrderId) {
        this.context = context;
        this.warehouseOrderId = warehouseOrderId;
    }

    /**
     * Returns at once; the cart is changed later, in the network callback.
     */
    public void run() {
        BaseClient.NetRequestParams param = BaseClient.NetRequestParams.getNetRequestParams();
        param.put("qrCode", warehouseOrderId);
        new BaseClient().otherHttpRequest("http://203.0.113.21:8606/orderController.do?getOrderDetailInConfirm", param, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject obj = new JSONObject((String) result).optJSONObject("obj");
                    JSONArray rows = obj == null ? null : obj.optJSONArray("orderDetail");
                    // A missing obj or orderDetail is treated as a failure, so neither the cart
                    // nor the screen changes.
                    if (rows == null) {
                        ToastUtil.show(context, "获取订单商品失败");
                        return;
                    }
                    for (int i = 0; i < rows.length(); i++) {
                        SupplyItem si = new Gson().fromJson(rows.getJSONObject(i).toString(), SupplyItem.class);
                        // The cart is looked up by the row's id, so a goods already in the cart
                        // gets its count raised instead of a second line.
                        ShopCart.ShopCartItem item = ShopCart.getCartItemBySupplyItem(si);
                        if (item == null) {
                            item = ShopCart.newShopCartItem(si);
                        }
                        // The new count is capped at stock. For example, 2 in the cart, 3 bought
                        // and 4 in stock gives min(5, 4) = 4. With 0 in stock the count becomes 0,
                        // and set drops the line it just added.
                        item.set(Math.min(item.count + StringUtil.parseInt(rows.getJSONObject(i).optString("goodsNum")), si.getInventory()));
                    }
                    context.startActivity(new Intent(context, ShopCartActivity2.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(context, "获取订单商品失败");
            }
        });
    }
}

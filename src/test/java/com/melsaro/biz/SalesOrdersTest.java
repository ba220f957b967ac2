/*
 * Covers the merchant's purchase orders and one order's detail, a goods' detail screen with its
 * path from store choice through checkout and payment to the order list, sharing through the
 * WXAPIFactory of the WeChat SDK, and the flash-sale orders. Tests move between screens by
 * building each next activity from the Intent the previous one started. Location and the
 * app-installed flag are set through system properties named by LocationClient and WXAPIFactory,
 * and clearSettings removes them after each test; share requests collect in the static
 * WXAPIFactory.SHARES, emptied before each test. Row counts reuse MessagesTest.rows, and dialog
 * taps reuse ProfileTest's helpers.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.widget.MyPullToRefreshView;
import com.melsaro.biz.wxapi.WXPayEntryActivity;
import com.rennotia.activity.GoodsPurchaseActivity;
import com.rennotia.activity.MyOrderActivity;
import com.rennotia.activity.MyPurchaseOrderActivity;
import com.rennotia.activity.NearbyStoresActivity;
import com.rennotia.activity.OrderDetailActivity;
import com.rennotia.activity.ProductDetailsActivity;
import com.rennotia.activity.SpikeGoodsActivity;
import com.rennotia.activity.SubmitOrderActivity;
import com.rennotia.bean.OrderBean;
import com.rennotia.bean.SubmitGoodsBean;
import com.rennotia.utils.CartUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cc.shinichi.library.view.ImagePreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The merchant's sales orders, a goods' detail with its store purchase and share, and the flash-sale orders. */
public class SalesOrdersTest extends BackendTestCase {
    /**
     * Goods JSON template: %s is the remaining stock, surplusSum, and %d the goodsState, so each
     * test makes available, sold-out or off-sale goods from the same data; img lists two pictures
     * for the banner.
     */
    private static final String GOODS = "{\"id\":\"3001\",\"brand\":\"万力\",\"goodsName\":\"全钢子午线轮胎 12R22.5\","
            + "\"goodsCode\":\"TY-12R225\",\"serialNumber\":\"SN0001\",\"sum\":\"40\",\"surplusSum\":\"%s\","
            + "\"originalPrice\":\"1380.00\",\"price\":\"1280.00\",\"oe\":\"OE-12R225\",\"introduce\":\"包安装\","
            + "\"img\":\"goods_3001.jpg,goods_3001_b.jpg\",\"goodsState\":%d}";

    @Before
    public void forgetShares() {
        // SHARES is static and outlives a test, so clearing it lets the share test count from
        // zero.
        WXAPIFactory.SHARES.clear();
    }

    @After
    public void clearSettings() {
        // System properties are process-wide; clearing them keeps a set location or the
        // not-installed flag out of later tests.
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
        System.clearProperty(WXAPIFactory.INSTALLED_PROPERTY);
    }

    @Test
    public void salesOrdersByTabConfirmReceiptAndShowOneOrder() {
        login(USER, PASSWORD);
        MyPurchaseOrderActivity orders = start(MyPurchaseOrderActivity.class);
        ListView list = orders.findViewById(R.id.slv_list_order_view);
        // The first tab lists two orders, neither with a confirm button.
        waitFor(() -> MessagesTest.rows(list) == 2);
        assertEquals("订单号  SH20261201001", rowText(list, 0, R.id.tv_number_order_view));
        assertEquals("总价：¥ 2560.00", rowText(list, 0, R.id.tv_money_order_view));
        assertEquals("数量：2", rowText(list, 0, R.id.tv_count_order_view));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_ok_order_view).getVisibility());

        // The second tab lists orders awaiting receipt; the wait on the first order number keeps
        // the checks off rows left from the first tab.
        orders.findViewById(R.id.rl_tab2_order_view).performClick();
        waitFor(() -> MessagesTest.rows(list) == 2 && list.getChildCount() >= 2
                && rowText(list, 0, R.id.tv_number_order_view).endsWith("SH20261205001"));
        assertEquals("确认收货", rowText(list, 0, R.id.tv_ok_order_view));
        // Confirms both orders one at a time, always on the top row: after each, the toast shows
        // and the list shrinks, 2 to 1 and then 1 to 0. Resetting the toast each round keeps the
        // first round's toast from ending the second wait early.
        for (int left = 1; left >= 0; left--) {
            list.getChildAt(0).findViewById(R.id.tv_ok_order_view).performClick();
            confirm();
            final int expected = left;
            waitFor(() -> "收货成功".equals(ShadowToast.getTextOfLatestToast()) && MessagesTest.rows(list) == expected);
            ShadowToast.reset();
        }
        // With both orders confirmed the tab is empty and its empty view shows.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.view_empty_ll).getVisibility());

        orders.findViewById(R.id.rl_tab3_order_view).performClick();
        waitFor(() -> MessagesTest.rows(list) == 3 && list.getChildCount() >= 3);
        // The third tab's first row opens OrderDetailActivity with the whole OrderBean in the bean
        // extra.
        list.getChildAt(0).findViewById(R.id.ll_root_order_view).performClick();
        Intent detail = nextStarted(orders);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SH20261205001", ((OrderBean) detail.getSerializableExtra("bean")).getOrderId());

        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        ViewGroup lines = order.findViewById(R.id.ll_goods_info_detail);
        // The order has two goods lines; the second is checked field by field.
        waitFor(() -> lines.getChildCount() == 2);
        assertEquals("¥ 1780.00", text(order, R.id.tv_money_order_detail));
        assertEquals("陈师傅", text(order, R.id.tv_contact_order_detail));
        assertEquals("杭州市西湖区文三路100号", text(order, R.id.tv_address_order_detail));
        assertEquals("免维护蓄电池 6-QW-180", text(lines.getChildAt(1), R.id.tv_goods_name_order_detail));
        assertEquals("OE号：OE-BAT180", text(lines.getChildAt(1), R.id.tv_oe_order_detail));
        assertEquals("流水号：SN0005", text(lines.getChildAt(1), R.id.tv_serial_number_detail3));
        assertEquals("¥890.00", text(lines.getChildAt(1), R.id.tv_price_order_detail));
        // The picture cannot be had here, so the line shows the grey of a failed picture.
        ImageView picture = lines.getChildAt(1).findViewById(R.id.iv_img_order_detail);
        waitFor(() -> picture.getDrawable() instanceof ColorDrawable);
        assertEquals(0xFFF0F0F0, ((ColorDrawable) picture.getDrawable()).getColor());
    }

    @Test
    public void confirmingAnOrderNoLongerShippedShowsTheRefusal() {
        login(USER, PASSWORD);
        MyPurchaseOrderActivity orders = start(MyPurchaseOrderActivity.class);
        ListView list = orders.findViewById(R.id.slv_list_order_view);
        waitFor(() -> MessagesTest.rows(list) > 0);
        orders.findViewById(R.id.rl_tab2_order_view).performClick();
        waitFor(() -> MessagesTest.rows(list) == 2 && list.getChildCount() >= 2);
        // The server is told directly that shelf order 9103 was received, so the screen's later
        // confirm of its top row is refused with a not-shipped toast and both rows stay.
        post("http://203.0.113.1:8606/backlogStockController/confirmationOfReceipt.do",
                receipt("9103"));
        list.getChildAt(0).findViewById(R.id.tv_ok_order_view).performClick();
        confirm();
        waitFor(() -> "订单未发货，不能确认收货".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, MessagesTest.rows(list));
    }

    @Test
    public void goodsDetailOpensTheStorePurchaseWhichPicksTheNearestStoreHoldingItAndBuysThereNow() {
        login(USER, PASSWORD);
        // The location is given as latitude, longitude and area text; the store distances shown
        // below depend on it.
        System.setProperty(LocationClient.LOCATION_PROPERTY, "30.2741,120.1551,杭州市西湖区");
        ProductDetailsActivity detail = Robolectric.buildActivity(ProductDetailsActivity.class,
                goods(String.format(GOODS, "40", 1)).putExtra("type", 1)).setup().get();
        assertEquals("万力 全钢子午线轮胎 12R22.5", text(detail, R.id.tv_name_product_detail));
        assertEquals("¥ 1280.00", text(detail, R.id.tv_price_product_detail));
        assertEquals("OE-12R225", text(detail, R.id.tv_oe_product_detail));
        // The banner's first child is its ViewPager, with one page per picture in img.
        ViewPager pictures = (ViewPager) ((ViewGroup) detail.findViewById(R.id.banner_product_detail)).getChildAt(0);
        assertEquals(2, pictures.getAdapter().getCount());
        pictures.getChildAt(0).performClick();
        Intent preview = nextStarted(detail);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());

        detail.findViewById(R.id.tv_purchase_product_detail).performClick();
        Intent purchaseIntent = nextStarted(detail);
        assertEquals(GoodsPurchaseActivity.class.getName(), purchaseIntent.getComponent().getClassName());
        GoodsPurchaseActivity purchase = Robolectric.buildActivity(GoodsPurchaseActivity.class, purchaseIntent).setup().get();
        purchase.findViewById(R.id.ll_store_goods_purchase).performClick();
        // The store list is started for a result, so it is looked up among the for-result starts;
        // the wait allows for a start that comes after a load.
        waitFor(() -> shadowOf(purchase).peekNextStartedActivityForResult() != null);
        Intent storesIntent = shadowOf(purchase).getNextStartedActivityForResult().intent;
        assertEquals(NearbyStoresActivity.class.getName(), storesIntent.getComponent().getClassName());
        assertEquals("3001", storesIntent.getStringExtra("goodsId"));

        NearbyStoresActivity stores = Robolectric.buildActivity(NearbyStoresActivity.class, storesIntent).setup().get();
        RecyclerView list = stores.findViewById(R.id.rcv_data_list);
        // Two stores hold the goods; the second shows 4.02km, and the first, nearer at 1.33, is
        // picked.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("4.02km", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_distance_nearby_store));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(stores.isFinishing());
        // Picking a store finishes the list with RESULT_OK and hands back the store's distance and
        // ids, which the purchase screen uses below.
        assertEquals(Activity.RESULT_OK, shadowOf(stores).getResultCode());
        Intent store = shadowOf(stores).getResultIntent();
        assertEquals("1.33", store.getStringExtra("distance"));
        assertEquals("101", store.getStringExtra("warehouseUserId"));
        assertEquals("7001", store.getStringExtra("warehouseGoodsId"));
        assertEquals("901", store.getStringExtra("warehouseId"));

        // Emptying the cart first means the warehouse and goods found below can only come from
        // this result.
        CartUtil.removeAllCart();
        // Delivering the result alone makes the purchase screen show the store with its stock, put
        // the goods in the cart as selected under warehouse 901, and start checkout with isNow
        // true, with no further tap.
        shadowOf(purchase).receiveResult(storesIntent, Activity.RESULT_OK, store);
        assertEquals("顺路汽配店（库存 6）", text(purchase, R.id.tv_store_goods_purchase));
        assertEquals("顺路汽配店", CartUtil.getWarehouseBean("901").getWarehouseName());
        assertTrue(CartUtil.getCartGoodsBean("901", "7001").isSelect());
        Intent submit = nextStarted(purchase);
        assertEquals(SubmitOrderActivity.class.getName(), submit.getComponent().getClassName());
        assertTrue(submit.getBooleanExtra("isNow", false));

        SubmitOrderActivity checkout = Robolectric.buildActivity(SubmitOrderActivity.class, submit).setup().get();
        // The wait ends once the checkout total has loaded.
        waitFor(() -> "¥1260.00".equals(text(checkout, R.id.w_all_price)));
        assertEquals("191", text(checkout, R.id.tv_user_score));
        checkout.findViewById(R.id.btn_commit).performClick();
        // Committing starts the payment entry screen; once it is built from that Intent,
        // checkout's next start is the order list.
        Robolectric.buildActivity(WXPayEntryActivity.class, awaitStarted(checkout)).setup();
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, nextStarted(checkout)).setup().get();
        waitFor(() -> withText(orders.getWindow().getDecorView(), "供货方：顺路汽配店") != null);
        // The new order is found by its supplier line, and its state is read from that line's
        // parent, where it shows as unpaid.
        assertEquals("未付款", text((View) withText(orders.getWindow().getDecorView(), "供货方：顺路汽配店").getParent(), R.id.tv_state));
    }

    @Test
    public void goodsOutOfStockReadSoldOutAndTheDefaultTypeHidesPurchase() {
        // Remaining stock 0 turns the button into a disabled sold-out label.
        ProductDetailsActivity soldOut = Robolectric.buildActivity(ProductDetailsActivity.class,
                goods(String.format(GOODS, "0", 1)).putExtra("type", 1)).setup().get();
        TextView purchase = soldOut.findViewById(R.id.tv_purchase_product_detail);
        assertEquals("已售罄", purchase.getText().toString());
        assertFalse(purchase.isEnabled());

        ProductDetailsActivity offSale = Robolectric.buildActivity(ProductDetailsActivity.class,
                goods(String.format(GOODS, "40", 0))).setup().get();
        assertEquals(View.GONE, offSale.findViewById(R.id.tv_purchase_product_detail).getVisibility());
        assertEquals("0", text(offSale, R.id.tv_num_product_detail));
    }

    @Test
    public void shareRegistersWithTheServerAndSendsTheGoodsPageToWeChat() {
        login(USER, PASSWORD);
        ProductDetailsActivity detail = Robolectric.buildActivity(ProductDetailsActivity.class,
                goods(String.format(GOODS, "40", 1))).setup().get();
        // The title's right button opens a share popup, read back as the latest popup window of
        // the application.
        detail.findViewById(R.id.title_right).performClick();
        waitFor(() -> popup() != null && popup().isShowing());
        popup().getContentView().findViewById(R.id.tv_wechat_circle_friends_share).performClick();
        // Each share request is kept in SHARES, so the timeline share can be read back from there.
        assertEquals(1, WXAPIFactory.SHARES.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SHARES.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("http://saas.share.example/order/newpage/share/share_inventory.html?id=600001",
                req.message.mediaObject.webpageUrl);
        // The title joins brand, name and goods code; the description quotes both prices, the code
        // and the OE number, and a thumbnail must be attached.
        assertEquals("万力 全钢子午线轮胎 12R22.5 TY-12R225限时特价", req.message.title);
        assertEquals("原价1380.00元，现价¥ 1280.00元，编码：TY-12R225 ，OE号：OE-12R225", req.message.description);
        assertTrue(req.message.thumbData.length > 0);

        // With the installed property false, a friend share shows a not-installed toast and
        // records nothing, so SHARES still holds one request.
        System.setProperty(WXAPIFactory.INSTALLED_PROPERTY, "false");
        detail.findViewById(R.id.title_right).performClick();
        waitFor(() -> popup() != null && popup().isShowing());
        popup().getContentView().findViewById(R.id.tv_wechat_friend_share).performClick();
        assertEquals("未安装微信，或该版本不支持分享功能", ShadowToast.getTextOfLatestToast());
        assertEquals(1, WXAPIFactory.SHARES.size());
    }

    @Test
    public void flashSaleOrdersListTheUsersOrdersNewestFirst() {
        login(USER, PASSWORD);
        SpikeGoodsActivity spike = start(SpikeGoodsActivity.class);
        ListView list = ((MyPullToRefreshView) spike.findViewById(R.id.refresh_spike_goods)).getRefreshableView();
        waitFor(() -> MessagesTest.rows(list) == 3);
        // getView at position getHeaderViewsCount builds the first order's row from the adapter,
        // past any headers, so nothing depends on what is laid out.
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("订单号：SK20261212001", text(first, R.id.tv_merchant_name_spike));
        assertEquals("柴机油 CI-4 18L", text(first, R.id.tv_goods_name_spike));
        assertEquals("¥ 399.50", text(first, R.id.tv_price_spike_goods));
        assertEquals("x1", text(first, R.id.tv_num_spike_goods));
        assertEquals("实付款 ¥399.50", text(first, R.id.tv_all_total_spike_goods));
    }

    /** Answers 确定 in the confirmation dialog the last tap opened. */
    private static void confirm() {
        // The dialog may show only after the tap's handling, so its 确定 button is waited for before
        // the click.
        waitFor(() -> ProfileTest.dialogView("确定") != null);
        ProfileTest.dialogView("确定").performClick();
    }

    private static Intent goods(String json) {
        // The goods reach the detail screen as a SubmitGoodsBean in the bean extra, parsed from
        // the JSON with Gson.
        return new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
                .putExtra("bean", new Gson().fromJson(json, SubmitGoodsBean.class));
    }

    private static BaseClient.NetRequestParams receipt(String shelfOrderId) {
        // Needs a logged-in App.user; the user id and the shelf order id are the only parameters
        // sent.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("shelfOrderId", shelfOrderId);
        return params;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String rowText(ListView list, int row, int id) {
        // Unlike OrdersTest's rowText this skips header views, so row 0 is the first order; it
        // still reads laid-out children only.
        return text(list.getChildAt(row + list.getHeaderViewsCount()), id);
    }
}

/*
 * Drives the shop's cart flows from end to end through Robolectric, using the goods the backend
 * serves. Goods pages fill the static cart kept by CartUtil, and the cart tab and cart screen
 * change the counts and total them. The submit screen applies a coupon and points and hands off to
 * the pay-result activity, and my-orders lists orders by state. Every test logs in first. The cart
 * and the flags CartActivity.isPay, MyOrderActivity.show_ok and GoodsDetailActivity.isFinish are
 * static, so state carries from one screen to the next within a test. Rows are looked up again
 * after each action because list rows get rebound.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.melsaro.biz.activity.MainActivity;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.widget.TopTabView;
import com.melsaro.biz.wxapi.WXPayEntryActivity;
import com.rennotia.activity.CartActivity;
import com.rennotia.activity.GoodsDetailActivity;
import com.rennotia.activity.MyOrderActivity;
import com.rennotia.activity.SubmitOrderActivity;
import com.rennotia.utils.CartUtil;
import com.talletia.business.supply.SupplyOrderListFragment;
import com.talletia.business.supply.bean.SupplyItem;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The goods page, the cart, checkout and my orders; the cart is filled through the goods page. */
public class CartTest extends BackendTestCase {

    /**
     * Statics outlive a test, so the cart and the isPay and show_ok flags are cleared before each
     * test. Otherwise goods or an isPay left by one test would change the counts, totals or
     * finishing screens of the next. GoodsDetailActivity.isFinish is not reset here, so each test
     * that relies on it sets it itself.
     */
    @Before
    public void emptyTheCart() {
        CartUtil.removeAllCart();
        CartActivity.isPay = false;
        MyOrderActivity.show_ok = false;
    }

    @Test
    public void aHotGoodsPageAddsItWithinItsStockBuysAnotherNowAloneAndClosesAfterTheCheckout() {
        login(USER, PASSWORD);
        MainActivity home = start(MainActivity.class);
        RecyclerView hot = home.findViewById(R.id.you_recy_layout);
        // The hot list shows three goods once loaded: row 2 opens the battery (warehouse goods
        // 5003) and row 0 the tyre (5001), both in warehouse 801.
        waitFor(() -> hot.getChildCount() == 3);
        hot.getChildAt(2).performClick();
        GoodsDetailActivity battery = Robolectric.buildActivity(GoodsDetailActivity.class, nextStarted(home)).setup().get();
        View add = battery.findViewById(R.id.tv_add_cart_goods_detail);
        // The tap is repeated until one counts, and the loop stops at a count of exactly 1. That
        // way the later taps start from a known count.
        waitFor(() -> {
            add.performClick();
            return CartUtil.getCount("801", "5003") == 1;
        });
        // The battery's stock is two. The first extra tap raises the count to 2, and the second is
        // refused with the insufficient-stock toast, leaving the count at 2.
        add.performClick();
        add.performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(2, CartUtil.getCount("801", "5003"));
        assertEquals("杭州城西运营仓", CartUtil.getWarehouseBean("801").getWarehouseName());

        // With isFinish already set, the new page must still stay open after setup. It finishes
        // only on the restart and resume further down, which also clears the flag.
        GoodsDetailActivity.isFinish = true;
        hot.getChildAt(0).performClick();
        ActivityController<GoodsDetailActivity> tyre = Robolectric.buildActivity(GoodsDetailActivity.class, nextStarted(home)).setup();
        assertFalse(tyre.get().isFinishing());
        // Buy now adds one tyre and makes it the only ticked goods. The battery added earlier
        // stays in the cart but unticked, and the submit screen is started with isNow true.
        waitFor(() -> {
            tyre.get().findViewById(R.id.tv_buy_now_goods_detail).performClick();
            return CartUtil.getCount("801", "5001") == 1;
        });
        Intent submit = nextStarted(tyre.get());
        assertEquals(SubmitOrderActivity.class.getName(), submit.getComponent().getClassName());
        assertTrue(submit.getBooleanExtra("isNow", false));
        assertTrue(CartUtil.getCartGoodsBean("801", "5001").isSelect());
        assertFalse(CartUtil.getCartGoodsBean("801", "5003").isSelect());
        // The flag is set again just before the restart, so it is the resume path that sees it.
        GoodsDetailActivity.isFinish = true;
        tyre.pause().stop().restart().resume();
        assertTrue(tyre.get().isFinishing());
        assertFalse(GoodsDetailActivity.isFinish);
    }

    @Test
    public void theCartTabShowsTheGoodsByWarehouseAndItsButtonsChangeTheCountsAndTheTotal() {
        login(USER, PASSWORD);
        put("5001");
        put("5003");
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.ll_tab_4_main).performClick();
        RecyclerView warehouses = home.findViewById(R.id.rcv_data_list);
        // The && keeps goods() from running until the warehouse row exists, since goods() reads
        // child 0 of the warehouse list.
        waitFor(() -> warehouses.getChildCount() == 1 && goods(home).getChildCount() == 2);
        assertEquals("杭州城西运营仓", text(warehouses.getChildAt(0), R.id.tv_warehouse_name));
        TextView total = home.findViewById(R.id.tv_select_goods_price_cart);

        // Ticking the warehouse ticks both goods: 2170.00 is tyre plus battery. One more battery
        // gives 3060.00, so the battery costs 890.00 and the tyre 1280.00, which is the total left
        // once the battery is deleted below.
        warehouses.getChildAt(0).findViewById(R.id.iv_mark_cart).performClick();
        waitFor(() -> "2170.00".equals(total.getText().toString()));
        View battery = row(home, "免维护蓄电池 6-QW-180");
        battery.findViewById(R.id.iv_add_detail).performClick();
        waitFor(() -> "3060.00".equals(total.getText().toString()));
        assertTrue(CartUtil.getWarehouseBean("801").isAllCheck());
        // The battery row is fetched afresh after every tap because the list rebinds its rows
        // after each change.
        row(home, "免维护蓄电池 6-QW-180").findViewById(R.id.iv_add_detail).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());

        // Subtracting at a count of 2 lowers it to 1 without asking. Subtracting at 1 opens a
        // confirm dialog, and confirming deletes the row.
        row(home, "免维护蓄电池 6-QW-180").findViewById(R.id.iv_subtract_detail).performClick();
        waitFor(() -> "1".equals(text(row(home, "免维护蓄电池 6-QW-180"), R.id.tv_num_detail)));
        row(home, "免维护蓄电池 6-QW-180").findViewById(R.id.iv_subtract_detail).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog(), "确定");
        waitFor(() -> goods(home).getChildCount() == 1);
        assertEquals("1280.00", total.getText().toString());

        row(home, "全钢子午线轮胎 12R22.5").findViewById(R.id.iv_subtract_detail).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog(), "确定");
        // Deleting the last goods empties warehouse 801, and the cart then shows its no-data view.
        waitFor(() -> home.findViewById(R.id.rl_no_data_list).getVisibility() == View.VISIBLE);
    }

    @Test
    public void settleTakesTheTickedGoodsOfOneWarehouseOnly() {
        login(USER, PASSWORD);
        put("5001");
        put("5002");
        CartActivity cart = start(CartActivity.class);
        RecyclerView warehouses = cart.findViewById(R.id.rcv_data_list);
        // Goods 5001 and 5002 belong to different warehouses, so the cart shows two warehouse
        // rows.
        waitFor(() -> warehouses.getChildCount() == 2);
        // Settling with nothing ticked only shows a toast.
        cart.findViewById(R.id.tv_settlement_cart).performClick();
        assertEquals("亲，您还未选择任何商品哦~", ShadowToast.getTextOfLatestToast());

        // Ticking goods from two warehouses at once is refused with the
        // one-operator-per-settlement toast.
        row(cart, "全钢子午线轮胎 12R22.5").findViewById(R.id.iv_mark_cart_child).performClick();
        row(cart, "柴机油 CI-4 18L").findViewById(R.id.iv_mark_cart_child).performClick();
        cart.findViewById(R.id.tv_settlement_cart).performClick();
        assertEquals("亲，单次结算只能选择一家运营官的商品哦~", ShadowToast.getTextOfLatestToast());

        row(cart, "柴机油 CI-4 18L").findViewById(R.id.iv_mark_cart_child).performClick();
        cart.findViewById(R.id.tv_settlement_cart).performClick();
        // With only the tyre ticked, the submit screen opens as a cart checkout. Passing true as
        // the default proves that isNow was really sent as false.
        Intent submit = nextStarted(cart);
        assertEquals(SubmitOrderActivity.class.getName(), submit.getComponent().getClassName());
        assertFalse(submit.getBooleanExtra("isNow", true));

        // Back finishes the cart. A fresh cart that resumes while isPay is true finishes at once
        // and clears the flag.
        cart.findViewById(R.id.back).performClick();
        assertTrue(cart.isFinishing());
        ActivityController<CartActivity> again = Robolectric.buildActivity(CartActivity.class).setup();
        CartActivity.isPay = true;
        again.pause().resume();
        assertTrue(again.get().isFinishing());
        assertFalse(CartActivity.isPay);
    }

    @Test
    public void checkoutTakesTheBestCouponAndPointsAndAnUnpaidOrderLeavesTheCartForMyOrders() {
        login(USER, PASSWORD);
        start(MainActivity.class);
        put("5001");
        // Warehouse 801 is ticked by hand because the submit screen is started directly, with no
        // cart screen to tick it.
        CartUtil.setShopCheck("801", true);
        SubmitOrderActivity submit = start(SubmitOrderActivity.class);
        TextView pay = submit.findViewById(R.id.w_all_price);
        // The tyre at 1280.00 less the 20.00 coupon shown by default gives 1260.00. The picker
        // lists 21 coupons and is dismissed without a choice.
        waitFor(() -> "¥1260.00".equals(pay.getText().toString()));
        assertEquals("￥20.00", ((TextView) submit.findViewById(R.id.tv_coupon_money)).getText().toString());

        submit.findViewById(R.id.llCoupon).performClick();
        waitFor(() -> couponPicker(submit) != null);
        RecyclerView coupons = couponPicker(submit).getDialog().findViewById(R.id.rvCoupon);
        assertEquals(21, coupons.getAdapter().getItemCount());
        couponPicker(submit).dismiss();

        // The points dialog caps use at the 191 points held. Entering 100 lowers the amount due
        // from 1260.00 to 1259.00, so 100 points count as 1.00.
        submit.findViewById(R.id.ll_cash_out_order).performClick();
        Dialog points = ShadowDialog.getLatestDialog();
        assertEquals("您的当前积分为191，本次可用最大积分为191", text(points.getWindow().getDecorView(), R.id.textView1));
        ((EditText) points.findViewById(R.id.editTextInput)).setText("100");
        points.findViewById(R.id.txt_yes).performClick();
        assertEquals("¥1259.00", pay.getText().toString());

        submit.findViewById(R.id.ll_send_type_2).performClick();
        submit.findViewById(R.id.btn_commit).performClick();
        // The pay-result activity is built from the intent it was started with, which carries no
        // response. It then sends the app to my-orders on tab 0, empties the cart and sets isPay.
        Intent weChat = awaitStarted(submit);
        assertEquals(WXPayEntryActivity.class.getName(), weChat.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, weChat).setup();
        Intent orders = nextStarted(submit);
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(0, orders.getIntExtra("currentItem", -1));
        assertTrue(CartUtil.getCartMap().isEmpty());
        assertTrue(CartActivity.isPay);

        // My-orders reports the payment as failed. The backend lists the order as unpaid at
        // 1259.00 for user 101, and the user's score has dropped from 191 to 91 by the 100 points
        // used.
        Robolectric.buildActivity(MyOrderActivity.class, orders).setup();
        assertEquals("付款失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        BaseClient.NetRequestParams unpaid = new BaseClient.NetRequestParams();
        unpaid.put("orderState", "unpay");
        unpaid.put("userId", "101");
        JsonElement order = JsonParser.parseString(post("http://203.0.113.10:8606/orderController.do?getSupplyOrderListByUserId",
                unpaid)).getAsJsonObject().getAsJsonArray("list").get(0);
        assertEquals("1259.00", order.getAsJsonObject().get("origin").getAsString());
        assertEquals(91, JsonParser.parseString(login(USER, PASSWORD)).getAsJsonObject().getAsJsonObject("obj").get("score").getAsInt());
    }

    @Test
    public void aPaidCheckoutSaysSo() {
        login(USER, PASSWORD);
        start(MainActivity.class);
        put("5002");
        CartUtil.setShopCheck("802", true);
        SubmitOrderActivity submit = start(SubmitOrderActivity.class);
        // Commit is tapped only once the submit screen has enabled it.
        waitFor(() -> submit.findViewById(R.id.btn_commit).isEnabled());
        submit.findViewById(R.id.btn_commit).performClick();
        awaitStarted(submit);
        // errCode 0 is the pay SDK's success code. It leads to the payment-success toast and
        // leaves show_ok false.
        BaseResp paid = new BaseResp();
        paid.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertFalse(MyOrderActivity.show_ok);
    }

    @Test
    public void myOrdersShowsTheTyreOrdersByStateFromTheGivenTabAndTheServiceOrders() {
        login(NEW_SIGNER, NEW_SIGNER_PASSWORD);
        // type 1 with currentItem 1 opens the tyre orders on tab 1. Order 06001 shows on tabs 1
        // and 0, and order 05001 shows only on tab 2.
        Intent intent = new Intent().putExtra("type", 1).putExtra("currentItem", 1);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        ViewPager tabs = ((TopTabView) orders.findViewById(R.id.order_tab_viewpager)).getViewPager();
        assertEquals(1, tabs.getCurrentItem());
        waitFor(() -> shown(orders, "订单编号：SO20261206001"));
        assertFalse(shown(orders, "订单编号：SO20261205001"));
        tabs.setCurrentItem(2);
        waitFor(() -> shown(orders, "订单编号：SO20261205001"));
        tabs.setCurrentItem(0);
        waitFor(() -> shown(orders, "订单编号：SO20261206001"));

        // Service type 2 shows the service orders, which are not in a SupplyOrderListFragment, so
        // listed() searches the whole window instead.
        orders.findViewById(R.id.tv_service_type_2).performClick();
        waitFor(() -> listed(orders, "单号：SV20261201001"));
        // Back puts isBack true into the result intent.
        orders.findViewById(R.id.iv_back_order).performClick();
        assertTrue(shadowOf(orders).getResultIntent().getBooleanExtra("isBack", false));
    }

    /** Adds one of the seeded goods to the cart through its goods page, opened as the supply list's row opens it. */
    private static void put(String warehouseGoodsId) {
        // The backend's goods list is searched by id, and a matching row becomes the SupplyItem
        // that the page reads from "item". Each matching row adds one, and an id that is not
        // listed adds nothing.
        String goods = post("http://203.0.113.10:8605/merchantPurchase/pageGoodsByDriver", new BaseClient.NetRequestParams());
        for (JsonElement row : JsonParser.parseString(goods).getAsJsonObject().getAsJsonObject("response").getAsJsonArray("body")) {
            if (row.getAsJsonObject().get("id").getAsString().equals(warehouseGoodsId)) {
                Intent page = new Intent().putExtra("item", new Gson().fromJson(row, SupplyItem.class));
                Robolectric.buildActivity(GoodsDetailActivity.class, page).setup().get()
                        .findViewById(R.id.tv_add_cart_goods_detail).performClick();
            }
        }
    }

    private static RecyclerView goods(Activity activity) {
        // Returns only the rows of the first warehouse. Callers must make sure the warehouse list
        // has a child first, or getChildAt(0) gives null.
        return ((RecyclerView) activity.findViewById(R.id.rcv_data_list)).getChildAt(0).findViewById(R.id.rcv_list_cart);
    }

    /** The cart row of the goods named name. */
    private static View row(Activity activity, String name) {
        RecyclerView warehouses = activity.findViewById(R.id.rcv_data_list);
        waitFor(() -> true);
        // Searches the goods of every warehouse by name and throws when none matches, so a row
        // that has gone fails the test right here.
        for (int i = 0; i < warehouses.getChildCount(); i++) {
            RecyclerView list = warehouses.getChildAt(i).findViewById(R.id.rcv_list_cart);
            for (int j = 0; j < list.getChildCount(); j++) {
                if (name.equals(text(list.getChildAt(j), R.id.txt_itemName))) {
                    return list.getChildAt(j);
                }
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void click(Dialog dialog, String label) {
        // The button is found by its label anywhere in the dialog's view tree.
        View button = withText(dialog.getWindow().getDecorView(), label);
        button.performClick();
        waitFor(() -> true);
    }

    private static DialogFragment couponPicker(FragmentActivity activity) {
        // Returns null until the coupon picker has been added under this tag, which is what the
        // waitFor before its use polls for.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("selectCouponFragment");
    }

    private static boolean listed(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text) != null;
    }

    /** Whether the tyre-order tab shown lists the text. */
    private static boolean shown(FragmentActivity activity, String text) {
        // The pager keeps neighbouring tabs alive. Only a tab whose user-visible hint is set and
        // whose view exists counts, otherwise an order on an adjacent tab would count as shown.
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof SupplyOrderListFragment && tab.getUserVisibleHint() && tab.getView() != null
                    && withText(tab.getView(), text) != null) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Drives the supply order screens against the backend as USER. It covers the order list with its
 * state tabs, the my-orders screen, the detail of each order state with its buttons and confirm
 * dialogs, the pay screen's three ways to pay, and the monthly bill. The tests change orders on
 * the server and static flags in the app, so each test starts by clearing those statics and
 * logging in. The helpers open each screen with the extras it reads, and shownList finds the list
 * of whichever tab fragment is visible. shown and rows build on shownList, and confirm checks a
 * dialog's question and presses its right button.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaro.biz.activity.BillDetailsActivity;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.widget.MyPullToRefreshView;
import com.melsaro.biz.widget.ScrollerListView;
import com.melsaro.biz.widget.TopTabView;
import com.melsaro.biz.wxapi.WXPayEntryActivity;
import com.rennotia.activity.MyOrderActivity;
import com.talletia.business.supply.ShopCartActivity2;
import com.talletia.business.supply.SupplyGoPayActivity;
import com.talletia.business.supply.SupplyOrderDetailActivity2;
import com.talletia.business.supply.SupplyOrderListActivity;
import com.talletia.business.supply.SupplyOrderListFragment;
import com.talletia.business.supply.SupplyWuliuActivity;
import com.talletia.business.supply.bean.ShopCart;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The supply orders of a driver: the lists by state, 我的's done orders, each state's detail, paying an unpaid order, and the bill. */
public class SupplyOrdersTest extends BackendTestCase {

    /**
     * ShopCart and the two SupplyOrderListActivity flags are static, so values set by an earlier
     * test in the same run would leak into this one. Later tests assert that both flags become
     * true, which only proves something if they start false.
     */
    @Before
    public void resetTheSharedState() {
        ShopCart.removeAll();
        SupplyOrderListActivity.refresh_list = false;
        SupplyOrderListActivity.show_ok = false;
        login(USER, PASSWORD);
    }

    @Test
    public void theOrdersOpenOnTheGivenTabAndAPaidOrderIsCancelledForAReason() {
        // The ordreType extra "2" opens the pager on index 2. The paid order shows on that tab and
        // the unpaid order does not.
        SupplyOrderListActivity orders = orderList("2");
        ViewPager tabs = ((TopTabView) orders.findViewById(R.id.order_tab_viewpager)).getViewPager();
        assertEquals(2, tabs.getCurrentItem());
        waitFor(() -> shown(orders, "订单编号：SO20261209001"));
        assertFalse(shown(orders, "订单编号：SO20261210001"));
        ListView list = shownList(orders).getRefreshableView();
        // The row at list position 1 opens the detail with orderId 7102 and orderState "pay", the
        // extras the detail screen reads.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent detail = nextStarted(orders);
        assertEquals(SupplyOrderDetailActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals("7102", detail.getStringExtra("orderId"));
        assertEquals("pay", detail.getStringExtra("orderState"));

        withText(list, "取消订单").performClick();
        DialogFragment[] sheet = new DialogFragment[1];
        // The cancel button in the row adds a fragment tagged cancelOrderFragment. The one-element
        // array lets the wait lambda keep the fragment it found, and the wait holds until the
        // sheet's three reason rows exist.
        waitFor(() -> (sheet[0] = (DialogFragment) orders.getSupportFragmentManager().findFragmentByTag("cancelOrderFragment")) != null
                && sheet[0].getDialog() != null && ((RecyclerView) sheet[0].getDialog().findViewById(R.id.rv_layout)).getChildCount() == 3);
        Dialog reasons = sheet[0].getDialog();
        ((RecyclerView) reasons.findViewById(R.id.rv_layout)).getChildAt(1).findViewById(R.id.tv_reason_cancel).performClick();
        reasons.findViewById(R.id.tv_ok_delivery).performClick();
        // The wait needs both the toast and the order leaving this tab, since the list reloads
        // after the server confirms the cancel.
        waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()) && !shown(orders, "订单编号：SO20261209001"));
        // Tab index 4 then lists the same order, so the cancel moved the order to another tab
        // rather than removing it.
        tabs.setCurrentItem(4);
        waitFor(() -> shown(orders, "订单编号：SO20261209001"));
    }

    @Test
    public void turningThePhoneKeepsMyDoneOrdersShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("currentItem", 2).putExtra("type", 1);
        ActivityController<MyOrderActivity> orders = Robolectric.buildActivity(MyOrderActivity.class, intent).setup();
        waitFor(() -> shown(orders.get(), "订单编号：SO20261207001"));
        orders.recreate();
        // After recreate, the order is looked for under the pager view of the new activity that
        // the controller now holds.
        waitFor(() -> withText(orders.get().findViewById(R.id.order_tab_viewpager), "订单编号：SO20261207001") != null);
    }

    @Test
    public void theAllTabShowsTenOrdersAndTheNextPageAtItsEnd() {
        SupplyOrderListActivity orders = orderList("0");
        // shownList is null until the tab's fragment has a view, so the condition checks it before
        // counting rows.
        waitFor(() -> shownList(orders) != null && rows(shownList(orders)) == 10);
        ListView list = shownList(orders).getRefreshableView();
        // Selecting the last data row, at the count minus one minus the footers, scrolls to the
        // end of the list. That loads the next page, which brings the ten rows to eleven.
        list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
        waitFor(() -> rows(shownList(orders)) == 11);
    }

    @Test
    public void goingBackToTheUnpaidTabReloadsItEvenWhenItIsShown() {
        SupplyOrderListActivity orders = orderList("1");
        waitFor(() -> shown(orders, "订单编号：SO20261210001"));
        // The unpaid order is cancelled by posting to the backend directly. The screen still shows
        // the order until the tab reloads.
        BaseClient.NetRequestParams cancel = new BaseClient.NetRequestParams();
        cancel.put("orderId", "W7101");
        cancel.put("cancelType", "0");
        post("http://203.0.113.21:8606/supplychainOrderController/cancelOrder.do", cancel);
        // goToTow moves to index 1, which is already the current tab. The order disappearing shows
        // that the call reloads the tab even though the page does not change.
        orders.goToTow();
        assertEquals(1, ((TopTabView) orders.findViewById(R.id.order_tab_viewpager)).getViewPager().getCurrentItem());
        waitFor(() -> !shown(orders, "订单编号：SO20261210001"));
    }

    @Test
    public void anUnpaidOrderGoesToPayByWeChatAndAFailedPaymentIsToldOnTheOrderList() {
        SupplyOrderDetailActivity2 detail = detail("7101");
        assertEquals("等待付款", text(detail, R.id.tv_state));
        assertEquals("支付方式：未支付", text(detail, R.id.tv_send_time));
        assertEquals("去付款", text(detail, R.id.btn3));
        detail.findViewById(R.id.btn3).performClick();
        // The pay screen receives the order number as payId and the amount due as wpp.
        Intent goPay = awaitStarted(detail);
        assertEquals(SupplyGoPayActivity.class.getName(), goPay.getComponent().getClassName());
        assertEquals("SO20261210001", goPay.getStringExtra("payId"));
        assertEquals("890.00", goPay.getStringExtra("wpp"));

        SupplyGoPayActivity pay = Robolectric.buildActivity(SupplyGoPayActivity.class, goPay).setup().get();
        View commit = pay.findViewById(R.id.btn_commit);
        // The commit button becomes visible only after the pay screen has loaded, so the test
        // waits for it before reading the amount or clicking.
        waitFor(() -> commit.getVisibility() == View.VISIBLE);
        assertEquals("¥890.00", text(pay, R.id.pay_menoy));
        commit.performClick();
        Intent weChat = awaitStarted(pay);
        assertEquals(WXPayEntryActivity.class.getName(), weChat.getComponent().getClassName());
        // Setting up the WeChat result activity finishes the pay screen. The order list opened
        // next shows the failure in an alert, so the failure is reported there rather than on the
        // pay screen.
        Robolectric.buildActivity(WXPayEntryActivity.class, weChat).setup();
        assertTrue(pay.isFinishing());
        orderList("1");
        assertEquals("付款失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void anAlipayPaymentThatAlipayDoesNotConfirmIsToldAsFailed() {
        SupplyOrderDetailActivity2 detail = detail("7101");
        detail.findViewById(R.id.btn3).performClick();
        SupplyGoPayActivity pay = Robolectric.buildActivity(SupplyGoPayActivity.class, awaitStarted(detail)).setup().get();
        waitFor(() -> pay.findViewById(R.id.btn_commit).getVisibility() == View.VISIBLE);
        pay.findViewById(R.id.ll_alipay).performClick();
        pay.findViewById(R.id.btn_commit).performClick();
        // With Alipay chosen, the pay screen finishes by itself and sets show_ok, which the
        // @Before step cleared.
        waitFor(pay::isFinishing);
        assertTrue(SupplyOrderListActivity.show_ok);
    }

    @Test
    public void aBlankNoteThatCoversTheOrderPaysWithThePayPassword() {
        SupplyOrderDetailActivity2 detail = detail("7101");
        detail.findViewById(R.id.btn3).performClick();
        // A baitiaoMoney of 1000 is more than the 890.00 due. Choosing the blank note then asks
        // for the pay password in an alert instead of starting another activity.
        Intent goPay = awaitStarted(detail).putExtra("baitiaoMoney", "1000");
        SupplyGoPayActivity pay = Robolectric.buildActivity(SupplyGoPayActivity.class, goPay).setup().get();
        waitFor(() -> pay.findViewById(R.id.btn_commit).getVisibility() == View.VISIBLE);
        pay.findViewById(R.id.ll_baitiao).performClick();
        pay.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入支付密码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void anUnpaidOrderIsCancelledFromItsDetailOnceAndASecondCancelIsRefused() {
        SupplyOrderDetailActivity2 detail = detail("7101");
        // A second detail screen loaded before the cancel keeps its cancel button. This lets the
        // test cancel an order that the server has already cancelled.
        SupplyOrderDetailActivity2 stale = detail("7101");
        assertEquals("取消订单", text(detail, R.id.btn2));
        detail.findViewById(R.id.btn2).performClick();
        confirm("确认取消订单？");
        waitFor(() -> detail.isFinishing());
        assertEquals("取消订单 成功", ShadowToast.getTextOfLatestToast());
        // Reopening the order loads a fresh detail, so the cancelled state is read from the server
        // and not from the finished screen.
        assertEquals("订单已取消", text(detail("7101"), R.id.tv_state));

        stale.findViewById(R.id.btn2).performClick();
        confirm("确认取消订单？");
        waitFor(() -> "该订单不能取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(stale.isFinishing());
    }

    @Test
    public void aPaidOrderDialsTheWarehouseAndCopiesItsNumber() {
        SupplyOrderDetailActivity2 detail = detail("7102");
        assertEquals("已付款", text(detail, R.id.tv_state));
        assertEquals("支付方式：微信支付", text(detail, R.id.tv_send_time));
        assertEquals("订单编号：SO20261209001", text(detail, R.id.tv_order_num));
        detail.findViewById(R.id.btn3).performClick();
        // The confirm question names the warehouse number. ACTION_DIAL only hands the number to
        // the dialer, so the test checks the intent's action and tel: data.
        confirm("确认联系供货方，拨打\n0571-88886601  ?");
        Intent dial = nextStarted(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88886601", dial.getDataString());

        // The copy button puts the order number into the clipboard as the first item of its
        // primary clip.
        detail.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SO20261209001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aShippedOrderShowsItsParcelPutsOffReceiptOnceAndIsConfirmed() {
        SupplyOrderDetailActivity2 detail = detail("7103");
        assertEquals("工厂已发货", text(detail, R.id.tv_state));
        // The latest parcel step arrives after the detail has loaded, so the test waits for it
        // before pressing the parcel button.
        waitFor(() -> "【杭州市】快件已到达杭州西湖营业点".equals(text(detail, R.id.tv_kaidi)));
        detail.findViewById(R.id.btn2).performClick();
        Intent parcel = nextStarted(detail);
        assertEquals(SupplyWuliuActivity.class.getName(), parcel.getComponent().getClassName());
        SupplyWuliuActivity steps = Robolectric.buildActivity(SupplyWuliuActivity.class, parcel).setup().get();
        assertEquals("顺丰速运  SF1302026120801\n95338", text(steps, R.id.tv_text));
        assertEquals(3, ((ListView) steps.findViewById(R.id.lv_wuliu)).getAdapter().getCount());

        // Extending the receipt time is allowed once per order. Both presses go through the same
        // dialog: the first press gets the success toast and the second gets the server's refusal.
        detail.findViewById(R.id.btn1).performClick();
        confirm("每笔订单只能延长一次哦");
        waitFor(() -> "已延长3天收货时间".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.btn1).performClick();
        confirm("每笔订单只能延长一次哦");
        waitFor(() -> "每笔订单只能延长一次收货时间".equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.btn3).performClick();
        confirm("确认收货？");
        waitFor(() -> detail.isFinishing());
        assertEquals("收货成功", ShadowToast.getTextOfLatestToast());
        // Confirming receipt sets refresh_list, which @Before cleared, and the reopened detail
        // shows the order done.
        assertTrue(SupplyOrderListActivity.refresh_list);
        assertEquals("交易成功", text(detail("7103"), R.id.tv_state));
        MyOrderActivity done = myOrders(2);
        waitFor(() -> shown(done, "订单编号：SO20261208001"));
    }

    @Test
    public void myDoneOrdersAreListedToRateOrAsRated() {
        MyOrderActivity orders = myOrders(2);
        // The rows arrive after the fragment's view exists, so the wait guards shownList and needs
        // both the row count and a known order. The done tab (index 2) holds three orders,
        // including one still to rate, and index 3 holds four rated ones.
        waitFor(() -> shownList(orders) != null && rows(shownList(orders)) == 3 && shown(orders, "订单编号：SO20261207001"));
        assertTrue(shown(orders, "立即评价"));
        ((TopTabView) orders.findViewById(R.id.order_tab_viewpager)).getViewPager().setCurrentItem(3);
        waitFor(() -> shownList(orders) != null && rows(shownList(orders)) == 4 && shown(orders, "订单编号：SO20261118001") && shown(orders, "已确认"));
    }

    @Test
    public void aDoneOrderIsBoughtAgainIntoTheSupplyCartAndDeleted() {
        SupplyOrderDetailActivity2 detail = detail("7104");
        assertEquals("交易成功", text(detail, R.id.tv_state));
        assertEquals("再次购买", text(detail, R.id.btn3));
        // Buying again fills the static ShopCart from the order: one goods line of two pieces at
        // 2560.00 in all, which is 1280.00 each.
        detail.findViewById(R.id.btn3).performClick();
        Intent cart = awaitStarted(detail);
        assertEquals(ShopCartActivity2.class.getName(), cart.getComponent().getClassName());
        assertEquals(1, ShopCart.getCartItems().size());
        assertEquals(5001, ShopCart.getCartItems().get(0).id);
        assertEquals(2, ShopCart.getCartCount());
        assertEquals("2560.00", ShopCart.getCartPrice());

        detail.findViewById(R.id.btn2).performClick();
        confirm("确认删除订单？");
        waitFor(() -> detail.isFinishing());
        assertEquals("删除订单 成功", ShadowToast.getTextOfLatestToast());
        // After deletion, reopening shows the no-data text. The done list (ordreType "3") still
        // shows another order but no longer shows this one's number.
        assertEquals("没有该订单数据", text(detail("7104"), R.id.errorTxt));
        SupplyOrderListActivity done = orderList("3");
        waitFor(() -> shown(done, "订单编号：SO20261120001"));
        assertFalse(shown(done, "订单编号：SO20261207001"));
    }

    @Test
    public void anOrderFoundByItsCodeAsksToConfirmReceiptAndAnUnknownCodeFindsNone() {
        // Opened by encodeId alone, with no orderId, the detail loads the order and asks the
        // receipt question without any button press.
        SupplyOrderDetailActivity2 detail = open(new Intent().putExtra("encodeId", "W7103"));
        waitFor(() -> "订单编号：SO20261208001".equals(text(detail, R.id.tv_order_num)));
        confirm("确认收货？");
        waitFor(() -> detail.isFinishing());
        assertEquals("收货成功", ShadowToast.getTextOfLatestToast());

        // An unknown code leaves errorTxt visible with its no-data text.
        SupplyOrderDetailActivity2 unknown = open(new Intent().putExtra("encodeId", "W9999"));
        waitFor(() -> "没有该订单数据".equals(text(unknown, R.id.errorTxt)));
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.errorTxt).getVisibility());
    }

    @Test
    public void aMonthsBillListsItsRowsAndAnOrderRowOpensTheOrder() {
        BillDetailsActivity bill = bill(1);
        // The title is the titleValue extra followed by the month extra in brackets.
        assertEquals("采购支出(2026-12)", text(bill, R.id.tv_adjust));
        ScrollerListView list = bill.findViewById(R.id.slv_list_data_merchant);
        waitFor(() -> list.getChildCount() > 3 && withText(list, "采购付款 SO20261209001") != null);
        assertEquals(3, MessagesTest.rows(list));
        // The first data row sits after the headers, so its position is the header count. The
        // click passes the adapter's id for that position, just as a real tap would.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(first), first, list.getAdapter().getItemId(first));
        Intent order = nextStarted(bill);
        assertEquals(SupplyOrderDetailActivity2.class.getName(), order.getComponent().getClassName());
        assertEquals("7102", order.getStringExtra("orderId"));

        ((EditText) bill.findViewById(R.id.et_search_key_avr)).setText("SO20261208001");
        waitFor(() -> MessagesTest.rows(list) == 1 && withText(list, "采购付款 SO20261208001") != null);

        // tagType 3 lists recharge rows. Tapping one of them starts no activity, which is why
        // nextStarted returns null here.
        BillDetailsActivity recharge = bill(3);
        ScrollerListView rows = recharge.findViewById(R.id.slv_list_data_merchant);
        waitFor(() -> withText(rows, "账户充值") != null);
        int row = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getChildAt(row), row, rows.getAdapter().getItemId(row));
        assertNull(nextStarted(recharge));
    }

    /** 我的's orders at a tab, as its order row opens them. */
    private static MyOrderActivity myOrders(int tab) {
        // type 1 is the extra the shop's my-orders button sends, as the goods-row test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("currentItem", tab).putExtra("type", 1);
        return Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
    }

    private static SupplyOrderListActivity orderList(String ordreType) {
        // ordreType is the tab index as a string; for example, "2" opens index 2 in the first
        // test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupplyOrderListActivity.class).putExtra("ordreType", ordreType);
        return Robolectric.buildActivity(SupplyOrderListActivity.class, intent).setup().get();
    }

    /** The detail of the supply order id, opened as a list row opens it, once loaded. */
    private static SupplyOrderDetailActivity2 detail(String id) {
        SupplyOrderDetailActivity2 detail = open(new Intent().putExtra("orderId", id).putExtra("default_order", "true"));
        // && binds tighter than ||, so the wait ends when the state text is filled, or when
        // errorTxt is both visible and non-empty. This covers orders that load as well as orders
        // that do not exist.
        waitFor(() -> text(detail, R.id.tv_state).length() > 0 || detail.findViewById(R.id.errorTxt).getVisibility() == View.VISIBLE
                && text(detail, R.id.errorTxt).length() > 0);
        return detail;
    }

    private static SupplyOrderDetailActivity2 open(Intent extras) {
        return open(SupplyOrderDetailActivity2.class, extras);
    }

    private static BillDetailsActivity bill(int tagType) {
        // tagType picks the kind of bill rows: 1 gives order payments and 3 gives recharges. The
        // month and titleValue extras make up the title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillDetailsActivity.class)
                .putExtra("tagType", tagType).putExtra("month", "2026-12").putExtra("titleValue", "采购支出");
        return Robolectric.buildActivity(BillDetailsActivity.class, intent).setup().get();
    }

    /** Presses 确定 on the dialog shown, after checking what it asks. */
    private static void confirm(String question) {
        // Waits for the newest dialog to be showing, then compares its content text exactly and
        // presses its right button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.dmb_content)).getText().toString());
        dialog.findViewById(R.id.dmb_right_btn).performClick();
    }

    /** The order list of the tab shown, or null before it is made. */
    private static MyPullToRefreshView shownList(FragmentActivity activity) {
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            // The ViewPager sets the user-visible hint only on its current page. A tab fragment
            // whose view has not been made yet is skipped, so callers must accept null.
            if (tab instanceof SupplyOrderListFragment && tab.getUserVisibleHint() && tab.getView() != null) {
                return tab.getView().findViewById(R.id.supply_cartlist);
            }
        }
        return null;
    }

    private static boolean shown(FragmentActivity activity, String text) {
        MyPullToRefreshView list = shownList(activity);
        // Returns false, not an error, while no tab list exists yet, so it can serve directly as a
        // wait condition.
        return list != null && withText(list, text) != null;
    }

    /** The orders in a list, leaving out its header and footer. */
    private static int rows(MyPullToRefreshView list) {
        // MessagesTest.rows works on a ListView, so the pull-to-refresh wrapper is unwrapped
        // first.
        return MessagesTest.rows(list.getRefreshableView());
    }
}

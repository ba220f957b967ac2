/*
 * Exercises the store's warehouse screens against a running backend, with each test signing in and
 * then driving the screens through their views, dialogs, toasts and simulated scanner broadcasts.
 * Most tests wait on the main looper until asynchronous loads have laid out rows, then check both
 * the screen and the backend's stored state through direct posts. Many tests change that state
 * (received quantities, area stock, cancelled orders), so a check such as an area total depends on
 * what the seed data held before. The private helpers at the end lay out lists, inject scans, read
 * rows and query shipment lines and area stock.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.melsaro.biz.activity.InWarehouseActivity;
import com.melsaro.biz.activity.MipcaActivityCapture;
import com.melsaro.biz.activity.OutMerchantWarehouseOrderDetailsActivity;
import com.melsaro.biz.activity.OutWarehouseOrderDetailsActivity;
import com.melsaro.biz.activity.SearchWarehouseAreaActivity;
import com.melsaro.biz.activity.StockDetailActivity;
import com.melsaro.biz.activity.StoreRepertoryActivity;
import com.melsaro.biz.activity.WarehouseOrderDetailsActivity;
import com.melsaro.biz.activity.order.UnpayOrderDetailActivity;
import com.melsaro.biz.adapter.OutMerchantWarehouseOrderDetailsAdapter1;
import com.melsaro.biz.adapter.OutWarehouseOrderAdapter;
import com.melsaro.biz.adapter.UnpayOrderAdapter;
import com.melsaro.biz.domain.OutOrderBean;
import com.melsaro.biz.domain.OutWarehouseOrderDetail;
import com.melsaro.biz.domain.StoreOrder;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.Contonts;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The store's warehouse work: receiving a shipment into areas, sending goods out, stock and store orders. */
@Config(qualifiers = "h2000dp")
public class WarehouseTest extends BackendTestCase {
    /**
     * Broadcast action the screens listen on for scanner input; scan() sends it with the code in
     * the "data" extra.
     */
    private static final String SCAN = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    /**
     * Goods codes for the two seeded goods, the tyre on the inbound shipment and the oil on the
     * outbound order; any other code is unknown to the backend.
     */
    private static final String TYRE_BARCODE = "6901234500011";
    private static final String OIL_BARCODE = "6901234500028";

    /**
     * The inbound list shows the open shipments, and a tap on a row starts the detail screen with
     * that row's shipment.
     */
    @Test
    public void theInboundListOpensAShipmentsDetail() {
        login(USER, PASSWORD);
        InWarehouseActivity home = start(InWarehouseActivity.class);
        ListView list = home.findViewById(R.id.toInWarehouse_lv);
        waitFor(() -> laidOut(list) > 2);
        // The adapter reports one entry more than the two shipment rows, so its count minus one is
        // what must equal 2.
        assertEquals(2, list.getAdapter().getCount() - 1);
        assertEquals("SH20261203002", rowText(list, 0, R.id.shipmentId));
        // The first shipment shows the return-goods marker and the second hides it, so both states
        // of the row are covered.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_list_return_goods).getVisibility());
        assertEquals("杭州轮胎供应商", rowText(list, 1, R.id.supplier_name));
        assertEquals("0571-88000001", rowText(list, 1, R.id.supplier_phone));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.img_list_return_goods).getVisibility());

        // Clicking row 1 must pass that row's shipment id, not the first row's, with order type
        // "1".
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = nextStarted(home);
        assertEquals(WarehouseOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SH20261201001", detail.getStringExtra("shipmentId"));
        assertEquals("1", detail.getStringExtra("orderType"));
    }

    /**
     * A scanned code is looked up among the shipment's lines, and a code with no match only shows
     * a toast.
     */
    @Test
    public void aScannedGoodsCodeOnTheShipmentOpensTheAreaChoice() {
        login(USER, PASSWORD);
        WarehouseOrderDetailsActivity detail = Robolectric.buildActivity(WarehouseOrderDetailsActivity.class,
                new Intent().putExtra("shipmentId", "SH20261201001").putExtra("orderType", "1")).setup().get();
        ListView list = detail.findViewById(R.id.order_details_lv);
        waitFor(() -> laidOut(list) > 2);
        assertEquals("TY-12R225", rowText(list, 0, R.id.JFId));
        assertEquals("10", rowText(list, 0, R.id.sendGoodsNum));

        // An unknown code must leave no activity started, so the later awaitStarted can only see
        // the start caused by the tyre scan.
        scan("6900000000000");
        waitFor(() -> "没找到相关商品".equals(ShadowToast.getTextOfLatestToast()));
        scan(TYRE_BARCODE);
        // The area choice gets the line's goods id with its sent total 10 and received 0, which
        // later bound the quantity dialog.
        Bundle area = awaitStarted(detail).getExtras();
        assertEquals("3001", area.getString("goods_Id"));
        assertEquals("10", area.getString("fSum"));
        assertEquals("0", area.getString("rSum"));
        assertEquals("SH20261201001", area.getString("shipmentId"));
        assertEquals("1", area.getString("toAction"));
    }

    /**
     * Row 1's line is closed straight away, while row 0 must first be confirmed by scanning the
     * goods.
     */
    @Test
    public void okClosesALineWhoseGoodsAllCameElseAsksTheScanner() {
        login(USER, PASSWORD);
        WarehouseOrderDetailsActivity detail = Robolectric.buildActivity(WarehouseOrderDetailsActivity.class,
                new Intent().putExtra("shipmentId", "SH20261201001").putExtra("orderType", "1")).setup().get();
        ListView list = detail.findViewById(R.id.order_details_lv);
        waitFor(() -> laidOut(list) > 2);
        // After the click the test waits for the success toast, a fresh layout and the row's
        // operation controls being hidden; the backend's goodsState for that line then reads "1".
        list.getChildAt(1).findViewById(R.id.ok_to_warehouse).performClick();
        waitFor(() -> "入库成功".equals(ShadowToast.getTextOfLatestToast()) && laidOut(list) > 2
                && list.getChildAt(1).findViewById(R.id.ll_operation_control).getVisibility() == View.GONE);
        assertEquals("1", shipmentLines("SH20261201001").get(1).getAsJsonObject().get("goodsState").getAsString());

        list.getChildAt(0).findViewById(R.id.ok_to_warehouse).performClick();
        // Row 0 instead starts the capture screen for a result, with the request code the screen
        // expects back.
        ShadowActivity.IntentForResult scanner = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(MipcaActivityCapture.class.getName(), scanner.intent.getComponent().getClassName());
        assertEquals(0x3DD, scanner.requestCode);
        // Returning a false "barcode" extra stands for a scan that does not match the line, which
        // gives the mismatch toast and no receipt.
        shadowOf(detail).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("barcode", false));
        assertEquals("商品与实际不符", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Picking an area and a valid quantity stores the receipt and shows a summary, but leaves the
     * line open while goods are still due.
     */
    @Test
    public void anAreaAndAQuantityReceiveGoodsAndAskWhetherTheLineIsDone() {
        login(USER, PASSWORD);
        Bundle extras = new Bundle();
        extras.putString("goods_Id", "3001");
        extras.putString("fSum", "10");
        extras.putString("rSum", "0");
        extras.putString("shipmentId", "SH20261201001");
        extras.putString("orderType", "1");
        extras.putString("toAction", "1");
        // An empty secondId is passed along with the other extras the detail screen would send.
        extras.putString("secondId", "");
        SearchWarehouseAreaActivity choice = Robolectric.buildActivity(SearchWarehouseAreaActivity.class,
                new Intent().putExtras(extras)).setup().get();
        ListView list = choice.findViewById(R.id.selectArea_lv);
        waitFor(() -> laidOut(list) > 2);
        assertEquals("A区-01货架", rowText(list, 0, R.id.warehouse_area_name));
        assertEquals("可用数量：8", rowText(list, 0, R.id.warehouse_sum));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog quantity = ShadowDialog.getLatestDialog();
        // The maximum in the prompt is fSum minus rSum, 10 minus 0, so 10.
        assertEquals("你选择了A区-01货架库区，请输入数量,最大数量为：10", ((TextView) quantity.findViewById(R.id.textView1)).getText().toString());
        ((EditText) quantity.findViewById(R.id.editTextInput)).setText("11");
        quantity.findViewById(R.id.txt_yes).performClick();
        assertEquals("检查输入的合法的数量", ShadowToast.getTextOfLatestToast());

        list.performItemClick(list.getChildAt(0), 0, 0);
        quantity = ShadowDialog.getLatestDialog();
        ((EditText) quantity.findViewById(R.id.editTextInput)).setText("3");
        quantity.findViewById(R.id.txt_yes).performClick();
        Dialog weeks = ShadowDialog.getLatestDialog();
        ((EditText) weeks.findViewById(R.id.editTextInput)).setText("202650");
        weeks.findViewById(R.id.txt_yes).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish_lsod) != null);
        assertEquals("3", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ll_num_lsod)).getText().toString());

        JsonObject line = shipmentLines("SH20261201001").get(0).getAsJsonObject();
        // Only 3 of 10 arrived, so rSum becomes 3 and goodsState stays "0"; area 61, listed with 8
        // available, now holds 8 plus 3, giving 11.
        assertEquals(3, line.get("rSum").getAsInt());
        assertEquals("0", line.get("goodsState").getAsString());
        assertEquals("11", areaSum("61", "3001"));
    }

    /**
     * A receipt the backend refuses shows exactly one refusal dialog, whose confirm reopens the
     * shipment detail.
     */
    @Test
    public void aMerchantRefusalShowsOneDialogThatReopensTheShipment() {
        login(USER, PASSWORD);
        Bundle extras = new Bundle();
        // toType "MipcaActivityCapture" makes the screen take its area from a scan, and item_id
        // 9999 names a line the backend does not hold.
        extras.putString("toType", "MipcaActivityCapture");
        extras.putString("goods_Id", "3003");
        extras.putString("fSum", "2");
        extras.putString("rSum", "0");
        extras.putString("item_id", "9999");
        SearchWarehouseAreaActivity choice = Robolectric.buildActivity(SearchWarehouseAreaActivity.class,
                new Intent().putExtras(extras)).setup().get();
        // Counting shown dialogs first allows checking that the refusal adds exactly one dialog
        // after the quantity dialog, so before plus 2.
        int before = ShadowDialog.getShownDialogs().size();
        // The scanned payload is JSON giving an area name and id, which stands in for picking a
        // list row.
        scan("{\"number\":\"C区-01货架\",\"id\":\"64\"}");
        Dialog quantity = ShadowDialog.getLatestDialog();
        ((EditText) quantity.findViewById(R.id.editTextInput)).setText("1");
        quantity.findViewById(R.id.txt_yes).performClick();
        waitFor(() -> ShadowDialog.getShownDialogs().size() == before + 2);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("没有该出库商品或库区", ((TextView) refusal.findViewById(R.id.txt_message_dialog_content)).getText().toString());
        refusal.findViewById(R.id.dialog_confirm).performClick();
        Intent detail = nextStarted(choice);
        assertEquals(WarehouseOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The extras held no shipmentId, so the reopened detail gets an empty one.
        assertEquals("", detail.getStringExtra("shipmentId"));
    }

    /**
     * Refreshing the order before a scan must not make that one scan open more than one quantity
     * dialog.
     */
    @Test
    public void aScannedOutboundPositionIsSentOutOnceAfterARefresh() {
        login(USER, PASSWORD);
        OutWarehouseOrderDetailsActivity order = Robolectric.buildActivity(OutWarehouseOrderDetailsActivity.class,
                new Intent().putExtra("shipmentId", "OUT20261205001").putExtra("outOrderType", "1")).setup().get();
        ListView list = order.findViewById(R.id.order_details_lv);
        waitFor(() -> laidOut(list) > 2);
        assertEquals("柴机油 CI-4 18L", rowText(list, 0, R.id.goods_name));
        order.onRefresh();

        int before = ShadowDialog.getShownDialogs().size();
        scan(OIL_BARCODE);
        waitFor(() -> ShadowDialog.getShownDialogs().size() > before);
        // Idling after the first dialog appears lets any further dialog show before the count is
        // checked to be exactly before plus 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
        Dialog quantity = ShadowDialog.getLatestDialog();
        // 3 is the position's remaining outbound quantity; sending 2 leaves 1, so the toast says
        // the order is not fully sent.
        assertEquals("请输入出库数量，最大数量为：3", ((TextView) quantity.findViewById(R.id.textView1)).getText().toString());
        ((EditText) quantity.findViewById(R.id.editTextInput)).setText("2");
        quantity.findViewById(R.id.txt_yes).performClick();
        waitFor(() -> "出库成功，该出货单还没发完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", body(post("http://203.0.113.10:8605/outWarehouse/showOrderPositionInfo",
                params("order_id", "OUT20261205001"))).get(0).getAsJsonObject().get("pos_fsum").getAsString());
        assertEquals("3", areaSum("63", "3002"));
    }

    /**
     * On a merchant order each line offers actions until it is ended, and ending one line leaves
     * the other line's actions in place.
     */
    @Test
    public void endingAMerchantLineClosesItsActions() {
        login(USER, PASSWORD);
        OutMerchantWarehouseOrderDetailsActivity order = Robolectric.buildActivity(OutMerchantWarehouseOrderDetailsActivity.class,
                new Intent().putExtra("shipmentId", "MT20261206001")).setup().get();
        ListView list = order.findViewById(R.id.order_details_lv);
        waitFor(() -> laidOut(list) > 2);
        assertEquals("A区-01货架", rowText(list, 0, R.id.warehouse_child_name));
        assertEquals("MT20261206001", rowText(list, 0, R.id.pos_id));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ll_operation_control).getVisibility());

        // Row 1's button starts the area choice with that line's item id and its totals, sent 2
        // and received 0.
        list.getChildAt(1).findViewById(R.id.jog_to_warehouse).performClick();
        Bundle area = nextStarted(order).getExtras();
        assertEquals("9202", area.getString("item_id"));
        assertEquals("2", area.getString("fSum"));
        assertEquals("0", area.getString("rSum"));

        list.getChildAt(0).findViewById(R.id.tv_stock_out).performClick();
        // Idling lets the confirmation dialog show before its "确定" button is searched for and
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> laidOut(list) > 2
                && list.getChildAt(0).findViewById(R.id.ll_operation_control).getVisibility() == View.GONE);
        // Only the ended line loses its controls; row 1 keeps them visible.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ll_operation_control).getVisibility());
    }

    /**
     * The title bar must start no higher than the bottom of the decor's last child, taken here as
     * the tinted status-bar view.
     */
    @Test
    public void aMerchantOrdersTitleBarShowsBelowTheTintedStatusBar() {
        // No login and an empty intent are enough, since only the layout is checked.
        OutMerchantWarehouseOrderDetailsActivity order = open(OutMerchantWarehouseOrderDetailsActivity.class, new Intent());
        ViewGroup decor = (ViewGroup) order.getWindow().getDecorView();
        int[] title = new int[2];
        ((View) order.findViewById(R.id.title_back).getParent()).getLocationInWindow(title);
        assertTrue(title[1] >= decor.getChildAt(decor.getChildCount() - 1).getBottom());
    }

    /**
     * Stock for goods 3001 is listed per warehouse, and goods without stock only get a toast.
     */
    @Test
    public void stockPerWarehouseAndItsRefusal() {
        login(USER, PASSWORD);
        StockDetailActivity stock = Robolectric.buildActivity(StockDetailActivity.class,
                new Intent().putExtra("goodsId", "3001")).setup().get();
        RecyclerView rows = stock.findViewById(R.id.rv_layout);
        // Exactly one warehouse row is expected for goods 3001.
        waitFor(() -> laidOut(rows) == 1);
        assertEquals("杭州城西运营仓", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_stock_name)).getText().toString());
        assertEquals("40", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_stock_num)).getText().toString());

        // Goods 3999 has no stock, so a second screen is built only to see the refusal toast.
        Robolectric.buildActivity(StockDetailActivity.class, new Intent().putExtra("goodsId", "3999")).setup();
        waitFor(() -> "没有该商品的库存".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Typing in the search box narrows the five stock entries to the three matching the keyword.
     */
    @Test
    public void storeStockIsFilteredByTheTypedKeyword() {
        login(USER, PASSWORD);
        StoreRepertoryActivity stock = start(StoreRepertoryActivity.class);
        ListView list = stock.findViewById(R.id.slv_visit_list_lvf);
        // The full list must load before typing, or the filter could act on an empty list.
        waitFor(() -> list.getAdapter().getCount() == 5);
        ((EditText) stock.findViewById(R.id.et_search_key_avr)).setText("轮胎");
        waitFor(() -> list.getAdapter().getCount() == 3 && laidOut(list) > 1);
        assertEquals("全钢子午线轮胎 12R22.5", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("TY-12R225  库存：11", ((TextView) list.getChildAt(1).findViewById(android.R.id.text2)).getText().toString());
    }

    /**
     * An unpaid-order row shows its order's fields, its phone and detail buttons act on that
     * order, and cancelling removes the row.
     */
    @Test
    public void anUnpaidOrderIsCancelledFromItsRowAndItsOtherActions() {
        login(USER, PASSWORD);
        // A bare activity hosts a ListView so the adapter is tested without its usual screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(host);
        host.setContentView(list);
        JsonObject warehouse = JsonParser.parseString(seed("storeWarehouse")).getAsJsonObject();
        List<StoreOrder> orders = new Gson().fromJson(warehouse.get("storeOrders"), new TypeToken<List<StoreOrder>>() {
        }.getType());
        // The first two seeded orders are copied into a new ArrayList, so removing the cancelled
        // order changes neither the parsed list nor a subList view tied to it.
        list.setAdapter(new UnpayOrderAdapter(host, new ArrayList<>(orders.subList(0, 2))));
        waitFor(() -> laidOut(list) == 2);
        View row = list.getChildAt(0);
        assertEquals("PAY20261210001", ((TextView) row.findViewById(R.id.orderId)).getText().toString());
        assertEquals("门店", ((TextView) row.findViewById(R.id.orderType)).getText().toString());
        assertEquals("¥5.5", ((TextView) row.findViewById(R.id.card)).getText().toString());
        assertEquals("放门卫", ((TextView) row.findViewById(R.id.tv_remark)).getText().toString());
        // Row 0's nested list shows that order's one goods line.
        assertEquals(1, ((ListView) row.findViewById(R.id.listview)).getAdapter().getCount());

        list.getChildAt(1).findViewById(R.id.phone_btn).performClick();
        // The second order's phone button only gives the phone-error toast.
        assertEquals("电话信息错误", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.gotoDetail).performClick();
        // The detail intent carries the order id, pay id and mobile of row 0's order.
        Intent detail = nextStarted(host);
        assertEquals(UnpayOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7001", detail.getStringExtra("orderid"));
        assertEquals("PAY20261210001", detail.getStringExtra("payid"));
        assertEquals("13700000001", detail.getStringExtra("mobile"));

        // Cancelling asks for confirmation; after "确定" the adapter drops to one order with a
        // success toast.
        row.findViewById(R.id.btn_right).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        // The order left takes the cancelled one's row: none of that order's discount, time or remark stays.
        waitFor(() -> laidOut(list) == 1);
        row = list.getChildAt(0);
        assertEquals("PAY20261210002", ((TextView) row.findViewById(R.id.orderId)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.linear_card).getVisibility());
        assertEquals("", ((TextView) row.findViewById(R.id.sendtime)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.ll_remark).getVisibility());
        // Repeating the same cancel on the backend now affects no rows, which shows the first
        // cancel was stored.
        BaseClient.NetRequestParams again = params("order_id", "7001");
        again.put("ids", "cancelUnpayOrder");
        assertEquals("{\"affectedRows\":0}", post("http://203.0.113.21:8600/controller.do?execute", again));
    }

    /**
     * Once signed in, a background poll fills the shared counters in Contonts and the list of
     * delivery staff.
     */
    @Test
    public void theBackgroundPollFillsTheCountersAndTheDeliveryStaff() {
        // Both fields are reset to null first so the wait below can only end on values filled by
        // this test's poll.
        Contonts.senduserlist = null;
        Contonts.refund_count = null;
        login(USER, PASSWORD);
        Robolectric.buildActivity(StockDetailActivity.class, new Intent().putExtra("goodsId", "3001")).setup();
        waitFor(() -> Contonts.senduserlist != null && Contonts.refund_count != null);
        // The seeded backend gives two delivery staff, counts of 1 and 0 for the exception and
        // timeout counters, and 2 for refunds.
        assertEquals(2, Contonts.senduserlist.size());
        assertEquals("1", Contonts.exception_count);
        assertEquals("0", Contonts.timeout_count);
        assertEquals("2", Contonts.refund_count);
    }

    /**
     * Two adapters are checked by their getView output alone, with no activity of their own and no
     * backend.
     */
    @Test
    public void rowsThatOnlyShow() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A fixed instant in milliseconds; the expected text is formatted with the same pattern
        // and default time zone, so the check holds in any zone.
        long time = 1765000000000L;
        OutOrderBean out = new Gson().fromJson("{\"order_id\":\"OUT1\",\"outOrderType\":\"4\",\"buier_name\":\"顺路汽配店\","
                + "\"dtime\":\"" + time + "\",\"buier_mobile\":\"null\",\"target_phone\":\"0571-1234\"}", OutOrderBean.class);
        View row = new OutWarehouseOrderAdapter(host, Collections.singletonList(out)).getView(0, null, null);
        assertEquals("OUT1", ((TextView) row.findViewById(R.id.shipmentId)).getText().toString());
        assertEquals("0571-1234", ((TextView) row.findViewById(R.id.supplier_phone)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)),
                ((TextView) row.findViewById(R.id.out_order_dtime)).getText().toString());
        // With outOrderType "4" the row shows the return-goods marker.
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_list_return_goods).getVisibility());

        // A line with sum 3, fsum 1 and goods_state "0", rendered by the merchant adapter variant.
        OutWarehouseOrderDetail line = new Gson().fromJson("{\"item_id\":\"9\",\"goods_name\":\"柴机油\",\"sum\":\"3\","
                + "\"fsum\":\"1\",\"goods_state\":\"0\",\"warehouse_child_name\":\"B区\"}", OutWarehouseOrderDetail.class);
        row = new OutMerchantWarehouseOrderDetailsAdapter1(host, Collections.singletonList(line)).getView(0, null, null);
        assertEquals("柴机油", ((TextView) row.findViewById(R.id.goods_name)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.pos_fsum)).getText().toString());
        // This adapter hides both the ok button and the operation controls for that line.
        assertEquals(View.GONE, row.findViewById(R.id.ok_to_warehouse).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ll_operation_control).getVisibility());
    }

    /** The list's row views once the frames due have drawn it. */
    private static int laidOut(ViewGroup list) {
        // Each call moves the main looper's clock on 20 ms, so when the call sits inside waitFor,
        // repeated calls let posted layout and load callbacks run until the count is met.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // The count is of laid-out child views, not adapter entries; the 2000dp-high screen set on
        // the class lets every row of these short lists become a child.
        return list.getChildCount();
    }

    private static void scan(String code) {
        // Sent through the application so every registered receiver sees it, as a real scanner
        // broadcast would be.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SCAN).putExtra("data", code));
        // Idling runs the receivers and the main-thread work they post before the caller checks
        // toasts or dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String rowText(ListView list, int row, int id) {
        // getChildAt counts from the first visible child, so row matches the adapter position only
        // while the list is not scrolled.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Builds request parameters holding one pair; callers put further pairs on the returned
     * object.
     */
    private static BaseClient.NetRequestParams params(String key, String value) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put(key, value);
        return params;
    }

    private static JsonArray body(String answer) {
        // Backend answers nest the data under response, then body, as an array; an answer of
        // another shape makes the parse throw and the test fail.
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("response").getAsJsonArray("body");
    }

    private static JsonArray shipmentLines(String shipmentId) {
        // The shipment's lines as the backend stores them, read directly so tests can check rSum
        // and goodsState after a screen acts.
        return body(post("http://203.0.113.10:8605/purchase1/showShipmentChildGoods", params("shipmentId", shipmentId)));
    }

    /** The area's stock of the goods, as the area choice lists it. */
    private String areaSum(String areaId, String goodsId) {
        // Needs a signed-in user, since the store user id comes from App.user.
        BaseClient.NetRequestParams params = params("userId", App.user.getStoreUserId());
        params.put("goodsId", goodsId);
        // hasGoods "0" is sent with the user and goods ids, as the area choice's own query does.
        params.put("hasGoods", "0");
        // Areas are matched by id; if none matches, null is returned, which fails any assertEquals
        // against a number.
        for (JsonElement e : body(post("http://203.0.113.1:8605/purchase1/showArea", params))) {
            if (e.getAsJsonObject().get("id").getAsString().equals(areaId)) {
                return e.getAsJsonObject().get("sum").getAsString();
            }
        }
        return null;
    }

    private static void clickText(View root, String text) {
        View found = withText(root, text);
        // Fails with the searched text as its message when no view shows it.
        assertNotNull(text, found);
        found.performClick();
        // Idling lets the click's dialog dismissal and any request it posts start before the
        // caller waits.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Drives the service-order fragment, hosted in a bare FragmentActivity, against the backend of
 * BackendTestCase, logging in first so the fragment loads that account's orders. Tests tap tabs,
 * row buttons and rows, then take the Intent the host started next to check which screen would
 * open and with which extras. The detail test builds ServiceOrderDetailActivity straight from such
 * an Intent. Loading is asynchronous, so each check on list contents first waits on a condition;
 * rows counts adapter entries, while rowText reads laid-out children, so a row index only works
 * once that row is on screen.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaro.biz.activity.ApplyInvoiceActivity;
import com.melsaro.biz.activity.InvoiceDetailActivity;
import com.melsaro.biz.widget.ScrollerListView;
import com.rennotia.activity.ServiceOrderDetailActivity;
import com.rennotia.fragment.ServiceOrderFragment;

import cc.shinichi.library.view.ImagePreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The service orders of a driver: the list by state, one order's detail and its invoice buttons. */
public class OrdersTest extends BackendTestCase {
    /**
     * The driver is the base class's new-signer account; the order numbers checked in the first
     * and third tests belong to it.
     */
    private static final String DRIVER = NEW_SIGNER;
    private static final String DRIVER_PASSWORD = NEW_SIGNER_PASSWORD;

    @Test
    public void serviceOrderTabsOpenTheDetailAndTheInvoiceScreens() {
        login(DRIVER, DRIVER_PASSWORD);
        FragmentActivity host = hostServiceOrders();
        ScrollerListView list = host.findViewById(R.id.slv_list_order_view);
        // On the default tab this account has one order, and that order's invoice button is
        // hidden.
        waitFor(() -> rows(list) == 1);
        assertEquals("到店服务", rowText(list, 0, R.id.tv_type_service_order));
        assertEquals("单号：SV20261201001", rowText(list, 0, R.id.tv_name_service_order));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_apply_invoice).getVisibility());

        // The third tab reloads the same list view; the wait also needs two laid-out children and
        // a first row with the new order number, so no assertion reads a row left from the first
        // tab.
        host.findViewById(R.id.rl_tab3_goods_list).performClick();
        waitFor(() -> rows(list) == 3 && list.getChildCount() >= 2
                && rowText(list, 0, R.id.tv_name_service_order).endsWith("SV20261115001"));
        assertEquals("合计：¥358.00", rowText(list, 0, R.id.tv_address_service_order));
        assertEquals("2026-11-15  10:00:00", rowText(list, 0, R.id.tv_time_service_order));
        // The two rows differ in invoice state: the first offers to apply for an invoice and the
        // second to view one, so the two taps below open different screens.
        assertEquals("申请开票", rowText(list, 0, R.id.tv_apply_invoice));
        assertEquals("查看发票", rowText(list, 1, R.id.tv_apply_invoice));
        assertEquals("移动服务", rowText(list, 1, R.id.tv_type_service_order));

        list.getChildAt(0).findViewById(R.id.tv_apply_invoice).performClick();
        // The apply screen gets the order number and the total without its currency sign, 358.00
        // taken from the row's total of ¥358.00.
        Intent apply = nextStarted(host);
        assertEquals(ApplyInvoiceActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(1, apply.getIntExtra("type", 0));
        assertEquals(1, apply.getIntExtra("orderInvoiceType", 0));
        assertEquals("SV20261115001", apply.getStringExtra("orderId"));
        assertEquals("358.00", apply.getStringExtra("money"));

        list.getChildAt(1).findViewById(R.id.tv_apply_invoice).performClick();
        Intent view = nextStarted(host);
        assertEquals(InvoiceDetailActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("SV20261108001", view.getStringExtra("orderId"));

        // Tapping the row body instead of its button opens the order detail, keyed by payId, with
        // flag 2 for this row.
        list.getChildAt(1).findViewById(R.id.ll_root_parent_order).performClick();
        Intent detail = nextStarted(host);
        assertEquals(ServiceOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SV20261108001", detail.getStringExtra("payId"));
        assertEquals(1, detail.getIntExtra("type", 0));
        assertEquals(2, detail.getIntExtra("flag", -1));
    }

    @Test
    public void anEmptyTabShowsTheEmptyViewATapRefreshesAFullPageAndItsEndLoadsTheNext() {
        // The plain user has no orders on the default tab, so the fragment shows its empty view.
        login(USER, PASSWORD);
        FragmentActivity host = hostServiceOrders();
        ScrollerListView list = host.findViewById(R.id.slv_list_order_view);
        View empty = host.findViewById(R.id.view_empty_ll);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        host.findViewById(R.id.rl_tab3_goods_list).performClick();
        // This tab holds more than one page, so the list fills to exactly twenty rows and the
        // empty view is hidden again.
        waitFor(() -> rows(list) == 20);
        assertEquals(View.GONE, empty.getVisibility());
        // Tapping the open tab again refreshes it; the list is waited on until it again holds
        // exactly twenty rows headed by the first order, so the refresh replaced the page rather
        // than adding another twenty.
        host.findViewById(R.id.rl_tab3_goods_list).performClick();
        waitFor(() -> rows(list) == 20 && rowText(list, 0, R.id.tv_name_service_order).endsWith("SV20261021101"));
        // Selecting the last of the twenty rows reaches the list's end, which loads the next page;
        // it holds one more order, making 21.
        list.setSelection(19);
        waitFor(() -> rows(list) == 21);
    }

    @Test
    public void anOrdersDetailShowsItsStoreItemsAmountsAndPhotos() {
        login(DRIVER, DRIVER_PASSWORD);
        // The detail is built from an Intent shaped like the one the list starts, here with flag
        // 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceOrderDetailActivity.class)
                .putExtra("payId", "SV20261202001").putExtra("type", 1).putExtra("flag", 1);
        ServiceOrderDetailActivity detail = Robolectric.buildActivity(ServiceOrderDetailActivity.class, intent).setup().get();
        TextView number = detail.findViewById(R.id.tv_order_number_detail);
        // The order number stays empty until the detail has loaded, so its text being set marks
        // the end of loading for the checks below.
        waitFor(() -> number.getText().length() > 0);
        assertEquals("SV20261202001", number.getText().toString());
        assertEquals("快修移动服务车", text(detail, R.id.tv_store_name_detail));
        assertEquals("13900000002", text(detail, R.id.tv_store_address_detail));
        assertEquals("移动服务", text(detail, R.id.tv_service_type_order));
        assertEquals("杭州市余杭区良渚街道玉架山路8号", text(detail, R.id.tv_user_location_order));
        assertEquals("补胎x2,轮胎充气x4", text(detail, R.id.tv_buy_project_order));
        assertEquals("（服务中）", text(detail, R.id.tv_order_status_detail));
        assertEquals("电话：13800000002\n车牌：浙A66E88", text(detail, R.id.tv_customer_information_detail));
        // Only the paid amount at the end of this text is compared.
        assertTrue(text(detail, R.id.tv_order_amount_detail).endsWith("实付金额：¥ 200.00"));
        assertEquals("2026-12-02 15:40:00", text(detail, R.id.tv_get_order_time_detail));
        // An order still in service has no completion time yet, so a placeholder shows.
        assertEquals("- -", text(detail, R.id.tv_complete_time_detail));

        RecyclerView photos = detail.findViewById(R.id.rv_picture_layout_detail);
        assertEquals(4, photos.getAdapter().getItemCount());
        // The adapter reports four photos at once, but a view holder exists only after layout, so
        // the tap waits for the second one.
        waitFor(() -> photos.findViewHolderForAdapterPosition(1) != null);
        photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_img_service_order).performClick();
        Intent preview = nextStarted(detail);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview opens on the tapped photo: index 1, and the second entry of its URL list.
        assertEquals(1, preview.getIntExtra(ImagePreviewActivity.EXTRA_INDEX, -1));
        assertEquals("photo_b.jpg", preview.getStringArrayListExtra(ImagePreviewActivity.EXTRA_URLS).get(1));
    }

    /**
     * commitNow adds the fragment synchronously, so its views can be looked up as soon as this
     * returns; tests then wait for its first load.
     */
    private static FragmentActivity hostServiceOrders() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ServiceOrderFragment.newInstance()).commitNow();
        return host;
    }

    /** The orders in the list, leaving out its footer. */
    private static int rows(ListView list) {
        // Counting through the adapter includes rows not laid out yet, which rowText cannot read.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /**
     * row counts from the first child on screen, so it matches an adapter position only while the
     * list is at its top; a row not laid out gives a null child and a NullPointerException.
     */
    private static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}

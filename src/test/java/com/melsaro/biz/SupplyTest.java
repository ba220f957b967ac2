/*
 * Exercises the supply shop against the backend as USER. It browses a brand with price sorting and
 * the filter drawer, and searches with history tags and voice input. It also works the goods rows'
 * cart buttons and vehicle lists, places a two-warehouse order through the cart, order form and
 * address picker, and adds an address. Static cart state, the shop's my-orders flag and the saved
 * search word are reset before each test, and the speech property is cleared after each test. The
 * helpers read goods names and address counts from the list adapters, find a laid-out goods row by
 * its title, and advance the filter drawer's slide.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaro.biz.activity.MainActivity;
import com.melsaro.biz.widget.MyPullToRefreshView;
import com.melsaro.biz.wxapi.WXPayEntryActivity;
import com.rennotia.activity.GoodsDetailActivity;
import com.rennotia.activity.MyOrderActivity;
import com.talletia.business.supply.EditAddressActivity;
import com.talletia.business.supply.ShopCartActivity2;
import com.talletia.business.supply.SubmitOrderActivity2;
import com.talletia.business.supply.SupplyActivity;
import com.talletia.business.supply.SupplyAddressManagerActivity;
import com.talletia.business.supply.SupplyItemSearchActivity;
import com.talletia.business.supply.SupplyOrderListActivity;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.bean.SupplyItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

/**
 * One dp is one pixel at mdpi, and the tall screen lets the goods list lay out every row as a
 * child. row() needs that, because it searches only the list's children.
 */
@Config(qualifiers = "w360dp-h1600dp-mdpi")
/** The supply shop: browse, search, the goods rows and the supply cart, the order form with its address, and paying. */
public class SupplyTest extends BackendTestCase {

    @Before
    public void emptyTheSupplyCart() {
        // ShopCart, its chosen address and SupplyActivity.show_my_orders are static, and the
        // search word is saved app data. All of them would carry over from earlier tests without
        // this reset.
        ShopCart.removeAll();
        ShopCart.supplyAddress = null;
        SupplyActivity.show_my_orders = false;
        App.saveData("search_key", "");
    }

    @After
    public void forgetTheSpeech() {
        // Only the voice test sets this system property, and clearing it after every test keeps it
        // out of later tests.
        System.clearProperty("speech.text");
    }

    @Test
    public void browsingABrandSortsAndFiltersItsGoods() {
        login(USER, PASSWORD);
        // firstItemTypeId is a long and brandId is an int, matching the extras the shop reads.
        Intent intent = new Intent().putExtra("firstItemTypeId", 1L).putExtra("brandId", 141);
        SupplyActivity shop = Robolectric.buildActivity(SupplyActivity.class, intent).setup().get();
        waitFor(() -> names(shop).equals(Arrays.asList("无内轮胎 295/80R22.5", "矿山轮胎 11.00R20")));
        // The price button flips the order: the first press reverses the two goods, and the second
        // press restores the first order.
        shop.findViewById(R.id.supply_price_btn).performClick();
        waitFor(() -> names(shop).equals(Arrays.asList("矿山轮胎 11.00R20", "无内轮胎 295/80R22.5")));
        shop.findViewById(R.id.supply_price_btn).performClick();
        waitFor(() -> names(shop).equals(Arrays.asList("无内轮胎 295/80R22.5", "矿山轮胎 11.00R20")));

        shop.findViewById(R.id.iv_filter_supply).performClick();
        // The filter drawer slides in, so its animation is run to the end before its tags are
        // waited for.
        settle(shop);
        waitFor(() -> withText(shop.findViewById(R.id.rv), "导向轮") != null);
        withText(shop.findViewById(R.id.rv), "导向轮").performClick();
        shop.findViewById(R.id.tv_ok_sf).performClick();
        settle(shop);
        waitFor(() -> names(shop).equals(Arrays.asList("无内轮胎 295/80R22.5")));

        shop.findViewById(R.id.iv_filter_supply).performClick();
        settle(shop);
        // Reset clears the tag chosen in the previous round. Only the upper price of 600 then
        // filters, leaving one goods.
        shop.findViewById(R.id.tv_reset_sf).performClick();
        ((EditText) shop.findViewById(R.id.ed_end_price)).setText("600");
        shop.findViewById(R.id.tv_ok_sf).performClick();
        settle(shop);
        waitFor(() -> names(shop).equals(Arrays.asList("轻卡轮胎 7.50R16")));

        shop.findViewById(R.id.tv_search).performClick();
        assertEquals(SupplyItemSearchActivity.class.getName(), nextStarted(shop).getComponent().getClassName());
    }

    @Test
    public void searchingWithinTheCategoryKeepsTheWordsAndHearsTheMicrophone() {
        login(USER, PASSWORD);
        Intent intent = new Intent().putExtra("firstItemTypeId", 1L).putExtra("secondItemTypeId", 0L);
        SupplyItemSearchActivity search = Robolectric.buildActivity(SupplyItemSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("T");
        search.findViewById(R.id.tv_search).performClick();
        waitFor(() -> names(search).size() == 4);

        // This second screen is started without the category extras. With its field emptied,
        // tapping the saved tag searches "T" again and finds five goods instead of four.
        SupplyItemSearchActivity again = start(SupplyItemSearchActivity.class);
        View tag = withText(again.findViewById(R.id.image_layout), "T");
        ((EditText) again.findViewById(R.id.et_search)).setText("");
        tag.performClick();
        waitFor(() -> names(again).size() == 5);
        again.findViewById(R.id.clearBtn).performClick();
        // Clear empties the history, leaving the tag layout with no children.
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.image_layout)).getChildCount());

        // The spoken words come from the speech.text property. The voice overlay is added as a
        // separate window, so its cancel view is found in the last view that the window manager
        // holds.
        System.setProperty("speech.text", "矿山");
        again.findViewById(R.id.iv_voice_inquiry).performClick();
        waitFor(() -> true);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(again.getWindowManager())).getViews();
        windows.get(windows.size() - 1).findViewById(R.id.tv_cancel_voice_anim).performClick();
        // Closing the overlay searches the heard word and writes it into the search field.
        waitFor(() -> names(again).equals(Arrays.asList("矿山轮胎 11.00R20")));
        assertEquals("矿山", ((EditText) again.findViewById(R.id.et_search)).getText().toString());
    }

    @Test
    public void aGoodsRowFillsTheSupplyCartListsItsVehiclesAndOpensItsDetail() {
        login(USER, PASSWORD);
        SupplyActivity shop = Robolectric.buildActivity(SupplyActivity.class,
                new Intent().putExtra("firstItemTypeId", 1L)).setup().get();
        waitFor(() -> names(shop).size() == 4);
        // Pressing minus on a goods that is not in the cart leaves the count at zero.
        row(shop, "全钢子午线轮胎 12R22.5").findViewById(R.id.ll_sub).performClick();
        assertEquals("共0件", text(shop, R.id.shopcart_allcount));
        row(shop, "全钢子午线轮胎 12R22.5").findViewById(R.id.ll_add).performClick();
        row(shop, "全钢子午线轮胎 12R22.5").findViewById(R.id.ll_add).performClick();
        assertEquals("共2件", text(shop, R.id.shopcart_allcount));
        // Two of one goods give 2560.00, which is 1280.00 each. One press of minus then brings the
        // count back to one.
        assertEquals("¥ 2560.00", text(shop, R.id.shopcart_allprice));
        row(shop, "全钢子午线轮胎 12R22.5").findViewById(R.id.ll_sub).performClick();
        assertEquals("共1件", text(shop, R.id.shopcart_allcount));
        row(shop, "无内轮胎 295/80R22.5").findViewById(R.id.ll_add).performClick();
        // Adding this goods is refused with the stock toast.
        assertEquals("已超出库存", ShadowToast.getTextOfLatestToast());
        View price = row(shop, "无内轮胎 295/80R22.5");
        // The currency sign and the amount are separate views, so they are joined before the
        // comparison.
        assertEquals("¥1180.00", ((TextView) price.findViewById(R.id.tv_tip_price)).getText() + ""
                + ((TextView) price.findViewById(R.id.txt_price)).getText());

        // The arrow loads the goods' vehicle list into its row. A goods with no vehicles gets a
        // toast instead.
        row(shop, "全钢子午线轮胎 12R22.5").findViewById(R.id.pressed_down_img).performClick();
        waitFor(() -> withText(row(shop, "全钢子午线轮胎 12R22.5"), "解放  J6P  6x4牵引车") != null);
        row(shop, "矿山轮胎 11.00R20").findViewById(R.id.pressed_down_img).performClick();
        waitFor(() -> "该产品暂未收录适配车型".equals(ShadowToast.getTextOfLatestToast()));

        row(shop, "轻卡轮胎 7.50R16").findViewById(R.id.ll_child).performClick();
        Intent detail = nextStarted(shop);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The goods is passed to the detail screen as a Serializable SupplyItem under "item".
        assertEquals("轻卡轮胎 7.50R16", ((SupplyItem) detail.getSerializableExtra("item")).getName());
        shop.findViewById(R.id.shopcart_myorders).performClick();
        Intent orders = nextStarted(shop);
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("type", 0));
    }

    @Test
    public void anOrderOfTwoWarehousesTakesAnAddressAndAnUnpaidPaymentEndsOnMyOrders() {
        login(USER, PASSWORD);
        start(MainActivity.class);
        ActivityController<SupplyActivity> shopping = Robolectric.buildActivity(SupplyActivity.class,
                new Intent().putExtra("firstItemTypeId", 1L)).setup();
        SupplyActivity shop = shopping.get();
        waitFor(() -> names(shop).size() == 4);
        // One of each goods is added; they come from two warehouses, as the form shows below.
        row(shop, "全钢子午线轮胎 12R22.5").findViewById(R.id.ll_add).performClick();
        row(shop, "矿山轮胎 11.00R20").findViewById(R.id.ll_add).performClick();
        shop.findViewById(R.id.as_shop_cart).performClick();
        Intent cartIntent = nextStarted(shop);
        assertEquals(ShopCartActivity2.class.getName(), cartIntent.getComponent().getClassName());
        ShopCartActivity2 cart = Robolectric.buildActivity(ShopCartActivity2.class, cartIntent).setup().get();
        cart.findViewById(R.id.tv_settle_shop_cart).performClick();
        Intent formIntent = nextStarted(cart);
        ActivityController<SubmitOrderActivity2> filling = Robolectric.buildActivity(SubmitOrderActivity2.class, formIntent).setup();
        SubmitOrderActivity2 form = filling.get();
        waitFor(() -> form.findViewById(R.id.btn_commit).getVisibility() == View.VISIBLE);
        // The form lists one group per warehouse, so it has two item groups and one total. The
        // add-address row shows because no address has been chosen.
        assertEquals(2, ((ViewGroup) form.findViewById(R.id.items_view)).getChildCount());
        assertEquals("¥2840.00", text(form, R.id.w_all_price));
        assertEquals("充值最高送 ¥500元", text(form, R.id.hui_go_btn_ti));
        assertEquals(View.VISIBLE, form.findViewById(R.id.add_address).getVisibility());

        form.findViewById(R.id.add_address).performClick();
        Intent pick = nextStarted(form);
        SupplyAddressManagerActivity addresses = Robolectric.buildActivity(SupplyAddressManagerActivity.class, pick).setup().get();
        ListView list = ((MyPullToRefreshView) addresses.findViewById(R.id.supply_list)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The picker is a separate activity, so its result intent is handed to the form by hand.
        // The form then shows the picked address.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals("浙江省杭州市西湖区文三路100号", text(form, R.id.order_address));

        form.findViewById(R.id.btn_commit).performClick();
        Intent weChat = awaitStarted(form);
        assertEquals(WXPayEntryActivity.class.getName(), weChat.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, weChat).setup();
        // After the unfinished WeChat payment, both the form and the cart finish. The cart is
        // emptied and show_ok is set.
        assertTrue(form.isFinishing());
        assertTrue(cart.isFinishing());
        assertEquals(0, ShopCart.getCartCount());
        assertTrue(SupplyOrderListActivity.show_ok);

        // Pausing and resuming the shop after the payment makes it open my orders on index 0.
        // There, both warehouses' orders appear.
        shopping.pause().resume();
        Intent orders = nextStarted(shop);
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(0, orders.getIntExtra("currentItem", -1));
        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class, orders).setup().get();
        waitFor(() -> withText(mine.getWindow().getDecorView(), "供货方：宁波北仑运营仓") != null
                && withText(mine.getWindow().getDecorView(), "供货方：杭州城西运营仓") != null);
    }

    @Test
    public void aNewAddressIsSavedAndListedAndAnIncompleteOneIsRefused() {
        login(USER, PASSWORD);
        ActivityController<SupplyAddressManagerActivity> listing = Robolectric.buildActivity(SupplyAddressManagerActivity.class).setup();
        SupplyAddressManagerActivity addresses = listing.get();
        addresses.findViewById(R.id.ll_address_add).performClick();
        Intent edit = nextStarted(addresses);
        assertEquals(EditAddressActivity.class.getName(), edit.getComponent().getClassName());
        EditAddressActivity form = Robolectric.buildActivity(EditAddressActivity.class, edit).setup().get();
        ((EditText) form.findViewById(R.id.et_receiver_name)).setText("赵师傅");
        // Saving with only a name filled is refused with a toast and the form stays open. Once all
        // four fields are filled, saving finishes the form.
        form.findViewById(R.id.title_right).performClick();
        waitFor(() -> "请填写完整的收货信息".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) form.findViewById(R.id.et_receiver_mobile)).setText("13900000009");
        ((EditText) form.findViewById(R.id.et_receiver_address)).setText("浙江省宁波市北仑区");
        ((EditText) form.findViewById(R.id.et_receiver_detail_address)).setText("新碶街道1号");
        form.findViewById(R.id.title_right).performClick();
        waitFor(form::isFinishing);

        // Resuming the list reloads it, and the new address brings the count to three.
        listing.pause().resume();
        waitFor(() -> addressCount(addresses) == 3);
    }

    private static List<String> names(Activity activity) {
        // The shop's goods list is supply_list. When that id is absent, the search screen's list
        // is used instead.
        View view = activity.findViewById(R.id.supply_list);
        if (view == null) {
            view = activity.findViewById(R.id.listview);
        }
        ListAdapter adapter = ((MyPullToRefreshView) view).getRefreshableView().getAdapter();
        List<String> names = new ArrayList<>();
        // A null adapter gives an empty list, and adapter items that are not SupplyItem are
        // skipped, so only goods names are compared.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof SupplyItem) {
                names.add(((SupplyItem) adapter.getItem(i)).getName());
            }
        }
        waitFor(() -> true);
        return names;
    }

    private static int addressCount(Activity activity) {
        ListAdapter adapter = ((MyPullToRefreshView) activity.findViewById(R.id.supply_list)).getRefreshableView().getAdapter();
        int count = 0;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Only SupplyAddress items are counted, and a null adapter counts as zero.
            count += adapter.getItem(i) instanceof com.talletia.business.supply.bean.SupplyAddress ? 1 : 0;
        }
        return count;
    }

    /** The goods row named name. */
    private static View row(Activity activity, String name) {
        View view = activity.findViewById(R.id.supply_list);
        ListView list = ((MyPullToRefreshView) view).getRefreshableView();
        waitFor(() -> true);
        // Only laid-out children are searched, so the row must be on screen. It is found by its
        // title text, because the row views are rebuilt and must not be kept between steps.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txt_itemName);
            if (title != null && name.equals(title.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Fails the test with the missing name instead of returning null.
        throw new AssertionError("no row " + name);
    }

    /** Runs the drawer's slide to its end, frame by frame, as the host's drawing would. */
    private static void settle(Activity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_supply);
        // Robolectric draws no frames. Each of the 60 steps advances the main looper by 20 ms and
        // calls computeScroll to move the drawer, covering 1.2 seconds of sliding.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }
}

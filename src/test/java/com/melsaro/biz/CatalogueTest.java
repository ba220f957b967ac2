/*
 * Drives catalogue and store screens under Robolectric against the test server. Each test opens an
 * activity or hosts a fragment, waits for the server's rows to appear, clicks one and checks the
 * extras of the next started intent. Tests that open per-user screens log in first; the pick-up
 * and store-service tests do not. Three private helpers reach into lists. page finds an enquiry
 * pager page through its switcher tag, quoted reads the bean behind a row, and rowView builds a
 * row's view through the adapter; quoted and rowView count rows after the list's header views.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.melsaro.biz.activity.GiftActivity;
import com.melsaro.biz.widget.MyPullToRefreshView;
import com.melsaro.biz.widget.ScrollerListView;
import com.rennotia.activity.CarTypeDetailActivity;
import com.rennotia.activity.ChoiceSeriesActivity;
import com.rennotia.activity.EpcActivity;
import com.rennotia.activity.GroupEpcActivity;
import com.rennotia.activity.InquiryOrderDetailsActivity;
import com.rennotia.activity.SupplyActivity2;
import com.rennotia.bean.QuotedBean;
import com.rennotia.car.activity.CarSearchByIdActivity;
import com.rennotia.fragment.MsgFragment;
import com.rennotia.fragment.PickUpCarFragment;
import com.rennotia.fragment.QuotationCenterFragmet;
import com.rennotia.fragment.StoreServiceFragment;
import com.talletia.business.store.NewsModle;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A car's models and series, model years, EPC groups, enquiries, prize orders and the store's pages. */
public class CatalogueTest extends BackendTestCase {

    @Test
    public void aCarsModelsOpenTheGoodsOfTheChosenOne() {
        // Type 1 asks for the models of one car id. The trailing space in the name is expected to
        // be trimmed for the title, as checked below.
        CarSearchByIdActivity cars = open(CarSearchByIdActivity.class, new Intent().putExtra("type", 1).putExtra("carId", 11)
                .putExtra("carName", "解放J6 ").putExtra("logo", "faw.png"));
        LinearLayout rows = cars.findViewById(R.id.rlayout_car_ll);
        // The rows arrive asynchronously from the server, so both models must be present before
        // they are read.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("解放J6", ((TextView) cars.findViewById(R.id.title_center_txt)).getText().toString());
        assertEquals("J6P 牵引车", text(rows.getChildAt(0), R.id.tv_car_name));
        // Each model row holds its own group of variants, and two are expected under the first
        // model.
        LinearLayout group = rows.getChildAt(0).findViewById(R.id.rlayout_car_item_ll);
        assertEquals(2, group.getChildCount());

        // Clicking the second variant hands on its brand key and signal, plus a brand made of
        // model name and variant name joined by a comma: "J6P 牵引车" + "," + "J6P 500马力 6X4".
        group.getChildAt(1).findViewById(R.id.tv_car_brand_name).performClick();
        Intent goods = nextStarted(cars);
        assertEquals(SupplyActivity2.class.getName(), goods.getComponent().getClassName());
        assertEquals("1112", goods.getStringExtra("carBrandKey"));
        assertEquals("1", goods.getStringExtra("carBrandSignal"));
        assertEquals("J6P 牵引车,J6P 500马力 6X4", goods.getStringExtra("brand"));
        assertEquals("faw.png", goods.getStringExtra("logo"));
        assertEquals(1, goods.getIntExtra("type", 0));

        // Clicking the second model's own name uses the trimmed car name as the first part
        // instead, giving "解放J6,J6L 载货车".
        rows.getChildAt(1).findViewById(R.id.tv_car_brand_name).performClick();
        assertEquals("解放J6,J6L 载货车", nextStarted(cars).getStringExtra("brand"));
    }

    @Test
    public void aSeriesTheServerDoesNotKnowShowsNoData() {
        // Type 2 looks a series up by key. Key 99 has no data on the server, so only a toast
        // appears and no row is added.
        CarSearchByIdActivity cars = open(CarSearchByIdActivity.class, new Intent().putExtra("type", 2).putExtra("key", 99)
                .putExtra("brand", "解放").putExtra("carName", "解放"));
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((LinearLayout) cars.findViewById(R.id.rlayout_car_ll)).getChildCount());
    }

    @Test
    public void aSalesNameOfTheChosenYearOpensItsVehicleTypeAndAnUnknownSeriesIsRefused() {
        ChoiceSeriesActivity series = open(ChoiceSeriesActivity.class, new Intent().putExtra("series", "J6P")
                .putExtra("hosts", "H6").putExtra("brand", "解放"));
        RecyclerView years = series.findViewById(R.id.rcv_left_series);
        RecyclerView names = series.findViewById(R.id.rcv_right_series);
        // The year list and the sales-name list load separately, so both must show their two rows
        // before anything is clicked.
        waitFor(() -> years.getChildCount() == 2 && names.getChildCount() == 2);
        assertEquals("2021", text(years.getChildAt(0), R.id.tv_year_left_series));

        // Choosing the second year, 2019, reloads the right-hand list with that year's single
        // sales name.
        years.getChildAt(1).performClick();
        waitFor(() -> names.getChildCount() == 1);
        names.getChildAt(0).performClick();
        // The started intent carries the chosen year and sales name, plus the hosts extra given
        // when the screen was opened.
        Intent type = nextStarted(series);
        assertEquals(CarTypeDetailActivity.class.getName(), type.getComponent().getClassName());
        assertEquals(1, type.getIntExtra("type", 0));
        assertEquals("2019", type.getStringExtra("year"));
        assertEquals("J6P 420马力 6X4 牵引车", type.getStringExtra("sale"));
        assertEquals("H6", type.getStringExtra("hosts"));

        // A series with no model years gets a toast instead of filled lists.
        open(ChoiceSeriesActivity.class, new Intent().putExtra("series", "J7").putExtra("hosts", "H6").putExtra("brand", "解放"));
        waitFor(() -> "暂无该车系的年款".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEpcGroupOpensItsParts() {
        GroupEpcActivity groups = open(GroupEpcActivity.class, new Intent().putExtra("title", "解放J6P").putExtra("mcid", "M6001")
                .putExtra("brandcode", "faw").putExtra("num", "N01").putExtra("vin", "LFWSRXSJ0K1A00001")
                .putExtra("brand", "解放").putExtra("carImg", "j6p.jpg"));
        RecyclerView grid = groups.findViewById(R.id.rcv_list_group_epc);
        // Three groups are expected, and the second one is clicked below.
        waitFor(() -> grid.getChildCount() == 3);
        assertEquals("离合器", text(grid.getChildAt(1), R.id.tv_name_group_epc));

        // The parts screen takes mid and subgroup from the clicked group row. Its other extras are
        // passed through from the intent that opened the groups.
        grid.getChildAt(1).performClick();
        Intent parts = nextStarted(groups);
        assertEquals(EpcActivity.class.getName(), parts.getComponent().getClassName());
        assertEquals("faw", parts.getStringExtra("brandcode"));
        assertEquals("M6001", parts.getStringExtra("mcid"));
        assertEquals("N01", parts.getStringExtra("num"));
        assertEquals("102", parts.getStringExtra("mid"));
        assertEquals("1002", parts.getStringExtra("subgroup"));
        assertEquals("LFWSRXSJ0K1A00001", parts.getStringExtra("vin"));
        assertEquals("离合器", parts.getStringExtra("name"));
        assertEquals("解放", parts.getStringExtra("brand"));
        assertEquals("j6p.jpg", parts.getStringExtra("carImg"));
    }

    @Test
    public void openEnquiriesComeTenAPageAndOneIsStopped() {
        // Enquiries belong to a user, so a login is needed before the page asks for them.
        login(USER, PASSWORD);
        // The pages of this fragment's pager are child fragments, which is why page() searches the
        // child fragment manager.
        FragmentActivity host = host(new QuotationCenterFragmet());
        SlidingTabLayout tabs = host.findViewById(R.id.stl_tab_bar_quotation);
        assertEquals("我的询价", ((TextView) host.findViewById(R.id.title_center_txt)).getText().toString());
        // The pager creates its page fragment only after layout, so page() returns null at first
        // and is polled.
        waitFor(() -> page(host, 0) != null);
        ListView open = page(host, 0).getRefreshableView();
        // The first request returns ten rows.
        waitFor(() -> MessagesTest.rows(open) == 10);
        assertEquals("后视镜", quoted(open, 0).getPartsName());

        // Selecting row 10 scrolls to the end of the list and is expected to fetch the next page:
        // two more rows, 12 in all.
        open.setSelection(10);
        waitFor(() -> MessagesTest.rows(open) == 12);
        // Stopping the first enquiry asks for confirmation in a dialog fragment tagged
        // CircleDialog. Confirming removes the row, leaving 11, and the next enquiry moves to the
        // top.
        rowView(open, 0).findViewById(R.id.tv_stop_quoted).performClick();
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("CircleDialog") != null);
        DialogFragment ask = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("CircleDialog");
        withText((ViewGroup) ask.getDialog().getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> "已停止求购".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, MessagesTest.rows(open));
        assertEquals("大灯总成", quoted(open, 0).getPartsName());

        // The detail screen receives the whole QuotedBean as a serializable extra, so its id can
        // be checked directly.
        rowView(open, 0).performClick();
        Intent detail = nextStarted(host);
        assertEquals(InquiryOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6011, ((QuotedBean) detail.getSerializableExtra("bean")).getId());

        // The second tab loads its own page, which has a single row.
        tabs.getChildAt(1).performClick();
        waitFor(() -> page(host, 1) != null && MessagesTest.rows(page(host, 1).getRefreshableView()) == 1);
    }

    @Test
    public void thePrizeOrdersOfOneRewardState() {
        login(USER, PASSWORD);
        GiftActivity gifts = start(GiftActivity.class);
        ListView rows = ((MyPullToRefreshView) gifts.findViewById(R.id.supply_cartlist)).getRefreshableView();
        // The logged-in user has two prize orders in this reward state.
        waitFor(() -> MessagesTest.rows(rows) == 2);
        assertEquals("加油卡50元", text(rowView(rows, 0), R.id.tv_msg_title));
        assertEquals("洗车券", text(rowView(rows, 1), R.id.tv_msg_title));
    }

    @Test
    public void thePickUpPageShowsItsTitle() {
        // No login is needed here; only the title is checked.
        FragmentActivity host = host(new PickUpCarFragment());
        assertEquals("接车", ((TextView) host.findViewById(R.id.title_center_txt)).getText().toString());
    }

    @Test
    public void storeServicePlaceholdersComeTenAtATime() {
        // The rows are made locally, so the counts change without waiting: ten at start, ten more
        // for each load-more, and back to ten on refresh.
        StoreServiceFragment page = new StoreServiceFragment();
        FragmentActivity host = host(page);
        ScrollerListView rows = host.findViewById(R.id.slv_list_order_view);
        assertEquals(10, MessagesTest.rows(rows));
        // onLoadMore and onRefresh are called directly rather than through scrolling or pulling.
        page.onLoadMore();
        assertEquals(20, MessagesTest.rows(rows));
        page.onRefresh();
        assertEquals(10, MessagesTest.rows(rows));
    }

    @Test
    public void theMessageListBringsOlderOnesWithoutRepeatsAndShowsThePopUp() {
        login(USER, PASSWORD);
        FragmentActivity host = host(new MsgFragment());
        MyPullToRefreshView news = host.findViewById(R.id.lv_news);
        ListView messages = news.getRefreshableView();
        // The first load shows four messages.
        waitFor(() -> MessagesTest.rows(messages) == 4);

        // Pulling down fetches older messages and adds two. The set of titles then checks that
        // none of the six repeats.
        MessagesTest.pullDown(news);
        waitFor(() -> MessagesTest.rows(messages) == 6);
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 6; i++) {
            // Adapter positions include header views, so the header count is added to reach
            // message i.
            titles.add(((NewsModle) messages.getAdapter().getItem(i + messages.getHeaderViewsCount())).getTitle());
        }
        assertEquals(6, titles.size());

        // The right-hand title button opens a pop-up dialog whose content is a list of two
        // entries.
        host.findViewById(R.id.title_right).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ViewGroup popUp = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals(2, ((ListView) popUp.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void thePopUpOfAUserWithoutSurprisesSaysSo() {
        // For a user with nothing to show, a toast appears instead of the pop-up.
        login(NEW_SIGNER, NEW_SIGNER_PASSWORD);
        FragmentActivity host = host(new MsgFragment());
        host.findViewById(R.id.title_right).performClick();
        waitFor(() -> "老板，暂时没有惊喜哟！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The list of the enquiry pager's page, once its fragment has a view. */
    private static MyPullToRefreshView page(FragmentActivity host, int page) {
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + index. The
        // hosting fragment is found at android.R.id.content.
        Fragment fragment = host.getSupportFragmentManager().findFragmentById(android.R.id.content).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_content_pager_quotation + ":" + page);
        // Returns null until the pager has made the page and its view, which lets callers poll on
        // it. The page's root view is the pull-to-refresh list.
        return fragment == null || fragment.getView() == null ? null : (MyPullToRefreshView) fragment.getView();
    }

    private static QuotedBean quoted(ListView list, int row) {
        // Row 0 means the first item after the header views, because adapter positions count the
        // headers.
        return (QuotedBean) list.getAdapter().getItem(row + list.getHeaderViewsCount());
    }

    /** The view of a row, counted from the top of the rows. */
    private static View rowView(ListView list, int row) {
        int position = row + list.getHeaderViewsCount();
        // Building a view through the adapter does not depend on which rows the ListView has laid
        // out on screen. The null convertView leaves the adapter no earlier row to reuse.
        return list.getAdapter().getView(position, null, list);
    }
}

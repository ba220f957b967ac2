/*
 * Checks screens that can be opened without any earlier flow: a message detail, the empty
 * order-list page, the address picker, the help videos, two web search pages, the lottery page and
 * the supplier home. The address test supplies location and place results through two system
 * properties, and clearSettings removes both after every test so no later test sees them. The web
 * screens are checked through Robolectric's WebView shadow: the test reads the loaded URL and
 * calls the chrome and view clients' callbacks directly.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.Places;
import com.melsaro.biz.activity.GiftActivity;
import com.melsaro.biz.activity.LotteryActivity;
import com.melsaro.biz.activity.SearchCatalogActivity;
import com.melsaro.biz.activity.SearchFragment;
import com.melsaro.biz.activity.ShowVideoActivity;
import com.melsaro.biz.activity.SuplierMainActivity;
import com.melsaro.biz.activity.VideoListActivity;
import com.melsaro.biz.activity.feedback.FeedMainActivity;
import com.rennotia.activity.NewsDetailActivity;
import com.rennotia.activity.OrderListActivity;
import com.rennotia.activity.SelectAddressActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Screens opened on their own: a message, the order-list page, the address picker, help videos, web pages, the supplier home. */
public class StandAloneScreensTest extends BackendTestCase {

    @After
    public void clearSettings() {
        // Clearing a property that was never set does nothing, so this runs after every test
        // without any check.
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
        System.clearProperty(Places.PLACES_PROPERTY);
    }

    @Test
    public void messageShowsItsBodyAsText() {
        login(USER, PASSWORD);
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("messageId", 31)).setup().get();
        TextView body = news.findViewById(R.id.html_tv);
        // The wait passes once the message body, rendered as text, starts with the expected
        // notice.
        waitFor(() -> body.getText().toString().startsWith("系统将于12月20日凌晨维护两小时。"));
    }

    @Test
    public void orderListPageIsEmpty() {
        OrderListActivity page = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        // The page's root layout holds no child views.
        assertEquals(0, ((ViewGroup) content.getChildAt(0)).getChildCount());
    }

    @Test
    public void addressIsPickedFromThePlacesSuggestedForTheTypedWords() {
        // The location is given as latitude, longitude and district, separated by commas. Places
        // are separated by ';', each as latitude|longitude|name|address|city|street, which is the
        // mapping the result extras below confirm.
        System.setProperty(LocationClient.LOCATION_PROPERTY, "30.2741,120.1551,杭州市西湖区");
        System.setProperty(Places.PLACES_PROPERTY, "30.2750|120.1560|西湖文化广场|杭州市下城区中山北路|杭州市|中山北路;"
                + "30.2700|120.1500|武林广场|杭州市下城区体育场路|杭州市|体育场路");
        SelectAddressActivity picker = start(SelectAddressActivity.class);
        RecyclerView places = picker.findViewById(R.id.rcv_poi_list);
        // The adapter is null until the places load, so it is checked before its count.
        waitFor(() -> places.getAdapter() != null && places.getAdapter().getItemCount() == 2);

        ((EditText) picker.findViewById(R.id.et_search_select_address)).setText("武林");
        // Typing narrows the list to one place. The wait also needs that row to be bound and
        // showing the right name before it is clicked.
        waitFor(() -> places.getAdapter().getItemCount() == 1 && places.findViewHolderForAdapterPosition(0) != null
                && "武林广场".equals(((TextView) places.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_name_poi)).getText().toString()));
        places.findViewHolderForAdapterPosition(0).itemView.performClick();
        // An already-met condition runs the waiting step once between the selection and the
        // confirm click.
        waitFor(() -> true);
        picker.findViewById(R.id.tv_right_menu_bar).performClick();
        waitFor(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent address = shadowOf(picker).getResultIntent();
        assertEquals("杭州市", address.getStringExtra("city"));
        assertEquals("体育场路", address.getStringExtra("street"));
        assertEquals("武林广场", address.getStringExtra("name"));
        assertEquals("杭州市下城区体育场路", address.getStringExtra("address"));
        // The place's coordinates 30.2700 and 120.1500 come back as "30.27" and "120.15".
        assertEquals("30.27", address.getStringExtra("latitude"));
        assertEquals("120.15", address.getStringExtra("longtitude"));
    }

    @Test
    public void helpVideosOpenAVideoTheQuestionsAndCallServiceOnlyWithThePhonePermission() {
        login(USER, PASSWORD);
        VideoListActivity videos = start(VideoListActivity.class);
        ListView list = videos.findViewById(R.id.mlist);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // The first row is a video. Its click queues ShowVideoActivity with the video's path as
        // the "url" extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent video = nextStarted(videos);
        assertEquals(ShowVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("video/how_to_order.mp4", video.getStringExtra("url"));
        ShowVideoActivity show = Robolectric.buildActivity(ShowVideoActivity.class, video).setup().get();
        assertEquals("视频教程", ((TextView) show.findViewById(R.id.title_center_txt)).getText().toString());

        // The title's right button opens the feedback screen.
        videos.findViewById(R.id.title_right).performClick();
        assertEquals(FeedMainActivity.class.getName(), nextStarted(videos).getComponent().getClassName());

        // Scrolled in a list one row high, the service row and a video row keep their own layouts.
        list.getLayoutParams().height = list.getChildAt(0).getHeight();
        list.requestLayout();
        waitFor(() -> list.getChildCount() == 1);
        list.setSelection(2);
        waitFor(() -> list.getLastVisiblePosition() == 2);
        // The child index is the adapter position minus the first visible position, because only
        // the visible rows exist as children.
        TextView service = list.getChildAt(2 - list.getFirstVisiblePosition()).findViewById(R.id.video_name);
        assertEquals("联系客服", service.getText().toString());
        assertEquals(videos.getResources().getColor(R.color.app_color), service.getCurrentTextColor());
        // Scrolling back one row at a time makes the list reuse views. Row 0 must then show a
        // video's dark text and not the service row's app colour.
        for (int row = 1; row >= 0; row--) {
            final int shown = row;
            list.setSelection(row);
            waitFor(() -> list.getFirstVisiblePosition() == shown);
        }
        TextView first = list.getChildAt(0).findViewById(R.id.video_name);
        assertEquals("如何下单", first.getText().toString());
        assertEquals(0xFF333333, first.getCurrentTextColor());

        // Without CALL_PHONE, tapping the service row only shows a toast. After the permission is
        // granted, confirming the dialog starts an ACTION_CALL.
        list.performItemClick(service, 2, 2);
        assertEquals("请先开启拨打电话权限", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        list.performItemClick(service, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Intent call = nextStarted(videos);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:000-00000000"), call.getData());
    }

    @Test
    public void catalogueSearchPagesLoadTheirAddressAndOpenAChooserForAFileInput() {
        // Both fragments go through the same checks, so they share layout ids, the loaded address
        // and the chooser behaviour.
        for (Fragment page : new Fragment[]{new SearchCatalogActivity(), new SearchFragment()}) {
            FragmentActivity host = host(page);
            WebView web = ((com.handmark.pulltorefresh.library.PullToRefreshWebView) host.findViewById(R.id.ptrsv_main))
                    .getRefreshableView();
            assertEquals("https://search.example/h5/", shadowOf(web).getLastLoadedUrl());
            assertEquals("网页由 search.example 提供", ((TextView) host.findViewById(R.id.tv_bg)).getText().toString());
            assertEquals("搜索", ((TextView) host.findViewById(R.id.title_center_txt)).getText().toString());

            ValueCallback<Uri[]> none = value -> { };
            // The chrome client accepts the file request by returning true and queues a chooser
            // that wraps a GET_CONTENT intent.
            assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, none, null));
            Intent chooser = nextStarted(host);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        }
    }

    @Test
    public void lotteryPageOpensThePrizesWhenItGoesToTheirAddress() {
        login(USER, PASSWORD);
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class,
                new Intent().putExtra("acode", "A7")).setup().get();
        WebView web = lottery.findViewById(R.id.web_lottery);
        // The draw page's address carries the logged-in user's id (101) and the "acode" extra.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/lotteryDraw/getDrawView.do?userId=101&acode=A7"));
        // Calling onPageStarted with another address is enough for the page to open the gift
        // screen and finish itself.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://saas.example/", null);
        assertEquals(GiftActivity.class.getName(), nextStarted(lottery).getComponent().getClassName());
        assertTrue(lottery.isFinishing());
    }

    @Test
    public void supplierHomeStartsOnGoodsAndTurnsToTheTappedTab() {
        SuplierMainActivity home = start(SuplierMainActivity.class);
        ViewGroup tabs = home.findViewById(R.id.wmt_icotablayout);
        assertEquals(4, tabs.getChildCount());
        assertTrue(tabs.isShown());
        // At start the tab bar shows four tabs, while the view ll_tab_1_main stays hidden.
        assertFalse(home.findViewById(R.id.ll_tab_1_main).isShown());
        assertEquals("供应商", ((TextView) tabs.getChildAt(2)).getText().toString());
        ViewPager pages = home.findViewById(R.id.wmt_viewpager);
        // Item 1 is the goods page the home screen opens on.
        assertEquals(1, pages.getCurrentItem());

        tabs.getChildAt(3).performClick();
        waitFor(() -> true);
        assertEquals(3, pages.getCurrentItem());
        assertTrue(pageShown(pages, "我的"));

        // A single back press only shows the exit hint toast.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
    }

    /** Whether a page of the pager shows a tab page titled title. */
    private static boolean pageShown(ViewPager pages, String title) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            TextView page = pages.getChildAt(i).findViewById(R.id.tv_title_supplier_page);
            if (page != null && title.equals(page.getText().toString())) {
                return true;
            }
        }
        return false;
    }
}

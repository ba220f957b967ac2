/*
 * Exercises MainActivity's home tab and the screens it leads to. Logged-in tests wait for the
 * server's broadcast, banner, goods and icons, click them and check which activity the next intent
 * starts. Other tests cover the message red dot, the one-time new-user coupon, a guest's shortcut
 * and the back-twice exit, and the new-goods adapter run alone. They also cover a weekly lottery
 * paid through WeChat's entry activity, where only an order marked paid on the server yields a
 * prize. The private helpers click and check the started screen, press back, and find the coupon
 * pop-up button and the banner's visible picture.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melsaro.biz.activity.GiftActivity;
import com.melsaro.biz.activity.MainActivity;
import com.melsaro.biz.activity.WebActivity;
import com.melsaro.biz.domain.User;
import com.melsaro.biz.widget.MyPullToRefreshView;
import com.melsaro.biz.wxapi.WXPayEntryActivity;
import com.rennotia.activity.ApplyAnnalActivity;
import com.rennotia.activity.CouponActivity;
import com.rennotia.activity.GoodsDetailActivity;
import com.rennotia.activity.MsgActivity;
import com.rennotia.activity.SignInActivity;
import com.rennotia.activity.WeeklyLotteryActivity;
import com.rennotia.activity.WorkActivity;
import com.rennotia.adapter.HomeNewGoodsRvAdapter;
import com.talletia.business.supply.SupplyActivity;
import com.talletia.business.supply.SupplyItemSearchActivity;
import com.talletia.business.supply.bean.SupplyItem;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.youth.banner.Banner;

import java.util.Collections;

import backend.Payments;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab, its icons, red dot and new-user coupon, its new-goods tile, leaving the app, and the weekly lottery. */
public class HomeTest extends BackendTestCase {

    @Test
    public void theHomeTabShowsTheServersBannerGoodsAndNewsAndItsShortcutsOpenTheirScreens() {
        login(USER, PASSWORD);
        MainActivity home = start(MainActivity.class);
        TextView news = home.findViewById(R.id.marqueeTextView);
        RecyclerView hot = home.findViewById(R.id.you_recy_layout);
        waitFor(() -> news.getText().length() > 0 && hot.getAdapter() != null && hot.getChildCount() > 0);
        // The marquee text must equal the broadcast text seeded on the server.
        assertEquals(seed("broadcast"), news.getText().toString());

        hot.getChildAt(0).performClick();
        Intent goods = nextStarted(home);
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("全钢子午线轮胎 12R22.5", ((SupplyItem) goods.getSerializableExtra("item")).getName());

        Banner banner = home.findViewById(R.id.home_banner);
        // Banner pages appear asynchronously. The test waits for a visible page, then checks that
        // its picture received a drawable.
        waitFor(() -> firstImage(banner) != null);
        assertNotNull(((ImageView) firstImage(banner)).getDrawable());
        firstImage(banner).performClick();
        Intent page = nextStarted(home);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // A banner click opens a web page with the URL that the server gave for that banner.
        assertEquals("promo/tyre", page.getStringExtra("url"));

        assertOpens(home, R.id.ll_engine_oil_main, SupplyActivity.class);
        assertOpens(home, R.id.iv_wanshida_tires_main, SupplyActivity.class);
        assertOpens(home, R.id.tv_search_good, SupplyItemSearchActivity.class);
        assertOpens(home, R.id.riv_sign_in_main, SignInActivity.class);
        assertOpens(home, R.id.iv_msg, MsgActivity.class);
        assertOpens(home, R.id.iv_action_lottery, WeeklyLotteryActivity.class);
        // The seckill icon opens no screen and only shows a toast.
        home.findViewById(R.id.iv_action_seckill).performClick();
        assertEquals("活动在4月开始", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void theHomeTabLaysOutTheServersIconsTenTwoAndSixAndAnIconOpensItsGoods() {
        login(USER, PASSWORD);
        MainActivity home = start(MainActivity.class);
        RecyclerView icons = home.findViewById(R.id.rv_layout);
        RecyclerView tiles = home.findViewById(R.id.recy_layout);
        // Ten icons are expected in the grid.
        waitFor(() -> tiles.getAdapter() != null && icons.getChildCount() == 10);
        assertEquals(6, tiles.getChildCount());
        assertTrue(tiles.getChildAt(5).getHeight() > 0);
        // The fourth icon's goods screen gets the item type id as a long and the brand id as an
        // int, so the extras are read with those types.
        icons.getChildAt(3).performClick();
        Intent goods = nextStarted(home);
        assertEquals(SupplyActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(1L, goods.getLongExtra("firstItemTypeId", 0));
        assertEquals(139, goods.getIntExtra("brandId", 0));
    }

    @Test
    public void theShuangqianPictureOpensTheTyresWithShuangqianChosen() {
        login(USER, PASSWORD);
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.iv_shuangqian_tires_main).performClick();
        // The real supply screen is built from the started intent, so the extras that intent
        // carries are what preselect the brand.
        SupplyActivity shop = Robolectric.buildActivity(SupplyActivity.class, nextStarted(home)).setup().get();
        shop.findViewById(R.id.iv_filter_supply).performClick();
        waitFor(() -> withText(shop.findViewById(R.id.rv), "双钱") != null);
        // The chosen brand's label in the filter list is drawn in opaque white.
        assertEquals(0xffffffff, ((TextView) withText(shop.findViewById(R.id.rv), "双钱")).getCurrentTextColor());
    }

    @Test
    public void theMessageIconsRedDotShowsUntilTheUnreadSystemMessagesAreListed() {
        login(USER, PASSWORD);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View dot = controller.get().findViewById(R.id.img_index_nav_red_num);
        // The dot shows while unread system messages exist.
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        MsgActivity centre = start(MsgActivity.class);
        centre.findViewById(R.id.ll_system_message_msg).performClick();
        waitFor(() -> centre.findViewById(R.id.lv_news) != null
                && MessagesTest.rows(((MyPullToRefreshView) centre.findViewById(R.id.lv_news)).getRefreshableView()) > 0);
        // The home screen is paused and resumed so it checks again. After the messages have been
        // listed, the dot is expected to be INVISIBLE rather than GONE.
        controller.pause().resume();
        waitFor(() -> dot.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void aUserWithoutCouponsIsOfferedTheNewUserCouponWhichIsGivenOnce() {
        login(USER_WITHOUT_RECORDS, PASSWORD_WITHOUT_RECORDS);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> newUserOffer() != null);
        newUserOffer().performClick();
        // The offer opens the coupon screen. Logging in again reloads App.user, whose coupon count
        // now reads 1.
        assertEquals(CouponActivity.class.getName(), awaitStarted(controller.get()).getComponent().getClassName());
        login(USER_WITHOUT_RECORDS, PASSWORD_WITHOUT_RECORDS);
        assertEquals("1", App.user.getCoupons());

        // Forcing the count back to 0 brings the offer back. The server has already given the
        // coupon, though, so it answers with a toast.
        App.user.setCoupons("0");
        controller.pause().resume();
        waitFor(() -> newUserOffer() != null);
        newUserOffer().performClick();
        waitFor(() -> "新人优惠券已领取过".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aGuestTappingAShortcutIsAskedToLogInAndBackTwiceLeaves() {
        MainActivity home = start(MainActivity.class);
        // Without a login, the shortcut opens WorkActivity instead of its target.
        assertOpens(home, R.id.ll_tires_main, WorkActivity.class);
        // The first back press only shows the toast; the second finishes the activity.
        back(home);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aNewGoodsTileOpensTheGoodsForAUserAndTheReviewNoticeForAUserUnderReview() {
        login(USER, PASSWORD);
        // The adapter runs on its own in a bare activity, with one item and the sizes set by
        // setAdapterHw.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SupplyItem item = new SupplyItem();
        item.setImgURL("goods_3001.jpg");
        HomeNewGoodsRvAdapter adapter = new HomeNewGoodsRvAdapter(host, Collections.singletonList(item));
        adapter.setAdapterHw(120, 360);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertEquals(GoodsDetailActivity.class.getName(), nextStarted(host).getComponent().getClassName());

        // A user whose state is 1 is sent to the review notice screen instead of the goods.
        App.user = new Gson().fromJson("{\"userId\":\"104\",\"state\":1}", User.class);
        list.getChildAt(0).performClick();
        assertEquals(ApplyAnnalActivity.class.getName(), nextStarted(host).getComponent().getClassName());
    }

    @Test
    public void theLotteryIsPaidThroughWeChatAndOnlyAPaidOneDraws() {
        login(USER, PASSWORD);
        start(MainActivity.class);
        WeeklyLotteryActivity lottery = start(WeeklyLotteryActivity.class);
        // Clears any intent started on opening, so later checks see only the intents caused by
        // clicks.
        nextStarted(lottery);
        lottery.findViewById(R.id.tv_luck).performClick();
        Intent pay = awaitStarted(lottery);
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        // Opening the entry activity before any payment makes it report failure in an alert, and
        // no prize screen starts.
        Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "支付失败".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertEquals(null, nextStarted(lottery));

        lottery.findViewById(R.id.tv_luck).performClick();
        awaitStarted(lottery);
        // The second order is marked paid on the server, and then a success response with errCode
        // 0 is passed straight to onResp.
        Payments.markLatestLotteryOrderPaid(server);
        BaseResp paid = new BaseResp();
        paid.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        // After the draw, the lottery screen finishes and starts the gifts screen. The toast names
        // the prize, which must be one of the seeded prizes.
        waitFor(lottery::isFinishing);
        Intent gifts = nextStarted(lottery);
        assertEquals(GiftActivity.class.getName(), gifts.getComponent().getClassName());
        String prize = ShadowToast.getTextOfLatestToast().replace("恭喜您抽中", "");
        assertTrue(seed("lotteryPrizes").contains("\"" + prize + "\""));
        ActivityController<GiftActivity> prizes = Robolectric.buildActivity(GiftActivity.class, gifts).setup();
        ListView rows = ((MyPullToRefreshView) prizes.get().findViewById(R.id.supply_cartlist)).getRefreshableView();
        waitFor(() -> MessagesTest.rows(rows) == 3);
        boolean listed = false;
        // Every row is built through the adapter, so the prize is searched for in all three rows
        // and not only those on screen.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            listed |= withText(rows.getAdapter().getView(i, null, rows), prize) != null;
        }
        assertTrue(listed);
        // Re-created, as after a rotation, the screen shows the prizes again.
        prizes.recreate();
        waitFor(() -> MessagesTest.rows(((MyPullToRefreshView) prizes.get().findViewById(R.id.supply_cartlist)).getRefreshableView()) == 3);
    }

    private static void assertOpens(Activity activity, int id, Class<?> screen) {
        activity.findViewById(id).performClick();
        Intent next = nextStarted(activity);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    private static void back(Activity activity) {
        // A complete key press needs both the down event and the up event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The new-user coupon pop-up's button, while it shows. */
    private static View newUserOffer() {
        return ProfileTest.dialogView("新人专享优惠券，立即领取");
    }

    /** The picture the banner shows first. */
    private static View firstImage(Banner banner) {
        // The banner's first child is its ViewPager. The first visible page is taken, and if that
        // page is a group, its first child is the picture; the result is null before any page
        // shows.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                return child instanceof ViewGroup ? ((ViewGroup) child).getChildAt(0) : child;
            }
        }
        return null;
    }
}

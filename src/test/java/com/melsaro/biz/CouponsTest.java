/*
 * Checks the coupon screens. CouponActivity's pager lists the logged-in user's coupons by state,
 * loads more on scroll and keeps each tab's list across a recreate. SelectCouponFragment lets one
 * coupon be chosen while a running total is shown. The list helper finds a pager page by its
 * FragmentPagerAdapter switcher tag in the activity's own fragment manager and returns null until
 * the page has a view. rows counts adapter items without header and footer views.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.widget.MyPullToRefreshView;
import com.rennotia.activity.CouponActivity;
import com.rennotia.bean.CouponBean;
import com.rennotia.fragment.SelectCouponFragment;

import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The user's coupons by state, and picking one at checkout. */
public class CouponsTest extends BackendTestCase {

    @Test
    public void usableCouponsComePageByPageAndTheUsedTabShowsTheUsedOneAlsoWhenRecreated() {
        login(USER, PASSWORD);
        // The controller is kept so that the activity can be recreated later in the test.
        ActivityController<CouponActivity> controller = Robolectric.buildActivity(CouponActivity.class).setup();
        CouponActivity coupons = controller.get();
        ViewPager pager = coupons.findViewById(R.id.vp_content_pager_coupon);
        ListView usable = list(coupons, 0);
        // The first page holds twenty coupons. setSelection(20) reaches the end, and the next page
        // adds one, 21 in all.
        waitFor(() -> rows(usable) == 20);
        // Visible children start with the header views, hence the offset to reach the first
        // coupon.
        View first = usable.getChildAt(usable.getHeaderViewsCount());
        assertEquals("2030-12-01", ((TextView) first.findViewById(R.id.tvTime)).getText().toString());
        assertEquals("满100元可用", ((TextView) first.findViewById(R.id.tvType)).getText().toString());

        usable.setSelection(20);
        waitFor(() -> rows(usable) == 21);

        ((SlidingTabLayout) coupons.findViewById(R.id.stl_tab_bar_coupon)).getChildAt(1).performClick();
        // The pager creates the page for tab 1 only once it moves there. The wait therefore covers
        // the current item, the fragment and its single row.
        waitFor(() -> pager.getCurrentItem() == 1 && list(coupons, 1) != null && rows(list(coupons, 1)) == 1);

        // Re-created, as after a rotation, each tab comes back with its own coupons.
        controller.recreate();
        // recreate replaces the activity, so controller.get() is read again inside the wait rather
        // than reusing the old reference.
        waitFor(() -> list(controller.get(), 1) != null && rows(list(controller.get(), 1)) == 1);
    }

    @Test
    public void theCouponSheetMarksTheChosenCouponAndHandsItToCheckout() throws JSONException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The coupons are parsed from a literal server-style answer, so the sheet runs without the
        // server.
        List<CouponBean> usable = JsonUtil.getList("{\"code\":\"1\",\"list\":[{\"id\":\"1\",\"money\":\"15.00\",\"use_type\":1,"
                + "\"name\":\"全场通用券\",\"explain\":\"满150元可用\",\"end_time\":1924876800000},{\"id\":\"2\",\"money\":\"30.00\","
                + "\"use_type\":2,\"name\":\"保养专用券\",\"explain\":\"满200元可用\",\"end_time\":1924876800000}]}",
                "list", new TypeToken<List<CouponBean>>() {
                });
        CouponBean[] chosen = new CouponBean[1];
        // The second argument is the id of the coupon selected at first. With id 2, the total
        // starts at its 30.00.
        SelectCouponFragment sheet = SelectCouponFragment.getInstance(usable, "2");
        sheet.setListener(bean -> chosen[0] = bean);
        sheet.show(host.getSupportFragmentManager(), "selectCouponFragment");
        waitFor(() -> sheet.getDialog() != null && ((RecyclerView) sheet.getDialog().findViewById(R.id.rvCoupon)).getChildCount() == 2);
        Dialog dialog = sheet.getDialog();
        // The total is looked up inside the confirm button's parent, next to that button.
        TextView total = ((View) dialog.findViewById(R.id.btn_confirm).getParent()).findViewById(R.id.tv_money);
        RecyclerView rows = dialog.findViewById(R.id.rvCoupon);
        assertEquals("共可抵用￥30.00", total.getText().toString());
        assertEquals("通用券全场通用券", text(rows.getChildAt(0), R.id.tvName));
        assertEquals("指定券保养专用券", text(rows.getChildAt(1), R.id.tvName));

        // Clicks toggle the choice. The first tap selects coupon 1 in place of coupon 2 (15.00),
        // the second clears it (0.00), and the third selects it again before confirming.
        rows.getChildAt(0).performClick();
        assertEquals("共可抵用￥15.00", total.getText().toString());
        rows.getChildAt(0).performClick();
        assertEquals("共可抵用￥0.00", total.getText().toString());
        rows.getChildAt(0).performClick();
        // Confirming hands the selected bean to the listener and dismisses the dialog.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("1", chosen[0].getId());
        assertFalse(dialog.isShowing());
    }

    /** The list of the pager's page, once its fragment has a view. */
    private static ListView list(FragmentActivity activity, int page) {
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_content_pager_coupon + ":" + page);
        // Returns null while the page or its view does not exist yet, so callers can poll.
        return fragment == null || fragment.getView() == null ? null
                : ((MyPullToRefreshView) fragment.getView()).getRefreshableView();
    }

    private static int rows(ListView list) {
        // Counts data rows only. For example, 22 adapter items with one header and one footer give
        // 20.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}

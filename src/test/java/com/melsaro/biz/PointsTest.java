/*
 * Checks the points screen and the sign-in record screen against the test backend, and a refused
 * login. Each test logs in, starts the screen through the base class and waits for the
 * asynchronous load before asserting; one test stops the server after login to reach the failure
 * path.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melsaro.biz.activity.WebActivity;
import com.rennotia.activity.CheckRecordActivity;
import com.rennotia.activity.PointsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PointsTest extends BackendTestCase {

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // login hands back the server's JSON answer; a wrong password gives success false with an
        // error message, and App.user stays null.
        String answer = login(USER, "0123456789abcdef0123456789abcdef");
        assertFalse(new org.json.JSONObject(answer).getBoolean("success"));
        assertEquals("用户名或密码错误", new org.json.JSONObject(answer).getString("msg"));
        assertNull(App.user);
    }

    @Test
    public void pointsListPagesByTwentyAndRulesOpenTheWebPage() {
        login(USER, PASSWORD);
        PointsActivity activity = start(PointsActivity.class);
        final RecyclerView list = activity.findViewById(R.id.rcv_data_list);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_have_data_layout).getVisibility());

        // Scrolling to the last of the first twenty records loads the next page, which holds five
        // more for this account, making 25.
        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 25);

        activity.findViewById(R.id.title_right).performClick();
        Intent rules = nextStarted(activity);
        assertEquals(WebActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("积分规则", rules.getStringExtra("title"));
        // The rules page opens in WebActivity, its URL ending with the logged-in user's id.
        assertTrue(rules.getStringExtra("url").endsWith("userId=" + App.user.getUserId()));
    }

    @Test
    public void pointsSayWhenTheServerCannotBeReached() {
        login(USER, PASSWORD);
        // Stopping the server after login makes the points load fail; the screen reports it only
        // through a toast.
        server.stop();
        start(PointsActivity.class);
        waitFor(() -> "获取积分记录失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void checkRecordsListTheSignInsOrShowTheEmptyView() {
        login(USER, PASSWORD);
        CheckRecordActivity records = start(CheckRecordActivity.class);
        final RecyclerView list = records.findViewById(R.id.rcv_data_list);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        // A second login switches the account, so the next screen loads a user with no records and
        // shows the no-data layout in place of the list.
        login(USER_WITHOUT_RECORDS, PASSWORD_WITHOUT_RECORDS);
        final CheckRecordActivity empty = start(CheckRecordActivity.class);
        waitFor(() -> empty.findViewById(R.id.rl_no_data_list).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.rl_have_data_layout).getVisibility());
    }
}

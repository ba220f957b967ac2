/*
 * Runs the message centre against the backend. Conversation rows load first; the system tab then
 * loads a page of messages, and a pull-down adds more. Taking the activity through stop and
 * restart brings back the newest page. A second test hosts the same panel in a bare activity for a
 * user without messages and checks both empty states. rows is also used by the invitation tests,
 * to count adapter items without header or footer views.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaro.biz.widget.MyPullToRefreshView;
import com.rennotia.activity.MsgActivity;
import com.rennotia.fragment.NewsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The message centre: conversations, system messages, and the trade tab still to come. */
public class MessagesTest extends BackendTestCase {

    @Test
    public void theMessageCentreShowsConversationsThenSystemMessagesAndOlderOnesOnAPullAndTheNewestOnReturn() {
        login(USER, PASSWORD);
        // The controller is kept so the activity can later be taken through its lifecycle.
        ActivityController<MsgActivity> controller = Robolectric.buildActivity(MsgActivity.class).setup();
        MsgActivity centre = controller.get();
        ListView conversations = centre.findViewById(R.id.slv_visiting_record);
        waitFor(() -> rows(conversations) == 3 && conversations.getChildCount() > 0);
        assertEquals("顺达汽车维修中心", text(conversations.getChildAt(0), R.id.tv_msg_title));

        centre.findViewById(R.id.ll_system_message_msg).performClick();
        // Choosing the system tab colours its label 0xFFFA7731 and sets the conversation label to
        // 0xFF999999.
        assertEquals(0xFFFA7731, ((TextView) centre.findViewById(R.id.tv_system_message_msg)).getCurrentTextColor());
        assertEquals(0xFF999999, ((TextView) centre.findViewById(R.id.tv_conversation_msg)).getCurrentTextColor());
        // The news list appears only after the tab is chosen, so it is looked up once it exists.
        waitFor(() -> centre.findViewById(R.id.lv_news) != null);
        MyPullToRefreshView news = centre.findViewById(R.id.lv_news);
        ListView messages = news.getRefreshableView();
        waitFor(() -> rows(messages) == 4);
        assertEquals("积分到账提醒", title(messages, 0));
        assertEquals("订单SV20261201001已提交", title(messages, 3));

        // After the pull the list grows from four rows to six, and the two added rows come first.
        pullDown(news);
        waitFor(() -> rows(messages) == 6);
        assertEquals("发票已开具", title(messages, 0));
        assertEquals("新品轮胎上架", title(messages, 1));

        // Coming back to the screen shows the newest messages again.
        controller.pause().stop().restart().resume();
        // After the restart the list is back to the first four rows.
        waitFor(() -> rows(messages) == 4);
        assertEquals("积分到账提醒", title(messages, 0));

        centre.findViewById(R.id.ll_transaction_logistics_msg).performClick();
        // The trade tab opens nothing and only shows a toast.
        assertEquals("此功能正在开发中...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMessagePanelInAHostShowsTheEmptyViewsOfAUserWithoutMessages() {
        login(NEW_SIGNER, NEW_SIGNER_PASSWORD);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views are in the host's hierarchy before the
        // wait begins.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsFragment()).commitNow();
        waitFor(() -> host.findViewById(R.id.ll_system_message_not1) != null
                && host.findViewById(R.id.ll_system_message_not1).getVisibility() == View.VISIBLE);

        host.findViewById(R.id.ll_system_message_msg).performClick();
        // With no messages the news list shows its empty-state text instead of rows.
        waitFor(() -> host.findViewById(R.id.lv_news) != null && stateText(host.findViewById(R.id.lv_news)).equals("暂无数据"));
    }

    /**
     * Sends one synthetic touch sequence straight down at x 100: down at y 20, moves to 150 and
     * 300, and up at 300, a drag of 280 pixels over 150 ms.
     */
    static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    /** The text of the state laid over the list, such as the empty state. */
    private static String stateText(MyPullToRefreshView list) {
        // The state view is taken to be the last child of the pull-to-refresh view. Anything else,
        // or a hidden TextView, reads as an empty string.
        View state = list.getChildAt(list.getChildCount() - 1);
        return state instanceof TextView && state.getVisibility() == View.VISIBLE ? ((TextView) state).getText().toString() : "";
    }

    static int rows(ListView list) {
        // A missing adapter counts as zero rows, so callers can wait on a list whose adapter is
        // set later.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The title of a row, counted from the top of the rows. */
    private static String title(ListView list, int row) {
        // The header count is added back because the adapter's positions include header views.
        Object item = list.getAdapter().getItem(row + list.getHeaderViewsCount());
        // The item is cast to NewsModle to read its title, so an item of another type would fail
        // the cast.
        return ((com.talletia.business.store.NewsModle) item).getTitle();
    }
}

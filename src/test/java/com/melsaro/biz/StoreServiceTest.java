/*
 * Checks the store service list screen with no backend. It counts the list's rows after setup and
 * again after a downward drag. It then builds one data row through the adapter and taps the row's
 * two action views, showing that neither tap starts an activity.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.rennotia.activity.StoreServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The in-store service list, which fills itself with ten rows on every refresh. */
@RunWith(RobolectricTestRunner.class)
public class StoreServiceTest {

    @Test
    public void theStoreListShowsTenRowsAndARefreshShowsTenAgain() {
        StoreServiceActivity stores = Robolectric.buildActivity(StoreServiceActivity.class).setup().get();
        ListView list = stores.findViewById(R.id.slv_list_order_view);
        assertEquals(10, MessagesTest.rows(list));

        long t = SystemClock.uptimeMillis();
        // The drag is only a down at y=20 and an up at y=300, with no move events between them.
        // The count must still be ten afterwards, so the list does not grow past ten rows.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        assertEquals(10, MessagesTest.rows(list));
    }

    @Test
    public void aRowsBookAndRouteTapsDoNothingHere() {
        StoreServiceActivity stores = Robolectric.buildActivity(StoreServiceActivity.class).setup().get();
        ListView list = stores.findViewById(R.id.slv_list_order_view);
        // Asking the adapter for the position just after the headers builds the first data row
        // without laying out the list, so its two views can be clicked directly.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.tv_reserve_store_service).performClick();
        row.findViewById(R.id.tv_navigate_store_service).performClick();
        assertNull(shadowOf(stores).getNextStartedActivity());
    }
}

/*
 * Runs the daily sign-in screen against the backend. One logged-in user opens two sign-in screens.
 * The first signs in, and the test checks that today's calendar cell and the button change. The
 * second, which still shows its state from before the sign-in, then tries again, so its refusal
 * can only come from the server's reply shown as a toast. The helpers wait for the rules text
 * before a screen is used and find today's cell in the calendar grid.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rennotia.activity.CheckRecordActivity;
import com.rennotia.activity.SignInActivity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends BackendTestCase {

    @Test
    public void signingInMarksTodayAndASecondSignInShowsTheServersMessage() {
        login(NEW_SIGNER, NEW_SIGNER_PASSWORD);
        // Both screens are opened before any click, so the second keeps an enabled button after
        // the first has signed in.
        SignInActivity first = loaded(start(SignInActivity.class));
        SignInActivity second = loaded(start(SignInActivity.class));
        TextView button = first.findViewById(R.id.tv_book_sign_in);
        assertTrue(button.isEnabled());
        // Today's cell has dark text before the sign-in, and the wait below expects white text
        // once the sign-in lands.
        assertEquals(0xff333333, today(first).getCurrentTextColor());
        assertTrue(((TextView) first.findViewById(R.id.tv_check_rules)).getText().toString().startsWith("签到规则："));

        button.performClick();
        waitFor(() -> today(first).getCurrentTextColor() == 0xffffffff);
        assertEquals("今日已签到", button.getText().toString());
        assertFalse(button.isEnabled());

        TextView secondButton = second.findViewById(R.id.tv_book_sign_in);
        secondButton.performClick();
        waitFor(() -> secondButton.isEnabled());
        assertEquals("今日已签到，请明天再来", ShadowToast.getTextOfLatestToast());

        first.findViewById(R.id.tv_check_record_sign).performClick();
        assertEquals(CheckRecordActivity.class.getName(), nextStarted(first).getComponent().getClassName());
    }

    /**
     * The rules text turning non-empty is taken as the sign that the screen's data has arrived.
     */
    private static SignInActivity loaded(SignInActivity activity) {
        TextView rules = activity.findViewById(R.id.tv_check_rules);
        waitFor(() -> rules.getText().length() > 0);
        return activity;
    }

    /** Today's cell of the calendar. */
    private static TextView today(SignInActivity activity) {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // The grid puts one blank cell before the 1st for each weekday since Sunday (DAY_OF_WEEK
        // is 1 for Sunday). If the 1st is a Wednesday (4), day 10 sits at 4 - 1 + 10 - 1 = 12.
        int position = c.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        RecyclerView grid = activity.findViewById(R.id.rcv_data_sign);
        TextView cell = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_day_of_month_sign);
        // Matching the cell's text to today's number guards the offset worked out above.
        assertEquals(String.valueOf(day), cell.getText().toString());
        return cell;
    }
}

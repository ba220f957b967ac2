/*
 * Drives the invitation screens for a logged-in account. The summary screen shows the code, counts
 * and points, and its two taps start the drivers and earnings screens. Those screens are then
 * started on their own and their rows are read. A second account with no invitations checks the
 * empty view. Each test logs in before it starts any screen.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.rennotia.activity.InvateIntegralActivity;
import com.rennotia.activity.InvateRecordActivity;
import com.rennotia.activity.InvitationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The invitation code, the drivers who signed up with it and the points they earned. */
public class InvitationsTest extends BackendTestCase {

    @Test
    public void theInvitationShowsItsCountsAndOpensTheDriversAndTheEarnings() {
        login(USER, PASSWORD);
        InvitationActivity invitation = start(InvitationActivity.class);
        assertEquals("我的邀请码：101", text(invitation, R.id.tv_code_invitation));
        // The person count fills in after the screen starts, so the test waits on it and then
        // reads the points and the cash line as already loaded. The 450 points match the 4.50 in
        // the cash line, one hundredth of the count.
        waitFor(() -> text(invitation, R.id.tv_person_count).equals("3"));
        assertEquals("450", text(invitation, R.id.tv_integral_count));
        assertEquals("约现金4.50元", text(invitation, R.id.tv_money_des));
        // The long press is checked only through the toast it leaves behind.
        invitation.findViewById(R.id.iv_download).performLongClick();
        assertEquals("图片已保存，请在相册中查看", ShadowToast.getTextOfLatestToast());

        // Each tap is checked by the intent it started, not by running the started screen; both
        // screens are started directly further down.
        invitation.findViewById(R.id.tv_invate_person_des).performClick();
        assertEquals(InvateRecordActivity.class.getName(), nextStarted(invitation).getComponent().getClassName());
        waitFor(() -> true);
        invitation.findViewById(R.id.tv_unit_integral).performClick();
        assertEquals(InvateIntegralActivity.class.getName(), nextStarted(invitation).getComponent().getClassName());

        InvateRecordActivity drivers = start(InvateRecordActivity.class);
        ListView driverList = drivers.findViewById(R.id.slv_invate_record);
        // The adapter must report three rows and three children must be laid out, because the rows
        // are then read through getChildAt.
        waitFor(() -> MessagesTest.rows(driverList) == 3 && driverList.getChildCount() >= 3);
        // Names and phone numbers come back masked, so the assertions pin the masked forms
        // exactly.
        assertEquals("丽*", text(driverList.getChildAt(0), R.id.tv_name));
        assertEquals("1580****11", text(driverList.getChildAt(0), R.id.tv_phone));
        assertEquals("2026-12-03 09:05:00", text(driverList.getChildAt(0), R.id.tv_time));
        assertEquals("李**", text(driverList.getChildAt(1), R.id.tv_name));

        InvateIntegralActivity earnings = start(InvateIntegralActivity.class);
        ListView pointList = earnings.findViewById(R.id.slv_invate_record);
        // Four entries load but only the first two rows are read, so two laid-out children are
        // enough. A deduction is shown with a minus sign and a gain with a plus.
        waitFor(() -> MessagesTest.rows(pointList) == 4 && pointList.getChildCount() >= 2);
        assertEquals("450", text(earnings, R.id.tv_all_integral));
        assertEquals("积分兑换", text(pointList.getChildAt(0), R.id.tv_cate));
        assertEquals("-100", text(pointList.getChildAt(0), R.id.tv_integral));
        assertEquals("+150", text(pointList.getChildAt(1), R.id.tv_integral));
    }

    @Test
    public void aUserWhoInvitedNobodySeesTheEmptyView() {
        // This account has no invitation records, so the list's empty view is what must turn
        // visible.
        login(USER_WITHOUT_RECORDS, PASSWORD_WITHOUT_RECORDS);
        InvateRecordActivity drivers = start(InvateRecordActivity.class);
        waitFor(() -> drivers.findViewById(R.id.ll_system_message_not1).getVisibility() == View.VISIBLE);
    }
}

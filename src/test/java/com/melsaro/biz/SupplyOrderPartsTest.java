/*
 * Runs three supply-order parts against the backend and checks what each one shows and opens. The
 * installation rating screen is opened twice on one order: the first submit ends in a success
 * dialog that closes the screen, and the second gets the server's refusal as a toast. The cancel
 * sheet is fed a parsed reason list on a bare host activity and is checked for its callback, its
 * close cross and surviving a recreation. The address adapter is given two parsed addresses and
 * checked for its row texts, its default tag and the edit screen its button opens.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsaro.biz.activity.InstallConfirmActivity;
import com.melsaro.biz.widget.StarBar;
import com.rennotia.bean.Body;
import com.rennotia.bean.CancelBean;
import com.rennotia.fragment.CancelOrderFragment;
import com.talletia.business.supply.EditAddressActivity;
import com.talletia.business.supply.SupplyAddressAdapter;
import com.talletia.business.supply.bean.SupplyAddress;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the supply-order screens show and open: the installation rating, the cancel reasons, the address rows. */
public class SupplyOrderPartsTest extends BackendTestCase {

    @Test
    public void anInstallationIsRatedOnceAndASecondRatingShowsTheServersMessage() {
        // The rating runs as the NEW_SIGNER account, and the same order is rated twice within this
        // test.
        login(NEW_SIGNER, NEW_SIGNER_PASSWORD);
        InstallConfirmActivity rate = rating("SO20261205001");
        StarBar stars = rate.findViewById(R.id.starBar);
        assertEquals(5, (int) stars.getStarMark());
        // One star is taken as the smaller of the bar's height and a fifth of its width. For a 500
        // by 100 bar that is 100, so the touch at x=350, y=50 lands in the middle of the fourth
        // star and the mark drops from 5 to 4.
        float star = Math.min(stars.getHeight(), stars.getWidth() / 5f);
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, star * 3.5f, star / 2, 0));
        assertEquals(4, (int) stars.getStarMark());
        ((EditText) rate.findViewById(R.id.et_mark_install)).setText("安装师傅很专业");
        rate.findViewById(R.id.tv_submit_install).performClick();
        // The success dialog comes after the server's reply, so the wait needs both a showing
        // dialog and its text before the OK button is looked up in the dialog's decor view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "安装确认成功") != null);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(rate.isFinishing());

        // A fresh screen on the same order is submitted with its default stars and an empty
        // remark. It must get the server's message as a toast and stay open.
        InstallConfirmActivity again = rating("SO20261205001");
        again.findViewById(R.id.tv_submit_install).performClick();
        waitFor(() -> "该订单已确认安装".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void theCancelSheetHandsTheChosenReasonToItsHostAndItsCrossClosesItAndItOutlivesARotation() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        Body<CancelBean> reasons = new Body<>();
        // The TypeToken keeps the List<CancelBean> element type, which Gson needs to build
        // CancelBean objects rather than maps. The three reasons become the sheet's three rows.
        reasons.setBody(new Gson().fromJson("[{\"description\":\"不想要了\"},{\"description\":\"信息填写错误\"},"
                + "{\"description\":\"其他原因\"}]", new TypeToken<List<CancelBean>>() {
        }.getType()));
        // The listener lambda cannot assign local variables, so it writes the chosen bean and the
        // order id into this array: index 0 holds the bean and index 1 the id.
        Object[] got = new Object[2];
        CancelOrderFragment sheet = CancelOrderFragment.getInstance(reasons, "SO20261206001");
        sheet.setListener((bean, payId) -> {
            got[0] = bean;
            got[1] = payId;
        });
        sheet.show(host.getSupportFragmentManager(), "cancel");
        // The sheet's dialog and rows are created after show returns, so the wait needs the dialog
        // and all three reason rows.
        waitFor(() -> sheet.getDialog() != null && ((RecyclerView) sheet.getDialog().findViewById(R.id.rv_layout)).getChildCount() == 3);
        Dialog dialog = sheet.getDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_layout);
        // Pressing OK before any reason is chosen must neither call the listener nor close the
        // sheet.
        dialog.findViewById(R.id.tv_ok_delivery).performClick();
        assertNull(got[1]);
        assertTrue(dialog.isShowing());
        // Child 1 is the second reason. After it is chosen, OK passes that reason's bean and the
        // order id given to getInstance, and it dismisses the dialog.
        list.getChildAt(1).findViewById(R.id.tv_reason_cancel).performClick();
        dialog.findViewById(R.id.tv_ok_delivery).performClick();
        assertEquals("信息填写错误", ((CancelBean) got[0]).getDescription());
        assertEquals("SO20261206001", got[1]);
        assertFalse(dialog.isShowing());

        // got[0] is cleared so that the null check after the cross reflects only this second
        // sheet.
        got[0] = null;
        CancelOrderFragment second = CancelOrderFragment.getInstance(reasons, "SO20261206001");
        second.show(host.getSupportFragmentManager(), "cancel2");
        waitFor(() -> second.getDialog() != null && second.getDialog().isShowing());
        second.getDialog().findViewById(R.id.iv_close).performClick();
        waitFor(() -> second.getDialog() == null || !second.getDialog().isShowing());
        assertNull(got[0]);

        CancelOrderFragment third = CancelOrderFragment.getInstance(reasons, "SO20261206001");
        third.show(host.getSupportFragmentManager(), "cancel3");
        waitFor(() -> third.getDialog() != null && third.getDialog().isShowing());
        // recreate destroys the host. The sheet is found again by its tag in the new activity's
        // fragment manager, and its dialog must show again there.
        controller.recreate();
        DialogFragment again = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("cancel3");
        waitFor(() -> again.getDialog() != null && again.getDialog().isShowing());
    }

    @Test
    public void anAddressRowShowsItsDefaultTagAndItsEditButtonOpensTheAddress() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The second address has a null detail part and isDefault "N". It shows its region alone,
        // and its default tag is INVISIBLE rather than GONE. The first, with "Y", shows the region
        // and detail joined and its tag visible.
        List<SupplyAddress> addresses = new Gson().fromJson("[{\"receiverName\":\"王强\",\"receiverMobile\":\"13800000002\","
                + "\"receiverAddress\":\"浙江省杭州市西湖区\",\"receiverDetailAddress\":\"文一路1号\",\"isDefault\":\"Y\"},"
                + "{\"receiverName\":\"李娜\",\"receiverMobile\":\"13900000003\",\"receiverAddress\":\"浙江省宁波市北仑区\","
                + "\"receiverDetailAddress\":null,\"isDefault\":\"N\"}]", new TypeToken<List<SupplyAddress>>() {
        }.getType());
        SupplyAddressAdapter adapter = new SupplyAddressAdapter(host, addresses, SupplyAddressAdapter.UI_TYPE_INDEX);
        ViewGroup parent = new FrameLayout(host);
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);
        assertEquals("王强", ((TextView) first.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("13800000002", ((TextView) first.findViewById(R.id.tv_userTel)).getText().toString());
        assertEquals("浙江省杭州市西湖区文一路1号", ((TextView) first.findViewById(R.id.tv_address)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_default_address).getVisibility());
        assertEquals("浙江省宁波市北仑区", ((TextView) second.findViewById(R.id.tv_address)).getText().toString());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.tv_default_address).getVisibility());

        // The edit button starts the edit screen with an intent. Building that screen from the
        // intent shows it prefilled with the row's name and detail address.
        first.findViewById(R.id.ll_edit).performClick();
        Intent edit = nextStarted(host);
        assertEquals(EditAddressActivity.class.getName(), edit.getComponent().getClassName());
        EditAddressActivity screen = Robolectric.buildActivity(EditAddressActivity.class, edit).setup().get();
        assertEquals("王强", ((EditText) screen.findViewById(R.id.et_receiver_name)).getText().toString());
        assertEquals("文一路1号", ((EditText) screen.findViewById(R.id.et_receiver_detail_address)).getText().toString());
    }

    /**
     * Opens the rating screen for one order, passing the given payId under the "orderId" extra
     * that the screen reads.
     */
    private static InstallConfirmActivity rating(String payId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstallConfirmActivity.class).putExtra("orderId", payId);
        return Robolectric.buildActivity(InstallConfirmActivity.class, intent).setup().get();
    }
}

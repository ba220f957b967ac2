/*
 * Drives the account screens under Robolectric on top of BackendTestCase. Each test starts
 * screens, taps views by id, polls with waitFor for a toast, a dialog or a field once an answer
 * has come in, and checks the next intent started. logInByPassword goes through the log-in screen
 * itself, so whatever the app stores on log-in is stored here too; the start-up and log-out tests
 * depend on that. assertOpens taps one row and checks that the next screen started is the expected
 * class.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsaro.biz.activity.AboutOurActivity;
import com.melsaro.biz.activity.MainActivity;
import com.melsaro.biz.activity.MerchantRegistrationActivity;
import com.melsaro.biz.activity.StartActivity;
import com.melsaro.biz.activity.WebActivity;
import com.melsaro.biz.utils.AppDataUtil;
import com.melsaro.biz.domain.User;
import com.rennotia.activity.CouponActivity;
import com.rennotia.activity.InvitationActivity;
import com.rennotia.activity.IssueActivity;
import com.rennotia.activity.MaterialActivity;
import com.rennotia.activity.MyOrderActivity;
import com.rennotia.activity.PointsActivity;
import com.rennotia.activity.RegisteredDriverActivity;
import com.rennotia.activity.SignInActivity;
import com.rennotia.activity.UpdatePassActivity;
import com.rennotia.activity.VehicleCertificationActivity;
import com.rennotia.activity.WorkActivity;
import com.rennotia.lhq.threePacks.fragment.ThreePacksMainFragment;
import com.talletia.business.store.SetingActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The account: the saved log-in, the log-in screen's links, the driver sign-up and its profile, the 我的 tab and settings. */
public class AccountTest extends BackendTestCase {

    @Test
    public void aUserWhoLoggedInBeforeIsLoggedInAgainAtTheStart() throws InterruptedException {
        logInByPassword(USER, "123456");
        // Clears only the in-memory user; the start screen must bring it back from what the
        // earlier log-in stored.
        App.user = null;
        // Grants both location permissions before the start screen is built, so no permission
        // request stands in its way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitFor(() -> App.user != null);
        // The double tap, together with the assertNull at the end, checks that only one next
        // screen is started.
        start.findViewById(R.id.iv_jinru).performClick();
        start.findViewById(R.id.iv_jinru).performClick();
        long end = System.currentTimeMillis() + 6000;
        Intent next = null;
        // Polls every 100 ms for at most 6000 ms; if nothing starts, next stays null and the
        // assertion below fails.
        while (next == null && System.currentTimeMillis() < end) {
            waitFor(() -> true);
            Thread.sleep(100);
            next = nextStarted(start);
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", App.user.getUserId());
        // Gives a late second start half a second to happen before checking that there was none.
        Thread.sleep(500);
        waitFor(() -> true);
        assertNull(nextStarted(start));
    }

    @Test
    public void theLogInScreensLinksOpenTheirScreensAndAnAccountUnderReviewIsTold() {
        WorkActivity work = start(WorkActivity.class);
        assertOpens(work, R.id.tv_register_work, RegisteredDriverActivity.class);
        assertOpens(work, R.id.tv_reg_merchant_work, MerchantRegistrationActivity.class);
        work.findViewById(R.id.tv_protocol_work).performClick();
        // The agreement link is checked only by its title extra; the privacy link below is also
        // checked by its screen class.
        assertEquals("用户协议", nextStarted(work).getStringExtra("title"));
        waitFor(() -> true);
        work.findViewById(R.id.tv_privacy).performClick();
        Intent privacy = nextStarted(work);
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("title"));

        // The same tap comes before typing in every password log-in in this class.
        work.findViewById(R.id.tv_login_way_work).performClick();
        ((EditText) work.findViewById(R.id.et_phone_work)).setText("13800000004");
        ((EditText) work.findViewById(R.id.et_pwd_work)).setText("123456");
        work.findViewById(R.id.tv_login_work).performClick();
        // This phone number's account is expected to be under review: the log-in is refused with a
        // toast and no user is set.
        waitFor(() -> "资料正在审核中".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(App.user);
    }

    @Test
    public void aDriverSignsUpWithTheSmsCodeAndIsThenAskedToCompleteTheProfile() {
        RegisteredDriverActivity signUp = start(RegisteredDriverActivity.class);
        type(signUp, R.id.et_invitation_code_driver, "101");
        type(signUp, R.id.et_name_driver, "赵师傅");
        type(signUp, R.id.et_phone_driver, "13900000009");
        signUp.findViewById(R.id.tv_get_code_driver).performClick();
        waitFor(() -> "验证码已发送，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        type(signUp, R.id.et_password_driver, "888888");
        // A wrong code must be refused at once: the toast is checked right after the tap, without
        // waitFor.
        type(signUp, R.id.et_code_driver, "0000");
        signUp.findViewById(R.id.tv_registered_driver).performClick();
        assertEquals("验证码错误，请重新获取验证码", ShadowToast.getTextOfLatestToast());

        type(signUp, R.id.et_code_driver, seed("smsCode"));
        assertTrue(signUp.findViewById(R.id.tv_registered_driver).isEnabled());
        signUp.findViewById(R.id.tv_registered_driver).performClick();
        // Success is shown in a dialog, found by its text through ProfileTest's helper.
        waitFor(() -> ProfileTest.dialogView("司机注册成功") != null);

        logInByPassword("13900000009", "888888");
        MainActivity home = start(MainActivity.class);
        // The new driver's home screen shows a prompt whose complete button opens the profile
        // screen.
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null
                && ShadowAlertDialog.getLatestDialog().findViewById(R.id.tv_complete_pop) != null);
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.tv_complete_pop).performClick();
        Intent material = nextStarted(home);
        assertEquals(MaterialActivity.class.getName(), material.getComponent().getClassName());
        // Built from the very intent the prompt started, so the profile screen gets the same
        // extras.
        MaterialActivity profile = Robolectric.buildActivity(MaterialActivity.class, material).setup().get();
        // The loading dialog closes with the first of two answers: the empty profile's id tells its own.
        waitFor(() -> !ShadowAlertDialog.getLatestDialog().isShowing()
                && !"".equals(ReflectionHelpers.getField(profile, "id")));
        type(profile, R.id.et_name_driver, "赵师傅");
        profile.findViewById(R.id.tv_model_length_driver).performClick();
        // ProfileTest.choose picks a list entry by its text, here for the model and then for the
        // length.
        ProfileTest.choose("冷藏车");
        profile.findViewById(R.id.tv_length_driver).performClick();
        ProfileTest.choose("13米");
        profile.findViewById(R.id.tv_ok_add_driver).performClick();
        waitFor(() -> ProfileTest.dialogView("司机信息修改成功") != null);
    }

    @Test
    public void theCodeCountdownGoesOnAfterTheUserLeftTheScreenAndCameBack() {
        ActivityController<RegisteredDriverActivity> signUp = Robolectric.buildActivity(RegisteredDriverActivity.class).setup();
        type(signUp.get(), R.id.et_phone_driver, "13900000009");
        TextView getCode = signUp.get().findViewById(R.id.tv_get_code_driver);
        getCode.performClick();
        // The countdown shows 60 once the code request has gone through.
        waitFor(() -> "重新获取(60)".equals(getCode.getText().toString()));
        // Leaves the screen paused and stopped for five seconds of main-looper time, then returns
        // to it.
        signUp.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        signUp.restart().resume();
        // 61 more seconds pass the 60-second countdown even without the five spent away, so the
        // button must show its first text again and be enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void theMineTabShowsTheIncomeAndMembershipAndItsRowsOpenTheirScreens() {
        login(USER, PASSWORD);
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.ll_tab_5_main).performClick();
        TextView income = home.findViewById(R.id.merchant_income_txt);
        // Only the income text is waited for; the coupon count and the member row are checked
        // straight after, so they must be filled by then.
        waitFor(() -> "128.50".equals(income.getText().toString()));
        assertEquals("21", ((TextView) home.findViewById(R.id.tv_coupon_count)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_is_vip_mine).getVisibility());
        assertOpens(home, R.id.ll_set_center_mine, SetingActivity.class);
        assertOpens(home, R.id.ll_my_discount_coupon_mine, CouponActivity.class);
        home.findViewById(R.id.ll_my_order_3_mine).performClick();
        Intent orders = nextStarted(home);
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        // The order row passes the list page in the currentItem extra, here 3; the default of -1
        // makes a missing extra fail.
        assertEquals(3, orders.getIntExtra("currentItem", -1));
        assertOpens(home, R.id.ll_feedback_mine, IssueActivity.class);
        assertOpens(home, R.id.ll_complete_material_mine, MaterialActivity.class);
        assertOpens(home, R.id.ll_sign_in_mine, SignInActivity.class);
        assertOpens(home, R.id.ll_my_points_mine, PointsActivity.class);
        assertOpens(home, R.id.ll_invitation_mine, InvitationActivity.class);
        assertOpens(home, R.id.ll_membership_rules_mine, WebActivity.class);
        assertOpens(home, R.id.ll_vehicle_certification_mine, VehicleCertificationActivity.class);
        // Besides being started by its row, ThreePacksMainFragment is built and set up directly,
        // so its own setup runs as well.
        assertOpens(home, R.id.ll_three_guarantees_mine, ThreePacksMainFragment.class);
        Robolectric.buildActivity(ThreePacksMainFragment.class).setup();
    }

    @Test
    public void settingsLogOutForgettingTheSavedUserAndDeleteTheAccount() {
        logInByPassword(USER, "123456");
        SetingActivity settings = start(SetingActivity.class);
        assertOpens(settings, R.id.about, AboutOurActivity.class);
        assertOpens(settings, R.id.ver_update_pass, UpdatePassActivity.class);
        settings.findViewById(R.id.clear_cache).performClick();
        // Clearing the cache reports with a toast at once; no wait is needed.
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.set_exit).performClick();
        // Confirms the log-out question with the dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> App.user == null);
        // Log-out must also remove the user stored under the key user_a, not only the in-memory
        // one.
        assertNull(AppDataUtil.loadData("user_a", User.class));
        // After log-out the app goes back to the main screen.
        assertEquals(MainActivity.class.getName(), nextStarted(settings).getComponent().getClassName());

        logInByPassword(USER, "123456");
        SetingActivity again = start(SetingActivity.class);
        // Deleting the account, confirmed the same way, also clears the user.
        again.findViewById(R.id.ev_account_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> App.user == null);
        WorkActivity work = start(WorkActivity.class);
        work.findViewById(R.id.tv_login_way_work).performClick();
        type(work, R.id.et_phone_work, USER);
        type(work, R.id.et_pwd_work, "123456");
        work.findViewById(R.id.tv_login_work).performClick();
        // A deleted account is refused at log-in: the toast appears and the log-in screen stays
        // open.
        waitFor(() -> "该账号已注销".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(work.isFinishing());
    }

    /** Logs in through the log-in screen, as a person types it. */
    private static void logInByPassword(String phone, String password) {
        WorkActivity work = start(WorkActivity.class);
        work.findViewById(R.id.tv_login_way_work).performClick();
        type(work, R.id.et_phone_work, phone);
        type(work, R.id.et_pwd_work, password);
        work.findViewById(R.id.tv_login_work).performClick();
        // The log-in screen finishing is taken as the sign that the log-in went through.
        waitFor(work::isFinishing);
    }

    private static void assertOpens(Activity activity, int id, Class<?> screen) {
        // Runs waitFor with a condition that is already true before the tap, then expects the next
        // intent started to be for the given class.
        waitFor(() -> true);
        activity.findViewById(id).performClick();
        assertEquals(screen.getName(), nextStarted(activity).getComponent().getClassName());
    }
}

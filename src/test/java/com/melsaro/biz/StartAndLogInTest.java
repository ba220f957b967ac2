/*
 * Covers the app's start and its log-in. The launch intent resolves to StartActivity, which later
 * queues MainActivity on its first tab. A guest tapping the mine tab is sent to WorkActivity, logs
 * in by password and returns to that tab. The SMS tests cover a code that logs in as soon as it is
 * typed, a countdown that keeps running while the screen is stopped, and the server's messages for
 * a wrong code, an account under review and a wrong password. App.user holds the logged-in user
 * and is checked after each attempt.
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
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.melsaro.biz.activity.MainActivity;
import com.melsaro.biz.activity.StartActivity;
import com.rennotia.activity.WorkActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The start, the main screen's tabs and the log-in by password or by SMS code. */
public class StartAndLogInTest extends BackendTestCase {
    /** What a person types as 13800000001's password; the app sends it salted and hashed. */
    private static final String TYPED_PASSWORD = "123456";

    @Test
    public void aStartWithoutASavedUserReachesTheHomeTab() throws InterruptedException {
        // Both location permissions are granted before the launch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // The loop polls for up to six seconds of wall time. Each turn runs one waiting step and
        // sleeps 100 ms, until StartActivity has queued its next screen.
        long end = System.currentTimeMillis() + 6000;
        while (shadowOf(start).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            waitFor(() -> true);
            Thread.sleep(100);
        }
        Intent main = nextStarted(start);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(0, ((ViewPager) home.findViewById(R.id.wmt_viewpager)).getCurrentItem());
    }

    @Test
    public void aGuestWhoLogsInByPasswordFromTheMineTabLandsOnIt() {
        MainActivity home = start(MainActivity.class);
        // As a guest, tapping the mine tab queues the log-in screen instead of switching pages.
        home.findViewById(R.id.ll_tab_5_main).performClick();
        Intent logIn = nextStarted(home);
        assertEquals(WorkActivity.class.getName(), logIn.getComponent().getClassName());

        WorkActivity work = Robolectric.buildActivity(WorkActivity.class, logIn).setup().get();
        // This switches the screen to password mode; the SMS tests type a phone and a code without
        // this click.
        work.findViewById(R.id.tv_login_way_work).performClick();
        ((EditText) work.findViewById(R.id.et_phone_work)).setText(USER);
        ((EditText) work.findViewById(R.id.et_pwd_work)).setText(TYPED_PASSWORD);
        work.findViewById(R.id.tv_login_work).performClick();
        waitFor(work::isFinishing);
        assertEquals("101", App.user.getUserId());
        assertEquals(Activity.RESULT_OK, shadowOf(work).getResultCode());

        // Handing the OK result back moves the pager to the mine tab, item 4.
        shadowOf(home).receiveResult(logIn, Activity.RESULT_OK, shadowOf(work).getResultIntent());
        assertEquals(4, ((ViewPager) home.findViewById(R.id.wmt_viewpager)).getCurrentItem());
    }

    @Test
    public void theSmsCodeLogsInOnceItsFourDigitsAreTyped() {
        WorkActivity work = start(WorkActivity.class);
        ((EditText) work.findViewById(R.id.et_phone_work)).setText(NEW_SIGNER);
        // In SMS mode the log-in button first asks the server to send a code.
        work.findViewById(R.id.tv_login_work).performClick();
        waitFor(() -> "验证码已发送，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) work.findViewById(R.id.et_code_work)).setText(seed("smsCode"));
        waitFor(work::isFinishing);
        assertEquals("102", App.user.getUserId());
    }

    @Test
    public void theCodeCanBeAskedForAgainAMinuteLaterAfterReadingItInAnotherApp() {
        ActivityController<WorkActivity> screen = Robolectric.buildActivity(WorkActivity.class).setup();
        WorkActivity work = screen.get();
        ((EditText) work.findViewById(R.id.et_phone_work)).setText(NEW_SIGNER);
        work.findViewById(R.id.tv_login_work).performClick();
        waitFor(() -> "验证码已发送，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        // The screen is stopped for 5 seconds and resumed, then 61 more seconds pass. The
        // countdown must have ended and re-enabled its label, even with part of the time spent
        // while stopped.
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        screen.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", text(work, R.id.tv_countdown_work));
        assertTrue(work.findViewById(R.id.tv_countdown_work).isEnabled());
    }

    @Test
    public void aWrongSmsCodeShowsTheServersMessageAndAnAccountUnderReviewIsRefused() {
        WorkActivity work = start(WorkActivity.class);
        ((EditText) work.findViewById(R.id.et_phone_work)).setText("13800000004");
        work.findViewById(R.id.tv_login_work).performClick();
        waitFor(() -> "验证码已发送，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) work.findViewById(R.id.et_code_work)).setText("0000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) work.findViewById(R.id.et_code_work)).setText(seed("smsCode"));
        waitFor(() -> "资料正在审核中".equals(ShadowToast.getTextOfLatestToast()));
        // A refused log-in leaves App.user unset.
        assertNull(App.user);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        WorkActivity work = start(WorkActivity.class);
        work.findViewById(R.id.tv_login_way_work).performClick();
        ((EditText) work.findViewById(R.id.et_phone_work)).setText(USER);
        ((EditText) work.findViewById(R.id.et_pwd_work)).setText("wrong-password");
        work.findViewById(R.id.tv_login_work).performClick();
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password keeps the screen open.
        assertFalse(work.isFinishing());
        assertNull(App.user);
    }
}

package com.ld.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sport.ui.utils.AppSPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;

/**
 * The account jobs from the app's start, against the platform stand-in: register (J2), log out (J6), change the
 * nickname (J37) and change the log in password in the security centre (J38).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private PlatformServer server;

    @Before
    public void fresh() throws Exception {
        server = Launch.server();
        AppSPUtils.getInstance().clear();
        server.reset();
    }

    @After
    public void leave() {
        Launch.closeAll();
    }

    // J2 Register: LoginActivity -> RegisterActivity, by account name, then the app logs the new account in

    @Test
    public void j2RegisteringAnAccountLogsItInAndOpensMain() throws Exception {
        Activity register = open(start(), R.id.tv_register);
        assertEquals("RegisterActivity", register.getClass().getSimpleName());
        click(register.findViewById(R.id.ll_register)); // the seed's registerRoute "0" opens on the phone form
        type(register, R.id.et_account, "newbie01");
        type(register, R.id.et_password, "secret123");
        Activity main = open(register, R.id.ll_create_account);
        assertEquals("MainActivity", main.getClass().getSimpleName());
        assertTrue(AppSPUtils.getInstance().isLogin());
        assertEquals("newbie01", AppSPUtils.getInstance().getString("user_account"));
    }

    // J6 Log out: Me tab -> Logout -> confirm -> the platform ends the session, the app forgets it, LoginActivity

    @Test
    public void j6LoggingOutFromTheMeTabForgetsTheUserAndOpensLogIn() throws Exception {
        Activity main = meTab(logIn());
        click(main.findViewById(R.id.ll_logout));
        idle(Duration.ofSeconds(1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("LoginActivity", Launch.run(main, Duration.ofSeconds(30)).getClass().getSimpleName());
        assertFalse(AppSPUtils.getInstance().isLogin());
    }

    // J37 Profile: Me tab -> PersonalInfoActivity -> nickname -> ChangeNickNameActivity; the profile shows it again

    @Test
    public void j37AChangedNicknameIsStoredAndShownInTheProfile() throws Exception {
        Activity main = meTab(logIn());
        Activity info = open(main, R.id.iv_personal_info);
        assertEquals("player01", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
        Activity change = open(info, R.id.layout_nick_name);
        type(change, R.id.et_input_nickname, "Lucky Seven");
        click(change.findViewById(R.id.tv_confirm));
        assertTrue(waitFor(change::isFinishing, Duration.ofSeconds(10)));
        assertEquals("Change success", ShadowToast.getTextOfLatestToast());
        Activity again = open(main, R.id.iv_personal_info);
        assertEquals("Lucky Seven", ((TextView) again.findViewById(R.id.tv_nickname)).getText().toString());
    }

    // J38 Security centre: Me tab -> SafeCenterActivity -> ModifyPwActivity; then only the new password logs in

    @Test
    public void j38AfterChangingThePasswordOnlyTheNewOneLogsIn() throws Exception {
        Activity main = meTab(logIn());
        Activity modify = open(open(main, R.id.ll_safe_setting_layout), R.id.fl_set_login_pw_layout);
        type(modify, R.id.et_old_pw, "player123");
        type(modify, R.id.et_new_pw, "newpass456");
        type(modify, R.id.et_new_pw2, "newpass456");
        click(modify.findViewById(R.id.tv_confirm));
        assertTrue(waitFor(modify::isFinishing, Duration.ofSeconds(10)));
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());

        Launch.closeAll();
        AppSPUtils.getInstance().clear();
        Activity login = Launch.logIn(start(), "player01", "player123", Duration.ofSeconds(10));
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        Activity after = Launch.logIn(login, "player01", "newpass456", Duration.ofSeconds(30));
        assertEquals("MainActivity", after.getClass().getSimpleName());
    }

    private Activity start() throws Exception {
        return Launch.run(Launch.launcher(), Duration.ofSeconds(60));
    }

    private Activity logIn() throws Exception {
        Activity main = Launch.logIn(start(), "player01", "player123", Duration.ofSeconds(30));
        assertEquals("MainActivity", main.getClass().getSimpleName());
        return main;
    }

    /** Taps MainActivity's bottom "me" tab (MeFragment). */
    private Activity meTab(Activity main) throws Exception {
        click(main.findViewById(R.id.ll_me));
        idle(Duration.ofSeconds(2));
        return main;
    }

    /** Taps the view and runs on until the Activity it opens has settled; returns the one in front. */
    private Activity open(Activity from, int id) throws Exception {
        click(from.findViewById(id));
        return Launch.run(from, Duration.ofSeconds(30));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A tap as a user makes it: not within the app's double-tap guard (NoDoubleClickUtils) of the last one. */
    private static void click(View view) throws InterruptedException {
        Thread.sleep(400);
        assertTrue(view.performClick());
    }

    private static void idle(Duration time) throws InterruptedException {
        waitFor(() -> false, time);
    }

    /** Runs the main looper in step with real time (the answers come on other threads) until the condition holds. */
    private static boolean waitFor(BooleanSupplier condition, Duration limit) throws InterruptedException {
        long end = System.currentTimeMillis() + limit.toMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }
}

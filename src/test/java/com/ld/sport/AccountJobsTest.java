/*
 * Drives the app's account screens under Robolectric against a scripted server. Each test taps
 * views, types into fields and waits for Activities to open or finish, then checks screen text,
 * toasts, the AppSPUtils session and the server's own records. Tests change the seeded player01
 * record through server.stored before or during a flow. Phone codes and captcha gap positions are
 * read back through AccountRoutes. Every wait goes through waitFor, which runs the main looper in
 * real time, and every tap goes through click, which pauses first.
 */
package com.ld.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ld.sport.ui.login.dialog.OneVerifyImgDialog;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.utils.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import platform.AccountRoutes;

/**
 * The account jobs from the app's start, against the platform stand-in: log in's picture, phone and funds password
 * checks, register, the forgotten password, binding a phone, log out, the nickname, portrait
 * and gender, the log in and funds passwords and bank cards in the security centre and VIP. The
 * phone codes the stand-in "sends" are read from it (AccountRoutes.of(server).sentCode), and the slider captcha is
 * dragged to the gap it drew (captchaGap).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends Launch.Jobs {
    // Register after a log out: LoginActivity -> RegisterActivity, by account name, then the app logs the new account
    // in and both close, MainActivity (still open) in front again

    @Test
    public void registeringAnAccountAfterALogOutLogsItInAndBringsMainBack() throws Exception {
        // The session must be open before the Me tab offers log out.
        Activity main = meTab(logIn());
        click(main.findViewById(R.id.ll_logout));
        // Gives the confirm dialog time to appear before getLatestDialog reads it.
        idle(Duration.ofSeconds(1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // After the confirm, Launch.run yields the log-in screen that log out brings up.
        Activity login = Launch.run(main, Duration.ofSeconds(30));
        Activity register = open(login, R.id.tv_register);
        assertEquals("RegisterActivity", register.getClass().getSimpleName());
        click(register.findViewById(R.id.ll_register)); // the seed's registerRoute "0" opens on the phone form
        type(register, R.id.et_account, "newbie01");
        type(register, R.id.et_password, "secret123");
        click(register.findViewById(R.id.ll_create_account));
        // Both the register and log-in screens must close once the new account is logged in.
        assertTrue(waitFor(() -> register.isFinishing() && login.isFinishing(), Duration.ofSeconds(30)));
        // Main stays alive, so registering returns to the existing MainActivity rather than a new
        // one.
        assertFalse(main.isFinishing());
        assertTrue(AppSPUtils.getInstance().isLogin());
        // The account name typed at register is the one saved as the logged-in user.
        assertEquals("newbie01", AppSPUtils.getInstance().getString("user_account"));
    }

    // Log out: Me tab -> Logout -> confirm -> the platform ends the session, the app forgets it, LoginActivity

    @Test
    public void loggingOutFromTheMeTabForgetsTheUserAndOpensLogIn() throws Exception {
        Activity main = meTab(logIn());
        click(main.findViewById(R.id.ll_logout));
        idle(Duration.ofSeconds(1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("LoginActivity", Launch.run(main, Duration.ofSeconds(30)).getClass().getSimpleName());
        // Besides the screen change, the stored session is gone.
        assertFalse(AppSPUtils.getInstance().isLogin());
    }

    // Profile: Me tab -> PersonalInfoActivity -> nickname -> ChangeNickNameActivity; the profile shows it again

    @Test
    public void aChangedNicknameIsStoredAndShownInTheProfile() throws Exception {
        Activity main = meTab(logIn());
        Activity info = open(main, R.id.iv_personal_info);
        // The seeded nickname equals the account name.
        assertEquals("player01", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
        Activity change = open(info, R.id.layout_nick_name);
        type(change, R.id.et_input_nickname, "Lucky Seven");
        click(change.findViewById(R.id.tv_confirm));
        assertTrue(waitFor(change::isFinishing, Duration.ofSeconds(10)));
        assertEquals("Changed", ShadowToast.getTextOfLatestToast());
        // Reopening from main reads the profile afresh, which proves the nickname was stored
        // rather than only shown.
        Activity again = open(main, R.id.iv_personal_info);
        assertEquals("Lucky Seven", ((TextView) again.findViewById(R.id.tv_nickname)).getText().toString());
    }

    // Security centre: Me tab -> SafeCenterActivity -> ModifyPwActivity; then only the new password logs in

    @Test
    public void afterChangingThePasswordOnlyTheNewOneLogsIn() throws Exception {
        Activity main = meTab(logIn());
        // Two taps deep: the security centre, then its log-in password entry.
        Activity modify = open(open(main, R.id.ll_safe_setting_layout), R.id.fl_set_login_pw_layout);
        type(modify, R.id.et_old_pw, "player123");
        type(modify, R.id.et_new_pw, "newpass456");
        type(modify, R.id.et_new_pw2, "newpass456");
        click(modify.findViewById(R.id.tv_confirm));
        assertTrue(waitFor(modify::isFinishing, Duration.ofSeconds(10)));
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());

        // Closing everything and emptying AppSPUtils keeps the old session out of the next launch.
        Launch.closeAll();
        AppSPUtils.getInstance().clear();
        // The old password leaves the app on LoginActivity with the refusal toast; 10 s suffices
        // because no new screen is expected.
        Activity login = Launch.logIn(start(), "player01", "player123", Duration.ofSeconds(10));
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        Activity after = Launch.logIn(login, "player01", "newpass456", Duration.ofSeconds(30));
        assertEquals("MainActivity", after.getClass().getSimpleName());
    }

    // Log in's checks: 511 the picture captcha, 512 the phone, 513 the funds password, each then MainActivity

    @Test
    public void aLogInTheAccountGuardsWithAPictureCheckPassesOnceTheSliderMeetsTheGap() throws Exception {
        // Edits the record before start(), so the log-in answer carries the check.
        server.stored("player01").addProperty("loginCheck", "511");
        Activity login = start();
        type(login, R.id.et_account, "player01");
        type(login, R.id.et_password, "player123");
        click(login.findViewById(R.id.tv_login));
        // The captcha dialog opens on the log-in tap, and the log-in continues only once it is
        // solved.
        slideToGap();
        assertEquals("MainActivity", Launch.run(login, Duration.ofSeconds(30)).getClass().getSimpleName());
    }

    @Test
    public void aLogInThatAsksForThePhoneTakesOnlyTheCodeSentToIt() throws Exception {
        // Must come before log in so the phone screen asks for a code.
        smsCountry();
        // The stored number is area 1 followed by the 5550001 typed later, which is why codes are
        // looked up under 15550001.
        server.stored("player01").addProperty("phone", "15550001");
        server.stored("player01").addProperty("loginCheck", "512");
        Activity verify = Launch.logIn(start(), "player01", "player123", Duration.ofSeconds(30));
        assertEquals("BindOrVerifyPhoneActivity", verify.getClass().getSimpleName());
        type(verify, R.id.et_input_phone, "5550001");
        click(verify.findViewById(R.id.tv_get_verify_code));
        slideToGap();
        // Polls because the server records the code only after the request made by the captcha's
        // success.
        assertTrue(waitFor(() -> code("15550001") != null, Duration.ofSeconds(10)));
        // Without the pause, the toast guard could swallow the refusal toast that follows any
        // toast shown when the code went out.
        toastGap();
        type(verify, R.id.et_input_verify_code, wrong(code("15550001")));
        click(verify.findViewById(R.id.btn_login));
        // The refusal arrives asynchronously, so the toast is polled rather than read once.
        assertTrue(waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        type(verify, R.id.et_input_verify_code, code("15550001"));
        click(verify.findViewById(R.id.btn_login));
        assertEquals("MainActivity", Launch.run(verify, Duration.ofSeconds(30)).getClass().getSimpleName());
        assertTrue(AppSPUtils.getInstance().isLogin());
    }

    @Test
    public void aLogInThatAsksForTheFundsPasswordRefusesAWrongOne() throws Exception {
        // Stored as MD5Utils.getMD5 of fund777; the plain fund777 typed below is accepted and
        // fund000 is not.
        server.stored("player01").addProperty("tradePassword", MD5Utils.getMD5("fund777"));
        server.stored("player01").addProperty("loginCheck", "513");
        Activity verify = Launch.logIn(start(), "player01", "player123", Duration.ofSeconds(30));
        assertEquals("FundsPasswordVerifyActivity", verify.getClass().getSimpleName());
        assertEquals("Next", ((TextView) verify.findViewById(R.id.tv_next_step)).getText().toString());
        // On this screen the funds password goes into et_user_name.
        type(verify, R.id.et_user_name, "fund000");
        click(verify.findViewById(R.id.tv_next_step));
        assertTrue(waitFor(() -> "Wrong funds password".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        type(verify, R.id.et_user_name, "fund777");
        click(verify.findViewById(R.id.tv_next_step));
        assertEquals("MainActivity", Launch.run(verify, Duration.ofSeconds(30)).getClass().getSimpleName());
        assertTrue(AppSPUtils.getInstance().isLogin());
    }

    // Forgotten password: LoginActivity -> FindPasswordActivity -> VerifyPhoneActivity -> SetNewPasswordActivity

    @Test
    public void aForgottenPasswordIsResetByTheCodeSentToThePhone() throws Exception {
        // The reset needs a bound phone to send its code to.
        server.stored("player01").addProperty("phone", "15550001");
        Activity find = open(start(), R.id.tv_forget_pw);
        assertEquals("FindPasswordActivity", find.getClass().getSimpleName());
        type(find, R.id.et_user_name, "player01");
        click(find.findViewById(R.id.tv_next_step));
        slideToGap();
        Activity verify = Launch.run(find, Duration.ofSeconds(30));
        assertEquals("VerifyPhoneActivity", verify.getClass().getSimpleName());
        // Only the last four digits of the number are shown: 15550001 appears as ****0001.
        assertEquals("A code was sent to ****0001", ((TextView) verify.findViewById(R.id.tv_tips)).getText().toString());
        // The code is read directly, because the send happened before VerifyPhoneActivity was
        // shown.
        type(verify, R.id.et_verify_code, code("15550001"));
        Activity set = open(verify, R.id.tv_next_step);
        type(set, R.id.et_new_pw, "fresh2026");
        type(set, R.id.et_confirm_pw, "fresh2026");
        click(set.findViewById(R.id.tv_confirm));
        assertTrue(waitFor(set::isFinishing, Duration.ofSeconds(10)));
        assertEquals("The password was reset", ShadowToast.getTextOfLatestToast());

        // No session was opened in this test, so nothing needs clearing before the relaunch.
        Launch.closeAll();
        Activity login = Launch.logIn(start(), "player01", "player123", Duration.ofSeconds(10));
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        assertEquals("MainActivity", Launch.logIn(login, "player01", "fresh2026", Duration.ofSeconds(30)).getClass().getSimpleName());
    }

    // Bind a phone: Me tab -> SafeCenterActivity -> BindOrVerifyPhoneActivity; an area sending no SMS asks no code, a wrong code is refused

    @Test
    public void aPhoneIsBoundByItsCodeAndShownInTheSecurityCentre() throws Exception {
        Activity main = meTab(logIn());
        Activity safe = open(main, R.id.ll_safe_setting_layout);
        Activity noSms = open(safe, R.id.fl_set_phone_number_layout); // the seed's area sends no SMS: no code asked
        // Waits until the area list has loaded, which shows +1.
        assertTrue(waitFor(() -> "+1".equals(((TextView) noSms.findViewById(R.id.tv_area_code)).getText().toString()), Duration.ofSeconds(10)));
        // With SMS off for the area, neither the code field nor its button is shown.
        assertFalse(noSms.findViewById(R.id.et_input_verify_code).isShown() || noSms.findViewById(R.id.tv_get_verify_code).isShown());
        click(noSms.findViewById(R.id.back));
        // Switches the area to sending SMS before reopening the screen.
        smsCountry();
        Activity bind = open(safe, R.id.fl_set_phone_number_layout);
        assertEquals("BindOrVerifyPhoneActivity", bind.getClass().getSimpleName());
        assertEquals("Bind phone number", ((TextView) bind.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Confirm", ((TextView) bind.findViewById(R.id.btn_login)).getText().toString());
        assertTrue(waitFor(() -> "+1".equals(((TextView) bind.findViewById(R.id.tv_area_code)).getText().toString()), Duration.ofSeconds(10)));
        assertTrue(bind.findViewById(R.id.et_input_verify_code).isShown());
        type(bind, R.id.et_input_phone, "5550002");
        click(bind.findViewById(R.id.tv_get_verify_code));
        slideToGap();
        assertTrue(waitFor(() -> code("15550002") != null, Duration.ofSeconds(10)));
        toastGap();
        // The wrong code is refused first, and then the real one is accepted.
        type(bind, R.id.et_input_verify_code, wrong(code("15550002")));
        click(bind.findViewById(R.id.btn_login));
        assertTrue(waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        type(bind, R.id.et_input_verify_code, code("15550002"));
        click(bind.findViewById(R.id.btn_login));
        assertTrue(waitFor(bind::isFinishing, Duration.ofSeconds(10)));
        Activity shown = open(main, R.id.ll_safe_setting_layout);
        // The security centre shows the number on the line after its label.
        assertTrue(((TextView) shown.findViewById(R.id.tv_set_phone)).getText().toString().endsWith("\n15550002"));
    }

    @Test
    public void aPhoneBindSubmittedWhileTheAreaListFailedToLoadKeepsTheScreen() throws Exception {
        Activity main = meTab(logIn());
        Activity safe = open(main, R.id.ll_safe_setting_layout);
        // The server gives no answer to the area list, so the bind screen lacks its area data.
        server.silence("GET /notice/queryCountryCurrencyLanguage");
        Activity bind = open(safe, R.id.fl_set_phone_number_layout);
        assertEquals("BindOrVerifyPhoneActivity", bind.getClass().getSimpleName());
        type(bind, R.id.et_input_phone, "5550002");
        type(bind, R.id.et_input_verify_code, "123456");
        click(bind.findViewById(R.id.btn_login));
        // One second lets any close the submit might trigger take effect before the check.
        idle(Duration.ofSeconds(1));
        assertFalse(bind.isFinishing());
    }

    // Profile: PersonalInfoActivity -> ChangePortraitActivity and ChangeGenderActivity; the profile shows them again

    @Test
    public void aPortraitAndGenderChosenAreStoredAndTheGenderShownInTheProfile() throws Exception {
        Activity main = meTab(logIn());
        Activity portrait = open(open(main, R.id.iv_personal_info), R.id.layout_portrait);
        RecyclerView grid = portrait.findViewById(R.id.recyclerView);
        // Items load asynchronously, and the fifth must exist before it can be tapped.
        assertTrue(waitFor(() -> grid.getChildCount() > 4, Duration.ofSeconds(5)));
        // The fifth item, at index 4, is stored as avatar 5.
        click(grid.getChildAt(4));
        click(portrait.findViewById(R.id.tv_confirm));
        // Reads the server record directly rather than the screen.
        assertTrue(waitFor(() -> server.stored("player01").get("avatar").getAsInt() == 5, Duration.ofSeconds(10)));

        Activity gender = open(open(main, R.id.iv_personal_info), R.id.layout_gender);
        click(gender.findViewById(R.id.iv_gender_women));
        click(gender.findViewById(R.id.tv_confirm));
        assertTrue(waitFor(gender::isFinishing, Duration.ofSeconds(10)));
        Activity info = open(main, R.id.iv_personal_info);
        // Choosing iv_gender_women shows as Female in the profile.
        assertEquals("Female", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
    }

    // ChangePortraitActivity confirmed without a tap: the member's own portrait (5) is marked and kept

    @Test
    public void aPortraitConfirmedWithoutATapKeepsTheMembersOwn() throws Exception {
        server.stored("player01").addProperty("avatar", 5);
        Activity portrait = open(open(meTab(logIn()), R.id.iv_personal_info), R.id.layout_portrait);
        RecyclerView grid = portrait.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> grid.getChildCount() > 4, Duration.ofSeconds(5)));
        // The preset avatar 5 is marked at index 4 before any tap.
        assertEquals(View.VISIBLE, grid.getChildAt(4).findViewById(R.id.iv_select).getVisibility());
        // The current dialog is kept so a new one can be told apart after confirm.
        Dialog before = ShadowDialog.getLatestDialog();
        click(portrait.findViewById(R.id.tv_confirm));
        // A new showing dialog marks that the confirm was handled; the record is then checked to
        // be unchanged.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(),
                Duration.ofSeconds(10)));
        assertEquals(5, server.stored("player01").get("avatar").getAsInt());
    }

    // Security centre: the funds password, a bank card added (a bad number refused), listed, then unbound by it

    @Test
    public void aCardAddedIsListedAndGoesOnceUnboundWithTheFundsPassword() throws Exception {
        Activity main = meTab(logIn());
        Activity set = open(open(main, R.id.ll_safe_setting_layout), R.id.fl_set_funds_pw_layout);
        type(set, R.id.et_old_pw, "Alex Player");
        type(set, R.id.et_new_pw, "fund777a");
        type(set, R.id.et_new_pw2, "fund777a");
        click(set.findViewById(R.id.tv_confirm));
        assertTrue(waitFor(set::isFinishing, Duration.ofSeconds(10)));
        // The funds password is set first, because the card's unbind step needs it.
        assertEquals("Funds password set", ShadowToast.getTextOfLatestToast());

        Activity add = open(open(main, R.id.ll_safe_setting_layout), R.id.fl_bind_card_layout);
        assertEquals("AddBankActivity", add.getClass().getSimpleName());
        click(add.findViewById(R.id.iv_choose_bank_name));
        // Gives the bank list DialogFragment time to attach before the fragment manager is
        // searched.
        idle(Duration.ofSeconds(1));
        // Takes the first attached DialogFragment, which is the bank chooser.
        DialogFragment banks = (DialogFragment) ((FragmentActivity) add).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().orElseThrow();
        RecyclerView list = banks.requireView().findViewById(R.id.rlv);
        assertTrue(waitFor(() -> list.getChildCount() > 0, Duration.ofSeconds(5)));
        click(list.getChildAt(0));
        // The first listed bank fills the bank field.
        assertEquals("First Bank", ((TextView) add.findViewById(R.id.tv_choose_bank)).getText().toString());
        type(add, R.id.et_card_holder_name, "Alex Player");
        // A 5-digit number is refused with a toast; the 19-digit one below is accepted.
        type(add, R.id.et_bank_code, "12345");
        click(add.findViewById(R.id.tv_confirm_add));
        assertTrue(waitFor(() -> "Invalid bank card number".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        // Lets the next toast pass the app's toast guard.
        toastGap();
        type(add, R.id.et_bank_code, "6222020200112233445");
        click(add.findViewById(R.id.tv_confirm_add));
        assertTrue(waitFor(add::isFinishing, Duration.ofSeconds(10)));
        assertEquals("Bank card added", ShadowToast.getTextOfLatestToast());

        Activity cards = open(open(main, R.id.ll_safe_setting_layout), R.id.fl_bind_card_layout);
        assertEquals("BankCardManagerActivity", cards.getClass().getSimpleName());
        // Launch.texts puts a newline after each text, as the dialog assertion below shows, so
        // this line pairs the bank with its number.
        assertTrue(Launch.texts(cards.getWindow().getDecorView()).contains("First Bank\n6222020200112233445"));
        click(cards.findViewById(R.id.iv_delete));
        idle(Duration.ofSeconds(1));
        assertEquals("Unbind this bank card?\nCancel\nConfirm\n", Launch.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // btn_2 is the dialog's Confirm and opens the unbind screen.
        Activity unbind = open(cards, ShadowDialog.getLatestDialog().findViewById(R.id.btn_2));
        assertEquals("UnbindBankCardActivity", unbind.getClass().getSimpleName());
        type(unbind, R.id.et_input_pw, "fund000a");
        click(unbind.findViewById(R.id.confirm));
        // A wrong funds password is refused before the right one unbinds the card.
        assertTrue(waitFor(() -> "Wrong funds password".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        type(unbind, R.id.et_input_pw, "fund777a");
        click(unbind.findViewById(R.id.confirm));
        assertTrue(waitFor(unbind::isFinishing, Duration.ofSeconds(10)));
        Activity again = open(open(main, R.id.ll_safe_setting_layout), R.id.fl_bind_card_layout);
        assertEquals("AddBankActivity", again.getClass().getSimpleName()); // no card left to manage
    }

    // VIP: Me tab -> VipActivity (level, points, the sign-in and week rewards drawn once) -> VIPDetailsActivity

    @Test
    public void theVipLevelShowsAndARewardDrawnIsAddedToTheBalanceOnce() throws Exception {
        Activity main = meTab(logIn());
        Activity vip = open(main, R.id.tv_vip_details);
        assertEquals("VipActivity", vip.getClass().getSimpleName());
        // Seeded level and progress, with the points formatted using a thousands separator.
        assertEquals("VIP2", ((TextView) vip.findViewById(R.id.tv_vip_level)).getText().toString());
        assertEquals("300/5,000", ((TextView) vip.findViewById(R.id.tv_bet_amount_left)).getText().toString());
        click(vip.findViewById(R.id.tv_sign));
        // The sign-in reward of 2 is reported in a toast.
        assertTrue(waitFor(() -> "Received 2".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        click(vip.findViewById(R.id.tv_week));
        // The week reward button hides once its reward is drawn.
        assertTrue(waitFor(() -> vip.findViewById(R.id.tv_week).getVisibility() == View.GONE, Duration.ofSeconds(10)));
        // The balance after both rewards, read from the server.
        assertEquals("1007.00", server.balance("player01").toPlainString());

        Activity back = open(main, R.id.tv_vip_details); // drawn ones are not offered again
        assertEquals(View.GONE, back.findViewById(R.id.tv_week).getVisibility());
        click(back.findViewById(R.id.tv_sign));
        idle(Duration.ofSeconds(1));
        // A second sign-in tap leaves the balance unchanged.
        assertEquals("1007.00", server.balance("player01").toPlainString());
        // Exactly two movements were recorded, one for each reward drawn.
        assertEquals(2, server.movements("player01").size());

        Activity details = open(back, R.id.tv_details);
        assertEquals("VIPDetailsActivity", details.getClass().getSimpleName());
        // Waits for the details to load and show the 0.6% rate.
        assertTrue(waitFor(() -> Launch.texts(details.getWindow().getDecorView()).contains("0.6%"), Duration.ofSeconds(10)));
    }

    /** Lets the app's toast guard pass: ToastUtils shows no toast within 1.5 s of the last one. */
    private static void toastGap() throws InterruptedException {
        // 1600 ms clears the 1.5 s guard with 100 ms to spare.
        idle(Duration.ofMillis(1600));
    }

    /** The seed's country sends SMS codes (isSend "1"), so the screens ask for one. */
    private void smsCountry() {
        // Takes the current answer, marks the first country as sending, and installs it again, so
        // later requests get the change.
        JsonObject data = server.data("GET /notice/queryCountryCurrencyLanguage");
        data.getAsJsonArray("list").get(0).getAsJsonObject().addProperty("isSend", "1");
        server.answer("GET /notice/queryCountryCurrencyLanguage", 200, "success", data);
    }

    /** The code the stand-in "sent" to the phone. */
    private String code(String phone) {
        // Null until the server has recorded a code for that phone.
        return AccountRoutes.of(server).sentCode(phone);
    }

    private static String wrong(String code) {
        // Always returns a 6-digit code that differs from the given one: 000000 gives 111111, and
        // any other code gives 000000.
        return code.equals("000000") ? "111111" : "000000";
    }

    /** Waits for the slider captcha (OneVerifyImgDialog) and drags its slider to where the stand-in put the gap. */
    static void slideToGap() throws Exception {
        // The slider must be showing, enabled and laid out, because x depends on its width.
        assertTrue(waitFor(() -> slider() != null && slider().isEnabled() && slider().getWidth() > 0, Duration.ofSeconds(10)));
        SeekBar bar = slider();
        // The piece can travel WIDTH − PIECE, so a gap of 120 with WIDTH 300 and PIECE 60 gives
        // 0.5.
        float fraction = AccountRoutes.of(Launch.server).captchaGap() / (float) (AccountRoutes.WIDTH - AccountRoutes.PIECE);
        // Maps the fraction onto the bar's padded track: left padding plus fraction times the
        // width between the paddings.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        Thread.sleep(400);
        // A down and an up at the same x, 100 ms apart, place the slider without any move events.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    /** The slider of the captcha dialog in front, or null. */
    private static SeekBar slider() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing OneVerifyImgDialog counts, so an older dialog left on top gives null.
        if (!(dialog instanceof OneVerifyImgDialog) || !dialog.isShowing()) return null;
        ViewGroup drag = dialog.findViewById(R.id.dragView);
        // The slider is the second child of dragView, and there is none while dragView is hidden.
        return drag == null || drag.getVisibility() != View.VISIBLE ? null : (SeekBar) drag.getChildAt(1);
    }

    private Activity start() throws Exception {
        // Allows the longest wait, because the launch passes through the start screens first.
        return Launch.run(Launch.launcher(), Duration.ofSeconds(60));
    }

    private Activity logIn() throws Exception {
        // The seeded account and password.
        Activity main = Launch.logIn(start(), "player01", "player123", Duration.ofSeconds(30));
        assertEquals("MainActivity", main.getClass().getSimpleName());
        return main;
    }

    /** Taps MainActivity's bottom "me" tab (MeFragment). */
    private Activity meTab(Activity main) throws Exception {
        click(main.findViewById(R.id.ll_me));
        // Two seconds lets MeFragment load before its views are used.
        idle(Duration.ofSeconds(2));
        return main;
    }

    /** Taps the view and runs on until the Activity it opens has settled; returns the one in front. */
    private Activity open(Activity from, int id) throws Exception {
        return open(from, from.findViewById(id));
    }

    /** Taps the view (of from or of a dialog over it) and runs on until the Activity it opens has settled. */
    private Activity open(Activity from, View view) throws Exception {
        click(view);
        // Returns what Launch.run gives from the opener, the screen now in front.
        return Launch.run(from, Duration.ofSeconds(30));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A tap as a user makes it: not within the app's double-tap guard (NoDoubleClickUtils) of the last one. */
    private static void click(View view) throws InterruptedException {
        // The 400 ms pause keeps consecutive taps outside the app's double-tap guard.
        Thread.sleep(400);
        // performClick returns true only when a click listener is set, so a tap on a dead view
        // fails the test.
        assertTrue(view.performClick());
    }

    private static void idle(Duration time) throws InterruptedException {
        // The condition never holds, so the looper runs for the whole time.
        waitFor(() -> false, time);
    }

    /** Runs the main looper in step with real time (the answers come on other threads) until the condition holds. */
    private static boolean waitFor(BooleanSupplier condition, Duration limit) throws InterruptedException {
        // Deadlines use the real clock, because the answers come on real threads.
        long end = System.currentTimeMillis() + limit.toMillis();
        while (System.currentTimeMillis() < end) {
            // Advances the Robolectric main looper by 100 ms and runs what falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            // The real sleep gives background threads time to post their results.
            Thread.sleep(100);
        }
        // One last check after the deadline, so a result that lands late still counts.
        return condition.getAsBoolean();
    }
}

package com.ld.sport;

import static com.ld.sport.Launch.click;
import static com.ld.sport.Launch.mainAsPlayer;
import static com.ld.sport.Launch.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ld.sport.ui.language.LanguageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.ld.sport.ui.utils.AppSPUtils;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import platform.PlatformServer;
import platform.PromotionRoutes;

/**
 * The promotion jobs from the app's start, against the platform stand-in's PromotionRoutes: the promotions hall
 * (its tasks, parlay tasks and today's rebate), the day sign-in and the lucky roulette pages, red packets
 * and the pop-ups after log in (the member's acts and notices, player02's lucky number, a new member's deposit
 * offer, player03's password change, the hotline's lines); and the refusals the code handles: a reward claimed twice, a
 * sign-in twice a day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class PromotionJobsTest extends Launch.Jobs {
    static final Duration ANSWER = Duration.ofSeconds(15);

    // Promotions hall: tab 1 -> Task -> a newcomer task done (WeChat filled in) is received once, its reward in the
    // balance and in the record

    @Test
    public void aDoneTaskIsReceivedIntoTheBalanceAndListedInTheRecord() throws Exception {
        Activity main = hall(server);
        assertTrue(noPopUp(main));
        tap("Task");
        assertTrue(screenShows("Fill in your WeChat: +8"));
        assertTrue(FALSE.equals(dot(main, "Task\n")) && FALSE.equals(dot(main, "Newcomer\n"))); // no task reached yet
        tap("Fill in your WeChat");
        Activity change = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("ChangeNickNameActivity", change.getClass().getSimpleName());
        Launch.type(change, R.id.et_input_nickname, "wx-player01");
        click(change.findViewById(R.id.tv_confirm));
        assertTrue(waitFor(change::isFinishing, ANSWER));
        backTo(main);
        assertTrue(screenShows("\nReceive\n"));
        assertTrue(waitFor(() -> TRUE.equals(dot(main, "Task\n")) && TRUE.equals(dot(main, "Newcomer\n")), ANSWER)); // reached
        tapIn(main, "Fill in your WeChat");
        assertTrue(screenShows("\nReceived\n"));
        assertEquals(new BigDecimal("1008.00"), server.balance("player01"));
        click(find(R.id.tv_cancle_order));
        Activity record = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("PreferentialReceiveRecordActivity", record.getClass().getSimpleName());
        assertTrue(screenShows("Newcomer task: Fill in your WeChat"));
        assertTrue(screenShows("+8"));
        record.finish();
        backTo(main);
        assertTrue(waitFor(() -> FALSE.equals(dot(main, "Task\n")) && FALSE.equals(dot(main, "Newcomer\n")), ANSWER)); // received
    }

    @Test
    public void aRewardClaimedTwiceIsRefused() throws Exception {
        server.stored("player01").addProperty("vx", "wx-player01"); // the WeChat task is done
        hall(server);
        tap("Task");
        assertTrue(screenShows("\nReceive\n"));
        tap("Fill in your WeChat");
        assertTrue(screenShows("\nReceived\n"));
        click(find(R.id.tv_reacharge)); // receive all
        assertTrue(screenShows("There is no reward to receive"));
        assertEquals(new BigDecimal("1008.00"), server.balance("player01"));
    }

    // Parlay: a new member's parlay tasks start at 0; its parlay of 100 placed through FB reaches the first one,
    // received once

    @Test
    public void aParlayTaskReachedByTheMembersParlayIsReceivedOnce() throws Exception {
        Activity main = hall(server, () -> MoneyJobsTest.newMember("parlay01", "500"));
        tap("Parlay");
        assertTrue(screenShows("Valid bets 100, bonus 5") && screenShows("0/100"));
        FbDetailJobsTest.parlay(MoneyJobsTest.sportsTab(main), "100");
        click(main.findViewById(R.id.ll_game));
        tap("Parlay");
        assertTrue(screenShows("100/100"));
        tap("Valid bets 100,");
        assertTrue(screenShows("\nReceived\n"));
        assertEquals(new BigDecimal("405.00"), server.balance("parlay01"));
        click(find(R.id.tv_reacharge)); // receive all: the 500 task is not reached, the 100 one received
        assertTrue(screenShows("There is no reward to receive"));
        assertEquals(new BigDecimal("405.00"), server.balance("parlay01"));
    }

    // Rebate: today's rebate of the member's bets (200 on sports at 0.5%, 100 on slots at 1%) received once

    @Test
    public void todaysRebateIsReceivedOnceIntoTheBalance() throws Exception {
        hall(server);
        tap("Rebate");
        TextView amount = (TextView) find(R.id.tv_amount);
        assertTrue(waitFor(() -> "2.00".equals(amount.getText().toString()), ANSWER));
        assertTrue(screenShows("\nReceive\n"));
        click(find(R.id.tv_go_game));
        assertTrue(waitFor(() -> "Received successfully".equals(ShadowToast.getTextOfLatestToast()), ANSWER));
        assertEquals(new BigDecimal("1002.00"), server.balance("player01"));
        assertTrue(screenShows("Play games"));
        tap("Slots");
        assertTrue(screenShows("Not completed"));
        click(find(R.id.tv_reacharge)); // receive all again
        assertTrue(screenShows("No rebate to receive"));
        assertEquals(new BigDecimal("1002.00"), server.balance("player01"));
    }

    // Promotion pages: the hall's promotion -> PromotionsKey -> its page

    @Test
    public void daySignInPaysTodaysBonusAndListsIt() throws Exception {
        Activity main = hall(server);
        Activity sign = openPromotion(main, "Daily sign-in");
        assertEquals("DaySignPromotionsActivity", sign.getClass().getSimpleName());
        assertTrue(screenShows("\nSign in\n"));
        click(sign.findViewById(R.id.tv_sign));
        assertTrue(waitFor(() -> "Signed in for day 1: +1.00 USDT".equals(ShadowToast.getTextOfLatestToast()), ANSWER));
        assertTrue(screenShows("Signed in"));
        assertEquals(new BigDecimal("1001.00"), server.balance("player01"));
        assertEquals(8, ((ViewGroup) sign.findViewById(R.id.rlv_level)).getChildCount()); // the table's rows, days 1-7 and 8+
        click(sign.findViewById(R.id.tv_claim_records));
        assertTrue(screenShows("Day 1"));
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() throws Exception {
        Activity main = hall(server);
        Activity sign = openPromotion(main, "Daily sign-in");
        click(sign.findViewById(R.id.tv_sign));
        assertTrue(screenShows("Signed in"));
        sign.onBackPressed();
        assertTrue(waitFor(sign::isFinishing, ANSWER));
        backTo(main);
        Activity again = openPromotion(main, "Daily sign-in");
        assertTrue(screenShows("Signed in"));
        assertFalse(again.findViewById(R.id.tv_sign).isEnabled());
        assertEquals(new BigDecimal("1001.00"), server.balance("player01"));
    }

    @Test
    public void theLuckyRoulettePaysItsPrizeAndListsTheDraw() throws Exception {
        Activity main = hall(server);
        Activity roulette = openPromotion(main, "Lucky roulette");
        assertEquals("LuckyRoulettePromotionActivity", roulette.getClass().getSimpleName());
        assertTrue(screenShows("2 chances left"));
        View wheel = roulette.findViewById(R.id.luckyWheelView); // on the promotion's background picture, with no error
        java.lang.reflect.Field background = wheel.getClass().getDeclaredField("backgroundDrawable");
        background.setAccessible(true);
        assertTrue(waitFor(() -> {
            try {
                return background.get(wheel) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }, ANSWER));
        assertFalse(ShadowToast.showedToast(LanguageManager.INSTANCE.getString(R.string.error_tips)));
        assertEquals("Spin", ((TextView) roulette.findViewById(R.id.tv_start)).getText().toString());
        assertEquals("Claim records", ((TextView) roulette.findViewById(R.id.tv_claim_records)).getText().toString());
        for (int id : new int[] {R.id.tv_start, R.id.tv_claim_records}) { // below the wheel, whole on the first screen
            View control = roulette.findViewById(id);
            android.graphics.Rect box = new android.graphics.Rect();
            assertTrue(control.getGlobalVisibleRect(box) && box.height() == control.getHeight() && box.bottom <= 2193 && box.right <= 1233);
        }
        click(roulette.findViewById(R.id.tv_start));
        assertTrue(screenShows("2.00"));
        assertTrue(screenShows("1 chances left"));
        assertEquals(new BigDecimal("1002.00"), server.balance("player01"));
        click(roulette.findViewById(R.id.tv_claim_records));
        assertTrue(screenShows("2 USDT"));
    }

    @Test
    public void aPromotionWithNoPageOfItsOwnOpensItsLink() throws Exception {
        Activity main = hall(server);
        tapIn(main, "Limited time"); // the promotions of that kind
        Activity web = openPromotion(main, "Cup week");
        assertEquals("WebActivity", web.getClass().getSimpleName());
    }

    // Red packets: shaking the phone opens the member's packets, each with the code's message for its state

    @Test
    public void aShakeOpensTheMembersRedPackets() throws Exception {
        Activity red = redPackets();
        assertTrue(screenShows("Welcome red packet\nPlease claim red packet"));
        tapIn(red, "Expired");
        assertTrue(screenShows("Red packet expired"));
    }

    @Test
    public void anOpenedRedPacketAddsItsAmountOnce() throws Exception {
        Activity red = redPackets();
        tapIn(red, "Welcome red packet");
        click(find(R.id.tv_receive));
        assertTrue(screenShows("Exclusive game red packet"));
        assertTrue(screenShows("5.00"));
        assertEquals(new BigDecimal("1005.00"), server.balance("player01"));
        click(find(R.id.iv_close));
        assertTrue(screenShows("Welcome red packet\nClaimed 5.00"));
        assertTrue(waitFor(() -> roots().stream().noneMatch(PromotionJobsTest::popUpWindow), ANSWER));
        tapIn(red, "Welcome red packet"); // received: the code opens nothing
        Launch.idle(Duration.ofSeconds(1));
        assertTrue(roots().stream().noneMatch(PromotionJobsTest::popUpWindow));
        tapIn(red, "Lucky draw red packet"); // a group all taken
        click(find(R.id.tv_receive));
        assertTrue(waitFor(() -> "All the packets of this group have been taken".equals(ShadowToast.getTextOfLatestToast()), ANSWER));
        assertEquals(new BigDecimal("1005.00"), server.balance("player01"));
    }

    /** Shakes the phone over the main screen: answers the red packets page it opens. */
    private static Activity redPackets() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Activity main = mainAsPlayer();
        SensorEvent shake = SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0f, 9.81f, 25f}).build();
        shadowOf(sensors).sendSensorEventToListeners(shake);
        Activity red = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("RedPreferentialActivity", red.getClass().getSimpleName());
        return red;
    }

    // Pop-ups after log in: each pop-up the member holds shows, one after another (the act's with its picture),
    // each closed by the user

    @Test
    public void thePopUpsTheMemberHoldsShowOneAfterAnother() throws Exception {
        PromotionRoutes.of(server).popUp("player01", "act", "Deposit bonus", "Deposit today for a 10% bonus");
        PromotionRoutes.of(server).popUp("player01", "notice", "Maintenance tonight", "The site rests from 02:00 to 03:00");
        Activity main = mainAsPlayer();
        assertTrue(waitFor(() -> showing(main).equals(List.of("ImageFragmetDialog")), ANSWER));
        ImageView picture = (ImageView) find(R.id.iv);
        assertTrue(waitFor(() -> picture.getDrawable() != null && picture.getWidth() == picture.getRootView().getWidth(), ANSWER));
        click(find(R.id.iv_close));
        assertTrue(waitFor(() -> showing(main).equals(List.of("NoticeFragmetnDialog")), ANSWER));
        assertTrue(screenShows("Maintenance tonight"));
        click(find(R.id.iv_close));
        assertTrue(waitFor(() -> noPopUp(main), ANSWER));
    }

    // Pop-ups after log in, from what the member and the hotline hold: player02's lucky number received once, a new
    // member's deposit offer kept away by its "Do not remind again", player03 asked to change its password till it
    // has, the important reminder's lines (each row opening its line) and its worded Close shutting it

    @Test
    public void aLuckyNumberReceivedIsPaidIntoTheBalanceOnce() throws Exception {
        Activity main = logIn("player02", "player123");
        assertTrue(screenShows("18.88\nTurnover needed before withdrawal: 3x\n"));
        click(find(R.id.btn_get_it_right_now));
        assertTrue(waitFor(() -> !screen().contains("Claim now"), ANSWER));
        assertEquals(new BigDecimal("1018.88"), server.balance("player02"));
        logInAgain(main, "player02", "player123");
        assertFalse(screen().contains("Claim now"));
        assertEquals(new BigDecimal("1018.88"), server.balance("player02"));
    }

    @Test
    public void aNewMembersDepositOfferStaysAwayAfterDoNotRemindAgain() throws Exception {
        Activity main = MoneyJobsTest.registered("offer01");
        assertTrue(waitFor(() -> showing(main).equals(List.of("RechargeDiscountFragmetnDialog")), ANSWER));
        assertTrue(screenShows("Bank transfer\n") && screenShows("Online pay\n"));
        CheckBox remind = (CheckBox) find(R.id.tv_remind);
        assertEquals("Do not remind again", remind.getText().toString());
        remind.performClick();
        click(find(R.id.iv_close));
        assertTrue(waitFor(() -> noPopUp(main), ANSWER));
        assertTrue(noPopUp(logInAgain(main, "offer01", "secret123")));
    }

    @Test
    public void aMemberAskedToChangeItsPasswordIsNotAskedAfterTheChange() throws Exception {
        Activity main = logIn("player03", "player123");
        assertTrue(waitFor(() -> showing(main).equals(List.of("ModifyPasswordFragmentDialog")), ANSWER));
        click(find(R.id.tv_confirm));
        Activity modify = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("ModifyPwActivity", modify.getClass().getSimpleName());
        Launch.type(modify, R.id.et_old_pw, "player123");
        Launch.type(modify, R.id.et_new_pw, "newpass456");
        Launch.type(modify, R.id.et_new_pw2, "newpass456");
        click(modify.findViewById(R.id.tv_confirm));
        assertTrue(waitFor(() -> modify.isFinishing() && noPopUp(main), ANSWER));
        assertTrue(noPopUp(logInAgain(main, "player03", "newpass456")));
    }

    // player03's password changed while MainActivity is stopped under ModifyPwActivity: the ask is dismissed, none left
    @Test
    public void aPasswordChangedWhileTheMainScreenIsStoppedLeavesNoAskBehind() throws Exception {
        Activity main = logIn("player03", "player123");
        assertTrue(waitFor(() -> showing(main).equals(List.of("ModifyPasswordFragmentDialog")), ANSWER));
        click(find(R.id.tv_confirm));
        Activity modify = Launch.run(main, Duration.ofSeconds(30));
        controllerOf(main).pause().stop(); // as the system stops it under the full-screen ModifyPwActivity
        Launch.type(modify, R.id.et_old_pw, "player123");
        Launch.type(modify, R.id.et_new_pw, "newpass456");
        Launch.type(modify, R.id.et_new_pw2, "newpass456");
        click(modify.findViewById(R.id.tv_confirm));
        assertTrue(waitFor(modify::isFinishing, ANSWER));
        controllerOf(main).restart().resume();
        assertTrue(waitFor(() -> ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f.getClass().getSimpleName().equals("ModifyPasswordFragmentDialog")), ANSWER));
    }

    @Test
    public void theImportantReminderListsTheLinesARowOpeningItsLine() throws Exception {
        AppSPUtils.getInstance().put("important_reminder", "1970-01-01 01:01:01"); // not seen today
        Activity main = mainAsPlayer();
        assertTrue(waitFor(() -> showing(main).equals(List.of("ImportantReminderFragment")), ANSWER));
        String line = server.baseUrl().replace("127.0.0.1", "localhost");
        assertTrue(screenShows(server.baseUrl() + "\n" + line + "\n"));
        tap(line);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(line, opened.getDataString());
        assertEquals("Close", ((TextView) find(R.id.iv_close)).getText().toString());
        assertEquals("Cancel", ((TextView) find(R.id.tv_cancle)).getText().toString());
        assertEquals("Do not remind again", ((CheckBox) find(R.id.tv_remind)).getText().toString());
        tap("Close");
        assertTrue(waitFor(() -> noPopUp(main), ANSWER));
    }

    /** From the launcher, logs the member in; answers MainActivity. */
    static Activity logIn(String account, String password) throws Exception {
        Activity main = Launch.logIn(Launch.start(), account, password, Duration.ofSeconds(30));
        assertEquals("MainActivity", main.getClass().getSimpleName());
        return main;
    }

    /** Me tab -> Log out -> confirm, then logs the member in again from LoginActivity: MainActivity in front again. */
    static Activity logInAgain(Activity main, String account, String password) throws Exception {
        click(MoneyJobsTest.me(MoneyJobsTest.toMe(main)).findViewById(R.id.ll_logout));
        Launch.idle(Duration.ofSeconds(1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Activity login = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        Launch.logIn(login, account, password, Duration.ofSeconds(30));
        assertTrue(login.isFinishing() && !main.isFinishing());
        return main;
    }

    /**
     * From the launcher, logs the seed player in and taps tab 1, the promotions hall where the platform's webStyle is
     * not "1" (SplashActivity); waits for its promotions.
     */
    static Activity hall(PlatformServer server) throws Exception {
        return hall(server, Launch::mainAsPlayer);
    }

    /** The same, for the member logIn brings from the launcher to MainActivity. */
    static Activity hall(PlatformServer server, Callable<Activity> logIn) throws Exception {
        com.google.gson.JsonObject hotline = server.data("GET /notice/queryHotline");
        hotline.addProperty("webStyle", "2");
        server.answer("GET /notice/queryHotline", 200, "success", hotline);
        Activity main = logIn.call();
        click(main.findViewById(R.id.ll_game));
        if (!screenShows("Daily sign-in")) throw new AssertionError("the hall shows:\n" + screen());
        return main;
    }

    static Activity openPromotion(Activity main, String title) throws Exception {
        tapIn(main, title);
        return Launch.run(main, Duration.ofSeconds(30));
    }

    /** As the system does when the Activity above finishes: the one below comes to the front again (onResume). */
    @SuppressWarnings("unchecked")
    static void backTo(Activity below) throws Exception {
        java.lang.reflect.Field started = Launch.class.getDeclaredField("started");
        started.setAccessible(true);
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c
                : (List<org.robolectric.android.controller.ActivityController<? extends Activity>>) started.get(null)) {
            if (c.get() == below) c.pause().resume();
        }
    }

    /** The controller Launch started the Activity with, to stop and restart it as the system does. */
    @SuppressWarnings("unchecked")
    static org.robolectric.android.controller.ActivityController<? extends Activity> controllerOf(Activity activity) throws Exception {
        java.lang.reflect.Field started = Launch.class.getDeclaredField("started");
        started.setAccessible(true);
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c
                : (List<org.robolectric.android.controller.ActivityController<? extends Activity>>) started.get(null)) {
            if (c.get() == activity) return c;
        }
        throw new AssertionError("not started by Launch: " + activity);
    }

    /** Whether the red dot (iv_point) of the tab or row whose texts hold the title shows in the Activity's window; null: no such row. */
    static Boolean dot(Activity activity, String title) {
        View dot = Launch.inRow(activity.getWindow().getDecorView(), title, R.id.iv_point);
        return dot == null ? null : dot.isShown();
    }

    /** The dialogs showing over the Activity, by class. */
    static List<String> showing(Activity activity) {
        List<String> names = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                names.add(f.getClass().getSimpleName());
            }
        }
        return names;
    }

    private static boolean noPopUp(Activity main) {
        return showing(main).isEmpty();
    }

    /** A window of a BasePopup pop-up. */
    static boolean popUpWindow(View root) {
        return root.getClass().getName().startsWith("razerdp.");
    }

    /** Every window's root view, the Activities' and the dialogs' and pop-ups' above them. */
    @SuppressWarnings("unchecked")
    static List<View> roots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            synchronized (instance) {
                return new ArrayList<>((List<View>) views.get(instance));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The visible texts of every window, the top one last. */
    static String screen() {
        StringBuilder out = new StringBuilder();
        for (View root : roots()) out.append(Launch.texts(root));
        return out.toString();
    }

    /** Runs on until a window shows the text (part of a line). */
    static boolean screenShows(String text) throws InterruptedException {
        boolean shown = waitFor(() -> screen().contains(text), ANSWER);
        if (!shown) System.out.println("Not shown: " + text + "\n" + screen());
        return shown;
    }

    /** The top-most visible view with the id in any window, once one shows. */
    static View find(int id) throws InterruptedException {
        waitFor(() -> shown(id) != null, ANSWER);
        View v = shown(id);
        if (v == null) throw new AssertionError("no view " + id + " shown:\n" + screen());
        return v;
    }

    private static View shown(int id) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = shownIn(roots.get(i), id);
            if (v != null) return v;
        }
        return null;
    }

    private static View shownIn(View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = shownIn(g.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the top-most shown text that starts with the given one, as a user taps a line: its clickable row. */
    static void tap(String text) throws InterruptedException {
        if (!screenShows(text)) throw new AssertionError("not shown: " + text);
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (tapIn(roots.get(i), text)) return;
        }
        throw new AssertionError("nothing to tap at " + text);
    }

    /** Taps the text in the Activity's own window (not in one above it that is closing). */
    static void tapIn(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        if (!waitFor(() -> Launch.texts(root).contains(text), ANSWER) || !tapIn(root, text)) {
            throw new AssertionError("nothing to tap at " + text + " in:\n" + Launch.texts(root));
        }
    }

    private static boolean tapIn(View root, String text) throws InterruptedException {
        View v = withText(root, text);
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v == null) return false;
        click(v);
        return true;
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

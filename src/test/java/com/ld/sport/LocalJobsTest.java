/*
 * Robolectric tests of features that work on the device alone: the odds display and acceptance
 * settings, the time zone, night mode, vibration, cache clearing, the language and scheduled
 * notices. Each test logs in through mainAsPlayer, and most then reach the Me page with mePage and
 * drive it by taps. The main looper is run by hand with idle or idleFor, so the work a tap posts
 * is done before anything is asserted. fresh and leave run around every test: they save the app's
 * static settings, the default locale and the night mode, clear the three preference stores, and
 * put the saved values back afterwards.
 */
package com.ld.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ld.sport.config.Constant;
import com.ld.sport.config.Constants;
import com.ld.sport.ui.main.notification.NotificationJobService;
import com.ld.sport.ui.me.MeFragment;
import com.ld.sport.ui.splash.SplashActivity;
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.widget.TipsFragmentDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Locale;
import java.util.function.Supplier;

import platform.PlatformServer;

/** The jobs that run on the device without server data: odds settings, time zone, Me page toggles, language, notices. */
@RunWith(RobolectricTestRunner.class)
public class LocalJobsTest {
    /**
     * Backend from Launch.server, reset before each test. data reads the body a route currently
     * returns, and answer replaces that reply for the rest of the test.
     */
    private PlatformServer server;
    /**
     * Copies of static state that tests change, taken in fresh and written back in leave, because
     * statics keep their values from one test to the next in the same JVM.
     */
    private String language;
    private Locale locale;
    private String timeZone;
    private boolean selectCoin;
    private int nightMode;

    @Before
    public void fresh() throws Exception {
        server = Launch.server();
        // The stores are cleared before the reminder mark is written, so the mark survives; in the
        // other order, clearPreferences would wipe it again.
        clearPreferences();
        AppSPUtils.getInstance().put("important_reminder", PlatformServer.now()); // the hotline's lines, seen today
        // Undoes replies changed by an earlier test, such as those set through answer or silence.
        server.reset();
        language = Constant.LANGUAGE;
        locale = Locale.getDefault();
        timeZone = Constant.TimeZone;
        selectCoin = Constants.isSelectCoin;
        nightMode = AppCompatDelegate.getDefaultNightMode();
    }

    @After
    public void leave() {
        Launch.closeAll();
        // the app's static settings outlive the test in this JVM
        Constant.LANGUAGE = language;
        com.ld.sport.ui.language.LanguageManager.INSTANCE.setMJsonObject(null); // the texts of the language left
        Locale.setDefault(locale);
        Constant.TimeZone = timeZone;
        // handicap goes back to the fixed value "2", not to a copy taken in fresh.
        Constants.handicap = "2";
        Constants.isSelectCoin = selectCoin;
        AppCompatDelegate.setDefaultNightMode(nightMode);
        clearPreferences();
    }

    /** The app's three preference holders each keep the file they opened first, so each one is cleared. */
    private static void clearPreferences() {
        AppSPUtils.getInstance().clear();
        com.luck.picture.lib.tools.SPUtils.getInstance().clear(true);
        com.blankj.utilcode.util.SPUtils.getInstance().clear(true);
    }

    /**
     * Starts the launcher activity and allows it 60 s to reach the login screen, then logs in as
     * the test player and allows 30 s for the next screen. It checks that this screen is
     * MainActivity before returning it.
     */
    private static Activity mainAsPlayer() throws Exception {
        Activity login = Launch.run(Launch.launcher(), Duration.ofSeconds(60));
        Activity main = Launch.logIn(login, "player01", "player123", Duration.ofSeconds(30));
        assertEquals("MainActivity", main.getClass().getSimpleName());
        return main;
    }

    /** Taps the bottom bar's Me tab (the ll_me outside the tabs' container: the home tab's drawer has one too). */
    private static View mePage(Activity main) {
        // If the bottom bar has no ll_me, outside returns null and performClick throws, which
        // fails the test. The idle call then runs the fragment change the tap posts, so the list
        // below already holds the shown MeFragment.
        outside(main.getWindow().getDecorView(), main.findViewById(R.id.container), R.id.ll_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only a visible MeFragment counts, so one that is added but hidden behind another tab is
        // passed over.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment && f.isVisible()) return f.requireView();
        }
        throw new AssertionError("the Me page is not shown");
    }

    /**
     * Depth-first search in child order for the first view carrying id, which never enters the
     * subtree rooted at skip; it returns null when nothing matches. For example, when skip is the
     * container holding the drawer's ll_me, that branch returns null at once and the search goes
     * on to its siblings, which include the bottom bar.
     */
    private static View outside(View root, View skip, int id) {
        if (root == skip) return null;
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = outside(((ViewGroup) root).getChildAt(i), skip, id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a view and runs on while the Activity it starts opens. */
    private static Activity open(Activity from, View view) throws InterruptedException {
        view.performClick();
        return Launch.run(from, Duration.ofSeconds(2));
    }

    /**
     * Polls until value gives something non-null and returns it, or returns null once limit has
     * passed in wall-clock time. Each round moves the looper clock on by 100 ms and also sleeps
     * 100 ms of real time, so work on other threads can finish. A 15 s limit therefore allows
     * about 150 polls.
     */
    private static <T> T waitFor(Supplier<T> value, Duration limit) throws InterruptedException {
        long end = System.currentTimeMillis() + limit.toMillis();
        T v = value.get();
        while (v == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            v = value.get();
        }
        return v;
    }

    /**
     * Returns the resource id that Robolectric's shadow records for the drawable the ImageView
     * currently shows, so a test can tell a selected icon from an unselected one.
     */
    private static int image(View screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The 100 ms of looper time lets the list lay out its rows. The assert fails when position is
     * not laid out, and the last idle runs whatever the click posts.
     */
    private static void tapRow(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rlv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not on screen", row);
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hong Kong odds and "no automatic odds change" chosen on the Me page are stored, used, and shown again. */
    @Test
    public void oddsSettingsChosenFromTheMePageAreKeptAndUsed() throws Exception {
        Activity main = mainAsPlayer();
        View me = mePage(main);
        Activity settings = open(main, me.findViewById(R.id.ll_match_setting));
        assertEquals("MatchSettingActivity", settings.getClass().getSimpleName());
        // Before any choice, odds pass through unchanged: "1.85" stays "1.85".
        assertEquals("1.85", FBSportLeagueMatchBeanFactory.Companion.getHKOrEuropeodd("1.85"));

        settings.findViewById(R.id.ll_hongkongpan).performClick();
        settings.findViewById(R.id.no_receive).performClick();
        // Once Hong Kong odds are chosen, the same value is shown one less: 1.85 becomes 0.85.
        assertEquals("0.85", FBSportLeagueMatchBeanFactory.Companion.getHKOrEuropeodd("1.85"));
        settings.finish();

        // A new settings screen is opened and checked to be a different instance. The icons below
        // therefore come from the stored choice, not from the views of the screen that was tapped.
        Activity again = open(main, me.findViewById(R.id.ll_match_setting));
        assertNotSame(settings, again);
        View screen = again.getWindow().getDecorView();
        assertEquals(R.drawable.icon_setting_select2, image(screen, R.id.iv_hongkongpan));
        assertEquals(R.drawable.ic_unselect, image(screen, R.id.iv_europe));
        assertEquals(R.drawable.icon_setting_select2, image(screen, R.id.iv_no_receive));
        assertEquals(R.drawable.ic_unselect, image(screen, R.id.iv_auto_any_receive));
    }

    /** A zone found by the search and tapped becomes the app's zone, is stored and shows on the Me page. */
    @Test
    public void aTimeZoneChosenFromTheMePageIsStoredAndShown() throws Exception {
        Activity main = mainAsPlayer();
        View me = mePage(main);
        Activity zones = open(main, me.findViewById(R.id.ll_time_zone));
        assertEquals("SettingTimeZoneActivity", zones.getClass().getSimpleName());

        ((EditText) zones.findViewById(R.id.main_search)).setText("Tokyo");
        // The search text is set first, so row 0 is the list's entry for the Tokyo search.
        tapRow(zones, 0);

        // The tap closes the picker, sets Constant.TimeZone, writes TIME_ZONE to the store and
        // updates the label on the still-open Me page. That label shows the zone's offset,
        // GMT+09:00, rather than its id.
        assertTrue(zones.isFinishing());
        assertEquals("Asia/Tokyo", Constant.TimeZone);
        assertEquals("Asia/Tokyo", AppSPUtils.getInstance().getString("TIME_ZONE"));
        assertEquals("GMT+09:00", ((TextView) me.findViewById(R.id.tv_time_zone)).getText().toString());
    }

    /** Night mode tapped on the Me page applies at once and again at the next start. */
    @Test
    public void nightModeChosenOnTheMePageStaysForTheNextStart() throws Exception {
        Activity main = mainAsPlayer();
        mePage(main).findViewById(R.id.tv_at_night).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // MODE_NIGHT_NO is forced before the restart. The YES seen after the restart must then be
        // read back from storage during start-up, not left over from the earlier tap.
        Launch.closeAll();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Activity restarted = Launch.run(Launch.launcher(), Duration.ofSeconds(60));
        assertEquals("MainActivity", restarted.getClass().getSimpleName());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    /** With vibration switched off on the Me page its taps no longer vibrate. */
    @Test
    public void vibrationSwitchedOffOnTheMePageStopsTheTapFeedback() throws Exception {
        Activity main = mainAsPlayer();
        View me = mePage(main);
        Vibrator vibrator = main.getSystemService(Vibrator.class);
        // The daytime option is tapped only to check its tap feedback. The one second of looper
        // time that follows lets that vibration run out before the next check.
        me.findViewById(R.id.tv_daytime).performClick();
        assertTrue(shadowOf(vibrator).isVibrating());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        me.findViewById(R.id.iv_vibration).performClick();
        // The switch's icon turns to icon_setting_close, which shows the off state took hold
        // before the next tap is tried.
        assertEquals(R.drawable.icon_setting_close, image(me, R.id.iv_vibration));
        me.findViewById(R.id.tv_daytime).performClick();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    /** Clearing the cache, once confirmed, empties the image memory cache. */
    @Test
    public void clearingTheCacheOnTheMePageEmptiesTheImageMemory() throws Exception {
        Activity main = mainAsPlayer();
        View me = mePage(main);
        // The cast relies on Glide using an LruBitmapPool. An 8 × 8 ARGB_8888 bitmap takes 8 × 8 ×
        // 4 = 256 bytes, which is how much the pool's size must grow after put.
        LruBitmapPool pool = (LruBitmapPool) Glide.get(main).getBitmapPool();
        Bitmap cached = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        long before = pool.getCurrentSize();
        pool.put(cached);
        assertEquals(before + 8 * 8 * 4, pool.getCurrentSize());

        me.findViewById(R.id.ll_clean_cache).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TipsFragmentDialog dialog = null;
        // The confirmation is a child of one of the top-level fragments, so the children of each
        // one are searched. If several are found, the last one is used.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof TipsFragmentDialog) dialog = (TipsFragmentDialog) c;
            }
        }
        assertNotNull("no confirmation", dialog);
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        // Once the confirmation is tapped, getDirty returns a bitmap other than cached, which
        // shows the clear took that bitmap out of the pool.
        shadowOf(Looper.getMainLooper()).idle();
        // (images the cleared memory cache let go of return to the pool afterwards)
        assertNotSame(cached, pool.getDirty(8, 8, Bitmap.Config.ARGB_8888));
    }

    /** A language picked on the Me page is stored and the screens start again in it, the main tabs in its texts. */
    @Test
    public void aLanguageChosenOnTheMePageIsStoredAndTheScreensRestartInIt() throws Exception {
        Activity main = mainAsPlayer();
        Activity languages = open(main, mePage(main).findViewById(R.id.ll_language));
        assertEquals("SelectLanguageActivity", languages.getClass().getSimpleName());

        // Row 1 of the list is the language stored as zh_CN.
        tapRow(languages, 1);
        // Launch.run is given 5 s while the screens restart, and the Activity it returns is taken
        // to be the one then in front.
        Activity front = Launch.run(languages, Duration.ofSeconds(5));

        // The choice is written under LANGUAGE in the blankj SPUtils store and also set in the
        // static Constant.LANGUAGE. The restarted screen's configuration must then carry the zh_CN
        // locale as its first locale.
        assertEquals("zh_CN", com.blankj.utilcode.util.SPUtils.getInstance().getString("LANGUAGE"));
        assertEquals("zh_CN", Constant.LANGUAGE);
        assertTrue(languages.isFinishing());
        assertNotSame(languages, front);
        assertNotSame(main, front);
        assertEquals(new Locale("zh", "CN"), front.getResources().getConfiguration().getLocales().get(0));
        // the badges of the player's rewards waiting: its seed parlay task reached (home), VIP's three and the rebate (Me)
        View tabs = (View) front.findViewById(R.id.ll_home).getParent();
        // Launch.texts puts each text on its own line, so this exact string checks the tab labels
        // and their badge counts together, in order.
        assertTrue(Launch.waitFor(() -> "首页\n1\n游戏\n体育\n注单\n4\n我的\n".equals(Launch.texts(tabs)), Duration.ofSeconds(10)));
        assertTrue(Launch.texts(mePage(front)).contains("钱包\n"));
    }

    /** A notice from the server becomes a job; when the system runs it, its notification opens the splash. */
    @Test
    public void aNoticeIsScheduledAndItsNotificationOpensTheSplash() throws Exception {
        JsonObject hotline = server.data("GET /notice/queryHotline");
        // now is set half an hour before the notice's noticeTime, so the job should wait 30 × 60 ×
        // 1000 = 1,800,000 ms. The notice's id 7 is used as both the job id and the notification
        // id.
        hotline.addProperty("now", "2026-12-14 12:00:00");
        server.answer("GET /notice/queryHotline", 200, "success", hotline);
        server.answer("GET /notice/queryPushNotifications", 200, "success", JsonParser.parseString(
                "[{\"id\":\"7\",\"title\":\"Kick-off soon\",\"content\":\"Your match starts in 30 minutes\","
                        + "\"noticeTime\":\"2026-12-14 12:30:00\"}]"));
        Activity main = mainAsPlayer();
        JobScheduler scheduler = main.getSystemService(JobScheduler.class);
        // The job is scheduled some time after login, so the test polls for the pending job for up
        // to 15 s.
        JobInfo job = waitFor(() -> scheduler.getPendingJob(7), Duration.ofSeconds(15));
        assertNotNull("no job scheduled", job);
        assertEquals(NotificationJobService.class.getName(), job.getService().getClassName());
        assertEquals(30 * 60 * 1000, job.getMinLatencyMillis());

        // as the system starts a job: bind the service and start the job through its binder
        NotificationJobService service = Robolectric.setupService(NotificationJobService.class);
        // Only the job's id and its extras come from the scheduled job; the other arguments are
        // empty, null or false.
        IJobService.Stub.asInterface(service.onBind(new Intent())).startJob(new JobParameters(null, null, job.getId(),
                job.getExtras(), new Bundle(), null, 0, false, false, false, null, null, null));
        // Runs the work the job posts to the main thread, so the notification exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Notification notice = shadowOf(main.getSystemService(NotificationManager.class)).getNotification(7);
        assertNotNull("no notification", notice);
        assertEquals("Kick-off soon", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your match starts in 30 minutes", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Activities started earlier are cleared, so the next started activity is the one the
        // notification's PendingIntent launches.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        notice.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
    }
}

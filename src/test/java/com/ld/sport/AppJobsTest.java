package com.ld.sport;

import static com.ld.sport.Launch.click;
import static com.ld.sport.Launch.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ld.sport.ui.app.CrashHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;
import java.time.Duration;
import java.util.List;

import platform.MessageRoutes;

/** The app's own screens: the sports message centre reached from the bet orders, the navigation menus, the sponsors and the crash report. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest extends Launch.Jobs {
    // MainActivity's bet button opens the navigation menu; each item opens its screen and closes the menu

    @Test
    public void theBetButtonsMenuOpensEachItsScreen() throws Exception {
        Activity main = Launch.mainAsPlayer();
        String[] screens = {"RechargeHorizontalListActivity", "WithdrawalListActivity", "ShareQrCodeDialog",
                "PreferentialActivity", "FBBetOrderActivity", "CustomerServiceActivity"};
        for (int i = 0; i < screens.length; i++) {
            click(main.findViewById(R.id.ll_bet));
            assertEquals(screens[i], opened(main, i));
        }
        click(main.findViewById(R.id.ll_bet));
        tapItem(3);
        View hall = Launch.run(main, Duration.ofSeconds(30)).getWindow().getDecorView(); // Promotions: the hall's tabs
        assertTrue(Launch.texts(hall), waitFor(() -> Launch.texts(hall).contains("Task\nParlay\n"), Duration.ofSeconds(10)));
    }

    // The gift box floating over the tab in front (hotline redOrAuto "1") opens the right navigation menu; each
    // item its screen

    @Test
    public void theGiftBoxMenuOpensEachItsScreen() throws Exception {
        JsonObject hotline = server.data("GET /notice/queryHotline");
        hotline.addProperty("redOrAuto", "1");
        server.answer("GET /notice/queryHotline", 200, "success", hotline);
        Activity main = Launch.mainAsPlayer();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_gift_box).getVisibility());
        String[] screens = {"ShareQrCodeDialog", "PreferentialActivity", "RedPreferentialActivity"};
        for (int i = 0; i < screens.length; i++) {
            click(main.findViewById(R.id.iv_gift_box));
            assertEquals(screens[i], opened(main, i));
        }
    }

    // The FB bet orders' marquee shows FB's bulletins; tapped, SportMessageCenterActivity lists them on its FB
    // tab, and its IM tab (the hotline's isImys "1") the IM announcements

    @Test
    public void theSportsMessageCentreListsTheFbBulletinsAndTheImAnnouncements() throws Exception {
        JsonObject hotline = server.data("GET /notice/queryHotline");
        hotline.addProperty("isImys", "1");
        server.answer("GET /notice/queryHotline", 200, "success", hotline);
        Activity main = Launch.mainAsPlayer();
        click(main.findViewById(R.id.ll_bet));
        tapItem(4);
        Activity orders = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("FBBetOrderActivity", orders.getClass().getSimpleName());
        TextView marquee = orders.findViewById(R.id.tv_horseracelamp);
        assertTrue(waitFor(() -> marquee.isShown() && marquee.getText().toString().contains("with cash-out on every market"),
                Duration.ofSeconds(15)));
        click(marquee);
        Activity centre = Launch.run(orders, Duration.ofSeconds(30));
        assertEquals("SportMessageCenterActivity", centre.getClass().getSimpleName());
        ViewPager pager = centre.findViewById(R.id.view_pager);
        assertTrue(waitFor(() -> Launch.texts(page(centre, 0)).contains("Cup final markets open")
                && Launch.texts(page(centre, 0)).contains("Maintenance on Sunday"), Duration.ofSeconds(10)));

        ImJobsTest.tapText(centre.findViewById(R.id.magic_indicator), "IM");
        assertEquals(1, pager.getCurrentItem());
        assertTrue(waitFor(() -> Launch.texts(page(centre, 1)).contains("Premier League: corners markets now settle on the official data."),
                Duration.ofSeconds(10)));
    }

    /** The message centre's page at position (its fragment's view). */
    private static View page(Activity centre, int position) {
        ViewPager pager = centre.findViewById(R.id.view_pager);
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position); // the centre keeps its pages
        return page.getView() == null ? new View(centre) : page.getView();
    }

    // With the hotline's isSponsor "1" the Me tab lists the sponsors; SponsorActivity shows them and plays a video

    @Test
    public void theSponsorPageShowsTheSponsorsAndPlaysTheirVideo() throws Exception {
        JsonObject hotline = server.data("GET /notice/queryHotline");
        hotline.addProperty("isSponsor", "1");
        server.answer("GET /notice/queryHotline", 200, "success", hotline);
        Activity main = Launch.mainAsPlayer();
        click(main.findViewById(R.id.ll_me));
        Launch.idle(Duration.ofSeconds(2));
        Activity sponsor = Launch.open(main, R.id.ll_sponsor);
        assertEquals("SponsorActivity", sponsor.getClass().getSimpleName());

        StandardGSYVideoPlayer player = sponsor.findViewById(R.id.video_player);
        TextView content = sponsor.findViewById(R.id.tv_content);
        assertTrue(waitFor(() -> player.getVisibility() == View.VISIBLE, Duration.ofSeconds(10)));
        assertEquals(Html.fromHtml(LanguageManager.INSTANCE.getString(R.string.user_sponsor_3_content)).toString(),
                content.getText().toString());
        ImageView left = sponsor.findViewById(R.id.iv_left), right = sponsor.findViewById(R.id.iv_right);
        assertTrue(waitFor(() -> left.getDrawable() != null && right.getDrawable() != null, Duration.ofSeconds(15)));
        click(player.getStartButton());
        assertTrue(player.isInPlayingState());
        assertEquals(server.baseUrl() + "/sponsor/sponsor1.mp4", shadowOf(video(player)).getVideoURIString());

        click(right); // the second sponsor takes the middle
        assertEquals(Html.fromHtml(LanguageManager.INSTANCE.getString(R.string.user_sponsor_1_content)).toString(),
                content.getText().toString());
        click(player.getStartButton());
        assertEquals(server.baseUrl() + "/sponsor/sponsor2.mp4", shadowOf(video(player)).getVideoURIString());
    }

    // An uncaught exception reaches the CrashHandler MyApplication registered; it writes and uploads the report.
    // Its System.exit is refused here, so the test's JVM goes on.

    @Test
    public void anUncaughtExceptionSendsItsCrashReport() throws Exception {
        Thread.UncaughtExceptionHandler registered = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(registered instanceof CrashHandler);
        Launch.mainAsPlayer(); // Launch's runs put a handler of their own in its place
        Thread.setDefaultUncaughtExceptionHandler(registered);
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("the odds feed broke");
            });
            worker.start();
            List<JsonObject> reports = server.area(MessageRoutes.class).crashReports;
            assertTrue(waitFor(() -> !reports.isEmpty(), Duration.ofSeconds(20)));
            assertEquals("player01", reports.get(0).get("account").getAsString());
            assertTrue(reports.get(0).get("fileName").getAsString().endsWith(".log"));
            assertTrue(reports.get(0).get("text").getAsString().contains("java.lang.IllegalStateException: the odds feed broke"));
            worker.join(10000);
        } finally {
            System.setSecurityManager(before);
        }
    }

    /**
     * Taps the item at position of the navigation menu in front and answers the screen it opens (an Activity, or a
     * dialog, which is closed again); the menu has closed.
     */
    private static String opened(Activity main, int position) throws InterruptedException {
        PopupWindow menu = tapItem(position);
        String[] name = new String[1];
        assertTrue(waitFor(() -> {
            Intent next = shadowOf(main.getApplication()).getNextStartedActivity();
            if (next != null) name[0] = next.getComponent().getClassName().replaceAll(".*\\.", "");
            for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment) {
                    name[0] = f.getClass().getSimpleName();
                    ((DialogFragment) f).dismiss();
                }
            }
            return name[0] != null;
        }, Duration.ofSeconds(15)));
        assertFalse(menu.isShowing());
        return name[0];
    }

    /** Taps the item at position of the navigation menu in front; answers the menu. */
    private static PopupWindow tapItem(int position) throws InterruptedException {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(waitFor(() -> menu.isShowing() && items(menu.getContentView()) != null
                && items(menu.getContentView()).findViewHolderForAdapterPosition(position) != null, Duration.ofSeconds(10)));
        click(items(menu.getContentView()).findViewHolderForAdapterPosition(position).itemView);
        return menu;
    }

    /** The menu's list of items that is laid out (the banner's page in view). */
    private static RecyclerView items(View v) {
        if (v instanceof RecyclerView && v.getId() == R.id.rlv && ((RecyclerView) v).getChildCount() > 0) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = items(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static VideoView video(View v) {
        if (v instanceof VideoView) return (VideoView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                VideoView found = video(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

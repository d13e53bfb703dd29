package com.ld.sport;

import static com.ld.sport.Launch.click;
import static com.ld.sport.Launch.texts;
import static com.ld.sport.Launch.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.AppSPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

import platform.PlatformServer;

/**
 * The casino jobs from the app's start, against the platform stand-in's game seed (CasinoRoutes): playing a game
 * from the lobby (J10), with the maintenance refusal and a guest sent to log in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class CasinoJobsTest {
    private static final Duration ANSWER = Duration.ofSeconds(15);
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

    // J10 Play a game: a game tapped opens GameWebActivity on the URL openGame answered; the balance goes into the
    // game's wallet on entering and back when the game is left (the line check closes it)

    @Test
    public void j10AGameOpensOnItsPageAndLeavingItBringsTheBalanceBack() throws Exception {
        Activity game = tapOpens(lobby(), "Golden Dragon"); // a popular game in the lobby
        assertEquals("GameWebActivity", game.getClass().getSimpleName());
        WebView web = game.findViewById(R.id.webview);
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, ANSWER));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/casino/play?") && url.contains("gameId=101") && url.contains("member=player01"));
        assertEquals(0, server.balance("player01").signum());

        click(game.findViewById(R.id.iv_more));
        Launch.idle(Duration.ofSeconds(1));
        click(dialogView(game, R.id.ll_refresh));
        assertEquals(1, shadowOf(web).getReloadInvocations());
        click(game.findViewById(R.id.iv_more));
        Launch.idle(Duration.ofSeconds(1));
        click(dialogView(game, R.id.ll_open_web));
        Activity detector = Launch.run(game, Duration.ofSeconds(30));
        assertEquals("NetworkDetectorActivity", detector.getClass().getSimpleName());
        assertTrue(game.isFinishing());
        assertTrue(waitFor(() -> server.balance("player01").compareTo(new BigDecimal("1000.00")) == 0, ANSWER));
    }

    // J10's refusal: a game of the platform under maintenance is not opened

    @Test
    public void j10AGameUnderMaintenanceIsRefused() throws Exception {
        Activity main = lobby();
        assertTrue(waitFor(() -> has(main.getWindow().getDecorView(), "Golden Dragon"), ANSWER));
        Activity hot = Launch.open(main, R.id.tv_hot_all);
        Activity front = tapOpens(hot, "Pharaoh Gold");
        assertEquals("AllHotAndNewGameActivity", front.getClass().getSimpleName());
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.contains("Pharaoh Gold"));
    }

    // J10's guest: after logging out, a game tapped asks to log in and opens LoginActivity

    @Test
    public void j10AGuestIsSentToLogIn() throws Exception {
        Activity main = Launch.mainAsPlayer();
        click(main.findViewById(R.id.ll_me));
        Launch.idle(Duration.ofSeconds(2));
        click(main.findViewById(R.id.ll_logout));
        Launch.idle(Duration.ofSeconds(1));
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Activity login = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        click(login.findViewById(R.id.iv_back));
        click(main.findViewById(R.id.ll_home));
        assertEquals(main, tapOpens(main, "Golden Dragon")); // a popular game in the lobby
        click(dialogView(main, R.id.tv_confirm));
        assertEquals("LoginActivity", Launch.run(main, Duration.ofSeconds(30)).getClass().getSimpleName());
    }

    // Helpers: the lobby, taps on the row showing a text

    /** Logs the player in and taps the bottom tab 0. */
    private static Activity lobby() throws Exception {
        Activity main = Launch.mainAsPlayer();
        click(main.findViewById(R.id.ll_home));
        return main;
    }

    private static boolean has(View root, String text) {
        return find(root, text) != null;
    }

    /** The visible TextView showing exactly text, or null. */
    private static TextView find(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row (the nearest view with a click listener) showing text, and runs on until the front one settles. */
    private static Activity tapOpens(Activity from, String text) throws InterruptedException {
        View root = from.getWindow().getDecorView();
        assertTrue(texts(root), waitFor(() -> has(root, text), ANSWER));
        click(clickable(find(root, text)));
        return Launch.run(from, Duration.ofSeconds(30));
    }

    /** The view itself or the nearest parent with a click listener (a list's row). */
    private static View clickable(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }


    /** A view of the dialog fragment shown last over the activity. */
    private static View dialogView(Activity activity, int id) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && f.getView() != null && f.getView().findViewById(id) != null) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no dialog with that view");
    }
}

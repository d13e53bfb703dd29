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
 * The casino jobs from the app's start, against the platform stand-in's game seed (CasinoRoutes): the lobby (J7),
 * the slots home (J8), game lists and favourites (J9) and playing a game (J10), with the maintenance refusal and a
 * guest sent to log in.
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

    // J7 Lobby: tab 0 (the seed's webStyle "1": GamesHomeFragment) lists the game types and their platforms and the
    // popular games; a platform tapped opens its game list

    @Test
    public void j7TheLobbyListsThePlatformsAndATappedOneOpensItsGames() throws Exception {
        Activity main = lobby();
        View root = main.getWindow().getDecorView();
        assertTrue(texts(root), waitFor(() -> has(root, "Golden Dragon") && has(root, "Lottery"), ANSWER)); // popular games, game types
        click(clickable(find(root, "Cards"))); // the game type's tab: its platforms and its popular games
        assertTrue(texts(root), waitFor(() -> has(root, "Card Room") && has(root, "Blackjack") && !has(root, "Slot Hall"), ANSWER));
        Activity games = tapOpens(main, "Card Room");
        assertEquals("GameTypeActivity", games.getClass().getSimpleName());
        View list = games.findViewById(R.id.rlv);
        assertTrue(texts(list), waitFor(() -> has(list, "Baccarat") && has(list, "Texas Poker"), ANSWER));
    }

    // ... and with another webStyle the hotline names (here "2"), IntlGamesHomeFragment shows each platform's games

    @Test
    public void j7TheOverseasLobbyShowsEachPlatformWithItsGames() throws Exception {
        JsonObject hotline = server.data("GET /notice/queryHotline");
        hotline.addProperty("webStyle", "2");
        server.answer("GET /notice/queryHotline", 200, "success", hotline);
        Activity main = lobby();
        View root = main.getWindow().getDecorView();
        assertTrue(texts(root), waitFor(() -> has(root, "Card Room") && has(root, "Baccarat"), ANSWER));
        Activity games = tapOpens(main, "Card Room");
        assertEquals("IntlGameTypeActivity", games.getClass().getSimpleName());
        View list = games.findViewById(R.id.rlv);
        assertTrue(texts(list), waitFor(() -> has(list, "Texas Poker"), ANSWER));
    }

    // J8 Slots home: tab 1 (NewElectronicGamesHomeFragment) shows the hot slots and each slot platform with its games;
    // a platform's title opens its list, where a search narrows it

    @Test
    public void j8TheSlotsHomeShowsHotSlotsAndEachPlatformAndASearchNarrowsAList() throws Exception {
        Activity main = Launch.mainAsPlayer();
        click(main.findViewById(R.id.ll_game));
        View root = main.getWindow().getDecorView();
        assertTrue(texts(root), waitFor(() -> has(root, "Reel Palace") && has(root, "Pharaoh Gold") && has(root, "Star Gems"), ANSWER));
        Activity games = tapOpens(main, "Slot Hall");
        View list = games.findViewById(R.id.rlv);
        assertTrue(texts(list), waitFor(() -> has(list, "Fruit Party"), ANSWER));
        click(games.findViewById(R.id.iv_search));
        Launch.type(games, R.id.et_search, "gold");
        assertTrue(texts(list), waitFor(() -> has(list, "Golden Dragon") && !has(list, "Fruit Party"), ANSWER));
    }

    // J9 Favourites: a game's heart in GameTypeActivity marks it; My collection lists it; a second tap removes it

    @Test
    public void j9AHeartTappedMarksAFavouriteAndASecondTapRemovesIt() throws Exception {
        Activity games = tapOpens(lobby(), "Slot Hall");
        View list = games.findViewById(R.id.rlv);
        assertTrue(texts(list), waitFor(() -> has(list, "Fruit Party"), ANSWER));
        click(heart(list, "Fruit Party"));
        String collection = LanguageManager.INSTANCE.getString(R.string.game_my_collection);
        click(clickable(find(games.getWindow().getDecorView(), collection)));
        assertTrue(texts(list), waitFor(() -> has(list, "Fruit Party") && !has(list, "Golden Dragon"), ANSWER));
        click(heart(list, "Fruit Party"));
        Launch.idle(Duration.ofSeconds(1));
        click(clickable(find(games.getWindow().getDecorView(), collection)));
        assertTrue(texts(list), waitFor(() -> !has(list, "Fruit Party"), ANSWER));
    }

    // J9 Lists: the lobby's "hot" list (AllHotAndNewGameActivity) shows the hot games of every type

    @Test
    public void j9TheLobbysHotListShowsTheHotGamesOfEveryType() throws Exception {
        Activity main = lobby();
        assertTrue(waitFor(() -> has(main.getWindow().getDecorView(), "Slot Hall"), ANSWER));
        Activity hot = Launch.open(main, R.id.tv_hot_all);
        assertEquals("AllHotAndNewGameActivity", hot.getClass().getSimpleName());
        View list = hot.findViewById(R.id.rlv);
        assertTrue(texts(list), waitFor(() -> has(list, "Fruit Party") && has(list, "Pharaoh Gold") && !has(list, "Star Gems"), ANSWER));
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

    /** The heart (collect) icon of the list's row showing the game's name. */
    private static View heart(View list, String game) {
        View v = find(list, game);
        while (v.getParent() != list) v = (View) v.getParent();
        return v.findViewById(R.id.iv_collection);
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

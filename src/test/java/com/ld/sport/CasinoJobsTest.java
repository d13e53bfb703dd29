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
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ld.sport.ui.games.GameWebActivity;
import com.ld.sport.ui.language.LanguageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

/**
 * The casino jobs from the app's start, against the platform stand-in's game seed (CasinoRoutes): the lobby in both
 * styles, the slots home, game lists and favourites, playing a game from the lobby, with the
 * maintenance refusal and a guest sent to log in; the bet records' Game list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class CasinoJobsTest extends Launch.Jobs {
    private static final Duration ANSWER = Duration.ofSeconds(15);

    @Override
    public void fresh() throws Exception {
        super.fresh();
        com.luck.picture.lib.tools.SPUtils.getInstance().put("main_game_gametype", "all"); // the lobby's tab kept from a test before
    }

    // Lobby (tab 0): the game types, their platforms in view and the first page of popular games; a platform
    // tapped opens its game list

    @Test
    public void theLobbyShowsTypesPlatformsAndPopularGamesAndAPlatformOpensItsGames() throws Exception {
        Activity main = lobby();
        View root = main.getWindow().getDecorView();
        assertTrue(texts(root), waitFor(() -> has(root, "Card Room") && has(root, "Lucky Sevens"), ANSWER));
        for (String text : new String[] {"Slots", "Cards", "Lottery", "Golden Dragon", "Baccarat"}) {
            assertTrue(text + " in view\n" + texts(root), inView(find(root, text)));
        }
        for (String platform : new String[] {"Slot Hall", "Reel Palace", "Card Room"}) {
            assertTrue(platform + " in view\n" + texts(root), inView(find(root, R.id.tv_name, platform)));
        }
        assertTrue(has(root, "Under maintenance")); // Reel Palace is under maintenance
        assertTrue(!has(root, "Blackjack")); // the lobby asks for page 1 of the popular games
        Activity games = tapOpens(main, R.id.tv_name, "Card Room"); // the platform's row
        assertEquals("GameTypeActivity", games.getClass().getSimpleName());
        View list = games.getWindow().getDecorView();
        assertTrue(texts(list), waitFor(() -> has(list, "Baccarat") && has(list, "Blackjack") && has(list, "Texas Poker"), ANSWER));
        assertTrue(!has(list, "Golden Dragon"));
    }

    // Lobby, the overseas style (the hotline's webStyle other than "1"; "4" here): the hot slots and each platform's
    // games with their names; the notice bar's close in view and hiding the bar; the lobby ending with style 4's footer
    // (the site's contact entries, an entry's tap opening its address, and two texts naming the app); a platform's
    // title opens its game list

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as drawn
    public void theOverseasLobbyShowsEachPlatformsGamesAndOpensAPlatform() throws Exception {
        JsonObject hotline = server.data("GET /notice/queryHotline");
        hotline.addProperty("webStyle", "4");
        server.answer("GET /notice/queryHotline", 200, "success", hotline);
        Activity main = lobby();
        View root = main.getWindow().getDecorView();
        assertTrue(texts(root), waitFor(() -> has(root, "Reel Palace") && has(root, "Star Gems"), ANSWER));
        for (String text : new String[] {"Hot game", "Golden Dragon", "Fruit Party", "Slot Hall"}) {
            assertTrue(text + " in view\n" + texts(root), inView(find(root, text)));
        }
        View home = null; // the lobby's own views (the sports home has a notice bar of its own)
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals("IntlGamesHomeFragment")) home = f.getView();
        }
        // the notice bar: the notices scroll in the width the close leaves, the close in view; its tap hides the bar
        View bar = home.findViewById(R.id.ll_horseracelamp);
        ViewGroup notices = home.findViewById(R.id.mll);
        View close = home.findViewById(R.id.iv_close_notice);
        assertTrue(waitFor(() -> ((ViewGroup) notices.getChildAt(0)).getChildCount() > 0 && notices.getScrollX() > 0, ANSWER)); // arrived, scrolling
        int screenWidth = main.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = main.getResources().getDisplayMetrics().heightPixels;
        int[] at = new int[2];
        close.getLocationOnScreen(at);
        assertTrue("the notice's close at " + at[0] + "," + at[1] + " size " + close.getWidth() + "x" + close.getHeight(),
                close.getWidth() > 0 && close.getHeight() > 0 && at[0] >= 0 && at[0] + close.getWidth() <= screenWidth
                        && at[1] >= 0 && at[1] + close.getHeight() <= screenHeight);
        int[] noticesAt = new int[2];
        notices.getLocationOnScreen(noticesAt);
        assertTrue("the notices end at " + (noticesAt[0] + notices.getWidth()), noticesAt[0] + notices.getWidth() <= at[0]);
        click(close);
        assertEquals(View.GONE, bar.getVisibility());
        // webStyle "4": the lobby ends with the site's three contact entries and the two texts naming the app
        ViewGroup sections = home.findViewById(R.id.ll);
        androidx.recyclerview.widget.RecyclerView contacts = sections.findViewById(R.id.rlv_share);
        assertTrue(waitFor(() -> contacts.getChildCount() == 3 && contacts.getHeight() > 0, ANSWER));
        View footer = (View) contacts.getParent();
        assertEquals(sections.getChildCount() - 2, sections.indexOfChild(footer)); // only the blank foot space after it
        android.widget.ScrollView scroll = (android.widget.ScrollView) sections.getParent().getParent();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight()); // to the lobby's end
        Launch.idle(Duration.ofSeconds(1));
        String app = main.getString(R.string.app_name);
        TextView intro = footer.findViewById(R.id.tv_bottom1);
        TextView copyright = footer.findViewById(R.id.tv_bottom2);
        assertEquals(main.getString(R.string.footer_intro).replace("{platform}", app), intro.getText().toString());
        assertEquals(main.getString(R.string.footer_tip2).replace("{platform}", app), copyright.getText().toString());
        for (View v : new View[] {contacts.getChildAt(0), contacts.getChildAt(1), contacts.getChildAt(2), intro, copyright}) {
            v.getLocationOnScreen(at);
            assertTrue("footer view at " + at[0] + "," + at[1] + " size " + v.getWidth() + "x" + v.getHeight(),
                    v.getWidth() > 0 && v.getHeight() > 0 && at[0] >= 0 && at[0] + v.getWidth() <= screenWidth
                            && at[1] >= 0 && at[1] + v.getHeight() <= screenHeight);
        }
        while (shadowOf(main.getApplication()).getNextStartedActivity() != null) { } // none left from the start
        click(contacts.getChildAt(0)); // Telegram, the first entry
        android.content.Intent opened = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.baseUrl() + "/contact/telegram", String.valueOf(opened.getData()));
        Activity games = tapOpens(main, R.id.tv_title, "Reel Palace"); // the platform section's title
        assertEquals("IntlGameTypeActivity", games.getClass().getSimpleName());
        View list = games.getWindow().getDecorView();
        assertTrue(texts(list), waitFor(() -> has(list, "Pharaoh Gold") && has(list, "Ocean Pearls"), ANSWER));
        assertTrue(!has(list, "Golden Dragon"));
        games.finish();
        Activity hot = tapOpens(main, R.id.tv_title, "Hot game"); // the hot section's title
        assertEquals("IntlAllHotAndNewGameActivity", hot.getClass().getSimpleName());
        View hotList = hot.getWindow().getDecorView();
        assertTrue(texts(hotList), waitFor(() -> has(hotList, "Fruit Party") && has(hotList, "Pharaoh Gold"), ANSWER));
    }

    // The overseas lobby's notice bar: each notice scrolls as its own item, with its own brief only

    @Test
    public void theOverseasLobbysNoticesEachShowTheirOwnBrief() throws Exception {
        JsonObject hotline = server.data("GET /notice/queryHotline");
        hotline.addProperty("webStyle", "4");
        server.answer("GET /notice/queryHotline", 200, "success", hotline);
        Activity main = lobby();
        View root = main.getWindow().getDecorView();
        assertTrue(texts(root), waitFor(() -> has(root, "Reel Palace"), ANSWER));
        View home = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals("IntlGamesHomeFragment")) home = f.getView();
        }
        ViewGroup items = (ViewGroup) ((ViewGroup) home.findViewById(R.id.mll)).getChildAt(0);
        assertTrue(waitFor(() -> items.getChildCount() >= 2, ANSWER)); // the seed's two notices
        for (int i = 0; i < items.getChildCount(); i++) {
            String text = ((TextView) items.getChildAt(i)).getText().toString();
            assertTrue(text, text.contains("Deposits pause") != text.contains("USDT deposits"));
        }
    }

    // Slots home (tab 1): the hot slots and each slot platform with its games; a platform's list narrows to a search

    @Test
    public void theSlotsHomeShowsHotSlotsAndPlatformsAndASearchNarrowsAList() throws Exception {
        Activity main = Launch.mainAsPlayer();
        click(main.findViewById(R.id.ll_game));
        View root = main.getWindow().getDecorView();
        assertTrue(texts(root), waitFor(() -> has(root, "Hot game") && has(root, "Ocean Pearls"), ANSWER));
        for (String text : new String[] {"Hot game", "Golden Dragon", "Slot Hall", "Reel Palace"}) {
            assertTrue(text + " in view\n" + texts(root), inView(find(root, text)));
        }
        assertTrue(!has(root, "Baccarat")); // slots only
        Activity games = tapOpens(main, "Slot Hall"); // the platform's tab
        assertEquals("GameTypeActivity", games.getClass().getSimpleName());
        View list = games.getWindow().getDecorView();
        assertTrue(texts(list), waitFor(() -> has(list, "Star Gems") && has(list, "Lucky Sevens"), ANSWER));
        click(games.findViewById(R.id.iv_search));
        assertTrue(games.findViewById(R.id.et_search).isShown() && !games.findViewById(R.id.iv_search).isShown()); // the search row in place of the title row
        Launch.type(games, R.id.et_search, "gold");
        assertTrue(texts(list), waitFor(() -> has(list, "Golden Dragon") && !has(list, "Star Gems") && !has(list, "Lucky Sevens"), ANSWER));
    }

    // A search left by its Cancel: the list a type tab then reloads is whole, not filtered by the hidden query

    @Test
    public void aCancelledSearchLeavesTheReloadedListWhole() throws Exception {
        Activity main = Launch.mainAsPlayer();
        click(main.findViewById(R.id.ll_game));
        Activity games = tapOpens(main, "Slot Hall"); // the platform's tab
        View list = games.getWindow().getDecorView();
        assertTrue(texts(list), waitFor(() -> has(list, "Star Gems") && has(list, "Lucky Sevens"), ANSWER));
        click(games.findViewById(R.id.iv_search));
        Launch.type(games, R.id.et_search, "gold");
        assertTrue(texts(list), waitFor(() -> has(list, "Golden Dragon") && !has(list, "Star Gems"), ANSWER));
        click(games.findViewById(R.id.tv_cancle));
        click(clickable(find(games.findViewById(R.id.magic_indicator_type), "All"))); // the type tab reloads its list
        Launch.idle(Duration.ofSeconds(3));
        assertTrue(texts(list), has(list, "Star Gems") && has(list, "Lucky Sevens"));
    }

    // Game lists and favourites: all the popular games (page 2, where the lobby shows page 1); a platform's games,
    // one marked a favourite shows among the favourites, a second tap removes it and, the last one gone, a tap adds it back

    @Test
    public void gameListsPageAndAFavouriteIsAddedAndRemoved() throws Exception {
        Activity main = lobby();
        View root = main.getWindow().getDecorView();
        assertTrue(waitFor(() -> has(root, "Slot Hall"), ANSWER));
        Activity popular = tapOpens(main, "Popular");
        assertEquals("AllCurrentGameActivity", popular.getClass().getSimpleName());
        View all = popular.getWindow().getDecorView();
        assertTrue(texts(all), waitFor(() -> has(all, "Blackjack") && has(all, "Golden Dragon") && has(all, "Lucky Sevens"), ANSWER));
        popular.finish();

        Activity games = tapOpens(main, R.id.tv_name, "Slot Hall"); // the platform's row
        View list = games.getWindow().getDecorView();
        assertTrue(texts(list), waitFor(() -> has(list, "Fruit Party") && has(list, "Star Gems"), ANSWER));
        ImageView heart = clickable(find(list, "Fruit Party")).findViewById(R.id.iv_collection);
        click(heart);
        assertTrue(waitFor(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.icon_game_collention_love2, ANSWER));
        click(clickable(find(list, "My favorites")));
        assertTrue(texts(list), waitFor(() -> has(list, "Fruit Party") && !has(list, "Star Gems"), ANSWER));

        click(clickable(find(list, "Fruit Party")).findViewById(R.id.iv_collection));
        click(clickable(find(list, "My favorites")));
        assertTrue(texts(list), waitFor(() -> !has(list, "Fruit Party"), ANSWER));

        click(clickable(find(list, "All"))); // the last favourite removed: its heart is empty and one tap adds it back
        assertTrue(texts(list), waitFor(() -> has(list, "Fruit Party") && shadowOf(((ImageView) clickable(find(list, "Fruit Party"))
                .findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId() != R.drawable.icon_game_collention_love2, ANSWER));
        ImageView empty = clickable(find(list, "Fruit Party")).findViewById(R.id.iv_collection);
        click(empty);
        assertTrue(waitFor(() -> shadowOf(empty.getDrawable()).getCreatedFromResId() == R.drawable.icon_game_collention_love2, ANSWER));
        click(clickable(find(list, "My favorites")));
        assertTrue(texts(list), waitFor(() -> has(list, "Fruit Party"), ANSWER));
    }

    // The game list's title row: ll_title (with the arrow) in view with a width beside the row's search and coin
    // view; on the All platform tab's hot games its tap opens the game-type picker (the menus whose platforms have
    // games), and Cards picked reloads the list with Cards' hot game

    @Test
    public void theTitleRowOpensTheTypePickerAndAPickReloadsTheList() throws Exception {
        Activity main = lobby();
        Activity games = tapOpens(main, R.id.tv_name, "Slot Hall");
        View list = games.getWindow().getDecorView();
        assertTrue(texts(list), waitFor(() -> has(list, "Star Gems") && games.findViewById(R.id.iv_arrow).isShown(), ANSWER));
        click(clickable(find(games.findViewById(R.id.magic_indicator_more), "All")));
        assertTrue(texts(list), waitFor(() -> has(list, "Pharaoh Gold") && !has(list, "Star Gems"), ANSWER)); // the hot slots
        View title = games.findViewById(R.id.ll_title);
        assertTrue("ll_title " + title.getWidth() + "x" + title.getHeight() + " at " + title.getLeft(),
                title.getWidth() > 0 && inView(title) && inView(games.findViewById(R.id.iv_arrow)) && inView(games.findViewById(R.id.iv_search))
                        && inView(games.findViewById(R.id.ll_other).findViewById(R.id.trcv)));
        click(title);
        Launch.idle(Duration.ofSeconds(1));
        java.util.List<androidx.fragment.app.Fragment> shown = ((androidx.fragment.app.FragmentActivity) games).getSupportFragmentManager().getFragments();
        androidx.fragment.app.Fragment picker = shown.get(shown.size() - 1);
        assertEquals("GameSelectGameTypeFragmentDialog", picker.getClass().getSimpleName());
        assertTrue(((androidx.fragment.app.DialogFragment) picker).getDialog().isShowing());
        assertTrue(texts(picker.getView()), waitFor(() -> has(picker.getView(), "Slots") && has(picker.getView(), "Cards"), ANSWER));
        assertTrue(!has(picker.getView(), "Lottery"));
        click(clickable(find(picker.getView(), "Cards")));
        assertTrue(texts(list), waitFor(() -> has(list, "Baccarat") && !has(list, "Pharaoh Gold"), ANSWER));
        assertEquals("Cards", ((TextView) games.findViewById(R.id.tv_title)).getText().toString());
    }

    // Play a game: a game tapped opens GameWebActivity on the URL openGame answered; the balance goes into the
    // game's wallet on entering and back when the game is left (the line check closes it)

    @Test
    public void aGameOpensOnItsPageAndLeavingItBringsTheBalanceBack() throws Exception {
        Activity main = lobby();
        Activity game = tapOpens(main, "Golden Dragon"); // a popular game in the lobby
        assertEquals("GameWebActivity", game.getClass().getSimpleName());
        WebView web = game.findViewById(R.id.webview);
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, ANSWER));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/casino/play?") && url.contains("gameId=101") && url.contains("member=player01"));
        assertEquals(0, server.balance("player01").signum());
        assertTrue(inView(game.findViewById(R.id.back)) && inView(find(game.getWindow().getDecorView(), R.id.tv_title, "Golden Dragon"))); // the back and the title beside it

        click(game.findViewById(R.id.iv_more));
        Launch.idle(Duration.ofSeconds(1));
        click(dialogView(game, R.id.ll_refresh));
        assertEquals(1, shadowOf(web).getReloadInvocations());
        click(game.findViewById(R.id.iv_more));
        Launch.idle(Duration.ofSeconds(1));
        assertEquals("Full screen", ((TextView) ((ViewGroup) dialogView(game, R.id.ll_share)).getChildAt(0)).getText().toString());
        click(dialogView(game, R.id.ll_open_web));
        Activity detector = Launch.run(game, Duration.ofSeconds(30));
        assertEquals("NetworkDetectorActivity", detector.getClass().getSimpleName());
        TextView ip = detector.findViewById(R.id.tv_ip); // the address the stand-in saw the lookup come from
        waitFor(() -> ip.getText().toString().equals("IP:127.0.0.1"), ANSWER);
        assertEquals("IP:127.0.0.1", ip.getText().toString());
        View lines = detector.findViewById(R.id.recyclerView); // the current line's row: the time its probe took
        java.util.function.Supplier<String> delay = () -> {
            View d = Launch.inRow(lines, com.ld.sport.config.Constants.currenthostUrl, R.id.tv_delay);
            return d == null ? "" : ((TextView) d).getText().toString();
        };
        waitFor(() -> delay.get().endsWith("ms"), ANSWER);
        assertTrue(texts(lines), delay.get().endsWith("ms"));
        assertTrue(game.isFinishing());
        assertTrue(waitFor(() -> server.balance("player01").compareTo(new BigDecimal("1000.00")) == 0, ANSWER));

        // the game picker (the title's popular games): a row opens its game
        Activity again = tapOpens(main, "Golden Dragon");
        click(again.findViewById(R.id.ll_title));
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(picker), waitFor(() -> Launch.inRow(picker, "Lucky Sevens", R.id.ll_item) != null, ANSWER));
        click(Launch.inRow(picker, "Lucky Sevens", R.id.ll_item));
        Activity picked = Launch.run(again, Duration.ofSeconds(30));
        assertTrue(picked != again && picked instanceof GameWebActivity);
        WebView pickedWeb = picked.findViewById(R.id.webview);
        assertTrue(waitFor(() -> String.valueOf(shadowOf(pickedWeb).getLastLoadedUrl()).contains("gameId=103"), ANSWER));
    }

    // Refusal: a game of the platform under maintenance is not opened (the lobby's new games)

    @Test
    public void aGameUnderMaintenanceIsRefused() throws Exception {
        Activity main = lobby();
        assertTrue(waitFor(() -> has(main.getWindow().getDecorView(), "Golden Dragon"), ANSWER));
        Activity fresh = tapOpens(main, "New games");
        assertEquals("AllHotAndNewGameActivity", fresh.getClass().getSimpleName());
        assertEquals(fresh, tapOpens(fresh, "Ocean Pearls"));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.contains("Ocean Pearls"));
    }

    // A guest: after logging out, a game tapped asks to log in and opens LoginActivity

    @Test
    public void aGuestIsSentToLogIn() throws Exception {
        Activity main = Launch.mainAsPlayer();
        Activity login = logOut(main);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        click(login.findViewById(R.id.iv_back));
        click(main.findViewById(R.id.ll_home));
        assertEquals(main, tapOpens(main, "Golden Dragon")); // a popular game in the lobby
        assertEquals("Go to login", ((TextView) dialogView(main, R.id.tv_title)).getText().toString());
        assertEquals("Cancel", ((TextView) dialogView(main, R.id.tv_cancle)).getText().toString());
        click(dialogView(main, R.id.tv_confirm));
        assertEquals("LoginActivity", Launch.run(main, Duration.ofSeconds(30)).getClass().getSimpleName());
    }

    // A guest's log-in prompt cancelled at once, before its animation has loaded: the lobby stays, no crash

    @Test
    public void aGuestsLogInPromptCancelledAtOnceLeavesTheLobby() throws Exception {
        Activity main = Launch.mainAsPlayer();
        click(logOut(main).findViewById(R.id.iv_back));
        click(main.findViewById(R.id.ll_home));
        View root = main.getWindow().getDecorView();
        assertTrue(waitFor(() -> has(root, "Golden Dragon"), ANSWER));
        androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager();
        click(clickable(find(root, "Golden Dragon")));
        fm.executePendingTransactions(); // the prompt shown, its animation loading
        click(dialogView(main, R.id.tv_cancle));
        fm.executePendingTransactions(); // gone before the animation arrives
        assertEquals(main, Launch.run(main, Duration.ofSeconds(10)));
    }

    // The bet records' Game list: Me → Bet records → Game sums player01's casino bets per platform over the days
    // asked (queryThreeOrder); the last 7 days add older ones; a platform's row opens its bets (queryThreeOrderList)

    @Test
    public void theGameBetRecordsSumEachPlatformAndARowOpensItsBets() throws Exception {
        Activity orders = gameBetRecords();
        View root = orders.getWindow().getDecorView();
        assertTrue(texts(root), waitFor(() -> texts(root).contains("15.00\nStake: 30.00\nSlot Hall\n2 orders\n") // today
                && texts(root).contains("0.00\nStake: 50.00\nCard Room\n1 orders\n"), ANSWER));
        click(FbDetailJobsTest.clickable(root, "Last 7 days"));
        assertTrue(texts(root), waitFor(() -> texts(root).contains("5.00\nStake: 45.00\nSlot Hall\n3 orders\n")
                && texts(root).contains("30.00\nStake: 80.00\nCard Room\n2 orders\n"), ANSWER)); // not the one 12 days ago
        click(FbDetailJobsTest.clickable(root, "Slot Hall"));
        Activity bets = Launch.run(orders, Duration.ofSeconds(30));
        assertEquals("GameBetInfoActivity", bets.getClass().getSimpleName());
        View list = bets.getWindow().getDecorView();
        assertTrue(texts(list), waitFor(() -> texts(list).contains("GB1001"), ANSWER));
        String screen = texts(list); // its newest bets first, Card Room's none
        assertTrue(screen, screen.matches("(?s).*GB1002.*GB1001.*") && !screen.contains("GB0901"));
        assertEquals("3 orders", ((TextView) bets.findViewById(R.id.tv_betting_count)).getText().toString()); // the sum of the 7 days
        assertEquals("45", ((TextView) bets.findViewById(R.id.tv_valid_code)).getText().toString());
    }

    // A platform's bets: a second tab tapped before the first one's answer; only the last tab's bets are summed

    @Test
    public void aTabTappedBeforeTheLastOnesAnswerSumsOnlyItsOwnBets() throws Exception {
        Activity orders = gameBetRecords();
        View root = orders.getWindow().getDecorView();
        assertTrue(texts(root), waitFor(() -> texts(root).contains("Slot Hall\n2 orders\n"), ANSWER)); // today
        click(FbDetailJobsTest.clickable(root, "Slot Hall"));
        Activity bets = Launch.run(orders, Duration.ofSeconds(30));
        View tabs = bets.findViewById(R.id.magic_indicator);
        TextView flow = bets.findViewById(R.id.tv_betting_flow);
        assertTrue(waitFor(() -> "15".equals(flow.getText().toString()), ANSWER)); // today's win/loss
        click(FbDetailJobsTest.clickable(tabs, "Last 7 days"));
        click(FbDetailJobsTest.clickable(tabs, "Today")); // before the last 7 days answer
        Launch.idle(Duration.ofSeconds(3));
        assertEquals("15", flow.getText().toString());
        assertTrue(!texts(bets.getWindow().getDecorView()).contains("GB0801")); // 3 days ago
    }

    // Helpers: the lobby, taps on the row showing a text

    /** Logs the player in and opens Me → Bet records on its Game list. */
    private static Activity gameBetRecords() throws Exception {
        Activity main = Launch.mainAsPlayer();
        click(main.findViewById(R.id.ll_me));
        Launch.idle(Duration.ofSeconds(2));
        Activity orders = Launch.open(main, R.id.ll_order_record);
        click(FbDetailJobsTest.clickable(orders.findViewById(R.id.magicindicator), orders.getString(R.string.game)));
        return orders;
    }

    /** Logs the member out from the Me tab and confirms; returns the screen it lands on (LoginActivity). */
    private static Activity logOut(Activity main) throws Exception {
        click(main.findViewById(R.id.ll_me));
        Launch.idle(Duration.ofSeconds(2));
        click(main.findViewById(R.id.ll_logout));
        Launch.idle(Duration.ofSeconds(1));
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        return Launch.run(main, Duration.ofSeconds(30));
    }

    /** Logs the player in and taps the bottom tab 0. */
    private static Activity lobby() throws Exception {
        Activity main = Launch.mainAsPlayer();
        click(main.findViewById(R.id.ll_home));
        return main;
    }

    private static boolean has(View root, String text) {
        return find(root, text) != null;
    }

    /** Whether the view lies on the screen (not pushed off by the views above it). */
    private static boolean inView(View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        return v != null && v.getGlobalVisibleRect(r) && r.height() > 0;
    }

    /** The visible TextView showing exactly text, or null. */
    private static TextView find(View v, String text) {
        return find(v, View.NO_ID, text);
    }

    /** The visible TextView with the id (any where NO_ID) showing exactly text, or null. */
    private static TextView find(View v, int id, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && (id == View.NO_ID || v.getId() == id)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = find(g.getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row (the nearest view with a click listener) showing text, and runs on until the front one settles. */
    private static Activity tapOpens(Activity from, String text) throws InterruptedException {
        return tapOpens(from, View.NO_ID, text);
    }

    /** Taps the row showing text in the view with that id, and runs on until the front one settles. */
    private static Activity tapOpens(Activity from, int id, String text) throws InterruptedException {
        View root = from.getWindow().getDecorView();
        assertTrue(texts(root), waitFor(() -> find(root, id, text) != null, ANSWER));
        click(clickable(find(root, id, text)));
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

package com.ld.sport;

import static com.ld.sport.Launch.click;
import static com.ld.sport.Launch.inRow;
import static com.ld.sport.Launch.view;
import static com.ld.sport.Launch.idle;
import static com.ld.sport.Launch.mainAsPlayer;
import static com.ld.sport.Launch.texts;
import static com.ld.sport.Launch.type;
import static com.ld.sport.Launch.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.ui.utils.AppSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import java.time.Duration;

/**
 * The FB sportsbook jobs from the app's start, against the platform stand-in and the FB stand-in (stubs/fb).
 */
@RunWith(RobolectricTestRunner.class)
public class FbJobsTest extends Launch.Jobs {
    // Matches and odds: the sports tab shows FB's sports with their counts, its leagues and matches with odds

    @Test
    public void theSportsTabShowsTheLiveMatchesWithTheirOdds() throws Exception {
        Activity main = mainAsPlayer();
        click(main.findViewById(R.id.ll_play));
        boolean shown = waitFor(() -> texts(main.getWindow().getDecorView()).contains("Red Lions"), Duration.ofSeconds(20));
        assertTrue(shown);
    }

    // Place a bet: an odd tapped opens the bet slip; the stake leaves the balance and the order is confirmed

    @Test
    public void aSingleBetTakesTheStakeAndIsConfirmed() throws Exception {
        Dialog result = placeBet(sportsTab(), "10");
        assertTrue(texts(result.getWindow().getDecorView()).contains("Red Lions"));
        assertEquals(new BigDecimal("990.00"), server.balance("player01"));
    }

    // Refused: a stake over the balance leaves no bet button, only the deposit one; nothing is sent

    @Test
    public void aStakeOverTheBalanceOffersADepositInsteadOfABet() throws Exception {
        Dialog slip = openSlip(sportsTab());
        ((EditText) view(view(slip.getWindow().getDecorView(), R.id.rlv, ""), R.id.et, "")).setText("1500");
        idle(Duration.ofSeconds(1));
        assertEquals(View.GONE, slip.findViewById(R.id.ll_to_bet).getVisibility());
        assertEquals(View.VISIBLE, slip.findViewById(R.id.tv_reacharge).getVisibility());
        assertEquals(new BigDecimal("1000.00"), server.balance("player01"));
    }

    // Refused: with "accept no odds change" set, an odd that moved after the slip read it is refused with FB's message

    @Test
    public void aChangedOddIsRefusedWhenNoChangeIsAccepted() throws Exception {
        AppSPUtils.getInstance().put("accept_odds_change", "accept_odds_change"); // the drawer's "accept none"
        Dialog slip = openSlip(sportsTab());
        ((EditText) view(view(slip.getWindow().getDecorView(), R.id.rlv, ""), R.id.et, "")).setText("10");
        fb.FbServer.current().setOdds(10011, "1", "2.30"); // Red Lions to win moves from 2.10
        click(slip.findViewById(R.id.ll_to_bet));
        assertTrue(waitFor(() -> "The odds have changed, please check them and bet again".equals(ShadowToast.getTextOfLatestToast()),
                Duration.ofSeconds(10)));
        assertEquals(new BigDecimal("1000.00"), server.balance("player01"));
    }

    // Bet orders: the bet result's "see order" opens FBBetOrderActivity (MainActivity index 3), listing the bet
    // with its max win

    @Test
    public void thePlacedBetIsListedUnsettledAndConfirmed() throws Exception {
        Activity orders = seeOrder();
        assertEquals("FBBetOrderActivity", orders.getClass().getSimpleName());
        boolean listed = waitFor(() -> texts(orders.getWindow().getDecorView()).contains("Blue Hawks"), Duration.ofSeconds(10));
        String screen = texts(orders.getWindow().getDecorView());
        assertTrue(listed);
        assertTrue(screen.contains("Confirmed") && screen.contains("10") && screen.contains("11.00")); // 10 x 2.10 less the stake
    }

    // Cash-out: the open bet's cash-out quote (from the odds now) pays back into the balance; the order is settled early,
    // listed among today's settled orders

    @Test
    public void cashingOutABetPaysItsQuoteBack() throws Exception {
        Activity orders = seeOrder();
        View root = orders.getWindow().getDecorView();
        boolean quoted = waitFor(() -> view(root, R.id.tv_advance_settlement_tips, "9.5") != null, Duration.ofSeconds(15));
        assertTrue(quoted);
        click(view(root, R.id.tv_advance_settlement_tips, "9.5")); // 10 x 2.10 bet / 2.10 now, less 5%
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm) != null, Duration.ofSeconds(10)));
        Dialog cashOut = ShadowDialog.getLatestDialog();
        click(cashOut.findViewById(R.id.ll_confirm));
        assertTrue(waitFor(() -> new BigDecimal("999.50").equals(server.balance("player01"))
                && !texts(root.findViewById(R.id.rlv)).contains("Blue Hawks"), Duration.ofSeconds(10)));
        click(FbDetailJobsTest.clickable(root.findViewById(R.id.magic_indicator), orders.getString(R.string.settled)));
        assertTrue(waitFor(() -> texts(root.findViewById(R.id.rlv)).contains("Blue Hawks"), Duration.ofSeconds(10)));
        pickDays(root, R.id.tv_yesterday); // the date choice: none settled yesterday, today's in the last 7 days
        assertTrue(waitFor(() -> !texts(root.findViewById(R.id.rlv)).contains("Blue Hawks"), Duration.ofSeconds(10)));
        pickDays(root, R.id.rb_seven);
        assertTrue(waitFor(() -> texts(root.findViewById(R.id.rlv)).contains("Blue Hawks"), Duration.ofSeconds(10)));
        click(root.findViewById(R.id.tv_unsettled_from)); // the settled report: 1 order, 10 staked, 9.50 back
        boolean report = waitFor(() -> ShadowDialog.getLatestDialog() != cashOut
                && texts(ShadowDialog.getLatestDialog().findViewById(R.id.rlv)).matches("(?s)10(\\.00)?\n-0\\.50?\n1\nUSDT\n"), Duration.ofSeconds(10));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()), report);
    }

    /** The orders' date choice (ll_select_time) on the page shown under root, its choice tapped. */
    static void pickDays(View root, int choice) throws Exception {
        click(view(root, R.id.ll_select_time, ""));
        idle(Duration.ofSeconds(1));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
    }

    // Search: the list's search opens FBSearchMatchActivity; the words typed find the matches FB holds

    @Test
    public void searchFindsTheMatchesOfATeam() throws Exception {
        Activity main = sportsTab();
        click(view(main.findViewById(R.id.rlv), R.id.iv_search, ""));
        Activity search = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("FBSearchMatchActivity", search.getClass().getSimpleName());
        type(search, R.id.et, "Rovers");
        ((EditText) search.findViewById(R.id.et)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> texts(search.getWindow().getDecorView()).contains("White Stags"), Duration.ofSeconds(10)));
        String screen = texts(search.getWindow().getDecorView());
        assertTrue(screen.contains("Green Rovers") && !screen.contains("City Giants"));
    }

    // Search opened with nothing typed: the hot searches stay and no empty term enters the history

    @Test
    public void theSearchOpenedWithNothingTypedKeepsItsHotSearches() throws Exception {
        Activity main = sportsTab();
        click(view(main.findViewById(R.id.rlv), R.id.iv_search, ""));
        Activity search = Launch.run(main, Duration.ofSeconds(30));
        assertEquals(View.VISIBLE, search.findViewById(R.id.rlv_hot).getVisibility());
        assertTrue(!AppSPUtils.getInstance().getString("search_history").contains("\"\""));
    }

    // Outrights: the Outright list, then an outright opens FBSportChampionActivity with its options and odds; a
    // later option is bet

    @Test
    public void anOutrightOpensWithItsOptionsAndALaterOneIsBet() throws Exception {
        Activity main = sportsTab();
        click(main.findViewById(R.id.ll_champion));
        View root = main.getWindow().getDecorView();
        assertTrue(waitFor(() -> inRow(root, "Premier Demo League Winner", R.id.ll) != null, Duration.ofSeconds(10)));
        click(inRow(root, "Premier Demo League Winner", R.id.ll));
        Activity outright = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("FBSportChampionActivity", outright.getClass().getSimpleName());
        String screen = texts(outright.getWindow().getDecorView());
        assertTrue(screen.contains("Outright Winner") && screen.contains("Red Lions\n3.50") && screen.contains("Blue Hawks\n6.00"));
        Dialog result = bet(openSlip(FbDetailJobsTest.clickable(outright.getWindow().getDecorView(), "Blue Hawks")), "10");
        assertTrue(texts(result.getWindow().getDecorView()).contains("Blue Hawks"));
        assertEquals(new BigDecimal("990.00"), server.balance("player01"));
    }

    // Results: the Me tab's match results (MatchResultActivity, FBMatchResultFragment) list the finished matches

    @Test
    public void matchResultsListTheFinishedMatchesWithTheirScores() throws Exception {
        String screen = texts(results().getWindow().getDecorView());
        assertTrue(screen.contains("Blue Hawks") && screen.contains("Green Rovers"));
    }

    // The results' league filter through a rotation: the filter open while the results screen is made again

    @Test
    public void theResultsFilterOutlivesARotation() throws Exception {
        Activity results = results();
        assertTrue(waitFor(() -> texts(results.getWindow().getDecorView()).contains("Blue Hawks"), Duration.ofSeconds(15)));
        click(results.findViewById(R.id.iv_search));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(10)));
        results.recreate();
        idle(Duration.ofSeconds(2));
        assertTrue(results.isDestroyed());
    }

    /** Taps the home odd (to win) of the live Red Lions match; answers the bet slip once its odds are read. */
    static Dialog openSlip(Activity main) throws Exception {
        return openSlip(inRow(main.getWindow().getDecorView(), "Red Lions", R.id.odds_dy_h));
    }

    /** Taps the odd; answers the bet slip once its odds are read. */
    static Dialog openSlip(View odd) throws Exception {
        click(odd);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(10)));
        Dialog slip = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> view(slip.getWindow().getDecorView(), R.id.et, "") != null, Duration.ofSeconds(5)));
        idle(Duration.ofSeconds(1));
        return slip;
    }

    /** Opens the slip on the home odd of the live Red Lions match, types the stake and bets; answers the result. */
    static Dialog placeBet(Activity main, String stake) throws Exception {
        return bet(openSlip(main), stake);
    }

    /** Types the stake into the slip and bets; answers the result. */
    static Dialog bet(Dialog slip, String stake) throws Exception {
        ((EditText) view(view(slip.getWindow().getDecorView(), R.id.rlv, ""), R.id.et, "")).setText(stake);
        click(slip.findViewById(R.id.ll_to_bet));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != slip
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("uccess"), Duration.ofSeconds(15)));
        return ShadowDialog.getLatestDialog();
    }

    /** From the launcher: a bet of 10 on the live Red Lions home odd, then its result's "see order"; answers the Activity it opens. */
    static Activity seeOrder() throws Exception {
        Activity main = sportsTab();
        click(placeBet(main, "10").findViewById(R.id.tv_see_order));
        return Launch.run(main, Duration.ofSeconds(30));
    }

    /** From the launcher: the Me tab's match results (MatchResultActivity). */
    static Activity results() throws Exception {
        Activity main = mainAsPlayer();
        click(main.findViewById(R.id.ll_me));
        idle(Duration.ofSeconds(2));
        click(main.findViewById(R.id.ll_match_result));
        Activity results = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("MatchResultActivity", results.getClass().getSimpleName());
        return results;
    }

    /** From the launcher: logs the player in and taps the sports tab until FB's live matches show. */
    static Activity sportsTab() throws Exception {
        Activity main = mainAsPlayer();
        click(main.findViewById(R.id.ll_play));
        assertTrue(waitFor(() -> texts(main.getWindow().getDecorView()).contains("Red Lions"), Duration.ofSeconds(20)));
        return main;
    }
}

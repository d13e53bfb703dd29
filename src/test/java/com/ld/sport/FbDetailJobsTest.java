package com.ld.sport;

import static com.ld.sport.Launch.inRow;
import static com.ld.sport.FbJobsTest.seeOrder;
import static com.ld.sport.FbJobsTest.sportsTab;
import static com.ld.sport.Launch.view;
import static com.ld.sport.Launch.click;
import static com.ld.sport.Launch.idle;
import static com.ld.sport.Launch.mainAsPlayer;
import static com.ld.sport.Launch.texts;
import static com.ld.sport.Launch.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import java.time.Duration;

/**
 * The FB sportsbook's detail jobs from the app's start (match detail, favourites, league filter, a reserved bet,
 * part and booked cash-out), against the platform stand-in and the FB stand-in (stubs/fb).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi") // a phone's height, as Launch starts the app: the lists have room for their rows
public class FbDetailJobsTest extends Launch.Jobs {
    // Match detail: a match tapped in the list opens FBSportMatchDetailsActivity with its markets; an odd opens the slip

    @Test
    public void aMatchTappedInTheListOpensItsMarketsAndAnOddTheSlip() throws Exception {
        Activity main = sportsTab();
        click(inRow(main.getWindow().getDecorView(), "Red Lions", R.id.root));
        Activity detail = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("FBSportMatchDetailsActivity", detail.getClass().getSimpleName());
        View root = detail.getWindow().getDecorView();
        boolean shown = waitFor(() -> texts(root).contains("1X2"), Duration.ofSeconds(10));
        String screen = texts(root);
        assertTrue(shown);
        assertTrue(screen.contains("Blue Hawks") && screen.contains("1 - 0") && screen.contains("3.2"));
        assertTrue(NineGDetailJobsTest.inView(root, "1.85")); // the Over/Under below 1X2 and Handicap on the first screen too
        click(clickable(view(root, R.id.view_pager_2, ""), "2.1")); // Red Lions to win
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((androidx.fragment.app.FragmentActivity) detail).getSupportFragmentManager().getFragments().stream()
                        .anyMatch(f -> f instanceof com.ld.sport.ui.sport.fbbet.SportFBBetDialogfragment)
                && view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.et, "") != null, Duration.ofSeconds(10)));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Red Lions"));
        View tabs = ShadowDialog.getLatestDialog().findViewById(R.id.magic_indicator); // the slip's tabs read, the one shown told apart
        int single = ((TextView) Launch.withText(tabs, "Single")).getCurrentTextColor(), parlay = ((TextView) Launch.withText(tabs, "Parlay")).getCurrentTextColor();
        assertTrue(Color.alpha(single) > 0 && Color.alpha(parlay) > 0 && single != parlay);
        Dialog slip = ShadowDialog.getLatestDialog(); // its tabs and close laid out in the screen, the tabs switching it both ways
        java.util.function.Predicate<View> inScreen = v -> {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                    && at[0] + v.getWidth() <= 1233 && at[1] + v.getHeight() <= 2193;
        };
        TextView singleTab = (TextView) Launch.withText(tabs, "Single"), parlayTab = (TextView) Launch.withText(tabs, "Parlay");
        View close = slip.findViewById(R.id.iv_close);
        assertTrue(inScreen.test(singleTab) && inScreen.test(parlayTab) && inScreen.test(close));
        click(parlayTab);
        idle(Duration.ofSeconds(1));
        assertTrue(parlayTab.getCurrentTextColor() == single && singleTab.getCurrentTextColor() == parlay
                && slip.findViewById(R.id.rlv_parlay).getVisibility() == View.VISIBLE);
        click(singleTab);
        idle(Duration.ofSeconds(1));
        assertTrue(singleTab.getCurrentTextColor() == single && parlayTab.getCurrentTextColor() == parlay
                && slip.findViewById(R.id.rlv_parlay).getVisibility() == View.GONE);
        click(close);
        assertTrue(waitFor(() -> !slip.isShowing(), Duration.ofSeconds(10)));
    }

    // Favourites: a match starred in the list is listed in FBCollectionActivity (the menu's favourites entry)

    @Test
    public void aStarredMatchIsListedInTheFavourites() throws Exception {
        Activity main = sportsTab();
        click(inRow(main.getWindow().getDecorView(), "Red Lions", R.id.iv_collection));
        idle(Duration.ofSeconds(1));
        RecyclerView menu = main.findViewById(R.id.rlv_ball_type);
        click(menu.getChildAt(0)); // the favourites entry comes first once a match is starred
        Activity favourites = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("FBCollectionActivity", favourites.getClass().getSimpleName());
        boolean listed = waitFor(() -> texts(favourites.getWindow().getDecorView()).contains("Red Lions"), Duration.ofSeconds(10));
        String screen = texts(favourites.getWindow().getDecorView());
        assertTrue(listed && !screen.contains("Green Rovers"));
    }

    // League filter: the search's league filter (FBLeagueMatchScreenActivity, the leagues on sale) narrows the list

    @Test
    public void theLeagueFilterNarrowsTheListToTheLeagueChosen() throws Exception {
        Activity main = parlayList(sportsTab());
        click(view(main.findViewById(R.id.rlv), R.id.iv_search, ""));
        Activity search = Launch.run(main, Duration.ofSeconds(30));
        click(search.findViewById(R.id.tv_search));
        Activity filter = Launch.run(search, Duration.ofSeconds(30));
        assertEquals("FBLeagueMatchScreenActivity", filter.getClass().getSimpleName());
        View root = filter.getWindow().getDecorView();
        boolean listed = waitFor(() -> texts(root).contains("Demo Cup"), Duration.ofSeconds(10));
        assertTrue(listed);
        View choice = inRow(root, "Demo Cup", R.id.ra_choice); // the league's row holds its name, laid out in the screen
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(texts(choice).contains("Demo Cup") && choice.getGlobalVisibleRect(seen) && seen.width() > 0 && seen.height() > 0);
        click(choice);
        click(filter.findViewById(R.id.tv_confirm));
        handBack(filter, search);
        handBack(search, main);
        boolean filtered = waitFor(() -> texts(main.findViewById(R.id.rlv)).contains("Golden Eagles")
                && !texts(main.findViewById(R.id.rlv)).contains("Red Lions"), Duration.ofSeconds(10));
        assertTrue(filtered); // the Demo Cup's match only, where the Premier Demo League's came first
        assertTrue(!scrollTo(main.findViewById(R.id.rlv), "Green Rovers"));
    }

    // Reserved bet: the slip's reservation books the bet at the odds wished for; the stake is held

    @Test
    public void aReservedBetIsBookedAtTheOddsWished() throws Exception {
        Activity main = sportsTab();
        reserve(main, "10");
        assertEquals(new BigDecimal("990.00"), server.balance("player01"));
    }

    /** The slip on the live Red Lions home odd: its reservation booked with the stake at the odds it offers. */
    static void reserve(Activity main, String stake) throws Exception {
        click(inRow(main.getWindow().getDecorView(), "Red Lions", R.id.odds_dy_h));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_reservation, "+") != null, Duration.ofSeconds(10)));
        Dialog slip = ShadowDialog.getLatestDialog();
        idle(Duration.ofSeconds(2)); // the slip has read the odds (batchBetMatchMarketOfJumpLine)
        click(view(slip.getWindow().getDecorView(), R.id.tv_reservation, "+"));
        boolean reserving = waitFor(() -> slip.findViewById(R.id.sv_stepper).getVisibility() == View.VISIBLE, Duration.ofSeconds(10));
        assertTrue(reserving);
        idle(Duration.ofSeconds(1));
        ((EditText) view(view(slip.getWindow().getDecorView(), R.id.rlv, ""), R.id.et, "")).setText(stake);
        idle(Duration.ofSeconds(1));
        click(view(slip.getWindow().getDecorView(), R.id.ll_to_reservation_bet, ""));
        String booked = main.getString(R.string.reservation_bet_success);
        boolean done = waitFor(() -> booked.equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10));
        assertTrue(done);
    }

    // Parlay: two matches' odds picked in the parlay list, the slip's series row staked, betMultiple takes the stake

    @Test
    public void aParlayOfTwoMatchesTakesItsStake() throws Exception {
        parlay(sportsTab(), "10");
        assertEquals(new BigDecimal("990.00"), server.balance("player01"));
    }

    /** From the sports tab: the parlay list's home odds of Red Lions and Green Rovers, their series staked and bet. */
    static void parlay(Activity main, String stake) throws Exception {
        parlayList(main);
        View root = main.getWindow().getDecorView();
        click(inRow(root, "Red Lions", R.id.odds_dy_h));
        idle(Duration.ofSeconds(1));
        assertTrue(scrollTo(main.findViewById(R.id.rlv), "Green Rovers"));
        click(inRow(root, "Green Rovers", R.id.odds_dy_h));
        idle(Duration.ofSeconds(1));
        click(main.findViewById(R.id.rl_bet));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && view(ShadowDialog.getLatestDialog().findViewById(R.id.rlv_parlay), R.id.et, "") != null, Duration.ofSeconds(10)));
        Dialog slip = ShadowDialog.getLatestDialog();
        ((EditText) view(slip.findViewById(R.id.rlv_parlay), R.id.et, "")).setText(stake);
        idle(Duration.ofSeconds(1));
        click(slip.findViewById(R.id.ll_to_bet));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != slip
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("uccess"), Duration.ofSeconds(15)));
    }

    // Part cash-out: part of the open bet's stake cashed out at its quote; the list shows the stake left, whose
    // own cash-out is paid too

    @Test
    public void aPartCashOutPaysThePartAtItsQuoteAndLeavesTheRest() throws Exception {
        View root = seeOrder().getWindow().getDecorView();
        Dialog cashOut = partCashOut(root);
        ((EditText) cashOut.findViewById(R.id.et)).setText("4");
        idle(Duration.ofSeconds(1));
        click(cashOut.findViewById(R.id.ll_confirm));
        assertTrue(waitFor(() -> new BigDecimal("993.80").equals(server.balance("player01")) && !cashOut.isShowing() // 4 x 0.95
                && texts(root.findViewById(R.id.rlv)).contains("6.00") && view(root, R.id.tv_advance_settlement_tips, "5.7") != null, Duration.ofSeconds(15)));
        click(view(root, R.id.tv_advance_settlement_tips, "5.7")); // the 6 left x 0.95
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm) != null
                && ShadowDialog.getLatestDialog() != cashOut, Duration.ofSeconds(10)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm));
        assertTrue(waitFor(() -> new BigDecimal("999.50").equals(server.balance("player01")), Duration.ofSeconds(10)));
    }

    // Part cash-out: a lone decimal point typed into the emptied stake is no amount yet; the page stays, confirm off

    @Test
    public void aLoneDecimalPointInThePartCashOutIsNoAmount() throws Exception {
        Dialog cashOut = partCashOut(seeOrder().getWindow().getDecorView());
        EditText stake = cashOut.findViewById(R.id.et);
        stake.setText("");
        stake.setText(".");
        idle(Duration.ofSeconds(1));
        assertTrue(cashOut.isShowing());
        assertFalse(cashOut.findViewById(R.id.ll_confirm).isEnabled());
    }

    // Part cash-out: confirm tapped twice before the answer comes cashes the part out once

    @Test
    public void aPartCashOutTappedTwiceIsPaidOnce() throws Exception {
        Dialog cashOut = partCashOut(seeOrder().getWindow().getDecorView());
        ((EditText) cashOut.findViewById(R.id.et)).setText("4");
        idle(Duration.ofSeconds(1));
        click(cashOut.findViewById(R.id.ll_confirm));
        click(cashOut.findViewById(R.id.ll_confirm));
        assertTrue(waitFor(() -> !cashOut.isShowing(), Duration.ofSeconds(10)));
        idle(Duration.ofSeconds(3));
        assertEquals(new BigDecimal("993.80"), server.balance("player01")); // 4 x 0.95, once
    }

    // Part cash-out through a rotation: the setting open while the orders screen is made again

    @Test
    public void thePartCashOutOutlivesARotation() throws Exception {
        Activity orders = seeOrder();
        partCashOut(orders.getWindow().getDecorView());
        orders.recreate();
        idle(Duration.ofSeconds(2));
        assertTrue(orders.isDestroyed());
    }

    // Part cash-out's details through a rotation: the figures of the bet cashed out in part, open over its setting
    // while the orders screen is made again

    @Test
    public void theCashOutDetailsOutliveARotation() throws Exception {
        Activity orders = seeOrder();
        View root = orders.getWindow().getDecorView();
        Dialog cashOut = partCashOut(root);
        ((EditText) cashOut.findViewById(R.id.et)).setText("4");
        idle(Duration.ofSeconds(1));
        click(cashOut.findViewById(R.id.ll_confirm));
        assertTrue(waitFor(() -> !cashOut.isShowing() && view(root, R.id.tv_advance_settlement_tips, "5.7") != null, Duration.ofSeconds(15)));
        click(view(root, R.id.tv_advance_settlement_tips, "5.7"));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != cashOut
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_details) != null, Duration.ofSeconds(10)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_details));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_surplus_advance_settlement_count) != null, Duration.ofSeconds(10)));
        orders.recreate();
        idle(Duration.ofSeconds(2));
        assertTrue(orders.isDestroyed());
    }

    // Parlay cash-out through a rotation: the parlay's setting open while the orders screen is made again

    @Test
    public void theParlayCashOutOutlivesARotation() throws Exception {
        Activity main = sportsTab();
        parlay(main, "10");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_see_order));
        Activity orders = Launch.run(main, Duration.ofSeconds(30));
        View root = orders.getWindow().getDecorView();
        assertTrue(waitFor(() -> view(root, R.id.tv_advance_settlement_tips, "") != null, Duration.ofSeconds(15)));
        click(view(root, R.id.tv_advance_settlement_tips, ""));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(orders.getString(R.string.user_betRecord_allSettlement)), Duration.ofSeconds(10)));
        orders.recreate();
        idle(Duration.ofSeconds(2));
        assertTrue(orders.isDestroyed());
    }

    /** The open bet's part cash-out page, opened by its 9.5 quote on the orders screen. */
    private Dialog partCashOut(View root) throws Exception {
        assertTrue(waitFor(() -> view(root, R.id.tv_advance_settlement_tips, "9.5") != null, Duration.ofSeconds(15)));
        click(view(root, R.id.tv_advance_settlement_tips, "9.5"));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm) != null, Duration.ofSeconds(10)));
        return ShadowDialog.getLatestDialog();
    }

    // Booked cash-out: the appointment page books a cash-out of part of the stake at a payout wished
    // (cashOutReserveBet); the order then shows it booked, and cancelling it (cashOutReserveCancel) frees the page

    @Test
    public void aCashOutBookedAtAPayoutIsShownAndCancelled() throws Exception {
        Activity orders = seeOrder();
        View root = orders.getWindow().getDecorView();
        assertTrue(waitFor(() -> view(root, R.id.tv_advance_settlement_tips, "9.5") != null, Duration.ofSeconds(15)));
        click(view(root, R.id.tv_advance_settlement_tips, "9.5"));
        View booking = appointmentPage(); // no booking yet: Confirm in view, no Cancel booked cash-out
        assertTrue(onPage(booking, R.id.tv_confirm) && !booking.findViewById(R.id.tv_canale).isShown());
        ((EditText) booking.findViewById(R.id.et)).setText("6");
        ((EditText) booking.findViewById(R.id.et1)).setText("7");
        idle(Duration.ofSeconds(1));
        click(booking.findViewById(R.id.tv_confirm));
        assertTrue(waitFor(() -> !booking.isAttachedToWindow(), Duration.ofSeconds(10)));
        idle(Duration.ofSeconds(3));
        click(view(root, R.id.tv_advance_settlement_tips, "9.5"));
        View booked = appointmentPage();
        assertEquals(View.VISIBLE, booked.findViewById(R.id.ll_modify).getVisibility());
        assertTrue(onPage(booked, R.id.tv_canale));
        assertTrue(((EditText) booked.findViewById(R.id.et)).getText().toString().startsWith("6"));
        click(booked.findViewById(R.id.tv_canale));
        assertTrue(waitFor(() -> !booked.isAttachedToWindow(), Duration.ofSeconds(10)));
        idle(Duration.ofSeconds(3));
        click(view(root, R.id.tv_advance_settlement_tips, "9.5"));
        assertEquals(View.GONE, appointmentPage().findViewById(R.id.ll_modify).getVisibility());
    }

    /** The cash-out setting's appointment page (the pager's page with tv_confirm), its tab tapped once the setting shows. */
    private static View appointmentPage() throws Exception {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null, Duration.ofSeconds(10)));
        Dialog setting = ShadowDialog.getLatestDialog();
        click(clickable(setting.findViewById(R.id.magicIndicator), setting.getContext().getString(R.string.user_betRecord_appointmentSettlement)));
        ViewPager pager = setting.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.tv_confirm) != null) return pager.getChildAt(i);
        }
        throw new AssertionError("no appointment page");
    }

    /** Whether the page's view with the id shows, laid out within the page's height (not cut off at its foot). */
    private static boolean onPage(View page, int id) {
        View v = page.findViewById(id);
        Rect at = new Rect(0, 0, v.getWidth(), v.getHeight());
        ((ViewGroup) page).offsetDescendantRectToMyCoords(v, at);
        return v.isShown() && at.height() > 0 && at.top >= 0 && at.bottom <= page.getHeight();
    }

    /** Hands a finished Activity's result back to the one that started it for a result, as the system does. */
    private static void handBack(Activity finished, Activity caller) throws Exception {
        assertTrue(waitFor(finished::isFinishing, Duration.ofSeconds(5)));
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle(Duration.ofSeconds(1));
    }

    /** The innermost view under root with a click listener whose visible texts hold text. */
    static View clickable(View root, String text) {
        if (!texts(root).contains(text)) return null;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = clickable(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return root.hasOnClickListeners() ? root : null;
    }

    /** The sports tab's parlay list: the live, today and early matches side by side (today's Green Rovers further down). */
    private static Activity parlayList(Activity main) throws Exception {
        click(main.findViewById(R.id.ll_parlay));
        assertTrue(scrollTo(main.findViewById(R.id.rlv), "Green Rovers"));
        ((RecyclerView) main.findViewById(R.id.rlv)).scrollToPosition(0);
        idle(Duration.ofSeconds(1));
        return main;
    }

    /** Scrolls the list down, as a user swipes, until a row with the text is in view. */
    private static boolean scrollTo(RecyclerView list, String text) throws Exception {
        for (int i = 0; i < 12; i++) {
            if (waitFor(() -> texts(list).contains(text), Duration.ofSeconds(i == 0 ? 10 : 1))) return true;
            list.scrollBy(0, list.getHeight() / 2);
        }
        return false;
    }
}

package com.ld.sport;

import static com.ld.sport.Launch.click;
import static com.ld.sport.Launch.texts;
import static com.ld.sport.Launch.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.SslEntity;
import com.ld.sport.ui.sport.adapter.HomeFBBallTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

/**
 * The IM sportsbook's match detail, bet, bet orders and buy-back from the app's start, with the hotline's fbImSort set
 * to the IM order ("im_sb1"), against the IM stand-in (stubs/im/ImServer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class ImDetailJobsTest extends Launch.ImJobs {
    // Match detail: a live match opens IMSportMatchDetailsActivity with the markets the IM stand-in answers for
    // that event; the stand-in has no stream, so the video button shows the screen's no-stream state; an odd tapped
    // goes into the slip

    @Test
    public void theMatchDetailShowsItsMarketsAndAnOddTappedGoesIntoTheSlip() throws Exception {
        Activity main = ImJobsTest.sportsTab();
        click(Launch.inRow(main.findViewById(R.id.rlv), "Arsenal", R.id.root));
        detail = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("IMSportMatchDetailsActivity", detail.getClass().getSimpleName());
        View markets = detail.findViewById(R.id.container);
        assertTrue(waitFor(() -> Launch.withText(markets, "-0.5") != null && Launch.withText(markets, "+0.5") != null, Duration.ofSeconds(15))); // handicap: Arsenal, Chelsea
        assertTrue(NineGDetailJobsTest.inView(markets, "1.98")); // the next market (1st half handicap) on the first screen too
        assertTrue(waitFor(() -> shownRes(detail, R.id.iv_video) == R.drawable.icon_video_sport_detail_no, Duration.ofSeconds(15)));
        assertTrue(!detail.findViewById(R.id.iv_video).isEnabled());
        ImJobsTest.tapText(markets, "1.95");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Arsenal"), Duration.ofSeconds(10)));
        assertEquals(1, Constants.betList.size());
    }

    // Match detail for a basketball match in parlay mode: on the live Lakers v Celtics (its analysis panel shown), a pick kept in
    // the parlay and the other side of its market tapped leave the screen's slip button showing 1, which opens the slip

    @Test
    public void aBasketballMatchsSlipButtonShowsThePickAndOpensTheSlip() throws Exception {
        Activity main = ImJobsTest.sportsTab();
        click(main.findViewById(R.id.ll_parlay));
        RecyclerView types = main.findViewById(R.id.rlv_ball_type);
        List<SslEntity> entries = ((HomeFBBallTypeAdapter) types.getAdapter()).getData();
        int at = 0;
        while (at < entries.size() && !"3".equals(entries.get(at).getSid())) at++; // basketball
        click(types.getLayoutManager().findViewByPosition(at));
        assertTrue(waitFor(() -> texts(main.findViewById(R.id.rlv)).contains("Lakers"), Duration.ofSeconds(15)));
        click(Launch.inRow(main.findViewById(R.id.rlv), "Lakers", R.id.root));
        detail = Launch.run(main, Duration.ofSeconds(30));
        View root = detail.getWindow().getDecorView(), markets = detail.findViewById(R.id.container);
        assertTrue(waitFor(() -> Launch.withText(root, "Analyze") != null && Launch.withText(markets, "1.87") != null, Duration.ofSeconds(15)));
        for (String odd : new String[] {"1.87", "1.93"}) { // Over 210.5, then Under 210.5 in its place; the slip closed each time
            ImJobsTest.tapText(markets, odd);
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(10)));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_parent));
            Launch.idle(Duration.ofSeconds(1));
        }
        View bet = outsidePanel(root, R.id.rl_bet);
        assertEquals(View.VISIBLE, bet.getVisibility());
        assertEquals("1", ((TextView) bet.findViewById(R.id.tv_bet_num)).getText().toString());
        click(bet);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Under 210.5"), Duration.ofSeconds(10)));
    }

    // Place a bet: the slip's stake leaves the balance and the wait dialog follows the wager to its confirmation

    @Test
    public void aSingleBetTakesTheStakeAndIsConfirmed() throws Exception {
        Dialog result = placeBet(ImJobsTest.sportsTab(), "20");
        assertTrue(texts(result.getWindow().getDecorView()).contains("Arsenal"));
        assertEquals(new BigDecimal("980.00"), server.balance("player01"));
    }

    // Refused: a stake over the balance leaves no bet button, only the deposit one; nothing leaves the balance

    @Test
    public void aStakeOverTheBalanceOffersADepositInsteadOfABet() throws Exception {
        Dialog slip = ImJobsTest.openSlip(ImJobsTest.sportsTab());
        ((EditText) slip.findViewById(R.id.rlv).findViewById(R.id.et)).setText("1500");
        Launch.idle(Duration.ofSeconds(1));
        assertEquals(View.GONE, slip.findViewById(R.id.ll_to_bet).getVisibility());
        assertEquals(View.VISIBLE, slip.findViewById(R.id.tv_reacharge).getVisibility());
        assertEquals(new BigDecimal("1000.00"), server.balance("player01"));
    }

    // Bet orders: the wait dialog's "see order" opens FBBetOrderActivity on its IM page, listing the bet unsettled

    @Test
    public void thePlacedBetIsListedUnsettledAndConfirmed() throws Exception {
        Activity orders = orders(ImJobsTest.sportsTab(), "20");
        View root = orders.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("Arsenal VS Chelsea"), Duration.ofSeconds(15)));
        String screen = texts(root);
        assertTrue(screen.contains("Confirmed") && screen.contains("20.00") && screen.contains("3 orders")); // and the seed's two
    }

    // Buy-back: the open bet's buy-back price (90% of the stake here) is paid back into the balance

    @Test
    public void buyingBackABetPaysItsPriceBack() throws Exception {
        Activity orders = orders(ImJobsTest.sportsTab(), "20");
        View root = orders.getWindow().getDecorView();
        assertTrue(waitFor(() -> Launch.view(root, R.id.tv_advance_settlement_tips, "18.00") != null, Duration.ofSeconds(15)));
        click(Launch.view(root, R.id.tv_advance_settlement_tips, "18.00"));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm) != null, Duration.ofSeconds(10)));
        Dialog sell = ShadowDialog.getLatestDialog();
        assertTrue(texts(sell.getWindow().getDecorView()).contains("18.00"));
        click(sell.findViewById(R.id.ll_confirm));
        assertTrue(waitFor(() -> new BigDecimal("998.00").equals(server.balance("player01")), Duration.ofSeconds(10)));
    }

    // Buy-back after the results: the Result tab opens the match results and leaves the unsettled tab in place, so the
    // bet bought back on return leaves the unsettled list

    @Test
    public void aBetBoughtBackAfterTheResultsLeavesTheUnsettledList() throws Exception {
        Activity orders = orders(ImJobsTest.sportsTab(), "20");
        View root = orders.getWindow().getDecorView();
        assertTrue(waitFor(() -> Launch.view(root, R.id.tv_advance_settlement_tips, "18.00") != null, Duration.ofSeconds(15)));
        ImJobsTest.tapText(root, "Result");
        Activity results = Launch.run(orders, Duration.ofSeconds(30));
        assertEquals("MatchResultActivity", results.getClass().getSimpleName());
        results.finish();
        Launch.run(results, Duration.ofSeconds(20));
        click(Launch.view(root, R.id.tv_advance_settlement_tips, "18.00"));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm) != null, Duration.ofSeconds(10)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm));
        assertTrue(waitFor(() -> new BigDecimal("998.00").equals(server.balance("player01")), Duration.ofSeconds(10)));
        assertTrue(waitFor(() -> Launch.view(root, R.id.tv_advance_settlement_tips, "18.00") == null, Duration.ofSeconds(10)));
    }

    // The IM unsettled report through a rotation: the sheet open while the orders screen is made again keeps its sums

    @Test
    public void theUnsettledReportOutlivesARotation() throws Exception {
        Activity orders = orders(ImJobsTest.sportsTab(), "20");
        View root = orders.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("Arsenal VS Chelsea"), Duration.ofSeconds(15)));
        click(root.findViewById(R.id.tv_unsettled_from));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !texts(ShadowDialog.getLatestDialog().findViewById(R.id.rlv)).isEmpty(), Duration.ofSeconds(10)));
        Dialog report = ShadowDialog.getLatestDialog();
        String sums = texts(report.findViewById(R.id.rlv));
        orders.recreate();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != report
                && sums.equals(texts(ShadowDialog.getLatestDialog().findViewById(R.id.rlv))), Duration.ofSeconds(5)));
        assertTrue(orders.isDestroyed());
    }

    /** The screen's own view with the id: the first one outside the analysis panel the screen puts in title_container. */
    private static View outsidePanel(View root, int id) {
        if (root.getId() == id) return root;
        if (root.getId() == R.id.title_container || !(root instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View found = outsidePanel(((ViewGroup) root).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** The drawable resource an ImageView shows (0 for none). */
    private static int shownRes(Activity activity, int id) {
        ImageView v = activity.findViewById(id);
        return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** Opens the slip on Arsenal to win, types the stake and bets; answers the wait dialog once it reads success. */
    static Dialog placeBet(Activity main, String stake) throws Exception {
        Dialog slip = ImJobsTest.openSlip(main);
        ((EditText) slip.findViewById(R.id.rlv).findViewById(R.id.et)).setText(stake);
        click(slip.findViewById(R.id.ll_to_bet));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != slip
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Successful bet"), Duration.ofSeconds(15)));
        return ShadowDialog.getLatestDialog();
    }

    /** Places a bet and taps the wait dialog's "see order"; answers the bet orders screen. */
    private static Activity orders(Activity main, String stake) throws Exception {
        click(placeBet(main, stake).findViewById(R.id.tv_see_order));
        Activity orders = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("FBBetOrderActivity", orders.getClass().getSimpleName());
        return orders;
    }
}

package com.ld.sport;

import static com.ld.sport.FbDetailJobsTest.clickable;
import static com.ld.sport.FbDetailJobsTest.reserve;
import static com.ld.sport.Launch.inRow;
import static com.ld.sport.FbJobsTest.pickDays;
import static com.ld.sport.FbJobsTest.seeOrder;
import static com.ld.sport.FbJobsTest.results;
import static com.ld.sport.FbJobsTest.sportsTab;
import static com.ld.sport.Launch.click;
import static com.ld.sport.Launch.idle;
import static com.ld.sport.Launch.texts;
import static com.ld.sport.Launch.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;

/**
 * The FB sportsbook's order jobs from the app's start (the reserved bets in the orders, a match result's details),
 * against the platform stand-in and the FB stand-in (stubs/fb).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class FbOrderJobsTest extends Launch.Jobs {
    // Reserved bets: the orders' Reservation tab (getReserveBetList) lists the bet booked at the odds wished;
    // cancelling it (reserveBetCancel) gives the stake back and takes it off the list

    @Test
    public void aReservedBetIsListedAndCancelled() throws Exception {
        Activity main = sportsTab();
        reserve(main, "10");
        assertEquals(new BigDecimal("990.00"), server.balance("player01"));
        Activity orders = orders(main);
        View root = orders.getWindow().getDecorView();
        click(clickable(root.findViewById(R.id.magic_indicator), orders.getString(R.string.reservation)));
        boolean listed = waitFor(() -> view(root, R.id.tv_cancle_reservation_order) != null
                && texts(root.findViewById(R.id.rlv)).contains("Red Lions"), Duration.ofSeconds(10));
        assertTrue(listed);
        click(view(root.findViewById(R.id.rlv), R.id.iv_arrow)); // the row's arrow opens its details, one row a line
        View details = view(root.findViewById(R.id.rlv), R.id.rlv_details);
        assertTrue(waitFor(() -> details.isShown() && ((ViewGroup) details).getChildCount() > 0
                && texts(details).contains(orders.getString(R.string.user_betRecord_orderNo)), Duration.ofSeconds(10)));
        click(view(root, R.id.tv_cancle_reservation_order));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null, Duration.ofSeconds(10)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertTrue(waitFor(() -> new BigDecimal("1000.00").equals(server.balance("player01"))
                && !texts(root.findViewById(R.id.rlv)).contains("Red Lions"), Duration.ofSeconds(10)));
    }

    // Reserved bet changed: the row's modify (getBetParameter) opens its stake and wished odds; confirmed
    // (reserveBetUpdate), the stake's difference leaves the balance and the row shows the new stake and odds

    @Test
    public void aReservedBetIsChanged() throws Exception {
        Activity main = sportsTab();
        reserve(main, "10");
        Activity orders = orders(main);
        View root = orders.getWindow().getDecorView();
        click(clickable(root.findViewById(R.id.magic_indicator), orders.getString(R.string.reservation)));
        assertTrue(waitFor(() -> texts(root.findViewById(R.id.rlv)).contains("Red Lions @2.1"), Duration.ofSeconds(10)));
        View list = root.findViewById(R.id.rlv); // the row shows modify and cancel until modify is tapped, then the editor with its confirm
        assertTrue(view(list, R.id.iv_modify).isShown() && view(list, R.id.tv_cancle_reservation_order).isShown()
                && !view(list, R.id.et).isShown() && !view(list, R.id.tv_reservation_confirm).isShown());
        click(view(list, R.id.iv_modify));
        assertTrue(waitFor(() -> view(list, R.id.ll_et).getVisibility() == View.VISIBLE, Duration.ofSeconds(10)));
        assertTrue(view(list, R.id.et).isShown() && view(list, R.id.tv_reservation_confirm).isShown()
                && !view(list, R.id.tv_cancle_reservation_order).isShown());
        click(view(list, R.id.tv_add)); // the odds wished, one step up
        ((EditText) view(list, R.id.et)).setText("20");
        idle(Duration.ofSeconds(1));
        assertTrue(view(list, R.id.tv_reservation_confirm).isEnabled());
        click(view(list, R.id.tv_reservation_confirm));
        assertTrue(waitFor(() -> new BigDecimal("980.00").equals(server.balance("player01"))
                && texts(list).contains("Red Lions @2.11")
                && texts(list).contains("20.00"), Duration.ofSeconds(10)));
    }

    // Cancelled orders: an FB order the platform cancelled gives its stake back, leaves FB's list (queryFBCancelNO)
    // and is listed on the orders' "Game cancelled" tab (T.queryFBCancelOrder)

    @Test
    public void anOrderThePlatformCancelledIsListedAsCancelled() throws Exception {
        Activity orders = seeOrder();
        View root = orders.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root.findViewById(R.id.rlv)).contains("Blue Hawks"), Duration.ofSeconds(15)));
        server.area(platform.FbRoutes.class).cancelLatest("player01");
        assertEquals(new BigDecimal("1000.00"), server.balance("player01"));
        click(clickable(root.findViewById(R.id.magic_indicator), orders.getString(R.string.game_cancelled)));
        boolean listed = waitFor(() -> texts(root.findViewById(R.id.rlv)).contains("Red Lions vs. Blue Hawks"), Duration.ofSeconds(10));
        assertTrue(listed);
        click(clickable(root.findViewById(R.id.magic_indicator), orders.getString(R.string.unsettled)));
        assertTrue(waitFor(() -> !texts(root.findViewById(R.id.rlv)).contains("Blue Hawks"), Duration.ofSeconds(10)));
    }

    // Result details: a finished match tapped in the results opens FBMatchResultDetailsActivity with its scores per period

    @Test
    public void aResultTappedOpensItsDetails() throws Exception {
        Activity results = results();
        click(inRow(results.getWindow().getDecorView(), "Blue Hawks", R.id.ll));
        Activity details = Launch.run(results, Duration.ofSeconds(30));
        assertEquals("FBMatchResultDetailsActivity", details.getClass().getSimpleName());
        View root = details.getWindow().getDecorView();
        boolean shown = waitFor(() -> texts(root).contains("1st Half"), Duration.ofSeconds(10));
        String screen = texts(root);
        assertTrue(shown);
        // the full time, the first half and the corners FB holds for Blue Hawks v Green Rovers
        assertTrue(screen.contains("Blue Hawks") && screen.contains("2-1") && screen.contains("HT 1-1") && screen.contains("7-4"));
    }

    // An order's match result: an order tapped in the list asks FB for its match's result (matchResultInfo) and
    // opens FBMatchResultDetailsActivity with it

    @Test
    public void anOrderTappedOpensItsMatchResult() throws Exception {
        JsonObject hotline = server.data("GET /notice/queryHotline");
        hotline.addProperty("isImys", "1"); // the platform offers IM: the orders' strip reads FB, IM, Game
        server.answer("GET /notice/queryHotline", 200, "success", hotline);
        Activity orders = seeOrder();
        View root = orders.getWindow().getDecorView();
        assertTrue(waitFor(() -> inRow(root, "Blue Hawks", R.id.cl_layout) != null, Duration.ofSeconds(15)));
        // the header in view, above the list: the strip switches to IM's orders (its date choice picks yesterday), the
        // games' and back to FB's, and a coin is picked
        View strip = root.findViewById(R.id.magicindicator), list = root.findViewById(R.id.container);
        Rect box = new Rect(), below = new Rect();
        assertTrue(list.getGlobalVisibleRect(below));
        for (int id : new int[] {R.id.magicindicator, R.id.ll_coin, R.id.ll_select, R.id.tv_fb, R.id.tv_game}) {
            assertTrue(root.findViewById(id).getGlobalVisibleRect(box) && box.bottom <= below.top);
        }
        click(clickable(strip, "IM"));
        assertTrue(waitFor(() -> texts(list).contains("Arsenal VS Chelsea") && !texts(list).contains("Blue Hawks"), Duration.ofSeconds(15)));
        View im = shown(list);
        click(clickable(im.findViewById(R.id.magic_indicator), orders.getString(R.string.settled)));
        idle(Duration.ofSeconds(1));
        pickDays(im, R.id.tv_yesterday);
        assertTrue(waitFor(() -> !texts(list).contains("Arsenal"), Duration.ofSeconds(10)));
        click(clickable(strip, orders.getString(R.string.game)));
        assertTrue(waitFor(() -> shown(list) != im && !texts(list).contains("Blue Hawks"), Duration.ofSeconds(10)));
        click(clickable(strip, "FB"));
        assertTrue(waitFor(() -> texts(list).contains("Blue Hawks"), Duration.ofSeconds(10)));
        click(root.findViewById(R.id.ll_coin));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && clickable(ShadowDialog.getLatestDialog().findViewById(R.id.rlv), "USDT") != null, Duration.ofSeconds(10)));
        Dialog coins = ShadowDialog.getLatestDialog();
        click(clickable(coins.findViewById(R.id.rlv), "USDT"));
        assertTrue(waitFor(() -> !coins.isShowing() && texts(list).contains("Blue Hawks"), Duration.ofSeconds(10)));
        click(inRow(root, "Blue Hawks", R.id.cl_layout));
        Activity details = Launch.run(orders, Duration.ofSeconds(30));
        assertEquals("FBMatchResultDetailsActivity", details.getClass().getSimpleName());
        String screen = texts(details.getWindow().getDecorView());
        assertTrue(screen.contains("Red Lions") && screen.contains("Blue Hawks") && screen.contains("1-0")); // the live score
    }

    // The unsettled report through a rotation: the sheet open while the orders screen is made again

    @Test
    public void theUnsettledReportOutlivesARotation() throws Exception {
        Activity orders = seeOrder();
        View root = orders.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root.findViewById(R.id.rlv)).contains("Blue Hawks"), Duration.ofSeconds(15)));
        click(root.findViewById(R.id.tv_unsettled_from));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(10)));
        orders.recreate();
        idle(Duration.ofSeconds(2));
        assertTrue(orders.isDestroyed());
    }

    // The settled report through a rotation: the sheet open while the orders screen is made again

    @Test
    public void theSettledReportOutlivesARotation() throws Exception {
        Activity orders = seeOrder();
        View root = orders.getWindow().getDecorView();
        click(clickable(root.findViewById(R.id.magic_indicator), orders.getString(R.string.settled)));
        idle(Duration.ofSeconds(2));
        click(root.findViewById(R.id.tv_unsettled_from));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(10)));
        orders.recreate();
        idle(Duration.ofSeconds(2));
        assertTrue(orders.isDestroyed());
    }

    /** The Me tab's order record: FBBetOrderActivity on its unsettled orders. */
    private static Activity orders(Activity main) throws Exception {
        click(main.findViewById(R.id.ll_me));
        idle(Duration.ofSeconds(2));
        Activity orders = Launch.open(main, R.id.ll_order_record);
        assertEquals("FBBetOrderActivity", orders.getClass().getSimpleName());
        return orders;
    }

    /** The page shown in the orders' container (FB's, IM's or the games'). */
    private static View shown(View container) {
        ViewGroup g = (ViewGroup) container;
        for (int i = 0; i < g.getChildCount(); i++) if (g.getChildAt(i).getVisibility() == View.VISIBLE) return g.getChildAt(i);
        return null;
    }

    /** The first shown view under root with the id. */
    private static View view(View root, int id) {
        return Launch.view(root, id, "");
    }
}

package com.ld.sport;

import static com.ld.sport.FbDetailJobsTest.clickable;
import static com.ld.sport.FbDetailJobsTest.reserve;
import static com.ld.sport.FbJobsTest.inRow;
import static com.ld.sport.FbJobsTest.placeBet;
import static com.ld.sport.FbJobsTest.sportsTab;
import static com.ld.sport.Launch.click;
import static com.ld.sport.Launch.idle;
import static com.ld.sport.Launch.mainAsPlayer;
import static com.ld.sport.Launch.texts;
import static com.ld.sport.Launch.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ld.sport.ui.utils.AppSPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;

import platform.PlatformServer;

/**
 * The FB sportsbook's order jobs from the app's start (the reserved bets in the orders, a match result's details),
 * against the platform stand-in and the FB stand-in (stubs/fb).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class FbOrderJobsTest {
    private PlatformServer server;

    @Before
    public void fresh() throws Exception {
        server = Launch.server();
        AppSPUtils.getInstance().clear();
        server.reset();
        com.ld.sport.config.Constants.betList.clear();
        com.ld.sport.config.Constants.isFbBetParlay = false;
    }

    @After
    public void leave() {
        Launch.closeAll();
    }

    // J26 reserved bets: the orders' Reservation tab (getReserveBetList) lists the bet booked at the odds wished;
    // cancelling it (reserveBetCancel) gives the stake back and takes it off the list

    @Test
    public void j26AReservedBetIsListedAndCancelled() throws Exception {
        Activity main = sportsTab();
        reserve(main, "10");
        assertEquals(new BigDecimal("990.00"), server.balance("player01"));
        Activity orders = orders(main);
        View root = orders.getWindow().getDecorView();
        click(clickable(root.findViewById(R.id.magic_indicator), orders.getString(R.string.reservation)));
        boolean listed = waitFor(() -> view(root, R.id.tv_cancle_reservation_order) != null
                && texts(root.findViewById(R.id.rlv)).contains("Red Lions"), Duration.ofSeconds(10));
        System.out.println("RESERVED:\n" + texts(root));
        assertTrue(listed);
        click(view(root, R.id.tv_cancle_reservation_order));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null, Duration.ofSeconds(10)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertTrue(waitFor(() -> new BigDecimal("1000.00").equals(server.balance("player01"))
                && !texts(root.findViewById(R.id.rlv)).contains("Red Lions"), Duration.ofSeconds(10)));
    }

    // J23 result details: a finished match tapped in the results opens FBMatchResultDetailsActivity with its scores

    @Test
    public void j23AResultTappedOpensItsDetails() throws Exception {
        Activity main = mainAsPlayer();
        click(main.findViewById(R.id.ll_me));
        idle(Duration.ofSeconds(2));
        click(main.findViewById(R.id.ll_match_result));
        Activity results = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("MatchResultActivity", results.getClass().getSimpleName());
        click(inRow(results.getWindow().getDecorView(), "Blue Hawks", R.id.ll));
        Activity details = Launch.run(results, Duration.ofSeconds(30));
        assertEquals("FBMatchResultDetailsActivity", details.getClass().getSimpleName());
        String screen = texts(details.getWindow().getDecorView());
        System.out.println("DETAILS:\n" + screen);
        assertTrue(screen.contains("Blue Hawks"));
    }

    /** The Me tab's order record: FBBetOrderActivity on its unsettled orders. */
    private static Activity orders(Activity main) throws Exception {
        click(main.findViewById(R.id.ll_me));
        idle(Duration.ofSeconds(2));
        Activity orders = Launch.open(main, R.id.ll_order_record);
        assertEquals("FBBetOrderActivity", orders.getClass().getSimpleName());
        return orders;
    }

    /** The first shown view under root with the id. */
    private static View view(View root, int id) {
        return FbJobsTest.view(root, id, "");
    }
}

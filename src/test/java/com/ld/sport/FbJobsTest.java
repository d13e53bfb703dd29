package com.ld.sport;

import static com.ld.sport.Launch.click;
import static com.ld.sport.Launch.idle;
import static com.ld.sport.Launch.mainAsPlayer;
import static com.ld.sport.Launch.texts;
import static com.ld.sport.Launch.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ld.sport.ui.utils.AppSPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import java.time.Duration;

import platform.PlatformServer;

/**
 * The FB sportsbook jobs from the app's start, against the platform stand-in and the FB stand-in (stubs/fb).
 */
@RunWith(RobolectricTestRunner.class)
public class FbJobsTest {
    private PlatformServer server;

    @Before
    public void fresh() throws Exception {
        System.setProperty("fb.log", "true");
        server = Launch.server();
        AppSPUtils.getInstance().clear();
        server.reset();
    }

    @After
    public void leave() {
        Launch.closeAll();
    }

    // J12 Matches and odds: the sports tab shows FB's sports with their counts, its leagues and matches with odds

    @Test
    public void j12TheSportsTabShowsTheLiveMatchesWithTheirOdds() throws Exception {
        Activity main = mainAsPlayer();
        click(main.findViewById(R.id.ll_play));
        boolean shown = waitFor(() -> texts(main.getWindow().getDecorView()).contains("Red Lions"), Duration.ofSeconds(20));
        System.out.println("J12 SCREEN:\n" + texts(main.getWindow().getDecorView()) + " fb=" + com.ld.sport.config.Constants.fbApiServerAddress + " tok=" + com.ld.sport.config.Constants.fbToken);
        assertTrue(shown);
    }

    // J14 Match detail: a match tapped in the list opens FBSportMatchDetailsActivity with that match's markets

    @Test
    public void j14AMatchTappedInTheListOpensItsMarkets() throws Exception {
        Activity main = sportsTab();
        click(view(main.getWindow().getDecorView(), R.id.root, "Red Lions"));
        Activity detail = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("FBSportMatchDetailsActivity", detail.getClass().getSimpleName());
        assertTrue(waitFor(() -> texts(detail.getWindow().getDecorView()).contains("Over/Under"), Duration.ofSeconds(10)));
        String screen = texts(detail.getWindow().getDecorView());
        System.out.println("J14 SCREEN:\n" + screen);
        assertTrue(screen.contains("Red Lions") && screen.contains("Blue Hawks") && screen.contains("1 - 0"));
    }

    // J17 Place a bet: an odd tapped opens the bet slip; the stake leaves the balance and the order is confirmed

    @Test
    public void j17ASingleBetTakesTheStakeAndIsConfirmed() throws Exception {
        Activity main = sportsTab();
        click(view(view(main.getWindow().getDecorView(), R.id.root, "Red Lions"), R.id.odds_dy_h, ""));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(10)));
        android.app.Dialog slip = ShadowDialog.getLatestDialog();
        idle(Duration.ofSeconds(2));
        System.out.println("J17 SLIP:\n" + texts(slip.getWindow().getDecorView()));
        ((EditText) view(view(slip.getWindow().getDecorView(), R.id.rlv, ""), R.id.et, "")).setText("10");
        click(slip.findViewById(R.id.ll_to_bet));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != slip
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("uccess"), Duration.ofSeconds(15)));
        System.out.println("J17 WAIT:\n" + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertEquals(new BigDecimal("990.00"), server.balance("player01"));
    }

    /** From the launcher: logs the player in and taps the sports tab until FB's live matches show. */
    private Activity sportsTab() throws Exception {
        Activity main = mainAsPlayer();
        click(main.findViewById(R.id.ll_play));
        assertTrue(waitFor(() -> texts(main.getWindow().getDecorView()).contains("Red Lions"), Duration.ofSeconds(20)));
        return main;
    }

    /** The first view under root with the id (any, where 0) whose visible texts hold text. */
    private static View view(View root, int id, String text) {
        if ((id == 0 || root.getId() == id) && texts(root).contains(text)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = view(g.getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

package com.ld.sport;

import static com.ld.sport.Launch.inRow;
import static com.ld.sport.Launch.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import platform.PlatformServer;

/**
 * The IM sportsbook jobs from the app's start, against the platform stand-in with the hotline's fbImSort set to the IM
 * order ("im_sb1") and the IM stand-in (stubs/im/ImServer) it hands out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class ImJobsTest extends Launch.Jobs {
    @Override
    public void fresh() throws Exception {
        server = imOrder();
    }

    /** A fresh stand-in whose hotline asks for the IM order, no settings kept and an empty slip. */
    static PlatformServer imOrder() throws Exception {
        PlatformServer server = Launch.fresh();
        JsonObject hotline = server.data("GET /notice/queryHotline");
        hotline.addProperty("fbImSort", "im_sb1");
        hotline.addProperty("isImys", "1"); // the platform offers IM (its results page, ...)
        server.answer("GET /notice/queryHotline", 200, "success", hotline);
        return server;
    }

    // IM matches and odds: the sports tab shows the IM sportsbook; its Rolling tab lists the live events the IM
    // stand-in answers for the market the app asks for (the live Premier League and Serie A matches, not the La Liga one
    // of today), the handicap's sides with opposite signs

    @Test
    public void theSportsTabListsTheLiveImEventsOfTheSportAsked() throws Exception {
        Activity main = Launch.mainAsPlayer();
        Launch.click(main.findViewById(R.id.ll_play));
        View list = main.findViewById(R.id.rlv);
        assertTrue(Launch.waitFor(() -> Launch.texts(list).contains("Premier League"), Duration.ofSeconds(30)));
        assertFalse(Launch.texts(list).contains("La Liga"));
        assertEquals("2", ((TextView) main.findViewById(R.id.rlv_ball_type).findViewById(R.id.tv_num)).getText().toString()); // soccer: 2 live events
        assertTrue(Launch.texts(inRow(list, "Arsenal", R.id.odds_rq_h)).contains("-0.5") && Launch.texts(inRow(list, "Arsenal", R.id.odds_rq_a)).contains("+0.5"));
    }

    /** From the launcher: logs the player in and taps the sports tab until the live Arsenal match shows. */
    static Activity sportsTab() throws Exception {
        Activity main = Launch.mainAsPlayer();
        Launch.click(main.findViewById(R.id.ll_play));
        View list = main.findViewById(R.id.rlv);
        assertTrue(Launch.waitFor(() -> Launch.texts(list).contains("Arsenal"), Duration.ofSeconds(30)));
        return main;
    }

    /** Taps Arsenal to win in the sports tab's list; answers the slip once it has read the odds and limits. */
    static Dialog openSlip(Activity main) throws Exception {
        Launch.click(inRow(main.findViewById(R.id.rlv), "Arsenal", R.id.odds_dy_h));
        assertTrue(Launch.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Launch.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("10-5,000"), Duration.ofSeconds(10)));
        return ShadowDialog.getLatestDialog();
    }


    /** Taps the text as a user does: the nearest view around it that listens for taps. */
    static void tapText(View root, String text) throws InterruptedException {
        View v = withText(root, text);
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v == null) throw new AssertionError("nothing to tap at " + text);
        Launch.click(v);
    }

    // Favourites: a match starred in the list is listed in IMCollectionActivity (the menu's favourites entry)

    @Test
    public void aStarredMatchIsListedInTheFavourites() throws Exception {
        Activity main = sportsTab();
        Launch.click(inRow(main.findViewById(R.id.rlv), "Arsenal", R.id.iv_collection));
        Launch.idle(Duration.ofSeconds(1));
        Launch.click(((ViewGroup) main.findViewById(R.id.rlv_ball_type)).getChildAt(0)); // the favourites entry comes first
        Activity favourites = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("IMCollectionActivity", favourites.getClass().getSimpleName());
        View root = favourites.getWindow().getDecorView();
        boolean listed = Launch.waitFor(() -> Launch.texts(root).contains("Arsenal"), Duration.ofSeconds(10));
        assertTrue(listed && !Launch.texts(root).contains("Inter"));
    }

    // League filter: the list's filter opens IMLeagueMatchScreenActivity with the leagues of the live soccer
    // events; one chosen and confirmed, the list holds only its matches

    @Test
    public void theLeagueFilterKeepsTheChosenLeaguesMatches() throws Exception {
        Activity main = sportsTab();
        Launch.click(main.findViewById(R.id.rlv).findViewById(R.id.iv_search));
        Activity filter = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("IMLeagueMatchScreenActivity", filter.getClass().getSimpleName());
        View root = filter.getWindow().getDecorView();
        String leagues = Launch.texts(root);
        assertTrue(leagues.contains("Premier League") && leagues.contains("Serie A") && !leagues.contains("La Liga"));
        View choice = inRow(root, "Serie A", R.id.ra_choice); // the league's row holds its name, laid out in the screen
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(Launch.texts(choice).contains("Serie A") && choice.getGlobalVisibleRect(seen) && seen.width() > 0 && seen.height() > 0);
        Launch.click(choice);
        Launch.click(filter.findViewById(R.id.tv_confirm));
        // the system hands the finished screen's result back to the sports tab that asked for it
        org.robolectric.shadows.ShadowActivity f = org.robolectric.Shadows.shadowOf(filter);
        org.robolectric.Shadows.shadowOf(main).receiveResult(filter.getIntent(), f.getResultCode(), f.getResultIntent());
        View list = main.findViewById(R.id.rlv);
        assertTrue(Launch.waitFor(() -> Launch.texts(list).contains("Inter") && !Launch.texts(list).contains("Arsenal"), Duration.ofSeconds(10)));
    }

    // Outrights: the Outright tab lists the IM outright; it opens IMSportChampionActivity with its teams and odds

    @Test
    public void anOutrightOpensWithItsTeamsAndOdds() throws Exception {
        Activity main = sportsTab();
        Launch.click(main.findViewById(R.id.ll_champion));
        View root = main.getWindow().getDecorView();
        assertTrue(Launch.waitFor(() -> inRow(root, "World Cup 2026 - Winner", R.id.ll) != null, Duration.ofSeconds(15)));
        Launch.click(inRow(root, "World Cup 2026 - Winner", R.id.ll));
        Activity outright = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("IMSportChampionActivity", outright.getClass().getSimpleName());
        String screen = Launch.texts(outright.getWindow().getDecorView());
        assertTrue(screen.contains("World Cup 2026 Winner") && screen.contains("Brazil") && screen.contains("5.50"));
    }

    // Results: the Me tab's match results (MatchResultActivity), on its IM page (IMMatchResultFragment), list the
    // completed soccer events of the day picked (yesterday: Leeds v Fulham, not the Getafe match of the day before)

    @Test
    public void theImResultsListTheCompletedEventsWithTheirScores() throws Exception {
        Activity main = Launch.mainAsPlayer();
        Launch.click(main.findViewById(R.id.ll_me));
        Launch.idle(Duration.ofSeconds(2));
        Launch.click(main.findViewById(R.id.ll_match_result));
        Activity results = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("MatchResultActivity", results.getClass().getSimpleName());
        View root = results.getWindow().getDecorView();
        tapText(root, "IM");
        Launch.idle(Duration.ofSeconds(1));
        Launch.click(((FragmentActivity) results).getSupportFragmentManager().findFragmentByTag("1").requireView().findViewById(R.id.fl_layout2));
        RecyclerView days = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rlv);
        assertTrue(Launch.waitFor(() -> days.findViewHolderForAdapterPosition(1) != null, Duration.ofSeconds(10)));
        Launch.click(days.findViewHolderForAdapterPosition(1).itemView); // yesterday
        assertTrue(Launch.waitFor(() -> Launch.texts(root).contains("Leeds"), Duration.ofSeconds(10)));
        String screen = Launch.texts(root);
        assertTrue(screen.contains("Fulham") && !screen.contains("Getafe") && !screen.contains("Blue Hawks"));
    }
}

package com.ld.sport;

import static com.ld.sport.Launch.click;
import static com.ld.sport.Launch.texts;
import static com.ld.sport.Launch.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The match analysis of the IM match detail from the app's start, against the 9G stand-in's match data
 * (stubs/platform/NineGRoutes): the live Arsenal v Chelsea detail's analysis tab and its pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class NineGDetailJobsTest {
    @Before
    public void fresh() throws Exception {
        ImJobsTest.imOrder();
    }

    /** The match detail a test opened: left by its back button, as a user leaves it (it lets go of its events then). */
    private Activity detail;

    @After
    public void leave() {
        if (detail != null && !detail.isFinishing()) detail.findViewById(R.id.back_prant).performClick();
        Launch.closeAll();
    }

    // J16 Match analysis: the detail's analysis tab shows once the stand-in has given the IM event its analysis id
    // (leisuId FT/1001); tapped, it opens the analysis pages (on real time for a live match) with the live statistics
    // the stand-in answers for that id (its detailLive stats: Arsenal 5, Chelsea 2)

    @Test
    public void j16TheAnalysisTabOpensTheMatchsAnalysisPages() throws Exception {
        Activity main = ImJobsTest.sportsTab();
        click(ImJobsTest.inRow(main.findViewById(R.id.rlv), "Arsenal", R.id.root));
        detail = Launch.run(main, Duration.ofSeconds(30));
        View root = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> ImJobsTest.withText(root, "Analyze") != null, Duration.ofSeconds(15)));
        ImJobsTest.tapText(root, "Analyze");
        assertTrue(waitFor(() -> texts(root).contains("Real time\nStatistics\nLine up\nAnalyze\nRanking\n5\nArsenal\n"),
                Duration.ofSeconds(15)));
    }
}

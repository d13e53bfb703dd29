package com.ld.sport;

import static com.ld.sport.Launch.click;
import static com.ld.sport.Launch.texts;
import static com.ld.sport.Launch.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.http.bean.SslEntity;
import com.ld.sport.ui.sport.adapter.HomeFBBallTypeAdapter;
import com.ld.sport.ui.sport.analysiscs.ScoreAnalysiscContainerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * The match analysis of the IM match detail from the app's start, against the 9G stand-in's match data
 * (stubs/platform/NineGRoutes): the analysis tab of the live Arsenal v Chelsea and Lakers v Celtics details, and each
 * of the analysis pages reached by their own tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class NineGDetailJobsTest extends Launch.ImJobs {
    // Match analysis: the detail's analysis tab shows once the stand-in has given the IM event its analysis id
    // (leisuId FT/1001); tapped, it opens the analysis pages (on real time for a live match) with the live text the
    // stand-in answers for that id; the pages' own tabs then show, in view, the line-ups, the head-to-head (the seed's
    // Arsenal 2-1 Chelsea) and the league table by points

    @Test
    public void theAnalysisTabOpensTheMatchsAnalysisPages() throws Exception {
        View pages = analysis("Arsenal");
        assertTrue(texts(pages), waitFor(() -> texts(pages).contains("Live\nStatistics\nLine-ups\nAnalyze\nRanking\n")
                && inView(pages, "12' Goal! Arsenal lead 1-0") && inView(pages, "27' Yellow card for Chelsea"), ANSWER));
        tab(pages, "Line-ups");
        assertTrue(texts(pages), waitFor(() -> inView(pages, "Arsenal Keeper") && inView(pages, "Chelsea Keeper"), ANSWER));
        tab(pages, "Analyze");
        assertTrue(texts(pages), waitFor(() -> inView(pages, "Historical confrontation") && inView(pages, "(2-1)"), ANSWER));
        tab(pages, "Ranking");
        assertTrue(texts(pages), waitFor(() -> texts(pages).contains("1\nArsenal\n15\n11/3/1\n30/10\n36\n2\nLiverpool\n")
                && inView(pages, "Everton"), ANSWER));
    }

    // Match analysis for a basketball match: the live Lakers v Celtics (leisuId BK/2001, the basketball entry of the sports tab):
    // its analysis pages show the stand-in's basketball data, in view: the live text, the quarters (the app adds them
    // up: 70-66), the players, the head-to-head (110:102 from the seed's quarters) and the standings by winning rate

    @Test
    public void aBasketballMatchsAnalysisPages() throws Exception {
        View pages = analysis("3", "Lakers");
        assertTrue(texts(pages), waitFor(() -> inView(pages, "Lakers lead by 4") && inView(pages, "70-66"), ANSWER));
        tab(pages, "Statistics");
        assertTrue(texts(pages), waitFor(() -> texts(pages).contains("Lakers\n20\n25\n25\n0\n0\n70\n")
                && inView(pages, "Celtics"), ANSWER));
        tab(pages, "Line-ups");
        assertTrue(texts(pages), waitFor(() -> inView(pages, "Lakers Guard"), ANSWER));
        tab(pages, "Analyze");
        assertTrue(texts(pages), waitFor(() -> inView(pages, "110:102"), ANSWER));
        tab(pages, "Ranking");
        assertTrue(texts(pages), waitFor(() -> texts(pages).contains("1\nCeltics\n22\n") && inView(pages, "Knicks"), ANSWER));
    }

    // Helpers

    private static final Duration ANSWER = Duration.ofSeconds(15);

    /** Opens the live match with that home team from the IM sports tab and taps its analysis tab; answers the pages' view. */
    private View analysis(String home) throws Exception {
        return analysis(null, home);
    }

    /** The same for a match of another sport: its entry (by its IM sport id) in the sports tab's ball types is tapped first. */
    private View analysis(String sport, String home) throws Exception {
        Activity main = ImJobsTest.sportsTab();
        if (sport != null) {
            RecyclerView types = main.findViewById(R.id.rlv_ball_type);
            List<SslEntity> entries = ((HomeFBBallTypeAdapter) types.getAdapter()).getData();
            int at = 0;
            while (at < entries.size() && !sport.equals(entries.get(at).getSid())) at++;
            assertTrue("no sport " + sport, at < entries.size());
            click(types.getLayoutManager().findViewByPosition(at));
            assertTrue(waitFor(() -> texts(main.findViewById(R.id.rlv)).contains(home), ANSWER));
        }
        click(Launch.inRow(main.findViewById(R.id.rlv), home, R.id.root));
        detail = Launch.run(main, Duration.ofSeconds(30));
        View root = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> Launch.withText(root, "Analyze") != null, ANSWER));
        ImJobsTest.tapText(root, "Analyze");
        Fragment[] pages = new Fragment[1];
        assertTrue(waitFor(() -> {
            for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
                if (f instanceof ScoreAnalysiscContainerFragment && f.getView() != null) pages[0] = f;
            }
            return pages[0] != null;
        }, ANSWER));
        return pages[0].getView();
    }

    /** Taps the analysis pages' own tab of that title (their indicator, not the detail's tabs). */
    private static void tab(View pages, String title) throws InterruptedException {
        ImJobsTest.tapText(pages.findViewById(R.id.magic_indicator), title);
    }

    /** Whether a view showing exactly that text is on screen (not clipped away by the page or the screen). */
    static boolean inView(View root, String text) {
        View v = Launch.withText(root, text);
        Rect r = new Rect();
        return v != null && v.getGlobalVisibleRect(r) && r.height() > 0;
    }
}

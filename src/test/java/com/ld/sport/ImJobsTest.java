package com.ld.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ld.sport.ui.utils.AppSPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import platform.PlatformServer;

/**
 * The IM sportsbook jobs from the app's start, against the platform stand-in with the hotline's fbImSort set to the IM
 * order ("im_sb1") and the IM stand-in (stubs/im/ImServer) it hands out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class ImJobsTest {
    private PlatformServer server;

    @Before
    public void fresh() throws Exception {
        server = Launch.server();
        AppSPUtils.getInstance().clear();
        server.reset();
        JsonObject hotline = server.data("GET /notice/queryHotline");
        hotline.addProperty("fbImSort", "im_sb1");
        server.answer("GET /notice/queryHotline", 200, "success", hotline);
    }

    @After
    public void leave() {
        Launch.closeAll();
    }

    // J13 IM matches and odds: the sports tab shows the IM sportsbook; its Rolling tab lists the live events the IM
    // stand-in answers for the market the app asks for (the live Premier League match, not the La Liga one of today)

    @Test
    public void j13TheSportsTabListsTheLiveImEventsOfTheSportAsked() throws Exception {
        Activity main = Launch.mainAsPlayer();
        Launch.click(main.findViewById(R.id.ll_play));
        View list = main.findViewById(R.id.rlv);
        assertTrue(Launch.waitFor(() -> Launch.texts(list).contains("Premier League"), Duration.ofSeconds(30)));
        assertFalse(Launch.texts(list).contains("La Liga"));
        assertEquals("1", ((TextView) main.findViewById(R.id.rlv_ball_type).findViewById(R.id.tv_num)).getText().toString()); // soccer: 1 live event
    }
}

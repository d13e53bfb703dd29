package com.ld.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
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

    @Test
    public void explore() throws Exception {
        Activity main = Launch.mainAsPlayer();
        Launch.click(main.findViewById(R.id.ll_play));
        Launch.waitFor(() -> Launch.texts(main.findViewById(R.id.rlv)).contains("Arsenal"), Duration.ofSeconds(20));
        System.out.println("SPORTS TAB:\n" + Launch.texts(main.getWindow().getDecorView()));
        androidx.recyclerview.widget.RecyclerView rlv = main.findViewById(R.id.rlv);
        System.out.println("RLV vis=" + rlv.getVisibility() + " h=" + rlv.getHeight() + " items=" + rlv.getAdapter().getItemCount() + " children=" + rlv.getChildCount());
        View v = rlv;
        while (v.getParent() instanceof View) { v = (View) v.getParent(); System.out.println("  parent " + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " h=" + v.getHeight() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "")); }
        if (v instanceof ViewGroup) dumpH((ViewGroup) main.findViewById(R.id.container_home), "");
        View row = withText(main.findViewById(R.id.rlv), "Arsenal");
        while (row.getId() != R.id.root) row = (View) row.getParent();
        Launch.click(row);
        Activity details = Launch.run(main, Duration.ofSeconds(30));
        System.out.println("DETAILS " + details + ":\n" + Launch.texts(details.getWindow().getDecorView()));
    }

    static void dumpH(ViewGroup g, String ind) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c.getVisibility() != View.VISIBLE) continue;
            System.out.println(ind + c.getClass().getSimpleName() + " h=" + c.getHeight() + " id=" + (c.getId() > 0 ? c.getResources().getResourceEntryName(c.getId()) : "") + (c instanceof TextView ? " '" + ((TextView) c).getText() + "'" : ""));
            if (c instanceof ViewGroup && ind.length() < 12) dumpH((ViewGroup) c, ind + "  ");
        }
    }

    /** The view under root whose text is text (a TextView), or null. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

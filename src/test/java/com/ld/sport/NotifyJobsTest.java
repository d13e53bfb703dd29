package com.ld.sport;

import static com.ld.sport.Launch.click;
import static com.ld.sport.Launch.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;

import platform.NineGRoutes;

/**
 * The jobs on the notify socket (notify.NotifyServer, started by the platform stand-in's NineGRoutes), from the app's
 * start: a red-envelope rain the socket announces and the socket's balance notice.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyJobsTest extends Launch.Jobs {
    private NineGRoutes nineG;

    @Override
    public void fresh() throws Exception {
        super.fresh();
        nineG = server.area(NineGRoutes.class);
    }

    // Red-envelope rain: log in (tokenGet starts the socket) -> a wsType 21 frame -> RedRainActivity -> catch

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aRedRainFromTheSocketOpensAndItsPacketIsAddedToTheBalanceOnce() throws Exception {
        Activity main = Launch.mainAsPlayer();
        assertTrue(waitFor(() -> nineG.connected("player01"), Duration.ofSeconds(30)));
        BigDecimal before = server.balance("player01");
        nineG.redRain("player01", "USDT", null);
        Activity rain = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("RedRainActivity", rain.getClass().getSimpleName());
        assertTrue(waitFor(() -> popup() != null && popup().isShowing(), Duration.ofSeconds(10)));
        View rainView = rain.findViewById(R.id.falling_red_view), close = rain.findViewById(R.id.iv_close);
        Rect box = new Rect();
        assertTrue(rainView.isShown() && rainView.getHeight() > 0 && !rain.findViewById(R.id.tv_start).isShown()); // the packets falling, the start gone
        assertTrue(close.getGlobalVisibleRect(box) && box.height() == close.getHeight() && box.bottom <= 2193 && box.right <= 1233);
        click(popup().getContentView().findViewById(R.id.iv_bg));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(),
                Duration.ofSeconds(10)));
        assertTrue(Launch.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("8.88"));
        assertEquals(before.add(new BigDecimal("8.88")), server.balance("player01"));
        assertEquals(1, server.movements("player01").stream().filter(m -> m.get("kind").getAsString().equals("redRain")).count());
        click(close);
        assertTrue(rain.isFinishing());
    }

    // Balance notice: the Me tab shows the balance; the platform moves it and the socket's wsType 2 frame refreshes it

    @Test
    public void aBalanceNoticeFromTheSocketRefreshesTheShownBalance() throws Exception {
        Activity main = Launch.mainAsPlayer();
        click(main.findViewById(R.id.ll_me));
        Launch.idle(Duration.ofSeconds(2));
        assertTrue(waitFor(() -> nineG.connected("player01"), Duration.ofSeconds(30)));
        assertTrue(waitFor(() -> shown(main).contains("Wallets\n1000\n"), Duration.ofSeconds(10)));
        server.move("player01", new BigDecimal("50"), "deposit", "Audited deposit");
        nineG.balanceNotice("player01", "2");
        assertTrue(waitFor(() -> shown(main).contains("Wallets\n1050\n"), Duration.ofSeconds(15)));
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The screen's visible texts, without the thousands separators. */
    private static String shown(Activity activity) {
        return Launch.texts(activity.getWindow().getDecorView()).replace(",", "");
    }
}

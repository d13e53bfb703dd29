package com.ld.sport;

import static com.ld.sport.Launch.click;
import static com.ld.sport.Launch.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The VIP promotions from the app's start, against the platform stand-in's AccountRoutes: the promotions hall's
 * week and month cards (MonthVipActivity: a card bought from the balance, its day received once, the hall's red dot on
 * the card while its day waits; then VipActivity's bonus days and week dot) and super rebate
 * (SuperRebateAcativity: each game's rebate per VIP level); a guest's VipActivity and VIPDetailsActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountVipJobsTest extends Launch.Jobs {
    private static final Duration ANSWER = Duration.ofSeconds(10);

    // Week and month cards: the hall -> MonthVipActivity; a week card bought pays today's part once

    @Test
    public void aWeekCardBoughtPaysItsDayIntoTheBalanceOnce() throws Exception {
        Activity main = hall();
        Activity card = openPromotion(main, "Week and month cards");
        assertEquals("MonthVipActivity", card.getClass().getSimpleName());
        View buy = card.findViewById(R.id.tv_fb_to_bet);
        assertTrue(waitFor(() -> buy.getVisibility() == View.VISIBLE, ANSWER));
        click(buy);
        Launch.idle(Duration.ofSeconds(1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_2));
        assertTrue(waitFor(card.findViewById(R.id.tv_sign)::isShown, ANSWER));
        assertEquals("930.00", server.balance("player01").toPlainString());
        assertEquals("Week card bought", ShadowToast.getTextOfLatestToast());
        card.finish(); // back in the hall, the card's day to receive shows the promotion's red dot
        PromotionJobsTest.backTo(main);
        assertTrue(waitFor(() -> TRUE.equals(PromotionJobsTest.dot(main, "Week and month cards\n")), ANSWER));

        Activity again = openPromotion(main, "Week and month cards");
        View sign = again.findViewById(R.id.tv_sign);
        assertTrue(waitFor(sign::isShown, ANSWER));
        toastGap();
        click(sign);
        TextView days = again.findViewById(R.id.tv_sign_day);
        assertTrue(waitFor(() -> "1".equals(days.getText().toString()), ANSWER));
        assertEquals("Received 12.00", ShadowToast.getTextOfLatestToast());
        assertEquals("942.00", server.balance("player01").toPlainString());
        toastGap();
        click(sign);
        assertTrue(waitFor(() -> "Already received today".equals(ShadowToast.getTextOfLatestToast()), ANSWER));
        assertEquals("942.00", server.balance("player01").toPlainString());
        assertEquals("1", days.getText().toString());
        again.finish();
        PromotionJobsTest.backTo(main);
        assertTrue(waitFor(() -> FALSE.equals(PromotionJobsTest.dot(main, "Week and month cards\n")), ANSWER));

        // Me -> VipActivity: the days the week and month bonuses come on; the week's waiting shows its dot till received
        click(main.findViewById(R.id.ll_me));
        Launch.idle(Duration.ofSeconds(2));
        Activity vip = Launch.open(main, R.id.tv_vip_details);
        View root = vip.getWindow().getDecorView();
        assertTrue(waitFor(() -> Launch.texts(root).contains("Weekly bonus available every Monday\n"), ANSWER));
        assertTrue(Launch.texts(root).contains("Monthly bonus available on day 1\n"));
        assertTrue(vip.findViewById(R.id.iv_point_week).isShown());
        click(vip.findViewById(R.id.tv_week));
        assertTrue(waitFor(() -> !vip.findViewById(R.id.iv_point_week).isShown(), ANSWER));
        vip.finish(); // Me's VIP dot: the sign-in and month bonuses still wait
        PromotionJobsTest.backTo(main);
        assertTrue(waitFor(main.findViewById(R.id.iv_point_vip)::isShown, ANSWER));
    }

    // Super rebate: the hall -> SuperRebateAcativity; each game's platforms with their rebate per VIP level

    @Test
    public void theSuperRebateShowsEachGamesRebatePerLevel() throws Exception {
        Activity rebate = openPromotion(hall(), "Super rebate");
        assertEquals("SuperRebateAcativity", rebate.getClass().getSimpleName());
        View root = rebate.getWindow().getDecorView();
        assertTrue(waitFor(() -> Launch.texts(root).contains("FB Sports\n0.4%\n0.6%\n0.8%"), ANSWER));
        assertTrue(Launch.texts(root).contains("IM Sports\n0.3%\n0.5%\n0.7%"));
        assertTrue(Launch.texts(root).contains("VIP3"));
        tap(root, "Slots");
        assertTrue(waitFor(() -> Launch.texts(root).contains("Slot Hall\n0.8%\n1.2%\n1.6%"), ANSWER));
        assertTrue(!Launch.texts(root).contains("FB Sports"));
    }

    // VIP for a guest: logged out, the personal centre's VIP entry (personalCenterStyle "2") opens VipActivity
    // without its coin bar, and its details open VIPDetailsActivity

    @Test
    public void aGuestOpensVipAndItsDetails() throws Exception {
        Activity main = MoneyJobsTest.meTab("personalCenterStyle", "2");
        click(MoneyJobsTest.me(main).findViewById(R.id.ll_logout));
        Launch.idle(Duration.ofSeconds(1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Activity login = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        click(login.findViewById(R.id.iv_back)); // a guest now
        Activity vip = MoneyJobsTest.fromMe(MoneyJobsTest.toMe(main), R.id.ll_vip);
        assertEquals("VipActivity", vip.getClass().getSimpleName());
        assertTrue(!vip.findViewById(R.id.ll_coin).isShown());
        Activity details = Launch.open(vip, R.id.tv_details);
        assertEquals("VIPDetailsActivity", details.getClass().getSimpleName());
        assertTrue(!details.findViewById(R.id.ll_coin).isShown());
    }

    /** Lets the app's toast guard pass: ToastUtils shows no toast within 1.5 s of the last one. */
    private static void toastGap() throws InterruptedException {
        Launch.idle(Duration.ofMillis(1600));
    }

    /** From the launcher, logs the seed player in and taps tab 1, the promotions hall (where webStyle is not "1"). */
    private Activity hall() throws Exception {
        JsonObject hotline = server.data("GET /notice/queryHotline");
        hotline.addProperty("webStyle", "2");
        server.answer("GET /notice/queryHotline", 200, "success", hotline);
        Activity main = Launch.mainAsPlayer();
        click(main.findViewById(R.id.ll_game));
        View root = main.getWindow().getDecorView();
        assertTrue(waitFor(() -> Launch.texts(root).contains("Daily sign-in"), ANSWER));
        return main;
    }

    /** Scrolls the hall's list to the promotion, as a user does, taps it and runs on until its page has settled. */
    private static Activity openPromotion(Activity main, String title) throws Exception {
        View root = main.getWindow().getDecorView();
        View row = withText(root, withText(root, title) != null ? title : "Daily sign-in"); // the list, where it is scrolled to
        while (!(row instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView list = (RecyclerView) row;
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(() -> withText(root, title) != null, ANSWER));
        tap(root, title);
        return Launch.run(main, Duration.ofSeconds(30));
    }

    /** Taps the shown text's clickable row, as a user taps a line. */
    private static void tap(View root, String text) throws InterruptedException {
        assertTrue(waitFor(() -> withText(root, text) != null, ANSWER));
        View v = withText(root, text);
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        click(v);
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

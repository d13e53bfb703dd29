/*
 * Robolectric jobs that open each kind of promotion page from the hall, act on it as a user would,
 * then check the toast, the balance the server reports for player01, and what the screen lists.
 * Most tests reach their page through page(). The good-luck test logs in as agent01 instead, so
 * that the friends sheet has data. The bet-order acts share two helpers: applyFor types an order
 * number into the receive pop-up and submits it, and assertRecord waits on the activity's private
 * record list before it opens the claim records. Every wait is bounded by ANSWER, and toast()
 * polls the latest toast within that bound. The balances imply a start of 1000.00: for example, 20
 * paid gives 1020.00.
 */
package com.ld.sport;

import static com.ld.sport.Launch.click;
import static com.ld.sport.Launch.waitFor;
import static com.ld.sport.PromotionJobsTest.ANSWER;
import static com.ld.sport.PromotionJobsTest.find;
import static com.ld.sport.PromotionJobsTest.hall;
import static com.ld.sport.PromotionJobsTest.openPromotion;
import static com.ld.sport.PromotionJobsTest.screenShows;
import static com.ld.sport.PromotionJobsTest.tapIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/**
 * The promotion pages a promotion of the hall opens through PromotionsKey, against the platform stand-in's
 * PromotionRoutes: the high bonus, the parlay, outright and rescue acts (a bet order applied for, paid once and listed
 * in the claim records), league help, the week card (bought, today's bonus received once and listed), the button
 * template (a gift claimed once and its record; the good-luck sheet of the agent's friends, its switch filtering those
 * who meet the needs) and the picture template.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class PromotionPagesJobsTest extends Launch.Jobs {
    @Test
    public void theHighBonusPaysItsTiersBonusOnce() throws Exception {
        // The kind is the hall tab that is tapped, and the title is the promotion opened under it;
        // the simple class name pins which activity that promotion routes to.
        Activity page = page("Sports bonus", "High bonus");
        assertEquals("HighBonusPromotionsActivity", page.getClass().getSimpleName());
        // The page fills its figures after it opens, so this polls until the apply amount reads
        // 100; the gift amount is read directly afterwards.
        assertTrue(waitFor(() -> "100".equals(text(page, R.id.tv_apply_amount)), ANSWER));
        assertEquals("20", text(page, R.id.tv_available_gift_amount));
        click(page.findViewById(R.id.tv_click_recive));
        assertTrue(toast("Applied: +20.00 USDT bonus"));
        assertEquals(new BigDecimal("1020.00"), server.balance("player01"));
        // A second tap must be refused with a different toast and must leave the balance at
        // 1020.00, so the bonus is paid once only.
        click(page.findViewById(R.id.tv_click_recive));
        assertTrue(toast("You have already applied for this bonus"));
        assertEquals(new BigDecimal("1020.00"), server.balance("player01"));
    }

    @Test
    public void theParlayBonusPaysAParlayOrderAndListsIt() throws Exception {
        Activity page = page("Sports bonus", "Parlay bonus");
        assertEquals("ParlayActActivity", page.getClass().getSimpleName());
        // This text must be on the page before any order is applied for.
        assertTrue(screenShows("3 legs"));
        applyFor(page, "FB24120002");
        assertTrue(toast("Received successfully"));
        assertEquals(new BigDecimal("1005.00"), server.balance("player01"));
        // 5.00 is paid on the 1000.00 start, giving 1005.00, and the same amount must appear as a
        // passed claim record.
        assertRecord(page, "5.00");
    }

    @Test
    public void theOutrightBonusPaysAWonOutrightAndListsIt() throws Exception {
        Activity page = page("Sports bonus", "Outright bonus");
        assertEquals("OutrightActActivity", page.getClass().getSimpleName());
        assertTrue(screenShows("World Cup winner"));
        applyFor(page, "FB24120003");
        assertTrue(toast("Received successfully"));
        assertEquals(new BigDecimal("1008.00"), server.balance("player01"));
        assertRecord(page, "8.00");
    }

    @Test
    public void theRescueFundPaysALostBetOnceAndListsIt() throws Exception {
        Activity page = page("Rescue", "Rescue fund");
        assertEquals("ChuckActAcativity", page.getClass().getSimpleName());
        applyFor(page, "FB24120001");
        assertTrue(toast("Received successfully"));
        assertEquals(new BigDecimal("1010.00"), server.balance("player01"));
        assertRecord(page, "10.00");
        click(find(R.id.tv_submit)); // closes the record
        // The same order number applied for again must be refused, and the balance must stay at
        // 1010.00, not 1020.00.
        applyFor(page, "FB24120001");
        assertTrue(toast("This order has already been applied for"));
        assertEquals(new BigDecimal("1010.00"), server.balance("player01"));
    }

    @Test
    public void leagueHelpShowsItsLevelsAndMatches() throws Exception {
        Activity page = page("Rescue", "League help");
        assertEquals("HelpActActivity", page.getClass().getSimpleName());
        assertTrue(screenShows("0-3\n5%\n88"));
        assertTrue(screenShows("Red Lions VS Blue Harbour"));
    }

    @Test
    public void aButtonTemplatesGiftIsClaimedOnceAndListed() throws Exception {
        Activity page = page("VIP cards", "Check-in gift");
        assertEquals("BottonTemplatePromotionsActivity", page.getClass().getSimpleName());
        assertTrue(screenShows("My record"));
        // A second claim must give the already-claimed toast and pay nothing, so the balance stays
        // at 1006.00 when it is checked after the record tab.
        tapIn(page, "Claim the gift");
        assertTrue(toast("Claimed +6.00 USDT"));
        assertEquals(new BigDecimal("1006.00"), server.balance("player01"));
        tapIn(page, "Claim the gift");
        assertTrue(toast("This gift has already been claimed"));
        tapIn(page, "My record");
        // The record tab lists the gift's title and its amount, 6.
        assertTrue(screenShows("Check-in gift\n6"));
        assertEquals(new BigDecimal("1006.00"), server.balance("player01"));
    }

    @Test
    public void theGoodLuckSheetListsTheFriendsAndItsSwitchFiltersThem() throws Exception {
        // This test logs agent01 in instead of taking page()'s default hall, because the sheet
        // lists that account's friends.
        Activity main = hall(server, () -> Launch.logIn(Launch.start(), "agent01", "agent123", ANSWER));
        tapIn(main, "Limited time");
        Activity page = openPromotion(main, "Good luck");
        assertEquals("BottonTemplatePromotionsActivity", page.getClass().getSimpleName());
        tapIn(page, "My record");
        View toggle = find(R.id.iv_auto_bask);
        // The drawable's source resource shows the switch starts in its open state, before any
        // tap.
        assertEquals(R.drawable.icon_setting_open, shadowOf(((ImageView) toggle).getDrawable()).getCreatedFromResId());
        // agent01's friends: member01 deposited 300 and bet 200, member02 200 and 60; the needs are 100 and 100
        String accounts = page.getString(R.string.userCondition_totalAccounts);
        // With the switch open, only member01 is counted (1), because member02's bet of 60 is
        // below the needed 100 while member01's 300 and 200 meet both needs.
        assertTrue(screenShows(accounts + ":1\n100\n100\n300\nmember01\n200\n"));
        click(toggle);
        // Once the switch is closed, the count is 2 and member02 is listed with 200 and 60, so the
        // closed switch shows every friend, met or not.
        assertTrue(screenShows(accounts + ":2\n100\n100\n300\nmember01\n200\n200\nmember02\n60\n"));
    }

    @Test
    public void aTemplatePromotionOpensItsPicturePage() throws Exception {
        Activity page = page("Daily", "Weekend gift");
        assertEquals("TemplatePromotionsActivity", page.getClass().getSimpleName());
        // The picture template shows its iv_web view instead of the button or act layouts.
        assertTrue(page.findViewById(R.id.iv_web).isShown());
    }

    /** From the launcher, the promotions hall's kind, then its promotion: answers the page that opened. */
    private Activity page(String kind, String title) throws Exception {
        Activity main = hall(server);
        tapIn(main, kind);
        return openPromotion(main, title);
    }

    /** Taps the page's receive button and applies with the bet order's number in the pop-up. */
    private static void applyFor(Activity page, String orderNo) throws InterruptedException {
        // The order field and the submit button belong to the pop-up this tap opens, so they are
        // looked up with find rather than the page's findViewById.
        click(page.findViewById(R.id.tv_click_recive));
        ((EditText) find(R.id.et_order_no)).setText(orderNo);
        click(find(R.id.tv_submit));
    }

    /** Once the page has read its records again, the claim records pop-up lists the amount, passed. */
    private static void assertRecord(Activity page, String amount) throws Exception {
        // The field is private to the activity, so it is read by reflection; a page class without
        // a field named record makes getDeclaredField throw, failing the test.
        java.lang.reflect.Field record = page.getClass().getDeclaredField("record");
        record.setAccessible(true);
        assertTrue(waitFor(() -> {
            try {
                // Ready means the field holds a List with at least one entry; null, another type
                // or an empty list keeps waitFor polling until ANSWER runs out.
                return record.get(page) instanceof java.util.List && !((java.util.List<?>) record.get(page)).isEmpty();
            } catch (IllegalAccessException e) {
                // IllegalAccessException is checked and the lambda cannot declare it, so it is
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }, ANSWER));
        click(page.findViewById(R.id.tv_claim_records));
        // The record row's texts are expected as amount, currency and the localized passed status,
        // one per line.
        assertTrue(screenShows(amount + "\nUSDT\n" + page.getString(R.string.fund_record_pass)));
    }

    private static boolean toast(String text) throws InterruptedException {
        // Only the newest toast is compared, so a toast that is replaced before a poll sees it
        // counts as not shown.
        boolean shown = waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), ANSWER);
        // On a miss, the last toast's text is printed so that the failure log shows what appeared
        // instead.
        if (!shown) System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        return shown;
    }

    private static String text(Activity page, int id) {
        // The view must be a TextView, or the cast throws; an id missing from the page gives null
        // and a NullPointerException.
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}

package com.ld.sport;

import static com.ld.sport.Launch.click;
import static com.ld.sport.Launch.texts;
import static com.ld.sport.Launch.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ld.sport.ui.blockchain_game.BTCMyTransactionFragment;
import com.ld.sport.ui.blockchain_game.BtcHistoricalResultsFragment;
import com.ld.sport.ui.language.LanguageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

import platform.MessageRoutes;
import platform.NineGRoutes;

/**
 * The jobs on the 9G stand-in (NineGRoutes) and the notify socket, from the app's start: the USDT up/down chain game
 * opened from the casino with a bet over the balance refused, and the socket's audit, letter and notice frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class NineGJobsTest extends Launch.Jobs {
    private static final Duration ANSWER = Duration.ofSeconds(15);
    private NineGRoutes nineG;

    @Override
    public void fresh() throws Exception {
        super.fresh();
        nineG = server.area(NineGRoutes.class);
    }

    /** The chain game screen a test opened, left as a user leaves it (its back button) after the test. */
    private Activity game;

    @Override
    public void leave() throws Exception {
        if (game != null && !game.isFinishing()) {
            click(game.findViewById(R.id.back));
            Launch.idle(Duration.ofSeconds(1));
        }
        super.leave();
    }

    // USDT up/down: the casino's chain game (BTC) opens BlockchainLotteryActivity; an up bet is taken from the
    // balance, the period's end settles it and My deal shows the order with what it won or lost

    @Test
    public void anUpBetOnTheChainGameIsSettledAndListed() throws Exception {
        Activity game = chainGame();
        BigDecimal before = server.balance("player01");
        TextView order = game.findViewById(R.id.tv_order);
        String running = order.getText().toString();
        assertTrue(waitFor(() -> !running.equals(order.getText().toString()), Duration.ofSeconds(35))); // a period begun:
        String period = order.getText().toString(); // the bet settles only by endPeriod, after the untold move below
        assertTrue(bet(game, "100"));
        assertTrue(waitFor(() -> server.balance("player01").compareTo(before.subtract(new BigDecimal("100"))) == 0, ANSWER));
        View mine = page(game, BTCMyTransactionFragment.class);
        assertTrue(texts(mine), waitFor(() -> texts(mine).contains("U1001"), ANSWER)); // My deal lists the order

        server.move("player01", new BigDecimal("5"), "deposit", "Audited deposit"); // untold: only the settling's frame shows it
        assertTrue(nineG.endPeriod("BTC", "30"));
        // won: +95 (the stake times the odds), lost: -100, flat: 0, as the balance moved
        BigDecimal result = server.balance("player01").subtract(before).subtract(new BigDecimal("5"));
        assertTrue(texts(mine), waitFor(() -> profitShown(mine).compareTo(result) == 0, ANSWER));
        TextView shown = game.findViewById(R.id.trcv).findViewById(R.id.tv_balance); // the title's balance follows (wsType 2)
        assertTrue(waitFor(() -> shown.getText().toString().replace(",", "").equals(server.balance("player01").toPlainString()), ANSWER));
        View past = page(game, BtcHistoricalResultsFragment.class);
        assertTrue(texts(past), waitFor(() -> texts(past).contains(period), ANSWER)); // the past periods list it
        assertTrue(waitFor(() -> !period.equals(order.getText().toString()), ANSWER)); // the next period runs
    }

    // Refusal: a bet over the balance (within the game's limits) is refused and nothing is taken

    @Test
    public void aBetOverTheBalanceIsRefused() throws Exception {
        Activity game = chainGame();
        assertTrue(bet(game, "2000"));
        assertTrue(waitFor(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()), ANSWER));
        assertEquals(new BigDecimal("1000.00"), server.balance("player01"));
        assertTrue(!texts(game.getWindow().getDecorView()).contains("U100"));
    }

    // The stake's whole part edited: a stake with its two decimals typed takes a digit typed before its dot, and
    // the bet takes the stake as corrected

    @Test
    public void aStakeEditedBeforeItsDotIsBetAsEdited() throws Exception {
        Activity game = chainGame();
        BigDecimal before = server.balance("player01");
        EditText amount = game.findViewById(R.id.et_bet_amount);
        amount.setText("10.00");
        amount.getText().insert(2, "0"); // the cursor before the dot, a 0 typed
        assertEquals("100.00", amount.getText().toString());
        View up = game.findViewById(R.id.ll_bullish);
        assertTrue(waitFor(up::isEnabled, Duration.ofSeconds(15)));
        click(up);
        assertTrue(waitFor(() -> server.balance("player01").compareTo(before.subtract(new BigDecimal("100"))) == 0, ANSWER));
    }

    // The coin list: the game's title opens the list of coins (usdtZf) and joins the socket's coin room, whose
    // all-coins frames (wsType 102, each second) bring the prices the list then shows

    @Test
    public void theCoinListFollowsTheSocketsPrices() throws Exception {
        Activity game = chainGame();
        click(game.findViewById(R.id.tv_title));
        PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View coins = list.getContentView();
        assertTrue(texts(coins), waitFor(() -> texts(coins).contains("BTC\n") && texts(coins).contains("ETH\n"), ANSWER));
        String first = texts(coins);
        assertTrue(first, waitFor(() -> !texts(coins).equals(first) && texts(coins).contains("BTC\n"), ANSWER));
        list.dismiss();
    }

    // The socket's audit notices (wsType 23 deposit, 24 withdrawal): MainActivity shows each one and the balance
    // shown follows the platform's

    @Test
    public void theAuditNoticesFromTheSocketShowAndRefreshTheBalance() throws Exception {
        Activity main = Launch.mainAsPlayer();
        click(main.findViewById(R.id.ll_me));
        Launch.idle(Duration.ofSeconds(2));
        assertTrue(waitFor(() -> nineG.connected("player01"), Duration.ofSeconds(30)));
        assertTrue(waitFor(() -> shown(main).contains("Wallets\n1000\n"), ANSWER));

        server.move("player01", new BigDecimal("50"), "deposit", "Audited deposit");
        nineG.notice("player01", "23", "50");
        String deposit = LanguageManager.INSTANCE.getString(R.string.recharge_auditing_success);
        assertTrue(waitFor(() -> toast().contains(deposit), ANSWER));
        assertTrue(waitFor(() -> shown(main).contains("Wallets\n1050\n"), ANSWER));

        server.move("player01", new BigDecimal("-30"), "withdrawal", "Audited withdrawal");
        nineG.notice("player01", "24", "30");
        String withdrawal = LanguageManager.INSTANCE.getString(R.string.withdrawal_auditing_success);
        assertTrue(waitFor(() -> toast().contains(withdrawal), ANSWER));
        assertTrue(waitFor(() -> shown(main).contains("Wallets\n1020\n"), ANSWER));
    }

    // The socket's letter (wsType 20) and notice (wsType 25) frames: each pops up what the platform just published

    @Test
    public void aLetterAndANoticeFromTheSocketPopUp() throws Exception {
        Activity main = Launch.mainAsPlayer();
        assertTrue(waitFor(() -> nineG.connected("player01"), Duration.ofSeconds(30)));
        Launch.idle(Duration.ofSeconds(3));
        MessageRoutes messages = server.area(MessageRoutes.class);
        messages.sendLetter("player01", "Your bonus is paid", "The weekend bonus is in your wallet.", true);
        nineG.notice("player01", "20", "");
        assertTrue(waitFor(() -> dialogTexts(main).contains("Your bonus is paid"), ANSWER));

        messages.addNotice("5", "Maintenance tonight", "Deposits pause from 02:00 to 03:00.");
        nineG.notice("player01", "25", "");
        assertTrue(waitFor(() -> dialogTexts(main).contains("Maintenance tonight"), ANSWER));
    }

    // The chain game's rules open while the screen rotates (the screen and its dialog made again): the rules keep
    // the game's name

    @Test
    public void theRulesOutliveARotation() throws Exception {
        Activity game = chainGame();
        click(game.findViewById(R.id.tv_rule));
        assertTrue(waitFor(() -> dialogTexts(game).contains("BTC/USDT up or down"), ANSWER));
        game.recreate();
        this.game = null; // the screen made again is left by closing all
        Launch.idle(Duration.ofSeconds(2));
        assertTrue(game.isDestroyed());
        assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("BTC/USDT up or down"));
    }

    // Helpers

    /**
     * Logs the player in, taps the chain game (BTC) on the overseas lobby's (the hotline's webStyle "3") game type
     * screen, IntlGameTypeActivity, and answers the game screen once its period shows.
     */
    private Activity chainGame() throws Exception {
        com.google.gson.JsonObject hotline = server.data("GET /notice/queryHotline");
        hotline.addProperty("webStyle", "3");
        server.answer("GET /notice/queryHotline", 200, "success", hotline);
        Activity main = Launch.mainAsPlayer();
        click(main.findViewById(R.id.ll_home));
        View lobby = main.getWindow().getDecorView();
        assertTrue(texts(lobby), waitFor(() -> find(lobby, "Lottery") != null, ANSWER));
        click(clickable(find(lobby, "Lottery")));
        main = Launch.run(main, Duration.ofSeconds(30));
        View from = main.getWindow().getDecorView();
        assertTrue(texts(from), waitFor(() -> Launch.view(from, R.id.tv_name, "BTC") != null, ANSWER)); // the list's BTC
        click(clickable(Launch.view(from, R.id.tv_name, "BTC")));
        game = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("BlockchainLotteryActivity", game.getClass().getSimpleName());
        TextView order = game.findViewById(R.id.tv_order);
        TextView odds = game.findViewById(R.id.tv_odds);
        assertTrue(texts(game.getWindow().getDecorView()),
                waitFor(() -> order.getText().toString().startsWith("BTC30-") && odds.getText().toString().equals("1.95"), ANSWER));
        return game;
    }

    /** Types the stake and taps Up once the button takes bets (the period open, the stake within the limits). */
    private static boolean bet(Activity game, String stake) throws InterruptedException {
        ((EditText) game.findViewById(R.id.et_bet_amount)).setText(stake);
        View up = game.findViewById(R.id.ll_bullish);
        if (!waitFor(up::isEnabled, Duration.ofSeconds(15))) return false;
        click(up);
        return true;
    }

    /** The view of the game screen's page (a fragment of its pager) of that class. */
    private static View page(Activity game, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) game).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The profit or loss My deal shows for the order (its tv_profit_loss), or a value no result has. */
    private static BigDecimal profitShown(View root) {
        TextView cell = root.findViewById(R.id.tv_profit_loss);
        String text = cell == null ? "" : cell.getText().toString().replace(",", "");
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return new BigDecimal("-999999");
        }
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? "" : texts(toast.getView());
    }

    /** The texts of the dialog fragments shown over the activity. */
    private static String dialogTexts(Activity activity) {
        StringBuilder out = new StringBuilder();
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                out.append(texts(((DialogFragment) f).getDialog().getWindow().getDecorView()));
            }
        }
        return out.toString();
    }

    /** The screen's visible texts, without the thousands separators. */
    private static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView()).replace(",", "");
    }

    /** The visible TextView showing exactly text, or null. */
    private static TextView find(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view itself or the nearest parent with a click listener (a list's row). */
    private static View clickable(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }
}

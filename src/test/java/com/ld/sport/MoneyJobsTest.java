package com.ld.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ld.sport.config.Constant;
import com.ld.sport.ui.base.SelectCoinAllFragment;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.me.MeFragment;
import com.ld.sport.ui.recharge_withdrawal.ChargeOverDialogfragment;
import com.ld.sport.ui.recharge_withdrawal.recharge_onespace.BankReachargeFragment;
import com.ld.sport.ui.recharge_withdrawal.recharge_onespace.OtherReachargeFragment;
import com.ld.sport.ui.utils.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import platform.MoneyRoutes;
import platform.PlatformServer;

/**
 * The money jobs from the app's start, against the platform stand-in (stubs/platform/MoneyRoutes.java): deposit,
 * withdraw, their history, transaction records, the win/loss report, the self-service rebate,
 * the USDT exchange, the redeem code and the wallet switch, with the refusals the code
 * handles: an amount outside the deposit limits, a withdrawal over the balance and a used redeem code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi") // a phone's screen, as Launch starts the app on: the wallet drawer's list needs its height
public class MoneyJobsTest extends Launch.Jobs {
    static final Duration WAIT = Duration.ofSeconds(20);

    // Deposit: Me tab -> Deposit (the one-page list) -> bank transfer -> the order's details; the audit credits it

    @Test
    public void aBankDepositIsPendingUntilTheAuditThenTheBalanceRises() throws Exception {
        Activity details = bankDeposit(meTab(), "100");
        assertEquals("BankReachargeDetailsActivity", details.getClass().getSimpleName());
        assertEquals("100", text(details, R.id.tv_amount));
        assertEquals("Sport Pay Ltd", text(details, R.id.tv_name));
        assertEquals("6222000012345678", text(details, R.id.tv_bank_no));
        assertEquals(new BigDecimal("1000.00"), server.balance("player01"));

        assertEquals(1, MoneyRoutes.audit(server));
        assertTrue(Launch.waitFor(() -> shown(details, ChargeOverDialogfragment.class), WAIT));
        assertEquals(new BigDecimal("1100.00"), server.balance("player01"));
    }

    @Test
    public void anAmountOutsideTheLimitsIsRefused() throws Exception {
        Activity list = fromMe(meTab(), R.id.ll_recharge);
        View page = bankPage(list);
        type(page, R.id.et_name, "Li Lei");
        type(page, R.id.et_amount, "5");
        assertFalse(page.findViewById(R.id.ll_submit).isClickable());
        Launch.click(page.findViewById(R.id.ll_submit));
        assertTrue(Launch.waitFor(() -> "The amount must be between 10 and 5000".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals(list, Launch.run(list, Duration.ofSeconds(3)));
    }

    // A lone decimal point in the deposit amount is no amount: submit stays off

    @Test
    public void aLonePointInTheDepositAmountLeavesSubmitOff() throws Exception {
        View page = bankPage(fromMe(meTab(), R.id.ll_recharge));
        type(page, R.id.et_amount, ".");
        assertFalse(page.findViewById(R.id.ll_submit).isClickable());
    }

    // The deposit list rotated on its first channel: the bank page is made again with its own limits

    @Test
    public void theDepositListOutlivesARotationOnItsBankPage() throws Exception {
        Activity list = fromMe(meTab(), R.id.ll_recharge);
        page(list, BankReachargeFragment.class, "5,000");
        page(rotate(list), BankReachargeFragment.class, "5,000");
    }

    @Test
    public void anOnlinePayOrderOpensThePayPageItNames() throws Exception {
        Activity list = fromMe(meTab(), R.id.ll_recharge);
        page(list, BankReachargeFragment.class, "5,000");
        ((ViewPager) list.findViewById(R.id.viewpager)).setCurrentItem(1); // a swipe to the next channel
        View page = page(list, OtherReachargeFragment.class, "2,000");
        type(page, R.id.et_amount, "100");
        Launch.click(page.findViewById(R.id.ll_login));
        Activity web = Launch.run(list, Duration.ofSeconds(30));
        assertEquals("ChargeWebActivity", web.getClass().getSimpleName());
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/front/money/payPage?orderNo=P"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Pay 100.00 USDT"));
        }
    }

    // Withdraw: a new member binds a card (Me tab -> Security centre), then Me tab -> Withdraw -> the USDT wallet ->
    // the bank withdrawal to that card with the seed's settings (no funds password asked) -> waiting screen

    @Test
    public void aNewMembersWithdrawalToItsCardTakesTheAmountAndWaits() throws Exception {
        Activity main = toMe(newMember("drawer01", "500"));
        Activity add = Launch.open(fromMe(main, R.id.ll_safe_setting_layout), R.id.fl_bind_card_layout);
        Launch.click(add.findViewById(R.id.iv_choose_bank_name));
        Launch.idle(Duration.ofSeconds(1));
        RecyclerView banks = (RecyclerView) PromotionJobsTest.find(R.id.rlv);
        assertTrue(Launch.waitFor(() -> banks.getChildCount() > 0, WAIT));
        Launch.click(banks.getChildAt(0));
        type(add, R.id.et_card_holder_name, "Dora Drawer");
        type(add, R.id.et_bank_code, "6222020200112233445");
        Launch.click(add.findViewById(R.id.tv_confirm_add));
        assertTrue(Launch.waitFor(add::isFinishing, WAIT));
        Activity form = drawForm(main);
        assertEquals("BankWithdrawalActivity", form.getClass().getSimpleName());
        assertEquals("**** **** **** 3445", text(form, R.id.tv_link_dc));
        type(form, R.id.et_amount, "300");
        Launch.click(form.findViewById(R.id.tv_confirm));
        Activity wait = Launch.run(form, Duration.ofSeconds(30));
        assertEquals("WithdrawalWaitActivity", wait.getClass().getSimpleName());
        assertEquals("300", text(wait, R.id.tv_amount));
        assertTrue(text(wait, R.id.tv_order_number).startsWith("W"));
        assertEquals(new BigDecimal("200.00"), server.balance("drawer01"));
    }

    // A new member's card bind and withdrawal, the screen rotating with each bank picker open: the picker closes (its
    // rows and callback were the old screen's) and, opened again on the new screen, chooses

    @Test
    public void theBankPickersCloseOnARotationAndChooseWhenOpenedAgain() throws Exception {
        Activity main = toMe(newMember("turner01", "500"));
        Activity add = Launch.open(fromMe(main, R.id.ll_safe_setting_layout), R.id.fl_bind_card_layout);
        Launch.click(add.findViewById(R.id.iv_choose_bank_name));
        assertTrue(Launch.waitFor(() -> PromotionJobsTest.showing(add).contains("SelectBankFragmentDialog"), WAIT));
        Activity again = rotate(add);
        assertTrue(PromotionJobsTest.showing(again).isEmpty());
        Launch.click(again.findViewById(R.id.iv_choose_bank_name));
        RecyclerView banks = (RecyclerView) PromotionJobsTest.find(R.id.rlv);
        assertTrue(Launch.waitFor(() -> banks.getChildCount() > 0, WAIT));
        Launch.click(banks.getChildAt(0));
        type(again, R.id.et_card_holder_name, "Tom Turner");
        type(again, R.id.et_bank_code, "6222020200112233445");
        Launch.click(again.findViewById(R.id.tv_confirm_add));
        assertTrue(Launch.waitFor(again::isFinishing, WAIT));
        Activity form = drawForm(main);
        Launch.click(form.findViewById(R.id.ll_select_bank));
        assertTrue(Launch.waitFor(() -> PromotionJobsTest.showing(form).contains("SelectUserBindBankFragmentDialog"), WAIT));
        Activity formAgain = rotate(form);
        assertTrue(PromotionJobsTest.showing(formAgain).isEmpty());
        Launch.click(formAgain.findViewById(R.id.ll_select_bank));
        RecyclerView cards = (RecyclerView) PromotionJobsTest.find(R.id.rlv);
        assertTrue(Launch.waitFor(() -> Launch.texts(cards).contains("3445"), WAIT));
    }

    @Test
    public void aWithdrawalOverTheBalanceIsRefused() throws Exception {
        Activity form = withdrawalForm();
        type(form, R.id.et_amount, "2000");
        type(form, R.id.et_password, "666888");
        Launch.click(form.findViewById(R.id.tv_confirm));
        assertTrue(Launch.waitFor(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals(form, Launch.run(form, Duration.ofSeconds(3)));
        assertEquals(new BigDecimal("1000.00"), server.balance("player01"));
    }

    // A lone decimal point in the withdrawal amount is no amount: confirm stays off

    @Test
    public void aLonePointInTheWithdrawalAmountLeavesConfirmOff() throws Exception {
        Activity form = withdrawalForm();
        type(form, R.id.et_password, "666888");
        type(form, R.id.et_amount, ".");
        assertFalse(form.findViewById(R.id.tv_confirm).isEnabled());
    }

    // History: after a deposit the auditor approved, Me tab -> Deposit/withdrawal records lists it as a success

    @Test
    public void theHistoryListsTheOrdersWithTheirStates() throws Exception {
        Activity main = meTab();
        Activity details = bankDeposit(main, "100");
        MoneyRoutes.audit(server);
        details.finish();
        Activity history = fromMe(main, R.id.ll_deposit_withdrawals);
        assertEquals("DepositWithdrawalsActivity", history.getClass().getSimpleName());
        String success = LanguageManager.INSTANCE.getString(R.string.fund_record_success);
        assertTrue(Launch.waitFor(() -> screen(history).contains(success), WAIT));
        assertTrue(screen(history).contains("100.00"));
    }

    // Transaction records: after a deposit the auditor approved, Me tab -> Transaction records lists the movement

    @Test
    public void theTransactionRecordsListTheBalanceMovements() throws Exception {
        Activity main = meTab();
        Activity details = bankDeposit(main, "100");
        MoneyRoutes.audit(server);
        details.finish();
        Activity records = fromMe(main, R.id.ll_transaction_records);
        assertEquals("TransactionsRecordActivity", records.getClass().getSimpleName());
        assertTrue(Launch.waitFor(() -> recycler(records).getChildCount() > 0, WAIT));
        assertTrue(screen(records).contains("+ 100.00"));
        assertTrue(screen(records).contains("1,100.00"));
    }

    // Redeem code: Me tab (the international personal centre) -> Redeem -> the code's amount -> its record

    @Test
    public void aRedeemCodeCreditsItsAmountOnceAndIsListed() throws Exception {
        Activity redeem = fromMe(meTab("personalCenterStyle", "2"), R.id.ll_cdk);
        assertEquals("ConvertCdkActivity", redeem.getClass().getSimpleName());
        assertEquals("Confirm", text(redeem, R.id.tv_submit));
        assertTrue(redeem.findViewById(R.id.tv_submit).isShown());
        type(redeem, R.id.et_input_verify_code, "BONUS25");
        Launch.click(redeem.findViewById(R.id.ll_submit));
        assertTrue(Launch.waitFor(() -> "25".equals(text(redeem, R.id.tv_cdk_amount)), WAIT));
        assertTrue(Launch.waitFor(() -> redeem.findViewById(R.id.tv_submit).isShown(), WAIT));
        assertEquals(new BigDecimal("1025.00"), server.balance("player01"));
        Activity record = Launch.open(redeem, R.id.tv_record);
        assertTrue(Launch.waitFor(() -> screen(record).contains("BONUS25"), WAIT));
    }

    @Test
    public void aUsedRedeemCodeIsRefused() throws Exception {
        Activity redeem = fromMe(meTab("personalCenterStyle", "2"), R.id.ll_cdk);
        type(redeem, R.id.et_input_verify_code, "WELCOME10");
        Launch.click(redeem.findViewById(R.id.ll_submit));
        assertTrue(Launch.waitFor(() -> "10".equals(text(redeem, R.id.tv_cdk_amount)), WAIT));
        Launch.click(redeem.findViewById(R.id.ll_submit));
        assertTrue(Launch.waitFor(() -> "This code has already been used".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals(new BigDecimal("1010.00"), server.balance("player01"));
    }

    // Win/loss report: a new member's FB bet of 100 is its report's one bet (not yet settled: -100); BRL chosen on
    // the report's coin sheet (the member's wallets) reports none

    @Test
    public void theReportSumsTheMembersOwnBetsInTheCoinChosen() throws Exception {
        Activity main = newMember("report01", "500");
        sportsBet(main, "100");
        Activity report = fromMe(toMe(main), R.id.ll_report);
        assertEquals("ReportFormActivity", report.getClass().getSimpleName());
        assertTrue(Launch.waitFor(() -> "1".equals(text(report, R.id.tv_all_cnt)), WAIT));
        assertEquals("-100.00", text(report, R.id.tv_all_realamount));
        Launch.click(report.findViewById(R.id.ll_coin));
        Launch.idle(Duration.ofSeconds(1));
        RecyclerView coins = ((FragmentActivity) report).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SelectCoinAllFragment).findFirst().get().requireView().findViewById(R.id.rlv);
        assertTrue(Launch.waitFor(() -> coins.getChildCount() == 2, WAIT));
        assertTrue(Launch.texts(coins), Launch.texts(coins.getChildAt(0)).contains("USDT") && Launch.texts(coins.getChildAt(1)).contains("BRL"));
        Launch.click(coins.getChildAt(1));
        assertTrue(Launch.waitFor(() -> "0".equals(text(report, R.id.tv_all_cnt)), WAIT));
    }

    // Self-service rebate: a new member's FB bet of 100 earns 0.5% on sports -> received -> the rebate records and
    // the transaction records

    @Test
    public void theRebateOfTheMembersBetsIsReceivedIntoTheBalanceAndListed() throws Exception {
        Activity main = newMember("rebate01", "500");
        sportsBet(main, "100");
        Activity rebate = fromMe(toMe(main), R.id.ll_rebate);
        assertEquals("SelfHelpRebateActivity", rebate.getClass().getSimpleName());
        String receive = LanguageManager.INSTANCE.getString(R.string.user_rebate_receive);
        assertTrue(Launch.waitFor(() -> receive.equals(text(rebate, R.id.tv_go_game)), WAIT));
        assertTrue(text(rebate, R.id.tv_amount).startsWith("0.5"));
        Launch.click(rebate.findViewById(R.id.tv_go_game));
        assertTrue(Launch.waitFor(() -> !receive.equals(text(rebate, R.id.tv_go_game)), WAIT));
        assertEquals(new BigDecimal("400.50"), server.balance("rebate01"));
        assertEquals("Rebate records", text(rebate, R.id.tv_see_rebate));
        Activity records = Launch.open(rebate, R.id.tv_see_rebate);
        assertEquals("RebateRecordActivity", records.getClass().getSimpleName());
        assertTrue(Launch.waitFor(() -> screen(records).contains("Sports"), WAIT));
        records.finish();
        rebate.finish();
        Activity journal = fromMe(main, R.id.ll_transaction_records); // the rebate's movement, with no order number
        assertTrue(Launch.waitFor(() -> screen(journal).contains("Self-service rebate\n+ 0.50\n400.50\nRebate\n"), WAIT));
        assertFalse(screen(journal).contains("\nrebate\n"));
    }

    // USDT exchange: Me tab -> Exchange: 50 TRX at 0.1 -> 5 USDT more; the exchange record lists it

    @Test
    public void anExchangeCreditsTheCoinsPriceInUsdtAndIsRecorded() throws Exception {
        Activity main = meTab("isExchange", "1");
        Activity exchange = fromMe(main, R.id.ll_exchange);
        assertEquals("ExchangeActivity", exchange.getClass().getSimpleName());
        assertTrue(Launch.waitFor(() -> "TRX".equals(text(exchange, R.id.tv_name)), WAIT));
        type(exchange, R.id.et_input, "50");
        Launch.click(exchange.findViewById(R.id.btn_confirm));
        assertTrue(Launch.waitFor(exchange::isFinishing, WAIT));
        assertEquals(new BigDecimal("1005.00"), server.balance("player01"));
        Activity records = Launch.open(fromMe(main, R.id.ll_exchange), R.id.iv);
        assertEquals("ExchangeRecordActivity", records.getClass().getSimpleName());
        assertTrue(Launch.waitFor(() -> screen(records).contains("TRX"), WAIT));
    }

    // USDT exchange: the coin picker open while the screen rotates closes (its coins and callback were the old
    // screen's); opened again on the new screen it chooses ETH

    @Test
    public void theExchangesCoinPickerClosesOnARotationAndChoosesWhenOpenedAgain() throws Exception {
        Activity exchange = fromMe(meTab("isExchange", "1"), R.id.ll_exchange);
        assertTrue(Launch.waitFor(() -> "TRX".equals(text(exchange, R.id.tv_name)), WAIT));
        Launch.click(exchange.findViewById(R.id.ll_from));
        assertTrue(Launch.waitFor(() -> PromotionJobsTest.showing(exchange).contains("SelectDCFragmentDialog"), WAIT));
        Activity again = rotate(exchange);
        assertTrue(PromotionJobsTest.showing(again).isEmpty());
        assertTrue(Launch.waitFor(() -> "TRX".equals(text(again, R.id.tv_name)), WAIT));
        Launch.click(again.findViewById(R.id.ll_from));
        RecyclerView coins = (RecyclerView) PromotionJobsTest.find(R.id.rlv);
        assertTrue(Launch.waitFor(() -> coins.getChildCount() == 1, WAIT));
        Launch.click(coins.getChildAt(0));
        assertEquals("ETH", text(again, R.id.tv_name));
    }

    // Wallet switch: Me tab -> the wallet drawer lists each wallet's balance; choosing BRL makes it the currency

    @Test
    public void choosingAWalletInTheDrawerSwitchesTheCurrency() throws Exception {
        View me = me(meTab());
        TextView balance = me.findViewById(R.id.tv_balance);
        assertTrue(Launch.waitFor(() -> "1,000".equals(balance.getText().toString()), WAIT));
        Launch.click(me.findViewById(R.id.ll_coin));
        View drawer = me.findViewById(R.id.right_coin);
        RecyclerView wallets = drawer.findViewById(R.id.rlv);
        assertTrue(Launch.waitFor(() -> wallets.getChildCount() == 2, WAIT));
        Launch.click(wallets.getChildAt(1));
        assertTrue(Launch.waitFor(() -> "250".equals(balance.getText().toString()), WAIT));
        assertEquals("BRL", Constant.CURRENCY_TYPE);
    }

    // The taps the jobs share

    /** From the launcher, logs the seed player in and taps the Me tab; a setting pair changes the start-up settings. */
    static Activity meTab(String... setting) throws Exception {
        PlatformServer server = Launch.server();
        if (setting.length > 0) {
            JsonObject hotline = server.data("GET /notice/queryHotline");
            for (int i = 0; i < setting.length; i += 2) hotline.addProperty(setting[i], setting[i + 1]);
            server.answer("GET /notice/queryHotline", 200, "success", hotline);
        }
        return toMe(Launch.mainAsPlayer());
    }

    /** Taps the main screen's Me tab. */
    static Activity toMe(Activity main) throws InterruptedException {
        Launch.click(main.findViewById(R.id.ll_me));
        Launch.idle(Duration.ofSeconds(2));
        return main;
    }

    /**
     * From the launcher, registers a new member by name (the register screen's account form) and answers MainActivity;
     * the deposit offer a member at 0 is shown after log in closed, the platform credits it a deposit of the amount,
     * as an audited one.
     */
    static Activity newMember(String account, String deposit) throws Exception {
        Activity main = registered(account);
        assertTrue(Launch.waitFor(() -> PromotionJobsTest.showing(main).contains("RechargeDiscountFragmetnDialog"), WAIT));
        Launch.click(PromotionJobsTest.find(R.id.iv_close));
        Launch.server().move(account, new BigDecimal(deposit), "Deposit", "Deposit");
        return main;
    }

    /** From the launcher, registers a new member by name (password secret123); answers MainActivity. */
    static Activity registered(String account) throws Exception {
        Activity register = Launch.open(Launch.start(), R.id.tv_register);
        Launch.click(register.findViewById(R.id.ll_register)); // the account form
        Launch.type(register, R.id.et_account, account);
        Launch.type(register, R.id.et_password, "secret123");
        Activity main = Launch.open(register, R.id.ll_create_account);
        assertEquals("MainActivity", main.getClass().getSimpleName());
        return main;
    }

    /** The sports tab once FB's live matches show. */
    static Activity sportsTab(Activity main) throws InterruptedException {
        Launch.click(main.findViewById(R.id.ll_play));
        assertTrue(Launch.waitFor(() -> Launch.texts(main.getWindow().getDecorView()).contains("Red Lions"), WAIT));
        return main;
    }

    /** The sports tab -> a single bet of the stake on the live Red Lions. */
    static void sportsBet(Activity main, String stake) throws Exception {
        FbJobsTest.placeBet(sportsTab(main), stake);
    }

    /** Taps an entry of the Me tab (the drawers hold entries of the same ids) and runs until its screen settles. */
    static Activity fromMe(Activity main, int id) throws InterruptedException {
        Launch.click(me(main).findViewById(id));
        return Launch.run(main, Duration.ofSeconds(30));
    }

    static View me(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) return f.getView();
        }
        throw new AssertionError("no Me tab");
    }

    /** Me tab -> Deposit -> the bank transfer page: types the depositor and the amount and taps submit. */
    private Activity bankDeposit(Activity main, String amount) throws Exception {
        Activity list = fromMe(main, R.id.ll_recharge);
        assertEquals("RechargeHorizontalListActivity", list.getClass().getSimpleName());
        View page = bankPage(list);
        type(page, R.id.et_name, "Li Lei");
        type(page, R.id.et_amount, amount);
        Launch.click(page.findViewById(R.id.ll_submit));
        return Launch.run(list, Duration.ofSeconds(30));
    }

    /** The bank transfer page of the deposit list, once its limits have come. */
    private static View bankPage(Activity list) throws InterruptedException {
        return page(list, BankReachargeFragment.class, "5,000");
    }

    /** A page of the deposit list, once its limits (up to max) have come. */
    static View page(Activity list, Class<? extends Fragment> type, String max) throws InterruptedException {
        View[] page = new View[1];
        assertTrue(Launch.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) page[0] = f.getView();
            }
            return page[0] != null && ((TextView) page[0].findViewById(R.id.tv_quota)).getText().toString().contains(max);
        }, WAIT));
        return page[0];
    }

    /** The funds password set and asked (the hotline's drawVerifyPwaStatus): the seed player's bank withdrawal form. */
    static Activity withdrawalForm() throws Exception {
        Launch.server().stored("player01").addProperty("tradePassword", MD5Utils.getMD5("666888"));
        Activity form = drawForm(meTab("drawVerifyPwaStatus", "1"));
        assertEquals("BankWithdrawalActivity", form.getClass().getSimpleName());
        assertEquals("1,000", text(form, R.id.tv_amount));
        return form;
    }

    /** Me tab -> Withdraw -> the USDT wallet's row: answers the withdrawal form it opens. */
    static Activity drawForm(Activity main) throws Exception {
        Activity list = fromMe(main, R.id.ll_withdrawal);
        assertEquals("WithdrawalListActivity", list.getClass().getSimpleName());
        RecyclerView rows = list.findViewById(R.id.rlv);
        assertTrue(Launch.waitFor(() -> rows.getChildCount() > 0, WAIT));
        Launch.click(rows.getChildAt(0));
        return Launch.run(list, Duration.ofSeconds(30));
    }

    /** Turns the device: the Activity is made again from its saved state; answers the new one. */
    static Activity rotate(Activity activity) throws InterruptedException {
        activity.recreate();
        Launch.idle(Duration.ofSeconds(2));
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (a.getClass() == activity.getClass() && a != activity) return a;
        }
        throw new AssertionError("not made again: " + activity);
    }

    private static boolean shown(Activity activity, Class<?> dialog) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (dialog.isInstance(f) && f.isAdded()) return true;
        }
        return false;
    }

    private static RecyclerView recycler(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    static String screen(Activity activity) {
        return Launch.texts(activity.getWindow().getDecorView());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(View view, int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }

    private static void type(Activity activity, int id, String text) {
        Launch.type(activity, id, text);
    }
}

package com.ld.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ld.sport.ui.base.BaseCoinDrawerFragment;
import com.ld.sport.ui.recharge_withdrawal.recharge_onespace.DCReachargeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

import platform.MoneyRoutes;

/**
 * More money jobs from the app's start (MoneyJobsTest holds the first ones and the taps they share): the wallet
 * drawer of the main screen's tabs (the member's ID line, the contact entries) opening the withdrawal, a USDT deposit
 * to its order details, a withdrawal to a coin address, and a withdrawal with a wrong funds password refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class MoneyMoreJobsTest extends Launch.Jobs {
    private static final Duration WAIT = MoneyJobsTest.WAIT;

    // Withdraw from the wallet drawer: the home tab's coin -> the drawer's Withdraw -> the withdrawal list

    @Test
    public void theWalletDrawersWithdrawOpensTheWithdrawalList() throws Exception {
        Activity main = Launch.mainAsPlayer();
        View tab = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseCoinDrawerFragment && f.getView() != null && f.getView().isShown()) tab = f.getView();
        }
        assertTrue("no tab with the wallet drawer in view", tab != null);
        Launch.click(tab.findViewById(R.id.right_title_view).findViewById(R.id.ll_coin));
        Launch.idle(Duration.ofSeconds(1));
        View drawer = tab.findViewById(R.id.right_coin);
        RecyclerView contacts = drawer.findViewById(R.id.rlv_service);
        // the site's contact entries, laid out side by side below the coin rows
        assertTrue(Launch.waitFor(() -> contacts.getChildCount() == 3 && contacts.getHeight() > 0, WAIT));
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.ll_id_coin).getVisibility());
        assertEquals("ID:100001", ((TextView) drawer.findViewById(R.id.coin_tv_add_game_day)).getText().toString());
        assertFalse(ShadowToast.showedToast("Link not found"));
        RecyclerView coins = drawer.findViewById(R.id.rlv);
        View reclaim = coins.getChildAt(0).findViewById(R.id.ll_recycle); // a coin's reclaim: its word, laid out
        assertTrue(reclaim.getWidth() > 0 && reclaim.getHeight() > 0 && Launch.texts(reclaim).contains(main.getString(R.string.money_recycle_bonus)));
        // the selected coin (the main wallet's USDT) tapped lists its game bonuses; the reclaim moves them to its balance
        Launch.click(coins.getChildAt(0));
        assertTrue(Launch.waitFor(() -> coins.getChildAt(0).findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE
                && ((RecyclerView) coins.getChildAt(0).findViewById(R.id.rlv_gift_amount)).getChildCount() == 2, WAIT));
        String bonuses = Launch.texts(coins.getChildAt(0).findViewById(R.id.rlv_gift_amount));
        assertTrue(bonuses, bonuses.contains("Slots、Cards\n30\n") && bonuses.contains("Sports\n20\n"));
        assertEquals("1,000", ((TextView) coins.getChildAt(0).findViewById(R.id.tv_amount)).getText().toString());
        Launch.click(coins.getChildAt(0).findViewById(R.id.ll_recycle));
        assertTrue(Launch.waitFor(() -> "Moved 50.00 USDT of game bonus to the balance".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertTrue(Launch.waitFor(() -> "1,050".equals(((TextView) coins.getChildAt(0).findViewById(R.id.tv_amount)).getText().toString())
                && coins.getChildAt(0).findViewById(R.id.ll_bottom).getVisibility() == View.GONE, WAIT));
        assertEquals(new BigDecimal("1050.00"), server.balance("player01"));
        Launch.idle(Duration.ofSeconds(2)); // the first answer read (the app shows one toast in 1.5 s)
        Launch.click(coins.getChildAt(0).findViewById(R.id.ll_recycle)); // nothing left to move
        assertTrue(Launch.waitFor(() -> "No bonus to transfer".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals(new BigDecimal("1050.00"), server.balance("player01"));
        Launch.click(drawer.findViewById(R.id.ll_withdrawal));
        Activity list = Launch.run(main, Duration.ofSeconds(30));
        assertEquals("WithdrawalListActivity", list.getClass().getSimpleName());
        RecyclerView rows = list.findViewById(R.id.rlv);
        assertTrue(Launch.waitFor(() -> rows.getChildCount() > 0, WAIT)); // the stand-in's wallet with its balance
    }

    // USDT deposit: Me tab -> Deposit -> the USDT page (the TRC20 protocol) -> the order's details with its address

    @Test
    public void aUsdtDepositOpensItsOrderWithTheReceivingAddress() throws Exception {
        Activity list = MoneyJobsTest.fromMe(MoneyJobsTest.meTab(), R.id.ll_recharge);
        assertEquals("RechargeHorizontalListActivity", list.getClass().getSimpleName());
        assertTrue(Launch.waitFor(() -> ((ViewPager) list.findViewById(R.id.viewpager)).getAdapter() != null
                && ((ViewPager) list.findViewById(R.id.viewpager)).getAdapter().getCount() == 3, WAIT));
        ((ViewPager) list.findViewById(R.id.viewpager)).setCurrentItem(2); // a swipe to the last channel
        View page = MoneyJobsTest.page(list, DCReachargeFragment.class, "3000");
        assertEquals("TRC20", ((android.widget.TextView) page.findViewById(R.id.tv_protocol)).getText().toString());
        MoneyJobsTest.type(page, R.id.et_amount, "100");
        Launch.click(page.findViewById(R.id.ll_login));
        Activity details = Launch.run(list, Duration.ofSeconds(30));
        assertEquals("DCReachargeDetailsActivity", details.getClass().getSimpleName());
        assertEquals("100", MoneyJobsTest.text(details, R.id.tv_amount));
        assertEquals("USDT", MoneyJobsTest.text(details, R.id.tv_name));
        assertEquals("TQ5pZ2cE8kUnA7oR3wXy4VbN6mL1sD9fGh", MoneyJobsTest.text(details, R.id.tv_link_address));
        assertTrue(MoneyJobsTest.text(details, R.id.tv_order_number).startsWith("U"));
        assertEquals(1, MoneyRoutes.audit(server));
        assertEquals(new BigDecimal("1100.00"), server.balance("player01"));
    }

    // The USDT deposit page with its discount sheet open while the screen rotates: the page is made again with its
    // passageways (TRC20), the sheet closed (its discounts and callback were the old page's)

    @Test
    public void theUsdtDepositPageOutlivesARotationWithItsDiscountSheetClosed() throws Exception {
        Activity main = MoneyJobsTest.meTab("continueDepositMinBalance", "5000"); // player01's 1,000 is offered discounts
        assertTrue(Launch.waitFor(() -> PromotionJobsTest.showing(main).contains("RechargeDiscountFragmetnDialog"), WAIT));
        Launch.click(PromotionJobsTest.find(R.id.iv_close));
        Activity list = MoneyJobsTest.fromMe(main, R.id.ll_recharge);
        View page = usdtPage(list);
        assertTrue(Launch.waitFor(() -> page.findViewById(R.id.ll_return).isShown(), WAIT));
        Launch.click(page.findViewById(R.id.ll_return));
        PromotionJobsTest.find(R.id.ll_child_bottom); // the discount sheet
        Activity again = MoneyJobsTest.rotate(list);
        assertEquals("TRC20", ((TextView) usdtPage(again).findViewById(R.id.tv_protocol)).getText().toString());
        for (Fragment f : ((FragmentActivity) again).getSupportFragmentManager().getFragments()) {
            assertTrue(f.getChildFragmentManager().getFragments().isEmpty());
        }
    }

    // Withdraw to a coin address: a new member binds one (Me tab -> Security centre -> virtual coins); Withdraw then opens
    // the coin withdrawal, which takes the amount to it; the crypto wallets' list's add row opens the address form

    @Test
    public void aMembersCoinAddressOpensTheCoinWithdrawal() throws Exception {
        Activity main = MoneyJobsTest.toMe(MoneyJobsTest.newMember("coins01", "500"));
        Activity bind = Launch.open(MoneyJobsTest.fromMe(main, R.id.ll_safe_setting_layout), R.id.fl_bind_virtual_coin_layout);
        assertEquals("BindDCLinkActivity", bind.getClass().getSimpleName());
        Launch.type(bind, R.id.et_address, "TLa2f6VPqDgRE67v1736s7bJ8Ray5wYjU7");
        Launch.click(bind.findViewById(R.id.tv_add));
        assertTrue(Launch.waitFor(bind::isFinishing, WAIT));
        Activity form = MoneyJobsTest.drawForm(main);
        assertEquals("DCWithdrawalActivity", form.getClass().getSimpleName());
        assertEquals("TLa2f6VPqDgRE67v1736s7bJ8Ray5wYjU7", MoneyJobsTest.text(form, R.id.tv_link_dc));
        Launch.type(form, R.id.et_amount, "120");
        Launch.click(form.findViewById(R.id.tv_confirm));
        assertEquals("WithdrawalWaitActivity", Launch.run(form, Duration.ofSeconds(30)).getClass().getSimpleName());
        assertEquals(new BigDecimal("380.00"), server.balance("coins01"));

        Activity wallets = Launch.open(MoneyJobsTest.fromMe(main, R.id.ll_safe_setting_layout), R.id.fl_bind_virtual_coin_layout);
        assertEquals("BankCardManagerActivity", wallets.getClass().getSimpleName());
        RecyclerView rows = wallets.findViewById(R.id.recyclerView);
        assertTrue(Launch.waitFor(() -> rows.getChildCount() == 2, WAIT)); // the address, then the add row
        Launch.click(rows.getChildAt(1).findViewById(R.id.root_view));
        assertEquals("BindDCLinkActivity", Launch.run(wallets, Duration.ofSeconds(30)).getClass().getSimpleName());
    }

    /** The deposit list on its last channel, the USDT page, once its limits have come. */
    private static View usdtPage(Activity list) throws InterruptedException {
        ViewPager pager = list.findViewById(R.id.viewpager);
        assertTrue(Launch.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, WAIT));
        pager.setCurrentItem(2, false); // as the channel row's tap turns it
        return MoneyJobsTest.page(list, DCReachargeFragment.class, "3000");
    }

    // A wrong funds password: the withdrawal is refused with the stand-in's message and nothing leaves the balance

    @Test
    public void aWithdrawalWithAWrongFundsPasswordIsRefused() throws Exception {
        Activity form = MoneyJobsTest.withdrawalForm();
        Launch.type(form, R.id.et_amount, "300");
        Launch.type(form, R.id.et_password, "111111");
        Launch.click(form.findViewById(R.id.tv_confirm));
        assertTrue(Launch.waitFor(() -> "The funds password is wrong".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals(form, Launch.run(form, Duration.ofSeconds(3)));
        assertEquals(new BigDecimal("1000.00"), server.balance("player01"));
    }
}

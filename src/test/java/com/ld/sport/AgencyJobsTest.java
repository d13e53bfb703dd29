package com.ld.sport;

import static com.ld.sport.Launch.click;
import static com.ld.sport.Launch.idle;
import static com.ld.sport.Launch.open;
import static com.ld.sport.Launch.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ld.sport.ui.utils.AppSPUtils;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The referral and agency jobs from the app's start, against the platform stand-in (its AgencyRoutes): invite friends,
 * the share QR code and the business-agency centre, with the refusals the code handles.
 */
@RunWith(RobolectricTestRunner.class)
public class AgencyJobsTest extends Launch.Jobs {
    // Invite friends: a new member registers with the agent's invite code typed in the register screen; Me tab ->
    // invite friends; the brokerage from the members' bets is received once, and the members registered with the
    // agent's invite code are its friends

    @Test
    public void brokerageFromTheFriendsBetsIsReceivedOnceAndTheFriendsAreListed() throws Exception {
        Activity register = open(Launch.start(), R.id.tv_register);
        click(register.findViewById(R.id.ll_register));
        Launch.type(register, R.id.et_account, "friend01");
        Launch.type(register, R.id.et_password, "friend123");
        assertTrue(register.findViewById(R.id.et_input_referral_code).isShown());
        Launch.type(register, R.id.et_input_referral_code, server.stored("agent01").get("inviteCode").getAsString());
        assertEquals("MainActivity", open(register, R.id.ll_create_account).getClass().getSimpleName());
        Launch.closeAll(); // the new member leaves the app
        AppSPUtils.getInstance().clear();

        Activity invite = open(meTab("agent01", "agent123"), R.id.rl_invite_friends);
        assertEquals("DirectInviteFriendsActivity", invite.getClass().getSimpleName());
        TextView due = invite.findViewById(R.id.tv_today_brokerage_amount);
        shows(invite, () -> due.getText().toString().equals("2.6USDT")); // 1% of the members' bets of 260
        click(invite.findViewById(R.id.tv_receiver));
        shows(invite, () -> due.getText().toString().equals("0USDT"));
        assertEquals("Received 2.60", ShadowToast.getTextOfLatestToast());
        click(invite.findViewById(R.id.tv_receiver));
        shows(invite, () -> "No brokerage to receive".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("1002.60"), server.balance("agent01")); // the seed deposit of 1000 and the brokerage

        click(invite.findViewById(R.id.tv_query_friend)); // the friend query lists the friends the stand-in sent
        shows(invite, () -> {
            RecyclerView friends = invite.findViewById(R.id.rlv1);
            return friends != null && friends.getAdapter() instanceof BaseQuickAdapter
                    && ((BaseQuickAdapter<?, ?>) friends.getAdapter()).getData().toString().matches(".*account=member01.*account=member02.*account=friend01.*");
        });
    }

    // Share QR: Me tab -> share; the dialog draws the invite link as a QR code; copy link and save image

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // saving to the gallery decodes the saved PNG again
    public void theShareDialogDrawsTheInviteLinkAsAQrCodeThatCopiesAndSaves() throws Exception {
        Activity main = meTab("player01", "player123");
        Dialog dialog = shareDialog(main);
        ImageView qr = dialog.findViewById(R.id.iv_qr);
        String link = server.baseUrl() + "/#/register?gameType=1&key=100001";
        assertEquals(link, decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        click(item(dialog, "Copy link"));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        idle(Duration.ofSeconds(2)); // the app's toasts (ToastUtils) drop one shown within 1.5 s of the last
        click(item(dialog, "Save image"));
        assertTrue(waitFor(() -> "Image saved".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
    }

    /** Me tab -> share: the dialog, once its QR code is drawn. */
    private Dialog shareDialog(Activity main) throws Exception {
        click(main.findViewById(R.id.ll_share));
        idle(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView qr = dialog.findViewById(R.id.iv_qr);
        assertTrue(waitFor(() -> qr.getDrawable() instanceof BitmapDrawable, Duration.ofSeconds(10)));
        return dialog;
    }

    // Share QR: a promotion picked in the dialog is shared with its own text (copywriter) beside its link

    @Test
    public void aPromotionPickedInTheShareDialogIsSharedWithItsOwnText() throws Exception {
        Activity main = meTab("player01", "player123");
        Dialog dialog = shareDialog(main);

        RecyclerView promotions = dialog.findViewById(R.id.recyclerView); // a promotion a row of the list's width
        promotions.scrollToPosition(1); // the second, Casino
        idle(Duration.ofSeconds(1));
        click(promotions.findViewHolderForAdapterPosition(1).itemView);
        shows(main, () -> ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString().startsWith("Casino"));
        click(item(dialog, "More"));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.baseUrl() + "/#/register?gameType=2&key=100001\nJoin me on Casino",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // Business-agency centre: Me tab -> business cooperation -> apply -> pending; refused -> apply again;
    // approved -> the agency home

    @Test
    public void anApplicationIsPendingThenRefusedAppliedAgainAndApprovedOpensTheAgencyHome() throws Exception {
        Activity main = meTab("player01", "player123");
        Activity apply = open(main, R.id.ll_bussiness_cooperation);
        assertEquals("ApplyCooperationActivity", apply.getClass().getSimpleName());
        Activity pending = open(apply, R.id.tv_confirm);
        assertEquals("BusinessAgencyApplyActivity", pending.getClass().getSimpleName());

        backOffice("player01", false);
        pending.finish();
        Activity refused = open(main, R.id.ll_bussiness_cooperation);
        assertEquals("BusinessAgencyRejectActivity", refused.getClass().getSimpleName());
        Activity again = open(refused, R.id.tv_confirm);
        assertEquals("BusinessAgencyApplyActivity", again.getClass().getSimpleName());

        backOffice("player01", true);
        again.finish();
        Activity home = open(main, R.id.ll_bussiness_cooperation);
        assertEquals("BusinessAgencyHomeActivity", home.getClass().getSimpleName());
        shows(home, () -> ((TextView) home.findViewById(R.id.tv_homepage_url)).getText().toString()
                .equals(server.baseUrl() + "/#/register?key=100001"));
    }

    @Test
    public void aSecondApplicationWhileOneIsPendingIsRefused() throws Exception {
        Activity apply = open(meTab("player01", "player123"), R.id.ll_bussiness_cooperation);
        assertEquals("ApplyCooperationActivity", apply.getClass().getSimpleName());
        assertTrue(post("/front/agent/cooperateApplyNew", "{}", AppSPUtils.getInstance().getString("token"))
                .contains("\"code\":200")); // the same member applies from another device meanwhile
        click(apply.findViewById(R.id.tv_confirm));
        shows(apply, () -> "Your application is already being reviewed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apply.isFinishing());
    }

    // Business cooperation -> customer service: the contacts dialog open while the screen rotates (the activity and
    // its dialog made again)

    @Test
    public void theCustomerServiceDialogOutlivesARotation() throws Exception {
        Activity apply = open(meTab("player01", "player123"), R.id.ll_bussiness_cooperation);
        assertEquals("ApplyCooperationActivity", apply.getClass().getSimpleName());
        click(apply.findViewById(R.id.ll_customer_service));
        idle(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        apply.recreate();
        idle(Duration.ofSeconds(2));
        assertTrue(apply.isDestroyed());
    }

    // Business cooperation: the banner's page lists the platform's contact channels (queryIsCooperate's eMail first);
    // the email's row copies the address

    @Test
    public void theCooperationBannerListsTheContactsAndItsEmailIsCopied() throws Exception {
        Activity apply = open(meTab("player01", "player123"), R.id.ll_bussiness_cooperation);
        assertEquals("ApplyCooperationActivity", apply.getClass().getSimpleName());
        shows(apply, () -> Launch.texts(apply.findViewById(R.id.banner)).contains("business@127.0.0.1"));
        click(itemOf(apply.findViewById(R.id.banner).findViewById(R.id.rlv), "business@127.0.0.1"));
        ClipboardManager clipboard = (ClipboardManager) apply.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("business@127.0.0.1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // An agent: the agency home counts its members; a help deposit moves the amount from the agent to the member,
    // one over the agent's balance is refused

    @Test
    public void anAgentsHelpDepositMovesTheAmountToItsMemberAndOneOverTheBalanceIsRefused() throws Exception {
        Activity home = open(meTab("agent01", "agent123"), R.id.ll_bussiness_cooperation);
        assertEquals("BusinessAgencyHomeActivity", home.getClass().getSimpleName());
        shows(home, () -> ((TextView) home.findViewById(R.id.tv_bet_amount)).getText().toString().equals("260.00")
                && ((TextView) home.findViewById(R.id.tv1)).getText().toString().equals("2"));

        click(itemOf(home.findViewById(R.id.rlv), "Finance center"));
        Activity finance = Launch.run(home, Duration.ofSeconds(30));
        assertEquals("FinancialCenterActivity", finance.getClass().getSimpleName());
        BigDecimal agent = server.balance("agent01"), member = server.balance("member01");
        deposit(finance, "member01", "100");
        shows(finance, () -> "Deposit made".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(agent.subtract(new BigDecimal("100")), server.balance("agent01"));
        assertEquals(member.add(new BigDecimal("100")), server.balance("member01"));

        deposit(finance, "member01", "100000");
        shows(finance, () -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(agent.subtract(new BigDecimal("100")), server.balance("agent01"));
    }

    // The finance centre: the agent leaves before the answer to a help deposit over its balance comes, which then
    // finds the form gone

    @Test
    public void aRefusedHelpDepositAnsweredAfterTheFinanceCentreIsLeftIsDropped() throws Exception {
        Activity home = open(meTab("agent01", "agent123"), R.id.ll_bussiness_cooperation);
        click(itemOf(home.findViewById(R.id.rlv), "Finance center"));
        Activity finance = Launch.run(home, Duration.ofSeconds(30));
        assertEquals("FinancialCenterActivity", finance.getClass().getSimpleName());
        deposit(finance, "member01", "100000");
        Thread.sleep(1000); // the answer comes and waits for the main looper
        Launch.closeAll(); // the agent leaves first
        List<Throwable> crashes = new CopyOnWriteArrayList<>(); // what RxJava could not deliver: a crash on a phone
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            idle(Duration.ofSeconds(3));
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertTrue("crashed: " + crashes, crashes.isEmpty());
        assertEquals("Insufficient balance", ShadowToast.getTextOfLatestToast());
    }

    private static void deposit(Activity finance, String member, String amount) throws Exception {
        Launch.type(finance, R.id.et_member_account, member);
        Launch.type(finance, R.id.et_amount, amount);
        Launch.type(finance, R.id.et_password, "123456");
        Launch.type(finance, R.id.et_code_multiple, "1");
        click(finance.findViewById(R.id.tv_confirm));
    }

    /** From the launcher, logs the account in and taps MainActivity's bottom "me" tab (MeFragment). */
    static Activity meTab(String account, String password) throws Exception {
        Activity main = Launch.logIn(Launch.start(), account, password, Duration.ofSeconds(30));
        assertEquals("MainActivity", main.getClass().getSimpleName());
        click(main.findViewById(R.id.ll_me));
        idle(Duration.ofSeconds(2));
        return main;
    }

    /** Runs on until the condition holds; fails with the screen's texts where it does not. */
    static void shows(Activity screen, BooleanSupplier condition) throws InterruptedException {
        if (!waitFor(condition, Duration.ofSeconds(15))) {
            throw new AssertionError("not shown; the screen reads:\n" + Launch.texts(screen.getWindow().getDecorView())
                    + "toast: " + ShadowToast.getTextOfLatestToast() + lists(screen.getWindow().getDecorView()));
        }
    }

    private static String lists(View v) {
        if (v instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) v;
            return "\nlist " + v.getId() + " " + v.getWidth() + "x" + v.getHeight()
                    + " shown " + v.isShown() + " items " + (r.getAdapter() == null ? -1 : r.getAdapter().getItemCount())
                    + " rows " + r.getChildCount();
        }
        StringBuilder out = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.append(lists(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** The row of a list that shows the text. */
    static View itemOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Launch.texts(row).contains(text)) return row;
        }
        throw new AssertionError("no row " + text + " in " + Launch.texts(list));
    }

    /** The share entry of the dialog's second list that shows the name. */
    private static View item(Dialog dialog, String name) {
        return itemOf(dialog.findViewById(R.id.recyclerView2), name);
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        LuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** The platform's back office decides the member's pending cooperation application. */
    private void backOffice(String account, boolean approve) throws Exception {
        String answer = post("/stand-in/agent/decide", "{\"account\":\"" + account + "\",\"approve\":" + approve + "}", null);
        assertTrue(answer, answer.contains("\"code\":200"));
    }

    private String post(String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("token", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}

package com.ld.sport;

import static com.ld.sport.AgencyJobsTest.itemOf;
import static com.ld.sport.AgencyJobsTest.meTab;
import static com.ld.sport.AgencyJobsTest.shows;
import static com.ld.sport.AgencyMoreJobsTest.home;
import static com.ld.sport.AgencyMoreJobsTest.open;
import static com.ld.sport.AgencyMoreJobsTest.page;
import static com.ld.sport.AgencyMoreJobsTest.screen;
import static com.ld.sport.Launch.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.m6_app.ui.businessCooperation.newbusiness_cooperation.NewBusinessIntroduceFragment;
import com.google.gson.JsonObject;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.me.businessCooperation.MemberAdjustmentLevelFragment;
import com.ld.sport.ui.me.businessCooperation.MemberManageFragment;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.BusinessAgentRealTimeBroadCastFragment;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.BusinessReportFormChargeCashFragment;
import com.ld.sport.ui.me.invite.AddAccountFragment;
import com.ld.sport.ui.me.invite.MyCommissionFragment;
import com.ld.sport.ui.me.invite.PerformanceQueryFragment;
import com.ld.sport.ui.me.invite.RebateRateFragment;
import com.ld.sport.ui.me.invite.direct.DirctInviteFriendsFramgent;
import com.ld.sport.ui.me.invite.direct.DirectCommissionQueryFragment;
import com.ld.sport.ui.me.invite.direct.DirectMineQueryFragment;
import com.ld.sport.ui.utils.AppSPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;

/**
 * The pages of the invite screens and of the business-agency centre from the app's start (AgencyJobsTest and
 * AgencyMoreJobsTest hold the first ones and the taps they share): both invite screens, as the platform's brokerageType
 * setting picks one, with their performance (and its friends' valid bets), rate, data and brokerage pages and an account
 * added for a friend; a member's level change under review;
 * the business statement's real-time page and the help centre's introduction. The figures are the stand-in's
 * (AgencyRoutes), from the seed agent's members: member01 deposited 300 and bet 120 and 80, member02 deposited 200 and
 * bet 60, all today; the brokerage is 1% of the bets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi") // a phone's screen, as Launch starts the app on
public class AgencyPagesJobsTest extends Launch.Jobs {
    private static final Duration WAIT = Duration.ofSeconds(30);

    // Invite friends with the platform's brokerageType "1": the invite screen of five pages. Performance (queryValidAmount) of
    // today and yesterday, the rates (queryBrokerage), and the brokerage received listed in the collection record
    // (queryBrokerageList)

    @Test
    public void theInvitePagesShowThePerformanceTheRatesAndTheBrokerageReceived() throws Exception {
        Activity invite = invite();
        click(invite.findViewById(R.id.performance_inquiry));
        View performance = page(invite, PerformanceQueryFragment.class);
        shows(invite, () -> text(performance, R.id.tv_total_commission).startsWith("260")
                && Launch.texts(performance.findViewById(R.id.recyclerView)).contains("Sports"));
        click(performance.findViewById(R.id.tv_yesterday));
        shows(invite, () -> text(performance, R.id.tv_total_commission).startsWith("0"));

        click(invite.findViewById(R.id.tv_rebate_percentage));
        RecyclerView rates = page(invite, RebateRateFragment.class).findViewById(R.id.recyclerView);
        shows(invite, () -> rates.getChildCount() == 1 && Launch.texts(rates).contains("100")); // per 10000 bet

        // this screen has no receive button: the member receives its brokerage as the other invite screen does
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/front/member/receiveTodayBrokerage").openConnection();
        c.setRequestProperty("token", AppSPUtils.getInstance().getString("token"));
        assertTrue(new String(c.getInputStream().readAllBytes()).contains("Received 2.60"));
        click(invite.findViewById(R.id.tv_invite_friends));
        View commission = page(invite, MyCommissionFragment.class);
        shows(invite, () -> text(commission, R.id.tv_total_commission).startsWith("2.6"));
        click(commission.findViewById(R.id.tv_get));
        Activity record = Launch.run(invite, WAIT);
        assertEquals("CollectionRecordActivity", record.getClass().getSimpleName());
        RecyclerView received = record.findViewById(R.id.recyclerView);
        shows(record, () -> received.getChildCount() == 1 && Launch.texts(received).contains("2.6"));
    }

    // Invite friends with brokerageType "1": Add account opens an account for a friend (agentRegisterMember), which then logs in

    @Test
    public void anAccountAddedOnTheInviteScreenLogsIn() throws Exception {
        Activity invite = invite();
        click(invite.findViewById(R.id.tv_add_account1));
        View add = page(invite, AddAccountFragment.class);
        MoneyJobsTest.type(add, R.id.et_account, "friend01");
        MoneyJobsTest.type(add, R.id.et_password, "secret123");
        MoneyJobsTest.type(add, R.id.et_password_again, "secret123");
        click(add.findViewById(R.id.tv_create_account));
        AccountJobsTest.slideToGap();
        String registered = LanguageManager.INSTANCE.getString(R.string.web_register_success);
        shows(invite, () -> registered.equals(ShadowToast.getTextOfLatestToast()));

        Launch.closeAll();
        AppSPUtils.getInstance().clear();
        Activity main = Launch.logIn(Launch.start(), "friend01", "secret123", WAIT);
        assertEquals("MainActivity", main.getClass().getSimpleName());
    }

    // Invite friends with brokerageType "1": the performance query's direct icon of a game lists each friend's valid bets of the
    // day (queryChildAmountList)

    @Test
    public void theCommissionDetailListsEachFriendsValidBets() throws Exception {
        Activity invite = invite();
        click(invite.findViewById(R.id.performance_inquiry));
        RecyclerView games = page(invite, PerformanceQueryFragment.class).findViewById(R.id.recyclerView);
        shows(invite, () -> Launch.texts(games).contains("Sports"));
        click(itemOf(games, "Sports").findViewById(R.id.iv_direct_performance));
        Activity detail = Launch.run(invite, WAIT);
        assertEquals("PerformanceActivity", detail.getClass().getSimpleName());
        ((SmartRefreshLayout) detail.findViewById(R.id.refreshLayout)).autoRefresh(); // a pull down: it loads nothing before
        RecyclerView friends = detail.findViewById(R.id.recyclerView);
        shows(detail, () -> friends.getChildCount() == 2 && Launch.texts(friends).contains("200.00\nmember01")
                && Launch.texts(friends).contains("60.00\nmember02"));
    }

    // Invite friends with the seed's setting: the one-level invite screen. Its rates (queryBrokerage), the brokerage received in
    // the commission query (queryBrokerageSub) and today's data (queryMyDataSub)

    @Test
    public void theDirectInvitePagesShowTheRatesTheCommissionReceivedAndTodaysData() throws Exception {
        Activity invite = Launch.open(meTab("agent01", "agent123"), R.id.rl_invite_friends);
        assertEquals("DirectInviteFriendsActivity", invite.getClass().getSimpleName());
        View first = page(invite, DirctInviteFriendsFramgent.class);
        RecyclerView rates = first.findViewById(R.id.recyclerView);
        shows(invite, () -> rates.getChildCount() == 1 && Launch.texts(rates).contains("1%")
                && text(first, R.id.tv_today_brokerage_amount).equals("2.6USDT"));
        click(first.findViewById(R.id.tv_receiver));
        shows(invite, () -> text(first, R.id.tv_today_brokerage_amount).equals("0USDT"));

        click(invite.findViewById(R.id.performance_inquiry));
        RecyclerView commissions = page(invite, DirectCommissionQueryFragment.class).findViewById(R.id.rlv);
        shows(invite, () -> commissions.getChildCount() == 1 && Launch.texts(commissions).contains("2.6")
                && Launch.texts(commissions).contains("260"));

        click(invite.findViewById(R.id.tv_invite_friends));
        View data = page(invite, DirectMineQueryFragment.class);
        shows(invite, () -> text(data, R.id.tv_bet_amount).startsWith("260") && text(data, R.id.tv_brokerage_amount).startsWith("2.6")
                && text(data, R.id.tv_register_cnt).equals("2") && text(data, R.id.tv_deposit_cnt).equals("2"));
    }

    // Management centre: a member's "more" -> level up opens the level tab with the member; the application is
    // under review in the level records (changeLeve, changeLeveList)

    @Test
    public void aLevelChangeFromTheMemberListIsUnderReviewInTheLevelRecords() throws Exception {
        Activity centre = open(home(), R.string.user_business_manageCenter);
        assertEquals("ManagementCenterActivity", centre.getClass().getSimpleName());
        RecyclerView members = page(centre, MemberManageFragment.class).findViewById(R.id.recyclerView);
        shows(centre, () -> Launch.texts(members).contains("member01"));
        click(itemOf(members, "member01").findViewById(R.id.tv_operate2));
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView menu = more.getContentView().findViewById(R.id.recyclerView);
        shows(centre, () -> menu.findViewHolderForAdapterPosition(2) != null);
        View levelUp = menu.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(Launch.texts(levelUp).contains(LanguageManager.INSTANCE.getString(R.string.business_level_up)));
        click(levelUp);

        View level = page(centre, MemberAdjustmentLevelFragment.class);
        assertEquals(2, ((ViewPager2) centre.findViewById(R.id.view_pager2)).getCurrentItem());
        assertEquals("member01", ((EditText) level.findViewById(R.id.et_member_account)).getText().toString());
        MoneyJobsTest.type(level, R.id.et_other_platform_level, "VIP3");
        MoneyJobsTest.type(level, R.id.et_other_platform_account_guide_link, "http://127.0.0.1/other");
        MoneyJobsTest.type(level, R.id.et_other_platform_account, "member01");
        MoneyJobsTest.type(level, R.id.tv_other_platform_pw, "secret1");
        click(level.findViewById(R.id.tv_terminal));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_android));
        click(level.findViewById(R.id.tv_confirm_apply));
        String submitted = LanguageManager.INSTANCE.getString(R.string.business_application_submitted_successfully);
        shows(centre, () -> submitted.equals(ShadowToast.getTextOfLatestToast()));

        click(level.findViewById(R.id.text_des2));
        Activity records = Launch.run(centre, WAIT);
        assertEquals("LineRecordActivity", records.getClass().getSimpleName());
        String review = LanguageManager.INSTANCE.getString(R.string.business_under_review);
        shows(records, () -> screen(records).contains("member01") && screen(records).contains(review));
    }

    // The business statement's real-time page: the members' registrations and deposits, the deposits in full
    // (queryCooperateRealTime), and today's deposits on the deposit and withdrawal page (queryDepositDrawReport); then
    // the help centre's introduction with the programme's levels (queryCooperateIntro)

    @Test
    public void theStatementListsTheMembersDepositsAndTheHelpCentreIntroducesTheLevels() throws Exception {
        Activity home = home();
        Activity statement = open(home, R.string.business_statement);
        ((ViewPager2) statement.findViewById(R.id.view_pager2)).setCurrentItem(2, false); // real-time broadcast
        View live = page(statement, BusinessAgentRealTimeBroadCastFragment.class);
        RecyclerView registrations = live.findViewById(R.id.recyclerView), deposits = live.findViewById(R.id.recyclerView2);
        shows(statement, () -> registrations.getChildCount() == 2 && Launch.texts(registrations).contains("member01")
                && deposits.getChildCount() == 2 && Launch.texts(deposits).contains("300"));
        click(live.findViewById(R.id.rl_layout2));
        Activity info = Launch.run(statement, WAIT);
        assertEquals("MemberInfoActivity", info.getClass().getSimpleName());
        shows(info, () -> screen(info).contains("member02") && screen(info).contains("200"));
        info.finish();
        ((ViewPager2) statement.findViewById(R.id.view_pager2)).setCurrentItem(6, false); // deposits and withdrawals
        RecyclerView days = AgencyMoreJobsTest.list(page(statement, BusinessReportFormChargeCashFragment.class));
        shows(statement, () -> days.getChildCount() == 1 && Launch.texts(days).contains(LocalDate.now().toString())
                && Launch.texts(days).contains("500.00"));
        statement.finish();

        Activity help = open(home, R.string.user_business_assistCenter);
        assertEquals("NewBusinessHelpCenterActivity", help.getClass().getSimpleName());
        View intro = page(help, NewBusinessIntroduceFragment.class);
        shows(help, () -> Launch.texts(intro).contains("Level 1") && Launch.texts(intro).contains("Level 2")
                && Launch.texts(intro).contains("40%"));
    }

    /** Agent01's invite screen of five pages, which the platform's brokerageType "1" picks. */
    private Activity invite() throws Exception {
        JsonObject hotline = server.data("GET /notice/queryHotline");
        hotline.addProperty("brokerageType", "1");
        server.answer("GET /notice/queryHotline", 200, "success", hotline);
        Activity invite = Launch.open(meTab("agent01", "agent123"), R.id.rl_invite_friends);
        assertEquals("InviteFriendsActivity", invite.getClass().getSimpleName());
        return invite;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    // Management centre with 11 members (10 a page): after the second page is loaded, a name searched is found on the first

    @Test
    public void aMemberSearchedAfterTheSecondPageIsLoadedIsFound() throws Exception {
        Activity home = home();
        for (int i = 3; i <= 11; i++) { // accounts agent01 opens (agentRegisterMember), as its Add account page does
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/front/member/agentRegisterMember").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("token", AppSPUtils.getInstance().getString("token"));
            c.getOutputStream().write(String.format("{\"addMemberAccount\":\"member%02d\",\"password\":\"x\"}", i).getBytes());
            assertTrue(new String(c.getInputStream().readAllBytes()).contains("\"code\":200"));
        }
        Activity centre = open(home, R.string.user_business_manageCenter);
        View page = page(centre, MemberManageFragment.class);
        RecyclerView members = page.findViewById(R.id.recyclerView);
        shows(centre, () -> members.getAdapter().getItemCount() == 10);
        members.scrollToPosition(9); // the first page's end
        Launch.idle(Duration.ofSeconds(1));
        pullUp(page.findViewById(R.id.refreshLayout));
        shows(centre, () -> members.getAdapter().getItemCount() == 11);
        MoneyJobsTest.type(page, R.id.et_search_for_member, "member01");
        click(page.findViewById(R.id.search_iv));
        shows(centre, () -> Launch.texts(members).contains("member01") && !Launch.texts(members).contains("member02"));
    }

    /** A finger drawn up the view, as a user pulls up for the next page. */
    private static void pullUp(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() * 0.8f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y - 400, 0));
    }
}

package com.ld.sport;

import static com.ld.sport.AgencyJobsTest.itemOf;
import static com.ld.sport.AgencyJobsTest.meTab;
import static com.ld.sport.AgencyJobsTest.shows;
import static com.ld.sport.Launch.click;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.m6_app.ui.businessCooperation.newbusiness_cooperation.AmountHandselFragment;
import com.example.m6_app.ui.businessCooperation.newbusiness_cooperation.DataComparedDialogFragment;
import com.example.m6_app.ui.businessCooperation.newbusiness_cooperation.MemberGameRecordFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.BusinessAgentGameDataFragment;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.BusinessAgentLowerLevelFragment;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.MemberChangeWayApplyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

/**
 * The business-agency centre's reports from the app's start (AgencyJobsTest holds the first agency jobs and the taps
 * they share): the home's month chart, the report centre's member statement, a member's bet details, a line change
 * with its record, and the business-agent statement with its member and game pages. Each figure is computed by the
 * stand-in (AgencyRoutes) from the seed agent's members: member01 deposited 300 and bet 120 and 80, member02
 * deposited 200 and bet 60, all today.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi") // a phone's screen, as Launch starts the app on: the report lists need its height
public class AgencyMoreJobsTest extends Launch.Jobs {
    private static final Duration WAIT = Duration.ofSeconds(30);

    // The agency home's chart: depositing members per day of this month (indexReport); today both members

    @Test
    public void theHomesChartShowsTheDepositingMembersOfEachDay() throws Exception {
        Activity home = home();
        click(home.findViewById(R.id.iv_chart));
        View[] dialog = new View[1];
        shows(home, () -> {
            for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
                if (f instanceof DataComparedDialogFragment && f.getView() != null) dialog[0] = f.getView();
            }
            if (dialog[0] == null || ((LineChart) dialog[0].findViewById(R.id.chart)).getData() == null) return false;
            for (ILineDataSet set : ((LineChart) dialog[0].findViewById(R.id.chart)).getData().getDataSets()) {
                for (Entry e : set.getEntries()) {
                    if (e.getX() == LocalDate.now().getDayOfMonth() && e.getY() == 2f) return true;
                }
            }
            return false;
        });
    }

    // The report centre: the member statement lists each member and their sum (agentChlidReport)

    @Test
    public void theReportCentreListsEachMembersStatement() throws Exception {
        Activity report = open(home(), R.string.user_business_reportCenter);
        assertEquals("IncomeStatementActivity", report.getClass().getSimpleName());
        shows(report, () -> screen(report).contains("member01") && screen(report).contains("member02")
                && screen(report).contains("Total"));
    }

    // Member records: the game report's sports row -> the bet details list each bet of the members (GameReportDetail)

    @Test
    public void aMembersRecordsOpenTheBetDetails() throws Exception {
        Activity records = open(home(), R.string.business_membership_records);
        assertEquals("MemberRecordActivity", records.getClass().getSimpleName());
        RecyclerView games = page(records, MemberGameRecordFragment.class).findViewById(R.id.rlv);
        shows(records, () -> games.getChildCount() > 0);
        click(games.getChildAt(0));
        Activity bets = Launch.run(records, Duration.ofSeconds(30));
        assertEquals("MemberBetDetailsActivity", bets.getClass().getSimpleName());
        RecyclerView list = bets.findViewById(R.id.rlv);
        shows(bets, () -> list.getAdapter() instanceof BaseQuickAdapter
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().toString().matches(
                        ".*account=member01.*account=member01.*account=member02.*"));
    }

    // Management centre: a member moved to another line is under review in the line records (changeLine, changeLineLogsList)

    @Test
    public void aLineChangeIsUnderReviewInTheLineRecords() throws Exception {
        Activity centre = open(home(), R.string.user_business_manageCenter);
        assertEquals("ManagementCenterActivity", centre.getClass().getSimpleName());
        ((ViewPager2) centre.findViewById(R.id.view_pager2)).setCurrentItem(1, false); // the change-line tab
        View page = page(centre, MemberChangeWayApplyFragment.class);
        shows(centre, () -> "0".equals(((TextView) page.findViewById(R.id.tv_2)).getText().toString()));
        MoneyJobsTest.type(page, R.id.et_input_account, "member02");
        click(page.findViewById(R.id.tv_terminal));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_android));
        click(page.findViewById(R.id.tv_confirm_apply));
        String submitted = LanguageManager.INSTANCE.getString(R.string.business_application_submitted_successfully);
        shows(centre, () -> submitted.equals(ShadowToast.getTextOfLatestToast()));

        click(page.findViewById(R.id.text_des2));
        Activity records = Launch.run(centre, Duration.ofSeconds(30));
        assertEquals("LineRecordActivity", records.getClass().getSimpleName());
        String review = LanguageManager.INSTANCE.getString(R.string.business_under_review);
        shows(records, () -> screen(records).contains("member02") && screen(records).contains(review));
    }

    // The business-agent statement: this month's valid members and result (queryCooperateBrokerage); the lower-level
    // members -> a member's details (queryCooperateSub, queryCooperateSubInfo); game data -> its games
    // (queryCooperateSubGame, queryCooperateSubGameInfo)

    @Test
    public void theBusinessStatementShowsItsMembersAndGames() throws Exception {
        Activity statement = open(home(), R.string.business_statement);
        assertEquals("BusinessAgentActivity", statement.getClass().getSimpleName());
        shows(statement, () -> ((TextView) statement.findViewById(R.id.tv_current_month_member_count)).getText().toString().endsWith(": 2")
                && ((TextView) statement.findViewById(R.id.tv_current_month_income)).getText().toString().startsWith("260")
                && statement.findViewById(R.id.tv_link).isShown()); // the agent's link row

        ViewPager2 pager = statement.findViewById(R.id.view_pager2);
        pager.setCurrentItem(3, false); // the lower-level members
        RecyclerView members = list(page(statement, BusinessAgentLowerLevelFragment.class));
        shows(statement, () -> members.getChildCount() == 2);
        click(itemOf(members, "member01"));
        Activity member = Launch.run(statement, Duration.ofSeconds(30));
        assertEquals("CooperationMemberDetailActivity", member.getClass().getSimpleName());
        shows(member, () -> "2".equals(((TextView) member.findViewById(R.id.tv_orderCnt)).getText().toString())
                && member.findViewById(R.id.tv_orderCnt).isShown()
                && ((TextView) member.findViewById(R.id.tv_depositAmount)).getText().toString().startsWith("300"));
        member.finish();

        pager.setCurrentItem(4, false); // game data
        RecyclerView games = list(page(statement, BusinessAgentGameDataFragment.class));
        shows(statement, () -> games.getChildCount() == 1);
        click(games.getChildAt(0));
        Activity info = Launch.run(statement, Duration.ofSeconds(30));
        assertEquals("GameInfoActivity", info.getClass().getSimpleName());
        shows(info, () -> screen(info).contains("Sports bet"));
    }

    // The finance centre's bonus gift of 0.5 to member01 (agentBonus), shown in the member's details with its leading
    // zero (queryCooperateSubInfo's preferentialAmount)

    @Test
    public void aBonusUnderOneShowsItsLeadingZeroInTheMembersDetails() throws Exception {
        Activity home = home();
        Activity finance = open(home, R.string.business_financial_center);
        assertEquals("FinancialCenterActivity", finance.getClass().getSimpleName());
        ((ViewPager) finance.findViewById(R.id.view_pager)).setCurrentItem(1, false); // the bonus gift tab
        View gift = page(finance, AmountHandselFragment.class);
        ((TextView) gift.findViewById(R.id.et_member_account)).setText("member01");
        ((TextView) gift.findViewById(R.id.et_amount)).setText("0.5");
        MoneyJobsTest.type(gift, R.id.et_password, "123456");
        MoneyJobsTest.type(gift, R.id.et_code_multiple, "1");
        click(gift.findViewById(R.id.tv_confirm));
        String sent = LanguageManager.INSTANCE.getString(R.string.business_gift_succeeded);
        shows(finance, () -> sent.equals(ShadowToast.getTextOfLatestToast()));
        finance.finish();

        Activity statement = open(home, R.string.business_statement);
        ((ViewPager2) statement.findViewById(R.id.view_pager2)).setCurrentItem(3, false); // the lower-level members
        RecyclerView members = list(page(statement, BusinessAgentLowerLevelFragment.class));
        shows(statement, () -> members.getChildCount() == 2);
        click(itemOf(members, "member01"));
        Activity member = Launch.run(statement, WAIT);
        assertEquals("CooperationMemberDetailActivity", member.getClass().getSimpleName());
        shows(member, () -> "0.50".equals(((TextView) member.findViewById(R.id.tv_preferentialAmount)).getText().toString()));
    }

    /** Launcher -> log in the seed agent -> Me tab -> business cooperation: the agency home. */
    static Activity home() throws Exception {
        Activity home = Launch.open(meTab("agent01", "agent123"), R.id.ll_bussiness_cooperation);
        assertEquals("BusinessAgencyHomeActivity", home.getClass().getSimpleName());
        return home;
    }

    /** Taps the agency home's entry of that name and runs until its screen settles. */
    static Activity open(Activity home, int name) throws InterruptedException {
        click(itemOf(home.findViewById(R.id.rlv), LanguageManager.INSTANCE.getString(name)));
        return Launch.run(home, Duration.ofSeconds(30));
    }

    /** The view of a page of the screen, once it is made. */
    static View page(Activity screen, Class<? extends Fragment> type) throws InterruptedException {
        View[] page = new View[1];
        shows(screen, () -> {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) page[0] = f.getView();
            }
            return page[0] != null;
        });
        return page[0];
    }

    /** The first list under the view. */
    static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static String screen(Activity activity) {
        return Launch.texts(activity.getWindow().getDecorView());
    }
}

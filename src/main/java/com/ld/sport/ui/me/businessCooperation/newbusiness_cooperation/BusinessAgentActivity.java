/*
 * Shows an agent page made of a link row, a monthly valid member count, and nine tabbed pages held
 * in a ViewPager2 under a MagicIndicator title strip. onCreate fills the title and fragment lists
 * and starts the commission query. It then finds the views and wires the strip to the pager, hooks
 * up the copy button, and finally loads coin data. The query's response sets agentUrl and the
 * member count text, and the copy button puts agentUrl on the clipboard. The titles and fragments
 * lists run in parallel, so the tab at index i stands for the page at index i.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.example.m6_app.ui.businessCooperation.newbusiness_cooperation.NewBusinessIntroduceFragment;
import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.AgentCommissionBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseCoinDrawerActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.SelectCoinUtils;
import com.ld.sport.ui.utils.VerticalAlignTextSpan;
import com.ld.sport.ui.widget.TitleRightCoinView;
import com.ld.sport.ui.widget.ViewPagerHelper;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener; onClick handles only the copy button, which initListener
 * registers.
 */
public class BusinessAgentActivity extends BaseCoinDrawerActivity implements View.OnClickListener{

    private ViewPager2 view_pager2;
    private MagicIndicator magic_indicator;
    private FundDetailsFragmentPagerAdapter billDetailsFragmentAdapter;
    /**
     * Tab titles in display order. The navigator's getCount reads this list, so it must have as
     * many entries as fragments, in matching order.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Pages in the same order as titles; initView builds the pager adapter from this list.
     */
    private List<Fragment> fragments = new ArrayList<>();


    private CommonNavigator mCommonNavigator;
    private TitleRightCoinView trcv;
    private TextView tv_current_month_member_count,tv_copy,tv_link;
    private LinearLayout link_layout;
    private ImageView iv_right_left;

    private TicketControllerLoader ticketControllerLoader;
    /**
     * Holds the link from the latest non-null commission response; onClick copies whatever this
     * field holds at tap time.
     */
    private String agentUrl = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData subscribes before initView assigns link_layout, tv_link and
        // tv_current_month_member_count, and onNext writes to those views. The response must
        // therefore be delivered after initView has run.
        initData();
        initView();
        initListener();
        getBalance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    private void initData() {
        // Nine titles are added here, and nine fragments follow below in the same order, index for
        // index.
        titles.add(LanguageManager.INSTANCE.getString(R.string.current_month_commission));
        titles.add(LanguageManager.INSTANCE.getString(R.string.operation_data));
        titles.add(LanguageManager.INSTANCE.getString(R.string.real_time_broadcast));
        titles.add(LanguageManager.INSTANCE.getString(R.string.lower_level_member));
        titles.add(LanguageManager.INSTANCE.getString(R.string.game_data));
        titles.add(LanguageManager.INSTANCE.getString(R.string.team_report_form));
        titles.add(LanguageManager.INSTANCE.getString(R.string.report_form_charge_cash));
        titles.add(LanguageManager.INSTANCE.getString(R.string.dividend_return));
        titles.add(LanguageManager.INSTANCE.getString(R.string.business_introduce));

        fragments.add(new BusinessAgentCurrentMonthBrokerageFragment());
        fragments.add(new BusinessAgentOperationDataFragment());
        fragments.add(new BusinessAgentRealTimeBroadCastFragment());
        fragments.add(new BusinessAgentLowerLevelFragment());
        fragments.add(new BusinessAgentGameDataFragment());
        fragments.add(new TeamReportFormFragment());
        fragments.add(new BusinessReportFormChargeCashFragment());
        fragments.add(new BusinessDividendReturnFragment());
        fragments.add(new NewBusinessIntroduceFragment());


        // This is the same singleton loader and queryCooperateBrokerage call that the current
        // month commission page uses. Here only the link and the valid member count are taken from
        // the response.
        ticketControllerLoader = TicketControllerLoader.getInstance();
        ticketControllerLoader.queryCooperateBrokerage()
                .subscribe(new ErrorHandleSubscriber<AgentCommissionBean>(RxErrorHandler.newInstance(BusinessAgentActivity.this)) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                    @Override
                    public void onNext(AgentCommissionBean response) {
                        // A null response changes nothing, so the link row and the count keep
                        // whatever state they already had.
                        if (response != null){
                            agentUrl = response.getAgentUrl();
                            // TextUtils.isEmpty is true for both null and "", so either one hides
                            // the whole link row instead of showing an empty link.
                            if (!TextUtils.isEmpty(agentUrl)){
                                link_layout.setVisibility(View.VISIBLE);
                                tv_link.setText(agentUrl);
                            }else {
                                link_layout.setVisibility(View.GONE);
                            }

                            // The text is the localized label, ": ", then the count. Every span
                            // runs from the end of the label and ": " to the end, so only the
                            // count gets bold, 1.4x size, colour and vertical alignment.
                            String label = LanguageManager.INSTANCE.getString(R.string.user_business_monthValidMemberCnt)+ ": ";
                            SpannableString spannableString = new SpannableString(label + response.getValidMemberCnt());
                            int start = label.length();
                            ForegroundColorSpan foregroundColorSpanBlue = new ForegroundColorSpan(Color.parseColor("#F7B501"));
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new RelativeSizeSpan(1.4f) , start, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(foregroundColorSpanBlue,start,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new VerticalAlignTextSpan() , start, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_current_month_member_count.setText(spannableString);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initView() {
        rscv.setNotAll();

        view_pager2 = findViewById(R.id.view_pager2);
        magic_indicator = findViewById(com.sport.app.R.id.magic_indicator);
        tv_current_month_member_count = findViewById(R.id.tv_current_month_member_count);
        link_layout = findViewById(R.id.link_layout);
        tv_link = findViewById(com.sport.app.R.id.tv_link);
        tv_copy = findViewById(com.sport.app.R.id.tv_copy);
        iv_right_left =findViewById(com.sport.app.R.id.iv_right_left);
        iv_right_left.setOnClickListener(v->{
        });

        // The navigator builds one title view per entry in titles, plus a single line indicator,
        // through the adapter below.
        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setSkimOver(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from titles while the page count comes from fragments, which
                // is why the two lists must stay the same length.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                // SimplePagerTitleView is a TextView, so setTextSize(15) is read as 15 sp.
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
                // Unselected tabs use the black colour resource and the selected tab uses this
                // yellow.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F6B205"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab only changes the pager's current item; the index is
                        // captured as final for this listener.
                        view_pager2.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // LinePagerIndicator takes the line height in pixels, so this is 10 px, not dp.
                indicator.setLineHeight(10);
                indicator.setColors(Color.parseColor("#F7B500"));
                return indicator;
            }
        });
        // The adapter is given this activity and the fragment list built in initData.
        billDetailsFragmentAdapter = new FundDetailsFragmentPagerAdapter(this, fragments);
        view_pager2.setAdapter(billDetailsFragmentAdapter);
        magic_indicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(magic_indicator, view_pager2);
    }


    private void initListener(){
        // Only tv_copy uses this activity as its listener; the back arrow and the tabs use their
        // own listeners.
        tv_copy.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_business_agent_fragment;
    }

    @Override
    public void onClick(View v) {
        // The check is done by id, and the id comes from the com.sport.app R class, the same one
        // initView used to find tv_copy.
        if (v.getId() == com.sport.app.R.id.tv_copy){
            copyData(this,agentUrl);
        }
    }

    /**
     * Static and taking any Context, so other screens can reuse it. The clip label is always
     * "text". If the clipboard service is unavailable, nothing is copied and no toast is shown.
     */
    public static void copyData(Context mContext, String content) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clipData = ClipData.newPlainText("text", content);
            clipboard.setPrimaryClip(clipData);
            ToastUtils.s(mContext, LanguageManager.INSTANCE.getString(R.string.copy_successfully));
        }
    }

    /**
     * 取币种详情
     */
    private void getBalance() {
        // The callback ignores the coin data and returns null, which satisfies the Kotlin function
        // type that getCoinData expects when it is called from Java.
        SelectCoinUtils.Companion.getCoinData(BusinessAgentActivity.this, it -> null);
    }
}

/*
 * Shows one match's detail screen as five tabs: real time, statistics, line-up, analysis and
 * ranking. At view creation it reads the match arguments and builds five child fragments. Football
 * ("FT") gets one set and any other type gets the basketball set. It then wires a tab strip whose
 * title clicks both move the selection highlight and swap the visible child through child-fragment
 * transactions. The parent pushes live data through notifyDataUpdate and setTimeData, and each
 * forwards only to children that are already added. setHtAndFt and setTimeData may be called
 * before the view exists, and the stored values are then passed to the children when initView
 * builds them.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.fb.MatchStatisticsBean;
import com.ld.sport.http.bean.fb.RealTimeBean;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.sport.lei_analysiscs.LeiAnalysiscsFragment;
import com.ld.sport.ui.sport.lei_analysiscs.LeiBKAnalysiscsFragment;
import com.ld.sport.ui.sport.lei_analysiscs.LeiBkLineupFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Holds its children in one list whose index order must match the tab titles, since a tab index is
 * used directly as the list position.
 */
public class ScoreAnalysiscContainerFragment extends Fragment {


    private View view;
    private ImageView iv_cancle;
    private String homeName = "";
    private String gusteName = "";
    private String d_homeName = "";
    private String d_gusteName = "";
    private String homeUrl = "";
    private String gusteUrl = "";
    private String type = "";
    private String matchId = "";
    private String page = "";
    private String matchName = "";
    private MagicIndicator magic_indicator;
    private CommonNavigator mCommonNavigator;
    private int homeTeamId;
    private int awayTeamId;
    private String seasonId;
    /**
     * Latest match time from setTimeData, kept so football children built later in initView start
     * from it.
     */
    private int currentTime;
    /**
     * Receiver for the close icon; null means clicks on it do nothing.
     */
    private View.OnClickListener listener;
    /**
     * Passed only to the basketball real-time child, and only when initView runs, so later calls
     * to setHtAndFt do not reach an existing child.
     */
    private boolean isHtAndFt;

    /**
     * The lists are created here rather than in initView so setTimeData's isEmpty check works
     * before the view exists. The placeholder currentFragment gives the first selectFragment call
     * something to hide.
     */
    public ScoreAnalysiscContainerFragment() {
        this.subjectBeans = new ArrayList<>();
        this.fragments = new ArrayList<>();
        this.mFragmentContainerHelper = new FragmentContainerHelper();
        this.currentFragment = new Fragment();
    }

    /**
     * currentTime and isHtAndFt are not put in the bundle; they reach the fragment only through
     * setTimeData and setHtAndFt. The team ids are stored under the keys "homeTeam_id" and
     * "awayTeam_id", which initView reads back.
     */
    public static ScoreAnalysiscContainerFragment newInstance(String id, String type, String homeName, String gusteName, String d_homeName, String d_gusteName, String homeUrl, String gusteUrl, int homeTeamId, int awayTeamId, String seasonId, String page, String matchName) {
        ScoreAnalysiscContainerFragment fragment = new ScoreAnalysiscContainerFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("type", type);
        args.putString("homeName", homeName);
        args.putString("gusteName", gusteName);
        args.putString("d_homeName", d_homeName);
        args.putString("d_gusteName", d_gusteName);
        args.putString("homeUrl", homeUrl);
        args.putString("gusteUrl", gusteUrl);
        args.putString("page", page);
        args.putString("seasonId", seasonId);
        args.putString("matchName", matchName);
        args.putInt("homeTeam_id", homeTeamId);
        args.putInt("awayTeam_id", awayTeamId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_analysis_container, container, false);
        initView();
        return view;
    }


    private void initView() {
        // Relies on arguments set by newInstance; every field below is read from that bundle.
        matchId = getArguments().getString("id");
        seasonId = getArguments().getString("seasonId");
        homeName = getArguments().getString("homeName");
        gusteName = getArguments().getString("gusteName");
        d_homeName = getArguments().getString("d_homeName");
        d_gusteName = getArguments().getString("d_gusteName");
        homeUrl = getArguments().getString("homeUrl");
        gusteUrl = getArguments().getString("gusteUrl");
        homeTeamId = getArguments().getInt("homeTeam_id");
        awayTeamId = getArguments().getInt("awayTeam_id");
        page = getArguments().getString("page");
        type = getArguments().getString("type");
        matchName = getArguments().getString("matchName");

        iv_cancle = (ImageView) view.findViewById(com.egab.nhvpbhg.R.id.iv_cancle);
        magic_indicator = (MagicIndicator) view.findViewById(com.egab.nhvpbhg.R.id.magic_indicator);

        // The five titles are added in the same order as the five children built below, so tab
        // index 0 to 4 maps to the list positions.
        subjectBeans.add(LanguageManager.INSTANCE.getString(R.string.sport_real_time));
        subjectBeans.add(LanguageManager.INSTANCE.getString(R.string.sport_statistics));
        subjectBeans.add(LanguageManager.INSTANCE.getString(R.string.sport_line_up));
        subjectBeans.add(LanguageManager.INSTANCE.getString(R.string.sport_analyze));
        subjectBeans.add(LanguageManager.INSTANCE.getString(R.string.sport_ranking));
        // Objects.equals tolerates a null page here. The value "inplay" is rewritten to "in-play"
        // so the initial-tab check below and the children receive one spelling.
        if (Objects.equals("inplay", page)) {
            page = "in-play";
        }
        // type must be non-null here. Every value other than "FT" takes the basketball branch,
        // including an empty string.
        if (type.equals("FT")) {
            fragments.add(FBScoreLiveDetailsInfoFragment
                    .newInstance(matchId, type, homeName, gusteName, d_homeName, d_gusteName, homeUrl, gusteUrl, page));
            fragments.add(FBScoreStatisticsFragment
                    .newInstance(matchId, type, homeName, gusteName, d_homeName, d_gusteName, homeUrl, gusteUrl, page));
            fragments.add(ScoreLineupFragment
                    .newInstance(matchId, type, homeName, gusteName, d_homeName, d_gusteName, homeUrl, gusteUrl));
            fragments.add(LeiAnalysiscsFragment.Companion.newInstance(matchId, type));
            fragments.add(PointListFragment.newInstance(seasonId, matchId, type, homeName, gusteName, d_homeName, d_gusteName, homeUrl, gusteUrl, homeTeamId, awayTeamId));
            // These casts depend on the football branch placing the real-time child at position 0
            // and statistics at 1.
            FBScoreLiveDetailsInfoFragment fragment = (FBScoreLiveDetailsInfoFragment) fragments.get(0);
            FBScoreStatisticsFragment statisticsFragment = (FBScoreStatisticsFragment) fragments.get(1);
            // Pushes a time that setTimeData stored before the view existed; if setTimeData was
            // never called, this is 0.
            fragment.setTime(currentTime);
            statisticsFragment.setTime(currentTime);
        } else {
            fragments.add(BkLiveScoreDetailsInfoFragment
                    .newInstance(matchId, type, homeName, gusteName, d_homeName, d_gusteName, homeUrl, gusteUrl, page));
            fragments.add(BkLiveScoreStatisticsFragment
                    .newInstance(matchId, type, homeName, gusteName, d_homeName, d_gusteName, homeUrl, gusteUrl, page));
            fragments.add(LeiBkLineupFragment.Companion
                    .newInstance(matchId, type, homeName, gusteName, homeUrl, gusteUrl));
            fragments.add(LeiBKAnalysiscsFragment.Companion.newInstance(matchId, type));
            fragments.add(PointListFragment.newInstance(seasonId, matchId, type, homeName, gusteName, d_homeName, d_gusteName, homeUrl, gusteUrl, homeTeamId, awayTeamId));
            ((BkLiveScoreDetailsInfoFragment) fragments.get(0)).setHtAndFt(isHtAndFt);
        }
        // The close icon does nothing itself and only forwards the click to the listener set by
        // setOnCanaleListener.
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // The navigator must be attached before handlePageSelected, so that the helper has an
        // indicator to move.
        initMagicIndicator();
        // Chooses the opening tab. For example, page "inplay" becomes "in-play" and opens tab 0
        // (real time), while any other page opens tab 2 (line-up).
        if (page.equals("in-play")) {
            selectFragment(0);
            mFragmentContainerHelper.handlePageSelected(0);

        } else {
            selectFragment(2);
            mFragmentContainerHelper.handlePageSelected(2);

        }
    }


    /**
     * Takes effect only if called before onCreateView, because the value is read once while the
     * basketball children are built.
     */
    public void setHtAndFt(boolean onlyHtAndFt) {
        isHtAndFt = onlyHtAndFt;
    }


    /**
     * Must be called only after view creation, since the children list is empty until then.
     * Football uses only matchStatList and realTimeList, and only for the real-time child. Other
     * types send the three ad lists to both the real-time and statistics children. The isAdded
     * checks skip a child whose tab has never been selected, because it was never added.
     */
    public void notifyDataUpdate(List<MatchStatisticsBean> matchStatList, List<RealTimeBean> realTimeList, List<List<Double>> adDoubleList, List<List<String>> adStringList, List<Object> adObjectList, List<Object> adPlayerList) {
        if (Objects.equals(type, "FT")) {
            FBScoreLiveDetailsInfoFragment fragment = (FBScoreLiveDetailsInfoFragment) fragments.get(0);
            if (fragment.isAdded()) {
                fragment.setLiveData(matchStatList, realTimeList);
            }

        } else {
            BkLiveScoreDetailsInfoFragment fragment = (BkLiveScoreDetailsInfoFragment) fragments.get(0);
            BkLiveScoreStatisticsFragment statisticsFragment = (BkLiveScoreStatisticsFragment) fragments.get(1);
            if (fragment.isAdded()) {
                fragment.updateData(adDoubleList, adStringList, adObjectList);
            }
            if (statisticsFragment.isAdded()) {
                statisticsFragment.updateData(adDoubleList, adStringList, adObjectList);
            }


        }
    }

    /**
     * The value is kept even when no children exist yet, so children created later start with it.
     * Once the football list is filled, its first two children get it too; the basketball children
     * take no time.
     */
    public void setTimeData(int bean) {


        currentTime = bean;
        // Before initView runs, type is still "" and the list is empty, so the value is only
        // stored and is applied later when the children are built.
        if (Objects.equals(type, "FT") && !fragments.isEmpty()) {
            FBScoreLiveDetailsInfoFragment fragment = (FBScoreLiveDetailsInfoFragment) fragments.get(0);
            FBScoreStatisticsFragment statisticsFragment = (FBScoreStatisticsFragment) fragments.get(1);
            fragment.setTime(bean);
            statisticsFragment.setTime(bean);
        }


    }

    /**
     * Tab titles, filled once in initView; getCount reads its size, which is 5 after initView.
     */
    private List<String> subjectBeans;
    /**
     * Children in tab order; each is created once and then reused by selectFragment.
     */
    private List<Fragment> fragments;
    /**
     * 关联viewpager内容容器
     */
    private FragmentContainerHelper mFragmentContainerHelper;
    /**
     * The child currently shown, which the next selectFragment call hides.
     */
    private Fragment currentFragment;

    private void initMagicIndicator() {
        mCommonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the five titles across the strip width instead of letting it scroll.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports 0 only if the list were null; after initView it returns 5.
                return subjectBeans == null ? 0 : subjectBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // The title view is inflated with no parent, and setContentView then places it
                // inside the pager title view.
                View customLayout = LayoutInflater.from(context).inflate(R.layout.layout_sport_detail_bet_title, null);
                commonPagerTitleView.setContentView(customLayout);
                final TextView tvTitle = customLayout.findViewById(com.egab.nhvpbhg.R.id.tv_title);
                tvTitle.setText(subjectBeans.get(index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selected titles use the app colour from Constants.overallColor on a
                        // rounded background. Deselected titles turn grey and lose the background.
                        tvTitle.setTextColor(Color.parseColor(Constants.overallColor));
                        tvTitle.setBackgroundResource(R.drawable.bg_f5f5f5_13);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvTitle.setTextColor(Color.parseColor("#9a9b9d"));
                        tvTitle.setBackgroundResource(0);

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });

                // The index captured here is used for both the indicator and the child list, so
                // tapping title 3 shows fragments.get(3).
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFragmentContainerHelper.handlePageSelected(index);
                        selectFragment(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 25));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor(Constants.overallColor));
                return null;
            }
        });
        magic_indicator.setNavigator(mCommonNavigator);
        // After this call, handlePageSelected drives the navigator's selection state, which
        // triggers the onSelected and onDeselected callbacks above.
        mFragmentContainerHelper.attachMagicIndicator(magic_indicator);
    }


    /**
     * Shows the child at the given tab index and hides the previous one in a single transaction,
     * so only one child is visible in fl_container at a time.
     */
    private void selectFragment(int position) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        Fragment fragmentTag = fragments.get(position);
        // A child is added only the first time its tab is chosen and shown afterwards, because
        // adding an already added fragment makes the fragment manager throw.
        if (!fragmentTag.isAdded()) {
            // 如果fragment还没有added，则添加到Fragment管理器中
            fragmentTransaction.hide(currentFragment).add(R.id.fl_container, fragmentTag, "" + fragmentTag.toString());
        } else {
            fragmentTransaction.hide(currentFragment).show(fragmentTag);

        }
        // This is updated before commit so the next switch hides the child just chosen.
        currentFragment = fragmentTag;
        // Lets the chosen child reach the resumed state when the asynchronous commit runs.
        fragmentTransaction.setMaxLifecycle(fragmentTag, Lifecycle.State.RESUMED);
        fragmentTransaction.commit();

    }


    /**
     * Replaces any earlier listener; passing null turns the close icon's action off.
     */
    public void setOnCanaleListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}

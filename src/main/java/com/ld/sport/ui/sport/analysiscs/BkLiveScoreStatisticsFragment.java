/*
 * Shows the live score grid and per-team statistics for a basketball match, refreshed both by
 * polling and by data pushed in from outside. newInstance packs the match id and team names into
 * arguments. onViewCreated binds the views, reads those arguments and starts a runnable on a
 * static handler that calls initData after 300 ms and then every 10 s. Each successful response is
 * kept in realTimeWrapperData and drawn by notifyDataUpdate, which updateData also calls after
 * merging partial lists into the same object. setHtAndFt must be called before the view is created
 * for the two-half layout to hide its columns from the start.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ld.sport.R;
import com.ld.sport.http.SP9GSportLoader;
import com.ld.sport.http.bean.fb.BkRealTimeWrapperData;
import com.ld.sport.http.bean.fb.FbLiveBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.HandleDataUtils;
import com.ld.sport.ui.utils.RegexUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球比分统计
 */
public class BkLiveScoreStatisticsFragment extends Fragment {

    private RecyclerView rl_statistics;
    /**
     * Adapter for the statistics list. It is created with the fragment, so the same instance is
     * reattached whenever the view is rebuilt.
     */
    private RealTimeScoreAdapter realTimeScoreAdapter = new RealTimeScoreAdapter();
    private String matchId = "";
    private String homeName = "";
    private String gusteName = "";
    private String d_homeName = "";
    private String d_gusteName = "";
    private String homeUrl = "";
    private String gusteUrl = "";
    private String page = "";
    private TextView home_team_name, away_team_name;
    private LinearLayout ll_empty;
    private LottieAnimationView emptyView;
    private TextView tv_tips;
    private LinearLayout ll;
    private TextView away_team_score_tv1, away_team_score_tv2, away_team_score_tv3, away_team_score_tv4, away_team_score_tv5, away_team_score_tv6;
    private TextView home_team_score_tv1, home_team_score_tv2, home_team_score_tv3, home_team_score_tv4, home_team_score_tv5, home_team_score_tv6;
    private TextView tv_one, tv_two, tv_three, tv_four;
    private LinearLayout ll_layout1, ll_layout2, ll_layout3;
    private Context mContext;
    /**
     * Wraps the match-details section, which is shown only when there is enough score data for the
     * grid.
     */
    private LinearLayout ll_match_details_distribution_parent;

    private LinearLayout ll_match_details_distribution_open;


    private LinearLayout ll_score_goal_distribution_open;
    private ImageView iv_score_goal_distribution, iv_match_details_distribution;
    private LinearLayout ll_jinqiufenbu;
    private LinearLayout ll_match_details_distribution;
    /**
     * Static, so every instance of this fragment shares one handler, bound to the looper of the
     * thread that loads the class. Each instance posts and removes only its own runnable.
     */
    private static Handler handler = new Handler();
    /**
     * When true, the grid shows two halves instead of four quarters: columns two and four are
     * hidden, and columns one and three are relabelled.
     */
    private boolean isHtAndFt;
    /**
     * Latest match data. Polled responses replace it and updateData merges into it, so both paths
     * draw from the same object.
     */
    private BkRealTimeWrapperData realTimeWrapperData;

    /**
     * Each argument is stored under its own key, and onViewCreated reads them back with the same
     * keys, so renaming a key means changing both places.
     */
    public static BkLiveScoreStatisticsFragment newInstance(String id, String type, String homeName, String gusteName, String d_homeName,
                                                            String d_gusteName, String homeUrl, String gusteUrl, String page) {
        BkLiveScoreStatisticsFragment fragment = new BkLiveScoreStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        bundle.putString("homeName", homeName);
        bundle.putString("gusteName", gusteName);
        bundle.putString("d_homeName", d_homeName);
        bundle.putString("d_gusteName", d_gusteName);
        bundle.putString("homeUrl", homeUrl);
        bundle.putString("gusteUrl", gusteUrl);
        bundle.putString("page", page);
        fragment.setArguments(bundle);
        return fragment;
    }


    public void setHtAndFt(boolean isHtAndFt) {
        this.isHtAndFt = isHtAndFt;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_bklive_statistics, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        rl_statistics = view.findViewById(R.id.rl_statistics);
        home_team_name = view.findViewById(R.id.home_team_name);
        away_team_name = view.findViewById(R.id.away_team_name);
        ll_empty = view.findViewById(R.id.ll_empty);
        emptyView = view.findViewById(R.id.emptyView);
        tv_tips = view.findViewById(R.id.tv_tips);
        ll = view.findViewById(R.id.ll);
        tv_one = view.findViewById(R.id.tv_one);
        tv_two = view.findViewById(R.id.tv_two);
        tv_three = view.findViewById(R.id.tv_three);
        tv_four = view.findViewById(R.id.tv_four);
        ll_layout1 = view.findViewById(R.id.ll_layout1);
        ll_layout2 = view.findViewById(R.id.ll_layout2);
        ll_layout3 = view.findViewById(R.id.ll_layout3);
        ll_match_details_distribution_parent = view.findViewById(R.id.ll_match_details_distribution_parent);

        ll_jinqiufenbu = view.findViewById(R.id.ll_jinqiufenbu);
        ll_match_details_distribution_open = view.findViewById(R.id.ll_match_details_distribution_open);
        ll_score_goal_distribution_open = view.findViewById(R.id.ll_score_goal_distribution_open);
        ll_match_details_distribution = view.findViewById(R.id.ll_match_details_distribution);
        iv_score_goal_distribution = view.findViewById(R.id.iv_score_goal_distribution);
        iv_match_details_distribution = view.findViewById(R.id.iv_match_details_distribution);
        //第一排
        home_team_score_tv1 = view.findViewById(R.id.home_team_score_tv1);
        home_team_score_tv2 = view.findViewById(R.id.home_team_score_tv2);
        home_team_score_tv3 = view.findViewById(R.id.home_team_score_tv3);
        home_team_score_tv4 = view.findViewById(R.id.home_team_score_tv4);
        home_team_score_tv5 = view.findViewById(R.id.home_team_score_tv5);
        home_team_score_tv6 = view.findViewById(R.id.home_team_score_tv6);
        //第二排
        away_team_score_tv1 = view.findViewById(R.id.away_team_score_tv1);
        away_team_score_tv2 = view.findViewById(R.id.away_team_score_tv2);
        away_team_score_tv3 = view.findViewById(R.id.away_team_score_tv3);
        away_team_score_tv4 = view.findViewById(R.id.away_team_score_tv4);
        away_team_score_tv5 = view.findViewById(R.id.away_team_score_tv5);
        away_team_score_tv6 = view.findViewById(R.id.away_team_score_tv6);
        // Hides the quarter-two and quarter-four headers and cells at layout time.
        // notifyDataUpdate then writes first-half scores into column one and second-half scores
        // into column three.
        if (isHtAndFt) {
            tv_two.setVisibility(View.GONE);
            tv_four.setVisibility(View.GONE);
            home_team_score_tv2.setVisibility(View.GONE);
            home_team_score_tv4.setVisibility(View.GONE);
            away_team_score_tv2.setVisibility(View.GONE);
            away_team_score_tv4.setVisibility(View.GONE);
            tv_one.setText(LanguageManager.INSTANCE.getString(R.string.sport_period_1h));
            tv_three.setText(LanguageManager.INSTANCE.getString(R.string.sport_period_2h));
        }
        // getArguments() is assumed to be non-null, which holds when the fragment is built through
        // newInstance.
        matchId = getArguments().getString("id");
        homeName = getArguments().getString("homeName");
        gusteName = getArguments().getString("gusteName");
        d_homeName = getArguments().getString("d_homeName");
        d_gusteName = getArguments().getString("d_gusteName");
        homeUrl = getArguments().getString("homeUrl");
        gusteUrl = getArguments().getString("gusteUrl");
        page = getArguments().getString("page");
        home_team_name.setText(d_homeName);
        away_team_name.setText(d_gusteName);
        rl_statistics.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rl_statistics.setAdapter(realTimeScoreAdapter);
        // Starts polling: the first fetch runs after 300 ms, and from then on the runnable
        // re-posts itself.
        handler.postDelayed(runnable, 300);

        // Collapses or expands the match-details block; the arrow is rotated to 90 degrees when
        // collapsed and to 180 when open.
        ll_match_details_distribution_open.setOnClickListener(view1 -> {
            if (ll_match_details_distribution.getVisibility() == View.VISIBLE) {
                ll_match_details_distribution.setVisibility(View.GONE);
                iv_match_details_distribution.setRotation(90);
            } else {
                ll_match_details_distribution.setVisibility(View.VISIBLE);
                iv_match_details_distribution.setRotation(180);
            }
        });
        // Same toggle, applied to the statistics list itself.
        ll_score_goal_distribution_open.setOnClickListener(view1 -> {
            if (rl_statistics.getVisibility() == View.VISIBLE) {
                rl_statistics.setVisibility(View.GONE);
                iv_score_goal_distribution.setRotation(90);
            } else {
                rl_statistics.setVisibility(View.VISIBLE);
                iv_score_goal_distribution.setRotation(180);
            }
        });
    }

    /**
     * Each run fetches once and schedules the next run 10 000 ms later, so the loop continues
     * until removeCallbacks drops the pending post.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            initData();
            handler.postDelayed(runnable, 10000);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops this fragment's polling loop; onViewCreated starts it again.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment's pending runnable from the handler, which stops its polling loop.
        handler.removeCallbacks(runnable);
    }

    private void initData() {
        // Fetches basketball data for matchId. The subscriber touches views only while this
        // fragment still has a view.
        SP9GSportLoader.getInstance().getBkRealTimeData("BK", "detailLive", matchId)
                .subscribe(new ErrorHandleSubscriber<BkRealTimeWrapperData>(RxErrorHandler.newInstance(getActivity())) {
                    @Override
                    public void onNext(BkRealTimeWrapperData realTimeWrapperData) {
                        // Stored before the view check, so a later updateData merges into the
                        // newest data even when this response arrived while no view existed.
                        BkLiveScoreStatisticsFragment.this.realTimeWrapperData = realTimeWrapperData;
                        if (getView() == null) return;
                        notifyDataUpdate(realTimeWrapperData);
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        // On failure the animated empty state replaces the content and the tip
                        // text is hidden.
                        if (getView() == null) return;
                        ll_empty.setVisibility(View.VISIBLE);
                        tv_tips.setVisibility(View.GONE);
                        emptyView.playAnimation();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Merges pushed data into the current snapshot. Each list replaces the stored one only when it
     * is non-null and non-empty, so an empty update keeps earlier values. Example: empty scores
     * with new stats keep the old score grid and replace only the statistics.
     */
    public void updateData(List<List<Double>> stats, List<List<String>> tlive, List<Object> scores) {
        if (realTimeWrapperData == null) realTimeWrapperData = new BkRealTimeWrapperData();
        if (scores != null && !scores.isEmpty()) realTimeWrapperData.setScore(scores);
        if (stats != null && !stats.isEmpty()) realTimeWrapperData.setStats(stats);
        if (tlive != null && !tlive.isEmpty()) realTimeWrapperData.setTlive(tlive);
        notifyDataUpdate(realTimeWrapperData);
    }

    private void notifyDataUpdate(BkRealTimeWrapperData realTimeWrapperData) {
        // A null snapshot shows the animated empty state. Otherwise the empty state is hidden, and
        // the score grid and the statistics are each shown or hidden depending on whether their
        // own data exists.
        if (realTimeWrapperData != null) {
            ll_empty.setVisibility(View.GONE);
            tv_tips.setVisibility(View.VISIBLE);
            emptyView.cancelAnimation();
            // The grid needs more than four score entries because entries 3 and 4 hold the home
            // and away lists. Each of those lists must hold at least five numbers, which are read
            // as doubles and truncated to int.
            if (realTimeWrapperData.getScore() != null && realTimeWrapperData.getScore().size() > 4) {
                ll_layout1.setVisibility(View.VISIBLE);
                ll_layout2.setVisibility(View.VISIBLE);
                ll_layout3.setVisibility(View.VISIBLE);
                ll_match_details_distribution_parent.setVisibility(View.VISIBLE);
                List<Object> scoreData = realTimeWrapperData.getScore();
                List<Double> homeList = (List<Double>) scoreData.get(3);
                List<Double> awayList = (List<Double>) scoreData.get(4);
                int homeScore1 = homeList.get(0).intValue();
                int homeScore2 = homeList.get(1).intValue();
                int homeScore3 = homeList.get(2).intValue();
                int homeScore4 = homeList.get(3).intValue();
                int homeScore5 = homeList.get(4).intValue();
                int awayScore1 = awayList.get(0).intValue();
                int awayScore2 = awayList.get(1).intValue();
                int awayScore3 = awayList.get(2).intValue();
                int awayScore4 = awayList.get(3).intValue();
                int awayScore5 = awayList.get(4).intValue();
                // Two-half mode puts the first and second numbers into columns one and three.
                // Example: a home list of 40, 45, 0, 0, 3 shows 40 and 45.
                if (isHtAndFt) {
                    tv_two.setVisibility(View.GONE);
                    tv_four.setVisibility(View.GONE);
                    tv_one.setText(LanguageManager.INSTANCE.getString(R.string.sport_period_1h));
                    tv_three.setText(LanguageManager.INSTANCE.getString(R.string.sport_period_2h));
                    home_team_score_tv1.setText(String.valueOf(homeScore1));
                    home_team_score_tv3.setText(String.valueOf(homeScore2));
                    away_team_score_tv1.setText(String.valueOf(awayScore1));
                    away_team_score_tv3.setText(String.valueOf(awayScore2));
                } else {

                    // Four-quarter mode fills columns one to four with numbers one to four, in
                    // order.
                    home_team_score_tv1.setText(String.valueOf(homeScore1));
                    home_team_score_tv2.setText(String.valueOf(homeScore2));
                    home_team_score_tv3.setText(String.valueOf(homeScore3));
                    home_team_score_tv4.setText(String.valueOf(homeScore4));

                    away_team_score_tv1.setText(String.valueOf(awayScore1));
                    away_team_score_tv2.setText(String.valueOf(awayScore2));
                    away_team_score_tv3.setText(String.valueOf(awayScore3));
                    away_team_score_tv4.setText(String.valueOf(awayScore4));

                }

                // In either mode, column five gets the fifth number and column six gets the sum of
                // all five. Example: 20, 25, 18, 22, 5 gives a total of 90.
                home_team_score_tv5.setText(String.valueOf(homeScore5));
                home_team_score_tv6.setText(String.valueOf(homeScore1 + homeScore2 + homeScore3 + homeScore4 + homeScore5));
                away_team_score_tv5.setText(String.valueOf(awayScore5));
                away_team_score_tv6.setText(String.valueOf(awayScore1 + awayScore2 + awayScore3 + awayScore4 + awayScore5));
            } else {
                ll_layout1.setVisibility(View.GONE);
                ll_layout2.setVisibility(View.GONE);
                ll_layout3.setVisibility(View.GONE);
                ll_match_details_distribution_parent.setVisibility(View.GONE);
            }
            // Each stats row is read as three numbers. The first is a code turned into a label by
            // getBkStatusContent. The home and away values are turned into text (12.0 becomes
            // "12.0") and then passed through RegexUtils.getValue.
            if (realTimeWrapperData.getStats() != null && !realTimeWrapperData.getStats().isEmpty()) {
                List<List<Double>> statsList = realTimeWrapperData.getStats();
                // Presized to the row count, since exactly one bean is built per stats row.
                List<FbLiveBean> fbLiveBeans = new ArrayList<>(statsList.size());
                FbLiveBean fbLiveBean;
                for (int i = 0; i < statsList.size(); i++) {
                    fbLiveBean = new FbLiveBean();
                    fbLiveBean.setName(HandleDataUtils.getBkStatusContent(getActivity(), statsList.get(i).get(0).intValue()));
                    fbLiveBean.setHomeData(RegexUtils.getValue(String.valueOf(statsList.get(i).get(1))));
                    fbLiveBean.setAwayData(RegexUtils.getValue(String.valueOf(statsList.get(i).get(2))));
                    fbLiveBeans.add(fbLiveBean);
                }
                // Replaces the adapter's whole list rather than appending to it, so every update
                // redraws every row.
                realTimeScoreAdapter.setNewInstance(fbLiveBeans);
                ll_jinqiufenbu.setVisibility(View.VISIBLE);
            } else {
                ll_jinqiufenbu.setVisibility(View.GONE);
            }
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            tv_tips.setVisibility(View.GONE);
            emptyView.playAnimation();
        }
    }


}

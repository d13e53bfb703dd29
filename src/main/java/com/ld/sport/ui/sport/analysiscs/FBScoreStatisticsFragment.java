/*
 * Shows live statistics for one football match: a row of event icons placed along a 90-minute bar
 * for each side, a list of paired home/away stats, and a goal-distribution table by time range.
 * The arguments packed by newInstance are read in onViewCreated. When page equals "in-play", the
 * fragment fetches at once and then keeps a Runnable on a Handler that fetches again every 10
 * seconds; for any other page it only shows the empty state. initData sends two independent
 * requests: the real-time result goes to updateData, which fills the stats adapter and rebuilds
 * both icon rows, and the analysis result becomes the goal-distribution rows of analysiAdapter.
 * onDestroy clears the Handler so the loop ends, and setTime stores a minute that the next
 * updateData applies to the seek bar.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.SP9GSportLoader;
import com.ld.sport.http.bean.fb.AnalysisBean;
import com.ld.sport.http.bean.fb.AnalysisGoalBasicBean;
import com.ld.sport.http.bean.fb.AnalysisWrapperPropertiesBean;
import com.ld.sport.http.bean.fb.FbLiveBean;
import com.ld.sport.http.bean.fb.FbLiveTextBean;
import com.ld.sport.http.bean.fb.MatchStatisticsBean;
import com.ld.sport.http.bean.fb.RealTimeBean;
import com.ld.sport.http.bean.fb.RealTimeWrapperData;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.HandleDataUtils;
import com.ld.sport.ui.utils.ResourcesUtils;
import com.ld.sport.ui.utils.SizeUtils;
import com.ld.sport.ui.widget.MySeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FBScoreStatisticsFragment extends Fragment {
    private Context mContext;

    /**
     * Android recreates fragments through this no-argument constructor, so every input must travel
     * in the argument Bundle that newInstance sets.
     */
    public FBScoreStatisticsFragment() {
        // Required empty public constructor
    }
    private RecyclerView rlv_bifen;
    /**
     * Holds the latest real-time response and is replaced on every successful onNext. The
     * live-text rows inside it are rewritten in place when team names are substituted.
     */
    private RealTimeWrapperData realTimeWrapperData;
    /**
     * Both adapters live as long as the fragment and are attached in onViewCreated. Each response
     * replaces their whole contents through setNewInstance, so rows do not pile up across
     * refreshes.
     */
    private RealTimeScoreAdapter realTimeScoreAdapter = new RealTimeScoreAdapter();

    private AnalysiAdapter analysiAdapter = new AnalysiAdapter();
    private ImageView iv_left;
    private ImageView iv_right;
    private LinearLayout ll;
    private RelativeLayout rl_home;
    private RelativeLayout rl_guest;
    /**
     * Its progress is set from currentTime on each updateData.
     */
    private MySeekBar seekbar;
    private RecyclerView rlv_fenbu;    //进球分布

    private LottieAnimationView emptyView; //空白页（页面数据为空）
    private LinearLayout ll_empty;   // 空白页
    private TextView tv_tips; //空白页提示文字

    /**
     * The string fields start as empty strings, but onViewCreated overwrites them from the
     * arguments, and Bundle.getString returns null for a key that was never put.
     */
    private String matchId = "";
    /**
     * homeName and gusteName are the raw names searched for in live text, and d_homeName and
     * d_gusteName are the names that replace them and that appear in the header text views.
     */
    private String homeName = "";
    private String gusteName = "";
    private String d_homeName = "";
    private String d_gusteName = "";
    private String homeUrl = "";
    private String gusteUrl = "";
    /**
     * Only the exact value "in-play" turns on loading and the refresh loop.
     */
    private String page;
    /**
     * Stays 0 until setTime is called, so the seek bar starts at 0.
     */
    private int currentTime;
    private TextView tv_home_name1;
    private TextView tv_guste_name1;
    private ImageView iv_home1;
    private ImageView iv_guste1;
    // 进球分布数据展开-收起动画
    private LinearLayout ll_jinqiufenbu;
    private LinearLayout ll_match_details_distribution;
    private LinearLayout ll_match_details_distribution_open;
    private ImageView iv_match_details_distribution;
    //得分描述
    private LinearLayout ll_score_goal_distribution;
    private LinearLayout ll_score_goal_distribution_open;
    private ImageView iv_score_goal_distribution;

    /**
     * 更新比分及动画
     */
    private Handler handler = new Handler();
    /**
     * Each run fetches and then reposts itself 10000 ms later, which makes an endless loop until
     * the Handler is cleared. onViewCreated fetches at once and posts the first run after 1000 ms,
     * so requests go out at about 0 s, 1 s, 11 s, 21 s and so on.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            initData();
            handler.postDelayed(this, 10000);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This removes every pending message on this instance's handler.
        // It also stops the 10-second refresh loop so initData is not called after the
        // views are gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Every parameter goes into the Bundle under the key that onViewCreated reads back, so the
     * values survive when the system recreates the fragment.
     */
    public static FBScoreStatisticsFragment newInstance (String id,String type,String homeName,String gusteName,String d_homeName, String d_gusteName,String homeUrl,String gusteUrl,String page) {
        FBScoreStatisticsFragment fragment = new FBScoreStatisticsFragment();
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
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_fragment_fblive_details_info_statistics, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rlv_bifen = view.findViewById(R.id.rlv_bifen);
        // setHasFixedSize lets the RecyclerView skip a relayout of itself when only the adapter
        // contents change.
        rlv_bifen.setHasFixedSize(true);
        rlv_bifen.setNestedScrollingEnabled(false);
        iv_left = view.findViewById(R.id.iv_left);
        iv_right = view.findViewById(R.id.iv_right);
        rl_home = view.findViewById(R.id.rl_home);
        rl_guest = view.findViewById(R.id.rl_guest);
        seekbar = view.findViewById(R.id.seekbar);
        iv_home1 = view.findViewById(R.id.iv_home1);
        iv_guste1 = view.findViewById(R.id.iv_guste1);
        ll_empty = view.findViewById(R.id.ll_empty);
        tv_tips = view.findViewById(R.id.tv_tips);
        emptyView = view.findViewById(R.id.emptyView);

        rlv_fenbu = view.findViewById(R.id.rlv_fenbu);
        tv_guste_name1 = view.findViewById(R.id.tv_guste_name1);
        tv_home_name1 = view.findViewById(R.id.tv_home_name1);
        ll_jinqiufenbu = view.findViewById(R.id.ll_jinqiufenbu);
        ll_match_details_distribution_open = view.findViewById(R.id.ll_match_details_distribution_open);
        iv_match_details_distribution = view.findViewById(R.id.iv_match_details_distribution);
        ll_match_details_distribution = view.findViewById(R.id.ll_match_details_distribution);
        ll_score_goal_distribution_open = view.findViewById(R.id.ll_score_goal_distribution_open);
        iv_score_goal_distribution = view.findViewById(R.id.iv_score_goal_distribution);
        ll_score_goal_distribution = view.findViewById(R.id.ll_score_goal_distribution);
        // Adapters are attached before any request starts, so responses always have a list to
        // fill.
        rlv_fenbu.setAdapter(analysiAdapter);
        ll = view.findViewById(R.id.ll);
        rlv_bifen.setAdapter(realTimeScoreAdapter);
        // getArguments() is dereferenced without a check, so the fragment must be built with
        // arguments, as newInstance does, or this line throws.
        matchId = getArguments().getString("id");
        homeName = getArguments().getString("homeName");
        gusteName = getArguments().getString("gusteName");
        d_homeName = getArguments().getString("d_homeName");
        d_gusteName = getArguments().getString("d_gusteName");
        homeUrl = getArguments().getString("homeUrl");
        gusteUrl = getArguments().getString("gusteUrl");
        page = getArguments().getString("page");

        // Glide.with(this) ties each load to the fragment's lifecycle, and the placeholder stays
        // visible until the image arrives.
        Glide.with(this).load(homeUrl).placeholder(R.drawable.ledong_icon).into(iv_left);
        Glide.with(this).load(gusteUrl).placeholder(R.drawable.ledong_icon).into(iv_right);
        Glide.with(this).load(homeUrl).placeholder(R.drawable.ledong_icon).into(iv_home1);
        Glide.with(this).load(gusteUrl).placeholder(R.drawable.ledong_icon).into(iv_guste1);

        tv_home_name1.setText(d_homeName);
        tv_guste_name1.setText(d_gusteName);

        // Objects.equals tolerates a null page, and any value other than "in-play" shows the empty
        // animation and hides the content container without sending a request.
        if (!Objects.equals(page, "in-play"))  {
            ll_empty.setVisibility(View.VISIBLE);
            tv_tips.setVisibility(View.GONE);
            emptyView.playAnimation();
            ll.setVisibility(View.GONE);
        } else {
            // One fetch happens right away, so the screen fills without waiting for the first
            // delayed run.
            initData();
            // 开始刷新比分动画
            handler.postDelayed(runnable, 1000);
        }
        // 时间线收起展开
        ll_match_details_distribution_open.setOnClickListener(v -> {
            // The current visibility is the only expanded or collapsed state, so no extra field is
            // needed. Collapsing rotates the arrow to 90 degrees and expanding rotates it to 180.
            if (ll_match_details_distribution.getVisibility() == View.VISIBLE) {
                ll_match_details_distribution.setVisibility(View.GONE);
                iv_match_details_distribution.setRotation(90);
            }else {
                ll_match_details_distribution.setVisibility(View.VISIBLE);
                iv_match_details_distribution.setRotation(180);
            }
        });
        // Same toggle as the timeline section, applied to the score-distribution block and its
        // arrow.
        ll_score_goal_distribution_open.setOnClickListener(v -> {
            if (ll_score_goal_distribution.getVisibility() == View.VISIBLE) {
                ll_score_goal_distribution.setVisibility(View.GONE);
                iv_score_goal_distribution.setRotation(90);
            }else {
                ll_score_goal_distribution.setVisibility(View.VISIBLE);
                iv_score_goal_distribution.setRotation(180);
            }
        });
    }

    /**
     * 获取数据
     */
    private void initData() {
        // Each call sends both requests. Their callbacks run independently and in no fixed order,
        // so either section can update before the other.
        SP9GSportLoader.getInstance().getRealTimeData("FT", "detailLive", matchId)
                .subscribe(new ErrorHandleSubscriber<RealTimeWrapperData>(RxErrorHandler.newInstance(getActivity())) {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The subscription is not stored, so nothing here cancels it. A reply can
                        // arrive after the view is gone, and touching the view fields then would
                        // act on detached views, so the handler returns early.
                        if (getView() == null) return;
                        ll_empty.setVisibility(View.VISIBLE);
                        tv_tips.setVisibility(View.GONE);
                        emptyView.playAnimation();
                        ll.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(RealTimeWrapperData realTimeWrapperData) {
                        if (getView() == null) return;
                        // The qualified name is needed because the parameter shadows the field of
                        // the same name.
                        FBScoreStatisticsFragment.this.realTimeWrapperData = realTimeWrapperData;
                        updateData(realTimeWrapperData);
                    }
                });

        SP9GSportLoader.getInstance().getAnalysiscData("FT", "analysis", matchId)
                .subscribe(new ErrorHandleSubscriber<AnalysisWrapperPropertiesBean>(RxErrorHandler.newInstance(getActivity())) {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (getView() == null) return;
                        ll_empty.setVisibility(View.VISIBLE);
                        tv_tips.setVisibility(View.GONE);
                        emptyView.playAnimation();
                        ll.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(AnalysisWrapperPropertiesBean analysisWrapperPropertiesBean) {
                        if (getView() == null) return;
                        if (analysisWrapperPropertiesBean != null) {
                            // 获取进球分布信息
                            if (analysisWrapperPropertiesBean.getGoal_distribution() != null && (analysisWrapperPropertiesBean.getGoal_distribution().get("home") != null && analysisWrapperPropertiesBean.getGoal_distribution().get("home").get("all") != null && !analysisWrapperPropertiesBean.getGoal_distribution().get("home").get("all").getScored().isEmpty() || analysisWrapperPropertiesBean.getGoal_distribution().get("away") != null && analysisWrapperPropertiesBean.getGoal_distribution().get("away").get("all") != null && !analysisWrapperPropertiesBean.getGoal_distribution().get("away").get("all").getScored().isEmpty())) {
                                rlv_fenbu.setVisibility(View.VISIBLE);
                                ll_jinqiufenbu.setVisibility(View.VISIBLE);
                                List<AnalysisBean.ScoredBean> list = new ArrayList<>();
                                Map<String, AnalysisGoalBasicBean> home = analysisWrapperPropertiesBean.getGoal_distribution().get("home");
                                Map<String, AnalysisGoalBasicBean> away = analysisWrapperPropertiesBean.getGoal_distribution().get("away");
                                // Either side can be null here, because the check above only needs
                                // one side with data.
                                AnalysisGoalBasicBean homeAll = home == null ? null : home.get("all");
                                AnalysisGoalBasicBean awayAll = away == null ? null : away.get("all");
                                // With one side missing, its partner's row count is used; with
                                // both present, the longer list wins. For example, 6 home ranges
                                // and 4 away ranges give 6 rows, and rows 4 and 5 get guest "0".
                                int size = homeAll == null ? awayAll.getScored().size() : awayAll == null ? homeAll.getScored().size() : homeAll == null && awayAll == null ? 0 : Math.max(homeAll.getScored().size(), awayAll.getScored().size());

                                for (int i = 0; i < size; i++) {
                                    AnalysisBean.ScoredBean scoredBean = new AnalysisBean.ScoredBean();
                                    // In each scored entry, element 0 is the value shown in the
                                    // team column, and elements 2 and 3 become the range label. An
                                    // away entry [3, x, 0, 15] gives guest "3" and the label
                                    // "0-15" followed by the localized minute text.
                                    scoredBean.setGuest(awayAll == null ? "0" : (i > awayAll.getScored().size() - 1 ? "0" : String.valueOf(awayAll.getScored().get(i).get(0))));

                                    // The label comes from the away list unless that list is
                                    // missing or too short for this row, in which case the home
                                    // row supplies it.
                                    if (awayAll == null || i > awayAll.getScored().size() - 1) {
                                        scoredBean.setTime(homeAll.getScored().get(i).get(2) + "-" + homeAll.getScored().get(i).get(3) + LanguageManager.INSTANCE.getString(R.string.sport_minute));
                                    } else {
                                        scoredBean.setTime(awayAll.getScored().get(i).get(2) + "-" + awayAll.getScored().get(i).get(3) + LanguageManager.INSTANCE.getString(R.string.sport_minute));
                                    }
                                    // Without home data, the home column is "0" and the label
                                    // comes from the away list, which is present whenever homeAll
                                    // is null.
                                    if (homeAll == null) {
                                        scoredBean.setHome(homeAll == null ? "0" : String.valueOf(homeAll.getScored().get(i).get(0)));
                                        scoredBean.setTime(awayAll.getScored().get(i).get(2) + "-" + awayAll.getScored().get(i).get(3) + LanguageManager.INSTANCE.getString(R.string.sport_minute));
                                    } else {
                                        scoredBean.setHome(i > homeAll.getScored().size() - 1 ? "0" : String.valueOf(homeAll.getScored().get(i).get(0)));
                                        // This call overrides the earlier setTime. The range label
                                        // therefore comes from the home list whenever it has this row,
                                        // and from the away list otherwise.
                                        if (i <= homeAll.getScored().size() - 1) {
                                            scoredBean.setTime(homeAll.getScored().get(i).get(2) + "-" + homeAll.getScored().get(i).get(3) + LanguageManager.INSTANCE.getString(R.string.sport_minute));
                                        }
                                    }
                                    list.add(scoredBean);
                                }
                                // Replaces the whole table, so each refresh shows only the latest
                                // distribution.
                                analysiAdapter.setNewInstance(list);
                            }else {
                                // Neither side has scored data, so the heading and the list are
                                // both hidden.
                                rlv_fenbu.setVisibility(View.GONE);
                                ll_jinqiufenbu.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * 更新直播文字
     */
    private void updateData(RealTimeWrapperData wrapperData) {
        // A null response falls through to the else branch at the end, which shows the same empty
        // state as a failed request.
        if (wrapperData != null) {
            ll_empty.setVisibility(View.GONE);
            tv_tips.setVisibility(View.VISIBLE);
            emptyView.cancelAnimation();
            ll.setVisibility(View.VISIBLE);
            // Each live-text entry becomes an FbLiveTextBean that carries its text, event type,
            // side flag and minute. These beans feed the icon rows below.
            List<RealTimeBean> rl = wrapperData.getTlive();
            // 所有文字简播数据（包含所有得分、类型等）
            List<FbLiveTextBean> list = new ArrayList<>();
            if (rl != null && !rl.isEmpty()) {
                // 初始化动态替换关键词
                ResourcesUtils.keywordsListFb.add(homeName);
                // The names go into static lists shared through ResourcesUtils, so the loop below
                // tests every keyword held there and not only these two. put replaces the mapped
                // value for a name already present.
                ResourcesUtils.keywordsListFb.add(gusteName);
                ResourcesUtils.keyWordsMapFb.put(homeName, d_homeName);
                ResourcesUtils.keyWordsMapFb.put(gusteName, d_gusteName);
                List<String> keywordsList = ResourcesUtils.keywordsListFb;
                for (int i = 0; i < rl.size(); i++) {
                    // 数据信息
                    FbLiveTextBean fbLiveTextBean = new FbLiveTextBean();
                    fbLiveTextBean.setData(rl.get(i).getData());
                    // 特殊处理替换球队名称
                    if (!Objects.equals(Constant.LANGUAGE, "zh_CN")) {
                        for (int j = 0; j < keywordsList.size(); j++) {
                            // String.replace swaps every occurrence of the keyword for its mapped
                            // name. The result is written back into the response entry, so later
                            // keywords are matched against the text that is already replaced.
                            if (rl.get(i).getData().contains(keywordsList.get(j))) {
                                String s = rl.get(i).getData().replace(keywordsList.get(j), ResourcesUtils.keyWordsMapFb.get(keywordsList.get(j)));
                                rl.get(i).setData(s);
                                fbLiveTextBean.setData(rl.get(i).getData());
                            }
                        }
                    }
                    // Type and position become strings because the filter and switch below compare
                    // them as text; the minute string is later parsed to place the icon.
                    fbLiveTextBean.setEventType(String.valueOf(rl.get(i).getType()));
                    fbLiveTextBean.setHwFlag(String.valueOf(rl.get(i).getPosition()));
                    fbLiveTextBean.setEventTime(rl.get(i).getTime());
                    list.add(fbLiveTextBean);
                }
            }

            // 比赛统计
            List<MatchStatisticsBean> sl = wrapperData.getStats();
            // The stats adapter is updated only when stats arrive. A null or empty list leaves the
            // previous rows on screen.
            if (sl != null && !sl.isEmpty()) {
                List<FbLiveBean> fbLiveBeanList = new ArrayList<>(sl.size());
                for (int i = 0; i < sl.size(); i++) {
                    FbLiveBean fbLiveBean = new FbLiveBean();
                    // The row label comes from HandleDataUtils using the stat's type, and the two
                    // sides are turned into strings for display.
                    fbLiveBean.setName(HandleDataUtils.getFtStatusContent(getActivity(), sl.get(i).getType()));
                    fbLiveBean.setHomeData(String.valueOf(sl.get(i).getHome()));
                    fbLiveBean.setAwayData(String.valueOf(sl.get(i).getAway()));
                    fbLiveBeanList.add(fbLiveBean);
                }
                realTimeScoreAdapter.setNewInstance(fbLiveBeanList);
            }

            /**
             * 专项设置
             */
            if (currentTime == 0) {
                // The seek bar shows the minute last passed to setTime, or 0 if none has been set.
                seekbar.setProgress(currentTime);
            } else {
                try {
                    seekbar.setProgress(currentTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            List<FbLiveTextBean> homeList = new ArrayList<>();
            List<FbLiveTextBean> guestList = new ArrayList<>();
            // Only types 1, 2, 3, 4, 9, 10 and 11 get an icon, and these are exactly the cases the
            // switches below handle. A position of "1" goes to the home row and any other value
            // goes to the guest row.
            for (FbLiveTextBean fbLiveTextBean : list){
                //判断主客队
                if (fbLiveTextBean.getEventType().equals("1") ||
                        fbLiveTextBean.getEventType().equals("2") ||
                        fbLiveTextBean.getEventType().equals("3") ||
                        fbLiveTextBean.getEventType().equals("4") ||
                        fbLiveTextBean.getEventType().equals("9") ||
                        fbLiveTextBean.getEventType().equals("10") ||
                        fbLiveTextBean.getEventType().equals("11") ){
                    if (fbLiveTextBean.getHwFlag().equals("1")){ //主队
                        homeList.add(fbLiveTextBean);
                    }else {
                        guestList.add(fbLiveTextBean);
                    }
                }
            }
        // The row is cleared before rebuilding; otherwise each 10-second refresh would stack a new
        // copy of every icon on top of the old ones.
        rl_home.removeAllViews();
        for (FbLiveTextBean homeBean : homeList){
            try {
                ImageView imageView = new ImageView(getContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        SizeUtils.dp2px(getContext(), 20f),
                        SizeUtils.dp2px(getContext(), 15f));
                layoutParams.topMargin = SizeUtils.dp2px(getContext(), 2.5f);
                // An icon's left edge is (row width − icon width) × minute / 90, using integer
                // division. For example, a row 380 px wide with a 60 px icon at minute 45 gives
                // 320 × 45 / 90 = 160 px. A minute that does not parse as an integer after
                // removing the apostrophe throws, and the empty catch drops that one icon.
                layoutParams.leftMargin = (rl_home.getWidth()-SizeUtils.dp2px(getContext(), 20f))*Integer.parseInt(homeBean.getEventTime().replace("'",""))/90;
                imageView.setLayoutParams(layoutParams);
                // Each case loads the drawable for its event type into the new view; the
                // placeholder shows until the drawable loads.
                switch (homeBean.getEventType()){
                    case "1":
                        Glide.with(getContext()).load(R.drawable.image_jinqiu).placeholder(R.drawable.ledong_icon).into(imageView);//进球
                        break;
                    case "2":
                        Glide.with(getContext()).load(R.drawable.image_jiaoqiu).placeholder(R.drawable.ledong_icon).into(imageView);//角球
                        break;
                    case "3":
                        Glide.with(getContext()).load(R.drawable.image_huangpai_two).placeholder(R.drawable.ledong_icon).into(imageView);//黄牌
                        break;
                    case "4":
                        Glide.with(getContext()).load(R.drawable.image_hongpai).placeholder(R.drawable.ledong_icon).into(imageView);//红牌
                        break;
                    case "9":
                        Glide.with(getContext()).load(R.drawable.image_huanren).placeholder(R.drawable.ledong_icon).into(imageView);//换人
                        break;
                    case "10":
                        Glide.with(getContext()).load(R.drawable.image_saozi).placeholder(R.drawable.ledong_icon).into(imageView);//扫字
                        break;
                    case "11":
                        Glide.with(getContext()).load(R.drawable.image_zhongchang).placeholder(R.drawable.ledong_icon).into(imageView);//中场
                        break;
                }
                // The view is added only after its layout params and image request are set, so it
                // appears already positioned.
                rl_home.addView(imageView);
            }catch (Exception e){

            }

        }

            // Same build as the home row, with positions scaled to the guest row's width.
            rl_guest.removeAllViews();
            for (FbLiveTextBean guestBean : guestList){
                try {
                    ImageView imageView = new ImageView(getContext());
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            SizeUtils.dp2px(getContext(), 20f),
                            SizeUtils.dp2px(getContext(), 15f));
                    layoutParams.topMargin = SizeUtils.dp2px(getContext(), 2.5f);
                    layoutParams.leftMargin = (rl_guest.getWidth()-SizeUtils.dp2px(getContext(), 20f))*Integer.parseInt(guestBean.getEventTime().replace("'",""))/90;
                    imageView.setLayoutParams(layoutParams);
                    switch (guestBean.getEventType()){
                        case "1":
                            Glide.with(getContext()).load(R.drawable.image_jinqiu).placeholder(R.drawable.ledong_icon).into(imageView);//进球
                            break;
                        case "2":
                            Glide.with(getContext()).load(R.drawable.image_jiaoqiu).placeholder(R.drawable.ledong_icon).into(imageView);//角球
                            break;
                        case "3":
                            Glide.with(getContext()).load(R.drawable.image_huangpai_two).placeholder(R.drawable.ledong_icon).into(imageView);//黄牌
                            break;
                        case "4":
                            Glide.with(getContext()).load(R.drawable.image_hongpai).placeholder(R.drawable.ledong_icon).into(imageView);//红牌
                            break;
                        case "9":
                            Glide.with(getContext()).load(R.drawable.image_huanren).placeholder(R.drawable.ledong_icon).into(imageView);//换人
                            break;
                        case "10":
                            Glide.with(getContext()).load(R.drawable.image_saozi).placeholder(R.drawable.ledong_icon).into(imageView);//扫字
                            break;
                        case "11":
                            Glide.with(getContext()).load(R.drawable.image_zhongchang).placeholder(R.drawable.ledong_icon).into(imageView);//中场
                            break;
                    }
                    rl_guest.addView(imageView);
                }catch (Exception e){

                }

            }
        } else {
            // Hides the content and plays the empty animation, the same as the request error
            // handlers do.
            ll_empty.setVisibility(View.VISIBLE);
            tv_tips.setVisibility(View.GONE);
            emptyView.playAnimation();
            ll.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the value; the seek bar picks it up on the next updateData, which on the refresh
     * loop comes at most about 10 seconds later.
     */
    public void setTime(int time){
        currentTime = time;
    }
}

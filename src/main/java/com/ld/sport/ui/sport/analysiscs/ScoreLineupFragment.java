/*
 * Shows the lineup tab for one match: it fetches lineup data for the match id and redraws the
 * lineup list, and for type "FT" also a pitch drawing, injury list and event list, then repeats
 * the fetch every 10 seconds while the fragment lives. onCreateView must run initView before
 * initData, because initData reads the argument fields and views that initView fills in. For "FT",
 * initData builds rows from structured player beans. For any other type, the response is stored in
 * lineupDataBean and handed to setData, which reads nested lists by position; updateData feeds
 * that same path from outside. The injury and event lists are passed to their adapters once, then
 * cleared and refilled in place on each fetch.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.SP9GSportLoader;
import com.ld.sport.http.bean.fb.InjuryBean;
import com.ld.sport.http.bean.fb.LineUpBean;
import com.ld.sport.http.bean.fb.LineupDataBean;
import com.ld.sport.http.bean.fb.LineupEventBean;
import com.ld.sport.http.bean.fb.PlayerLineupBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.utils.SizeUtils;
import com.ld.sport.ui.widget.LineupDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ScoreLineupFragment extends Fragment  {

    private RecyclerView rlv;
    /**
     * Created once per fragment instance and reused across view recreations, which is why initView
     * clears its header views before adding the new one.
     */
    private LineupAdapter mAdapter = new LineupAdapter();
    /**
     * Filled from the "id" argument in initView and sent with every lineup request.
     */
    private String matchId = "";
    private LottieAnimationView emptyView;
    private View ll_empty;
    private TextView tv_tips;

    private View view;
    private LinearLayout ll_score_injury_info, ll_score_injury_info_open, ll_score_event_reason_open, ll_score_event_reason_content;
    private RecyclerView data_list_view1, data_list_view2;
    private ImageView iv_score_injury_info_open, iv_score_event_reason_open;
    private LinearLayout ll_score_event_reason;
    private InjuryAdapter injuryAdapter;
    private EventAdapter eventAdapter;
    /**
     * Passed to eventAdapter at construction; initData clears and refills this same list rather
     * than replacing it, then notifies the adapter.
     */
    private List<LineupEventBean> incidentsBeans = new ArrayList<>();
    /**
     * Passed to injuryAdapter at construction; refilled in place on each "FT" fetch, with a title
     * bean before each team's injured players.
     */
    private List<InjuryBean> injuryBeans = new ArrayList<>();
    /**
     * type selects the loading path: "FT" uses structured player beans and shows the injury and
     * event sections, while any other value uses setData's positional parsing and hides those
     * sections.
     */
    private String homeName = "", gusteName = "", d_homeName = "", d_gusteName = "", homeUrl = "", gusteUrl = "", type = "";

    private View lineup_view;// 添加阵容View
    private TextView tv_name1, tv_name2, tv_name3, tv_name4, tv_name5, tv_name6, tv_name7;
    private View ll_starting, iv_starting;
    /**
     * Last response on the non-"FT" path; updateData reuses it, so a call with an empty list
     * re-renders the previous players.
     */
    private LineupDataBean lineupDataBean;
    private LinearLayout linearlayout1, linearlayout2, linearlayout3, ll_events;

    public ScoreLineupFragment() {
    }

    /**
     * Packs every value into the arguments bundle so initView can read it back; this keeps the
     * values when the system recreates the fragment through the empty constructor.
     */
    public static ScoreLineupFragment newInstance(String id, String type, String homeName, String gusteName, String d_homeName, String d_gusteName, String homeUrl, String gusteUrl) {
        ScoreLineupFragment fragment = new ScoreLineupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        bundle.putString("homeName", homeName);
        bundle.putString("gusteName", gusteName);
        bundle.putString("d_homeName", d_homeName);
        bundle.putString("d_gusteName", d_gusteName);
        bundle.putString("homeUrl", homeUrl);
        bundle.putString("gusteUrl", gusteUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The handler is static, so every instance of this fragment shares it. onDestroy therefore
     * removes only this instance's runnable from it.
     */
    private static Handler handler = new Handler();

    /**
     * Feeds raw player rows from outside into setData. It creates lineupDataBean if none has
     * arrived yet, and replaces the players only when mPlayers is non-null and non-empty. A null
     * or empty argument therefore redraws whatever players were stored last, or shows the empty
     * state when nothing was ever stored.
     */
    public void updateData(List<Object> mPlayers) {
        if (lineupDataBean == null)
            lineupDataBean = new LineupDataBean();
        if (mPlayers != null && !mPlayers.isEmpty()) {
            lineupDataBean.setPlayers(mPlayers);
        }
        setData(lineupDataBean);
    }

    /**
     * 每10秒刷新一次数据
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick starts a new request; its result redraws the lists, and on the "FT" path
            // it also resizes and redraws the pitch.
            initData();
            // Reposts itself, so the cycle runs every 10 seconds until onDestroy removes it.
            handler.postDelayed(this, 10 * 1000);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消定时器操作
        handler.removeCallbacks(runnable);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_score_lineup, container, false);
        initView();
        initData();
        // The first timed refresh comes 10 seconds after this immediate initData call, so the two
        // requests do not overlap at startup.
        handler.postDelayed(runnable, 10 * 1000);

        return view;
    }

    private void initView() {
        // Copies every argument into fields. initData and the adapters read these later, so this
        // must run before the first fetch.
        matchId = getArguments().getString("id");
        homeName = getArguments().getString("homeName");
        gusteName = getArguments().getString("gusteName");
        d_homeName = getArguments().getString("d_homeName");
        d_gusteName = getArguments().getString("d_gusteName");
        homeUrl = getArguments().getString("homeUrl");
        gusteUrl = getArguments().getString("gusteUrl");
        type = getArguments().getString("type");

        rlv = view.findViewById(com.egab.nhvpbhg.R.id.rlv);
        ll_empty = view.findViewById(com.egab.nhvpbhg.R.id.ll_empty);
        emptyView = view.findViewById(com.egab.nhvpbhg.R.id.emptyView);
        ll_score_injury_info = view.findViewById(R.id.ll_score_injury_info);
        ll_score_injury_info_open = view.findViewById(R.id.ll_score_injury_info_open);
        ll_score_event_reason_open = view.findViewById(R.id.ll_score_event_reason_open);
        ll_score_event_reason_content = view.findViewById(R.id.ll_score_event_reason_content);
        iv_score_injury_info_open = view.findViewById(R.id.iv_score_injury_info_open);
        iv_score_event_reason_open = view.findViewById(R.id.iv_score_event_reason_open);
        ll_score_event_reason = view.findViewById(R.id.ll_score_event_reason);
        data_list_view1 = view.findViewById(R.id.data_list_view1);
        data_list_view2 = view.findViewById(R.id.data_list_view2);

        linearlayout1 = view.findViewById(R.id.linearlayout1);
        linearlayout2 = view.findViewById(R.id.linearlayout2);
        linearlayout3 = view.findViewById(R.id.linearlayout3);
        ll_events = view.findViewById(R.id.ll_events);

        tv_name1 = view.findViewById(R.id.tv_name1);
        tv_name2 = view.findViewById(R.id.tv_name2);
        tv_name3 = view.findViewById(R.id.tv_name3);
        tv_name4 = view.findViewById(R.id.tv_name4);
        tv_name5 = view.findViewById(R.id.tv_name5);
        tv_name6 = view.findViewById(R.id.tv_name6);
        tv_name7 = view.findViewById(R.id.tv_name7);
        tv_tips = view.findViewById(com.egab.nhvpbhg.R.id.tv_tips);
        // Deferred with post so the legend icons are set from the UI thread's message queue once
        // the view has been laid out, after getContext and getResources are ready.
        tv_name1.post(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.goal_pic, null);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so each icon
                // gets an explicit 20dp square.
                drawable.setBounds(0, 0, SizeUtils.dp2px(getContext(), 20), SizeUtils.dp2px(getContext(), 20));

                Drawable drawable2 = ResourcesCompat.getDrawable(getResources(),  R.drawable.penalty_kick , null);
                drawable2.setBounds(0, 0, SizeUtils.dp2px(getContext(), 20), SizeUtils.dp2px(getContext(), 20));

                Drawable drawable3 = ResourcesCompat.getDrawable(getResources(),  R.drawable.miss_penalty_kick , null);
                drawable3.setBounds(0, 0, SizeUtils.dp2px(getContext(), 20), SizeUtils.dp2px(getContext(), 20));

                Drawable drawable4 = ResourcesCompat.getDrawable(getResources(),  R.drawable.own_goal , null);
                drawable4.setBounds(0, 0, SizeUtils.dp2px(getContext(), 20), SizeUtils.dp2px(getContext(), 20));

                Drawable drawable5 = ResourcesCompat.getDrawable(getResources(),  R.drawable.yellow_card_pic , null);
                drawable5.setBounds(0, 0, SizeUtils.dp2px(getContext(), 20), SizeUtils.dp2px(getContext(), 20));

                Drawable drawable6 = ResourcesCompat.getDrawable(getResources(), R.drawable.red_card_pic, null);
                drawable6.setBounds(0, 0, SizeUtils.dp2px(getContext(), 20), SizeUtils.dp2px(getContext(), 20));

                Drawable drawable7 = ResourcesCompat.getDrawable(getResources(),  R.drawable.two_yellows_and_one_red , null);
                drawable7.setBounds(0, 0, SizeUtils.dp2px(getContext(), 20), SizeUtils.dp2px(getContext(), 20));



                // Icons are matched to the seven legend labels in order: goal, penalty, missed
                // penalty, own goal, yellow card, red card, two yellows and a red.
                tv_name1.setCompoundDrawables(drawable, null, null, null);
                tv_name2.setCompoundDrawables(drawable2, null, null, null);
                tv_name3.setCompoundDrawables(drawable3, null, null, null);
                tv_name4.setCompoundDrawables(drawable4, null, null, null);
                tv_name5.setCompoundDrawables(drawable5, null, null, null);
                tv_name6.setCompoundDrawables(drawable6, null, null, null);
                tv_name7.setCompoundDrawables(drawable7, null, null, null);
            }
        });
        // Only "FT" gets the injury and event lists; for any other type their sections and lists
        // are hidden, and injuryAdapter and eventAdapter stay null.
        if (Objects.equals(type, "FT")) {
            data_list_view1.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            data_list_view2.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            injuryAdapter = new InjuryAdapter(R.layout.layout_injury_adapter, injuryBeans, getActivity());
            injuryAdapter.setTeamNameAndTeamUrl(homeName, gusteName, homeUrl, gusteUrl);
            eventAdapter = new EventAdapter(R.layout.layout_event_adapter, incidentsBeans, getActivity());
            eventAdapter.setTeamNameAndTeamUrl(homeName, gusteName, homeUrl, gusteUrl);
            data_list_view1.setAdapter(injuryAdapter);
            data_list_view2.setAdapter(eventAdapter);
        } else {
            ll_score_injury_info.setVisibility(View.GONE);
            ll_score_event_reason.setVisibility(View.GONE);
            data_list_view1.setVisibility(View.GONE);
            data_list_view2.setVisibility(View.GONE);
        }

        rlv.setHasFixedSize(true);
        rlv.setNestedScrollingEnabled(false);

        // The header holds the pitch view and the starters toggle; it goes into mAdapter so it
        // scrolls with the lineup rows.
        View headView = View.inflate(getContext(), R.layout.layout_new_lineup_head, null);
        lineup_view = headView.findViewById(R.id.lineup_view);
        ll_starting = headView.findViewById(R.id.ll_starting);
        iv_starting = headView.findViewById(R.id.iv_starting);
        // Toggles the pitch drawing; the arrow rotates to 90 when collapsed and to 180 when
        // expanded. The same convention is used by the two toggles below.
        ll_starting.setOnClickListener(v -> {
            if (lineup_view.getVisibility() == View.VISIBLE) {
                lineup_view.setVisibility(View.GONE);
                iv_starting.setRotation(90);
            } else {
                lineup_view.setVisibility(View.VISIBLE);
                iv_starting.setRotation(180);
            }
        });

        ll_score_injury_info_open.setOnClickListener(v -> {
            if (data_list_view1.getVisibility() == View.VISIBLE) {
                data_list_view1.setVisibility(View.GONE);
                iv_score_injury_info_open.setRotation(90);
            } else {
                data_list_view1.setVisibility(View.VISIBLE);
                iv_score_injury_info_open.setRotation(180);
            }
        });

        ll_score_event_reason_open.setOnClickListener(v -> {
            if (ll_score_event_reason_content.getVisibility() == View.VISIBLE) {
                ll_score_event_reason_content.setVisibility(View.GONE);
                iv_score_event_reason_open.setRotation(90);
            } else {
                ll_score_event_reason_content.setVisibility(View.VISIBLE);
                iv_score_event_reason_open.setRotation(180);
            }
        });

        // Clears any header left from an earlier view of this fragment, so a recreated view does
        // not stack a second header.
        mAdapter.removeAllHeaderView();
        mAdapter.addHeaderView(headView);
        rlv.setAdapter(mAdapter);
    }

    private void initData() {
        // The "FT" branch converts structured PlayerLineupBean lists into list rows, pitch
        // markers, injuries and events. The other branch stores the response and defers to
        // setData.
        if (type.equals("FT")) {
            SP9GSportLoader.getInstance().getLineupData(type, "lineup", matchId)
                    .subscribe(new ErrorHandleSubscriber<LineupDataBean>(RxErrorHandler.newInstance(getActivity())) {
                        @Override
                        public void onError(@NonNull Throwable e) {
                            super.onError(e);
                            // On failure the lineup, injury and event sections are hidden and the
                            // empty animation is shown, but the header stays attached to mAdapter.
                            rlv.setVisibility(View.GONE);
                            ll_score_injury_info.setVisibility(View.GONE);
                            ll_score_event_reason.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                            tv_tips.setVisibility(View.GONE);
                            emptyView.playAnimation();
                        }

                        @Override
                        public void onNext(LineupDataBean lineupDataBean) {
                            // A non-null response first restores every section to visible; later
                            // steps hide the sections that turn out to be empty.
                            if (lineupDataBean != null) {
                                ll_empty.setVisibility(View.GONE);
                                tv_tips.setVisibility(View.VISIBLE);
                                emptyView.cancelAnimation();
                                rlv.setVisibility(View.VISIBLE);
                                ll_score_injury_info.setVisibility(View.VISIBLE);
                                ll_score_event_reason.setVisibility(View.VISIBLE);
                                // Collects only starters (first == 1) from both teams for the
                                // pitch drawing; substitutes appear only in the list rows.
                                List<PlayerLineupBean> mPlayers = new ArrayList<>(20);
                                List<LineUpBean> homeStarters = new ArrayList<>();
                                List<LineUpBean> homeSubstitutes = new ArrayList<>();
                                List<LineUpBean> awayStarters = new ArrayList<>();
                                List<LineUpBean> awaySubstitutes = new ArrayList<>();
                                // starters pairs home and away starters and substitutes
                                // pairs the substitutes. Each is added below only when at least
                                // one side has players, starters before substitutes.
                                LineUpBean.LineUpBeanTwo starters = new LineUpBean.LineUpBeanTwo(homeStarters, awayStarters);
                                LineUpBean.LineUpBeanTwo substitutes = new LineUpBean.LineUpBeanTwo(homeSubstitutes, awaySubstitutes);

                                List<LineupEventBean> LineupEventBeans_home = new ArrayList<>();
                                List<LineupEventBean> LineupEventBeans_away = new ArrayList<>();
                                if (lineupDataBean.getHome() != null && !lineupDataBean.getHome().isEmpty()) {
                                    List<PlayerLineupBean> homePlayers = lineupDataBean.getHome();
                                    for (int i = 0; i < homePlayers.size(); i++) {
                                        LineUpBean lineUpBean = new LineUpBean();
                                        // The list row shows the Chinese name when
                                        // Constant.LANGUAGE is "zh_CN" and the English name
                                        // otherwise, while the event beans below receive both
                                        // names.
                                        lineUpBean.setName(Objects.equals(Constant.LANGUAGE, "zh_CN") ? homePlayers.get(i).getName() : homePlayers.get(i).getName_en());
                                        lineUpBean.setNum(String.valueOf(homePlayers.get(i).getShirt_number()));
                                        lineUpBean.setLogo(homePlayers.get(i).getLogo());
                                        lineUpBean.setPosition(homePlayers.get(i).getPosition());
                                        if (homePlayers.get(i).getFirst() == 1) {
                                            homeStarters.add(lineUpBean);
                                            mPlayers.add(homePlayers.get(i));
                                        } else {
                                            homeSubstitutes.add(lineUpBean);
                                        }
                                        // Only the player's first incident decides the row's
                                        // in/out marks, type and time. A player is marked as
                                        // subbed in when the incident's in_player id equals his
                                        // own id, and as subbed out when its out_player id
                                        // matches.
                                        if (homePlayers.get(i).getIncidents() != null && !homePlayers.get(i).getIncidents().isEmpty()) {
                                            if (homePlayers.get(i).getIncidents().get(0).getIn_player() != null && Objects.equals(homePlayers.get(i).getId(), homePlayers.get(i).getIncidents().get(0).getIn_player().getId())) {
                                                lineUpBean.setInPlayer(true);
                                            }
                                            if (homePlayers.get(i).getIncidents().get(0).getOut_player() != null && Objects.equals(homePlayers.get(i).getId(), homePlayers.get(i).getIncidents().get(0).getOut_player().getId())) {
                                                lineUpBean.setOutPlayer(true);
                                            }
                                            lineUpBean.setType(homePlayers.get(i).getIncidents().get(0).getType());
                                            lineUpBean.setTime(homePlayers.get(i).getIncidents().get(0).getTime());
                                            // Every incident, not only the first, is stamped with
                                            // the player's number, names, logo and id, and
                                            // collected for the home part of the event list.
                                            for (int j = 0; j < homePlayers.get(i).getIncidents().size(); j++) {
                                                LineupEventBean lineupEventBean = homePlayers.get(i).getIncidents().get(j);
                                                lineupEventBean.setShirt_number(String.valueOf(homePlayers.get(i).getShirt_number()));
                                                lineupEventBean.setName(homePlayers.get(i).getName());
                                                lineupEventBean.setName_en(homePlayers.get(i).getName_en());
                                                lineupEventBean.setLogo(homePlayers.get(i).getLogo());
                                                lineupEventBean.setPlayerId(homePlayers.get(i).getId());
                                                LineupEventBeans_home.add(lineupEventBean);
                                            }
                                        }
                                    }
                                }
                                if (lineupDataBean.getAway() != null && !lineupDataBean.getAway().isEmpty()) {
                                    List<PlayerLineupBean> awayPlayers = lineupDataBean.getAway();
                                    for (int i = 0; i < awayPlayers.size(); i++) {
                                        LineUpBean lineUpBean = new LineUpBean();
                                        lineUpBean.setName(Objects.equals(Constant.LANGUAGE, "zh_CN") ? awayPlayers.get(i).getName() : awayPlayers.get(i).getName_en());
                                        lineUpBean.setNum(String.valueOf(awayPlayers.get(i).getShirt_number()));
                                        lineUpBean.setLogo(awayPlayers.get(i).getLogo());
                                        lineUpBean.setPosition(awayPlayers.get(i).getPosition());
                                        if (awayPlayers.get(i).getFirst() == 1) {
                                            awayStarters.add(lineUpBean);
                                            // Away starters get y mapped to 200 - y, so for
                                            // example y = 30 becomes 170, mirroring them against
                                            // the home side on the shared pitch. The change is
                                            // made on the response's own bean.
                                            int y = awayPlayers.get(i).getY();
                                            awayPlayers.get(i).setY(200 - y);
                                            mPlayers.add(awayPlayers.get(i));
                                        } else {
                                            awaySubstitutes.add(lineUpBean);
                                        }
                                        if (awayPlayers.get(i).getIncidents() != null && !awayPlayers.get(i).getIncidents().isEmpty()) {
                                            if (awayPlayers.get(i).getIncidents().get(0).getIn_player() != null && Objects.equals(awayPlayers.get(i).getId(), awayPlayers.get(i).getIncidents().get(0).getIn_player().getId())) {
                                                lineUpBean.setInPlayer(true);
                                            }
                                            if (awayPlayers.get(i).getIncidents().get(0).getOut_player() != null && Objects.equals(awayPlayers.get(i).getId(), awayPlayers.get(i).getIncidents().get(0).getOut_player().getId())) {
                                                lineUpBean.setOutPlayer(true);
                                            }
                                            lineUpBean.setType(awayPlayers.get(i).getIncidents().get(0).getType());
                                            lineUpBean.setTime(awayPlayers.get(i).getIncidents().get(0).getTime());
                                            for (int j = 0; j < awayPlayers.get(i).getIncidents().size(); j++) {
                                                LineupEventBean lineupEventBean = awayPlayers.get(i).getIncidents().get(j);
                                                lineupEventBean.setShirt_number(String.valueOf(awayPlayers.get(i).getShirt_number()));
                                                lineupEventBean.setName(awayPlayers.get(i).getName());
                                                lineupEventBean.setName_en(awayPlayers.get(i).getName_en());
                                                lineupEventBean.setLogo(awayPlayers.get(i).getLogo());
                                                lineupEventBean.setPlayerId(awayPlayers.get(i).getId());
                                                LineupEventBeans_away.add(lineupEventBean);
                                            }
                                        }
                                    }
                                }

                                // The pitch is redrawn only when at least one starter exists and
                                // the fragment is still attached; otherwise lineup_view keeps its
                                // previous size and background.
                                if (!mPlayers.isEmpty() && getActivity() != null) {
                                    final BitmapFactory.Options options = new BitmapFactory.Options();
                                    // With inJustDecodeBounds, BitmapFactory only fills outWidth
                                    // and outHeight and allocates no bitmap, which is all the
                                    // aspect ratio needs.
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.lineup_court, options);

                                    // Width is the screen width minus 20dp. Height keeps the court
                                    // image's ratio: with a 1020px width and a 750x1000 image, the
                                    // ratio is 0.75 and the height is 1020 / 0.75 = 1360.
                                    int imageWidth = SizeUtils.getScreenWidth(getActivity()) - SizeUtils.dp2px(getActivity(), 20);
                                    // 计算图片高度
                                    int imageHeight = (int) (imageWidth / ((float) options.outWidth / options.outHeight));
                                    // 获取View的布局参数
                                    ViewGroup.LayoutParams layoutParams = lineup_view.getLayoutParams();
                                    // 修改View的宽度和高度
                                    layoutParams.width = imageWidth;
                                    layoutParams.height = imageHeight;
                                    // 将修改后的布局参数设置给View
                                    lineup_view.setLayoutParams(layoutParams);

                                    // LineupDrawable gets the starters list and becomes the pitch
                                    // view's background, so markers are laid over the court
                                    // drawing.
                                    LineupDrawable lineupDrawable = new LineupDrawable(getActivity(), new TextView(getActivity()));
                                    lineupDrawable.setData(mPlayers);
                                    lineup_view.setBackground(lineupDrawable);
                                }


                                List<LineUpBean.LineUpBeanTwo> lineUpBeanTwos = new ArrayList<>();
                                // With no players on either team, the list stays empty and the
                                // empty state is shown below instead of the lineup rows.
                                if (!starters.getHome().isEmpty() || !starters.getAway().isEmpty())
                                    lineUpBeanTwos.add(starters);
                                if (!substitutes.getHome().isEmpty() || !substitutes.getAway().isEmpty())
                                    lineUpBeanTwos.add(substitutes);
                                // Formation strings go to the adapter only when present; a missing
                                // formation leaves the adapter's previous value in place.
                                if (!TextUtils.isEmpty(lineupDataBean.getHome_formation()))
                                    mAdapter.setHomeArray(lineupDataBean.getHome_formation());
                                if (!TextUtils.isEmpty(lineupDataBean.getAway_formation()))
                                    mAdapter.setAwayArray(lineupDataBean.getAway_formation());
                                if (!lineUpBeanTwos.isEmpty()) {
                                    mAdapter.setNewInstance(lineUpBeanTwos);
                                } else {
                                    rlv.setVisibility(View.GONE);
                                    ll_empty.setVisibility(View.VISIBLE);
                                    tv_tips.setVisibility(View.GONE);
                                    ll_score_injury_info.setVisibility(View.GONE);
                                    ll_score_event_reason.setVisibility(View.GONE);
                                    emptyView.playAnimation();
                                }

                                // Rebuilds the injury list in place: for example, two injured home
                                // players and none away give [home title, player, player].
                                injuryBeans.clear();
                                if (!(lineupDataBean.getAway_injured() == null && lineupDataBean.getHome_injured() == null)) {
                                    if (lineupDataBean.getHome_injured() != null && !lineupDataBean.getHome_injured().isEmpty()) {
                                        InjuryBean injuryBean = new InjuryBean();
                                        injuryBean.setHomeTitle(true);
                                        injuryBeans.add(injuryBean);
                                        injuryBeans.addAll(lineupDataBean.getHome_injured());
                                    }
                                    if (lineupDataBean.getAway_injured() != null && !lineupDataBean.getAway_injured().isEmpty()) {
                                        InjuryBean injuryBean = new InjuryBean();
                                        injuryBean.setAwayTitle(true);
                                        injuryBeans.add(injuryBean);
                                        injuryBeans.addAll(lineupDataBean.getAway_injured());
                                    }
                                }
                                if (!injuryBeans.isEmpty()) {
                                    // injuryAdapter exists here because this code runs only on the
                                    // "FT" path, where initView created it.
                                    injuryAdapter.notifyDataSetChanged();
                                } else {
                                    ll_score_injury_info.setVisibility(View.GONE);
                                    data_list_view1.setVisibility(View.GONE);
                                }

                                // Same layout as injuries: a home title bean, then home incidents,
                                // then an away title and away incidents, each part only when
                                // non-empty.
                                incidentsBeans.clear();
                                if (!LineupEventBeans_home.isEmpty()) {
                                    LineupEventBean lineupEventBean = new LineupEventBean();
                                    lineupEventBean.setHomeTeamTitle(true);
                                    incidentsBeans.add(lineupEventBean);
                                    incidentsBeans.addAll(LineupEventBeans_home);
                                }
                                if (!LineupEventBeans_away.isEmpty()) {
                                    LineupEventBean lineupEventBean = new LineupEventBean();
                                    lineupEventBean.setAwayTeamTitle(true);
                                    incidentsBeans.add(lineupEventBean);
                                    incidentsBeans.addAll(LineupEventBeans_away);
                                }
                                if (!incidentsBeans.isEmpty()) {
                                    eventAdapter.notifyDataSetChanged();
                                } else {
                                    ll_score_event_reason.setVisibility(View.GONE);
                                    data_list_view2.setVisibility(View.GONE);
                                }
                                // These containers are only ever made visible here; no code in
                                // this class hides them again.
                                if (!injuryBeans.isEmpty() || !incidentsBeans.isEmpty()) {
                                    linearlayout1.setVisibility(View.VISIBLE);
                                    linearlayout2.setVisibility(View.VISIBLE);
                                    linearlayout3.setVisibility(View.VISIBLE);
                                    ll_events.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A null response is treated like an error: the lineup and extra
                                // sections are hidden and the empty animation plays.
                                rlv.setVisibility(View.GONE);
                                ll_empty.setVisibility(View.VISIBLE);
                                tv_tips.setVisibility(View.GONE);
                                ll_score_injury_info.setVisibility(View.GONE);
                                ll_score_event_reason.setVisibility(View.GONE);
                                emptyView.playAnimation();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            SP9GSportLoader.getInstance().getLineupData(type, "lineup", matchId)
                    .subscribe(new ErrorHandleSubscriber<LineupDataBean>(RxErrorHandler.newInstance(getActivity())) {
                        @Override
                        public void onError(@NonNull Throwable e) {
                            super.onError(e);
                            mAdapter.removeAllHeaderView();
                            rlv.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                            tv_tips.setVisibility(View.GONE);
                            ll_score_injury_info.setVisibility(View.GONE);
                            ll_score_event_reason.setVisibility(View.GONE);
                            emptyView.playAnimation();
                        }

                        @Override
                        public void onNext(LineupDataBean lineupDataBean) {
                            // Stored so that a later updateData call can swap in new players while
                            // keeping the rest of this response.
                            ScoreLineupFragment.this.lineupDataBean = lineupDataBean;
                            setData(lineupDataBean);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Renders the non-"FT" data. getPlayers() must hold the home rows at index 0 and the away rows
     * at index 1, and each row is itself a list read by position. A non-null bean whose players
     * list is null or empty changes nothing on screen; only a null bean shows the empty state.
     */
    private void setData(LineupDataBean lineupDataBean) {
        if (lineupDataBean != null) {
            if (lineupDataBean.getPlayers() != null && !lineupDataBean.getPlayers().isEmpty()) {
                ll_empty.setVisibility(View.GONE);
                tv_tips.setVisibility(View.VISIBLE);
                emptyView.cancelAnimation();
                rlv.setVisibility(View.VISIBLE);
                List<LineUpBean> homeStarters = new ArrayList<>();
                List<LineUpBean> homeSubstitutes = new ArrayList<>();
                List<LineUpBean> awayStarters = new ArrayList<>();
                List<LineUpBean> awaySubstitutes = new ArrayList<>();
                LineUpBean.LineUpBeanTwo starters = new LineUpBean.LineUpBeanTwo(homeStarters, awayStarters);
                LineUpBean.LineUpBeanTwo substitutes = new LineUpBean.LineUpBeanTwo(homeSubstitutes, awaySubstitutes);
                // These unchecked casts throw ClassCastException if the server returns players in
                // another shape.
                List<Object> homeRows = (List<Object>) lineupDataBean.getPlayers().get(0);
                List<Object> awayRows = (List<Object>) lineupDataBean.getPlayers().get(1);
                for (int i = 0; i < homeRows.size(); i++) {
                    LineUpBean lineUpBean = new LineUpBean();
                    // Index 1 holds the Chinese name and index 3 the other-language name, chosen
                    // by Constant.LANGUAGE; index 5 holds the shirt number.
                    Object name = Objects.equals(Constant.LANGUAGE, "zh_CN") ? ((List<?>) homeRows.get(i)).get(1) : ((List<?>) homeRows.get(i)).get(3);
                    lineUpBean.setName(name.toString());
                    lineUpBean.setNum(((List<?>) homeRows.get(i)).get(5).toString());
                    // Index 6 is a status string whose last character decides the group: "10" ends
                    // in "0" and counts as a starter, while "11" goes to the substitutes.
                    String status = ((List<?>) homeRows.get(i)).get(6).toString();
                    if (Objects.equals(status.substring(status.length() - 1, status.length()), "0")) {
                        homeStarters.add(lineUpBean);
                    } else {
                        homeSubstitutes.add(lineUpBean);
                    }
                }
                // Same parsing for the away team; no pitch coordinates are read on this path, so
                // the header's pitch view is never sized or drawn here.
                for (int i = 0; i < awayRows.size(); i++) {
                    LineUpBean lineUpBean = new LineUpBean();
                    Object name = Objects.equals(Constant.LANGUAGE, "zh_CN") ? ((List<?>) awayRows.get(i)).get(1) : ((List<?>) awayRows.get(i)).get(3);
                    lineUpBean.setName(name.toString());
                    lineUpBean.setNum(((List<?>) awayRows.get(i)).get(5).toString());
                    String status = ((List<?>) awayRows.get(i)).get(6).toString();
                    if (Objects.equals(status.substring(status.length() - 1, status.length()), "0")) {
                        awayStarters.add(lineUpBean);
                    } else {
                        awaySubstitutes.add(lineUpBean);
                    }
                }

                // Starters come before substitutes, and each group is added only if at least one
                // team has players in it.
                List<LineUpBean.LineUpBeanTwo> lineUpBeanTwos = new ArrayList<>();
                if (!starters.getHome().isEmpty() || !starters.getAway().isEmpty())
                    lineUpBeanTwos.add(starters);
                if (!substitutes.getHome().isEmpty() || !substitutes.getAway().isEmpty())
                    lineUpBeanTwos.add(substitutes);
                if (!lineUpBeanTwos.isEmpty()) {
                    mAdapter.setNewInstance(lineUpBeanTwos);
                } else {
                    // Both teams are empty here, so the header is removed and the empty state
                    // takes over the whole list area.
                    mAdapter.removeAllHeaderView();
                    rlv.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                    tv_tips.setVisibility(View.GONE);
                    ll_score_injury_info.setVisibility(View.GONE);
                    ll_score_event_reason.setVisibility(View.GONE);
                    emptyView.playAnimation();
                }
            }
        } else {
            // A null bean, such as from updateData before anything was stored, hides everything
            // and plays the empty animation.
            mAdapter.removeAllHeaderView();
            rlv.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
            tv_tips.setVisibility(View.GONE);
            ll_score_injury_info.setVisibility(View.GONE);
            ll_score_event_reason.setVisibility(View.GONE);
            emptyView.playAnimation();
        }

    }
}

package com.ld.sport.ui.sport.analysiscs;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.SP9GSportLoader;
import com.ld.sport.http.bean.fb.AnalysisBean;
import com.ld.sport.http.bean.fb.AnalysisFutureBean;
import com.ld.sport.http.bean.fb.AnalysisMatcheventsBean;
import com.ld.sport.http.bean.fb.AnalysisWrapperPropertiesBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.DateFormatUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Shows head-to-head, recent-form and upcoming-fixture panels for one match, for type "FT" or
 * "BK". Every list is rebuilt from the loader's positional arrays, and team and event names come
 * from the id-keyed maps in the same response.
 */
public class NewAnalysisFragment extends Fragment {


    private RecyclerView rlv_confrontation;
    private RecyclerView rlv_home;
    private View ll_history;
    private AppCompatCheckBox cb_home_name, cb_match;
    private LottieAnimationView emptyView;
    private View ll_empty, ll;
    private RecyclerView rlv_future_home;
    private RecyclerView rlv_future_away;
    private View iv_more1, iv_more2, iv_more3;

    private TextView tv_home_tips1, tv_home_tips2, tv_away_tips3;
    private View ll_recent, ll_recent_home_no_data, ll_recent_home;
    private ImageView iv_home, iv_home1, iv_away, iv_away1;
    private TextView tv_home, tv_home1, tv_away, tv_away1;
    private View ll_ht1, ll_ht2, ll_ht3;
    private View ll_home, ll_away, ll_future;
    private RecyclerView rlv_away;
    private View ll_history_data, ll_history_no_data, ll_recent_away_no_data, ll_recent_away;
    private AppCompatCheckBox cb_recent_name, cb_recent_match;
    /**
     * The three ConfrontationAdapters are bound to the head-to-head, home-recent and away-recent
     * lists. Each adapter's isMore flag decides whether only the first six rows feed the summary
     * line.
     */
    private ConfrontationAdapter confrontationAdapter = new ConfrontationAdapter();
    private ConfrontationAdapter homeAdapter = new ConfrontationAdapter();
    private ConfrontationAdapter awayAdapter = new ConfrontationAdapter();
    private FutureAdapter homefutereAdapter = new FutureAdapter();
    private FutureAdapter awayfutereAdapter = new FutureAdapter();
    /**
     * These ids are read from the arguments but are not used again in this class.
     */
    private int homeTeam_id, awayTeam_id;
    /**
     * This is "FT" or "BK". It picks the array indices, the score rules, the tip string and the
     * logo path everywhere below.
     */
    private String type;
    /**
     * These start as the names passed in the arguments. onNext replaces them with names from the
     * response, so later filters and summaries use the response names.
     */
    private String d_homeName = "", d_gusteName = "";
    private String dataHomeName = "", dataGusteName = "";
    private List<AnalysisBean.GuestBean> historyMatchList;
    private List<AnalysisBean.GuestBean> homeMatchList;
    private List<AnalysisBean.GuestBean> awayMatchList;
    private String matchName = "", homeUrl = "", gusteUrl = "";
    /**
     * matchId is the id sent to the loader. match_id, below, is read from the response and
     * compared against each row's match_id by the "match" checkboxes.
     */
    private String matchId = "";
    private String match_id = "";


    /**
     * The argument keys here must match the reads in onViewCreated exactly. The parameter
     * awayTeam_id is stored under "awayTeam_Id", with a capital I.
     */
    public static NewAnalysisFragment newInstance(String matchId, String type, String d_homeName, String d_gusteName, String homeUrl, String gusteUrl, int homeTeam_Id, int awayTeam_id, String matchName) {
        NewAnalysisFragment fragment = new NewAnalysisFragment();
        Bundle args = new Bundle();
        args.putString("id", matchId);
        args.putString("type", type);
        args.putString("d_homeName", d_homeName);
        args.putString("d_gusteName", d_gusteName);
        args.putString("homeUrl", homeUrl);
        args.putString("gusteUrl", gusteUrl);
        args.putInt("homeTeam_Id", homeTeam_Id);
        args.putInt("awayTeam_Id", awayTeam_id);
        args.putString("matchName", matchName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_new_analysis, container, false);
        return view;
    }

    /**
     * Arguments must be set, because newInstance is the only path shown that supplies them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        matchId = getArguments().getString("id");
        type = getArguments().getString("type");
        d_homeName = getArguments().getString("d_homeName");
        d_gusteName = getArguments().getString("d_gusteName");
        homeUrl = getArguments().getString("homeUrl");
        gusteUrl = getArguments().getString("gusteUrl");
        homeTeam_id = getArguments().getInt("homeTeam_Id");
        awayTeam_id = getArguments().getInt("awayTeam_Id");
        matchName = getArguments().getString("matchName");
        rlv_confrontation = view.findViewById(R.id.rlv_confrontation);
        rlv_home = view.findViewById(R.id.rlv_home);
        ll_history = view.findViewById(R.id.ll_history);
        cb_home_name = view.findViewById(R.id.cb_home_name);
        cb_match = view.findViewById(R.id.cb_match);
        ll_empty = view.findViewById(R.id.ll_empty);
        ll = view.findViewById(R.id.ll);
        rlv_future_home = view.findViewById(R.id.rlv_future_home);
        rlv_future_away = view.findViewById(R.id.rlv_future_away);
        iv_more1 = view.findViewById(R.id.iv_more1);
        iv_more2 = view.findViewById(R.id.iv_more2);
        tv_home_tips1 = view.findViewById(R.id.tv_home_tips1);
        tv_home_tips2 = view.findViewById(R.id.tv_home_tips2);
        ll_recent = view.findViewById(R.id.ll_recent);
        ll_recent_home_no_data = view.findViewById(R.id.ll_recent_home_no_data);
        ll_recent_home = view.findViewById(R.id.ll_recent_home);
        iv_home = view.findViewById(R.id.iv_home);
        tv_home = view.findViewById(R.id.tv_home);
        tv_away = view.findViewById(R.id.tv_away);
        iv_more3 = view.findViewById(R.id.iv_more3);
        rlv_away = view.findViewById(R.id.rlv_away);
        tv_away_tips3 = view.findViewById(R.id.tv_away_tips3);
        iv_away = view.findViewById(R.id.iv_away);
        tv_home1 = view.findViewById(R.id.tv_home1);
        iv_home1 = view.findViewById(R.id.iv_home1);
        tv_away1 = view.findViewById(R.id.tv_away1);
        iv_away1 = view.findViewById(R.id.iv_away1);
        ll_ht1 = view.findViewById(R.id.ll_ht1);
        ll_ht2 = view.findViewById(R.id.ll_ht2);
        ll_away = view.findViewById(R.id.ll_away);
        ll_ht3 = view.findViewById(R.id.ll_ht3);
        ll_home = view.findViewById(R.id.ll_home);
        emptyView = view.findViewById(R.id.emptyView);
        ll_history_no_data = view.findViewById(R.id.ll_history_no_data);
        ll_history_data = view.findViewById(R.id.ll_history_data);
        ll_recent_away_no_data = view.findViewById(R.id.ll_recent_away_no_data);
        ll_recent_away = view.findViewById(R.id.ll_recent_away);
        cb_recent_name = view.findViewById(R.id.cb_recent_name);
        cb_recent_match = view.findViewById(R.id.cb_recent_match);
        ll_future = view.findViewById(R.id.ll_future);

        rlv_confrontation.setAdapter(confrontationAdapter);
        rlv_home.setAdapter(homeAdapter);
        rlv_away.setAdapter(awayAdapter);
        rlv_future_home.setAdapter(homefutereAdapter);
        rlv_future_away.setAdapter(awayfutereAdapter);
        // Every adapter gets the type before initData starts, so rows bound later already know
        // which sport they render.
        confrontationAdapter.setType(type);
        homeAdapter.setType(type);
        awayAdapter.setType(type);
        homefutereAdapter.setType(type);
        awayfutereAdapter.setType(type);
        initData();
        initListener();
    }

    private void initListener() {
        // "More" expands a list. setMore(true) is set before the setter is called again, so the
        // summary is recomputed over every row instead of the first six. The button is hidden for
        // good after this.
        iv_more1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyMatchList != null && historyMatchList.size() > 0) {
                    iv_more1.setVisibility(View.GONE);
                    confrontationAdapter.setMore(true);
                    if (Objects.equals(type, "FT")) {
                        // The setter receives a fresh copy of the adapter's current rows. It keeps
                        // any checkbox filter that is already applied, rather than falling back to
                        // the full historyMatchList.
                        setHistoryData(new ArrayList<>(confrontationAdapter.getData()));
                    } else {
                        setBkHistoryData(new ArrayList<>(confrontationAdapter.getData()));
                    }
                }
            }
        });
        iv_more2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeMatchList != null && homeMatchList.size() > 0) {
                    iv_more2.setVisibility(View.GONE);
                    homeAdapter.setMore(true);
                    if (Objects.equals(type, "FT")) {
                        setHomeData(new ArrayList<>(homeAdapter.getData()));
                    } else {
                        setBkHomeData(new ArrayList<>(homeAdapter.getData()));
                    }
                }
            }
        });
        iv_more3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (awayMatchList != null && awayMatchList.size() > 0) {
                    iv_more3.setVisibility(View.GONE);
                    awayAdapter.setMore(true);
                    if (Objects.equals(type, "FT")) {
                        setAwayData(new ArrayList<>(awayAdapter.getData()));
                    } else {
                        setBkAwayData(new ArrayList<>(awayAdapter.getData()));
                    }
                }
            }
        });

        // This checkbox and cb_match combine into four states over historyMatchList. Name on keeps
        // rows whose home team matches d_homeName. Match on keeps rows whose match_id equals
        // match_id. Both on keeps rows meeting both tests. Both off keeps every row.
        cb_home_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                List<AnalysisBean.GuestBean> guestBeans = new ArrayList<>();
                if (isChecked) {
                    for (AnalysisBean.GuestBean guestBean : historyMatchList) {
                        if (cb_match.isChecked()) {
                            // Names match when either string contains the other, so "Lions"
                            // matches "Lions FC" and the reverse.
                            if (Objects.equals(guestBean.getMatch_id(), match_id) && (d_homeName.contains(guestBean.getHome_team()) || guestBean.getHome_team().contains(d_homeName))) {
                                guestBeans.add(guestBean);
                            }
                        } else {
                            if (guestBean.getHome_team().contains(d_homeName) || d_homeName.contains(guestBean.getHome_team())) {
                                guestBeans.add(guestBean);
                            }
                        }

                    }
                } else {
                    for (AnalysisBean.GuestBean guestBean : historyMatchList) {
                        if (cb_match.isChecked()) {
                            if (Objects.equals(guestBean.getMatch_id(), match_id)) {
                                guestBeans.add(guestBean);
                            }
                        } else {
                            guestBeans.add(guestBean);
                        }

                    }
                }
                // An empty filter result swaps in the no-data layout and leaves the adapter
                // holding its previous rows.
                if (guestBeans.size() == 0) {
                    ll_history_data.setVisibility(View.GONE);
                    ll_history_no_data.setVisibility(View.VISIBLE);
                } else {
                    // The more button appears only when the filtered list has more than six rows
                    // and the list has not been expanded already. Six or fewer rows always hides
                    // it.
                    if (guestBeans.size() <= 6) {
                        iv_more1.setVisibility(View.GONE);
                    } else if (!confrontationAdapter.isMore()) {
                        iv_more1.setVisibility(View.VISIBLE);
                    }
                    ll_history_data.setVisibility(View.VISIBLE);
                    ll_history_no_data.setVisibility(View.GONE);
                    if (Objects.equals("FT", type)) {
                        setHistoryData(guestBeans);
                    } else {
                        setBkHistoryData(guestBeans);
                    }
                }
            }
        });
        // This mirrors the cb_home_name listener with the roles swapped. The new state of this box
        // comes from isChecked, and the other box is read live.
        cb_match.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                List<AnalysisBean.GuestBean> guestBeans = new ArrayList<>();
                if (isChecked) {
                    for (AnalysisBean.GuestBean guestBean : historyMatchList) {
                        if (cb_home_name.isChecked()) {
                            if (Objects.equals(guestBean.getMatch_id(), match_id) && (d_homeName.contains(guestBean.getHome_team()) || guestBean.getHome_team().contains(d_homeName))) {
                                guestBeans.add(guestBean);
                            }
                        } else {
                            if (Objects.equals(guestBean.getMatch_id(), match_id)) {
                                guestBeans.add(guestBean);
                            }
                        }

                    }
                } else {
                    for (AnalysisBean.GuestBean guestBean : historyMatchList) {
                        if (cb_home_name.isChecked()) {
                            if (guestBean.getHome_team().contains(d_homeName) || d_homeName.contains(guestBean.getHome_team())) {
                                guestBeans.add(guestBean);
                            }
                        } else {
                            guestBeans.add(guestBean);
                        }

                    }
                }
                if (guestBeans.size() == 0) {
                    ll_history_data.setVisibility(View.GONE);
                    ll_history_no_data.setVisibility(View.VISIBLE);
                } else {
                    if (guestBeans.size() <= 6) {
                        iv_more1.setVisibility(View.GONE);
                    } else if (!confrontationAdapter.isMore()) {
                        iv_more1.setVisibility(View.VISIBLE);
                    }
                    ll_history_data.setVisibility(View.VISIBLE);
                    ll_history_no_data.setVisibility(View.GONE);
                    if (Objects.equals("FT", type)) {
                        setHistoryData(guestBeans);
                    } else {
                        setBkHistoryData(guestBeans);
                    }
                }
            }
        });
        // One checkbox filters both recent lists. The home list is tested on home_team against
        // d_homeName, and the away list on guest_team against d_gusteName. cb_recent_match adds
        // the match_id test to both.
        cb_recent_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (homeMatchList != null) {
                List<AnalysisBean.GuestBean> homeMatches = new ArrayList<>();
                if (isChecked) {
                    for (AnalysisBean.GuestBean guestBean : homeMatchList) {
                        if (cb_recent_match.isChecked()) {
                            if (Objects.equals(guestBean.getMatch_id(), match_id) && (d_homeName.contains(guestBean.getHome_team()) || guestBean.getHome_team().contains(d_homeName))) {
                                homeMatches.add(guestBean);
                            }
                        } else {
                            if (guestBean.getHome_team().contains(d_homeName) || d_homeName.contains(guestBean.getHome_team())) {
                                homeMatches.add(guestBean);
                            }
                        }

                    }
                } else {
                    for (AnalysisBean.GuestBean guestBean : homeMatchList) {
                        if (cb_recent_match.isChecked()) {
                            if (Objects.equals(guestBean.getMatch_id(), match_id)) {
                                homeMatches.add(guestBean);
                            }
                        } else {
                            homeMatches.add(guestBean);
                        }

                    }
                }
                if (homeMatches.size() == 0) {
                    ll_recent_home.setVisibility(View.GONE);
                    ll_recent_home_no_data.setVisibility(View.VISIBLE);
                } else {
                    if (homeMatches.size() <= 6) {
                        iv_more2.setVisibility(View.GONE);
                    } else if (!homeAdapter.isMore()) {
                        iv_more2.setVisibility(View.VISIBLE);
                    }
                    ll_recent_home.setVisibility(View.VISIBLE);
                    ll_recent_home_no_data.setVisibility(View.GONE);
                    if (Objects.equals("FT", type)) {
                        setHomeData(homeMatches);
                    } else {
                        setBkHomeData(homeMatches);
                    }
                }
                }

                // The away list is filtered by the guest_team column, not by home_team.
                if (awayMatchList == null) {
                    return;
                }
                List<AnalysisBean.GuestBean> awayMatches = new ArrayList<>();
                if (isChecked) {
                    for (AnalysisBean.GuestBean guestBean : awayMatchList) {
                        if (cb_recent_match.isChecked()) {
                            if (Objects.equals(guestBean.getMatch_id(), match_id) && (d_gusteName.contains(guestBean.getGuest_team()) || guestBean.getGuest_team().contains(d_gusteName))) {
                                awayMatches.add(guestBean);
                            }
                        } else {
                            if (guestBean.getGuest_team().contains(d_gusteName) || d_gusteName.contains(guestBean.getGuest_team())) {
                                awayMatches.add(guestBean);
                            }
                        }

                    }
                } else {
                    for (AnalysisBean.GuestBean guestBean : awayMatchList) {
                        if (cb_recent_match.isChecked()) {
                            if (Objects.equals(guestBean.getMatch_id(), match_id)) {
                                awayMatches.add(guestBean);
                            }
                        } else {
                            awayMatches.add(guestBean);
                        }

                    }
                }
                if (awayMatches.size() == 0) {
                    ll_recent_away.setVisibility(View.GONE);
                    ll_recent_away_no_data.setVisibility(View.VISIBLE);
                } else {
                    if (awayMatches.size() <= 6) {
                        iv_more3.setVisibility(View.GONE);
                    } else if (!awayAdapter.isMore()) {
                        iv_more3.setVisibility(View.VISIBLE);
                    }
                    ll_recent_away.setVisibility(View.VISIBLE);
                    ll_recent_away_no_data.setVisibility(View.GONE);
                    if (Objects.equals("FT", type)) {
                        setAwayData(awayMatches);
                    } else {
                        setBkAwayData(awayMatches);
                    }
                }
            }
        });

        // This mirrors cb_recent_name. The new state of this box comes from isChecked, and
        // cb_recent_name is read live.
        cb_recent_match.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (homeMatchList != null) {
                List<AnalysisBean.GuestBean> homeMatches = new ArrayList<>();
                if (isChecked) {
                    for (AnalysisBean.GuestBean guestBean : homeMatchList) {
                        if (cb_recent_name.isChecked()) {
                            if (Objects.equals(guestBean.getMatch_id(), match_id) && (d_homeName.contains(guestBean.getHome_team()) || guestBean.getHome_team().contains(d_homeName))) {
                                homeMatches.add(guestBean);
                            }
                        } else {
                            if (Objects.equals(guestBean.getMatch_id(), match_id)) {
                                homeMatches.add(guestBean);
                            }

                        }

                    }
                } else {
                    for (AnalysisBean.GuestBean guestBean : homeMatchList) {
                        if (cb_recent_name.isChecked()) {
                            if (d_homeName.contains(guestBean.getHome_team()) || guestBean.getHome_team().contains(d_homeName)) {
                                homeMatches.add(guestBean);
                            }
                        } else {
                            homeMatches.add(guestBean);
                        }

                    }
                }
                if (homeMatches.size() == 0) {
                    ll_recent_home.setVisibility(View.GONE);
                    ll_recent_home_no_data.setVisibility(View.VISIBLE);
                } else {
                    if (homeMatches.size() <= 6) {
                        iv_more2.setVisibility(View.GONE);
                    } else if (!homeAdapter.isMore()) {
                        iv_more2.setVisibility(View.VISIBLE);
                    }

                    ll_recent_home.setVisibility(View.VISIBLE);
                    ll_recent_home_no_data.setVisibility(View.GONE);
                    if (Objects.equals("FT", type)) {
                        setHomeData(homeMatches);
                    } else {
                        setBkHomeData(homeMatches);
                    }
                }
                }

                if (awayMatchList == null) {
                    return;
                }
                List<AnalysisBean.GuestBean> awayMatches = new ArrayList<>();
                if (isChecked) {
                    for (AnalysisBean.GuestBean guestBean : awayMatchList) {
                        if (cb_recent_name.isChecked()) {
                            if (Objects.equals(guestBean.getMatch_id(), match_id) && (d_gusteName.contains(guestBean.getGuest_team()) || guestBean.getGuest_team().contains(d_gusteName))) {
                                awayMatches.add(guestBean);
                            }
                        } else {
                            if (Objects.equals(guestBean.getMatch_id(), match_id)) {
                                awayMatches.add(guestBean);
                            }
                        }

                    }
                } else {
                    for (AnalysisBean.GuestBean guestBean : awayMatchList) {
                        if (cb_recent_name.isChecked()) {
                            if (guestBean.getGuest_team().contains(d_gusteName) || d_gusteName.contains(guestBean.getGuest_team())) {
                                awayMatches.add(guestBean);
                            }
                        } else {
                            awayMatches.add(guestBean);
                        }

                    }
                }
                if (awayMatches.size() == 0) {
                    ll_recent_away.setVisibility(View.GONE);
                    ll_recent_away_no_data.setVisibility(View.VISIBLE);
                } else {
                    if (awayMatches.size() <= 6) {
                        iv_more3.setVisibility(View.GONE);
                    } else if (!awayAdapter.isMore()) {
                        iv_more3.setVisibility(View.VISIBLE);
                    }
                    ll_recent_away.setVisibility(View.VISIBLE);
                    ll_recent_away_no_data.setVisibility(View.GONE);
                    if (Objects.equals("FT", type)) {
                        setAwayData(awayMatches);
                    } else {
                        setBkAwayData(awayMatches);
                    }
                }
            }
        });
    }

    /**
     * Requests the "analysis" data for matchId and fills every panel. A section whose source array
     * is null or empty keeps its layout default, and whatever visibility that layout declares
     * stays.
     */
    private void initData() {
        SP9GSportLoader.getInstance().getAnalysiscData(type, "analysis", matchId).subscribe(new ErrorHandleSubscriber<AnalysisWrapperPropertiesBean>(RxErrorHandler.newInstance(getActivity())) {
            @Override
            public void onError(Throwable t) {
                // On failure the content container is hidden and the animated empty view is shown
                // instead.
                super.onError(t);
                ll_empty.setVisibility(View.VISIBLE);
                emptyView.playAnimation();
                ll.setVisibility(View.GONE);
            }

            @Override
            public void onNext(AnalysisWrapperPropertiesBean analysisWrapperPropertiesBean) {
                // In the info array, FT keeps the event key at index 1 and the home and away team
                // arrays at 5 and 6. BK shifts these to 2, 6 and 7. Element 0 of each team array
                // is the team id.
                if (analysisWrapperPropertiesBean != null && analysisWrapperPropertiesBean.getInfo() != null) {
                    if (Objects.equals("FT", type)) {
                        // Untyped JSON numbers arrive as Double. Going through longValue turns
                        // 1234.0 into the key "1234" instead of "1234.0", which the id-keyed maps
                        // need.
                        match_id = String.valueOf(((Double) analysisWrapperPropertiesBean.getInfo().get(1)).longValue());
                        d_homeName = getNameAndLogo(String.valueOf(((Double) ((List) analysisWrapperPropertiesBean.getInfo().get(5)).get(0)).longValue()), analysisWrapperPropertiesBean.getTeams())[0];
                        d_gusteName = getNameAndLogo(String.valueOf(((Double) ((List) analysisWrapperPropertiesBean.getInfo().get(6)).get(0)).longValue()), analysisWrapperPropertiesBean.getTeams())[0];
                    } else {
                        match_id = String.valueOf(((Double) analysisWrapperPropertiesBean.getInfo().get(2)).longValue());
                        d_homeName = getNameAndLogo(String.valueOf(((Double) ((List) analysisWrapperPropertiesBean.getInfo().get(6)).get(0)).longValue()), analysisWrapperPropertiesBean.getTeams())[0];
                        d_gusteName = getNameAndLogo(String.valueOf(((Double) ((List) analysisWrapperPropertiesBean.getInfo().get(7)).get(0)).longValue()), analysisWrapperPropertiesBean.getTeams())[0];
                    }
                }
                // FT takes its three lists from getHistory(), and BK takes them from getResult()
                // further down.
                if (Objects.equals(type, "FT") && analysisWrapperPropertiesBean.getHistory().getVs() != null && !analysisWrapperPropertiesBean.getHistory().getVs().isEmpty()) {
                    List<List<Object>> itemList = analysisWrapperPropertiesBean.getHistory().getVs();
                    historyMatchList = getMatchListing(itemList, analysisWrapperPropertiesBean);
                    // More than six rows shows the more button. The summary then covers only the
                    // first six until it is pressed.
                    if (historyMatchList.size() > 6) {
                        iv_more1.setVisibility(View.VISIBLE);
                    } else if (!iv_more1.isShown()) {
                        iv_more1.setVisibility(View.GONE);
                    }
                    setHistoryData(historyMatchList);
                    ll_history.setVisibility(View.VISIBLE);
                    // The section is made visible before the empty check, so zero parsed rows
                    // shows the no-data layout, not a hidden section.
                    if (historyMatchList.size() == 0) {
                        ll_history_data.setVisibility(View.GONE);
                        ll_history_no_data.setVisibility(View.VISIBLE);
                    }
                }
                if (Objects.equals(type, "FT") && analysisWrapperPropertiesBean.getHistory().getHome() != null && !analysisWrapperPropertiesBean.getHistory().getHome().isEmpty()) {
                    List<List<Object>> itemList = analysisWrapperPropertiesBean.getHistory().getHome();
                    homeMatchList = getMatchListing(itemList, analysisWrapperPropertiesBean);
                    if (homeMatchList.size() > 6) {
                        iv_more2.setVisibility(View.VISIBLE);
                    } else if (!iv_more2.isShown()) {
                        iv_more2.setVisibility(View.GONE);
                    }
                    setHomeData(homeMatchList);
                    if (homeMatchList.size() == 0) {
                        ll_recent_home.setVisibility(View.GONE);
                        ll_recent_home_no_data.setVisibility(View.VISIBLE);
                    }
                    // ll_recent is shared by the home and away lists. Either list being present
                    // makes it visible.
                    ll_recent.setVisibility(View.VISIBLE);
                    ll_home.setVisibility(View.VISIBLE);
                }
                if (Objects.equals(type, "FT") && analysisWrapperPropertiesBean.getHistory().getAway() != null && !analysisWrapperPropertiesBean.getHistory().getAway().isEmpty()) {
                    List<List<Object>> itemList = analysisWrapperPropertiesBean.getHistory().getAway();
                    awayMatchList = getMatchListing(itemList, analysisWrapperPropertiesBean);
                    if (awayMatchList.size() > 6) {
                        iv_more3.setVisibility(View.VISIBLE);
                    } else if (!iv_more3.isShown()) {
                        iv_more3.setVisibility(View.GONE);
                    }
                    setAwayData(awayMatchList);
                    if (awayMatchList.size() == 0) {
                        ll_recent_away.setVisibility(View.GONE);
                        ll_recent_away_no_data.setVisibility(View.VISIBLE);
                    }
                    ll_recent.setVisibility(View.VISIBLE);
                    ll_away.setVisibility(View.VISIBLE);
                }
                if (Objects.equals(type, "BK") && analysisWrapperPropertiesBean.getResult().getVs() != null && !analysisWrapperPropertiesBean.getResult().getVs().isEmpty()) {
                    List<List<Object>> itemList = analysisWrapperPropertiesBean.getResult().getVs();
                    // The ll_ht views are hidden for BK only. FT leaves their layout default in
                    // place.
                    ll_ht1.setVisibility(View.GONE);
                    historyMatchList = getMatchListing(itemList, analysisWrapperPropertiesBean);
                    if (historyMatchList.size() > 6) {
                        iv_more1.setVisibility(View.VISIBLE);
                    } else if (!iv_more1.isShown()) {
                        iv_more1.setVisibility(View.GONE);
                    }
                    setBkHistoryData(historyMatchList);
                    ll_history.setVisibility(View.VISIBLE);
                    if (historyMatchList.size() == 0) {
                        ll_history_data.setVisibility(View.GONE);
                        ll_history_no_data.setVisibility(View.VISIBLE);
                    }
                }
                if (Objects.equals(type, "BK") && analysisWrapperPropertiesBean.getResult().getHome() != null && !analysisWrapperPropertiesBean.getResult().getHome().isEmpty()) {
                    List<List<Object>> itemList = analysisWrapperPropertiesBean.getResult().getHome();
                    homeMatchList = getMatchListing(itemList, analysisWrapperPropertiesBean);
                    ll_ht2.setVisibility(View.GONE);
                    if (homeMatchList.size() > 6) {
                        iv_more2.setVisibility(View.VISIBLE);
                    } else if (!iv_more2.isShown()) {
                        iv_more2.setVisibility(View.GONE);
                    }
                    setBkHomeData(homeMatchList);
                    if (homeMatchList.size() == 0) {
                        ll_recent_home.setVisibility(View.GONE);
                        ll_recent_home_no_data.setVisibility(View.VISIBLE);
                    }
                    ll_recent.setVisibility(View.VISIBLE);
                    ll_home.setVisibility(View.VISIBLE);
                }
                if (Objects.equals(type, "BK") && analysisWrapperPropertiesBean.getResult().getAway() != null && !analysisWrapperPropertiesBean.getResult().getAway().isEmpty()) {
                    List<List<Object>> itemList = analysisWrapperPropertiesBean.getResult().getAway();
                    awayMatchList = getMatchListing(itemList, analysisWrapperPropertiesBean);
                    ll_ht3.setVisibility(View.GONE);
                    if (awayMatchList.size() > 6) {
                        iv_more3.setVisibility(View.VISIBLE);
                    } else if (!iv_more3.isShown()) {
                        iv_more3.setVisibility(View.GONE);
                    }
                    setBkAwayData(awayMatchList);
                    if (awayMatchList.size() == 0) {
                        ll_recent_away.setVisibility(View.GONE);
                        ll_recent_away_no_data.setVisibility(View.VISIBLE);
                    }
                    ll_recent.setVisibility(View.VISIBLE);
                    ll_away.setVisibility(View.VISIBLE);
                }
                // Upcoming fixtures are shown whenever the object is present, even if both of its
                // lists are null.
                if (analysisWrapperPropertiesBean.getFuture() != null) {
                    setFutureData(analysisWrapperPropertiesBean.getFuture());
                    ll_future.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fills the two upcoming-fixture lists and the team headers. It returns early when the
     * fragment has no context, for example after a detach.
     */
    private void setFutureData(AnalysisFutureBean future) {
        if (getContext() == null) {
            return;
        }
        // The empty view is attached before the data, so a null or all-null list still shows the
        // no-data layout.
        homefutereAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_analysis_no_data, null));
        if (future.getHome() != null) {
            // Null entries are removed in place. The index steps back after each removal so the
            // element that shifts into slot i is checked too. For [a, null, null, b], index 1 is
            // removed twice and [a, b] remains.
            for (int i = 0; i < future.getHome().size(); i++) {
                if (future.getHome().get(i) == null) {
                    future.getHome().remove(i);
                    i--;
                }
            }
            homefutereAdapter.setNewInstance(future.getHome());
        }
        awayfutereAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_analysis_no_data, null));
        if (future.getAway() != null) {
            for (int i = 0; i < future.getAway().size(); i++) {
                if (future.getAway().get(i) == null) {
                    future.getAway().remove(i);
                    i--;
                }
            }
            awayfutereAdapter.setNewInstance(future.getAway());
        }
        tv_home1.setText(d_homeName);
        if (getActivity() != null) {
            Glide.with(getActivity()).load(homeUrl).placeholder(R.drawable.ledong_icon).into(iv_home1);
        }
        tv_away1.setText(d_gusteName);
        if (getActivity() != null) {
            Glide.with(getActivity()).load(gusteUrl).placeholder(R.drawable.ledong_icon).into(iv_away1);
        }
    }

    /**
     * BK away summary. It counts wins and losses of d_gusteName over the first six rows, or over
     * all rows once expanded, and averages points for and against. The adapter always receives the
     * full matchlist.
     */
    private void setBkAwayData(List<AnalysisBean.GuestBean> matchlist) {
        List<AnalysisBean.GuestBean> shownMatches = new ArrayList<>();
        if (!awayAdapter.isMore() && matchlist.size() > 6) {
            for (int i = 0; i < 6; i++) {
                shownMatches.add(matchlist.get(i));
            }
        } else {
            shownMatches.addAll(matchlist);
        }
        double scored = 0;
        double conceded = 0;
        int wins = 0, losses = 0;
        for (AnalysisBean.GuestBean guestBean : shownMatches) {
            // With an empty team name every row is skipped. The counts stay zero, but the averages
            // are still divided by the row count.
            if (TextUtils.isEmpty(d_gusteName)) {
                continue;
            }
            // When the named team is listed at home, scored collects its score and conceded the opponent's.
            // Otherwise the sides swap. So scored is always points scored by the named team and conceded
            // points conceded.
            if (guestBean.getHome_team().contains(d_gusteName) || d_gusteName.contains(guestBean.getHome_team())) {
                scored += Double.parseDouble(guestBean.getHome_score());
                conceded += Double.parseDouble(guestBean.getGuest_score());
                // wins counts rows the named team won and losses rows it lost. Draws add to neither in
                // the BK summaries.
                if (Integer.parseInt(guestBean.getHome_score()) > Integer.parseInt(guestBean.getGuest_score())) {
                    wins++;
                    continue;
                } else if (Integer.parseInt(guestBean.getHome_score()) == Integer.parseInt(guestBean.getGuest_score())) {
                    continue;
                }
                losses++;
            } else {
                // Scores are plain integer strings from getMatchListing. Float, Double and Integer
                // parsing all give the same value for them.
                conceded += Float.parseFloat(guestBean.getHome_score());
                scored += Float.parseFloat(guestBean.getGuest_score());
                if (Integer.parseInt(guestBean.getHome_score()) <= Integer.parseInt(guestBean.getGuest_score())) {
                    if (Integer.parseInt(guestBean.getHome_score()) == Integer.parseInt(guestBean.getGuest_score())) {
                        continue;
                    }
                    wins++;
                    continue;
                }
                losses++;
            }
        }
        int size = shownMatches.size();
        // RoundingMode.UP rounds away from zero at one decimal. Scores of 95, 88 and 101 total
        // 284, and 284 / 3 = 94.666… shows as 94.7. An exact 94.0 stays 94.0.
        BigDecimal scoredAverage = BigDecimal.valueOf(scored / size);
        BigDecimal concededAverage = BigDecimal.valueOf(conceded / size);
        double roundedScored = scoredAverage.setScale(1, RoundingMode.UP).doubleValue();
        double roundedConceded = concededAverage.setScale(1, RoundingMode.UP).doubleValue();
        // analysis_tips2 takes six arguments: row count, team name, wins, losses, average scored
        // and average conceded. The last four are wrapped in font tags, and Html.fromHtml renders
        // them as colour.
        String summary = String.format(LanguageManager.INSTANCE.getString(R.string.analysis_tips2), size, d_gusteName, "<font color='#5db400'>" + wins + "</font>", "<font color='#e74c5b'>" + losses + "</font>", "<font color='#FFC473'>" + roundedScored + "</font>", "<font color='#FFC473'>" + roundedConceded + "</font>");
        tv_away_tips3.setText(Html.fromHtml(summary));
        tv_away.setText(d_gusteName);
        if (getActivity() != null) {
            Glide.with(getActivity()).load(gusteUrl).placeholder(R.drawable.ledong_icon).into(iv_away);
        }
        awayAdapter.setHomeName(d_gusteName);
        awayAdapter.setNewInstance(matchlist);
    }

    /**
     * BK home-recent summary, the same as setBkAwayData but for d_homeName. It also refreshes the
     * cb_home_name label.
     */
    private void setBkHomeData(List<AnalysisBean.GuestBean> matchlist) {
        cb_home_name.setText(d_homeName + "-" + LanguageManager.INSTANCE.getString(R.string.sport_home_team));
        List<AnalysisBean.GuestBean> shownMatches = new ArrayList<>();
        if (!homeAdapter.isMore() && matchlist.size() > 6) {
            for (int i = 0; i < 6; i++) {
                shownMatches.add(matchlist.get(i));
            }
        } else {
            shownMatches.addAll(matchlist);
        }
        double scored = 0;
        double conceded = 0;
        int wins = 0, losses = 0;
        for (AnalysisBean.GuestBean guestBean : shownMatches) {
            if (TextUtils.isEmpty(d_homeName)) {
                continue;
            }
            if (guestBean.getHome_team().contains(d_homeName) || d_homeName.contains(guestBean.getHome_team())) {
                scored += Double.parseDouble(guestBean.getHome_score());
                conceded += Double.parseDouble(guestBean.getGuest_score());
                if (Integer.parseInt(guestBean.getHome_score()) > Integer.parseInt(guestBean.getGuest_score())) {
                    wins++;
                    continue;
                } else if (Integer.parseInt(guestBean.getHome_score()) == Integer.parseInt(guestBean.getGuest_score())) {
                    continue;
                }
                losses++;
            } else {
                conceded += Float.parseFloat(guestBean.getHome_score());
                scored += Float.parseFloat(guestBean.getGuest_score());
                if (Integer.parseInt(guestBean.getHome_score()) <= Integer.parseInt(guestBean.getGuest_score())) {
                    if (Integer.parseInt(guestBean.getHome_score()) == Integer.parseInt(guestBean.getGuest_score())) {
                        continue;
                    }
                    wins++;
                    continue;
                }
                losses++;
            }
        }
        int size = shownMatches.size();
        BigDecimal scoredAverage = BigDecimal.valueOf(scored / size);
        BigDecimal concededAverage = BigDecimal.valueOf(conceded / size);
        double roundedScored = scoredAverage.setScale(1, RoundingMode.UP).doubleValue();
        double roundedConceded = concededAverage.setScale(1, RoundingMode.UP).doubleValue();
        String summary = String.format(LanguageManager.INSTANCE.getString(R.string.analysis_tips2), size, d_homeName, "<font color='#5db400'>" + wins + "</font>", "<font color='#e74c5b'>" + losses + "</font>", "<font color='#FFC473'>" + roundedScored + "</font>", "<font color='#FFC473'>" + roundedConceded + "</font>");
        tv_home_tips2.setText(Html.fromHtml(summary));
        tv_home.setText(d_homeName);
        if (getActivity() != null) {
            Glide.with(getActivity()).load(homeUrl).placeholder(R.drawable.ledong_icon).into(iv_home);
        }
        homeAdapter.setHomeName(d_homeName);
        homeAdapter.setNewInstance(matchlist);
    }

    /**
     * BK head-to-head summary, counted from d_homeName's side, written to tv_home_tips1 and bound
     * to confrontationAdapter.
     */
    private void setBkHistoryData(List<AnalysisBean.GuestBean> matchlist) {
        cb_home_name.setText(d_homeName + "-" + LanguageManager.INSTANCE.getString(R.string.sport_home_team));
        List<AnalysisBean.GuestBean> shownMatches = new ArrayList<>();
        if (!confrontationAdapter.isMore() && matchlist.size() > 6) {
            for (int i = 0; i < 6; i++) {
                shownMatches.add(matchlist.get(i));
            }
        } else {
            shownMatches.addAll(matchlist);
        }
        double scored = 0;
        double conceded = 0;
        int wins = 0, losses = 0;
        for (AnalysisBean.GuestBean guestBean : shownMatches) {
            if (TextUtils.isEmpty(d_homeName)) {
                continue;
            }
            if (guestBean.getHome_team().contains(d_homeName) || d_homeName.contains(guestBean.getHome_team())) {
                scored += Double.parseDouble(guestBean.getHome_score());
                conceded += Double.parseDouble(guestBean.getGuest_score());
                if (Integer.parseInt(guestBean.getHome_score()) > Integer.parseInt(guestBean.getGuest_score())) {
                    wins++;
                    continue;
                } else if (Integer.parseInt(guestBean.getHome_score()) == Integer.parseInt(guestBean.getGuest_score())) {
                    continue;
                }
                losses++;
            } else {
                conceded += Float.parseFloat(guestBean.getHome_score());
                scored += Float.parseFloat(guestBean.getGuest_score());
                if (Integer.parseInt(guestBean.getHome_score()) <= Integer.parseInt(guestBean.getGuest_score())) {
                    if (Integer.parseInt(guestBean.getHome_score()) == Integer.parseInt(guestBean.getGuest_score())) {
                        continue;
                    }
                    wins++;
                    continue;
                }
                losses++;
            }
        }
        int size = shownMatches.size();
        BigDecimal scoredAverage = BigDecimal.valueOf(scored / size);
        BigDecimal concededAverage = BigDecimal.valueOf(conceded / size);
        double roundedScored = scoredAverage.setScale(1, RoundingMode.UP).doubleValue();
        double roundedConceded = concededAverage.setScale(1, RoundingMode.UP).doubleValue();
        String summary = String.format(LanguageManager.INSTANCE.getString(R.string.analysis_tips2), size, d_homeName, "<font color='#5db400'>" + wins + "</font>", "<font color='#e74c5b'>" + losses + "</font>", "<font color='#FFC473'>" + roundedScored + "</font>", "<font color='#FFC473'>" + roundedConceded + "</font>");
        tv_home_tips1.setText(Html.fromHtml(summary));
        confrontationAdapter.setHomeName(d_homeName);
        confrontationAdapter.setNewInstance(matchlist);
    }

    /**
     * FT away summary. Unlike the BK versions it also counts draws, in draws.
     */
    private void setAwayData(List<AnalysisBean.GuestBean> matchlist) {
        List<AnalysisBean.GuestBean> shownMatches = new ArrayList<>();
        if (!awayAdapter.isMore() && matchlist.size() > 6) {
            for (int i = 0; i < 6; i++) {
                shownMatches.add(matchlist.get(i));
            }
        } else {
            shownMatches.addAll(matchlist);
        }
        double scored = 0;
        double conceded = 0;
        int wins = 0, draws = 0, losses = 0;
        for (AnalysisBean.GuestBean guestBean : shownMatches) {
            if (TextUtils.isEmpty(d_gusteName)) {
                continue;
            }
            if (guestBean.getHome_team().contains(d_gusteName) || d_gusteName.contains(guestBean.getHome_team())) {
                scored += Double.parseDouble(guestBean.getHome_score());
                conceded += Double.parseDouble(guestBean.getGuest_score());
                if (Integer.parseInt(guestBean.getHome_score()) > Integer.parseInt(guestBean.getGuest_score())) {
                    wins++;
                    continue;
                } else if (Integer.parseInt(guestBean.getHome_score()) == Integer.parseInt(guestBean.getGuest_score())) {
                    // A level score counts as a draw whichever side the named team played on.
                    draws++;
                    continue;
                }
                losses++;
            } else {
                conceded += Float.parseFloat(guestBean.getHome_score());
                scored += Float.parseFloat(guestBean.getGuest_score());
                if (Integer.parseInt(guestBean.getHome_score()) <= Integer.parseInt(guestBean.getGuest_score())) {
                    if (Integer.parseInt(guestBean.getHome_score()) == Integer.parseInt(guestBean.getGuest_score())) {
                        draws++;
                        continue;
                    }
                    wins++;
                    continue;
                }
                losses++;
            }
        }
        int size = shownMatches.size();
        BigDecimal scoredAverage = BigDecimal.valueOf(scored / size);
        BigDecimal concededAverage = BigDecimal.valueOf(conceded / size);
        double roundedScored = scoredAverage.setScale(1, RoundingMode.UP).doubleValue();
        double roundedConceded = concededAverage.setScale(1, RoundingMode.UP).doubleValue();
        // analysis_tips1 takes seven arguments: row count, name, wins, draws, losses, average
        // scored and average conceded. Its placeholders must stay in this order.
        String summary = String.format(LanguageManager.INSTANCE.getString(R.string.analysis_tips1), size, d_gusteName, "<font color='#5db400'>" + wins + "</font>", "<font color='#FFC473'>" + draws + "</font>", "<font color='#e74c5b'>" + losses + "</font>", "<font color='#FFC473'>" + roundedScored + "</font>", "<font color='#FFC473'>" + roundedConceded + "</font>");
        tv_away_tips3.setText(Html.fromHtml(summary));
        tv_away.setText(d_gusteName);
        if (getActivity() != null) {
            Glide.with(getActivity()).load(gusteUrl).placeholder(R.drawable.ledong_icon).into(iv_away);
        }
        awayAdapter.setHomeName(d_gusteName);
        awayAdapter.setNewInstance(matchlist);
    }

    /**
     * FT home-recent summary for d_homeName, written to tv_home_tips2 and bound to homeAdapter.
     */
    private void setHomeData(List<AnalysisBean.GuestBean> matchlist) {
        cb_home_name.setText(d_homeName + "-" + LanguageManager.INSTANCE.getString(R.string.sport_home_team));
        List<AnalysisBean.GuestBean> shownMatches = new ArrayList<>();
        if (!homeAdapter.isMore() && matchlist.size() > 6) {
            for (int i = 0; i < 6; i++) {
                shownMatches.add(matchlist.get(i));
            }
        } else {
            shownMatches.addAll(matchlist);
        }
        double scored = 0;
        double conceded = 0;
        int wins = 0, draws = 0, losses = 0;
        for (AnalysisBean.GuestBean guestBean : shownMatches) {
            if (TextUtils.isEmpty(d_homeName)) {
                continue;
            }
            if (guestBean.getHome_team().contains(d_homeName) || d_homeName.contains(guestBean.getHome_team())) {
                scored += Double.parseDouble(guestBean.getHome_score());
                conceded += Double.parseDouble(guestBean.getGuest_score());
                if (Integer.parseInt(guestBean.getHome_score()) > Integer.parseInt(guestBean.getGuest_score())) {
                    wins++;
                    continue;
                } else if (Integer.parseInt(guestBean.getHome_score()) == Integer.parseInt(guestBean.getGuest_score())) {
                    draws++;
                    continue;
                }
                losses++;
            } else {
                conceded += Float.parseFloat(guestBean.getHome_score());
                scored += Float.parseFloat(guestBean.getGuest_score());
                if (Integer.parseInt(guestBean.getHome_score()) <= Integer.parseInt(guestBean.getGuest_score())) {
                    if (Integer.parseInt(guestBean.getHome_score()) == Integer.parseInt(guestBean.getGuest_score())) {
                        draws++;
                        continue;
                    }
                    wins++;
                    continue;
                }
                losses++;
            }
        }
        int size = shownMatches.size();
        BigDecimal scoredAverage = BigDecimal.valueOf(scored / size);
        BigDecimal concededAverage = BigDecimal.valueOf(conceded / size);
        double roundedScored = scoredAverage.setScale(1, RoundingMode.UP).doubleValue();
        double roundedConceded = concededAverage.setScale(1, RoundingMode.UP).doubleValue();
        String summary = String.format(LanguageManager.INSTANCE.getString(R.string.analysis_tips1), size, d_homeName, "<font color='#5db400'>" + wins + "</font>", "<font color='#FFC473'>" + draws + "</font>", "<font color='#e74c5b'>" + losses + "</font>", "<font color='#FFC473'>" + roundedScored + "</font>", "<font color='#FFC473'>" + roundedConceded + "</font>");
        tv_home_tips2.setText(Html.fromHtml(summary));
        tv_home.setText(d_homeName);
        if (getActivity() != null) {
            Glide.with(getActivity()).load(homeUrl).placeholder(R.drawable.ledong_icon).into(iv_home);
        }
        homeAdapter.setHomeName(d_homeName);
        homeAdapter.setNewInstance(matchlist);
    }

    /**
     * FT head-to-head summary for d_homeName, written to tv_home_tips1 and bound to
     * confrontationAdapter.
     */
    private void setHistoryData(List<AnalysisBean.GuestBean> matchlist) {
        cb_home_name.setText(d_homeName + "-" + LanguageManager.INSTANCE.getString(R.string.sport_home_team));
        List<AnalysisBean.GuestBean> shownMatches = new ArrayList<>();
        if (!confrontationAdapter.isMore() && matchlist.size() > 6) {
            for (int i = 0; i < 6; i++) {
                shownMatches.add(matchlist.get(i));
            }
        } else {
            shownMatches.addAll(matchlist);
        }
        double scored = 0;
        double conceded = 0;
        int wins = 0, draws = 0, losses = 0;
        for (AnalysisBean.GuestBean guestBean : shownMatches) {
            if (TextUtils.isEmpty(d_homeName)) {
                continue;
            }
            if (guestBean.getHome_team().contains(d_homeName) || d_homeName.contains(guestBean.getHome_team())) {
                scored += Double.parseDouble(guestBean.getHome_score());
                conceded += Double.parseDouble(guestBean.getGuest_score());
                if (Integer.parseInt(guestBean.getHome_score()) > Integer.parseInt(guestBean.getGuest_score())) {
                    wins++;
                    continue;
                } else if (Integer.parseInt(guestBean.getHome_score()) == Integer.parseInt(guestBean.getGuest_score())) {
                    draws++;
                    continue;
                }
                losses++;
            } else {
                conceded += Float.parseFloat(guestBean.getHome_score());
                scored += Float.parseFloat(guestBean.getGuest_score());
                if (Integer.parseInt(guestBean.getHome_score()) <= Integer.parseInt(guestBean.getGuest_score())) {
                    if (Integer.parseInt(guestBean.getHome_score()) == Integer.parseInt(guestBean.getGuest_score())) {
                        draws++;
                        continue;
                    }
                    wins++;
                    continue;
                }
                losses++;
            }
        }
        int size = shownMatches.size();
        BigDecimal scoredAverage = BigDecimal.valueOf(scored / size);
        BigDecimal concededAverage = BigDecimal.valueOf(conceded / size);
        double roundedScored = scoredAverage.setScale(1, RoundingMode.UP).doubleValue();
        double roundedConceded = concededAverage.setScale(1, RoundingMode.UP).doubleValue();
        String summary = String.format(LanguageManager.INSTANCE.getString(R.string.analysis_tips1), size, d_homeName, "<font color='#5db400'>" + wins + "</font>", "<font color='#FFC473'>" + draws + "</font>", "<font color='#e74c5b'>" + losses + "</font>", "<font color='#FFC473'>" + roundedScored + "</font>", "<font color='#FFC473'>" + roundedConceded + "</font>");
        tv_home_tips1.setText(Html.fromHtml(summary));
        confrontationAdapter.setHomeName(d_homeName);
        confrontationAdapter.setNewInstance(matchlist);
    }

    /**
     * Turns each positional row into a GuestBean. Team names, logos and ids come from the teams
     * map, and sclassName comes from the FT matchevents map or the BK events map. Each output row
     * matches one input row, in the same order.
     */
    private List<AnalysisBean.GuestBean> getMatchListing(List<List<Object>> itemList, AnalysisWrapperPropertiesBean analysisWrapperPropertiesBean) {
        List<AnalysisBean.GuestBean> listing = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            AnalysisBean.GuestBean guestBean = new AnalysisBean.GuestBean();
            if (Objects.equals(type, "FT")) {
                // In an FT row, index 5 is the home array and 6 the guest array. Within each, 0 is
                // the team id, 2 the score and 3 the half score. If either is not a List, the team
                // and score fields stay unset.
                if (itemList.get(i).get(5) instanceof List && itemList.get(i).get(6) instanceof List) {
                    List home_team_id = (List) itemList.get(i).get(5);
                    String[] homeArray = getNameAndLogo(String.valueOf(((Double) home_team_id.get(0)).longValue()), analysisWrapperPropertiesBean.getTeams());
                    guestBean.setHome_team(homeArray[0]);
                    guestBean.setHome_team_logo(homeArray[1]);
                    guestBean.setHome_id(homeArray[2]);
                    guestBean.setHome_score(String.valueOf(((Double) home_team_id.get(2)).intValue()));
                    guestBean.setHome_half_score(String.valueOf(((Double) home_team_id.get(3)).intValue()));
                    List guest_team_id = (List) itemList.get(i).get(6);
                    String[] guestArray = getNameAndLogo(String.valueOf(((Double) guest_team_id.get(0)).longValue()), analysisWrapperPropertiesBean.getTeams());
                    guestBean.setGuest_team(guestArray[0]);
                    guestBean.setAway_team_logo(guestArray[1]);
                    guestBean.setAway_id(guestArray[2]);
                    guestBean.setGuest_score(String.valueOf(((Double) guest_team_id.get(2)).intValue()));
                    guestBean.setGuest_half_score(String.valueOf(((Double) guest_team_id.get(3)).intValue()));

                    // A positive value at index 7 on either side replaces both scores with the
                    // index-7 values. A positive value at index 8 on either side replaces them
                    // with 7 + 8. A home array with 2 at 7 and 4 at 8 gives a score of 6.
                    if (((Double) home_team_id.get(7)).intValue() > 0 || ((Double) guest_team_id.get(7)).intValue() > 0) {
                        guestBean.setHome_score(String.valueOf(((Double) home_team_id.get(7)).intValue()));
                        guestBean.setGuest_score(String.valueOf(((Double) guest_team_id.get(7)).intValue()));
                    }
                    if (((Double) home_team_id.get(8)).intValue() > 0 || ((Double) guest_team_id.get(8)).intValue() > 0) {
                        guestBean.setHome_score(String.valueOf(((Double) home_team_id.get(7)).intValue() + ((Double) home_team_id.get(8)).intValue()));
                        guestBean.setGuest_score(String.valueOf(((Double) guest_team_id.get(7)).intValue() + ((Double) guest_team_id.get(8)).intValue()));
                    }
                }
            } else {
                // In a BK row, index 6 is the home array and 7 the guest array. The score is the
                // sum of indices 2 through 6, so 20, 25, 22, 28 and 0 give 95.
                if (itemList.get(i).get(6) instanceof List) {
                    List home_team_id = (List) itemList.get(i).get(6);
                    String[] homeArray = getNameAndLogo(String.valueOf(((Double) home_team_id.get(0)).longValue()), analysisWrapperPropertiesBean.getTeams());
                    guestBean.setHome_team(homeArray[0]);
                    guestBean.setHome_team_logo(homeArray[1]);
                    guestBean.setHome_id(homeArray[2]);
                    guestBean.setHome_score(String.valueOf(((Double) home_team_id.get(2)).intValue() + ((Double) home_team_id.get(3)).intValue() + ((Double) home_team_id.get(4)).intValue() + ((Double) home_team_id.get(5)).intValue() + ((Double) home_team_id.get(6)).intValue()));
                }
                if (itemList.get(i).get(7) instanceof List) {
                    List guest_team_id = (List) itemList.get(i).get(7);
                    String[] guestArray = getNameAndLogo(String.valueOf(((Double) guest_team_id.get(0)).longValue()), analysisWrapperPropertiesBean.getTeams());
                    guestBean.setGuest_team(guestArray[0]);
                    guestBean.setAway_team_logo(guestArray[1]);
                    guestBean.setAway_id(guestArray[2]);
                    guestBean.setGuest_score(String.valueOf(((Double) guest_team_id.get(2)).intValue() + ((Double) guest_team_id.get(3)).intValue() + ((Double) guest_team_id.get(4)).intValue() + ((Double) guest_team_id.get(5)).intValue() + ((Double) guest_team_id.get(6)).intValue()));
                }
            }
            // FT reads the timestamp from index 3 and the event key from index 1. BK reads them
            // from 4 and 2.
            String match_id = "";
            try {
                long time;
                if (Objects.equals(type, "FT")) {
                    time = ((Double) itemList.get(i).get(3)).longValue();
                    // match_id is assigned after the time read. A failed time cast leaves it empty
                    // and also leaves the match time blank.
                    match_id = String.valueOf(((Double) itemList.get(i).get(1)).longValue());
                } else {
                    time = ((Double) itemList.get(i).get(4)).longValue();
                    match_id = String.valueOf(((Double) itemList.get(i).get(2)).longValue());
                }
                // The timestamp is in seconds and is scaled to milliseconds for the formatter, so
                // 1700000000 becomes 1700000000000.
                String date = DateFormatUtils.formatDate(time * 1000);
                guestBean.setMatch_time(date);
            } catch (Exception e) {
                guestBean.setMatch_time("");
            }

            // The row's event key doubles as the lookup key into the event map. It is also the
            // value the "match" checkboxes compare against match_id.
            String[] eventsArray = getNameAndLogo(match_id, Objects.equals(type, "FT") ? analysisWrapperPropertiesBean.getMatchevents() : analysisWrapperPropertiesBean.getEvents());
            guestBean.setSclassName(eventsArray[0]);
            guestBean.setMatch_id(match_id);
            listing.add(guestBean);

        }
        return listing;
    }


    /**
     * Looks up an id in an id-keyed map and returns three strings: the localised name, the full
     * logo URL and the stored id. An absent id gives empty strings for all three.
     */
    private String[] getNameAndLogo(String home_team_id, Map<String, AnalysisMatcheventsBean> stringAnalysisMatcheventsBeanMap) {
        String[] list = new String[3];
        AnalysisMatcheventsBean schoolBean = stringAnalysisMatcheventsBeanMap.get(home_team_id);
        String name = schoolBean != null ? schoolBean.getName_zh() : "";
        // The logo path segment follows the type: "football" for FT and "basketball" for anything
        // else.
        String logo =
                schoolBean != null ? "https://cdn.sportnanoapi.com/" + (Objects.equals(type, "FT") ? "football":"basketball")  +"/team/" + schoolBean.getLogo() : "";
        // A language other than the four listed keeps the getName_zh value set above.
        switch (Constant.LANGUAGE) {
            case "zh_CN":
                name = schoolBean != null ? schoolBean.getName_zh() : "";
                break;
            case "th_TH":
                name = schoolBean != null ? schoolBean.getName_th() : "";
                break;
            case "en_US":
                name = schoolBean != null ? schoolBean.getName_en() : "";
                break;
            case "vi_VN":
                name = schoolBean != null ? schoolBean.getName_vi() : "";
                break;
        }
        list[0] = name;
        list[1] = logo;
        list[2] = schoolBean != null ? schoolBean.getId() : "";
        return list;
    }

}

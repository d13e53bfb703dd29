/*
 * Shows a basketball match's per-player and team box score for the home and away sides, and
 * refreshes it by polling every 10 seconds. Each poll fetches the raw lineup and turns each player
 * row and each team totals string into a BKLineupBean. It then fills twelve adapters: for each
 * side, a name column and a data column for starters, substitutes and team totals. Only six
 * RecyclerViews exist, so the home and away tabs swap which adapter set they show; getData refills
 * both sets on every poll, so switching sides needs no fetch. An empty or failed response hides
 * the tables and plays the empty animation.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.SP9GSportLoader;
import com.ld.sport.http.bean.fb.BKLineupBean;
import com.ld.sport.http.bean.fb.LineupDataBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class BkLineupFragment extends Fragment {
    private RecyclerView rlv_name;
    private RecyclerView rlv_substitute_name;
    private RecyclerView rlv_team_name;
    private RecyclerView rlv_data;
    private RecyclerView rlv_substitute_data;
    private RecyclerView rlv_team_data;
    private TextView tv_home;
    private TextView tv_away;
    private ImageView iv_home;
    private ImageView iv_away;
    private View ll_home;
    private View ll_away;
    private View ll_empty;
    private View ll;
    private LottieAnimationView emptyView;
    /**
     * The handler is static, so every instance of this fragment shares it. onDestroy removes
     * only this instance's runnable, so posts queued by other live instances stay.
     */
    private static Handler handler = new Handler();

    /**
     * These are the home adapters, and the away-prefixed ones below hold the away side. Each data
     * adapter pairs with the name adapter of the same section, and both receive the same list, so
     * row i of the name column and row i of the data column describe the same player.
     */
    private BkLineupAdapter startingAdapter = new BkLineupAdapter();
    private BkLineupAdapter substituteAdapter = new BkLineupAdapter();
    private BkLineupAdapter teamAdapter = new BkLineupAdapter();
    private BkLineupNameAdapter nameAdapter = new BkLineupNameAdapter();
    private BkLineupNameAdapter substituteNameAdapter = new BkLineupNameAdapter();
    private BkLineupNameAdapter teamNameAdapter = new BkLineupNameAdapter();
    private BkLineupAdapter awaystartingAdapter = new BkLineupAdapter();
    private BkLineupAdapter awaysubstituteAdapter = new BkLineupAdapter();
    private BkLineupAdapter awayteamAdapter = new BkLineupAdapter();
    private BkLineupNameAdapter awaynameAdapter = new BkLineupNameAdapter();
    private BkLineupNameAdapter awaysubstituteNameAdapter = new BkLineupNameAdapter();
    private BkLineupNameAdapter awayteamNameAdapter = new BkLineupNameAdapter();

    /**
     * Filled from the arguments in onViewCreated; homeName and gusteName also label the team
     * totals rows that getData builds.
     */
    private String matchId = "";
    private String homeName = "";
    private String gusteName = "";
    private String d_homeName = "";
    private String d_gusteName = "";
    private String homeUrl = "";
    private String gusteUrl = "";


    /**
     * The keys written here must match the ones onViewCreated reads.
     */
    public static BkLineupFragment newInstance(String id, String type, String homeName, String gusteName, String d_homeName, String d_gusteName, String homeUrl, String gusteUrl) {
        BkLineupFragment fragment = new BkLineupFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("type", type);
        args.putString("homeName", homeName);
        args.putString("gusteName", gusteName);
        args.putString("d_homeName", d_homeName);
        args.putString("d_gusteName", d_gusteName);
        args.putString("homeUrl", homeUrl);
        args.putString("gusteUrl", gusteUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_bk_lineup, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is only non-null when the fragment was given arguments, as newInstance
        // does.
        matchId = getArguments().getString("id");
        homeName = getArguments().getString("homeName");
        gusteName = getArguments().getString("gusteName");
        d_homeName = getArguments().getString("d_homeName");
        d_gusteName = getArguments().getString("d_gusteName");
        homeUrl = getArguments().getString("homeUrl");
        gusteUrl = getArguments().getString("gusteUrl");

        rlv_name = view.findViewById(R.id.rlv_name);
        ll_home = view.findViewById(R.id.ll_home);
        ll_away = view.findViewById(R.id.ll_away);
        tv_home = view.findViewById(R.id.tv_home);
        tv_away = view.findViewById(R.id.tv_away);
        iv_home = view.findViewById(R.id.iv_home);
        iv_away = view.findViewById(R.id.iv_away);
        rlv_substitute_data = view.findViewById(R.id.rlv_substitute_data);
        rlv_team_data = view.findViewById(R.id.rlv_team_data);
        rlv_data = view.findViewById(R.id.rlv_data);
        rlv_substitute_name = view.findViewById(R.id.rlv_substitute_name);
        rlv_team_name = view.findViewById(R.id.rlv_team_name);
        ll_empty = view.findViewById(R.id.ll_empty);
        emptyView = view.findViewById(R.id.emptyView);
        ll = view.findViewById(R.id.ll);

        // The home adapters are attached first, so home data shows until ll_away is clicked.
        rlv_name.setAdapter(nameAdapter);
        rlv_substitute_name.setAdapter(substituteNameAdapter);
        rlv_team_name.setAdapter(teamNameAdapter);

        rlv_data.setAdapter(startingAdapter);
        rlv_substitute_data.setAdapter(substituteAdapter);
        rlv_team_data.setAdapter(teamAdapter);

        tv_home.setText(homeName);
        tv_away.setText(gusteName);
        // Glide shows the placeholder icon while each logo loads, and Glide.with(this) ties the
        // load to this fragment's lifecycle.
        Glide.with(this).load(homeUrl).placeholder(R.drawable.icon_bk_center).into(iv_home);
        Glide.with(this).load(gusteUrl).placeholder(R.drawable.icon_bk_center).into(iv_away);


        initListener();
        // The first fetch runs 300 ms after the view is built. From then on the runnable re-posts
        // itself every 10 s until onDestroy removes it from the handler.
        handler.postDelayed(runnable, 300);
    }

    private void initListener() {
        // Switching tabs only re-attaches adapters that getData already keeps filled for both
        // sides, so the swap shows current data without a new request, and later polls keep
        // updating whichever set is attached.
        ll_home.setOnClickListener(v -> {
            ll_home.setBackgroundResource(R.drawable.fff1de_5_bg);
            ll_away.setBackgroundResource(R.drawable.f0f0f0_5_bg);
            tv_home.setTextColor(Color.parseColor("#333333"));
            tv_away.setTextColor(getContext().getResources().getColor(R.color.color_333333));

            rlv_name.setAdapter(nameAdapter);
            rlv_substitute_name.setAdapter(substituteNameAdapter);
            rlv_team_name.setAdapter(teamNameAdapter);
            rlv_data.setAdapter(startingAdapter);
            rlv_substitute_data.setAdapter(substituteAdapter);
            rlv_team_data.setAdapter(teamAdapter);
        });
        ll_away.setOnClickListener(v -> {
            ll_away.setBackgroundResource(R.drawable.fff1de_5_bg);
            ll_home.setBackgroundResource(R.drawable.f0f0f0_5_bg);
            tv_away.setTextColor(Color.parseColor("#333333"));
            tv_home.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            rlv_name.setAdapter(awaynameAdapter);
            rlv_substitute_name.setAdapter(awaysubstituteNameAdapter);
            rlv_team_name.setAdapter(awayteamNameAdapter);
            rlv_data.setAdapter(awaystartingAdapter);
            rlv_substitute_data.setAdapter(awaysubstituteAdapter);
            rlv_team_data.setAdapter(awayteamAdapter);
        });
    }

    /**
     * An instance field, so handler.removeCallbacks in onDestroy targets only this fragment's
     * posts on the shared handler.
     */
    private Runnable runnable =  new Runnable(){
        @Override
        public void run() {
            getData();
            handler.postDelayed(this, 10000);
        }
    };

    private void getData() {
        // Requests the "BK" lineup for matchId. The response's players list is read by position:
        // entries 0 and 1 hold the home and away player rows, and entries 2 and 3 hold the home
        // and away team totals strings.
        SP9GSportLoader.getInstance().getLineupData("BK", "lineup", matchId)
                .subscribe(new ErrorHandleSubscriber<LineupDataBean>(RxErrorHandler.newInstance(getActivity())) {
                    @Override
                    public void onNext(LineupDataBean lineupDataBean) {
                        // A null response or null players list shows the empty state and leaves
                        // the adapters holding their previous rows.
                        if (lineupDataBean == null || lineupDataBean.getPlayers() == null) {
                            ll.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                            emptyView.playAnimation();
                            return;
                        }

                        // Content is shown before the per-side lists are checked, and the
                        // emptiness check below may hide it again.
                        ll.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                        emptyView.cancelAnimation();

                        List players = lineupDataBean.getPlayers();

                        // Cast to raw List because players is read untyped. players must hold at
                        // least four entries, since entries 2 and 3 are read further down.
                        List homeData = (List) players.get(0);
                        List awayData = (List) players.get(1);
                        // If either side has no player rows, nothing is shown for either side.
                        // This check also guarantees that get(0) below finds an element.
                        if (homeData.isEmpty() || awayData.isEmpty()) {
                            ll.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                            emptyView.playAnimation();
                            return;
                        }

                        List homeStartingList = new ArrayList();
                        List homeSubstituteList = new ArrayList();
                        List homeTeamList = new ArrayList();
                        List homeAllList = new ArrayList();

                        List awayStartingList = new ArrayList();
                        List awaySubstituteList = new ArrayList();
                        List awayTeamList = new ArrayList();
                        List awayAllList = new ArrayList();


                        for (Object homeBean : homeData) {
                            homeAllList.add(getBKLineupBean(homeBean));
                        }

                        // The clone of the first player is passed every player through setData.
                        // The result is then handed to both the starting and substitute data
                        // adapters through setBKLineupBean.
                        BKLineupBean homeTeamData = ((BKLineupBean)homeAllList.get(0)).clone();
                        int homeTeamDataAddReduce = 0;
                        int homeTeamDataMin = 0;
                        for (Object o : homeAllList) {
                            BKLineupBean player = (BKLineupBean) o;
                            homeTeamData.setData(player);
                            // Only an isStarting value of "0" counts as a starter; any other
                            // value, including null, goes to the substitutes.
                            if (Objects.equals("0", player.getIsStarting())) {
                                homeStartingList.add(player);
                            } else {
                                homeSubstituteList.add(player);
                            }
                            // min and addreduce must parse as int for every player. The sums
                            // become the totals row's values because getBkTeamData leaves those
                            // fields empty; for example, players with min 30, 18 and 0 give a team
                            // min of "48".
                            homeTeamDataMin += Integer.parseInt(player.getMin());
                            homeTeamDataAddReduce += Integer.parseInt(player.getAddreduce());
                        }

                        // Home team totals come from the third entry of players. The name is set
                        // to homeName so the totals row in the name column shows the team.
                        BKLineupBean team = getBkTeamData(players.get(2));
                        team.setMin(String.valueOf(homeTeamDataMin));
                        team.setAddreduce(String.valueOf(homeTeamDataAddReduce));
                        team.setName(homeName);
                        homeTeamList.add(team);

                        startingAdapter.setBKLineupBean(homeTeamData);
                        startingAdapter.setNewInstance(homeStartingList);
                        substituteAdapter.setBKLineupBean(homeTeamData);
                        substituteAdapter.setNewInstance(homeSubstituteList);
                        teamAdapter.setNewInstance(homeTeamList);

                        // The name adapters receive the same list objects as the data adapters,
                        // which keeps the two columns row-aligned.
                        nameAdapter.setNewInstance(homeStartingList);
                        substituteNameAdapter.setNewInstance(homeSubstituteList);
                        teamNameAdapter.setNewInstance(homeTeamList);




                        //客队


                        for (Object awayBean : awayData) {
                            // Mirrors the home parsing above, using the away rows, the fourth
                            // players entry for totals, and gusteName for the totals row.
                            awayAllList.add(getBKLineupBean(awayBean));
                        }

                        BKLineupBean awayTeamData = ((BKLineupBean)awayAllList.get(0)).clone();
                        int awayTeamDataAddReduce = 0;
                        int awayTeamDataMin = 0;
                        for (Object o : awayAllList) {
                            BKLineupBean player = (BKLineupBean) o;
                            awayTeamData.setData(player);
                            if (Objects.equals("0", player.getIsStarting())) {
                                awayStartingList.add(player);
                            } else {
                                awaySubstituteList.add(player);
                            }
                            awayTeamDataMin += Integer.parseInt(player.getMin());
                            awayTeamDataAddReduce += Integer.parseInt(player.getAddreduce());
                        }

                        BKLineupBean awayteam = getBkTeamData(players.get(3));
                        awayteam.setMin(String.valueOf(awayTeamDataMin));
                        awayteam.setAddreduce(String.valueOf(awayTeamDataAddReduce));
                        awayteam.setName(gusteName);
                        awayTeamList.add(awayteam);

                        awaystartingAdapter.setBKLineupBean(awayTeamData);
                        awaystartingAdapter.setNewInstance(awayStartingList);
                        awaysubstituteAdapter.setBKLineupBean(awayTeamData);
                        awaysubstituteAdapter.setNewInstance(awaySubstituteList);
                        awayteamAdapter.setNewInstance(awayTeamList);

                        awaynameAdapter.setNewInstance(awayStartingList);
                        awaysubstituteNameAdapter.setNewInstance(awaySubstituteList);
                        awayteamNameAdapter.setNewInstance(awayTeamList);

                    }

                    // Nothing to do on completion, because onNext has already updated the views.
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber's error handling runs first, then the tables are
                        // replaced by the empty state, as for an empty response.
                        super.onError(t);
                        ll.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                        emptyView.playAnimation();
                    }
                });

    }

    /**
     * Converts one raw player row, itself a List, into a BKLineupBean. Entry 1 or 3 is the name
     * depending on Constant.LANGUAGE, 5 is num, 7 is pos. Entry 6 is a '^'-separated stats string
     * read by field position: 0 min, 1 fgm-fga, 2 pm3-pa3, 3 ftm-fta, 4 oreb, 5 dreb, 6 reb, 7
     * ast, 8 stl, 9 blk, 10 tov, 11 pf, 12 addreduce, 13 pts, 15 isPlaying, 16 isStarting.
     */
    private BKLineupBean getBKLineupBean(Object obj) {
        List objectList = (List) obj;
        BKLineupBean tempBean = new BKLineupBean();
        tempBean.setPos(objectList.get(7).toString());
        tempBean.setNum(objectList.get(5).toString());
        tempBean.setName((Objects.equals(Constant.LANGUAGE, "zh_CN") ? objectList.get(1) : objectList.get(3)).toString());
        // The caret is escaped because split takes a regex, where ^ is an anchor. split also drops
        // trailing empty fields, so field 16 must be non-empty or list.get(16) throws.
        List list = Arrays.asList(objectList.get(6).toString().split("\\^"));
        tempBean.setPts((String) list.get(13));
        tempBean.setReb((String) list.get(6));
        tempBean.setAst((String) list.get(7));
        tempBean.setStl((String) list.get(8));
        tempBean.setBlk((String) list.get(9));
        tempBean.setBa("-");
        // Made and attempted arrive as one "made-attempted" field, so a value without a hyphen
        // makes split("-")[1] throw.
        String fgm = ((String) list.get(1)).split("-")[0];
        tempBean.setFgm(fgm);
        String fga = ((String) list.get(1)).split("-")[1];
        tempBean.setFga(fga);
        // Zero attempts yields "0" instead of dividing by zero.
        if (Objects.equals(fga, "0")) {
            tempBean.setFg("0");
        } else {
            // RoundingMode.UP rounds any fraction up, taken on the exact ratio. For example, 5-11
            // gives 45.45, which becomes "46", while 11-20 gives exactly "55".
            tempBean.setFg(BigDecimal.valueOf(Double.parseDouble(fgm)).multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(Double.parseDouble(fga)), 0, RoundingMode.UP).toString());
        }

        String pm3 = ((String) list.get(2)).split("-")[0];
        tempBean.setPm3(pm3);
        String pa3 = ((String) list.get(2)).split("-")[1];
        tempBean.setPa3(pa3);
        // The 3-point guard tests made shots, not attempts. "0-5" gives "0" directly, while "3-7"
        // goes through the division: 300/7 = 42.86, rounded up to "43".
        if (Objects.equals(pm3, "0")) {
            tempBean.setP3("0");
        } else {
            tempBean.setP3(BigDecimal.valueOf(Double.parseDouble(pm3)).multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(Double.parseDouble(pa3)), 0, RoundingMode.UP).toString());
        }
        String ftm = ((String) list.get(3)).split("-")[0];
        tempBean.setFtm(ftm);
        String fta = ((String) list.get(3)).split("-")[1];
        tempBean.setFta(fta);
        // Free throws follow the same rule on made shots: "4-5" gives exactly "80", and "0-2"
        // gives "0".
        if (Objects.equals(ftm, "0")) {
            tempBean.setFtb("0");
        } else {
            tempBean.setFtb(BigDecimal.valueOf(Double.parseDouble(ftm)).multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(Double.parseDouble(fta)), 0, RoundingMode.UP).toString());
        }
        // Parsing to int and back normalizes the value, so "07" is stored as "7"; a non-integer
        // throws NumberFormatException.
        int oreb = Integer.parseInt((String) list.get(4));
        tempBean.setOreb(String.valueOf(oreb));
        int dreb = Integer.parseInt((String) list.get(5));
        tempBean.setDreb(String.valueOf(dreb));

        tempBean.setTov((String) list.get(10));
        tempBean.setPf((String) list.get(11));
        tempBean.setAddreduce((String) list.get(12));
        tempBean.setMin((String) list.get(0));
        tempBean.setIsPlaying((String) list.get(15));
        tempBean.setIsStarting((String) list.get(16));
        return tempBean;

    }

    /**
     * Builds a team totals bean from one '^'-separated string, using the same field positions 1 to
     * 13 as a player's stats string. min and addreduce are left empty for getData to fill with
     * player sums. isPlaying is "1", so BkLineupNameAdapter keeps the row's iv hidden.
     */
    private BKLineupBean getBkTeamData(Object obj) {
        BKLineupBean tempBean = new BKLineupBean();
        tempBean.setPos("");
        // Here obj.toString() is split directly, whereas for a player row the stats string is
        // entry 6 of a list.
        List list = Arrays.asList(obj.toString().split("\\^"));
        tempBean.setPts((String) list.get(13));
        tempBean.setReb((String) list.get(6));
        tempBean.setAst((String) list.get(7));
        tempBean.setStl((String) list.get(8));
        tempBean.setBlk((String) list.get(9));
        tempBean.setBa("-");
        String fgm = ((String) list.get(1)).split("-")[0];
        tempBean.setFgm(fgm);
        String fga = ((String) list.get(1)).split("-")[1];
        tempBean.setFga(fga);
        if (Objects.equals(fga, "0")) {
            tempBean.setFg("0");
        } else {
            tempBean.setFg(BigDecimal.valueOf(Double.parseDouble(fgm)).multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(Double.parseDouble(fga)), 0, RoundingMode.UP).toString());
        }

        String pm3 = ((String) list.get(2)).split("-")[0];
        tempBean.setPm3(pm3);
        String pa3 = ((String) list.get(2)).split("-")[1];
        tempBean.setPa3(pa3);
        if (Objects.equals(pm3, "0")) {
            tempBean.setP3("0");
        } else {
            tempBean.setP3(BigDecimal.valueOf(Double.parseDouble(pm3)).multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(Double.parseDouble(pa3)), 0, RoundingMode.UP).toString());
        }
        String ftm = ((String) list.get(3)).split("-")[0];
        tempBean.setFtm(ftm);
        String fta = ((String) list.get(3)).split("-")[1];
        tempBean.setFta(fta);
        if (Objects.equals(ftm, "0")) {
            tempBean.setFtb("0");
        } else {
            tempBean.setFtb(BigDecimal.valueOf(Double.parseDouble(ftm)).multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(Double.parseDouble(fta)), 0, RoundingMode.UP).toString());
        }
        int oreb = Integer.parseInt((String) list.get(4));
        tempBean.setOreb(String.valueOf(oreb));
        int dreb = Integer.parseInt((String) list.get(5));
        tempBean.setDreb(String.valueOf(dreb));
        tempBean.setTov((String) list.get(10));
        tempBean.setPf((String) list.get(11));
        tempBean.setAddreduce("");
        tempBean.setMin("");
        tempBean.setIsPlaying("1");
        return tempBean;

    }


}

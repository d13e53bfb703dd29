/*
 * Shows the standings tables of one season as a list whose footer lists the promotion zones, and
 * reloads them every ten seconds while the view exists. Arguments from newInstance supply the
 * season, the ballId and the two team ids. onViewCreated wires both adapters to this fragment's
 * own lists. initData then fetches the ranking and either shows an empty state or refills those
 * lists in place, coloring each row from its promotion. The All, Home and Away buttons re-sort
 * every table by the matching position and pass the mode to the outer adapter; the mode is kept in
 * type so each reload reapplies it.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ld.sport.R;
import com.ld.sport.http.SP9GSportLoader;
import com.ld.sport.http.bean.fb.PointDataWrapperBean;
import com.ld.sport.http.bean.fb.PointDetailsData;
import com.ld.sport.http.bean.fb.PointTablesDataBean;
import com.ld.sport.http.bean.fb.PromotionDataBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class PointListFragment extends Fragment implements View.OnClickListener{

    private RecyclerView recyclerView2;
    private PointListOutSideAdapter pointListOutSideAdapter;
    private PromotionListAdapter promotionListAdapter;
    private List<PointDetailsData> pointTablesDataBeans = new ArrayList<>();//积分赛事
    /**
     * Backing list of promotionListAdapter. It is cleared and refilled in place so the adapter
     * sees the new data.
     */
    private List<PromotionDataBean> promotionList =new ArrayList<>();
    private int homeTeam_id;
    private int awayTeam_id;
    /**
     * Backing list handed to the outer adapter. onNext must clear and refill this same instance,
     * because assigning a new list would leave the adapter showing the old one.
     */
    private  List<PointTablesDataBean>  pointTablesDataBeanList =new ArrayList<>();
    private String seasonId;
    /**
     * Built on the thread that creates the fragment, normally the main thread, so the reload
     * runnable runs there and may touch views.
     */
    private Handler handler = new Handler();
    private LottieAnimationView emptyView;

    private RecyclerView recyclerView;
    private TextView tv_home_team;
    private TextView tv_away_team;
    private TextView tv_all;
    private TextView tv_no_data;
    /**
     * Read from the "type" argument. It chooses the row layout and is sent with every ranking
     * request.
     */
    private String ballId;
    /**
     * Argument keys must match the ones read in onViewCreated; the team ids use "homeTeam_Id" and
     * "awayTeam_Id", with a capital I.
     */
    public static PointListFragment newInstance(String seasonId,String id,String type,String homeName,String gusteName,String d_homeName,String d_gusteName,String homeUrl,String gusteUrl,int homeTeam_id, int awayTeam_id ) {

        Bundle args = new Bundle();
        PointListFragment fragment = new PointListFragment();
        args.putString("seasonId",seasonId);
        args.putString("id",id);
        args.putString("type",type);
        args.putString("homeName",homeName);
        args.putString("gusteName",gusteName);
        args.putString("d_homeName",d_homeName);
        args.putString("d_gusteName",d_gusteName);
        args.putString("homeUrl",homeUrl);
        args.putString("gusteUrl",gusteUrl);
        args.putInt("homeTeam_Id",homeTeam_id);
        args.putInt("awayTeam_Id",awayTeam_id  );
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_point_list_fragment, container, false);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, which ends the 10-second reload loop. The
        // handler belongs to this instance, so other instances keep their callbacks.
        handler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the reload loop when the view goes away, because each run touches views found in
        // onViewCreated. onDestroy then clears anything still queued.
        handler.removeCallbacks(runnable);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getArguments() is non-null only when the fragment was built through newInstance or given
        // arguments some other way. A missing team id reads as 0.
        seasonId = getArguments().getString("seasonId");
        homeTeam_id = getArguments().getInt("homeTeam_Id");
        awayTeam_id = getArguments().getInt("awayTeam_Id");
        ballId = getArguments().getString("type");
        tv_all = view.findViewById(R.id.tv_all);
        emptyView = view.findViewById(com.egab.nhvpbhg.R.id.emptyView);
        tv_no_data = view.findViewById(com.egab.nhvpbhg.R.id.tv_no_data);
        tv_home_team=view.findViewById(R.id.tv_home_team);
        tv_away_team=view.findViewById(R.id.tv_away_team);
        recyclerView=view.findViewById(com.egab.nhvpbhg.R.id.recyclerView);
        // The footer is inflated with no parent and holds the promotion list, so the promotions
        // scroll beneath all standings tables inside the outer list.
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_point_list_view2, null);
        recyclerView2 = footerView.findViewById(com.egab.nhvpbhg.R.id.recyclerView2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The layout is chosen once from ballId, so a fragment never switches between the two row
        // layouts.
        pointListOutSideAdapter = new PointListOutSideAdapter(Objects.equals(ballId,"FT")?R.layout.layout_point_list_outside_adapter:R.layout.layout_point_bk_list_outside_adapter,pointTablesDataBeanList, getActivity());
        pointListOutSideAdapter.addFooterView(footerView);  // 设置脚布局
        pointListOutSideAdapter.setTeamId(homeTeam_id,awayTeam_id);
        promotionListAdapter=new PromotionListAdapter(R.layout.layout_point_list_adapter2,promotionList);
        recyclerView.setAdapter(pointListOutSideAdapter);
        recyclerView2.setAdapter(promotionListAdapter);
        // Adapters and listeners are set up before the first load because onNext notifies both
        // adapters and uses the buttons.
        initListener();
        initData();
        // The first load runs at once. The runnable then repeats every 10 * 1000 ms = 10 s until
        // the view is destroyed.
        handler.postDelayed(runnable, 10 * 1000);
    }

    /**
     * Each run schedules the next one 10 s later without waiting for the request's result.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            initData();
            handler.postDelayed(this, 10 * 1000);
        }
    };

    private void centerView() {
    }

    private void initData() {
        // Without a season no request is made; the empty state shows and the filter buttons hide.
        // The reload runnable still calls this every 10 s and repeats the same steps.
        if(TextUtils.isEmpty(seasonId))
        {
            centerView();
            emptyView.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.VISIBLE);
            emptyView.playAnimation();
            recyclerView.setVisibility(View.GONE);
            tv_all.setVisibility(View.GONE);
            tv_home_team.setVisibility(View.GONE);
            tv_away_team.setVisibility(View.GONE);
            return;
        }
        else {
            // getRanking takes the season and ballId. Results arrive in onNext and failures in
            // onError.
            SP9GSportLoader.getInstance().getRanking(seasonId,ballId)
                    .subscribe(new ErrorHandleSubscriber<PointDataWrapperBean>(RxErrorHandler.newInstance(getActivity())) {
                        @Override
                        public void onError(Throwable t) {
                            // The base subscriber handles the error first; then the same empty
                            // state as for a missing season is shown.
                            super.onError(t);
                            centerView();
                            emptyView.setVisibility(View.VISIBLE);
                            tv_no_data.setVisibility(View.VISIBLE);
                            emptyView.playAnimation();
                            recyclerView.setVisibility(View.GONE);
                            tv_all.setVisibility(View.GONE);
                            tv_home_team.setVisibility(View.GONE);
                            tv_away_team.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNext(PointDataWrapperBean pointDataWrapperBean) {
                            // A null response, null tables or an empty table list all count as no
                            // data.
                            if (null == pointDataWrapperBean || null == pointDataWrapperBean.getTables() || pointDataWrapperBean.getTables().isEmpty()) {
                                centerView();
                                emptyView.setVisibility(View.VISIBLE);
                                tv_no_data.setVisibility(View.VISIBLE);
                                emptyView.playAnimation();
                                recyclerView.setVisibility(View.GONE);
                                tv_all.setVisibility(View.GONE);
                                tv_home_team.setVisibility(View.GONE);
                                tv_away_team.setVisibility(View.GONE);
                            } else {
                                // Undoes the empty state that an earlier load may have shown.
                                emptyView.setVisibility(View.GONE);
                                tv_no_data.setVisibility(View.GONE);
                                emptyView.cancelAnimation();
                                recyclerView.setVisibility(View.VISIBLE);
                                tv_all.setVisibility(View.VISIBLE);
                                tv_home_team.setVisibility(View.VISIBLE);
                                tv_away_team.setVisibility(View.VISIBLE);


                                List<PromotionDataBean> promotions = pointDataWrapperBean.getPromotions();
                                List<PointTablesDataBean> tables = pointDataWrapperBean.getTables();
                                // Promotions replace the footer list only when the response has
                                // some; otherwise the footer keeps what it held, and no row color
                                // is set in this step.
                                if(null!=promotions&&!promotions.isEmpty()) {
                                    promotionList.clear();
                                    promotionList.addAll(promotions);
                                    promotionListAdapter.notifyDataSetChanged();
                                    // Each row takes the color of the first promotion whose id
                                    // equals its promotion_id. Example: for a row with
                                    // promotion_id 3 and promotions with ids 1 and 3, where 3 has
                                    // no color, promotion 3's color becomes "#000000" and the row
                                    // gets the same, so the badge and the legend dot match. Rows
                                    // with no match keep their color.
                                    for (int i = 0; i <pointDataWrapperBean.getTables().size();i++ )
                                    {
                                        for (int j = 0; j <pointDataWrapperBean.getTables().get(i).getRows().size();j++ )
                                        {
                                            for (int h = 0;h<promotions.size();h++)
                                            {
                                                if(Objects.equals(pointDataWrapperBean.getTables().get(i).getRows().get(j).getPromotion_id(),promotions.get(h).getId()))
                                                {
                                                    promotions.get(h).setColor(TextUtils.isEmpty(promotions.get(h).getColor())?"#000000":promotions.get(h).getColor());
                                                    pointDataWrapperBean.getTables().get(i).getRows().get(j).setColor(promotions.get(h).getColor());
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }

                                // Refills the adapter's own list in place with the new tables.
                                if (!pointTablesDataBeanList.isEmpty()) {
                                    pointTablesDataBeanList.clear();
                                }
                                pointTablesDataBeanList.addAll(tables);
                                pointListOutSideAdapter.setBallId(ballId);
                            // A reload arrives in response order. Reapplying the Home (2) or Away
                            // (3) mode re-sorts and redraws, so the chosen view survives the 10 s
                            // refresh; mode 1 only redraws.
                            if(type == 2){
                                switchData("showHomeTeam");
                            }else if(type == 3){
                                switchData("showAwayTeam");
                            }else {
                                pointListOutSideAdapter.notifyDataSetChanged();

                            }
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }





    private void initListener() {
        tv_all.setOnClickListener(this);
        tv_home_team.setOnClickListener(this);
        tv_away_team.setOnClickListener(this);
    }
    /**
     * Selected mode: 1 for all, 2 for home, 3 for away. onClick sets it and onNext reuses it after
     * each reload.
     */
    private int type =1;

    @Override
    public void onClick(View v) {
        // Each button sets type, gives itself the selected text color and background, resets the
        // other two, and then re-sorts the tables for its mode.
        switch (v.getId()) {
            case R.id.tv_all:
               type=1;
                tv_all.setTextColor(Color.WHITE);
                tv_home_team.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_333333, null));
                tv_away_team.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_333333, null));
                tv_all.setBackgroundResource(R.drawable.bg_cb222f_12);
                tv_home_team.setBackgroundResource(R.drawable.ffffff_10_bg);
               tv_away_team.setBackgroundResource(R.drawable.ffffff_10_bg);
                switchData("showAll");
                break;
            case R.id.tv_home_team:
               type=2;
                tv_all.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_333333, null));
               tv_home_team.setTextColor(Color.WHITE);
                tv_away_team.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_333333, null));
                tv_home_team.setBackgroundResource(R.drawable.bg_cb222f_12);
                tv_all.setBackgroundResource(R.drawable.ffffff_10_bg);
                tv_away_team.setBackgroundResource(R.drawable.ffffff_10_bg);
                switchData("showHomeTeam");
                break;
            case R.id.tv_away_team:
                type=3;
               tv_all.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_333333, null));
                tv_home_team.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_333333, null));
               tv_away_team.setTextColor(Color.WHITE);
                tv_away_team.setBackgroundResource(R.drawable.bg_cb222f_12);
                tv_all.setBackgroundResource(R.drawable.ffffff_10_bg);
                tv_home_team.setBackgroundResource(R.drawable.ffffff_10_bg);
                switchData("showAwayTeam");
                break;


        }
    }

    /**
     * Sorts every table's rows in place, ascending by the position for the mode: away_position,
     * home_position, or position for any other value. p1 - p2 gives the order; for example,
     * positions 2 and 5 give -3, so the row ranked 2 comes first. Collections.sort is stable, so
     * rows with equal positions keep their relative order.
     */
    private void switchData(final String showType){
        for (int i = 0; i < pointTablesDataBeanList.size(); i++) {
            Collections.sort(pointTablesDataBeanList.get(i).getRows(), new Comparator<PointDetailsData>() {
                @Override
                public int compare(PointDetailsData pointDetailsData, PointDetailsData t1) {
                    int p1;
                    int p2;
                   if(Objects.equals(showType, "showAwayTeam")){
                       p1 = pointDetailsData.getAway_position();
                       p2 = t1.getAway_position();
                    }
                   else if(Objects.equals(showType, "showHomeTeam")){
                       p1 = pointDetailsData.getHome_position();
                       p2 = t1.getHome_position();
                    }else {
                       p1 = pointDetailsData.getPosition();
                       p2 = t1.getPosition();
                   }
                       return p1 - p2;
                }
            });
        }
        // The sorted rows belong to the lists the adapter already shows, so only the mode and a
        // redraw are needed.
        pointListOutSideAdapter.switchShowing(showType);
        pointListOutSideAdapter.notifyDataSetChanged();
    }
}

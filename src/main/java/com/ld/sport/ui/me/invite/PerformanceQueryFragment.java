/*
 * Shows commission performance per game type for today or yesterday, with three totals summed from
 * the returned rows. The chosen period is held in today as "1" or "2". Each tab sets it, restyles
 * itself through setSelect and calls doRequest, and the first onResume loads "1". doRequest
 * refills the list the adapter displays, switches between the list and the empty view, and writes
 * the totals. Tapping a row's performance icon opens PerformanceActivity with the period, a search
 * type and the row's game type, and a posted CoinBean reloads the current period.
 */
package com.ld.sport.ui.me.invite;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.PerformanceQueryBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PerformanceQueryFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Makes onResume load only once, so returning to the fragment later does not refresh the
     * figures.
     */
    private boolean isFirstLoad = true;
    /**
     * Set in onAttach and used for the layout manager and the RxErrorHandler, so it is assigned
     * before onViewCreated and every doRequest call.
     */
    private Context mContext;
    private TextView tv_today;
    private TextView tv_yesterday;
    private RecyclerView recyclerView;
    /**
     * This same list object backs the adapter; doRequest clears and refills it in place instead of
     * giving the adapter a new list.
     */
    private List<PerformanceQueryBean> performanceQueryBeanList = new ArrayList<>();
    private PerformanceQueryListAdapter performanceQueryListAdapter;
    private TicketControllerLoader controllerLoader = TicketControllerLoader.getInstance();
    //个人总计
    private TextView tv_total_commission;
    private TextView no_data_img;
    private LinearLayout title_ll;
    private LinearLayout bottom_layout;
    //自营计
    private TextView tv_self_support_commission;
    //代理计
    private TextView tv_agency_commission;
    //选择的时间
    private String today = "1";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_performance_query_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Lets selectCoin receive CoinBean posts; the registration is released in onDestroy.
        EventBus.getDefault().register(this);
        tv_today = view.findViewById(com.egab.nhvpbhg.R.id.tv_today);
        tv_yesterday = view.findViewById(com.egab.nhvpbhg.R.id.tv_yesterday);
        recyclerView = view.findViewById(com.egab.nhvpbhg.R.id.recyclerView);
        tv_total_commission = view.findViewById(R.id.tv_total_commission);
        no_data_img = view.findViewById(com.egab.nhvpbhg.R.id.no_data_img);
        tv_self_support_commission = view.findViewById(R.id.tv_self_support_commission);
        tv_agency_commission = view.findViewById(R.id.tv_agency_commission);
        title_ll = view.findViewById(R.id.title_ll);
        bottom_layout = view.findViewById(R.id.bottom_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        performanceQueryListAdapter = new PerformanceQueryListAdapter(R.layout.layout_performance_query_list_item);
        // setNewInstance gives the adapter this list object as its data, so doRequest can change
        // rows by mutating performanceQueryBeanList and then calling notifyDataSetChanged.
        performanceQueryListAdapter.setNewInstance(performanceQueryBeanList);
        recyclerView.setAdapter(performanceQueryListAdapter);
        // Only the two performance icons map to a search type, "1" for direct and "2" for agent; a
        // click on any other child passes an empty string.
        performanceQueryListAdapter.setOnItemChildClickListener((adapter, clickedView, position) -> {
            // The adapter's data is the shared list, so position picks the same row that was
            // drawn.
            PerformanceQueryBean data = performanceQueryListAdapter.getData().get(position);
            String searchType = "";
            switch (clickedView.getId()) {
                case R.id.iv_direct_performance:
                    searchType = "1";
                    break;
                case R.id.iv_agent_performance:
                    searchType = "2";
                    break;
            }
            // Passes the period field, which holds the last tab choice or "1" from the first load.
            PerformanceActivity.Companion.startPerformanceActivity(requireActivity(), today, searchType, data.getGameType());
        });
        initListener();
    }

    private void initListener() {
        tv_today.setOnClickListener(this);
        tv_yesterday.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The tab style, the period field and the request change together, so later item
            // clicks and selectCoin use the period now on screen.
            case com.egab.nhvpbhg.R.id.tv_today:
                setSelect(com.egab.nhvpbhg.R.id.tv_today);
                today = "1";
                doRequest("1");
                break;
            case com.egab.nhvpbhg.R.id.tv_yesterday:
                setSelect(com.egab.nhvpbhg.R.id.tv_yesterday);
                today = "2";
                doRequest("2");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first request waits for onResume instead of onViewCreated; after that, resumes
        // neither reload nor reset the period.
        if (isFirstLoad) {
            isFirstLoad = false;
            today = "1";
            doRequest("1");
        }
    }

    /**
     * Swaps the selected look between the two tabs: the chosen one gets Constants.overallColor
     * text on the stroked background, and the other gets grey text on the plain background. Any
     * other id changes nothing.
     */
    private void setSelect(int id) {
        if (id == com.egab.nhvpbhg.R.id.tv_today) {
            tv_today.setTextColor(Color.parseColor(Constants.overallColor));
            tv_today.setBackgroundResource(R.drawable.bg_cb222f_15_stork);
            tv_yesterday.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_ababab, null));
            tv_yesterday.setBackgroundResource(R.drawable.bg_ebebeb_15);
        } else if (id == com.egab.nhvpbhg.R.id.tv_yesterday) {
            tv_today.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_ababab, null));
            tv_today.setBackgroundResource(R.drawable.bg_ebebeb_15);
            tv_yesterday.setTextColor(Color.parseColor(Constants.overallColor));
            tv_yesterday.setBackgroundResource(R.drawable.bg_cb222f_15_stork);
        }
    }

    /**
     * The parameter shadows the field today; each caller passes the value it has just stored
     * there, or the field itself.
     */
    private void doRequest(String today) {
        controllerLoader.performanceQuery(today)
                .subscribe(new ErrorHandleSubscriber<List<PerformanceQueryBean>>(RxErrorHandler.newInstance(mContext)) {
                    @Override
                    public void onError(Throwable e) {
                        // A failure shows only the empty view; the three totals keep whatever they
                        // showed before.
                        no_data_img.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(List<PerformanceQueryBean> datas) {
                        // Totals start at zero for each response, so a null or empty result writes
                        // 0 to all three labels; when datas is null, the list and its visibility
                        // are left as they were.
                        double totalCount = 0;
                        double selfCount = 0;
                        double proxyCount = 0;
                        if (datas != null) {
                            // The list is replaced, not appended to, so switching tabs never mixes
                            // rows from the two periods.
                            performanceQueryBeanList.clear();
                            performanceQueryBeanList.addAll(datas);
                            if (!performanceQueryBeanList.isEmpty()) {
                                for (int i = 0; i < datas.size(); i++) {
                                    // Each amount must parse as a double, otherwise this throws and
                                    // no total is updated. For example, "1.5" + "2.25" gives 3.75.
                                    totalCount = totalCount + Double.parseDouble(datas.get(i).getTeamAmount());
                                    // Child amounts go to tv_self_support_commission and agent
                                    // amounts to tv_agency_commission; for two rows with
                                    // agentAmount "4" and "6", the agency total is 10.
                                    selfCount = selfCount + Double.parseDouble(datas.get(i).getChildAmount());
                                    proxyCount = proxyCount + Double.parseDouble(datas.get(i).getAgentAmount());
                                }
                                performanceQueryListAdapter.notifyDataSetChanged();
                                no_data_img.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                no_data_img.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                        // Built once per response and shared by the three totals.
                        DecimalFormat showDecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed());
                        tv_total_commission.setText(showDecimalFormat.format(totalCount));
                        tv_self_support_commission.setText(showDecimalFormat.format(selfCount));
                        tv_agency_commission.setText(showDecimalFormat.format(proxyCount));
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the period chosen last, because the event carries no period of its own; the CoinBean
     * is never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCoin(CoinBean coinBean) {
        doRequest(today);
    }
}

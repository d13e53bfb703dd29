/*
 * Shows a paged, pull-to-refresh list of member records fetched with queryCooperateRealTime, 20
 * per page. The type filter and three column headings are taken from the starting intent. page and
 * memberInfoBeans are shared by the refresh and load-more paths: refresh resets to page 1 and
 * replaces the list, while load more advances the page and appends. An empty first page, or a
 * failed request of either kind, swaps the list for an empty-state image and turns load more off.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.egab.nhvpbhg.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.BusinessAgentRequestBean;
import com.ld.sport.http.bean.MemberInfosBean;
import com.ld.sport.http.bean.MemberInfosWrapperBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.utils.SizeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MemberInfoActivity extends BaseCustomerServiceActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    /**
     * One-based page number sent with each request. onRefresh resets it and onLoadMore advances it
     * before the request runs.
     */
    private int page = 1;
    private String title;
    /**
     * Page size, sent to the server as a string.
     */
    private String pageCount = "20";
    /**
     * Overwritten by the intent extra in initData before the adapter and the first request use it.
     */
    private String type = "";
    private BusinessAgentRealtimeListAdapter businessAgentRealtimeListAdapter;
    private List<MemberInfosBean> memberInfoBeans = new ArrayList<MemberInfosBean>();
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView tv_text1, tv_text2, tv_text3;
    private TicketControllerLoader ticketControllerLoader;
    private ImageView empty_data_view;
    /**
     * Column headings from the "headInfo" extra. initView reads three entries, so the array needs
     * at least three.
     */
    private String[] headInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ticketControllerLoader = TicketControllerLoader.getInstance();
        // initData must run before initView, which needs headInfos and type. initView must run
        // before initListener, which needs refreshLayout. The first page is then requested as a
        // refresh.
        initData();
        initView();
        initListener();
        doRequest(type, true);
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tv_text1 = findViewById(com.ld.sport.R.id.tv_text1);
        tv_text2 = findViewById(com.ld.sport.R.id.tv_text2);
        tv_text3 = findViewById(com.ld.sport.R.id.tv_text3);
        tv_text1.setText(headInfos[0]);
        tv_text2.setText(headInfos[1]);
        tv_text3.setText(headInfos[2]);
        empty_data_view = findViewById(com.ld.sport.R.id.empty_data_view);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 2dp gap below every row.
                outRect.set(0, 0, 0, SizeUtils.dp2px(MemberInfoActivity.this, 2.0F));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter gets the type from the intent and shares memberInfoBeans, which doRequest
        // changes in place.
        businessAgentRealtimeListAdapter = new BusinessAgentRealtimeListAdapter(com.ld.sport.R.layout.layout_business_agent_realtime_broadcast_inner_item, memberInfoBeans, type);

        recyclerView.setAdapter(businessAgentRealtimeListAdapter);
    }

    private void initData() {
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        headInfos = getIntent().getStringArrayExtra("headInfo");
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        doRequest(type, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, so this call asks for the following page.
        page++;
        doRequest(type, false);
    }

    /**
     * isRefresh chooses both how the results are merged and which indicator is finished.
     */
    private void doRequest(String type, boolean isRefresh) {
        BusinessAgentRequestBean requestBean = new BusinessAgentRequestBean();
        requestBean.setPage(String.valueOf(page));
        requestBean.setPageCount(pageCount);
        requestBean.setType(type);
        ticketControllerLoader.queryCooperateRealTime(requestBean).subscribe(new ErrorHandleSubscriber<MemberInfosWrapperBean>(RxErrorHandler.newInstance(this)) {
            @Override
            public void onComplete() {
                // Stops whichever indicator this request belongs to.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Any failure, even on load more, hides the list behind the empty view. Load more
                // stays off until a non-empty refresh turns it back on.
                empty_data_view.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
            }

            @Override
            public void onNext(MemberInfosWrapperBean memberInfosWrapperBean) {
                if (isRefresh) {
                    // A non-empty first page replaces the list and re-enables load more. An empty
                    // one shows the empty view and blocks load more.
                    if (!memberInfosWrapperBean.getList().isEmpty()) {
                        refreshLayout.setEnableLoadMore(true);
                        empty_data_view.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        memberInfoBeans.clear();
                        memberInfoBeans.addAll(memberInfosWrapperBean.getList());
                        businessAgentRealtimeListAdapter.notifyDataSetChanged();
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        empty_data_view.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    if (!memberInfosWrapperBean.getList().isEmpty()) {
                        memberInfoBeans.addAll(memberInfosWrapperBean.getList());
                        businessAgentRealtimeListAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page marks the end of the data, so no further loads are
                        // offered.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return com.ld.sport.R.layout.layout_new_member_activity;
    }

    @Override
    public void onClick(@NonNull View v) {

    }
}

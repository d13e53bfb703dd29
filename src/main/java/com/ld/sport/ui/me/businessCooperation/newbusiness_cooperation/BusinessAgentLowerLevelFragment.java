/*
 * Shows a paged list of lower-level members, with an optional account search, pull-to-refresh and
 * automatic load-more. Tapping a member opens a detail screen. The refresh path, the query button
 * and the first onResume all start from page 1 and replace memberInfoList. Load-more advances
 * currentPage and appends. Each request is built fresh from the search box text, currentPage and
 * the fixed page size. The subscriber then ends whichever refresh-layout animation that request
 * started. A failed load-more moves the page number back, so the same page is asked for again.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.BusinessAgentLowerMember;
import com.ld.sport.http.bean.BusinessAgentLowerMemberWrapperBean;
import com.ld.sport.http.bean.BusinessAgentRequestBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.me.businessCooperation.CooperationMemberDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BusinessAgentLowerLevelFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener, TextWatcher{

    private int position;
    private TextView tv_time;
    private EditText et_search_for_member;
    private TextView tv_query;
    private BusinessAgentRequestBean businessAgentRequestBean;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * One-based page number sent with each request; set to 1 before each refreshing request and
     * incremented before each load-more.
     */
    private int currentPage=1;
    /**
     * Fixed page size, passed to the request bean as a string.
     */
    private String pageCount="20";

    private BusinessAgentLowerLevelListAdapter businessAgentLowerLevelListAdapter;
    private Context mContext;
    private TicketControllerLoader ticketControllerLoader;

    /**
     * Backing rows for the adapter; the item click handler also reads accounts from it by
     * position.
     */
    private List<BusinessAgentLowerMember> memberInfoList = new ArrayList<>();
    /**
     * Makes only the first onResume load page 1; later resumes keep the rows already shown.
     */
    private boolean isFirstLoad=true;

    private ImageView empty_data_view;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        ticketControllerLoader=TicketControllerLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_business_agent_lower_level_fragment,container,false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad) {
            isFirstLoad = false;
            doRequest(true);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard of whatever view in the activity has focus; both null checks skip the
        // call when there is no activity or no focused view.
        if(getActivity() != null && getActivity().getCurrentFocus() != null){
            hideSoftKeyBoard(getActivity().getCurrentFocus().getWindowToken());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Needs a non-null arguments bundle, otherwise this throws a NullPointerException.
        position = getArguments().getInt("position");
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat endSimpleDateFormar = new SimpleDateFormat("yyyy-MM-dd");
        // Formats only year and month; the label appends "-01", so it reads from the first day of
        // the current month to today, in the device's default time zone.
        SimpleDateFormat startSimpleDateFormat = new SimpleDateFormat("yyyy-MM");
        String startTimeStr = startSimpleDateFormat.format(date);
        String endTimeStr = endSimpleDateFormar.format(date);
        tv_time = view.findViewById(com.egab.nhvpbhg.R.id.tv_time);
        et_search_for_member = view.findViewById(R.id.et_search_for_member);
        tv_query = view.findViewById(R.id.tv_query);
        recyclerView = view.findViewById(com.egab.nhvpbhg.R.id.recyclerView);
        empty_data_view=view.findViewById(R.id.empty_data_view);
        refreshLayout = view.findViewById(com.egab.nhvpbhg.R.id.refreshLayout);
        // The range appears only in this label; doRequest sends account, page and page size but no
        // dates.
        tv_time.setText(LanguageManager.INSTANCE.getString(R.string.data_time)+startTimeStr+"-01"+ LanguageManager.INSTANCE.getString(R.string.universal_to)+endTimeStr);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        businessAgentLowerLevelListAdapter = new BusinessAgentLowerLevelListAdapter(R.layout.layout_business_agent_lower_member_item,memberInfoList);
        recyclerView.setAdapter(businessAgentLowerLevelListAdapter);
        refreshLayout.setFooterHeight(40f);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        // Load-more stays off while the list does not fill the screen, and auto load-more fires on
        // reaching the bottom without a pull.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        tv_query.setOnClickListener(this);
        // The three watcher methods are empty, so typing never starts a query; the text is read
        // only when doRequest builds a request.
        et_search_for_member.addTextChangedListener(this);

        businessAgentLowerLevelListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // The account is taken from memberInfoList at the tapped position.
                CooperationMemberDetailActivity.Companion.startCooperationMemberDetailActivity(mContext,memberInfoList.get(position).getAccount());
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1; the old rows stay until onNext replaces them.
        currentPage = 1;
        doRequest(true);
    }
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request; for example, if page 3 fails, onError puts
        // currentPage back to 2, so the next load-more asks for 3 again.
        currentPage+=1;
        doRequest(false);
    }
    private void doRequest(boolean isRefresh) {
        // A new bean per request, so an emptied search box leaves account unset instead of reusing
        // the previous value.
        businessAgentRequestBean = new BusinessAgentRequestBean();
        // Blank or whitespace-only text sends no account filter; otherwise the trimmed text is
        // sent.
        if(!TextUtils.isEmpty(et_search_for_member.getText().toString().trim())) {
            businessAgentRequestBean.setAccount(et_search_for_member.getText().toString().trim());
        }
        businessAgentRequestBean.setPage(String.valueOf(currentPage));
        businessAgentRequestBean.setPageCount(pageCount);
        ticketControllerLoader.queryCooperateSub(businessAgentRequestBean).subscribe(new ErrorHandleSubscriber<BusinessAgentLowerMemberWrapperBean>(RxErrorHandler.newInstance(mContext)) {
            @Override
            public void onComplete() {
                // Ends only the animation that this request's path started: refresh for page-1
                // requests, load-more otherwise.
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
                    // Undoes the increment made in onLoadMore.
                    currentPage -= 1;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onNext(BusinessAgentLowerMemberWrapperBean businessAgentLowerMemberWrapperBean) {
                if (isRefresh) {
                    // getList() must be non-null; an empty first page turns off load-more and
                    // shows the empty image, and the old rows in memberInfoList are left as they
                    // were.
                    if (businessAgentLowerMemberWrapperBean.getList().isEmpty()) {
                        refreshLayout.setEnableLoadMore(false);
                        empty_data_view.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }
                    // Turns load-more back on, because an earlier empty first page may have turned
                    // it off.
                    refreshLayout.setEnableLoadMore(true);
                    recyclerView.setVisibility(View.VISIBLE);
                    empty_data_view.setVisibility(View.GONE);
                    memberInfoList.clear();
                    memberInfoList.addAll(businessAgentLowerMemberWrapperBean.getList());
                    businessAgentLowerLevelListAdapter.notifyDataSetChanged();
                } else {
                    // An empty later page marks the end of the data; currentPage keeps the number
                    // of that empty page.
                    if (businessAgentLowerMemberWrapperBean.getList().isEmpty()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    // New rows go after the existing ones, with no check for duplicates.
                    memberInfoList.addAll(businessAgentLowerMemberWrapperBean.getList());
                    businessAgentLowerLevelListAdapter.notifyDataSetChanged();
                }

            }
        });
    }
    @Override
    public void onClick(View v) {
        // Closes the keyboard and reloads from page 1 with the current search text.
        if (v.getId()==R.id.tv_query){
            hideSoftKeyboard();
            currentPage=1;
            doRequest(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Used from onPause with the focused view's token; a null token or a missing service skips the
     * call.
     */
    private void hideSoftKeyBoard(IBinder windowToken) {
        InputMethodManager inputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager != null&&windowToken!=null){
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * Used by the query button, with the search box's window token.
     */
    private void hideSoftKeyboard(){
        InputMethodManager inputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager != null){
            //从窗口中隐藏
            inputMethodManager.hideSoftInputFromWindow(et_search_for_member.getWindowToken(), 0);
        }
    }
}

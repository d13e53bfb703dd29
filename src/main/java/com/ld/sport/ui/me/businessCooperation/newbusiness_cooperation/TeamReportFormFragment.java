/*
 * Shows a paged team report list filtered by agent type, by period (current or last month) and by
 * a typed agent ID. The month buttons, the type popup, the search icon and pull-to-refresh reset
 * page to 1 and call doRequest with isRefresh true, which replaces the rows. Load-more increments
 * page and calls doRequest with isRefresh false, which appends rows. The fields agentType, type,
 * page and agentIdContent hold the shared query state that every request bean is built from, so
 * they must be updated before the bean is filled. The list adapter reads the same
 * teamReportFormResponseBeans list that doRequest edits in place.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.AgentTypeBean;
import com.ld.sport.http.bean.TeamReportFormRequestBean;
import com.ld.sport.http.bean.TeamReportFormResponseBean;
import com.ld.sport.http.bean.TeamReportFormResponseWrapperBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.SizeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

//团队报表
public class TeamReportFormFragment extends Fragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, TextWatcher {

    /**
     * Agent type code sent with each request. It starts as "2", the code paired with the agency
     * label in agentTypeCodeArray, and is replaced by the code chosen in the popup.
     */
    private String agentType = "2";
    private ImageView iv_search;
    private EditText et_search_for_member;
    /**
     * Trimmed text of the search box, updated on every keystroke by onTextChanged. It is null
     * until the user types, so readers test it with TextUtils.isEmpty and send "" in its place.
     */
    private String agentIdContent;
    private TextView tv_current_month, tv_last_month, tv_agent;
    private ImageView empty_data_view;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TeamReportFormListAdapter teamReportFormListAdapter;
    /**
     * Labels for the type popup, resolved when the fragment is constructed. Index i pairs with
     * agentTypeCodeArray[i], so both arrays must keep the same length and order.
     */
    private String agentTypeArray[] = new String[]{LanguageManager.INSTANCE.getString(R.string.member), LanguageManager.INSTANCE.getString(R.string.agency)};
    private String agentTypeCodeArray[] = new String[]{"1", "2"};
    /**
     * Popup rows built from the two arrays in onViewCreated. The popup adapter holds this same
     * list.
     */
    private List<AgentTypeBean> agentTypeBeanList = new ArrayList<>();
    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    /**
     * Backing list owned by the fragment and shared with the list adapter. doRequest clears it or
     * appends to it in place and then notifies the adapter, so it must not be reassigned.
     */
    private List<TeamReportFormResponseBean> teamReportFormResponseBeans = new ArrayList<>();
    /**
     * One-based index of the last page requested. onError rolls it back when a load-more fails.
     */
    private int page = 1;
    /**
     * Report period code: "1" is set by the current-month button and "2" by the last-month button.
     */
    private String type = "1";
    /**
     * Created on the first tap of tv_agent and reused on later taps.
     */
    private PopupWindow popupWindow;
    private Drawable drawableDownPic;
    private Drawable bgDrawable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_team_report_form_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The view can be created again for the same fragment instance, which keeps its fields.
        // Clearing first keeps the loop below from adding a second copy of the two rows.
        if (!agentTypeBeanList.isEmpty()) {
            agentTypeBeanList.clear();
        }
        for (int i = 0; i < 2; i++) {
            AgentTypeBean agentTypeBean = new AgentTypeBean();
            agentTypeBean.setNaem(agentTypeArray[i]);
            agentTypeBean.setType(agentTypeCodeArray[i]);
            agentTypeBeanList.add(agentTypeBean);
        }
        //初始化代理类型选择控件的箭头参数
        drawableDownPic = ResourcesCompat.getDrawable(getResources(), R.drawable.down_pic, null);
        // setCompoundDrawables draws a drawable only within the bounds set on it, so the arrow is
        // given a 9dp square here.
        drawableDownPic.setBounds(0, 0, SizeUtils.dp2px(getActivity(), 9), SizeUtils.dp2px(getActivity(), 9));
        //初始化是当月还是上月按钮文字背景样式
        bgDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_choose_user_portrait_bg, null);
        iv_search = view.findViewById(com.egab.nhvpbhg.R.id.iv_search);
        et_search_for_member = view.findViewById(R.id.et_search_for_member);
        tv_current_month = view.findViewById(com.egab.nhvpbhg.R.id.tv_current_month);
        tv_last_month = view.findViewById(com.egab.nhvpbhg.R.id.tv_last_month);
        recyclerView = view.findViewById(com.egab.nhvpbhg.R.id.recyclerView);
        refreshLayout = view.findViewById(com.egab.nhvpbhg.R.id.refreshLayout);
        empty_data_view = view.findViewById(R.id.empty_data_view);
        tv_agent = view.findViewById(R.id.tv_agent);
        refreshLayout.setFooterHeight(40);
        refreshLayout.setNestedScrollingEnabled(true);
        //设置没有更多数据布局不跟随刷新布局
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        //设置内容不满一页时不触发加载更多,没有更多数据之后 Footer 消失
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // Starts a load-more automatically when the list reaches the bottom, which calls
        // onLoadMore.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Places the down arrow to the right of the agent-type label, 10dp from the text.
        tv_agent.setCompoundDrawables(null, null, drawableDownPic, null);
        tv_agent.setCompoundDrawablePadding(SizeUtils.dp2px(getActivity(), 10));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.inset_recyclerview_divider, null));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter is handed the shared list, so changes made in doRequest show after
        // notifyDataSetChanged.
        teamReportFormListAdapter = new TeamReportFormListAdapter(R.layout.layout_team_report_form_list_adapter, teamReportFormResponseBeans);
        recyclerView.setAdapter(teamReportFormListAdapter);
        tv_agent.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        tv_current_month.setOnClickListener(this);
        tv_last_month.setOnClickListener(this);
        et_search_for_member.addTextChangedListener(this);
        // Loads the first page right after the widgets and listeners are set up.
        initData();
    }

    /**
     * Builds a request from the current page, period and agent type only, with no agent ID, and
     * loads it as a refresh.
     */
    private void initData() {
        TeamReportFormRequestBean teamReportFormRequestBean = new TeamReportFormRequestBean();
        teamReportFormRequestBean.setPage(page);
        teamReportFormRequestBean.setType(type);
        teamReportFormRequestBean.setAgentType(agentType);
        doRequest(teamReportFormRequestBean, true);
    }

    @Override
    public void onPause() {
        //隐藏键盘
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            // Hides the keyboard using the window token of whichever view holds focus, so it does
            // not stay open after the screen is left.
            hideSoftKeyboard(getActivity().getCurrentFocus().getWindowToken());
        }
        super.onPause();
    }

    /**
     * Sends one team report query and applies the answer: isRefresh true replaces the rows and
     * false appends a page. onError or onComplete then ends the matching refresh or load-more
     * animation.
     */
    private void doRequest(TeamReportFormRequestBean teamReportFormRequestBean, boolean isRefresh) {
        ticketControllerLoader.queryTeamReport(teamReportFormRequestBean).subscribe(new ErrorHandleSubscriber<TeamReportFormResponseWrapperBean>(RxErrorHandler.newInstance(getContext()), false) {
            @Override
            public void onNext(TeamReportFormResponseWrapperBean teamReportFormResponseWrapperBean) {
                if (isRefresh) {
                    // A non-empty first page replaces the old rows and turns load-more back on. An
                    // empty one hides the list, shows the empty image and turns load-more off so
                    // the footer does not ask for page 2.
                    if (!teamReportFormResponseWrapperBean.getList().isEmpty()) {
                        refreshLayout.setEnableLoadMore(true);
                        recyclerView.setVisibility(View.VISIBLE);
                        empty_data_view.setVisibility(View.GONE);
                        teamReportFormResponseBeans.clear();
                        teamReportFormResponseBeans.addAll(teamReportFormResponseWrapperBean.getList());
                        teamReportFormListAdapter.notifyDataSetChanged();
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        empty_data_view.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    // On load-more, rows are appended. An empty page marks the end, and the footer
                    // stops asking for more until a new query calls setNoMoreData(false).
                    if (!teamReportFormResponseWrapperBean.getList().isEmpty()) {
                        teamReportFormResponseBeans.addAll(teamReportFormResponseWrapperBean.getList());
                        teamReportFormListAdapter.notifyDataSetChanged();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // The fragment may be detached when the error arrives, so the toast is shown only
                // while an activity is attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    // Undoes the increment made by onLoadMore so the next attempt asks for the
                    // same page. With page 3 shown, a failed load of page 4 leaves page at 3, and
                    // the retry asks for 4 again.
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onComplete() {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agent:
                //显示类型选择PopupWindow
                if (popupWindow == null) {
                    // Builds the popup once: a list of the two agent types whose row click stores
                    // the choice and reloads the report.
                    popupWindow = new PopupWindow(getActivity());
                    View viewPopupWindow = LayoutInflater.from(getActivity()).inflate(R.layout.layout_agent_type_popupwindow, null);
                    popupWindow.setContentView(viewPopupWindow);
                    // The 60dp width must match the value used in the centring offset at
                    // showAsDropDown.
                    popupWindow.setWidth(SizeUtils.dp2px(getActivity(), 60));
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A background, even a transparent one, lets setOutsideTouchable close the
                    // popup when the user taps outside it.
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    AgentTypeAdapter agentTypeAdapter = new AgentTypeAdapter(R.layout.layout_area_code_item, agentTypeBeanList);
                    agentTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            // The adapter's data is agentTypeBeanList. The tapped row's code
                            // becomes agentType, and its label replaces the text of tv_agent.
                            List<?> data = adapter.getData();
                            agentType = ((AgentTypeBean) data.get(position)).getType();
                            tv_agent.setText(((AgentTypeBean) data.get(position)).getNaem());
                            popupWindow.dismiss();
                            // Shows the refresh header, clears the no-more-data state left by an
                            // earlier empty load-more, and restarts at page 1 with the new type
                            // and any typed agent ID.
                            refreshLayout.autoRefresh();
                            refreshLayout.setNoMoreData(false);
                            page = 1;
                            TeamReportFormRequestBean teamReportFormRequestBean = new TeamReportFormRequestBean();
                            teamReportFormRequestBean.setAgentID(TextUtils.isEmpty(agentIdContent) ? "" : agentIdContent);
                            teamReportFormRequestBean.setPage(page);
                            teamReportFormRequestBean.setType(type);
                            teamReportFormRequestBean.setAgentType(agentType);
                            doRequest(teamReportFormRequestBean, true);
                        }
                    });
                    RecyclerView recyclerView = viewPopupWindow.findViewById(com.egab.nhvpbhg.R.id.recyclerView);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    recyclerView.setAdapter(agentTypeAdapter);
                    popupWindow.setOutsideTouchable(true);
                    // Focusable lets the popup take touches and the back key while it is open.
                    popupWindow.setFocusable(true);
                }
                // Centres the popup under the label: with tv_agent 200px wide and 60dp equal to
                // 180px, the x offset is (200 - 180) / 2 = 10px. A label narrower than the popup
                // gives a negative offset.
                popupWindow.showAsDropDown(tv_agent, (tv_agent.getWidth() - SizeUtils.dp2px(getActivity(), 60)) / 2, 0);

                break;
            case com.egab.nhvpbhg.R.id.iv_search:
                // Search runs only when the box holds text after trimming. With an empty box the
                // tap does nothing.
                if (!TextUtils.isEmpty(agentIdContent)) {
                    TeamReportFormRequestBean teamReportFormRequestBean = new TeamReportFormRequestBean();
                    page = 1;
                    teamReportFormRequestBean.setPage(page);
                    teamReportFormRequestBean.setType(type);
                    teamReportFormRequestBean.setAgentType(agentType);
                    teamReportFormRequestBean.setAgentID(agentIdContent);
                    refreshLayout.autoRefresh();
                    refreshLayout.setNoMoreData(false);
                    doRequest(teamReportFormRequestBean, true);
                }
                break;
            case com.egab.nhvpbhg.R.id.tv_current_month:
                // Resets both labels, then gives the chosen button the highlight background and
                // white text, and the other button black text with no background.
                tv_current_month.setText(LanguageManager.INSTANCE.getString(R.string.business_this_month));
                tv_last_month.setText(LanguageManager.INSTANCE.getString(R.string.business_last_month));
                tv_last_month.setBackground(null);
                tv_last_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
                tv_current_month.setBackground(bgDrawable);
                tv_current_month.setTextColor(Color.WHITE);
                page = 1;
                // Changing the period changes the whole result set, so page goes back to 1 before
                // the request is built.
                type = "1";
                refreshLayout.autoRefresh();
                refreshLayout.setNoMoreData(false);
                TeamReportFormRequestBean teamReportFormRequestBean = new TeamReportFormRequestBean();
                teamReportFormRequestBean.setAgentID(!TextUtils.isEmpty(agentIdContent) ? agentIdContent : "");
                teamReportFormRequestBean.setPage(page);
                teamReportFormRequestBean.setType(type);
                teamReportFormRequestBean.setAgentType(agentType);
                doRequest(teamReportFormRequestBean, true);
                break;
            case com.egab.nhvpbhg.R.id.tv_last_month:
                tv_current_month.setText(LanguageManager.INSTANCE.getString(R.string.business_this_month));
                tv_last_month.setText(LanguageManager.INSTANCE.getString(R.string.business_last_month));
                tv_current_month.setBackground(null);
                tv_current_month.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
                tv_last_month.setBackground(bgDrawable);
                tv_last_month.setTextColor(Color.WHITE);
                page = 1;
                // Period "2" is sent for the last-month button. The request is built the same way
                // as for the current month.
                type = "2";
                refreshLayout.autoRefresh();
                refreshLayout.setNoMoreData(false);
                TeamReportFormRequestBean teamReportFormRequestBean1 = new TeamReportFormRequestBean();
                teamReportFormRequestBean1.setAgentID(!TextUtils.isEmpty(agentIdContent) ? agentIdContent : "");
                teamReportFormRequestBean1.setPage(page);
                teamReportFormRequestBean1.setType(type);
                teamReportFormRequestBean1.setAgentType(agentType);
                doRequest(teamReportFormRequestBean1, true);
                break;
            default:
                break;
        }
    }

    /**
     * 作用：隐藏软键盘
     */
    private void hideSoftKeyboard(IBinder binder) {
        // Needs an attached activity. onPause checks getActivity before calling this. Flag 0 hides
        // the keyboard with no extra condition.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && binder != null) {
            inputMethodManager.hideSoftInputFromWindow(binder, 0);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1 with the current period, type and agent ID, sending
        // "" when no ID was typed.
        page = 1;
        TeamReportFormRequestBean teamReportFormRequestBean = new TeamReportFormRequestBean();
        teamReportFormRequestBean.setAgentID(TextUtils.isEmpty(agentIdContent) ? "" : agentIdContent);
        teamReportFormRequestBean.setPage(page);
        teamReportFormRequestBean.setType(type);
        teamReportFormRequestBean.setAgentType(agentType);
        doRequest(teamReportFormRequestBean, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Moves to the next page before the request. doRequest steps back with page-- if the
        // request fails.
        page++;
        TeamReportFormRequestBean teamReportFormRequestBean = new TeamReportFormRequestBean();
        teamReportFormRequestBean.setAgentID(TextUtils.isEmpty(agentIdContent) ? "" : agentIdContent);
        teamReportFormRequestBean.setPage(page);
        teamReportFormRequestBean.setType(type);
        teamReportFormRequestBean.setAgentType(agentType);
        doRequest(teamReportFormRequestBean, false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only stores the trimmed text. Typing sends no request; the search icon or another
        // trigger uses the stored value.
        agentIdContent = s.toString().trim();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

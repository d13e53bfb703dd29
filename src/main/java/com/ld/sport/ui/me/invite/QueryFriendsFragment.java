/*
 * Shows a paged list of downline players in one of three tabs, with a search by member account.
 * setSelect styles the tab buttons, sets position, resets currentPage to 1 and calls doRequest.
 * doRequest builds a MyPlayerRequestBean and sends it to one of three TicketControllerLoader
 * queries, chosen by position. Each subscriber either replaces or appends to myPlayerBeanList, the
 * list the adapter was built over, and switches between the list and the empty view.
 * Pull-to-refresh, load-more, the search button and a CoinBean EventBus event all lead back into
 * doRequest.
 */
package com.ld.sport.ui.me.invite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.MyPlayerBean;
import com.ld.sport.http.bean.MyPlayerRequestBean;
import com.ld.sport.http.bean.MyPlayerWrapperBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseFragment;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.TextWatcherCleanIconVisibilityUtils;
import com.luck.picture.lib.tools.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查询下级好友
 */
public class QueryFriendsFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    private TextView tv_my_player, tv_agency_manager, tv_lower_level_query;
    private EditText et_input_user_id;
    private LinearLayout ll_2;
    private TextView tv_member_id,check_ach;
    private ImageView tv_reset, iv_search;
    private TextView tv_player_count, tv_today_add;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Built over myPlayerBeanList; the request callbacks change that list in place and then call
     * notifyDataSetChanged instead of handing the adapter a new list.
     */
    private PlayerQueryListAdapter playerQueryListAdapter;
    private Context mContext;
    /**
     * 1-based page number sent with every request. Tab change, refresh and search reset it to 1,
     * and load-more increments it: after the first page and two load-mores, page 3 is requested.
     */
    private int currentPage = 1;
    /**
     * Page size sent with every request, whatever the tab.
     */
    private final int pageCount = 10;
    /**
     * Picks the query in doRequest; any value other than 0 or 1 falls through to the third query.
     */
    private int position;  // 0我的下线 1经理查询  2下级查询
    /**
     * Lets onResume select the first tab only once, so coming back to the fragment keeps the
     * chosen tab and its results.
     */
    private boolean isFirstLoad = true;
    private List<MyPlayerBean> myPlayerBeanList = new ArrayList<>();
    private TextView no_data_img;

    private LinearLayout ll1, ll2, ll3;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the layout manager, each request's RxErrorHandler and the input method service.
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_query_friends_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onViewCreated, so every view used by setSelect is bound by now;
        // setSelect also fires the first request.
        if (isFirstLoad) {
            isFirstLoad = false;
            setSelect(R.id.tv_my_player);
            check_ach.setText(LanguageManager.INSTANCE.getString(R.string.personal_performance));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard prevents a second registration when the view is recreated while this instance
        // is still registered; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        tv_my_player = view.findViewById(R.id.tv_my_player);
        tv_agency_manager = view.findViewById(R.id.tv_agency_manager);
        tv_lower_level_query = view.findViewById(R.id.tv_lower_level_query);
        et_input_user_id = view.findViewById(com.egab.nhvpbhg.R.id.et_input_user_id);

        ll_2 = view.findViewById(R.id.ll_2);
        tv_member_id = view.findViewById(R.id.tv_member_id);
        check_ach = view.findViewById(R.id.check_ach);
        tv_reset = view.findViewById(com.egab.nhvpbhg.R.id.tv_reset);
        iv_search = view.findViewById(com.egab.nhvpbhg.R.id.iv_search);

        tv_player_count = view.findViewById(R.id.tv_player_count);
        tv_today_add = view.findViewById(R.id.tv_today_add);
        refreshLayout = view.findViewById(com.egab.nhvpbhg.R.id.refreshLayout);
        recyclerView = view.findViewById(com.egab.nhvpbhg.R.id.recyclerView);
        no_data_img = view.findViewById(com.egab.nhvpbhg.R.id.no_data_img);

        ll1 = view.findViewById(com.egab.nhvpbhg.R.id.ll1);
        ll2 = view.findViewById(com.egab.nhvpbhg.R.id.ll2);
        ll3 = view.findViewById(com.egab.nhvpbhg.R.id.ll3);

        // Load-more fires by itself when the list is scrolled to its end, but not while the
        // content is shorter than the screen. After no-more-data the footer does not stay pinned
        // under the last row.
        refreshLayout.setFooterHeight(40f);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Row layout for each player entry; the list object passed here is the one the callbacks
        // clear and fill.
        playerQueryListAdapter = new PlayerQueryListAdapter(R.layout.layout_player_query_list_item, myPlayerBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(playerQueryListAdapter);

        TextWatcherCleanIconVisibilityUtils.Companion.textWatcherCleanIconVisibility(et_input_user_id, tv_reset);
        // Routes the tab, search and reset clicks to onClick.
        initListener();

        // The cast requires the layout's background to be a GradientDrawable, or a
        // ClassCastException is thrown here; the same holds for ll3 below.
        GradientDrawable gradientDrawable1 = (GradientDrawable) ll1.getBackground();
        // Constants.overallColor must be in "#RRGGBB" form. Replacing "#" with "#07" adds an alpha
        // byte in front: "#112233" becomes "#07112233" (alpha 7/255, about 3%), and "#15" gives
        // alpha 21/255, about 8%. A colour that already carries alpha would become ten hex digits,
        // and Color.parseColor would throw IllegalArgumentException.
        gradientDrawable1.setColors(new int[]{Color.parseColor(Constants.overallColor.replace("#", "#07")), Color.parseColor(Constants.overallColor.replace("#", "#15"))});
        ll1.setBackground(gradientDrawable1);

        // Alpha 0x33 is 51/255, about 20% of the theme colour, as a flat fill.
        ll2.setBackgroundColor(Color.parseColor(Constants.overallColor.replace("#", "#33")));

        GradientDrawable gradientDrawable3 = (GradientDrawable) ll3.getBackground();
        // Alpha 0x11 is 17/255, about 7%; setColor keeps the drawable's shape and only replaces
        // its fill.
        gradientDrawable3.setColor(Color.parseColor(Constants.overallColor.replace("#", "#11")));
        ll3.setBackground(gradientDrawable3);

    }

    /**
     * All five views share this fragment's onClick, which tells them apart by view id.
     */
    private void initListener() {
        tv_my_player.setOnClickListener(this);
        tv_agency_manager.setOnClickListener(this);
        tv_lower_level_query.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
    }

    /**
     * Highlights the chosen tab and greys the other two. It shows the ll_2 row only for the first
     * tab, sets the labels and position, then loads page 1 with isLoadMore false, so the results
     * replace the list. Ids other than the three tabs do nothing. account is not cleared, so a
     * search term carries over to the new tab.
     */
    private void setSelect(int viewId) {

        if (viewId == R.id.tv_my_player) {
            ll_2.setVisibility(View.VISIBLE);

            tv_agency_manager.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_ababab, null));
            tv_agency_manager.setBackgroundResource(R.drawable.bg_corners_f1f1f1);

            tv_member_id.setText(LanguageManager.INSTANCE.getString(R.string.login_account));

            tv_my_player.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            tv_my_player.setBackgroundResource(R.drawable.corner_opacity_ca222f_bg);

            tv_lower_level_query.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_ababab, null));
            tv_lower_level_query.setBackgroundResource(R.drawable.bg_corners_f1f1f1);

            position = 0;
            currentPage = 1;
            check_ach.setText(LanguageManager.INSTANCE.getString(R.string.personal_performance));
            doRequest(false);

        } else if (viewId == R.id.tv_agency_manager) {
            ll_2.setVisibility(View.GONE);
            tv_agency_manager.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            tv_agency_manager.setBackgroundResource(R.drawable.corner_opacity_ca222f_bg);

            tv_my_player.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_ababab, null));
            tv_my_player.setBackgroundResource(R.drawable.bg_corners_f1f1f1);

            tv_member_id.setText(LanguageManager.INSTANCE.getString(R.string.agent_member_id));

            tv_lower_level_query.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_ababab, null));
            tv_lower_level_query.setBackgroundResource(R.drawable.bg_corners_f1f1f1);

            position = 1;
            currentPage = 1;
            check_ach.setText(LanguageManager.INSTANCE.getString(R.string.agent_direct_performance));
            doRequest(false);
        } else if (viewId == R.id.tv_lower_level_query) {
            ll_2.setVisibility(View.GONE);
            tv_agency_manager.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_ababab, null));
            tv_agency_manager.setBackgroundResource(R.drawable.bg_corners_f1f1f1);

            tv_my_player.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_ababab, null));
            tv_my_player.setBackgroundResource(R.drawable.bg_corners_f1f1f1);

            tv_member_id.setText(LanguageManager.INSTANCE.getString(R.string.agent_member_id));
            tv_lower_level_query.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            tv_lower_level_query.setBackgroundResource(R.drawable.corner_opacity_ca222f_bg);
            position = 2;
            currentPage = 1;
            check_ach.setText(LanguageManager.INSTANCE.getString(R.string.agent_team_size));
            doRequest(false);
        }
    }

    /**
     * Trimmed search term, sent as the child account on every request in every tab. It is null
     * until the first search and "" after a reset.
     */
    private String account;
    private TicketControllerLoader controllerLoader = TicketControllerLoader.getInstance();

    /**
     * The three branches fill the same page, page size and account fields; they differ only in
     * which query is sent. isLoadMore decides whether the response is appended and which footer or
     * header call ends the spinner.
     */
    public void doRequest(boolean isLoadMore) {
        MyPlayerRequestBean myPlayerRequestBean = new MyPlayerRequestBean();
        if (position == 0) {
            myPlayerRequestBean.setPageCount(pageCount);
            myPlayerRequestBean.setPage(currentPage);
            myPlayerRequestBean.setChildAccount(account);
            doRequestForChildAmount(myPlayerRequestBean, isLoadMore);
        } else if (position == 1) {
            myPlayerRequestBean.setPageCount(pageCount);
            myPlayerRequestBean.setPage(currentPage);
            myPlayerRequestBean.setChildAccount(account);
            doRequestForTeamAmount(myPlayerRequestBean, isLoadMore);
        } else {
            myPlayerRequestBean.setPageCount(pageCount);
            myPlayerRequestBean.setPage(currentPage);
            myPlayerRequestBean.setChildAccount(account);
            doRequestForMyChild(myPlayerRequestBean, isLoadMore);
        }
    }

    /**
     * Query for the first tab. It is the only one of the three that writes the team totals into
     * tv_player_count and tv_today_add.
     */
    private void doRequestForChildAmount(MyPlayerRequestBean myPlayerRequestBean, boolean isLoadMore) {
        controllerLoader.queryMyChildAmount(myPlayerRequestBean)
                .subscribe(new ErrorHandleSubscriber<MyPlayerWrapperBean>(RxErrorHandler.newInstance(mContext)) {
                    @Override
                    public void onComplete() {
                        // Stops the refresh spinner or the load-more footer, whichever started
                        // this request.
                        if (!isLoadMore)
                            refreshLayout.finishRefresh();
                        else
                            refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // finishLoadMore(false) marks the load-more as failed rather than done.
                        // The list is then hidden and the empty view shown, even when earlier
                        // pages had loaded. The error then goes on to the shared RxErrorHandler.
                        if (!isLoadMore)
                            refreshLayout.finishRefresh();
                        else
                            refreshLayout.finishLoadMore(false);
                        recyclerView.setVisibility(View.GONE);
                        no_data_img.setVisibility(View.VISIBLE);
                        super.onError(t);
                    }

                    @Override
                    public void onNext(MyPlayerWrapperBean myPlayerWrapperBean) {
                        // A null response leaves the list and views as they were.
                        if (myPlayerWrapperBean != null) {
                            if (isLoadMore) {
                                // An empty page during load-more ends paging with the no-more-data
                                // footer; the rows already shown stay.
                                if (myPlayerWrapperBean.getList().isEmpty())
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                else {
                                    // Appends the page. For example, page 1 with 10 rows and then
                                    // page 2 with 4 rows show 14 rows, and an empty page 3
                                    // triggers the no-more-data footer.
                                    myPlayerBeanList.addAll(myPlayerWrapperBean.getList());
                                    playerQueryListAdapter.notifyDataSetChanged();
                                }

                            } else {
                                // A refresh, tab change or search starts from an empty list, so
                                // rows from the previous query or tab never mix with the new ones.
                                myPlayerBeanList.clear();
                                myPlayerBeanList.addAll(myPlayerWrapperBean.getList());
                                if (myPlayerBeanList.isEmpty()) {
                                    recyclerView.setVisibility(View.GONE);
                                    no_data_img.setVisibility(View.VISIBLE);
                                } else {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    no_data_img.setVisibility(View.GONE);
                                    // The totals are updated only when the first page has rows; an
                                    // empty result leaves the last shown totals in place.
                                    tv_player_count.setText(myPlayerWrapperBean.getTeamAll());
                                    tv_today_add.setText(myPlayerWrapperBean.getTeamTo());
                                    playerQueryListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                });
    }

    /**
     * Query for the second tab. The flow matches the first query, but the totals views are not
     * touched.
     */
    private void doRequestForTeamAmount(MyPlayerRequestBean myPlayerRequestBean, boolean isLoadMore) {
        controllerLoader.queryMyChildTeamAmount(myPlayerRequestBean)
                .subscribe(new ErrorHandleSubscriber<MyPlayerWrapperBean>(RxErrorHandler.newInstance(mContext)) {
                    @Override
                    public void onComplete() {
                        if (!isLoadMore)
                            refreshLayout.finishRefresh();
                        else
                            refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Same handling as the first query: the spinner is ended, a load-more is
                        // marked failed, and the empty view replaces the list.
                        if (!isLoadMore)
                            refreshLayout.finishRefresh();
                        else
                            refreshLayout.finishLoadMore(false);
                        recyclerView.setVisibility(View.GONE);
                        no_data_img.setVisibility(View.VISIBLE);
                        super.onError(t);
                    }

                    @Override
                    public void onNext(MyPlayerWrapperBean myPlayerWrapperBean) {
                        if (myPlayerWrapperBean != null) {
                            if (isLoadMore) {
                                // An empty later page stops further load-more; the rows already
                                // shown stay.
                                if (myPlayerWrapperBean.getList().isEmpty())
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                else {
                                    myPlayerBeanList.addAll(myPlayerWrapperBean.getList());
                                    playerQueryListAdapter.notifyDataSetChanged();
                                }

                            } else {
                                // Page 1 replaces whatever the previous tab or search left in the
                                // shared list.
                                myPlayerBeanList.clear();
                                myPlayerBeanList.addAll(myPlayerWrapperBean.getList());
                                if (myPlayerBeanList.isEmpty()) {
                                    recyclerView.setVisibility(View.GONE);
                                    no_data_img.setVisibility(View.VISIBLE);
                                } else {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    no_data_img.setVisibility(View.GONE);
                                    playerQueryListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Query for the third tab and any other position value, with the same replace/append rules as
     * the other two queries.
     */
    private void doRequestForMyChild(MyPlayerRequestBean myPlayerRequestBean, boolean isLoadMore) {
        controllerLoader.queryMyChild(myPlayerRequestBean)
                .subscribe(new ErrorHandleSubscriber<MyPlayerWrapperBean>(RxErrorHandler.newInstance(mContext)) {
                    @Override
                    public void onComplete() {
                        if (!isLoadMore)
                            refreshLayout.finishRefresh();
                        else
                            refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Same failure handling: the spinner is ended, a load-more is marked
                        // failed, and the empty view shows before the shared handler runs.
                        if (!isLoadMore)
                            refreshLayout.finishRefresh();
                        else
                            refreshLayout.finishLoadMore(false);
                        recyclerView.setVisibility(View.GONE);
                        no_data_img.setVisibility(View.VISIBLE);
                        super.onError(t);
                    }

                    @Override
                    public void onNext(MyPlayerWrapperBean myPlayerWrapperBean) {
                        if (myPlayerWrapperBean != null) {
                            if (isLoadMore) {
                                // An empty later page stops further load-more; the rows already
                                // shown stay.
                                if (myPlayerWrapperBean.getList().isEmpty())
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                else {
                                    myPlayerBeanList.addAll(myPlayerWrapperBean.getList());
                                    playerQueryListAdapter.notifyDataSetChanged();
                                }

                            } else {
                                // Page 1 replaces the shared list; an empty result shows the empty
                                // view instead of the list.
                                myPlayerBeanList.clear();
                                myPlayerBeanList.addAll(myPlayerWrapperBean.getList());
                                if (myPlayerBeanList.isEmpty()) {
                                    recyclerView.setVisibility(View.GONE);
                                    no_data_img.setVisibility(View.VISIBLE);
                                } else {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    no_data_img.setVisibility(View.GONE);
                                    playerQueryListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        doRequest(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        currentPage++;
        doRequest(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_my_player) {
            setSelect(R.id.tv_my_player);
        } else if (v.getId() == R.id.tv_agency_manager) {
            setSelect(R.id.tv_agency_manager);
        } else if (v.getId() == R.id.tv_lower_level_query) {
            setSelect(R.id.tv_lower_level_query);
        } else if (v.getId() == com.egab.nhvpbhg.R.id.iv_search) {
            // The input is trimmed. If it is empty, a toast is shown and nothing is sent, so the
            // previous account and list stay.
            account = et_input_user_id.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                ToastUtils.s(requireActivity(), LanguageManager.INSTANCE.getString(R.string.input_low_level_member_id));
                return;
            }
            // A new search always starts again at page 1 of the current tab.
            currentPage = 1;
            doRequest(false);
            hideSoftKeyboard();
        } else if (v.getId() == com.egab.nhvpbhg.R.id.tv_reset) {
            // Clears the term and the field but sends no request. The list keeps the last search
            // results until the next refresh, tab change or search.
            account = "";
            et_input_user_id.setText("");
            hideSoftKeyboard();
        }
    }

    /**
     * Hides the keyboard using the window token of the view that has focus; if no view has focus,
     * nothing happens.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any CoinBean posted on the bus reloads page 1 of the current tab on the main thread; the
     * event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCoin(CoinBean bean) {
        onRefresh(refreshLayout);
    }

}

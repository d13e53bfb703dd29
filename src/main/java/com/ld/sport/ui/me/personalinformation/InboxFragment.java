/*
 * Shows one category of inbox notices in a pull-to-refresh list and marks a notice read when it is
 * opened. The host calls setPosition, which picks the category code from types. The first onResume
 * loads that category once. Later loads come from pull-to-refresh, a tap on the empty view, or a
 * MessageUpdataMessage event on the EventBus. The subscription is registered in onViewCreated and
 * released in onDestroy. doRequest2 replaces the adapter's list with each reply. Tapping a row
 * calls updateNotice to mark it read and opens the message web view. Pull-up loading is turned
 * off.
 */
package com.ld.sport.ui.me.personalinformation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.InboxBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.http.eventbus.MessageUpdataMessage;
import com.ld.sport.ui.utils.SizeUtils;
import com.ld.sport.ui.webview.MessageWebViewActivity;
import com.ld.sport.ui.widget.EmptyView;
import com.luck.picture.lib.tools.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收件箱
 */
public class InboxFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Set in onAttach and used by onCreateView and the request handlers, so these rely on the
     * fragment being attached.
     */
    private Context mContext;

    private String type;
    private InboxListAdapter inboxListAdapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Makes only the first onResume trigger a load; later resumes keep the list until a refresh or
     * an event.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(mContext).inflate(R.layout.layout_inbox_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread. It passes null to onRefresh, which ignores its argument and
     * reloads the current category.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onEvent(MessageUpdataMessage items){
        onRefresh(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Registering here pairs with the guarded unregister in onDestroy.
        EventBus.getDefault().register(this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout.setFooterHeight(40f);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        // Pull-up loading is off, so the list holds exactly what the last reply returned.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts 5dp above and below each row, so neighbouring rows sit 10dp apart.
                outRect.set(0, SizeUtils.dp2px(mContext, 5), 0, SizeUtils.dp2px(mContext, 5));
            }
        });
        inboxListAdapter = new InboxListAdapter(R.layout.layout_inbox_list_item_my);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(inboxListAdapter);
        inboxListAdapter.setOnItemClickListener((adapter, clickedView, position) -> {
            //点击消息条目、跳转到网页 status 0：未读 1：已读
            InboxBean item = inboxListAdapter.getItem(position);
            // The read request is sent before the web view opens. The unread dot only disappears
            // when that request succeeds, because updateNotice's onNext sets isRead to "1" and
            // redraws.
            updateNotice(item, item.getId());
            MessageWebViewActivity.startMessageWebViewActivity(getActivity(), item.getTitle(),
                    item.getId(), item.getContent(), item.getBrief());
            inboxListAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onResume() {
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            //关闭键盘
            hideSoftKeyboard(getActivity().getCurrentFocus().getWindowToken());
        }
        super.onResume();
        if (isFirstLoad) {
            isFirstLoad = false;
            // The category comes from types by position. For example, position 2 loads "3", and
            // position stays 0, loading "5", if setPosition is never called.
            doRequest2(types[position], true);
        }

    }

    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    private  void hideSoftKeyboard(IBinder windowToken) {
        InputMethodManager systemService = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService != null && windowToken != null) {
            systemService.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Indexed by position: 0→"5", 1→"1", 2→"3", 3→"6".
     */
    private String[] types = new String[]{"5", "1", "3", "6"};

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        doRequest2(types[position], false);
    }

    /**
     * The type argument is the category code passed to queryMemberNoticeList. Both the first load
     * and refreshes come through here.
     */
    public void doRequest2(String type, boolean isFirstInit) {
        TicketControllerLoader.getInstance()
                .queryMemberNoticeList(type)
                .subscribe(new ErrorHandleSubscriber<List<InboxBean>>(RxErrorHandler.newInstance(mContext), false) {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onNext(List<InboxBean> inboxBeans) {
                        // Drops replies that arrive after the fragment's view is gone, so the
                        // adapter and refresh layout are not touched.
                        if (getView() == null) return;
                        // A null list leaves the current rows in place. Any non-null list, even an
                        // empty one, replaces them, and the empty view then shows when it has no
                        // items.
                        if (inboxBeans != null){
                            inboxListAdapter.setNewInstance(inboxBeans);
                            inboxListAdapter.setEmptyView(getEmptyView());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null) return;
                        // Stops the refresh spinner on failure too, since onComplete is not
                        // reached after an error. An empty view with a retry tap is shown, along
                        // with the error message, before the base handler runs.
                        refreshLayout.finishRefresh();
                        //请求失败时也显示空数据页面
                        inboxListAdapter.setEmptyView(getEmptyView());
                        ToastUtils.s(requireActivity(), e.getMessage());
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        // Ends the pull-to-refresh animation after a successful load.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Marks the given notice read on the server. On success it flips the same item object in place
     * to isRead "1" and redraws, so no reload is needed.
     */
    public void updateNotice(InboxBean itme,String id) {
        TicketControllerLoader.getInstance()
                .updateNotice(id)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(mContext), false) {
                    @Override
                    public void onNext(BaseResponse inboxBeans) {
                        itme.setIsRead("1");
                        inboxListAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh();
                    }
                });
    }

    private View getEmptyView(){
        // Builds a new view on every call; the replies that call it check first that the view
        // is still there.
        EmptyView view = new EmptyView(requireActivity());
        // Tapping the empty view reloads the current category.
        view.setOnClickListener(v -> onRefresh(refreshLayout));
        return view;
    }

}

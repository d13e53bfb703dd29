/*
 * Shows the live list of current transactions for one market. It loads the list from
 * queryUsdtOrder using the fragment's "type" argument and a time window, then keeps it current
 * through EventBus events. Pushed CurrentTransactionBean objects are appended one at a time. A
 * period change, a new time window or a coin switch reloads the whole list and replaces it. The
 * display-preference event only rebinds the rows, so the adapter re-reads the color setting.
 */
package com.ld.sport.ui.blockchain_game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.http.SP9GSportLoader;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.blockchain.CurrentTransactionBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.http.eventbus.BtcSelectTimeEventMessage;
import com.ld.sport.http.eventbus.BtcSwitchIncreaseDisplayEventMessage;
import com.ld.sport.http.eventbus.PeriodNoChangeEventMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BTCCurrentTransactionFragment extends Fragment {
    private BTCCurrentTransactionAdapter adapter = new BTCCurrentTransactionAdapter();
    private RecyclerView rlv;
    /**
     * The time window is sent with every query. It starts at "30" and is replaced by each
     * BtcSelectTimeEventMessage, so later reloads, including period changes, keep the last chosen
     * value.
     */
    private String time = "30";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_btc_current_transaction, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers before the first load so that pushed entries and reload events are received
        // from the start. This is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        rlv = view.findViewById(com.egab.nhvpbhg.R.id.rlv);
        // reverseLayout renders position 0 at the bottom, so entries appended through addData show
        // above the older ones. stackFromEnd is set alongside it, so change the two flags
        // together.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        linearLayoutManager.setStackFromEnd(true);
        rlv.setLayoutManager(linearLayoutManager);
        rlv.setAdapter(adapter);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requires arguments that carry a "type" string, and an attached activity for requireActivity.
     * Each response replaces the adapter's list through setNewInstance, so a reload never merges
     * with rows already shown.
     */
    private void initData() {
        SP9GSportLoader.getInstance().queryUsdtOrder(getArguments().getString("type"), time)
                .subscribe(new ErrorHandleSubscriber<List<CurrentTransactionBean>>(RxErrorHandler.newInstance(requireActivity())) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<CurrentTransactionBean> currentTransactionBeans) {
                        adapter.setNewInstance(currentTransactionBeans);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CurrentTransactionBean betSuccessEventMessage) {
        if (adapter.getData() != null) {
            adapter.addData(betSuccessEventMessage);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PeriodNoChangeEventMessage betSuccessEventMessage) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BtcSwitchIncreaseDisplayEventMessage message) {
        // Only rebinds the rows. convert reads "btc_increase_display" again for every visible row,
        // which applies the new icons and colors.
        adapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BtcSelectTimeEventMessage btcSelectTimeEventMessage) {
        time = btcSelectTimeEventMessage.getTime();
        // Clears the list before reloading so that rows from the previous window do not stay
        // visible while the new request is pending.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedCoinEventMessage(CoinBean coinBean) {
        //操作切换币种事件
        {
            // Clears the list immediately, then reloads with the unchanged type argument and time
            // window.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            initData();
        }

    }
}

/*
 * Shows the win leaderboard for one market, loaded from queryUsdtRank with the "type" argument and
 * a time window. The window starts at "30" and is replaced by each BtcSelectTimeEventMessage,
 * after which the list reloads. A coin-switch event clears the list first and then reloads, and
 * each response replaces the adapter's contents.
 */
package com.ld.sport.ui.blockchain_game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.http.SP9GSportLoader;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.blockchain.BtcRankBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.http.eventbus.BtcSelectTimeEventMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BTCRankFragment extends Fragment {
    private BTCRankAdapter adapter = new BTCRankAdapter();
    private RecyclerView rlv;
    private String time = "30";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_btc_rank, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and paired with the unregister in onDestroy, so time and coin events are
        // received while the fragment lives.
        EventBus.getDefault().register(this);
        rlv = view.findViewById(com.egab.nhvpbhg.R.id.rlv);
        rlv.setAdapter(adapter);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requires a "type" argument and an attached activity. Results replace the list through
     * setNewInstance, and errors go to the base subscriber's handler.
     */
    private void initData() {
        SP9GSportLoader.getInstance().queryUsdtRank(getArguments().getString("type"), time)
                .subscribe(new ErrorHandleSubscriber<List<BtcRankBean>>(RxErrorHandler.newInstance(requireActivity())) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<BtcRankBean> betRankBeans) {
                        adapter.setNewInstance(betRankBeans);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BtcSelectTimeEventMessage btcSelectTimeEventMessage) {
        // The previous window's ranking stays on screen until the new response arrives, because
        // the list is not cleared here.
        time = btcSelectTimeEventMessage.getTime();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedCoinEventMessage(CoinBean coinBean) {
        //操作切换币种事件
        {
            // Cleared first so the old ranking disappears immediately. The reload uses the same
            // type and time.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            initData();
        }

    }
}

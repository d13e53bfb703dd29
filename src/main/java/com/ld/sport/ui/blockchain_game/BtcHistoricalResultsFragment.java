/*
 * Shows a list of historical results for the "type" argument, fetched from the loader and pushed
 * into a RecyclerView adapter every three seconds. When the view exists, the fragment registers
 * with EventBus and posts a runnable that reschedules itself on the handler. onDestroy unregisters
 * and clears every pending handler callback, which ends that loop. A time-selection event replaces
 * the query window and fetches at once; a display-switch event only redraws the rows already held.
 */
package com.ld.sport.ui.blockchain_game;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.http.SP9GSportLoader;
import com.ld.sport.http.bean.blockchain.BtcHistoricalBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.http.eventbus.BtcSelectTimeEventMessage;
import com.ld.sport.http.eventbus.BtcSwitchIncreaseDisplayEventMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BtcHistoricalResultsFragment extends Fragment {
    private RecyclerView rlv;
    private BtcHistoricalResultsAdapter adapter = new BtcHistoricalResultsAdapter();
    private Handler handler = new Handler() {
    };
    /**
     * Window value sent as the second query argument; stays "30" until a BtcSelectTimeEventMessage
     * replaces it.
     */
    private String time = "30";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_btc_historical_results, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        rlv = view.findViewById(com.egab.nhvpbhg.R.id.rlv);
        rlv.setAdapter(adapter);
        // post rather than postDelayed, so the first load happens right away instead of after
        // three seconds.
        handler.post(runnable);
    }

    // Reloads the history every 3 seconds
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            initData();
            // The runnable schedules itself again after each fetch, so only
            // removeCallbacksAndMessages in onDestroy stops the loop.
            handler.postDelayed(runnable, 3 * 1000);
        }
    };

    private void initData() {
        // Needs arguments holding "type"; getArguments() returning null would throw here. Each
        // response replaces the adapter's whole list rather than appending.
        SP9GSportLoader.getInstance().queryUsdtHistoryPeriod(getArguments().getString("type"), time).subscribe(new ErrorHandleSubscriber<List<BtcHistoricalBean>>(RxErrorHandler.newInstance(requireActivity())) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(@NonNull List<BtcHistoricalBean> btcHistoricalBeans) {
                adapter.setNewInstance(btcHistoricalBeans);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A null token removes all callbacks and messages, including the pending reload runnable.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BtcSwitchIncreaseDisplayEventMessage message) {
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BtcSelectTimeEventMessage message) {
        // The new window is used at once and by every later polling tick.
        time = message.getTime();
        initData();
    }
}

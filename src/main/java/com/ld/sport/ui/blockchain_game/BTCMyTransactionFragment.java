/*
 * Shows the user's own orders for one market and refreshes them by polling. A self-reposting
 * Runnable calls queryMyUsdtOrder every three seconds, from the moment the view is created until
 * onDestroy removes all pending callbacks. A bet-success event or a new time window triggers an
 * extra immediate load. The display-preference event only rebinds the rows, and each response
 * replaces the whole list.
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
import com.ld.sport.http.bean.blockchain.BtcMyTransactionBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.http.eventbus.BtcBetSuccessEventMessage;
import com.ld.sport.http.eventbus.BtcSelectTimeEventMessage;
import com.ld.sport.http.eventbus.BtcSwitchIncreaseDisplayEventMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BTCMyTransactionFragment extends Fragment {
    private BTCMyTransactionAdapter adapter = new BTCMyTransactionAdapter();
    private RecyclerView rlv;

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment. The Runnable and the cleanup in onDestroy must both use this same instance.
     */
    private Handler handler = new Handler() {
    };

    private String time = "30";

    /**
     * Loads, then schedules itself again 3000 ms later, so the loop only ends when its callbacks
     * are removed. Ticks do not wait for the previous request to finish.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //每三秒执行一次
            initData();
            handler.postDelayed(this, 3000);

        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_btc_my_transaction, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        rlv = view.findViewById(com.egab.nhvpbhg.R.id.rlv);
        rlv.setAdapter(adapter);
        // Uses post rather than postDelayed, so the first load runs on the next loop pass instead
        // of after three seconds.
        handler.post(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Passing null removes every pending callback and message, which stops the polling
        // Runnable. Without this call, the loop would keep calling initData after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BtcBetSuccessEventMessage betSuccessEventMessage) {
        initData();
    }

    /**
     * Needs a "type" argument and an attached activity. Every tick and every event issues a new
     * request, and its result replaces the adapter's list through setNewInstance.
     */
    private void initData() {
        SP9GSportLoader.getInstance().queryMyUsdtOrder(getArguments().getString("type"), time)
                .subscribe(new ErrorHandleSubscriber<List<BtcMyTransactionBean>>(RxErrorHandler.newInstance(requireActivity())) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<BtcMyTransactionBean> currentTransactionBeans) {
                        adapter.setNewInstance(currentTransactionBeans);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BtcSwitchIncreaseDisplayEventMessage message) {
        adapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BtcSelectTimeEventMessage btcSelectTimeEventMessage) {
        // The old rows stay visible until the new response replaces them, because nothing is
        // cleared here. Later polling ticks also use the new time.
        time = btcSelectTimeEventMessage.getTime();
        initData();
    }
}

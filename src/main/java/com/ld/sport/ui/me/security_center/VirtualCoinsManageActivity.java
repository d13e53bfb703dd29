/*
 * Shows a fixed list of virtual-coin rows built locally from coinsArray, followed by one
 * add-button row, in a vertical RecyclerView with 10dp gaps. initData must run before initView,
 * because the adapter receives the already filled list through setNewInstance.
 */
package com.ld.sport.ui.me.security_center;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.egab.nhvpbhg.R;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class VirtualCoinsManageActivity extends BaseCustomerServiceActivity {
    private String[] coinsArray = {"TRC20", "ERC20", "USD11", "CHG41"};
    private List<VirtualCoinInfoBean> virtualCoinInfoBeans = new ArrayList<>();
    private VirtualCoinsItemAdapter virtualCoinsItemAdapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    private void initData() {
        // The loop runs length + 1 times. With four names, i = 0..3 make coin rows of type 444444
        // that share one masked number, and i = 4 makes the single 333333 row with no name or
        // number.
        for (int i = 0; i < coinsArray.length + 1; i++) {
            VirtualCoinInfoBean bean = new VirtualCoinInfoBean();
            if (i < coinsArray.length) {
                bean.setCoinName(coinsArray[i]);
                bean.setCardNumber("**** **** **** 3856");
            }
            bean.setType(i == coinsArray.length ? 333333 : 444444);
            virtualCoinInfoBeans.add(bean);
        }
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, the last one included, gets a bottom offset of 10dp converted to
                // pixels for this screen's density.
                outRect.set(0, 0, 0, SizeUtils.dp2px(VirtualCoinsManageActivity.this,10));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        virtualCoinsItemAdapter = new VirtualCoinsItemAdapter();
        virtualCoinsItemAdapter.setNewInstance(virtualCoinInfoBeans);
        recyclerView.setAdapter(virtualCoinsItemAdapter);
    }

    @Override
    public int getLayoutId() {
        return com.ld.sport.R.layout.layout_virtual_coins_manage_activity;
    }
}

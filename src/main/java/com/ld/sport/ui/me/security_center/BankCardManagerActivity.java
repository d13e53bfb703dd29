/*
 * Shows the member's bound bank cards or, depending on the "isBankManage" extra, their crypto
 * wallet accounts, as a vertical list that ends with an add row. initView reads the intent extras,
 * builds the list and its adapter, then starts the binding-data request. The same request runs
 * again in onRestart, so the list reloads whenever the user comes back from another screen, such
 * as the add or unbind forms. Each response replaces the adapter's data rather than adding to it.
 */
package com.ld.sport.ui.me.security_center;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.egab.nhvpbhg.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.BankCardInfoBean;
import com.ld.sport.http.bean.BoundBankCardBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.utils.SizeUtils;

import java.util.List;

public class BankCardManagerActivity extends BaseCustomerServiceActivity {

    private RecyclerView recyclerView;
    private String title;
    private BankCardManagerListAdapter bankCardManagerListAdapter;
    /**
     * Read once from the intent in initView; false when the extra is absent, which selects the
     * crypto list and adapter mode "2".
     */
    private boolean isBankManage;

    private TicketControllerLoader controllerLoader = TicketControllerLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();

    }

    private void initView() {
        title = getIntent().getStringExtra("title");
        isBankManage = getIntent().getBooleanExtra("isBankManage", false);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD); //字体加粗
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row, the last one included, gets a 10dp gap below it and no other offset.
                outRect.set(0, 0, 0, SizeUtils.dp2px(BankCardManagerActivity.this, 10.0F));
            }
        });
        // Mode "1" (bank cards) or, for the crypto wallets' list (memberUsdtAccountList), "2": its
        // add row opens the wallet-address form and its unbind sheet is the address's.
        bankCardManagerListAdapter = new BankCardManagerListAdapter(isBankManage ? "1" : "2");
        recyclerView.setAdapter(bankCardManagerListAdapter);
        bankCardManagerListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            }
        });
        // Must run after the adapter is created, because onNext hands its list to
        // bankCardManagerListAdapter.
        queryMemberIfBank();
    }

    private void queryMemberIfBank() {
        // Requests with "all" so one response carries both the bank list and the crypto list;
        // onNext then keeps one of them according to isBankManage.
        TicketControllerLoader.getInstance().queryMemberIfBind("all").subscribe(new ErrorHandleSubscriber<BaseResponse<BankCardInfoBean>>(RxErrorHandler.newInstance(this)) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onNext(BaseResponse<BankCardInfoBean> bankCardInfoBeanBaseResponse) {
                List<BoundBankCardBean> addBankListData;
                if (isBankManage) {
                    addBankListData = bankCardInfoBeanBaseResponse.data.getMemberBankAccountList();
                } else {
                    addBankListData = bankCardInfoBeanBaseResponse.data.getMemberUsdtAccountList();
                }
                // Tags each account with type 111111 so the multi-item adapter draws it as an
                // account row; the list from the response is changed in place.
                for (int i = 0; i < addBankListData.size(); i++) {
                    addBankListData.get(i).setType(111111);
                }
                // A blank bean typed 222222 is appended last, so even with no accounts the list
                // holds one row, the add button; two cards, for example, yield three rows.
                BoundBankCardBean boundBankCardBean = new BoundBankCardBean();
                boundBankCardBean.setType(222222);
                addBankListData.add(boundBankCardBean);
                // setNewInstance replaces the previous data, so the repeated requests from
                // onRestart don't pile up rows.
                bankCardManagerListAdapter.setNewInstance(addBankListData);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        queryMemberIfBank();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return com.ld.sport.R.layout.layout_bank_card_manager_activity;
    }


    private void initData() {

    }

}

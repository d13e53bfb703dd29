/*
 * Bottom-anchored, full-width dialog that lists protocol options and reports the chosen one
 * through EventBus. Its list comes from setList, called before the dialog is first shown. If that
 * left the list empty, it comes instead from a queryMemberIfBind request for currencyType, whose
 * companyUsdtAccountList fills it. Tapping an option posts a Bundle carrying it under
 * "VirtualCoinsBean" to the default EventBus and closes the dialog; the close icon only dismisses.
 */
package com.ld.sport.ui.me.security_center;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.BankCardInfoBean;
import com.ld.sport.http.bean.UnBindBankCardBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择协议 dialog
 */
public class ChooseProtocolDialog extends Dialog implements View.OnClickListener {

    private RecyclerView protocol_list;
    private BindDCLinkAdapter bindDCLinkAdapter = new BindDCLinkAdapter();
    /**
     * Backing list shared with the adapter through setNewInstance; both setList and the request
     * append to it.
     */
    private List<UnBindBankCardBean> unBindBankCardBeanList = new ArrayList<>();
    /**
     * Must be set before the dialog is first shown, because onCreate may send it in the request;
     * it stays null if never set.
     */
    private String currencyType;

    public ChooseProtocolDialog(@NonNull Context context) {
        super(context);
    }

    public ChooseProtocolDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    private ImageView delete_img;
    private TicketControllerLoader controllerLoader = TicketControllerLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choose_protocol_dialog);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(true);
        initView();
        initListener();
        // onCreate runs once per dialog instance, so a list given through setList after the first
        // show is not displayed.
        if (unBindBankCardBeanList.isEmpty()) {
            getDigitalCoinslist();
        } else {
            bindDCLinkAdapter.setNewInstance(unBindBankCardBeanList);
        }
    }

    public void setList(List<UnBindBankCardBean> unBindBankCardBeans) {
        // Appends rather than replaces: calling it twice before the first show lists every option
        // twice.
        this.unBindBankCardBeanList.addAll(unBindBankCardBeans);
    }

    private void initView() {
        delete_img = findViewById(com.egab.nhvpbhg.R.id.delete_img);
        protocol_list = findViewById(R.id.protocol_list);
        protocol_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts a 10dp gap above each row except the one at adapter position 0, so the list
                // starts flush with its top.
                outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? 0 : SizeUtils.dp2px(getContext(), 10.0F), 0, 0);
            }
        });
        protocol_list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        protocol_list.setAdapter(bindDCLinkAdapter);
        bindDCLinkAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Reads the bean at the tapped position and sends it wrapped in a Bundle, so
                // subscribers must accept Bundle and read the "VirtualCoinsBean" key.
                UnBindBankCardBean unBindBankCardBean = (UnBindBankCardBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putParcelable("VirtualCoinsBean", unBindBankCardBean);
                EventBus.getDefault().post(bundle);
                // The dialog closes only after the post call returns.
                dismiss();
            }
        });
    }


    private void initListener() {
        delete_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == com.egab.nhvpbhg.R.id.delete_img) {
            dismiss();
        }
    }

    /**
     * 查询数字币账户绑定列表
     */
    private void getDigitalCoinslist() {
        controllerLoader.queryMemberIfBind(currencyType).subscribe(new ErrorHandleSubscriber<BaseResponse<BankCardInfoBean>>(RxErrorHandler.newInstance(getContext())) {
            @Override
            public void onNext(BaseResponse<BankCardInfoBean> response) {
                List<UnBindBankCardBean> companyUsdtAccountList = response.data.getCompanyUsdtAccountList();
                // Appends the company accounts to the backing list and hands that same list to the
                // adapter; this runs only when the list was empty at creation, so nothing is
                // duplicated.
                unBindBankCardBeanList.addAll(companyUsdtAccountList);
                bindDCLinkAdapter.setNewInstance(unBindBankCardBeanList);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

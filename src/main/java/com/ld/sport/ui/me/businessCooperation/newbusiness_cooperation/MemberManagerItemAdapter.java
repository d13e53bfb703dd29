/*
 * Renders one row per member in a business member list, showing account, a formatted win amount,
 * VIP level and a status label, plus three action buttons. Two buttons open
 * FinancialCenterActivity for the row's account with a different "type" extra. The third button
 * opens a popup menu, and the chosen entry is passed to an external OnClickToNewPageListener. One
 * PopupWindow and one menu adapter are created on first use and shared by every row. Each time the
 * popup opens, its click handler is replaced so it acts on the row that opened it.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.MemberListResponseBean;
import com.ld.sport.http.bean.MenuBean;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.SizeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MemberManagerItemAdapter extends BaseQuickAdapter<MemberListResponseBean, BaseViewHolder> {
    /**
     * Stays null until setOnClickToNewPageListener is called; while it is null, a popup choice
     * only closes the popup.
     */
    private OnClickToNewPageListener onClickToNewPageListener;
    private String[] menus;
    /**
     * Filled once in the constructor and handed to the popup's MoreMenuAdapter as its data, so
     * list order defines the positions 0 to 3 the listener receives.
     */
    private List<MenuBean> menuBeans = new ArrayList<>();
    /**
     * Created lazily by showDialog on the first "more" tap and then reused for every row.
     */
    private PopupWindow popupWindow;
    private MoreMenuAdapter areaCodeAdapter;

    public MemberManagerItemAdapter(int layoutResId) {
        super(layoutResId);
        // Labels are resolved once, at construction time; index 0 is the game record entry and
        // index 3 is the details entry.
        menus = new String[]{
                LanguageManager.INSTANCE.getString(R.string.business_game_record),
                LanguageManager.INSTANCE.getString(R.string.business_deposit_and_withdrawal_records),
                LanguageManager.INSTANCE.getString(R.string.business_level_up),
                LanguageManager.INSTANCE.getString(R.string.business_details)};
        for (int i = 0; i < menus.length; i++) {
            MenuBean menuBean = new MenuBean();
            menuBean.setMenu(menus[i]);
            menuBeans.add(menuBean);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberListResponseBean bean) {
        // Rebuilt on every bind from Constants.getToFixed(), so the number of decimals follows the
        // current setting.
        DecimalFormat mDecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed());
        // getIns_win() must be a parseable number, because Double.parseDouble throws
        // NumberFormatException on anything else.
        helper.setText(com.egab.nhvpbhg.R.id.tv_account, bean.getAccount())
                .setText(com.egab.nhvpbhg.R.id.tv_name, mDecimalFormat.format(Double.parseDouble(bean.getIns_win())));
        // Only a strictly positive win gets color_79c76f. For example, "12.5" is shown
        // green-coded, while "0" or "-3" get color_cf323e.
        if(Double.parseDouble(bean.getIns_win()) > 0){
            helper.setTextColor(com.egab.nhvpbhg.R.id.tv_name,  ResourcesCompat.getColor(getContext().getResources(), R.color.color_79c76f, null));
        }else{
            helper.setTextColor(com.egab.nhvpbhg.R.id.tv_name,  ResourcesCompat.getColor(getContext().getResources(), R.color.color_cf323e, null));
        }
        helper.setText(R.id.tv_level, bean.getVipName());
        helper.setText(com.egab.nhvpbhg.R.id.tv_status, getStatus(bean.getStatus_name()));
        // Only status code "0" is highlighted; every other code, including unknown ones, is shown
        // with color_a8a8a8.
        if(Objects.equals(bean.getStatus_name(),"0")){
            helper.setTextColor(com.egab.nhvpbhg.R.id.tv_status, ResourcesCompat.getColor(getContext().getResources(), R.color.color_79c76f, null));
        }else {
            helper.setTextColor(com.egab.nhvpbhg.R.id.tv_status, ResourcesCompat.getColor(getContext().getResources(), R.color.color_a8a8a8, null));
        }
        // Rebinds all three buttons on each bind, so a recycled view always acts on the bean of
        // its current position.
        getOperator(helper.getView(R.id.tv_operate), helper.getView(R.id.tv_operate1), helper.getView(R.id.tv_operate2), bean);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * Maps a status code to its localized label, returning an empty string for an unrecognized
     * code. The code must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    private String getStatus(String status) {
        switch (status) {
            case "0":
                return LanguageManager.INSTANCE.getString(R.string.business_normal);
            case "1":
                return LanguageManager.INSTANCE.getString(R.string.business_disabl_login);
            case "2":
                return LanguageManager.INSTANCE.getString(R.string.business_blacklist);
            case "3":
                return LanguageManager.INSTANCE.getString(R.string.business_limit_withdrawals);
            case "4":
                return LanguageManager.INSTANCE.getString(R.string.business_risk_account);
            default:
                return "";
        }
    }

    /**
     * Joins the three localized labels with "|" and then splits them apart again. Because of this,
     * none of the labels may contain "|", or strings[1] and strings[2] would hold the wrong text.
     */
    private SpannableStringBuilder getOperator(TextView tv, TextView tv1,TextView tv2, MemberListResponseBean bean) {
        StringBuilder builder = new StringBuilder();
        builder.append(LanguageManager.INSTANCE.getString(R.string.business_proxy_deposit));
        builder.append("|");
        builder.append(LanguageManager.INSTANCE.getString(R.string.business_gift_money));
        builder.append("|");
        builder.append(LanguageManager.INSTANCE.getString(R.string.more));

        String[] strings = builder.toString().split("\\|");
        tv.setText(strings[0]);
        // Proxy deposit and gift money open the same screen and differ only in the "type" extra,
        // "1" or "2".
        tv.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), FinancialCenterActivity.class);
            intent.putExtra("account", bean.getAccount());
            intent.putExtra("type", "1");
            getContext().startActivity(intent);
        });
        tv1.setText(strings[1]);
        tv1.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), FinancialCenterActivity.class);
            intent.putExtra("account", bean.getAccount());
            intent.putExtra("type", "2");
            getContext().startActivity(intent);
        });

        tv2.setText(strings[2]);
        // The popup is anchored under this button, so it opens beside the row that was tapped.
        tv2.setOnClickListener(view -> {
            showDialog(tv2,bean.getAccount());
        });
        SpannableStringBuilder ssb = new SpannableStringBuilder(builder.toString());
        return ssb;
    }

    private void showDialog(TextView tv_operate2,String account) {
        // The popup, its inflated layout and the menu adapter are built only once. Later calls
        // skip straight to rebinding the click handler and showing the popup.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getContext());
            View areaCodeView = LayoutInflater.from(getContext()).inflate(R.layout.layout_area_code_popupwindow, null);
            popupWindow.setContentView(areaCodeView);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            areaCodeAdapter = new MoreMenuAdapter(R.layout.layout_area_code_item, menuBeans);
            RecyclerView recyclerView = areaCodeView.findViewById(com.egab.nhvpbhg.R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(areaCodeAdapter);
            // Being focusable and outside-touchable lets a tap anywhere else or the back key
            // dismiss the popup.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        // The handler is replaced on every call so that the lambda captures this row's account.
        // Without this, the account of the first row to open the menu would be reported every
        // time.
        areaCodeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                adapter.getData();
                if (onClickToNewPageListener != null) {
                    onClickToNewPageListener.onClick(position, account);
                }
                // Dismissed after the listener runs, whether or not a listener is set.
                popupWindow.dismiss();
            }
        });
        // Shown below the button and shifted 10 dp to the right.
        popupWindow.showAsDropDown(tv_operate2, SizeUtils.dp2px(getContext(), 10), 0);
    }


    public void setOnClickToNewPageListener(OnClickToNewPageListener onClickToNewPageListener) {
        this.onClickToNewPageListener = onClickToNewPageListener;
    }

    /**
     * pos is the index into the menu entries (0 game record, 1 deposit and withdrawal records, 2
     * level up, 3 details), and username is the row's account.
     */
    public interface OnClickToNewPageListener {
        void onClick(int pos, String username);
    }

}

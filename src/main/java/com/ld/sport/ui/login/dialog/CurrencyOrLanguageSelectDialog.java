/*
 * Shows a bottom sheet that lists currencies or languages, with the mode and rows supplied by
 * setIsSelectLanguage. onCreate sizes the window and runs initView, which reads the mode once to
 * pick the title text and configure the adapter, so setIsSelectLanguage must be called before the
 * dialog is first shown. Picking a row posts a Bundle describing the choice on the default
 * EventBus and dismisses the dialog. The close image, the cancel text and a touch outside all
 * close it without posting anything.
 */
package com.ld.sport.ui.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.http.bean.CurrencyTypeBean;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.login.CurrencyTypeAndLanguageTypeListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

// 选择语言或币种的底部弹窗
public class CurrencyOrLanguageSelectDialog extends Dialog {
    private ImageView delete_img;
    private RecyclerView recyclerView;
    private TextView tv_cancle, tv_title;
    /**
     * Defaults to false, so a dialog shown without a call to setIsSelectLanguage runs in currency
     * mode with an empty list.
     */
    private boolean isSelectLanguage;
    private List<CurrencyTypeBean> currencyTypeBeanList = new ArrayList<>();
    private CurrencyTypeAndLanguageTypeListAdapter currencyTypeAndLanguageTypeListAdapter;

    public CurrencyOrLanguageSelectDialog(@NonNull Context context) {
        super(context);
    }

    public CurrencyOrLanguageSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bottom_dialog_3);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        delete_img = findViewById(R.id.delete_img);
        recyclerView = findViewById(R.id.recyclerView);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_title = findViewById(R.id.tv_title);
        delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The title is set only here during onCreate, so changing the mode afterwards does not
        // retitle a dialog that has already been created.
        if(isSelectLanguage){
            tv_title.setText(LanguageManager.INSTANCE.getString(R.string.common_choose_lang));
        }else {
            tv_title.setText(LanguageManager.INSTANCE.getString(R.string.common_choose_currency));
        }
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(linearlayoutmanager);
        currencyTypeAndLanguageTypeListAdapter = new CurrencyTypeAndLanguageTypeListAdapter(R.layout.item_currency_and_language_type_list_item,isSelectLanguage);
        // The adapter receives currencyTypeBeanList, the same field that setIsSelectLanguage
        // fills, so the rows are whatever was appended before this runs.
        currencyTypeAndLanguageTypeListAdapter.setNewInstance(currencyTypeBeanList);
        recyclerView.setAdapter(currencyTypeAndLanguageTypeListAdapter);
        currencyTypeAndLanguageTypeListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                List<CurrencyTypeBean> data = (List<CurrencyTypeBean>)adapter.getData();
                String type;
                // In language mode the value is the bean's language type, and in currency mode it
                // is the bean's name, so for a currency row TypeValue and Language both hold the
                // same name.
                if(isSelectLanguage){
                    type = data.get(position).getLanguageType();
                }else {
                    type = data.get(position).getName();
                }
                Bundle bundle = new Bundle();
                // The isLanguage flag tells a subscriber which mode produced TypeValue before it
                // interprets that value.
                bundle.putBoolean("CurrencyOrLanguageSelectDialog_isLanguage", isSelectLanguage);
                bundle.putString("CurrencyOrLanguageSelectDialog_TypeValue", type);
                bundle.putString("CurrencyOrLanguageSelectDialog_Language", data.get(position).getName());
                // Subscribers can tell this Bundle from other Bundles on the default bus by its
                // CurrencyOrLanguageSelectDialog_ keys.
                EventBus.getDefault().post(bundle);

                dismiss();
            }
        });
    }

    /**
     * Appends rather than replaces: calling this twice before showing puts both lists in the rows,
     * with duplicate rows if the same list is passed again, while the mode flag is simply
     * overwritten.
     */
    public void setIsSelectLanguage(boolean isSelectLanguage, List<CurrencyTypeBean> currencyTypeBeans) {
        this.isSelectLanguage = isSelectLanguage;
        this.currencyTypeBeanList.addAll(currencyTypeBeans);
    }
}

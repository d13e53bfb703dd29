/*
 * Shows a full-width list dialog anchored to the bottom of the screen, with its rows taken from
 * the list given to the three-argument constructor. onCreate sizes the window, then runs initData,
 * initView and initListener in that order. Tapping a row posts the row index in a Bundle on the
 * default EventBus and closes the dialog, so a subscriber must look that index up in the same list
 * it passed in.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.http.Beans;
import com.ld.sport.http.bean.AreaBean;
import com.ld.sport.ui.login.AreaCodeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AreaCodeSelectDialog extends Dialog {

    private ImageView delete_img;
    private RecyclerView recyclerView;
    /**
     * Stays empty when the one-argument constructor is used, so that dialog shows no rows; the
     * other constructor replaces it with the caller's list.
     */
    private List<Beans.CountryCurrencyLanguageBean> areaCodes = new ArrayList<>();
    /**
     * Each entry is a prefix and a name separated by a space; initData wraps each one in its own
     * AreaBean, keeping array order.
     */
    private String[] area_codes = {"+86 中国", "+886 中国台湾", "+852 中国香港", "+853 中国澳门", "+1 加拿大", "+65 新加坡", "+44 英国", "+63 菲律宾", "+84 越南", "+66 泰国", "+60 马来西亚"};
    private List<AreaBean> areaBeans = new ArrayList<>();

    public AreaCodeSelectDialog(@NonNull Context context) {
        super(context);

    }

    public AreaCodeSelectDialog(@NonNull Context context, int themeResId, List<Beans.CountryCurrencyLanguageBean> areaCodes) {
        super(context, themeResId);
        this.areaCodes = areaCodes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_area_code_select_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // initView has to run before initListener, because initListener sets a listener on
        // delete_img, which is only assigned in initView; reversing them would throw a
        // NullPointerException.
        initData();
        initView();
        initListener();
    }

    private void initData() {
            for(int i = 0;i<area_codes.length;i++){
                AreaBean areaBean = new AreaBean();
                areaBean.setAreaCode(area_codes[i]);
                areaBeans.add(areaBean);
            }
    }

    private void initView() {
        delete_img = findViewById(R.id.delete_img);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(linearlayoutmanager);
        AreaCodeAdapter areaCodeAdapter = new AreaCodeAdapter(R.layout.layout_area_code_item, areaCodes);
        recyclerView.setAdapter(areaCodeAdapter);
        areaCodeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                adapter.getData();
                Bundle bundle = new Bundle();
                // The index is the row's position in areaCodes, so tapping the third row posts 2;
                // no other value goes into the Bundle.
                bundle.putInt("position", position);
                EventBus.getDefault().post(bundle);
                dismiss();
            }
        });
    }

    private void initListener() {
        delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

/*
 * Binds each points-table group to a row with a title, a collapsible section and a nested
 * PointListAdapter list. The title comes from the item's stage names. When ballId is "FT" it is
 * chosen by the app language, and otherwise by the item's own name. Team ids, sign and ballId are
 * handed to each nested adapter at bind time, and each row's open state is kept in a map across
 * rebinds.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.bean.fb.PointTablesDataBean;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class PointListOutSideAdapter extends BaseQuickAdapter<PointTablesDataBean, BaseViewHolder> {
    private String sign = "showAll";
    private String ballId = "FT";
    private int homeTeamId, awayTeamId;
    private DividerItemDecoration dividerItemDecoration;
    /**
     * Open state per row, keyed by the item's position in the data list; a missing key counts as
     * open.
     */
    private HashMap<Integer, Boolean> list = new HashMap<>();

    public PointListOutSideAdapter(int layoutResId, List<PointTablesDataBean> data, Context context) {
        super(layoutResId, data);
        dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = new ColorDrawable(ResourcesCompat.getColor(context.getResources(), R.color.color_f5f5f5_2c2c2c, null));
        dividerItemDecoration.setDrawable(dividerDrawable);
    }

    /**
     * Only stored, like sign and ballId: rows already bound keep the old values until they are
     * bound again.
     */
    public void setTeamId(int homeTeamId, int awayTeamId) {
        this.homeTeamId = homeTeamId;
        this.awayTeamId = awayTeamId;
    }

    @Override
    protected void convert(BaseViewHolder helper, PointTablesDataBean item) {
        String name;
        String language;

        if (Objects.equals(ballId, "FT")) {
            language = Constant.LANGUAGE;
        } else {
            // The item's name becomes the switch key, so "Group A" falls to default and is shown
            // as is, while a null name becomes "" and shows the English stage name.
            language = item.getName() == null ? "" : item.getName();
        }
        switch (language) {
            case "zh_CN":
                name = item.getStageName_zh();
                break;
            case "th_TH":
                name = item.getStageName_th();
                break;
            case "en_US":
                name = item.getStageName_en();
                break;
            case "vi_VN":
                name = item.getStageName_vi();
                break;
            default:
                name = TextUtils.isEmpty(item.getName()) ? item.getStageName_en() : item.getName();
                break;

        }

        helper.setText(R.id.tv_name, name);

        // A new nested adapter on each bind carries the current team ids, sign and ballId.
        PointListAdapter mAdapter = new PointListAdapter(Objects.equals(ballId, "FT") ? R.layout.layout_point_list_adapter : R.layout.layout_point_bk_list_adapter, item.getRows());
        mAdapter.setTeamId(homeTeamId, awayTeamId);
        mAdapter.switchShowing(sign);
        mAdapter.setBallId(ballId);
        RecyclerView dataList = (RecyclerView) helper.getView(R.id.dataList);
        // Holders are recycled, so without this check each rebind would stack another divider on
        // the same list.
        if (dataList.getItemDecorationCount() == 0) {
            dataList.addItemDecoration(dividerItemDecoration);
        }
        dataList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        dataList.setAdapter(mAdapter);
        Boolean shown = list.get(getItemPosition(item));
        // Null or true shows the content with the arrow at 180 degrees; false hides it at 90.
        boolean showing = shown == null || shown;
        helper.setGone(R.id.ll_content, !showing);
        helper.getView(R.id.iv_status_score_goal).setRotation(showing ? 180 : 90);
        helper.getView(R.id.ll_open).setOnClickListener(v -> {
            // The position is read at click time and the stored value is flipped after the views
            // change, so a first click on a new row collapses it.
            int position = getItemPosition(item);
            Boolean isOpen = list.get(position);
            if (isOpen == null) {
                isOpen = true;
            }
            helper.setGone(R.id.ll_content, isOpen);
            helper.getView(R.id.iv_status_score_goal).setRotation(isOpen ? 90 : 180);
            list.put(position, !isOpen);
        });

    }

    public void switchShowing(String type) {
        this.sign = type;
    }

    public void setBallId(String ballId) {
        this.ballId = ballId;
    }
}

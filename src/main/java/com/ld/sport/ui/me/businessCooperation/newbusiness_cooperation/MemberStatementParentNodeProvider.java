/*
 * Draws the parent row of a member statement tree, showing account, real amount, bonus total and
 * real profit. Two independent toggles decide what the expanded child area shows: one for the
 * bonus column and one for the "other" icon. A touch listener records where the finger went down
 * in a shared array, and onClick reads that position to decide which column was tapped. A second
 * tap on the same column collapses the node. A tap on the other column while the node is expanded
 * swaps the content by refreshing rows instead of collapsing.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.StatementResponseBean;
import com.ld.sport.ui.utils.RegexUtils;
import com.ld.sport.ui.utils.SizeUtils;

import java.text.DecimalFormat;

public class MemberStatementParentNodeProvider extends BaseNodeProvider {

    private Context mContext;
    /**
     * Last touch-down point inside a row as x,y. It is shared by every row, which works because a
     * click is always preceded by the touch that produced it.
     */
    private float[] xy = new float[2];
    /**
     * Each icon is loaded twice because a Drawable's bounds belong to the instance. The 15 dp
     * copies are used on the bonus text and the 13 dp copies on iv_view.
     */
    private final Drawable expandDrawable;
    private final Drawable expandDrawable2;
    private final Drawable collapsedDrawable;
    private final Drawable collapsedDrawable2;

    public MemberStatementParentNodeProvider(Context context) {
        mContext = context;
        expandDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ico_expand, null);
        expandDrawable2 = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ico_expand, null);
        collapsedDrawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ico_collapsed, null);
        collapsedDrawable2 = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ico_collapsed, null);

        expandDrawable.setBounds(0, 0, SizeUtils.dp2px(mContext, 15), SizeUtils.dp2px(context, 15));
        expandDrawable2.setBounds(0, 0, SizeUtils.dp2px(mContext, 13), SizeUtils.dp2px(context, 13));
        collapsedDrawable.setBounds(0, 0, SizeUtils.dp2px(mContext, 15), SizeUtils.dp2px(context, 15));
        collapsedDrawable2.setBounds(0, 0, SizeUtils.dp2px(mContext, 13), SizeUtils.dp2px(context, 13));
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        super.onViewHolderCreated(viewHolder, viewType);
        // Returns false so the touch is not consumed and the normal click still fires, which then
        // reads the coordinates stored here.
        viewHolder.getView(R.id.itemview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                float y = event.getY();
                xy[0] = x;
                xy[1] = y;
                return false;
            }
        });
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        // The node must be a StatementResponseBean or the cast throws. Each amount goes through
        // RegexUtils.getValue before parsing, and the result must then be a valid double.
        StatementResponseBean bean = (StatementResponseBean) baseNode;
        DecimalFormat mDecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed());
        baseViewHolder.setText(R.id.tv_text1, bean.getAccount())
                .setText(R.id.tv_text2, mDecimalFormat.format(Double.parseDouble(RegexUtils.getValue(bean.getRealAmount()))))
                .setText(R.id.tv_text3, mDecimalFormat.format(Double.parseDouble(RegexUtils.getValue(bean.getPreferentialAll()))))
                .setText(R.id.tv_text4, mDecimalFormat.format(Double.parseDouble(RegexUtils.getValue(bean.getRealProfit()))))
                .setImageDrawable(R.id.iv_view, bean.isExpandOther() ? collapsedDrawable2 : expandDrawable2);
        ((TextView) baseViewHolder.getView(R.id.tv_text3)).setCompoundDrawables(null, null, bean.isExpandPreferential() ? collapsedDrawable : expandDrawable, null);
    }

    @Override
    public int getItemViewType() {
        // This view type must be unique among the providers registered on the same node adapter,
        // since the adapter uses it to pick this provider.
        return 11066;
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_parent_node_provide2;
    }


    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        super.onClick(helper, view, data, position);
        StatementResponseBean bean = (StatementResponseBean) data;
        //点击彩金
        if (xy[0] > helper.getView(R.id.tv_text3).getLeft() && xy[0] < (helper.getView(R.id.tv_text3).getLeft() + helper.getView(R.id.tv_text3).getWidth())) {
            // Records in a static flag on ReportListTreeAdapter which column was tapped last. This
            // happens before any refresh or expansion below.
            ReportListTreeAdapter.isOther = false;
            bean.setExpandPreferential(!bean.isExpandPreferential());
            // If the node is already expanded and showing "other", it stays open: "other" is
            // turned off and the parent plus the following row are redrawn. For example, with
            // expanded=true and other=true, a bonus tap leaves preferential=true, other=false and
            // expanded=true. In every other case the node's expansion is toggled.
            if(bean.isExpanded() && bean.isExpandOther()){
                bean.setExpandOther(!bean.isExpandOther());
                getAdapter().notifyItemChanged( position);
                getAdapter().notifyItemRangeChanged(position,2);
            }else {
                getAdapter().expandOrCollapse(position, true, true, null);
            }
        }
        //点击其它
        if (xy[0] > helper.getView(R.id.iv_view).getLeft() && xy[0] < (helper.getView(R.id.iv_view).getLeft() + helper.getView(R.id.iv_view).getWidth())) {
            ReportListTreeAdapter.isOther = true;
            bean.setExpandOther(!bean.isExpandOther());
            if(bean.isExpanded() && bean.isExpandPreferential()){
                bean.setExpandPreferential(!bean.isExpandPreferential());
                getAdapter().notifyItemChanged( position);
                getAdapter().notifyItemRangeChanged(position,2);
            }else {
                getAdapter().expandOrCollapse(position, true, true, null);
            }
        }
    }
}

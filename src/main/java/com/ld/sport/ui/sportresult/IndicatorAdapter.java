/*
 * Renders the chips of a horizontal indicator strip from IndicatorBean items, in two kinds: date
 * chips and ball-type chips. The constructor registers one layout per type code, and convert
 * branches on the bean's type to fill the text and apply a selected or unselected style. Selection
 * lives in each bean's checked flag, which the owning screen sets before it asks for a rebind; the
 * adapter only reads it.
 */
package com.ld.sport.ui.sportresult;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;

public class IndicatorAdapter extends BaseMultiItemQuickAdapter<IndicatorBean, BaseViewHolder> {

    public IndicatorAdapter() {
        // These codes have to match the type values given to the beans, since convert compares
        // against the same numbers to pick a branch.
        addItemType(556677, R.layout.layout_indicator_adapter);
        addItemType(776655,R.layout.layout_indicator_adapter2);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IndicatorBean bean) {
        // Date chips use 11sp text, with the weekday in parentheses in a second label, e.g. date
        // "03-14" and week "Mon" show "03-14" and "(Mon)".
        if(bean.getType() == 556677){
            ((TextView)baseViewHolder.getView(R.id.tv_text_1)).setTextSize(11);
            baseViewHolder.setText(R.id.tv_text_1,bean.getDate());
            // A null or empty week hides the second label. The leading "today" chip has no week,
            // so it takes this path.
            if(!TextUtils.isEmpty(bean.getWeek())){
                baseViewHolder.setText(R.id.tv_text_2,"("+bean.getWeek()+")");
                baseViewHolder.setGone(R.id.tv_text_2,false);
            }else {
                // The text is cleared as well as hidden, so a reused holder cannot keep a previous
                // chip's weekday.
                baseViewHolder.setText(R.id.tv_text_2,"");
                baseViewHolder.setGone(R.id.tv_text_2,true);
            }
            // Checked chips get the filled background and white text, unchecked chips the stroked
            // background and grey text. Both branches set every style, so a reused holder never
            // keeps the last item's look.
            if(bean.isChecked()){
                baseViewHolder.getView(com.egab.nhvpbhg.R.id.ll_layout).setBackgroundResource(R.drawable.bg_corners_5_ca222f);
                baseViewHolder.setTextColor(R.id.tv_text_1, ResourcesCompat.getColor(getContext().getResources(), R.color.white, null));
                baseViewHolder.setTextColor(R.id.tv_text_2, ResourcesCompat.getColor(getContext().getResources(), R.color.white, null));
            }else {
                baseViewHolder.getView(com.egab.nhvpbhg.R.id.ll_layout).setBackgroundResource(R.drawable.bg_corners_stroke_e4e4e4);
                baseViewHolder.setTextColor(R.id.tv_text_1, ResourcesCompat.getColor(getContext().getResources(), R.color.color_9b999a, null));
                baseViewHolder.setTextColor(R.id.tv_text_2, ResourcesCompat.getColor(getContext().getResources(), R.color.color_9b999a, null));

            }
        }else {
            ((TextView)baseViewHolder.getView(R.id.tv_text_1)).setTextSize(14);
            // Ball-type chips use 14sp text and fill only the first label.
            baseViewHolder.setText(R.id.tv_text_1,bean.getBall());
            baseViewHolder.setText(R.id.tv_text_1,bean.getBall());
            if(bean.isChecked()){
                baseViewHolder.getView(com.egab.nhvpbhg.R.id.ll_layout).setBackgroundResource(R.drawable.bg_corners_5_ca222f);
                baseViewHolder.setTextColor(R.id.tv_text_1, ResourcesCompat.getColor(getContext().getResources(), R.color.white, null));
            }else {
                baseViewHolder.getView(com.egab.nhvpbhg.R.id.ll_layout).setBackgroundResource(R.drawable.bg_corners_stroke_e4e4e4);
                baseViewHolder.setTextColor(R.id.tv_text_1, ResourcesCompat.getColor(getContext().getResources(), R.color.color_9b999a, null));
            }
        }
    }
}

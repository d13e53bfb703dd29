/*
 * Binds a three-column table from AgentIntroductionBean rows, one list item per bean, with row 0
 * shown as a header. The header gets grey text and no background. Every other row gets a dark
 * background and the text colors the item layout had when its holder was created. Holders are
 * recycled between header and data positions, so each branch resets every color it touches.
 */
package com.ld.sport.ui.me.invite;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;

import java.util.List;

public class AgentIntroductionPerformanceListAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<AgentIntroductionBean> agentIntroductionBeanList;

    public AgentIntroductionPerformanceListAdapter(Context context, List<AgentIntroductionBean> agentIntroductionBeanList) {
        this.context = context;
        this.agentIntroductionBeanList = agentIntroductionBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_agent_introduction_performance_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        TextView tv_text_1 = holder.tv_text_1;
        TextView tv_text_2 = holder.tv_text_2;
        TextView tv_text_3 = holder.tv_text_3;
        // Row 0 is the table header
        if (position == 0) {
            tv_text_1.setTextColor(Color.parseColor("#9599A2"));
            tv_text_2.setTextColor(Color.parseColor("#9599A2"));
            tv_text_3.setTextColor(Color.parseColor("#9599A2"));
        } else {
            viewHolder.itemView.setBackgroundColor(Color.parseColor("#363B4E"));
            tv_text_1.setTextColor(holder.defaultColors_1);
            tv_text_2.setTextColor(holder.defaultColors_2);
            tv_text_3.setTextColor(holder.defaultColors_3);
        }

        if (position == 0) {
            // Clears the dark background that was set while this holder showed a data row.
            viewHolder.itemView.setBackgroundResource(0);
        } else if (position == agentIntroductionBeanList.size()) {

        }

        tv_text_1.setText(agentIntroductionBeanList.get(position).getText_1());
        tv_text_2.setText(agentIntroductionBeanList.get(position).getText_2());
        tv_text_3.setText(agentIntroductionBeanList.get(position).getText_3());
    }

    @Override
    public int getItemCount() {
        return agentIntroductionBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_text_1;
        private TextView tv_text_2;
        private TextView tv_text_3;
        private ColorStateList defaultColors_1;
        private ColorStateList defaultColors_2;
        private ColorStateList defaultColors_3;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_text_1 = itemView.findViewById(R.id.tv_text_1);
            tv_text_2 = itemView.findViewById(R.id.tv_text_2);
            tv_text_3 = itemView.findViewById(R.id.tv_text_3);
            // Captured before any bind changes them, so data rows can bring back the layout's own
            // colors after the holder was used for the header.
            defaultColors_1 = tv_text_1.getTextColors();
            defaultColors_2 = tv_text_2.getTextColors();
            defaultColors_3 = tv_text_3.getTextColors();
        }
    }
}

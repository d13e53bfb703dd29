/*
 * Binds each InboxBean to an inbox row: unread dot, title, time and brief text. The time uses
 * sendTime when present and otherwise the show start date at midnight; DateFormatUtils converts
 * either one with Constant.TimeZone. The brief has escaped newlines and br tags turned into line
 * breaks, and its view is hidden when nothing is left.
 */
package com.ld.sport.ui.me.personalinformation;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.bean.InboxBean;
import com.ld.sport.ui.utils.DateFormatUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Objects;

public class InboxListAdapter extends BaseQuickAdapter<InboxBean, BaseViewHolder> {

    private List<InboxBean> data;

    public InboxListAdapter(int layoutResId) {
        super(layoutResId);
        this.data = data;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, InboxBean item) {
        View viewById = helper.getView(R.id.read_state_img);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_content = helper.getView(R.id.tv_content);
        LinearLayout rootView = helper.getView(R.id.rootView);
        // Only "0" shows the dot. Any other value, including null, hides it with INVISIBLE, which
        // keeps its space in the row layout.
        if (Objects.equals(item.getIsRead(), "0")) {
            viewById.setVisibility(View.VISIBLE);
        } else {
            viewById.setVisibility(View.INVISIBLE);
        }
        tv_title.setText(item.getTitle());

        if (!TextUtils.isEmpty(item.getSendTime())) {
            tv_time.setText(DateFormatUtils.getTimeZoneTime(item.getSendTime(), Constant.TimeZone, DateFormatUtils.getSimpleDateFormat0to10()));
        } else {
            // The date-only start value gets " 00:00:00" appended, so it is formatted as a
            // date-time at midnight.
            tv_time.setText(DateFormatUtils.getTimeZoneTime(item.getShowStarttime() + " 00:00:00", Constant.TimeZone, DateFormatUtils.getSimpleDateFormat0to10()));
        }

        String brief = item.getBrief();
        if (TextUtils.isEmpty(brief)) brief = "";
        // Turns the two-character sequence backslash-n into a real line break, so "a\nb" as sent
        // shows on two lines.
        if (brief.contains("\\n")) {
            brief = brief.replace("\\n", "\n");
        }
        if (!TextUtils.isEmpty(brief)) {
            // "<br>" becomes a line break and "</br>" is removed, so "a<br>b</br>" shows as "a"
            // and "b" on two lines.
            if (brief.contains("<br>")) {
                brief = brief.replace("<br>", "\n");
            }
            if (brief.contains("</br>")) {
                brief = brief.replace("</br>", "");
            }
        }

        // GONE when the brief is empty, so the row collapses instead of keeping a blank text line.
        tv_content.setVisibility(TextUtils.isEmpty(brief) ? View.GONE : View.VISIBLE);
        tv_content.setText(brief);

    }
}

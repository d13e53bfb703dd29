/*
 * Fills head-to-head match rows from AnalysisBean.GuestBean items: date, competition, team names
 * and logos, and full-time and half-time scores. When a home team name is set, each row gets a W,
 * D or L badge seen from that team's side. The list shows at most six rows until setMore(true) is
 * called, and the half-time block appears only for type "FT".
 */
package com.ld.sport.ui.sport.analysiscs;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.fb.AnalysisBean;

import java.util.Objects;

public class ConfrontationAdapter extends BaseQuickAdapter<AnalysisBean.GuestBean, BaseViewHolder> {
    private String type = "";
    public ConfrontationAdapter() {
        super(R.layout.item_confrontation);
    }

    private boolean isMore = false;
    private String homeName;

    public void setMore(boolean more) {
        isMore = more;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isMore() {
        return isMore;
    }

    @Override
    protected int getDefItemCount() {
        // Caps the visible count at six unless isMore is set. Example: ten items show six until
        // more is requested, while four items show all four.
        if (isMore || getData().size() < 6) {
            return super.getDefItemCount();
        } else return 6;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AnalysisBean.GuestBean item) {
        // Takes the first ten characters of match_time, so every time string must be at least ten
        // characters long.
        baseViewHolder.setText(R.id.tv_time, item.getMatch_time().substring(0,10));
        baseViewHolder.setText(R.id.tv_match, item.getSclassName());
        baseViewHolder.setText(R.id.tv_left, item.getHome_team());
        baseViewHolder.setText(R.id.tv_right, item.getGuest_team());
        baseViewHolder.setText(R.id.tv_home_score, item.getHome_score());
        baseViewHolder.setText(R.id.tv_away_score, item.getGuest_score());
        baseViewHolder.setText(R.id.tv_home_score_ht, item.getHome_half_score());
        baseViewHolder.setText(R.id.tv_away_score_ht, item.getGuest_half_score());
        Glide.with(getContext())
                .load(item.getHome_team_logo())
                .placeholder(R.drawable.ledong_icon)
                .into((ImageView) baseViewHolder.getView(R.id.iv_left));
        Glide.with(getContext())
                .load(item.getAway_team_logo())
                .placeholder(R.drawable.ledong_icon)
                .into((ImageView) baseViewHolder.getView(R.id.iv_right));
        // Teams are matched by substring in either direction, so a partial name can match. setGone
        // with false makes the badge visible.
        if (!TextUtils.isEmpty(homeName)) {
            baseViewHolder.setGone(R.id.tv_win, false);
            if (homeName.contains(item.getHome_team()) || item.getHome_team().contains(homeName)) {
                // Scores are parsed from text as integers. Example: home 98 and guest 91, with the
                // named team at home, gives W.
                if (Integer.parseInt(item.getHome_score()) > Integer.parseInt(item.getGuest_score())) {
                    baseViewHolder.setText(R.id.tv_win, "W");
                    baseViewHolder.setBackgroundResource(R.id.tv_win, R.drawable.oval_5db400_1_8);

                } else if (Integer.parseInt(item.getHome_score()) == Integer.parseInt(item.getGuest_score())) {
                    baseViewHolder.setText(R.id.tv_win, "D");
                    baseViewHolder.setBackgroundResource(R.id.tv_win, R.drawable.oval_ffc473_1_8);
                }else {
                    baseViewHolder.setText(R.id.tv_win, "L");
                    baseViewHolder.setBackgroundResource(R.id.tv_win, R.drawable.oval_e74c5b_1_8);
                }
            } else {
                // Here the named team is taken to be the guest, so the outcome is reversed: a
                // larger home score means L.
                if (Integer.parseInt(item.getHome_score()) > Integer.parseInt(item.getGuest_score())) {
                    baseViewHolder.setText(R.id.tv_win, "L");
                    baseViewHolder.setBackgroundResource(R.id.tv_win, R.drawable.oval_e74c5b_1_8);
                } else if (Integer.parseInt(item.getHome_score()) == Integer.parseInt(item.getGuest_score())) {
                    baseViewHolder.setText(R.id.tv_win, "D");
                    baseViewHolder.setBackgroundResource(R.id.tv_win, R.drawable.oval_ffc473_1_8);
                } else {
                    baseViewHolder.setText(R.id.tv_win, "W");
                    baseViewHolder.setBackgroundResource(R.id.tv_win, R.drawable.oval_06b01d_1_8);
                }
            }
        } else {
            baseViewHolder.setGone(R.id.tv_win, true);
        }
        // The half-time score row is shown only when type is exactly "FT". Any other value,
        // including the default empty string, hides it.
        if (Objects.equals(type, "FT")) {
            baseViewHolder.setGone(R.id.ll_ht, false);
        }else {
            baseViewHolder.setGone(R.id.ll_ht, true);
        }
    }
}

/*
 * Binds one standings row to a list item: the team name in the current language, the logo, a rank
 * badge and a set of statistic columns. The owner sets the two team ids with setTeamId, the ballId
 * with setBallId and the view mode with switchShowing, then redraws. convert reads these fields on
 * every bind, so a change shows only after a redraw. With ballId "FT" the columns show
 * win/draw/loss counts, goals and points for the chosen home, away or overall split; any other
 * ballId shows won, diff_avg, game_back, streaks and a win rate instead.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.bean.fb.PointDetailsData;

import java.util.List;
import java.util.Objects;

public class PointListAdapter extends BaseQuickAdapter<PointDetailsData, BaseViewHolder> {
    /**
     * Ids of the two teams in the match; rows for either team get a highlighted background. Both
     * stay 0 until setTeamId is called.
     */
    private int homeTeamId;
    private int awayTeamId;
    /**
     * View mode flags: switchShowing always leaves exactly one of the three true, and the adapter
     * starts in the overall view.
     */
    private boolean showHomeTeam = false;
    private boolean showAwayTeam = false;
    private boolean showAll = true;
    /**
     * Defaults to "FT", so without a setBallId call rows use the win/draw/loss column set.
     */
    private String ballId="FT";
    public PointListAdapter(int layoutResId, List<PointDetailsData> data) {
        super(layoutResId, data);
    }
    public void setTeamId(int homeTeamId, int awayTeamId)
    {
        this.homeTeamId = homeTeamId;
        this.awayTeamId = awayTeamId;
    }
    public void setBallId(String ball_id)
    {
        this.ballId= ball_id;
    }
    /**
     * Any value other than "showHomeTeam" or "showAwayTeam", null included, selects the overall
     * view. Nothing is redrawn here, so the caller must notify the adapter.
     */
    public void switchShowing(String showType)
    {
        if(Objects.equals(showType,"showHomeTeam")) {
            showAll = false;
            showHomeTeam = true;
            showAwayTeam = false;
        }
        else if(Objects.equals(showType,"showAwayTeam"))
        {
            showAll = false;
            showHomeTeam = false;
            showAwayTeam = true;
        }
        else{
            showAll = true;
            showHomeTeam = false;
            showAwayTeam = false;
        }
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, PointDetailsData pointDetailsData) {

        // True selects the win/draw/loss columns. Any other ballId, null included, uses the second
        // column set.
        boolean ball = Objects.equals(ballId,"FT");
        TextView team = baseViewHolder.getView(R.id.tv_team);
        String language =  Constant.LANGUAGE;
        // Unmatched languages fall back to the English name, so a recycled view always has its
        // text overwritten.
        switch (language){
            case "th_TH":
                team.setText(pointDetailsData.getName_th());
                break;
            case "zh_CN":
                team.setText(pointDetailsData.getName_zh());
                break;
            case "en_US":
                team.setText(pointDetailsData.getName_en());
                break;
            case "vi_VN":
                team.setText(pointDetailsData.getName_vi());
                break;
            default:
                team.setText(pointDetailsData.getName_en());
                break;
        }
        // Glide ties the load to the view, so a recycled view shows the new row's logo rather than
        // an earlier one.
        ImageView iv = (ImageView) baseViewHolder.getView(com.egab.nhvpbhg.R.id.iv);
        Glide.with(getContext()).load(pointDetailsData.getLogo()).into(iv);
        TextView rank = (TextView) baseViewHolder.getView(R.id.tv_rank);

        // Team ids are compared as text, so a home id of 42 matches a row whose team_id is "42".
        // Rows of other teams clear both backgrounds, which removes highlights left on recycled
        // views.
        if (!Objects.equals(pointDetailsData.getTeam_id(), String.valueOf(homeTeamId)) && !Objects.equals(pointDetailsData.getTeam_id(), String.valueOf(awayTeamId))) {
            team.setBackground(null);
            rank.setBackground(null);
        } else {
            team.setBackground(new ColorDrawable(ResourcesCompat.getColor(getContext().getResources(), R.color.bg_color_EFF6FC_1A74bdfc, null)));
            // The rank gets an oval badge only when the row carries a color, which the fragment
            // copies from the matching promotion. Color.parseColor throws on text it cannot read
            // as a color.
            if (!TextUtils.isEmpty(pointDetailsData.getColor())) {
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(Color.parseColor(pointDetailsData.getColor()));
                rank.setBackground(shape);

            } else {
                rank.setBackground(null);
            }
        }
        // In away or home mode with "FT", each column reads its split counterpart; for example,
        // tv_wdl becomes away_won/away_draw/away_loss, such as "5/2/3". With other ballIds, every
        // column except the rank shows the same values as the overall view.
        if(showAwayTeam)
        {
            baseViewHolder.setText(R.id.tv_rank,String.valueOf(ball?pointDetailsData.getAway_position():pointDetailsData.getPosition()));
            baseViewHolder.setText(R.id.tv_number_of_games,ball?pointDetailsData.getAway_total():pointDetailsData.getWon());
            baseViewHolder.setText(R.id.tv_wdl,ball?pointDetailsData.getAway_won()+"/"+pointDetailsData.getAway_draw()+"/"+pointDetailsData.getAway_loss():pointDetailsData.getDiff_avg());
            baseViewHolder.setText(R.id.tv_g,ball?pointDetailsData.getAway_goals()+"/"+pointDetailsData.getAway_goals_against():pointDetailsData.getGame_back());
            baseViewHolder.setText(R.id.tv_pts,ball?pointDetailsData.getAway_points():pointDetailsData.getStreaks());

        }
        else if(showHomeTeam)
        {
            baseViewHolder.setText(R.id.tv_rank,String.valueOf(ball?pointDetailsData.getHome_position():pointDetailsData.getPosition()));
            baseViewHolder.setText(R.id.tv_number_of_games,ball?pointDetailsData.getHome_total():pointDetailsData.getWon());
            baseViewHolder.setText(R.id.tv_wdl,ball?pointDetailsData.getHome_won()+"/"+pointDetailsData.getHome_draw()+"/"+pointDetailsData.getHome_loss():pointDetailsData.getDiff_avg());
            baseViewHolder.setText(R.id.tv_g,ball?pointDetailsData.getHome_goals()+"/"+pointDetailsData.getHome_goals_against():pointDetailsData.getGame_back());
            baseViewHolder.setText(R.id.tv_pts,ball?pointDetailsData.getHome_points():pointDetailsData.getStreaks());
        }
        else{
            baseViewHolder.setText(R.id.tv_rank,String.valueOf(pointDetailsData.getPosition()));
            baseViewHolder.setText(R.id.tv_number_of_games,ball?pointDetailsData.getTotal():pointDetailsData.getWon());
            baseViewHolder.setText(R.id.tv_wdl,ball?pointDetailsData.getWon()+"/"+pointDetailsData.getDraw()+"/"+pointDetailsData.getLoss():pointDetailsData.getDiff_avg());
            baseViewHolder.setText(R.id.tv_g,ball?pointDetailsData.getGoals()+"/"+pointDetailsData.getGoals_against():pointDetailsData.getGame_back());
            baseViewHolder.setText(R.id.tv_pts,ball?pointDetailsData.getPoints():pointDetailsData.getStreaks());
        }

        // The win rate is written only for non-FT rows; FT rows leave tv_win untouched.
        if(!ball)
        {
            baseViewHolder.setText(R.id.tv_win,String.valueOf(pointDetailsData.getWon_rate()));
        }
    }
}

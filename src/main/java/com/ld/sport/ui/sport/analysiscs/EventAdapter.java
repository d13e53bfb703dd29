/*
 * Binds lineup event rows into list items in one of two forms. Title rows show a team name and
 * logo stored earlier through setTeamNameAndTeamUrl. All other rows show a player's shirt number,
 * a circular photo, a name chosen by language, reason text, and the event minute with an optional
 * icon. The four icon drawables are loaded once in the constructor and reused by every row. Until
 * setTeamNameAndTeamUrl is called, title rows are bound with null name and logo fields.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.bean.fb.LineupEventBean;
import com.ld.sport.ui.utils.HandleDataUtils;
import com.ld.sport.ui.utils.SizeUtils;

import java.util.List;
import java.util.Objects;

public class EventAdapter extends BaseQuickAdapter<LineupEventBean, BaseViewHolder> {
    /**
     * Each drawable is a single instance shared by all rows, so setBounds in convert resizes that
     * one object whenever a row uses it.
     */
    private final Drawable yellow_card_pic,red_card_pic,huanshang,huanxia;
    private  Context mContext;
    /**
     * Base prefix for player photos; item.getLogo() is appended to it unchanged to form the full
     * address.
     */
    private  String rl_url = "http://cdn.sportnanoapi.com/football/player/";
    private String homeTeamName,awayTeamName,homeTeamUrl,awayTeamUrl;
    /**
     * Layout and data go straight to the base adapter, and the context is kept for Glide and dp
     * conversion. Drawables load here so convert only resizes them.
     */
    public EventAdapter(int layoutResId, List<LineupEventBean> data, Context context) {
        super(layoutResId, data);
        mContext=context;
        yellow_card_pic = ResourcesCompat.getDrawable( context.getResources(),R.drawable.yellow_card_pic,null);
        red_card_pic = ResourcesCompat.getDrawable( context.getResources(),R.drawable.red_card_pic,null);
        huanshang = ResourcesCompat.getDrawable( context.getResources(),R.drawable.huanshang,null);
        huanxia = ResourcesCompat.getDrawable( context.getResources(),R.drawable.huanxia,null);
    }

    public void setTeamNameAndTeamUrl(String homeTeamName, String awayTeamName, String homeTeamUrl, String awayTeamUrl) {
        this.homeTeamName = homeTeamName;
        this.awayTeamName = awayTeamName;
        this.homeTeamUrl = homeTeamUrl;
        this.awayTeamUrl = awayTeamUrl;
    }


    @Override
    protected void convert(BaseViewHolder helper, LineupEventBean item) {
        // Every branch sets the visibility of all three views explicitly, because recycled views
        // keep the state of whatever row they showed last; setGone(id, true) hides and false
        // shows.
        if (item.isHomeTeamTitle() || item.isAwayTeamTitle()) {
            helper.setText(R.id.tv_player_name, item.isHomeTeamTitle() ? homeTeamName : awayTeamName);
            Glide.with(mContext).load(item.isHomeTeamTitle() ? homeTeamUrl : awayTeamUrl).into((ImageView) helper.getView(R.id.iv_player));
            helper.setGone(R.id.tv_player_number, true);
            helper.setGone(R.id.tv_description, true);
            helper.setGone(R.id.tv_description2, true);
        }else {
            helper.setGone(R.id.tv_player_number, false);
            helper.setGone(R.id.tv_description, false);
            helper.setGone(R.id.tv_description2, false);
            helper.setText(R.id.tv_player_number, item.getShirt_number());
            Glide.with(getContext())
                    .load(rl_url + item.getLogo())
                    .placeholder(R.drawable.player_default)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into((ImageView) helper.getView(R.id.iv_player));
            // Only a Constant.LANGUAGE equal to "zh_CN" picks getName; any other value, including
            // null, picks getName_en.
            helper.setText(R.id.tv_player_name, Objects.equals(Constant.LANGUAGE, "zh_CN") ? item.getName() : item.getName_en());
            // The reason type is compared as text with "0". For zero the description is cleared so
            // a recycled view drops the previous row's text; any other value is turned into text
            // by HandleDataUtils.
            if (!Objects.equals(String.valueOf(item.getReason_type()), "0")) {
                helper.setText(R.id.tv_description, HandleDataUtils.getEventStatusContent(getContext(), item.getReason_type()));

            } else {
                helper.setText(R.id.tv_description, "");
            }
            TextView tv_description2 = helper.getView(R.id.tv_description2);
            // If no case below matches, drawable stays null and setCompoundDrawables removes any
            // icon left from a recycled row.
            Drawable drawable = null;
            switch (item.getType()) {
                case 3:
                    drawable = yellow_card_pic;
                    // setCompoundDrawables draws only inside the bounds set here: 18dp squares for
                    // types 3 and 4, 16dp for the substitution icons.
                    drawable.setBounds(0, 0, SizeUtils.dp2px(mContext,18), SizeUtils.dp2px(mContext,18));
                    break;
                case 4:
                    drawable = red_card_pic;
                    drawable.setBounds(0, 0, SizeUtils.dp2px(mContext,18), SizeUtils.dp2px(mContext,18));
                    break;
            }
            // Substitution icons are considered only when the type picked no icon. If both
            // in_player and out_player carry the row's player id, the second check wins and
            // huanxia is shown.
            if (null == drawable) {
                if (item.getIn_player() != null && item.getIn_player().getId() == item.getPlayerId()) {
                    drawable = huanshang;
                    drawable.setBounds(0, 0, SizeUtils.dp2px(mContext,16), SizeUtils.dp2px(mContext,16));
                }
                if (item.getOut_player() != null && item.getOut_player().getId() == item.getPlayerId()) {
                    drawable = huanxia;
                    drawable.setBounds(0, 0, SizeUtils.dp2px(mContext,16), SizeUtils.dp2px(mContext,16));
                }
            }
            tv_description2.setCompoundDrawables(null, null, drawable, null);
            // The minute is followed by an apostrophe, so a time of 45 displays as "45'".
            tv_description2.setText(item.getTime() + "'");
        }
    }


}

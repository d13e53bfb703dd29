/*
 * Binds injury rows for both teams. Title rows use the team name and logo stored through
 * setTeamNameAndTeamUrl, and until that call they bind null values. Player rows show the shirt
 * number, a circular photo loaded straight from item.getLogo(), a name chosen by language, and the
 * reason.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.bean.fb.InjuryBean;

import java.util.List;
import java.util.Objects;

public class InjuryAdapter  extends BaseQuickAdapter<InjuryBean, BaseViewHolder> {
    private Context mContext;
    private String homeTeamName,awayTeamName,homeTeamUrl,awayTeamUrl;
    /**
     * Layout and data go straight to the base adapter; the context is kept in mContext.
     */
    public InjuryAdapter(int layoutResId, List<InjuryBean> data, Context context) {
        super(layoutResId, data);
        mContext=context;
    }
    public void setTeamNameAndTeamUrl(String homeTeamName, String awayTeamName, String homeTeamUrl, String awayTeamUrl) {
        this.homeTeamName = homeTeamName;
        this.awayTeamName = awayTeamName;
        this.homeTeamUrl = homeTeamUrl;
        this.awayTeamUrl = awayTeamUrl;
    }
    @Override
    protected void convert(BaseViewHolder helper, InjuryBean item) {
        // Title rows show only the team name and logo and hide the description. The player number
        // view is cleared here.
        if (item.isHomeTitle() || item.isAwayTitle()) {
            helper.setText(R.id.tv_player_name, item.isHomeTitle() ? homeTeamName : awayTeamName);
            Glide.with(getContext()).load(item.isHomeTitle() ? homeTeamUrl : awayTeamUrl).into((ImageView) helper.getView(R.id.iv_player));
            helper.setGone(R.id.tv_description, true);
            helper.setText(R.id.tv_player_number, "");
        } else {
            // Player rows must show the description again, because a recycled view may last have
            // held a title row that hid it.
            helper.setGone(R.id.tv_description, false);
            helper.setText(R.id.tv_player_number, item.getShirt_number());
            Glide.with(getContext())
                    .load(item.getLogo())
                    .placeholder(R.drawable.player_default)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into((ImageView) helper.getView(R.id.iv_player));
            // Only a Constant.LANGUAGE equal to "zh_CN" picks getName_zh; every other value picks
            // getName_en.
            helper.setText(R.id.tv_player_name, Objects.equals(Constant.LANGUAGE, "zh_CN") ? item.getName_zh() : item.getName_en());
            helper.setText(R.id.tv_description, item.getReason());
        }
    }
}

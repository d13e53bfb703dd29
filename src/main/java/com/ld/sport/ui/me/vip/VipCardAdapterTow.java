/*
 * Supplies a ViewPager with one card per VIP level. setData stores the level list and notifies the
 * pager, which then calls instantiateItem for each page. That method inflates a card, fills its
 * labels and background from that level's entry and attaches it to the container. Each page's key
 * object is its own view, so destroyItem removes it and isViewFromObject compares by identity.
 */
package com.ld.sport.ui.me.vip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ld.sport.R;
import com.ld.sport.http.bean.UserVipBaen;
import com.ld.sport.ui.language.LanguageManager;

import java.util.List;

public class VipCardAdapterTow extends PagerAdapter {
    private Context mContext;
    private List<UserVipBaen.VipLevelBean> data;
    /**
     * Defaults to -1 until setCurrentLevel is called; the adapter only stores and returns it.
     */
    private int currentLevel =-1;

    public VipCardAdapterTow(Context context) {
        mContext = context;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setData(List<UserVipBaen.VipLevelBean> data) {
        this.data  = data;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Zero pages while no list has been set, so instantiateItem, which reads data directly, is
        // not reached before setData.
        return data == null?0:data.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        // A fresh view is inflated for every page the pager creates, and nothing is reused between
        // positions.
        View contentView =  View.inflate(mContext, R.layout.item_vip_card_two, null);
        TextView mtvTextVipLevel = contentView.findViewById(R.id.tv_text_vip_level);
        TextView mtvBetAmount = contentView.findViewById(com.egab.nhvpbhg.R.id.tv_bet_amount);
        TextView mtvRetainLevelCondition = contentView.findViewById(R.id.tv_tv_retain_level_condition);
        TextView mtvTouzhuTips = contentView.findViewById(com.egab.nhvpbhg.R.id.tv_touzhu_tips);
        TextView mtvRetainLevel = contentView.findViewById(com.egab.nhvpbhg.R.id.tv_tv_retain_level);
        mtvTextVipLevel.setText(data.get(position).getVipName());
        mtvTouzhuTips.setText(LanguageManager.INSTANCE.getString(R.string.bet_amount_require));
        mtvRetainLevel.setText(data.get(position).getRelegationAmount());
        mtvRetainLevelCondition.setText(LanguageManager.INSTANCE.getString(R.string.vip_relegation_condition_valid_bets_reached_within_30_days));


        RelativeLayout relativeLayout =contentView.findViewById(com.egab.nhvpbhg.R.id.rl);
        // The background drawable is looked up by name at runtime, e.g. level 3 gives vip_bg_two3.
        // When no such drawable exists, getIdentifier returns 0, which leaves the layout with no
        // background.
        relativeLayout.setBackgroundResource(mContext.getResources()
                .getIdentifier("vip_bg_two" + data.get(position).getVipLevel(), "drawable", mContext.getPackageName()));
        mtvBetAmount.setText(""+data.get(position).getBetAmount());

        container.addView(contentView);
        return contentView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

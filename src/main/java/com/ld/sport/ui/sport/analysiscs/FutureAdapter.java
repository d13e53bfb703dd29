/*
 * Binds a team's upcoming fixtures into rows. Each row shows the match date, the competition and
 * both team names in the current language through Constants.getLanguageType, both logos, and a
 * label for the number of days until kick-off. setType decides whether the ll_ht view is shown for
 * every row.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.fb.AnalysisFutureBean;
import com.ld.sport.ui.language.LanguageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class FutureAdapter extends BaseQuickAdapter<AnalysisFutureBean.HomeBean, BaseViewHolder> {
    /**
     * type starts as "", so ll_ht stays hidden until setType("FT") is called.
     */
    private String   homeName,type="";

    public FutureAdapter() {
        super(R.layout.item_future);
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnalysisFutureBean.HomeBean item) {
        // An empty or null match time shows nothing; otherwise the first ten characters, the
        // yyyy-MM-dd part, are kept.
        helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getMatchTime())?"":item.getMatchTime().substring(0,10));
        helper.setText(R.id.tv_match, Constants.getLanguageType(item.getCnName(),item.getEnName(),item.getViName(),item.getThName()));
        helper.setText(R.id.tv_left, Constants.getLanguageType(item.getCnHomeName(),item.getEnHomeName(),item.getViHomeName(),item.getThHomeName()));
        helper.setText(R.id.tv_right, Constants.getLanguageType(item.getCnAwayName(),item.getEnAwayName(),item.getViAwayName(),item.getThAwayName()));
        helper.setText(R.id.tv_win,getStartTime(item.getMatchTime()));
        Glide.with(getContext()).load(item.getHomeLogo()).placeholder(R.drawable.ledong_icon).into((ImageView) helper.getView(R.id.iv_left));
        Glide.with(getContext()).load(item.getAwayLogo()).placeholder(R.drawable.ledong_icon).into((ImageView) helper.getView(R.id.iv_right));
        // Only the exact string "FT" shows ll_ht; any other value, including null, hides it.
        if (Objects.equals(type,"FT")){
            helper.setGone(R.id.ll_ht,false);
        }else  {
            helper.setGone(R.id.ll_ht,true);
        }
    }

    /**
     * Null or unparsable input returns "0" plus the days label. Both times are cut to midnight by
     * formatting and reparsing as yyyy-MM-dd, then divided by 86,400,000 ms and rounded, so a
     * daylight-saving hour rounds away. A kick-off tomorrow at 20:00 seen at 23:00 today gives 1,
     * not 0. Past matches give negative counts, and the same day shows the today string.
     */
    private String getStartTime(String timestamp) {
        String time = "0"+ LanguageManager.INSTANCE.getString(R.string.sport_days);
        if (timestamp == null) {
            return time;
        }
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date inputDate = inputFormat.parse(timestamp);
            Date date = new Date(System.currentTimeMillis());
            // compare calendar days, so the difference is right across month ends
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date inputDay = dayFormat.parse(dayFormat.format(inputDate));
            Date today = dayFormat.parse(dayFormat.format(date));
            int days = Math.round((inputDay.getTime() - today.getTime()) / 86400000f);
            if(days==0){
                time = LanguageManager.INSTANCE.getString(R.string.today);//今天
            }else{
                time = days + LanguageManager.INSTANCE.getString(R.string.sport_days);
            }
        } catch (ParseException e) {
        }
        return time;
    }
}

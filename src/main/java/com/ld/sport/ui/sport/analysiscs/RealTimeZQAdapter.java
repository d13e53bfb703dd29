/*
 * Binds one entry of a live match event feed: the side's logo and name, the event text and time,
 * and an icon for the event kind. The side comes from hwFlag: "1" picks the home values set
 * through the setters, and any other value picks the guest ones. The setters only store values
 * that are read during binding. Set them before rows are bound, or refresh the list afterwards.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.fb.FbLiveTextBean;

import java.util.Objects;

public class RealTimeZQAdapter extends BaseQuickAdapter<FbLiveTextBean, BaseViewHolder> {
    /**
     * Logo URLs and names for both sides are shared by all rows and stay empty until their setters
     * run.
     */
    private String homeUrl = "";
    private String gusteUrl = "";
    private String homeName = "";
    private String gusteName = "";

    public RealTimeZQAdapter() {
        super( R.layout.item_zq_realtime );
    }
    /**
     * No notify is issued here or in the other setters, so rows already on screen keep the
     * previous value until they are rebound.
     */
    public void  setHomeUrl( String homeUrl){
        this.homeUrl=homeUrl;
    }
    public void  setGusteUrl( String gusteUrl){
        this.gusteUrl=gusteUrl;
    }
    public void  setHomeName( String homeName){
        this.homeName=homeName;
    }
    public void  setGusteName( String gusteName){
        this.gusteName=gusteName;
    }

    @Override
    protected void convert(BaseViewHolder helper, FbLiveTextBean item) {
        // The placeholder stays in the view while the logo loads.
        Glide.with( getContext() )
                .load( Objects.equals( item.getHwFlag(), "1" )?homeUrl:gusteUrl)
                .placeholder( R.drawable.ledong_icon )
                .into( ((ImageView) helper.getView( R.id.iv )) );
        helper.setText( R.id.tv_name,Objects.equals( item.getHwFlag(), "1" )?homeName:gusteName);
        // A null or empty text and time become "", so a recycled row does not keep the previous
        // entry's values.
        helper.setText( R.id.tv_content,TextUtils.isEmpty( item.getData() ) ? "" : item.getData());
        helper.setText( R.id.tv_time,TextUtils.isEmpty( item.getEventTime() ) ? "" : item.getEventTime());
        //1：进球 2：角球 3：黄卡 4：红卡 9：换人 10 扫自
        if (!(item.getEventType().equals("1"))&&
                !(item.getEventType().equals("2"))&&
                !(item.getEventType().equals("3"))&&
                !(item.getEventType().equals("4"))&&
                !(item.getEventType().equals("9"))&&
                !(item.getEventType().equals("10")) &&
                !(item.getEventType().equals("11")) ) {
            // Codes other than 1, 2, 3, 4, 9, 10 and 11 hide the icon and show the view with id
            // view. getEventType must not be null, since equals is called on it in each check.
            helper.setGone(R.id.iv_type,true);
            helper.setGone(R.id.view,false);
        }else {
            // Listed codes do the reverse: they show the icon and hide the view.
            helper.setGone(R.id.iv_type,false);
            helper.setGone(R.id.view,true);
            // The cases cover exactly the codes accepted by the check above, so one of them always
            // matches. Each case loads its own drawable into iv_type behind the same placeholder.
            switch (item.getEventType()) {
                case "1":
                    Glide.with(getContext())
                            .load(R.drawable.image_jinqiu)
                            .placeholder(R.drawable.ledong_icon)
                            .into(((ImageView) helper.getView(R.id.iv_type)));
                    break;
                case "2":
                    Glide.with(getContext())
                            .load(R.drawable.image_jiaoqiu)
                            .placeholder(R.drawable.ledong_icon)
                            .into(((ImageView) helper.getView(R.id.iv_type)));
                    break;
                case "3":
                    //黄卡 3
                    Glide.with(getContext())
                            .load(R.drawable.image_huangpai_two)
                            .placeholder(R.drawable.ledong_icon)
                            .into(((ImageView) helper.getView(R.id.iv_type)));
                    break;
                case "4":
                    //红卡 4
                    Glide.with(getContext())
                            .load(R.drawable.image_hongpai)
                            .placeholder(R.drawable.ledong_icon)
                            .into(((ImageView) helper.getView(R.id.iv_type)));
                    break;
                case "9":
                    //9 换人
                    Glide.with(getContext())
                            .load(R.drawable.image_huanren)
                            .placeholder(R.drawable.ledong_icon)
                            .into(((ImageView) helper.getView(R.id.iv_type)));
                    break;
                case "10":
                    //10 扫自
                    Glide.with(getContext())
                            .load(R.drawable.image_saozi)
                            .placeholder(R.drawable.ledong_icon)
                            .into(((ImageView) helper.getView(R.id.iv_type)));
                    break;
                case "11":
                    //11 中场
                    Glide.with( getContext() )
                            .load( R.drawable.image_zhongchang )
                            .placeholder( R.drawable.ledong_icon )
                            .into( (ImageView) helper.getView( R.id.iv_type ) );
                    break;
            }
        }
    }
}

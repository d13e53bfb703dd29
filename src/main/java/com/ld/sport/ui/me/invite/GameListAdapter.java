/*
 * Binds game type entries to list rows by hiding the logo and showing only the name, so the row
 * layout passed in must contain iv_logo and tv_name.
 */
package com.ld.sport.ui.me.invite;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.host.app.R;
import com.ld.sport.http.bean.GameTypeBean;

public class GameListAdapter extends BaseQuickAdapter<GameTypeBean, BaseViewHolder> {
    public GameListAdapter(int layout) {
        super(layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameTypeBean item) {
       helper.getView(R.id.iv_logo).setVisibility(View.GONE);
       helper.setText(R.id.tv_name,item.getName());
    }
}

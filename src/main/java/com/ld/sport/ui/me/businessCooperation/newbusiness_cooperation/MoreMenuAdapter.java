/*
 * Binds the entries of the member "more" popup menu, one text row each. The game record and
 * details entries are colored color_ca222f, and all others color_333333_ffffff.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.egab.nhvpbhg.R;
import com.ld.sport.http.bean.MenuBean;
import com.ld.sport.ui.language.LanguageManager;

import java.util.List;
import java.util.Objects;

public class MoreMenuAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {
    public MoreMenuAdapter( int layoutResId, @Nullable List<MenuBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MenuBean s) {
        // Entries are identified by comparing their text with the current localized strings, so
        // the labels stored in MenuBean must come from the same LanguageManager strings as this
        // comparison.
        baseViewHolder.setTextColor(R.id.tv_area_code, ResourcesCompat.getColor(getContext().getResources(),
                (Objects.equals(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.business_game_record), s.getMenu()) ||
                        Objects.equals(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.business_details), s.getMenu()))
                        ? com.ld.sport.R.color.color_ca222f : com.ld.sport.R.color.color_333333_ffffff, null));
        baseViewHolder.setText(R.id.tv_area_code, s.getMenu());
    }
}

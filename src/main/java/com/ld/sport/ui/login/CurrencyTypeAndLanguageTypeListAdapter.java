/*
 * Fills each row of a picker that holds two kinds of rows. A bean with an empty id is drawn as a
 * language row, with a local drawable and the name. Any other bean is drawn as a currency row,
 * with a remote coin icon, the display name and the code in brackets. A row that matches the
 * current language or currency in Constant gets the theme color as its background and white text.
 * Every other row gets the default colors, so both branches must set colors, because recycled rows
 * keep the previous row's styling.
 */
package com.ld.sport.ui.login;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.egab.nhvpbhg.R;
import com.ld.sport.config.Constant;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.CurrencyTypeBean;

import java.util.Objects;
import java.util.Locale;

public class CurrencyTypeAndLanguageTypeListAdapter extends
        BaseQuickAdapter<CurrencyTypeBean, BaseViewHolder> {
    /**
     * Set once by the constructor; convert decides the row kind from the bean's id, not from this
     * flag.
     */
    private boolean isLanguageList;


    public CurrencyTypeAndLanguageTypeListAdapter(int layout, boolean isLanguageList) {
        super(layout);
        this.isLanguageList = isLanguageList;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CurrencyTypeBean bean) {
        // An empty id marks a language row; every other bean is treated as a currency.
        if (TextUtils.isEmpty(bean.getId())) {
            baseViewHolder.setGone(R.id.iv_logo, false);
            baseViewHolder.setText(R.id.tv_name, bean.getName());

            // The drawable is looked up by name, so a languageType of "EN" looks for a drawable
            // named en; getIdentifier returns 0 when there is no such drawable.
            int resId = getContext().getResources().getIdentifier(bean.getLanguageType().toLowerCase(), "drawable", getContext().getPackageName());
            Glide.with(getContext()).load(resId)
                    .placeholder(com.ld.sport.R.drawable.ledong_icon)
                    .into((ImageView) baseViewHolder.getView(R.id.iv_logo));
            if (Objects.equals(Constant.LANGUAGE, bean.getLanguageType())) {
                baseViewHolder.setBackgroundColor(R.id.ll, Color.parseColor(Constants.overallColor));
                baseViewHolder.setTextColor(R.id.tv_name, getContext().getResources().getColor(com.ld.sport.R.color.white));
            } else {
                baseViewHolder.setBackgroundColor(R.id.ll, getContext().getResources().getColor(com.ld.sport.R.color.color_ffffff_121212));
                baseViewHolder.setTextColor(R.id.tv_name, getContext().getResources().getColor(com.ld.sport.R.color.color_333333_ffffff));
            }
        } else {
            baseViewHolder.setGone(R.id.iv_logo, false);
            // Icon URLs are keyed by the upper-case currency code; Locale.ROOT keeps the
            // upper-casing the same whatever the device locale is, and a code with no entry gives
            // a null URL.
            String imgUrl = Constants.coinIcon.get(bean.getName().toUpperCase(Locale.ROOT));
            Glide.with(getContext()).load(imgUrl)
                    .placeholder(com.ld.sport.R.drawable.ledong_icon)
                    .into((ImageView) baseViewHolder.getView(R.id.iv_logo));

            baseViewHolder.setText(R.id.tv_name, bean.getShowName());
            // A name such as USDT is shown as (USDT); an empty name sets the field to an empty
            // string, so a recycled row shows no stale code.
            baseViewHolder.setText(com.ld.sport.R.id.tv_show_name, TextUtils.isEmpty(bean.getName()) ? "" : "(" + bean.getName() + ")");
            if (Objects.equals(Constant.CURRENCY_TYPE, bean.getName())) {
                baseViewHolder.setBackgroundColor(R.id.ll, Color.parseColor(Constants.overallColor));
                baseViewHolder.setTextColor(R.id.tv_name, getContext().getResources().getColor(com.ld.sport.R.color.white));
            } else {
                baseViewHolder.setBackgroundColor(R.id.ll, getContext().getResources().getColor(com.ld.sport.R.color.color_ffffff_121212));
                baseViewHolder.setTextColor(R.id.tv_name, getContext().getResources().getColor(com.ld.sport.R.color.color_333333_ffffff));
            }

        }


    }
}

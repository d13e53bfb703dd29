/*
 * Binds one TicketOrderBean to a row of the three-game order list. The row shows the currency coin
 * icon, a game icon chosen by theme colour, the platform name, the bet amount, the order count and
 * the real amount. The real amount turns red when negative. Both amounts share one DecimalFormat,
 * built per row from the currency's decimal setting and truncated rather than rounded.
 */
package com.ld.sport.ui.betorder.gameorder;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.TicketOrderBean;
import com.ld.sport.ui.language.LanguageManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

public class ThreeGameOrderAdapter extends BaseQuickAdapter<TicketOrderBean, BaseViewHolder> {
    public ThreeGameOrderAdapter() {
        super(R.layout.layout_three_game_order_adapter);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TicketOrderBean item) {
        // The currency code is upper-cased with Locale.ROOT so the map key does not change with
        // the device language.
        String coinIcon = Constants.coinIcon.get(item.getCurrencyType().toUpperCase(Locale.ROOT));
        Glide.with(getContext()).load(coinIcon).placeholder(R.drawable.ledong_icon).into((ImageView) baseViewHolder.getView(R.id.iv_coin));

        // The pattern is #,## followed by the Constants.getToFixed text for the currency.
        // RoundingMode.DOWN truncates toward zero, so with two decimals 1.239 shows as 1.23 and
        // -1.239 as -1.23.
        DecimalFormat df = Constants.getDefaultDecimalFormat("#,##" + Constants.getToFixed(item.getCurrencyType()));
        df.setRoundingMode(RoundingMode.DOWN);
        // When this colour resource resolves to white, the normal icon URL is loaded; otherwise
        // the black-icon URL is used.
        if (getContext().getResources().getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
            Glide.with(getContext()).load(item.getIconUrl()).placeholder(R.drawable.ledong_icon).into((ImageView) baseViewHolder.getView(R.id.game_type_icon));
        } else {
            Glide.with(getContext()).load(item.getBlackIconUrl()).placeholder(R.drawable.ledong_icon).into((ImageView) baseViewHolder.getView(R.id.game_type_icon));
        }
        if (!TextUtils.isEmpty(item.getPlatformName())) {
            ((TextView) baseViewHolder.getView(R.id.tv_name)).setText(item.getPlatformName());
        } else {
            ((TextView) baseViewHolder.getView(R.id.tv_name)).setText("");
        }
        // The bet amount arrives as a string and is parsed with Double.parseDouble; empty text
        // shows nothing, and non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(item.getBetAmount())) {
            ((TextView) baseViewHolder.getView(R.id.tv_bet_amount)).setText(LanguageManager.INSTANCE.getString(R.string.chat_order_betNum)+df.format(Double.parseDouble(item.getBetAmount())));
        } else {
            ((TextView) baseViewHolder.getView(R.id.tv_bet_amount)).setText("");
        }

        // An empty count is shown as 0 with the same suffix.
        if (!TextUtils.isEmpty(item.getCnt())) {
            ((TextView) baseViewHolder.getView(R.id.tv_order_number)).setText(item.getCnt() + LanguageManager.INSTANCE.getString(R.string.single_order));
        } else {
            ((TextView) baseViewHolder.getView(R.id.tv_order_number)).setText("0"+ LanguageManager.INSTANCE.getString(R.string.single_order));
        }

        // Negative real amounts are shown in red; zero and positive amounts use the theme colour
        // resource.
        if (item.getRealAmount() < 0) {
            ((TextView) baseViewHolder.getView(R.id.tv_amount)).setTextColor(Color.parseColor("#ff0000"));
        } else {
            ((TextView) baseViewHolder.getView(R.id.tv_amount)).setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.color_333333_ffffff, null));
        }
        ((TextView) baseViewHolder.getView(R.id.tv_amount)).setText(df.format(item.getRealAmount()));
    }
}

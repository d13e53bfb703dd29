/*
 * Binds each live transaction entry to a row: the bettor's nickname, the bet amount, and a
 * forecast label. The label's icon and color depend on the bet type and on the stored
 * "btc_increase_display" preference. The amount is formatted first by formatTosepara, with
 * grouping and truncated decimals, and then passed through removeZero, which strips trailing
 * fractional zeros.
 */
package com.ld.sport.ui.blockchain_game;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.blockchain.CurrentTransactionBean;
import com.ld.sport.ui.utils.AppSPUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Objects;

public class BTCCurrentTransactionAdapter extends BaseQuickAdapter<CurrentTransactionBean, BaseViewHolder> {

    public BTCCurrentTransactionAdapter() {
        super(R.layout.item_btc_current_transaction);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CurrentTransactionBean item) {
        helper.setText(com.egab.nhvpbhg.R.id.tv_name, item.getNickName());
        // Parses the amount string to a double, formats it, then trims it; for example "1500.500"
        // can end up as "1,500.5".
        helper.setText(com.egab.nhvpbhg.R.id.tv_amount, removeZero(formatTosepara(Double.parseDouble(item.getBetAmount()))));
        // The preference defaults to true. Flipping it swaps the arrow icons and the two text
        // colors between bullish and bearish, so one setting recolors both branches at once.
        boolean colorStatus = AppSPUtils.getInstance().getBoolean("btc_increase_display", true);
        if (Objects.equals(item.getBetType(), "1")) {
            helper.setText(R.id.tv_forecast, getContext().getResources().getString(R.string.game_bullish));
            helper.setImageResource(R.id.iv_forecast, colorStatus? R.drawable.ico_jt6 : R.drawable.ico_jt1);
            helper.setGone(R.id.iv_forecast, false);
            helper.setTextColor(R.id.tv_forecast,  colorStatus? Color.parseColor("#08BA98") : Color.parseColor("#EE3D57"));
        } else if (Objects.equals(item.getBetType(), "2")) {
            helper.setText(R.id.tv_forecast, getContext().getResources().getString(R.string.game_bearish));
            helper.setImageResource(R.id.iv_forecast, colorStatus? R.drawable.ico_jt5 : R.drawable.ico_jt2);
            helper.setGone(R.id.iv_forecast, false);
            helper.setTextColor(R.id.tv_forecast, colorStatus? Color.parseColor("#EE3D57") : Color.parseColor("#08BA98"));
        } else if (Objects.equals(item.getBetType(), "3")) {
            helper.setText(R.id.tv_forecast, getContext().getResources().getString(R.string.game_flat));
            helper.setGone(R.id.iv_forecast, true);
            helper.setTextColor(R.id.tv_forecast, Color.parseColor("#333333"));

        }
    }
    /**
     * Zero skips the formatter and gives "0". Otherwise the fraction part of the pattern comes
     * from Constants.getToFixed(), and DOWN truncates toward zero: with two kept decimals, 1.239
     * becomes "1.23" rather than "1.24".
     */
    private String formatTosepara(double item) {
        if (item == 0) {
            return "0";
        }
        DecimalFormat instance = Constants.getDefaultDecimalFormat("#,##"+ Constants.getToFixed());
        instance.setRoundingMode(RoundingMode.DOWN);
        return instance.format(item);
    }

    /**
     * Works recursively on the formatted text and only acts when it contains a '.'. Strings
     * without a '.' come back unchanged, so grouping commas are never touched.
     */
    private String removeZero(String formatBalance) {
        if (!formatBalance.contains(".")) {
            return formatBalance;
        }
        int len = formatBalance.length() - 1;
        char aChar = formatBalance.charAt(len);
        // Each trailing '0' is dropped and the shorter string is checked again: "3.400" becomes
        // "3.40", then "3.4", and stops at '4'.
        if (aChar == '0') {
            return removeZero(formatBalance.substring(0, len));
        } else if (aChar == '.') {
            return formatBalance.substring(0, len);
        }
        return formatBalance;

    }
}

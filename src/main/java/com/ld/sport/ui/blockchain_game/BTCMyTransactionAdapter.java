/*
 * Binds each of the user's own orders to a row. A row shows the order number, the currency name
 * looked up from the currency id, the bet amount, the realized profit or loss, and a forecast
 * label styled by bet type and the "btc_increase_display" preference. Decimal places for both
 * amounts come from the order's currency type, so different currencies can show different
 * precision.
 */
package com.ld.sport.ui.blockchain_game;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.blockchain.BtcMyTransactionBean;
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory;
import com.ld.sport.ui.utils.AppSPUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Objects;

public class BTCMyTransactionAdapter extends BaseQuickAdapter<BtcMyTransactionBean, BaseViewHolder> {
    public BTCMyTransactionAdapter() {
        super(R.layout.item_btc_my_transaction);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BtcMyTransactionBean item) {
        helper.setText(com.egab.nhvpbhg.R.id.tv_name, item.getOrderNo());
        helper.setText(R.id.tv_current_name, FBSportLeagueMatchBeanFactory.Companion.getIdCurrency(item.getCurrencyId()));
        // The bet amount goes through removeZero, so "12.50" shows as "12.5". The profit or loss
        // below skips that step and keeps whatever trailing zeros the formatter produced.
        helper.setText(com.egab.nhvpbhg.R.id.tv_amount, removeZero(formatTosepara(Double.parseDouble(item.getBetAmount()), item.getCurrencyType())));
        // An empty or null realAmount shows a blank cell and is never parsed.
        if (TextUtils.isEmpty(item.getRealAmount())){
            helper.setText(R.id.tv_profit_loss, "");
        }else {
            helper.setText(R.id.tv_profit_loss, formatTosepara(Double.parseDouble(item.getRealAmount()), item.getCurrencyType()));
        }
        // Defaults to true. Flipping it swaps the icons and the two colors between the bullish and
        // bearish branches.
        boolean colorStatus = AppSPUtils.getInstance().getBoolean("btc_increase_display", true);
        if (Objects.equals(item.getBetType(), "1")) {
            helper.setText(R.id.tv_forecast, getContext().getResources().getString(R.string.game_bullish));
            helper.setGone(R.id.iv_forecast,false);
            helper.setImageResource(R.id.iv_forecast, colorStatus?R.drawable.ico_jt6:R.drawable.ico_jt1);
            helper.setTextColor(R.id.tv_forecast,  colorStatus? Color.parseColor("#08BA98"): Color.parseColor("#EE3D57"));
        } else if (Objects.equals(item.getBetType(), "2")) {
            helper.setText(R.id.tv_forecast, getContext().getResources().getString(R.string.game_bearish));
            helper.setGone(R.id.iv_forecast,false);
            helper.setImageResource(R.id.iv_forecast, colorStatus?R.drawable.ico_jt5:R.drawable.ico_jt2);
            helper.setTextColor(R.id.tv_forecast, colorStatus? Color.parseColor("#EE3D57"): Color.parseColor("#08BA98"));
        } else if (Objects.equals(item.getBetType(), "3")) {
            helper.setText(R.id.tv_forecast, getContext().getResources().getString(R.string.game_flat));
            helper.setGone(R.id.iv_forecast,true);
            helper.setTextColor(R.id.tv_forecast, Color.parseColor("#333333"));
        }
    }

    /**
     * Zero short-circuits to "0". Otherwise the fraction digits come from
     * Constants.getToFixed(type), and DOWN truncates toward zero: with two kept decimals, 1.239
     * gives "1.23" and -1.239 gives "-1.23".
     */
    private String formatTosepara(double item,String type) {
        if (item == 0) {
            return "0";
        }
        DecimalFormat instance = Constants.getDefaultDecimalFormat("#,##"+ Constants.getToFixed(type));
        instance.setRoundingMode(RoundingMode.DOWN);
        return instance.format(item);
    }

    /**
     * Recursively drops trailing '0' characters after a '.', then the '.' itself if nothing
     * follows it: "3.400" becomes "3.40", then "3.4", and stops at '4'. "3.00" ends as "3". Text
     * without a '.' is returned unchanged.
     */
    private String removeZero(String formatBalance) {
        if (!formatBalance.contains(".")) {
            return formatBalance;
        }
        int len = formatBalance.length() - 1;
        char aChar = formatBalance.charAt(len);
        if (aChar == '0') {
            return removeZero(formatBalance.substring(0, len));
        } else if (aChar == '.') {
            return formatBalance.substring(0, len);
        }
        return formatBalance;
    }
}

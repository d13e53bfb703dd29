/*
 * Binds leaderboard rows: the rank from the item's position, the nickname, and the win amount. The
 * amount is formatted with grouping and truncated decimals from Constants.getToFixed(), then
 * trailing fractional zeros are removed.
 */
package com.ld.sport.ui.blockchain_game;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.blockchain.BtcRankBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class BTCRankAdapter extends BaseQuickAdapter<BtcRankBean, BaseViewHolder> {

    public BTCRankAdapter() {
        super(R.layout.item_btc_rank);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BtcRankBean item) {
        // The rank is the item's list position plus one, so the first item shows "1".
        helper.setText(R.id.tv_rank, String.valueOf(getItemPosition(item)+1));
        helper.setText(com.egab.nhvpbhg.R.id.tv_name, item.getNickName());
        BigDecimal winAmount = new BigDecimal(item.getWinAmount());
        winAmount.setScale(2, RoundingMode.UP);
        helper.setText(com.egab.nhvpbhg.R.id.tv_amount, removeZero(formatTosepara(Double.parseDouble(item.getWinAmount()))));
    }
    /**
     * Returns an empty string for zero, unlike the "0" used by the other adapters, so a zero win
     * leaves the amount cell blank. removeZero passes "" through because it contains no '.'.
     */
    private String formatTosepara(double item) {
        if (item == 0) {
            return "";
        }
        DecimalFormat instance = Constants.getDefaultDecimalFormat("#,##"+ Constants.getToFixed());
        instance.setRoundingMode(RoundingMode.DOWN);
        return instance.format(item);
    }

    /**
     * Strips trailing fractional zeros and then a bare '.': "1,200.50" becomes "1,200.5", and
     * "1,200.00" becomes "1,200".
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

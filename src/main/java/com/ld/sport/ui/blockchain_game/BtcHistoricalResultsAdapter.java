/*
 * Binds each past period to a row: the period number, the start price, the end price, and the
 * bet-type label styled by the "btc_increase_display" preference. Prices are formatted from their
 * strings with grouping and exactly as many decimals as each string carries, so the shown
 * precision follows the data rather than a fixed setting.
 */
package com.ld.sport.ui.blockchain_game;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.blockchain.BtcHistoricalBean;
import com.ld.sport.ui.utils.AppSPUtils;

import java.text.DecimalFormat;
import java.util.Objects;

public class BtcHistoricalResultsAdapter extends BaseQuickAdapter<BtcHistoricalBean, BaseViewHolder> {
    public BtcHistoricalResultsAdapter() {
        super(R.layout.item_btc_historical);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BtcHistoricalBean item) {
        helper.setText(com.egab.nhvpbhg.R.id.tv_name, item.getPeriodNo());
        helper.setText(com.egab.nhvpbhg.R.id.tv_amount, formatTosepara(item.getStartPrice()));
        helper.setText(R.id.tv_profit_loss, formatTosepara(item.getEndPrice()));
        boolean colorStatus = AppSPUtils.getInstance().getBoolean("btc_increase_display", true);
        if (Objects.equals(item.getBetType(), "1")) {
            helper.setText(R.id.tv_forecast, getContext().getResources().getString(R.string.game_bullish));
            helper.setImageResource(R.id.iv_forecast, colorStatus?R.drawable.ico_jt6:R.drawable.ico_jt1);
            helper.setTextColor(R.id.tv_forecast,  colorStatus? Color.parseColor("#08BA98"): Color.parseColor("#EE3D57"));
            helper.setGone(R.id.iv_forecast,false);
        } else if (Objects.equals(item.getBetType(), "2")) {
            helper.setText(R.id.tv_forecast, getContext().getResources().getString(R.string.game_bearish));
            helper.setGone(R.id.iv_forecast,false);
            helper.setImageResource(R.id.iv_forecast, colorStatus?R.drawable.ico_jt5:R.drawable.ico_jt2);
            helper.setTextColor(R.id.tv_forecast, colorStatus? Color.parseColor("#EE3D57"): Color.parseColor("#08BA98"));
        } else if (Objects.equals(item.getBetType(), "3")) {
            helper.setText(R.id.tv_forecast, getContext().getResources().getString(R.string.game_flat));
            helper.setGone(R.id.iv_forecast,true);
            // The flat branch takes its color from a color resource, while the other branches use
            // fixed hex values.
            helper.setTextColor(R.id.tv_forecast, getContext().getResources().getColor(R.color.color_333333_919191));

        }
    }

    /**
     * Null or empty input gives "". The split uses the regex "\\.", which needs the escape because
     * a bare '.' matches every character. For example, "12345.678" splits into two parts, builds
     * "#,##0.000" and shows "12,345.678", while "100" builds "#,##0" and shows "100".
     */
    private String formatTosepara(String item) {
        if (TextUtils.isEmpty(item)) {
            return "";
        }
        double v = Double.parseDouble(item);
        String[] s = item.split("\\.");
        // keep as many decimals as the original value has
        String string = s.length > 1 ? "#,##0." : "#,##0";
        for (int i = 0; s.length > 1 && i < s[1].length(); i++) {
            string +="0";
        }
        DecimalFormat instance = Constants.getDefaultDecimalFormat(string);
        return instance.format(v);
    }
}

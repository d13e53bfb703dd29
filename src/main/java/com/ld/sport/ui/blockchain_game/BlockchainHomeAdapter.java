/*
 * Binds each coin in the blockchain home list. Each row shows the coin's name and its icon, looked
 * up in Constants.coinIcon by the upper-cased name and loaded by Glide. It also shows the last
 * price with the item's own number of decimals, and the change value with a sign and colors. Only
 * a '-' in the change string decides whether a change counts as a fall, and the
 * "btc_increase_display" preference swaps the colors used for rises and falls.
 */
package com.ld.sport.ui.blockchain_game;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.blockchain.BtcIncreaseBean;
import com.ld.sport.ui.utils.AppSPUtils;

import java.util.Locale;

public class BlockchainHomeAdapter extends BaseQuickAdapter<BtcIncreaseBean, BaseViewHolder> {
    public BlockchainHomeAdapter() {
        super(R.layout.item_blockchain_home);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BtcIncreaseBean item) {
        helper.setText(com.egab.nhvpbhg.R.id.tv_name,item.getName());
        // Locale.ROOT keeps the upper-casing independent of the device language, so lookups use
        // the same key on every locale.
        String url = Constants.coinIcon.get(item.getName().toUpperCase(Locale.ROOT));
        // The placeholder drawable is shown while the icon is loading.
        Glide.with(getContext()).load(url).placeholder(R.drawable.ledong_icon).into((ImageView) helper.getView(com.egab.nhvpbhg.R.id.iv));
        // Builds a format such as "%.2f" from getToFixed. With toFixed "2", the lastPrice
        // "123.456" becomes "123.46", because Formatter rounds half-up.
        helper.setText(R.id.tv_usdt_p,String.format("%."+item.getToFixed()+"f",Float.parseFloat(item.getLastPrice())));
        boolean colorStatus = AppSPUtils.getInstance().getBoolean("btc_increase_display", true);

        // A '-' anywhere in zf marks a fall, and the text is shown as given. Otherwise a '+' is
        // prepended, so "1.5" becomes "+1.5".
        if (item.getZf().contains("-")){
            helper.setText(R.id.tv_zf,item.getZf());
            helper.setBackgroundResource(R.id.tv_zf,colorStatus?R.drawable.bg_ee3d57_5dp:R.drawable.bg_08ba98_5dp);
            helper.setTextColor(R.id.tv_usdt_p,colorStatus? Color.parseColor("#EE3D57"):Color.parseColor("#08BA98"));
        }else {
            helper.setText(R.id.tv_zf,"+"+item.getZf());
            // The negated flag gives rises the opposite background to falls under the same
            // setting, matching the swapped price colors.
            helper.setBackgroundResource(R.id.tv_zf,!colorStatus?R.drawable.bg_ee3d57_5dp:R.drawable.bg_08ba98_5dp);
            helper.setTextColor(R.id.tv_usdt_p,colorStatus? Color.parseColor("#08BA98"):Color.parseColor("#EE3D57"));
        }
    }
}

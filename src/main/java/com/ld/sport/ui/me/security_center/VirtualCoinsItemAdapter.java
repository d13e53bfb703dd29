/*
 * Binds a virtual-coin list in which type 444444 items show a coin name and card number, and type
 * 333333 items use the add-button layout with nothing to fill in.
 */
package com.ld.sport.ui.me.security_center;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;

public class VirtualCoinsItemAdapter extends BaseMultiItemQuickAdapter<VirtualCoinInfoBean, BaseViewHolder> {
    public VirtualCoinsItemAdapter() {
        addItemType(444444, R.layout.layout_coins_item);
        addItemType(333333, R.layout.layout_add_bank_card_btn);
    }

    @Override
    protected void convert(BaseViewHolder holder, VirtualCoinInfoBean bankCardInfoBean) {
        // The view type comes from the item's position found with indexOf, which returns the first
        // equal item in the data.
        int itemViewType = getDefItemViewType(getData().indexOf(bankCardInfoBean));
        switch (itemViewType) {
            case 333333:
                break;
            default:
                holder.setText(R.id.bank_name, bankCardInfoBean.getCoinName());
                holder.setText(R.id.tv_number, bankCardInfoBean.getCardNumber());
                break;
        }
    }
}

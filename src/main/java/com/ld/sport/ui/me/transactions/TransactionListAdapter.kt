package com.ld.sport.ui.me.transactions

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.egab.nhvpbhg.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.TransactionRecordBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.CopyUtils
import com.ld.sport.ui.utils.DateFormatUtils

import java.util.Locale

class TransactionListAdapter(layoutResId: Int) :
    BaseQuickAdapter<TransactionRecordBean, BaseViewHolder>(layoutResId, null) {
    override fun convert(baseViewHolder: BaseViewHolder, transactionRecordBean: TransactionRecordBean) {
        val df = Constants.getShowDecimalFormat(Constants.toFixed)
        // The currency code is upper-cased with Locale.ROOT so the map key does not change with
        // the device language; ledong_icon is the placeholder drawable while the icon loads.
        val coin = Constants.coinIcon[transactionRecordBean.currencyType.uppercase(Locale.ROOT)]

        Glide.with(context).load(coin).placeholder(com.ld.sport.R.drawable.ledong_icon)
            .into(baseViewHolder.getView<ImageView>(R.id.iv_logo))
        baseViewHolder.setText(
            R.id.tv_time,
            DateFormatUtils.getTimeZoneTime(transactionRecordBean.tradeDate, Constant.TimeZone)
        )
        baseViewHolder.setText(R.id.tv_remark, transactionRecordBean.tradeRemark)
        baseViewHolder.setText(com.ld.sport.R.id.tv_order_numbers, transactionRecordBean.tradeItem)
        // When an order number is present, the branch below writes it into this same view in place
        // of tradeType.
        baseViewHolder.setText(com.ld.sport.R.id.tv_transaction_type, transactionRecordBean.tradeType)
        baseViewHolder.setText(com.ld.sport.R.id.tv_underway, df.format(transactionRecordBean.amountAfter.toDouble()))
        // Positive amounts get a "+ " prefix before the formatted value. Zero has no prefix.
        // Negative amounts keep the formatter's own minus sign. Positive and zero share
        // color_333333_ffffff, and negatives use teal_200.
        if (transactionRecordBean.tradeAmount.toDouble() > 0) {
            baseViewHolder.setText(com.ld.sport.R.id.tv_transaction_amount, "+ " + df.format(transactionRecordBean.tradeAmount.toDouble()))
            baseViewHolder.setTextColor(
                com.ld.sport.R.id.tv_transaction_amount,
                context.resources.getColor(com.ld.sport.R.color.color_333333_ffffff)
            )
        } else if (transactionRecordBean.tradeAmount.toDouble() == 0.0) {
            baseViewHolder.setTextColor(
                com.ld.sport.R.id.tv_transaction_amount,
                context.resources.getColor(com.ld.sport.R.color.color_333333_ffffff)
            )
            baseViewHolder.setText(com.ld.sport.R.id.tv_transaction_amount, df.format(transactionRecordBean.tradeAmount.toDouble()))
        } else {
            baseViewHolder.setText(com.ld.sport.R.id.tv_transaction_amount, df.format(transactionRecordBean.tradeAmount.toDouble()))
            baseViewHolder.setTextColor(
                com.ld.sport.R.id.tv_transaction_amount,
                context.resources.getColor(com.ld.sport.R.color.teal_200)
            )
        }
        // A null or empty orderNo hides both the label and the value. Otherwise both are shown
        // again, because a recycled row may have been hidden by an earlier bind. Tapping the value
        // copies the order number.
        if (transactionRecordBean.orderNo.isNullOrEmpty()){
            baseViewHolder.setGone(com.ld.sport.R.id.tv_transaction_type,true)
            baseViewHolder.setGone(com.ld.sport.R.id.tv_transaction_type_desc,true)
        }else{
            baseViewHolder.setGone(com.ld.sport.R.id.tv_transaction_type,false)
            baseViewHolder.setGone(com.ld.sport.R.id.tv_transaction_type_desc,false)
            baseViewHolder.setText(com.ld.sport.R.id.tv_transaction_type_desc,LanguageManager.getString(com.ld.sport.R.string.user_betRecord_orderNo))
            baseViewHolder.setText(com.ld.sport.R.id.tv_transaction_type,transactionRecordBean.orderNo)
            baseViewHolder.getView<TextView>(com.ld.sport.R.id.tv_transaction_type).setOnClickListener {
                CopyUtils.copyData( context,transactionRecordBean.orderNo)
            }
        }
    }
}

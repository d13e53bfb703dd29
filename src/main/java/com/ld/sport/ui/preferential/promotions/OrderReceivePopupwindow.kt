/*
 * Trims the typed order number and passes it to the submit callback before dismissing; the cancel
 * button only dismisses, and the hint and the confirm label are localized when the views are
 * created.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager
import com.luck.picture.lib.tools.ToastUtils
import razerdp.basepopup.BasePopupWindow

/**
 * Claim popup of the bet-order activities: the member enters the order number of the qualifying
 * bet, and the caller applies with it.
 */
class OrderReceivePopupwindow(mContext: Context, var submit: (String) -> Unit) : BasePopupWindow(mContext) {

    init {
        setContentView(R.layout.layout_order_receive_popup)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        val etOrderNo = findViewById<EditText>(R.id.et_order_no)
        etOrderNo.hint = LanguageManager.getString(R.string.user_betRecord_orderNo)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_submit).text = LanguageManager.getString(R.string.confirm)
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val orderNo = etOrderNo.text.toString().trim()
            // An empty or whitespace-only entry shows the order-number text as a toast and leaves
            // the popup open without calling submit.
            if (orderNo.isEmpty()) {
                ToastUtils.s(context, LanguageManager.getString(R.string.user_betRecord_orderNo))
                return@setOnClickListener
            }
            submit(orderNo)
            // Dismissal runs after submit returns, so the callback sees the popup still open, and
            // an exception thrown from it leaves the popup showing.
            dismiss()
        }
    }
}

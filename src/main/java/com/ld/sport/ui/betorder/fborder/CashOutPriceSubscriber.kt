/*
 * Receives cash-out price data, attaches each price entry in place to the order record with the
 * matching id, and then refreshes the fragment's list adapter so the rows redraw.
 */
package com.ld.sport.ui.betorder.fborder

import com.ld.sport.http.bean.fb.FBAdvancePrantBean
import com.ld.sport.http.bean.fb.FBOrderBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler

/**
 * 查询提现金额观察者
 */
class CashOutPriceSubscriber(
    private val records: List<FBOrderBean.RecordsBean>,
    private val fragment: FBBetOrderFragment,
    handler: RxErrorHandler
) :
    ErrorHandleSubscriber<FBAdvancePrantBean>(handler, false) {
    //将提现金额写入对应订单
    override fun onNext(fbAdvancePrantBean: FBAdvancePrantBean) {
        if (fbAdvancePrantBean.pr != null) {
            // Entries are matched by oid against the record id, and the search stops at the first
            // match. A null pr list changes nothing and skips the refresh.
            for (bean in fbAdvancePrantBean.pr!!) {
                val iterator = records.iterator()
                while (iterator.hasNext()) {
                    val oldBean = iterator.next()
                    if (bean.oid == oldBean.id) {
                        oldBean.pr = bean
                        break
                    }
                }
            }
            fragment.mAdapter.notifyDataSetChanged()
        }
    }

    override fun onError(t: Throwable) {
        super.onError(t)
    }

    override fun onComplete() {
    }
}

/*
 * Fills in cash-out prices for the listed orders. Each price entry goes to the order whose id
 * equals its oid, and then the fragment's adapter is redrawn. Errors go to the base subscriber,
 * and completion does nothing.
 */
package com.ld.sport.ui.betorder.fb_ownapi

import com.ld.sport.http.bean.OwnFbOrderBean
import com.ld.sport.http.bean.fb.FBAdvancePrantBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler

/**
 * 将提前结算价格写入对应注单并刷新列表
 */
class CashOutPriceSubscriber(private val data: List<OwnFbOrderBean>,
                             private val fragment:FBOwnBetOrderFragment,
                             handler: RxErrorHandler?)
    : ErrorHandleSubscriber<FBAdvancePrantBean>(handler, false) {
    override fun onError(t: Throwable) {
        super.onError(t)
    }

    override fun onNext(advance: FBAdvancePrantBean) {

        // When pr is null, no order changes and the list is not refreshed.
        if (advance.pr != null) {
            for (bean1 in advance.pr) {
                for (bean in data) {
                    // Only the first order with a matching id gets the price, because of the break
                    // below.
                    if (bean1.oid == bean.id) {
                        bean.pr = bean1
                        break
                    }
                }
            }
            // The list is redrawn once after all entries are applied, even if none matched.
            fragment.mAdapter.notifyDataSetChanged()
        }
    }

    override fun onComplete() {}
}

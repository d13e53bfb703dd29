package com.ld.sport.ui.betorder.fb_ownapi

import com.ld.sport.http.bean.fb.FBOrderBean

/**
 * 取消指定位置的预约注单
 */
class ReserveCancelAction(private val fragment: FBOwnBetOrderFragment,private val position:Int) : () -> Unit {
    override fun invoke() {
        // The item is read when the action runs, and the cast fails if it is not a RecordsBean.
        fragment.reserveBetCancel(fragment.mReservationAdapter.data[position] as FBOrderBean.RecordsBean)
    }
}

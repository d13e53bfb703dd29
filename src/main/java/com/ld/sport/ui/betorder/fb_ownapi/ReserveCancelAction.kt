package com.ld.sport.ui.betorder.fb_ownapi

/**
 * 取消指定位置的预约注单
 */
class ReserveCancelAction(private val fragment: FBOwnBetOrderFragment,private val position:Int) : () -> Unit {
    override fun invoke() {
        // The item is read when the action runs.
        fragment.reserveBetCancel(fragment.mReservationAdapter.data[position])
    }
}

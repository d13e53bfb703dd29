/*
 * Confirms the tips dialog by cancelling the reservation found at position in
 * mReservationAdapter's data at click time.
 */
package com.ld.sport.ui.betorder.fborder

import com.ld.sport.http.bean.fb.FBOrderBean

/**
 * 弹窗选择按钮点击
 */
internal class TipsDialogAction(private val fragment: FBBetOrderFragment, private val position: Int) : () -> Unit {
    override fun invoke() {
        fragment.reserveBetCancel(fragment.mReservationAdapter.data[position])
    }
}

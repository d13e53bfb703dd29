/*
 * A pop-up callback that takes an operation code and does nothing with it.
 */
package com.ld.sport.ui.me.invite.direct

/**
 * @description 功能描述：弹窗回调，不做任何处理
 */
val DirectFriendQueryPopupCallback = object : (Int) -> Unit {
    override fun invoke(operate: Int) {
    }

}

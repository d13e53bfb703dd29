/*
 * A wallet-list row whose itemType simply mirrors the mutable type field, which picks its adapter
 * layout.
 */
package com.ld.sport.ui.me.security_center

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 虚拟币钱包列表的一行：type 444444 为钱包，333333 为添加按钮
 */
data class VirtualCoinInfoBean(
    var coinName: String? = null,
    var cardNumber: String? = null,
    var type: Int = 0,
) : MultiItemEntity {
    override val itemType: Int
        get() = type
}

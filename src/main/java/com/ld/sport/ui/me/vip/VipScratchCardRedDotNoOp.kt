/*
 * A () -> Unit callback that does nothing when invoked.
 */
package com.ld.sport.ui.me.vip

internal object VipScratchCardRedDotNoOp :
    Function0<Unit> {
    override fun invoke() {
    }
}

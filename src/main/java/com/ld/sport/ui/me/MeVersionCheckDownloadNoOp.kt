/*
 * Version-check download callback that does nothing when invoked.
 */
package com.ld.sport.ui.me

internal object MeVersionCheckDownloadNoOp : () -> Unit {
    override fun invoke() = Unit
}

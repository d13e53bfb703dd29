/*
 * Empty no-argument callback; invoking it has no effect.
 */
package com.ld.sport.ui.preferential

internal object ParlayReceiveErrorCallback : () -> Unit {
    override fun invoke() {
    }
}

/*
 * A zero-argument callback whose invoke does nothing at all.
 */
package com.ld.sport.ui.main

internal object MemberRedDotRefreshedNoOp : () -> Unit{
    override fun invoke() {
    }
}

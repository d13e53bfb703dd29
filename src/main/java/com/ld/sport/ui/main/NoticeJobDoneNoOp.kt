/*
 * A zero-argument callback whose invoke does nothing at all.
 */
package com.ld.sport.ui.main

internal object NoticeJobDoneNoOp : () -> Unit{
    override fun invoke(){}
}

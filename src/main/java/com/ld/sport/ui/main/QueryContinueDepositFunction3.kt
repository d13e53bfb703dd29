package com.ld.sport.ui.main

/**
 * Singleton no-op; invoking it has no effect.
 */
internal object QueryContinueDepositFunction3 : () -> Unit{
    override fun invoke() {
    }
}

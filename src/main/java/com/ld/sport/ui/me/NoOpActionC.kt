package com.ld.sport.ui.me

/**
 * Does nothing; used where a caller needs an action but has no work.
 */
internal object NoOpActionC : () -> Unit {
    override fun invoke() = Unit
}

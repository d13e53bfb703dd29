package com.ld.sport.ui.main

/**
 * Singleton no-op; invoking it has no effect.
 */
internal object QueryHotLineFunction1 : () -> Unit{
    override fun invoke(){}
}

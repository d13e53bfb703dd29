package com.ld.sport.ui.main

/**
 * Singleton no-op; invoking it has no effect.
 */
internal object OnEvent3Function : () -> Unit{
    override fun invoke(){}
}

@file:JvmName("EventKt")

package com.ld.sport.ui.widget.seekbar.event

/**
 * @describe 忽略接收者，直接执行 block
 */
fun Any.and(block: () -> Unit = {}){
    // Runs block once whatever the receiver is; the default block does nothing.
    block()
}

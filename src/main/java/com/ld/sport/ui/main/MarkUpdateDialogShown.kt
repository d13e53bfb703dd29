/*
 * A callback that sets MainActivity's isShowUpdateDialog flag to true when invoked.
 */
package com.ld.sport.ui.main

internal class MarkUpdateDialogShown(private val activity: MainActivity) : () -> Unit{
    override fun invoke(){
        activity.isShowUpdateDialog = true
    }

}

/*
 * Forwards dialog button clicks to a wrapped delegate until the dialog's window detaches, then
 * drops the delegate so later clicks do nothing. wrap builds the wrapper, and clearOnDetach must
 * then be given the shown dialog to hook the detach.
 */
package com.ld.sport.ui.utils

import android.app.Dialog
import android.content.DialogInterface
import android.view.ViewTreeObserver

class DetachClickListener private constructor(private var mDelegate: DialogInterface.OnClickListener?) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        mDelegate?.onClick(dialog, which)
    }

    /**
     * 在 Window 分离后置空引用
     * @param dialog
     */
    fun clearOnDetach(dialog: Dialog) {
        // With no window, decor view or observer, nothing is hooked and the delegate stays set.
        val win = dialog.window ?: return
        val decorView = win.decorView ?: return
        val observer = decorView.viewTreeObserver ?: return
        observer.addOnWindowAttachListener(object : ViewTreeObserver.OnWindowAttachListener {
            override fun onWindowAttached() {
            }

            override fun onWindowDetached() {
                mDelegate = null
            }
        })
    }

    companion object {
        /**
         * 包装监听器，配合 clearOnDetach 在 Window 分离后置空引用
         * @param delegate
         * @return 包装后的监听器
         */
        fun wrap(delegate: DialogInterface.OnClickListener): DetachClickListener {
            return DetachClickListener(delegate)
        }
    }

}

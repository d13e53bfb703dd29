/*
 * Builds and shows an AlertDialog whose button listeners are wrapped in DetachClickListener.
 * Builder forwards each setter to an AlertDialog.Builder, and show creates the dialog before
 * passing it to each stored wrapper, so the wrappers drop their delegates once its window
 * detaches.
 */
package com.ld.sport.ui.utils

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

class DialogUtils private constructor(builder: Builder) {
    var dialogbuilder: AlertDialog.Builder? = builder.builder

    class Builder(context: Context) {
        var builder: AlertDialog.Builder? = AlertDialog.Builder(context)
        var positiveclickListener: DetachClickListener? = null
        var negativeclickListener: DetachClickListener? = null

        fun setTitle(title: CharSequence): Builder {
            builder?.setTitle(title)
            return this
        }

        fun setMessage(title: CharSequence): Builder {
            builder?.setMessage(title)
            return this
        }

        fun setNegativeButton(text: CharSequence, listener: DialogInterface.OnClickListener): Builder {
            negativeclickListener = DetachClickListener.wrap(listener)
            // Calling this again replaces both the AlertDialog listener and the stored wrapper, so
            // show hooks only the latest wrapper.
            builder?.setNegativeButton(text, negativeclickListener)
            return this
        }

        fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener): Builder {
            positiveclickListener = DetachClickListener.wrap(listener)
            builder?.setPositiveButton(text, positiveclickListener)
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            builder?.setCancelable(cancelable)
            return this
        }

        fun show(): AlertDialog? {
            val dialog = builder?.show()
            // clearOnDetach needs the dialog's window, which exists only after builder.show, so
            // this must come after it; a button that was never set leaves its wrapper null and is
            // skipped.
            negativeclickListener?.clearOnDetach(dialog!!)
            positiveclickListener?.clearOnDetach(dialog!!)
            return dialog
        }
    }
}

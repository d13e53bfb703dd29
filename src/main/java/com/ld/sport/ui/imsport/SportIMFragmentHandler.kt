/*
 * Handler subclass whose message handling only defers to Handler.
 */
package com.ld.sport.ui.imsport

import android.os.Handler
import android.os.Message

class SportIMFragmentHandler : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}

/*
 * A Handler bound to the constructing thread's Looper; handleMessage adds nothing to the base
 * behaviour.
 */
package com.ld.sport.http.socket

import android.os.Handler
import android.os.Message

class SocketMessageHandler : Handler() {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}

/*
 * A plain Handler subclass that binds to its creating thread's Looper.
 */
package com.ld.sport.ui.betorder.fb_ownapi

import android.os.Handler

class OwnBetOrderHandler :Handler()

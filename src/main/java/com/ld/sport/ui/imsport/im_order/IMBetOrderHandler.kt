/*
 * A Handler subclass that adds no behaviour of its own.
 */
package com.ld.sport.ui.imsport.im_order

import android.os.Handler

class IMBetOrderHandler : Handler()

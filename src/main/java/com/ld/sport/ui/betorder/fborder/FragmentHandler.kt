/*
 * Declares a Handler subclass that adds no behavior of its own.
 */
package com.ld.sport.ui.betorder.fborder

import android.os.Handler

class FragmentHandler : Handler()

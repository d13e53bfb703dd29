/*
 * A Handler subclass with no overrides, built with Handler's no-argument constructor.
 */
package com.ld.sport.ui.main

import android.os.Handler

internal class MainHandler : Handler()

package com.ld.sport.ui.splash

import android.os.Handler

/**
 * A Handler subclass with no overrides, bound to the Looper of the constructing thread.
 */
class SplashHandler : Handler() {
}

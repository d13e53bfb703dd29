/*
 * A GetBaseH5Url listener that ignores both success and failure.
 */
package com.ld.sport.ui.utils

class VipH5LineListener :GetBaseH5Url.GetBaseUrlListener{
    override fun onSuccess() {
    }

    override fun onFail(code: String) {
    }

}

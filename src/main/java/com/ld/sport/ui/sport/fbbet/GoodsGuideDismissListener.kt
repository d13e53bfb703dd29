/*
 * Stores true under the "betGuide" key in shared preferences when the bet guide popup closes.
 */
package com.ld.sport.ui.sport.fbbet

import com.luck.picture.lib.tools.SPUtils
import razerdp.basepopup.BasePopupWindow

class GoodsGuideDismissListener: BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {
        SPUtils.getInstance().put("betGuide",true)
    }

}

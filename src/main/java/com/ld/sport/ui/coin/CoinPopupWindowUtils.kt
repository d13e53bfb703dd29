/*
 * Attaches a click listener to the given view. Each click creates a new SelectCoinPupupwindow and
 * shows it dropped below that view at the given offsets. The offsets default to 0 and 10 passed
 * through SizeUtils.dp2px.
 */
package com.ld.sport.ui.coin

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ld.sport.ui.utils.SizeUtils

class CoinPopupWindowUtils {
    companion object {
        /**
         * 初始化popupwindow
         */
        fun initPopupWindow(
            mContext: Context, tv: TextView?, iv: ImageView?, ll: View?,
            xoff: Int = SizeUtils.dp2px(
                mContext,
                0f
            ),
            yoff: Int = SizeUtils.dp2px(
                mContext,
                10f
            ),
            isShowCoinName: Boolean = false
        ) {
            /*
            xoff,yoff 基于anchor的左下角进行偏移。
             */
            ll?.setOnClickListener {
                // A new popup is built on every click, so no state carries over between openings.
                // When ll is null, no listener is set at all.
                val mSelectCoinPupupwindow = SelectCoinPupupwindow(mContext, null, null) { type ->

                }
                mSelectCoinPupupwindow.showAsDropDown(ll, xoff, yoff)
            }
        }
    }
}

/*
 * Shows a full-width popup with the same two-way choice for the "btc_increase_display" flag, built
 * entirely in the constructor; the caller only has to show it. The stored flag (default true)
 * decides which of iv1 or iv2 is visible. Picking a row writes the flag, posts
 * BtcSwitchIncreaseDisplayEventMessage on the default EventBus and dismisses. A touch listener on
 * the root view dismisses on a release outside the rl area.
 */
package com.ld.sport.ui.blockchain_game

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.ld.sport.R
import com.ld.sport.http.eventbus.BtcSwitchIncreaseDisplayEventMessage
import com.ld.sport.ui.utils.AppSPUtils
import org.greenrobot.eventbus.EventBus

class BtcSettingPopupWindow(  // 上下文环境
    mContext: Context
) : PopupWindow() {
    // 自定义Item监听器
    var listener: ItemClickListener? = null

    /**
     * Holds the inflated layout that the touch and click listeners look up their views in.
     */
    private var popView: View

    init {
        //初始化popView
        val inflater = mContext
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        popView = inflater.inflate(R.layout.layout_btc_setting_popup, null)

        //设置布局资源
        contentView = popView
        //设置宽高
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT

        // Focusable lets the popup take input focus, so the back key reaches it.
        isFocusable = true //设置 popupWindow 布局可获取焦点
        setAnimationStyle(R.style.AnimTopScale)
        // rl's bounds are its position in its parent, while event x and y are relative to popView.
        // For example, with rl spanning y 0 to 600, releasing at y 800 dismisses. A release
        // exactly on an edge also counts as outside.
        popView.setOnTouchListener { v, event ->
            val top =
                popView.findViewById<View>(com.egab.nhvpbhg.R.id.rl).top
            val left = popView.findViewById<View>(com.egab.nhvpbhg.R.id.rl).left
            val right = popView.findViewById<View>(com.egab.nhvpbhg.R.id.rl).right
            val bottom =
                popView.findViewById<View>(com.egab.nhvpbhg.R.id.rl).bottom
            val Y = event.y.toInt()
            val X = event.x.toInt()
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    //判断是否点击到灰色地方
                    if (X <= left || X >= right || Y <= top || Y >= bottom) dismiss() //  点击到灰色地方
                }
            }
            // Returning true consumes the gesture, so the ACTION_UP that follows is delivered to
            // this listener too.
            true
        }
        // An unset flag reads as true, so iv1 is marked by default.
        val btcType = AppSPUtils.getInstance().getBoolean("btc_increase_display",true)
        popView.findViewById<ImageView>(R.id.iv1).visibility = if (btcType) View.VISIBLE else View.GONE
        popView.findViewById<ImageView>(R.id.iv2).visibility =if (btcType) View.GONE else View.VISIBLE
        popView.findViewById<LinearLayout>(com.egab.nhvpbhg.R.id.ll1).setOnClickListener {
            popView.findViewById<ImageView>(R.id.iv2).visibility = View.GONE
            popView.findViewById<ImageView>(R.id.iv1).visibility = View.VISIBLE
            // The flag is written before posting, so subscribers see the updated value.
            AppSPUtils.getInstance().put("btc_increase_display",true)
            EventBus.getDefault().post(BtcSwitchIncreaseDisplayEventMessage())
            dismiss()
        }
        popView.findViewById<LinearLayout>(com.egab.nhvpbhg.R.id.ll2).setOnClickListener {
            popView.findViewById<ImageView>(R.id.iv2).visibility = View.VISIBLE
            popView.findViewById<ImageView>(R.id.iv1).visibility = View.GONE
            AppSPUtils.getInstance().put("btc_increase_display",false)
            EventBus.getDefault().post(BtcSwitchIncreaseDisplayEventMessage())
            dismiss()
        }
    }
    /**
     * @功能描述：Item 点击事件接口，自定义用于处理 Item 点击逻辑
     */
    interface ItemClickListener {
        /**
         * @功能描述：添加 Item 延伸布局要做的操作逻辑处理
         * @param name
         */
        fun OnItemClickListener(name: String)
    }
}

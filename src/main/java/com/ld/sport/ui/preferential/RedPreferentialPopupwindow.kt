/*
 * Popup that shows a changing random amount and runs the success callback when the receive button
 * is tapped. The layout is set in init. onViewCreated then binds the views, wires the dismiss
 * taps, creates the handler and starts the number loop. The loop reposts itself on that handler
 * until onDestroy clears its queue.
 */
package com.ld.sport.ui.preferential

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager

import kotlin.random.Random

import razerdp.basepopup.BasePopupWindow

class RedPreferentialPopupwindow(var mContext: Context, var success: () -> Unit = { }) :
    BasePopupWindow(mContext) {
    init {
        setContentView(R.layout.layout_red_preferential)
    }

    private var handler: Handler? = null

    private var tv: TextView? = null
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        tv = findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_amount)
        // success runs before dismiss, so the callback fires while the popup is still showing.
        findViewById<View>(R.id.tv_receive).setOnClickListener {
            success()
            dismiss()
        }
        // Tapping the parent layout or the close icon only dismisses, so success is not called.
        findViewById<LinearLayout>(com.egab.nhvpbhg.R.id.ll_parent).setOnClickListener { dismiss() }
        findViewById<ImageView>(com.egab.nhvpbhg.R.id.iv_close).setOnClickListener { dismiss() }
        // The handler must exist before startNumberAnimation, because a null handler makes every
        // post a no-op.
        handler = object : Handler() {
            @SuppressLint("HandlerLeak")
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
            }
        }
        findViewById<TextView>(R.id.tv_platform_name).text =
            LanguageManager.getString(R.string.app_name)
        startNumberAnimation()
    }

    // Shows a new random number every 200 ms until the handler is cleared
    private fun startNumberAnimation() {

        object : Runnable {
            override fun run() {
                // The upper bound is exclusive, so the values range from 1 to 99.
                val nextInt: Int = Random.nextInt(1, 100)
                tv?.text = nextInt.toString()
                // Each run schedules the next one, so the loop keeps going until the queue is
                // emptied.
                handler?.postDelayed(this, 200)
            }
        }.let {
            handler?.post(it)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending post, which ends the self-reposting loop.
        handler?.removeCallbacksAndMessages(null)
    }
}

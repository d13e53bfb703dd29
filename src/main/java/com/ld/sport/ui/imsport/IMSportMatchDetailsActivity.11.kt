package com.ld.sport.ui.imsport

import android.content.Context
import android.content.Intent
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.utils.NoDoubleClickUtils

class IMSportMatchDetailsActivity : BaseActivity() {
    private var ballId = ""
    private var matchId = ""

    companion object {
        fun startIMSportMatchDetailsActivity(context: Context, matchId: String, ballId: String) {
            // Rapid repeat taps are dropped silently, so a double tap opens one screen.
            if (NoDoubleClickUtils.isFastClick()) return
            val intent = Intent(context, IMSportMatchDetailsActivity::class.java)
            intent.putExtra("matchId", matchId)
            intent.putExtra("ballId", ballId)
            context.startActivity(intent)
            // ✅ 关闭当前Activity
            if (context is IMSportMatchDetailsActivity) {
                // Finishing after starting the new one keeps only one details screen on the back
                // stack when a match opens another.
                context.finish()
            }
        }
    }
}

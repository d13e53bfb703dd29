/*
 * Popup that congratulates a new member on a won gift. The body text is the congrats string
 * followed by the response's remark, and the picture is loaded from url with Glide. Tapping the
 * close text opens the customer service screen.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.invite.CustomerServiceActivity

import razerdp.basepopup.BasePopupWindow

class LuckNewMenberWinGiftPopupwindow(var mContext: Context, var item: BaseResponse<Any>, var url:String) : BasePopupWindow(mContext) {

    init {
        // The layout is set in init so that onViewCreated can find tv_content, iv_gift and
        // tv_close in it.
        setContentView(R.layout.layout_lucky_newmenber_win_gift)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        findViewById<TextView>(R.id.tv_content).text = LanguageManager.getString(R.string.prize_won_congrats) + item.remark
        Glide.with(mContext).load(url).into(findViewById<ImageView>(R.id.iv_gift))
        findViewById<TextView>(R.id.tv_close).setOnClickListener {
            mContext.startActivity(Intent(mContext, CustomerServiceActivity::class.java))
        }
    }
}

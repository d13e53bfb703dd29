/*
 * Shows the signed-in user's profile and sends each row tap to the screen that edits it. onCreate
 * wires the listeners and calls queryDetail. queryDetail fetches the user details, keeps the
 * result in userInfoDetailsBean and passes it to setData2View, which fills the text views, text
 * colours and avatar. Most edit rows open ChangeNickNameActivity with a numeric "code" extra that
 * names the field, and onRestart runs queryDetail again so values changed there appear when the
 * user comes back. The gender row needs the fetched bean, so it does nothing until the first
 * response arrives.
 */
package com.ld.sport.ui.me.personalinformation

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.login.BindOrVerifyPhoneActivity
import com.ld.sport.ui.utils.CopyUtils
import com.ld.sport.ui.utils.DateFormatUtils
import kotlinx.android.synthetic.main.layout_personal_info_activity.*

class PersonalInfoActivity : BaseCustomerServiceActivity(), View.OnClickListener {

    // Built-in avatar drawables. The server's avatar number is 1-based: avatar 1 loads touxiang1
    // at index 0 and avatar 12 loads index 11, so the code expects values in 1..12.
    private val imgArray =  intArrayOf(R.drawable.touxiang1, R.drawable.touxiang2, R.drawable.touxiang3, R.drawable.touxiang4, R.drawable.touxiang5, R.drawable.touxiang6, R.drawable.touxiang7, R.drawable.touxiang8, R.drawable.touxiang9, R.drawable.touxiang10, R.drawable.touxiang11, R.drawable.touxiang12)

    // Latest response from queryDetail. It is null until the first onNext and is replaced on every
    // later query.
    private var userInfoDetailsBean: UserInfoDetailsBean? = null

    override fun getLayoutId(): Int {
        return R.layout.layout_personal_info_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.user_info_personal))
        iv.visibility = View.GONE
        initListener()
        // Listeners are attached before the fetch, so rows respond to taps while the request is
        // pending; only the gender row waits for the data.
        queryDetail()
    }

    private fun initListener() {
        layout_nick_name.setOnClickListener(this)
        layout_portrait.setOnClickListener(this)
        layout_gender.setOnClickListener(this)
        layout_phone.setOnClickListener(this)
        layout_wechat.setOnClickListener(this)
        layout_qq.setOnClickListener(this)
        layout_telegram.setOnClickListener(this)
        layout_whatsApp.setOnClickListener(this)
        layout_zalo.setOnClickListener(this)
        layout_facebook.setOnClickListener(this)
        // Tapping the account or ID copies its shown text, and a null text is passed on as an
        // empty string.
        tv_account.setOnClickListener {
            CopyUtils.copyData(this, tv_account.text?.toString() ?: "")
        }
        tv_id.setOnClickListener {
            CopyUtils.copyData(this, tv_id.text?.toString() ?: "")
        }

    }

    // Coming back from an edit screen restarts this activity, so the profile is fetched again to
    // pick up the saved change.
    override fun onRestart() {
        super.onRestart()
        queryDetail()
    }

    // Every text field except the phone reuses ChangeNickNameActivity. The "titleName" and
    // "hintText" extras set its labels, and "code" picks the field: 1111 nickname, 4444 WeChat,
    // 5555 QQ, 6666 Telegram, 7777 WhatsApp, 8888 Zalo, 9999 Facebook.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.layout_nick_name -> {
                val intentNickName = Intent(this, ChangeNickNameActivity::class.java)
                intentNickName.putExtra("titleName", LanguageManager.getString(R.string.user_info_reviseNickname))
                intentNickName.putExtra("hintText", LanguageManager.getString(R.string.game_nick_name))
                intentNickName.putExtra("code", 1111)
                startActivity(intentNickName)
            }


            R.id.layout_portrait -> startActivity(Intent(this@PersonalInfoActivity, ChangePortraitActivity::class.java))

            R.id.layout_gender -> {
                // Changing the gender needs the current sex value, so the tap is ignored until
                // queryDetail has delivered a bean.
                val bean = userInfoDetailsBean ?: return
                val intentPortrait = Intent(this, ChangeGenderActivity::class.java)
                intentPortrait.putExtra("sex", bean.sex)
                startActivity(intentPortrait)
            }

            R.id.layout_phone -> {
                // The row acts only while the phone text still equals the "unbound" string.
                // setData2View replaces that text only when a phone number exists, so once a
                // number is bound this tap does nothing.
                if (tv_phone.text == LanguageManager.getString(R.string.unbound)) {
                    val intent = Intent(this@PersonalInfoActivity, BindOrVerifyPhoneActivity::class.java)
                    startActivity(intent)
                }
            }

            R.id.layout_wechat -> {
                val intent_wechat = Intent(this@PersonalInfoActivity, ChangeNickNameActivity::class.java)
                intent_wechat.putExtra("titleName", LanguageManager.getString(R.string.user_info_reviseWechat))
                intent_wechat.putExtra("hintText", LanguageManager.getString(R.string.we_chat))
                intent_wechat.putExtra("code", 4444)
                startActivity(intent_wechat)
            }

            R.id.layout_qq -> {
                val intentQQ = Intent(this@PersonalInfoActivity, ChangeNickNameActivity::class.java)
                intentQQ.putExtra("titleName", LanguageManager.getString(R.string.user_info_reviseQQ))
                intentQQ.putExtra("hintText", LanguageManager.getString(R.string.qq))
                intentQQ.putExtra("code", 5555)
                startActivity(intentQQ)
            }

            R.id.layout_telegram -> {
                val intentTelegram = Intent(this@PersonalInfoActivity, ChangeNickNameActivity::class.java)
                intentTelegram.putExtra("titleName", LanguageManager.getString(R.string.user_info_reviseTelegram))
                intentTelegram.putExtra("hintText", "telegram")
                intentTelegram.putExtra("code", 6666)
                startActivity(intentTelegram)
            }

            R.id.layout_whatsApp -> {
                val intentWhatsApp = Intent(this@PersonalInfoActivity, ChangeNickNameActivity::class.java)
                intentWhatsApp.putExtra("titleName", LanguageManager.getString(R.string.user_info_reviseWhatsApp))
                intentWhatsApp.putExtra("hintText", "whatsApp")
                intentWhatsApp.putExtra("code", 7777)
                startActivity(intentWhatsApp)
            }

            R.id.layout_zalo -> {
                val intentZalo = Intent(this@PersonalInfoActivity, ChangeNickNameActivity::class.java)
                // The Zalo and Facebook titles are built from the generic "modify" label followed
                // by the platform name.
                intentZalo.putExtra("titleName", LanguageManager.getString(R.string.universal_modify) + "zalo")
                intentZalo.putExtra("hintText", "zalo")
                intentZalo.putExtra("code", 8888)
                startActivity(intentZalo)
            }

            R.id.layout_facebook -> {
                val intentFacebook = Intent(this@PersonalInfoActivity, ChangeNickNameActivity::class.java)
                intentFacebook.putExtra("titleName", LanguageManager.getString(R.string.universal_modify) + "facebook")
                intentFacebook.putExtra("hintText", "facebook")
                intentFacebook.putExtra("code", 9999)
                startActivity(intentFacebook)
            }
        }
    }

    /**
     * 查询详情
     */
    private fun queryDetail() {
        val observable = TicketControllerLoader.getInstance().queryUserDetails()
        val handler = RxErrorHandler.newInstance(this)
        // Failures go through the ErrorHandleSubscriber with its RxErrorHandler. The views are not
        // touched on error, so values from an earlier fetch stay on screen.
        observable.subscribe(object : ErrorHandleSubscriber<UserInfoDetailsBean>(handler) {
            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onNext(userInfoDetailsBean: UserInfoDetailsBean) {
                // The bean is stored before the views are filled, so the gender click uses the
                // same data that is shown.
                this@PersonalInfoActivity.userInfoDetailsBean = userInfoDetailsBean

                setData2View(userInfoDetailsBean)
            }

            override fun onComplete() {

            }

        })
    }

    // Fills the views from one response. Each optional contact field overwrites its text only when
    // it is non-empty, so a missing value keeps the layout's default text, including the "unbound"
    // phone text that onClick checks. Fields that have a value are also shown in grey.
    private fun setData2View(userInfoDetailsBean: UserInfoDetailsBean) {
        tv_account.text = userInfoDetailsBean.account
        tv_id.text = userInfoDetailsBean.inviteCode
        // createTime is converted by DateFormatUtils into the app-wide Constant.TimeZone before it
        // is shown.
        tv_create_time.text = DateFormatUtils.getTimeZoneTime(userInfoDetailsBean.createTime, Constant.TimeZone)
        tv_nickname.text = userInfoDetailsBean.nickName
        if (!userInfoDetailsBean.phone.isNullOrEmpty()) {
            tv_phone.text = userInfoDetailsBean.phone
        }
        if (!userInfoDetailsBean.vx.isNullOrEmpty()) {
            tv_wx.text = userInfoDetailsBean.vx
        }
        if (!userInfoDetailsBean.qq.isNullOrEmpty()) {
            tv_qq.text = userInfoDetailsBean.qq
        }
        if (!userInfoDetailsBean.telegram.isNullOrEmpty()) {
            tv_telegram.text = userInfoDetailsBean.telegram
        }
        if (!userInfoDetailsBean.whatsApp.isNullOrEmpty()) {
            tv_whatsApp.text = userInfoDetailsBean.whatsApp
        }
        if (!userInfoDetailsBean.zalo.isNullOrEmpty()) {
            tv_zalo.text = userInfoDetailsBean.zalo
        }
        if (!userInfoDetailsBean.facebook.isNullOrEmpty()) {
            tv_facebook.text = userInfoDetailsBean.facebook
        }
        /**
         * 判断是否已设置过这些信息，如果存在则显示为灰色
         */

        if (!userInfoDetailsBean.phone.isNullOrEmpty()) {
            tv_phone.setTextColor(resources.getColor(R.color.color_a3a3a3))
        }
        if (!userInfoDetailsBean.vx.isNullOrEmpty()) {
            tv_wx.setTextColor(resources.getColor(R.color.color_a3a3a3))
        }
        if (!userInfoDetailsBean.qq.isNullOrEmpty()) {
            tv_qq.setTextColor(resources.getColor(R.color.color_a3a3a3))
        }
        if (!userInfoDetailsBean.telegram.isNullOrEmpty()) {
            tv_telegram.setTextColor(resources.getColor(R.color.color_a3a3a3))
        }
        if (!userInfoDetailsBean.whatsApp.isNullOrEmpty()) {
            tv_whatsApp.setTextColor(resources.getColor(R.color.color_a3a3a3))
        }
        if (!userInfoDetailsBean.zalo.isNullOrEmpty()) {
            tv_zalo.setTextColor(resources.getColor(R.color.color_a3a3a3))
        }
        if (!userInfoDetailsBean.facebook.isNullOrEmpty()) {
            tv_facebook.setTextColor(resources.getColor(R.color.color_a3a3a3))
        }


        // The sex codes map "1" to man, "2" to woman and any other non-empty value to the secrecy
        // label. A null or empty value clears the text.
        if (!TextUtils.isEmpty(userInfoDetailsBean.sex)) {
            tv_sex.text = LanguageManager.getString(when (userInfoDetailsBean.sex) {
                "1" -> R.string.man
                "2" -> R.string.woman
                else -> R.string.user_info_secrecy
            })
        } else {
            tv_sex.text = ""
        }
        // Glide loads a local drawable by its resource id. For example, avatar 5 reads
        // imgArray[4], which is touxiang5.
        Glide.with(this).load(imgArray[userInfoDetailsBean.avatar - 1]).into(iv_head)

    }
}

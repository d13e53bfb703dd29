/*
 * Shows the screen for a cooperation application that has already been submitted. Its launcher and
 * onCreate build the same contact-channel list as ApplyCooperationActivity, from the same extras
 * keys and in the same order, but display it in a RecyclerView through
 * ApplyCooperationFirstAdapter. A tap on an entry is dispatched on its name: Telegram opens a t.me
 * link, WhatsApp opens the WhatsApp send page, and every other entry is copied to the clipboard.
 * Confirm sends cancelCooperateApplyNew and closes the screen on success.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.m6_app.ui.businessCooperation.newbusiness_cooperation.ApplyCooperationFirstAdapter
import com.ld.sport.R
import com.ld.sport.http.HttpBody.BusinessAgencyCommunicationDataBean
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.luck.picture.lib.tools.ToastUtils

/**
 * 已提交申请加入二级页面
 */
class BusinessAgencyApplyActivity : BaseCustomerServiceActivity() {
    /**
     * Created with the activity and given the list in onCreate through setNewInstance.
     */
    var mApplyCooperationFirstAdapter = ApplyCooperationFirstAdapter()
    private val commnicataionLists = ArrayList<BusinessAgencyCommunicationDataBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_business_agency_apply
    }

    companion object {
        /**
         * Same contract as ApplyCooperationActivity's launcher: only non-empty handles are added
         * as extras, so absent channels produce no entry.
         */
        fun startBusinessAgencyApplyActivity(context: Context, email: String?, qq: String?, skype: String?,telegram: String?,whatsapp: String?) {
            val intent = Intent(context, BusinessAgencyApplyActivity::class.java)
            if (!email.isNullOrEmpty()) {
                intent.putExtra("email", email)
            }
            if (!qq.isNullOrEmpty()) {
                intent.putExtra("qq", qq)
            }
            if (!skype.isNullOrEmpty()) {
                intent.putExtra("skype", skype)
            }
            if (!telegram.isNullOrEmpty()) {
                intent.putExtra("telegram", telegram)
            }
            if (!whatsapp.isNullOrEmpty()) {
                intent.putExtra("whatsapp", whatsapp)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val email = intent.getStringExtra("email")
        if (!email.isNullOrEmpty()) {
            commnicataionLists.add(
                BusinessAgencyCommunicationDataBean(
                R.drawable.ico_email1, LanguageManager.getString(R.string.universal_email),
                email, email
            ))
        }
        val qq = intent.getStringExtra("qq")
        if (!qq.isNullOrEmpty()) {
            commnicataionLists.add(
                BusinessAgencyCommunicationDataBean(
                R.drawable.ico_qq_1, "QQ",
                qq, qq
            ))
        }
        val skype = intent.getStringExtra("skype")
        if (!skype.isNullOrEmpty()) {
            commnicataionLists.add(
                BusinessAgencyCommunicationDataBean(
                R.drawable.image_skype, "Skype",
                skype, skype
            ))
        }
        val telegram = intent.getStringExtra("telegram")
        if (!telegram.isNullOrEmpty()) {
            commnicataionLists.add(
                BusinessAgencyCommunicationDataBean(
                R.drawable.image_telegram, "Telegram",
                    LanguageManager.getString(R.string.user_business_inquireTip),
                telegram
            ))
        }
        val whatsapp = intent.getStringExtra("whatsapp")
        if (!whatsapp.isNullOrEmpty()) {
            commnicataionLists.add(
                BusinessAgencyCommunicationDataBean(
                R.drawable.image_whatsapp, "WhatsApp",
                    LanguageManager.getString(R.string.user_business_inquireTip),
                whatsapp
            ))
        }
        findViewById<RecyclerView>(R.id.rlv).adapter = mApplyCooperationFirstAdapter
        // The adapter receives the activity's own list instance, so entries appear in the email,
        // QQ, Skype, Telegram, WhatsApp order built above.
        mApplyCooperationFirstAdapter.setNewInstance(commnicataionLists)
        mApplyCooperationFirstAdapter.setOnItemClickListener { adapter, view, position ->
            val dataBean =
                mApplyCooperationFirstAdapter.data[position]
            // The names are matched as exact literals, so they must stay equal to the strings
            // passed in onCreate; the email entry's name is localized, so it always falls to the
            // copy branch.
            when (dataBean.name) {
                "Telegram" -> {
                    val intent=telegramIntent(this,dataBean.id)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP;
                    startActivity(intent)
                }
                "WhatsApp" -> {
                    // The id is appended unencoded as the phone query parameter, so it must
                    // already be in a form the URL accepts.
                    val intent=Intent(Intent.ACTION_VIEW, Uri.parse( "https://api.whatsapp.com/send?phone="+ dataBean.id))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP;
                    startActivity(intent)
                }
                else -> {
                    // Email, QQ and Skype entries are copied rather than opened.
                    copyData(this, dataBean.id)
                }
            }
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                cancelCooperateApplyNew()
        }
    }
    /**
     * 撤销申请加入account
     */
    private fun cancelCooperateApplyNew() {
        // A request with no arguments; the result is handled through the same subscriber pattern
        // as the apply request.
        val observable = TicketControllerLoader.getInstance().cancelCooperateApplyNew()
        observable.subscribe(object : ErrorHandleSubscriber<Any>(
            RxErrorHandler.newInstance(
                this
            )
        ) {
            override fun onError(e: Throwable) {
                ToastUtils.s(this@BusinessAgencyApplyActivity, e.message)
            }

            override fun onComplete() {
            }

            override fun onNext(t: Any) {
                ToastUtils.s(this@BusinessAgencyApplyActivity, LanguageManager.getString(R.string.cancle_success))
                // On success the screen closes and the user returns to whatever screen started it.
                finish()
            }
        })
    }

    private fun telegramIntent(context: Context, mobile: String): Intent {
        // The handle becomes the path of the t.me URL, for example "abc" gives t.me/abc.
        val intent =Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/${mobile}"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP;
        return intent
    }
    fun copyData(mContext: Context, content: String) {
        val clipboard =
            mContext.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is labeled "text" and holds only the id; the toast confirms the copy.
        val clip = ClipData.newPlainText("text", content)
        clipboard.setPrimaryClip(clip)
        ToastUtils.s(this, LanguageManager.getString(R.string.copy_successfully) )
    }

}

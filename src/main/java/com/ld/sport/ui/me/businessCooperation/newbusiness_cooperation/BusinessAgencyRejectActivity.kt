/*
 * Shows contact channels and lets the user resubmit an agency cooperation application. The
 * companion launcher writes contact values as intent extras, and onCreate reads them back under
 * the same keys into commnicataionLists. Tapping the customer-service row passes that list to
 * CustomerServiceSpecialistDialog. Tapping confirm calls applyAccount, which sends the request
 * through TicketControllerLoader; on success it opens BusinessAgencyApplyActivity and closes this
 * screen.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.http.HttpBody
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.luck.picture.lib.tools.ToastUtils

class BusinessAgencyRejectActivity : BaseCustomerServiceActivity() {
    companion object{
        /**
         * Only non-null, non-empty values are put as extras, under the keys "email", "qq",
         * "skype", "telegram" and "whatsapp", which onCreate reads back; a missing value and an
         * empty one end up alike.
         */
        fun startBusinessAgencyRejectActivity(
            context: Context,
            email: String?,
            qq: String?,
            skype: String?,
            telegram: String?,
            whatsapp: String?
        ){
            val intent = Intent(context, BusinessAgencyRejectActivity::class.java)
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

    /**
     * Filled once in onCreate in the fixed order email, QQ, Skype, Telegram, WhatsApp, skipping
     * absent channels, and handed as it is to CustomerServiceSpecialistDialog.
     */
    private val commnicataionLists = ArrayList<HttpBody.BusinessAgencyCommunicationDataBean>()
    override fun getLayoutId(): Int {
        return R.layout.activity_business_agency_reject
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val email = intent.getStringExtra("email")
        if(!email.isNullOrEmpty()){
            // For email, QQ and Skype the value itself is passed as both the third and the fourth
            // argument.
            commnicataionLists.add(HttpBody.BusinessAgencyCommunicationDataBean(R.drawable.ico_email1, LanguageManager.getString(R.string.universal_email),email!!,email))
        }
        val qq = intent.getStringExtra("qq")
        if(!qq.isNullOrEmpty()){
            commnicataionLists.add(HttpBody.BusinessAgencyCommunicationDataBean(R.drawable.ico_qq_1, "QQ",qq!!,qq))
        }
        val skype = intent.getStringExtra("skype")
        if(!skype.isNullOrEmpty()){
            commnicataionLists.add(HttpBody.BusinessAgencyCommunicationDataBean(R.drawable.image_skype, "Skype",skype!!,skype))
        }
        val telegram = intent.getStringExtra("telegram")
        if(!telegram.isNullOrEmpty()){
            // Telegram and WhatsApp pass the localized inquiry tip as the third argument and keep
            // the id only in the fourth, unlike the entries above.
            commnicataionLists.add(HttpBody.BusinessAgencyCommunicationDataBean(R.drawable.image_telegram, "Telegram", LanguageManager.getString(R.string.user_business_inquireTip),telegram!!))
        }
        val whatsapp = intent.getStringExtra("whatsapp")
        if(!whatsapp.isNullOrEmpty()){
            commnicataionLists.add(HttpBody.BusinessAgencyCommunicationDataBean(R.drawable.image_whatsapp, "WhatsApp", LanguageManager.getString(R.string.user_business_inquireTip),whatsapp!!))
        }

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            applyAccount()
        }
        findViewById<LinearLayout>(R.id.ll_customer_service).setOnClickListener {
            // With no channels, the first tap disables and greys the row, so it stops reacting and
            // no empty dialog is ever shown.
            if(commnicataionLists.isEmpty()){
                findViewById<LinearLayout>(R.id.ll_customer_service).isEnabled=false
                findViewById<LinearLayout>(R.id.ll_customer_service).setBackgroundResource(R.drawable.corner_bg_d6d6d6_20)
                return@setOnClickListener
            }
            val customerServiceSpecialistDialog =
                CustomerServiceSpecialistDialog(commnicataionLists)

            customerServiceSpecialistDialog.show(
                supportFragmentManager,
                ""
            )
        }
    }
    /**
     * 申请代理
     */
    private fun applyAccount() {
        // The response body is never read: any item emitted by this flowable counts as a
        // successful application.
        val mFlowable =
            TicketControllerLoader.getInstance()
                .cooperateApplyNew()
        val rxErrorHandler = RxErrorHandler.newInstance(this)
        mFlowable.subscribe(object : ErrorHandleSubscriber<Any>(rxErrorHandler) {
            // Shows the throwable's message as a toast.
            override fun onError(e: Throwable) {
                ToastUtils.s(this@BusinessAgencyRejectActivity, e.message)
            }

            // On success it shows a toast, opens the apply screen and finishes this one, so going
            // back does not return here.
            override fun onNext(data: Any) {
                ToastUtils.s(this@BusinessAgencyRejectActivity, LanguageManager.getString(R.string.apply_success))
                startActivity(
                    Intent(
                        this@BusinessAgencyRejectActivity,
                        BusinessAgencyApplyActivity::class.java
                    )
                )
                finish()
            }

            override fun onComplete() {

            }
        })
    }
    fun copyData(
        mContext: Context,
        content: String
    ) {
        // Puts content on the system clipboard as plain text labelled "text", then confirms with a
        // toast shown on this activity rather than on mContext.
        val clipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 将文本内容放到系统剪贴板里。
        val clipData = ClipData.newPlainText("text", content)
        clipboardManager.setPrimaryClip(clipData)
        ToastUtils.s(this@BusinessAgencyRejectActivity, LanguageManager.getString(R.string.copy_successfully))
    }

}

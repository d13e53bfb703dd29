/*
 * Shows the screen for applying for business cooperation, with the contact channels the caller
 * passes in. The launcher stores each non-empty handle as an intent extra, and onCreate rebuilds
 * them into commnicataionLists in a fixed order: email, QQ, Skype, Telegram, WhatsApp. That one
 * list is handed by reference to the banner adapter and to CustomerServiceSpecialistDialog.
 * Tapping confirm sends cooperateApplyNew; on success it shows a toast, hides the keyboard, opens
 * BusinessAgencyApplyActivity and finishes this screen.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.example.m6_app.ui.businessCooperation.newbusiness_cooperation.ApplyCooperationAdapter
import com.ld.sport.R
import com.ld.sport.http.HttpBody.BusinessAgencyCommunicationDataBean
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.SizeUtils
import com.luck.picture.lib.tools.ToastUtils
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.RectangleIndicator

class ApplyCooperationActivity : BaseCustomerServiceActivity() {
    /**
     * Assigned only in initBanner; being lateinit, reading it before onCreate calls initBanner
     * throws.
     */
    private lateinit var banner: Banner<String, ApplyCooperationAdapter>
    /**
     * Filled once in onCreate before initBanner runs; the adapter and the dialog share this same
     * instance, so both see the same entries in the same order.
     */
    private val commnicataionLists = ArrayList<BusinessAgencyCommunicationDataBean>()
    override fun getLayoutId(): Int {
        return R.layout.activity_apply_cooperation
    }


    companion object {
        /**
         * Only non-empty values become extras, so a missing or empty handle leaves its key absent;
         * getStringExtra then returns null and onCreate skips that channel (for example, qq = ""
         * gives no QQ entry).
         */
        fun startApplyCooperationActivity(context: Context, email: String?, qq: String?, skype: String?, telegram:String?,whatsapp:String?) {
             val intent = Intent(context, ApplyCooperationActivity::class.java)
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
        // The order of these five checks is the order of the entries in the banner and the dialog.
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
        // Unlike email, QQ and Skype, which pass the handle twice, Telegram and WhatsApp pass the
        // localized inquiry tip as the third argument; the raw handle goes only in the last
        // argument.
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
        // Called after the list is filled, so the adapter already holds every entry when the
        // banner first binds.
        initBanner()
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            applyAccount()
        }
        findViewById<LinearLayout>(R.id.ll_customer_service).setOnClickListener {
            // With no channels, the first tap disables the row and greys its background instead of
            // opening the dialog; later taps do nothing because the view is disabled.
            if (commnicataionLists.isEmpty()){
                findViewById<LinearLayout>(R.id.ll_customer_service).isEnabled = false
                findViewById<LinearLayout>(R.id.ll_customer_service).setBackgroundResource(R.drawable.corner_bg_d6d6d6_20)
                return@setOnClickListener
            }
            CustomerServiceSpecialistDialog(commnicataionLists).show(supportFragmentManager,"")
        }
    }

    /**
     * The banner gets a single page backed by one empty string, so the indicator shows one bar;
     * the adapter reads the contact entries from its commnicataionLists property rather than from
     * this page data.
     */
    fun initBanner() {
        val data: ArrayList<String> = ArrayList()
        data.add("")
        val adapter = ApplyCooperationAdapter(data)
        adapter.commnicataionLists = commnicataionLists
        banner = findViewById(R.id.banner)
        banner.setAdapter(adapter)
        // The 4dp value converted to pixels sets both the selected indicator width and the
        // indicator height; the normal width is a separate 25dp conversion.
        val dp2px = SizeUtils.dp2px(this, 4F)
        banner.setIndicator(RectangleIndicator(this))
        banner.setIndicatorSelectedColor(ResourcesCompat.getColor(resources, R.color.color_cf4852, null))
        banner.setIndicatorNormalColor(ResourcesCompat.getColor(resources, R.color.color_d9858B, null))
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER)
        banner.setIndicatorSelectedWidth(dp2px)
        banner.setIndicatorNormalWidth(SizeUtils.dp2px(this@ApplyCooperationActivity, 25F))
        // The spacing of 15 is passed as is, without the dp2px conversion used for the other
        // sizes.
        banner.setIndicatorSpace(15)
        banner.setIndicatorHeight(dp2px)
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER)
        // Auto-loop is turned off, so the banner does not page by itself.
        banner.isAutoLoop(false)
        banner.invalidate()
    }

    /**
     * 申请账号
     */
    private fun applyAccount() {
        // The request takes no arguments, so the contact handles on this screen are not sent with
        // it.
        val observable = TicketControllerLoader.getInstance().cooperateApplyNew()
        observable.subscribe(object : ErrorHandleSubscriber<Any>(
            RxErrorHandler.newInstance(
                this
            )
        ) {
            override fun onError(e: Throwable) {
                // The toast shows the exception message, which may be null.
                ToastUtils.s(this@ApplyCooperationActivity, e.message)
            }

            override fun onComplete() {
            }

            // Any emitted value counts as success, whatever its content, because it is typed as
            // Any.
            override fun onNext(t: Any) {
                ToastUtils.s(this@ApplyCooperationActivity,
                    LanguageManager.getString(R.string.apply_success))
                 // currentFocus may be null; the token is then null and hideSoftKeyboard skips the
                 // call.
                 hideSoftKeyboard(this@ApplyCooperationActivity.currentFocus?.windowToken)
                // This plain Intent carries no contact extras, and finish() removes the apply
                // screen from the back stack.
                startActivity(
                    Intent(
                        this@ApplyCooperationActivity,
                        BusinessAgencyApplyActivity::class.java
                    )
                )
                finish()
            }
        })
    }

    private fun hideSoftKeyboard(windowToken: IBinder?) {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (windowToken != null)
            // Passing 0 as flags hides the keyboard without extra conditions; with a null token
            // nothing is hidden.
            manager.hideSoftInputFromWindow(windowToken, 0)
    }

}

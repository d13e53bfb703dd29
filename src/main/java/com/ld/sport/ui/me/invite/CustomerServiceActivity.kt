/*
 * Shows the customer service screen: a list of contact entries built from two chained network
 * calls, four fixed shortcuts to other screens, a themed banner image and a section whose height
 * is animated open and shut. Web entries from queryCustomerService replace the adapter contents,
 * then hotline entries from queryHotline are appended after them. A tap on an entry is routed by
 * its type to a Telegram address, a WhatsApp address, an in-app web page or another installed app.
 * The collapsible section is measured once after first layout and then hidden, and its Boolean tag
 * records whether the next toggle should expand it or collapse it.
 */
package com.ld.sport.ui.me.invite

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.ImageUrlBean
import com.ld.sport.http.bean.NewCustomerServiceBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.rule.GameIntroduceActivity
import com.ld.sport.ui.me.rule.TechnicalSupportActivity
import com.ld.sport.ui.webview.WebActivity

class CustomerServiceActivity : BaseActivity(), View.OnClickListener {

    /**
     * Full height of ll_parent_layout as measured after its first layout pass; expand and
     * collapsed animate between 0 and this value, and it stays 0 until the measurement posted in
     * initView has run.
     */
    private var parentLayoutHeight = 0
    /**
     * One adapter is shared by the list, the item click handler and both network callbacks; the
     * click handler indexes its data by position, so row order is the order the two calls build.
     */
    private val customerServiceAdapter = NewCustomerServiceAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this)
            .reset()
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.color_ffffff_1f1f1f)
            .navigationBarDarkIcon(true)
            .init()

        setContentView(R.layout.layout_customer_service_activity)
        // initView sets the click listeners and the Boolean tag that onClick casts, so it has to
        // run before any toggle; the adapter is attached afterwards and filled only when the
        // network calls answer.
        initView()
        findViewById<RecyclerView>(R.id.rlv).adapter=customerServiceAdapter
        getCustomerServiceLink()
        queryStartSpBgUrl()
    }

    private fun initView() {
        findViewById<View>(R.id.back).setOnClickListener {
            finish()
        }
        // true marks the section as collapsed; onClick reads it to choose expand or collapsed and
        // flips it on every toggle.
        findViewById<LinearLayout>(R.id.ll_parent_layout).tag = true
        // Measuring inside post waits for the first layout, so height holds the real size; hiding
        // with GONE only after that keeps a usable height for the expand animation.
        findViewById<LinearLayout>(R.id.ll_parent_layout).post {
            parentLayoutHeight = findViewById<LinearLayout>(R.id.ll_parent_layout).height
            findViewById<LinearLayout>(R.id.ll_parent_layout).visibility = View.GONE
        }
        findViewById<FrameLayout>(R.id.ll_write_letter).setOnClickListener {
            startActivity(
                Intent(this, WriteLetterActivity::class.java)
            )
        }
        findViewById<FrameLayout>(R.id.fl_game).setOnClickListener {
            startActivity(
                Intent(this, GameIntroduceActivity::class.java)
            )
        }
        findViewById<FrameLayout>(R.id.fl_support).setOnClickListener {
            startActivity(
                Intent(this, TechnicalSupportActivity::class.java)
            )
        }
        findViewById<FrameLayout>(R.id.ll_about).setOnClickListener {
            startActivity(
                Intent(this, AboutActivity::class.java)
            )
        }

        // Routes a tap by the entry type: 1 builds a t.me view intent, 2 a WhatsApp send view
        // intent, 3 opens the link in WebActivity titled with the customer service string, 4
        // launches another app or falls back to a web page, and any other type does nothing.
        customerServiceAdapter.setOnItemClickListener { adapter, view, position ->
            val customerServiceBean = customerServiceAdapter.data[position]
            when (customerServiceBean.type) {
                1 -> {
                    val url = customerServiceBean.link
                    val intent = telegramIntent(this, url)
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
                2 -> {
                    // Uri.parse applies no encoding, so the link is appended unchanged as the
                    // phone query value.
                    val uri =
                        Uri.parse("https://api.whatsapp.com/send?phone=" + customerServiceBean.link)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }

                4 -> {
                    // Open the companion app if installed, otherwise its website
                    val launchIntentForPackage =
                        this.packageManager.getLaunchIntentForPackage("com.lt.twenty_four_token")
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // activity, and that selects the browser fallback.
                    if (launchIntentForPackage == null) {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        val url = "https://wallet-download.example"
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    } else {
                        startActivity(launchIntentForPackage)
                    }

                }

                3 -> {
                    val link = customerServiceBean.link
                    WebActivity.startWebActivity(
                        this,
                        link,
                        LanguageManager.getString(R.string.customer_service_navigation)
                    )
                }
            }
        }
    }

    /**
     * Loads the web contact entries and then, on both the success path and the error path, the
     * hotline entries, so a failure of the first call still lets the Telegram and Whatsapp rows
     * appear.
     */
    private fun getCustomerServiceLink() {

        // The web entries load first and the hotline entries are appended after them. The two
        // calls are chained, so setNewInstance cannot wipe entries added by getHotlineLinks.
        TicketControllerLoader.getInstance().queryCustomerService()
            .subscribe(
                object : ErrorHandleSubscriber<BaseResponse<Beans.CustomerServiceBean>>(
                    RxErrorHandler.newInstance(
                        this
                    )
                ) {
                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        // The hotline call still runs after an error and appends to whatever the
                        // adapter already holds.
                        getHotlineLinks()
                    }
                    override fun onComplete() {
                    }
                    override fun onNext(t: BaseResponse<Beans.CustomerServiceBean>) {
                        // A null list skips the loop, so setNewInstance receives an empty list and
                        // clears the adapter; each server entry becomes a type 3 row with icon 0
                        // and its urls as the link.
                        val list = t.data.list
                        val dataList=ArrayList<NewCustomerServiceBean>()
                        list?.forEach {
                            val webServiceBean = NewCustomerServiceBean(
                                it.name,
                                0,
                                3,
                                it.urls
                            )
                            dataList.add(webServiceBean)
                        }
                        customerServiceAdapter.setNewInstance(dataList)
                        // Example: two server entries followed by a hotline answer with only
                        // telegarm set leave three rows, the two web rows and then Telegram.
                        getHotlineLinks()
                    }

                }
            )

    }
    /**
     * Appends at most two rows, Telegram before Whatsapp, each only when its value in the response
     * is neither null nor empty; it never clears the adapter, so it depends on running after the
     * web entries are set.
     */
    private fun getHotlineLinks() {
            TicketControllerLoader.getInstance().queryHotline()
            .subscribe(
                object : ErrorHandleSubscriber<BaseResponse<HotlineBean>>(
                    RxErrorHandler.newInstance(
                        this
                    )
                ) {

                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                    }
                    override fun onComplete() {
                    }
                    override fun onNext(t: BaseResponse<HotlineBean>) {
                        val telegarm = t.data.telegarm
                        val whatsapp = t.data.whatsapp
                        if (!telegarm.isNullOrEmpty()) {
                            val telegramBean = NewCustomerServiceBean(
                                "Telegram",
                                R.drawable.image_telegram,
                                1,
                                telegarm
                            )
                            customerServiceAdapter.addData(telegramBean)
                        }
                        if (!whatsapp.isNullOrEmpty()) {
                            val whatsappBean = NewCustomerServiceBean(
                                "Whatsapp",
                                R.drawable.image_whatsapp,
                                2,
                                whatsapp
                            )
                            customerServiceAdapter.addData(whatsappBean)
                        }
                    }

                }
            )
    }

    /**
     * Animates the view's height from 0 to parentLayoutHeight over 300 ms, making the view visible
     * and switching the arrow to up_arrow when the animation starts.
     */
    private fun expand(view: View) {
        val animator =
            ValueAnimator.ofInt(0, parentLayoutHeight)

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                view.visibility = View.VISIBLE
                val arrowView =
                    findViewById<ImageView>(R.id.iv_arrow)
                arrowView.setImageResource(R.drawable.up_arrow)
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        // Assigning layoutParams back to the view, rather than only changing the height field, is
        // what makes the view lay out again at each frame's height.
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val layoutParams = view.layoutParams
            layoutParams.height = value
            view.layoutParams = layoutParams
        }
        animator.duration = 300
        animator.start()
    }

    /**
     * Mirror of expand: animates from parentLayoutHeight down to 0 and sets down_arrow at the
     * start; visibility is left unchanged, so the view ends visible at height 0.
     */
    private fun collapsed(view: View) {

        val animator =
            ValueAnimator.ofInt(
                parentLayoutHeight,
                0
            )
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                val arrowView =
                    findViewById<ImageView>(R.id.iv_arrow)
                arrowView.setImageResource(R.drawable.down_arrow)
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val layoutParams = view.layoutParams
            layoutParams.height = value
            view.layoutParams = layoutParams

        }
        animator.duration = 300
        animator.start()
    }

    /**
     * Only fl_layout is handled. The tag is flipped before the animation starts, so a tag of true
     * leads to expand and a tag of false leads to collapsed.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.fl_layout -> {
                findViewById<LinearLayout>(R.id.ll_parent_layout).apply {
                    if (this.tag as Boolean) {
            findViewById<LinearLayout>(R.id.ll_parent_layout).tag =
                false
                        this@CustomerServiceActivity.expand(
                            findViewById(R.id.ll_parent_layout)
                        )
                    } else {
            findViewById<LinearLayout>(R.id.ll_parent_layout).tag =
                true
                        this@CustomerServiceActivity.collapsed(
                            findViewById(R.id.ll_parent_layout)
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds a view intent for the t.me address formed by appending the handle exactly as given,
     * with the same flags as the WhatsApp branch.
     */
    private fun telegramIntent(context: Context, telegram: String): Intent {
        val uri = Uri.parse("https://t.me/" + telegram)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }

    /**
     * Loads the contact banner image into iv_contact_service, choosing the day or night URL from
     * the current theme colour.
     */
    fun queryStartSpBgUrl() {
        TicketControllerLoader.getInstance().queryStartSpBgUrl()
            .subscribe(object : ErrorHandleSubscriber<ImageUrlBean>(RxErrorHandler.newInstance(this)) {
                override fun onNext(t: ImageUrlBean) {
                    // The six-digit parseColor value is opaque white; only an exact match selects
                    // customerImgUrl, and any other resolved colour selects nightCustomerImgUrl.
                    if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
                        Glide.with(this@CustomerServiceActivity).load(t.customerImgUrl)
                            .into(findViewById<ImageView>(R.id.iv_contact_service))
                    } else {
                        Glide.with(this@CustomerServiceActivity).load(t.nightCustomerImgUrl)
                            .into(findViewById<ImageView>(R.id.iv_contact_service))
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {

                }
            })
    }

}

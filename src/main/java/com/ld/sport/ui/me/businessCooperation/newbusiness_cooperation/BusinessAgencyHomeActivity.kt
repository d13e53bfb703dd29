/*
 * Shows an agent's home dashboard: a grid of feature tiles that open other screens, statistics for
 * a date range (registrations, valid and active members, net amount, first deposits, bets), and
 * three promotion links with QR codes. onCreate builds the grid, sets a default range from the
 * first of the current month to today, then calls initData, which fetches the statistics and the
 * links in two separate requests. initData runs again on onRestart and whenever the time popup
 * returns a new range. startTime, endTime and mIndex carry the chosen range from the popup to the
 * requests, and cooperateBet and cooperateBetCnt carry values from the statistics response into
 * the valid-member tooltip.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.example.m6_app.ui.businessCooperation.newbusiness_cooperation.BusinessAgencyHomeAdapter
import com.example.m6_app.ui.businessCooperation.newbusiness_cooperation.DataComparedDialogFragment
import com.king.zxing.util.CodeUtils
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.HttpBody.BusinessAgencyHomeBean
import com.ld.sport.http.HttpBody.BusinessAgencyHomeMessageDataBean
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.MyAgentBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCoinDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.CopyUtils
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.FileUtil
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.luck.picture.lib.tools.ToastUtils
import com.shuyu.gsyvideoplayer.utils.CommonUtil

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_business_agency_home.*

import org.greenrobot.eventbus.EventBus

/**
 * 功能：合作代理页面
 */
class BusinessAgencyHomeActivity : BaseCoinDrawerActivity() {
    /**
     * Bound to rlv in initAdapter; its data is a copy of items, and the click listener reads tiles
     * back from that copy.
     */
    var mBusinessAgencyHomeAdapter = BusinessAgencyHomeAdapter()
    override fun getLayoutId(): Int {
        return R.layout.activity_business_agency_home
    }

    /**
     * Range bounds as "yyyy-MM-dd" strings, passed unchanged to currentMonthData. onCreate must
     * set them before the first initData, and the time popup callback replaces both.
     */
    var startTime = ""
    var endTime = ""

    /**
     * List order is the grid order. The item decoration puts even positions in the left column.
     * Clicks are matched by localized name, so each name must be distinct and must come from the
     * same string resource that the click listener checks.
     */
    var items = arrayListOf(
        BusinessAgencyHomeBean(R.drawable.ico_glzx, LanguageManager.getString(R.string.user_business_manageCenter)),
        BusinessAgencyHomeBean(R.drawable.ico_hyjl, LanguageManager.getString(R.string.business_membership_records)),
        BusinessAgencyHomeBean(R.drawable.ico_cwzx, LanguageManager.getString(R.string.business_financial_center)),
        BusinessAgencyHomeBean(R.drawable.ico_bbzx, LanguageManager.getString(R.string.user_business_reportCenter)),
        BusinessAgencyHomeBean(R.drawable.ph_icon, LanguageManager.getString(R.string.business_statement)),
        BusinessAgencyHomeBean(R.drawable.ico_bzzx, LanguageManager.getString(R.string.user_business_assistCenter)),
        BusinessAgencyHomeBean(R.drawable.share_qr_code_pic, LanguageManager.getString(R.string.share_link)),
    )
    /**
     * Options for the tv_top picker. The selected index is used directly as an index into this
     * list.
     */
    var dataTitleItems = arrayListOf(
        LanguageManager.getString(R.string.user_business_monthRegisterMember),LanguageManager.getString(R.string.user_business_monthValidMemberCnt),
        LanguageManager.getString(R.string.user_business_monthActiveMemberCnt),LanguageManager.getString(R.string.user_business_monthWinOrLose)
    )

    var dataItems = arrayListOf<String>()


    /**
     * Created on the first tap of tv_top and reused on every later tap.
     */
    private var pvCustomOptions: OptionsPickerView<String>? = null

    var cooperateBet = ""
    var cooperateBetCnt = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAdapter()

        val date = Date()
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // Defaults to the device's local date. It is replaced below only when Constant.time is
        // set.
        var toDay = sdf.format(Date(System.currentTimeMillis()))

        //时间不为空时按时区换算当天日期
        if (!TextUtils.isEmpty(Constant.time)) {
            try {
                // Keeps the first ten characters of the time-zone-converted string, the yyyy-MM-dd
                // part. A ParseException here skips the next line, so toDay keeps the device date.
                date.time = sdf.parse(DateFormatUtils.getTimeZoneTime(Constant.time, Constant.TimeZone, false).substring(0, 10)).time
                toDay = DateFormatUtils.getTimeZoneTime(Constant.time, Constant.TimeZone, false).substring(0, 10)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        val calendar = Calendar.getInstance()
        // The parse round trip drops the time of day, so the calendar starts at midnight of toDay.
        calendar.time = sdf.parse(toDay)

        //设置结束时间，即本天
        endTime = sdf.format(calendar.time)

        //设置开始时间，即本月1号
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        startTime = sdf.format(calendar.time)

        // Runs only after both range bounds are set, because the statistics request reads them.
        initData()

        setTitleText(LanguageManager.getString(R.string.user_cooperation))
        rscv.setNotAll()

        tv_copy.setOnClickListener {
            CopyUtils.copyData(this, tv_url.text.toString())
        }
        tv_copy2.setOnClickListener {
            CopyUtils.copyData(this, tv_upload_url.text.toString())
        }
        tv_copy3.setOnClickListener {
            CopyUtils.copyData(this, tv_homepage_url.text.toString())
        }
        iv_chart.setOnClickListener {
            val dataComparedDialogFragment = DataComparedDialogFragment()
            dataComparedDialogFragment.show(supportFragmentManager, "")
        }

        // Taps are ignored until a statistics response has filled cooperateBet. The template's
        // {cooperateBetCnt} and {cooperateBet} placeholders are replaced after
        // removeSpacesInsideBraces has processed it. Each tap builds a new PopupWindow. Being
        // focusable and outside-touchable with a background set, it closes when the user touches
        // outside it.
        ll2.setOnClickListener {
            if (cooperateBet.isEmpty()) return@setOnClickListener
            val window = PopupWindow(this)
            val contentView = LayoutInflater.from(this).inflate(R.layout.layout_popup_user_num, null)
            contentView.findViewById<TextView>(R.id.tv).text =
                LanguageManager.getString(R.string.user_business_validMemberTip).removeSpacesInsideBraces().replace(
                    "{cooperateBetCnt}", cooperateBetCnt
                ).replace("{cooperateBet}", "$cooperateBet")
            window.contentView = contentView
            window.width = WindowManager.LayoutParams.WRAP_CONTENT
            window.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.isOutsideTouchable = true
            window.isFocusable = true
            window?.showAsDropDown(ll2, 0, 0)

        }
        // Unlike ll2, this tooltip and the ll4 one use fixed text, so they can be shown before any
        // data has loaded.
        ll3.setOnClickListener {
            val window = PopupWindow(this)
            val contentView = LayoutInflater.from(this).inflate(R.layout.layout_popup_user_num, null)
            contentView.findViewById<TextView>(R.id.tv).text = LanguageManager.getString(R.string.user_business_activeMemberTip).format()
            window.contentView = contentView
            window.width = WindowManager.LayoutParams.WRAP_CONTENT
            window.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.isOutsideTouchable = true
            window.isFocusable = true
            window?.showAsDropDown(ll3, 0, 0)

        }
        ll4.setOnClickListener {
            val window = PopupWindow(this)
            val contentView = LayoutInflater.from(this).inflate(R.layout.layout_popup_user_num, null)
            contentView.findViewById<TextView>(R.id.tv).text = LanguageManager.getString(R.string.user_business_realAmountTip).format()
            window.contentView = contentView
            window.width = WindowManager.LayoutParams.WRAP_CONTENT
            window.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.isOutsideTouchable = true
            window.isFocusable = true
            window?.showAsDropDown(ll4, 0, 0)
        }
        // The fast-click guard stops a second quick tap from opening a second popup. mIndex is
        // handed to the popup, and the callback stores the new index and range, then reloads both
        // requests.
        ll_select_time.setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            var agencySelectTimePopupwindow = BusinessAgencySelectTimePopupwindow(this, mIndex) { start, end, index ->
                mIndex = index
                startTime = start
                endTime = end
                initData()
            }
            // Offsets the popup's mask by 120dp, converted to pixels for this screen's density.
            agencySelectTimePopupwindow.setMaskOffsetY(SizeUtils.dp2px(this, 120f))
            agencySelectTimePopupwindow.showPopupWindow(rl_time)
        }
    }

    /**
     * Index of the last choice made in the time popup, starting at 0. Its meaning is defined by
     * BusinessAgencySelectTimePopupwindow.
     */
    var mIndex = 0

    /**
     * Reloads statistics and links when the user comes back from a screen opened by a tile.
     */
    override fun onRestart() {
        super.onRestart()
        initData()
    }

    /**
     * Starts two independent requests with no ordering between them. Each fills only its own
     * views, so one can succeed while the other fails.
     */
    fun initData() {
        //月代理概览统计
        TicketControllerLoader.getInstance().currentMonthData(startTime, endTime).subscribe(object : ErrorHandleSubscriber<BusinessAgencyHomeMessageDataBean>(RxErrorHandler.newInstance(this)) {
            override fun onNext(bean: BusinessAgencyHomeMessageDataBean) {
                // Amounts use the decimal format from Constants.getToFixed(). Counts are shown
                // exactly as the server sent them.
                var decimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())

                tv1.text = bean.registerUser
                tv2.text = bean.validMemberCnt
                tv3.text = bean.activeMemberCnt
                tv4.text = decimalFormat.format(bean.agentRealAmount.toDouble())

                tv_frist_deposit_cnt.text = bean.fristDepositCnt
                tv_bet_amount.text = decimalFormat.format(bean.betAmount.toDouble())
                tv_bet_cnt.text = bean.betCnt
                // A negative net amount is drawn in Constants.overallColor, and zero or positive
                // in green. For example, -5 gets overallColor and 0 gets green.
                if (bean.agentRealAmount.toDouble() < 0) {
                    tv4.setTextColor(Color.parseColor(Constants.overallColor))
                } else {
                    tv4.setTextColor(Color.parseColor("#08BA98"))

                }
                // Saved only for the ll2 tooltip. It stays empty until this callback has run at
                // least once.
                cooperateBet = bean.cooperateBet
                cooperateBetCnt = bean.cooperateBetCnt


            }

            // Like queryAgentPop below, failures of this request are passed to the RxErrorHandler.
            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {

            }
        })

        TicketControllerLoader.getInstance().queryAgentPop().subscribe(object : ErrorHandleSubscriber<MyAgentBean>(RxErrorHandler.newInstance(this)) {
            override fun onNext(myAgentBean: MyAgentBean) {
                tv_url.text = myAgentBean.popUrlHomeH5
                tv_upload_url.text = myAgentBean.popUrlDownload
                tv_homepage_url.text = myAgentBean.popUrlRegister
                // Each QR code is a square bitmap, 90dp converted to pixels, encoding the URL
                // shown beside it.
                var image = CodeUtils.createQRCode(myAgentBean?.popUrlHomeH5, SizeUtils.dp2px(this@BusinessAgencyHomeActivity, 90f))
                var image2 = CodeUtils.createQRCode(myAgentBean?.popUrlDownload, SizeUtils.dp2px(this@BusinessAgencyHomeActivity, 90f))
                var image3 = CodeUtils.createQRCode(myAgentBean?.popUrlRegister, SizeUtils.dp2px(this@BusinessAgencyHomeActivity, 90f))
                qr_code_img.setImageBitmap(image)
                qr_code_img2.setImageBitmap(image2)
                qr_code_img3.setImageBitmap(image3)
                // Listeners are set again on every response, so they capture the bitmaps from the
                // latest response. Saving runs on a worker thread and the toast is posted back to
                // the UI thread. Returning false leaves the long click unconsumed.
                qr_code_img.setOnLongClickListener {
                    Thread {
                        FileUtil.saveSignImage(this@BusinessAgencyHomeActivity, "spread_agency_qr_img", image)
                        runOnUiThread {
                            ToastUtils.s(this@BusinessAgencyHomeActivity, LanguageManager.getString(R.string.save_image_success))
                        }
                    }.start()
                    false
                }
                qr_code_img2.setOnLongClickListener {
                    Thread {
                        FileUtil.saveSignImage(this@BusinessAgencyHomeActivity, "spread_agency_qr_img2", image2)
                        runOnUiThread {
                            ToastUtils.s(this@BusinessAgencyHomeActivity, LanguageManager.getString(R.string.save_image_success))
                        }
                    }.start()
                    false
                }
                qr_code_img3.setOnLongClickListener {
                    Thread {
                        FileUtil.saveSignImage(this@BusinessAgencyHomeActivity, "spread_agency_qr_img3", image3)
                        runOnUiThread {
                            ToastUtils.s(this@BusinessAgencyHomeActivity, LanguageManager.getString(R.string.save_image_success))
                        }
                    }.start()
                    false
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {

            }

        })
    }

    fun initAdapter() {
        // Spacing assumes two columns. Positions 0 and 1 get a 10dp top margin, every tile gets a
        // 10dp bottom margin, even positions get 5dp on the right and odd positions 5dp on the
        // left, giving a 10dp gap between columns. For example, position 3 gets no top margin and
        // a 5dp left margin.
        rlv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                if (position <= 1) {
                    outRect.top = CommonUtil.dip2px(this@BusinessAgencyHomeActivity, 10f)
                }
                outRect.bottom = CommonUtil.dip2px(this@BusinessAgencyHomeActivity, 10f)
                if (position % 2 == 0) {
                    outRect.left = 0
                    outRect.right = CommonUtil.dip2px(this@BusinessAgencyHomeActivity, 5f)
                } else {
                    outRect.left = CommonUtil.dip2px(this@BusinessAgencyHomeActivity, 5f)
                    outRect.right = 0
                }
            }
        })
        rlv.adapter = mBusinessAgencyHomeAdapter
        // The adapter gets its own copy, so changes to the adapter's data leave items untouched.
        mBusinessAgencyHomeAdapter.setNewInstance(items.toMutableList())
        // Tiles are identified by display name rather than position, so reordering items needs no
        // change here. A name that matches no branch does nothing on click.
        mBusinessAgencyHomeAdapter.setOnItemClickListener { adapter, view, position ->
            var bean = mBusinessAgencyHomeAdapter.data[position]

            if (bean.name == LanguageManager.getString(R.string.user_business_manageCenter)) {
                startActivity(Intent(this@BusinessAgencyHomeActivity, ManagementCenterActivity::class.java))
            }
            else if (bean.name == LanguageManager.getString(R.string.business_membership_records)) {
                startActivity(Intent(this@BusinessAgencyHomeActivity, MemberRecordActivity::class.java))
            } else if (bean.name == LanguageManager.getString(R.string.business_financial_center)) {
                startActivity(Intent(this@BusinessAgencyHomeActivity, FinancialCenterActivity::class.java))
            } else if (bean.name == LanguageManager.getString(R.string.user_business_reportCenter)) {
                startActivity(Intent(this@BusinessAgencyHomeActivity, IncomeStatementActivity::class.java))

            } else if (bean.name == LanguageManager.getString(R.string.business_statement)) {
                startActivity(Intent(this@BusinessAgencyHomeActivity, BusinessAgentActivity::class.java))

            } else if (bean.name == LanguageManager.getString(R.string.user_business_assistCenter)) {
                startActivity(Intent(this@BusinessAgencyHomeActivity, NewBusinessHelpCenterActivity::class.java))

            } else if (bean.name == LanguageManager.getString(R.string.share_link)) {
                val shareQrCodeDialog = ShareQrCodeDialog()
                shareQrCodeDialog.show(supportFragmentManager, "")
            }
        }

        tv_top.setOnClickListener {
            showGenderChooseDialog()
        }
    }

    /**
     * Selecting an option only changes tv_top's text. No request is reloaded. tv_finish calls
     * returnData, which fires the select listener, and then dismisses the picker. tv_cancel only
     * dismisses it.
     */
    private fun showGenderChooseDialog() {
        if (pvCustomOptions == null) {
            pvCustomOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
                (tv_top as TextView).text = dataTitleItems[options1]
            }).setLayoutRes(R.layout.pickerview_custom_options) { v ->
                v.run {
                    val tv_cancel = findViewById<View>(R.id.tv_cancel) as TextView
                    val tv_finish = findViewById<View>(R.id.tv_finish) as TextView

                    tv_finish.setOnClickListener {
                        pvCustomOptions?.returnData()
                        pvCustomOptions?.dismiss()
                    }
                    tv_cancel.setOnClickListener {
                        pvCustomOptions?.dismiss()
                    }
                }
            }.isDialog(false)
                .setOutSideCancelable(true)
                .build()
            // Gives the picker one column built from dataTitleItems. It is set once, when the
            // picker is created.
            pvCustomOptions?.setPicker(dataTitleItems)//添加数据源
        }
        pvCustomOptions?.show()
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}

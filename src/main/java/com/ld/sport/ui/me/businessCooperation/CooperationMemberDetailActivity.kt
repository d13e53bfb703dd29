/*
 * Shows the details of one cooperation member, for the account passed in the launching Intent. The
 * companion helper stores that account as the "account" extra, and onCreate then calls initData.
 * initData fills a date-range header from Constant.time and requests the member's data through the
 * shared loader. The subscriber's onNext writes each field of the returned bean into its own
 * TextView and reveals the scroll view, while onError only shows a toast. Money fields pass
 * through formatTosepara, which adds grouping and two decimals.
 */
package com.ld.sport.ui.me.businessCooperation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.BopperationMemberDetailBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.luck.picture.lib.tools.ToastUtils

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar

class CooperationMemberDetailActivity : BaseCustomerServiceActivity() {
    private val loader: TicketControllerLoader = TicketControllerLoader.getInstance()
    /**
     * Parses only the first ten characters of Constant.time and formats the start of the range, so
     * both rely on the yyyy-MM-dd layout.
     */
    var simpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    companion object {
        // The activity reads the account back from the "account" extra for both the request and
        // the account label, so any other way of starting it leaves both without a value.
        fun startCooperationMemberDetailActivity(context: Context, account: String) {
            Intent(context, CooperationMemberDetailActivity::class.java).apply {
                putExtra("account", account)
            }.also { context.startActivity(it) }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_copperation_member_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    fun initData() {
        // A non-empty Constant.time must start with a date of at least ten characters in
        // yyyy-MM-dd form, or substring or parse throws; an empty value hides the time row
        // instead.
        if (!TextUtils.isEmpty(Constant.time)) {
            // first and last day of the month of Constant.time
            val date = simpleDateFormat.parse(Constant.time.substring(0, 10))
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Sets the day to 1 and keeps the year and month, so a date on the 17th of a month
            // becomes the 1st of that same month.
            calendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH]] = 1
            val firstDate = calendar.time

            val lastDayCalendar = Calendar.getInstance()
            lastDayCalendar.time = date
            lastDayCalendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH]] = 1
            lastDayCalendar.roll(Calendar.DATE, -1)
            // The text joins the first of the month with the whole Constant.time string, not its
            // trimmed date, so any text after the tenth character is shown as well.
            findViewById<TextView>(R.id.tv_time).text = LanguageManager.getString(R.string.data_time) + simpleDateFormat.format(
                firstDate
            ) + LanguageManager.getString(R.string.universal_to) + Constant.time

        }else{
            findViewById<TextView>(R.id.tv_time).visibility=View.GONE
        }
        // getStringExtra returns null if no "account" extra was set, and that null is what gets
        // passed to the query.
        val observable =
            loader.queryCooperateSubInfo(intent.getStringExtra("account"));
        observable.subscribe(object :
            ErrorHandleSubscriber<BopperationMemberDetailBean>(RxErrorHandler.newInstance(this)) {
            override fun onError(t: Throwable) {
                ToastUtils.s(this@CooperationMemberDetailActivity, t.message)
            }

            override fun onNext(t: BopperationMemberDetailBean) {

                // The scroll view becomes visible only here, after a successful response.
                findViewById<NestedScrollView>(R.id.nsv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_account).text = intent.getStringExtra("account");
                findViewById<TextView>(R.id.tv_register_time).text = LanguageManager.getString(R.string.register_time) + t.createTime
                // A null or empty login time is shown as "--".
                findViewById<TextView>(R.id.tv_login_time).text = LanguageManager.getString(R.string.lastLogin_time) + (if (t.loginTime.isNullOrEmpty()) "--" else t.loginTime);
                // Only the exact string "1" picks the member label; any other value, null
                // included, picks the user_business_proxy label.
                findViewById<TextView>(R.id.tv_isCooperate).text = if (t.isCooperate == "1") LanguageManager.getString(
                    R.string.member
                ) else LanguageManager.getString(
                    R.string.user_business_proxy
                );
                // Only "1" selects the no_bind_bankcard string, and every other value, null
                // included, selects bind_bankcard.
                findViewById<TextView>(R.id.tv_isBindBank).text = if (t.isBindBank == "1") LanguageManager.getString(
                    R.string.no_bind_bankcard
                ) else LanguageManager.getString(
                    R.string.bind_bankcard
                );
                // Only "1" selects no_bind_phone_number, and every other value selects
                // bind_phone_number_ed.
                findViewById<TextView>(R.id.tv_isPhone).text = if (t.isPhone == "1") LanguageManager.getString(
                    R.string.no_bind_phone_number
                ) else LanguageManager.getString(
                    R.string.bind_phone_number_ed
                );
                // toBigDecimal() throws NumberFormatException on an empty or non-numeric amount.
                findViewById<TextView>(R.id.tv_fristAmount).text = formatTosepara(t.fristAmount.toBigDecimal())
                findViewById<TextView>(R.id.tv_realAmount).text = formatTosepara(t.realAmount.toBigDecimal())
                findViewById<TextView>(R.id.tv_depositAmount).text = formatTosepara(t.depositAmount.toBigDecimal())
                findViewById<TextView>(R.id.tv_drawAmount).text = formatTosepara(t.drawAmount.toBigDecimal())
                findViewById<TextView>(R.id.tv_preferentialAmount).text = formatTosepara(t.preferentialAmount.toBigDecimal())
                findViewById<TextView>(R.id.tv_validAmount).text = formatTosepara(t.validAmount.toBigDecimal())
                findViewById<TextView>(R.id.tv_totalPay).text = formatTosepara(t.totalPay.toBigDecimal())
                findViewById<TextView>(R.id.tv_orderCnt).text = t.orderCnt
                // Codes "1" to "5" map to a platform label; any other code, null included, leaves
                // the view with empty text.
                findViewById<TextView>(R.id.tv_way).text = when (t.way) {
                    "1" -> "PC"
                    "2" -> "IOS"
                    "3" -> "H5"
                    "4" -> LanguageManager.getString(
                        R.string.game_app
                    )

                    "5" -> "Android"
                    else -> "";
                }
                // A null or empty webSite is shown as an empty string.
                findViewById<TextView>(R.id.tv_webSite).text = if (t.webSite.isNullOrEmpty()) "" else t.webSite;
            }

            // Completion does nothing, so the views keep what onNext set.
            override fun onComplete() {

            }

        })

    }

    fun formatTosepara(price: BigDecimal): String {
        // With the pattern "#,##0.00", zero shows "0.00" and 0.5 shows "0.50". For other
        // values, 1234.5 gives "1,234.50".
        val df = Constants.getDefaultDecimalFormat("#,##0.00")
        // The format object comes from Constants.getDefaultDecimalFormat with this pattern, so its
        // locale symbols and rounding are whatever that helper sets.
        return df.format(price)
    }
}

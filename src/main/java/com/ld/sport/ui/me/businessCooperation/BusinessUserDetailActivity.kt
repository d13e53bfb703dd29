/*
 * Shows the details of one member account. It reads the "account" extra, displays it, and requests
 * agentMember for that account with Constant.CURRENCY_TYPE. The response is turned into an ordered
 * list of label/value pairs, and BusinessUserDetailAdapter shows one pair per row of the list.
 */
package com.ld.sport.ui.me.businessCooperation

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.BusinessMemberDetail
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager

class BusinessUserDetailActivity : BaseCustomerServiceActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_business_user_detail
    }

    private val mAdapter = BusinessUserDetailAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.member_details))
        // A missing extra becomes an empty string, which is both displayed and sent as the account
        // in the request.
        val account = intent.getStringExtra("account")?:""
        findViewById<TextView>(R.id.tv_account).text = account
        findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        getData(account)
    }

    fun getData(account: String) {

        var observable = TicketControllerLoader.getInstance().agentMember(account, Constant.CURRENCY_TYPE)
        val handler = RxErrorHandler.newInstance(this)
        observable.subscribe(object :
            com.ld.sport.http.core.ErrorHandleSubscriber<BaseResponse<BusinessMemberDetail>>(handler) {
            // Builds twelve rows in a fixed display order, each label localized and followed by a
            // colon. Text fields fall back to "-" when null. Amount fields are converted to Double
            // and formatted, falling back to 0, so a missing amount shows as a formatted zero
            // rather than "-".
            override fun onNext(list: BaseResponse<BusinessMemberDetail>) {
                // One format is built per response from Constants.getToFixed(), so all four
                // amounts show the same number of decimal places.
                val df = Constants.getShowDecimalFormat(Constants.getToFixed())
                val rows = mutableListOf<Pair<String, String>>()
                val memberDetail = list.data
                rows.add(Pair(LanguageManager.getString(R.string.realName) + ":", memberDetail.realName?:"-"))
                rows.add(Pair(LanguageManager.getString(R.string.deposit) + ":", df.format(memberDetail.depositAmount?.toDouble() ?: 0)))
                rows.add(Pair(LanguageManager.getString(R.string.draw_money) + ":", df.format(memberDetail.drawAmount?.toDouble() ?: 0)))
                rows.add(Pair(LanguageManager.getString(R.string.user_winReport_sumWin) + ":", df.format(memberDetail.realAmount?.toDouble() ?: 0)))
                rows.add(Pair(LanguageManager.getString(R.string.lastLogin_time) + ":", memberDetail.loginTime?:"-"))
                rows.add(Pair(LanguageManager.getString(R.string.registration_time) + ":", memberDetail.createTime?:"-"))
                rows.add(Pair(LanguageManager.getString(R.string.business_effective_betting) + ":", df.format(memberDetail.validAmount?.toDouble() ?: 0)))
                rows.add(Pair(LanguageManager.getString(R.string.login_ip) + ":", memberDetail.loginIp?:"-"))
                rows.add(Pair(LanguageManager.getString(R.string.login_address) + ":", memberDetail.loginAddress?:"-"))
                rows.add(Pair(LanguageManager.getString(R.string.registration_ip) + ":", memberDetail.registerIp?:"-"))
                rows.add(Pair(LanguageManager.getString(R.string.registration_address) + ":", memberDetail.registerAddress?:"-"))
                rows.add(Pair(LanguageManager.getString(R.string.register_device) + ":", memberDetail.registerDevice?:"-"))
                // setNewInstance makes this list the adapter's data, replacing any rows from an
                // earlier response.
                mAdapter.setNewInstance(rows)
            }

            // Nothing is needed on completion because all display work happens in onNext.
            override fun onComplete() {
            }
        })
    }
}

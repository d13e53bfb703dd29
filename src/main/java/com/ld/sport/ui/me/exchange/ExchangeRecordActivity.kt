/*
 * Shows the user's exchange history in a list. queryExchangeRecord runs from onCreate, replaces
 * the adapter data with the result and attaches an empty view; tapping that view runs the query
 * again.
 */
package com.ld.sport.ui.me.exchange

import android.os.Bundle
import android.view.View
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.widget.EmptyView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_exchange_reaord.*

class ExchangeRecordActivity : BaseCustomerServiceActivity() {
    // One adapter is reused across reloads, and each successful query replaces its data.
    private var adapter=ExchangeRecordAdapter()
    override fun getLayoutId(): Int {
        return R.layout.activity_exchange_reaord
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iv.visibility=View.GONE
        this.setTitleText(LanguageManager.getString(R.string.user_exchange_record))
        rlv.adapter=adapter
        queryExchangeRecord()
    }

    fun queryExchangeRecord() {
        val observable: Observable<List<Beans.ExchangeRecordBean>> =
            TicketControllerLoader.getInstance().queryExchangeRecord()
        observable.subscribe(object : ErrorHandleSubscriber<List<Beans.ExchangeRecordBean>>(RxErrorHandler.newInstance(this@ExchangeRecordActivity), false) {
            override fun onNext(rechargeRecordBean: List<Beans.ExchangeRecordBean>) {
                adapter.setNewInstance(rechargeRecordBean.toMutableList())
                // Set after the data, so the adapter shows it only when the returned list is
                // empty.
                adapter.setEmptyView(getEmptyView())
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                // After the base handler runs, the empty view is attached so that a failed load
                // can be retried by tapping.
                adapter.setEmptyView(getEmptyView())
            }

            override fun onComplete() {

            }
        })
    }

    // Each call builds a new EmptyView whose click starts another query.
    private fun getEmptyView():View{
        return EmptyView(this).apply {
            setOnClickListener{
                queryExchangeRecord()
            }
        }
    }



}

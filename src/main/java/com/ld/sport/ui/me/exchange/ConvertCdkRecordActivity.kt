/*
 * Lists the user's past code redemptions. The list is fetched on creation, again whenever the coin
 * selection from the base drawer changes, and again when the empty view is tapped. Each response
 * replaces the adapter's data.
 */
package com.ld.sport.ui.me.exchange

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCoinDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.widget.EmptyView

class ConvertCdkRecordActivity: BaseCoinDrawerActivity() {
    private var adapter:ConvertCdkRecordAdapter = ConvertCdkRecordAdapter()
    override fun getLayoutId() = R.layout.activity_convert_cdk_reaord

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.user_exchange_record))
        rscv.setNotAll()
        findViewById<RecyclerView>(R.id.rlv).adapter = adapter
        queryRedemptionRecord()
    }


    fun queryRedemptionRecord() {
        val observable = TicketControllerLoader.getInstance().queryRedemptionRecord()
        val errorHandler = RxErrorHandler.newInstance(this)
                observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<List<Beans.CDKInfoBean>>>(errorHandler,false) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }

                    override fun onComplete() {
                    }
                    override fun onNext(result: BaseResponse<List<Beans.CDKInfoBean>>) {
                        val list = result.data
                        // Null data leaves the previous list in place. The empty view is attached
                        // after every response, and the adapter shows it only while the list is
                        // empty.
                        if (list != null) {
                            adapter.setNewInstance(list.toMutableList())
                        }
                        adapter.setEmptyView(getEmptyView())
                    }
                })
    }

    /**
     * A fresh EmptyView is built on each response; tapping it runs the query again.
     */
    private fun getEmptyView(): View {
        val view = EmptyView(this)
        view.setOnClickListener {
            queryRedemptionRecord()
        }
        return view
    }

    override fun selectCoin(coin: CoinBean) {
        super.selectCoin(coin)
        queryRedemptionRecord()
    }
}

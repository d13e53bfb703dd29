/*
 * Popup listing the user's sign-in history. init sets the content view. onViewCreated then makes
 * the submit button dismiss the popup and calls getData, so records load each time the content
 * view is created. Each response attaches a new DaySignOrderRecordAdapter to rlv, fills it when
 * data is non-null and sets an empty view. Errors go to ErrorHandleSubscriber with a handler built
 * from mContext.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.DaySignRecordBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.widget.PromotionsEmptyView
import io.reactivex.Observable
import razerdp.basepopup.BasePopupWindow

class DaySignPopupwindow(mContext: Context) : BasePopupWindow(mContext) {
    /**
     * Used for the RxErrorHandler and the empty view.
     */
    var mContext: Context = mContext

    init {
        setContentView(R.layout.layout_day_sign_record)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        findViewById<View>(R.id.tv_submit).setOnClickListener {
            this.dismiss()
        }

        getData()
    }

    fun getData() {
        val observable: Observable<BaseResponse<List<DaySignRecordBean>>> =
            TicketControllerLoader.getInstance().queryDaySignOnRecord()
        val rxErrorHandler = RxErrorHandler.newInstance(mContext)
        observable.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<List<DaySignRecordBean>>>(rxErrorHandler) {

            override fun onNext(data: BaseResponse<List<DaySignRecordBean>>) {
                // A new adapter on each response replaces any adapter already attached to rlv.
                val adapter=DaySignOrderRecordAdapter()
                findViewById<RecyclerView>(R.id.rlv).adapter=adapter
                data.data?.let {
                    adapter.setNewInstance(it.toMutableList())
                }

                // Shows when the list is empty, and also when data was null and nothing was added.
                adapter.setEmptyView(PromotionsEmptyView(mContext))

            }


            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {}
        })
    }
}

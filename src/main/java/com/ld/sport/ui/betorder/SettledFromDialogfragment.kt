/*
 * Bottom-sheet style dialog that fetches a settled-bets report and lists one row per currency
 * through SettledFromAdapter. The date range, currency and type come in as constructor properties.
 * They are saved to the Bundle and restored in onCreate, because a system-recreated instance only
 * gets the empty-string defaults. Each view creation triggers queryFBOrderReport, whose response
 * is mapped into UnsettledFromBean rows and pushed to the adapter along with an empty view whose
 * tap retries the query.
 */
package com.ld.sport.ui.betorder

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.fb.FBBetOrderBody
import com.ld.sport.http.bean.fb.FBOrderBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.widget.EmptyView
import io.reactivex.Observable

/**
 * The defaults make a no-argument constructor available for recreation; the real values then come
 * back from the saved state.
 */
class SettledFromDialogfragment(
    var startTime: String = "", var endTime: String = "",
    var currency: String = "",
    var type: String = "",
) :
    DialogFragment() {
    var adapter: SettledFromAdapter = SettledFromAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getString falls back to the current value, so a missing key keeps the constructor's
        // value.
        if (savedInstanceState != null) {
            startTime = savedInstanceState.getString("startTime", startTime)
            endTime = savedInstanceState.getString("endTime", endTime)
            currency = savedInstanceState.getString("currency", currency)
            type = savedInstanceState.getString("type", type)
        }
        // setStyle must run before the dialog is built in onCreateDialog, which is why it is
        // called here.
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("startTime", startTime)
        outState.putString("endTime", endTime)
        outState.putString("currency", currency)
        outState.putString("type", type)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            val display = requireActivity().windowManager.defaultDisplay
            // The dialog spans the full width and 55% of the height; on a 2000px-tall display that
            // is 1100px, pinned to the bottom.
            params.width = (display.width * 1)
            params.height = (display.height * 0.55).toInt()
            params.windowAnimations = R.style.AnimBottom
            window.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            // The edited attributes are assigned back to the window so it applies them. This
            // happens in onStart, since the window only exists once the dialog has been created.
            window.attributes = params
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(requireActivity(), R.layout.fragment_dialog_unsettled_from, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rlv).adapter = adapter
        requireView().findViewById<TextView>(R.id.tv_title).text =
            LanguageManager.getString(R.string.settled_report)

        // Runs on every view creation, so a recreated dialog fetches again rather than keeping
        // earlier rows.
        queryFBOrderReport()
        requireView().findViewById<TextView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Requests the settled bet list through FbSportLoader and maps its sts entries through
     * fromatData, leaving the currency field empty.
     */
    fun getBetOrderData() {
        val body = FBBetOrderBody()
        body.setSettled(true)
        body.setLanguageType(LanguageUtil.getFbLanguageType())
        val incomingGame: Observable<FBOrderBean> = FbSportLoader.getInstance().getNewBetList(body)
        val rxErrorHandler = RxErrorHandler.newInstance(context)
        incomingGame.subscribe(object : ErrorHandleSubscriber<FBOrderBean?>(rxErrorHandler, false) {
            override fun onNext(leagueWrapperEntity: FBOrderBean) {
                fromatData(leagueWrapperEntity.sts)
                // Setting the empty view after the data means BaseQuickAdapter shows it only when
                // the new list has no rows.
                adapter.setEmptyView(getEmptyView())
            }

            override fun onError(t: Throwable) {
                super.onError(t)

            }

            override fun onComplete() {}
        })
    }

    fun queryFBOrderReport() {
        // The first argument is fixed at "2", followed by the filter values held in this dialog's
        // properties.
        val incomingGame: Observable<BaseResponse<List<Beans.FBOrderReportBean>?>> =
            TicketControllerLoader.getInstance()
                .queryFBOrderReport("2", currency, startTime, endTime, type)
        val rxErrorHandler = RxErrorHandler.newInstance(context)
        incomingGame.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<List<Beans.FBOrderReportBean>?>?>(
                rxErrorHandler,
                false
            ) {
            override fun onNext(leagueWrapperEntity: BaseResponse<List<Beans.FBOrderReportBean>?>) {
                // A null data field becomes an empty list, so the adapter shows the empty view
                // instead of failing.
                fromatData2(leagueWrapperEntity.data.orEmpty())
                adapter.setEmptyView(getEmptyView())
            }

            override fun onError(t: Throwable) {
                // Only the shared error handler reacts to a failure here, so the list keeps
                // whatever it showed before and no empty view is attached.
                super.onError(t)

            }

            override fun onComplete() {}
        })
    }

    fun fromatData(list: List<FBOrderBean.StsBean>) {
        val listData: ArrayList<Beans.UnsettledFromBean> = arrayListOf()
        list.forEach {
            // The five values are passed by position in the same slot order fromatData2 uses.
            listData.add(Beans.UnsettledFromBean(it.cid, it.ct, it.sa, it.cwl, ""))
        }
        adapter.setNewInstance(listData)
    }

    fun fromatData2(list: List<Beans.FBOrderReportBean>) {
        val listData: ArrayList<Beans.UnsettledFromBean> = arrayListOf()
        list.forEach {
            listData.add(
                Beans.UnsettledFromBean(
                    0,
                    it.cnt,
                    it.amount,
                    it.realAmount,
                    it.currencyType
                )
            )
        }
        // setNewInstance swaps in the whole new list rather than appending to it.
        adapter.setNewInstance(listData)
    }

    private fun getEmptyView(): View {
        return EmptyView(requireContext()).apply {
            setOnClickListener {
                // A retry always uses the report query, whichever loader filled the list.
                queryFBOrderReport()
            }
        }
    }
}

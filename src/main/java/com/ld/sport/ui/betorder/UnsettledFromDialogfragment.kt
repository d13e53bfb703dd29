/*
 * Shows a bottom dialog that lists unsettled bets totalled per currency. When the view is created,
 * the fragment attaches the adapter and requests the bet list. Each response is grouped by cid in
 * fromatData, scaled by betShowMultiple and handed to the adapter, and then an empty view is
 * installed that re-runs the request when tapped. betShowMultiple is the only state kept across
 * recreation, and it travels through the saved-instance Bundle.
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
import com.ld.sport.http.bean.fb.FBBetOrderBody
import com.ld.sport.http.bean.fb.FBOrderBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.widget.EmptyView

/**
 * Every constructor parameter has a default, so the fragment can be rebuilt without arguments,
 * which resets betShowMultiple to 1.0; onCreate then restores the saved value.
 */
class UnsettledFromDialogfragment(var betShowMultiple: Double = 1.0) : DialogFragment() {
    var adapter: UnsettledFromAdapter = UnsettledFromAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            betShowMultiple = savedInstanceState.getDouble("betShowMultiple", betShowMultiple)
        }
        // setStyle is called here so that it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putDouble("betShowMultiple", betShowMultiple)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog!!
        val window = dialog.window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            // The window takes the full display width and 55% of the display height, anchored to
            // the bottom; for example, a display 2000 px tall gives a 1100 px dialog.
            requireActivity().windowManager.defaultDisplay.run {
                layoutParams.width = width * 1
                layoutParams.height = (height * 0.55).toInt()
            }
            layoutParams.windowAnimations = R.style.AnimBottom;
            window.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            window.attributes = layoutParams
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(
            requireActivity(),
            R.layout.fragment_dialog_unsettled_from,
            container
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().run {
            findViewById<RecyclerView>(R.id.rlv).adapter = adapter
            getBetOrderData()
            findViewById<TextView>(R.id.iv_close).setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Asks for the first page of up to 500 unsettled bets in the current language, so the totals
     * cover at most 500 bets.
     */
    fun getBetOrderData() {
        val bean = FBBetOrderBody()
        bean.current = 1
        bean.size = 500
        bean.settled = false
        bean.languageType = LanguageUtil.getFbLanguageType()

        FbSportLoader.getInstance().getBetList(bean)
            .subscribe(object :
                ErrorHandleSubscriber<FBOrderBean>(RxErrorHandler.newInstance(context), false) {
                override fun onComplete() {
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onNext(t: FBOrderBean) {
                    fromatData(t.records)
                    // The empty view is installed only from onNext, so an empty successful
                    // response shows it, while the error path does not install it.
                    adapter.setEmptyView(getEmptyView())
                }

            })
    }

    /**
     * Groups records by cid, using a linear search per record, so the list holds one entry per
     * currency in first-seen order. For example, with betShowMultiple 2, the records (cid 1, sat
     * 10, lwa 25) and (cid 1, sat 5, lwa 8) produce one entry with num 2, bet total 30 and
     * maybe-win total 66. Empty input yields an empty list.
     */
    fun fromatData(it: List<FBOrderBean.RecordsBean>) {
        val list = ArrayList<Beans.UnsettledFromBean>()
        //遍历list的每一个元素，按币种合计
        for (bean in it) {
            //查找同币种的已有合计项
            val cur = list.firstOrNull {
                bean.cid == it.cid
            }
            if (cur == null) {
                list.add(
                    Beans.UnsettledFromBean(
                        bean.cid, //币种id
                        1, //币种合计注单数量
                        bean.sat * betShowMultiple, //币种合计下注金额
                        bean.lwa * betShowMultiple, //币种合计可赢金额
                        ""//币种命名
                    )
                )
            } else {
                cur.num += 1
                cur.allBetAmount = cur.allBetAmount + bean.sat * betShowMultiple
                cur.allMaybeWinAmount = cur.allMaybeWinAmount + bean.lwa * betShowMultiple
            }
        }
        for (bean in list) {

        }
        // Replaces the adapter's whole data set rather than appending to it, so a refetch does not
        // double the totals.
        adapter.setNewInstance(list)
    }

    /**
     * Each call creates a new EmptyView, and tapping it runs getBetOrderData again.
     */
    private fun getEmptyView(): View {
        val noDataView = EmptyView(requireContext())
        noDataView.setOnClickListener {
            getBetOrderData()
        }
        return noDataView
    }
}

/*
 * Shows a bottom-sheet dialog that sums up the unsettled bets passed in, as rows of a
 * RecyclerView. The bet list and the multiplier are saved to and restored from the Bundle, with
 * the list stored as Gson JSON. When the view is created, the adapter is attached and fromatData
 * folds the bets into summary beans. Each bean holds a count, a total stake and a total potential
 * payout, all scaled by betShowMultiple.
 */
package com.ld.sport.ui.imsport.im_order

import android.app.Dialog
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.Beans
import com.ld.sport.http.imbean.IMBetListInfoBean
import com.ld.sport.ui.betorder.UnsettledFromAdapter
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.widget.EmptyView

/**
 * betShowMultiple multiplies every stake and payout before they are summed. At the default 1.0 the
 * values pass through unchanged.
 */
class IMUnsettledFromDialogfragment(var betShowMultiple:Double = 1.0,var data: List<IMBetListInfoBean> = listOf()) : DialogFragment() {

    var adapter = UnsettledFromAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            betShowMultiple = savedInstanceState.getDouble("betShowMultiple", betShowMultiple)
            // The anonymous TypeToken keeps the List<IMBetListInfoBean> element type for Gson,
            // which a plain List class would lose to erasure.
            data = Gson().fromJson(savedInstanceState.getString("data"), object : TypeToken<List<IMBetListInfoBean>>() {}.type)
        }
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putDouble("betShowMultiple", betShowMultiple)
        outState.putString("data", Gson().toJson(data))
    }
    override fun onStart() {
        super.onStart()
        val dialog: Dialog = dialog!!
        val window: Window? = dialog.window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            // Same bottom, full-width placement as a sheet, at 55% of display height, so 1100 px
            // on a 2000 px display.
            val dm: Display = requireActivity().windowManager.getDefaultDisplay();
            var w:Int =dm.getWidth();
            var h:Int =dm.getHeight();
            layoutParams.width = w*1  //宽度
            layoutParams.height =(h*0.55).toInt() //高度
            layoutParams.windowAnimations = R.style.AnimBottom
            window.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            window.attributes = layoutParams
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return View.inflate(requireActivity(), R.layout.fragment_dialog_unsettled_from, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rlv).adapter = adapter
        getBetOrderData()
        requireView().findViewById<TextView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Works only from the list held in data and makes no request, so calling it again rebuilds the
     * same rows.
     */
    fun getBetOrderData() {
        fromatData(data)
    }

    /**
     * Groups by the id returned for the current Constant.CURRENCY_TYPE, not by any field of the
     * bet. A bet lands in the bean whose cid equals that id. Example: if that id is the same on
     * every call, stakes 10 and 20 with payouts 18 and 35 at multiplier 2.0 give num 2,
     * allBetAmount 60 and allMaybeWinAmount 106.
     */
    fun fromatData(list: List<IMBetListInfoBean>) {
        val dataList = mutableListOf<Beans.UnsettledFromBean>()
        list.forEach {
            var bean = dataList.firstOrNull { existingBean ->
                (FBSportLeagueMatchBeanFactory.getCurrencyId(Constant.CURRENCY_TYPE) == (existingBean.cid) )
            }
            if (bean == null) {
                // With no matching bean yet, a new one starts with count 1 and this bet's scaled
                // stake and payout.
                dataList.add(Beans.UnsettledFromBean((FBSportLeagueMatchBeanFactory.getCurrencyId(Constant.CURRENCY_TYPE)), 1,(it.inputtedStakeAmount * betShowMultiple),it.potentialPayout * betShowMultiple,""))
            } else {
                bean.num = bean.num+1
                bean.allBetAmount = bean.allBetAmount + it.inputtedStakeAmount * betShowMultiple
                bean.allMaybeWinAmount = bean.allMaybeWinAmount + it.potentialPayout * betShowMultiple
            }
        }
        dataList.forEach {
        }
        // setNewInstance replaces the adapter's rows with the new list. An empty data list leaves
        // the RecyclerView with no rows.
        adapter.setNewInstance(dataList)
    }
    /**
     * Builds an EmptyView that rebuilds the rows from data when clicked.
     */
    private fun getEmptyView(): View {
        var view = EmptyView(requireContext())
        view.setOnClickListener {
            getBetOrderData()
        }
        return view
    }
}

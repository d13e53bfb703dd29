/*
 * Shows a bottom sheet of game platforms for filtering sport orders and returns the chosen
 * platform through the success callback. When the view is created, the list is loaded from
 * queryPlatformMenu, flattened across all menu groups and stripped of two service types before it
 * reaches the adapter. Tapping a row only records it and moves the adapter's highlight. Confirm
 * reports the recorded row, and cancel dismisses without a callback.
 */
package com.ld.sport.ui.betorder.fborder

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.http.Beans.AmusementGameBean
import com.ld.sport.http.Beans.AmusementGamePlateformListBean
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseDialogFragment

/**
 * 我的体育订单游戏筛选弹窗
 * */
class OrderSelectGameTypeFragmentDialog(var gameType: String = "", var success: (plateformListBean: AmusementGamePlateformListBean) -> Unit = {}) :
    BaseDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle2)
    }

    override fun onStart() {
        super.onStart()
        // Sizing runs here, after the dialog exists; dialog!! throws if there is none, and a null
        // window keeps the default layout.
        val dialogWindow: Window? = dialog!!.window
        if (dialogWindow != null) {
            val lp = dialogWindow.attributes
            lp.gravity = Gravity.BOTTOM
            val d = requireActivity().windowManager.getDefaultDisplay() // 获取屏幕宽、高用
            lp.width = (1 * d.width).toInt() // 宽度设置为全屏
            // For a 1080x2000 display this gives a sheet 1080 wide and 1200 high, anchored to the
            // bottom.
            lp.height = (d.height * 0.6).toInt() // 高度设置为屏幕的0.6
            lp.windowAnimations = R.style.AnimBottom
            dialogWindow.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            dialogWindow.attributes = lp
        }
    }

    private val selectGameTypeAdapter: OrderSelectGameTypeAdapter = OrderSelectGameTypeAdapter()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(requireActivity(), R.layout.fragment_order_game_selsct_type, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val id = requireView().findViewById<RecyclerView>(R.id.rlv)
        id.adapter = selectGameTypeAdapter
        super.onViewCreated(view, savedInstanceState)
        // Seeds the highlight with the caller's gameType so the previous filter shows as selected.
        selectGameTypeAdapter.gameType = gameType
        // The adapter's gameType becomes the row's serviceType, and the whole list is redrawn to
        // move the highlight.
        selectGameTypeAdapter.setOnItemClickListener { _, _, pos ->
            amusementGamePlateformMenuBean = selectGameTypeAdapter.data[pos]
            selectGameTypeAdapter.gameType = selectGameTypeAdapter.data[pos].serviceType
            selectGameTypeAdapter.notifyDataSetChanged()
        }
        getData()
        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
        // With no row tapped, the field stays null and confirm only dismisses, even when gameType
        // preselected a row.
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            amusementGamePlateformMenuBean?.let {
                success(it)
            }
            dismiss()
        }
    }

    var amusementGamePlateformMenuBean: AmusementGamePlateformListBean? = null

    private fun getData() {
        TicketControllerLoader.getInstance().queryPlatformMenu().subscribe(object : ErrorHandleSubscriber<AmusementGameBean>(
            RxErrorHandler.newInstance(requireActivity())
        ) {
            override fun onComplete() {

            }

            // Gathers every plateformList from all menu groups in order, keeping duplicates.
            override fun onNext(data: AmusementGameBean) {
                val amusementGamePlateformMenuBeans = mutableListOf<AmusementGamePlateformListBean>()
                data.menu.forEach {
                    amusementGamePlateformMenuBeans.addAll(it.plateformList)
                }
                // Rows with these two service types are dropped, and the rest replace the adapter
                // data in one step.
                amusementGamePlateformMenuBeans.filter {
                    (it.serviceType != "fb_sp1" && it.serviceType != "im_sb1")
                }.toMutableList().let {
                    selectGameTypeAdapter.setNewInstance(it)
                }
            }

            // Errors reach only the base handler, and the list keeps its previous contents.
            override fun onError(t: Throwable) {
                super.onError(t)
            }
        })
    }
}

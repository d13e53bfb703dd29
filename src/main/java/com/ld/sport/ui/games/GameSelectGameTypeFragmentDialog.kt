/*
 * Shows a bottom-anchored dialog that lists game-type menu entries and marks the entry matching
 * gameType. The tapped entry goes to success, then the dialog closes. The window is sized in
 * onStart, and the list is filled and wired in onViewCreated.
 */
package com.ld.sport.ui.games

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.ui.base.BaseDialogFragment

class GameSelectGameTypeFragmentDialog(var data:MutableList<Beans.AmusementGamePlateformMenuBean> = mutableListOf(),var  gameType:String="", var success:(Beans.AmusementGamePlateformMenuBean)->Unit={}):
    BaseDialogFragment() {
    private val selectGameTypeAdapter = SelectGameTypeAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle2)
    }

    override fun onStart() {
        super.onStart()
        // dialog!! throws if the fragment has no dialog; the window attributes change only when a
        // window exists.
        val dialog = dialog!!
        val window = dialog.window
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.BOTTOM //设置dialog 在布局中的位置
            val display = requireActivity().windowManager.defaultDisplay
            // The dialog takes the full display width and 60% of its height; for example, a 1920
            // px tall display gives a 1152 px tall dialog.
            params.width = display.width * 1
            params.height = (display.height * 0.6).toInt()
            params.windowAnimations = R.style.AnimBottom
            window.setBackgroundDrawableResource(R.drawable.bg_00000000)

            window.attributes = params
        }
    }


    @SuppressLint("ResourceType")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return  View.inflate(requireActivity(), R.layout.fragment_game_selsct_type, container)
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rlv).adapter=selectGameTypeAdapter
        super.onViewCreated(view, savedInstanceState)
        selectGameTypeAdapter.gameType = gameType
        // Passes a copy of data, so the adapter's backing list is separate from the list given to
        // the constructor.
        selectGameTypeAdapter.setNewInstance(data.toMutableList())

        // Moves the selection to the tapped entry and redraws before calling success with that
        // entry, then dismisses the dialog.
        selectGameTypeAdapter.setOnItemClickListener { adapter, view, position ->
            val item = selectGameTypeAdapter.data[position]
            selectGameTypeAdapter.gameType = item.gameType
            selectGameTypeAdapter.notifyDataSetChanged()
            success.invoke(item)
            dismiss()

        }

    }


}

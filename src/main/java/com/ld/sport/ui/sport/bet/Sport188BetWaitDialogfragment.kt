/*
 * Shows a bottom-anchored dialog with two lists, rlv and rlv_parlay, each driven by its own wait
 * adapter and seeded with three rows. onCreate applies the dialog style, onStart sizes and anchors
 * the window once the dialog exists, and onViewCreated attaches each adapter before giving it
 * data.
 */
package com.ld.sport.ui.sport.bet

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R

class Sport188BetWaitDialogfragment : DialogFragment() {

    var sport188BetWaitAdapter = Sport188BetWaitAdapter()
    var sport188BetParlayWaitAdapter = Sport188BetParlayWaitAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, so it is called here and not in onStart.
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog!!.run {
            val window = window
            window?.run {
                val attributes = attributes
                attributes.gravity = Gravity.BOTTOM
                //设置窗口宽度为屏幕宽度
                val defaultDisplay = requireActivity().windowManager.defaultDisplay
                // Window takes the full display width and 85% of its height, e.g. a 2000 px tall
                // display gives 1700 px.
                attributes.width = (defaultDisplay.width * 1)
                attributes.height = (defaultDisplay.height * 0.85).toInt()

                //设置动画
                attributes.windowAnimations = R.style.AnimBottom

                setBackgroundDrawableResource(R.drawable.bg_cb222f_15_top)

                // Writing the attributes back is what applies the gravity, size, animation and
                // background edits.
                this.attributes = attributes
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_sport_188_bet_wait, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rlv).adapter = sport188BetWaitAdapter
        // Both lists start with three empty strings, giving three rows each.
        sport188BetWaitAdapter.setNewInstance(arrayListOf("","",""))

        requireView().findViewById<RecyclerView>(R.id.rlv_parlay).adapter = sport188BetParlayWaitAdapter
        sport188BetParlayWaitAdapter.setNewInstance(arrayListOf("","",""))
    }

}

/*
 * Shows a bottom-anchored betting dialog whose single-bet list, parlay list and coin picker share
 * one layout. The tv_want_parlay button flips isParlay on both bet adapters, and changingOver then
 * swaps the label, shows or hides the parlay list with its ll_more_play toggle, and rebinds both
 * lists. ll_more_play switches the parlay list between eight rows and one, tracked by isMore. The
 * title coin view slides the ll_coin_rlv panel in or out, with ll_bet and ll_rl shown or hidden
 * around the animation, and every lookup goes through requireView().
 */
package com.ld.sport.ui.sport.bet

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.widget.RightSelectCoinAdapter
import com.ld.sport.ui.widget.TitleRightCoinView

class Sport188BetDialogfragment : DialogFragment() {

    /**
     * Single-bet list adapter; parlayAdapter copies its isParlay value on each toggle.
     */
    var adapter = Sport188BetAdapter()
    var parlayAdapter = Sport188BetParlayAdapter()
    /**
     * Adapter for rlv_select_coin; no items are set on it here.
     */
    var rightSelectCoinAdapter = RightSelectCoinAdapter()
    /**
     * Starts true because the parlay list already holds eight rows, so the first tap on
     * ll_more_play shrinks it to one.
     */
    var isMore = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate rather
        // than onStart.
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
                // display gives (2000 * 0.85).toInt() = 1700 px.
                attributes.width = (defaultDisplay.width * 1)
                attributes.height = (defaultDisplay.height * 0.85).toInt()

                //设置动画
                attributes.windowAnimations = R.style.AnimBottom

                setBackgroundDrawableResource(R.drawable.bg_cb222f_15_top)

                // Writing the edited attributes back is what makes the window apply the gravity,
                // size and animation set above.
                this.attributes = attributes
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_sport_188_bet, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rlv).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rlv_parlay).adapter = parlayAdapter
        requireView().findViewById<RecyclerView>(R.id.rlv_select_coin).adapter = rightSelectCoinAdapter

        // convert never reads the item text, so only the count matters: each list starts with
        // eight rows.
        adapter.setNewInstance(arrayListOf("","","","","","","",""))
        parlayAdapter.setNewInstance(arrayListOf("","","","","","","",""))
        requireView().findViewById<TextView>(R.id.tv_want_parlay).setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // Flip the main adapter and copy the value to parlayAdapter so both bind in the same
            // mode; changingOver must follow so the label and visibilities match the new value.
            adapter.isParlay = !adapter.isParlay
            parlayAdapter.isParlay = adapter.isParlay
            changingOver()

        }
        // Only the head picture is hidden; the rest of the title coin view stays, and tapping it
        // opens or closes the coin panel.
        requireView().findViewById<TitleRightCoinView>(R.id.trv).iv_head_pic!!.visibility = View.GONE
        requireView().findViewById<TitleRightCoinView>(R.id.trv).setOnClickListener {
            openSelectedCoin()
        }
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        initListener()

    }

    private fun initListener() {
        requireView().findViewById<LinearLayout>(R.id.ll_more_play).setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // Example: the first tap with isMore true leaves one row and sets isMore false; the
            // next tap restores eight rows and sets it back to true.
            if(isMore){
                parlayAdapter.setNewInstance(arrayListOf(""))
            }else{
                parlayAdapter.setNewInstance(arrayListOf("","","","","","","",""))
            }
            isMore = !isMore
        }
    }

    fun changingOver(){
       // When isParlay is true, the label reads want_parlay and the parlay list and ll_more_play
       // are hidden; when false, both show and the label reads want_one_bet.
       if(adapter.isParlay){
            requireView().findViewById<TextView>(R.id.tv_want_parlay).text = LanguageManager.getString(R.string.want_parlay)
            requireView().findViewById<LinearLayout>(R.id.ll_more_play).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rlv_parlay).visibility = View.GONE
        }else{
           requireView().findViewById<LinearLayout>(R.id.ll_more_play).visibility = View.VISIBLE
           requireView().findViewById<RecyclerView>(R.id.rlv_parlay).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_want_parlay).text = LanguageManager.getString(R.string.want_one_bet)
        }
        // Rebinding both lists lets each adapter apply the new isParlay to every row.
        adapter.notifyDataSetChanged()
        parlayAdapter.notifyDataSetChanged()

    }
    fun openSelectedCoin() {
        // The panel's own visibility is the open or closed state: VISIBLE means open, so this
        // branch closes it.
        if(requireView().findViewById<FrameLayout>(R.id.ll_coin_rlv).visibility == View.VISIBLE){

            // ll_bet and ll_rl come back at once, before the panel starts leaving.
            requireView().findViewById<LinearLayout>(R.id.ll_bet).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_rl).visibility = View.VISIBLE
            // Slides the panel up by its own height, Y going from 0 to -1 over 300 ms; fillAfter
            // holds it there until onAnimationEnd sets it GONE.
            var animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f
            ).apply {
                duration = 300 // 设置动画持续时间
                interpolator = AccelerateDecelerateInterpolator() // 设置动画插值器，可选
                fillAfter = true // 动画结束后保持在最终位置
            }
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    requireView().findViewById<FrameLayout>(R.id.ll_coin_rlv).visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

            })
            requireView().findViewById<FrameLayout>(R.id.ll_coin_rlv).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.ll_coin_rlv).startAnimation(animation)

        }else {
            // Opening slides the panel down from one height above (Y -1) to its place (Y 0); it is
            // made VISIBLE first so the animation is drawn.
            var animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f
            ).apply {
                duration = 300 // 设置动画持续时间
                interpolator = AccelerateDecelerateInterpolator() // 设置动画插值器，可选
                fillAfter = true // 动画结束后保持在最终位置
            }
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    // ll_bet and ll_rl are hidden only after the panel has finished sliding in.
                    requireView().findViewById<LinearLayout>(R.id.ll_bet).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_rl).visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

            })
            requireView().findViewById<FrameLayout>(R.id.ll_coin_rlv).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.ll_coin_rlv).startAnimation(animation)
        }




    }

}

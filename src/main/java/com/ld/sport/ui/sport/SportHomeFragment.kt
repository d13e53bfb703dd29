/*
 * Hosts two child sport screens in container_home, with a scrolling notice bar above them. On view
 * creation it picks the starting child from Constants.fbImSort and records the choice in
 * Constants.isIMSport, then loads member notices into the marquee. switchFragment hides every
 * other child, then adds or shows the target and stores it in currentFragment, which
 * onHiddenChanged forwards hidden-state changes to. A main-thread EventBus message switches
 * children by index, and refresh reaches only the FB child.
 */
package com.ld.sport.ui.sport

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.InboxBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.SwitchSportEventMessage
import com.ld.sport.ui.base.BaseCoinDrawerFragment
import com.ld.sport.ui.imsport.SportIMFragment
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.webview.MessageWebViewActivity
import com.ld.sport.ui.widget.MarqueeLinearLayout
import com.ld.sport.ui.widget.TitleRightCoinView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SportHomeFragment : BaseCoinDrawerFragment() {
    var currentFragment: Fragment = Fragment()
    /**
     * Each lazy lookup first reuses a child already held by childFragmentManager, such as one
     * restored after recreation, and only then creates a new one, so switchFragment does not add a
     * second copy.
     */
    private val fbFragment by lazy { childFragmentManager.fragments.filterIsInstance<SportFBFragment>().firstOrNull() ?: SportFBFragment() }
    private val imFragment by lazy { childFragmentManager.fragments.filterIsInstance<SportIMFragment>().firstOrNull() ?: SportIMFragment() }

    override fun getLayoutId(): Int =
        R.layout.fragment_sport_home

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any value other than "fb_sp1" selects the IM child.
        if (Constants.fbImSort == "fb_sp1") {
            switchFragment(fbFragment)
            Constants.isIMSport = false
        } else {
            switchFragment(imFragment)
            Constants.isIMSport = true
        }

        initNotice()

        // Closing the notice hides the marquee row and uses the 15 top background, while an empty
        // or failed notice load uses the 10 variant.
        requireView().findViewById<ImageView>(R.id.iv_close_notice).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.ll_horseracelamp).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.ll_top).setBackgroundResource(R.drawable.bg_ffffff_15_bottom)
        }
    }

    private fun initNotice() {
        // The notice list arrives asynchronously, so each callback checks view for null before
        // touching views, because the fragment's view may already be destroyed.
        TicketControllerLoader.getInstance().queryMemberNoticeList("1").subscribe(object :
            ErrorHandleSubscriber<List<InboxBean>>(RxErrorHandler.newInstance(activity)) {
            override fun onComplete() {}

            override fun onError(t: Throwable) {
                // Without a view, only the base error handling runs and no views are touched.
                if (view == null) return super.onError(t)
                requireView().findViewById<LinearLayout>(R.id.ll_horseracelamp).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.ll_top).setBackgroundResource(R.drawable.bg_ffffff_10_bottom)
                super.onError(t)
            }

            override fun onNext(baseResponse: List<InboxBean>) {
                if (view == null) return
                if (baseResponse.size > 0) {
                    val marqueeList = ArrayList<String>()

                    // Each notice becomes one marquee item. Literal backslash-n sequences and <br>
                    // tags in its brief become spaces and </br> is removed, while a null brief
                    // gives an empty item.
                    for (i in 0 until baseResponse.size) {
                        var content = baseResponse[i].brief ?: ""
                        if (!TextUtils.isEmpty(content)) {
                            if (content.contains("\\n")) {
                                content = content.replace("\\n", " ")
                            }
                            if (content.contains("<br>")) {
                                content = content.replace("<br>", " ")
                            }
                            if (content.contains("</br>")) {
                                content = content.replace("</br>", "")
                            }
                        }
                        marqueeList.add(content)

                        // Padding on both sides keeps neighbouring items apart while they scroll.
                        val stringBuilder = "                         $content                         "
                        // The click lambda captures index i, so tapping an item opens the message
                        // page for that same notice.
                        requireView().findViewById<MarqueeLinearLayout>(R.id.mll).addMarqueeItem(stringBuilder, resources.getColor(R.color.color_333333_ffffff)) {
                            MessageWebViewActivity.startMessageWebViewActivity(
                                activity,
                                baseResponse[i].title,
                                baseResponse[i].id,
                                baseResponse[i].content,
                                baseResponse[i].brief
                            )
                        }
                    }

                    // The Boolean tag marks that the marquee has items, and onHiddenChanged
                    // restarts scrolling only when this tag is true.
                    requireView().findViewById<MarqueeLinearLayout>(R.id.mll).tag = true
                    requireView().findViewById<MarqueeLinearLayout>(R.id.mll).startScrolling()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_horseracelamp).visibility = View.GONE
                    requireView().findViewById<FrameLayout>(R.id.ll_top).setBackgroundResource(R.drawable.bg_ffffff_10_bottom)
                }
            }

        })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (view?.findViewById<TitleRightCoinView>(R.id.right_title_view) != null) {
                if (TextUtils.isEmpty(AppSPUtils.getInstance().getString("user_avatar", "1"))) {
                } else {
                    // The stored avatar value is a 1-based index into Constants.img_array, so "3"
                    // loads img_array[2]. It defaults to "1" when unset.
                    Glide.with(requireActivity())
                        .load(Constants.img_array.get(AppSPUtils.getInstance().getString("user_avatar", "1").toInt() - 1))
                        .into(requireView().findViewById<TitleRightCoinView>(R.id.right_title_view).headPicView!!)
                }
            }
            if (view?.findViewById<MarqueeLinearLayout>(R.id.mll) != null && requireView().findViewById<MarqueeLinearLayout>(R.id.mll).getTag() != null && requireView().findViewById<MarqueeLinearLayout>(R.id.mll).getTag() as Boolean) {
                requireView().findViewById<MarqueeLinearLayout>(R.id.mll)?.startScrolling()
            }
        }

        // Passes the hidden state to the active child, which is hidden and shown only inside this
        // fragment.
        currentFragment.onHiddenChanged(hidden)
    }

    fun switchFragment(fragment: Fragment) {
        // betList is cleared on every switch, including a switch to the child already shown.
        Constants.betList.clear()
        val transaction = childFragmentManager.beginTransaction()
        // Every other child is hidden first, so only the target stays visible even if
        // currentFragment is out of step.
        childFragmentManager.fragments.filter { it !== fragment }.forEach { transaction.hide(it) }
        // The first switch to a child adds it, tagged with its toString, and later switches just
        // show it.
        if (!fragment.isAdded) {
            transaction.hide(currentFragment).add(R.id.container_home, fragment, fragment.toString())
        } else {
            transaction.hide(currentFragment).show(fragment)
        }
        currentFragment = fragment
        // Lets the target reach RESUMED when the transaction commits.
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        transaction.commit()
    }

    fun refresh() {
        // Forwards to the FB child whichever child is showing, and creates it through the lazy
        // initializer if it was never touched.
        fbFragment.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLanguageView(message: SwitchSportEventMessage) {
        // Index 0 selects FB and 1 selects IM, and any other index is ignored.
        when (message.index) {
            0 -> {
                Constants.isIMSport = false
                switchFragment(fbFragment)
            }
            1 -> {
                Constants.isIMSport = true
                switchFragment(imFragment)
            }
        }
    }
}

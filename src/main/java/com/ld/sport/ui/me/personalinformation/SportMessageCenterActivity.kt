/*
 * Hosts a ViewPager of message and announcement pages with a MagicIndicator tab bar above it.
 * onCreate builds the tab titles from the Constants flags and lets subclasses reshape them through
 * tabTitles. It then maps each title to a fragment by comparing strings, so titles and fragments
 * line up by index. initMagicIndicatorType attaches the tab navigator and the pager adapter, binds
 * the two together, and the "index" intent extra then picks the first visible page.
 */
package com.ld.sport.ui.me.personalinformation

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.imsport.IMInboxFragment
import com.ld.sport.ui.language.LanguageManager
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

open class SportMessageCenterActivity : BaseCustomerServiceActivity() {
    /**
     * Stays null until initMagicIndicatorType creates it.
     */
    private var mCommonNavigator: CommonNavigator? = null
    /**
     * The starting page, taken from the "index" intent extra. It is applied only after the pager
     * adapter is attached.
     */
    private var index = 0
    /**
     * Position i in this list names the tab whose page is fragments[i].
     */
    private var titles = ArrayList<String>()


    override fun getLayoutId(): Int {
        return R.layout.layout_message_center_activity
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setTitleText(LanguageManager.getString(R.string.sports_announcement))
        // Defaults to 0, the first tab, when the extra is absent.
        index = intent.getIntExtra("index", 0)
        findViewById<ImageView>(R.id.iv).visibility = View.GONE
        // The sports tab uses Constants.nameFB, falling back to the localized sports_announcement
        // string when that is empty.
        val isFB: String = if (TextUtils.isEmpty(Constants.nameFB)) {
            LanguageManager.getString(R.string.sports_announcement)
        } else {
            Constants.nameFB
        }
        // The 188 title is Constants.name188 with the user_message_announce string appended, or
        // match_18 when name188 is empty. The base class never adds this title itself; only a
        // tabTitles override can use it.
        val is188: String = if (TextUtils.isEmpty(Constants.name188)) {
            LanguageManager.getString(R.string.match_18)
        } else {
            Constants.name188+ LanguageManager.getString(R.string.user_message_announce)
        }

        titles = arrayListOf(isFB, Constants.nameIM)
        // Removal is by value. For example, with isFb false and isIM true, the list shrinks to
        // just [nameIM] before tabTitles runs.
        if (!Constants.isFb) {
            titles.remove(isFB)
        }
        if (!Constants.isIM) {
            titles.remove(Constants.nameIM)
        }
        // The base version returns the list unchanged. Subclasses may replace it, for example by
        // adding inbox, notice or feedback titles.
        titles = tabTitles(titles, is188)

        // Each title is matched against these strings in order, and the first equal branch decides
        // its page. Two tabs that share the same text would therefore get the same kind of
        // fragment.
        for (i in 0 until titles.size) {
            if (isFB == titles[i]) {
                fragments.add(FBInboxFragment())

            } else if (Constants.nameIM == titles[i]) {
                fragments.add(IMInboxFragment())

            } else if (LanguageManager.getString(R.string.user_message_inbox) == titles[i]) {
                fragments.add(MeInboxFragment())

            } else if (LanguageManager.getString(R.string.user_message_notice) == titles[i]) {
                // One InboxFragment class serves several tabs. setPosition chooses which feed it
                // shows: 1 for notice, 0 for announcement, 2 for the 188 tab, and 3 for activity.
                var fragment = InboxFragment()
                fragment.setPosition(1)
                fragments.add(fragment)

            } else if (LanguageManager.getString(R.string.bullet_box_announcement) == titles[i]) {
                var fragment = InboxFragment()
                fragment.setPosition(0)
                fragments.add(fragment)

            } else if (is188 == titles[i]) {
                var fragment = InboxFragment()
                fragment.setPosition(2)
                fragments.add(fragment)

            }else if (LanguageManager.getString(R.string.user_feedback_title) == titles[i]) {
                fragments.add(QuestionFeedbackListFragment())

            }else if (LanguageManager.getString(R.string.user_message_activity) == titles[i]) {
                var fragment = InboxFragment()
                fragment.setPosition(3)
                fragments.add(fragment)
            }


        }


        // Must run after the loop, because the pager adapter reports fragments.size as its page
        // count.
        initMagicIndicatorType()
        // Set after the adapter is attached so that the requested page exists.
        findViewById<ViewPager>(R.id.view_pager).currentItem = index
    }



    /**
     * The tabs to show; the sports announcement tabs here, the member's message tabs in
     * MessageCenterActivity.
     */
    protected open fun tabTitles(sportTitles: ArrayList<String>, is188: String): ArrayList<String> = sportTitles

    /**
     * Initialized when the activity is constructed, so the list exists before onCreate appends to
     * it.
     */
    private val fragments = ArrayList<Fragment>()

    /**
     * Reads the outer activity's fragments list and hands back the prebuilt instances instead of
     * creating new pages.
     */
    inner class FragmentPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(p: Int): Fragment {
            return fragments[p]
        }

        // Empty override, so the base class's handling of pages leaving the pager is skipped.
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        }
    }



    private fun initMagicIndicatorType() {
        mCommonNavigator = CommonNavigator(this)
        mCommonNavigator!!.isSkimOver = true
        mCommonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            // Each tab inflates its own title layout and shows titles[index]. Its look is switched
            // only by the selection callbacks below.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val inflate = LayoutInflater.from(context).inflate(R.layout.layout_game_type_title, null)
                commonPagerTitleView.contentView = inflate
                val tv_title = inflate.findViewById<TextView>(R.id.tv_title)
                tv_title.text = titles[index]
                commonPagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    // A selected tab gets white text on a filled background, and a deselected tab
                    // gets the other text color on a stroked background.
                    override fun onSelected(index1: Int, totalCount: Int) {
                        tv_title.setTextColor(resources.getColor(R.color.white))
                        tv_title.setBackgroundResource(R.drawable.bg_cb222f_15_all_corners)
                    }
                    override fun onDeselected(index1: Int, totalCount: Int) {
                        tv_title.setTextColor(resources.getColor(R.color.color_333333_ffffff))
                        tv_title.setBackgroundResource(R.drawable.bg_333333_15_stork)
                    }
                    override fun onLeave(index1: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}
                    override fun onEnter(index1: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
                }
                // Here index is this method's parameter, not the activity field, so a tap jumps to
                // that tab's own page.
                commonPagerTitleView.setOnClickListener { findViewById<ViewPager>(R.id.view_pager).setCurrentItem(index) }
                return commonPagerTitleView
            }
            // No indicator is drawn. Selection shows only through the title styling.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        findViewById<MagicIndicator>(R.id.magic_indicator).setNavigator(mCommonNavigator)
        findViewById<ViewPager>(R.id.view_pager).adapter =  FragmentPagerAdapter(this@SportMessageCenterActivity.supportFragmentManager)
        // Keeps tab selection and pager scrolling in step in both directions.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magic_indicator), findViewById<ViewPager>(R.id.view_pager))
    }

}

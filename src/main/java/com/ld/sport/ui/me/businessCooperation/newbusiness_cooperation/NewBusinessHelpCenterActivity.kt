/*
 * Shows a help center as seven swipeable pages under a scrollable tab bar. initMagicIndicator
 * first builds a CommonNavigator whose tabs come from titles and binds it to the ViewPager, so
 * tapping a tab and swiping a page stay in step. It then builds the text for six pages as lists of
 * VipActivityRuleBean title/body pairs and turns each list into a JSON string with Gson. Some of
 * these strings have their {platform} placeholder replaced with the app name, and each string goes
 * to its own TextContentFragment. The pager's adapter serves a fixed fragment list whose positions
 * match titles, with an introduction fragment first.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.example.m6_app.ui.businessCooperation.newbusiness_cooperation.NewBusinessIntroduceFragment
import com.example.m6_app.ui.businessCooperation.newbusiness_cooperation.TextContentFragment
import com.google.gson.Gson
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.VipActivityRuleBean
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class NewBusinessHelpCenterActivity : BaseCustomerServiceActivity() {
    /**
     * The layout must contain views with the ids magic_indicator and view_pager, because
     * initMagicIndicator looks both up with findViewById.
     */
    override fun getLayoutId(): Int
        =  R.layout.activity_new_business_help_center

    /**
     * These strings are resolved once, when the activity object is built, so the labels use the
     * language LanguageManager reports at that moment. The navigator's getCount returns the size
     * of this list (seven), and getTitleView reads it directly by tab index.
     */
    var titles = arrayListOf(
        LanguageManager.getString(R.string.business_commission_description),
        LanguageManager.getString(R.string.business_deposit_instructions),
        LanguageManager.getString(R.string.business_privacy_policy),
        LanguageManager.getString(R.string.business_line_transfer_instructions),
        LanguageManager.getString(R.string.business_promotion_url),
        LanguageManager.getString(R.string.business_leveling_instructions),
        LanguageManager.getString(R.string.business_dowry_gift_instructions)
    )

    var contents= arrayListOf("","")



    /**
     * initMagicIndicator runs after super.onCreate and setTitleText because it finds its views by
     * id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.user_business_assistCenter))
        initMagicIndicator()
    }


    fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // The tab count comes from titles, but the page count comes from fragmentList, so the
            // two lists must stay the same length for every tab to have a page.
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.textSize = 15f
                // Unselected tabs use a color resource and the selected tab uses
                // Constants.overallColor. Color.parseColor throws IllegalArgumentException on an
                // unrecognized color string, and that would break building the tab.
                simplePagerTitleView.normalColor = ResourcesCompat.getColor(resources,R.color.color_333333_919191,null)
                simplePagerTitleView.selectedColor =
                    Color.parseColor(Constants.overallColor)
                // A tap only moves the pager. The indicator then follows the page change through
                // the ViewPagerHelper binding below.
                simplePagerTitleView.setOnClickListener { findViewById<ViewPager>(R.id.view_pager).setCurrentItem(index) }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The height is in pixels. With MODE_WRAP_CONTENT the line is as wide as the
                // title's content, not the whole tab.
                indicator.lineHeight = 10F
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                // 把颜色添加到集合中
                indicator.setColors(
                    Color.parseColor(Constants.overallColor)
                )
                return indicator
            }

        }
        findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
        // This binding passes page scroll and selection events to the indicator, so a swipe also
        // moves the tab highlight. Without it, only the click listener links the two, and only
        // from tab to page.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magic_indicator), findViewById<ViewPager>(R.id.view_pager))

        // This list holds three title/body pairs built from the deposit introduction strings. Its
        // JSON becomes page 1.
        val commissionDescriptionList = ArrayList<VipActivityRuleBean>()
        //存款说明
        commissionDescriptionList.add(VipActivityRuleBean(LanguageManager.getString(R.string.user_business_introduction_deposit),LanguageManager.getString(R.string.user_business_introduction_deposit_tip1)))
        // Each VipActivityRuleBean here takes a heading as its first argument and body text as its
        // second.
        commissionDescriptionList.add(VipActivityRuleBean(LanguageManager.getString(R.string.user_business_introduction_howDeposit),LanguageManager.getString(R.string.user_business_introduction_howDeposit_tip1)))
        commissionDescriptionList.add(VipActivityRuleBean(LanguageManager.getString(R.string.user_business_introduction_problem),LanguageManager.getString(R.string.user_business_introduction_problem_tip1)))
        // Gson serializes the whole ArrayList as one JSON array string, and TextContentFragment
        // receives that string. The fragment list below does no {platform} replacement for this
        // page.
        val commissionDescriptionJson = Gson().toJson(commissionDescriptionList)
        //彩金赠送说明
        val assistCenterList = ArrayList<VipActivityRuleBean>()
        // The JSON from this list fills the last page (index 6) and gets no {platform}
        // replacement.
        assistCenterList.add(VipActivityRuleBean(LanguageManager.getString(R.string.user_business_introduction_send),LanguageManager.getString(R.string.user_business_introduction_send_tip1)))
        // The question and answer strings are joined with single newlines and no trailing newline.
        // With Q1, A1, Q2 and A2 the result is "Q1\nA1\nQ2\nA2".
        val sendProblem= LanguageManager.getString(R.string.user_business_introduction_send_question1) + "\n" +
                LanguageManager.getString(R.string.user_business_introduction_send_answer1) + "\n" +
                LanguageManager.getString(R.string.user_business_introduction_send_question2) + "\n" +
                LanguageManager.getString(R.string.user_business_introduction_send_answer2)
        assistCenterList.add(VipActivityRuleBean(LanguageManager.getString(R.string.user_business_introduction_sendProblem), sendProblem))
        val assistCenter = Gson().toJson(assistCenterList)

        //隐私政策
        val privacyList = ArrayList<VipActivityRuleBean>()
        // The three privacy parts are separated by newlines.
        val privacy= LanguageManager.getString(R.string.user_business_introduction_send_privacy_a) + "\n" +
                LanguageManager.getString(R.string.user_business_introduction_send_privacy_b) + "\n" +
                LanguageManager.getString(R.string.user_business_introduction_send_privacy_c)
        // Only the first two pieces end in "\n". content1 through content5 are joined directly, so
        // any spacing between them must come from the strings themselves.
        val privacyTip= LanguageManager.getString(R.string.user_business_introduction_send_privacy_tip) + "\n" +
                LanguageManager.getString(R.string.user_business_introduction_send_privacy_bref) + "\n" +
                LanguageManager.getString(R.string.user_business_introduction_send_privacy_content1) +
                LanguageManager.getString(R.string.user_business_introduction_send_privacy_content2) +
                LanguageManager.getString(R.string.user_business_introduction_send_privacy_content3) +
                LanguageManager.getString(R.string.user_business_introduction_send_privacy_content4) +
                LanguageManager.getString(R.string.user_business_introduction_send_privacy_content5)
        // The first privacy entry keeps its text exactly as loaded, with no placeholder step.
        privacyList.add(VipActivityRuleBean(LanguageManager.getString(R.string.user_business_introduction_send_privacy), privacy ))
        // This entry has an empty heading. It is the only text passed through
        // removeSpacesInsideBraces before {platform} is replaced; the other pages replace
        // {platform} later, on their serialized JSON.
        privacyList.add(VipActivityRuleBean("", privacyTip.removeSpacesInsideBraces().replace("{platform}", LanguageManager.getString(R.string.app_name))))
        // The privacy JSON goes to the fragment unchanged, because its placeholder was already
        // replaced above.
        val privacyJson = Gson().toJson(privacyList)

        //线路转移
        val transferProblem= LanguageManager.getString(R.string.user_business_introduction_send_transferProblem_question1) + "\n" +
                LanguageManager.getString(R.string.user_business_introduction_send_transferProblem_answer1) + "\n" +
                LanguageManager.getString(R.string.user_business_introduction_send_transferProblem_question2) + "\n" +
                LanguageManager.getString(R.string.user_business_introduction_send_transferProblem_answer2)
        val lineTransferList = ArrayList<VipActivityRuleBean>()
        // The first heading uses the same string resource as the line-transfer tab title.
        lineTransferList.add(VipActivityRuleBean(LanguageManager.getString(R.string.business_line_transfer_instructions), LanguageManager.getString(R.string.user_business_introduction_send_transfer_tip1)))
        lineTransferList.add(VipActivityRuleBean(LanguageManager.getString(R.string.user_business_introduction_send_howTransfer), LanguageManager.getString(R.string.user_business_introduction_send_howTransfer_tip1)))
        lineTransferList.add(VipActivityRuleBean(LanguageManager.getString(R.string.user_business_introduction_send_transferProblem),transferProblem ))
        // {platform} is replaced in this JSON only when the fragment list is built.
        val lineTransferJson = Gson().toJson(lineTransferList)

        //推广网址
        val privacyEffect= LanguageManager.getString(R.string.user_business_introduction_send_privacy_effect_a) + "\n" +
                LanguageManager.getString(R.string.user_business_introduction_send_privacy_effect_b) + "\n" +
                LanguageManager.getString(R.string.user_business_introduction_send_privacy_notice) + "\n" +
                LanguageManager.getString(R.string.user_business_introduction_send_privacy_notice_tip1) + "\n" +
                LanguageManager.getString(R.string.user_business_introduction_send_privacy_notice_tip2) + "\n" +
                LanguageManager.getString(R.string.user_business_introduction_send_privacy_notice_tip3)
        // This text has the same four-part question/answer/question/answer layout as the other
        // problem texts.
        val promotionNotice= LanguageManager.getString(R.string.user_business_introduction_send_privacy_notice_promotion_question1) + "\n" +
                LanguageManager.getString(R.string.user_business_introduction_send_privacy_notice_promotion_answer1) + "\n" +
                LanguageManager.getString(R.string.user_business_introduction_send_privacy_notice_promotion_question2) + "\n" +
                LanguageManager.getString(R.string.user_business_introduction_send_privacy_notice_promotion_answer2)
        val promotionUrlList = ArrayList<VipActivityRuleBean>()
        // The first heading is the send_privacy_effect string, which the leveling page also uses
        // as its first heading.
        promotionUrlList.add(VipActivityRuleBean(LanguageManager.getString(R.string.user_business_introduction_send_privacy_effect),privacyEffect ))
        promotionUrlList.add(VipActivityRuleBean(LanguageManager.getString( R.string.user_business_introduction_send_privacy_notice_promotion), promotionNotice))
        // The placeholder is replaced on this JSON when the fragment list is built.
        val promotionUrlJson = Gson().toJson(promotionUrlList)

        // The leveling problem text uses the same newline-joined question/answer layout.
        val levelProblem= LanguageManager.getString(R.string.user_business_introduction_send_levelProblem_question1) + "\n" +
                LanguageManager.getString(R.string.user_business_introduction_send_levelProblem_answer1) + "\n" +
                LanguageManager.getString(R.string.user_business_introduction_send_levelProblem_question2) + "\n" +
                LanguageManager.getString(R.string.user_business_introduction_send_levelProblem_answer2)
        //分层计划
        val levelList = ArrayList<VipActivityRuleBean>()
        // This heading reuses the send_privacy_effect resource, the same one as the first
        // promotion-URL entry.
        levelList.add(VipActivityRuleBean(LanguageManager.getString(R.string.user_business_introduction_send_privacy_effect), LanguageManager.getString(R.string.user_business_introduction_send_level_tip1)))
        levelList.add(VipActivityRuleBean(LanguageManager.getString(R.string.user_business_introduction_send_howLevel),LanguageManager.getString(R.string.user_business_introduction_send_howLevel_tip1)))
        levelList.add(VipActivityRuleBean(LanguageManager.getString(R.string.user_business_introduction_send_levelProblem), levelProblem))
        // Like the line-transfer and promotion pages, this JSON has {platform} replaced when it is
        // passed to its fragment.
        val levelJson = Gson().toJson(levelList)


        // Pages are matched to titles by position, so this list must keep the same seven entries
        // in the same order as titles. Page 0 is the introduction; commissionDescriptionJson fills page 1, under the
        // deposit-instructions tab.
        val fragmentList = arrayListOf<Fragment?>(NewBusinessIntroduceFragment(),TextContentFragment(commissionDescriptionJson),TextContentFragment(privacyJson),TextContentFragment(lineTransferJson.replace("{platform}", LanguageManager.getString(R.string.app_name))),
            TextContentFragment(promotionUrlJson.replace("{platform}", LanguageManager.getString(R.string.app_name))),TextContentFragment(levelJson.replace("{platform}", LanguageManager.getString(R.string.app_name))),TextContentFragment(assistCenter))
        // FragmentStatePagerAdapter asks getItem for a page whenever it needs a fragment for that
        // position, and this adapter always returns the same prebuilt instance from fragmentList.
        findViewById<ViewPager>(R.id.view_pager).adapter =
            object : FragmentStatePagerAdapter(supportFragmentManager) {

                override fun getItem(p0: Int): Fragment {
                    // fragmentList holds only non-null fragments as built above, so the !! holds.
                    // An index outside 0 to 6 would throw.
                    return fragmentList[p0]!!
                }

                override fun getCount(): Int {
                    // The page count is seven and must match titles.size, because the indicator's
                    // tab count and this count are read separately.
                    return fragmentList.size
                }
            }
    }
}

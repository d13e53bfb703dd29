/*
 * Shows a static FAQ screen for the direct-invite section, with two numbered text blocks built
 * from localized strings and two images. After the layout is inflated, onViewCreated fills both
 * texts and then calls lodingImg. lodingImg loads the images inside the callback it passes to
 * ImageUrlUtils.getLogoUrl, so they appear only when that callback runs. It picks day or night
 * image URLs from Constants according to the current theme color.
 */
package com.ld.sport.ui.me.invite.direct

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.ImageUrlUtils

class DirctCommonQuestionFramgent : BaseFragment()  {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_dirct_common_question, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each block is a two-item numbered list joined by a line break, such as "1." plus the tip
        // and "2." plus the calculation time. All text comes from LanguageManager, not from plain
        // resources.
        view.findViewById<TextView>(R.id.tv_business_daily_commission_tip).text =
            "1." + LanguageManager.getString(R.string.business_daily_commission_tip) +
            "\n2." + LanguageManager.getString(R.string.business_commission_calc_time)
        view.findViewById<TextView>(R.id.tv_business_direct_team_def).text =
            "1." + LanguageManager.getString(R.string.business_direct_team_def) +
            "\n2." + LanguageManager.getString(R.string.business_example_calc)
        lodingImg()
    }

    private fun lodingImg() {
        ImageUrlUtils.getLogoUrl(requireActivity()) {
            // The callback can run after the fragment has lost its view or been detached.
            // Returning early keeps findViewById and resources from being used then.
            if (view == null || !isAdded) return@getLogoUrl
            // The theme is read from one color resource. If it resolves to pure white, the day
            // images load; any other value selects the night images for both views.
            if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
                Glide.with(this).load(Constants.faqAwardImgUrl).into(view?.findViewById(R.id.iv_DirctCommonQuestion) as ImageView)
                Glide.with(this).load(Constants.faqRebateImgUrl).into(view?.findViewById(R.id.iv_DirctCommonQuestion1) as ImageView)
            } else {
                Glide.with(this).load(Constants.nightFaqAwardImgUrl).into(view?.findViewById(R.id.iv_DirctCommonQuestion) as ImageView)
                Glide.with(this).load(Constants.nightFaqRebateImgUrl).into(view?.findViewById(R.id.iv_DirctCommonQuestion1) as ImageView)
            }
        }
    }
}

/*
 * Binds one past basketball match per row: date and league name, half-time and full-time score,
 * both team names, and a handicap (rq) and a total (dx) cell. The owning fragment sets leadTeamId
 * before rows are bound, and each row compares it with home_id to decide which name gets the
 * primary color. The codes "0", "1" and "2" in winType, rqType and dxType choose each result
 * cell's color and label. A null or unknown code falls back to the "0" color, and its label
 * becomes "-".
 */
package com.ld.sport.ui.sport.lei_analysiscs

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.fb.AnalysisBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeZero
import kotlin.math.abs

class LeiBKAnalysiscsBattleAdapter : BaseQuickAdapter<AnalysisBean.GuestBean, BaseViewHolder>(R.layout.item_lei_bk_analysiscs_battle) {
    /**
     * Id of the team being analysed, compared with each row's home_id; written by the fragment's
     * setData.
     */
    var leadTeamId=""
    var type=""
    override fun convert(helper: BaseViewHolder, item: AnalysisBean.GuestBean) {
        helper.setText(R.id.tv_time, item.match_time+"\n"+item.sclassName)
        helper.setText(R.id.tv_ht,"("+item.home_half_score+":"+item.guest_half_score+")")
        helper.setText(R.id.tv_all, item.home_score+":"+item.guest_score)
        helper.setText(R.id.tv_home,item.home_team)
        helper.setText(R.id.tv_away,item.guest_team)
        // Any row where the lead team is not home_id is treated as an away game, so the away name
        // gets the primary color.
        var isHome=leadTeamId==item.home_id
        helper.setTextColor(R.id.tv_home,context.resources.getColor(if (isHome){R.color.color_333333_ffffff}else{
            R.color.color_999999
        }))
        helper.setTextColor(R.id.tv_away,context.resources.getColor(if (isHome){R.color.color_999999}else{
            R.color.color_333333_ffffff
        }))

        // The full-time score color follows winType, and null or unknown codes reuse the "0"
        // color.
        val winColor = item.winType?.let {
            when (it) {
                "0" -> Color.parseColor("#67AFEA")
                "1" -> Color.parseColor("#EA606E")
                "2" -> Color.parseColor("#75CF83")
                else -> {
                    Color.parseColor("#67AFEA")
                }
            }
        }?:Color.parseColor("#67AFEA")
        helper.setTextColor(R.id.tv_all,winColor)

        // Worked out before the null check on rq, but only applied to tv_rq when rq is present.
        var rqColor=item.rqType?.let {
            when (it) {
                "0" -> Color.parseColor("#67AFEA")
                "1" -> Color.parseColor("#EA606E")
                "2" -> Color.parseColor("#75CF83")
                else -> {
                    Color.parseColor("#67AFEA")
                }
            }
        }?:Color.parseColor("#67AFEA")
        // The sign is split off so the quarter split works on the absolute value. For example,
        // -1.25 is not a multiple of 0.5, so it becomes "-" + removeZero("1.0") + "/" +
        // removeZero("1.5"), while -1.5 keeps a single value.
        item.rq?.let {
            // Quarter handicaps are shown as a split line, e.g. 0.75 -> "0.5/1"
            var content = (if (it.toDouble() < 0) {
                "-"
            } else {
                ""
            }) + (if (it.toDouble() % 0.5 == 0.0) {
                abs(it.toDouble()).toString().removeZero()
            } else {
                (abs(it.toDouble()) - 0.25).toString().removeZero() +
                        "/" + (
                    (abs(
                        it.toDouble()
                    ) + 0.25).toString()
                ).removeZero()
            })
            // The outcome label goes on a second line, but null or unknown codes append "-"
            // straight after the number with no line break.
            var rqType = item.rqType?.let {
            when (it) {
                "0" -> "\n${LanguageManager.getString(R.string.go1)}"
                "1" -> "\n${LanguageManager.getString(R.string.status_WON)}"
                "2" -> "\n${LanguageManager.getString(R.string.status_LOSS)}"
                else -> {
                    "-"
                }
            }
        }?:"-"
            helper.setText(R.id.tv_rq,content+rqType )
            helper.setTextColor(R.id.tv_rq, rqColor)
        }?:helper.setText(R.id.tv_rq,"-").setTextColor(R.id.tv_rq,context.resources.getColor(R.color.color_999999))
        // The total line is shown exactly as received, without the handicap's quarter split, and a
        // null dx shows "-" in the secondary grey.
        item.dx?.let {
            var dxColor=item.dxType?.let {
                when (it) {
                    "0" -> Color.parseColor("#67AFEA")
                    "1" -> Color.parseColor("#EA606E")
                    "2" -> Color.parseColor("#75CF83")
                    else -> {
                        Color.parseColor("#67AFEA")
                    }
                }
            }?:Color.parseColor("#67AFEA")
            var dxType = item.dxType?.let {
                when (it) {
                    "0" -> "\n${LanguageManager.getString(R.string.go1)}"
                    "1" -> "\n${LanguageManager.getString(R.string.large)}"
                    "2" -> "\n${LanguageManager.getString(R.string.small)}"
                    else -> {
                        "-"
                    }
                }
            }?:"-"
            helper. setText(R.id.tv_dx,it+dxType).setTextColor(R.id.tv_dx, dxColor)
        }?:helper.setText(R.id.tv_dx,"-").setTextColor(R.id.tv_dx,context.resources.getColor(R.color.color_999999))
    }

}

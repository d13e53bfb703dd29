/*
 * Fills one row of a past-match list from an AnalysisBean.GuestBean. It shows the time and league,
 * the half-time and full-time scores, and team names tinted by leadTeamId. The goals column is
 * filled only when type is "FT". Handicap (rq) and over/under (dx) cells each get text plus a
 * colour from their own result code, and a null value shows a grey "-". Set leadTeamId and type
 * before binding, since every row reads them.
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

class LeiAnalysiscsBattleAdapter:BaseQuickAdapter<AnalysisBean.GuestBean,BaseViewHolder>(R.layout.item_lei_analysiscs_battle) {
    var leadTeamId:String ="" //领军球队
    var type:String = ""
    override fun convert(holder: BaseViewHolder, item: AnalysisBean.GuestBean) {

        holder.setText(R.id.tv_time,"${item.match_time}\n${item.sclassName}")

        holder.setText(R.id.tv_ht,"(${item.home_half_score}-${item.guest_half_score})")
        holder.setText(R.id.tv_all,"(${item.home_score}-${item.guest_score})")

        holder.setText(R.id.tv_home,item.home_team)
        holder.setText(R.id.tv_away,item.guest_team)

        //领军球队
        holder.setTextColor(
            R.id.tv_home,
            context.resources.getColor(
                if(leadTeamId == item.home_id) R.color.color_333333_ffffff else R.color.color_999999
            )
        )
        // Both colours test only home_id, so when leadTeamId matches neither team (for example the
        // empty default), the away name gets the dark colour and the home name the grey one.
        holder.setTextColor(
            R.id.tv_away,
            context.resources.getColor(
                if(leadTeamId == item.home_id) R.color.color_999999 else R.color.color_333333_ffffff
            )
        )

        // For any other type, tv_jq is not written here and keeps its earlier text.
        if(type == "FT"){
            holder.setText(R.id.tv_jq,item.jq)
        }
        // Any code other than "1" or "2" gets the same colour as "0".
        val lightColor = when(item.winType){
            "0"->"#67AFEA"  //走
            "1"-> "#EA606E"  //赢
            "2"-> "#75CF83" //输
            else -> "#67AFEA" //走
        }
        holder.setTextColor(
            R.id.tv_all,  Color.parseColor(lightColor)
        )

        val rq_lightColor = when(item.rqType){
            "0"->"#67AFEA"  //走
            "1"-> "#EA606E"  //赢
            "2"-> "#75CF83" //输
            else -> "#67AFEA" //走
        }

       item.rq?.let {
            var rqText = ""
            val rqs = it.toDouble()
            if(rqs < 0){
                rqText="-"
            }
            // Whole and half lines print as one number, for example 0.5 % 0.5 is 0. Quarter lines
            // split into the two neighbouring values: -0.75 gives "-", then 0.5 and 1.0 passed
            // through removeZero, joined by "/".
            if(rqs % 0.5 == 0.0){
                rqText+= abs(rqs).toString().removeZero()
            }else{
                rqText = rqText + (abs(rqs) - 0.25).toString().removeZero()+"/"+(abs(rqs) + 0.25).toString().removeZero()
            }
            when(item.rqType){
                "0"->  {
                    rqText = rqText + "\n"+LanguageManager.getString(R.string.go1)  //走
                }
                "1"-> {
                    rqText = rqText + "\n"+LanguageManager.getString(R.string.status_WON)  //赢
                }
                "2"-> {
                    rqText = rqText + "\n"+LanguageManager.getString(R.string.status_LOSS) //输
                }
                else -> {
                    // Unknown codes append "-" directly, with no line break before it.
                    rqText = rqText + "-"
                }
            }
            holder.setText(R.id.tv_rq,rqText)
            holder.setTextColor(
                R.id.tv_rq,  Color.parseColor(rq_lightColor)
            )
        } ?: let {
            holder.setText(R.id.tv_rq,"-")
            holder.setTextColor(
                R.id.tv_rq, context.resources.getColor(R.color.color_999999)
            )
        }
        val dxlightColor = when(item.dxType){
            "0"->"#67AFEA"  //走
            "1"-> "#EA606E"  //赢
            "2"-> "#75CF83" //输
            else -> "#67AFEA" //走
        }
        item.dx?.let{
            // Unlike rq, dx is shown exactly as it prints, with no sign handling or quarter-line
            // splitting.
            var dxText = "$it"
            when(item.dxType){
                "0"->  {
                    dxText = dxText + "\n"+LanguageManager.getString(R.string.go1)  //走
                }
                "1"-> {
                    // Here code 1 is labelled large and 2 small, while the colours still come from
                    // the same shared mapping.
                    dxText = dxText + "\n"+LanguageManager.getString(R.string.large)
                }
                "2"-> {
                    dxText = dxText + "\n"+LanguageManager.getString(R.string.small)
                }
                else -> {
                    dxText = dxText + "-"
                }
            }
            holder.setText(R.id.tv_dx,dxText)
            holder.setTextColor(
                R.id.tv_dx,  Color.parseColor(dxlightColor)
            )
        }?:let {
            holder.setText(R.id.tv_dx,"-")
            holder.setTextColor(
                R.id.tv_dx, context.resources.getColor(R.color.color_999999)
            )
        }
    }
}

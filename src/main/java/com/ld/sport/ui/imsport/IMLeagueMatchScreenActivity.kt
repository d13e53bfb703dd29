/*
 * Builds the IM variant of the league filter screen. It reads the ball id and the type from the
 * intent, maps the id to an IM sport id, and picks either the outright endpoint or the MBT
 * competition endpoint. The competitions returned fill the inherited mLeagueNameModels list, which
 * is sorted with LetterComparator and then copied into mShowModels. intView is called from onNext
 * and from onError, so the screen is also built when the request fails.
 */
package com.ld.sport.ui.imsport

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.ld.sport.http.IMSportLoader
import com.ld.sport.http.bean.fb.LeagueNameModel
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.imbean.IMeventInfoMBTBody
import com.ld.sport.http.imbean.ImCompetitionBean
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.sport.FBLeagueMatchScreenActivity
import com.ld.sport.ui.utils.LetterComparator

import java.util.Collections

class IMLeagueMatchScreenActivity : FBLeagueMatchScreenActivity(){
    companion object{
        /**
         * IMSearchMatchActivity forwards its own intent extras under these same keys.
         */
        val CURRENT_BALLID = "currentBallId"
        val CURRENT_TYPE = "currentType"
        /**
         * The context is cast to Activity, so callers must pass an Activity. The result comes back
         * to that Activity's onActivityResult with request code 1000.
         */
        fun startFBLeagueMatchScreenActivity(context: Context, currentBallId: String, currentType: String) {
            val activity = context as Activity
            val intent = Intent(context, IMLeagueMatchScreenActivity::class.java)
            intent.putExtra(CURRENT_BALLID, currentBallId)
            intent.putExtra(CURRENT_TYPE, currentType)
            activity.startActivityForResult(intent, 1000)
        }
    }
    override fun initData() {
        val body = IMeventInfoMBTBody()
        // When the ball id extra is missing, "1" is used before the conversion to an IM sport id.
        body.sportId = (IMSportLeagueMatchBeanFactory.fbId2IMId(intent.getStringExtra(CURRENT_BALLID) ?: "1")).toString()
        body.languageCode = LanguageUtil.getIMLanguageType()
        // A missing type becomes 0; a type that is present but not numeric makes toInt throw.
        val type = intent.getStringExtra(CURRENT_TYPE)?.toInt() ?: 0
        // Type 5 takes the outright competitions endpoint. Every other type uses the MBT endpoint
        // with event group type "1".
        if (type != 5) {
                // type 4 is requested without a market filter
                if (type != 4) {
                    body.market = type
                }
                body.eventGroupTypeId = "1"
                val eventInfoMBTCompetition = IMSportLoader.getInstance().getEventInfoMBTCompetition(body)
                val instance = RxErrorHandler.newInstance(this@IMLeagueMatchScreenActivity)
                eventInfoMBTCompetition.subscribe(object :
                    ErrorHandleSubscriber<BaseResponse<MutableList<ImCompetitionBean>?>>(instance,false) {
                    override fun onNext(screeingBean: BaseResponse<MutableList<ImCompetitionBean>?>) {
                        // Null data skips the list building, but intView still runs below, so the
                        // screen opens with an empty list.
                        if (screeingBean.data != null) {
                            screeingBean.data?.forEach {
                                // Each name has the "VS - IM" suffix pattern removed, with any
                                // whitespace around its parts, and then every "*" removed; for
                                // example "Premier League*" becomes "Premier League". The cleaned
                                // text is used both as the display name and as eName.
                                mLeagueNameModels.add(LeagueNameModel(it.competitionName.replace(Regex("VS\\s*-\\s*IM\\s*独家"),"").replace("*","")).apply {
                                    id = it.competitionId
                                    eName = it.competitionName.replace(Regex("VS\\s*-\\s*IM\\s*独家"),"").replace("*","")
                                })
                            }
                            // The list is sorted before being copied into mShowModels, so the
                            // visible list starts in the same letter order.
                            Collections.sort(mLeagueNameModels, LetterComparator())
                            mShowModels.addAll(mLeagueNameModels)
                        }
                        intView()
                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        intView()
                    }


                })
        } else {
                val outRightEventsCompetition = IMSportLoader.getInstance().getOutRightEventsCompetition(body)
                val instance = RxErrorHandler.newInstance(this@IMLeagueMatchScreenActivity)
                outRightEventsCompetition.subscribe(object :
                    ErrorHandleSubscriber<BaseResponse<MutableList<ImCompetitionBean>>>(instance,false) {
                    override fun onNext(screeingBean: BaseResponse<MutableList<ImCompetitionBean>>) {
                            // This branch reads data without a null check, unlike the MBT branch.
                            screeingBean.data.forEach {
                                mLeagueNameModels.add(LeagueNameModel(it.competitionName.replace(Regex("VS\\s*-\\s*IM\\s*独家"),"").replace("*","")).apply {
                                    id = it.competitionId
                                    eName = it.competitionName.replace(Regex("VS\\s*-\\s*IM\\s*独家"),"").replace("*","")
                                })
                            }
                            Collections.sort(mLeagueNameModels, LetterComparator())
                        mShowModels.addAll(mLeagueNameModels)
                        intView()
                    }

                    override fun onComplete() {
                    }

                    // The base handler reports the error, and then the screen is built with
                    // whatever models are already in the lists.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        intView()
                    }
                })
        }


    }
}

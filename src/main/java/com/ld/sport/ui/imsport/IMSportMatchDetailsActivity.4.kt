package com.ld.sport.ui.imsport

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.IMSportLoader
import com.ld.sport.http.IMVideoBean
import com.ld.sport.http.ImSportEventParentBean
import com.ld.sport.http.MatchEventBean
import com.ld.sport.http.SP9GSportLoader
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.ChatRoomUsers
import com.ld.sport.http.bean.GiftRecordBody
import com.ld.sport.http.bean.fb.BkRealTimeWrapperData
import com.ld.sport.http.bean.fb.RealTimeWrapperData
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.imbean.ImSportEventBean
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.HandleDataUtils
import com.ld.sport.ui.widget.CustomProgressBar
import com.ld.sport.ui.widget.panel.ChatRoomInputPanel

class IMSportMatchDetailsActivity : BaseActivity() {


    private var url: String = ""
    private var videoUrl: String = ""
    private var analyseView: View? = null
    private var progressBar: CustomProgressBar? = null
    private var leisuId: String = ""
    private var matchId: String = ""
    private var ballName: String = ""
    private var ballId: String = ""
    private var roundInfo: String = ""
    private var matchEventBean: MatchEventBean? = null
    private lateinit var imSportDetailsBetFragment: IMSportDetailsBetFragment


    /**
     * Shows whatever is cached first: the entry for matchId, else Constants.ImEntity. It then
     * always requests fresh data, which replaces the cached view when it arrives.
     */
    private fun initData(){
        if(leagueEntity==null){

            var bean = Constants.IMCache[matchId]
            if(bean == null)  bean = Constants.ImEntity
            if(bean != null){
                leagueEntity = bean
                leagueEntity?.marketLines?.forEach {

                    // The pattern drops "VS", optional whitespace, a hyphen and one whitespace
                    // character, so "VS - Lakers" becomes "Lakers". The same cleanup is repeated
                    // for every event's market lines below.
                    it.homeName = bean.homeTeam.replace(Regex("VS\\s*-\\s"), "")
                    it.awayName = bean.awayTeam.replace(Regex("VS\\s*-\\s"), "")
                    it.matchId = bean.eventId
                }
                setDataiew(
                    bean
                )

            }
        }
        // matchId must be numeric here. toLong() throws on the default empty string or on any
        // non-digit text.
        IMSportLoader.getInstance().getSelectedEventInfo(LanguageUtil.getIMLanguageType(), ballId,matchId.toLong())
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<ImSportEventParentBean>>(RxErrorHandler.newInstance(this),false) {

                override fun onNext(imSportEventParentBean: BaseResponse<ImSportEventParentBean>) {
                   imSportEventParentBean.data?.run {
                       // Only the first event of the first sport becomes the page entity. An empty
                       // or missing list leaves the cached view untouched.
                       if(sports!=null && sports.isNotEmpty() && sports[0].events!=null && sports[0].events.isNotEmpty()){
                           leagueEntity = sports[0].events[0]
                           leagueEntity?.marketLines?.forEach {
                               it.homeName = leagueEntity?.homeTeam!!.replace(Regex("VS\\s*-\\s"), "")
                               it.awayName = leagueEntity?.awayTeam!!.replace(Regex("VS\\s*-\\s"), "")
                               it.matchId = leagueEntity!!.eventId
                           }
                           // Merge the market lines of the remaining events into the first event,
                           // suffixing each bet type with the part of the competition name that differs
                           val size = sports[0].events?.size
                           size?.let {
                               for (index in 1 until size){
                                   val tmpName = leagueEntity!!.competition.competitionName
                               sports[0].events[index].marketLines?.forEach {
                                   it.homeName = sports[0].events[index].homeTeam!!.replace(Regex("VS\\s*-\\s"), "")
                                   it.awayName = sports[0].events[index].awayTeam!!.replace(Regex("VS\\s*-\\s"), "")
                                   it.matchId = sports[0].events[index].eventId
                                      // The suffix is this event's competition name with the first
                                      // event's name removed. For example, "Premier League -
                                      // Corners" minus "Premier League" gives " - Corners", so
                                      // "Handicap" becomes "Handicap - Corners".
                                      it.betTypeName = it.betTypeName+sports[0].events[index].competition.competitionName.replace(tmpName!!, "")
                               }
                                   // This mutates the first event's own list. If that list is
                                   // null, the extra lines are dropped silently.
                                   leagueEntity?.marketLines?.addAll(sports[0].events[index].marketLines)
                               }
                           }

                           // Caches the merged entity, so the next opening of this match starts
                           // from the combined market list.
                           Constants.IMCache.put(matchId,  leagueEntity)
                           setDataiew(
                               leagueEntity!!
                           )

                       }
                   }
                }

                // Both this request and the video request reveal the root layout, whichever
                // completes first. Rx skips onComplete after onError, so a failed request does not
                // reveal it.
                override fun onComplete() {
                    findViewById<CoordinatorLayout>(R.id.cl).visibility = View.VISIBLE
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    // The fragment is lateinit, so it must be assigned before any error can
                    // arrive. The empty view is shown only while the fragment is resumed.
                    if(imSportDetailsBetFragment.isResumed){
                        imSportDetailsBetFragment.showEmptyView()
                    }
                    // Code 380 forces the state to "FT" and clears all markets. This relies on
                    // leagueEntity already being set from the cache; otherwise the !! below
                    // throws.
                    if(t is ApiException && (t).code == 380){
                        leagueEntity?.RBTime = "FT"
                        leagueEntity?.marketLines?.clear()

                        setDataiew(
                            leagueEntity!!
                        )
                    }

                }
            })

    }
    private fun getVideoUrl() {

        IMSportLoader.getInstance().getLiveStreamingInfo(LanguageUtil.getIMLanguageType(),ballId,matchId)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<IMVideoBean>>(RxErrorHandler.newInstance(this),false) {


                override fun onNext(imSportEventParentBean: BaseResponse<IMVideoBean>) {
                        val urls = imSportEventParentBean.data?.liveStreamingURLs
                        // Only the first stream URL is kept. The video icon is enabled only when
                        // at least one URL exists.
                        if (!urls.isNullOrEmpty()) {
                            videoUrl = urls[0].url
                            findViewById<ImageView>(R.id.iv_video).setImageResource(R.drawable.icon_video_sport_detail)
                            findViewById<ImageView>(R.id.iv_video).isEnabled = true
                        } else {
                            findViewById<ImageView>(R.id.iv_video).setImageResource(R.drawable.icon_video_sport_detail_no)
                            findViewById<ImageView>(R.id.iv_video).isEnabled = false
                        }

                    }

                override fun onComplete() {
                    findViewById<CoordinatorLayout>(R.id.cl).visibility = View.VISIBLE
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    findViewById<ImageView>(R.id.iv_video).setImageResource(R.drawable.icon_video_sport_detail_no)
                    findViewById<ImageView>(R.id.iv_video).isEnabled = false
                }
            })

    }
    private var chatRoomMembersInfo: ChatRoomUsers.ChatRoomMembersInfo? = null
    private var leagueEntity: ImSportEventBean.EventsBean? = null
    private fun getChatRoomUserInfo() {
        // Guests get only a login hint and no user-info request, so chatRoomMembersInfo stays
        // null.
        if (!AppSPUtils.getInstance().isLogin) {



            findViewById<ChatRoomInputPanel>(R.id.input_panel).textEditor.hint = LanguageManager.getString(R.string.login_send_message)
            return
        }
        val userInfoBody = GiftRecordBody(AppSPUtils.getInstance().getString("user_account"), matchId)
        userInfoBody.cimToken = AppSPUtils.getInstance().getString("sport_token")
        TicketControllerLoader.getInstance().userInfo(userInfoBody)
            .subscribe(object : ErrorHandleSubscriber<ChatRoomUsers.ChatRoomMembersInfo>(RxErrorHandler.newInstance(this), false) {
                override fun onError(t: Throwable) {
                    super.onError(t)

                }

                override fun onComplete() {}
                override fun onNext(chatRoomUsers: ChatRoomUsers.ChatRoomMembersInfo) {

                    chatRoomMembersInfo = chatRoomUsers

                    // Only isSpeak "2" allows typing. Any other value makes the editor unfocusable
                    // and shows the server's speakLimit text as the hint.
                    if (chatRoomUsers.isSpeak.equals("2")) {
                        findViewById<ChatRoomInputPanel>(R.id.input_panel).textEditor.isFocusableInTouchMode = true
                        findViewById<ChatRoomInputPanel>(R.id.input_panel).textEditor.hint = LanguageManager.getString(R.string.please_enter_content)
                    } else {
                        findViewById<ChatRoomInputPanel>(R.id.input_panel).textEditor.isFocusableInTouchMode = false
                        findViewById<ChatRoomInputPanel>(R.id.input_panel).textEditor.hint = chatRoomUsers.speakLimit
                    }
                }
            })
    }

    private fun getAnalyseData() {
        // This does nothing until analyseView has been created.
        if (analyseView == null) {
            return
        }
        // "BK" uses the basketball endpoint; every other ballName uses the generic one.
        if (ballName == "BK") {
            SP9GSportLoader.getInstance().getBkRealTimeData(ballName, "detailLive", leisuId)
                .subscribe(object : ErrorHandleSubscriber<BkRealTimeWrapperData>(RxErrorHandler.newInstance(this), false) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }
                    override fun onComplete() {}
                    override fun onNext(bkRealTimeData: BkRealTimeWrapperData) {
                        // At least four score entries are required before the status is reset and
                        // redrawn.
                        if (bkRealTimeData.score != null && bkRealTimeData.score.size >= 4) {
                            resetStatus()
                            showBkScoreData(bkRealTimeData.score)
                        }
                        if (!bkRealTimeData.stats.isNullOrEmpty()) {
                            showBkStatusData(bkRealTimeData.stats)
                        }
                        // Team names are written only while analyseView is attached to
                        // title_container.
                        if (findViewById<FrameLayout>(R.id.title_container) .indexOfChild(analyseView) != -1 && matchEventBean != null) {
                            findViewById<TextView>(R.id.bk_tv_hometeam_name) .text = matchEventBean!!.homeName
                            findViewById<TextView>(R.id.bk_tv_awayteam_name) .text = matchEventBean!!.awayName
                        }
                        if (matchEventBean != null) {
                            val timeStr = HandleDataUtils.getImLeagueTotalTime(matchEventBean!!.section, matchEventBean!!.time.toLong(), ballId)
                            progressBar?.setContent(roundInfo)
                            // Index 1 and index 0 of the helper's result are passed in swapped
                            // order.
                            progressBar?.setTime2(timeStr[1], timeStr[0])
                        }
                        // Each placeholder follows ballId, and unknown ids fall back to the
                        // football icon.
                        val drawableId: Int = when (ballId) {
                            "1" -> R.drawable.icon_ft_center
                            "13" -> R.drawable.icon_vb_center
                            "3" -> R.drawable.icon_bk_center
                            "5" -> R.drawable.icon_tn_center
                            "15" -> R.drawable.icon_tt_center
                            else -> R.drawable.icon_ft_center
                        }
                        // Glide rejects an activity that is being destroyed, so logo loading is
                        // skipped once finishing.
                        if (!isFinishing) {
                            Glide.with(this@IMSportMatchDetailsActivity)
                                .load(matchEventBean!!.homeUrl)
                                .placeholder(drawableId)
                                .into(findViewById<ImageView>(R.id.bk_hometeam_logo_img))
                            Glide.with(this@IMSportMatchDetailsActivity)
                                .load(matchEventBean!!.awayUrl)
                                .placeholder(drawableId)
                                .into(findViewById<ImageView>(R.id.bk_awayteam_logo_img))
                        }
                        // Mirrors the main score text into the basketball header, trimmed.
                        findViewById<TextView>(R.id.bk_tv_score) .text = findViewById<TextView>(R.id.tv_score).text.toString().trim()

                    }
                })
        } else {
            SP9GSportLoader.getInstance().getRealTimeData(ballName, "detailLive", leisuId)
                .subscribe(object : ErrorHandleSubscriber<RealTimeWrapperData>(
                        RxErrorHandler.newInstance(this), false
                    ) {
                    override fun onError(t: Throwable) {
                        super.onError(t)

                    }

                    override fun onComplete() {

                    }
                    override fun onNext(realTimeData: RealTimeWrapperData) {
                        // An empty stats list is ignored, so the previous stats stay on screen.
                        if (realTimeData.stats != null&&realTimeData.stats.size>0) {
                            showStatusData(realTimeData.stats)
                        }
                    }
                })
        }
    }
}

/*
 * Wraps a set of POST endpoints behind RxJava Observables, building each request body from plain
 * arguments and global settings before handing the Retrofit call to observe or observeIM from
 * ObjectLoader. Callers normally reach it through the lazily created shared instance, and the
 * constructor builds the Retrofit proxy once for every later call. The event queries fill an
 * IMeventInfoMBTBody whose market, date and odds type depend on the Market code and on
 * Constants.handicap. The bet list and statement calls first fetch cancelled order numbers from
 * TicketControllerLoader and then remove those wagers from the second response, while
 * announcements have their text rewritten before they are emitted.
 */
package com.ld.sport.http;

import android.text.TextUtils;

import com.ld.sport.config.Constants;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.imbean.BuyBackBean;
import com.ld.sport.http.imbean.IMBetListInfoBean;
import com.ld.sport.http.imbean.IMBetListInfoBody;
import com.ld.sport.http.imbean.IMMatchResultBean;
import com.ld.sport.http.imbean.IMeventInfoMBTBody;
import com.ld.sport.http.imbean.ImBetInfoBean;
import com.ld.sport.http.imbean.ImBetInfoBody;
import com.ld.sport.http.imbean.ImBetPassBody;
import com.ld.sport.http.imbean.ImCompetitionBean;
import com.ld.sport.http.imbean.ImNoticeBean;
import com.ld.sport.http.imbean.ImSportEventBean;
import com.ld.sport.ui.imsport.IMSportLeagueMatchBeanFactory;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class IMSportLoader extends ObjectLoader {

    /**
     * Shared instance, created on the first getInstance call; because the constructor is public, a
     * loader built with new gets its own separate proxy.
     */
    public static IMSportLoader instance;
    /**
     * Retrofit-generated proxy for IMSportApi; every request in this class goes through it.
     */
    private IMSportApi mSportApiSport;

    /**
     * Creates the instance only when the field is still null and returns the same object on later
     * calls.
     */
    public static IMSportLoader getInstance() {
        if (instance == null)
            instance = new IMSportLoader();
        return instance;
    }

    public IMSportLoader() {
        // The proxy comes from RetrofitServiceIMSportManager, so the paths declared in IMSportApi
        // are sent through that manager's Retrofit setup.
        mSportApiSport = RetrofitServiceIMSportManager.getInstance().create(IMSportApi.class);
    }

    /**
     * 获取所有赛事
     *
     * @param languageCode
     * @param isCombo      是否为综合过关
     */
    public Observable<BaseResponse<ImSportCountParentBean>> getAllSportCount(String languageCode, Boolean isCombo) {
        // The third body argument is always "1"; languageCode and isCombo are passed through
        // unchanged.
        return observeIM(mSportApiSport.getAllSportCount(new HttpBody.IMAllSportCountBody(languageCode, isCombo, "1")));
    }


    /**
     * @param languageCode     语言编码
     * @param Market           0 今日， 1 滚球  2 早盘, 3 投注串 （-1：冠军玩法 -2 近期赛程 -3 赛果）
     * @param SportId          运动id
     * @param time             运动时间
     * @param page             页数
     * @param pagecount        每页显示数量
     * @param orderBy          排序 (EVENTDATE(今日/早盘/竞技赛程/综合过关)，COMPETITON(冠军))
     * @param eventIds
     * @param competitionId
     * @param currentMorSerrsionTime
     */
    public Observable<BaseResponse<ImSportEventParentBean>> getEventInfoMBT(String languageCode, int Market, String SportId, String time, int page, int pagecount, String orderBy, List<Long> eventIds, List<Integer> competitionId, String currentMorSerrsionTime) {
        // The body is filled in three branches chosen by Market: 4, then 0 or -1, then every other
        // code, and each branch sets market, date and odds type differently.
        IMeventInfoMBTBody iMeventInfoMBTBody = new IMeventInfoMBTBody();
        iMeventInfoMBTBody.setSportId(SportId);
        // For Market 4, currentMorSerrsionTime picks the filter: "1" leaves both market and date
        // unset, "2" sends market 3, "3" sends market 2, and any other value, null included,
        // filters by the given time. Odds type is forced to "3" and combo is switched on.
        if (Market == 4) {
            if (Objects.equals(currentMorSerrsionTime, "1")) {
                // 不限定盘口和日期
            } else if (Objects.equals(currentMorSerrsionTime, "2")) {
                iMeventInfoMBTBody.setMarket(3);
            } else if (Objects.equals(currentMorSerrsionTime, "3")) {
                iMeventInfoMBTBody.setMarket(2);
            } else {
                iMeventInfoMBTBody.setEventDate(time);
            }
            iMeventInfoMBTBody.setOddsType("3");
            iMeventInfoMBTBody.setCombo(true);  //是否为综合过关
        } else if (Market == 0 || Market == -1) {
            // Markets 0 and -1 never set a market, and a null or empty time leaves the date filter
            // off.
            if (!TextUtils.isEmpty(time))
                iMeventInfoMBTBody.setEventDate(time);
            // Market -1 always uses odds type "3"; Market 0 uses "3" only when Constants.handicap
            // is "2" and "2" otherwise.
            if (Market == -1) {
                iMeventInfoMBTBody.setOddsType("3");
            } else {
                iMeventInfoMBTBody.setOddsType("2".equals(Constants.handicap) ? "3" : "2");
            }
        } else {
            // Any other code, for example 1 or 2, is sent as the market itself, and the time is
            // set even when it is empty.
            iMeventInfoMBTBody.setMarket(Market);
            iMeventInfoMBTBody.setEventDate(time);
            iMeventInfoMBTBody.setOddsType("2".equals(Constants.handicap) ? "3" : "2");
        }
        // Null or empty id lists are skipped, so no event or competition filter is set in that
        // case.
        if (eventIds != null && eventIds.size() > 0) {
            iMeventInfoMBTBody.setEventIds(eventIds);
        }

        if (competitionId != null && competitionId.size() > 0) {
            iMeventInfoMBTBody.setCompetitionId(competitionId);
        }
        iMeventInfoMBTBody.setLanguageCode(languageCode);
        // Bet type ids 1, 2, 3 and 4 are requested on every call, whatever the market.
        iMeventInfoMBTBody.setBetTypeIds(Arrays.asList(1, 2, 3, 4));
        // Paging values are sent as strings, so page 1 with pagecount 20 becomes "1" and "20".
        iMeventInfoMBTBody.setPage(page + "");
        iMeventInfoMBTBody.setPagecount(pagecount + "");
        iMeventInfoMBTBody.setOrderBy(orderBy);
        iMeventInfoMBTBody.setEventGroupTypeId("1");
        // Markets 0 and -1 go to the GETEVENTINFOMBT2 path; every other code, 4 included, goes to
        // GETEVENTINFOMBT.
        if (Market == 0 || Market == -1) {
            return observeIM(mSportApiSport.getEventInfoMBT2(iMeventInfoMBTBody));
        } else {
            return observeIM(mSportApiSport.getEventInfoMBT(iMeventInfoMBTBody));
        }
    }

    /**
     * 获取收藏的普通赛事
     *
     * @param languageCode 语言编码
     * @param SportId      运动id
     * @param eventIds
     */
    public Observable<BaseResponse<List<ImSportEventBean.EventsBean>>> getFaveventInfoMBT(String languageCode, String SportId, List<Long> eventIds) {
        // Unlike the event list, this query sets no market, date or paging, and its call is
        // wrapped with observe rather than observeIM.
        IMeventInfoMBTBody iMeventInfoMBTBody = new IMeventInfoMBTBody();
        if (eventIds != null && eventIds.size() > 0) {
            iMeventInfoMBTBody.setEventIds(eventIds);
        }
        iMeventInfoMBTBody.setSportId(SportId);
        iMeventInfoMBTBody.setLanguageCode(languageCode);
        // Odds type is "3" when Constants.handicap is "2", otherwise "2".
        iMeventInfoMBTBody.setOddsType("2".equals(Constants.handicap) ? "3" : "2");
        iMeventInfoMBTBody.setBetTypeIds(Arrays.asList(1, 2, 3, 4));
        return observe(mSportApiSport.getFaveventInfoMBT(iMeventInfoMBTBody));
    }


    /**
     * 获取收藏的冠军赛事
     *
     * @param languageCode 语言编码
     * @param SportId      运动id
     * @param eventIds
     */
    public Observable<BaseResponse<List<ImSportEventBean.EventsBean>>> getFavOutrightEvents(String languageCode, String SportId, List<Integer> eventIds) {
        // The ids given here are stored with setCompetitionIds, not setEventIds, even though the
        // parameter is named eventIds.
        IMeventInfoMBTBody iMeventInfoMBTBody = new IMeventInfoMBTBody();
        if (eventIds != null && eventIds.size() > 0) {
            iMeventInfoMBTBody.setCompetitionIds(eventIds);
        }
        iMeventInfoMBTBody.setSportId(SportId);
        iMeventInfoMBTBody.setLanguageCode(languageCode);
        iMeventInfoMBTBody.setOddsType("2".equals(Constants.handicap) ? "3" : "2");
        iMeventInfoMBTBody.setBetTypeIds(Arrays.asList(1, 2, 3, 4));
        return observe(mSportApiSport.getFavOutrightEvents(iMeventInfoMBTBody));
    }


    /** 获取冠军赛事
     *
     * @param languageCode      语言编码
     * @param Market            0 今日， 1 滚球  2 早盘, 3 投注串,4 综合过关 （-1：冠军玩法 -2 近期赛程 -3 赛果）
     * @param SportId           运动id
     * @param time              运动时间
     * @param orderBy           排序 (EVENTDATE(今日/早盘/竞技赛程)，COMPETITON(冠军))
     * @param page              页数
     * @param pagecount         每页显示数量
     * @param competitionIds    赛事id数组
     */
    public Observable<BaseResponse<ImSportEventBean>> getOutRightEvents(String languageCode, int Market,
                                                                        String SportId, String time, String orderBy, int page, int pagecount, List<Integer> competitionIds) {
        // Outright queries always send odds type "3" and set no date or bet type ids.
        IMeventInfoMBTBody iMeventInfoMBTBody = new IMeventInfoMBTBody();
        iMeventInfoMBTBody.setSportId(SportId);
        iMeventInfoMBTBody.setLanguageCode(languageCode);
        iMeventInfoMBTBody.setOddsType("3");
        // Market is used only for this comparison, so combo is true for 4 alone and Market itself
        // is never sent.
        iMeventInfoMBTBody.setCombo(Market == 4);
        if (competitionIds != null && competitionIds.size() > 0) {
            iMeventInfoMBTBody.setCompetitionId(competitionIds);
        }
        iMeventInfoMBTBody.setOrderBy(orderBy);
        iMeventInfoMBTBody.setPage(page + "");
        iMeventInfoMBTBody.setPagecount(pagecount + "");
        return observeIM(mSportApiSport.getOutRightEvents(iMeventInfoMBTBody));
    }

    /**
     * 获取单个赛事详情
     *
     * @param languageCode 语言编码
     * @param sportId      运动id
     * @param eventIds
     */
    public Observable<BaseResponse<ImSportEventParentBean>> getSelectedEventInfo(String languageCode, String sportId, long eventIds) {
        IMeventInfoMBTBody iMeventInfoMBTBody = new IMeventInfoMBTBody();
        // The incoming sportId is passed through fbId2IMId, and the result is turned into a string
        // before it is sent.
        iMeventInfoMBTBody.setSportId(IMSportLeagueMatchBeanFactory.Companion.fbId2IMId(sportId) + "");//要重新赋值
        iMeventInfoMBTBody.setLanguageCode(languageCode);
        // Odds type becomes "3" when Constants.handicap is "2" or Constants.isIMBetParlay is true,
        // and "2" otherwise.
        iMeventInfoMBTBody.setOddsType("2".equals(Constants.handicap) || Constants.isIMBetParlay ? "3" : "2");
        // The single id is wrapped in a one-element list, and group events are requested as well.
        iMeventInfoMBTBody.setEventIds(Arrays.asList(eventIds));
        iMeventInfoMBTBody.setIncludeGroupEvents(true);
        return observeIM(mSportApiSport.getSelectedEventInfo(iMeventInfoMBTBody));
    }

    /**
     * 获取视频直播信息
     *
     * @param languageCode 语言编码
     * @param sportId      运动id
     * @param eventIds
     */
    public Observable<BaseResponse<IMVideoBean>> getLiveStreamingInfo(String languageCode, String sportId, String eventIds) {
        IMeventInfoMBTBody iMeventInfoMBTBody = new IMeventInfoMBTBody();
        iMeventInfoMBTBody.setSportId(IMSportLeagueMatchBeanFactory.Companion.fbId2IMId(sportId) + ""); //要重新赋值
        iMeventInfoMBTBody.setLanguageCode(languageCode);
        // Unlike the other queries, the id is stored in the single eventId field as the given
        // string.
        iMeventInfoMBTBody.setEventId(eventIds);
        return observeIM(mSportApiSport.getLiveStreamingInfo(iMeventInfoMBTBody));
    }

    /**
     * 获取指定赛事指定玩法的盘口
     */
    public Observable<BaseResponse<ImBetInfoBean>> getBetInfo(ImBetInfoBody body) {
        // Pass-through: the caller builds the whole body, and this method only picks the endpoint
        // and the observeIM wrapper.
        return observeIM(mSportApiSport.getBetInfo(body));
    }

    /**
     * 投注
     */
    public Observable<BaseResponse<ImBetInfoBean>> placeBet(ImBetPassBody body) {
        return observeIM(mSportApiSport.placeBet(body));
    }

    /**
     * 获取注单状态
     */
    public Observable<BaseResponse<PendingWagerStatusParentBean>> getPendingWagerStatus(ImBetPassBody body) {
        return observeIM(mSportApiSport.getPendingWagerStatus(body));
    }

    /**
     * 获取赛果
     */
    public Observable<BaseResponse<IMMatchResultBean>> getCompletedResults(IMeventInfoMBTBody body) {
        return observeIM(mSportApiSport.getCompletedResults(body));
    }

    /**
     * Wrapped with observe, like the favourite queries, while the outright competition list below
     * uses observeIM.
     */
    public Observable<BaseResponse<List<ImCompetitionBean>>> getEventInfoMBTCompetition(IMeventInfoMBTBody body) {
        return observe(mSportApiSport.getEventInfoMBTCompetition(body));
    }

    public Observable<BaseResponse<List<ImCompetitionBean>>> getOutRightEventsCompetition(IMeventInfoMBTBody body) {
        return observeIM(mSportApiSport.getOutRightEventsCompetition(body));
    }


    /**
     * 获取我的注单
     */
    public Observable<BaseResponse<IMBetListInfoParentBean>> getBetList(IMBetListInfoBody body) {

        // The cancelled-order query uses type "1" and the bet list's own start and end dates;
        // getStatement sends "2" with separately passed dates.
        HttpBody.OwnFbCancleOrderNoBody requestFbBody = new HttpBody.OwnFbCancleOrderNoBody("1",body.getStartDate(),body.getEndDate(),"2");
        // The bet list request starts only after the cancelled-number query emits, and it runs
        // inside that flatMap so both responses are in scope for the filter.
        return TicketControllerLoader.getInstance().queryFBCancelNO(requestFbBody).flatMap(response -> observeIM(mSportApiSport.getBetList(body)).map(response2 -> {
            // 排除查询到的撤单注单号
            List<IMBetListInfoBean> imBetListInfoBeanArrayList = new ArrayList<>();
            // Wagers whose id appears in the cancelled list are dropped, and the rest keep their
            // order. For example, wagers A, B and C with B cancelled leave A and C. When data or
            // its wager list is null, the response passes through unchanged.
            if (response2.data != null && response2.data.getWagerList() != null) {
                for (IMBetListInfoBean imBetListInfoBean : response2.data.getWagerList()){
                    if (!response.data.contains(imBetListInfoBean.getWagerId())){
                        imBetListInfoBeanArrayList.add(imBetListInfoBean);
                    }
                }

                // The filtered list replaces the original on the same response object rather than
                // on a copy.
                response2.data.setWagerList(imBetListInfoBeanArrayList);
            }
            return response2;
        }));

    }

    /**
     * 获取对账单
     * @param body IMBetListInfoBody
     */
    public Observable<BaseResponse<IMBetListInfoParentBean>> getStatement(IMBetListInfoBody body,String startDate,String endDate) {
        // Dates come from the explicit parameters, not from the body, and the type sent is "2".
        HttpBody.OwnFbCancleOrderNoBody requestFbBody = new HttpBody.OwnFbCancleOrderNoBody("2",startDate,endDate,"2");
        // Applies the same filter as getBetList: every wager listed as cancelled is removed before
        // the response is emitted.
        return TicketControllerLoader.getInstance().queryFBCancelNO(requestFbBody).flatMap(response -> observeIM(mSportApiSport.getStatement(body)).map(response2 -> {
            // 排除查询到的撤单注单号
            List<IMBetListInfoBean> imBetListInfoBeanArrayList = new ArrayList<>();
            if (response2.data != null && response2.data.getWagerList() != null){

                for (IMBetListInfoBean imBetListInfoBean : response2.data.getWagerList()){
                    if (!response.data.contains(imBetListInfoBean.getWagerId())){
                        imBetListInfoBeanArrayList.add(imBetListInfoBean);
                    }
                }

                response2.data.setWagerList(imBetListInfoBeanArrayList);
            }
            return response2;
        }));
    }

    /**
     * 获取更新结果
     * @param body IMBetListInfoBody
     */
    public Observable<BaseResponse<IMDeltaChangeParentBean>> getDeltaBettrade(IMBetListInfoBody body) {
        // Pass-through to the delta endpoint, with the caller supplying the whole body.
        return observeIM(mSportApiSport.getDeltaBettrade(body));
    }

    /**
     * 提交卖盘
     * @param body IMBetListInfoBody
     */
    public Observable<BaseResponse<BuyBackBean>> submitBuyBack(IMBetListInfoBody body) {
        // Wrapped with observe, not observeIM.
        return observe(mSportApiSport.submitBuyBack(body));
    }


    public Observable<BaseResponse<ImNoticeParentBean>> getAnnouncement(IMBetListInfoBody body) {
        // Rewrites each announcement detail's content in place on the response object before
        // subscribers receive it.
        return observeIM(mSportApiSport.getAnnouncement(body)).map(response -> {
            if (response.data.getAnnouncement() != null) {
                List<ImNoticeBean> list = response.data.getAnnouncement();
                for (ImNoticeBean imNoticeBean : list) {
                    if (imNoticeBean.getAnnouncementDetail() != null) {
                        List<ImNoticeBean.AnnouncementDetailBean> stringList = imNoticeBean.getAnnouncementDetail();
                        for (ImNoticeBean.AnnouncementDetailBean detailBean : stringList) {
                            // First removes the pattern VS, optional spaces, a dash, IM and 独家;
                            // then every asterisk; then any remaining VS followed by a dash and
                            // exactly one whitespace character. For example, "VS - IM 独家*Notice"
                            // becomes "Notice".
                            String pattern = "VS\\s*-\\s*IM\\s*独家";
                            String content = detailBean.getContent();
                            content = content.replaceAll(pattern, "").replaceAll("\\*", "");
                            content = content.replaceAll("VS\\s*-\\s", "");
                            detailBean.setContent(content);
                        }
                    }
                }
            }
            return response;
        });
    }


    /**
     * Retrofit interface in which each method POSTs its argument as the request body to a fixed
     * path and returns an Observable of BaseResponse.
     */
    interface IMSportApi {

        @POST("/sport/front/IMYS/req/GETALLCOMPETITIONCOUNT")
        Observable<BaseResponse> getAllCompetitionCount(@Body HttpBody.IMAllSportCountBody body);

        /**
         * 查询单个运动赛事数量
         */
        @POST("/sport/front/IMYS/req/GETALLSPORTCOUNT")
        Observable<BaseResponse<ImSportCountParentBean>> getAllSportCount(@Body HttpBody.IMAllSportCountBody body);

        /**
         * 获取滚球赛事 普通赛事
         */
        @POST("/sport/front/IMYS/req/GETEVENTINFOMBTCOMPETITION")
        Observable<BaseResponse<List<ImCompetitionBean>>> getEventInfoMBTCompetition(@Body IMeventInfoMBTBody body);

        /**
         * Used by getEventInfoMBT for every market code except 0 and -1.
         */
        @POST("/sport/front/IMYS/req/GETEVENTINFOMBT")
        Observable<BaseResponse<ImSportEventParentBean>> getEventInfoMBT(@Body IMeventInfoMBTBody body);

        /**
         * Used by getEventInfoMBT only for markets 0 and -1.
         */
        @POST("/sport/front/IMYS/req/GETEVENTINFOMBT2")
        Observable<BaseResponse<ImSportEventParentBean>> getEventInfoMBT2(@Body IMeventInfoMBTBody body);

        /**
         * 获取收藏的普通赛事
         */
        @POST("/sport/front/IMYS/req/GETFAVEVENTINFOMBT")
        Observable<BaseResponse<List<ImSportEventBean.EventsBean>>> getFaveventInfoMBT(@Body IMeventInfoMBTBody body);

        /**
         * 获取收藏的冠军赛事
         */
        @POST("/sport/front/IMYS/req/GETFAVOUTRIGHTEVENTS")
        Observable<BaseResponse<List<ImSportEventBean.EventsBean>>> getFavOutrightEvents(@Body IMeventInfoMBTBody body);


        /**
         * 获取单个赛事详情
         * */
        @POST("/sport/front/IMYS/req/GETSELECTEDEVENTINFO")
        Observable<BaseResponse<ImSportEventParentBean>> getSelectedEventInfo(@Body IMeventInfoMBTBody body);

        /**
         * 获取视频直播信息
         * */
        @POST("/sport/front/IMYS/req/GETLIVESTREAMINGINFO")
        Observable<BaseResponse<IMVideoBean>> getLiveStreamingInfo(@Body IMeventInfoMBTBody body);

        /**
         * 投注前获取盘口
         * */
        @POST("/sport/front/IMYS/req/GETBETINFO")
        Observable<BaseResponse<ImBetInfoBean>> getBetInfo(@Body ImBetInfoBody body);

        /**
         * 投注
         * */
        @POST("/sport/front/IMYS/req/PLACEBET")
        Observable<BaseResponse<ImBetInfoBean>> placeBet(@Body ImBetPassBody body);

        /**
         * 获取注单状态
         * */

        @POST("/sport/front/IMYS/req/GETPENDINGWAGERSTATUS")
        Observable<BaseResponse<PendingWagerStatusParentBean>> getPendingWagerStatus(@Body ImBetPassBody body);


        /**
         * 获取赛果
         * */
        @POST("/sport/front/IMYS/req/GETCOMPLETEDRESULTS")
        Observable<BaseResponse<IMMatchResultBean>>  getCompletedResults(@Body IMeventInfoMBTBody body);

        /**
         * 获取冠军赛事
         */
        @POST("/sport/front/IMYS/req/GETOUTRIGHTEVENTSCOMPETITION")
        Observable<BaseResponse<List<ImCompetitionBean>>> getOutRightEventsCompetition(@Body IMeventInfoMBTBody body);
        /**
         * Outright event list, filled by the body that getOutRightEvents builds.
         */
        @POST("/sport/front/IMYS/req/GETOUTRIGHTEVENTS")
        Observable<BaseResponse<ImSportEventBean>> getOutRightEvents(@Body IMeventInfoMBTBody body);



        /**
         * 获取我的注单
         */
        @POST("/sport/front/IMYS/req/GETBETLIST")
        Observable<BaseResponse<IMBetListInfoParentBean>> getBetList(@Body IMBetListInfoBody body);

        /**
         * 获取对账单
         */
        @POST("/sport/front/IMYS/req/GETSTATEMENT")
        Observable<BaseResponse<IMBetListInfoParentBean>> getStatement(@Body IMBetListInfoBody body);

        /**
         * 获取更新结果
         */
        @POST("/sport/front/IMYS/req/GETDELTABETTRADE")
        Observable<BaseResponse<IMDeltaChangeParentBean>> getDeltaBettrade(@Body IMBetListInfoBody body);

        /**
         * 提交卖盘
         */
        @POST("/sport/front/IMYS/req/SUBMITBUYBACK")
        Observable<BaseResponse<BuyBackBean>> submitBuyBack(@Body IMBetListInfoBody body);

        @POST("/sport/front/IMYS/req/GETANNOUNCEMENT ")
        Observable<BaseResponse<ImNoticeParentBean>> getAnnouncement(@Body IMBetListInfoBody body);


    }
}

/*
 * Wraps a Retrofit interface for sports match, betting, cash-out and reservation endpoints behind
 * a lazily created shared loader. Each public method sends its argument as a POST body through one
 * Retrofit proxy, runs the call through observe2 and unwraps the BaseResponse so subscribers get
 * only the payload type. getBetList is the exception: it first fetches a set of order ids from
 * TicketControllerLoader, then fetches the bet list and removes those ids from the page, lowering
 * the reported total to match. Nothing is sent until a returned Observable is subscribed.
 */
package com.ld.sport.http;

import com.ld.sport.http.bean.FbInboxBean;
import com.ld.sport.http.bean.LeagueEntity;
import com.ld.sport.http.bean.LeagueListRequest;
import com.ld.sport.http.bean.LeagueWrapperEntity;
import com.ld.sport.http.bean.SaleLeagueRequest;
import com.ld.sport.http.bean.StatisticalEntity;
import com.ld.sport.http.bean.fb.BetMatchMarketBean;
import com.ld.sport.http.bean.fb.BetMatchMarketRequestBean;
import com.ld.sport.http.bean.fb.BetMultipleRequestBean;
import com.ld.sport.http.bean.fb.CancleFBBetCashOutBody;
import com.ld.sport.http.bean.fb.FBAdvancePrantBean;
import com.ld.sport.http.bean.fb.FBBetCashOutBody;
import com.ld.sport.http.bean.fb.FBBetOrderBody;
import com.ld.sport.http.bean.fb.FBMatchResultBody;
import com.ld.sport.http.bean.fb.FBMatchResultListBean;
import com.ld.sport.http.bean.fb.FBOrderBean;
import com.ld.sport.http.bean.fb.FBOrderMatchResultBody;
import com.ld.sport.http.bean.fb.FBScreeningBean;
import com.ld.sport.http.bean.fb.LeagueDetailsRequestBean;
import com.ld.sport.http.bean.fb.NewOddsBean;
import com.ld.sport.http.bean.fb.SearchFBMatchBody;
import com.ld.sport.http.bean.fb.SingleBetListBean;
import com.ld.sport.http.bean.fb.SingleBetRequestBean;
import com.ld.sport.http.bean.fb.SinglePassBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.PayLoad;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * All public wrappers except getBetList follow one pattern: call the matching FbSportApi method,
 * pass it to observe2, then map BaseResponse<T> to T with a new PayLoad.
 */
public class FbSportLoader extends ObjectLoader {
    /**
     * Each method issues a POST to its fixed relative path with the argument as request body;
     * paths resolve against the base URL configured by RetrofitServiceFbSportManager.
     */
    interface FbSportApi {
        /**
         * 赛程专用 联赛接口
         */
        @POST("/v1/match/statistical")
        Observable<BaseResponse<StatisticalEntity>> getStatisticalData(@Body SaleLeagueRequest leagueListRequest);

        /**
         * 常规联赛接口
         */
        @POST("/v1/match/getList")
        Observable<BaseResponse<LeagueWrapperEntity>> getLeagueList(@Body LeagueListRequest leagueListRequest);

        /**
         * 批量刷新赔率变化
         */
        @POST("/v1/order/batchBetMatchMarketOfJumpLine")
        Observable<BaseResponse<NewOddsBean>> batchBetMatchMarketOfJumpLine(@Body BetMatchMarketRequestBean matchMarketRequestBean);

        /**
         * 验证注单状态
         */
        @POST("/v1/order/getStakeOrderStatus")
        Observable<BaseResponse<List<BetOrderStatusBean>>> getStakeOrderStatus(@Body HttpBody.BetOrderStatudBody matchMarketRequestBean);

        /**
         * 单关 过关
         */
        @POST("/v1/order/bet/singlePass")
        Observable<BaseResponse<List<SinglePassBean>>> singlePass(@Body SingleBetRequestBean singleBetRequestBean);

        /**
         * 普通过关
         */
        @POST("/v1/order/betMultiple")
        Observable<BaseResponse<List<SinglePassBean>>> betMultiple(@Body BetMultipleRequestBean singleBetRequestBean);

        /**
         * 新体育赛事详情接口
         */
        @POST("/v1/match/getMatchDetail")
        Observable<BaseResponse<LeagueEntity>> getLeagueDetailsInfo(@Body LeagueDetailsRequestBean leagueDetailsRequestBean);

        /**
         * 体育注单列表
         */
        @POST("/v1/order/bet/list")
        Observable<BaseResponse<FBOrderBean>> getBetList(@Body FBBetOrderBody fbBetOrderBody);

        /**
         * 体育注单列表
         */
        @POST("/v1/order/new/bet/list")
        Observable<BaseResponse<FBOrderBean>> getNewBetList(@Body FBBetOrderBody fbBetOrderBody);

        /**
         * 足球注单赛果更新
         */
        @POST("/v1/match/matchResultInfo")
        Observable<BaseResponse<FBMatchResultListBean>> matchResultInfo(@Body FBOrderMatchResultBody requestBean);

        /**
         * 预约单列表
         */
        @POST("/v1/order/reserve/betList")
        Observable<BaseResponse<List<FBOrderBean.RecordsBean>>> getReserveBetList(@Body FBBetOrderBody fbBetOrderBody);

        /**
         * 获取体育提前结算回报
         */
        @POST("/v1/order/cashOut/price")
        Observable<BaseResponse<FBAdvancePrantBean>> cashOutPrice(@Body LeagueListRequest fbBetOrderBody);

        /**
         * 体育提前结算确认
         */
        @POST("/v1/order/cashOut/bet")
        Observable<BaseResponse<Object>> cashOutBet(@Body FBBetCashOutBody fbBetOrderBody);

        /**
         * 预约单取消提前结算
         */
        @POST("/v1/order/cashOutReserve/cancel")
        Observable<BaseResponse<Object>> cashOutReserveCancel(@Body CancleFBBetCashOutBody cancleFBBetCashOutBody);


        /**
         * 后端recommendType
         */
        @POST("/v1/match/queryMatchByRecommend")
        Observable<BaseResponse<List<LeagueEntity>>> queryMatchByRecommend(@Body SearchFBMatchBody requestBean);


        /**
         * 体育预约单提前结算确认
         */
        @POST("/v1/order/cashOutReserve/bet")
        Observable<BaseResponse<Object>> cashOutReserveBet(@Body FBBetCashOutBody cancleFBBetCashOutBody);

        /**
         * 删除联赛(展开场次筛选)
         */
        @POST("/v1/match/getOnSaleLeagues")
        Observable<BaseResponse<List<FBScreeningBean>>> getOnSaleLeagues(@Body LeagueListRequest fbBetOrderBody);

        /**
         * 公告栏 listPage
         */
        @POST("/v1/bulletin/listPage")
        Observable<BaseResponse<FbInboxBean>> listPage(@Body FBBetOrderBody fbBetOrderBody);

        /**
         * 赛事历史赛果
         */
        @POST("/v1/match/matchResultList")
        Observable<BaseResponse<List<FBMatchResultListBean>>> matchResultList(@Body FBMatchResultBody leagueListRequest);


        /**
         * 取体育预约赔率
         */
        @POST("/v1/order/reserve/getBetParameter")
        Observable<BaseResponse<ReservationBetBean>> getBetParameter(@Body BetMatchMarketBean betMatchMarketBean);

        /**
         * 体育预约
         */
        @POST("/v1/order/reserve/bet")
        Observable<BaseResponse<Object>> reserveBet(@Body SingleBetListBean singleBetListBean);

        /**
         * 体育修改预约
         */
        @POST("/v1/order/reserve/update")
        Observable<BaseResponse<Object>> reserveBetUpdate(@Body SingleBetListBean singleBetListBean);

        /**
         * 取消预约
         */
        @POST("/v1/order/reserve/cancel")
        Observable<BaseResponse<Object>> reserveBetCancel(@Body SingleBetListBean singleBetListBean);


    }

    /**
     * Public and non-final, so other code can read or replace it directly without going through
     * getInstance.
     */
    public static FbSportLoader instance;

    /**
     * Builds the loader on the first call and hands back that same object on later calls.
     */
    public static FbSportLoader getInstance() {
        if (instance == null) {
            instance = new FbSportLoader();
        }
        return instance;
    }

    /**
     * Created once per loader in the constructor; every request in this class goes through this
     * proxy.
     */
    private FbSportApi mSportApiSport;

    public FbSportLoader() {
        // Base URL, converters and call adapter all come from RetrofitServiceFbSportManager, not
        // from this class.
        mSportApiSport = RetrofitServiceFbSportManager.getInstance().create(FbSportApi.class);
    }

    public Observable<StatisticalEntity> getStatisticalData(SaleLeagueRequest leagueListRequest) {
        // The PayLoad map reduces BaseResponse<StatisticalEntity> to StatisticalEntity, so
        // subscribers never see the wrapper fields.
        return observe2(mSportApiSport.getStatisticalData(leagueListRequest)).map(new PayLoad<>());
    }


    public Observable<LeagueWrapperEntity> getLeagueList(LeagueListRequest leagueListRequest) {
        return observe2(mSportApiSport.getLeagueList(leagueListRequest)).map(new PayLoad<>());
    }

    public Observable<NewOddsBean> batchBetMatchMarketOfJumpLine(BetMatchMarketRequestBean matchMarketRequestBean) {
        return observe2(mSportApiSport.batchBetMatchMarketOfJumpLine(matchMarketRequestBean)).map(new PayLoad<>());
    }

    /**
     * The body type is declared in HttpBody, and the payload is a list of order statuses, not a
     * single bean.
     */
    public Observable<List<BetOrderStatusBean>> getStakeOrderStatus(HttpBody.BetOrderStatudBody matchMarketRequestBean) {
        return observe2(mSportApiSport.getStakeOrderStatus(matchMarketRequestBean)).map(new PayLoad<>());
    }

    /**
     * 单关 过关
     */
    public Observable<List<SinglePassBean>> singlePass(SingleBetRequestBean singleBetRequestBean) {
        // singlePass and betMultiple share the SinglePassBean result list but take different
        // request bodies and hit different paths.
        return observe2(mSportApiSport.singlePass(singleBetRequestBean)).map(new PayLoad<>());
    }


    /**
     * 普通 过关
     */
    public Observable<List<SinglePassBean>> betMultiple(BetMultipleRequestBean singleBetRequestBean) {
        return observe2(mSportApiSport.betMultiple(singleBetRequestBean)).map(new PayLoad<>());
    }

    /**
     * 体育赛事详情
     */
    public Observable<LeagueEntity> getLeagueDetailsInfo(LeagueDetailsRequestBean leagueDetailsRequestBean) {
        return observe2(mSportApiSport.getLeagueDetailsInfo(leagueDetailsRequestBean)).map(new PayLoad<>());
    }

    /**
     * 体育注单列表
     */
    public Observable<FBOrderBean> getBetList(FBBetOrderBody fbBetOrderBody) {
        // Formats dates in the device's default time zone, so the day sent is the local calendar
        // day of each timestamp.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        HttpBody.OwnFbCancleOrderNoBody ownFbCancleOrderNoBody;
        // Unsettled listings send "1" with empty date strings; settled listings send "2" with the
        // request's start and end days.
        if (!fbBetOrderBody.isSettled()) {
            ownFbCancleOrderNoBody = new HttpBody.OwnFbCancleOrderNoBody("1", "", "", "1");
        } else {
            // getStartTime and getEndTime must hold epoch milliseconds as decimal strings; a null
            // or non-numeric value makes Long.parseLong throw NumberFormatException from
            // getBetList itself, before any Observable exists.
            ownFbCancleOrderNoBody = new HttpBody.OwnFbCancleOrderNoBody("2", format.format(new Date(Long.parseLong(fbBetOrderBody.getStartTime()))), format.format(new Date(Long.parseLong(fbBetOrderBody.getEndTime()))), "1");
        }

        // The id query runs first; flatMap subscribes to the bet list request only after it emits,
        // and its result is kept as response for filtering each emitted page.
        return TicketControllerLoader.getInstance().queryFBCancelNO(ownFbCancleOrderNoBody)
                .flatMap(response -> observe2(mSportApiSport.getBetList(fbBetOrderBody))
                .map(response2 -> {
                    // Collects the records that stay visible; it replaces the page's records only
                    // when a records list was returned.
                    List<FBOrderBean.RecordsBean> showList = new ArrayList<>();
                    // With no records list the page is returned untouched, total included.
                    if (response2.data.getRecords() != null) {
                        for (FBOrderBean.RecordsBean record : response2.data.getRecords()) {
                            // A record is dropped when its id appears in the id collection from
                            // the first query, and total goes down by one for each drop; e.g.
                            // total 20, a page of 5 records, 2 of them matching, gives 3 records
                            // and total 18.
                            if (!response.data.contains(record.getId())) {
                                showList.add(record);
                            } else {
                                // 总数减1
                                int correctTotal = response2.data.getTotal() - 1;
                                response2.data.setTotal(correctTotal);
                            }
                        }
                        // Replaces the returned list with the kept records, in the order the
                        // server sent them.
                        response2.data.setRecords(showList);
                    }

                    // This path reads response2.data directly instead of going through PayLoad.
                    return response2.data;
                }));
    }

    /**
     * 体育注单列表
     */
    public Observable<FBOrderBean> getNewBetList(FBBetOrderBody fbBetOrderBody) {
        // Same request body as getBetList but a different path, and no id filtering or total
        // correction is applied.
        return observe2(mSportApiSport.getNewBetList(fbBetOrderBody)).map(new PayLoad<>());
    }

    /**
     * 足球注单赛果更新
     */
    public Observable<FBMatchResultListBean> matchResultInfo(FBOrderMatchResultBody requestBean) {
        // Returns one FBMatchResultListBean, while matchResultList below returns a list of them
        // from a different path and body.
        return observe2(mSportApiSport.matchResultInfo(requestBean)).map(new PayLoad<>());
    }

    /**
     * 预约注单列表
     */
    public Observable<List<FBOrderBean.RecordsBean>> getReserveBetList(FBBetOrderBody fbBetOrderBody) {
        // The payload is the bare record list, not an FBOrderBean, so no total is available from
        // this call.
        return observe2(mSportApiSport.getReserveBetList(fbBetOrderBody)).map(new PayLoad<>());
    }


    /**
     * 获取体育提前结算金额
     */
    public Observable<FBAdvancePrantBean> cashOutPrice(LeagueListRequest fbBetOrderBody) {
        // The request body type is LeagueListRequest, the same type used for getLeagueList and
        // getOnSaleLeagues.
        return observe2(mSportApiSport.cashOutPrice(fbBetOrderBody)).map(new PayLoad<>());
    }

    /**
     * 提前结算确认
     */
    public Observable<Object> cashOutBet(FBBetCashOutBody fbBetOrderBody) {
        // The payload is typed Object, so callers can rely only on completion or an error, not on
        // any result fields.
        return observe2(mSportApiSport.cashOutBet(fbBetOrderBody)).map(new PayLoad<>());
    }

    /**
     * 预约单取消提前结算
     */
    public Observable<Object> cashOutReserveCancel(CancleFBBetCashOutBody cancelFBBetCashOutBody) {
        // Pairs with cashOutReserveBet; each call is independent, and this class keeps no state
        // linking the two.
        return observe2(mSportApiSport.cashOutReserveCancel(cancelFBBetCashOutBody)).map(new PayLoad<>());
    }

    /**
     * 后端recommendType
     */
    public Observable<List<LeagueEntity>> queryMatchByRecommend(SearchFBMatchBody fbBetOrderBody) {
        // Returns matches as LeagueEntity items, the same type getLeagueDetailsInfo returns for
        // one match.
        return observe2(mSportApiSport.queryMatchByRecommend(fbBetOrderBody)).map(new PayLoad<>());
    }

    /**
     * 预约单提前结算确认
     */
    public Observable<Object> cashOutReserveBet(FBBetCashOutBody cancleFBBetCashOutBody) {
        // Takes the same FBBetCashOutBody type as cashOutBet but posts to the reservation cash-out
        // path.
        return observe2(mSportApiSport.cashOutReserveBet(cancleFBBetCashOutBody)).map(new PayLoad<>());
    }

    /**
     * 删除联赛(展开场次筛选)
     */
    public Observable<List<FBScreeningBean>> getOnSaleLeagues(LeagueListRequest fbBetOrderBody) {
        // The request body is a LeagueListRequest, and the result lists FBScreeningBean entries.
        return observe2(mSportApiSport.getOnSaleLeagues(fbBetOrderBody)).map(new PayLoad<>());
    }

    /**
     * 公告栏 listPage
     */
    public Observable<FbInboxBean> listPage(FBBetOrderBody fbBetOrderBody) {
        // The body is the FBBetOrderBody type used for bet lists, reused here for a bulletin page
        // request.
        return observe2(mSportApiSport.listPage(fbBetOrderBody)).map(new PayLoad<>());
    }


    /**
     * 赛事历史赛果
     */
    public Observable<List<FBMatchResultListBean>> matchResultList(FBMatchResultBody requestBean) {
        // Returns a list of results, unlike matchResultInfo, which returns a single bean.
        return observe2(mSportApiSport.matchResultList(requestBean)).map(new PayLoad<>());
    }


    /**
     * 取体育预约赔率
     */
    public Observable<ReservationBetBean> getBetParameter(BetMatchMarketBean betMatchMarketBean) {
        // Returns a ReservationBetBean built from a BetMatchMarketBean; this class does not
        // require it to be called before reserveBet or reserveBetUpdate.
        return observe2(mSportApiSport.getBetParameter(betMatchMarketBean)).map(new PayLoad<>());
    }

    /**
     * 体育预约
     */
    public Observable<Object> reserveBet(SingleBetListBean singleBetListBean) {
        // reserveBet, reserveBetUpdate and reserveBetCancel all take a SingleBetListBean and
        // differ only by path.
        return observe2(mSportApiSport.reserveBet(singleBetListBean)).map(new PayLoad<>());
    }

    /**
     * 体育修改预约
     */
    public Observable<Object> reserveBetUpdate(SingleBetListBean singleBetListBean) {
        // Typed Object payload like reserveBet, so success is signalled only by emission without
        // an error.
        return observe2(mSportApiSport.reserveBetUpdate(singleBetListBean)).map(new PayLoad<>());
    }

    /**
     * 取消预约
     */
    public Observable<Object> reserveBetCancel(SingleBetListBean singleBetListBean) {
        // Last of the reservation calls; as with the others, the loader holds no state between
        // them.
        return observe2(mSportApiSport.reserveBetCancel(singleBetListBean)).map(new PayLoad<>());
    }

}

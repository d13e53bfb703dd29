/*
 * Wraps the SP9G Retrofit service in RxJava Observables for a sensitive-word list, USDT chain
 * betting, charts, orders and rankings, match detail pages, league rankings and coin balances.
 * Each public method builds any request body it needs, calls the matching SP9GSportApi endpoint
 * and passes that call through observe from ObjectLoader. Most methods then map the BaseResponse
 * through PayLoad, so the caller receives the payload type itself rather than the wrapper. The API
 * proxy is created once per loader in the constructor and shared by every call, and getInstance
 * keeps one cached loader for callers that use it.
 */
package com.ld.sport.http;

import com.ld.sport.config.Constant;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.blockchain.BtcBetBody;
import com.ld.sport.http.bean.blockchain.BtcChartBody;
import com.ld.sport.http.bean.blockchain.BtcGameInfoBean;
import com.ld.sport.http.bean.blockchain.BtcHistoricalBean;
import com.ld.sport.http.bean.blockchain.BtcIncreaseBean;
import com.ld.sport.http.bean.blockchain.BtcMyTransactionBean;
import com.ld.sport.http.bean.blockchain.BtcMyTransactionBody;
import com.ld.sport.http.bean.blockchain.BtcRankBean;
import com.ld.sport.http.bean.blockchain.BtcTransactionBean;
import com.ld.sport.http.bean.blockchain.CurrentTransactionBean;
import com.ld.sport.http.bean.chat.LeiSuIdBean;
import com.ld.sport.http.bean.fb.AnalysisWrapperPropertiesBean;
import com.ld.sport.http.bean.fb.BkRealTimeWrapperData;
import com.ld.sport.http.bean.fb.LineupDataBean;
import com.ld.sport.http.bean.fb.PointDataWrapperBean;
import com.ld.sport.http.bean.fb.RealTimeWrapperData;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.PayLoad;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class SP9GSportLoader extends ObjectLoader {


    /**
     * Retrofit proxy for SP9GSportApi, built in the constructor; every request method goes through
     * it, so it is non-null once construction finishes.
     */
    private SP9GSportApi mSportApiSport;
    /**
     * Cached loader handed out by getInstance; it stays null until the first getInstance call.
     */
    private static SP9GSportLoader instance;

    /**
     * Creates the loader on the first call and returns that same object afterwards. Because the
     * constructor is public, loaders made with new are separate from this cached one and each
     * builds its own API proxy.
     */
    public static SP9GSportLoader getInstance() {
        if (instance == null) {
            instance = new SP9GSportLoader();
        }
        return instance;
    }

    public SP9GSportLoader() {
        // Retrofit's create builds an implementation of the interface from its annotations, so the
        // base URL and converters come from the Retrofit instance held by
        // SP9GRetrofitServiceManager.
        mSportApiSport = SP9GRetrofitServiceManager.getInstance().create(SP9GSportApi.class);
    }

    /**
     * 屏蔽词
     */
    public Observable<List<String>> sensitiveWordList() {
        // The chat room key from Constant is sent in a SitBody; PayLoad unwraps the response so
        // subscribers receive the List<String> directly.
        return observe(mSportApiSport.sensitiveWordList(new HttpBody.SitBody(Constant.CHATROOMKEY)))
                .map(new PayLoad<List<String>>());
    }

    /**
     * usdt 下注
     */
    public Observable<BaseResponse<Object>> usdtBet(String amount, double odds, String gameId, String chain) {
        BtcBetBody btcBetBody = new BtcBetBody(amount, odds, gameId, chain);
        // The currency type is set on the body after construction, as it is for the order, rank
        // and delivery requests.
        btcBetBody.setCurrencyType(Constant.CURRENCY_TYPE);
        // No PayLoad map here: the caller receives the whole BaseResponse<Object> and must read
        // any status or data from it.
        return observe(mSportApiSport.usdtBet(btcBetBody));
    }

    /**
     * usdt 走势图
     */
    public Observable<List<BtcTransactionBean>> queryUsdtKChart(String kChartType, String usdt) {
        // Both arguments go into a BtcChartBody unchanged, and no currency type is set on this
        // body.
        return observe(mSportApiSport.queryUsdtKChart(new BtcChartBody(kChartType, usdt)))
                .map(new PayLoad<List<BtcTransactionBean>>());
    }

    /**
     * usdt 当前委托
     */
    public Observable<List<CurrentTransactionBean>> queryUsdtOrder(String usdtType, String usdt) {
        BtcMyTransactionBody btcTransactionBody = new BtcMyTransactionBody(usdtType, usdt);
        btcTransactionBody.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(mSportApiSport.queryUsdtOrder(btcTransactionBody))
                .map(new PayLoad<List<CurrentTransactionBean>>());
    }

    /**
     * usdt 历史委托
     */
    public Observable<List<BtcHistoricalBean>> queryUsdtHistoryPeriod(String usdtType, String usdt) {
        // Unlike queryUsdtOrder, this builds the four-argument body with the fixed leading values
        // "1" and "100" and sets no currency type.
        return observe(mSportApiSport.queryUsdtHistoryPeriod(new BtcMyTransactionBody("1", "100", usdtType, usdt)))
                .map(new PayLoad<List<BtcHistoricalBean>>());
    }

    /**
     * usdt 我的注单
     */
    public Observable<List<BtcMyTransactionBean>> queryMyUsdtOrder(String usdtType, String usdt) {
        // Same body shape as the history query, but with "10000" as the second fixed value, again
        // without a currency type.
        return observe(mSportApiSport.queryMyUsdtOrder(new BtcMyTransactionBody("1", "10000", usdtType, usdt)))
                .map(new PayLoad<List<BtcMyTransactionBean>>());
    }

    /**
     * usdt 排行
     */
    public Observable<List<BtcRankBean>> queryUsdtRank(String usdtType, String usdt) {
        BtcMyTransactionBody btcRankBody = new BtcMyTransactionBody(usdtType, usdt);
        btcRankBody.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(mSportApiSport.queryUsdtRank(btcRankBody)).map(new PayLoad<List<BtcRankBean>>());
    }

    /**
     * usdt 报告
     */
    public Observable<BtcGameInfoBean> usdtDelivery(String usdtType, String usdt) {
        // Body is built as in queryUsdtOrder, with the two-argument constructor plus the currency
        // type.
        BtcMyTransactionBody btcRankBody = new BtcMyTransactionBody(usdtType, usdt);
        btcRankBody.setCurrencyType(Constant.CURRENCY_TYPE);
        // Maps to a single BtcGameInfoBean rather than a list.
        return observe(mSportApiSport.usdtDelivery(btcRankBody)).map(new PayLoad<BtcGameInfoBean>());
    }

    /**
     * 查询LEISUID
     */
    public Observable<BaseResponse<LeiSuIdBean>> leisuId(String ballType, String eventId) {
        // Returned unmapped, so the BaseResponse wrapper reaches the caller; ballType and eventId
        // become the {ballId} and {matchId} path segments.
        return observe(mSportApiSport.leisuId(ballType, eventId));
    }

    public Observable<List<BtcIncreaseBean>> usdtZf() {
        return observe(mSportApiSport.usdtZf()).map(new PayLoad<List<BtcIncreaseBean>>());
    }

    /**
     * getRealTimeData, getBkRealTimeData, getAnalysiscData and getLineupData all hit the same
     * details URL with the same three path segments. They differ only in the class Retrofit
     * deserializes the body into, so the caller must pick the method whose type matches the page
     * it requests.
     */
    public Observable<RealTimeWrapperData> getRealTimeData(String ballType, String page, String matchId) {
        return observe(mSportApiSport.getRealTimeData(ballType, page, matchId)).map(new PayLoad<RealTimeWrapperData>());
    }
    public Observable<BkRealTimeWrapperData> getBkRealTimeData(String ballType, String page, String matchId) {
        return observe(mSportApiSport.getBkRealTimeData(ballType, page, matchId)).map(new PayLoad<BkRealTimeWrapperData>());
    }

    public Observable<String> sportUnionData() {
        return observe(mSportApiSport.sportUnionData()).map(new PayLoad<String>());
    }

    public Observable<AnalysisWrapperPropertiesBean> getAnalysiscData(String ballType, String page, String matchId) {
        return observe(mSportApiSport.getAnalysiscData(ballType, page, matchId)).map(new PayLoad<AnalysisWrapperPropertiesBean>());
    }

    public Observable<LineupDataBean> getLineupData(String ballType, String page, String matchId) {
        return observe(mSportApiSport.getLineupData(ballType, page, matchId)).map(new PayLoad<LineupDataBean>());
    }

    /**
     * The resulting URL puts the ball type before the season id, the reverse of this method's
     * argument order.
     */
    public Observable<PointDataWrapperBean> getRanking(String seasonId, String ballType) {
        return observe(mSportApiSport.getRanking(seasonId, ballType)).map(new PayLoad<PointDataWrapperBean>());
    }
    public Observable<List<CoinBean>> queryBalance() {
        return observe(mSportApiSport.queryBalance()).map(new PayLoad<List<CoinBean>>());
    }
    /**
     * Endpoint declarations for Retrofit. Each path starts with a slash, which Retrofit resolves
     * against the host of the base URL and which replaces any path the base URL has.
     */
    interface SP9GSportApi {


        @POST("/im/front/chat/sensitiveWordList")
        Observable<BaseResponse<List<String>>> sensitiveWordList(@Body HttpBody.SitBody body);

        @POST("/chain/front/chain/bet")
        Observable<BaseResponse<Object>> usdtBet(@Body BtcBetBody body);

        @POST("/chain/front/chain/queryUsdtKChart")
        Observable<BaseResponse<List<BtcTransactionBean>>> queryUsdtKChart(@Body BtcChartBody body);

        @POST("/chain/front/chain/queryUsdtOrder")
        Observable<BaseResponse<List<CurrentTransactionBean>>> queryUsdtOrder(@Body BtcMyTransactionBody body);

        @POST("/chain/front/chain/queryUsdtHistoryPeriod")
        Observable<BaseResponse<List<BtcHistoricalBean>>> queryUsdtHistoryPeriod(@Body BtcMyTransactionBody body);

        @POST("/chain/front/chain/queryMyUsdtOrder")
        Observable<BaseResponse<List<BtcMyTransactionBean>>> queryMyUsdtOrder(@Body BtcMyTransactionBody body);

        @POST("/chain/front/chain/queryUsdtRank")
        Observable<BaseResponse<List<BtcRankBean>>> queryUsdtRank(@Body BtcMyTransactionBody body);

        @POST("/chain/front/chain/usdtDelivery")
        Observable<BaseResponse<BtcGameInfoBean>> usdtDelivery(@Body BtcMyTransactionBody body);

        @GET("/sport/front/FB/leisuId/{ballId}/{matchId}")
        Observable<BaseResponse<LeiSuIdBean>> leisuId(@Path("ballId") String ballType, @Path("matchId") String eventId);


        @GET("/chain/front/chain/usdtZf")
        Observable<BaseResponse<List<BtcIncreaseBean>>> usdtZf();

        @GET("/sport/front/FB/details/{ballId}/{page}/{matchId}")
        Observable<BaseResponse<RealTimeWrapperData>> getRealTimeData(@Path("ballId") String ballType, @Path("page") String page, @Path("matchId") String matchId);
        /**
         * Same template as getRealTimeData; it needs its own declaration because Retrofit binds a
         * single response type to each method.
         */
        @GET("/sport/front/FB/details/{ballId}/{page}/{matchId}")
        Observable<BaseResponse<BkRealTimeWrapperData>> getBkRealTimeData(@Path("ballId") String ballType, @Path("page") String page, @Path("matchId") String matchId);

        @GET("/sport/front/FB/sportUnionData")
        Observable<BaseResponse<String>> sportUnionData();

        @GET("/sport/front/FB/details/{ballId}/{page}/{matchId}")
        Observable<BaseResponse<AnalysisWrapperPropertiesBean>> getAnalysiscData(@Path("ballId") String ballType, @Path("page") String page, @Path("matchId") String matchId);

        @GET("/sport/front/FB/details/{ballId}/{page}/{matchId}")
        Observable<BaseResponse<LineupDataBean>> getLineupData(@Path("ballId") String ballType, @Path("page") String page, @Path("matchId") String matchId);

        /**
         * Path values are bound by their annotation names, not by position, so seasonId fills
         * {seasonId} even though it is the first parameter.
         */
        @GET("/sport/front/FB/details/{ballId}/ranking/{seasonId}")
        Observable<BaseResponse<PointDataWrapperBean>> getRanking(@Path("seasonId") String seasonId, @Path("ballId") String ballType);
        @GET("/chain/front/chain/queryBalance")
        Observable<BaseResponse<List<CoinBean>>> queryBalance();
    }
}

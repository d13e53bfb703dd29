/*
 * Wraps the Retrofit TicketApi interface in a lazily created singleton that has one method per
 * server call, each returning an RxJava Observable for the caller to subscribe to. Most methods
 * pass the Retrofit observable to the inherited observe wrapper. The game-list queries use
 * cacheObserve with a Gson Type and a string key instead, and three order calls use
 * observeError500. Where the caller wants only the data, map(new PayLoad<>()) turns each
 * BaseResponse into the payload type named in the method's return type. Many calls add the global
 * Constant.CURRENCY_TYPE, either as an argument or by writing it into the caller's request bean,
 * and the value sent is whatever that global holds when the method is called.
 */
package com.ld.sport.http;

import com.example.verificationcodedemo.model.Input;
import com.example.verificationcodedemo.model.WordCaptchaGetIt;
import com.google.gson.reflect.TypeToken;
import com.ld.sport.config.Constant;
import com.ld.sport.config.Constants;
import com.ld.sport.config.ConstantsUrls;
import com.ld.sport.http.bean.ActiveTreasureReceiveRecordBean;
import com.ld.sport.http.bean.AgencyOperatingData;
import com.ld.sport.http.bean.AgentCommissionBean;
import com.ld.sport.http.bean.AmountInMessage;
import com.ld.sport.http.bean.BTCTransformationBean;
import com.ld.sport.http.bean.BankCardInfoBean;
import com.ld.sport.http.bean.BindBankCardRequestBean;
import com.ld.sport.http.bean.BopperationMemberDetailBean;
import com.ld.sport.http.bean.BusinessAgentBean;
import com.ld.sport.http.bean.BusinessAgentGameDataBean;
import com.ld.sport.http.bean.BusinessAgentLowerMemberWrapperBean;
import com.ld.sport.http.bean.BusinessAgentRequestBean;
import com.ld.sport.http.bean.BusinessDividendReturnBean;
import com.ld.sport.http.bean.BusinessMemberDetail;
import com.ld.sport.http.bean.ButtonTemplatebean;
import com.ld.sport.http.bean.CashOutOrderBean;
import com.ld.sport.http.bean.ChangelineRequestBean;
import com.ld.sport.http.bean.ChatRoomUsers;
import com.ld.sport.http.bean.ChuckActBean;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.CommissionBean;
import com.ld.sport.http.bean.CommissionRequestBean;
import com.ld.sport.http.bean.ConnenctRechageBean;
import com.ld.sport.http.bean.CooperateIntroBean;
import com.ld.sport.http.bean.CurrencyTypeBean;
import com.ld.sport.http.bean.DaySignMemberBean;
import com.ld.sport.http.bean.DaySignParentBean;
import com.ld.sport.http.bean.DaySignRecordBean;
import com.ld.sport.http.bean.DepositAndWithdrawalRequestBean;
import com.ld.sport.http.bean.DepositAndWithdrawalResponseWrapperBean;
import com.ld.sport.http.bean.DrawCondition;
import com.ld.sport.http.bean.FeedbackRequestBean;
import com.ld.sport.http.bean.FundDetailsBeans;
import com.ld.sport.http.bean.GameInfoRequestBean;
import com.ld.sport.http.bean.GameInfoResponseWrapperBean;
import com.ld.sport.http.bean.GamePostAmountBean;
import com.ld.sport.http.bean.GamePostBean;
import com.ld.sport.http.bean.GameTypeBean;
import com.ld.sport.http.bean.GameUrlBean;
import com.ld.sport.http.bean.GetTokenRequestBean;
import com.ld.sport.http.bean.GiftRecordBody;
import com.ld.sport.http.bean.HelpActBean;
import com.ld.sport.http.bean.HighBonusBean;
import com.ld.sport.http.bean.ImageCapBody;
import com.ld.sport.http.bean.ImageUrlBean;
import com.ld.sport.http.bean.ImgUrlBean;
import com.ld.sport.http.bean.InboxBean;
import com.ld.sport.http.bean.InboxParentBean;
import com.ld.sport.http.bean.IsphoneBean;
import com.ld.sport.http.bean.LuckyBean;
import com.ld.sport.http.bean.LuckyNumberResponseBean;
import com.ld.sport.http.bean.LuckyRuleBean;
import com.ld.sport.http.bean.MemberChangeLineRequestBean;
import com.ld.sport.http.bean.MemberInfosWrapperBean;
import com.ld.sport.http.bean.MemberRequestBean;
import com.ld.sport.http.bean.MemberWrapperBean;
import com.ld.sport.http.bean.ModifyPwRequestBean;
import com.ld.sport.http.bean.MonthRecordBean;
import com.ld.sport.http.bean.MonthWeekBean;
import com.ld.sport.http.bean.MyAgentBean;
import com.ld.sport.http.bean.MyPlayerRequestBean;
import com.ld.sport.http.bean.MyPlayerWrapperBean;
import com.ld.sport.http.bean.NotePramsBean;
import com.ld.sport.http.bean.OrderBean;
import com.ld.sport.http.bean.OutrightPromotionBean;
import com.ld.sport.http.bean.ParlayPromotionBean;
import com.ld.sport.http.bean.PerformanceQueryBean;
import com.ld.sport.http.bean.PersonalInfoRequestBean;
import com.ld.sport.http.bean.PhoneInfoBean;
import com.ld.sport.http.bean.PromotionBean;
import com.ld.sport.http.bean.PromotionLableBean;
import com.ld.sport.http.bean.QueryOrderOwnListRequestBean;
import com.ld.sport.http.bean.QueryOrderOwnListResponseWrpperBean;
import com.ld.sport.http.bean.RebateQueryBean;
import com.ld.sport.http.bean.RebateRateBean;
import com.ld.sport.http.bean.RecordWrapperBean;
import com.ld.sport.http.bean.RedPacketResponseBean;
import com.ld.sport.http.bean.RedPreferentialBean;
import com.ld.sport.http.bean.RedPurviewBean;
import com.ld.sport.http.bean.RedRainPromotionBean;
import com.ld.sport.http.bean.RegisterBindPhonefoBean;
import com.ld.sport.http.bean.ReportFormBean;
import com.ld.sport.http.bean.ReportFormChargeCashBean;
import com.ld.sport.http.bean.SaveThreeOrderRequestBean;
import com.ld.sport.http.bean.SearchSecurityResponseBean;
import com.ld.sport.http.bean.ShareQrCodeBean;
import com.ld.sport.http.bean.SpareUrlBean;
import com.ld.sport.http.bean.StatementRequestBean;
import com.ld.sport.http.bean.StatementResponseWrapperBean;
import com.ld.sport.http.bean.TeamReportFormRequestBean;
import com.ld.sport.http.bean.TeamReportFormResponseWrapperBean;
import com.ld.sport.http.bean.ThreeOrderResponseBean;
import com.ld.sport.http.bean.UnbindRequestBean;
import com.ld.sport.http.bean.UsdtRequestBean;
import com.ld.sport.http.bean.UserInfoDetailsBean;
import com.ld.sport.http.bean.UserMsgCenterUnread;
import com.ld.sport.http.bean.UserPortraitBean;
import com.ld.sport.http.bean.UserVipBaen;
import com.ld.sport.http.bean.ValidTradePwRequestBean;
import com.ld.sport.http.bean.ValidatePhoneRequestBean;
import com.ld.sport.http.bean.VersionBean;
import com.ld.sport.http.bean.VipPointsBean;
import com.ld.sport.http.bean.VipPointsParentBean;
import com.ld.sport.http.bean.fb.TokenWrapperEntity;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.PayLoad;
import com.ld.sport.http.core.RxUtil;
import com.ld.sport.http.imbean.ImToken;
import com.ld.sport.ui.login.LoginResponse;
import com.ld.sport.ui.login.RegisterRequestBean;
import com.ld.sport.ui.login.dialog.GetVerifyImgRequestBean;
import com.ld.sport.ui.me.invite.HotlineBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Extends ObjectLoader, which supplies the observe, cacheObserve and observeError500 wrappers, the
 * gson instance and the getRequestBody helper used below; none of them is declared in this class.
 * Apart from the singleton reference and the ticketApi proxy, the class holds no fields, so calls
 * share nothing but that proxy and the global Constant values each method reads.
 */
@SuppressWarnings("ALL")
public class TicketControllerLoader extends ObjectLoader {


    /**
     * Retrofit implementation of TicketApi, built once in the private constructor; every request
     * method below delegates to it, and it is not reassigned after construction.
     */
    private TicketApi ticketApi;

    /**
     * Starts null; getInstance fills it on first use, and later getInstance calls return the
     * object stored here.
     */
    public static TicketControllerLoader instance;

    /**
     * Builds the loader on the first call and returns that same object on every later call.
     * Construction also creates the Retrofit proxy, so the first call is the point where this
     * class first asks RetrofitServiceManager for a service.
     */
    public static  TicketControllerLoader getInstance(){
        if(instance==null){
            instance=new TicketControllerLoader();
        }
        return instance;
    }

    /**
     * Private, so instances are only created through getInstance. Asks the RetrofitServiceManager
     * singleton to build the TicketApi implementation. That manager must already be usable when
     * getInstance is first called, because any failure here is thrown from getInstance.
     */
    private TicketControllerLoader() {
        ticketApi = RetrofitServiceManager.getInstance().create(TicketApi.class);
    }

    /**
     * Unlike the other methods, this one does not go through the inherited observe wrapper. It
     * sets the threading itself: the request and its disposal run on the io scheduler, and results
     * are delivered on the Android main thread. It then composes RxUtil.handleResult onto the
     * BaseResponse stream, so subscribers receive the whole BaseResponse rather than an unwrapped
     * payload.
     */
    public Observable<BaseResponse<LoginResponse>> Login(LoginBean loginBean) {
        return ticketApi.login(loginBean)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtil.handleResult());
    }

    /**
     * This is the pattern most query methods follow. The Retrofit observable passes through
     * observe, then PayLoad maps each BaseResponse to its payload, so the subscriber receives a
     * GetVerifyImgRequestBean directly. The uuid is passed to the server unchanged.
     */
    public Observable<GetVerifyImgRequestBean> validateImgCode(String uuid) {
        return observe(ticketApi.validateImgCode(uuid)).map(new PayLoad<>());
    }

    public Observable<LoginResponse> validPhoneCode(ValidatePhoneRequestBean bean) {
        return observe(ticketApi.validPhoneCode(bean)).map(new PayLoad<>());
    }

    public Observable<LoginResponse> validTradePw(ValidTradePwRequestBean bean) {
        return observe(ticketApi.validTradePw(bean)).map(new PayLoad<>());
    }

    /**
     * Methods that return a raw BaseResponse skip PayLoad, so the subscriber has to inspect the
     * whole response object itself.
     */
    public Observable<BaseResponse> logout() {
        return observe(ticketApi.logout());
    }

    /**
     * The bind string is forwarded as a second argument next to the registration bean; this method
     * checks neither value.
     */
    public Observable<BaseResponse> registerMember(RegisterRequestBean registerRequestBean, String bind) {
        return observe(ticketApi.registerMember(registerRequestBean, bind));
    }

    public Observable<BaseResponse> bindAccount(RegisterRequestBean registerRequestBean) {
        return observe(ticketApi.bindAccount(registerRequestBean));
    }

    public Observable<List<CurrencyTypeBean>> getCurrencyList() {
        return observe(ticketApi.getCurrencyList()).map(new PayLoad<>());
    }

    public Observable<BaseResponse<String>> queryInviteCode() {
        return observe(ticketApi.queryInviteCode());
    }

    /**
     * The payload is typed as Object, so the subscriber has to cast or inspect it before use.
     */
    public Observable<BaseResponse<Object>> siteKeyGet() {
        return observe(ticketApi.siteKeyGet());
    }

    /**
     * Beans is a container of nested model classes in the same package; PayLoad unwraps the
     * response into its CountryCurrencyLanguageParentBean payload.
     */
    public Observable<Beans.CountryCurrencyLanguageParentBean> queryCountryCurrencyLanguage() {
        return observe(ticketApi.queryCountryCurrencyLanguage()).map(new PayLoad<>());
    }

    public Observable<Beans.CoinIconBean> queryBaseIcon() {
        return observe(ticketApi.queryBaseIcon()).map(new PayLoad<>());
    }

    public Observable<BaseResponse> bindPhone(PhoneInfoBean phoneInfoBean) {
        return observe(ticketApi.bindPhone(phoneInfoBean));
    }

    /**
     * Unlike bindPhone above, this call unwraps the payload but exposes it only as Object, so its
     * concrete type is whatever the TicketApi declaration deserializes it into.
     */
    public Observable<Object> registerBindPhone(RegisterBindPhonefoBean phoneInfoBean) {
        return observe(ticketApi.registerBindPhone(phoneInfoBean)).map(new PayLoad<>());
    }

    /**
     * Reuses the LoginBean type from login as the request body; the caller fills in whichever
     * fields this endpoint reads.
     */
    public Observable<BaseResponse> sendPhoneCode(LoginBean loginBean) {
        return observe(ticketApi.sendPhoneCode(loginBean));
    }

    /**
     * Also takes a LoginBean and keeps the whole BaseResponse, so the subscriber reads the answer
     * from the wrapper itself.
     */
    public Observable<BaseResponse> queryIsBindPhone(LoginBean loginBean) {
        return observe(ticketApi.queryIsBindPhone(loginBean));
    }

    public Observable<Beans.RechargeBean> queryDepositCurrency() {
        return observe(ticketApi.queryDepositCurrency()).map(new PayLoad<>());
    }

    /**
     * The order number is forwarded as given; the DepositStatusBean payload is unwrapped for the
     * subscriber.
     */
    public Observable<Beans.DepositStatusBean> queryDepositStatus(String orderNo) {
        return observe(ticketApi.queryDepositStatus(orderNo)).map(new PayLoad<>());
    }

    /**
     * Packs the three strings into an HttpBody.DepositBody in the order currencyType, type,
     * depositType, so callers pass plain values instead of building the body, and then unwraps the
     * OfficeDepositPrant payload.
     */
    public Observable<Beans.OfficeDepositPrant> queryDepositLimit(String currencyType, String type, String depositType) {
        HttpBody.DepositBody body = new HttpBody.DepositBody(currencyType, type, depositType);
        return observe(ticketApi.queryDepositLimit(body)).map(new PayLoad<>());
    }

    /**
     * Builds a SaveMoneyOrderBody from six strings passed by position. Swapping two of them at a
     * call site still compiles but sends the values in the wrong fields. The amount stays a
     * string, so this method does no numeric parsing or rounding.
     */
    public Observable<Beans.BankChargeBean> saveMoneyOrderCurrency(String amount, String currencyType, String preferentialId, String bankAccountId, String source, String continueDepositId) {
        HttpBody.SaveMoneyOrderBody body = new HttpBody.SaveMoneyOrderBody(amount, currencyType, preferentialId, bankAccountId, source, continueDepositId);
        return observe(ticketApi.saveMoneyOrderCurrency(body)).map(new PayLoad<>());
    }

    /**
     * Password reset also travels in a LoginBean, and the whole response is returned.
     */
    public Observable<BaseResponse> resetPw(LoginBean loginBean) {
        return observe(ticketApi.resetPw(loginBean));
    }

    /**
     * The deposit order identifier is forwarded unchanged; the result stays wrapped in
     * BaseResponse.
     */
    public Observable<BaseResponse> cancelDepositOrder(String depositOrder) {
        return observe(ticketApi.cancelDepositOrder(depositOrder));
    }

    /**
     * Uses the plain observe wrapper, while saveDigOrder takes the same SaveThreeOrderRequestBean
     * type but goes through observeError500.
     */
    public Observable<BaseResponse<OrderBean>> saveThreeOrder(SaveThreeOrderRequestBean requestBean) {
        return observe(ticketApi.saveThreeOrder(requestBean));
    }

    /**
     * updateThreeOrder, queryThreeOrderUrl and saveDigOrder go through observeError500 instead of
     * observe. Whatever handling that inherited wrapper gives to failed responses applies to these
     * three calls and to no others here, so keep the wrapper when editing them. The url is
     * forwarded as given.
     */
    public Observable<BaseResponse<ThreeOrderResponseBean>> updateThreeOrder(String url) {
        return observeError500(ticketApi.updateThreeOrder(url));
    }

    public Observable<BaseResponse<String>> queryThreeOrderUrl(String orderNo) {
        return observeError500(ticketApi.queryThreeOrderUrl(orderNo));
    }

    /**
     * Keeps the whole BaseResponse around the P24CoinBean; the order number passes through
     * unchanged.
     */
    public Observable<BaseResponse<Beans.P24CoinBean>> queryP24COINPayOrder(String orderNo) {
        return observe(ticketApi.queryP24COINPayOrder(orderNo));
    }

    public Observable<BaseResponse<ThreeOrderResponseBean>> saveDigOrder(SaveThreeOrderRequestBean requestBean) {
        return observeError500(ticketApi.saveDigOrder(requestBean));
    }

    /**
     * This query has two forms. This one keeps the whole BaseResponse with an untyped
     * String-to-Object map payload, while queryDrawConditionCurrency2 below unwraps a typed
     * DrawCondition from its own endpoint.
     */
    public Observable<BaseResponse<HashMap<String,Object>>> queryDrawConditionCurrency() {
        return observe(ticketApi.queryDrawConditionCurrency());
    }

    public Observable<DrawCondition> queryDrawConditionCurrency2() {
        return observe(ticketApi.queryDrawConditionCurrency2()).map(new PayLoad<>());
    }

    /**
     * The payload is typed as Object and left inside its BaseResponse for the subscriber to check.
     */
    public Observable<BaseResponse<Object>> checkConsumeFront() {
        return observe(ticketApi.checkConsumeFront());
    }

    /**
     * The caller builds the SaveDrawMoneyCurrencyBody; the CashOutOrderBean stays inside its
     * BaseResponse so the subscriber can read the wrapper as well.
     */
    public Observable<BaseResponse<CashOutOrderBean>> saveDrawMoneyCurrency(Beans.SaveDrawMoneyCurrencyBody infoBody) {
        return observe(ticketApi.saveDrawMoneyCurrency(infoBody));
    }

    /**
     * Takes both moneyPassword and money_password and passes all five strings, in this order, into
     * AgentBonusBody. This method neither checks nor transforms any of them.
     */
    public Observable<BaseResponse<Object>> agentBonus(String account, String tradePassword, String amount,
                                                       String moneyPassword, String money_password) {
        return observe(ticketApi.agentBonus(new HttpBody.AgentBonusBody(account, tradePassword, amount, moneyPassword, money_password)));
    }

    /**
     * The page, page size, tally and time range are all strings. They go by position into
     * AgentBonusRecordBody, and PayLoad unwraps a UserPrantBean whose list element type,
     * AgentBonusRecordBean, comes from the return type.
     */
    public Observable<HttpBody.UserPrantBean<List<HttpBody.AgentBonusRecordBean>>> agentBonusRecord(String page, String pageCount, String tally
            , String createTimeStart, String createTimeEnd) {
        return observe(ticketApi.agentBonusRecord(new HttpBody.AgentBonusRecordBody(page, pageCount, tally, createTimeStart, createTimeEnd))).map(new PayLoad<>());
    }

    /**
     * RxUtil.handleResult is composed after observe onto the BaseResponse stream, with no PayLoad
     * step, so subscribers still receive the wrapper.
     */
    public Observable<BaseResponse<Object>> cooperateApplyNew() {
        return observe(ticketApi.cooperateApplyNew()).compose(RxUtil.handleResult());
    }

    /**
     * Sends a new empty Object as the request body, so the request carries a body with no fields,
     * then applies the same handleResult step.
     */
    public Observable<BaseResponse<Object>> cancelCooperateApplyNew() {
        return observe(ticketApi.cancelCooperateApplyNew(new Object())).compose(RxUtil.handleResult());
    }

    /**
     * Builds the NotePramsBean here. The currency comes from Constant.CURRENCY_TYPE at the time of
     * the call, and the start and end strings are passed without parsing, so the caller supplies
     * only the range.
     */
    public Observable<HttpBody.BusinessAgencyHomeMessageDataBean> currentMonthData(String createTimeStart, String createTimeEnd) {
        NotePramsBean notePramsBean = new NotePramsBean();
        notePramsBean.setCurrencyType(Constant.CURRENCY_TYPE);
        notePramsBean.setStartTime(createTimeStart);
        notePramsBean.setEndTime(createTimeEnd);
        return observe(ticketApi.currentMonthData(notePramsBean)).map(new PayLoad<>());
    }

    /**
     * The currency is always the global value, passed as a plain argument rather than in a body.
     */
    public Observable<MyAgentBean> queryAgentPop() {
        return observe(ticketApi.queryAgentPop(Constant.CURRENCY_TYPE)).map(new PayLoad<>());

    }

    public Observable<BaseResponse> changeLine(ChangelineRequestBean changelineRequestBean) {
        return observe(ticketApi.changeLine(changelineRequestBean));
    }

    /**
     * The multipart parts array is forwarded as built by the caller; the result is unwrapped into
     * a list of UserPortraitBean.
     */
    public Observable<List<UserPortraitBean>> uploadImg(MultipartBody.Part[] parts) {
        return observe(ticketApi.uploadImg(parts)).map(new PayLoad<>());
    }

    /**
     * The body is typed as Object, so its serialization depends entirely on the converter
     * configured for TicketApi.
     */
    public Observable<MonthRecordBean> monthChangeLineRecord(Object object) {
        return observe(ticketApi.monthChangeLineRecord(object)).map(new PayLoad<>());
    }

    /**
     * changeLeveList and changeLineRecordsList both take a MemberChangeLineRequestBean and both
     * unwrap a RecordWrapperBean, each from its own endpoint.
     */
    public Observable<RecordWrapperBean> changeLeveList(MemberChangeLineRequestBean memberChangeLineRequestBean) {
        return observe(ticketApi.changeLeveList(memberChangeLineRequestBean)).map(new PayLoad<>());
    }

    public Observable<RecordWrapperBean> changeLineRecordsList(MemberChangeLineRequestBean changelineRecordRequestBean) {
        return observe(ticketApi.changeLineRecordsList(changelineRecordRequestBean)).map(new PayLoad<>());
    }

    /**
     * Shares ChangelineRequestBean with changeLine above but targets a separate endpoint; the
     * whole BaseResponse is returned.
     */
    public Observable<BaseResponse> changeLeve(ChangelineRequestBean changelineRequestBean) {
        return observe(ticketApi.changeLeve(changelineRequestBean));
    }

    /**
     * Like monthChangeLineRecord, this sends an untyped Object body and unwraps a MonthRecordBean.
     */
    public Observable<MonthRecordBean> monthchangeLeveRecord(Object object) {
        return observe(ticketApi.monthchangeLeveRecord(object)).map(new PayLoad<>());
    }

    /**
     * Both VIP queries send the global currency and keep the whole BaseResponse rather than
     * unwrapping it.
     */
    public Observable<BaseResponse<UserVipBaen>> queryVip() {
        return observe(ticketApi.queryVip(Constant.CURRENCY_TYPE));
    }

    public Observable<BaseResponse<List<UserVipBaen.VipLevelBean>>> queryVipName() {
        return observe(ticketApi.queryVipName(Constant.CURRENCY_TYPE));
    }

    /**
     * The caller's MemberRequestBean is sent as given, with no currency added, unlike the
     * cooperate queries further down.
     */
    public Observable<MemberWrapperBean> getMemberList(MemberRequestBean memberRequestBean) {
        return observe(ticketApi.getMemberList(memberRequestBean)).map(new PayLoad<>());
    }

    /**
     * Here PayLoad runs before RxUtil.handleResult, so handleResult receives the unwrapped
     * AgentCommissionBean rather than a BaseResponse. The other queryCooperate methods follow the
     * same order.
     */
    public Observable<AgentCommissionBean> queryCooperateBrokerage() {
        return observe(ticketApi.queryCooperateBrokerage(Constant.CURRENCY_TYPE)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }

    /**
     * Overloaded. This form takes no argument, while queryBalance(String api) further down
     * forwards an api string to a different TicketApi overload; both unwrap a list of CoinBean.
     */
    public Observable<List<CoinBean>> queryBalance() {
        return observe(ticketApi.queryBalance()).map(new PayLoad<>());
    }

    /**
     * The code is forwarded unchanged, and the list of GameBonusBean stays inside its
     * BaseResponse.
     */
    public Observable<BaseResponse<List<Beans.GameBonusBean>>> queryGameBonus(String code) {
        return observe(ticketApi.queryGameBonus(code));
    }

    /**
     * Uses the same code argument as queryGameBonus; the Object payload is left wrapped.
     */
    public Observable<BaseResponse<Object>> bonusTransBalance(String code) {
        return observe(ticketApi.bonusTransBalance(code));
    }

    public Observable<List<CoinBean>> queryPrincipalBalance() {
        return observe(ticketApi.queryPrincipalBalance()).map(new PayLoad<>());
    }

    /**
     * Sends the time string together with the global currency, then unwraps and applies
     * handleResult in that order.
     */
    public Observable<AgencyOperatingData> queryCooperateOperate(String time) {
        return observe(ticketApi.queryCooperateOperate(time, Constant.CURRENCY_TYPE)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }

    /**
     * Writes Constant.CURRENCY_TYPE into the caller's request bean before sending, overwriting any
     * currency the caller set. The bean stays changed after the call, which matters if the caller
     * reuses it.
     */
    public Observable<MemberInfosWrapperBean> queryCooperateRealTime(BusinessAgentRequestBean businessAgentRequestBean) {
        businessAgentRequestBean.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(ticketApi.queryCooperateRealTime(businessAgentRequestBean)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }

    /**
     * Overwrites the currency on the caller's bean in the same way before the request.
     */
    public Observable<BusinessAgentLowerMemberWrapperBean> queryCooperateSub(BusinessAgentRequestBean businessAgentRequestBean) {
        businessAgentRequestBean.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(ticketApi.queryCooperateSub(businessAgentRequestBean)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }

    /**
     * The sub-account name and the global currency are passed as separate arguments.
     */
    public Observable<List<BusinessAgentGameDataBean>> queryCooperateSubGame(String account) {
        return observe(ticketApi.queryCooperateSubGame(account, Constant.CURRENCY_TYPE)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }

    /**
     * Sets the global currency on the caller's GameInfoRequestBean, then unwraps only; no
     * handleResult step follows.
     */
    public Observable<GameInfoResponseWrapperBean> queryCooperateSubGameInfo(GameInfoRequestBean gameInfoRequestBean) {
        gameInfoRequestBean.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(ticketApi.queryCooperateSubGameInfo(gameInfoRequestBean)).map(new PayLoad<>());
    }

    /**
     * Also overwrites the currency on the caller's bean, and only unwraps the payload.
     */
    public Observable<TeamReportFormResponseWrapperBean> queryTeamReport(TeamReportFormRequestBean teamReportFormRequestBean) {
        teamReportFormRequestBean.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(ticketApi.queryTeamReport(teamReportFormRequestBean)).map(new PayLoad<>());
    }

    /**
     * This report and queryRebateReport below send the time plus the global currency and unwrap a
     * list before handleResult.
     */
    public Observable<List<ReportFormChargeCashBean>> queryDepositDrawReport(String time) {
        return observe(ticketApi.queryDepositDrawReport(time, Constant.CURRENCY_TYPE)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }

    public Observable<List<BusinessDividendReturnBean>> queryRebateReport(String time) {
        return observe(ticketApi.queryRebateReport(time, Constant.CURRENCY_TYPE)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }

    /**
     * Wraps month and type in an IndexReportBody in that order and unwraps an IndexReportBean.
     */
    public Observable<HttpBody.IndexReportBean> indexReport(String month, String type) {
        HttpBody.IndexReportBody indexReportBody = new HttpBody.IndexReportBody(month, type);
        return observe(ticketApi.indexReport(indexReportBody)).map(new PayLoad<>());

    }

    /**
     * Six strings go by position into UserFoundBody in the same order as this method's parameters,
     * with tally last.
     */
    public Observable<HttpBody.UserPrantBean<List<HttpBody.UserFoundBean>>> userFund(String page, String pageCount, String type, String createTimeStart, String createTimeEnd, String tally) {
        HttpBody.UserFoundBody userFoundBody = new HttpBody.UserFoundBody(page, pageCount, type, createTimeStart, createTimeEnd, tally);
        return observe(ticketApi.userFund(userFoundBody)).map(new PayLoad<>());

    }

    /**
     * Builds a GameReportDetailBody from the paging, account, time range and tally strings,
     * keeping the parameter order, and unwraps the nested report bean.
     */
    public Observable<HttpBody.GameReportDetailsBePrantBean<List<HttpBody.GameReportDetailsBean>>> GameReportDetail(String page, String pageCount, String account,
                                                                                                                    String createTimeStart, String createTimeEnd, String tally) {
        return observe(ticketApi.GameReportDetail(new HttpBody.GameReportDetailBody(page, pageCount, account, createTimeStart, createTimeEnd, tally))).map(new PayLoad<>());

    }

    /**
     * The body constructor takes its arguments in the reverse order of this method's parameters:
     * callers pass account then curren, and AgentMemberBody receives curren first.
     */
    public Observable<BaseResponse<BusinessMemberDetail>> agentMember(String account, String curren) {
        return observe(ticketApi.agentMember(new HttpBody.AgentMemberBody(curren, account)));

    }

    /**
     * Four strings go into GameReportBody in parameter order; the list of GameReportBean is
     * unwrapped.
     */
    public Observable<List<HttpBody.GameReportBean>> gameReport(String tally, String createTimeStart,
                                                                String createTimeEnd, String inAccount) {
        return observe(ticketApi.gameReport(new HttpBody.GameReportBody(tally, createTimeStart, createTimeEnd, inAccount)))
                .map(new PayLoad<>());

    }

    /**
     * Mirrors agentBonus: both money password strings and the trade password pass unchanged into
     * AgentDepositBody.
     */
    public Observable<BaseResponse<Object>> agentDeposit(String inAccount
            , String tradePassword, String amount, String moneyPassword, String money_password) {
        return observe(ticketApi.agentDeposit(new HttpBody.AgentDepositBody(inAccount
                , tradePassword, amount, moneyPassword, money_password)));
    }

    /**
     * The record query uses HttpBody.HelpDepositRecordBody for its body, filled in the same order
     * as the parameters.
     */
    public Observable<HttpBody.UserPrantBean<List<HttpBody.AgentDepositRecordBean>>> agentDepositRecord(String page, String pageCount, String tally,
                                                                                                        String createTimeStart, String createTimeEnd) {
        return observe(ticketApi.agentDepositRecord(new HttpBody.HelpDepositRecordBody(page, pageCount, tally, createTimeStart, createTimeEnd))).map(new PayLoad<>());
    }

    /**
     * The extra parentheses around RxUtil.handleResult() change nothing; the call still unwraps,
     * then applies handleResult.
     */
    public Observable<CooperateIntroBean> queryCooperateIntro() {
        return observe(ticketApi.queryCooperateIntro(Constant.CURRENCY_TYPE)).map(new PayLoad<>()).compose((RxUtil.handleResult()));
    }

    /**
     * The caller's ApplyBody is sent as given; the payload comes back as Object.
     */
    public Observable<Object> cooperateApply(ApplyBody body) {
        return observe(ticketApi.cooperateApply(body)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }

    /**
     * The sub-account name and the global currency are passed separately; the member detail is
     * unwrapped before handleResult.
     */
    public Observable<BopperationMemberDetailBean> queryCooperateSubInfo(String account) {
        return observe(ticketApi.queryCooperateSubInfo(account, Constant.CURRENCY_TYPE)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }


    /**
     * The caller's StatementRequestBean goes unchanged to TicketApi.getAgentChlidReport; no
     * currency is added here.
     */
    public Observable<StatementResponseWrapperBean> getChildAgentReport(StatementRequestBean statementRequestBean) {
        return observe(ticketApi.getAgentChlidReport(statementRequestBean)).map(new PayLoad<>());
    }

    public Observable<BusinessAgentBean> queryIsCooperate() {
        return observe(ticketApi.queryIsCooperate()).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }

    /**
     * Second overload of queryBalance; the api string selects the TicketApi overload that takes
     * it.
     */
    public Observable<List<CoinBean>> queryBalance(String api) {
        return observe(ticketApi.queryBalance(api)).map(new PayLoad<>());
    }

    public Observable<BaseResponse> saveMemberBank(BindBankCardRequestBean bindBankCardRequestBean) {
        return observe(ticketApi.saveMemberBank(bindBankCardRequestBean));
    }

    /**
     * The card category is forwarded unchanged; the BankCardInfoBean payload stays inside its
     * BaseResponse.
     */
    public Observable<BaseResponse<BankCardInfoBean>> queryMemberIfBind(String cardCategory) {
        return observe(ticketApi.queryMemberIfBind(cardCategory));
    }

    public Observable<BaseResponse> unBundBank(UnbindRequestBean unbindRequestBean) {
        return observe(ticketApi.unBundBank(unbindRequestBean));
    }

    public Observable<BaseResponse> saveMemberUsdt(UsdtRequestBean usdtRequestBean) {
        return observe(ticketApi.saveMemberUsdt(usdtRequestBean));
    }

    /**
     * The same ModifyPwRequestBean type also serves updateTrueName and updateTradePassword below,
     * so which fields matter is decided by each endpoint, not by this class.
     */
    public Observable<BaseResponse> updatePw(ModifyPwRequestBean modifyPwRequestBean) {
        return observe(ticketApi.updatePw(modifyPwRequestBean));
    }

    public Observable<BaseResponse> updateTrueName(ModifyPwRequestBean modifyPwRequestBean) {
        return observe(ticketApi.updateTrueName(modifyPwRequestBean));
    }

    public Observable<BaseResponse> updateTradePassword(ModifyPwRequestBean modifyPwRequestBean) {
        return observe(ticketApi.updateTradePassword(modifyPwRequestBean));
    }

    /**
     * Takes an HttpBody.GetSportTokenBody and unwraps a SportInfoBean.
     */
    public Observable<Beans.SportInfoBean> tokenGet(HttpBody.GetSportTokenBody modifyPwRequestBean) {
        return observe(ticketApi.tokenGet(modifyPwRequestBean)).map(new PayLoad<>());
    }

    /**
     * No arguments; the SearchSecurityResponseBean payload is unwrapped.
     */
    public Observable<SearchSecurityResponseBean> searchSecurityCenter() {
        return observe(ticketApi.searchSecurityCenter()).map(new PayLoad<>());
    }

    public Observable<BaseResponse<Beans.LanguageAccountBean>> querySupportLanguage() {
        return observe(ticketApi.querySupportLanguage());
    }

    public Observable<UserInfoDetailsBean> queryUserDetails() {
        return observe(ticketApi.queryUserDetails()).map(new PayLoad<>());
    }

    public Observable<BaseResponse<IsphoneBean>> queryIsPhone(String phone) {
        return observe(ticketApi.queryIsPhone(phone));
    }

    /**
     * This captcha query takes no body and keeps the whole response. queryImageCap2 below instead
     * sends an empty Object body and types its payload as Input<WordCaptchaGetIt> from the
     * verificationcodedemo model package.
     */
    public Observable<BaseResponse<GetVerifyImgRequestBean>> queryImageCap() {
        return observe(ticketApi.queryImageCap());
    }

    public Observable<BaseResponse<Input<WordCaptchaGetIt>>> queryImageCap2() {
        return observe(ticketApi.queryImageCap2(new Object()));
    }

    /**
     * checkImageCap and checkImageCap2 take the same ImageCapBody and each send it to its own
     * endpoint, returning the whole BaseResponse.
     */
    public Observable<BaseResponse> checkImageCap(ImageCapBody imageCapBody) {
        return observe(ticketApi.checkImageCap(imageCapBody));
    }

    public Observable<BaseResponse> checkImageCap2(ImageCapBody imageCapBody) {
        return observe(ticketApi.checkImageCap2(imageCapBody));
    }

    public Observable<TokenWrapperEntity> getAddressToken() {
        return observe(ticketApi.getAddressToken()).map(new PayLoad<>());
    }

    /**
     * Fills a new GamePostBean with fixed type and serviceType strings before sending; callers
     * cannot change either value.
     */
    public Observable<BaseResponse<ImToken>> imysMessage() {
        GamePostBean body=new GamePostBean();
        body.setType("2");
        body.setServiceType("im_sb1");
        return observe(ticketApi.imysMessage(body));
    }

    /**
     * Sends a GamePostBean with no fields set, unlike imysMessage above, to a separate endpoint.
     */
    public Observable<BaseResponse<ImToken>> imysMessageIgnoreToken() {
        GamePostBean body=new GamePostBean();
        return observe(ticketApi.imysMessageIgnoreToken(body));
    }


    public Observable<BaseResponse<HotlineBean>> queryHotline() {
        return observe(ticketApi.queryHotline());
    }

    public Observable<BaseResponse<Beans.CustomerServiceBean>> queryCustomerService() {
        return observe(ticketApi.queryCustomerService());
    }

    public Observable<BaseResponse<List<Beans.NotificationBean>>> queryPushNotifications() {
        return observe(ticketApi.queryPushNotifications());
    }

    /**
     * No arguments; the ValidCountryBean payload is unwrapped for the subscriber.
     */
    public Observable<Beans.ValidCountryBean> validCountry() {
        return observe(ticketApi.validCountry()).map(new PayLoad<>());
    }

    /**
     * Returns the same TokenWrapperEntity payload type as getAddressToken, but from a request
     * built out of the caller's GetTokenRequestBean.
     */
    public Observable<TokenWrapperEntity> getToken(GetTokenRequestBean getTokenRequestBean) {
        return observe(ticketApi.getToken(getTokenRequestBean)).map(new PayLoad<>());
    }

    /**
     * This method and the queryMy* methods below, except queryMyChild, overwrite the caller's bean
     * currency with the global value before sending.
     */
    public Observable<List<CommissionBean>> queryBrokerageList(CommissionRequestBean commissionRequestBean) {
        commissionRequestBean.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(ticketApi.queryBrokerageList(commissionRequestBean)).map(new PayLoad<>());
    }

    public Observable<List<Beans.PerformanceBean>> queryChildAmountList(CommissionRequestBean commissionRequestBean) {
        commissionRequestBean.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(ticketApi.queryChildAmountList(commissionRequestBean)).map(new PayLoad<>());
    }

    /**
     * Sends the time string and the global currency as separate arguments and unwraps a list of
     * PerformanceQueryBean.
     */
    public Observable<List<PerformanceQueryBean>> performanceQuery(String time) {
        return observe(ticketApi.performanceQuery(time, Constant.CURRENCY_TYPE)).map(new PayLoad<>());
    }

    public Observable<MyPlayerWrapperBean> queryMyChildAmount(MyPlayerRequestBean myPlayerRequestBean) {
        myPlayerRequestBean.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(ticketApi.queryMyChildAmount(myPlayerRequestBean)).map(new PayLoad<>());
    }

    public Observable<MyPlayerWrapperBean> queryMyGiftAmount(MyPlayerRequestBean myPlayerRequestBean) {
        myPlayerRequestBean.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(ticketApi.queryMyGiftAmount(myPlayerRequestBean)).map(new PayLoad<>());
    }

    public Observable<MyPlayerWrapperBean> queryMyFriend(MyPlayerRequestBean myPlayerRequestBean) {
        myPlayerRequestBean.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(ticketApi.queryMyFriend(myPlayerRequestBean)).map(new PayLoad<>());
    }

    public Observable<MyPlayerWrapperBean> queryMyChildTeamAmount(MyPlayerRequestBean myPlayerRequestBean) {
        myPlayerRequestBean.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(ticketApi.queryMyChildTeamAmount(myPlayerRequestBean)).map(new PayLoad<>());
    }

    /**
     * Unlike the neighbouring queryMy* methods, this one leaves the bean's currency as the caller
     * set it.
     */
    public Observable<MyPlayerWrapperBean> queryMyChild(MyPlayerRequestBean myPlayerRequestBean) {
        return observe(ticketApi.queryMyChild(myPlayerRequestBean)).map(new PayLoad<>());
    }

    public Observable<List<GameTypeBean>> queryThreeGameTypeList() {
        return observe(ticketApi.queryThreeGameTypeList()).map(new PayLoad<>());
    }

    /**
     * The account id and the global currency are sent as two arguments; a list of RebateRateBean
     * is unwrapped.
     */
    public Observable<List<RebateRateBean>> queryBrokerage(String accountId) {
        return observe(ticketApi.queryBrokerage(accountId, Constant.CURRENCY_TYPE)).map(new PayLoad<>());
    }

    /**
     * Builds MyDataSubBody with the global currency first, then accountId and tally, and keeps the
     * whole BaseResponse.
     */
    public Observable<BaseResponse<Beans.MyDataSubBean>> queryMyDataSub(String accountId, String tally) {
        return observe(ticketApi.queryMyDataSub(new HttpBody.MyDataSubBody(Constant.CURRENCY_TYPE, accountId, tally)));
    }

    /**
     * page and pageCount are ints and reach MyFriendSubBody unchanged. The global currency is
     * inserted between them and the time range, with userName last.
     */
    public Observable<BaseResponse<Beans.MyFriendSubParentBean>> queryMyFriendSub(int page, int pageCount, String startTime, String endTime, String userName) {
        return observe(ticketApi.queryMyFriendSub(new HttpBody.MyFriendSubBody(page, pageCount, Constant.CURRENCY_TYPE,
                startTime, endTime, userName)));
    }

    /**
     * Only checks a code and returns an Object payload, while accountRedemptionCode below returns
     * a CDKInfoBean for the code.
     */
    public Observable<BaseResponse<Object>> queryRedemptionCode(String code) {
        return observe(ticketApi.queryRedemptionCode(code));
    }

    public Observable<BaseResponse<List<Beans.CDKInfoBean>>> queryRedemptionRecord() {
        return observe(ticketApi.queryRedemptionRecord());
    }

    public Observable<BaseResponse<Beans.CDKInfoBean>> accountRedemptionCode(String code) {
        return observe(ticketApi.accountRedemptionCode(code));
    }

    /**
     * Same argument layout as queryMyFriendSub, built into a BrokerageSubBody instead.
     */
    public Observable<BaseResponse<Beans.BrokerageSubParentBean>> queryBrokerageSub(int page, int pageCount, String startTime, String endTime, String userName) {
        return observe(ticketApi.queryBrokerageSub(new HttpBody.BrokerageSubBody(page, pageCount, Constant.CURRENCY_TYPE,
                startTime, endTime, userName)));
    }

    public Observable<BaseResponse<Beans.TodayBrokerageBean>> queryTodayBrokerage() {
        return observe(ticketApi.queryTodayBrokerage());
    }

    /**
     * Takes no arguments; the Object payload of the result stays wrapped.
     */
    public Observable<BaseResponse<Object>> receiveTodayBrokerage() {
        return observe(ticketApi.receiveTodayBrokerage());
    }

    /**
     * queryDepositDraw and queryCashJoural take the same DepositAndWithdrawalRequestBean. Each
     * unwraps its own payload type before handleResult.
     */
    public Observable<DepositAndWithdrawalResponseWrapperBean> queryDepositDraw(DepositAndWithdrawalRequestBean requestBean) {
        return observe(ticketApi.queryDepositDraw(requestBean)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }

    public Observable<FundDetailsBeans> queryCashJoural(DepositAndWithdrawalRequestBean requestBean) {
        return observe(ticketApi.queryCashJoural(requestBean)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }

    /**
     * Cached variant. The anonymous TypeToken subclass captures the full parameterised type
     * BaseResponse<Beans.AmusementGameBean>, which type erasure would otherwise lose, so
     * cacheObserve receives that type and not just a raw class. The fixed key queryPlatformMenu is
     * the same for every caller.
     */
    public Observable<Beans.AmusementGameBean> queryPlatformMenu() {

        Type type = new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType();

        return cacheObserve(ticketApi.queryPlatformMenu(), type, "queryPlatformMenu").map(new PayLoad<>());
    }

    /**
     * Same TypeToken as queryPlatformMenu but a different endpoint and key, so the overseas menu
     * is cached under a name of its own.
     */
    public Observable<Beans.AmusementGameBean> queryPlatformMenuForOverseas() {

        Type type = new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType();

        return cacheObserve(ticketApi.queryPlatformMenuForOverseas(), type, "queryPlatformMenuForOverseas").map(new PayLoad<>());
    }

    /**
     * The key appends both arguments to the method name with no separator. For example,
     * serviceType "slot" and currencyType "CNY" give "queryLastGameslotCNY". A null argument
     * becomes the text null in the key, as Java string concatenation does.
     */
    public Observable<Beans.AmusementGameBean> queryLastGame(String serviceType, String currencyType) {
        Type type = new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType();
        return cacheObserve(ticketApi.queryLastGame(serviceType, currencyType), type, "queryLastGame"+serviceType+currencyType).map(new PayLoad<>());
    }

    /**
     * Uses an overseas prefix in its key, so it never uses the same key as queryLastGame for the
     * same arguments.
     */
    public Observable<Beans.AmusementGameBean> queryLastGameForOverseas(String serviceType, String currencyType) {
        Type type = new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType();
        return cacheObserve(ticketApi.queryLastGameForOverseas(serviceType, currencyType), type, "queryLastGameForOverseas"+serviceType+currencyType).map(new PayLoad<>());
    }

    /**
     * page is part of the key, so pages are cached under separate keys. For example, "slot",
     * "CNY", "2" give "queryPopularGameslotCNY2", while page "1" gives "queryPopularGameslotCNY1".
     */
    public Observable<Beans.AmusementGameBean> queryPopularGame(String serviceType, String currencyType, String page) {
        Type type = new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType();
        return cacheObserve(ticketApi.queryPopularGame(serviceType, currencyType, page), type, "queryPopularGame"+serviceType+currencyType+page).map(new PayLoad<>());
    }

    /**
     * Same key layout as queryPopularGame, with the ForOverseas method name as the prefix.
     */
    public Observable<Beans.AmusementGameBean> queryPopularGameForOverseas(String serviceType, String currencyType, String page) {
        Type type = new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType();
        return cacheObserve(ticketApi.queryPopularGameForOverseas(serviceType, currencyType, page), type, "queryPopularGameForOverseas"+serviceType+currencyType+page).map(new PayLoad<>());
    }

    /**
     * Calls the same queryPopularGame endpoint as above but through observe, so cacheObserve and
     * its key are not involved.
     */
    public Observable<Beans.AmusementGameBean> queryPopularGameNoCache(String serviceType, String currencyType, String page) {
        return observe(ticketApi.queryPopularGame(serviceType, currencyType, page)).map(new PayLoad<>());
    }

    /**
     * The key is the method name followed by serviceType and currencyType; the overseas variant
     * below uses its own prefix.
     */
    public Observable<Beans.AmusementGameBean> queryHotGame(String serviceType, String currencyType) {
        Type type = new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType();
        return cacheObserve(ticketApi.queryHotGame(serviceType, currencyType), type, "queryHotGame"+serviceType+currencyType).map(new PayLoad<>());
    }

    public Observable<Beans.AmusementGameBean> queryHotGameForOverseas(String serviceType, String currencyType) {
        Type type = new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType();
        return cacheObserve(ticketApi.queryHotGameForOverseas(serviceType, currencyType), type, "queryHotGameForOverseas"+serviceType+currencyType).map(new PayLoad<>());
    }

    /**
     * Same cache pattern as queryHotGame: the TypeToken type plus a key made of the method name
     * and both arguments.
     */
    public Observable<Beans.AmusementGameBean> queryNewGame(String serviceType, String currencyType) {
        Type type = new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType();
        return cacheObserve(ticketApi.queryNewGame(serviceType, currencyType), type, "queryNewGame"+serviceType+currencyType).map(new PayLoad<>());
    }

    public Observable<Beans.AmusementGameBean> queryNewGameForOverseas(String serviceType, String currencyType) {
        Type type = new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType();
        return cacheObserve(ticketApi.queryNewGameForOverseas(serviceType, currencyType), type, "queryNewGameForOverseas"+serviceType+currencyType).map(new PayLoad<>());
    }

    /**
     * The collected-games list is cached per serviceType and currencyType like the other lists.
     * removeLastGame and clearCollectGame further down do not touch these cache keys here.
     */
    public Observable<Beans.AmusementGameBean> queryCollectGame(String serviceType, String currencyType) {
        Type type = new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType();
        return cacheObserve(ticketApi.queryCollectGame(serviceType, currencyType), type, "queryCollectGame"+serviceType+currencyType).map(new PayLoad<>());
    }

    public Observable<Beans.AmusementGameBean> queryCollectGameForOverseas(String serviceType, String currencyType) {
        Type type = new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType();
        return cacheObserve(ticketApi.queryCollectGameForOverseas(serviceType, currencyType), type, "queryCollectGameForOverseas"+serviceType+currencyType).map(new PayLoad<>());
    }


    /**
     * Only currencyType follows the method name in the key, because it is the only argument.
     */
    public Observable<Beans.AmusementGameBean> queryGameList(String currencyType) {
        Type type = new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType();
        return cacheObserve(ticketApi.queryGameList(currencyType), type, "queryGameList"+currencyType).map(new PayLoad<>());
    }

    public Observable<Beans.AmusementGameBean> queryGameListForOverseas(String currencyType) {
        Type type = new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType();
        return cacheObserve(ticketApi.queryGameListForOverseas(currencyType), type, "queryGameListForOverseas"+currencyType).map(new PayLoad<>());
    }

    /**
     * Sends a fixed "1" as the third argument, which is not part of the cache key; only
     * serviceType and currencyType change the key.
     */
    public Observable<Beans.AmusementGameBean> queryGameAllList(String serviceType, String currencyType) {
        Type type = new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType();
        return cacheObserve(ticketApi.queryGameAllList(serviceType, currencyType,"1"), type, "queryGameAllList"+serviceType+currencyType).map(new PayLoad<>());
    }

    public Observable<Beans.AmusementGameBean> queryGameAllListForOverseas(String serviceType, String currencyType) {
        Type type = new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType();
        return cacheObserve(ticketApi.queryGameAllListForOverseas(serviceType, currencyType, "1"), type, "queryGameAllListForOverseas"+serviceType+currencyType).map(new PayLoad<>());
    }

    /**
     * The TypeToken here describes a list payload,
     * BaseResponse<List<AmusementGamePlateformListBean>>, matching the return type. The fixed "1"
     * is sent but left out of the key, which holds only serviceType.
     */
    public Observable<List<Beans.AmusementGamePlateformListBean>> querySlotHotGame(String serviceType) {
        Type type = new TypeToken<BaseResponse<List<Beans.AmusementGamePlateformListBean>>>() {
        }.getType();
        return cacheObserve(ticketApi.querySlotHotGame(serviceType,"1"), type, "querySlotHotGame"+serviceType).map(new PayLoad<>());
    }

    public Observable<List<Beans.AmusementGamePlateformListBean>> querySlotHotGameForOverseas(String serviceType) {
        Type type = new TypeToken<BaseResponse<List<Beans.AmusementGamePlateformListBean>>>() {
        }.getType();
        return cacheObserve(ticketApi.querySlotHotGameForOverseas(serviceType,"1"), type, "querySlotHotGameForOverseas"+serviceType).map(new PayLoad<>());
    }

    /**
     * queryHotGametForOverseas is a separate endpoint and key from queryHotGameForOverseas above,
     * and it also sends the fixed "1" that is left out of its key.
     */
    public Observable<Beans.AmusementGameBean> queryHotGametForOverseas(String serviceType, String currencyType) {
        Type type = new TypeToken<BaseResponse<Beans.AmusementGameBean>>() {
        }.getType();
        return cacheObserve(ticketApi.queryHotGametForOverseas(serviceType, currencyType,"1"), type, "queryHotGametForOverseas"+serviceType+currencyType).map(new PayLoad<>());
    }



    public Observable<BaseResponse> removeLastGame() {
        return observe(ticketApi.removeLastGame());
    }

    /**
     * Unwraps a plain list of game id strings.
     */
    public Observable<List<String>> queryCollectGameID() {
        return observe(ticketApi.queryCollectGameID()).map(new PayLoad<>());
    }

    public Observable<BaseResponse<Object>> clearCollectGame() {
        return observe(ticketApi.clearCollectGame());
    }

    /**
     * Packs serviceType, gameId and the isCollection string into a GameCollectionBody in that
     * order; the same call serves both values of isCollection.
     */
    public Observable<BaseResponse> collectGame(String serviceType, String gameId, String isCollection) {
        HttpBody.GameCollectionBody body = new HttpBody.GameCollectionBody(serviceType, gameId, isCollection);
        return observe(ticketApi.collectGame(body));
    }


    /**
     * There is no PayLoad step: the endpoint's own response type is GameUrlBean, so the subscriber
     * receives that bean as the server describes it.
     */
    public Observable<GameUrlBean> openGame(GamePostBean body) {
        return observe(ticketApi.openGame(body));
    }

    /**
     * The full url is passed through to the TicketApi call, and the response is exposed as a
     * String with no unwrapping.
     */
    public Observable<String> text(String url) {
        return observe(ticketApi.text(url));
    }

    public Observable<BaseResponse> outGame() {
        return observe(ticketApi.outGame());
    }

    /**
     * Returns a raw Observable, so the element type is not checked at compile time and callers
     * must cast what they receive.
     */
    public Observable amountOut(GamePostAmountBean body) {
        return observe(ticketApi.amountOut(body));
    }

    public Observable<BaseResponse> amountIn(AmountInMessage message) {
        return observe(ticketApi.amountIn(message));
    }

    /**
     * Unwraps the payload but exposes it only as Object.
     */
    public Observable<Object> amountInAll() {
        return observe(ticketApi.amountInAll()).map(new PayLoad<>());
    }

    public Observable<BaseResponse> updateBaseMember(PersonalInfoRequestBean bean) {
        return observe(ticketApi.updateBaseMember(bean));
    }

    /**
     * The payload is unwrapped first, then handleResult is applied to the LuckyNumberResponseBean
     * stream.
     */
    public Observable<LuckyNumberResponseBean> queryLuckyPhone() {
        return observe(ticketApi.queryLuckyPhone(Constant.CURRENCY_TYPE)).map(new PayLoad<>()).compose(
                RxUtil.handleResult());
    }

    public Observable<BaseResponse> receiveLuckyPhone(String phone) {
        // Here handleResult is composed onto the Retrofit observable before observe wraps it, the
        // opposite of the order used in queryLuckyPhone.
        return observe(ticketApi.receiveLuckyPhone(phone).compose(RxUtil.handleResult()));
    }

    /**
     * Sends the type plus the global currency and unwraps before handleResult.
     */
    public Observable<RedPacketResponseBean> openShareRedPackage(String type) {
        return observe(ticketApi.openShareRedPackage(type, Constant.CURRENCY_TYPE)).map(new PayLoad<>()).compose(RxUtil.handleResult());
    }

    public Observable<List<InboxBean>> queryMemberNoticeList(String type) {
        return observe(ticketApi.queryMemberNoticeList(type)).map(new PayLoad<>());
    }

    public Observable<BaseResponse> updateNotice(String id) {
        return observe(ticketApi.updateNotice(id));
    }

    /**
     * The Integer payload stays inside its BaseResponse.
     */
    public Observable<BaseResponse<Integer>> queryReadMessage() {
        return observe(ticketApi.queryReadMessage());
    }

    public Observable<List<VipPointsBean>> queryVipIntegral() {
        return observe(ticketApi.queryVipIntegral()).map(new PayLoad<>());
    }

    public Observable<List<VipPointsParentBean>> queryVipRule() {
        return observe(ticketApi.queryVipRule()).map(new PayLoad<>());
    }

    public Observable<List<Beans.VipInfoGameBean>> queryVipInfoGame() {
        return observe(ticketApi.queryVipInfoGame()).map(new PayLoad<>());
    }

    public Observable<List<Beans.VipDrawBean>> queryVipDraw() {
        return observe(ticketApi.queryVipDraw(Constant.CURRENCY_TYPE)).map(new PayLoad<>());
    }

    public Observable<List<Beans.NoRebateGameBean>> queryIsConsume() {
        return observe(ticketApi.queryIsConsume()).map(new PayLoad<>());
    }

    /**
     * The type string is forwarded as given; the VipInfoParentBean payload is unwrapped.
     */
    public Observable<Beans.VipInfoParentBean> queryVipInfo(String type) {
        return observe(ticketApi.queryVipInfo(type)).map(new PayLoad<>());
    }

    /**
     * The caller builds the LightningExchangeBody; only the wrapper comes back.
     */
    public Observable<BaseResponse> exchangeUSDT(HttpBody.LightningExchangeBody body) {
        return observe(ticketApi.exchangeUSDT(body));
    }

    public Observable<List<BTCTransformationBean>> queryUSDTBalance() {
        return observe(ticketApi.queryUSDTBalance()).map(new PayLoad<>());
    }

    public Observable<List<Beans.ExchangeRecordBean>> queryExchangeRecord() {
        return observe(ticketApi.queryExchangeRecord()).map(new PayLoad<>());
    }

    /**
     * cast(BaseResponse.class) fixes the element type; if an element were not a BaseResponse, the
     * stream would fail with a ClassCastException.
     */
    public Observable<BaseResponse> deleteMessage(String id) {
        return observe(ticketApi.deleteMessage(id)).cast(BaseResponse.class);
    }

    public Observable<BaseResponse<UserMsgCenterUnread>> queryMsgCenterUnread() {
        return observe(ticketApi.queryMsgCenterUnread());
    }

    /**
     * The readFlag string selects the messages and is forwarded unchanged; a list of InboxBean is
     * unwrapped.
     */
    public Observable<List<InboxBean>> queryMessageInfoList(String readFlag) {
        return observe(ticketApi.queryMessageInfoList(readFlag)).map(new PayLoad<>());
    }

    public Observable<BaseResponse> updateMessage(String id) {
        return observe(ticketApi.updateMessage(id));
    }

    public Observable<BaseResponse> addMemberFeedback(FeedbackRequestBean feedbackRequestBean) {
        return observe(ticketApi.addMemberFeedback(feedbackRequestBean));
    }

    /**
     * This method keeps the BaseResponse around a list of RebateQueryBean. queryTodayRebate2 below
     * unwraps a list of RebateParentBean from its own endpoint.
     */
    public Observable<BaseResponse<List<RebateQueryBean>>> queryTodayRebate() {
        return observe(ticketApi.queryTodayRebate(Constant.CURRENCY_TYPE));
    }

    public Observable<List<Beans.RebateParentBean>> queryTodayRebate2() {
        return observe(ticketApi.queryTodayRebate2(Constant.CURRENCY_TYPE)).map(new PayLoad<>());
    }

    /**
     * page and pageSize are ints and go into RebateRecordBody together with the global currency.
     */
    public Observable<BaseResponse<List<RebateQueryBean>>> queryRebateRecord(int page, int pageSize) {
        return observe(ticketApi.queryRebateRecord(new HttpBody.RebateRecordBody(page, pageSize, Constant.CURRENCY_TYPE)));
    }

    /**
     * Writes the global currency into the caller's GiftRecordBody before sending, changing the
     * caller's object.
     */
    public Observable<ChatRoomUsers.ChatRoomMembersInfo> userInfo(GiftRecordBody body) {
        body.setCurrencyType(Constant.CURRENCY_TYPE);
        return observe(ticketApi.userInfo(body)).map(new PayLoad<>());
    }

    /**
     * Sends the current Constant.LANGUAGE together with ConstantsUrls.update_time, both read at
     * call time, so changing either global changes what the next call requests. The
     * String-to-String map payload stays wrapped.
     */
    public Observable<BaseResponse<HashMap<String, String>>> queryLanguageTrans() {
        return observe(ticketApi.queryLanguageTrans(new HttpBody.LanguageBody(Constant.LANGUAGE, ConstantsUrls.update_time)));
    }

    /**
     * The dictionary name "activity_type" is fixed here; callers cannot choose another.
     */
    public Observable<List<PromotionLableBean>> selectDict() {
        return observe(ticketApi.selectDict("activity_type")).map(new PayLoad<>());
    }

    public Observable<List<PromotionBean>> getPromotionData(String code) {
        return observe(ticketApi.getPromotionData(code)).map(new PayLoad<>());
    }

    /**
     * Builds a one-part multipart upload named "file" with the file's own name. OkHttp reads the
     * file only when the request body is written, so a missing or unreadable path shows up as an
     * error of the request, not as an exception from this method.
     */
    public Observable<List<ImgUrlBean>> uploadLog(String filePath) {
        File file = new File(filePath);
        RequestBody fileRqBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileRqBody);
        MultipartBody.Part[] parts = {part};
        // Here PayLoad is applied to the Retrofit observable before observe wraps it, the reverse
        // of the usual order.
        return observe(ticketApi.uploadLog(parts).map(new PayLoad<>()));
    }

    /**
     * The id and the global currency are sent as separate arguments.
     */
    public Observable<BaseResponse> scratchCard(String id) {
        return observe(ticketApi.scratchCard(id, Constant.CURRENCY_TYPE));
    }

    /**
     * queryThreeOrder and queryThreeOrderList take the same request bean. Each unwraps its payload
     * and then applies handleResult.
     */
    public Observable<QueryOrderOwnListResponseWrpperBean> queryThreeOrder(QueryOrderOwnListRequestBean requestBean) {
        return observe(ticketApi.queryThreeOrder(requestBean)).map(new PayLoad<>()).compose(
                RxUtil.handleResult()
        );
    }

    public Observable<QueryOrderOwnListResponseWrpperBean> queryThreeOrderList(QueryOrderOwnListRequestBean requestBean) {
        return observe(ticketApi.queryThreeOrderList(requestBean)).map(new PayLoad<>()).compose(
                RxUtil.handleResult()
        );
    }

    /**
     * Always reports the platform as the literal "Android"; only appCode varies.
     */
    public Observable<BaseResponse<VersionBean>> checkVersion(String appCode) {
        return observe(ticketApi.checkVersion(new HttpBody.CheckVersionBody("Android", appCode)));
    }

    public Observable<BaseResponse<List<ShareQrCodeBean>>> queryShareGame() {
        return observe(ticketApi.queryShareGame());
    }

    public Observable<BaseResponse<Beans.MemberRedDotBean>> queryMemberRedDot() {
        return observe(ticketApi.queryMemberRedDot());
    }

    /**
     * Sends the id and the global currency; queryIsRedRain below sends only the currency.
     */
    public Observable<BaseResponse<RedPurviewBean>> queryIsRed(String spId) {
        return observe(ticketApi.queryIsRed(spId, Constant.CURRENCY_TYPE));
    }

    public Observable<BaseResponse<RedPurviewBean>> queryIsRedRain() {
        return observe(ticketApi.queryIsRedRain(Constant.CURRENCY_TYPE));
    }

    public Observable<BaseResponse<String>> receiveRedPacket() {
        return observe(ticketApi.receiveRedPacket(Constant.CURRENCY_TYPE));
    }

    /**
     * Sends only gameType, with no currency, unlike receiveRebate below.
     */
    public Observable<BaseResponse<String>> receiveMatchRed(String gameType) {
        return observe(ticketApi.receiveMatchRed(gameType));
    }

    public Observable<BaseResponse> receiveRebate(String gameType) {
        return observe(ticketApi.receiveRebate(gameType, Constant.CURRENCY_TYPE));
    }


    public Observable<ImageUrlBean> queryStartSpBgUrl() {
        return observe(ticketApi.queryStartSpBgUrl()).map(new PayLoad<>());
    }

    /**
     * The member name is forwarded as given; the SpareUrlBean stays inside its BaseResponse.
     */
    public Observable<BaseResponse<SpareUrlBean>> getSpareUrl(String useMemberName) {
        return observe(ticketApi.getSpareUrl(useMemberName));
    }

    /**
     * Both spare-URL tests take the full url. This one types its payload as HotlineBean, while
     * testSpareUrlNew returns only the wrapper.
     */
    public Observable<BaseResponse<HotlineBean>> testSpareUrl(String url) {
        return observe(ticketApi.testSpareUrl(url));
    }

    public Observable<BaseResponse> testSpareUrlNew(String url) {
        return observe(ticketApi.testSpareUrlNew(url));
    }

    public Observable<List<Beans.QuestionFeedbackBean>> queryFeedbackList() {
        return observe(ticketApi.queryFeedbackList()).map(new PayLoad<>());
    }


    /**
     * Uses the same RegisterRequestBean type as registerMember but sends no bind argument.
     */
    public Observable<BaseResponse> agentRegisterMember(RegisterRequestBean bean) {
        return observe(ticketApi.agentRegisterMember(bean));
    }

    /**
     * Takes the currency as an argument here instead of reading the global.
     */
    public Observable<Beans.PreparentJobParentBean> queryTask(String currencyType) {
        return observe(ticketApi.queryTask(currencyType)).map(new PayLoad<>());
    }

    public Observable<BaseResponse> receiveTaskReward(String id, String currencyType) {
        return observe(ticketApi.receiveTaskReward(id, currencyType));
    }

    /**
     * The page numbers arrive as ints and are turned into strings for TaskRecordBody; for example,
     * page 2 and pageCount 20 become "2" and "20".
     */
    public Observable<Beans.TaskRecordParentBean> queryTaskRecord(String currencyType, int page, int pageCount) {
        HttpBody.TaskRecordBody body = new HttpBody.TaskRecordBody(currencyType, String.valueOf(page), String.valueOf(pageCount));
        return observe(ticketApi.queryTaskRecord(body)).map(new PayLoad<>());
    }

    public Observable<Beans.TaskCountBean> queryTaskCount() {
        return observe(ticketApi.queryTaskCount()).map(new PayLoad<>());
    }

    public Observable<Beans.QueryTimeRedRainBean> queryTimeRedRain() {
        // PayLoad is applied before observe here, as in uploadLog.
        return observe(ticketApi.queryTimeRedRain().map(new PayLoad<>()));
    }

    /**
     * billno and sportCode go into a BaskOrderBody in that order.
     */
    public Observable<Beans.ShowOrderParentBean> queryBaskOrder(String billno, String sportCode) {
        HttpBody.BaskOrderBody baskOrderBody = new HttpBody.BaskOrderBody(billno, sportCode);
        return observe(ticketApi.queryBaskOrder(baskOrderBody)).map(new PayLoad<>());
    }

    /**
     * Instead of a typed body, serializes the bean to JSON with the inherited gson and wraps the
     * text through getRequestBody. The raw Observable return leaves the payload type unchecked.
     */
    public Observable queryOrderIsBask(NotePramsBean notePramsBean) {
        RequestBody body = getRequestBody(gson.toJson(notePramsBean));
        return observe(ticketApi.queryOrderIsBask(body)).map(new PayLoad<>());
    }


    /**
     * The four strings pass in order into ResetTradePasswordBody; this method does no validation
     * of them.
     */
    public Observable<BaseResponse> resetTradePassword(String phone, String password, String phoneCode, String areaCode) {
        return observe(ticketApi.resetTradePassword(new HttpBody.ResetTradePasswordBody(phone, password, phoneCode, areaCode)));
    }


    public Observable<BaseResponse> readFeedback() {
        return observe(ticketApi.readFeedback());
    }

    /**
     * Unwraps the nested GameUrlDataBean rather than the outer GameUrlBean returned by openGame.
     */
    public Observable<GameUrlBean.GameUrlDataBean> chatFree() {
        return observe(ticketApi.chatFree()).map(new PayLoad<>());
    }

    public Observable<BaseResponse<List<ReportFormBean>>> queryProfileLoseApp() {
        return observe(ticketApi.queryProfileLoseApp(Constant.CURRENCY_TYPE));
    }

    /**
     * Six strings go by position into OwnFbOrderBody, and PayLoad is applied before observe, as in
     * queryTimeRedRain.
     */
    public Observable<Beans.OwnFbOrderParentBean> queryFBCancelOrder(String page, String pageCount, String tally,
                                                                     String createTimeStart, String createTimeEnd, String userType) {
        HttpBody.OwnFbOrderBody body = new HttpBody.OwnFbOrderBody(page, pageCount, tally,
                createTimeStart, createTimeEnd, userType);
        return observe(ticketApi.queryFBCancelOrder(body).map(new PayLoad<>()));
    }

    /**
     * The caller builds OwnFbCancleOrderNoBody; the list of strings stays wrapped.
     */
    public Observable<BaseResponse<List<String>>> queryFBCancelNO(HttpBody.OwnFbCancleOrderNoBody body) {
        return observe(ticketApi.queryFBCancelNO(body));
    }

    /**
     * Five strings go into OwnReportOrderBody in parameter order, and the whole response is kept.
     */
    public Observable<BaseResponse<List<Beans.FBOrderReportBean>>> queryFBOrderReport(String account, String orderStatus, String timesType,
                                                                                      String startTime, String endTime) {
        HttpBody.OwnReportOrderBody body = new HttpBody.OwnReportOrderBody(account, orderStatus, timesType, startTime, endTime);
        return observe(ticketApi.queryFBOrderReport(body));
    }

    public Observable<BaseResponse> openItem() {
        return observe(ticketApi.openItem());
    }

    public Observable<BaseResponse<List<RedPreferentialBean>>> queryRedGroupList() {
        return observe(ticketApi.queryRedGroupList());
    }

    /**
     * The count arrives as a String payload inside the wrapper, so the caller has to parse it if a
     * number is needed.
     */
    public Observable<BaseResponse<String>> queryRedGroupCnt() {
        return observe(ticketApi.queryRedGroupCnt());
    }

    public Observable<BaseResponse<Object>> receiveRedGroup(String code) {
        return observe(ticketApi.receiveRedGroup(code));
    }

    /**
     * Looks a banner up by id here; queryBannerByRouteUrl below wraps a route url in a RouteBody
     * instead.
     */
    public Observable<BaseResponse<PromotionBean>> queryBannerById(String id) {
        return observe(ticketApi.queryBannerById(id));
    }

    public Observable<BaseResponse<PromotionBean>> queryBannerByRouteUrl(String routeUrl) {
        return observe(ticketApi.queryBannerByRouteUrl(new HttpBody.RouteBody(routeUrl)));
    }

    public Observable<BaseResponse<List<Beans.BottomContactDotBean>>> bottomContact() {
        return observe(ticketApi.bottomContact());
    }

    public Observable<BaseResponse<HelpActBean>> queryHelpAct() {
        return observe(ticketApi.queryHelpAct());
    }

    public Observable<BaseResponse<ChuckActBean>> queryChuckAct() {
        return observe(ticketApi.queryChuckAct());
    }

    public Observable<BaseResponse<RedRainPromotionBean>> queryRedRain() {
        // Passes the global currency plus a fixed "2" that callers cannot change.
        return observe(ticketApi.queryRedRain(Constant.CURRENCY_TYPE, "2"));
    }

    public Observable<BaseResponse<List<HighBonusBean>>> queryHighBonus(String sportCode) {
        return observe(ticketApi.queryHighBonus(sportCode, Constant.CURRENCY_TYPE));
    }


    /**
     * orderId and type are forwarded together with the global currency.
     */
    public Observable<BaseResponse> applyHighBonus(String orderId, String type) {
        return observe(ticketApi.applyHighBonus(orderId, type, Constant.CURRENCY_TYPE));
    }

    /**
     * chuckActApply, parlayActApply and outrightActApply all wrap the id in the same
     * ChuckActApplyBody type, each sending it to its own endpoint.
     */
    public Observable<BaseResponse<Object>> chuckActApply(String id) {
        return observe(ticketApi.chuckActApply(new HttpBody.ChuckActApplyBody(id)));
    }

    public Observable<BaseResponse<Object>> parlayActApply(String id) {
        return observe(ticketApi.parlayActApply(new HttpBody.ChuckActApplyBody(id)));
    }

    public Observable<BaseResponse<Object>> outrightActApply(String id) {
        return observe(ticketApi.outrightActApply(new HttpBody.ChuckActApplyBody(id)));
    }

    /**
     * The day-sign calls here all send only the global currency and keep the whole BaseResponse.
     */
    public Observable<BaseResponse<DaySignParentBean>> queryDaySignOn() {
        return observe(ticketApi.queryDaySignOn(Constant.CURRENCY_TYPE));
    }

    public Observable<BaseResponse<DaySignMemberBean>> memberQueryDaySignOn() {
        return observe(ticketApi.memberQueryDaySignOn(Constant.CURRENCY_TYPE));
    }

    public Observable<BaseResponse> daySignOn() {
        return observe(ticketApi.daySignOn(Constant.CURRENCY_TYPE));
    }

    public Observable<BaseResponse<List<DaySignRecordBean>>> queryDaySignOnRecord() {
        return observe(ticketApi.queryDaySignOnRecord(Constant.CURRENCY_TYPE));
    }

    public Observable<BaseResponse<ParlayPromotionBean>> queryParlayAct() {
        return observe(ticketApi.queryParlayAct());
    }

    /**
     * cjzpItems, cjzpNumberOfTimes, cjzp and queryCjzpRecord all send the global currency;
     * queryCjzpRecord also forwards tally.
     */
    public Observable<BaseResponse<List<LuckyBean>>> cjzpItems() {
        return observe(ticketApi.cjzpItems(Constant.CURRENCY_TYPE));
    }

    public Observable<BaseResponse<LuckyRuleBean>> cjzpNumberOfTimes() {
        return observe(ticketApi.cjzpNumberOfTimes(Constant.CURRENCY_TYPE));
    }

    public Observable<BaseResponse> cjzp() {
        return observe(ticketApi.cjzp(Constant.CURRENCY_TYPE));
    }

    public Observable<BaseResponse<LuckyRuleBean>> queryCjzpRecord(String tally) {
        return observe(ticketApi.queryCjzpRecord(Constant.CURRENCY_TYPE, tally));
    }

    public Observable<BaseResponse<OutrightPromotionBean>> queryOutrightAct() {
        return observe(ticketApi.queryOutrightAct());
    }

    public Observable<BaseResponse<Beans.BannerBean>> queryCarouselList() {
        return observe(ticketApi.queryCarouselList());
    }

    public Observable<BaseResponse<MonthWeekBean>> queryWeekMonthCardAct() {
        return observe(ticketApi.queryWeekMonthCardAct());
    }

    /**
     * The login password is passed as a plain string argument next to the card type, with no
     * processing here.
     */
    public Observable<BaseResponse<Object>> buyWeekMonthCard(String cardType, String loginPassword) {
        return observe(ticketApi.buyWeekMonthCard(cardType, loginPassword));
    }

    public Observable<BaseResponse<Object>> receiveWeekMonthCard(String cardType) {
        return observe(ticketApi.receiveWeekMonthCard(cardType));
    }

    public Observable<BaseResponse<HashMap<String, String>>> queryAdEventList() {
        return observe(ticketApi.queryAdEventList());
    }

    /**
     * The body is a prebuilt string, forwarded unchanged.
     */
    public Observable<BaseResponse<Object>> saveAdEvent(String body) {
        return observe(ticketApi.saveAdEvent(body));
    }

    /**
     * The type string is forwarded; the ConnenctRechageBean stays inside its BaseResponse.
     */
    public Observable<BaseResponse<ConnenctRechageBean>> queryContinueDeposit(String type) {
        return observe(ticketApi.queryContinueDeposit(type));
    }

    public Observable<BaseResponse<InboxParentBean>> queryActPopupList() {
        return observe(ticketApi.queryActPopupList());
    }

    public Observable<BaseResponse> receiveImagePreferential(String id) {
        return observe(ticketApi.receiveImagePreferential(id));
    }

    public Observable<BaseResponse<ButtonTemplatebean>> queryButtonTemplateRecord(String type) {
        return observe(ticketApi.queryButtonTemplateRecord(type));
    }

    public Observable<BaseResponse<Object>> continueDeposit24Hour() {
        return observe(ticketApi.continueDeposit24Hour());
    }

    /**
     * Sends the given hostUrl together with the global Constants.currenthostUrl as read at call
     * time; note that this is Constants, not Constant.
     */
    public Observable<BaseResponse<Object>> render(String hostUrl) {
        return observe(ticketApi.render(new HttpBody.OtherRenderBody(hostUrl, Constants.currenthostUrl)));
    }

    /**
     * page and pageSize are ints and, with money, are passed as separate arguments rather than in
     * a body.
     */
    public Observable<BaseResponse<ActiveTreasureReceiveRecordBean>> queryActiveTreasureReceiveRecord(int page, int pageSize, String money) {
        return observe(ticketApi.queryActiveTreasureReceiveRecord(page, pageSize, money));
    }

    /**
     * refreshToken and appRefreshToken call separate endpoints and both return a String payload
     * inside the wrapper.
     */
    public Observable<BaseResponse<String>> refreshToken() {
        return observe(ticketApi.refreshToken());
    }

    public Observable<BaseResponse<String>> appRefreshToken() {
        return observe(ticketApi.appRefreshToken());
    }

    /**
     * The evType string is forwarded unchanged; the DepositPixelBean stays wrapped.
     */
    public Observable<BaseResponse<Beans.DepositPixelBean>> query1stDepositPixel(String evType) {
        return observe(ticketApi.query1stDepositPixel(evType));
    }
}

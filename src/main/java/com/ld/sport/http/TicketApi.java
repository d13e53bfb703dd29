/*
 * Declares the Retrofit service behind the app's REST calls: login, registration and captcha
 * checks, messages, promotions and red packets, VIP and rebate data, agent and operator reports,
 * deposits, withdrawals and balances, and game lists. Each abstract method maps to one HTTP
 * request through its annotations. @GET or @POST give the path, @Path and @Query fill the URL,
 * @Body is serialized by the Retrofit converter, @Url replaces the whole address, and @Multipart
 * sends file parts. Every method returns an RxJava 2 Observable, so nothing is sent until a caller
 * subscribes, and each subscription sends the request again. The interface holds no state: the
 * base URL, converters and any header it does not declare come from the Retrofit instance that
 * implements it.
 */
package com.ld.sport.http;

import com.example.verificationcodedemo.model.Input;
import com.example.verificationcodedemo.model.WordCaptchaGetIt;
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
import com.ld.sport.http.bean.chat.OrderListMessage;
import com.ld.sport.http.bean.fb.TokenWrapperEntity;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.imbean.ImToken;
import com.ld.sport.ui.login.LoginResponse;
import com.ld.sport.ui.login.RegisterRequestBean;
import com.ld.sport.ui.login.dialog.GetVerifyImgRequestBean;
import com.ld.sport.ui.me.invite.HotlineBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Package-private, so only classes in com.ld.sport.http can call these endpoints directly.
 * Retrofit's create() builds the implementation at runtime. That Retrofit instance needs an RxJava
 * 2 call adapter, because every return type is io.reactivex.Observable.
 */
interface TicketApi {

    /**
     * The path has no leading slash, so Retrofit resolves it under the base URL's own path.
     * Slash-led paths replace that path and start at the host root. With a base ending in /api/,
     * this call goes to /api/notice/bottomContact, while validCountry goes to
     * /notice/validCountry. The two styles only hit the same place when the base URL has no path
     * below its root.
     */
    @GET("notice/bottomContact")
    Observable<BaseResponse<List<Beans.BottomContactDotBean>>> bottomContact();

    /**
     * Takes no arguments and declares no header, so whatever identifies the session must be added
     * by the Retrofit or OkHttp setup. The refreshed token comes back as a plain String inside the
     * response envelope. This is separate from refreshToken further down, which uses a different
     * path.
     */
    @GET("/front/member/appRefreshToken")
    Observable<BaseResponse<String>> appRefreshToken();

    /**
     * Returns a single ImageUrlBean, and the call needs no login-specific argument. Any image
     * address in the result still has to be loaded by the caller.
     */
    @GET("/notice/queryStartSpBgUrl")
    Observable<BaseResponse<ImageUrlBean>> queryStartSpBgUrl();

    /**
     * A parameterless GET. Any country decision rests entirely on the server, for example on the
     * request's origin, because nothing from the client is sent.
     */
    @GET("/notice/validCountry")
    Observable<BaseResponse<Beans.ValidCountryBean>> validCountry();

    /**
     * Fetches the language list as one LanguageAccountBean. queryLanguageTrans below then takes a
     * LanguageBody to fetch translations.
     */
    @GET("/notice/querySupportLanguage")
    Observable<BaseResponse<Beans.LanguageAccountBean>> querySupportLanguage();

    /**
     * Declares the payload as HashMap<String, String>, so the converter builds a flat key-to-text
     * map. Duplicate keys in the JSON collapse to one entry, and non-string values must be
     * convertible to strings. A null body makes Retrofit throw before any request is sent.
     */
    @POST("/notice/queryLanguageTrans")
    Observable<BaseResponse<HashMap<String, String>>> queryLanguageTrans(@Body HttpBody.LanguageBody body);

    /**
     * chat api
     */
    //user/info
    @POST("/front/chatRoom/user/info")
    Observable<BaseResponse<ChatRoomUsers.ChatRoomMembersInfo>> userInfo(@Body GiftRecordBody imageCapBody);



    /**
     * 判断是否有免费的密聊
     */
    @GET("/notice/chatFree")
    Observable<BaseResponse<GameUrlBean.GameUrlDataBean>> chatFree();





    @GET
    Observable<BaseResponse<SpareUrlBean>> getSpareUrl(@Url String url);

    @GET
    Observable<BaseResponse<HotlineBean>> testSpareUrl(@Url String url);

    /**
     * The body is not wrapped in BaseResponse. Producing a String needs a converter that can read
     * the raw body as text. With only a JSON converter, a non-JSON page arrives as an error
     * instead of a value.
     */
    @GET
    Observable<String> text(@Url String url);

    /**
     * The raw BaseResponse type declares no payload class, so the caller can only rely on the
     * envelope's own fields. Any payload is left in whatever generic form the converter chooses.
     * This suits a probe that only checks whether the given address answers with a valid envelope.
     */
    @GET
    Observable<BaseResponse> testSpareUrlNew(@Url String url);

    /**
     * 检查更新
     */
    @POST("/notice/checkVersion")
    Observable<BaseResponse<VersionBean>> checkVersion(@Body HttpBody.CheckVersionBody body);

    /**
     * cf人机T值获取
     */
    @GET("front/cloudflare/turnstile/siteKey/get")
    Observable<BaseResponse<Object>> siteKeyGet();


    /**
     * The path has no leading slash and is resolved under the base URL path. The result is typed
     * as GetVerifyImgRequestBean, the same type validateImgCode returns. Its answer is later
     * checked through checkImageCap with an ImageCapBody.
     */
    @GET("notice/queryImageCap")
    Observable<BaseResponse<GetVerifyImgRequestBean>> queryImageCap();

    @POST("notice/queryImageCap2 ")
    Observable<BaseResponse<Input<WordCaptchaGetIt>>> queryImageCap2(@Body Object object);

    /**
     * The raw BaseResponse means only the envelope matters: success or failure of the captcha
     * check, with no typed data. The ImageCapBody has to carry the user's answer for a captcha
     * fetched earlier.
     */
    @POST("/notice/checkImageCap")
    Observable<BaseResponse> checkImageCap(@Body ImageCapBody bean);

    /**
     * Takes the same ImageCapBody as checkImageCap but posts to a separate path. The caller picks
     * the variant that matches the captcha query it used first.
     */
    @POST("/notice/checkImageCap2")
    Observable<BaseResponse> checkImageCap2(@Body ImageCapBody bean);
    /**
     * 获取发送im消息使用的token
     *
     * @param body
     * @return
     */
    @POST("/front/member/imysMessage")
    Observable<BaseResponse<ImToken>> imysMessage(@Body GamePostBean body);

    /**
     * Same body and result types as imysMessage above, but the path lacks a leading slash, so it
     * resolves under the base URL path. Nothing in the signature carries a token, which the path
     * name also reflects.
     */
    @POST("front/member/imysMessageIgnoreToken")
    Observable<BaseResponse<ImToken>> imysMessageIgnoreToken(@Body GamePostBean body);

    /**
     * 查询国家、币种和语言
     *
     * @return
     */
    @GET("/notice/queryCountryCurrencyLanguage")
    Observable<BaseResponse<Beans.CountryCurrencyLanguageParentBean>> queryCountryCurrencyLanguage();

    /**
     * The Java name differs from the path, which is registerCurrency. The list is parsed into
     * CurrencyTypeBean items, and an empty list is a valid reply.
     */
    @GET("/notice/registerCurrency")
    Observable<BaseResponse<List<CurrencyTypeBean>>> getCurrencyList();

    /**
     * A raw OkHttp RequestBody is sent as-is: Retrofit's converter is bypassed, and the media type
     * is whatever the caller set when building it. This is the only JSON-style POST here that
     * leaves encoding to the caller.
     */
    @POST("/front/fb/queryOrderIsBask")
    Observable<BaseResponse<OrderListMessage>> queryOrderIsBask(@Body RequestBody requestBody);

    /**
     * The BaskOrderBody is converted to the request body, and the reply is one
     * ShowOrderParentBean. Paging or filter fields, if any, live in that body type.
     */
    @POST("/front/fb/queryBaskOrder")
    Observable<BaseResponse<Beans.ShowOrderParentBean>> queryBaskOrder(@Body HttpBody.BaskOrderBody body);

    /**
     * The path has no leading slash, unlike getAddressToken next to it. Both return
     * TokenWrapperEntity, but this one sends the caller's GetTokenRequestBean.
     */
    @POST("front/fb/token/get")
    Observable<BaseResponse<TokenWrapperEntity>> getToken(@Body GetTokenRequestBean body);

    @POST("/front/fb/address/get")
    Observable<BaseResponse<TokenWrapperEntity>> getAddressToken();


    /*********************用户登录注册找回会话开始*****************************************************************/

    /**
     * 用户登录
     *
     * @return
     */
    @POST("/front/member/userLogin")
    Observable<BaseResponse<LoginResponse>> login(@Body LoginBean bean);

    /**
     * Shares the LoginBean type with login, queryIsBindPhone and resetPw, so one bean shape serves
     * sending a code, logging in and resetting. Only the fields each endpoint reads matter to the
     * server. The result is the raw envelope with no typed payload.
     */
    @POST("/front/member/sendPhoneCode")
    Observable<BaseResponse> sendPhoneCode(@Body LoginBean bean);

    /**
     * 查询邀请码
     *
     * @return
     */
    @GET("/notice/queryInviteCode")
    Observable<BaseResponse<String>> queryInviteCode();

    /**
     * The Java parameter is named type, but the query key is inviteCode, and only the annotation
     * name reaches the URL. A null value makes Retrofit drop the inviteCode parameter entirely
     * instead of sending an empty one.
     */
    @GET("/notice/queryIsPhone")
    Observable<BaseResponse<IsphoneBean>> queryIsPhone(@Query("inviteCode") String type);

    /**
     * 绑定手机
     *
     * @param bean
     * @return
     */

    @POST("/front/member/bindPhone")
    Observable<BaseResponse> bindPhone(@Body PhoneInfoBean bean);

    /**
     * 重置密码下 先验证手机号
     *
     * @return
     */
    @POST("/notice/resetPasswordPhone")
    Observable<BaseResponse> queryIsBindPhone(@Body LoginBean bean);

    /**
     * 重置密码
     *
     * @return
     */
    @POST("/notice/resetPassword")
    Observable<BaseResponse> resetPw(@Body LoginBean bean);

    /*********************用户登录注册找回密码会话结束********************************************/

    /*********************用户信息相关会话开始*****************************************************/

    /**
     * 修改密码
     *
     * @param params
     * @return
     */
    @POST("/front/member/updatePassword")
    Observable<BaseResponse> updatePw(@Body ModifyPwRequestBean params);

    /**
     * 修改资金密码
     *
     * @param params
     * @return
     */
    @POST("/front/member/updateTradePassword")
    Observable<BaseResponse> updateTradePassword(@Body ModifyPwRequestBean params);

    /**
     * 校验交易密码
     *
     * @param params
     * @return
     */
    @POST("/front/member/validTradePW")
    Observable<BaseResponse<LoginResponse>> validTradePw(@Body ValidTradePwRequestBean params);

    /**
     * Reuses ModifyPwRequestBean, the password-change bean, to carry the real-name update. Only
     * the fields the server reads for this path matter.
     */
    @POST("/front/member/updateTrueName")
    Observable<BaseResponse> updateTrueName(@Body ModifyPwRequestBean params);

    /**
     * 是否开启模拟试玩
     *
     * @return
     */
    @GET("front/member/openItem")
    Observable<BaseResponse> openItem();

    /**
     * 校验手机
     *
     * @param params
     * @return
     */
    @POST("/front/member/validPhoneCode")
    Observable<BaseResponse<LoginResponse>> validPhoneCode(@Body ValidatePhoneRequestBean params);

    /**
     * /front/member/resetTradePassword
     * 重置交易密码
     *
     * @param params
     * @return
     */
    @POST("/front/member/resetTradePassword")
    Observable<BaseResponse> resetTradePassword(@Body HttpBody.ResetTradePasswordBody params);

    /**
     * 查询安全中心
     *
     * @return
     */
    @GET("/front/member/searchSecurityCenter")
    Observable<BaseResponse<SearchSecurityResponseBean>> searchSecurityCenter();

    /**
     * 获取活动图片的地址
     *
     * @return
     */
    @GET("/notice/queryCarouselList")
    Observable<BaseResponse<Beans.BannerBean>> queryCarouselList();


    @GET()
    Observable<BaseResponse> receiveImagePreferential(@Url String url);

    /**
     * Returns a list of NotificationBean. An empty list simply means nothing to push, and the
     * caller should not treat it as an error.
     */
    @GET("/notice/queryPushNotifications")
    Observable<BaseResponse<List<Beans.NotificationBean>>> queryPushNotifications();

    /**
     * 处理推送
     *
     * @param id
     * @return
     */
    @GET("notice/queryBannerById/{id}")
    Observable<BaseResponse<PromotionBean>> queryBannerById(@Path("id") String id);

    /**
     * 处理推送
     *
     * @param body
     * @return
     */
    @POST("notice/queryBannerByRouteUrl")
    Observable<BaseResponse<PromotionBean>> queryBannerByRouteUrl(@Body HttpBody.RouteBody body);

    /**
     * No arguments, so the same promotion data is requested for every member unless the server
     * reads the session. Applying for this promotion goes through outrightActApply with a
     * ChuckActApplyBody.
     */
    @GET("notice/queryOutrightAct")
    Observable<BaseResponse<OutrightPromotionBean>> queryOutrightAct();

    /**
     * 每周每月
     *
     * @return
     */
    @GET("notice/queryWeekMonthCardAct")
    Observable<BaseResponse<MonthWeekBean>> queryWeekMonthCardAct();

    /**
     * 购买周卡月卡
     *
     * @param cardType
     * @param cardAmount
     * @return
     */
    @GET("/front/member/buyWeekMonthCard/{cardType}")
    Observable<BaseResponse<Object>> buyWeekMonthCard(@Path("cardType") String cardType, @Query("cardAmount") String cardAmount);

    /**
     * 领取周卡月卡
     *
     * @param cardType
     * @return
     */
    @GET("/front/member/receiveWeekMonthCard/{cardType}")
    Observable<BaseResponse<Object>> receiveWeekMonthCard(@Path("cardType") String cardType);

    /**
     * 查询字典数据
     *
     * @param params
     * @return
     */
    @GET("/notice/selectDict")
    Observable<BaseResponse<List<PromotionLableBean>>> selectDict(@Query("type") String params);

    /**
     * The payload is a boxed Integer. If the server's envelope omits the value, it can arrive as
     * null, so unboxing it without a check can throw.
     */
    @GET("/front/member/queryReadMessage")
    Observable<BaseResponse<Integer>> queryReadMessage();


    /**
     *  按钮模板记录
     *
     * @param url
     * @return
     */
    @GET
    Observable<BaseResponse<ButtonTemplatebean>> queryButtonTemplateRecord(@Url String url);


    /**
     * 收件箱信息
     *
     * @param params
     * @return
     */
    @GET("/notice/queryMemberNoticeList/{type}")
    Observable<BaseResponse<List<InboxBean>>> queryMemberNoticeList(@Path("type") String params);

    /**
     * 收件箱信息标记已读
     *
     * @param params
     * @return
     */
    @GET("/notice/updateNotice/{memberNoticeListId}")
    Observable<BaseResponse> updateNotice(@Path("memberNoticeListId") String params);

    /**
     * 消息标记已读
     *
     * @param params
     * @return
     */
    @GET("/notice/updateMessage/{id}")
    Observable<BaseResponse> updateMessage(@Path("id") String params);

    /**
     * 领取任务奖励
     *
     * @param params
     * @return
     */
    @GET("/front/member/receiveTaskReward/{type}/{id}")
    Observable<BaseResponse> receiveTaskReward(@Path("type") String params, @Path("id") String params2);

    /**
     * 收件箱信息
     *
     * @param params
     * @return
     */
    @GET("/notice/queryMessageInfoList/{isRead}")
    Observable<BaseResponse<List<InboxBean>>> queryMessageInfoList(@Path("isRead") String params);

    /**
     * Returns one UserMsgCenterUnread summary object instead of a list. It sits alongside
     * queryReadMessage and queryMemberRedDot, which return their own forms of unread state.
     */
    @GET("/notice/queryMsgCenterUnread")
    Observable<BaseResponse<UserMsgCenterUnread>> queryMsgCenterUnread();

    /**
     * Parameterless GET under /front/member. Any red-dot flags in MemberRedDotBean are therefore
     * tied to the member the session identifies.
     */
    @GET("/front/member/queryMemberRedDot")
    Observable<BaseResponse<Beans.MemberRedDotBean>> queryMemberRedDot();

    /**
     * Parsed into InboxParentBean, the parent wrapper type, rather than the List<InboxBean> that
     * the inbox queries above return.
     */
    @GET("/front/member/queryActPopupList")
    Observable<BaseResponse<InboxParentBean>> queryActPopupList();

    /**
     * 代理统计信息
     *
     * @param
     * @return
     */
    @POST("/front/agent/currentMonthData")
    Observable<BaseResponse<HttpBody.BusinessAgencyHomeMessageDataBean>> currentMonthData(@Body NotePramsBean notePramsBean);


    /**
     * 推荐好友的数据统计
     *
     * @param
     * @return
     */
    @POST("/front/member/queryMyChildAmount")
    Observable<BaseResponse<MyPlayerWrapperBean>> queryMyChildAmount(@Body MyPlayerRequestBean body);

    /**
     * 查询好友贡献信息
     *
     * @param
     * @return
     */
    @POST("/front/member/queryMyChild")
    Observable<BaseResponse<MyPlayerWrapperBean>> queryMyChild(@Body MyPlayerRequestBean body);

    /**
     * queryMyChildAmount, queryMyChild, this method and the next two all send MyPlayerRequestBean
     * and parse MyPlayerWrapperBean. Only the path decides which figures the server fills in. A
     * change to either bean affects all five calls.
     */
    @POST("/front/member/queryMyChildTeamAmount")
    Observable<BaseResponse<MyPlayerWrapperBean>> queryMyChildTeamAmount(@Body MyPlayerRequestBean body);

    /**
     * Same request and wrapper types as the queryMyChild family. A field the server leaves out of
     * this reply stays at its default in the wrapper.
     */
    @POST("/front/member/queryMyFriend")
    Observable<BaseResponse<MyPlayerWrapperBean>> queryMyFriend(@Body MyPlayerRequestBean body);

    /**
     * Also shares MyPlayerRequestBean and MyPlayerWrapperBean, so the caller must read only the
     * fields this path populates.
     */
    @POST("/front/member/queryMyGiftAmount")
    Observable<BaseResponse<MyPlayerWrapperBean>> queryMyGiftAmount(@Body MyPlayerRequestBean body);

    /**
     * Uses its own MyFriendSubBody and MyFriendSubParentBean instead of the shared player beans.
     * The sub-list therefore has a separate request shape from queryMyFriend.
     */
    @POST("/front/member/queryMyFriendSub")
    Observable<BaseResponse<Beans.MyFriendSubParentBean>> queryMyFriendSub(@Body HttpBody.MyFriendSubBody body);

    /**
     * The MyDataSubBody is converted to JSON and the reply is one MyDataSubBean. A null body
     * throws before sending.
     */
    @POST("/front/member/queryMyDataSub")
    Observable<BaseResponse<Beans.MyDataSubBean>> queryMyDataSub(@Body HttpBody.MyDataSubBody body);

    /**
     * Sends CommissionRequestBean, the same request type as queryBrokerageList, but parses a
     * List<PerformanceBean>. One request shape therefore drives two different result lists.
     */
    @POST("/front/member/queryChildAmountList")
    Observable<BaseResponse<List<Beans.PerformanceBean>>> queryChildAmountList(@Body CommissionRequestBean params);

    /**
     * 查询客服
     *
     * @return
     */
    @GET("/notice/queryCustomerService")
    Observable<BaseResponse<Beans.CustomerServiceBean>> queryCustomerService();

    /**
     * /notice/queryTaskCount
     * 查询任务数量
     *
     * @return
     */
    @GET("/notice/queryTaskCount")
    Observable<BaseResponse<Beans.TaskCountBean>> queryTaskCount();

    /**
     * 查询任务
     *
     * @return
     */
    @GET("/front/member/queryTask/{type}")
    Observable<BaseResponse<Beans.PreparentJobParentBean>> queryTask(@Path("type") String type);

    /**
     * POSTs a TaskRecordBody, while queryTask above takes its type as a path segment. Record
     * filtering therefore travels in the JSON body, not in the URL.
     */
    @POST("/front/member/queryTaskRecord")
    Observable<BaseResponse<Beans.TaskRecordParentBean>> queryTaskRecord(@Body HttpBody.TaskRecordBody taskRecordBody);

    /**
     * 读取反馈
     *
     * @return
     */
    @GET("/front/member/readFeedback")
    Observable<BaseResponse> readFeedback();

    /**
     * 添加反馈
     *
     * @return
     */
    @POST("/front/member/addMemberFeedback")
    Observable<BaseResponse> addMemberFeedback(@Body FeedbackRequestBean params);

    /**
     * 保存埋点事件
     */
    @GET("front/member/saveAdEvent/{evType}")
    Observable<BaseResponse<Object>> saveAdEvent(@Path("evType") String type);

    /**
     * 查询首充事件
     *
     * @return
     */
    @GET("front/member/query1stDepositPixel/{evType}")
    Observable<BaseResponse<Beans.DepositPixelBean>> query1stDepositPixel(@Path("evType") String type);

    /**
     * The path has no leading slash and resolves under the base URL path. The payload is a
     * String-to-String map, so event names map to plain string values, and repeated keys keep a
     * single entry.
     */
    @GET("front/member/queryAdEventList")
    Observable<BaseResponse<HashMap<String, String>>> queryAdEventList();

    /**
     * 问题反馈列表
     *
     * @return
     */
    @GET("/front/member/queryFeedbackList")
    Observable<BaseResponse<List<Beans.QuestionFeedbackBean>>> queryFeedbackList();

    /**
     * 加奖提交
     *
     * @param amount
     * @return
     */
    @GET("front/member/applyHighBonus/{amount}/{type}/{currency}")
    Observable<BaseResponse> applyHighBonus(@Path("amount") String amount, @Path("type") String type
            , @Path("currency") String currencyType);

    /**
     * /加奖标题
     *
     * @param type
     * @return
     */
    @GET("notice/queryHighBonus/{type}/{currency}")
    Observable<BaseResponse<List<HighBonusBean>>> queryHighBonus(@Path("type") String type, @Path("currency") String currencyType
    );

    /**
     * /查询见单赠送活动
     */
    @GET("notice/queryChuckAct")
    Observable<BaseResponse<ChuckActBean>> queryChuckAct();

    /**
     * 混合过关活动
     */
    @GET("notice/queryParlayAct")
    Observable<BaseResponse<ParlayPromotionBean>> queryParlayAct();

    /**
     * /好友助力
     */
    @GET("notice/queryHelpAct")
    Observable<BaseResponse<HelpActBean>> queryHelpAct();

    @GET("notice/queryRedRain/{currency}")
    Observable<BaseResponse<RedRainPromotionBean>> queryRedRain(@Path("currency") String currencyType, @Query("ver") String ver);

    /*****************加入红包雨相关的接口****************************************************/
    /**
     * /查询会员是否有红包权限
     *
     * @return
     */
    @GET("/front/member/queryIsRed/{matchId}/{currencyType}")
    Observable<BaseResponse<RedPurviewBean>> queryIsRed(@Path("matchId") String id, @Path("currencyType") String currencyType);

    /**
     * /领取红包
     *
     * @return
     */
    @GET("/front/money/receiveMatchRed/{matchId}")
    Observable<BaseResponse<String>> receiveMatchRed(@Path("matchId") String id);

    /**
     * /查询会员是否有红包权限
     *
     * @return
     */
    @GET("/front/member/queryRedRain/{currencyType}")
    Observable<BaseResponse<RedPurviewBean>> queryIsRedRain(@Path("currencyType") String currencyType);

    /**
     * /领取红包
     *
     * @return
     */
    @GET("/front/money/receiveRedRain/{currencyType}")
    Observable<BaseResponse<String>> receiveRedPacket(@Path("currencyType") String currencyType);

    /**
     * A parameterless GET. Its QueryTimeRedRainBean is separate from the RedRainPromotionBean of
     * queryRedRain, which needs a currency.
     */
    @GET("/notice/queryTimeRedRain")
    Observable<BaseResponse<Beans.QueryTimeRedRainBean>> queryTimeRedRain();

    /**
     * Both path values are URL-encoded before insertion, so a slash inside type or currencyType
     * becomes %2F instead of adding a segment. Either value being null throws.
     */
    @GET("/front/member/openShareRedPackage/{type}/{currencyType}")
    Observable<BaseResponse<RedPacketResponseBean>> openShareRedPackage(@Path("type") String type, @Path("currencyType") String currencyType);

    /**
     * The group count arrives as a String payload, so a caller needing a number has to parse it
     * and handle a null or non-numeric value. The path has no leading slash.
     */
    @GET("front/money/queryRedGroupCnt")
    Observable<BaseResponse<String>> queryRedGroupCnt();

    /**
     * Returns the list of RedPreferentialBean. An empty list means there is nothing to claim
     * through receiveRedGroup.
     */
    @GET("front/money/queryRedGroupList")
    Observable<BaseResponse<List<RedPreferentialBean>>> queryRedGroupList();

    /**
     * The id is inserted as one encoded path segment. The result is typed Object, so the caller
     * gets whatever generic structure the converter builds and should rely on the envelope's
     * status.
     */
    @GET("/front/money/receiveRedGroup/{id}")
    Observable<BaseResponse<Object>> receiveRedGroup(@Path("id") String id);

    /**
     * /刮刮卡资格
     *
     * @return
     */
    @GET("front/money/daySignOn/{currency}")
    Observable<BaseResponse> daySignOn(@Path("currency") String currency);

    /**
     * 惯刮卡记录
     *
     * @return
     */
    @GET("front/member/queryDaySignOnRecord/{currency}")
    Observable<BaseResponse<List<DaySignRecordBean>>> queryDaySignOnRecord(@Path("currency") String currency);

    /**
     * 会员刮刮卡
     *
     * @param currency
     * @return
     */
    @GET("front/member/queryDaySignOn/{currency}")
    Observable<BaseResponse<DaySignMemberBean>> memberQueryDaySignOn(@Path("currency") String currency);

    /**
     * /刮刮卡刮卡
     *
     * @return
     */
    @GET("/front/money/scratchCard/{type}/{currencyType}")
    Observable<BaseResponse> scratchCard(@Path("type") String id, @Path("currencyType") String currencyType);

    /**
     * /刮刮卡
     *
     * @return
     */
    @GET("notice/queryDaySignOn/daySignOn/{currency}")
    Observable<BaseResponse<DaySignParentBean>> queryDaySignOn(@Path("currency") String currency);


    /**
     * 见单赠送活动申请
     *
     * @param body
     * @return
     */
    @POST("/front/member/chuckActApply")
    Observable<BaseResponse<Object>> chuckActApply(@Body HttpBody.ChuckActApplyBody body);

    /**
     * 混合过关活动
     *
     * @param body
     * @return
     */
    @POST("/front/member/parlayActApply")
    Observable<BaseResponse<Object>> parlayActApply(@Body HttpBody.ChuckActApplyBody body);

    /**
     * sp活动
     *
     * @param body
     * @return
     */
    @POST("/front/member/outrightActApply")
    Observable<BaseResponse<Object>> outrightActApply(@Body HttpBody.ChuckActApplyBody body);

    /**
     * /用户信息
     *
     * @return
     */
    @GET("/front/member/detail")
    Observable<BaseResponse<UserInfoDetailsBean>> queryUserDetails();

    /**
     * 查询是否是运营商
     *
     * @return
     */
    @GET("/front/member/queryIsCooperate")
    Observable<BaseResponse<BusinessAgentBean>> queryIsCooperate();

    /**
     * VIP等级
     *
     * @return
     */
    @GET("/front/member/queryVip/{currencyType}")
    Observable<BaseResponse<UserVipBaen>> queryVip(@Path("currencyType") String currencyType);

    /**
     * VIP等级
     *
     * @param typeS
     * @return
     */
    @GET("/notice/queryVipName/{currencyType}")
    Observable<BaseResponse<List<UserVipBaen.VipLevelBean>>> queryVipName(@Path("currencyType") String typeS);

    /**
     * VIP升级礼金领取记录
     *
     * @param typeS
     * @return
     */
    @GET("/front/member/queryVipDraw/{currencyType}")
    Observable<BaseResponse<List<Beans.VipDrawBean>>> queryVipDraw(@Path("currencyType") String typeS);

    /**
     * VIP升级领取礼金
     *
     * @param
     * @return
     */
    @GET("/front/member/queryVipInfo/{gameType}")
    Observable<BaseResponse<Beans.VipInfoParentBean>> queryVipInfo(@Path("gameType") String type);

    /**
     * VIP升级礼金可领取记录
     *
     * @param
     * @return
     */
    @GET("/front/member/queryVipInfoGame")
    Observable<BaseResponse<List<Beans.VipInfoGameBean>>> queryVipInfoGame();

    /**
     * VIP信息
     *
     * @param
     * @return
     */
    @GET("/front/member/queryVipIntegral")
    Observable<BaseResponse<List<VipPointsBean>>> queryVipIntegral();

    /**
     * No leading slash, unlike queryVipIntegral just above. Each VipPointsParentBean in the list
     * comes back in whatever order the server sends.
     */
    @GET("front/member/queryVipRule")
    Observable<BaseResponse<List<VipPointsParentBean>>> queryVipRule();

    /**
     * 检查会员是否是连续24小时存款
     *
     * @param
     * @return
     */
    @GET("/front/member/continueDeposit24Hour")
    Observable<BaseResponse<Object>> continueDeposit24Hour();

    /**
     * 查询存款返水，充值返水的百分比
     *
     * @param
     * @return
     */
    @GET("/front/member/queryContinueDeposit")
    Observable<BaseResponse<ConnenctRechageBean>> queryContinueDeposit(@Query("currency") String params);

    /**
     * 今日返水
     *
     * @param
     * @return
     */
    @GET(" front/member/queryTodayRebate2/{currencyType}")
    Observable<BaseResponse<List<Beans.RebateParentBean>>> queryTodayRebate2(@Path("currencyType") String params);

    /**
     * 今日返水
     *
     * @param
     * @return
     */
    @GET("/front/member/queryTodayRebate/{currencyType}")
    Observable<BaseResponse<List<RebateQueryBean>>> queryTodayRebate(@Path("currencyType") String params);

    /**
     * Returns a list of NoRebateGameBean. An empty list is a normal answer, meaning nothing was
     * listed.
     */
    @GET("/front/member/queryIsConsume")
    Observable<BaseResponse<List<Beans.NoRebateGameBean>>> queryIsConsume();

    /**
     * Declared under /front/money with an Object payload. Callers act on the envelope's success or
     * failure, not on typed data.
     */
    @GET("/front/money/checkConsumeFront")
    Observable<BaseResponse<Object>> checkConsumeFront();

    /**
     * /查询vip返水记录
     *
     * @param
     * @return
     */
    @POST("/front/member/queryRebateRecord")
    Observable<BaseResponse<List<RebateQueryBean>>> queryRebateRecord(@Body HttpBody.RebateRecordBody params);

    /**
     * /领取vip 返水
     *
     * @param type
     * @return
     */
    @GET("/front/member/receiveRebate/{gameType}/{currencyType}")
    Observable<BaseResponse> receiveRebate(@Path("gameType") String type, @Path("currencyType") String currencyType);

    /**
     * /查询今日佣金
     *
     * @return
     */
    @GET("/front/member/queryTodayBrokerage")
    Observable<BaseResponse<Beans.TodayBrokerageBean>> queryTodayBrokerage();

    /**
     * /领取今日返水
     *
     * @return
     */
    @GET("/front/member/receiveTodayBrokerage")
    Observable<BaseResponse<Object>> receiveTodayBrokerage();

    /**
     * /查询代理的业绩手续费
     *
     * @param type
     * @return
     */
    @GET("/front/member/queryBrokerage/{gameType}/{currencyType}")
    Observable<BaseResponse<List<RebateRateBean>>> queryBrokerage(@Path("gameType") String type, @Path("currencyType") String currencyType);

    /**
     * /查询佣金的记录
     *
     * @param params
     * @return
     */
    @POST("/front/member/queryBrokerageList")
    Observable<BaseResponse<List<CommissionBean>>> queryBrokerageList(@Body CommissionRequestBean params);

    /**
     * Uses its own BrokerageSubBody and BrokerageSubParentBean instead of the
     * CommissionRequestBean shared by queryBrokerageList. A change to one request shape does not
     * affect the other.
     */
    @POST("/front/member/queryBrokerageSub")
    Observable<BaseResponse<Beans.BrokerageSubParentBean>> queryBrokerageSub(@Body HttpBody.BrokerageSubBody params);

    /**
     * 业绩报表查询
     *
     * @param params
     * @return
     */
    @POST("/front/member/queryTeamReport")
    Observable<BaseResponse<TeamReportFormResponseWrapperBean>> queryTeamReport(@Body TeamReportFormRequestBean params);

    /**
     * 充值中心列表
     *
     * @param type
     * @return
     */
    @POST("/front/money/queryDepositLimit")
    Observable<BaseResponse<Beans.OfficeDepositPrant>> queryDepositLimit(@Body HttpBody.DepositBody type);

    /**
     * 易符通充值
     *
     * @return
     */
    @GET("/front/money/queryDepositCurrency")
    Observable<BaseResponse<Beans.RechargeBean>> queryDepositCurrency();

    /**
     * /充值验证
     *
     * @param params
     * @return
     */
    @POST("/front/money/saveMoneyOrderCurrency")
    Observable<BaseResponse<Beans.BankChargeBean>> saveMoneyOrderCurrency(@Body HttpBody.SaveMoneyOrderBody params);

    /**
     * The order number becomes one encoded path segment, so it must be non-null. The untyped
     * envelope reports only whether the cancel was accepted.
     */
    @GET("/front/money/cancelDepositOrder/{orderNo}")
    Observable<BaseResponse> cancelDepositOrder(@Path("orderNo") String params);

    /**
     * Queries a single order by the same orderNo path form as cancelDepositOrder. The result is
     * parsed into P24CoinBean.
     */
    @GET("/front/money/queryP24COINPayOrder/{orderNo}")
    Observable<BaseResponse<Beans.P24CoinBean>> queryP24COINPayOrder(@Path("orderNo") String params);

    /**
     * 优惠活动
     *
     * @param
     * @return
     */
    @GET("/notice/queryBannerList/{id}")
    Observable<BaseResponse<List<PromotionBean>>> getPromotionData(@Path("id") String status);

    /**
     * A parameterless GET whose CoinIconBean holds the icon data. Images it references still have
     * to be fetched separately.
     */
    @GET("/notice/queryBaseIcon")
    Observable<BaseResponse<Beans.CoinIconBean>> queryBaseIcon();


    //密码验证效验
    @GET("/front/member/validateImgCode/{uuid}")
    Observable<BaseResponse<GetVerifyImgRequestBean>> validateImgCode(@Path("uuid") String uuid);

    /**
     * 查询余额
     *
     * @return
     */
    @GET("front/member/queryBalance")
    Observable<BaseResponse<List<CoinBean>>> queryBalance();

    /**
     * Overloads queryBalance, which Java allows because the parameter lists differ. Retrofit
     * treats each as its own endpoint. Passing a serviceType adds one path segment, and a null
     * serviceType throws instead of falling back to the no-argument form.
     */
    @GET("front/member/queryBalance/{serviceType}")
    Observable<BaseResponse<List<CoinBean>>> queryBalance(@Path("serviceType") String serviceType);

    /**
     * Returns the same List<CoinBean> type as queryBalance, so the same list code can show either
     * figure. The path alone decides which balance the server reports.
     */
    @GET("front/member/queryPrincipalBalance")
    Observable<BaseResponse<List<CoinBean>>> queryPrincipalBalance();

    /**
     * A GET under /front/money keyed only by currencyType in the path. The Object payload means
     * callers rely on the envelope's result.
     */
    @GET("/front/money/bonusTransBalance/{currencyType}")
    Observable<BaseResponse<Object>> bonusTransBalance(@Path("currencyType") String currencyType);

    /**
     * POSTs an AmountInMessage and returns the untyped envelope. Success or failure is the only
     * outcome the caller can read.
     */
    @POST("/front/money/amountIn")
    Observable<BaseResponse> amountIn(@Body AmountInMessage params);

    /**
     * No body and no parameters, unlike amountIn, which needs an AmountInMessage. The scope of the
     * operation is decided entirely by the server.
     */
    @GET("/front/money/amountInAll")
    Observable<BaseResponse<Object>> amountInAll();

    /**
     * Takes GamePostAmountBean rather than the AmountInMessage used by amountIn, so the two
     * directions have different request shapes.
     */
    @POST("/front/money/amountOut")
    Observable<BaseResponse> amountOut(@Body GamePostAmountBean params);

    /**
     * 查询未盈利账号
     *
     * @param params
     * @return
     */
    @GET("/front/member/queryProfileLoseApp/{currencyType}")
    Observable<BaseResponse<List<ReportFormBean>>> queryProfileLoseApp(@Path("currencyType") String params);

    /**
     * 彩票游戏列表
     *
     * @return
     */
    @GET("/notice/queryThreeGameTypeList")
    Observable<BaseResponse<List<GameTypeBean>>> queryThreeGameTypeList();

    /**
     * 兑换码兑换
     *
     * @param
     * @return
     */
    @GET("/front/member/accountRedemptionCode/{code}")
    Observable<BaseResponse<Beans.CDKInfoBean>> accountRedemptionCode(@Path("code") String params);

    /**
     * Shares the {code} path form with accountRedemptionCode, but its payload is an untyped Object
     * instead of CDKInfoBean. The code is URL-encoded as a single segment, and a null code throws.
     */
    @GET("/front/member/queryRedemptionCode/{code}")
    Observable<BaseResponse<Object>> queryRedemptionCode(@Path("code") String params);

    /**
     * 兑换历史
     *
     * @param
     * @return
     */
    @GET("/front/money/queryExchangeRecord")
    Observable<BaseResponse<List<Beans.ExchangeRecordBean>>> queryExchangeRecord();

    /**
     * cdk兑换码列表
     *
     * @return
     */
    @GET("/front/member/queryRedemptionRecord")
    Observable<BaseResponse<List<Beans.CDKInfoBean>>> queryRedemptionRecord();

    /**
     * 彩票订单
     *
     * @param params
     * @return
     */
    @POST("/front/ticket/queryThreeOrderList")
    Observable<BaseResponse<QueryOrderOwnListResponseWrpperBean>> queryThreeOrderList(@Body QueryOrderOwnListRequestBean params);

    /**
     * 彩票订单
     *
     * @param params
     * @return
     */
    @POST("/front/ticket/queryThreeOrder")
    Observable<BaseResponse<QueryOrderOwnListResponseWrpperBean>> queryThreeOrder(@Body QueryOrderOwnListRequestBean params);

    /**
     * The payload is a bare List<String>. An empty list is a valid answer, meaning no matching
     * order numbers.
     */
    @POST("/front/ticket/queryFBCancelNO")
    Observable<BaseResponse<List<String>>> queryFBCancelNO(@Body HttpBody.OwnFbCancleOrderNoBody params);

    /**
     * Sends OwnFbOrderBody, a different type from the OwnFbCancleOrderNoBody of queryFBCancelNO,
     * and parses one OwnFbOrderParentBean.
     */
    @POST("/front/ticket/queryFBCancelOrder")
    Observable<BaseResponse<Beans.OwnFbOrderParentBean>> queryFBCancelOrder(@Body HttpBody.OwnFbOrderBody params);

    /**
     * The report comes back as a List<FBOrderReportBean>, built from an OwnReportOrderBody. An
     * empty list means no rows for those filters.
     */
    @POST("/front/ticket/queryFBOrderReport")
    Observable<BaseResponse<List<Beans.FBOrderReportBean>>> queryFBOrderReport(@Body HttpBody.OwnReportOrderBody params);

    /**
     * 返回彩票链接
     *
     * @param params
     * @return
     */
    @GET("/front/money/queryThreeOrderUrl/{orderNo}")
    Observable<BaseResponse<String>> queryThreeOrderUrl(@Path("orderNo") String params);

    /**
     * 保存三方订单
     *
     * @param params
     * @return
     */
    @POST("/front/money/saveThreeOrder")
    Observable<BaseResponse<ThreeOrderResponseBean>> saveDigOrder(@Body SaveThreeOrderRequestBean params);

    /**
     * 更新三方订单
     *
     * @param params
     * @return
     */
    @GET("/front/money/updateThreeOrder/{orderNo}")
    Observable<BaseResponse<ThreeOrderResponseBean>> updateThreeOrder(@Path("orderNo") String params);

    /**
     * 删除消息
     *
     * @param params
     * @return
     */
    @GET("/notice/deleteMessage/{id}")
    Observable<BaseResponse<ThreeOrderResponseBean>> deleteMessage(@Path("id") String params);

    /**
     * USDT 汇率
     *
     * @return
     */
    @GET("/front/money/queryUSDTBalance")
    Observable<BaseResponse<List<BTCTransformationBean>>> queryUSDTBalance();

    /**
     * 修改用户信息 上传头像 昵称和id  不全传的话只修改传了的值
     *
     * @param params
     * @return
     */
    @POST("/front/member/updateBaseMember")
    Observable<BaseResponse> updateBaseMember(@Body PersonalInfoRequestBean params);

    /**
     * 删除最近游戏
     *
     * @return
     */
    @GET("/front/member/removeLastGame")
    Observable<BaseResponse> removeLastGame();

    /**
     * 加载游戏
     *
     * @return
     */
    @POST("/front/member/openGame")
    Observable<GameUrlBean> openGame(@Body GamePostBean gamePostBean);

    /**
     * 刷新token
     *
     * @return
     */
    @GET("/front/member/refreshToken")
    Observable<BaseResponse<String>> refreshToken();

    /**
     * 注册会员
     *
     * @return
     */
    @POST("/front/member/registerMember")
    Observable<BaseResponse> registerMember(@Body RegisterRequestBean params, @Header("cf-turnstile-response") String v);


    /**
     * 查询是否绑定银行卡
     *
     * @return
     */
    @GET("/front/member/queryMemberIfBind/{currencyType}")
    Observable<BaseResponse<BankCardInfoBean>> queryMemberIfBind(@Path("currencyType") String params);

    /**
     * 解绑银行卡
     *
     * @param params
     * @return
     */
    @POST("/front/member/unBundBank")
    Observable<BaseResponse> unBundBank(@Body UnbindRequestBean params);

    /**
     * 第三方登录授权
     *
     * @return
     */
    @POST("/notice/oauth/render")
    Observable<BaseResponse<Object>> render(@Body HttpBody.OtherRenderBody params);

    /**
     * 登出
     *
     * @return
     */
    @GET("/front/member/logout")
    Observable<BaseResponse> logout();

    /**
     * 绑定账号
     *
     * @return
     */
    @POST("/front/member/bindAccount")
    Observable<BaseResponse> bindAccount(@Body RegisterRequestBean params);

    /**
     * 代理注册会员
     *
     * @return
     */
    @POST("/front/member/agentRegisterMember")
    Observable<BaseResponse> agentRegisterMember(@Body RegisterRequestBean params);

    /**
     * 注册绑定手机
     *
     * @return
     */
    @POST("/notice/registerBindPhone")
    Observable<BaseResponse<Object>> registerBindPhone(@Body RegisterBindPhonefoBean params);

    /**
     * 查询热线
     *
     * @return
     */
    @GET("/notice/queryHotline")
    Observable<BaseResponse<HotlineBean>> queryHotline();

    /**
     * 查询代理佣金
     *
     * @return
     */
    @GET("/front/member/queryCooperateBrokerage/{currencyType}")
    Observable<BaseResponse<AgentCommissionBean>> queryCooperateBrokerage(@Path("currencyType") String params);

    /**
     * 加载图标
     *
     * @return
     */
    @GET("/notice/queryPlatformMenu")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryPlatformMenu();

    /**
     * 加载图标
     *
     * @return
     */
    @GET("/notice/queryPlatformMenuForOverseas")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryPlatformMenuForOverseas();

    /**
     * 代理介绍
     *
     * @return
     */
    @GET("/front/member/queryCooperateIntro/{currencyType}")
    Observable<BaseResponse<CooperateIntroBean>> queryCooperateIntro(@Path("currencyType") String params);


    /**
     * 佣金等级记录
     *
     * @return
     */
    @POST("/front/agent/changeLeveList")
    Observable<BaseResponse<RecordWrapperBean>> changeLeveList(@Body MemberChangeLineRequestBean params);


    /**
     * 佣金等级记录
     *
     * @return
     */
    @POST("/front/agent/monthchangeLeveRecord")
    Observable<BaseResponse<MonthRecordBean>> monthchangeLeveRecord(@Body Object params);

    /**
     * 线路切换记录
     *
     * @return
     */
    @POST("/front/agent/changeLineLogsList")
    Observable<BaseResponse<RecordWrapperBean>> changeLineRecordsList(@Body MemberChangeLineRequestBean params);

    /**
     * 线路切换
     *
     * @return
     */
    @POST("/front/agent/changeLine")
    Observable<BaseResponse> changeLine(@Body ChangelineRequestBean params);

    /**
     * 线路月份累计查询
     *
     * @return
     */
    @POST("/front/agent/monthChangeLineRecord")
    Observable<BaseResponse<MonthRecordBean>> monthChangeLineRecord(@Body Object params);

    /**
     * 佣金等级切换
     *
     * @return
     */
    @POST("/front/agent/changeLeve")
    Observable<BaseResponse> changeLeve(@Body ChangelineRequestBean params);

    /**
     * 运营商申请
     *
     * @return
     */
    @POST("/front/agent/cooperateApplyNew")
    Observable<BaseResponse<Object>> cooperateApplyNew();

    /**
     * 运营商查询会员
     *
     * @return
     */
    @GET("/front/member/queryCooperateSubInfo/{account}/{currencyType}")
    Observable<BaseResponse<BopperationMemberDetailBean>> queryCooperateSubInfo(@Path("account") String account, @Path("currencyType") String type);

    /**
     * 运营商报表
     *
     * @return
     */
    @GET("/front/member/queryCooperateOperate/{type}/{currencyType}")
    Observable<BaseResponse<AgencyOperatingData>> queryCooperateOperate(@Path("type") String type, @Path("currencyType") String params);



    /**
     * 运营商报表游戏
     *
     * @return
     */
    @GET("/front/member/queryCooperateSubGame/{type}/{currencyType}")
    Observable<BaseResponse<List<BusinessAgentGameDataBean>>> queryCooperateSubGame(@Path("type") String type, @Path("currencyType") String params);

    /**
     * 运营商数据
     *
     * @return
     */
    @POST("/front/member/queryCooperateRealTime")
    Observable<BaseResponse<MemberInfosWrapperBean>> queryCooperateRealTime(@Body BusinessAgentRequestBean params);

    /**
     * 运营商下级会员
     *
     * @return
     */
    @POST("/front/member/queryCooperateSub")
    Observable<BaseResponse<BusinessAgentLowerMemberWrapperBean>> queryCooperateSub(@Body BusinessAgentRequestBean params);



    /**
     * /运营商游戏信息
     *
     * @return
     */
    @POST("/front/member/queryCooperateSubGameInfo")
    Observable<BaseResponse<GameInfoResponseWrapperBean>> queryCooperateSubGameInfo(@Body GameInfoRequestBean params);

    /**
     * 会员详情
     *
     * @return
     */
    @POST("/front/agent/agentMember")
    Observable<BaseResponse<BusinessMemberDetail>> agentMember(@Body HttpBody.AgentMemberBody params);

    /**
     * 会员游戏数据
     *
     * @return
     */
    @POST("/front/agent/gameReport")
    Observable<BaseResponse<List<HttpBody.GameReportBean>>> gameReport(@Body HttpBody.GameReportBody params);

    /**
     * 佣金拉取
     *
     * @return
     */
    @POST("/front/agent/agentBonus")
    Observable<BaseResponse<Object>> agentBonus(@Body HttpBody.AgentBonusBody params);

    /**
     * 代理首页报表
     *
     * @return
     */
    @POST("/front/agent/indexReport")
    Observable<BaseResponse<HttpBody.IndexReportBean>> indexReport(@Body HttpBody.IndexReportBody params);

    /**
     * The Java name keeps the path's spelling, agentChlidReport. StatementRequestBean is
     * serialized as the JSON body, and StatementResponseWrapperBean holds the reply.
     */
    @POST("/front/agent/agentChlidReport")
    Observable<BaseResponse<StatementResponseWrapperBean>> getAgentChlidReport(@Body StatementRequestBean params);

    /**
     * 获取体育token
     *
     * @return
     */
    @POST("/front/member/sp188/token/get")
    Observable<BaseResponse<Beans.SportInfoBean>> tokenGet(@Body HttpBody.GetSportTokenBody params);

    /**
     * /游戏报表
     *
     * @return
     */
    @POST("/front/agent/GameReportDetail")
    Observable<BaseResponse<HttpBody.GameReportDetailsBePrantBean<List<HttpBody.GameReportDetailsBean>>>> GameReportDetail(@Body HttpBody.GameReportDetailBody params);


    /**
     * 会员查询
     *
     * @return
     */
    @POST("/front/agent/MemberList")
    Observable<BaseResponse<MemberWrapperBean>> getMemberList(@Body MemberRequestBean params);

    /**
     * 佣金提取
     *
     * @return
     */
    @POST("/front/agent/agentDeposit")
    Observable<BaseResponse<Object>> agentDeposit(@Body HttpBody.AgentDepositBody params);

    /**
     * 佣金提取记录
     *
     * @return
     */
    @POST("/front/agent/agentDepositRecord")
    Observable<BaseResponse<HttpBody.UserPrantBean<List<HttpBody.AgentDepositRecordBean>>>> agentDepositRecord(@Body HttpBody.HelpDepositRecordBody params);

    /**
     * 申请领取记录
     *
     * @return
     */
    @POST("/front/agent/agentBonusRecord")
    Observable<BaseResponse<HttpBody.UserPrantBean<List<HttpBody.AgentBonusRecordBean>>>> agentBonusRecord(@Body HttpBody.AgentBonusRecordBody params);

    /**
     * 上传头像
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("/front/member/uploadImg")
    Observable<BaseResponse<List<UserPortraitBean>>> uploadImg(@Part MultipartBody.Part[] params);

    /**
     * @param params
     * @return
     */
    @Multipart
    @POST("/front/member/uploadLog")
    Observable<BaseResponse<List<ImgUrlBean>>> uploadLog(@Part MultipartBody.Part[] params);

    /**
     * The reply type nests generics, UserPrantBean<List<UserFoundBean>>. Retrofit passes the full
     * parameterized type to the converter, so the inner list elements are built as UserFoundBean,
     * not generic maps.
     */
    @POST("/front/agent/userFund")
    Observable<BaseResponse<HttpBody.UserPrantBean<List<HttpBody.UserFoundBean>>>> userFund(@Body HttpBody.UserFoundBody body);

    /**
     * Sends a LightningExchangeBody and returns only the untyped envelope. Any resulting amounts
     * must be read back through a balance query.
     */
    @POST("/front/money/exchangeUSDT")
    Observable<BaseResponse> exchangeUSDT(@Body HttpBody.LightningExchangeBody body);


    @GET("/notice/queryHotGame/{gameType}/{serviceType}")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryHotGame(@Path("gameType") String type,@Path("serviceType") String currency);

    /**
     * ApplyBody is referenced without an import, so it resolves from this same package. The
     * converter serializes it as the JSON body.
     */
    @POST("/front/member/cooperateApply")
    Observable<BaseResponse<Object>> cooperateApply(@Body ApplyBody body);

    /**
     * The body is declared as Object, so any value the caller passes is serialized by its runtime
     * type. Passing null throws instead of sending an empty body.
     */
    @POST("/front/agent/CancelCooperateApplyNew")
    Observable<BaseResponse<Object>> cancelCooperateApplyNew(@Body Object object);

    /**
     * 查询运营商返水记录
     */
    @GET("/front/member/queryRebateReport/{type}/{currencyType}")
    Observable<BaseResponse<List<BusinessDividendReturnBean>>> queryRebateReport(@Path("type") String type,@Path("currencyType") String currencyType);

    /**
     * 查询运营商返加派记录
     */
    @GET("/front/money/queryGameBonus/{currencyType}")
    Observable<BaseResponse<List<Beans.GameBonusBean>>> queryGameBonus(@Path("currencyType") String type);
    /**
     * 查询存取款报表
     *
     * @param params
     * @return
     */
    @POST("/front/member/queryCashJoural")
    Observable<BaseResponse<FundDetailsBeans>> queryCashJoural(@Body DepositAndWithdrawalRequestBean params);

    /**
     * 查询存取记录
     *
     * @param params
     * @return
     */
    @POST("/front/member/queryDepositDraw")
    Observable<BaseResponse<DepositAndWithdrawalResponseWrapperBean>> queryDepositDraw(@Body DepositAndWithdrawalRequestBean params);


    /**
     * 查询存取款报表
     *
     * @param currencyType
     * @return
     */
    @GET("/front/member/queryDepositDrawReport/{type}/{currencyType}")
    Observable<BaseResponse<List<ReportFormChargeCashBean>>> queryDepositDrawReport(@Path("type") String type, @Path("currencyType") String currencyType);

    /**
     * 获取存款状态
     *
     * @param orderNo
     * @return
     */
    @GET("/front/money/queryDepositStatus/{orderNo}")
    Observable<BaseResponse<Beans.DepositStatusBean>> queryDepositStatus(@Path("orderNo") String orderNo);

    /**
     * 保存USDT地址
     *
     * @param params
     * @return
     */
    @POST("/front/member/saveMemberUsdt")
    Observable<BaseResponse> saveMemberUsdt(@Body UsdtRequestBean params);

    /**
     * 提现汇率V2
     *
     * @return
     */
    @GET("/front/money/queryDrawConditionCurrency")
    Observable<BaseResponse<HashMap<String,Object>>> queryDrawConditionCurrency();

    /**
     * 提现汇率V3
     *
     * @return
     */
    @GET("/front/money/queryDrawConditionCurrency")
    Observable<BaseResponse<com.ld.sport.http.bean.DrawCondition>> queryDrawConditionCurrency2();

    /**
     * 提现
     *
     * @return
     */
    @POST("/front/money/saveDrawMoneyCurrency")
    Observable<BaseResponse<CashOutOrderBean>> saveDrawMoneyCurrency(@Body Beans.SaveDrawMoneyCurrencyBody boby);

    /**
     * 绑定银行卡
     *
     * @param params
     * @return
     */
    @POST("/front/member/saveMemberBank")
    Observable<BaseResponse> saveMemberBank(@Body BindBankCardRequestBean params);

    /**
     * 保存三方订单
     *
     * @param params
     * @return
     */
    @POST("/front/money/saveThreeOrder")
    Observable<BaseResponse<OrderBean>> saveThreeOrder(@Body SaveThreeOrderRequestBean params);


    /**
     * 查询洗码量基数
     *
     * @param type
     * @param currency
     * @return
     */
    @GET("/front/member/queryValidAmount/{todayType}/{currencyType}")
    Observable<BaseResponse<List<PerformanceQueryBean>>> performanceQuery(@Path("todayType") String type, @Path("currencyType") String currency);

    /**
     * 分享
     *
     * @return
     */
    @GET("/front/member/queryShareGame")
    Observable<BaseResponse<List<ShareQrCodeBean>>> queryShareGame();

    /**
     * 查询一级和二级
     *
     * @return
     */
    @GET("/front/member/queryAgentPop/{currencyType}")
    Observable<BaseResponse<MyAgentBean>> queryAgentPop(@Path("currencyType") String currency);

    //查询宝箱领取记录
    @GET("/front/member/queryActiveTreasureReceiveRecord")
    Observable<BaseResponse<ActiveTreasureReceiveRecordBean>> queryActiveTreasureReceiveRecord(@Query("page") int page, @Query("pageSize") int pageSize, @Query("tally") String tally);

    /**
     * 领取转盘抽奖
     *
     * @param currency
     * @return
     */
    @GET("front/member/cjzp/{currency}")
    Observable<BaseResponse> cjzp(@Path("currency") String currency);

    /**
     * 领取转盘抽奖
     *
     * @param currency
     * @return
     */
    @GET("front/member/cjzpNumberOfTimes/{currency}")
    Observable<BaseResponse<LuckyRuleBean>> cjzpNumberOfTimes(@Path("currency") String currency);

    /**
     * 领取转盘抽奖
     *
     * @param currency
     * @return
     */
    @GET("front/member/cjzpItems/{currency}")
    Observable<BaseResponse<List<LuckyBean>>> cjzpItems(@Path("currency") String currency);

    //抽奖记录
     @GET("front/member/queryCjzpRecord/{currency}")
    Observable<BaseResponse<LuckyRuleBean>> queryCjzpRecord(@Path("currency") String currency,@Query("type") String type);

     //查询幸运号
    @GET("/front/member/queryLuckyPhone/{currencyType}")
    Observable<BaseResponse<LuckyNumberResponseBean>> queryLuckyPhone(@Path("currencyType") String currency);
    //领取幸运号码
    @GET("/front/money/receiveLuckyPhone/{status}")
    Observable<BaseResponse> receiveLuckyPhone(@Path("status") String status);

    //游戏收藏
    @POST("/front/member/collectGame")
    Observable<BaseResponse> collectGame(@Body HttpBody.GameCollectionBody body);
    //获取游戏收藏列表
    @GET("/front/member/queryCollectGame/{gameType}/{serviceType}")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryCollectGame(@Path("gameType") String type, @Path("serviceType") String currency);

    //获取收藏游戏id
    @GET("/front/member/queryCollectGameID")
    Observable<BaseResponse<List<String>>> queryCollectGameID();

    //清空游戏收藏
    @GET("/front/member/clearCollectGame")
    Observable<BaseResponse<Object>> clearCollectGame();

    //查询热门游戏列表
    @GET("/notice/queryHotGametForOverseas/{gameType}/{serviceType}")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryHotGametForOverseas(@Path("gameType") String type,@Path("serviceType") String currency,@Query("ver") String ver);

    //查询最后查询
    @GET("/notice/queryLastGame/{gameType}/{serviceType}")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryLastGame(@Path("gameType") String type,@Path("serviceType") String currency);

    /**
     * Mirrors queryLastGame with the same path parameters and AmusementGameBean result, differing
     * only by the ForOverseas path. The caller picks which variant to call.
     */
    @GET("/notice/queryLastGameForOverseas/{gameType}/{serviceType}")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryLastGameForOverseas(@Path("gameType") String type,@Path("serviceType") String currency);

    //查询试玩游戏列表
    @GET("/notice/queryGameList/{serviceType}")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryGameList(@Path("serviceType") String currency);

    /**
     * The overseas counterpart of queryGameList. It has the single serviceType segment and the
     * same result type, so both can share one list adapter.
     */
    @GET("/notice/queryGameListForOverseas/{serviceType}")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryGameListForOverseas(@Path("serviceType") String currency);
    //查询新游戏列表
    @GET("/notice/queryNewGame/{gameType}/{serviceType}")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryNewGame(@Path("gameType") String type,@Path("serviceType") String currency);

    /**
     * Same signature and result as queryNewGame. Only the ForOverseas path changes which list the
     * server returns.
     */
    @GET("/notice/queryNewGameForOverseas/{gameType}/{serviceType}")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryNewGameForOverseas(@Path("gameType") String type,@Path("serviceType") String currency);

    //查询最热列表
    @GET("/notice/queryHotGameForOverseas/{gameType}/{serviceType}")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryHotGameForOverseas(@Path("gameType") String type,@Path("serviceType") String currency);
    //查询游戏列表
    @GET("/notice/queryGameAllList/{gameType}/{serviceType}")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryGameAllList(@Path("gameType") String type,@Path("serviceType") String currency,@Query("ver") String ver);

    /**
     * Like queryGameAllList, it adds a ver query after the two path segments. A null ver drops
     * that parameter, while a null type or currency throws.
     */
    @GET("/notice/queryGameAllListForOverseas/{gameType}/{serviceType}")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryGameAllListForOverseas(@Path("gameType") String type,@Path("serviceType") String currency,@Query("ver") String ver);
    //查询电子游戏列表
    @GET("/notice/querySlotHotGame/{serviceType}")
    Observable<BaseResponse<List<Beans.AmusementGamePlateformListBean>>> querySlotHotGame(@Path("serviceType") String currency,@Query("ver") String ver);

    /**
     * Returns a list of AmusementGamePlateformListBean, a different shape from the single
     * AmusementGameBean of the other game queries. The ver query is omitted when null.
     */
    @GET("/notice/querySlotHotGameForOverseas/{serviceType}")
    Observable<BaseResponse<List<Beans.AmusementGamePlateformListBean>>> querySlotHotGameForOverseas(@Path("serviceType") String currency,@Query("ver") String ver);
    //查询收藏数据
    @GET("/front/member/queryCollectGameForOverseas/{gameType}/{serviceType}")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryCollectGameForOverseas(@Path("gameType") String type,@Path("serviceType") String currency);



    //查询流行游戏列表
    @GET("/notice/queryPopularGame/{gameType}/{serviceType}")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryPopularGame(@Path("gameType") String type, @Path("serviceType") String currency,@Query("page") String page);

    /**
     * The page number is passed as a String query value. The caller formats it, and a null page
     * omits the parameter, leaving the server's default page.
     */
    @GET("/notice/queryPopularGameForOverseas/{gameType}/{serviceType}")
    Observable<BaseResponse<Beans.AmusementGameBean>> queryPopularGameForOverseas(@Path("gameType") String type, @Path("serviceType") String currency,@Query("page") String page);


    //退出游戏
    @GET("/front/member/outGame")
    Observable<BaseResponse> outGame();
}

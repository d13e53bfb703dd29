/*
 * Declares the Retrofit endpoints used by SplashLoader, and most of them have no fixed path: @Url
 * takes the full address on each call, so a single method can reach any host.
 */
package com.ld.sport.http;

import com.ld.sport.http.bean.SaleLeagueRequest;
import com.ld.sport.http.bean.SpareUrlBean;
import com.ld.sport.http.bean.StatisticalEntity;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.ui.me.invite.HotlineBean;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

interface SplashLoaderApi {

    @GET()
    Observable<BaseResponse<SpareUrlBean>> getSpareUrl(@Url String url);

    /**
     * Typed as BaseResponse<String> because the data field arrives as an encoded string that
     * SplashLoader decodes itself.
     */
    @GET()
    Observable<BaseResponse<String>> getOSSpareUrl(@Url String url);

    @GET()
    Observable<BaseResponse> getCpUrl(@Url String url);

    @GET()
    Observable<String> getNetworkIp(@Url String url);

    @GET()
    Observable<BaseResponse<HotlineBean>> testSpareUrl(@Url String url);

    @GET()
    Observable<BaseResponse> testSpareUrlNew(@Url String url);

    /**
     * This is the only fixed path. Its leading slash resolves against the host of the splash
     * manager's base URL, and languageType fills the last segment.
     */
    @GET("/notice/queryLanguageTrans/{languageType}")
    Observable<BaseResponse<HashMap<String, String>>> queryLanguageTrans(@Path("languageType") String languageType);

    @GET()
    Observable<ResponseBody> downloadJsonFile(@Url String imageUrl);

    @POST()
    Observable<BaseResponse<StatisticalEntity>> testFBSpareUrl(@Url String url,@Body SaleLeagueRequest saleLeagueRequest);


    @POST()
    Observable<BaseResponse<ImSportCountParentBean>> testIMSpareUrl(@Url String url, @Body HttpBody.IMAllSportCountBody allSportCountBody);

}

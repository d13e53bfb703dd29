/*
 * Fetches splash-time data from caller-supplied URLs: spare server addresses, the network IP,
 * language translations, JSON files, and test requests sent to spare URLs. Every call goes through
 * a SplashLoaderApi proxy built by RetrofitServiceSplashManager. Most calls are wrapped in
 * ObjectLoader's observe, the FB and IM tests use observe2 and observeIM instead, and
 * downloadJsonFile returns the Retrofit observable as it is.
 */
package com.ld.sport.http;

import android.util.Base64;

import com.google.gson.Gson;
import com.ld.sport.http.bean.SaleLeagueRequest;
import com.ld.sport.http.bean.SpareUrlBean;
import com.ld.sport.http.bean.StatisticalEntity;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.ui.language.LanguageUtil;
import com.ld.sport.ui.me.invite.HotlineBean;
import com.ld.sport.ui.utils.SecurityUtils;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;

public class SplashLoader extends ObjectLoader {

    private SplashLoaderApi mMatchResultsApi;

    public SplashLoader() {
        mMatchResultsApi = RetrofitServiceSplashManager.getInstance().create(SplashLoaderApi.class);
    }


    public Observable<BaseResponse<SpareUrlBean>> getSpareUrl(String url) { //体育
        return observe(mMatchResultsApi.getSpareUrl(url));
    }

    public Observable<BaseResponse<SpareUrlBean>> getOSSpareUrl(String url) { //体育
        // A fresh BaseResponse holds only the decoded data, and nothing else from the server
        // response is copied over. Bad Base64 or bad JSON throws inside map, which RxJava delivers
        // to the subscriber as onError.
        return observe(mMatchResultsApi.getOSSpareUrl(url)).map(baseResponse -> {
            BaseResponse<SpareUrlBean> result = new BaseResponse<>();

            // data is Base64 of the encrypted SpareUrlBean JSON
            byte[] decode = Base64.decode(baseResponse.data, Base64.DEFAULT);
            String js = SecurityUtils.decode(decode, "YOUR_DECRYPT_KEY");
            Gson gson = new Gson();
            result.data = gson.fromJson(js, SpareUrlBean.class);
            return result;
        });
    }

    public Observable<BaseResponse> getCpUrl(String url) {
        return observe(mMatchResultsApi.getCpUrl(url));
    }

    public Observable<String> getNetworkIp(String url) {
        // sport.ipLookup, where set, points the lookup elsewhere (as sport.lines points the lines)
        return observe(mMatchResultsApi.getNetworkIp(System.getProperty("sport.ipLookup", url)));
    }

    public Observable<BaseResponse<HotlineBean>> testSpareUrl(String url) {
        return observe(mMatchResultsApi.testSpareUrl(url));
    }

    public Observable<BaseResponse> testSpareUrlNew(String url) {
        return observe(mMatchResultsApi.testSpareUrlNew(url));
    }

    public Observable<BaseResponse<HashMap<String, String>>> queryLanguageTrans(String lang) {
        return observe(mMatchResultsApi.queryLanguageTrans(lang));
    }

    /**
     * Skips observe, so it emits the raw ResponseBody straight from the proxy, and the caller must
     * read and close it.
     */
    public Observable<ResponseBody> downloadJsonFile(String url) {
        return mMatchResultsApi.downloadJsonFile(url);
    }

    public Observable<BaseResponse<StatisticalEntity>> testFBSpareUrl(String url, SaleLeagueRequest saleLeagueRequest) { //体育
        return observe2(mMatchResultsApi.testFBSpareUrl(url, saleLeagueRequest));
    }

    public Observable<BaseResponse<ImSportCountParentBean>> testIMSpareUrl(String url) {
        // The IM test posts a count body built from LanguageUtil's IM language type, with the
        // fixed arguments false and "1".
        return observeIM(mMatchResultsApi.testIMSpareUrl(url, new HttpBody.IMAllSportCountBody(LanguageUtil.getIMLanguageType(), false, "1")));
    }
}

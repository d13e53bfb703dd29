/*
 * Adds session, device, language, currency and app-type headers to every outgoing request. It
 * picks the logged-in user's stored token, account and id or, when not logged in, the tourist
 * ones. Values are read fresh from AppSPUtils and Constant on each call, so a login or language
 * change applies to the next request.
 */
package com.ld.sport.http.core;

import android.text.TextUtils;

import com.ld.sport.config.Constant;
import com.ld.sport.config.Constants;
import com.ld.sport.config.ConstantsUrls;
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory;
import com.ld.sport.ui.utils.AppSPUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

//9G的参数设定
public class SP9GHeaderInterceptor implements Interceptor {

    /**
     * This map is copied on every request. All keys set below are overwritten in the copy, and any
     * other keys the caller put in are sent as well.
     */
    private Map<String, String> headers;

    public SP9GHeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        // A logged-in user with no stored sport_token falls back to Constants.temporarilyToken.
        // This fallback is discarded when not logged in, because all three values are then
        // replaced by the tourist entries.
        String token = AppSPUtils.getInstance().getString("sport_token");
        if (TextUtils.isEmpty(token)) {
            token = Constants.temporarilyToken;
        }

        String userAccount = AppSPUtils.getInstance().getString("user_account");
        String id = AppSPUtils.getInstance().getString("sport_id");

        if (!AppSPUtils.getInstance().isLogin()) {
            token = AppSPUtils.getInstance().getString("tourist_sport_token");
            userAccount = AppSPUtils.getInstance().getString("tourist_user_account");
            id = AppSPUtils.getInstance().getString("tourist_sport_id");
        }

        Map<String, String> headers = new HashMap<>(this.headers);
        headers.put("Content-Type","application/json; charset=UTF-8");
        headers.put("token", token);
        headers.put("way", Constant.LOGINFROM);
        headers.put("account", userAccount);
        headers.put("id", id);
        headers.put("deviceId", Constant.DEVICE_ID);
        headers.put("deviceModel", Constant.DEVICE_MODEL);
        headers.put("lang", Constant.LANGUAGE);

        // The currency id is derived from Constant.CURRENCY_TYPE through
        // FBSportLeagueMatchBeanFactory and sent in its string form.
        headers.put("currencyId", String.valueOf(FBSportLeagueMatchBeanFactory.Companion.getCurrencyId(Constant.CURRENCY_TYPE)));
        headers.put("appType", ConstantsUrls.APPTYPE);


        if (headers != null) {
            if (headers.size() > 0) {
                Set<String> keys = headers.keySet();
                for (String headerKey : keys) {
                    // addHeader appends rather than replaces, so a header of the same name already
                    // on the original request is sent alongside this value.
                    builder.addHeader(headerKey, headers.get(headerKey)).build();
                }
            }
            Request request = builder.build();
            return chain.proceed(request);
        } else {
            return chain.proceed(builder.build());
        }
    }
}

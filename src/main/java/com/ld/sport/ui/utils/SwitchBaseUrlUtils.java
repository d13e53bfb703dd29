/*
 * Points already-built Retrofit clients at a new host at runtime by rewriting their private fields
 * through reflection. Each object in the list must have a field named mRetrofit that holds the
 * Retrofit instance. The new address is also stored, without its trailing slash, in
 * Constants.currenthostUrl.
 */
package com.ld.sport.ui.utils;

import com.ld.sport.config.Constants;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import okhttp3.HttpUrl;

public class SwitchBaseUrlUtils {

    /**
     * 动态修改域名，在切换域名时调用一次此方法
     * @param retrofitManagers  持有Retrofit的对象集合
     * @param url               新的url
     */
    public static void switchBaseUrl( List<Object> retrofitManagers, String url){
        // An empty or all-blank url makes charAt(-1) throw StringIndexOutOfBoundsException. Only
        // one trailing slash is stripped, so " host/api/ " becomes "host/api".
        url = url.trim();

        //获得baseUrl。
        if (url.charAt(url.length()-1) == '/'){
            url = url.substring(0,url.length() - 1);
        }

        Constants.currenthostUrl=url;

        for (Object obj : retrofitManagers){

            try {
                //获得retrofit属性
                Field mRetrofitField = obj.getClass().getDeclaredField("mRetrofit");
                //设置可访问及修改
                mRetrofitField.setAccessible(true);
                Object mRetrofit = mRetrofitField.get(obj);


                //获得baseUrl属性.
                Field baseUrlField = mRetrofit.getClass().getDeclaredField("baseUrl");
                baseUrlField.setAccessible(true);
                // The slash is added back because Retrofit expects its base URL to end in "/".
                // HttpUrl.parse returns null for text it cannot parse.
                okhttp3.HttpUrl httpUrl = HttpUrl.parse(url + "/");
                //更新新的baseUrl
                baseUrlField.set(mRetrofit, httpUrl);


                //调用retrofit里面的serviceMethodCache.clear，清除serviceMethodCache
                Field serviceMethodCacheField = mRetrofit.getClass().getDeclaredField("serviceMethodCache");
                // Clearing serviceMethodCache makes Retrofit rebuild service methods parsed
                // earlier, this time against the new base URL.
                serviceMethodCacheField.setAccessible(true);
                Object serviceMethodCacheObj = serviceMethodCacheField.get(mRetrofit);

                Method clearMethod = serviceMethodCacheObj.getClass().getMethod("clear");
                clearMethod.invoke(serviceMethodCacheObj);

            }catch (NoSuchFieldException e){
                // A failure on one object is only printed, and the loop goes on with the rest.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }


}

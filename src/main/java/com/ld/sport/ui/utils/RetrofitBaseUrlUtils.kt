/*
 * Changes a Retrofit instance's base URL at run time through reflection. The method reads the
 * object's private mRetrofit field and overwrites Retrofit's baseUrl with the parsed URL. It then
 * clears serviceMethodCache so that service methods are built again. Missing fields or methods and
 * access failures are printed and swallowed, and any steps already done stay in effect.
 */
package com.ld.sport.ui.utils

import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class RetrofitBaseUrlUtils {
    companion object {
        fun replaceRetrofitBaseUrl(o: Any, url: String) {
            try {
                val retrofitField: Field = o.javaClass.getDeclaredField("mRetrofit")
                retrofitField.isAccessible = true
                val retrofit: Any = retrofitField.get(o)

                val baseUrlField: Field = retrofit.javaClass.getDeclaredField("baseUrl")
                baseUrlField.isAccessible = true
                // toHttpUrlOrNull gives null for a string that is not a valid http or https URL,
                // and that null is stored as it is.
                baseUrlField.set(retrofit, url.toHttpUrlOrNull())

                val serviceMethodCache: Field =
                    retrofit.javaClass.getDeclaredField("serviceMethodCache")
                serviceMethodCache.setAccessible(true)
                val serviceMethodCacheObject: Any = serviceMethodCache.get(retrofit)
                val clear: Method = serviceMethodCacheObject.javaClass.getMethod("clear")

                // Service methods parsed earlier keep the base URL they were built with, so
                // clearing the cache makes later calls use the new one.
                clear.invoke(serviceMethodCacheObject)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
    }
}

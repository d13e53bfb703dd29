/*
 * Probes each candidate IM line by requesting its sport-count endpoint, then picks the line with
 * the smallest non-zero value in ResponseLineInterceptor.IMUrlMap. selectFastestLineUrlNew resets
 * the round state, seeds the map and subscribes every probe. The first success, or the last
 * failure, triggers getFasttestLineUrl. That method switches Constants.imUrl and the Retrofit base
 * URL, then notifies the listener, which must be set before probing for any result to be reported.
 */
package com.ld.sport.ui.utils

import android.annotation.SuppressLint
import com.ld.sport.config.Constants
import com.ld.sport.http.RetrofitServiceIMSportManager
import com.ld.sport.http.SplashLoader
import com.ld.sport.http.core.ResponseLineInterceptor
import io.reactivex.disposables.Disposable

class GetIMLineUrl {

    private val objects  = ArrayList<Any>()

    private var getBaseUrlListener: GetBaseUrlListener? = null

    private var LineCount = 0

    private var isFirst=true

    private val splashLoader = SplashLoader()

    @SuppressLint("CheckResult")
    fun selectFastestLineUrlNew(lines: List<String>) {
        LineCount = 0
        isFirst=true
        if (lines.size == 0) {
            getFasttestLineUrl()
            return
        }
        val mList = ArrayList<Disposable>()
        for (i in lines.indices) {
            val line = lines[i]
            // Seeding each key with 0 puts the line in the map, but selection skips it until a
            // non-zero value is recorded.
            ResponseLineInterceptor.IMUrlMap[(line) + "/sport/front/IMYS/req/GETALLSPORTCOUNT"] = 0L
            splashLoader
                .testIMSpareUrl(line + "/sport/front/IMYS/req/GETALLSPORTCOUNT")
                .subscribe({
                    Constants.imSportCountParentBean =
                        it.data
                    LineCount++
                    for (disposable in mList) {
                        disposable.dispose()
                    }
                    getFasttestLineUrl()
                }, {
                    LineCount++
                    if (lines.size == LineCount) {
                        if (lines.size == LineCount) {
                            getFasttestLineUrl()
                        }
                    }
                }, {}, {
                    mList.add(it)
                })
        }
        if (mList.size == 0) {
            getFasttestLineUrl()
        }
    }

    fun getFasttestLineUrl(){
        // The selection, URL switch and listener call happen at most once per round.
        if (!isFirst){
            return
        }
        isFirst=false
        val millis = System.currentTimeMillis()
        var fastTime = millis
        // Smallest non-zero recorded time wins; unchanged means no line answered
        for (timeTemp in ResponseLineInterceptor.IMUrlMap.values) {
            if (timeTemp != null && timeTemp != 0L && timeTemp < fastTime) {
                fastTime = timeTemp
            }
        }
        // Example: values {0, 1200, 900}, with the current time larger than both, give fastTime
        // 900. If every value is 0, fastTime stays equal to the current time and the round fails.
        if (fastTime == millis) {
            getBaseUrlListener?.onFail("'")
            return
        }
        for (url in ResponseLineInterceptor.IMUrlMap.keys) {
            val fastTimeTemp = ResponseLineInterceptor.IMUrlMap[url]

            if (fastTimeTemp == null || fastTimeTemp!=fastTime){
                continue
            }else{
                // Removing the endpoint path turns the matched probe key back into the line's base
                // URL.
                Constants.imUrl = url.replace("/sport/front/IMYS/req/GETALLSPORTCOUNT", "")
                val sportManager =
                    RetrofitServiceIMSportManager.getInstance()

                RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(
                    sportManager,
                    url.replace("/sport/front/IMYS/req/GETALLSPORTCOUNT", "")
                )
                if (null != getBaseUrlListener) {
                    // The map is cleared only when a listener is set, so without one, old entries
                    // carry into the next round.
                    ResponseLineInterceptor.IMUrlMap.clear()
                    getBaseUrlListener?.onSuccess()
                }
                break
            }
        }
    }

    interface GetBaseUrlListener {
        fun onFail(code: String)
        fun onSuccess()
    }


    fun setGetBaseUrlListener(getBaseUrlListener: GetBaseUrlListener) {
        this.getBaseUrlListener = getBaseUrlListener
    }

}

/*
 * Races one test request per candidate line and switches the FB API base URL to the line with the
 * smallest nonzero value in ResponseLineInterceptor.fbUrlMap. selectFastestLineUrlNew resets state
 * and seeds the map. The first success, the last failure or an empty round then calls
 * getFasttestLineUrl, and isFirst limits it to one run per round. Results go to
 * GetBaseUrlListener.
 */
package com.ld.sport.ui.utils

import com.ld.sport.config.Constants
import com.ld.sport.http.RetrofitServiceFbSportManager
import com.ld.sport.http.SplashLoader
import com.ld.sport.http.bean.SaleLeagueRequest
import com.ld.sport.http.core.ResponseLineInterceptor
import com.ld.sport.ui.language.LanguageUtil
import io.reactivex.disposables.Disposable

class GetFbLineUrl {
    private var LineCount = 0
    private var getBaseUrlListener: GetBaseUrlListener? = null
    private val objects = ArrayList<Any>()
    /**
     * The first getFasttestLineUrl call of a round clears this, so later triggers from other
     * responses are ignored.
     */
    private var isFirst = true
    private val splashLoader = SplashLoader()

    /**
     * 测线路用
     */
    fun selectFastestLineUrlNew(lines:List<String>) {
        LineCount = 0
        isFirst = true
        if (lines.size==0){
            getFasttestLineUrl()
            return
        }
        //取消任务集合
        val disposableList =  ArrayList<Disposable>()
        lines.forEach {
            // Seeds each line's key with 0, which getFasttestLineUrl treats as having no value.
            ResponseLineInterceptor.fbUrlMap[it+ "/v1/match/statistical"] = 0L
            splashLoader.testFBSpareUrl(it+
                "/v1/match/statistical",SaleLeagueRequest().apply {
                languageType = LanguageUtil.getFbLanguageType()
            }).subscribe({ lotterysResponse ->
                LineCount++
                Constants.statisticalEntity = lotterysResponse.data
                //取消观察者
                disposableList.forEach { dis ->
                    dis.dispose()
                }
                // The first success disposes every subscription, this one included, before the
                // line is picked.
                getFasttestLineUrl()
            }, { throwable: Throwable? ->
                LineCount++
                if (lines.size == LineCount && lines.size == LineCount) {
                    getFasttestLineUrl()
                }
            }, { }, {disposable ->
                disposableList.add(disposable);
            })
        }
        // The list stays empty only if no subscription reached onSubscribe during the loop; in
        // that case the pick runs at once.
        if (disposableList.size==0){
            getFasttestLineUrl()
        }
    }

    //选出响应最快的线路并替换 baseUrl
    fun getFasttestLineUrl() {
        if (!isFirst)
            return
        isFirst = false
        val currentTime = System.currentTimeMillis()
        // The current time serves as the ceiling, so only nonzero values below it count; for
        // example, values 0, 120 and 85 give 85.
        val minTime = ResponseLineInterceptor.fbUrlMap.values.let {
            var minValue = currentTime;
            it.forEach {
                if (it != 0L&&it < minValue) {
                    minValue = it
                }
            }
            minValue
        }
        if (minTime == currentTime) {
            getBaseUrlListener?.onFail("'");
            return
        }
        ResponseLineInterceptor.fbUrlMap.keys.forEach {
            // The first key holding the minimum wins, and its test suffix is stripped to get the
            // base URL.
            if (ResponseLineInterceptor.fbUrlMap[it] == minTime) {
                Constants.fbApiServerAddress = it.replace("/v1/match/statistical","")
                RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(RetrofitServiceFbSportManager.getInstance(),(it.replace("/v1/match/statistical","")))
                // Without a listener the map is not cleared, so its entries remain for the next
                // round.
                if (getBaseUrlListener != null) {
                    ResponseLineInterceptor.fbUrlMap.clear()
                    getBaseUrlListener?.onSuccess()
                }
                return
            }
        }
    }

    fun setGetBaseUrlListener(getBaseUrlListener: GetBaseUrlListener) {
        this.getBaseUrlListener = getBaseUrlListener
    }

    interface GetBaseUrlListener {
        //统计接口线路获取成功
        fun onSuccess()

        //统计接口线路获取失败返回的信息
        fun onFail(code: String)
    }


}

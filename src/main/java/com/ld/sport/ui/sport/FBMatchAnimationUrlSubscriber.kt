/*
 * Reads the animation-list response for a match details screen. It parses the JSON into FBDHBean
 * and finds the first entry whose fbId equals the activity's matchId. From it, it builds
 * activity.animationUrl out of a fixed page and that entry's query. Whether the response parses or
 * the request errors, initTitleInfo is called afterwards, so the title is set up either way.
 */
package com.ld.sport.ui.sport

import android.text.TextUtils

import com.google.gson.Gson
import com.ld.sport.http.bean.fb.FBDHBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler

class FBMatchAnimationUrlSubscriber internal constructor(errorHandler: RxErrorHandler, private val activity: FBSportMatchDetailsActivity) : ErrorHandleSubscriber<String>(errorHandler) {
    override fun onNext(response: String) {
        if (!TextUtils.isEmpty(response)) {
            val fbdhBean = Gson().fromJson<FBDHBean>(response, FBDHBean::class.java)
            if (fbdhBean.animate != null) {
                for (bean in fbdhBean.animate) {
                    if (bean.fbId == activity.matchId) {
                        // Keeps the url from "id=" to its end. For example, a url ending
                        // "?lang=en&id=42" gives "id=42".
                        val substring = bean.url.substring(bean.url.indexOf("id="))
                        // ballName "BK" picks the basketball page; any other value picks the
                        // football page.
                        activity.animationUrl = "https://animation.example/anime2/" + (if (activity.ballName == "BK") "basketball.html" else "football.html") + "?" + substring
                        // Only the first matching entry is used.
                        break
                    }
                }
            }
        }
        activity.initTitleInfo() //动画
    }

    override fun onComplete() {}
    override fun onError(t: Throwable) {
        super.onError(t)
        activity.initTitleInfo() //动画
    }
}

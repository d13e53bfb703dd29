/*
 * Fetches the app's image URLs from the server once and keeps them in shared Constants fields,
 * then hands the logo URL to the caller. getLogoUrl first checks Constants and answers from it
 * when both the logo and login URLs are already set. Otherwise it subscribes to queryStartSpBgUrl.
 * On a response, onNext copies each URL from the ImageUrlBean into Constants and then calls
 * success. If the request fails, success is never called.
 */
package com.ld.sport.ui.utils

import android.content.Context

import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.ImageUrlBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler

class ImageUrlUtils {
    companion object {
        fun getLogoUrl(context: Context, success: (String) -> Unit = {}) {

            // The request is skipped only when both fields are non-empty. If an earlier response
            // had an empty or null loginUrl, every call fetches again even though the logo is
            // known.
            if(!Constants.logoUrl.isNullOrEmpty()&&!Constants.logginUrl.isNullOrEmpty()){
                success(Constants.logoUrl)
                return
            }
            TicketControllerLoader.getInstance().queryStartSpBgUrl()
                .subscribe(object : ErrorHandleSubscriber<ImageUrlBean?>(RxErrorHandler.newInstance(context)) {
                    override fun onNext(t: ImageUrlBean) {
                        // A null in the response is stored as an empty string, so a null logo or
                        // login URL makes the check above fail on the next call.
                        Constants.logoUrl=t.logoAppUrl?:""
                        Constants.logginUrl=t.loginUrl?:""
                        Constants.nightLogoUrl=t.nightLogoAppUrl?:""
                        Constants.threeLoadUrl=t.threeLoadUrl?:""
                        Constants.nightLoginUrl=t.nightLoginUrl?:""
                        Constants.agentImgUrl=t.agentImgUrl?:""
                         Constants.nightAgentImgUrl=t.nightAgentImgUrl?:""
                        Constants.aboutUsUrl=t.aboutUsUrl?:""
                        Constants.nightAboutUsUrl=t.nightAboutUsUrl?:""
                        Constants.sponsorAvatar=t.sponsorAvatar?:""
                        Constants.redRainUrl=t.redRainUrl?:""
                        Constants.homeSportIcon=t.homeSportIcon?:""
                        Constants.friendImgUrl=t.friendImgUrl?:""
                        Constants.nightFriendImgUrl=t.nightFriendImgUrl?:""
                        Constants.faqAwardImgUrl=t.faqAwardImgUrl?:""
                        Constants.nightFaqAwardImgUrl=t.nightFaqAwardImgUrl?:""
                        Constants.faqRebateImgUrl=t.faqRebateImgUrl?:""
                        Constants.nightFaqRebateImgUrl=t.nightFaqRebateImgUrl?:""
                        Constants.nightFaqRebateImgUrl=t.nightFaqRebateImgUrl?:""
                        Constants.nightFaqRebateImgUrl=t.nightFaqRebateImgUrl?:""
                        Constants.luckyNumbersIcon=t.luckyNumbersIcon?:""
                        Constants.nightLuckyNumbersIcon=t.nightLuckyNumbersIcon?:""
                        Constants.homePageImg=t.homePageImg?:""
                        Constants.discountImg=t.discountImg?:""
                        Constants.sportImg=t.sportImg?:""
                        Constants.moreImg=t.moreImg?:""
                        Constants.myImg=t.myImg?:""
                        Constants.speakerIcon=t.speakerIcon?:""
                        Constants.nightSpeakerIcon=t.nightSpeakerIcon?:""
                        Constants.mailIcon=t.mailIcon?:""
                        Constants.nightMailIcon=t.nightMailIcon?:""
                        Constants.redGrooupFloatIcon=t.redGrooupFloatIcon?:""
                        Constants.redRainPopupImg=t.redRainPopupImg?:""
                        // homeSportIcon is also written through AppSPUtils under the key
                        // "homeSportIcon", in addition to its Constants field.
                        AppSPUtils.getInstance().put("homeSportIcon", t.homeSportIcon?:"")
                        // success receives logoAppUrl straight from the response, not the
                        // null-defaulted value just stored in Constants.
                        success(t.logoAppUrl)
                    }

                    // This only delegates to the base subscriber's error handling. The caller's
                    // callback gets no signal of the failure.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }

                    // Nothing happens on completion, because all the work is done in onNext.
                    override fun onComplete() {
                    }

                })
        }
    }
}

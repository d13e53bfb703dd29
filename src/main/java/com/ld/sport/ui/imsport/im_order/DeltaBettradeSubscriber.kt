/*
 * Handles a delta-change response by reading the first delta change and parsing its value as JSON.
 * When that JSON's CanSell flag is true, it opens the partial settlement settings dialog with the
 * given amount, using the bet order fragment's child fragment manager.
 */
package com.ld.sport.ui.imsport.im_order

import com.ld.sport.http.IMDeltaChangeParentBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler

import org.json.JSONObject

class DeltaBettradeSubscriber(
    private val amount:String,
    private val fragment: IMBetOrderFragment,
    handleError: RxErrorHandler,
) : ErrorHandleSubscriber<BaseResponse<IMDeltaChangeParentBean>>(
    handleError,false
) {

    override fun onNext(data: BaseResponse<IMDeltaChangeParentBean>) {
        data.data?.deltaChanges?.let { list ->
            if (list.isNotEmpty()){
                // Only the first entry is read; any further delta changes in the list are ignored.
                val data=list.first()
                // JSONObject throws a JSONException if value is not valid JSON, and getBoolean
                // throws if CanSell is absent.
                val json= JSONObject(data.value)
                // Only offer partial cash-out when the bet can be sold
                if (json.getBoolean("CanSell")){
                    IMPartAdvanceSettlementSettingFragment(amount,json){
                    }.show(fragment.childFragmentManager,"")
                }
            }
        }
    }

    override fun onError(t: Throwable) {
        super.onError(t)
    }

    override fun onComplete(){

    }
}

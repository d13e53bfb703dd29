/*
 * Gson response wrapper mapping the JSON "WagerList" array to a list of IMBetListInfoBean.
 */
package com.ld.sport.http

import com.google.gson.annotations.SerializedName
import com.ld.sport.http.imbean.BaseImResponse
import com.ld.sport.http.imbean.IMBetListInfoBean

data class IMBetListInfoParentBean(
   @SerializedName("WagerList") var wagerList: List<IMBetListInfoBean>
) : BaseImResponse()

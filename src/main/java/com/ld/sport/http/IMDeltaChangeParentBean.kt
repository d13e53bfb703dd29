/*
 * Gson response wrapper mapping the JSON "DeltaChanges" array to a list of IMDeltaChangeBean.
 */
package com.ld.sport.http

import com.google.gson.annotations.SerializedName
import com.ld.sport.http.imbean.BaseImResponse
import com.ld.sport.http.imbean.IMDeltaChangeBean

data class IMDeltaChangeParentBean(
    @SerializedName("DeltaChanges") var deltaChanges: List<IMDeltaChangeBean>
) : BaseImResponse()

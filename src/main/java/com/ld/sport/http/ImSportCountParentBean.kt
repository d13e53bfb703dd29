/*
 * Holds the SportCount array of an IM response, which Gson parses along with the BaseImResponse
 * fields.
 */
package com.ld.sport.http

import com.google.gson.annotations.SerializedName
import com.ld.sport.http.imbean.BaseImResponse
import com.ld.sport.http.imbean.ImSportCountBean

data class ImSportCountParentBean(
    @SerializedName("SportCount") var sportCount: List<ImSportCountBean>
) : BaseImResponse()

package com.ld.sport.http

import com.ld.sport.http.imbean.BaseImResponse
import com.ld.sport.http.imbean.ImSportCountBean

/**
 * Response wrapper whose SportCount holds one ImSportCountBean entry per item.
 */
data class ImSportCountParentBean(
    var SportCount: List<ImSportCountBean>
) : BaseImResponse()

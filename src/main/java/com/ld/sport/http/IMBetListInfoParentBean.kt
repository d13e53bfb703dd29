package com.ld.sport.http

import com.ld.sport.http.imbean.BaseImResponse
import com.ld.sport.http.imbean.IMBetListInfoBean

/**
 * Carries WagerList alongside the fields inherited from BaseImResponse.
 */
data class IMBetListInfoParentBean(
   var WagerList: List<IMBetListInfoBean>
) : BaseImResponse()

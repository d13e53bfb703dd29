package com.ld.sport.http.bean

/**
 * One page of deposit and withdrawal orders.
 */
data class DepositAndWithdrawalResponseWrapperBean(var list: List<DepositAndWithdrawalResponseBean>? = null)

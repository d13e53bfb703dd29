package com.ld.sport.http.bean

/**
 * One page of the member list.
 */
data class MemberWrapperBean(var data: List<MemberListResponseBean> = listOf())

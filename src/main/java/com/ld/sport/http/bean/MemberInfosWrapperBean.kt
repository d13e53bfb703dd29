package com.ld.sport.http.bean

/**
 * One page of MemberInfosBean.
 */
data class MemberInfosWrapperBean(var list: List<MemberInfosBean> = listOf())

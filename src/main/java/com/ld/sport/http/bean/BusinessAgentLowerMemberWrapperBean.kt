package com.ld.sport.http.bean

/**
 * One page of the agent's lower members.
 */
data class BusinessAgentLowerMemberWrapperBean(var list: List<BusinessAgentLowerMember> = listOf())

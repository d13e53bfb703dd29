package com.ld.sport.http.bean

/**
 * One page of the team report.
 */
data class TeamReportFormResponseWrapperBean(var list: List<TeamReportFormResponseBean> = listOf())

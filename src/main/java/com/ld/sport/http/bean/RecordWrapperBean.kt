package com.ld.sport.http.bean

/**
 * One page of line or level change records.
 */
data class RecordWrapperBean(var data: List<RecordBean> = listOf())

package com.ld.sport.http.bean

/**
 * One titled paragraph of a rules or help page.
 */
data class VipActivityRuleBean(var itemTitle: String, var itemText: String)

package com.ld.sport.ui.me.invite

/**
 * 代理介绍中业绩表的一行（三列文字）
 */
data class AgentIntroductionBean(
    var text_1: String? = null,
    var text_2: String? = null,
    var text_3: String? = null,
)

package com.ld.sport.ui.me.invite

/**
 * 代理介绍列表的一行：type 决定行样式，业绩表行带 agentIntroductionBeanList，标签行带 indicators
 */
data class AgentIntroductionWrapperBean(
    var type: Int = 0,
    var agentIntroductionBeanList: List<AgentIntroductionBean>? = null,
    var indicators: List<IndicatorItemBean>? = null,
)

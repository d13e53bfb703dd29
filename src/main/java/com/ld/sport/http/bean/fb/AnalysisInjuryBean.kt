package com.ld.sport.http.bean.fb

/**
 * 分析页伤停名单中的一项
 */
class AnalysisInjuryBean

package com.ld.sport.ui.me.invite

/**
 * 问题类型列表的一项
 */
class QuestionBean

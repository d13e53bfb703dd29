package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

/**
 * 代存/彩金提交成功，记录页刷新
 */
class HelpDepositEventMessage

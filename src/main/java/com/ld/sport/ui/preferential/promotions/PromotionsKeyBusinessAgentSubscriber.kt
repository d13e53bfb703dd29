/*
 * Handles the reply of a business-agent status request and decides which agent screen to open.
 * When isCooperate is "1", cooperateStatus picks an apply, reject or application screen, and the
 * agent's contact fields are passed along to it. Otherwise, the type string given at construction
 * picks one of the agent center screens. Both onComplete and onError dismiss the loading
 * indicator, so it stays up while onNext starts the next activity.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent

import com.ld.sport.http.bean.BusinessAgentBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ApplyCooperationActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.BusinessAgencyApplyActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.BusinessAgencyHomeActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.BusinessAgencyRejectActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.FinancialCenterActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.IncomeStatementActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ManagementCenterActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.MemberRecordActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.NewBusinessHelpCenterActivity
import com.ld.sport.ui.utils.LodingUtils
import com.luck.picture.lib.tools.ToastUtils

/**
 * context is used both to start activities and to show toasts. type is only read when the reply's
 * isCooperate is not "1".
 */
class PromotionsKeyBusinessAgentSubscriber(private val context: Context, private val type: String, handler: RxErrorHandler) : ErrorHandleSubscriber<BusinessAgentBean>(
    handler
) {
    override fun onComplete() {
        LodingUtils.dissmiss();
    }

    /**
     * Errors never open a screen. They only close the loader and show a toast.
     */
    override fun onError(t: Throwable) {
        LodingUtils.dissmiss();
        // If the throwable has no message, its toString is shown instead, so the toast always has
        // some text.
        ToastUtils.s(context, t.message ?: t.toString());
    }

    override fun onNext(response: BusinessAgentBean) {
        // This is a string comparison. Any other value, including null or "0", falls to the
        // type-based branch.
        if (response.isCooperate == "1") {
            // Status "2", and any value outside "0", "1", "3" and "4", opens nothing. The loader
            // is still dismissed later, in onComplete.
            when (response.cooperateStatus) {
                "1" -> {
                    // Status "1" passes the reply's geteMail(), businessQq, businessSkype,
                    // telegarm and whatsapp to the apply screen, in that order.
                    BusinessAgencyApplyActivity.startBusinessAgencyApplyActivity(
                        context,
                        response?.geteMail(),
                        response?.businessQq,
                        response.businessSkype,
                        response?.telegarm,
                        response?.whatsapp
                    )
                }

                "2" -> {

                }

                "3" -> {//已驳回
                    // Status "3" opens the reject screen with the same five contact fields, in the
                    // same order.
                    BusinessAgencyRejectActivity.startBusinessAgencyRejectActivity(
                        context,
                        response?.geteMail(),
                        response?.businessQq,
                        response.businessSkype,
                        response?.telegarm,
                        response?.whatsapp
                    )
                }

                "0", "4" -> {
                    // Statuses "0" and "4" share the application screen and get the same contact
                    // arguments as the other branches.
                    ApplyCooperationActivity.startApplyCooperationActivity(
                        context,
                        response?.geteMail(),
                        response?.businessQq,
                        response.businessSkype,
                        response?.telegarm,
                        response?.whatsapp
                    )
                }
            }
        } else {
            // type is matched as an exact string, so " 1" or "01" does not match "1".
            when (type) {//代理记录类型：1：代理管理中心 2：会员记录 3：财务中心 4：收益分析 5：帮助中心

                "1" -> {//代理管理中心
                    context.startActivity(Intent(context, ManagementCenterActivity::class.java))
                }

                "2" -> {//会员记录
                    context.startActivity(Intent(context, MemberRecordActivity::class.java))
                }

                "3" -> {//财务中心
                    context.startActivity(Intent(context, FinancialCenterActivity::class.java))
                }

                "4" -> {//收益分析
                    context.startActivity(Intent(context, IncomeStatementActivity::class.java))
                }

                "5" -> {//帮助中心
                    context.startActivity(
                        Intent(
                            context,
                            NewBusinessHelpCenterActivity::class.java
                        )
                    )
                }

                else -> {
                    // Any type outside "1" to "5", for example "" or "6", opens the agency home
                    // screen.
                    context.startActivity(
                        Intent(
                            context,
                            BusinessAgencyHomeActivity::class.java
                        )
                    )
                }
            }
        }
    }
}

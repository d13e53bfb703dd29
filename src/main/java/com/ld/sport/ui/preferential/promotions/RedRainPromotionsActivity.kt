/*
 * Red-rain promotion screen. onCreate builds a five-item numbered rule text and attaches the row
 * adapter. getData requests queryRedRain and fills in three things: the rows, a headline naming
 * the largest red amount, and a requirements line made from dayDeposit and dayCnt. The empty view
 * is only installed once a response arrives. startWebActivity is the entry point, and it puts the
 * promotion id into the intent.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.RedRainPromotionBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.ld.sport.ui.utils.zeroToDouble
import com.ld.sport.ui.widget.PromotionsEmptyView

class RedRainPromotionsActivity : BasePromotionsActivity() {
    /**
     * Created once per activity. Each response replaces its rows through setNewInstance.
     */
    private val mRedRainPromotionAdapter = RedRainPromotionAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only rule 2 gets its {platform} placeholder replaced here.
        val ruleText = "1.${LanguageManager.getString(R.string.user_activity_redRain_rule_new1)}\n" +
                "2.${LanguageManager.getString(R.string.user_activity_redRain_rule_new2).removeSpacesInsideBraces().replace("{platform}",LanguageManager.getString(R.string.app_name),false)}\n" +
                "3.${LanguageManager.getString(R.string.user_activity_redRain_rule_new3)}\n" +
                "4.${LanguageManager.getString(R.string.user_activity_redRain_rule_new4)}\n" +
                "5.${LanguageManager.getString(R.string.user_activity_redRain_rule_new5)}"
        // This second pass on the joined text replaces {platform} in any of the other four rules
        // as well.
        findViewById<TextView>(R.id.tv_rule_tips).text = ruleText.removeSpacesInsideBraces().replace("{platform}",LanguageManager.getString(R.string.app_name),false)
        findViewById<RecyclerView>(R.id.rlv).adapter = mRedRainPromotionAdapter
    }

    /**
     * The base implementation runs before the red-rain request is sent.
     */
    override fun getData() {
        super.getData()
        TicketControllerLoader
            .getInstance()
            .queryRedRain()
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<RedRainPromotionBean>>(RxErrorHandler.newInstance(this)) {
                override fun onNext(response: BaseResponse<RedRainPromotionBean>) {
                    // If data is null, the rows, headline and tips stay unchanged, and only the
                    // empty view below is set.
                    response.data?.let { data->
                        mRedRainPromotionAdapter.setNewInstance(data.list.toMutableList())
                        if (data.list.size > 0){
                            // The headline ends with the raw redAmount string of the largest row.
                            // Values are compared as doubles, with null or unparsable ones counted
                            // as 0.0, so "5", "12.5" and "abc" yield "12.5".
                            findViewById<TextView>(R.id.tv_red_ran_promtions_content).text =
                                LanguageManager.getString(R.string.user_activity_redRain_content).removeSpacesInsideBraces().replace(
                                    "{platform}", LanguageManager.getString(R.string.app_name),false) +
                                        LanguageManager.getString(R.string.user_activity_redRain_max) + data.list.maxByOrNull { it.redAmount?.toDoubleOrNull() ?: 0.0 }?.redAmount + LanguageManager.getString(R.string.user_activity_redRain_bigRedPacket)
                        }else{
                            findViewById<TextView>(R.id.tv_red_ran_promtions_content).text = LanguageManager.getString(R.string.user_activity_redRain_content).removeSpacesInsideBraces().replace(
                                "{platform}", LanguageManager.getString(R.string.app_name),false)
                        }
                        //单日可领红包个数 = dayCnt
                        var text = ""
                        // The deposit requirement is added only when dayDeposit, passed through
                        // zeroToDouble, is not 0.0.
                        if (data.dayDeposit.zeroToDouble() != 0.0){
                            text+=LanguageManager.getString(R.string.redRain_depositRequirement).removeSpacesInsideBraces().replace("{dayDeposit}",data.dayDeposit,false)
                        }
                        if (data.dayCnt.zeroToDouble() != 0.0){
                            // A comma is added only when the deposit part is already present. With
                            // both parts the result is "deposit text,limit text"; with dayCnt
                            // alone it has no leading comma.
                            text += "${if (text.isNotEmpty()){","}else{""}}${LanguageManager.getString(R.string.redRain_dailyLimit).removeSpacesInsideBraces().replace("{dayCnt}",data.dayCnt,false)}"
                        }
                       // When neither requirement applies, the tips line is hidden and not filled.
                       if (text.isEmpty()){
                           findViewById<TextView>(R.id.tv_red_ran_promtions_content_tips).visibility = View.GONE
                       }else{
                           findViewById<TextView>(R.id.tv_red_ran_promtions_content_tips).text = text
                       }


                    }
                    // Setting the empty view only after a response keeps it from showing while the
                    // request is still in flight.
                    mRedRainPromotionAdapter.setEmptyView(PromotionsEmptyView(this@RedRainPromotionsActivity))
                }

                // Errors go entirely to ErrorHandleSubscriber's handling. This screen does no
                // extra cleanup.
                override fun onError(t: Throwable) {
                    super.onError(t)
                }
                override fun onComplete() {}
            })
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_red_rain_promtions
    }
    companion object {
        /**
         * A null context is a no-op. Otherwise the id is stored under the "id" extra before the
         * screen starts.
         */
        fun startWebActivity(context: Context?, id: String) {
            context?.let {
                val intent = Intent(context, RedRainPromotionsActivity::class.java)
                intent.putExtra("id",id)
                context.startActivity(intent)

            }
        }
    }

}

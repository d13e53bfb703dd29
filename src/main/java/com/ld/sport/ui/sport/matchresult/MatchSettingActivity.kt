/*
 * Settings screen for two stored choices. One is whether odds changes are accepted, kept under the
 * key accept_odds_change. The other is the odds format, kept under handicap as "2" for the europe
 * option or "1" for the hongkongpan option. Each row's click writes the preference and swaps the
 * two check icons. A handicap change also sets Constants.handicap, posts
 * RefreshSportOddsEventMessage on the default EventBus so subscribers can refresh, and then
 * redraws through resetView.
 */
package com.ld.sport.ui.sport.matchresult

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.eventbus.RefreshSportOddsEventMessage
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.utils.AppSPUtils
import org.greenrobot.eventbus.EventBus

class MatchSettingActivity : BaseCustomerServiceActivity(){
    override fun getLayoutId(): Int {
        return R.layout.activity_match_setting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // resetView runs first so the icons and Constants.handicap match the stored handicap
        // before any click.
        resetView()
        val str = AppSPUtils.getInstance().getString("accept_odds_change")
        // A missing or empty value checks auto_any_receive, and any stored text checks no_receive.
        if (str.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.iv_auto_any_receive)
                .setImageResource(R.drawable.icon_setting_select2)
            findViewById<ImageView>(R.id.iv_no_receive).setImageResource(R.drawable.ic_unselect)

        } else {
            findViewById<ImageView>(R.id.iv_auto_any_receive).setImageResource(R.drawable.ic_unselect)
            findViewById<ImageView>(R.id.iv_no_receive)
                .setImageResource(R.drawable.icon_setting_select2)

        }

        findViewById<TextView>(R.id.auto_any_receive).setOnClickListener {
            // Storing the empty string is what makes this option show as chosen the next time the
            // screen opens.
            AppSPUtils.getInstance().put("accept_odds_change", "")
            findViewById<ImageView>(R.id.iv_auto_any_receive)
                .setImageResource(R.drawable.icon_setting_select2)
            findViewById<ImageView>(R.id.iv_no_receive).setImageResource(R.drawable.ic_unselect)

        }

        findViewById<TextView>(R.id.no_receive).setOnClickListener {
            AppSPUtils.getInstance().put("accept_odds_change", "accept_odds_change")
            findViewById<ImageView>(R.id.iv_auto_any_receive).setImageResource(R.drawable.ic_unselect)
            findViewById<ImageView>(R.id.iv_no_receive)
                .setImageResource(R.drawable.icon_setting_select2)
        }

        findViewById<LinearLayout>(R.id.ll_europe).setOnClickListener {
            AppSPUtils.getInstance().put("handicap", "2")
            // Constants.handicap is updated before posting, so any handler that reads it during
            // delivery gets the new value.
            Constants.handicap = "2"
            // 方式1（不带参数）：发送不带携带数据的事件
            EventBus.getDefault().post(RefreshSportOddsEventMessage());

            resetView()

        }

        findViewById<LinearLayout>(R.id.ll_hongkongpan).setOnClickListener {
            AppSPUtils.getInstance().put("handicap", "1")
            Constants.handicap = "1"

            // 方式1（不带参数）：发送不带携带数据的事件
            EventBus.getDefault().post(RefreshSportOddsEventMessage());

            resetView()


        }
    }
    private fun resetView(){
        // With no stored value the default "2" applies and the europe option is shown. Any value
        // other than "2" shows hongkongpan and sets Constants.handicap to "1".
        var handicap =
            AppSPUtils.getInstance().getString("handicap", "2")
        if (handicap == "2") {
            Constants.handicap = "2"
            findViewById<ImageView>(R.id.iv_europe).setImageResource(R.drawable.icon_setting_select2)
            findViewById<ImageView>(R.id.iv_hongkongpan).setImageResource(R.drawable.ic_unselect)

        } else {
            Constants.handicap = "1"
            findViewById<ImageView>(R.id.iv_europe).setImageResource(R.drawable.ic_unselect)
            findViewById<ImageView>(R.id.iv_hongkongpan).setImageResource(R.drawable.icon_setting_select2)
        }
    }

}

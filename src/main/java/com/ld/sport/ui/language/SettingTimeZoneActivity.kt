/*
 * Shows a searchable list of time zones read from a language-specific JSON asset, parsed with
 * Gson, with the currently saved zone moved to the top. The search box filters the original parsed
 * list, and tapping a row saves the chosen zone. The adapter's timezone field is the state shared
 * between the activity and the adapter: the activity sets it, and the adapter uses it to highlight
 * the matching row. A tap stores the zone in Constant and preferences, posts a
 * ModityTimeZoneEventMessage, sets result 1002 and closes the screen.
 */
package com.ld.sport.ui.language

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.bean.TimeZoneBean
import com.ld.sport.http.eventbus.ModityTimeZoneEventMessage
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.GetJsonDataUtil

import org.greenrobot.eventbus.EventBus

class SettingTimeZoneActivity : BaseCustomerServiceActivity() {
    var adapter = SettingTimeZoneAdapter()
override fun getLayoutId(): Int {
    return R.layout.activity_setting_time_zone
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rlv: RecyclerView = findViewById(R.id.rlv)
        rlv.adapter = adapter

        // Simplified and traditional Chinese share one file, and any language not listed here
        // falls back to the English file.
        val json = when (Constant.LANGUAGE) {
            "zh_CN", "zh_TW" -> GetJsonDataUtil().getJson(this, "timezone_zh.json")
            "vi_VN" -> GetJsonDataUtil().getJson(this, "timezone_vi.json")
            "th_TH" -> GetJsonDataUtil().getJson(this, "timezone_th.json")
            else -> GetJsonDataUtil().getJson(this, "timezone_en.json")
        }
        val listTimeZone: List<TimeZoneBean> = Gson().fromJson<List<TimeZoneBean>>(
            json, object : TypeToken<List<TimeZoneBean?>?>() {}.type
        )
        // The reorder below works on this new mutable copy, so listTimeZone keeps file order for
        // the search filter.
        val list = listTimeZone.toMutableList()
        // Move the currently selected time zone to the top of the list
       list.firstOrNull { it.timeZone == Constant.TimeZone }?.let {
            // Marks this row for highlighting; if no entry equals Constant.TimeZone, the list
            // stays in file order and no row is highlighted.
            adapter.timezone = it.timeZone
            list.remove(it)
            list.add(0,it)
        }
        adapter.setNewInstance(list)
        findViewById<EditText>(R.id.main_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                var arrayList: MutableList<TimeZoneBean> = ArrayList()
                listTimeZone.forEach {
                    // Matching is a case-sensitive substring test on zone, and an empty query adds
                    // nothing.
                    if (s.isNotEmpty() && it.zone.contains(s.toString())) {
                        arrayList.add(it)
                    }
                }
                // Restores the highlight to the saved zone, because the list is rebuilt on every
                // keystroke.
                adapter.timezone = Constant.TimeZone
                // An empty query or one with no match shows the full reordered list instead of an
                // empty one.
                if (arrayList.isEmpty()) {
                    adapter.setNewInstance(list)
                }else{
                    adapter.setNewInstance(arrayList.toMutableList())
                }
            }
        })
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            baseQuickAdapter as SettingTimeZoneAdapter
            // i indexes the adapter's current data, which may be the filtered list rather than the
            // full one.
            val timezone1 = baseQuickAdapter.data[i].timeZone
            baseQuickAdapter.timezone = timezone1
            if (!baseQuickAdapter.timezone.isNullOrEmpty()) {
                // The lookup searches the same data that timezone1 came from, so it succeeds
                // whenever the tapped entry has a non-empty timeZone.
                getIndex(baseQuickAdapter.timezone, baseQuickAdapter.data)?.let {
                    Constant.TimeZone = baseQuickAdapter.timezone
                    AppSPUtils.getInstance().put("TIME_ZONE", Constant.TimeZone)
                    AppSPUtils.getInstance().put("timezone_country", it.zone)
                    AppSPUtils.getInstance().put("timezone_gmt", it.gmt)
                    EventBus.getDefault().post(ModityTimeZoneEventMessage())
                    setResult(1002)
                    finish()
                }
            }
            // Rebinds every row so the highlight follows the tapped entry.
            baseQuickAdapter.notifyDataSetChanged()
        }
        findViewById<ImageView>(R.id.iv).visibility = View.GONE
        setTitleText(LanguageManager.getString(R.string.timezone_set))
        findViewById<TextView>(R.id.tv_right_right).setOnClickListener{
        }
    }
     /**
      * Returns the first entry whose timeZone equals timeZone, or null.
      */
     private fun getIndex(timeZone:String?,list:List<TimeZoneBean>):TimeZoneBean?{
       return   list.firstOrNull { it.timeZone == timeZone }
     }

}

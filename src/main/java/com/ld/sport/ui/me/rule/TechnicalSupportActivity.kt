/*
 * Shows a fixed technical-support FAQ as an expandable list in a RecyclerView. getData builds two
 * localized question nodes, each holding one answer node, and marks them collapsed. onCreate gives
 * the list to TechnicalSupportAdapter and attaches the adapter, so the questions appear with their
 * answers hidden until tapped.
 */
package com.ld.sport.ui.me.rule

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager

class TechnicalSupportActivity : BaseCustomerServiceActivity() {

    /**
     * One adapter per screen, created with the activity and filled once in onCreate.
     */
    private val mAdapter: TechnicalSupportAdapter = TechnicalSupportAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_technical_support
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.user_service_technology))
        // getData returns a read-only List, so it is copied into a mutable list for the adapter.
        mAdapter.setNewInstance(getData().toMutableList())
        val rlv = findViewById<RecyclerView>(R.id.rlv)
        rlv.adapter = mAdapter
    }
    /**
     * Each title's second argument ("1", "2") is the number shown in the row's tv_num.
     */
    private fun getData(): List<Beans.TechnicalSupportTitleBean> {
        val list = mutableListOf<Beans.TechnicalSupportTitleBean>()

            // Four answer strings are joined into one content node, each followed by a newline,
            // including the last.
            list.add(
                Beans.TechnicalSupportTitleBean("${LanguageManager.getString(R.string.user_service_technology_question1)}",
                "1",
                    arrayListOf(
                        Beans.TechnicalSupportContentBean("${LanguageManager.getString(R.string.user_service_technology_answer1)}\n" +
                                "${LanguageManager.getString(R.string.user_service_technology_answer2)}\n" +
                                "${LanguageManager.getString(R.string.user_service_technology_answer3)}\n" +
                                "${LanguageManager.getString(R.string.user_service_technology_answer4)}\n")
                    )
                )
            )
            list.add(
                Beans.TechnicalSupportTitleBean(
                    "${LanguageManager.getString(R.string.user_service_technology_question2)}",
                    "2",
                    arrayListOf(
                        Beans.TechnicalSupportContentBean(
                            "${LanguageManager.getString(R.string.user_service_technology_answer5)}"
                        )
                    )
                )
            )


        // Sets every title to collapsed so only the two question rows show at first.
        list.map {
                it.isExpanded = false
        }
        return list
    }
}

/*
 * Shows a JSON array of rule items as a list. The text comes in through the constructor, is
 * written to the saved state under "content" and read back in onCreate, so a fragment recreated
 * with the default empty argument still gets it. onViewCreated parses it into VipActivityRuleBean
 * objects for TextContentAdapter.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.ld.sport.R
import com.ld.sport.http.bean.VipActivityRuleBean

class TextContentFragment(var content:String="") :Fragment(){
    private var adapter= TextContentAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only overwrites content when a saved bundle holds that key, keeping the constructor
        // value on first creation.
        savedInstanceState?.getString("content")?.let { content = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("content", content)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_text_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.rlv).adapter=adapter

        // Any parse error is caught and only printed, so malformed content leaves the list empty
        // instead of crashing the view.
        try {
            adapter.setNewInstance(JSON.parseArray(content, VipActivityRuleBean::class.java).toMutableList())
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}

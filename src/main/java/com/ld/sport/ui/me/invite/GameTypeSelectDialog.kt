/*
 * Builds a bottom sheet that lists game types, posts the tapped one on the default EventBus as a
 * Bundle, then closes. setTypeList fills the list and the title, and onCreate reads both when the
 * dialog first builds its views. The data must therefore be set before the dialog is shown.
 */
package com.ld.sport.ui.me.invite

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.GameTypeBean
import org.greenrobot.eventbus.EventBus

/**
 * Bottom sheet for choosing a game type, in the style of CurrencyOrLanguageSelectDialog. The choice is posted as a
 * Bundle with "GameType" and "GameName".
 */
class GameTypeSelectDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    /**
     * Handed to the adapter as its data, and read again by position in the click listener to build
     * the Bundle.
     */
    private val typeList = ArrayList<GameTypeBean>()
    private var title = ""

    /**
     * Call before show(); the rows are copied from the list.
     */
    fun setTypeList(list: List<GameTypeBean>, title: String) {
        typeList.clear()
        typeList.addAll(list)
        this.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_bottom_dialog_3)
        // Stretches the window to full width, sizes it to its content and pins it to the bottom
        // edge.
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        window!!.attributes = params
        setCanceledOnTouchOutside(true)
        // The close icon and the cancel text only dismiss the dialog and post nothing.
        findViewById<View>(R.id.delete_img).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_cancle).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_title).text = title
        val adapter = object : BaseQuickAdapter<GameTypeBean, BaseViewHolder>(R.layout.item_currency_and_language_type_list_item, typeList) {
            override fun convert(holder: BaseViewHolder, item: GameTypeBean) {
                holder.setText(R.id.tv_name, item.name)
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            val bundle = Bundle()
            bundle.putString("GameType", typeList[position].gameType)
            bundle.putString("GameName", typeList[position].name)
            // The event type is a plain Bundle with no other marker, so every Bundle subscriber on
            // the default bus receives this.
            EventBus.getDefault().post(bundle)
            dismiss()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }
}

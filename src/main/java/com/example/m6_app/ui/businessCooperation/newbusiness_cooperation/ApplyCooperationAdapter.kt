/*
 * Drives a banner of pages from the list. The page at real index 0 lists contact channels from
 * commnicataionLists, and every other page shows two joined tip strings. getItemViewType maps each
 * banner position through getRealPosition to view type 1 or 2, onCreateHolder inflates the
 * matching layout, and onBindView fills it. Tapping a channel opens a Telegram or WhatsApp link
 * for those names and copies the channel id to the clipboard for any other name.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.http.HttpBody
import com.ld.sport.ui.language.LanguageManager
import com.luck.picture.lib.tools.ToastUtils
import com.youth.banner.adapter.BannerAdapter

import java.util.ArrayList

class ApplyCooperationAdapter(list: ArrayList<String>) : BannerAdapter<String, RecyclerView.ViewHolder>(list) {

    var list = list
    /**
     * Must be filled before the first page binds, because each bind hands this list to a fresh
     * ApplyCooperationFirstAdapter.
     */
    var commnicataionLists = ArrayList<HttpBody.BusinessAgencyCommunicationDataBean>()

    class FirstViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class LastViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            FirstViewHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.item_apply_cooperation_first, parent, false))
        } else {
            LastViewHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.item_apply_cooperation_last, parent, false))
        }
    }

    override fun onBindView(holder: RecyclerView.ViewHolder?, data: String?, position: Int, size: Int) {
        if (holder is FirstViewHolder) {
            // A new inner adapter and click listener are built on every bind, so the rows reflect
            // commnicataionLists as it is at that bind.
            val rlv: RecyclerView = holder.itemView.findViewById(R.id.rlv)
            val mAdapter = ApplyCooperationFirstAdapter()
            mAdapter.setNewInstance(commnicataionLists)
            rlv.adapter = mAdapter
            mAdapter.setOnItemClickListener { adapter, view, postion ->
                val bean = mAdapter.data[postion]
                // The match is on exact names, the same strings ApplyCooperationFirstAdapter uses
                // to label the button as inquire instead of copy.
                when (bean.name) {
                    "Telegram" -> {
                        telegramIntent(holder.itemView.context, bean.id).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        }.also {
                            holder.itemView.context.startActivity(it)
                        }
                    }
                    "WhatsApp" -> {
                        // bean.id goes straight into the phone query. The new-task flag lets the
                        // activity start from the item view's context.
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=${bean.id}")).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        }.also {
                            holder.itemView.context.startActivity(it)
                        }

                    }
                    else -> {
                        copyData(holder.itemView.context, bean.id)
                    }
                }
            }
        } else if (holder is LastViewHolder) {
            val tvTitleTips: TextView = holder.itemView.findViewById(R.id.tv_title_tips)
            tvTitleTips.text = LanguageManager.getString(R.string.user_business_tip2) + "\n" + LanguageManager.getString(R.string.user_business_tip3)
        }

    }

    override fun getItemViewType(position: Int): Int {
        // The raw banner position is first turned into a data index by getRealPosition. Index 0
        // gives type 1, and any other index gives type 2.
        return if (getRealPosition(position) == 0) 1 else 2
    }
    /**
     * Builds a view intent for the Telegram link of the given name, with the new-task and
     * single-top flags set.
     */
    private fun telegramIntent(context: Context, telegram: String): Intent {
        return kotlin.run {
            Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/$telegram")).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        }
    }

    /**
     * 复制数据
     */
    fun copyData(mContext: Context, content: String) {
        // Puts content on the system clipboard as plain text under the label "text", then confirms
        // with a localized toast.
        val cm = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("text", content)
        cm.setPrimaryClip(clipData)
        ToastUtils.s(mContext, LanguageManager.getString(R.string.copy_successfully))
    }
}

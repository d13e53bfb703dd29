/*
 * Renders a chat room's message list as a multi-type RecyclerView adapter: getItemType maps each
 * MessageContent subclass to a view type, and the provider whose itemViewType matches binds that
 * message into its own layout. The providers are inner classes, so they share the adapter's
 * sensitive word list and its time formatter. Text, emoji and order cards all show a VIP label,
 * the sender name and a time. Order cards also tint their backgrounds from Constants.overallColor
 * and post an EventBus event when the follow button is tapped.
 */
package com.ld.sport.ui.sport.chatroom

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.egab.nhvpbhg.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.chat.MessageContent
import com.ld.sport.http.bean.chat.OfficialMessage
import com.ld.sport.http.bean.chat.OrderListMessage
import com.ld.sport.http.bean.chat.SquirrelEmojiMessage
import com.ld.sport.http.bean.chat.TextMessage
import com.ld.sport.http.eventbus.ChatRoomFollowOrderEventMessage
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.widget.panel.EmojiManager
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class ChatRoomListBaseQuickAdapter: BaseProviderMultiAdapter<MessageContent>() {
    /**
     * Holds the words masked with "*" in text messages. It is empty until the setter is called, so
     * nothing is masked before then.
     */
    private var imChatroomSensitiveWordList = arrayListOf<String>()
    var simpleDateFormat: SimpleDateFormat
    init {
        addItemProvider(TextItemProvider())
        addItemProvider(EmojiItemProvider())
        addItemProvider(OfficialMessageProvider())
        addItemProvider(ShowOrderProvider())
        // "HH" is a 24-hour clock, so 14:05 and 02:05 show as distinct times.
        simpleDateFormat = SimpleDateFormat("HH:mm")
    }

    fun setImChatroomSensitiveWordList(imChatroomSensitiveWordList: ArrayList<String>) {
        // Keeps a reference to the caller's list rather than a copy. Rows already bound keep their
        // current text until they are rebound.
        this.imChatroomSensitiveWordList = imChatroomSensitiveWordList
    }

    /**
     * The numbers returned here must match the providers' itemViewType values. Any MessageContent
     * subclass not listed falls to 0, the text provider.
     */
    override fun getItemType(data: List<MessageContent>, position: Int): Int {
        val entity = data[position]
        return when(entity){
            is TextMessage ->{
                0
            }
            is SquirrelEmojiMessage ->{
                1
            }
            is OrderListMessage ->{
                2
            }
            is OfficialMessage->{
                3
            }
            else->{
                0
            }
        }
    }

    //单纯文字
    inner class TextItemProvider :
        BaseItemProvider<MessageContent>() {

        override val itemViewType: Int get() = 0

        override val layoutId: Int get() = R.layout.chat_roommsg_text_view

        override fun convert(helper: BaseViewHolder, msgContent: MessageContent) {
            val data = msgContent as TextMessage
            // The VIP level defaults to "1" when extra is empty or "0". For example, extra "3"
            // looks up Constants.vipName["3"], and if no name is mapped the raw "3" is shown.
            var vip = "1"
            if (!TextUtils.isEmpty(data.userInfo.extra) && data.userInfo.extra != "0") {
                vip = data.userInfo.extra
            }
            var vipName = Constants.vipName[vip]
            if (vipName == null) vipName = vip
            helper.setText(R.id.tv_vip, vipName)
            // Each word is replaced, wherever it occurs, by a single "*" whatever its length, in
            // both the content and the sender name. The result is written back into the message
            // object, so the masking stays in the data. Later words are matched against text that
            // earlier words have already altered.
            for (word in imChatroomSensitiveWordList) {
                data.content = data.content.replace(word, "*")
                data.userInfo.name = data.userInfo.name.replace(word, "*")
            }
            // Emoji parsing runs after masking and uses the content TextView's text size, so
            // inline emoji are sized to the text.
            val spannableString = EmojiManager.parse(
                data.content, helper.getView<TextView>(R.id.tv_content).textSize
            ) as SpannableStringBuilder
            helper.setText(R.id.tv_content, spannableString)
            helper.setText(R.id.tv_name, data.userInfo.name)
            // destructTime is treated as epoch milliseconds and formatted as HH:mm in the device's
            // default time zone.
            helper.setText(R.id.tv_time, simpleDateFormat.format(Date(data.destructTime)))
        }
    }

    //仅表情
    inner class EmojiItemProvider :
        BaseItemProvider<MessageContent>() {

        override val itemViewType: Int get() = 1

        override val layoutId: Int get() = R.layout.chat_roommsg_emoji_view

        override fun convert(helper: BaseViewHolder, msgContent: MessageContent) {
            val data = msgContent as SquirrelEmojiMessage
            var vip = "1"
            if (!TextUtils.isEmpty(data.userInfo.extra) && data.userInfo.extra != "0") {
                vip = data.userInfo.extra
            }
            var vipName = Constants.vipName[vip]
            if (vipName == null) vipName = vip
            helper.setText(R.id.tv_vip, vipName)
            helper.setText(R.id.tv_name, data.userInfo.name)
            helper.setText(R.id.tv_time, simpleDateFormat.format(Date(data.destructTime)))
            // The drawable is looked up by name at runtime: an emojiId of 5 resolves
            // "image_squirrel_5" among the app's drawables. getIdentifier returns 0 when no
            // resource has that name.
            helper.setImageDrawable(
                R.id.iv,
                context.getDrawable(
                    context.resources.getIdentifier(
                        "image_squirrel_" + data.emojiId,
                        "drawable",
                        context.packageName
                    )
                )
            )
        }
    }

    //官方消息
    inner class OfficialMessageProvider :
        BaseItemProvider<MessageContent>() {

        /**
         * Official messages use type 3 and order cards use type 2, matching getItemType.
         */
        override val itemViewType: Int get() = 3

        override val layoutId: Int get() = R.layout.chat_roommsg_official

        override fun convert(helper: BaseViewHolder, msgContent: MessageContent) {
            val data = msgContent as OfficialMessage
            // The localized assistant label is wrapped in a font tag in the theme color.
            // data.content is inserted into the HTML as-is, so any markup it contains is
            // interpreted as well.
            helper.setText(R.id.tv_content,Html.fromHtml("<font color='${Constants.overallColor}'>${LanguageManager.getString(
                R.string.official_assistant)}</font>:  ${data.content}"))
        }
    }

    //显示跟单布局
    inner class ShowOrderProvider :
        BaseItemProvider<MessageContent>() {

        override val itemViewType: Int get() = 2

        override val layoutId: Int get() = R.layout.chat_roommsg_show_order_view

        override fun convert(holder: BaseViewHolder, msgContent: MessageContent) {
            val data = msgContent as OrderListMessage
            var vip = "1"
            if (!TextUtils.isEmpty(data.userInfo.extra) && data.userInfo.extra != "0") {
                vip = data.userInfo.extra
            }
            var vipName = Constants.vipName[vip]
            if (vipName == null) vipName = vip
            holder.setText(R.id.tv_vip, vipName)
            holder.setText(R.id.tv_name, data.userInfo.name)
            holder.setText(R.id.tv_time, simpleDateFormat.format(Date(data.destructTime)))
            val ll_parent = holder.getView<RelativeLayout>(R.id.ll_parent)
            val drawable = GradientDrawable()
            drawable.cornerRadius = SizeUtils.dp2px(context, 10f).toFloat()
            // Replacing "#" with "#10" puts an alpha byte in front of the color: "#FF5500" becomes
            // "#10FF5500", a faint tint. This works only when overallColor is a six-digit #RRGGBB
            // value.
            drawable.setColor(Color.parseColor(Constants.overallColor.replace("#", "#10")))
            ll_parent.background = drawable

            val view= holder.getView<View>(R.id.view)
            view.setBackgroundColor(Color.parseColor(Constants.overallColor))

            val tv_bet_type = holder.getView<TextView>(R.id.tv_bet_type)
            val drawable1 = GradientDrawable()
            drawable1.cornerRadius = SizeUtils.dp2px(context, 10f).toFloat()
            // The "#20" alpha is stronger than the card's "#10", so the bet type chip and the bet
            // content box stand out against the card.
            drawable1.setColor(Color.parseColor(Constants.overallColor.replace("#", "#20")))
            tv_bet_type.background = drawable1

            val ll_bet_content = holder.getView<LinearLayout>(R.id.ll_bet_content)
            val drawable2 = GradientDrawable()
            drawable2.cornerRadius = SizeUtils.dp2px(context, 10f).toFloat()
            drawable2.setColor(Color.parseColor(Constants.overallColor.replace("#", "#20")))
            ll_bet_content.background = drawable2

            // currencyType is uppercased with Locale.ROOT so the coinIcon lookup does not depend
            // on the device locale. An unmapped currency gives a null model, and Glide then shows
            // the placeholder.
            Glide.with(context).load(Constants.coinIcon[data.currencyType.uppercase(Locale.ROOT)]).placeholder(R.drawable.ledong_icon).into(holder.getView<ImageView>(R.id.iv_currency_type))
            tv_bet_type.text = data.betType
            holder.setText(R.id.tv_bet_content,data.betContent)
            holder.setText(R.id.tv_odds,"@"+data.odds.removeZero())
            holder.setText(R.id.tv_match_name,data.matchNameShow)
            // The team names are joined with "vs" and no surrounding spaces.
            holder.setText(R.id.tv_team_name,data.masterNameShow+"vs"+data.guestNameShow)
            holder.setText(R.id.tv_amount,data.betAmount.removeZero())
            // ballId is first passed through getBallID, then getBallName, and the name is wrapped
            // in square brackets.
            holder.setText(R.id.tv_ball_type,"["+FBSportLeagueMatchBeanFactory.getBallName(FBSportLeagueMatchBeanFactory.getBallID(data.ballId))+"]")
            holder.setText(R.id.tv_bet_time,LanguageManager.getString(R.string.start_time)+data.matchTime)
            // The result icon is visible only for orderStatus "2". Any resultStatus not matched
            // below sets resource 0, which leaves the image empty.
            holder.setGone(R.id.iv_winorloss_status,data.orderStatus !="2")
            holder.setImageResource(R.id.iv_winorloss_status,when(data.resultStatus){
                "LOSS"->R.drawable.icon_bet_order_loss
                "WIN"->R.drawable.icon_bet_order_win
                "DRAW"->R.drawable.icon_bet_order_draw
                "CANCELLED"->R.drawable.icon_bet_order_cancle
                else -> {0}
            })
            //订单状态为2或3时显示派彩金额，否则显示最高可赢
            holder.setText(R.id.tv_may_win_tips,if(data.orderStatus =="2"||data.orderStatus =="3")LanguageManager.getString(R.string.status_WON) else LanguageManager.getString(R.string.sport_max_win))
            // For status "2" or "3" this shows the payout, winAmount, or an empty string when it
            // is null. Any other status shows mayWin. In both cases the value is passed through
            // removeZero.
            holder.setText(R.id.tv_may_win,if(data.orderStatus =="2"||data.orderStatus =="3")data.winAmount?.removeZero() ?: "" else data.mayWin.removeZero())
            // The follow button is visible only for orderStatus "1".
            holder.setGone(R.id.tv_confirm,data.orderStatus !="1")
            // Each bind installs a new listener that replaces the old one, so a recycled row posts
            // the ids of the message it currently shows. The event carries only gameId and oddId,
            // and is handled by whatever subscribes on the default EventBus.
            holder.getView<View>(R.id.tv_confirm).setOnClickListener {
                val chatRoomFollowOrderEventMessage = ChatRoomFollowOrderEventMessage()
                chatRoomFollowOrderEventMessage.gameId = data.gameId
                chatRoomFollowOrderEventMessage.oddId = data.oddId
                EventBus.getDefault().post(chatRoomFollowOrderEventMessage)
            }
        }
    }
}

/*
 * Binds the rows of a games home list, choosing a layout by view type: section headers with or
 * without a paged horizontal strip, game-platform tiles in a small or large style, and three
 * toggle rows. convert switches on holder.itemViewType. Headers and tiles cast the item to
 * Beans.AmusementGamePlateformMenuBean, so any other entity given those types throws. imgServerUrl
 * is prepended to every relative image path and passed on to each strip's child adapter, so set it
 * before rows bind. Tile taps open GameTypeActivity here; toggle-row and arrow taps go to the
 * adapter's child-click listener.
 */
package com.ld.sport.ui.games

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.isDay

class ThirdGamesHomeItemAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>() {
    /**
     * Negative view-type ids. The three toggle types share one layout and differ only in label and
     * arrow rotation.
     */
    companion object {
        /** 加载更多 */
        const val LOAD_MORE = -98

        /** 收起 */
        const val LOAD_RETRACT = -97

        /** 更多游戏 */
        const val MORE_GAME = -96

        /** 切换标题 */
        const val HEADER_TYPE_NEXT = -95

        /** 标题 */
        const val HEADER_TYPE = -99

        /**正常游戏样式 */
        const val NORMAL_TYPE = -100

        /**固定游戏样式 */
        const val NORMAL_FIXED_TYPE = -101
    }

    /**
     * Prefix joined directly to image paths with no separator. While it stays at its default,
     * Glide receives the bare path.
     */
    var imgServerUrl: String = ""

    init {
        addItemType(HEADER_TYPE, R.layout.item_games_home_type_title)
        addItemType(HEADER_TYPE_NEXT, R.layout.item_games_home_type_title_scroll)
        addItemType(NORMAL_TYPE, R.layout.item_games_home_child)
        addItemType(NORMAL_FIXED_TYPE, R.layout.item_games_home_child_third)
        addItemType(LOAD_MORE, R.layout.item_games_home_load_more)
        addItemType(LOAD_RETRACT, R.layout.item_games_home_load_more)
        addItemType(MORE_GAME, R.layout.item_games_home_load_more)
        // These ids reach the adapter's child-click listener; this class sets no handler for them.
        addChildClickViewIds(R.id.ll_load_more, R.id.tv_last, R.id.tv_next)
    }

    /**
     * Adds every type except the two tile types to the base adapter's fixed types, which BRVAH
     * lays out across the full span of a grid.
     */
    override fun isFixedViewType(type: Int): Boolean {
        return super.isFixedViewType(type) || type == HEADER_TYPE || type == NORMAL_FIXED_TYPE || type == LOAD_MORE || type == LOAD_RETRACT || type == MORE_GAME || type == HEADER_TYPE_NEXT
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
    }

    /**
     * Dispatches on the holder's view type, not the item's, so the two must agree for the casts
     * below.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            HEADER_TYPE, HEADER_TYPE_NEXT -> {
                item as Beans.AmusementGamePlateformMenuBean
                holder.setText(R.id.tv_title, item.name)
                // The pager box with its arrows is hidden on plain headers and shown only on
                // HEADER_TYPE_NEXT.
                holder.setGone(R.id.ll_next, holder.itemViewType != HEADER_TYPE_NEXT)
                // Any other gameType clears the background here.
                when (item.gameType) {
                    "1" -> holder.setBackgroundResource(R.id.iv, R.drawable.icon_game_sport)
                    "2" -> holder.setBackgroundResource(R.id.iv, R.drawable.icon_game_people)
                    "3" -> holder.setBackgroundResource(R.id.iv, R.drawable.icon_game_lottery)
                    "4" -> holder.setBackgroundResource(R.id.iv, R.drawable.icon_game_tigergame)
                    "5" -> holder.setBackgroundResource(R.id.iv, R.drawable.icon_game_fishing)
                    "6" -> holder.setBackgroundResource(R.id.iv, R.drawable.icon_game_poker)
                    "7" -> holder.setBackgroundResource(R.id.iv, R.drawable.icon_game_esports)
                    "8" -> holder.setBackgroundResource(R.id.iv, R.drawable.icon_game_blockchainlottery)
                    else -> holder.setBackgroundResource(R.id.iv, 0)
                }
                // Paging arrows for pageSize pages (last index lastPage). With pageSize 3: page 0 dims
                // "last", page 1 themes both, page 2 dims "next". A single page (lastPage = 0) falls to
                // the else branch and dims both.
                if (holder.itemViewType == HEADER_TYPE_NEXT) {
                    // With pageSize 2, lastPage is 1, so the middle range 1..0 is empty and page 1
                    // falls to the third branch.
                    val lastPage = item.pageSize - 1
                    if (item.currencyPage == 0 && lastPage != 0) {
                        holder.setImageResource(R.id.tv_last, R.drawable.icon_game_last)
                        holder.setImageResource(R.id.tv_next, R.drawable.icon_game_next_theme)
                    } else if (item.currencyPage in 1..(lastPage - 1)) {
                        holder.setImageResource(R.id.tv_last, R.drawable.icon_game_last_theme)
                        holder.setImageResource(R.id.tv_next, R.drawable.icon_game_next_theme)
                    } else if (item.currencyPage == lastPage && item.currencyPage != 0) {
                        holder.setImageResource(R.id.tv_last, R.drawable.icon_game_last_theme)
                        holder.setImageResource(R.id.tv_next, R.drawable.icon_game_next)
                    } else {
                        holder.setImageResource(R.id.tv_last, R.drawable.icon_game_last)
                        holder.setImageResource(R.id.tv_next, R.drawable.icon_game_next)
                    }
                    // Nested horizontal list inside the header row.
                    val rlv = holder.getView<RecyclerView>(R.id.rlv)
                    // Every bind attaches a fresh child adapter holding a copy of plateformList,
                    // so a recycled row never shows another header's entries. It loads its images
                    // under this adapter's prefix.
                    val childAdapter = ThirdGamesHomeChildItemAdapter()
                    childAdapter.imgServerUrl = imgServerUrl
                    rlv.adapter = childAdapter
                    childAdapter.setNewInstance(item.plateformList.toMutableList())
                }
            }
            // Rotations are 0, 180 and 270 degrees for show more, hide and more games.
            LOAD_MORE -> {
                holder.setText(R.id.tv_load_more, LanguageManager.getString(R.string.show_more))
                holder.getView<View>(R.id.iv_load_more).rotation = 0f
            }
            LOAD_RETRACT -> {
                holder.setText(R.id.tv_load_more, LanguageManager.getString(R.string.hide_more))
                holder.getView<View>(R.id.iv_load_more).rotation = 180f
            }
            MORE_GAME -> {
                holder.setText(R.id.tv_load_more, LanguageManager.getString(R.string.more_game))
                holder.getView<View>(R.id.iv_load_more).rotation = 270f
            }
            else -> {
                // Tile branch, reached by NORMAL_TYPE, NORMAL_FIXED_TYPE and any unregistered
                // type. A null data throws here.
                val data = (item as Beans.AmusementGamePlateformMenuBean).data!!
                // The window bounds are parsed to the minute, but the server's current time is
                // parsed to the second. A missing string is passed as empty rather than skipped.
                val closingTime = FBSportLeagueMatchBeanFactory.date2TimeStamp(data.defendEnd ?: "", "yyyy-MM-dd HH:mm")
                val systemTime = FBSportLeagueMatchBeanFactory.date2TimeStamp(data.now ?: "", "yyyy-MM-dd HH:mm:ss")
                val openingTime = FBSportLeagueMatchBeanFactory.date2TimeStamp(data.defendStart ?: "", "yyyy-MM-dd HH:mm")
                // Both bounds are exclusive. With a start of 10:00, an end of 12:00 and a current
                // time of 11:30:15, the overlay shows. At exactly 10:00:00 it stays hidden.
                if (systemTime < closingTime && systemTime > openingTime) {
                    holder.setGone(R.id.ll_maintenance, false)
                } else {
                    holder.setGone(R.id.ll_maintenance, true)
                }
                // Overlay text is set on every bind, even when the overlay is hidden.
                holder.setText(R.id.tv_game_name, LanguageManager.getString(R.string.casino_maintain))
                holder.setText(R.id.tv_game_time, data.defendEnd ?: "")
                // The guest button shows only when isTourist is "1", no user is logged in and
                // gameId is non-null.
                holder.setGone(R.id.tv_tourist, data.isTourist != "1" || AppSPUtils.getInstance().isLogin() || data.gameId == null)
                // Fallback drawables are looked up by name from gameType, e.g. "3" gives
                // icon_gametype_3 and icon_gametype_big_3. getIdentifier returns 0 when no
                // drawable has that name.
                val id = context.resources.getIdentifier("icon_gametype_${data.gameType}", "drawable", context.packageName)
                val bigId = context.resources.getIdentifier("icon_gametype_big_${data.gameType}", "drawable", context.packageName)
                // bg is the value of each branch's last expression. NORMAL_TYPE loads imgUrl with
                // the small background; every other tile type loads bigImgUrl with the long
                // background.
                val bg = if (holder.itemViewType == NORMAL_TYPE) {
                    Glide.with(context)
                        .load(imgServerUrl + data.imgUrl)
                        .transition(DrawableTransitionOptions().crossFade())
                        .error(id)
                        .into(holder.getView<ImageView>(R.id.image))
                    // isDay picks the light or dark variant. A gameType missing from
                    // plateformBgUrlMaps yields null.
                    if (isDay(context)) Constants.plateformBgUrlMaps[data.gameType]?.smallLightUrl else Constants.plateformBgUrlMaps[data.gameType]?.smallDarkUrl
                } else {
                    Glide.with(context)
                        .load(imgServerUrl + data.bigImgUrl)
                        .transition(DrawableTransitionOptions().crossFade())
                        .error(bigId)
                        .into(holder.getView<ImageView>(R.id.image))
                    if (isDay(context)) Constants.plateformBgUrlMaps[data.gameType]?.longLightUrl else Constants.plateformBgUrlMaps[data.gameType]?.longDarkUrl
                }

                // Clearing drops any request or image left on a recycled view by an earlier tile,
                // so a tile without a background shows none.
                if (bg.isNullOrEmpty()) {
                    Glide.with(context).clear(holder.getView<ImageView>(R.id.image_bg))
                } else {
                    Glide.with(context)
                        .load(imgServerUrl + bg)
                        .transition(DrawableTransitionOptions().crossFade())
                        .into(holder.getView<ImageView>(R.id.image_bg))
                }
                holder.setText(R.id.tv_name, data.name)
                // Listeners are reassigned on each bind, so the lambdas capture this row's data
                // and not a recycled row's.
                holder.itemView.setOnClickListener {
                    GameTypeActivity.startGameTypeActivity(context, data)
                }
                // Same destination as a tile tap, with the extra true flag for guest entry.
                holder.getView<View>(R.id.tv_tourist).setOnClickListener {
                    GameTypeActivity.startGameTypeActivity(context, data, true)
                }
            }
        }
    }
}

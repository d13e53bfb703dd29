/*
 * Binds each game category row: its title, a category icon chosen by gameType, previous and next
 * arrow images from the item's paging state, and a nested RecyclerView listing the row's platforms
 * through ThirdGamesHomeChildItemAdapter. The paging fields are only read here, so the arrows
 * change only when the row is bound again.
 */
package com.ld.sport.ui.games

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.shuyu.gsyvideoplayer.utils.CommonUtil

class NewElectronicGamesHomeAdapter : BaseQuickAdapter<Beans.AmusementGamePlateformMenuBean, BaseViewHolder>(
    R.layout.item_games_home_type_title_scroll,null) {
    var imgServerUrl=""

    override fun convert(holder: BaseViewHolder, item: Beans.AmusementGamePlateformMenuBean) {

        holder.setText(R.id.tv_title, item.name)
        // A gameType that is not listed clears the icon background.
        when(item.gameType){
            "1"->holder.setBackgroundResource(R.id.iv, R.drawable.icon_game_sport)
            "2"->holder.setBackgroundResource(R.id.iv,R.drawable.icon_game_people)
            "3"->holder.setBackgroundResource(R.id.iv, R.drawable.icon_game_lottery)
            "4"->holder.setBackgroundResource(R.id.iv, R.drawable.icon_game_tigergame)
            "5"->holder.setBackgroundResource(R.id.iv, R.drawable.icon_game_fishing)
            "6"->holder.setBackgroundResource(R.id.iv, R.drawable.icon_game_poker)
            "7"->holder.setBackgroundResource(R.id.iv, R.drawable.icon_game_esports)
            "8"->holder.setBackgroundResource(R.id.iv, R.drawable.icon_game_blockchainlottery)
            else->holder.setBackgroundResource(R.id.iv, 0)
        }
        // currencyPage is zero-based against pageSize pages: with pageSize 3, page 0 gets a plain
        // back arrow and a themed next arrow, page 1 gets both themed, and page 2 gets a themed
        // back arrow and a plain next arrow; with pageSize 1, page 0 falls to the last branch and
        // both arrows are plain.
        if (item.currencyPage==0&&item.pageSize-1!=0) {
            holder.setImageResource(R.id.tv_last,R.drawable.icon_game_last)
            holder.setImageResource(R.id.tv_next,R.drawable.icon_game_next_theme)
        }else if (item.currencyPage in 1..item.pageSize - 2){
            holder.setImageResource(R.id.tv_last,R.drawable.icon_game_last_theme)
            holder.setImageResource(R.id.tv_next,R.drawable.icon_game_next_theme)
        }else if (item.currencyPage==item.pageSize-1&&item.currencyPage!=0) {
            holder.setImageResource(R.id.tv_last,R.drawable.icon_game_last_theme)
            holder.setImageResource(R.id.tv_next,R.drawable.icon_game_next)
        }else{
            holder.setImageResource(R.id.tv_last,R.drawable.icon_game_last)
            holder.setImageResource(R.id.tv_next,R.drawable.icon_game_next)

        }
        holder.getView<RecyclerView>(R.id.rlv).apply{
            // Rebinding reuses the nested RecyclerView, so the decoration is added only once;
            // otherwise the offsets would stack up on every bind.
            if (itemDecorationCount == 0) addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Every child gets a 10 dp bottom gap; adapter positions 0 and 1 get no left
                    // inset, and all others get 10 dp.
                    val itemPosition = parent.getChildAdapterPosition(view)
                    outRect.bottom = CommonUtil.dip2px(this@NewElectronicGamesHomeAdapter.context, 10f)
                    if (itemPosition < 2) {
                        outRect.left = 0
                    } else {
                        outRect.left = CommonUtil.dip2px(this@NewElectronicGamesHomeAdapter.context, 10f)
                    }
                }
            })
            // A fresh child adapter is attached on each bind and filled with a copy of
            // plateformList, so changes made inside that adapter do not alter the item's own list.
            var adapter= ThirdGamesHomeChildItemAdapter()
            this.adapter=adapter
            adapter.setNewInstance(item.plateformList.toMutableList())
        }
    }

}

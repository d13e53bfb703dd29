/*
 * Binds a champion-match row in a node-based adapter. It picks a placeholder icon from ballId,
 * loads the logo with Glide, fills the count and name, and chooses a bottom or center background
 * depending on whether the row is last. The platform field sends both the collection icon and the
 * row tap either to the FB factory and activity or to the IM ones. Any value other than "FB" takes
 * the IM path.
 */
package com.ld.sport.ui.sport.adapter.provider

import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.ChampionMatchBean
import com.ld.sport.http.eventbus.FBMatchCollectionEventMessage
import com.ld.sport.ui.imsport.IMSportChampionActivity
import com.ld.sport.ui.imsport.IMSportLeagueMatchBeanFactory
import com.ld.sport.ui.sport.FBSportChampionActivity
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.NoDoubleClickUtils

import org.greenrobot.eventbus.EventBus

class SportChampionLeagueMatchNodeProvider : BaseNodeProvider()
{

    /**
     * View type 2 is the key the node adapter uses to route this provider's nodes, so it must
     * differ from other providers' types such as 1002 and 1003.
     */
    override val itemViewType: Int get()
    {
        return 2
    }

    override val layoutId: Int get()
    {
        return R.layout.item_sport_champion_league_match
    }

    override fun convert(
            helper: BaseViewHolder,
            item: BaseNode
    )
    {
        val bean = item as ChampionMatchBean
        // Starts from icon_ft_center, so ballId "1" and any value outside the five listed cases
        // show the same placeholder.
        var centerIcon = R.drawable.icon_ft_center
        when (bean.ballId)
        {
            "1"  -> centerIcon = R.drawable.icon_ft_center
            "3"  -> centerIcon = R.drawable.icon_bk_center
            "5"  -> centerIcon = R.drawable.icon_tn_center
            "13" -> centerIcon = R.drawable.icon_vb_center
            "15" -> centerIcon = R.drawable.icon_tt_center
        }
        // The placeholder stays visible until the logo loads and is kept if logoUrl cannot be
        // loaded.
        Glide.with(context).load(bean.logoUrl).placeholder(centerIcon)
                .into(helper.getView<ImageView>(com.egab.nhvpbhg.R.id.iv))
        helper.setText(R.id.tv_num, bean.tms)
        helper.setText(com.egab.nhvpbhg.R.id.tv_name, bean.name)
        // isLast chooses the stork_bottom drawable for the final row of a group, and every other
        // row gets the stork_center one.
        helper.setBackgroundResource(
                R.id.root,
                if (bean.isLast)
                {
                    R.drawable.bg_f1f1f1_10_stork_bottom
                }
                else
                {
                    R.drawable.bg_f1f1f1_10_stork_center
                }
        )
        if (bean.platform == "FB")
        {
            // The icon reflects the collection state at bind time: icon_sport_collect2 when
            // isChamionCollection is true, icon_sport_collect1 otherwise.
            helper.setImageResource(
                    R.id.iv_collection,
                    if (FBSportLeagueMatchBeanFactory.isChamionCollection(
                                    bean.ballId,
                                    bean.id
                            )
                    )
                    {
                        R.drawable.icon_sport_collect2
                    }
                    else
                    {
                        R.drawable.icon_sport_collect1
                    }
            )
            // The click calls collection with true and posts an FBMatchCollectionEventMessage. It
            // does not change this row's icon directly, so the icon changes only on a later bind.
            helper.getView<View>(R.id.iv_collection).setOnClickListener {
                FBSportLeagueMatchBeanFactory.collection(bean.ballId, bean.id, true)
                EventBus.getDefault().post(FBMatchCollectionEventMessage())
            }
        }
        else
        {
            helper.setImageResource(
                    R.id.iv_collection,
                    if (IMSportLeagueMatchBeanFactory.isChamionCollection(
                                    bean.ballId,
                                    bean.id
                            )
                    )
                    {
                        R.drawable.icon_sport_collect2
                    }
                    else
                    {
                        R.drawable.icon_sport_collect1
                    }
            )
            helper.getView<View>(R.id.iv_collection).setOnClickListener {
                // Same flow as the FB branch but against IMSportLeagueMatchBeanFactory, and the
                // posted event type is still FBMatchCollectionEventMessage.
                IMSportLeagueMatchBeanFactory.collection(bean.ballId, bean.id, true)
                EventBus.getDefault().post(FBMatchCollectionEventMessage())
            }
        }
        helper.getView<View>(com.egab.nhvpbhg.R.id.ll).setOnClickListener {
            // A tap that isFastClick reports as fast is ignored, so no activity is started for it.
            if (NoDoubleClickUtils.isFastClick())
            {
                return@setOnClickListener
            }
            if (bean.platform == "FB")
            {
                val intent = Intent(context, FBSportChampionActivity::class.java)
                intent.putExtra("id", bean.id)
                context.startActivity(intent)
            }
            else
            {
                val intent = Intent(context, IMSportChampionActivity::class.java)
                // The IM screen gets its event list through the static Constants.ImEntityList
                // rather than the Intent, so it is assigned before startActivity. This screen also
                // receives ballId, which the FB screen does not.
                Constants.ImEntityList = bean.eventsBean
                intent.putExtra("id", bean.id)
                intent.putExtra("ballId", bean.ballId)
                context.startActivity(intent)
            }

        }
    }

}

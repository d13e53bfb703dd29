/*
 * Shows one of three paged lists (friends, gift amounts, own team) in a single RecyclerView,
 * switching between them by swapping in that list's adapter. A MagicIndicator title row built with
 * CommonNavigator calls setIndex on tap. setIndex selects the title through
 * FragmentContainerHelper, sets the adapter and loads page 1. load picks the endpoint from index
 * and requests ten rows a page. The page field is shared by the three lists and is reset by the
 * page-1 reply that follows each switch.
 */
package com.ld.sport.ui.me.invite

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.MyPlayerBean
import com.ld.sport.http.bean.MyPlayerRequestBean
import com.ld.sport.http.bean.MyPlayerWrapperBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.Observable
import kotlin.jvm.internal.Ref
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * Friend query of the invite page with three lists: the invited friends (0), the gift money
 * received for them (1) and the own team data (2). setIndex picks the list, e.g. 1 when the gift
 * icon is tapped.
 */
class InviteQueryFriendsFragment : Fragment() {
    /**
     * Must be 0, 1 or 2, because it indexes titles and adapters in the same order.
     */
    private var index = 0
    private var page = 1
    private val pageCount = 10
    private val helper = FragmentContainerHelper()
    private val titles = arrayListOf(
        LanguageManager.getString(R.string.user_inviteFriend_friendQuery_title),
        LanguageManager.getString(R.string.business_bonus_gift),
        LanguageManager.getString(R.string.inviteFriends_myData)
    )
    /**
     * One adapter per title, in the same order, so each list keeps its own rows while another list
     * is shown.
     */
    private val adapters: List<BaseQuickAdapter<MyPlayerBean, BaseViewHolder>> =
        listOf(InviteQueryFriendListAdapter(), InviteQueryGiftListAdapter(), InviteQueryMyListAdapter())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_invite_query_friends, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(requireContext())
        val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener { load(1) }
        refreshLayout.setOnLoadMoreListener { load(page + 1) }
        val navigator = CommonNavigator(requireContext())
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context, i: Int): IPagerTitleView {
                val titleView = CommonPagerTitleView(context)
                val content = LayoutInflater.from(context).inflate(R.layout.layout_game_type_title, null)
                titleView.contentView = content
                // The title TextView is held in a Ref.ObjectRef and passed, together with the
                // fragment, to TitleChangeListener.
                val tvTitle = Ref.ObjectRef<TextView>()
                tvTitle.element = content.findViewById(R.id.tv_title)
                tvTitle.element.text = titles[i]
                titleView.onPagerTitleChangeListener = TitleChangeListener(tvTitle, this@InviteQueryFriendsFragment)
                // Tapping a title goes through setIndex, the same path an outside caller uses, so
                // the list and the selected title stay in step.
                titleView.setOnClickListener { setIndex(i) }
                return titleView
            }

            // No indicator is supplied, so only the title views show which list is chosen.
            override fun getIndicator(context: Context): IPagerIndicator? = null
        }
        val magicIndicator = view.findViewById<MagicIndicator>(R.id.magic_indicator)
        magicIndicator.navigator = navigator
        helper.attachMagicIndicator(magicIndicator)
        // Applies an index stored before the view existed, such as 1 set from the gift icon.
        setIndex(index)
    }

    fun setIndex(index: Int) {
        this.index = index
        // Before onViewCreated, only the index is stored; onViewCreated applies it later.
        val view = view ?: return
        helper.handlePageSelected(index)
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapters[index]
        load(1)
    }

    private fun load(requestPage: Int) {
        val bean = MyPlayerRequestBean()
        bean.page = requestPage
        bean.pageCount = pageCount
        val loader = TicketControllerLoader.getInstance()
        // Index 0 maps to queryMyFriend, 1 to queryMyGiftAmount, and every other value to
        // queryMyChildTeamAmount.
        val observable: Observable<MyPlayerWrapperBean> = when (index) {
            0 -> loader.queryMyFriend(bean)
            1 -> loader.queryMyGiftAmount(bean)
            else -> loader.queryMyChildTeamAmount(bean)
        }
        val adapter = adapters[index]
        // Index and adapter are captured when the request is made, so each reply can be matched to
        // the list that asked for it.
        val requestIndex = index
        observable.subscribe(object : ErrorHandleSubscriber<MyPlayerWrapperBean>(RxErrorHandler.newInstance(requireContext()), false) {
            override fun onNext(wrapper: MyPlayerWrapperBean) {
                // For example, switching from 0 to 1 while page 2 of friends is loading drops that
                // friends reply, so it cannot overwrite page or the gift list's no-more flag.
                if (index != requestIndex || view == null) return
                val list = wrapper.list ?: emptyList()
                page = requestPage
                if (requestPage == 1) adapter.setNewInstance(list.toMutableList()) else adapter.addData(list)
                adapter.setEmptyView(EmptyView(requireActivity()).apply { setOnClickListener { load(1) } })
                // A page shorter than pageCount turns load-more off for the list being shown.
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(list.size < pageCount)
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                finishRefresh()
            }

            override fun onComplete() {
                finishRefresh()
            }
        })
    }

    private fun finishRefresh() {
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.let {
            it.finishRefresh()
            it.finishLoadMore()
        }
    }
}

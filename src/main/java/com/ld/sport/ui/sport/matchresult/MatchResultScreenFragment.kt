/*
 * Shows a bottom sheet of league names built from dataList and sorted with LetterComparator, with
 * pinned group headers and a WaveSideBar that jumps the list to a letter. onViewCreated runs
 * intView first. Then initData rebuilds both model lists from dataList and calls intView again, so
 * the adapter is bound to the filled list. mLeagueNameModels keeps the full sorted list, and
 * mShowModels is the list the adapter shows; cancel refills mShowModels from the full list.
 * Confirm reports the adapter's selected ids through success and closes the dialog.
 */
package com.ld.sport.ui.sport.matchresult

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gjiazhe.wavesidebar.WaveSideBar
import com.ld.sport.R
import com.ld.sport.http.bean.fb.LeagueNameModel
import com.ld.sport.http.imbean.MatchResultScreenBean
import com.ld.sport.ui.sport.adapter.FBContactsAdapter
import com.ld.sport.ui.utils.LetterComparator
import com.ld.sport.ui.utils.PinnedHeaderDecoration
import java.util.Collections

/**
 * 赛事结果筛选弹窗
 */
class MatchResultScreenFragment (var dataList: List<MatchResultScreenBean> = listOf(),var selectItems:HashSet<String> = HashSet(), var success: (HashSet<String>) -> Unit = {}) : DialogFragment()                    {

    // Full sorted league list. The side bar searches it for positions, which match mShowModels
    // because both lists hold the same order.
    private var mLeagueNameModels = ArrayList<LeagueNameModel>()
    private var mShowModels = ArrayList<LeagueNameModel>()
    private var mAdapter: FBContactsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A filter the system makes again (rotation, process restore) has lost its leagues and
        // callback, so it closes at once and is opened again from its screen.
        if (savedInstanceState != null) dismiss()
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle2)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog!!
        val window = dialog.window
        if (window != null) {
            val winParams = window.attributes
            winParams.gravity = Gravity.BOTTOM
            val wm = requireActivity().windowManager
            val width = wm.defaultDisplay.width
            val height = wm.defaultDisplay.height
            winParams.width = (width * 1 / 1)
            // The sheet spans the full display width and 70% of its height; for example, a 2400 px
            // tall display gives 1680 px.
            winParams.height = (height * 0.7).toInt()
            winParams.windowAnimations = R.style.AnimBottom
            window.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            window.attributes = winParams
        }

    }



    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(requireActivity(), R.layout.fragment_fb_match_result_screen, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        intView()
        initData()
    }
    // Builds a new FBContactsAdapter over the current mShowModels and wires up the list, side bar
    // and buttons. It has to run again whenever mShowModels is replaced, since the adapter is
    // given that list object itself.
    fun intView(){
        mAdapter = FBContactsAdapter(mShowModels, requireActivity())
        // Ids passed in by the caller are handed to the adapter, so earlier choices start out
        // checked.
        if (selectItems.size!=0){
            mAdapter!!.setSelestItems(selectItems)
        }else{
            var list = HashSet<String>()
            mShowModels.forEach {
                list.add(it.id)
            }
        }
        val mDecoration = PinnedHeaderDecoration()
        // Rows whose view type is 1 are pinned as headers while scrolling, and the creator returns
        // true for every such row.
        mDecoration.registerTypePinnedHeader(1, PinnedHeaderDecoration.PinnedHeaderCreator { parent, adapterPosition ->
            true
        })
        requireView().findViewById<RecyclerView>(R.id.main_recycler).addItemDecoration(mDecoration)
        requireView().findViewById<RecyclerView>(R.id.main_recycler).setAdapter(mAdapter)
        // Scrolls so the first league whose index letter equals the tapped one sits at the top. A
        // letter that matches no league leaves the list where it is.
        requireView().findViewById<WaveSideBar>(R.id.main_side_bar).setOnSelectIndexItemListener(WaveSideBar.OnSelectIndexItemListener { index ->
            // 根据选中的索引滚动RecyclerView列表
            for (i in 0 until mLeagueNameModels.size) {
                if (mLeagueNameModels[i].getIndex() == index) {
                    val manager = requireView().findViewById<RecyclerView>(R.id.main_recycler).getLayoutManager() as LinearLayoutManager?
                    manager!!.scrollToPositionWithOffset(i, 0)
                    return@OnSelectIndexItemListener
                }
            }
        })

        requireView().findViewById<TextView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // The cancel button does not close the dialog; it restores the full list and calls antiAll
        // on the adapter.
        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            delAllData()
        }
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // success is called only when the adapter's selection is not empty and its isAll is
            // false. Otherwise the dialog closes without calling it, so the caller keeps its
            // previous filter.
            if (mAdapter!!.selestItems.size!=0&&!mAdapter!!.isAll){
                success(mAdapter!!.selestItems)
            }
            dismiss()
        }

    }

    private fun delAllData() {
        mShowModels.clear()
        mShowModels.addAll(mLeagueNameModels)
        mAdapter!!.antiAll()
    }

    private fun initData() {
        // Fresh lists replace the ones the first intView bound, which is why intView runs again at
        // the end.
        mLeagueNameModels = ArrayList()
        mShowModels = ArrayList()
        for (i in dataList.indices) {
            val model = LeagueNameModel(dataList[i].mrName)
            // The id is the league name, so two entries with the same mrName share one selection
            // id. eName and clogo both carry the logo value.
            model.id = "${dataList[i].mrName}"
            model.eName= dataList[i].logo
            model.clogo= dataList[i].logo
            mLeagueNameModels.add(model)
        }
        Collections.sort(mLeagueNameModels, LetterComparator())
        mShowModels.addAll(mLeagueNameModels)
        intView()
    }

}

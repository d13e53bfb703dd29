/*
 * Shows a searchable, letter-indexed list of leagues for one sport so the user can pick leagues to
 * filter by, and hands the choice back to the caller. The companion helper starts it with a sport
 * id and type, and initData uses both to load leagues, turn them into LeagueNameModel entries,
 * sort them by letter and copy them into the shown list. intView binds the list, side bar, search
 * box and buttons; it runs once on create and again when loading ends, whether it succeeds or
 * fails. mLeagueNameModels holds every loaded league, while mShowModels holds the filtered subset
 * the adapter displays.
 */
package com.ld.sport.ui.sport

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gjiazhe.wavesidebar.WaveSideBar
import com.ld.sport.R
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.bean.LeagueListRequest
import com.ld.sport.http.bean.fb.FBScreeningBean
import com.ld.sport.http.bean.fb.LeagueNameModel
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.sport.adapter.FBContactsAdapter
import com.ld.sport.ui.utils.LetterComparator
import com.ld.sport.ui.utils.PinnedHeaderDecoration
import com.ld.sport.ui.utils.Trans2PinYinUtil
import java.io.Serializable
import java.util.Collections
import java.util.HashSet

open class FBLeagueMatchScreenActivity : BaseActivity() {
    /**
     * Full sorted set of loaded leagues; search and cancel rebuild mShowModels from it.
     */
    var mLeagueNameModels: ArrayList<LeagueNameModel> = ArrayList()
    /**
     * Cleared and refilled in place rather than replaced, so the adapter keeps reading the same
     * list object.
     */
    var mShowModels: ArrayList<LeagueNameModel> = ArrayList()
    var mAdapter: FBContactsAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fb_league_match_screen)
        findViewById<LinearLayout>(R.id.back).setOnClickListener { finish() }
        intView()
        initData()
    }

    /**
     * Each call builds a new adapter over mShowModels and reapplies any incoming selection, so the
     * call after loading shows the loaded rows with that selection.
     */
    fun intView() {
        mAdapter = FBContactsAdapter(mShowModels, this)
        // Read under the same selectItems key that the confirm button writes into its result.
        var set = intent.getSerializableExtra("selectItems") as HashSet<String>?
        if (null == set || set.size == 0) {
            set = HashSet<String>()
            for (m in mShowModels) {
                set.add(m.id)
            }
        } else {
            mAdapter?.selestItems = set
        }

        findViewById<RecyclerView>(R.id.main_recycler).layoutManager = LinearLayoutManager(this)
        val decoration = PinnedHeaderDecoration()
        // Registers view type 1 with the decoration, with a creator that returns true for every
        // position.
        decoration.registerTypePinnedHeader(1,
                object : PinnedHeaderDecoration.PinnedHeaderCreator {
                    override fun create(
                        parent: RecyclerView,
                        adapterPosition: Int
                    ): Boolean {
                        return true
                    }


                })
        // intView runs more than once, so the decoration and text watcher are added only while the
        // list has no decoration yet, which keeps them from being added twice.
        val firstBind = findViewById<RecyclerView>(R.id.main_recycler).itemDecorationCount == 0
        if (firstBind) findViewById<RecyclerView>(R.id.main_recycler).addItemDecoration(decoration)
        findViewById<RecyclerView>(R.id.main_recycler).adapter = mAdapter
        // Scrolls so the first league whose index equals the tapped letter sits at the top; a
        // letter with no match leaves the list where it is.
        findViewById<WaveSideBar>(R.id.main_side_bar).setOnSelectIndexItemListener { s ->
            for (i in 0..mShowModels.size - 1) {
                // The first match is the top of that letter's group, since mShowModels keeps the
                // order of mLeagueNameModels, which is sorted with LetterComparator.
                if (mShowModels.get(i).getIndex().equals(s)) {
                    (findViewById<RecyclerView>(R.id.main_recycler).layoutManager as LinearLayoutManager)?.scrollToPositionWithOffset(
                        i,
                        0
                    )
                    return@setOnSelectIndexItemListener
                }
            }
        }
        if (firstBind) findViewById<EditText>(R.id.et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Matches the typed text against both the pinyin form and the raw name with
            // String.contains, so matching is case-sensitive and empty text matches every league,
            // restoring the full list.
            override fun afterTextChanged(s: Editable) {
                mShowModels.clear()
                for (contactBean in mLeagueNameModels) {
                    val pinYin: String = Trans2PinYinUtil.trans2PinYin(contactBean.name)
                    if (pinYin.contains(s.toString()) || contactBean.name.contains(s.toString())) {
                        mShowModels.add(contactBean)
                    }
                }
                mAdapter?.notifyDataSetChanged()
            }
        })
        // Cancel restores the full list and clears the adapter's selection, but keeps the screen
        // open.
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener { delAllData() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val intent = Intent()
            // An empty selection and one covering every league both send no extra, so the caller
            // sees the same result for both.
            if(mAdapter!!.selestItems.size != 0 && !mAdapter!!.isAll()){
                intent.putExtra("selectItems", mAdapter!!.selestItems as Serializable)
            }

            // Result code 1001 is set whether or not the extra was added.
            setResult(1001, intent)
            finish()
        }
    }

    open fun initData() {
        var leagueListRequest = LeagueListRequest()
        leagueListRequest.sportId = intent.getStringExtra(CURRENT_BALLID)
        leagueListRequest.languageType = LanguageUtil.getFbLanguageType()
        leagueListRequest.type = intent.getStringExtra(CURRENT_TYPE)
        FbSportLoader.getInstance().getOnSaleLeagues(
                leagueListRequest
        )
                .subscribe(object : ErrorHandleSubscriber<List<FBScreeningBean>>(RxErrorHandler.newInstance(
                        this@FBLeagueMatchScreenActivity
                ), false) {
                    override fun onComplete() = Unit
                    // On failure the list is still bound, showing whatever mShowModels holds,
                    // which is empty on a first load.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        intView()
                    }

                    // Beans are appended without clearing mLeagueNameModels, then the whole list
                    // is sorted with LetterComparator before being copied, so each letter's group
                    // is contiguous for the side bar.
                    override fun onNext(screeingBean: List<FBScreeningBean>) {
                        for (bean in screeingBean) {
                            val model = LeagueNameModel(bean.na)
                            model.id = bean.id.toString()
                            model.seteName(bean.na)
                            model.clogo = bean.lurl
                            mLeagueNameModels.add(model)
                        }
                        Collections.sort(mLeagueNameModels, LetterComparator())
                        mShowModels.addAll(mLeagueNameModels)
                        intView()
                    }
                })
    }

    private fun delAllData() {
        mShowModels.clear()
        mShowModels.addAll(mLeagueNameModels)
        mAdapter!!.antiAll()
    }

    companion object {
         val CURRENT_BALLID = "currentBallId"
         val CURRENT_TYPE = "currentType"
        fun startFBLeagueMatchScreenActivity(
            context: Context,
            currentBallId: String,
            currentType: String
        ) {
            // The cast needs an Activity context for startActivityForResult; any other Context
            // throws ClassCastException.
            val activity = context as Activity
            val intent = Intent(context, FBLeagueMatchScreenActivity::class.java)
            intent.putExtra(CURRENT_BALLID, currentBallId)
            intent.putExtra(CURRENT_TYPE, currentType)
            activity.startActivityForResult(intent, 1000)
        }
    }
}

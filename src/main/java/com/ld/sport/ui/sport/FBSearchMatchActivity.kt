/*
 * Runs a sport match search screen. Typed text, the ten hot terms and the history chips all lead
 * into search(). That method queries FbSportLoader, keeps only leagues of certain sport ids, shows
 * the result list in place of the idle panels, and moves the term to the front of a history list
 * saved as JSON in AppSPUtils. The edit field has two text watchers: one feeds _etState, whose 300
 * ms debounced collector starts searches, and the other restores the idle panels when the field is
 * emptied. The array history is loaded in onCreate, changed by search and the clean button, saved
 * with store() and redrawn with initFlowLayout(). The collector job started in initSearch is
 * cancelled in onDestroy.
 */
package com.ld.sport.ui.sport

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.MatchEventBean
import com.ld.sport.http.bean.LeagueEntity
import com.ld.sport.http.bean.fb.SearchFBMatchBody
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.sport.adapter.FbSearchHotAdapter
import com.ld.sport.ui.sport.adapter.FbSearchMatchAdapter
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.widget.EmptyView
import com.ld.sport.ui.widget.FlowLayout

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

import net.lucode.hackware.magicindicator.buildins.UIUtil

open class FBSearchMatchActivity : BaseActivity(){
    var fbSearchMatchAdapter = FbSearchMatchAdapter()
    var fbSearchHotAdapter = FbSearchHotAdapter()
    var array = ArrayList<String>()
    /**
     * Holds the latest text of the edit field. Its initial "" reaches the collector but is skipped
     * by the isNotEmpty check, and a StateFlow does not re-emit a value equal to its current one.
     */
    val _etState = MutableStateFlow("")
    private var searchJob: Job? = null

    var hotName = ArrayList<String>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fb_search_match)

        findViewById<LinearLayout>(R.id.back).setOnClickListener {
            finish()
        }

        findViewById<RecyclerView>(R.id.rlv).adapter = fbSearchMatchAdapter

        // The league entity goes into the shared Constants field, while only the match id and ball
        // id are passed to the start call, so the field is set first.
        fbSearchMatchAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = fbSearchMatchAdapter.data[position]
            Constants.leagueEntity = bean.leagueEntity
              FBSportMatchDetailsActivity.startFBSportMatchDetailsActivity(this, bean.match_id, bean.ballId)
        }
        initSearch()
        initHot()

        // The JSON is the list of strings written by store() under the same key. A missing or
        // empty value leaves array as the empty list from its initializer.
        val jsonData: String? = AppSPUtils.getInstance().getString("search_history")
        if (!jsonData.isNullOrEmpty()) {
            array = Gson().fromJson(
                jsonData,
                object : TypeToken<ArrayList<String>>() {

                }.type
            )
        }
        if (array.isNotEmpty()){
            initFlowLayout(array)
            findViewById<LinearLayout>(R.id.ll_history_no_data).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_history_no_data).visibility = View.VISIBLE
        }
    }

    private fun initHot() {
        findViewById<RecyclerView>(R.id.rlv_hot).adapter = fbSearchHotAdapter
        // Looks up hot_search_name1 to hot_search_name10 by name through LanguageManager.mContext,
        // so the strings come from that context's resources and not from this activity's.
        for (i in 1 .. 10){
            val identifier = LanguageManager.mContext.resources.getIdentifier("hot_search_name$i", "string", LanguageManager.mContext.packageName)
            hotName.add(LanguageManager.mContext.getString(identifier))
        }
        fbSearchHotAdapter.setNewInstance(hotName)

        fbSearchHotAdapter.setOnItemClickListener { _, _, position ->
            search(fbSearchHotAdapter.data[position])
        }
    }

    open fun initSearch() {
        findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            // The icon path trims the input. The keyboard action below sends the text untrimmed.
            val search = findViewById<EditText>(R.id.et).text.toString().trim()
            if (search.isEmpty()) return@setOnClickListener
            search(search)
        }
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            // Forwards the current ball id and type extras to the league filter screen, using ""
            // for any extra that is absent.
            FBLeagueMatchScreenActivity.startFBLeagueMatchScreenActivity(this, intent.getStringExtra(FBLeagueMatchScreenActivity.CURRENT_BALLID) ?: "", intent.getStringExtra(FBLeagueMatchScreenActivity.CURRENT_TYPE) ?: "")
        }

        // Returning true consumes the search action. Other actions, and an empty field, return
        // false so default handling still runs.
        findViewById<EditText>(R.id.et).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val search = findViewById<EditText>(R.id.et).text.toString()
                if (search.isEmpty()) return@setOnEditorActionListener false
                search(search)
               return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        findViewById<EditText>(R.id.et).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                _etState.value = findViewById<EditText>(R.id.et).text.toString()
            }
        })

        // Search once the input has been idle for 300 ms
        searchJob = GlobalScope.launch {
            _etState.debounce(300).collect{
                if (it.isNotEmpty()) search(it)
            }
        }

        // After clear() the list is empty, so the chips are removed, an empty JSON list is saved,
        // and the no-data hint is shown.
        findViewById<ImageView>(R.id.iv_clean).setOnClickListener {
            array.clear()
            store()
            initFlowLayout(array)
            if (array.isNotEmpty()){
                findViewById<LinearLayout>(R.id.ll_history_no_data).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll_history_no_data).visibility = View.VISIBLE
            }
        }

        // This second watcher acts only when the text becomes empty. It brings back the hot,
        // history and clean views and hides the results, and the adapter keeps its old data.
        findViewById<EditText>(R.id.et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (s.toString().isEmpty()) {
                    findViewById<RecyclerView>(R.id.rlv).visibility = View.GONE
                    findViewById<FlowLayout>(R.id.flowLayout).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rlv_hot).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_hot).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_history).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_history).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_clean).visibility = View.VISIBLE
                    if (array.isNotEmpty()){
                        findViewById<LinearLayout>(R.id.ll_history_no_data).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_history_no_data).visibility = View.VISIBLE
                    }
                }
            }

        })
    }

    /**
     * The history is updated only in onNext, so a query that ends in onError is neither recorded
     * nor changes the visible panels.
     */
    open fun search(search: String) {
        val body = SearchFBMatchBody()
        body.languageType = LanguageUtil.getFbLanguageType()
        body.recommend = search
        FbSportLoader.getInstance().queryMatchByRecommend(body)
            .subscribe(object : ErrorHandleSubscriber<List<LeagueEntity>>(
                RxErrorHandler.newInstance(this), false) {
                override fun onError(t: Throwable) {
                    super.onError(t)

                }

                override fun onNext(leagueWrapperEntity: List<LeagueEntity>) {
                    val list: MutableList<MatchEventBean> = ArrayList()
                    // Sport ids that are shown in the search results
                    val leagueIdList = arrayListOf("1", "3", "5", "13", "15")
                    leagueWrapperEntity.forEach {
                        if (leagueIdList.contains(it.lg.sid)) {
                            list.add(FBSportLeagueMatchBeanFactory.recordToNewLeagueMatchEventBean(it))
                        }
                    }
                    // An empty filtered list still shows the empty result list and hides all idle
                    // panels.
                    fbSearchMatchAdapter.setNewInstance(list.toMutableList())
                    findViewById<RecyclerView>(R.id.rlv).visibility = View.VISIBLE
                    findViewById<FlowLayout>(R.id.flowLayout).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rlv_hot).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_hot).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_history).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_history).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_clean).visibility = View.GONE
                    if (array.isEmpty()){
                        array = ArrayList()
                    }
                    // Removing first and then inserting at index 0 keeps one copy of each term,
                    // newest first. For example, ["b","a"] searched with "a" becomes ["b"] and
                    // then ["a","b"]. Nothing limits the list size.
                    array.remove(search)
                    if (array.size == 0){
                        array.add(search)
                    }
                    else {
                        array.add(0, search)
                    }
                    store()
                    initFlowLayout(array)
                }

                override fun onComplete() {}
            })

    }

    /**
     * Rebuilds every chip from scratch. All chips share one params object with a 5 dp top margin
     * and a 15 dp right margin. Tapping a chip calls search(), which moves that term to the front
     * again.
     */
    fun initFlowLayout(strings: List<String>) {
        findViewById<FlowLayout>(R.id.flowLayout).removeAllViews()
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val topPadding = UIUtil.dip2px(this, 5.0)
        val rightPadding = UIUtil.dip2px(this, 15.0)
        params.setMargins(0, topPadding, rightPadding, 0)
        for (i in strings.indices) {
            val textView = TextView(this)
            textView.setPadding(
                UIUtil.dip2px(this, 13.0),
                UIUtil.dip2px(this, 3.0),
                UIUtil.dip2px(this, 13.0),
                UIUtil.dip2px(this, 3.0))
            textView.text = strings[i]
            textView.setSingleLine()
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            textView.gravity = Gravity.CENTER
            textView.setTextColor(resources.getColor(R.color.color_333333_ffffff))
            textView.setBackgroundResource(R.drawable.hot_search_item_bg)
            textView.layoutParams = params
            textView.setOnClickListener {
                search((it as TextView).text.toString())
            }
            findViewById<FlowLayout>(R.id.flowLayout).addView(textView, params)
        }
    }
    /**
     * Writes the whole current array as JSON under "search_history", the key that onCreate reads
     * back.
     */
    fun store() {
        AppSPUtils.getInstance().commitput("search_history",Gson().toJson(array))
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A child result with code 1001 is passed on unchanged to this screen's caller, and this
        // screen then closes.
        if (resultCode == 1001){
            setResult(1001, data)
            finish()
        }
    }

    private fun getEmptyView(): View {
        return EmptyView(this)
    }

    override fun onDestroy() {
        // Cancels the debounced collector, which was launched in GlobalScope and would otherwise
        // keep running after this activity ends.
        searchJob?.cancel()
        super.onDestroy()
    }
}

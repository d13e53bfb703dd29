package com.ld.sport.ui.login.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gjiazhe.wavesidebar.WaveSideBar
import com.ld.sport.R
import com.ld.sport.http.Beans.CountryCurrencyLanguageBean
import com.ld.sport.http.Beans.SelectCountryCurrencyLanguageBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.FirstLetterUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Bottom dialog that lists areaCodes grouped by first letter, narrows them by typed text, and
 * passes the tapped entry to onSelect before closing.
 */
class SearchAreaCodeSelectDialog(context: Context, themeResId: Int, var areaCodes:List<CountryCurrencyLanguageBean>, var onSelect:(CountryCurrencyLanguageBean)->Unit={}):
    Dialog(context, themeResId){
    var mAdapter: SearchAreaCodeSelectAdapter= SearchAreaCodeSelectAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_area_code_select_search_dialog)
        // Stretches the window to full width, sizes it to its content and pins it to the bottom of
        // the screen.
        window!!.let {
            val params = it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            it.attributes = params
        }

        setCanceledOnTouchOutside(true)
        setCancelable(true)

        // initView must attach mAdapter to the RecyclerView before initData fills it through
        // formatData, so the first list is shown.
        initView()
        initData()
        initListener()
    }


    fun initData() {
        formatData(areaCodes)
    }

    fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).adapter=mAdapter
        // The localized first label stands for default entries, whose index formatData sets to
        // "0"; the letters match the first-letter index of every other entry.
        findViewById<WaveSideBar>(R.id.main_side_bar).setIndexItems(LanguageManager.getString(R.string.CU),"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X", "Y", "Z")
        // Scrolls so the first row whose index matches the tapped label sits at the top. For
        // example, tapping "B" finds the first "B" row. indexOfFirst returns -1 when no row
        // matches, and then nothing moves.
        findViewById<WaveSideBar>(R.id.main_side_bar).setOnSelectIndexItemListener { index->
            mAdapter.data.indexOfFirst { it.index==(if (index==LanguageManager.getString(R.string.CU)) "0" else index.toString()) }.let { position ->
                if(position>=0){
                    (findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position,0)
                }
            }
        }
        findViewById<EditText>(R.id.et_phont_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(s: Editable) {
                //创建协程，监听数据流的变化
                GlobalScope.launch(Dispatchers.Main) {
                    flow {
                        val text = findViewById<EditText>(R.id.et_phont_input).text.toString()//获取搜索框文本内容
                        emit(text)//输入的文本
                    }.debounce(200)//防抖时间：200毫秒---如果在200毫秒没有输入新的字符，就消费数据。
                        .collect {//监听数据的变化，在上一步消费了数据后，collect监听到数据，然后实现搜索操作
                            search(it)
                        }
                }
            }
        })
        findViewById<EditText>(R.id.et_phont_input).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action is handled here. An empty box returns false,
                // so the key event is not consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //获取搜索框文本内容
                    val editText = findViewById<EditText>(R.id.et_phont_input).text.toString()
                    if (editText.isEmpty()) {
                        return false
                    }
                    search(editText)
                    return true
                }
                return false
            }
        })
    }

    fun initListener() {
        findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            var query=findViewById<EditText>(R.id.et_phont_input).text.toString()
            if (query.isNotEmpty()) search(query)
        }
        findViewById<ImageView>(R.id.delete_img).setOnClickListener {
            dismiss()
        }
        // The tapped entry is marked as selected and redrawn first. After 200 ms it is passed to
        // onSelect and the dialog closes, so the highlight shows before the dialog goes.
        mAdapter.setOnItemClickListener{ adapter, view, position ->
            mAdapter.select = mAdapter.data[position].data
            mAdapter.notifyDataSetChanged()
            findViewById<ImageView>(R.id.iv_search).postDelayed({
                onSelect(mAdapter.data[position].data)
                dismiss()
            }, 200)
        }

    }

    // && binds tighter than ||, so the first-letter test only counts for a one-character query.
    // Longer queries match by case-sensitive substring of area code or country name. An empty
    // query passes every entry, because contains("") is true.
    fun search(name: String) {
        areaCodes.filter {
            it.areaCode.contains(name) || it.countryName.contains(name) || FirstLetterUtil.getFirstLetter(it.countryName)==FirstLetterUtil.getFirstLetter(name)&&name.length==1
        }.let {
            formatData(it)
        }
    }
    // Rebuilds the adapter list from scratch. Default entries get index "0", which sorts before
    // letters because '0' < 'A'. The sort compares only the first character and is stable, so
    // equal letters keep their input order.
    fun formatData(list: List<CountryCurrencyLanguageBean>) {
        var indexedCodes= mutableListOf<SelectCountryCurrencyLanguageBean>()
        list.forEach {
            var index=if (it.isDefault=="1") "0" else FirstLetterUtil.getFirstLetter(it.countryName)
            indexedCodes.add(SelectCountryCurrencyLanguageBean(it,index))
        }
        indexedCodes.sortWith { o1, o2->
            o1.index.substring(0,1).compareTo(o2.index.substring(0,1))
        }
        // Replaces the adapter's whole list with a fresh mutable copy.
        mAdapter.setNewInstance(indexedCodes.toMutableList())
    }
}

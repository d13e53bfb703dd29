/*
 * Shows the device's public IP and the time each line takes to answer a request to its
 * /notice/speed path, for the current host and each saved line. detect runs on create and again on
 * every retry tap. Each answer writes into delays, and the list adapter reads delays when it
 * redraws.
 */
package com.ld.sport.ui.games

import android.os.Bundle
import android.os.SystemClock
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.SplashLoader
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.luck.picture.lib.tools.SPUtils
import io.reactivex.disposables.CompositeDisposable

/**
 * Network check opened from the game settings: shows the public IP and probes the current line and
 * the member's saved lines ("/notice/speed"), with the time each answer took.
 */
class NetworkDetectorActivity : BaseCustomerServiceActivity() {
    private val disposables = CompositeDisposable()
    /**
     * Maps each line to its result text; entries fill in as answers arrive and are cleared at the
     * start of each run.
     */
    private val delays = LinkedHashMap<String, String>()
    private val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_network_line) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tv_line, item)
            // A line that has not answered yet shows "...".
            holder.setText(R.id.tv_delay, delays[item] ?: "...")
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_network_detector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.network_detection))
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        findViewById<TextView>(R.id.tv_retry).text = LanguageManager.getString(R.string.network_retest)
        findViewById<TextView>(R.id.tv_retry).setOnClickListener { detect() }
        detect()
    }

    private fun detect() {
        // clear cancels the probes from the previous run, so a late answer cannot write into the
        // new table; unlike dispose, it keeps the container usable.
        disposables.clear()
        val loader = SplashLoader()
        val tvIp = findViewById<TextView>(R.id.tv_ip)
        tvIp.text = "IP:"
        // If the IP request fails, the label stays "IP:" with no value.
        disposables.add(loader.getNetworkIp("https://icanhazip.com").subscribe({ tvIp.text = "IP:" + it.trim() }, { tvIp.text = "IP:" }))
        // The LinkedHashSet keeps the current host first and drops any saved line that repeats it.
        val lines = LinkedHashSet<String>()
        if (!Constants.currenthostUrl.isNullOrEmpty()) lines.add(Constants.currenthostUrl)
        lines.addAll(SPUtils.getInstance().getStringSet("vipLine") ?: emptySet())
        delays.clear()
        adapter.setNewInstance(lines.toMutableList())
        for (line in lines) {
            // Each line has its own start time; a start at 1000 and an answer at 1240 show
            // "240ms".
            val start = SystemClock.elapsedRealtime()
            disposables.add(loader.testSpareUrl("$line/notice/speed").subscribe({
                delays[line] = "${SystemClock.elapsedRealtime() - start}ms"
                adapter.notifyDataSetChanged()
            }, {
                delays[line] = LanguageManager.getString(R.string.network_error)
                adapter.notifyDataSetChanged()
            }))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // dispose stops every probe still running, so no callback touches the destroyed screen.
        disposables.dispose()
    }
}

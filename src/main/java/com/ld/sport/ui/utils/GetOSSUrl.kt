/*
 * Picks the API base URL by firing speed-probe requests at candidate lines and switching to the
 * line whose entry in ResponseLineInterceptor.urlMap holds the smallest nonzero value. At the same
 * time it fetches line lists from OSS JSON endpoints and caches them in SPUtils. start() begins a
 * probe round of type "1" over cached or built-in lines and an OSS fetch in parallel. The flags
 * spOver and ossOver let whichever of the two finishes later drive the next step. Fallbacks go
 * from type "1" (retry the cached list as "2") to "2" (built-in ConstantsUrls.LINES as "0") to "0"
 * (report failure through the listener).
 */
package com.ld.sport.ui.utils

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.config.ConstantsUrls
import com.ld.sport.http.RetrofitServiceManager
import com.ld.sport.http.SplashLoader
import com.ld.sport.http.bean.SpareUrlBean
import com.ld.sport.http.core.ResponseLineInterceptor
import io.reactivex.disposables.Disposable

class GetOSSUrl {
    interface GetBaseUrlListener {
        fun onFail(code: String)
        fun onSuccess()
    }

    /**
     * Must be set before a type "0" round ends with no usable entry, because onFail is called on
     * it with !!; onSuccess fires only when it is set.
     */
    private var getBaseUrlListener: GetBaseUrlListener? = null
    /**
     * Counts lines of the current round that were skipped or whose probe finished;
     * selectFastestLineUrlNew resets it to 0.
     */
    private var LineCount = 0
    @Volatile
    private var ossOver = false

    @Volatile
    private var spOver = false
    private val splashLoader = SplashLoader()
    /**
     * Code passed to onFail; it starts as "10002" and becomes "10001" once every OSS endpoint of a
     * fetch has failed.
     */
    private var code = "10002"
    /**
     * Maps each probe URL to its 1-based position in the probed list; the winner's position is
     * copied into Constants.lineIndex.
     */
    private val indexMap = HashMap<String, Int>()
    /**
     * Targets handed to SwitchBaseUrlUtils.switchBaseUrl; the only entry is the
     * RetrofitServiceManager instance.
     */
    private val objects: MutableList<Any> = ArrayList()
    /**
     * Lets getFasttestLineUrl act once per round; each new round re-arms it.
     */
    private var isFirst = true

    init {
        objects.add(RetrofitServiceManager.getInstance())
    }

    //选取最快线路
    fun selectFastestLineUrlNew(lines: List<String>, type: String) {
        LineCount = 0
        isFirst = true
        // An empty list has nothing to time, so the decision runs at once and usually takes the
        // fallback for this type.
        if (lines.size == 0) {
            getFasttestLineUrl(type)
            return
        }
        val obList = mutableListOf<Disposable>()
        for (i in lines.indices) {
            // Lines in Constants.errorIps are skipped while LineCount is below size - 1. With 3
            // lines all listed, counts 0 and 1 skip the first two, then count 2 equals 2 and the
            // last one is probed anyway.
            if (Constants.errorIps.contains(lines[i]) && LineCount != lines.size - 1) {
                LineCount++
                continue
            }
            // Seeds the entry with 0, which getFasttestLineUrl ignores, so a line counts only once
            // the entry holds a nonzero value.
            ResponseLineInterceptor.urlMap[lines[i] + "/notice/speed"] = 0
            indexMap[lines[i] + "/notice/speed"] = i + 1
            splashLoader.testSpareUrl(lines[i] + "/notice/speed")
                .subscribe({
                    // The first probe to succeed ends the round: the other probes are disposed and
                    // the decision is made.
                    LineCount++
                    //清除其余请求
                    for (ob in obList) {
                        ob.dispose()
                    }
                    getFasttestLineUrl(type)
                }, {
                    // Skipped lines were already counted, so LineCount reaches lines.size only
                    // when every line has been skipped or has failed. Type "1" then waits for OSS
                    // unless ossOver is already set. Types "0" and "2" decide at once.
                    LineCount++
                    if (lines.size == LineCount) {
                        if (lines.size == LineCount) {
                            spOver = true
                            if (ossOver || type == "0" || type == "2") {
                                getFasttestLineUrl(type)
                            }
                        }
                    }
                }, {
                }, { d ->
                    obList.add(d)
                })
        }
        // obList is filled by onSubscribe; if no probe subscribed, the decision still has to run
        // here.
        if (obList.size == 0) {
            getFasttestLineUrl(type)
        }
    }

    fun getFasttestLineUrl(type: String) {
        if (!isFirst) return
        isFirst = false
        // Takes the smallest nonzero value below the current time. For example, values {0, 1700,
        // 1650} give 1650, and that entry's line wins.
        val mIterable = ResponseLineInterceptor.urlMap.values
        val curTime = System.currentTimeMillis()
        var minTime = curTime
        for (time in mIterable) {
            if (time != 0L && time < minTime) {
                minTime = time
            }
        }
        // No entry got a nonzero value, so the fallback for this round's type is chosen.
        if (minTime == curTime) {
            when (type) {
                "1" -> {
                    val lineBean = SPUtils.getInstance().getString("line")
                    // Acts only once the OSS fetch has finished; before that this round ends with
                    // no choice.
                    if (ossOver) {
                        if (!lineBean.isNullOrEmpty()) {
                            val spareLineBean = Gson().fromJson<ArrayList<String>>(
                                lineBean,
                                object : TypeToken<ArrayList<String?>?>() {}.type
                            )
                            // Retries the list that OSS just cached, as type "2", so a further
                            // failure moves on to the built-in lines.
                            selectFastestLineUrlNew(spareLineBean, "2")
                        } else {
                            enableSpareLine()
                        }
                    }
                }

                "2" -> {
                    enableSpareLine()
                }

                "0" -> {
                    // The built-in lines were the last resort, so the failure code goes to the
                    // listener.
                    getBaseUrlListener!!.onFail(code)
                }

                else -> {
                    enableSpareLine()
                }
            }
            return
        }
        val mapIterator: Iterator<String> = ResponseLineInterceptor.urlMap.keys.iterator()
        while (mapIterator.hasNext()) {
            val key = mapIterator.next()
            // Finds the key holding the minimum value, which is the winning probe URL.
            if (ResponseLineInterceptor.urlMap[key] != null && ResponseLineInterceptor.urlMap[key] == minTime) {
                Constants.lineIndex = if (indexMap[key] != null) indexMap[key]!! else -1
                SwitchBaseUrlUtils.switchBaseUrl(objects, key.replace("/notice/speed".toRegex(), ""))
                if (getBaseUrlListener != null) {
                    // The map is cleared only when a listener exists, so entries left from this
                    // round can affect a later minimum scan.
                    ResponseLineInterceptor.urlMap.clear()
                    getBaseUrlListener!!.onSuccess()
                }
                break
            }
        }
    }


    private fun enableSpareLine() {
        // Final stage: probes the built-in lines as type "0", whose failure is reported to the
        // listener.
        selectFastestLineUrlNew(ConstantsUrls.LINES, "0")
    }



    //拉线路
    fun getOSSData() {
        val ossDataUrls = mutableListOf(
            "https://spare-line.example/line/test/test-api.json",
            "https://spare-line.example/line/test/test-api.json",
            "https://spare-line.example/line/test/test-api.json"
        )
        // Counts down once per failed endpoint; the first success sets success, so later responses
        // are ignored.
        var failLineCount = ossDataUrls.size
        var success = false
        val obList = mutableListOf<Disposable>()
        for (ossDataUrlStr in ossDataUrls) {
            splashLoader.getSpareUrl(ossDataUrlStr)
                .subscribe({ baseResponse ->
                    for (ob in obList) {
                        if (ob != null) {
                            ob.dispose()
                        }
                    }
                    if (success) return@subscribe
                    success = true
                    val mData = baseResponse.data!!.lines
                    val lineList = mutableListOf<String>()
                    for (i in mData.indices) {
                        lineList.add(mData[i].url)
                    }
                    //缓存一份
                    val originReq = Gson().toJson(lineList)
                    SPUtils.getInstance().put("line", originReq, true)
                    // If the probe round has already given up, the fetched lines are probed right
                    // away. Otherwise ossOver lets the probe's fallback read them from the "line"
                    // cache.
                    if (spOver) {
                        selectFastestLineUrlNew(lineList,"2")
                    } else {
                        ossOver = true
                    }
                }, {
                    // Only when all endpoints have failed does it set the code and, if probing is
                    // also over, fall back to the built-in lines.
                    failLineCount--
                    if (failLineCount == 0) {
                        this@GetOSSUrl.code = "10001"
                        ossOver = true
                        if (spOver) enableSpareLine()
                    }
                }, {
                }, { d ->
                    obList.add(d)
                })
        }
    }

    fun getOSSSignData() {
        val cacheOSS = SPUtils.getInstance().getString("oss")
        // A non-empty "oss" cache, written by cacheOssLine, replaces the fixed ConstantsUrls.OSS
        // hosts. Each host gets "/<APPTYPE>/api-domain.json" appended.
        val useRandomOss: Boolean = !cacheOSS.isNullOrEmpty()
        val ossDataUrls: MutableList<String?> = java.util.ArrayList()
        if (useRandomOss) { //使用随机站
            val ossList = Gson().fromJson<ArrayList<String>>(
                cacheOSS,
                object : TypeToken<ArrayList<String?>?>() {}.type
            )
            ossDataUrls.addAll(ossList.map { it + "/" + ConstantsUrls.APPTYPE + "/api-domain.json" }
                .toList())
        } else { //oss有固定域名和IP
            ossDataUrls.addAll(ConstantsUrls.OSS.map { it + "/" + ConstantsUrls.APPTYPE + "/api-domain.json" })
        }
        var failLineCount = ossDataUrls.size
        var success = false
        val obList = mutableListOf<Disposable>()
        for (ossDataUrlStr in ossDataUrls) {
            splashLoader.getOSSpareUrl(ossDataUrlStr)
                .subscribe({ baseResponse ->
                    for (ob in obList) {
                        if (ob == null) continue
                        ob.dispose()
                    }
                    if (success) return@subscribe
                    success = true

                    // android entries become the API line list. origin entries are checked and
                    // cached as OSS hosts. h5Discount entries, with newlines removed, are stored
                    // as h5LineList. h5 entries are stored as webLineList.
                    val mData = baseResponse.data!!.android
                    val lineList = mutableListOf<String>()
                    mData.forEach { line ->
                        lineList.add(line.url)
                    }
                    baseResponse.data!!.origin?.let { originList ->  //缓存一份
                        cacheOssLine(originList)
                    }

                    baseResponse.data!!.h5Discount?.map { it.url.replace("\n", "") }
                        .takeIf { !it.isNullOrEmpty() }?.let {
                            com.luck.picture.lib.tools.SPUtils.getInstance().put("h5LineList", it.toHashSet(), true)
                            //直接调用接口检测线路和备用
                            if (Constant.LINE_URL.isNullOrEmpty()) {
                                // Starts the H5 race only when Constant.LINE_URL is still empty.
                                getVipH5Line()
                            }
                        }

                    baseResponse.data!!.h5?.map { it.url }.takeIf { !it.isNullOrEmpty() }?.let {
                        com.luck.picture.lib.tools.SPUtils.getInstance().put("webLineList", it.toHashSet(), true)
                    }

                    //缓存安卓普通线路
                    val originReq = Gson().toJson(lineList)
                    SPUtils.getInstance().put("line", originReq, true)

                    // Both branches set ossOver; only an already-finished probe round also gets
                    // the new lines probed at once as type "2".
                    if (spOver) {
                        ossOver = true
                        selectFastestLineUrlNew(lineList,"2")
                    } else {
                        ossOver = true
                    }
                }, {
                    failLineCount--
                    if (failLineCount == 0) {
                        this@GetOSSUrl.code = "10001"
                        ossOver = true
                        if (spOver) { //如果还没拉到，enableSpareLine
                            // When all cached hosts fail, the cache is emptied and the fetch
                            // re-runs; the retry sees an empty "oss" and uses ConstantsUrls.OSS.
                            if (useRandomOss) { //缓存的oss站全部调用失败的话 重新拉取可用oss站
                                SPUtils.getInstance().put("oss", "", true)
                                getOSSSignData()
                            } else {
                                enableSpareLine()
                            }
                        }
                    }
                }, {
                }, { d ->
                    obList.add(d)
                })
        }
    }

    fun cacheOssLine(list: List<SpareUrlBean.SpareUrlLineBean>) {
        val originOSSList = mutableListOf<String>()
        list.forEach {
            originOSSList.add(if (it.url.split(".").size == 2) {  //域名的话前面加个随机字符串
                if (it.url.contains("://")) {
                    it.url.replace("://", "://" + createRandomProt(6) + ".")
                } else {
                    "http://" + createRandomProt(6) + "." + it.url
                }
            } else it.url)
        }
        //去除最后的/
        val originList = mutableListOf<String>()
        originOSSList.forEach {
            var originOss = it
            // Removes one trailing slash, so the appended path does not produce "//".
            if (originOss.last().toString() == "/") {
                originOss = originOss.substring(0, originOss.length - 1)
            }
            originList.add(originOss)
        }
        val finalOSSList = mutableListOf<String>()

        // Each host is probed, and each success appends it and re-saves the whole list. "oss"
        // therefore grows in the order responses arrive.
        originList.forEach { originOSS ->
            splashLoader.getOSSpareUrl(originOSS + "/" + ConstantsUrls.APPTYPE + "/api-domain.json")
                .subscribe({
                    finalOSSList.add(originOSS)
                    val finalOSSListReq = Gson().toJson(finalOSSList)
                    SPUtils.getInstance().put("oss", finalOSSListReq, true)
                }, {
                }, {
                }, {
                })
        }
    }

    fun createRandomProt(length: Int): String {
        var str = ""
        if (length > 0) {  // 随机小写字母
            var i = 0
            do {
                val range = 26
                val base = 'a'
                // 'a' plus a value from 0 to 25 gives a letter from 'a' to 'z'; a length of 0 or
                // less returns "".
                str += base + (Math.random() * range).toInt()
                i++
            } while (i < length)
        }
        return str
    }

    fun setGetBaseUrlListener(getBaseUrlListener: GetBaseUrlListener) {
        this.getBaseUrlListener = getBaseUrlListener
    }

    fun start() {
        val lineBean = SPUtils.getInstance().getString("line")
        // Uses the cached "line" list when present, otherwise ConstantsUrls.LINES, as a type "1"
        // round.
        if (lineBean.isNullOrEmpty()) {
            selectFastestLineUrlNew(ConstantsUrls.LINES, "1")
        } else {
            val spareLineBean = Gson().fromJson<ArrayList<String>>(
                lineBean,
                object : TypeToken<ArrayList<String?>?>() {}.type
            )
            selectFastestLineUrlNew(spareLineBean, "1")
        }

        getOSSSignData()    //oss获取线路
        getVipH5Line()
    }

    fun getVipH5Line() {
        val vipRoomH5LineList = com.luck.picture.lib.tools.SPUtils.getInstance().getStringSet("h5LineList")
        // Runs GetBaseH5Url's race over the stored h5LineList with a listener that ignores the
        // result; nothing happens if no list is stored.
        if (!vipRoomH5LineList.isNullOrEmpty()) {
            val getBaseH5Url = GetBaseH5Url()
            getBaseH5Url.setGetBaseUrlListener(object : GetBaseH5Url.GetBaseUrlListener {
                override fun onFail(code: String?) {
                }

                override fun onSuccess() {
                }
            })
            getBaseH5Url.selectVipFastestLineUrl(vipRoomH5LineList.toMutableList())
        }
    }

}

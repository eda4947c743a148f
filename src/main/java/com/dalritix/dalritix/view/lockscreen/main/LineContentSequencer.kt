/*
 * Builds the lock-screen line contents (news and stock items), hands them out one at a time, and
 * persists both the lists and the read positions in preferences, so a new instance continues where
 * the last one stopped. setNewsData stores news and per-cycle counts and resets both positions.
 * makeLineContents fills any missing news or stock list from cache, builds two lists through
 * LineContentsBuilder, and stores each in memory and as JSON. nextLineContent and
 * isLineContentDataAvail read whichever list the SETTINGS_LOCKSCREEN_NEWS flag selects, reloading
 * it from cache when empty. clearData clears only memory, so later calls reload from the cached
 * JSON.
 */
package com.dalritix.dalritix.view.lockscreen.main

import android.text.TextUtils
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.lockscreen.linecontents.LineContentTypeAdapter
import com.dalritix.dalritix.v2.view.lockscreen.linecontents.LineContentsBuilder
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent
import com.dalritix.preference.LineNewsSSP
import com.dalritix.preference.SSP
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class LineContentSequencer {
    /**
     * Gson with LineContentTypeAdapter registered, used only to read back the two cached
     * LineContent lists; writing and the typed news and stock caches use a plain Gson() instead.
     */
    private val lineContentGson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(LineContent::class.java, LineContentTypeAdapter())
            .create()
    }

    /**
     * Null means not yet loaded: getCachedNews and getCachedStocks refill these from preferences
     * only while they are null, so a set empty list is kept and not replaced.
     */
    private var newsList: List<LineContent.News>? = null
    private var stockList: List<LineContent.Stock>? = null
    private var lineContents: List<LineContent>? = null
    private var lineContentsWithoutSupple: List<LineContent>? = null
    private var _curLineContent: LineContent? = null

    val curLineContent: LineContent?
        get() = this._curLineContent

    fun setNewsData(
            list: List<LineContent.News>,
            suppleNewsCountPerCycle: Int,
            urlNewsCountPerCycle: Int
    ) {
        // These setters use commit(), so the values are already stored when makeLineContents reads
        // them back through the getters.
        this.suppleNewsCountPerCycle = suppleNewsCountPerCycle
        this.urlNewsCountPerCycle = urlNewsCountPerCycle
        // Both cursors restart at 0 so the first nextLineContent after new data returns the first
        // item of the rebuilt list.
        this.lineContentPosition = 0
        this.lineContentWithoutSupplePosition = 0
        newsList = list
        cacheLineNewsData(list)
    }

    fun makeLineContents() {
        getCachedNews()
        getCachedStocks()
        // The builder result is destructured into the full list and the list without supple items,
        // and nulls are dropped from each before storing.
        LineContentsBuilder()
                .setStockList(stockList ?: emptyList())
                .setNewsList(
                        newsList ?: emptyList(),
                        suppleNewsCountPerCycle,
                        urlNewsCountPerCycle
                )
                .build()
                .run {
                    val (lc, lcws) = this
                    // Each setter keeps the list in memory and also writes it as JSON, so another
                    // instance can recover it through getCachedLineContents.
                    setLineContents(lc.filterNotNull())
                    setLineContentsWithoutSupple(lcws.filterNotNull())
                }
    }

    private fun setLineContents(lineContents: List<LineContent>) {
        this.lineContents = lineContents
        try {
            val lineContentJsonList = Gson().toJson(lineContents)
            LineNewsSSP.edit().putString("LOCKSCREEN_LINE_CONTENT_CACHED_DATA", lineContentJsonList).apply()
        } catch (e: Exception) {
            CLog.e(e.message)
            // An empty string is stored on failure; the cache readers skip empty strings through
            // TextUtils.isEmpty, so a failed write reads back as no cache.
            LineNewsSSP.edit().putString("LOCKSCREEN_LINE_CONTENT_CACHED_DATA", "").apply()
        }
    }

    private fun setLineContentsWithoutSupple(lineContentsWithoutSupple: List<LineContent>) {
        this.lineContentsWithoutSupple = lineContentsWithoutSupple
        try {
            val lineContentWithoutSuppleJsonList = Gson().toJson(lineContentsWithoutSupple)
            LineNewsSSP.edit()
                    .putString("LOCKSCREEN_LINE_CONTENT_WITHOUT_SUPPLE_CACHED_DATA", lineContentWithoutSuppleJsonList)
                    .apply()
        } catch (e: Exception) {
            CLog.e(e.message)
            LineNewsSSP.edit().putString("LOCKSCREEN_LINE_CONTENT_WITHOUT_SUPPLE_CACHED_DATA", "").apply()
        }
    }

    /**
     * Only memory is updated here; while stockList is non-null, makeLineContents uses it and
     * getCachedStocks skips the cached key.
     */
    fun setStockData(list: List<LineContent.Stock>) {
        this.stockList = list
    }

    fun nextLineContent(): LineContent? {
        getCachedLineContents()
        // Wrap-around: with 3 items and stored position 3, the position resets to 0, item 0 is
        // returned and 1 is stored. A null list also resets to 0, and getOrNull then returns null.
        if (isSettingsLockScreenNews && lineContents?.indices?.contains(lineContentPosition) != true) {
            lineContentPosition = 0
        }
        if (!isSettingsLockScreenNews && lineContentsWithoutSupple?.indices?.contains(lineContentWithoutSupplePosition) != true) {
            lineContentWithoutSupplePosition = 0
        }

        // The post-increment goes through the preference-backed setter, so position + 1 is written
        // on every call, even when the list is null.
        _curLineContent = if (isSettingsLockScreenNews) lineContents?.getOrNull(lineContentPosition++)
        else lineContentsWithoutSupple?.getOrNull(lineContentWithoutSupplePosition++)
        return curLineContent
    }

    /**
     * 현재까지 저장된 새소식 데이터를 모두 삭제합니다.
     */
    fun clearData() {
        newsList = null
        stockList = null
        lineContents = null
        lineContentsWithoutSupple = null
        _curLineContent = null
    }

    /**
     * 새소식 데이터가 있는지 확인
     */
    fun isLineContentDataAvail(): Boolean {
        // Loading the cache first lets data written by an earlier instance count as available.
        getCachedLineContents()
        if (isSettingsLockScreenNews && lineContents?.isNotEmpty() == true) return true
        if (!isSettingsLockScreenNews && lineContentsWithoutSupple?.isNotEmpty() == true) return true
        return false
    }

    /**
     * 새소식을 캐싱합니다.
     */
    private fun cacheLineNewsData(lineNews: List<LineContent>) {
        try {
            val lineNewsJsonList = Gson().toJson(lineNews)
            LineNewsSSP.edit().putString("LOCKSCREEN_LINE_NEWS_CACHED_DATA", lineNewsJsonList).apply()
        } catch (e: Exception) {
            CLog.e(e.message)
            LineNewsSSP.edit().putString("LOCKSCREEN_LINE_NEWS_CACHED_DATA", "").apply()
        }
    }

    /**
     * 설정에 따라 캐시된 라인 콘텐츠를 불러옵니다.
     */
    private fun getCachedLineContents() {
        if (isSettingsLockScreenNews) {
            getCachedLineContentsWithSupple()
        } else {
            getCachedLineContentsWithoutSupple()
        }
    }

    private fun getCachedLineContentsWithSupple() {
        // Reload happens only when the list is null or empty; nulls in the parsed JSON are
        // dropped, and on a parse error the message is logged and the field is left unchanged.
        if(lineContents.isNullOrEmpty()) {
            LineNewsSSP.getString("LOCKSCREEN_LINE_CONTENT_CACHED_DATA", "")
                    .takeIf { !TextUtils.isEmpty(it) }
                    ?.runCatching {
                        lineContents = lineContentGson
                                .fromJson<ArrayList<LineContent>>(
                                        this, object : TypeToken<ArrayList<LineContent>>() {}.type
                                ).mapNotNull { it }
                    }
                    ?.getOrElse { e -> CLog.e(e.message) }
        }
    }

    private fun getCachedLineContentsWithoutSupple() {
        if(lineContentsWithoutSupple.isNullOrEmpty()) {
            LineNewsSSP.getString("LOCKSCREEN_LINE_CONTENT_WITHOUT_SUPPLE_CACHED_DATA", "")
                    .takeIf { !TextUtils.isEmpty(it) }
                    ?.runCatching {
                        lineContentsWithoutSupple = lineContentGson
                                .fromJson<ArrayList<LineContent>>(
                                        this, object : TypeToken<ArrayList<LineContent>>() {}.type
                                ).mapNotNull { it }
                    }
                    ?.getOrElse { e -> CLog.e(e.message) }
        }
    }

    private fun getCachedNews() {
        // Unlike the line content lists, an empty list here is not reloaded, because only null
        // triggers the read.
        if (newsList == null) {
            LineNewsSSP.getString("LOCKSCREEN_LINE_NEWS_CACHED_DATA", "")
                    .takeIf { !TextUtils.isEmpty(it) }
                    ?.runCatching {
                        newsList = Gson().fromJson(
                                this,
                                object : TypeToken<ArrayList<LineContent.News>>() {}.type
                        )
                    }
                    ?.getOrElse { e -> CLog.e(e.message) }
        }
    }

    private fun getCachedStocks() {
        if (stockList == null) {
            // Stocks are read from their own key, which this class never writes.
            LineNewsSSP.getString("LINE_STOCK_ID_RANDOM_LIST_CACHE_DATA", "")
                    .takeIf { !TextUtils.isEmpty(it) }
                    ?.runCatching {
                        stockList = Gson().fromJson(
                                this,
                                object : TypeToken<ArrayList<LineContent.Stock>>() {}.type
                        )
                    }
                    ?.getOrElse { e ->
                        LineNewsSSP.edit().remove("LINE_STOCK_ID_RANDOM_LIST_CACHE_DATA")
                        CLog.e(e.message)
                    }
        }
    }

    /**
     * 지면에서 보여줄 다음 새소식의 위치를 반환합니다.
     */
    private var lineContentPosition: Int
        get() = SSP.getInt("LOCKSCREEN_LINE_CONTENT_POSITION", 0)
        set(value) = SSP.edit().putInt("LOCKSCREEN_LINE_CONTENT_POSITION", value).apply()

    /**
     * 지면에서 보여줄 다음 새소식의 위치를 반환합니다.
     */
    private var lineContentWithoutSupplePosition: Int
        get() = SSP.getInt("LOCKSCREEN_LINE_CONTENT_POSITION_WITHOUT_SUPPLE", 0)
        set(value) = SSP.edit()
                .putInt("LOCKSCREEN_LINE_CONTENT_POSITION_WITHOUT_SUPPLE", value)
                .apply()

    /**
     * Reads 0 until setNewsData has stored a value; the value is passed to
     * LineContentsBuilder.setNewsList together with urlNewsCountPerCycle.
     */
    private var suppleNewsCountPerCycle: Int
        get() = LineNewsSSP.getInt("LOCKSCREEN_SUPPLE_NEWS_COUNT_PER_CYCLE_CACHED_DATA", 0)
        set(value) {
            LineNewsSSP.edit()
                    .putInt("LOCKSCREEN_SUPPLE_NEWS_COUNT_PER_CYCLE_CACHED_DATA", value)
                    .commit()
        }

    private var urlNewsCountPerCycle: Int
        get() = LineNewsSSP.getInt("LOCKSCREEN_URL_NEWS_COUNT_PER_CYCLE_CACHED_DATA", 0)
        set(value) {
            LineNewsSSP.edit()
                    .putInt("LOCKSCREEN_URL_NEWS_COUNT_PER_CYCLE_CACHED_DATA", value)
                    .commit()
        }

    /**
     * Defaults to true, so the list that includes supple items is used unless the setting is
     * stored as false; the flag is read again on every access.
     */
    private val isSettingsLockScreenNews: Boolean
        get() = SSP.getBoolean("SETTINGS_LOCKSCREEN_NEWS", true)
}

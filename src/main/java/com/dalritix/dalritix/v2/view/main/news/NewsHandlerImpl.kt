/*
 * Builds the rotating line contents for the home screen, which are news items and stock items, and
 * mirrors every intermediate list in preference storage so the lists survive restarts.
 * requestUpdateVersion checks the app version first. When no update is needed and news is visible,
 * it fetches the stock list and the news in parallel, rebuilds both combined lists through
 * LineContentsBuilder if either source changed, and then advances one item with nextLineContent.
 * Results and side effects go to the one listener set by setNewsResultListener, and stock items
 * need an extra network fetch before they are delivered. isNewsVisible starts true and only
 * getTopIconTooltip changes it.
 */
package com.dalritix.dalritix.v2.view.main.news

import android.text.TextUtils
import com.dalritix.dalritix.AppConstants
import com.dalritix.dalritix.extensions.pickRandom
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.util.LineNewLogManager
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.api.lineNews.response.LineNews
import com.dalritix.dalritix.v2.data.repository.domino.DominoRepository
import com.dalritix.dalritix.v2.data.repository.lineNews.LineNewsRepository
import com.dalritix.dalritix.v2.data.repository.lockscreen.tooltip.TooltipRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.lockscreen.linecontents.LineContentTypeAdapter
import com.dalritix.dalritix.v2.view.lockscreen.linecontents.LineContentsBuilder
import com.dalritix.dalritix.v2.view.main.home.HomeEffect
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent
import com.dalritix.preference.LineNewsSSP
import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.s3Bucket.S3BucketRepo
import com.dalritix.util.network.model.S3Version
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import kotlin.coroutines.resume

class NewsHandlerImpl(
    internal val lineNewsRepository: LineNewsRepository,
    internal val tooltipRepo: TooltipRepository,
    private val dominoRepository: DominoRepository
): NewsHandler {
    /**
     * Item most recently chosen by nextLineContent; sendLineInfoLog takes its log id from here,
     * and destroy clears it.
     */
    override var curLineContent: LineContent? = null
    /**
     * Raw news-pick entries from the latest successful response, stored shuffled; the failure path
     * and a "Y"-less newsPickViewYn setting both empty it.
     */
    private val newsPickList = mutableListOf<LineNews.Newspick>()
    /**
     * URL news from the latest response, holding only entries whose hour window contains the hour
     * at which the response arrived.
     */
    private val urlNewsList = mutableListOf<LineNews.List>()
    /**
     * When false, requestUpdateVersion skips all fetching and nextLineContent reports NONE instead
     * of choosing an item.
     */
    private var isNewsVisible: Boolean = true
    /**
     * Earliest moment the next item may be shown. nextLineContent advances only once this is not
     * in the future; it starts as the construction time, so the first call is not held back.
     */
    private var safeNextLineTime: DateTime = DateTime()
    /**
     * Read once when the handler is constructed and reused for every stock request.
     */
    private val accessToken = UserRepositoryImpl.getInstance().bearerToken
    /**
     * Its date becomes the day field of every line log; destroy sets it to null, which makes
     * sendLineInfoLog return early.
     */
    private var todayDateTime: DateTime? = DateTime()


    /**
     * Used only to read the cached combined lists back through LineContentTypeAdapter; all writes
     * use a plain Gson.
     */
    private val lineContentGson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(LineContent::class.java, LineContentTypeAdapter())
            .create()
    }

    private var sideEffectBlock: ((HomeEffect) -> Job)? = null

    internal var newsResultListener: NewsHandler.OnNewsResultListener? = null

    /**
     * News items, persisted under HOME_LINE_NEWS_CACHED_DATA by setNewsData.
     */
    private var lineNewsArr: List<LineContent.News>? = null
    /**
     * Current random selection of stocks, taken from totalStockIdList and persisted separately by
     * saveRandomStockIdList.
     */
    private var lineStockArr: List<LineContent.Stock>? = null
    /**
     * Combined list including supple news, rotated when the lock-screen news setting is on.
     */
    private var lineContents: List<LineContent>? = null
    private var lineContentsWithoutSupple: List<LineContent>? = null
    /**
     * Full stock list from the server; setRandomStockList draws from it and falls back to its
     * persisted copy when it is null.
     */
    private var totalStockIdList: List<LineContent.Stock>? = null

    /**
     * One-shot gate: nextLineContent turns it off after serving from non-empty data, so each
     * enable allows a single advance.
     */
    private var isNextLineContentEnabled = false

    /**
     * Chooses which combined list is loaded and rotated; it defaults to true, the list with supple
     * news.
     */
    private val isSettingsLockScreenNews: Boolean
        get() = SSP.getBoolean("SETTINGS_LOCKSCREEN_NEWS", true)

    /**
     * Falls back to 60 when the server has never sent a sendDataTime.
     */
    private fun getLineNewsSendLogRepeatTime(): Long
        = SSP.getLong("LINE_NEWS_SEND_LOG_REPEAT_TIME", 60)

    private fun setLineNewsSendLogRepeatTime(time: Long) =
        SSP.edit().putLong("LINE_NEWS_SEND_LOG_REPEAT_TIME", time).apply()

    /**
     * An empty stored date yields the current time, and isAfterNow is false for it, so a missing
     * date counts as an expired cache. A stored value round-trips through DateTime.toString and
     * the DateTime(String) parser.
     */
    private fun getLineNewsCacheDate(): DateTime {
        val str = LineNewsSSP.getString("HOME_LINE_NEWS_CACHED_DATE", "")
        return if (str.isEmpty()) {
            DateTime()
        } else {
            DateTime(str)
        }
    }

    private fun setLineNewsCacheDate(date: DateTime) =
        LineNewsSSP.edit().putString("HOME_LINE_NEWS_CACHED_DATE", date.toString()).apply()

    /**
     * When the key is absent the fallback is the JSON of the in-memory list, so an absent key
     * still gives a non-empty string; Gson writes "null" for a null list.
     */
    private fun getLineNewsCacheDataStr(): String = LineNewsSSP.getString("HOME_LINE_NEWS_CACHED_DATA", Gson().toJson(lineNewsArr))

    private fun setLineNewsCacheDataStr(data: String) = LineNewsSSP.edit().putString("HOME_LINE_NEWS_CACHED_DATA", data).apply()

    private fun getSuppleNewsCountPerCycle(): Int = LineNewsSSP.getInt("HOME_SUPPLE_NEWS_COUNT_PER_CYCLE_CACHED_DATA", 0)

    private fun setSuppleNewsCountPerCycle(count: Int) = LineNewsSSP.edit().putInt("HOME_SUPPLE_NEWS_COUNT_PER_CYCLE_CACHED_DATA", count).apply()

    private fun getUrlNewsCountPerCycle(): Int = LineNewsSSP.getInt("HOME_URL_NEWS_COUNT_PER_CYCLE_CACHED_DATA", 0)

    private fun setUrlNewsCountPerCycle(count: Int) = LineNewsSSP.edit().putInt("HOME_URL_NEWS_COUNT_PER_CYCLE_CACHED_DATA", count).apply()

    private fun getLineStockCacheDataStr(): String = LineNewsSSP.getString("LINE_STOCK_ID_RANDOM_LIST_CACHE_DATA", Gson().toJson(lineStockArr))

    private fun setLineStockCacheDataStr(data: String) = LineNewsSSP.edit().putString("LINE_STOCK_ID_RANDOM_LIST_CACHE_DATA", data).apply()

    /**
     * Any parse exception, or a null parse result hitting the !!, is turned into an empty list
     * rather than thrown.
     */
    private fun getNews(): ArrayList<LineContent.News> {
        val type = object : TypeToken<ArrayList<LineContent.News>>() {}.type
        return if (getLineNewsCacheDataStr().isNotEmpty()) {
            try {
                Gson().fromJson<ArrayList<LineContent.News>>(getLineNewsCacheDataStr(), type)!!
            } catch (e: Exception) {
                arrayListOf()
            }
        } else {
            arrayListOf()
        }
    }

    private fun getStocks(): ArrayList<LineContent.Stock> {
        val type = object : TypeToken<ArrayList<LineContent.Stock>>() {}.type
        return if (getLineStockCacheDataStr().isNotEmpty()) {
            try {
                Gson().fromJson<ArrayList<LineContent.Stock>>(getLineStockCacheDataStr(), type)!!
            } catch (e: Exception) {
                arrayListOf()
            }
        } else {
            arrayListOf()
        }
    }

    /**
     * Index of the next item to serve from lineContents. It lives in SSP rather than LineNewsSSP
     * and is reset to 0 whenever setNewsData runs.
     */
    private fun getLineContentPosition(): Int = SSP.getInt("HOME_LINE_CONTENT_POSITION", 0)

    private fun setLineContentPosition(position: Int) = SSP.edit().putInt("HOME_LINE_CONTENT_POSITION", position).apply()

    private fun getLineContentWithoutSupplePosition(): Int = SSP.getInt("HOME_LINE_CONTENT_POSITION_WITHOUT_SUPPLE", 0)

    private fun setLineContentWithoutSupplePosition(position: Int) = SSP.edit().putInt("HOME_LINE_CONTENT_POSITION_WITHOUT_SUPPLE", position).apply()

    /**
     * Forwards the effect as a HomeEffect; it is dropped when no listener is set.
     */
    private fun sideEffect(effect: NewsEffect) {
        newsResultListener?.onSideEffect(effect.toHomeEffect())
    }

    /**
     * 업데이트 체크
     */
    override suspend fun requestUpdateVersion(
        position: String?,
    ) {
        // getVersion bridges a callback API, and a failed lookup produces null, which is still
        // passed to the version checker.
        val version = withContext(Dispatchers.IO) {
            getVersion()
        }

        // The store URL is replaced only when the server sent a non-empty one.
        if (!TextUtils.isEmpty(version?.url))
            AppConstants.DALRITIX_STORE_URL = version?.url

        CLog.i("NEWS_TEST", "NewsHandlerImpl, requestUpdateVersion")
        // A forced update and a required update each report their result string and show the
        // dialog; any other checker outcome does nothing at all.
        when (Utils.appVersionCheckerForLockScreen(version)) {
            Utils.Version.VERSION_FORCE_UPDATE_FOR_LOCK_POPUP -> {
                newsResultListener?.onResult(null, FORCE_UPDATE)
                sideEffect(NewsEffect.ShowUpdateRequireDialog(true))
            }
            Utils.Version.VERSION_REQUIRE_UPDATE -> {
                newsResultListener?.onResult(null, UPDATE)
                sideEffect(NewsEffect.ShowUpdateRequireDialog(false))
            }
            Utils.Version.VERSION_NONE_UPDATE -> {
                sideEffect(NewsEffect.HideUpdateDialog)
                if (isNewsVisible) {
                    requestLineInfoData(position)
                } else {
                    // Hidden news: the cache date is set to now, which marks the news cache
                    // expired so the next visible run refetches, and the in-memory news is
                    // dropped.
                    setLineNewsCacheDate(DateTime())
                    lineNewsArr = null
                    sideEffect(NewsEffect.UnRegisterLineNewsLogWorker)
                    newsResultListener?.onResult(null, NONE)
                }
            }
            else -> {}
        }
    }


    /**
     * 라인 콘텐츠 데이터 불러오기
     */
    private suspend fun requestLineInfoData(
        currentPosition: String?
    ) = withContext(Dispatchers.IO) {
        // Both fetches run concurrently on IO. Giving each async its own SupervisorJob detaches it
        // from this scope, so one failing does not cancel the other, but await still rethrows that
        // failure here.
        val deferredStockList = async(SupervisorJob()) {
            requestLineStockIdListData()
        }
        val deferredNewsList = async(SupervisorJob()) {
            requestLineNewsData(currentPosition)
        }
        val stockListChanged = deferredStockList.await()
        val newsListChanged = deferredNewsList.await()
        // Each request returns true when it went to the network and false when its cache was used,
        // so the combined lists are rebuilt only after a network fetch.
        if (stockListChanged || newsListChanged) {
            makeLineContentsWithRandomStock()
        }
        // Runs even when nothing was rebuilt, so cached contents keep rotating.
        nextLineContent()
    }

    /**
     * Picks a new random selection with pickRandom(10) and both keeps and persists it. Without an
     * in-memory full list it loads the persisted full list; if that is empty too, lineStockArr
     * keeps its previous value. Parse failures are only logged.
     */
    override fun setRandomStockList() {
        if (totalStockIdList != null) {
            val list = totalStockIdList!!.pickRandom(10).toArrayList()
            setStocksData(list)

            saveRandomStockIdList(list)
        } else {
            runCatching {
                val type = object : TypeToken<List<LineContent.Stock>>() {}.type
                val str = LineNewsSSP.getString("LINE_STOCK_ID_TOTAL_LIST_CACHE_DATA", "")
                if (str.isNotEmpty()) {
                    val stockList = Gson().fromJson<List<LineContent.Stock>>(str, type)
                    totalStockIdList = stockList

                    val random = totalStockIdList!!.pickRandom(10).toArrayList()

                    // 랜덤 종목 데이터 만들기
                    setStocksData(random)
                    // 랜덤 종목 리스트 PI로 저장
                    saveRandomStockIdList(random)
                }
            }.onFailure {
                CLog.e(it.message)
            }
        }
    }

    /**
     * 완성된 라인 콘텐츠 만들기
     */
    override fun makeLineContentsWithRandomStock() {
        // The random stocks are chosen first; getCachedNews and getCachedStocks then only fill
        // lists that are still null from preferences. The builder returns the lists with and
        // without supple news, and null entries are dropped before both are stored.
        setRandomStockList()
        getCachedNews()
        getCachedStocks()
        val (withSuppulList, withoutSuppulList) =
            LineContentsBuilder()
                .setStockList(lineStockArr.orEmpty())
                .setNewsList(
                    lineNewsArr.orEmpty(),
                    getSuppleNewsCountPerCycle(),
                    getUrlNewsCountPerCycle()
                )
                .build()

        setLineContents(withSuppulList.filterNotNull())
        setLineContentsWithoutSupple(withoutSuppulList.filterNotNull())
    }

    /**
     * 라인 콘텐츠 PI에 저장
     */
    private fun setLineContents(lineContents: List<LineContent>) {
        // Memory is updated before persisting; a serialization failure stores an empty string,
        // which later cache reads treat as no data.
        this.lineContents = lineContents
        try {
            LineNewsSSP.edit().putString("HOME_LINE_CONTENT_CACHED_DATA", Gson().toJson(lineContents)).apply()
        } catch (e: Exception) {
            CLog.e(e.message)
            LineNewsSSP.edit().putString("HOME_LINE_CONTENT_CACHED_DATA", "").apply()
        }
    }

    /**
     * 서플이 포함되지 않은 라인 콘텐츠 PI에 저장
     */
    private fun setLineContentsWithoutSupple(lineContents: List<LineContent>) {
        this.lineContentsWithoutSupple = lineContents
        try {
            LineNewsSSP.edit().putString("HOME_LINE_CONTENT_WITHOUT_SUPPLE_CACHED_DATA", Gson().toJson(lineContents)).apply()
        } catch (e: Exception) {
            CLog.e(e.message)
            LineNewsSSP.edit().putString("HOME_LINE_CONTENT_WITHOUT_SUPPLE_CACHED_DATA", "").apply()
        }
    }

    /**
     * 라인종목 데이터 불러오기
     * 캐시 데이터 있으면 캐시 데이터 사용
     */
    override suspend fun requestLineStockIdListData(): Boolean {
        // A cached random selection is loaded without a network call, and false is returned. Only
        // when none is cached is the full list fetched and saved, and then true is returned
        // whether or not the request succeeded.
        val str = LineNewsSSP.getString("LINE_STOCK_ID_RANDOM_LIST_CACHE_DATA", "")
        if (str.isNotEmpty()) {
            try {// stock ui 데이터 받기
                val type = object : TypeToken<ArrayList<LineContent.Stock>>() {}.type
                setStocksData(Gson().fromJson(str, type))
            } catch (e: Exception) {
                LineNewsSSP.edit().remove("LINE_STOCK_ID_RANDOM_LIST_CACHE_DATA")
                CLog.e(e.message)
            }
        } else {
            suspendResult(
                withContext(Dispatchers.IO) {
                    dominoRepository.getLineStockIdList(accessToken)
                },
                { response -> saveTotalStockIdList(response.stockIdList.orEmpty().map { it.toLineInfo() }) },
                { error -> CLog.e(toLog(error)) }
            )

            return true
        }

        return false

    }

    /**
     * 라인 종목 전체 리스트 PI에 저장
     */
    internal fun saveTotalStockIdList(stockIdList: List<LineContent.Stock>) {
        // Stores only the full list; the random pick from it happens later in setRandomStockList
        // during the rebuild.
        totalStockIdList = stockIdList
        runCatching {
            LineNewsSSP.edit().putString("LINE_STOCK_ID_TOTAL_LIST_CACHE_DATA", Gson().toJson(stockIdList)).apply()
        }.onFailure {
            CLog.e(it.message)
        }
    }

    /**
     * 라인 뉴스 데이터 불러오기
     * 캐싱 시간 이내이면 캐시 데이터 사용
     */
    internal suspend fun requestLineNewsData(position: String?): Boolean {
        CLog.i(
            "NEWS_TEST",
            "NewsHandlerImpl, requestLineNewsData, lineNewsCacheDate.isAfterNow: " + getLineNewsCacheDate().isAfterNow
        )
        val cachedData = LineNewsSSP.getString("HOME_LINE_NEWS_CACHED_DATA", "")
        // The network is skipped only when the expiry date is still ahead and cached news exists.
        // For example, an expiry ten minutes ahead with an empty cache still refetches.
        if (getLineNewsCacheDate().isAfterNow && cachedData.isNotEmpty()) {
            CLog.i("NEWS_TEST", "NewsHandlerImpl, re.questLineNewsData, \uce90\uc2f1\uc2dc\uac04 \uc774\ub0b4")
            return false
        }

        // Two-step fetch: first the URL for this position, then the news from that URL. If the URL
        // call fails, the failure listener falls back to cached news and false is returned.
        var s3Url: String? = null
        suspendResult(
            withContext(Dispatchers.IO) {
                lineNewsRepository.getLineNewsS3Url(position)
            },
            { url -> s3Url = url },
            { getLineNewsFailureListener() }
        )

        val url = s3Url ?: return false
        // withContext rethrows failures to the caller instead of passing them to this handler, so
        // the catch block invokes it itself. Cancellation is rethrown first so it is not
        // swallowed.
        val handler = CoroutineExceptionHandler { _, throwable ->
            CLog.e(throwable.message)
            getLineNewsFailureListener()
        }
        val lineNewsResult = try {
            withContext(Dispatchers.IO + SupervisorJob() + handler) {
                lineNewsRepository.getLineNews(url)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            handler.handleException(currentCoroutineContext(), e)
            // true is returned because the failure path has already rebuilt the news from cache,
            // so the caller should rebuild the combined lists.
            return true
        }
        suspendResult(
            lineNewsResult,
            { getLineNewsSuccessListener(it) },
            { getLineNewsFailureListener() }
        )
        return true
    }

    /**
     * A response without a result changes nothing. Otherwise the picks are shuffled and URL news
     * is kept when its hour window includes the current hour, with both ends inclusive. For
     * example, startHour 9 and endHour 18 keeps an item at 18:40 (hour 18) but not at 19:05.
     */
    internal fun getLineNewsSuccessListener(lineNews: LineNews) {
        val result = lineNews.result ?: return
        newsPickList.clear()
        val newspick = result.newspick ?: arrayListOf()
        newspick.shuffle()
        newsPickList.addAll(newspick)

        val hourOfDay = DateTime.now().hourOfDay
        val list = arrayListOf<LineNews.List>()
        list.addAll(result.list ?: arrayListOf())
        urlNewsList.clear()
        // 노출 시간대에 해당하는 url 뉴스만 사용
        urlNewsList.addAll(
            list.filter {
                it.startHour != null && it.endHour != null &&
                    it.startHour <= hourOfDay && hourOfDay <= it.endHour
            }
        )

        // Without a setting block the two lists are refreshed but neither the cache date nor the
        // stored news changes.
        result.setting?.let { setting ->
            setLineNewsCacheTime(setting)
            setLineNewsSendLogRepeatTime(setting)
            if (setting.newsPickViewYn != "Y") {
                newsPickList.clear()
            }
            // round becomes the supple count per cycle and number the URL count; missing values
            // become 0, which sends makeNewsData to its cache fallback.
            makeNewsData(setting.round ?: 0, setting.number ?: 0)
        }
    }

    /**
     * requestTime is in minutes: 30 keeps the cache valid until thirty minutes from now. When
     * absent, the old date stays, so an expired cache stays expired.
     */
    private fun setLineNewsCacheTime(setting: LineNews.Setting) {
        setting.requestTime?.let {
            setLineNewsCacheDate(DateTime().plusMinutes(it))
        }
    }

    private fun setLineNewsSendLogRepeatTime(setting: LineNews.Setting) {
        setting.sendDataTime?.let {
            setLineNewsSendLogRepeatTime(it.toLong())
        }
    }

    /**
     * Empties both raw lists and calls makeNewsData with zero counts, which always takes the
     * cached-news fallback.
     */
    internal fun getLineNewsFailureListener() {
        newsPickList.clear()
        urlNewsList.clear()
        makeNewsData()
    }

    /**
     * Falls back to cache when both counts are zero or both lists are empty. For example, counts 0
     * and 3 with two URL items still use fresh data. The fallback re-saves the stored counts and
     * resets positions through setNewsData; with no cached string the news is dropped and the log
     * worker unregistered.
     */
    private fun makeNewsData(newsPickCount: Int = 0, urlNewsCount: Int = 0) {
        CLog.i("NEWS_TEST", "NewsHandlerImpl, makeNewsData, newsPickCount: $newsPickCount, urlNewsCount: $urlNewsCount")
        if ((newsPickCount == 0 && urlNewsCount == 0) || (newsPickList.isEmpty() && urlNewsList.isEmpty())) {
            CLog.i("NEWS_TEST", "NewsHandlerImpl, lineNewsCacheData: " + getLineNewsCacheDataStr())
            if (TextUtils.isEmpty(getLineNewsCacheDataStr())) {
                lineNewsArr = null
                sideEffect(NewsEffect.UnRegisterLineNewsLogWorker)
            } else {
                try {
                    setNewsData(getNews(), getSuppleNewsCountPerCycle(), getUrlNewsCountPerCycle())
                    sideEffect(NewsEffect.RegisterLineNewsLogWorker)
                } catch (e: Exception) {
                    CLog.e(e.message, e)
                    lineNewsArr = null
                    sideEffect(NewsEffect.UnRegisterLineNewsLogWorker)
                }
            }
            return
        }
        setNewsData(mergedLineNewsList(), newsPickCount, urlNewsCount)
        sideEffect(NewsEffect.RegisterLineNewsLogWorker)
    }

    /**
     * Supple entries come first, then URL entries; entries that failed validation are dropped.
     */
    private fun mergedLineNewsList(): List<LineContent.News> =
        (suppleNewsListToLineContents(newsPickList) + urlNewsListToLineContents(urlNewsList)).filterNotNull()

    private fun urlNewsListToLineContents(urlNewsList: List<LineNews.List>): List<LineContent.News?> =
        urlNewsList.map { news ->
            if (news.idx != null && news.title != null && news.url != null) {
                // idx fills both of the first two fields; entries missing idx, title or url become
                // null.
                LineContent.News(news.idx, news.idx, LineContent.Type.URLNEWS, news.title, news.url)
            } else {
                null
            }
        }

    private fun suppleNewsListToLineContents(newsPickList: List<LineNews.Newspick>): List<LineContent.News?> =
        newsPickList.map { newspick ->
            if (newspick.title != null && newspick.url != null) {
                // Each pick gets the fixed string "newspick" as its first field and its own type
                // as the second.
                LineContent.News("newspick", newspick.type, LineContent.Type.NEWSPICK, newspick.title, newspick.url)
            } else {
                null
            }
        }

    /**
     * The icons are refreshed before reading the tooltip info. On success the browser type is
     * stored and visibility is taken from lineNewsV4; on failure the previous visibility stays.
     */
    override suspend fun getTopIconTooltip() {
        withContext(Dispatchers.IO) {
            tooltipRepo.fetchAndUpdateTooltipIcons()
        }
        val topIconResult = withContext(Dispatchers.IO) {
            tooltipRepo.getTooltipInfo()
        }
        result(topIconResult) {
            SSP.edit().putString("NEWS_BROWSER_TYPE", it.newsBrowser).apply()
            isNewsVisible = it.topInfo.lineNewsV4
        }
    }

    /**
     * The counts are persisted, and both positions reset to 0 so rotation restarts on the new
     * data. A serialization failure stores an empty string.
     */
    private fun setNewsData(lineNewsArr: List<LineContent.News>, suppleNewsCountPerCycle: Int, urlNewsCountPerCycle: Int) {
        setSuppleNewsCountPerCycle(suppleNewsCountPerCycle)
        setUrlNewsCountPerCycle(urlNewsCountPerCycle)
        setLineContentPosition(0)
        setLineContentWithoutSupplePosition(0)
        this.lineNewsArr = lineNewsArr
        try {
            setLineNewsCacheDataStr(Gson().toJson(this.lineNewsArr))
        } catch (e: Exception) {
            CLog.e(e.message)
            setLineNewsCacheDataStr("")
        }
    }

    /**
     * Memory only; saveRandomStockIdList is the persisting counterpart.
     */
    private fun setStocksData(list: ArrayList<LineContent.Stock>) {
        lineStockArr = list
    }

    /**
     * 랜덤 종목 리스트 PI에 저장
     */
    private fun saveRandomStockIdList(stockIdList: ArrayList<LineContent.Stock>) {
        try {
            setLineStockCacheDataStr(Gson().toJson(stockIdList))
        } catch (e: Exception) {
            CLog.e(e.message)
            setLineStockCacheDataStr("")
        }
    }

    override fun setNextLineContentEnabled(isEnabled: Boolean) {
        isNextLineContentEnabled = isEnabled
    }

    /**
     * 다음 라인 콘텐츠 불러오기
     */
    override suspend fun nextLineContent() {
        // Loads the persisted combined list for the current setting when the in-memory list is
        // null or empty.
        getCachedLineContents()
        if (!isNewsVisible) {
            lineNewsArr = null
            lineStockArr = null
            newsResultListener?.onResult(null, NONE)
            return
        }

        // 연속 호출 간 시간 간격 체크
        if (isNextLineContentEnabled && !safeNextLineTime.isAfterNow) {
            if (isLineContentDataAvail()) {
                setNextLineContentSafeTime(1)
                setNextLineContentEnabled(false)
            }
            // Out-of-range positions wrap to 0. For example, with five items and a stored position
            // of 5, item 0 is served and 1 is stored.
            if (lineContents == null || lineContents?.indices?.contains(getLineContentPosition()) != true)
                setLineContentPosition(0)
            if (lineContentsWithoutSupple == null || lineContentsWithoutSupple?.indices?.contains(getLineContentWithoutSupplePosition()) != true)
                setLineContentWithoutSupplePosition(0)
            val lineContent: LineContent? = when {
                // Reads the stored position, stores position+1, and returns the item at the old
                // position; getOrNull yields null when the index misses.
                isSettingsLockScreenNews -> { lineContents?.let { it.getOrNull(getLineContentPosition().also { setLineContentPosition(it+1) }) } }
                else -> { lineContentsWithoutSupple?.let { it.getOrNull(getLineContentWithoutSupplePosition().also { pos -> setLineContentWithoutSupplePosition(pos+1) }) } }
            }
            curLineContent = lineContent
            setLineContent(curLineContent)
        }
    }

    /**
     * Stocks need a data fetch before delivery, news is delivered directly, and a null item is
     * reported as a null LINE_CONTENT result.
     */
    private suspend fun setLineContent(lineContent: LineContent?) {
        when(lineContent) {
            is LineContent.Stock -> setStockUiData(lineContent)
            is LineContent.News -> setNews(lineContent)
            else -> newsResultListener?.onResult(null, LINE_CONTENT)
        }
    }

    private fun setNextLineContentSafeTime(time: Int) {
        safeNextLineTime = DateTime().plusSeconds(time)
    }

    override fun clearNextLineContentSafeTime() {
        safeNextLineTime = DateTime()
    }

    /**
     * The impression log (isClick false) is sent after the listener gets the item.
     */
    private fun setNews(lineContent: LineContent.News) {
        newsResultListener?.onResult(lineContent, LINE_CONTENT)
        sendLineInfoLog(false)
    }

    /**
     * The impression log is sent before the fetch, so it is recorded even when loading the stock
     * data fails.
     */
    private suspend fun setStockUiData(lineContent: LineContent.Stock) {
        sendLineInfoLog(false)
        val handler = CoroutineExceptionHandler { _, throwable ->
            CLog.e(throwable.message)
            newsResultListener?.onLineStockError()
        }
        withContext(Dispatchers.IO + handler) {
            val stockResult = dominoRepository.getLineStock(accessToken, lineContent.isinCode)
            result(
                stockResult,
                { response ->
                    val uiData = response.toStockUiData()
                    // Delivery needs both converted UI data and a listener; the item is copied
                    // with the UI data attached rather than changed in place.
                    if (uiData != null && newsResultListener != null) {
                        newsResultListener?.onResult(lineContent.copy(uiData = uiData), LINE_CONTENT)
                    } else {
                        newsResultListener?.onLineStockError()
                    }
                },
                {
                    newsResultListener?.onLineStockError()
                    CLog.e(toLog(it))
                }
            )
        }

    }

    /**
     * S3 버킷에서 캐시왈크 버전 정보 확인
     */
    private suspend fun getVersion(): S3Version? = suspendCancellableCoroutine { cont ->
        S3BucketRepo.getInstance().getDalriTixRecentVersion(object : CallbackListener<S3Version>() {
            override fun onSuccess(result: S3Version?) {
                cont.resume(result)
            }

            override fun onFailed() {
                cont.resume(null)
            }
        })
    }

    /**
     * 라인 콘텐츠 로그 전송
     */
    override fun sendLineInfoLog(isClick: Boolean) {
        // The log id comes from the current item. The early return covers no current item, a
        // destroyed handler (todayDateTime null) and an empty id.
        val id = when(curLineContent) {
            is LineContent.News -> (curLineContent as? LineContent.News)?.id.orEmpty()
            is LineContent.Stock -> (curLineContent as? LineContent.Stock)?.id.orEmpty()
            else -> ""
        }

        if (curLineContent == null || todayDateTime == null || id == "") {
            return
        } else {
            newsResultListener?.onLineInfoEvent(isClick, curLineContent!!)
            lineNewsLog(id, todayDateTime!!, isClick)
        }
    }

    /**
     * The day field is formatted from todayDateTime, which was fixed at construction, not from the
     * current date.
     */
    private fun lineNewsLog(id: String, today: DateTime, isClickLog: Boolean)
        = LineNewLogManager.put(id, today.toString("yyyy-MM-dd"), isClickLog)

    override fun setNewsResultListener(newsResultListener: NewsHandler.OnNewsResultListener?) {
        this.newsResultListener = newsResultListener
    }

    /**
     * Fills the news only when it is null; an empty cached string leaves it null, and parse
     * failures inside getNews already become an empty list.
     */
    private fun getCachedNews() {
        if (lineNewsArr == null) {
            if (TextUtils.isEmpty(getLineNewsCacheDataStr())) {
                return
            }
            try {
                lineNewsArr = getNews()
            } catch (e: Exception) {
                CLog.e(e.message, e)
            }
        }
    }

    /**
     * Same rule as getCachedNews, applied to the stock selection.
     */
    private fun getCachedStocks() {
        if (lineStockArr == null) {
            if (TextUtils.isEmpty(getLineStockCacheDataStr())) {
                return
            }
            try {
                lineStockArr = getStocks()
            } catch (e: Exception) {
                CLog.e(e.message, e)
            }
        }
    }

    /**
     * Only the list matching the current lock-screen news setting is loaded.
     */
    private fun getCachedLineContents() {
        if (isSettingsLockScreenNews) {
            getCachedLineContentsWithSupple()
        } else {
            getCachedLineContentsWithoutSupple()
        }
    }

    /**
     * Reloads only when the list is null or empty; parse failures leave it unchanged and are
     * logged.
     */
    private fun getCachedLineContentsWithSupple() {
        if (lineContents.isNullOrEmpty()) {
            val str = LineNewsSSP.getString("HOME_LINE_CONTENT_CACHED_DATA", "")
            if (!TextUtils.isEmpty(str)) {
                try {
                    val type = object : TypeToken<List<LineContent?>>() {}.type
                    val list = lineContentGson.fromJson<List<LineContent?>>(
                        str, type
                    )
                    lineContents = list.filterNotNull()
                } catch (e: Exception) {
                    CLog.e(e.message)
                }
            }
        }
    }

    private fun getCachedLineContentsWithoutSupple() {
        if (lineContentsWithoutSupple.isNullOrEmpty()) {
            val str = LineNewsSSP.getString("HOME_LINE_CONTENT_WITHOUT_SUPPLE_CACHED_DATA", "")
            if (!TextUtils.isEmpty(str)) {
                try {
                    val type = object : TypeToken<List<LineContent?>>() {}.type
                    val list = lineContentGson.fromJson<List<LineContent?>>(
                        str, type
                    )
                    lineContentsWithoutSupple = list.filterNotNull()
                } catch (e: Exception) {
                    CLog.e(e.message)
                }
            }
        }
    }

    /**
     * Loads from cache first, then reports whether the list for the current setting has any items.
     */
    private fun isLineContentDataAvail(): Boolean {
        getCachedLineContents()
        return when {
            isSettingsLockScreenNews && lineContents?.isNotEmpty() == true -> true
            !isSettingsLockScreenNews && lineContentsWithoutSupple?.isNotEmpty() == true -> true
            else -> false
        }
    }

    /**
     * Drops in-memory state and todayDateTime; the preference caches and stored positions stay, so
     * a new instance resumes from them.
     */
    override fun destroy() {
        todayDateTime = null
        sideEffectBlock = null
        curLineContent = null
        lineNewsArr = null
        lineStockArr = null
        lineContents = null
        lineContentsWithoutSupple = null
    }

    companion object {
        private const val NONE = "NONE"
        private const val UPDATE = "UPDATE"
        private const val FORCE_UPDATE = "FORCE_UPDATE"
        /**
         * Result type passed to onResult for every delivered item, stocks included.
         */
        private const val LINE_CONTENT = "NEWS"

    }
}

package com.dalritix.dalritix.view.lockscreen.main

import android.text.TextUtils
import com.dalritix.dalritix.AppConstants
import com.dalritix.dalritix.data.room.teamwalk.stamp.TeamWalkAchieveStampEntity
import com.dalritix.dalritix.extensions.pickRandom
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.extensions.toIntOrZero
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.LineNewLogManager
import com.dalritix.dalritix.util.LockScreenAdTestType
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.isTesterInspectAuth
import com.dalritix.dalritix.util.setTesterInspectAuth
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandler
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandlerImpl
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.api.lineNews.response.LineNews
import com.dalritix.dalritix.v2.data.model.lockscreen.tooltip.TooltipIcon
import com.dalritix.dalritix.v2.data.model.lockscreen.tooltip.mappingTooltipsToIcons
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepository
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.domino.DominoRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.domino.DominoRepository
import com.dalritix.dalritix.v2.data.repository.everymain.EveryMainRepository
import com.dalritix.dalritix.v2.data.repository.everymain.EveryMainRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.inspect.InspectAuthRepository
import com.dalritix.dalritix.v2.data.repository.inspect.InspectAuthRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.lineNews.LineNewsRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.lockscreen.LockScreenRepository
import com.dalritix.dalritix.v2.data.repository.lockscreen.LockScreenRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.lockscreen.tooltip.TooltipRepository
import com.dalritix.dalritix.v2.data.repository.lockscreen.tooltip.TooltipRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.sample.FriendRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepository
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepositoryImpl
import com.dalritix.dalritix.v2.extension.awaitOrDefault
import com.dalritix.dalritix.v2.extension.toDebugToast
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.lockscreen.tooltip.model.toTopIcon
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent
import com.dalritix.dalritix.v2.view.messenger.main.MessengerFlutterActivity
import com.dalritix.preference.LineNewsSSP
import com.dalritix.preference.SSP
import com.dalritix.util.common.AndroidUtils
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.s3Bucket.S3BucketRepo
import com.dalritix.util.network.data.source.teamwalk.TeamWalkRepoImpl
import com.dalritix.util.network.model.ReturnBoolean
import com.dalritix.util.network.model.S3Version
import com.dalritix.util.network.model.TeamWalkObtainableRewardBody
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.joda.time.DateTime
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.CoroutineContext

class LockScreenMainPresenter(override val view: LockScreenMainContract.View) : LockScreenMainContract.Presenter, CoroutineScope{
    private var isTopIconRequested = false

    private var totalStockIdList : List<LineContent.Stock>? = null
    private lateinit var newsPickList : ArrayList<LineNews.Newspick>
    private lateinit var urlNewsList : ArrayList<LineNews.List>
    private var job: Job = SupervisorJob()
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> CLog.e(throwable.message) }
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main
    val teamWalkRepository: TeamWalkRepoImpl by lazy { TeamWalkRepoImpl.getInstance() }
    val userRepository: UserRepository by lazy { UserRepositoryImpl.getInstance() }

    private val wearOsRepository: WearOsRepository by lazy { WearOsRepositoryImpl() }
    val tooltipRepo: TooltipRepository = TooltipRepositoryImpl()
    private val lockScreenRepo: LockScreenRepository = LockScreenRepositoryImpl()
    val everyMainRepository: EveryMainRepository = EveryMainRepositoryImpl()
    private val inspectAuthRepository: InspectAuthRepository by lazy { InspectAuthRepositoryImpl.getInstance() }
    private val analyticsRepository: AnalyticsRepository by lazy { AnalyticsRepositoryImpl.getInstance() }
    private val stepCountEventHandler: FirebaseStepCountEventHandler by lazy { FirebaseStepCountEventHandlerImpl.getInstance(userRepository, analyticsRepository)}
    val dominoRepository: DominoRepository = DominoRepositoryImpl.getInstance()
    private var sortedTooltips = listOf<TooltipIcon.Tooltip>()

    /**
     * 좌/우/돌발 아이콘에 대한 통합 정보
     * */
    private var mergedTopIcons = arrayListOf<TooltipIcon.TopIcon>()
        set(value) {
            field = value
            sortedTooltips = value.flatMap { icon -> icon.tooltip }.sortedBy { tooltip -> tooltip.order }
        }

    fun getBearerToken(): String = userRepository.getBearerToken()

    private fun getLineNewsCacheDate(): DateTime {
        val date = LineNewsSSP.getString("LOCKSCREEN_LINE_NEWS_CACHED_DATE", "")
        if(date.isEmpty()) return DateTime()
        return DateTime(date)
    }

    private fun setLineNewsCacheDate(date: DateTime){
        LineNewsSSP.edit().putString("LOCKSCREEN_LINE_NEWS_CACHED_DATE", date.toString()).apply()
    }

    override fun jobCancel(){
        job.cancel()
    }

    override fun requestUpdateVersion(isShowNews: Boolean){
        S3BucketRepo.getInstance().getDalriTixRecentVersion(object : CallbackListener<S3Version>() {
            override fun onSuccess(s3Version: S3Version) {
                if (!TextUtils.isEmpty(s3Version.url)) {
                    AppConstants.DALRITIX_STORE_URL = s3Version.url
                }

                val versionCheck = Utils.appVersionCheckerForLockScreen(s3Version)

                if(versionCheck == Utils.Version.VERSION_NONE_UPDATE){
                    view.hideUpdateView()
                    if(!SSP.getBoolean("IS_COMPLETE_PROFILE", true)) {
                        view.showNewsView()
                        view.showProfileFeedback()
                    }
                    else if (isShowNews) requestLineInfoData()
                    else {
                        setLineNewsCacheDate(DateTime())
                        view.hideNewsView()
                        view.unRegisterLineNewsLogWorker()
                    }
                }else if(versionCheck == Utils.Version.VERSION_REQUIRE_UPDATE){
                    view.showNewsView()
                    view.showUpdateRequire()
                }else if(versionCheck == Utils.Version.VERSION_FORCE_UPDATE_FOR_LOCK_POPUP){
                    view.showNewsView()
                    view.showUpdateForce()
                }
            }
        })
    }

    override fun requestLineInfoData(){
        launch(exceptionHandler + Dispatchers.IO){
            val stockIdListDeferred = async(SupervisorJob()) { requestLineStockIdListData() }
            val newsListDeferred = async (SupervisorJob()) { requestLineNewsData() }

            val needUpdateCache = stockIdListDeferred.await()
            val needUpdateUi = newsListDeferred.await() || needUpdateCache

            if(needUpdateUi)
                makeLineContentsWithRandomStock()
            if(needUpdateCache && !view.isLineContentDataAvail())
                view.setNextLineContentEnabled(true)

            withContext(Dispatchers.Main){
                notifyNextLineContent(this@LockScreenMainPresenter)
            }
        }
    }

    private fun makeLineContentsWithRandomStock() {
        setRandomStockList()
        view.makeLineContents()
    }

    private fun setRandomStockList() {
        if(totalStockIdList != null) {
            val randomStockIdList = totalStockIdList!!.pickRandom(10)
            view.setStocksData(randomStockIdList)
            saveRandomStockIdList(randomStockIdList)
            return
        }else{
            try {
                val type = object : TypeToken<List<LineContent.Stock>>() {}.type
                val json = LineNewsSSP.getString("LINE_STOCK_ID_TOTAL_LIST_CACHE_DATA", "")
                if(json.isNotEmpty()) {
                    totalStockIdList = Gson().fromJson(json, type)
                    val randomStockIdList = totalStockIdList!!.pickRandom(10)
                    view.setStocksData(randomStockIdList)
                    saveRandomStockIdList(randomStockIdList)
                }
            } catch (throwable: Throwable) {
                CLog.e(throwable.message)
            }
        }
    }

    suspend fun requestLineNewsData(): Boolean {
        val cachedData = LineNewsSSP.getString("LOCKSCREEN_LINE_NEWS_CACHED_DATA", "")
        if(getLineNewsCacheDate().isAfterNow && TextUtils.isEmpty(cachedData).not())
            return false

        val repository = LineNewsRepositoryImpl.getInstance()
        withContext(exceptionHandler + Dispatchers.Main){
            loadLineNewsS3Data(
                this@LockScreenMainPresenter, repository
            )
        }
        return true
    }

    suspend fun requestLineStockIdListData(): Boolean {
        val json = LineNewsSSP.getString("LINE_STOCK_ID_RANDOM_LIST_CACHE_DATA", "")
        if (LineNewsSSP.getBoolean(
                "LOCKSCREEN_STOCK_LIST_RElOAD",
                false
            ).not() && json.isNotEmpty()
        ) {
            try {
                val list =
                    Gson().fromJson<ArrayList<LineContent.Stock>>(json, object : TypeToken<List<LineContent.Stock>>() {}.type)
                view.setStocksData(list)
            } catch (exception: Exception) {
                LineNewsSSP.edit().remove("LINE_STOCK_ID_RANDOM_LIST_CACHE_DATA")
                CLog.e(exception.message)
            }
            return false
        } else {
            LineNewsSSP.edit().remove("LOCKSCREEN_STOCK_LIST_RElOAD")
            val result = withContext(Dispatchers.IO + exceptionHandler) {
                dominoRepository.getLineStockIdList(getBearerToken())
            }

            result.result({
                val list = it.stockIdList?.map { data ->
                    data.toLineInfo()
                }.orEmpty()

                saveTotalStockIdList(list)
            }, {
                CLog.e(it.toLog())
            })
        }

        return true
    }

    private fun saveTotalStockIdList(list: List<LineContent.Stock>) {
        totalStockIdList = list
        try {
            LineNewsSSP.edit().putString(
                "LINE_STOCK_ID_TOTAL_LIST_CACHE_DATA",
                Gson().toJson(list)
            ).apply()
        } catch (throwable: Throwable) {
            CLog.e(throwable.message)
        }
    }

    private fun saveRandomStockIdList(list: List<LineContent.Stock>) {
        try {
            LineNewsSSP.edit().putString(
                "LINE_STOCK_ID_RANDOM_LIST_CACHE_DATA",
                Gson().toJson(list)
            ).apply()
        } catch (throwable: Throwable) {
            CLog.e(throwable.message)
        }
    }

    override fun requestTesterInspectAuth(type: LockScreenAdTestType) {
        if (AndroidUtils.isIsQaFlavor()) {
            setTesterInspectAuth(true)
            view.onAdTestMode(type)
            return
        }

        val deviceId = SSP.getString("CODE", "")

        inspectAuthRepository.postInspectAuth(deviceId, object : CallbackListener<ReturnBoolean>() {
            override fun onSuccess(isSuccess: ReturnBoolean) {
                setTesterInspectAuth(isSuccess.isResult)
                if (isTesterInspectAuth()) {
                    view.onAdTestMode(type)
                } else {
                    view.onAdTestMode(LockScreenAdTestType.ERROR)
                }
            }

            override fun onFailed() {
                setTesterInspectAuth(false)
                view.onAdTestMode(LockScreenAdTestType.ERROR)
            }

            override fun onError(error: com.dalritix.util.network.model.Error?) {
                setTesterInspectAuth(false)
                view.onAdTestMode(LockScreenAdTestType.ERROR)
            }
        })
    }

    fun getLineNewsSuccessListener(lineNews : LineNews){
        lineNews.result?.let { result->
            newsPickList = result.newspick ?: arrayListOf()
            newsPickList.shuffle()

            val currentHour = DateTime.now().hourOfDay
            urlNewsList = arrayListOf<LineNews.List>().apply{
                addAll(result.list ?: arrayListOf())
            }.filter { item ->
                val startHour = item.startHour ?: return@filter false
                val endHour = item.endHour ?: return@filter false

                return@filter startHour <= currentHour && currentHour <= endHour
            } as ArrayList<LineNews.List>

            result.setting?.let { setting ->
                setLineNewsCacheTime(setting)
                setLineNewsSendLogRepeatTime(setting)

                if (setting.newsPickViewYn != "Y")
                    newsPickList = arrayListOf()

                makeNewsData(setting.round ?: 0, setting.number ?: 0)
            }
        }
    }

    private fun setLineNewsCacheTime(setting: LineNews.Setting) {
        setting.requestTime?.toInt()?.let {
            setLineNewsCacheDate(DateTime().plusMinutes(it))
        }
    }

    private fun setLineNewsSendLogRepeatTime(setting: LineNews.Setting) {
        setting.sendDataTime?.toInt()?.let {
            SSP.edit().put("LINE_NEWS_SEND_LOG_REPEAT_TIME", it.toLong()).apply()
        }
    }

    fun getLineNewsFailureListener(){
        newsPickList = arrayListOf()
        urlNewsList = arrayListOf()
        makeNewsData()
    }

    private fun makeNewsData(newsPickCount: Int = 0, urlNewsCount: Int = 0) {
        if(newsPickCount != 0 || urlNewsCount != 0) {
            if (newsPickList.isNotEmpty()){
                view.setNewsData(mergedLineNewsList(), newsPickCount, urlNewsCount)
                view.registerLineNewsLogWorker()
                return
            }
            else if(urlNewsList.isNotEmpty()){
                view.setNewsData(mergedLineNewsList(), newsPickCount, urlNewsCount)
                view.registerLineNewsLogWorker()
                return
            }
        }


        val cachedData = LineNewsSSP.getString("LOCKSCREEN_LINE_NEWS_CACHED_DATA", "")
        val cachedNewsPerMinute = LineNewsSSP.getString("LOCKSCREEN_SUPPLE_NEWS_COUNT_PER_CYCLE_CACHED_DATA", "").toIntOrZero()
        val cachedUrlNewsPerMinute = LineNewsSSP.getString("LOCKSCREEN_URL_NEWS_COUNT_PER_CYCLE_CACHED_DATA", "").toIntOrZero()
        if(TextUtils.isEmpty(cachedData)){
            view.unRegisterLineNewsLogWorker()
        }else{
            try {
                val newsList =
                    Gson().fromJson<ArrayList<LineContent.News>>(cachedData, object : TypeToken<List<LineContent.News>>() {}.type)
                view.setNewsData(newsList, cachedNewsPerMinute, cachedUrlNewsPerMinute)
                view.registerLineNewsLogWorker()
            } catch (e: Exception) {
                view.unRegisterLineNewsLogWorker()
            }
        }
    }

    private fun mergedLineNewsList() : List<LineContent.News> {
        return (suppleNewsListToLineContents(newsPickList) + urlNewsListToLineContents(urlNewsList)).filterNotNull()
    }

    private fun urlNewsListToLineContents(urlNewsList : List<LineNews.List>) : List<LineContent.News?> =
        urlNewsList.map { list ->
            val uid = list.idx
            val site = list.title
            val url = list.url

            if (uid != null && site != null && url != null)
                LineContent.News(
                    uid, uid, LineContent.Type.URLNEWS, site, url
                )
            else
                return@map null
        }

    private fun suppleNewsListToLineContents(newsPickList : List<LineNews.Newspick>) : List<LineContent.News?> =
        newsPickList.map { newspick ->
            val site = newspick.title
            val url = newspick.url
            if (site != null && url != null)
                LineContent.News(
                    "newspick",
                    newspick.type,
                    LineContent.Type.NEWSPICK,
                    site,
                    url
                )
            else
                return@map null
        }

    override fun updateTooltipIfChanged() {
        if (!isTopIconRequested) return
        when(tooltipRepo.isTooltipChanged()) {
            true -> { getTopIconTooltip() }
            else -> {}
        }
    }

    override fun getTopIconTooltip() {
        isTopIconRequested = true
        launch(exceptionHandler) {
            val cachedIconDeferred = async(Dispatchers.IO + job) { tooltipRepo.fetchAndUpdateTooltipIcons() }
            val tooltipInfoDeferred = async(Dispatchers.IO + job) { tooltipRepo.getTooltipInfo() }

            val loadedSavedItems = tooltipRepo.loadTooltipItems().map { it.toTopIcon() }
            val savedItems = cachedIconDeferred.awaitOrDefault(loadedSavedItems)
            val iconInfoResult = tooltipInfoDeferred.await()
            iconInfoResult.result({ iconInfo ->
                SSP.edit().putString("NEWS_BROWSER_TYPE", iconInfo.newsBrowser).apply()
                resetTooltipIndexIfInfoChanged(currentTooltipHash = iconInfo.exposeTooltipListHash)

                // 사용자가 재배치한 경우 저장된 아이콘으로 우측 아이콘을 대체합니다.
                when(tooltipRepo.isTooltipCustomized()) {
                    true -> {
                        iconInfo.rightIcon.clear()
                        iconInfo.rightIcon.addAll(savedItems.reversed())
                        iconInfo.mappingTooltipsToIcons(iconInfo.rightIcon)
                    }
                    else -> {}
                }

                mergedTopIcons = (iconInfo.leftIcon + iconInfo.rightIcon).toArrayList()
                tooltipRepo.setTooltipChanged(false)
                view.updateLockScreenInfo(iconInfo)
            })
        }
    }

    override fun lineNewsLog(id: String, today: DateTime, isClickLog: Boolean){
        val date = today.toString("yyyy-MM-dd")
        LineNewLogManager.put(id, date, isClickLog)
    }

    override fun refreshTeamWalkBadge(){
        val now = DateTime.now().millis
        val lastObtainableRewardCheckedTime = SSP.getLong("TEAM_WALK_OBTAINABLE_REWARD_CHECKED_TIME", now)
        if(now == lastObtainableRewardCheckedTime
            || DateTime(lastObtainableRewardCheckedTime).plusHours(1).isBeforeNow){
            getObtainableReward()
        }
    }

    override fun loadUnreadMessageCount(){
        if(DateTime(SSP.getLong("MESSENGER_LAST_UNREAD_COUNT_API_CALL", 0L))
                .plusHours(1).isAfterNow){
            return
        }

        launch(exceptionHandler) {
            val result = withContext(Dispatchers.IO) { requestUnreadMessageCount() }
            result.result({
                view.refreshUnreadMsgCount(it.unreadCount, it.ts)
                SSP.edit().putInt("MESSENGER_NOTIFICATION_COUNT", it.unreadCount)
                    .putLong("MESSENGER_LAST_UNREAD_COUNT_API_CALL", DateTime.now().millis)
                    .putBoolean("MESSENGER_NEED_TO_REFRESH_UNREAD_COUNT", false)
                    .apply()
            }, {
                CLog.e(it.toLog())
                "code : ${it.code} / ${it.message}".toDebugToast()
            })
        }
    }

    override fun requestEveryMainKeyguardStatus() {
        launch (CoroutineExceptionHandler { _, throwable -> CLog.e(throwable.message) }) {
            withTimeout(KEY_GUARD_REQUEST_TIME_OUT) {
                requestEveryMainKeyguardStatus(this@LockScreenMainPresenter)
            }
        }
    }

    private fun getObtainableReward(){
        launch(exceptionHandler){
            val result = withContext(Dispatchers.IO){ requestObtainableReward() }
            SSP.edit().put(
                "TEAM_WALK_OBTAINABLE_REWARD_CHECKED_TIME", DateTime.now().millis
            ).apply()
            view.teamWalkBadgeVisibility(result)
        }
    }

    override fun resetTooltipIndexIfInfoChanged(currentTooltipHash: String) {
        val prevTooltipHash = tooltipRepo.getTooltipHash()
        if (prevTooltipHash != currentTooltipHash) {
            tooltipRepo.putTooltipHash(currentTooltipHash)
            tooltipRepo.putTooltipIndex(0)
        }
    }

    override fun isTooltipCustomized(): Boolean = tooltipRepo.isTooltipCustomized()

    override fun increaseTooltipIndex() {
        val currentTooltipIndex = tooltipRepo.getTooltipIndex()
        tooltipRepo.putTooltipIndex(currentTooltipIndex + 1)
    }

    override fun getCurrentVisibleTooltip(icon: TooltipIcon.TopIcon): TooltipIcon.Tooltip? {
        return icon.tooltip.firstOrNull { tooltip ->
            tooltip.order == tooltipRepo.getTooltipIndex() && tooltip.isVisible() && !tooltip.isExpired()
        }
    }

    override fun checkTooltipVisibility() {
        val lastSeenTooltipOrder = tooltipRepo.getTooltipIndex()
        for(tooltip in sortedTooltips) {
            when(true) {
                (tooltip.order < lastSeenTooltipOrder) -> continue
                tooltip.isVisible() -> {
                    view.showTooltipUi(tooltip)
                    tooltipRepo.putTooltipIndex(tooltip.order)
                    break
                }
                !tooltip.isExpired() -> { break }
                else -> {}
            }
        }
    }

    override fun isBadgeVisible(info: TooltipIcon.TopIcon): Boolean = when {
        info.badgeViewYn == "N" -> false
        !KotlinUtils.isContainPeriodDay(info.startDate, info.endDate, "yyyy-MM-dd") -> false
        info.badgeRetryView == "Y" -> true
        else -> lockScreenRepo.getIconClickInfo().split(", ").contains(info.serviceId).not()
    }

    override fun checkBadgeVisibility(iconInfo: TooltipIcon.TopIcon, badgeVisible: Boolean): Boolean {
        if (badgeVisible && iconInfo.badgeRetryView == "N") {
            val currentCachedIconIds = lockScreenRepo.getIconClickInfo()
            val updatedIconSet = hashSetOf<String>()
            if (currentCachedIconIds.isNotEmpty()) {
                val cachedIds = currentCachedIconIds.split(", ")
                mergedTopIcons.forEach { currentIcon ->
                    if (cachedIds.contains(currentIcon.serviceId) && currentIcon.badgeRetryView == "N")
                        updatedIconSet.add(currentIcon.serviceId)
                }
            }
            updatedIconSet.add(iconInfo.serviceId)
            if (iconInfo.badgeViewYn == "Y")
                lockScreenRepo.putIconClickInfo(updatedIconSet)
        }
        return isBadgeVisible(info = iconInfo)
    }

    fun convertToRewardBody(type : String, group : Map<Int, List<TeamWalkAchieveStampEntity>>) : List<TeamWalkObtainableRewardBody>{
        val result = group.flatMap { map ->
            listOf(TeamWalkObtainableRewardBody(
                type,
                map.key,
                map.value.map { stamp ->
                    stamp.stampId
                }
            ))
        }

        return result
    }

    fun setLandingUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            SSP.edit().remove("TEAM_WALK_IS_LOCKSCREEN_BADGE_LAND_URL")
        } else {
            SSP.edit().putString("TEAM_WALK_IS_LOCKSCREEN_BADGE_LAND_URL", url).apply()
        }
    }

    override fun firebaseStepCountEventIfInRange(
        screenName: String,
        methodName: String,
        apiType: String,
        stepCount: Int,
        isDayChanged: Boolean,
        isPreferenceType: Boolean
    ) {
        stepCountEventHandler.firebaseStepCountEventIfInRange(
            screenName,
            methodName,
            apiType,
            stepCount,
            isDayChanged,
            isPreferenceType
        )
    }

    override fun initializeWearOsByConnectState() {
        with(wearOsRepository) {
            if (getIsWearableConnect()) view.initializeWearOs()
        }
    }

    override fun openCashTalkWithKeyGuardCheck() {
        val targetUnreadChatTabIndex = MessengerFlutterActivity.getTabIndexByUnreadChat()
        launch (
            CoroutineExceptionHandler { _, throwable -> CLog.e(throwable.message) }
        ) {
            withTimeout(KEY_GUARD_REQUEST_TIME_OUT) {
                openCashTalkTab(targetUnreadChatTabIndex)
            }
        }
    }

    /**
     * 라인 카드가 [LineContent.Stock]인 경우 주식 정보를 업데이트 한 후 [onSuccess]로 전달하고,
     * 그 외에는 그대로 [onSuccess]로 전달합니다.
     * */
    override fun setLineInfoUiDataWhenLineStock(
        lineContent: LineContent?,
        onSuccess: (LineContent?) -> Unit,
        onFailure: () -> Unit,
    ) {
        when (true) {
            (lineContent is LineContent.Stock) -> {
                launch(CoroutineExceptionHandler { _, _ -> onFailure.invoke() }) {
                    withContext(Dispatchers.IO) { return@withContext requestLineStock(this@LockScreenMainPresenter, lineContent) }
                        .result({ response ->
                            when (val uiData = response.toStockUiData()) {
                                null -> onFailure.invoke()
                                else -> {
                                    val updatedLineInfo = (lineContent as LineContent.Stock).copy(uiData = uiData)
                                    onSuccess.invoke(updatedLineInfo)
                                }
                            }
                        }, { throwable ->
                            CLog.e(throwable.toLog())
                            onFailure.invoke()
                        })
                }
            }
            else -> {
                onSuccess.invoke(lineContent)
            }
        }
    }

    /** Opens the messenger on tabIndex, over the lock screen when the server allows it without unlocking. */
    private suspend fun openCashTalkTab(tabIndex: Int) {
        withContext(Dispatchers.IO) { FriendRepository.getKeyguardStatus(userRepository.accessToken) }.result(
            { isDisabledKeyguard -> view.landingCashTalk(tabIndex, isDisabledKeyguard) },
            { view.landingCashTalk(tabIndex, false) }
        )
    }

    companion object {
        const val KEY_GUARD_REQUEST_TIME_OUT: Long = 1_000
    }
}

package com.dalritix.dalritix.v2.view.healthCare.main

import androidx.compose.runtime.Immutable
import android.net.Uri
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.healthcare.HealthCareAdInfo
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.data.repository.healthcare.ad.HealthCareAdRepository
import com.dalritix.dalritix.v2.data.repository.healthcare.ad.HealthCareAdRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepo
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.common.UrlUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import org.joda.time.DateTime

class HealthCareViewModel : BaseViewModel() {
    internal val healthCareAdRepository: HealthCareAdRepository by lazy {
        HealthCareAdRepositoryImpl()
    }
    private val userRepository: UserRepository by lazy { UserRepositoryImpl() }
    internal val runningRepo: RunningRepo by lazy { RunningRepoImpl() }
    /**
     * Read through a getter, so each access fetches the current token instead of caching it.
     */
    private val bearerToken get() = userRepository.bearerToken
    internal val tabBottomAdInfoKey = "HEALTH_CARE_TAB_BOTTOM_AD"
    internal val popupBottomAdInfoKey = "HEALTH_CARE_POPUP_BOTTOM_AD"
    /**
     * Read eagerly when the view model is constructed, which also initializes the lazy repository
     * at that point.
     */
    internal var tabBottomAdInfo: HealthCareAdInfo = healthCareAdRepository.loadAdInfo(tabBottomAdInfoKey) ?: HealthCareAdInfo.defaultTabBottomAdInfo

    private val _selectedTab = MutableStateFlow(HealthCarePage.HOME)
    val selectedTab: StateFlow<HealthCarePage> = _selectedTab.asStateFlow()

    /**
     * 페이지 이동/리로드 요청 ( 페이지, URL ) 을 전달하는 SharedFlow
     */
    internal val _pageScrollWithReloadState: MutableSharedFlow<Pair<HealthCarePage, String?>> =
        MutableSharedFlow()
    /**
     * Kept private. Consumers reach it only through filteredUrl and changePagePosition.
     */
    private val pageScrollWithReloadState: SharedFlow<Pair<HealthCarePage, String?>> =
        _pageScrollWithReloadState.asSharedFlow()

    /**
     * WebView 페이지가 새로고침되어야 하는지 여부를 나타내는 SharedFlow
     */
    private val _webViewRefetchPage: MutableSharedFlow<Pair<HealthCarePage, Boolean>> =
        MutableSharedFlow()
    val webViewRefetchPage: SharedFlow<Pair<HealthCarePage, Boolean>> =
        _webViewRefetchPage.asSharedFlow()
    internal val _moveToHealthcareDetail = MutableSharedFlow<String>()
    val moveToHealthcareDetail: SharedFlow<String> =
        _moveToHealthcareDetail.asSharedFlow()
    /**
     * replay = 1 keeps the latest reload URL, so a collector that subscribes after the emit still
     * receives it. The other flows here have no replay, so their events reach only collectors that
     * are already active.
     */
    internal val _communityTabReload = MutableSharedFlow<String>(
        replay = 1,
    )
    val communityTabReload: SharedFlow<String> = _communityTabReload.asSharedFlow()

    fun changePosition(position: Int) {
        changePosition(page = HealthCarePage.toPage(position))
    }

    fun changePosition(page: HealthCarePage) {
        // StateFlow already ignores equal values, so this check only skips the update call.
        if (_selectedTab.value != page) {
            _selectedTab.update { page }
        }
    }

    /**
     * Only events for this page pass. A null URL in the event is replaced by defaultUrl.
     */
    fun filteredUrl(
        page: HealthCarePage,
        defaultUrl: String,
    ): Flow<String> = pageScrollWithReloadState
        .filter { it.first == page }
        .map { it.second ?: defaultUrl }

    /**
     * 페이지 이동 이벤트에 대한 Flow를 반환
     */
    fun changePagePosition(): Flow<HealthCarePage> = pageScrollWithReloadState
        .map { it.first }

    /**
     * 여러 HealthCare 페이지에 대한 새로고침 상태를 필터링해서 반환한다
     */
    fun filterRefetchPage(vararg pages: HealthCarePage): Flow<Boolean> = webViewRefetchPage
        .filter { it.first in pages }
        .map { it.second }

    /**
     * WebView 페이지 새로고침 상태를 업데이트한다
     */
    fun refetchWebViewPage(
        page: HealthCarePage?,
        isDataChanged: Boolean,
    ) {
        launch {
            // A null page is reported as HOME.
            _webViewRefetchPage.emit((page ?: HealthCarePage.HOME) to isDataChanged)
        }
    }

    /**
     * 기록 데이터의 총합을 표시합니다.
     *
     * @param date 기록 데이터를 조회할 기준 날짜
     * @param pageType 조회할 페이지 유형
     */
    fun showTotalRecord(
        date: String,
        pageType: String,
    ) {
        launch {
            _moveToHealthcareDetail.emit(String.format(UrlUtils.HEALTH_CARE_TOTAL_RECORD_URL, pageType, date))
        }
    }

    /**
     * 탭 리로드를 위한 페이지 상태를 갱신합니다.
     *
     * @param tabKey 탭 식별을 위한 키
     * @param url WebView에 전달할 URL
     */
    fun updatePageStateForReload(
        tabKey: String?,
        url: String?,
    ) {
        launch {
            tabKey?.let { HealthCarePage.toPage(it) }?.let { page -> _pageScrollWithReloadState.emit(page to url) }
        }
    }

    /**
     * 페이지 이동 명령을 전달합니다.
     *
     * @param scheme 대상 페이지에 대한 Scheme
     */
    fun navigateToRoute(scheme: String) {
        launch {
            val host = Uri.parse(scheme).host
            when {
                isTabNavigationScheme(host) -> handlePageNavigation(HealthCarePage.toPageFromHost(host)!!)
                isCashHomtMainHost(host) -> startCashHomt()
            }
        }
    }

    /**
     * Unknown hosts map to null, and null is never in entries, so this returns true only for the
     * five mapped hosts.
     */
    internal fun isTabNavigationScheme(host: String?): Boolean = getPageFromHost(host) in HealthCarePage.entries

    private fun getPageFromHost(host: String?): HealthCarePage? = when (host) {
        "health_care_runningcrew" -> HealthCarePage.RUNNING
        "health_care_homt" -> HealthCarePage.HOMT
        "health_care_record" -> HealthCarePage.RECORD
        "health_care_community" -> HealthCarePage.COMMUNITY
        "health_care_stats" -> HealthCarePage.ANALYSIS
        else -> null
    }

    internal suspend fun handlePageNavigation(page: HealthCarePage) {
        // The null URL makes filteredUrl collectors fall back to their defaultUrl, so the page is
        // shown without a new address.
        _pageScrollWithReloadState.emit(page to null)
    }

    internal fun isCashHomtMainHost(host: String?): Boolean = host == "health_care_cashhomt_main"

    /**
     * 탭 하단 광고 정보를 가져옵니다. ( + 저장 )
     */
    fun getTabBottomAdInfo() {
        // runCatching wraps only the launch call. Exceptions thrown inside the coroutine are not
        // seen by this onFailure.
        runCatching {
            launch {
                withContext(Dispatchers.IO) {
                    healthCareAdRepository.getTabBottomAdInfo(KotlinUtils.getVersionName()).result {
                        healthCareAdRepository.saveAdInfo(tabBottomAdInfoKey, it)
                        tabBottomAdInfo = it
                    }
                }
            }
        }.onFailure {
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }

    /**
     * 러닝팝업 하단 광고 정보를 가져옵니다. ( + 저장 )
     */
    fun getPopupBottomAdInfo() {
        runCatching {
            launch {
                withContext(Dispatchers.IO) {
                    healthCareAdRepository.getPopupBottomAdInfo().result {
                        healthCareAdRepository.saveAdInfo(popupBottomAdInfoKey, it)
                    }
                }
            }
        }.onFailure {
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }

    /**
     * 저장된 탭 하단 광고 정보를 UI에 전달합니다.
     */
    fun loadTabBottomAdInfo() {
        runCatching {
            launch {
                // An empty adOrder or an empty adTimeout makes the info unusable, so the default
                // replaces it before it is sent to the UI.
                if (tabBottomAdInfo.adOrder.isEmpty() || tabBottomAdInfo.adTimeout.size == 0) {
                    tabBottomAdInfo = HealthCareAdInfo.defaultTabBottomAdInfo
                }
                viewEvent(
                    Event.SetBottomAdInfo(
                        bottomAdInfo = tabBottomAdInfo,
                    ),
                )
            }
        }.onFailure {
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }

    /**
     * 러닝 기록의 목표 달성 상태를 확인하고 ( if(needCheck) ), 해당하는 UI 이벤트를 발생합니다.
     *
     * @param recordId 러닝 기록 ID
     * @param goalMessage 목표 달성 팝업에 표시할 메시지
     * @param achieveMillis 목표 달성 시간 ( milliseconds )
     * @param idx 러닝 기록 인덱스
     */
    fun checkRunningStatus(
        recordId: Int,
        goalMessage: String,
        achieveMillis: Long,
        idx: Int,
    ) {
        launch {
            val goal =
                withContext(Dispatchers.IO) { RecordGoalQuery(this@HealthCareViewModel, recordId)() }
                    ?.let { goal ->
                        val goalType = RunningType.toRunningType(goal.type)
                        val needCheck = goal.isGoal
                        // Values of zero or below give no date. Otherwise Joda formats in the
                        // device's default zone, so 86_400_000 becomes "1970.01.02" under UTC.
                        val achieveTimeString = if (achieveMillis > 0) {
                            DateTime(achieveMillis).toString("yyyy.MM.dd")
                        } else {
                            null
                        }
                        // The popup appears only for DISTANCE or TIME goals with isGoal set. Every
                        // other case opens the record screen instead.
                        if (goalType in arrayOf(
                                RunningType.DISTANCE,
                                RunningType.TIME,
                            ) && needCheck
                        ) {
                            Event.ShowGoalAchievePopup(
                                recordId = recordId,
                                goalType = goalType,
                                goalMessage = goalMessage,
                                achieveDateString = achieveTimeString,
                                index = idx,
                            )
                        } else {
                            Event.MoveRunningRecordActivity(recordId = recordId)
                        }
                    }
            // When no goal is loaded, no event is sent and the showing status is left unchanged.
            if (goal != null) {
                viewEvent(goal)
                // This runs after the event is sent, on the launch's own dispatcher rather than
                // IO.
                runningRepo.updateAllShowingStatus()
            }
        }
    }

    fun updateAllShowingStatus() {
        // The repository call runs on IO, unlike the call made inside checkRunningStatus.
        launch(dispatcher = Dispatchers.IO) {
            runningRepo.updateAllShowingStatus()
        }
    }

    fun recordLogFromApiNotCalled() {
        // The token is read when the coroutine runs, not when this method is called.
        launch(dispatcher = Dispatchers.IO) {
            runningRepo.recordLogFromApiNotCalled(bearerToken = bearerToken)
        }
    }

    fun startCashHomt() {
        launch {
            viewEvent(content = Event.StartCashHomt)
        }
    }

    fun startCashHomtWithUrl(url: String?) {
        launch {
            viewEvent(content = Event.StartCashHomtWithUrl(url = url))
        }
    }

    /**
     * CashHOMT 프로그램 상세 페이지로 이동합니다.
     *
     * @param programId 프로그램 ID
     */
    fun startCashHomtWithProgramId(programId: Long, shouldStartImmediately: Boolean = false) {
        launch {
            viewEvent(Event.StartCashHomtWithProgramId(programId, shouldStartImmediately))
        }
    }

    /**
     * CashHOMT 운동 상세 페이지로 이동합니다.
     *
     * @param url 이동할 URL
     */
    fun startCashHomtWithExerciseDetail(url: String?) {
        launch {
            viewEvent(content = Event.StartCashHomtWithUrl(url = url, moveToDetailPage = true))
        }
    }

    /**
     * 커뮤니티 탭을 리로드합니다.
     *
     * @param url 이동할 Url 경로
     */
    fun reloadCommunityTab(url: String?) {
        CLog.i("openGenietCommunityView(url: $url)")
        launch {
            if (!url.isNullOrEmpty()) _communityTabReload.emit(url)
        }
    }

    sealed interface Event {
        data class SetBottomAdInfo(
            val bottomAdInfo: HealthCareAdInfo,
        ) : Event

        /**
         * 러닝 화면으로 이동하는 이벤트입니다.
         *
         * @param goalType 러닝 목표 타입
         * @param goalValue 러닝 목표값
         */
        @Immutable
        data class MoveToRunningActivity(
            val goalType: String,
            val goalValue: String,
            val isAutoStart: Boolean = false,
            val index: Int = -1,
        ) : Event

        /**
         * 러닝 기록 페이지로 이동합니다.
         *
         * @param recordId 러닝 기록 ID
         */
        @Immutable
        data class MoveRunningRecordActivity(
            val recordId: Int,
            val pagePosition: Int = -1,
            val delayTimeMillis: Long = 0L,
        ) : Event

        /**
         * 러닝 목표 달성 결과 팝업을 표시합니다.
         *
         * @param recordId 러닝 기록 ID
         * @param goalType 러닝 목표 타입
         * @param goalMessage 러닝 목표 달성 결과 메시지
         * @param achieveDateString 러닝 목표 달성 날짜 ( yyyy.MM.dd 형식 )
         * @param index 러닝 기록 인덱스
         */
        @Immutable
        data class ShowGoalAchievePopup(
            val recordId: Int,
            val goalType: RunningType,
            val goalMessage: String,
            val achieveDateString: String?,
            val index: Int = -1,
        ) : Event

        /**
         * 자동 종료된 러닝 기록 팝업을 표시합니다.
         *
         * @param recordId 러닝 기록 ID
         */
        @Immutable
        data class ShowAutoClosedRecordPopup(val recordId: Int) : Event

        /**
         * CashHOMT 프로그램을 시작합니다.
         */
        object StartCashHomt : Event

        /**
         * CashHOMT 페이지로 이동합니다.
         *
         * @param url 이동할 URL
         */
        @Immutable
        data class StartCashHomtWithUrl(
            val url: String?,
            val moveToDetailPage: Boolean = false,
        ) : Event

        /**
         * Program ID로 CashHOMT 페이지로 이동합니다.
         *
         * @param programId 프로그램 ID
         */
        @Immutable
        data class StartCashHomtWithProgramId(
            val programId: Long,
            val shouldStartImmediately: Boolean,
        ) : Event
    }
}

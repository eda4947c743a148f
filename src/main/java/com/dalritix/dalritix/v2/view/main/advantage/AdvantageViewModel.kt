/*
 * Backs an Android screen listing benefit items, an attendance box driven by step count, the
 * user's point balance and a middle ad slot. Each of these is kept in a StateFlow, and one-off UI
 * actions go out through the delegated SideEffectHandler. For attendance, a server fetch is
 * bridged from a callback into a coroutine. A day change resets local step bookkeeping before
 * state is written. A collector started in init watches the step count and refreshes attendance
 * once the next step target is reached. Benefit clicks are routed by URI scheme into navigation
 * effects plus analytics events. Middle ad info is tried from memory, then the server, then saved
 * preferences, then a default.
 */
package com.dalritix.dalritix.v2.view.main.advantage

import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import com.dalritix.dalritix.data.source.record.RecordRepo
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandler
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandlerImpl
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandler
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandlerImpl
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendance
import com.dalritix.dalritix.v2.data.db.advantage.AdvantageEntity
import com.dalritix.dalritix.v2.data.db.advantage.toAdvantageEntities
import com.dalritix.dalritix.v2.data.model.advantage.AdvantageAdInfo
import com.dalritix.dalritix.v2.data.model.advantage.AdvantageCategory
import com.dalritix.dalritix.v2.data.model.advantage.WelcomeReward
import com.dalritix.dalritix.v2.data.repository.advantage.AdvantageRepository
import com.dalritix.dalritix.v2.data.repository.advantage.AdvantageRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.advantage.ad.AdvantageAdRepository
import com.dalritix.dalritix.v2.data.repository.advantage.ad.AdvantageAdRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepository
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.lockscreen.news.NewsRepository
import com.dalritix.dalritix.v2.data.repository.lockscreen.news.NewsRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.UiState
import com.dalritix.dalritix.v2.view.main.advantage.effect.AdvantageEffect
import com.dalritix.dalritix.v2.view.main.advantage.state.AdvantageState
import com.dalritix.dalritix.v2.view.main.advantage.state.AttendanceState
import com.dalritix.util.network.callback.CallbackListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import org.joda.time.LocalDate

/**
 * launch(dispatcher, start, exceptionHandler) comes from BaseViewModel, and postSideEffect comes
 * from the SideEffectHandlerImpl delegate, so every effect below is sent through that delegate.
 */
class AdvantageViewModel :
    BaseViewModel(),
    SideEffectHandler<AdvantageEffect> by SideEffectHandlerImpl() {

    /**
     * Every repository is a process-wide singleton taken from getInstance. These fields must stay
     * above the flows that read them during construction.
     */
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    internal val advantageRepository: AdvantageRepository = AdvantageRepositoryImpl.getInstance()
    private val analyticsRepository: AnalyticsRepository = AnalyticsRepositoryImpl.getInstance()
    private val recordRepository: RecordRepo = RecordRepo.getInstance()
    private val newsRepository: NewsRepository = NewsRepositoryImpl.getInstance()
    private val advantageAdRepository: AdvantageAdRepository = AdvantageAdRepositoryImpl.getInstance()

    /**
     * Read once at construction. When it is false, loadAttendance only hides the box and never
     * fetches.
     */
    private var possibleAttendanceShow: Boolean = advantageRepository.getLocalAttendanceRemoteConfig()

    /**
     * localUserPoint has no backing field, so this initializer reads userRepository directly. That
     * works only because userRepository is declared and set above.
     */
    private val _userPoint = MutableStateFlow(localUserPoint)
    val userPoint = _userPoint.asStateFlow()

    /**
     * The starting step count comes from the repository, so the first emission seen by the init
     * collector carries the stored count.
     */
    private val _attendanceState = MutableStateFlow(
        AttendanceState(
            stepCount = localStepCount
        )
    )
    val attendanceState = _attendanceState.asStateFlow()

    private val _advantageState = MutableStateFlow(AdvantageState())
    val advantageState = _advantageState.asStateFlow()

    /**
     * Built from userRepository and analyticsRepository, so it must stay below their declarations.
     */
    private val stepCountEventHandler: FirebaseStepCountEventHandler =
        FirebaseStepCountEventHandlerImpl.getInstance(userRepository, analyticsRepository)

    /**
     * Holds the attendanceCount at which a step-triggered update last fired, so the same target is
     * not handled twice. It is cleared to null whenever a day change is detected.
     */
    private var lastUpdatedAttendanceByStep: Int? = null
    /**
     * An empty instance means nothing is cached yet. getAdvantageMiddleAdInfo then goes to the
     * server.
     */
    private var middleAdInfo = AdvantageAdInfo()

    /**
     * Read from the repository on every access, never cached in the view model.
     */
    private val localStepCount: Int
        get() = userRepository.currentStepCount
    /**
     * The setter writes straight through to the repository, so += in
     * updateUserPointByWelcomeReward persists the new total.
     */
    private var localUserPoint: Int
        get() = userRepository.userPoint
        set(value) { userRepository.putUserPoint(value) }
    internal val bearerToken: String
        get() = userRepository.bearerToken
    private val accessToken: String
        get() = userRepository.getAccessToken()

    init {
        // Only stepCount changes pass this filter. Updates that touch only attendance, date or
        // uiState do not re-run the sync. The first value always passes.
        attendanceState.distinctUntilChanged { old, new ->
            old.stepCount == new.stepCount
        }.onEach { attendanceState ->
            syncAttendanceWithStep(stepCount = attendanceState.stepCount)
        }.launchIn(viewModelScope)
    }

    /**
     * Refreshes attendance when today's steps reach the next target. Example: attendanceSteps
     * [3000, 6000, 9000] with attendanceCount 1 gives target steps[1] = 6000. A stepCount of 6500
     * triggers updateAttendance and records 1. Later step changes return early until
     * attendanceCount changes. When attendanceCount is at or past the list size, getOrNull yields
     * null and nothing happens.
     */
    private fun syncAttendanceWithStep(stepCount: Int) {
        attendanceState.value.attendance?.let { attendance ->
            val attendanceCount = attendance.attendanceCount
            lastUpdatedAttendanceByStep?.let { lastUpdatedAttendanceCountByStep ->
                if (lastUpdatedAttendanceCountByStep == attendanceCount) {
                    // The same count was already handled, so the state is not written again.
                    return
                }
            }
            attendance.attendanceSteps.getOrNull(index = attendanceCount)?.let { nextTargetStepCount ->
                if (stepCount >= nextTargetStepCount) {
                    // The step count passed here equals the current one, so this write emits no
                    // new distinct stepCount and does not re-enter this method.
                    updateAttendance(attendance = attendance, stepCount = stepCount)
                    lastUpdatedAttendanceByStep = attendanceCount
                }
            }
        }
    }

    /**
     * Logs the click, then asks the UI to open a fixed app link.
     */
    fun moveFiveMinutesGame() {
        FirebaseEventUtils.event("dalritix_event", "dalritix_advantage_game_click")
        launch(dispatcher = Dispatchers.Main, start = CoroutineStart.DEFAULT) {
            postSideEffect(AdvantageEffect.MoveFiveMinutesGame("cwapp://?applink=fivemin-game"))
        }
    }

    /**
     * Errors from the fetch, and a null result, both end in hideAttendance. The fetch runs on IO
     * while state is updated back in the launching context.
     */
    fun loadAttendance() {
        if (!possibleAttendanceShow) {
            hideAttendance()
            return
        }
        launch(
            exceptionHandler = CoroutineExceptionHandler { _, _ ->
                hideAttendance()
            }
        ) {
            val newAttendance = withContext(Dispatchers.IO) {
                getAttendance(bearerToken)
            }
            newAttendance?.let {
                // Returns whether the step day has rolled over, plus the day string that
                // resetAfterDayChanged needs.
                val (dayChanged, dayString) = KotlinUtils.getStepsDayInfo()
                if (dayChanged) {
                    lastUpdatedAttendanceByStep = null
                    // Both the midnight record and the analytics event read localStepCount before
                    // resetAfterDayChanged is called.
                    putRecord(localStepCount, midnight = true)
                    stepCountEventHandler.firebaseStepCountEventIfInRange(
                        "AdvantageFragment",
                        "loadAttendance",
                        "PUT",
                        localStepCount,
                        true,
                        true
                    )
                    KotlinUtils.resetAfterDayChanged(dayString)
                    CLog.d("uploadSteps::날짜 변경 후 걸음 수 최초 업로드")
                    // A new day starts the attendance box from zero steps rather than the stored
                    // count.
                    updateAttendance(attendance = newAttendance, stepCount = 0 )
                } else {
                    updateAttendance(attendance = newAttendance, stepCount = localStepCount)
                }
            } ?: run {
                hideAttendance()
            }
        }
    }

    /**
     * A null attendance yields uiState ERROR with 0 steps. The locally stored attendance count is
     * left untouched.
     */
    fun hideAttendance() {
        updateAttendance(attendance = null, stepCount = 0)
    }

    /**
     * Only forwards the attendance and target count to the UI. The reward check itself is done in
     * getAttendanceRewardDialog.
     */
    fun sendShowAttendanceDialogEffect(attendance: NewsAttendance, targetAttendanceCount: Int) {
        launch(dispatcher = Dispatchers.Main, start = CoroutineStart.DEFAULT) {
            postSideEffect(
                AdvantageEffect.CheckKeyguardAndShowRewardDialog(
                    attendance,
                    targetAttendanceCount
                )
            )
        }
    }

    /**
     * Uses the same day-change prelude as loadAttendance, then decides whether the reward dialog
     * may be shown. Any exception, including a bad index in checkAttendance, is logged and no
     * effect is posted.
     */
    fun getAttendanceRewardDialog(
        attendance: NewsAttendance,
        targetAttendanceCount: Int
    ) {
        launch(dispatcher = Dispatchers.Main, start = CoroutineStart.DEFAULT) {
            try {
                val (dayChanged, dayString) = KotlinUtils.getStepsDayInfo()
                if (dayChanged) {
                    lastUpdatedAttendanceByStep = null
                    putRecord(localStepCount, midnight = true)
                    stepCountEventHandler.firebaseStepCountEventIfInRange(
                        "AdvantageFragment",
                        "getAttendanceRewardDialog",
                        "PUT",
                        localStepCount,
                        true,
                        true
                    )
                    KotlinUtils.resetAfterDayChanged(dayString)
                    CLog.d("uploadSteps::날짜 변경 후 걸음 수 최초 업로드")
                    // Unlike the other branch, state here is refreshed with localStepCount read
                    // after resetAfterDayChanged, and then the check uses 0 steps.
                    _attendanceState.update { currentState ->
                        currentState.copy(stepCount = localStepCount, uiState = UiState.SUCCESS)
                    }
                    checkAttendance(
                        attendance = attendance,
                        targetAttendanceCount = targetAttendanceCount,
                        stepCount = 0
                    )
                } else {
                    checkAttendance(
                        attendance = attendance,
                        targetAttendanceCount = targetAttendanceCount,
                        stepCount = localStepCount
                    )
                }
            } catch (e: Exception) {
                CLog.e(e.message, e)
            }
        }
    }

    /**
     * Only raises the count. With local 4000 and watch 5200, the state moves to 5200. With a watch
     * value of 3000, nothing happens.
     */
    fun compareAndUpdateStepCount(watchSteps: Int) {
        if (localStepCount < watchSteps) {
            refreshStepAndPoint(watchSteps)
        }
    }

    /**
     * Reloads when the repository flag is set or the state reports itself outdated. loadAttendance
     * starts its own coroutine, so the flag is cleared before that fetch finishes.
     */
    fun refreshAttendance() {
        launch(dispatcher = Dispatchers.Main, start = CoroutineStart.DEFAULT) {
            val updateRequired = advantageRepository.getLocalAttendanceRewardUpdated()
            val isOutDated = attendanceState.value.isAttendanceOutDated()
            if (updateRequired || isOutDated) {
                loadAttendance()
                advantageRepository.updateLocalAttendanceRewardUpdated(false)
            }
        }
    }

    /**
     * Checks whether claiming the next attendance slot is allowed. Example: attendanceCount 1 and
     * target 2 with steps [3000, 6000, 9000] give a new count of 2 and a target step of steps[1] =
     * 6000. With 6500 steps this shows the reward dialog. Fewer steps, or a target that is not
     * count + 1, resets instead.
     */
    private suspend fun checkAttendance(attendance: NewsAttendance, targetAttendanceCount: Int, stepCount: Int) {
        val newAttendance = NewsAttendance(
            attendanceCount = attendance.attendanceCount + 1,
            winnerPoint = attendance.winnerPoint,
            attendanceSteps = attendance.attendanceSteps
        )
        val targetStepCount = newAttendance.attendanceSteps.let { steps ->
            if (steps.size < 3) {
                // A list shorter than three entries is treated as unusable and resets the
                // attendance UI.
                postSideEffect(AdvantageEffect.ResetAttendanceWithDialog)
                return
            } else {
                // targetAttendanceCount is 1-based. A value outside 1..size throws, and the caller
                // catches it.
                steps[targetAttendanceCount - 1]
            }
        }
        if (stepCount >= targetStepCount && newAttendance.attendanceCount == targetAttendanceCount) {
            postSideEffect(AdvantageEffect.ShowAttendanceRewardDialog(newAttendance))
        } else {
            postSideEffect(AdvantageEffect.ResetAttendanceWithDialog)
        }
    }

    /**
     * Uploads a step record with the access token and midnight flag. The last argument is always
     * null here.
     */
    private fun putRecord(step: Int, midnight: Boolean) {
        recordRepository.putRecord(accessToken, step, midnight, null)
    }

    /**
     * Stamps attendanceDate with today on every call, including hides. When attendance is present,
     * its count is also saved locally.
     */
    private fun updateAttendance(
        attendance: NewsAttendance?,
        stepCount: Int,
    ) {
        attendance?.let {
            advantageRepository.updateLocalTodayAttendanceCount(it.attendanceCount)
        }
        _attendanceState.update { currentState ->
                currentState.copy(
                    attendance = attendance,
                    attendanceDate = LocalDate.now(),
                    stepCount = stepCount,
                    uiState = attendance?.let { UiState.SUCCESS } ?: UiState.ERROR
                )
        }
    }

    /**
     * Suspends until the callback answers. A successful response that carries null, and a failure,
     * both resume with null, so callers cannot tell these two apart.
     */
    internal suspend fun getAttendance(
        bearerToken: String
    ) = suspendCancellableCoroutine<NewsAttendance?> { continuation ->
        newsRepository.getAttendanceForJava(
            bearerToken,
            NEWS_ATTENDANCE_TYPE,
            NEWS_ATTENDANCE_OS,
            object : CallbackListener<NewsAttendance>() {
                override fun onSuccess(result: NewsAttendance?) {
                    continuation.resume(result)
                }

                override fun onFailed() {
                    continuation.resume(null)
                }
            }
        )
    }

    /**
     * The defaults are read from the repository at call time, so a call with no arguments re-syncs
     * both flows with stored values.
     */
    fun refreshStepAndPoint(
        stepCount: Int = localStepCount,
        point: Int = localUserPoint
    ) {
        refreshStepCount(stepCount)
        updateUserPointByAttendanceReward(point)
    }

    /**
     * A changed count also sets uiState to SUCCESS and, through the init collector, runs
     * syncAttendanceWithStep.
     */
    private fun refreshStepCount(stepCount: Int) {
        if (attendanceState.value.stepCount != stepCount) {
            _attendanceState.update { currentState ->
                currentState.copy(stepCount = stepCount, uiState = UiState.SUCCESS)
            }
        }
    }

    private fun updateUserPointByAttendanceReward(point: Int) {
        if (userPoint.value != point) {
            _userPoint.update { point }
        }
    }

    /**
     * Exposes the flag that getEnabledAttendanceBoxCount also reads, so changing it changes the
     * next computed badge count.
     */
    fun getLocalAttendanceBoxEnabled(): Boolean =
        advantageRepository.getLocalAttendanceBoxEnabled()

    fun updateLocalAttendanceBoxEnabled(enabled: Boolean) {
        advantageRepository.updateLocalAttendanceBoxEnabled(enabled)
    }

    /**
     * The fetch runs LoadAdvantagesFetcher on IO. A thrown exception and an error result both lead
     * to the ERROR state.
     */
    fun loadAdvantages() {
        launch(
            exceptionHandler = CoroutineExceptionHandler { _, _ ->
                handleGetAdvantagesErrorResult()
            }
        ) {
            val result = withContext(Dispatchers.IO) {
                LoadAdvantagesFetcher(this@AdvantageViewModel)()
            }
            result.suspendResult(
                { advantageCategories -> handleGetAdvantagesSuccessResult(advantageCategories) },
                { handleGetAdvantagesErrorResult() }
            )
        }
    }

    /**
     * When the local table has rows, their hideCashBadge values override the remote ones. When it
     * is empty, it is seeded from the remote list. Remote items that have no local row are not
     * inserted here; they keep the remote visibility.
     */
    internal suspend fun handleGetAdvantagesSuccessResult(advantageCategories: List<AdvantageCategory>) {
        val advantageCategoriesWithSavedCashBadgeVisibility = withContext(Dispatchers.IO) {
            val localAdvantageEntities = advantageRepository.getLocalAdvantageEntities()
            if (localAdvantageEntities.isNotEmpty()) {
                replaceRemoteCashBadgeVisibilityWithLocalData(
                    advantageCategories,
                    localAdvantageEntities
                )
            } else {
                val advantageEntities = advantageCategories.toAdvantageEntities()
                advantageRepository.insertLocalAdvantageEntities(advantageEntities)
                advantageCategories
            }
        }
        // The badge count is worked out from the merged list, so dismissed badges saved locally
        // are not counted.
        val advantageBadgeCount = calcAdvantageBadgeCount(advantageCategoriesWithSavedCashBadgeVisibility)
        refreshAdvantageBadgeCount(advantageBadgeCount)
        _advantageState.update { currentState ->
            currentState.copy(advantageCategories = advantageCategoriesWithSavedCashBadgeVisibility, uiState = UiState.SUCCESS)
        }
    }

    /**
     * Example: two categories whose hideCashBadge values are [false, true] and [false] give 2.
     * With the attendance box enabled, the total is 3.
     */
    private fun calcAdvantageBadgeCount(
        advantageCategories: List<AdvantageCategory>
    ): Int = getCashBadgeCount(advantageCategories) + getEnabledAttendanceBoxCount()

    private fun getCashBadgeCount(
        advantageCategories: List<AdvantageCategory>
    ): Int = advantageCategories.sumOf { advantageCategory ->
        advantageCategory.advantages.count { advantage -> !advantage.hideCashBadge }
    }

    private fun getEnabledAttendanceBoxCount(): Int = if (advantageRepository.getLocalAttendanceBoxEnabled()) 1 else 0

    private fun refreshAdvantageBadgeCount(advantageBadgeCount: Int) {
        launch(dispatcher = Dispatchers.Main, start = CoroutineStart.DEFAULT) {
            postSideEffect(AdvantageEffect.UpdateAdvantageBadgeCount(advantageBadgeCount))
        }
    }

    /**
     * Only uiState changes, so previously loaded categories stay on screen.
     */
    internal fun handleGetAdvantagesErrorResult() {
        _advantageState.update { currentState ->
            currentState.copy(uiState = UiState.ERROR)
        }
    }

    /**
     * Keeps the remote order and size. Each advantage takes hideCashBadge from the local entity
     * with the same id, and any advantage without a match stays unchanged.
     */
    private fun replaceRemoteCashBadgeVisibilityWithLocalData(
        remoteAdvantageCategories: List<AdvantageCategory>,
        localAdvantageEntities: List<AdvantageEntity>
    ): List<AdvantageCategory> = remoteAdvantageCategories.toMutableList().apply {
        remoteAdvantageCategories.forEachIndexed { advantageCategoryIndex, advantageCategory ->
            this[advantageCategoryIndex] = advantageCategory.copy(
                advantages = advantageCategory.advantages.map { advantage ->
                    localAdvantageEntities.find { advantageEntity ->
                        advantageEntity.id == advantage.id
                    }?.let { advantageEntity ->
                        advantage.copy(hideCashBadge = advantageEntity.hideCashBadge)
                    } ?: advantage
                }
            )
        }
    }

    /**
     * Existing rows are updated. An id missing from the local table is inserted from the current
     * in-memory state, which already holds the new visibility.
     */
    private fun updateLocalAdvantageCashBadgeVisibility(advantageId: Int, hideCashBadge: Boolean) {
        launch(dispatcher = Dispatchers.IO, start = CoroutineStart.DEFAULT) {
            // The existence check switches to IO again inside this IO coroutine, so it has no
            // effect on ordering.
            if (isLocalAdvantageEntityExist(advantageId)) {
                advantageRepository.updateLocalAdvantageCashBadgeVisibility(advantageId, hideCashBadge)
            } else {
                // The filter keeps every entity with this id, so an id that appears in several
                // categories inserts several rows.
                advantageRepository.insertLocalAdvantageEntities(
                    advantageState.value.advantageCategories.toAdvantageEntities()
                        .filter { advantageEntity -> advantageEntity.id == advantageId }
                )
            }
        }
    }

    private suspend fun isLocalAdvantageEntityExist(advantageId: Int): Boolean {
        val localAdvantageEntity = withContext(Dispatchers.IO) {
            advantageRepository.getLocalAdvantageEntityById(advantageId)
        }
        return localAdvantageEntity != null
    }

    /**
     * Changes every advantage with this id in every category. The new list is published before the
     * write to the database starts. The badge count is not recomputed here.
     */
    fun updateAdvantageCashBadgeVisibility(id: Int, hideCashBadge: Boolean) {
        val advantageCategories = advantageState.value.advantageCategories
        val updatedAdvantageCategories = advantageCategories.map { advantageCategory ->
            advantageCategory.copy(
                advantages = advantageCategory.advantages.map { advantage ->
                    if (advantage.id == id) {
                        advantage.copy(hideCashBadge = hideCashBadge)
                    } else {
                        advantage
                    }
                }
            )
        }
        _advantageState.update { currentState ->
            currentState.copy(advantageCategories = updatedAdvantageCategories)
        }
        updateLocalAdvantageCashBadgeVisibility(id, hideCashBadge)
    }

    /**
     * A URL without a scheme is ignored. A cwapp URL needs an applink query parameter, and a cwapp
     * URL without one matches no branch. Any scheme starting with "http" counts as an external
     * link, so https is included.
     */
    fun clickAdvantageItem(id: Int, clickUrl: String) {
        val uri = clickUrl.toUri()
        val uriScheme = uri.scheme ?: return

        when {
            uriScheme == "cwapp" && uri.isAppLink() -> clickAppLinkItem(clickUrl)
            uriScheme == "inner" -> clickInnerSchemeItem(id, clickUrl)
            uriScheme.startsWith("http") -> clickOutLinkItem(clickUrl)
        }
    }

    private fun Uri.isAppLink(): Boolean {
        return queryParameterNames.contains("applink")
    }

    /**
     * Unknown applink values are ignored. For welcome, a missing point parameter does nothing, and
     * point must be an integer string because toInt throws otherwise.
     */
    private fun clickAppLinkItem(clickUrl: String) {
        val uri = clickUrl.toUri()
        when (uri.getQueryParameter("applink")) {
            "welcome" ->
                uri.getQueryParameter("point")?.let { point ->
                    clickWelcomeItem(welcomeRewardMaxPoint = point.toInt())
                }
            "recommendEvent" ->
                clickRecommendItem(clickUrl)
        }
    }

    /**
     * The dialog opens with the maximum point before the server answers. postWelcomeReward later
     * updates the dialog with the awarded point, or dismisses it.
     */
    private fun clickWelcomeItem(welcomeRewardMaxPoint: Int) {
        sendItemClickFirebaseEventForRewardType("welcome_new")
        sendShowWelcomeRewardDialogEffect(welcomeRewardMaxPoint)
        postWelcomeReward()
    }

    private fun sendShowWelcomeRewardDialogEffect(welcomeRewardMaxPoint: Int) {
        launch(dispatcher = Dispatchers.Main, start = CoroutineStart.DEFAULT) {
            postSideEffect(AdvantageEffect.ShowWelcomeRewardDialog(welcomeRewardMaxPoint))
        }
    }

    /**
     * The whole original URL, not only its applink value, is handed to the UI.
     */
    private fun clickRecommendItem(clickUrl: String) {
        sendItemClickFirebaseEventForRewardType("invite_new")
        moveAppLinkScheme(clickUrl)
    }

    /**
     * The analytics event is sent before the routing. The not-matched callback travels inside the
     * effect and posts a toast and a badge-restore effect only if it is invoked.
     */
    private fun clickInnerSchemeItem(id: Int, clickUrl: String) {
        sendItemClickFirebaseEvent(clickUrl)
        if (isCommunityDetailUrl(clickUrl)) {
            moveCommunityDetail(clickUrl)
        } else {
            moveInnerScheme(
                clickUrl = clickUrl,
                onLinkNotMatched = LinkUtil.OnLinkNotMatched {
                    sendShowLinkNotMatchedToastEffect()
                    sendRestoreBadgeForLinkNotMatchedEffect(id)
                }
            )
        }
    }

    /**
     * A plain substring test, so "communityPost" anywhere in the URL, query included, counts.
     */
    private fun isCommunityDetailUrl(clickUrl: String): Boolean =
        clickUrl.contains("communityPost")

    private fun clickOutLinkItem(clickUrl: String) {
        sendItemClickFirebaseEvent(clickUrl)
        moveOutLink(clickUrl)
    }

    private fun moveAppLinkScheme(clickUrl: String) {
        launch(dispatcher = Dispatchers.Main, start = CoroutineStart.DEFAULT) {
            postSideEffect(AdvantageEffect.MoveAppLinkScheme(clickUrl))
        }
    }

    private fun moveInnerScheme(clickUrl: String, onLinkNotMatched: LinkUtil.OnLinkNotMatched) {
        launch(dispatcher = Dispatchers.Main, start = CoroutineStart.DEFAULT) {
            postSideEffect(AdvantageEffect.MoveInnerScheme(clickUrl, onLinkNotMatched))
        }
    }

    /**
     * Without a url query parameter, nothing is posted. The caller has already sent the click
     * event by then.
     */
    private fun moveCommunityDetail(clickUrl: String) {
        val detailUrl = clickUrl.toUri().getQueryParameter(
            "url"
        ) ?: return
        launch(dispatcher = Dispatchers.Main, start = CoroutineStart.DEFAULT) {
            postSideEffect(AdvantageEffect.MoveCommunityDetail(clickUrl, detailUrl))
        }
    }

    private fun moveOutLink(clickUrl: String) {
        launch(dispatcher = Dispatchers.Main, start = CoroutineStart.DEFAULT) {
            postSideEffect(AdvantageEffect.MoveOutLink(clickUrl))
        }
    }

    private fun sendShowLinkNotMatchedToastEffect() {
        launch(dispatcher = Dispatchers.Main, start = CoroutineStart.DEFAULT) {
            postSideEffect(AdvantageEffect.ShowLinkNotMatchedToast)
        }
    }

    private fun sendRestoreBadgeForLinkNotMatchedEffect(advantageId: Int) {
        launch(dispatcher = Dispatchers.Main, start = CoroutineStart.DEFAULT) {
            postSideEffect(AdvantageEffect.RestoreBadgeForLinkNotMatched(advantageId))
        }
    }

    fun sendPageViewFirebaseEvent() {
        FirebaseEventUtils.event(
            eventName = "dalritix_event",
            params = FirebaseEventUtils.createParams("dalritix_advantage_page_view")
        )
    }

    private fun sendItemClickFirebaseEventForRewardType(rewardType: String) {
        FirebaseEventUtils.event(
            eventName = "dalritix_event",
            params = FirebaseEventUtils.createParams(
                "dalritix_advantage_list_click",
                Pair("type", rewardType),
            )
        )
    }

    /**
     * The event parameters are derived from the URL, capped at MAX_EVENT_PARAM_KEY_COUNT_FOR_URL
     * keys.
     */
    private fun sendItemClickFirebaseEvent(clickUrl: String) {
        FirebaseEventUtils.event(
            "dalritix_event",
            FirebaseEventUtils.createParamsForUrlType(
                "dalritix_advantage_list_click",
                clickUrl,
                MAX_EVENT_PARAM_KEY_COUNT_FOR_URL
            )
        )
    }

    /**
     * Both a thrown exception and an error result end in handlePostWelcomeRewardErrorResult. A
     * thrown exception passes no error code.
     */
    private fun postWelcomeReward() {
        launch(
            exceptionHandler = CoroutineExceptionHandler { _, _ ->
                handlePostWelcomeRewardErrorResult()
            }
        ) {
            val result = withContext(Dispatchers.IO) {
                advantageRepository.postWelcomeReward(bearerToken)
            }
            result.result(
                onSuccess = { welcomeReward ->
                    CLog.d("$welcomeReward")
                    handlePostWelcomeRewardSuccessResult(welcomeReward)
                },
                onError = { errorResponse ->
                    CLog.e(errorResponse.toLog())
                    handlePostWelcomeRewardErrorResult(errorResponse.code)
                }
            )
        }
    }

    private fun handlePostWelcomeRewardSuccessResult(welcomeReward: WelcomeReward) {
        launch(dispatcher = Dispatchers.Main, start = CoroutineStart.DEFAULT) {
            postSideEffect(AdvantageEffect.UpdateWelcomeRewardDialog(welcomeReward.point))
        }
    }

    /**
     * Waits 2000 ms before sending the dismiss effect and then the background-color effect, in
     * that order.
     */
    internal fun handlePostWelcomeRewardErrorResult(errorCode: Int? = null) {
        launch(dispatcher = Dispatchers.Main, start = CoroutineStart.DEFAULT) {
            delay(2_000)
            postSideEffect(AdvantageEffect.DismissWelcomeRewardDialog(errorCode))
            postSideEffect(AdvantageEffect.ActivateWelcomeItemBackgroundColor)
        }
    }

    /**
     * Removes the first advantage of the first category, whatever it is, then drops any category
     * left empty. Example: [[welcome], [a, b]] becomes [[a, b]].
     */
    fun removeWelcomeItem() {
        val advantageCategories = advantageState.value.advantageCategories
        val updatedAdvantageCategories = filterNotEmptyAdvantages(
            advantageCategories = filterNotWelcomeItem(advantageCategories)
        )
        _advantageState.update { currentState ->
            currentState.copy(advantageCategories = updatedAdvantageCategories)
        }
    }

    private fun filterNotWelcomeItem(advantageCategories: List<AdvantageCategory>): List<AdvantageCategory> =
        advantageCategories.mapIndexed { index, advantageCategory ->
            when (index) {
                0 -> {
                    advantageCategory.copy(advantages = advantageCategory.advantages.drop(1))
                }
                else -> advantageCategory
            }
        }

    private fun filterNotEmptyAdvantages(advantageCategories: List<AdvantageCategory>): List<AdvantageCategory> =
        advantageCategories.filter { advantageCategory ->
            advantageCategory.advantages.isNotEmpty()
        }

    /**
     * Example: a stored point of 1200 and a reward of 300 persist 1500 through the setter, and the
     * flow then emits the stored 1500.
     */
    fun updateUserPointByWelcomeReward(rewardPoint: Int) {
        localUserPoint += rewardPoint
        _userPoint.update { localUserPoint }
    }

    /**
     * Adds nothing itself. It only re-reads the stored point, which must already include the
     * reward.
     */
    fun updateUserPointByRecommendReward() {
        _userPoint.update { localUserPoint }
    }

    fun getUserNickname(): String = userRepository.userName

    /**
     * A non-empty cached value is used at once without a network call. On remote success, the info
     * is shown, cached in memory and saved under the preference key. Errors and exceptions fall
     * back to loadAndStartMiddleAdMediation.
     */
    fun getAdvantageMiddleAdInfo() {
        if (!middleAdInfo.isEmpty()) {
            startMiddleAdMediation(middleAdInfo)
            return
        }
        launch(
            dispatcher = Dispatchers.Main,
            start = CoroutineStart.DEFAULT,
            exceptionHandler = CoroutineExceptionHandler { _, _ ->
                loadAndStartMiddleAdMediation()
            }
        ) {
            advantageAdRepository.getAdvantageMiddleAdInfo().result(
                onSuccess = { adInfo ->
                    startMiddleAdMediation(adInfo)
                    middleAdInfo = adInfo
                    advantageAdRepository.saveAdInfo("PREF_ADVANTAGE_MIDDLE_AD", adInfo)
                },
                onError = {
                    loadAndStartMiddleAdMediation()
                }
            )
        }
    }

    /**
     * The default info is shown but never cached, so the next getAdvantageMiddleAdInfo call asks
     * the server again.
     */
    internal fun loadAndStartMiddleAdMediation() {
        advantageAdRepository.loadAdInfo("PREF_ADVANTAGE_MIDDLE_AD").let { adInfo ->
            if (adInfo == null || adInfo.isEmpty()) {
                startMiddleAdMediation(AdvantageAdInfo.getDefaultAdvantageMiddleAdInfo())
            } else {
                middleAdInfo = adInfo
                startMiddleAdMediation(adInfo)
            }
        }
    }

    private fun startMiddleAdMediation(adInfo: AdvantageAdInfo) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(AdvantageEffect.StartMiddleAdMediation(adInfo))
        }
    }

    /**
     * The type and OS values are sent with every attendance request. The key count limits the
     * URL-derived parameters in click events.
     */
    companion object {
        private const val NEWS_ATTENDANCE_TYPE = "drawer"
        private const val NEWS_ATTENDANCE_OS = "android"
        private const val MAX_EVENT_PARAM_KEY_COUNT_FOR_URL = 2
    }
}

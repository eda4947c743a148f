/*
 * Drives the app's main screen: it picks the selected bottom tab, keeps the badge counts and
 * tooltip state, and runs the start-up work for steps, push topics, user data and notices. Work
 * that needs the UI is not done here. It is posted as MainEffect values through a shared
 * side-effect handler, and the Activity collects them from effectChannel. Callback-based
 * repositories are wrapped as suspend functions that resume with null on failure, so each caller
 * treats a null as "nothing to do" or moves to a fallback. The review, notice and live-broadcast
 * checks form a chain: a review prompt replaces the rest, and each failed or empty step of the
 * notice path falls through to the live-broadcast check. Many values are kept in SSP preferences,
 * so repeated calls read flags that earlier calls have written.
 */
package com.dalritix.dalritix.v2.view.main

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.cashwear.cashband.util.CashBandAuthUtil
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.dalritix.data.room.coinbox.quiz.QuizScheduleDataBase
import com.dalritix.dalritix.data.source.record.RecordRepo
import com.dalritix.dalritix.data.source.user.UserRepo
import com.dalritix.dalritix.data.source.user.UserSource
import com.dalritix.dalritix.util.DeepLinkUtils
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.util.network.model.User
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandler
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandlerImpl
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.base.viewmodel.effect.Effect
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandler
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandlerImpl
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.model.tooltip.TooltipType
import com.dalritix.dalritix.v2.data.repository.advantage.AdvantageRepository
import com.dalritix.dalritix.v2.data.repository.advantage.AdvantageRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepository
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.location.collector.LocationCollectorRepository
import com.dalritix.dalritix.v2.data.repository.location.collector.LocationCollectorRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.lockscreen.LockScreenRepository
import com.dalritix.dalritix.v2.data.repository.lockscreen.LockScreenRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.messenger.MessengerRepository
import com.dalritix.dalritix.v2.data.repository.messenger.MessengerRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.tooltip.TooltipRepository
import com.dalritix.dalritix.v2.data.repository.tooltip.TooltipRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.ReviewManager
import com.dalritix.dalritix.v2.view.main.tab.MainTabItem
import com.dalritix.dalritix.v2.view.messenger.main.MessengerFlutterActivity
import com.dalritix.dalritix.view.main.coupon.CouponArrivalTooltipHandler
import com.dalritix.dalritix.view.main.coupon.CouponArrivalTooltipHandlerImpl
import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.cpq.CpqQuizRepo
import com.dalritix.util.network.data.source.game.GameRepo
import com.dalritix.util.network.data.source.livebroadcast.LiveBroadcastRepo
import com.dalritix.util.network.data.source.notice.NoticeRepo
import com.dalritix.util.network.data.source.teamwalk.TeamWalkRepo
import com.dalritix.util.network.data.source.teamwalk.TeamWalkRepoImpl
import com.dalritix.util.network.model.CpqQuizBox
import com.dalritix.util.network.model.LiveBroadcastOnAirResponse
import com.dalritix.util.network.model.NoticeMain
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import kotlin.coroutines.resume

/**
 * Implements SideEffectHandler by forwarding every member to sideEffectHandler, so effects, the
 * exception handler and clean-up all go through that one instance.
 */
class MainViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel(), SideEffectHandler<MainEffect> {

    companion object {
        /**
         * Stored badge value that means no count has been saved yet. initAdvantageBadgeCount goes
         * to the network only while the local value equals this.
         */
        const val ADVANTAGE_BADGE_COUNT_DEFAULT_VALUE = -1
    }

    /**
     * Must stay declared above exceptionHandler. That property's initializer calls
     * getExceptionHandler, which reads this field, so moving it lower would leave the field unset
     * during construction.
     */
    private val sideEffectHandler = SideEffectHandlerImpl<MainEffect>()

    override val exceptionHandler: CoroutineExceptionHandler = getExceptionHandler(javaClass.simpleName)

    /**
     * Every default coroutine failure reaches the UI as the same CoroutineException effect, with
     * no detail about the cause.
     */
    override fun mapDefaultExceptionToEffect(effect: Effect.DefaultException): MainEffect {
        return MainEffect.CoroutineException
    }

    /**
     * Gives the bearer token and the access token. Calls to RecordRepo, the live-broadcast, quiz,
     * game and user repositories send the access token, and the team-walk channel follow sends the
     * bearer token.
     */
    internal val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    private val recordRepository: RecordRepo = RecordRepo.getInstance()
    /**
     * May be null. fetchDalriTixChannelTopic then resumes with null, so the subscribe flag is
     * never set.
     */
    private val teamwalkRepository: TeamWalkRepo? = TeamWalkRepoImpl.getInstance()
    private val analyticsRepository: AnalyticsRepository = AnalyticsRepositoryImpl.getInstance()
    internal val advantageRepository: AdvantageRepository = AdvantageRepositoryImpl.getInstance()
    private val lockscreenRepository: LockScreenRepository = LockScreenRepositoryImpl()
    private val locationCollectorRepository: LocationCollectorRepository = LocationCollectorRepositoryImpl.getInstance()
    internal val userRepo: UserRepo = UserRepo.getInstance()
    private val messengerRepository: MessengerRepository = MessengerRepositoryImpl.newInstance()
    private val tooltipRepository: TooltipRepository = TooltipRepositoryImpl.newInstance()

    private val _currentTooltip = MutableStateFlow(TooltipType.NONE)

    internal val couponArrivalTooltipHandler: CouponArrivalTooltipHandler =
        CouponArrivalTooltipHandlerImpl(userRepository)
    private val stepCountEventHandler: FirebaseStepCountEventHandler =
        FirebaseStepCountEventHandlerImpl.getInstance(
            userRepository,
            analyticsRepository
        )

    private fun getBearerToken(): String {
        return userRepository.bearerToken
    }

    internal fun getAccessToken(): String {
        return userRepository.accessToken
    }

    /**
     * Stored through the lock-screen repository, not in memory. setHideLockScreenMsg clears it and
     * setGoToLockScreenMsg reads it, so a cleared value holds for later screens too.
     */
    var shouldLockScreenTooltipShown: Boolean
        get() = lockscreenRepository.getTooltipShown()
        set(value) = lockscreenRepository.putTooltipShown(value)

    /**
     * Read once from the saved state when the view model is built. A missing key counts as false,
     * and the same holds for inputBridgeMenu.
     */
    val isOpenedForDrawer: Boolean =
        savedStateHandle.get<Boolean>("EXTRA_IS_OPENED_DRAWER") ?: false

    /**
     * Drops the first enum entry. getBottomTabItemList returns this list in place of the full
     * entries while the home tab is hidden.
     */
    private val noHomeTabItemList: List<MainTabItem> by lazy {
        MainTabItem.entries.drop(1)
    }

    /**
     * The starting tab is picked once, when the view model is built, from the home-visibility
     * preference. A later change to that preference has no effect on it until selectTabByPosition
     * is called.
     */
    internal val _selectedTab: MutableLiveData<MainTabItem> =
        MutableLiveData(if (isHomeVisible()) MainTabItem.HOME else MainTabItem.SHOP)
    val selectedTab: LiveData<MainTabItem> = _selectedTab

    private val _couponTooltipVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val couponTooltipVisible: StateFlow<Boolean>
        get() = _couponTooltipVisible.asStateFlow()

    private val _cashTalkBadgeCount: MutableStateFlow<Int> = MutableStateFlow(0)
    val cashTalkBadgeCount: StateFlow<Int> = _cashTalkBadgeCount.asStateFlow()

    /**
     * Starts from the locally stored count, which can be ADVANTAGE_BADGE_COUNT_DEFAULT_VALUE until
     * a value has been saved.
     */
    private val _advantageBadgeCount: MutableStateFlow<Int> =
        MutableStateFlow(advantageRepository.getLocalAdvantageBadgeCount())
    val advantageBadgeCount: StateFlow<Int> = _advantageBadgeCount.asStateFlow()

    /**
     * No replay and no buffer, so a value emitted while no collector is subscribed is lost.
     */
    private val _requestWeatherEvent: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val requestWeatherEvent: SharedFlow<Boolean> = _requestWeatherEvent.asSharedFlow()

    val inputBridgeMenu: Boolean =
        savedStateHandle.get<Boolean>("MAIN_START_INPUT_BRIDGE") ?: false

    /**
     * Returns false when the preference was never written, so the home tab stays hidden by
     * default.
     */
    fun isHomeVisible(): Boolean {
        return SSP.getBoolean("PREF_VISIBLE_HOME_TAB", false)
    }

    private fun getLocationPermissionGrantedState(): Boolean {
        return SSP.getBoolean("LOCATION_PERMISSION_GRANTED_STATUS", false)
    }

    private fun setLocationPermissionGrantedState(value: Boolean) {
        SSP.edit()
            .putBoolean("LOCATION_PERMISSION_GRANTED_STATUS", value)
            .apply()
    }

    /**
     * Always logs the entry event and stores the lazy-open flag. The step-count event is sent only
     * when isBandStepHigh is true, using the stored step count, which defaults to 0.
     */
    fun baseEnvironment(isLazyOpen: Boolean, isBandStepHigh: Boolean) {
        FirebaseEventUtils.event("dalritix_event", "dalritix_homescreen_general_enter")
        SSP.edit()
            .put("LOCKSCREEN_LAZY_OPEN", isLazyOpen)
            .apply()
        if (isBandStepHigh) {
            stepCountEventHandler.firebaseStepCountEventWithWatch(
                "MainActivity",
                "setBaseEnvironment",
                SSP.getInt("steps", 0)
            )
        }
    }

    /**
     * Subscribes to FCM topics that are built from a three-digit prefix and the stored gender. The
     * gender defaults to "m" when none is stored.
     */
    fun initFCMTopic() {
        val instance = FirebaseMessaging.getInstance()

        val userUid = SSP.getString("CREATED_DATETIME", null)
        val gender = SSP.getString("GENDER", "m")

        // The prefix is the millisecond-of-second field (0–999) of the stored CREATED_DATETIME,
        // padded to three digits. For example, 12 ms gives "012" and 345 ms gives "345". When
        // nothing is stored, the current clock's millisecond is used, so the prefix can differ
        // from one call to the next.
        val userUidPrefix = if (!TextUtils.isEmpty(userUid)) {
            String.format(
                Locale.KOREA,
                "%03d",
                DateTime(userUid).millisOfSecond
            )
        } else {
            String.format(
                Locale.KOREA,
                "%03d",
                DateTime().millisOfSecond
            )
        }

        // TOPIC 구독
        val topicList = arrayOf(
            "dalritix_all",
            "dalritix_$userUidPrefix",
            "dalritix_android_$userUidPrefix",
            "dalritix_${gender}_$userUidPrefix",
            "dalritix_android_${gender}_$userUidPrefix",
            "dalritix_quiz_$userUidPrefix",
            "dalritix_quiz_android_$userUidPrefix",
            "dalritix_quiz_${gender}_$userUidPrefix",
            "dalritix_quiz_android_${gender}_$userUidPrefix"
        )
        // Subscriptions go out one per topic, and their results are not checked.
        for (topic in topicList) {
            instance.subscribeToTopic(topic)
        }

        // TOPIC 구독해제
        if (userUidPrefix != "012") {
            // Runs only when the prefix is not "012". It drops the eight topics that end in 012,
            // so a user whose own prefix is 012 keeps them.
            val topicDeleteList = arrayOf(
                "dalritix_012",
                "dalritix_android_012",
                "dalritix_${gender}_012",
                "dalritix_android_${gender}_012",
                "dalritix_quiz_012",
                "dalritix_quiz_android_012",
                "dalritix_quiz_${gender}_012",
                "dalritix_quiz_android_${gender}_012"
            )
            for (topic in topicDeleteList) {
                instance.unsubscribeFromTopic(topic)
            }
        }

        // TOPIC 테스트
        if (Utils.isDebug()) {
            // Only the last digit of the prefix is kept, padded back to three digits. For example,
            // "345" gives "5", which becomes "005". That makes at most ten test suffixes.
            val endStr = userUidPrefix.substring(userUidPrefix.length - 1)
            val str = String.format(Locale.KOREA, "%03d", endStr.toInt())
            val topicTestList = arrayOf(
                "dalritix_test_$str",
                "dalritix_test_android_$str",
                "dalritix_test_${gender}_$str",
                "dalritix_test_android_${gender}_$str",
                "dalritix_test_quiz_$str",
                "dalritix_test_quiz_android_$str",
                "dalritix_test_quiz_${gender}_$str",
                "dalritix_test_quiz_android_${gender}_$str",
            )
            for (topic in topicTestList) {
                instance.subscribeToTopic(topic)
            }
        }
    }

    /**
     * Fetches the user on IO and stops quietly when the result is null. Otherwise it stores
     * points, code and team, saves the location end date and profile image, sets the login flag,
     * and syncs the push id.
     */
    fun loadUserData() {
        launch(Dispatchers.Main) {
            val data = withContext(Dispatchers.IO) {
                getUser(getAccessToken())
            } ?: return@launch

            // Any failure to parse data.watch throws inside this coroutine, and the preference
            // writes below are then skipped.
            CashBandAuthUtil.getInstance().setAuthTime(DateTime(data.watch))

            // 유저 정보 업데이트
            SSP.edit()
                .put("POINT", data.point.toInt())
                .put("CODE", data.code)
                .put("KEY_MY_TEAM_ID", data.team)
                .put("KEY_MY_TEAM_NAME", data.teamName)
                .apply()

            // Only a parseable date is stored. A null or unreadable value leaves the saved end
            // date as it was.
            storeLocationCollectionEndDate(data.locationCollectionEndDate)

            // 프로필 이미지 업데이트
            UserStorage.updateProfileImage(data.profileUrl)

            // 로그인 유무 에 따라 push_id update
            if (TextUtils.isEmpty(data.kakao) && TextUtils.isEmpty(data.fb) && !TextUtils.isEmpty(data.uid)) {
                // The non-login case applies only when both social ids are empty and a uid exists.
                // Any other combination, including all three being empty, is treated as a login
                // user.
                CLog.d("#### 비로그인 사용자")
                SSP.edit().put("IS_LOGIN", false).apply()
                updatePushId(data.pushId)
            } else {
                CLog.d("#### 로그인 사용자")
                SSP.edit().put("IS_LOGIN", true).apply()
                // The coupon tooltip check runs only for login users. Its result is posted as an
                // effect before the push id is synced.
                val couponTooltipVisible = withContext(Dispatchers.Default) {
                    isCouponTooltipVisible(this@MainViewModel, data)
                }
                postSideEffect(MainEffect.CheckPositionAndCouponTooltipVisible(couponTooltipVisible))
                updatePushId(data.pushId)
            }
        }
    }

    /**
     * Only writes to the repository when the text parses. Null or bad input leaves the previous
     * value in place.
     */
    private fun storeLocationCollectionEndDate(dateTime: String?) {
        val endDateTime = dateTime?.convertStringToZonedDateTime()
        if (endDateTime != null) {
            locationCollectorRepository.setLocationCollectionEndDate(
                endDateTime
            )
        }
    }

    private fun String.convertStringToZonedDateTime(): ZonedDateTime? {
        val formatter = DateTimeFormatter.ISO_ZONED_DATE_TIME
        // runCatching turns any text the formatter rejects into null instead of an exception.
        val result = runCatching {
            ZonedDateTime.parse(this, formatter.withZone(ZoneOffset.UTC))
        }.getOrNull()
        return result
    }

    /**
     * The review dialog and the notice chain exclude each other. When a review is ready and
     * remotely enabled, notices and live broadcasts are not checked on this call.
     */
    fun checkInduceReviewAndLoadNotice() {
        launch(Dispatchers.Main) {
            val isReviewEnable = SSP.getBoolean("REMOTE_APP_REVIEW_ENABLE", false)
            if (ReviewManager.isReady() && isReviewEnable) {
                postSideEffect(MainEffect.ShowInduceReviewDialog)
            } else {
                loadNoticeData()
            }
        }
    }

    /**
     * A null notice result goes straight to the live-broadcast check, which is the same fallback
     * used for an empty or filtered-out list.
     */
    private suspend fun loadNoticeData() {
        val noticeData = withContext(Dispatchers.IO) {
            getNoticeMain()
        }
        if (noticeData != null) {
            checkNoticeData(noticeData)
        } else {
            loadLiveBroadcastData()
        }
    }

    /**
     * The continuation is handed to NoticeMainListener, so this call finishes only when that
     * listener resumes it.
     */
    private suspend fun getNoticeMain(): ArrayList<NoticeMain.Result>? =
        suspendCancellableCoroutine { continuation ->
            NoticeRepo.getInstance().getNoticeMain(NoticeMainListener(continuation))
        }

    /**
     * Each exit that shows no notice, whether the list is empty, everything is filtered out, or an
     * exception is thrown, calls loadLiveBroadcastData. Only the path that posts ShowNoticeDialog
     * skips it.
     */
    private suspend fun checkNoticeData(noticeData: ArrayList<NoticeMain.Result>?) {
        try {
            if (noticeData == null || noticeData.isEmpty()) {
                loadLiveBroadcastData()
                return
            }

            // CheckNoticeDataList receives these builders, and they are read after it returns.
            // Whatever text it appends decides which preference lists are rewritten.
            val updateNotExposedData = StringBuilder()
            val updateHighPriorityClosedData = StringBuilder()
            val updateClosedData = StringBuilder()

            // 최종 리스트
            val filteredList: ArrayList<NoticeMain.Result> = withContext(Dispatchers.Default) {
                // Built and invoked at once on the Default dispatcher. Its return value is the
                // list of notices to show.
                CheckNoticeDataList(
                    noticeData,
                    updateHighPriorityClosedData,
                    updateClosedData,
                    updateNotExposedData
                )()
            }

            if (filteredList.isEmpty()) {
                loadLiveBroadcastData()
                return
            }

            // Each non-empty builder replaces its whole preference value. An empty builder leaves
            // the stored list untouched rather than clearing it.
            if (!TextUtils.isEmpty(updateNotExposedData.toString())) {
                val updateNotExposedStr = updateNotExposedData.toString()
                SSP.edit().put("PREF_NOTICE_DIALOG_CLICK_LIST", updateNotExposedStr).apply()
                CLog.d("updateNotExposedData = $updateNotExposedStr")
            }

            if (!TextUtils.isEmpty(updateHighPriorityClosedData.toString())) {
                val updateHighPriorityClosedStr = updateHighPriorityClosedData.toString()
                SSP.edit().put("NOTICE_DIALOG_HIGH_PRIORITY_CLOSED_LIST", updateHighPriorityClosedStr).apply()
                CLog.d("updateHighPriorityClosedData = $updateHighPriorityClosedStr")
            }

            if (!TextUtils.isEmpty(updateClosedData.toString())) {
                val updateClosedStr = updateClosedData.toString()
                SSP.edit().put("NOTICE_DIALOG_CLOSED_LIST", updateClosedStr).apply()
                CLog.d("updateClosedData = $updateClosedStr")
            }

            // notice data show
            postSideEffect(MainEffect.ShowNoticeDialog(filteredList))

        } catch (e: Exception) {
            // loadLiveBroadcastData starts its own coroutine, so the fallback is queued before the
            // exception is recorded and does not wait for it.
            loadLiveBroadcastData()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Posts ChangeLiveBroadcastMenu only when at least one live item is on air. A null response, a
     * null list or an empty list posts nothing.
     */
    fun loadLiveBroadcastData() {
        launch(Dispatchers.Main) {
            val liveCurrently = withContext(Dispatchers.IO) {
                getLiveBroadcastOnAirList()
            }
            if (liveCurrently?.liveList != null && liveCurrently.liveList!!.size > 0) {
                // 현재 방송중인 라이브 리스트가 있는 경우
                postSideEffect(MainEffect.ChangeLiveBroadcastMenu)
            }
        }
    }

    /**
     * A failure resumes with null, the same as a success with a null body, so callers cannot tell
     * the two apart.
     */
    internal suspend fun getLiveBroadcastOnAirList(): LiveBroadcastOnAirResponse.Result? =
        suspendCancellableCoroutine { continuation ->
            LiveBroadcastRepo.getInstance()
                .getLiveBroadcastOnAirList(
                    getAccessToken(),
                    object : CallbackListener<LiveBroadcastOnAirResponse.Result>() {
                        override fun onSuccess(result: LiveBroadcastOnAirResponse.Result?) {
                            continuation.resume(result)
                        }

                        override fun onFailed() {
                            continuation.resume(null)
                        }
                    }
                )
        }

    /**
     * The database instance is taken from the application context rather than the caller's
     * context. A null quiz box skips the save.
     */
    fun loadCpqData(context: Context) {
        val cpqQuizScheduleDataBase = QuizScheduleDataBase.getInstance(context.applicationContext)
        launch(Dispatchers.Main) {
            val data = withContext(Dispatchers.IO) {
                getQuizBox()
            }
            withContext(Dispatchers.IO) {
                data?.let { saveCpqQuizSchedules(cpqQuizScheduleDataBase, it) }
            }
        }
    }

    /**
     * A failed request resumes with null.
     */
    internal suspend fun getQuizBox(): ArrayList<CpqQuizBox.Result>? =
        suspendCancellableCoroutine { continuation ->
            CpqQuizRepo.getInstance().getQuizBox(object : CallbackListener<ArrayList<CpqQuizBox.Result>>() {
                override fun onSuccess(result: ArrayList<CpqQuizBox.Result>?) {
                    continuation.resume(result)
                }

                override fun onFailed() {
                    continuation.resume(null)
                }
            })
        }

    /**
     * FIRST_LAUNCH defaults to true, so a missing key counts as a first launch.
     * DeepLinkUtils.isFirstLunch is set on every call, so it becomes false on any call after the
     * flag is written.
     */
    fun checkFirstLunch() {
        launch(Dispatchers.Main) {
            val isFirstLaunch = SSP.getBoolean("FIRST_LAUNCH", true)
            DeepLinkUtils.isFirstLunch = isFirstLaunch
            if (isFirstLaunch) {
                postSideEffect(MainEffect.BrazeTrackEvent("first opened"))
                SSP.edit().put("FIRST_LAUNCH", false).apply()
            }
        }
    }

    /**
     * Any exception from the day check or the record upload is only recorded in Crashlytics.
     * Nothing is retried.
     */
    fun uploadSteps() {
        try {
            val stepCheckNewly = KotlinUtils.getStepsDayInfo()
            val isDayChanged = stepCheckNewly.isDayChanged
            val today = stepCheckNewly.toDay

            val steps = SSP.getInt("steps", 0)

            // On a day change, the step count read above is uploaded with midnight=true before
            // resetAfterDayChanged runs. The value sent is therefore the count from before the
            // reset.
            if (isDayChanged) {
                putRecord(steps, true)
                stepCountEventHandler.firebaseStepCountEventIfInRange(
                    "MainActivity",
                    "uploadSteps",
                    "PUT",
                    steps,
                    isDayChanged = true,
                    isPreferenceType = true
                )
                KotlinUtils.resetAfterDayChanged(today)
                CLog.d("uploadSteps::날짜 변경 후 걸음 수 최초 업로드")
            } else {
                // On an ordinary upload, today's date is saved as the lock-screen unlock date, and
                // the steps go up with midnight=false.
                SSP.edit().putString("LOCKSCREEN_UNLOCK_DATE", today).apply()
                putRecord(steps, false)
                CLog.d("uploadSteps::일반 업로드")
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun putRecord(step: Int, midnight: Boolean) {
        // Counts outside 0..400000 inclusive, such as -1 or 400001, are dropped without any log.
        // The upload itself runs on IO and its result is not checked.
        if (step in 0..400000) {
            launch(Dispatchers.IO) {
                recordRepository.putRecord(getAccessToken(), step, midnight, null)
            }

        }
    }

    /**
     * Uploads yesterday's per-entry steps from the local database as one record, then sends a step
     * event. When nothing is stored, it only logs.
     */
    fun dayStepUploadCheck() {
        launch(Dispatchers.Main) {
            val list = DalriTixApp.StepsDBHelper.getYesterdaySteps()
            if (list.size != 0) {
                val steps = StringBuilder()
                var stepTotal = 0
                var i = 0
                // Joins the entries with commas and adds them up. For example, steps 100, 250 and
                // 30 give "100,250,30" and a total of 380.
                while (i < list.size) {
                    steps.append(list[i].steps)
                    stepTotal += list[i].steps
                    ++i
                    if (i != list.size) {
                        steps.append(",")
                    }
                }

                // These formats use the default locale and time zone. Only the first entry's
                // createAt decides the reported date.
                val sdf = SimpleDateFormat("yyyyMMddHHmmss")
                val format = SimpleDateFormat("yyyy-MM-dd")

                var formattedDate = ""
                try {
                    // Six zeros are added so that a yyyyMMdd value fits the yyyyMMddHHmmss
                    // pattern. On a ParseException, formattedDate stays empty and that empty date
                    // is still sent.
                    val date = sdf.parse(list[0].createAt + "000000")
                    formattedDate = format.format(date)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                CLog.d("#### 결과 리스트 => $steps")
                CLog.d("#### 결과 총걸음수 => $stepTotal")
                CLog.d("#### 결과 기준날짜 => $formattedDate")

                // 서버에 최종 결과값 update
                val params: HashMap<String, String> = hashMapOf(
                    "list" to steps.toString(),
                    "total" to stepTotal.toString(),
                    "date" to formattedDate,
                    "access_token" to getAccessToken()
                )

                // Only the day of the first entry is deleted, and only from inside the callback
                // passed to postRecord.
                val createAt = list[0].createAt
                recordRepository.postRecord(params) {
                    DalriTixApp.StepsDBHelper.deleteDay(createAt)
                }

                // The event goes out right after postRecord is called, without waiting for its
                // outcome.
                val stepCheckNewly = KotlinUtils.getStepsDayInfo()
                stepCountEventHandler.firebaseStepCountEvent(
                    "MainActivity",
                    "dayStepUploadCheck",
                    "POST",
                    stepTotal,
                    stepCheckNewly.isDayChanged,
                    false
                )
            } else {
                CLog.d("#### 동기화할 전일 걸음 수 없음")
            }
        }
    }

    /**
     * The network call is skipped once an id is stored. A failure stores nothing, so the next call
     * tries again.
     */
    fun requestMoviGameId() {
        val id = SSP.getString("MOVI_GAME_ID", null)
        if (!TextUtils.isEmpty(id)) {
            return
        }

        launch(Dispatchers.IO) {
            GameRepo.getInstance().getMoviGameId(getAccessToken(), object : CallbackListener<String>() {
                override fun onSuccess(result: String?) {
                    SSP.edit().put("MOVI_GAME_ID", result).apply()
                }

                override fun onFailed() {
                }
            })
        }
    }

    /**
     * The subscribe flag is set only when a topic name comes back. A null repository, a failed
     * request or a null result leaves it false, so a later call tries again.
     */
    fun followDalriTixChannel() {
        launch(Dispatchers.Default) {
            val isSubscribe = SSP.getBoolean("TEAM_WALK_DALRITIX_CHANNEL_SUBSCRIBE", false)
            if (isSubscribe) return@launch

            val topicName = withContext(Dispatchers.IO) {
                fetchDalriTixChannelTopic()
            }

            if (topicName != null) {
                SSP.edit().putBoolean("TEAM_WALK_DALRITIX_CHANNEL_SUBSCRIBE", true).apply()
            }
        }
    }

    /**
     * Uses the bearer token, unlike most calls here, which send the access token.
     */
    internal suspend fun fetchDalriTixChannelTopic(): String? = suspendCancellableCoroutine { continuation ->
        val repository = teamwalkRepository
        if (repository != null) {
            repository.followDalriTixChannel(
                getBearerToken(),
                object : CallbackListener<String?>() {
                    override fun onSuccess(result: String?) {
                        continuation.resume(result)
                    }

                    override fun onFailed() {
                        continuation.resume(null)
                    }
                }
            )
        } else {
            continuation.resume(null)
        }
    }

    fun setFreeCouponTooltipVisible(isVisible: Boolean) {
        _couponTooltipVisible.value = isVisible
    }

    /**
     * Both a failure and a null success resume with null, and loadUserData then stops.
     */
    internal suspend fun getUser(accessToken: String): User.Result? =
        suspendCancellableCoroutine { continuation ->
            userRepo.getUser(accessToken, object : UserSource.LoadGetUserCallback {
                override fun onLoaded(result: User.Result?) {
                    continuation.resume(result)
                }

                override fun onFailed() {
                    continuation.resume(null)
                }
            })
        }

    /**
     * Once the token is available, it is always saved locally. It is sent to the server only when
     * it differs from the pushId the server returned for the user.
     */
    private fun updatePushId(pushId: String?) {
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { task ->
            runCatching {
                // task.result throws when the token task failed, and runCatching absorbs that. A
                // null token returns without saving or sending anything.
                val currentPushId = task.result?.token ?: return@addOnCompleteListener
                SSP.edit().put("PUSH_ID", currentPushId).apply()
                if (pushId == currentPushId) return@addOnCompleteListener

                val params: HashMap<String, String?> = hashMapOf(
                    "access_token" to getAccessToken(),
                    "pushId" to currentPushId
                )
                launch(Dispatchers.IO) {
                    putUserParams(this@MainViewModel, params)
                }
            }
        }
    }

    /**
     * Passes the enum ordinal, so the home-visibility remapping in selectTabByPosition applies
     * here too.
     */
    fun selectTab(mainTabItem: MainTabItem) {
        selectTabByPosition(mainTabItem.ordinal)
    }

    fun selectTabByPosition(tabPosition: Int) {
        // Asking for HOME while the home tab is hidden is redirected to SHOP. Positions are
        // compared against enum ordinals, not against indexes in the shown tab list.
        val changedTabPosition = if (!isHomeVisible() && tabPosition == MainTabItem.HOME.ordinal) {
            MainTabItem.SHOP.ordinal
        } else {
            tabPosition
        }

        launch(Dispatchers.Main) {
            selectTabByPosition(this@MainViewModel, changedTabPosition)
        }
    }

    /**
     * With the home tab hidden, this returns the list without the first enum entry.
     */
    fun getBottomTabItemList(): List<MainTabItem> {
        return if (isHomeVisible()) MainTabItem.entries else noHomeTabItemList
    }

    fun moveToCouponActivity() {
        launch(Dispatchers.Main) {
            postSideEffect(MainEffect.MoveToCouponActivity)
        }
    }

    /**
     * The analytics event fires only when the lock screen setting was off before this click. The
     * off time is reset to 0 and the setting is turned on before MoveToLockScreen is posted.
     */
    fun clickLockScreenOn() {
        launch(Dispatchers.Main) {
            if (SSP.getBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", true).not()) {
                FirebaseEventUtils.event(
                    "dalritix_event",
                    FirebaseEventUtils.createParams(
                        "dalritix_lockscreen_setting_on",
                        "type" to "top"
                    )
                )
            }

            SSP.openEdit()
                .putLong("LOCKSCREEN_OFF_DATETIME", 0)
                .putBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", true)
                .apply()

            postSideEffect(MainEffect.MoveToLockScreen)

            // Runs after the effect is posted and clears the stored tooltip flag, so
            // setGoToLockScreenMsg shows nothing from then on.
            setHideLockScreenMsg()
        }
    }

    fun setGoToLockScreenMsg() {
        launch(Dispatchers.Main) {
            // The message appears only while the stored flag is true and the advantage tab is not
            // selected. A null tab value also passes this check.
            if (shouldLockScreenTooltipShown &&
                selectedTab.value != MainTabItem.ADVANTAGE
            ) {
                postSideEffect(MainEffect.ShowLockScreenMsg)
            }
        }
    }

    fun setHideLockScreenMsg() {
        shouldLockScreenTooltipShown = false
    }

    /**
     * Replaces the count with the given value rather than adding to it.
     */
    fun updateCashTalkBadgeCount(badgeCount: Int) {
        _cashTalkBadgeCount.update { badgeCount }
    }

    fun showUpdateDialog(isForce: Boolean) {
        launch(Dispatchers.Main) {
            postSideEffect(MainEffect.UpdateRequireDialog(isForce))
        }
    }

    fun hideUpdateDialog() {
        launch(Dispatchers.Main) {
            postSideEffect(MainEffect.HideUpdateDialog)
        }
    }

    /**
     * Goes to the network only while the stored count is still the default -1. After any update
     * has saved a real count, the local value is kept.
     */
    fun initAdvantageBadgeCount() {
        if (isLocalAdvantageBadgeCountEmpty()) {
            loadAdvantageBadgeCount()
        }
    }

    fun isLocalAdvantageBadgeCountEmpty(): Boolean {
        return advantageRepository.getLocalAdvantageBadgeCount() == ADVANTAGE_BADGE_COUNT_DEFAULT_VALUE
    }

    /**
     * launch receives a handler that only logs, so a failure here is written to the log and no
     * effect is posted.
     */
    fun loadAdvantageBadgeCount() {
        val advantageBadgeExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            CLog.e(throwable.toString())
        }
        launch(exceptionHandler = advantageBadgeExceptionHandler) {
            val remoteResult = withContext(Dispatchers.IO) {
                LoadAdvantageBadgeCountRequest(this@MainViewModel)()
            }
            remoteResult.result({ advantageBadge ->
                val badgeCount = if (possibleAdvantageItemShown()) {
                    advantageBadge.count
                } else {
                    advantageBadge.count - advantageBadge.rejectedCount
                }
                updateAdvantageBadgeCount(badgeCount)
            }, { errorResponse ->
                CLog.e(errorResponse.toLog())
            })
        }
    }

    private fun possibleAdvantageItemShown(): Boolean {
        return advantageRepository.possibleAdvantageItemShown()
    }

    /**
     * Updates the flow and the local store together, so the count restored at the next start
     * matches the count shown now.
     */
    fun updateAdvantageBadgeCount(count: Int) {
        _advantageBadgeCount.update { count }
        advantageRepository.updateLocalAdvantageBadgeCount(count)
    }

    /**
     * Never goes below zero. At 0, or at the default -1, the call does nothing.
     */
    fun decreaseAdvantageBadgeCount() {
        if (advantageBadgeCount.value > 0) {
            updateAdvantageBadgeCount(advantageBadgeCount.value - 1)
        }
    }

    /**
     * Adds one with no check, so a stored -1 becomes 0.
     */
    fun increaseAdvantageBadgeCount() {
        updateAdvantageBadgeCount(advantageBadgeCount.value + 1)
    }

    /**
     * Emits the stored permission state, which defaults to false. With no collector at that
     * moment, the event is lost.
     */
    fun requestLocationPermissionForWeather() {
        launch(Dispatchers.Main) {
            _requestWeatherEvent.emit(getLocationPermissionGrantedState())
        }
    }

    fun sendLocationPermissionGuideEvent() {
        FirebaseEventUtils.event("dalritix_event", "dalritix_locationpermission_bottomsheet_view")
    }

    fun sendLocationPermissionDialogEvent() {
        FirebaseEventUtils.event("dalritix_event", "dalritix_locationpermission_dialog_view")
    }


    /**
     * Once a sync has succeeded and been stored, later calls return at once. Otherwise the sync
     * starts with a retry count of 0.
     */
    fun syncCashTalkOfficialChannel() {
        if (messengerRepository.getIsCashTalkOfficialChannelSync()) {
            return
        }

        val bearerToken = userRepository.bearerToken
        syncCashTalkOfficialChannelWithRetry(bearerToken, 0)
    }

    private fun syncCashTalkOfficialChannelWithRetry(bearerToken: String, retryCount: Int = 0) {
        // Counts 0, 1 and 2 make requests, and 3 stops. That gives at most three attempts, with no
        // delay between them.
        if (retryCount >= 3) {
            CLog.i("캐시톡 공식채널 싱크 실패 (최대 재시도 3회 초과)")
            return
        }

        launch(Dispatchers.IO) {
            // An error response and a thrown exception both lead to retryCashTalkSync. The success
            // flag is saved only on a successful response.
            runCatching {
                messengerRepository.postCashTalkOfficialChannelSync(bearerToken)
            }.mapCatching { response ->
                response.result({
                    CLog.i("캐시톡 공식채널 싱크 성공")
                    messengerRepository.setIsCashTalkOfficialChannelSync(true)
                }, {
                    retryCashTalkSync(retryCount, bearerToken)
                })
            }.getOrElse {
                retryCashTalkSync(retryCount, bearerToken)
            }
        }
    }

    /**
     * Logs the attempt number starting from 1, then starts the next attempt with the count raised
     * by one.
     */
    private fun retryCashTalkSync(
        retryCount: Int,
        bearerToken: String,
    ) {
        CLog.i("캐시톡 공식채널 싱크 실패 (최대 재시도 ${retryCount + 1}회차)")
        syncCashTalkOfficialChannelWithRetry(bearerToken, retryCount + 1)
    }

    /**
     * Does nothing while a tooltip is current. Otherwise it reads the pending type on IO and shows
     * it on the main thread.
     */
    fun showTooltip() {
        launch(Dispatchers.IO) {
            if (_currentTooltip.value != TooltipType.NONE) return@launch

            val tooltipType = tooltipRepository.getTooltipType()
            withContext(Dispatchers.Main) {
                showTooltip(this@MainViewModel, tooltipType)
            }
        }
    }

    fun setTooltipShown(tooltipType: TooltipType) {
        tooltipRepository.setTooltipShown(tooltipType)
    }

    /**
     * The ADVANTAGE tooltip is locked in place unless the advantage tab is passed as
     * selectedTabItem. With the default null, a current ADVANTAGE tooltip is never replaced.
     */
    fun updateCurrentTooltip(tooltipType: TooltipType, selectedTabItem: MainTabItem? = null) {
        val keepCurrentTooltip = checkKeepCurrentTooltip(_currentTooltip.value, selectedTabItem)
        if (keepCurrentTooltip) return

        _currentTooltip.update { tooltipType }
    }

    private fun checkKeepCurrentTooltip(
        currentTooltipType: TooltipType,
        selectedTab: MainTabItem?
    ): Boolean {
        return currentTooltipType == TooltipType.ADVANTAGE && selectedTab != MainTabItem.ADVANTAGE
    }

    /**
     * Opens the first tab while the pending tooltip is CASHTALK. Otherwise the tab index comes
     * from the unread-chat state.
     */
    internal suspend fun getCashTalkTabIndex(): Int {
        val tooltipType = tooltipRepository.getTooltipType()

        return if (tooltipType == TooltipType.CASHTALK) {
            0
        } else {
            MessengerFlutterActivity.getTabIndexByUnreadChat()
        }
    }

    /**
     * Clears the shared side-effect handler when the view model is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        cleared()
    }

    override fun cleared() {
        sideEffectHandler.cleared()
    }

    /**
     * Read through a getter each time, so it always reflects the handler's current channel.
     */
    override val effectChannel: Flow<MainEffect>
        get() = sideEffectHandler.effectChannel

    override fun getExceptionHandler(viewModelName: String): CoroutineExceptionHandler {
        return sideEffectHandler.getExceptionHandler(viewModelName)
    }

    /**
     * Every effect in this class, including those from the exception handler, goes through this
     * one handler.
     */
    override suspend fun postSideEffect(effect: MainEffect) {
        sideEffectHandler.postSideEffect(effect)
    }

}

/*
 * Backs the home screen by holding one StateFlow per home section: step card, invite banner, quiz,
 * my stocks, cash deal, community, vouchers and broadcasts. Repositories fill these flows from
 * coroutines, and clicks become analytics events plus one-shot HomeEffect side effects that the
 * screen acts on. fetchInitialData is the entry point: it stores the shop client id, clears the
 * record of fetched call stages, and starts the version, tooltip, invite and preview-weather
 * loads. View types sent through fetchDataForViewType are then queued on a channel and handled in
 * order. Network work runs on Dispatchers.IO, and per-call exception handlers turn failures into
 * error states; location-prompt cooldowns persist in SSP while weather throttling lives in memory.
 */
package com.dalritix.dalritix.v2.view.main.home

import androidx.lifecycle.viewModelScope
import com.dalritix.dalritix.cashwear.wearos.common.harvestBlockTimeSyncManager.HarvestBlockTimeSyncManager
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.dalritix.util.WeatherHandler
import com.dalritix.dalritix.util.WeatherHandlerImpl
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.base.viewmodel.effect.Effect
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandler
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandlerImpl
import com.dalritix.dalritix.v2.data.model.home.HomeAdInfo
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepository
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.cashdeal.ShopByRepository
import com.dalritix.dalritix.v2.data.repository.cashdeal.ShopByRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.cpq.QuizRepository
import com.dalritix.dalritix.v2.data.repository.cpq.QuizRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.domino.DominoRepository
import com.dalritix.dalritix.v2.data.repository.domino.DominoRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.home.HomeAdRepository
import com.dalritix.dalritix.v2.data.repository.home.HomeAdRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.lineNews.LineNewsRepository
import com.dalritix.dalritix.v2.data.repository.lineNews.LineNewsRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.lockscreen.tooltip.TooltipRepository
import com.dalritix.dalritix.v2.data.repository.lockscreen.tooltip.TooltipRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.main.shop.best.BestGoodsRepository
import com.dalritix.dalritix.v2.data.repository.main.shop.best.BestGoodsRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.moneple.MonepleRepository
import com.dalritix.dalritix.v2.data.repository.moneple.MonepleRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepository
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepositoryImpl
import com.dalritix.dalritix.v2.view.main.home.adapter.AdapterStatus
import com.dalritix.dalritix.v2.view.main.home.adapter.HomeAdapterUiState
import com.dalritix.dalritix.v2.view.main.home.adapter.broadcast.HomeBroadcastItem
import com.dalritix.dalritix.v2.view.main.home.adapter.cashdeal.HomeCashDealItemUiModel
import com.dalritix.dalritix.v2.view.main.home.adapter.community.CommunityState
import com.dalritix.dalritix.v2.view.main.home.adapter.domino.model.HomeMyStockUiState
import com.dalritix.dalritix.v2.view.main.home.adapter.invite.HomeInviteBannerItem
import com.dalritix.dalritix.v2.view.main.home.adapter.quiz.HomeQuizItem
import com.dalritix.dalritix.v2.view.main.home.adapter.shop.MobileVoucherItem
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.HomeStepState
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent
import com.dalritix.dalritix.v2.view.main.news.NewsHandler
import com.dalritix.dalritix.v2.view.main.news.NewsHandlerImpl
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.dalritix.util.network.data.source.livebroadcast.LiveBroadcastRepo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import org.joda.time.DateTime
import androidx.core.os.bundleOf
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.main.home.adapter.HomeAdapterConstants
import kotlinx.coroutines.launch
import android.net.Uri
import com.dalritix.dalritix.AppConstants
import com.dalritix.dalritix.util.DeepLinkUtils
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.model.cpq.QuizList
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.main.home.adapter.cashdeal.toHomeCashDealItemUiModel
import kotlinx.coroutines.withContext
import com.dalritix.dalritix.v2.util.UiState
import com.dalritix.preference.LineNewsSSP
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.dalritix.dalritix.v2.view.main.home.adapter.broadcast.toHomeBroadcastItem
import com.dalritix.dalritix.v2.view.main.home.adapter.shop.toHomeShopItem
import com.dalritix.util.network.model.LiveBroadcastOnAirResponse
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.model.weather.Weather
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import com.dalritix.util.network.model.weather.getFullAddress

/**
 * Implements the home contract click interfaces itself, so adapters call the click methods
 * directly on this instance. Effects are posted through the delegated SideEffectHandlerImpl. The
 * unqualified launch calls take a dispatcher, a start mode and optionally an exception handler.
 */
class HomeViewModel : BaseViewModel(),
    SideEffectHandler<HomeEffect> by SideEffectHandlerImpl(),

    HomeContract2.OnClickWeatherInfo,
    HomeContract2.OnClickStepInfo,
    HomeContract2.OnClickInviteFriend,
    HomeContract2.OnClickQuiz,
    HomeContract2.OnClickFiveMinBanner,
    HomeContract2.OnClickMyStock
{
    // 1) Dependencies

    override val exceptionHandler: CoroutineExceptionHandler = getExceptionHandler(javaClass.simpleName)

    // Every repository is created while the view model is constructed, except the Wear OS one
    // below. The internal ones can be reached by other code in the same module, such as the
    // view-type fetch action registered in init.
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    private val tooltipRepo: TooltipRepository = TooltipRepositoryImpl()
    private val lineNewsRepository: LineNewsRepository = LineNewsRepositoryImpl.getInstance()
    internal val dominoRepository: DominoRepository = DominoRepositoryImpl.getInstance()
    internal val quizRepository: QuizRepository = QuizRepositoryImpl.getInstance()
    private val analyticsRepository: AnalyticsRepository = AnalyticsRepositoryImpl.getInstance()
    internal val bestGoodsRepository: BestGoodsRepository = BestGoodsRepositoryImpl.newInstance()

    // Lazy, so the Wear OS repository is built only when a wear method first reads it.
    private val wearOsRepository: WearOsRepository by lazy { WearOsRepositoryImpl() }
    private val homeAdRepository: HomeAdRepository = HomeAdRepositoryImpl.getInstance()

    internal val monepleRepository: MonepleRepository = MonepleRepositoryImpl.getInstance()
    internal val shopByRepository: ShopByRepository = ShopByRepositoryImpl()

    // 2) NewsHandler & WeatherHandler Init
    internal val newsHandler: NewsHandler =
        NewsHandlerImpl(lineNewsRepository, tooltipRepo, dominoRepository)
    internal val weatherHandler: WeatherHandler = WeatherHandlerImpl(userRepository)

    // Compares the stored last-sync time against now to decide whether a new harvest block time
    // sync may start; see syncHarvestBlockTimeWithWear.
    private val harvestBlockTimeSyncManager: HarvestBlockTimeSyncManager = HarvestBlockTimeSyncManager()

    // Holds the time of the last weather refresh that canRefreshWeather allowed. Null means the
    // next refresh goes through at once. It is held only in memory, so a new view model starts
    // unthrottled.
    private var nextWeatherRefreshTime: DateTime? = null

    // Stays null until fetchInitialData runs, and getCashDealPopularProducts returns without
    // loading while it is null.
    private var shopByClientId: String? = null

    // 3) StateFlow
    internal var _stepItem = MutableStateFlow(
        HomeStepState(
            steps = getSteps(),
            point = getPoint(),
            height = getHeight(),
            gender = getGender(),
            profileUrl = getProfileUrl(),
        )
    )
    // _stepItem is seeded from SSP and the user repository during construction. Its first emission
    // therefore already carries the stored steps, point, height, gender and profile image before
    // any refresh.
    val stepItem: StateFlow<HomeStepState> = _stepItem.asStateFlow()

    // Starts with a reward of 1000 and LOADING. initInviteFriendsBanner later replaces the reward
    // with rewardCash and sets SUCCESS or ERROR.
    private var _inviteItem = MutableStateFlow(
        HomeInviteBannerItem(1000, status = AdapterStatus.LOADING)
    )
    val inviteItem: StateFlow<HomeInviteBannerItem> = _inviteItem.asStateFlow()

    internal val _quizItem = MutableStateFlow(HomeQuizItem())
    val quizItem: StateFlow<HomeQuizItem> = _quizItem.asStateFlow()

    // Stays Loading until loadMyStocks writes Success or Error.
    internal val _myStockUiState = MutableStateFlow<HomeAdapterUiState<HomeMyStockUiState>>(
        HomeAdapterUiState.Loading
    )
    val myStockUiState: StateFlow<HomeAdapterUiState<HomeMyStockUiState>> =
        _myStockUiState.asStateFlow()

    // Stays Loading when getCashDealPopularProducts returns early because no client id was set.
    internal val _cashDealUiState =
        MutableStateFlow<HomeAdapterUiState<List<HomeCashDealItemUiModel>>>(
            HomeAdapterUiState.Loading
        )
    val cashDealUiState: StateFlow<HomeAdapterUiState<List<HomeCashDealItemUiModel>>> =
        _cashDealUiState.asStateFlow()

    internal val _communityState = MutableStateFlow(CommunityState())
    val communityState: StateFlow<CommunityState> = _communityState.asStateFlow()

    // Set right after a quiz navigation effect is posted, and consumed by reloadCpqQuizList. This
    // way the list is reloaded once per trip to a quiz screen.
    private var hasNavigatedToQuiz: Boolean = false

    // Read once at construction, with 1,000 used when the key is absent, so a later change to the
    // stored value takes effect only in a new instance.
    private val rewardCash: Int =
        SSP.getInt("DALRITIX_REWARD_CASH", 1_000)

    private var _mobileVoucherItem = MutableStateFlow(MobileVoucherItem())
    val mobileVoucherItem: StateFlow<MobileVoucherItem> = _mobileVoucherItem.asStateFlow()

    private val broadcastRepo: LiveBroadcastRepo = LiveBroadcastRepo.getInstance()

    private var _broadcastItem = MutableStateFlow<List<HomeBroadcastItem>>(emptyList())
    val broadcastItem: StateFlow<List<HomeBroadcastItem>> = _broadcastItem.asStateFlow()
    // Turns true once a broadcast load has finished, whether it produced items or fell back to an
    // empty list. This lets the screen tell "finished with nothing" apart from "not finished yet".
    private var _getBroadcastItem = MutableStateFlow(false)
    val getBroadcastItem: StateFlow<Boolean> = _getBroadcastItem.asStateFlow()

    // 4) Channel
    private val viewTypeChannel =
        Channel<Int>(capacity = Channel.UNLIMITED)

    // 5) API 별 호출 구분
    private var alreadyCalledApis = mutableListOf<Int>()

    // 6) 현재 조회된 홈 배너 정보
    private var homeTopAdInfo: HomeAdInfo = HomeAdInfo()
    // Both ad infos start empty, and empty means not fetched. getTopAdInfo and
    // getScrollBottomAdInfo reuse a cached value only after a non-empty one was fetched or loaded
    // from storage.
    private var homeBottomAdInfo: HomeAdInfo = HomeAdInfo()

    // The news callbacks are registered during construction, before fetchInitialData can ask the
    // news handler for anything, so no result arrives without a listener.
    init {
        // NewsHandler 콜백
        newsHandler.setNewsResultListener(object : NewsHandler.OnNewsResultListener {
            override fun onResult(news: LineContent?, typeStr: String) {
                // Maps the handler's type string to a step-card type. Only NEWS keeps the
                // delivered content; every other type clears lineContent so an old headline is not
                // left under it. Both branches mark the card SUCCESS.
                val type = HomeStepState.Type.from(typeStr)
                _stepItem.update {
                    when (type) {
                        HomeStepState.Type.NEWS -> {
                            it.copy(
                                type = type,
                                lineContent = news,
                                status = AdapterStatus.SUCCESS
                            )
                        }
                        else -> {
                            it.copy(
                                type = type,
                                lineContent = null,
                                status = AdapterStatus.SUCCESS
                            )
                        }
                    }
                }
            }

            override fun onSideEffect(effect: HomeEffect) {
                // The listener method is not a coroutine, so the effect is posted from a
                // Main-dispatched launch.
                launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
                    postSideEffect(effect)
                }
            }

            override fun onLineInfoEvent(isClick: Boolean, news: LineContent) {
                this@HomeViewModel.lineInfoEvent(isClick, news)
            }

            // A line stock failure is reported with the same CoroutineException effect used for
            // default coroutine errors.
            override fun onLineStockError() {
                launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
                    postSideEffect(HomeEffect.CoroutineException)
                }
            }
        })

        // The channel is unlimited, so view types sent before or during collection are buffered.
        // They are handed one at a time, in send order, to HandleViewTypeDataFetchReference for as
        // long as viewModelScope lives.
        viewTypeChannel.receiveAsFlow()
            .onEach(HandleViewTypeDataFetchReference(this))
            .launchIn(viewModelScope)
    }

    // The exceptionHandler property already compiles to a JVM getter named getExceptionHandler(),
    // so this function needs another JVM name to avoid a clashing signature.
    @JvmName("exceptionHandlerOf")
    fun getExceptionHandler(): CoroutineExceptionHandler {
        return exceptionHandler
    }

    // Every default exception the base class reports becomes the single CoroutineException effect
    // on this screen.
    override fun mapDefaultExceptionToEffect(effect: Effect.DefaultException): HomeEffect = HomeEffect.CoroutineException

    internal fun getAccessToken(): String = userRepository.accessToken
    internal fun getBearerToken(): String = userRepository.bearerToken

    // ─── 내부 -- Getter ───
    private fun getSteps(): Int {
        return SSP.getInt("steps", 0)
    }
    private fun getPoint(): Int {
        return userRepository.userPoint
    }
    private fun getHeight(): Int {
        return SSP.getInt("HEIGHT", 0)
    }
    private fun getGender(): String {
        return SSP.getString("GENDER", "")
    }
    private fun getProfileUrl(): String? {
        return UserStorage.getProfileImage()
    }
    // A gender of exactly "m" picks one wallpaper index, and every other value, including the
    // empty default, picks the other. This path is only the last fallback in the background chain.
    private fun getDefaultBackgroundPath(): String {
        return if ("m" == getGender()) {
            String.format(UrlUtils.WALLPAPER_IMAGE_PATH, 6)
        } else {
            String.format(UrlUtils.WALLPAPER_IMAGE_PATH, 25)
        }
    }
    private fun getLockScreenBackgroundPath(): String? {
        return SSP.getString("LOCKSCREEN_BACKGROUND_PATH", getDefaultBackgroundPath())
    }
    // Fallback chain: the home background key, then the lock-screen background key, then the
    // gender default. For example, with neither key stored and gender "m", the result is
    // WALLPAPER_IMAGE_PATH formatted with 6.
    private fun getHomeBackgroundPath(): String {
        return SSP.getString("HOME_SCREEN_BACKGROUND_PATH", getLockScreenBackgroundPath())
    }

    // The stored true value means the timestamp tooltip was already dismissed. refreshStepsInfo
    // shows the tooltip only while this reads false.
    private fun isFirstToolTip(): Boolean {
        return SSP.getBoolean("HOMESCREEN_TIME_STAMP_TOOL_TIP", false)
    }
    private fun setFirstToolTip(value: Boolean) {
        SSP.edit().putBoolean("HOMESCREEN_TIME_STAMP_TOOL_TIP", value).apply()
    }
    // Defaults to visible, and false makes the invite banner report ERROR instead of SUCCESS.
    private fun isBannerVisible(): Boolean {
        return SSP.getBoolean("REMOTE_HOME_INVITE_FRIENDS_BANNER", true)
    }

    // Chooses between the two cash watch drawables in refreshStepsInfo.
    private fun isCashWatch2Use(): Boolean {
        return SSP.getBoolean("IS_CASHWATCH2_USE", false)
    }

    // ─── 위치권한 그레이드 state (SSP 영속) ───
    private fun getLocationPermissionGrantedState(): Boolean {
        // These private functions use the same keys as the properties at the bottom of the class.
        // Those properties carry JvmName annotations because their generated getters and setters
        // would otherwise have the same JVM signatures as these functions.
        return SSP.getBoolean("LOCATION_PERMISSION_GRANTED_STATUS", false)
    }
    private fun setLocationPermissionGrantedState(value: Boolean) {
        SSP.edit().putBoolean("LOCATION_PERMISSION_GRANTED_STATUS", value).apply()
    }
    private fun getLocationPermissionCooldownStep(): Int {
        return SSP.getInt("LOCATION_PERMISSION_DENIED_COUNT", 0)
    }
    private fun setLocationPermissionCooldownStep(value: Int) {
        SSP.edit().putInt("LOCATION_PERMISSION_DENIED_COUNT", value).apply()
    }
    private fun getLocationPermissionRejectionCount(): Int {
        return SSP.getInt("LOCATION_PERMISSION_TOTAL_DENIED_COUNT", 0)
    }
    private fun setLocationPermissionRejectionCount(value: Int) {
        SSP.edit().putInt("LOCATION_PERMISSION_TOTAL_DENIED_COUNT", value).apply()
    }
    private fun getPermissionGuideSuppressUntil(): Long {
        return SSP.getLong("LOCATION_PERMISSION_GUIDE_SUPPRESS_UNTIL", 0L)
    }
    private fun setPermissionGuideSuppressUntil(value: Long) {
        SSP.edit().putLong("LOCATION_PERMISSION_GUIDE_SUPPRESS_UNTIL", value).apply()
    }

    // ─── Public API ───
    fun fetchInitialData(
        inviteMessageFormat: String,
        highlightFormat: String,
        shopByClientId: String
    ) {
        // Stored before any loading starts so later cash deal requests can read it.
        this.shopByClientId = shopByClientId
        // Clearing the stage record lets every call stage in runIfNotCalled run again after a new
        // initial fetch.
        alreadyCalledApis.clear()
        // Each of these four calls launches its own coroutine, so the version, tooltip, invite and
        // preview-weather loads run side by side and none waits for another.
        requestUpdateVersion()
        getTopIconTooltip()
        initInviteFriendsBanner(inviteMessageFormat, highlightFormat)
        loadPreviewWeather()
    }


    // send is a suspend function, so it is wrapped in a coroutine even though the unlimited
    // channel never makes it wait. The value is picked up by the collector started in init.
    fun fetchDataForViewType(viewType: Int) {
        viewModelScope.launch {
            viewTypeChannel.send(viewType)
        }
    }
    // Builds one analytics event for a line item, either shown or clicked. The source label comes
    // from the content type, the id is the server id for news or the stock id for stocks, and a
    // title is sent only for news. A null id or title is left out rather than sent empty.
    private fun lineInfoEvent(isClick: Boolean, news: LineContent) {
        val event = if (isClick) "dalritix_homescreen_linenews_click" else "dalritix_homescreen_linenews_view"
        val type = when (news.type) {
            LineContent.Type.NEWSPICK -> "oasis"
            LineContent.Type.URLNEWS -> "dalritix"
            LineContent.Type.STOCK -> "domino"
        }
        val id = when (news) {
            is LineContent.News ->news.serverId
            is LineContent.Stock ->news.id
        }
        val title = when (news) {
            is LineContent.News ->news.title
            is LineContent.Stock -> null
        }
        val params = bundleOf("type" to type)
        id?.let {
            params.putString("id", it)
        }
        title?.let {
            params.putString("title", it)
        }
        FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams(event, params))
    }
    private fun handleViewTypeDataFetch(viewType: Int) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            when (viewType) {
            }
        }
    }
    // Runs block at most once per call stage until fetchInitialData clears the record. For
    // example, if view types A and B both belong to stage one, the first of them runs block and
    // marks the whole stage, so the other is skipped. A view type in no stage is never recorded,
    // so its block runs on every call. Because block runs before marking, an exception thrown from
    // it leaves the stage unmarked.
    internal fun runIfNotCalled(viewType: Int, block: () -> Unit) {
        if (!alreadyCalledApis.contains(viewType)) {
            block()

            // Mark every view type of the same call stage as already requested
            val apiCallStage = when {
                viewType in HomeAdapterConstants.API_CALL_STAGE_ONE -> HomeAdapterConstants.API_CALL_STAGE_ONE
                viewType in HomeAdapterConstants.API_CALL_STAGE_TWO -> HomeAdapterConstants.API_CALL_STAGE_TWO
                viewType in HomeAdapterConstants.API_CALL_STAGE_THREE -> HomeAdapterConstants.API_CALL_STAGE_THREE
                else -> null
            }
            apiCallStage?.let {
                alreadyCalledApis.addAll(it)
            }
        }
    }
    // Only the badge count changes; all other step-card fields are copied unchanged.
    fun updateCashTalkBadgeCount(badgeCount: Int) {
        _stepItem.update { state ->
            state.copy(
                badgeCount = badgeCount
            )
        }
    }
    // Gathers the current display values and publishes them only when validateStepsInfo finds a
    // difference. steps defaults to the stored count; compareAndUpdateStepCount passes a higher
    // watch count instead and does not write it to SSP. Height and tooltip visibility are
    // refreshed along with the rest but are not compared, so a change to only those waits until a
    // compared field changes.
    fun refreshStepsInfo(steps: Int = getSteps()) {
        // orEmpty turns a null resolved path into an empty string, so the comparison below treats
        // "no background" as a concrete value.
        val backgroundPath = KotlinUtils.getBackgroundPath(getHomeBackgroundPath()).orEmpty()
        val showCashWatchIcon = Utils.isCashWatchUser()
        val cashWatchIcon = if (isCashWatch2Use()) R.drawable.ic_cashwatch_2 else R.drawable.ic_cashwatch

        if (validateStepsInfo(
                steps,
                getPoint(),
                getProfileUrl(),
                backgroundPath,
                showCashWatchIcon,
                cashWatchIcon
            )
        ) {
            _stepItem.update { state ->
                state.copy(
                    status = AdapterStatus.SUCCESS,
                    isCashWatchVisible = showCashWatchIcon,
                    cashWatchIconRes = cashWatchIcon,
                    point = getPoint(),
                    backgroundPath = backgroundPath,
                    height = getHeight(),
                    profileUrl = getProfileUrl(),
                    isTimeStampTooltipVisible = !isFirstToolTip(),
                    steps = steps,
                )
            }
        }
    }
    // Has no change check of its own; StateFlow drops the emission when the copied state equals
    // the current one.
    fun refreshUserPoint() {
        _stepItem.update { state ->
            state.copy(
                point = getPoint(),
            )
        }
    }
    // Returns true when at least one of the six values differs from the current state, meaning an
    // update is needed. It returns false when all six match.
    private fun validateStepsInfo(
        steps: Int,
        point: Int,
        profileUrl: String?,
        backgroundPath: String,
        isCashWatchVisible: Boolean,
        cashWatchIconRes: Int
    ): Boolean {
        return _stepItem.value.run {
            this.point != point ||
                    this.steps != steps ||
                    this.profileUrl != profileUrl ||
                    this.backgroundPath != backgroundPath ||
                    this.isCashWatchVisible != isCashWatchVisible ||
                    this.cashWatchIconRes != cashWatchIconRes
        }
    }
    // For example, a stored 1200 with a watch count of 1500 refreshes the card with 1500, while a
    // watch count of 1000 leaves it alone. A lower watch count therefore never replaces the
    // phone's count.
    fun compareAndUpdateStepCount(watchSteps: Int) {
        if (getSteps() < watchSteps) {
            refreshStepsInfo(watchSteps)
        }
    }
    // Delegates to the news handler, which reports back through the listener registered in init.
    private fun requestUpdateVersion() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            newsHandler.requestUpdateVersion("home")
        }
    }
    private fun getTopIconTooltip() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            newsHandler.getTopIconTooltip()
        }
    }
    // Skips the update when the coupon tooltip flag already has the requested value.
    fun showCashDealFreeCouponTooltip(couponTooltipVisible: Boolean) {
        if (_stepItem.value.isCouponTooltipShown != couponTooltipVisible) {

            _stepItem.update { state ->
                state.copy(
                    isCouponTooltipShown = couponTooltipVisible,
                )
            }
        }
    }
    // Reward, formats and visibility are applied in one state copy. A hidden banner is expressed
    // as ERROR status rather than through a separate flag.
    private fun initInviteFriendsBanner(inviteMessageFormat: String, highlightFormat: String) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            _inviteItem.update { state ->
                state.copy(
                    status = if (isBannerVisible()) {
                        AdapterStatus.SUCCESS
                    } else {
                        AdapterStatus.ERROR
                    },
                    rewardCash = rewardCash,
                    inviteMessageFormat = inviteMessageFormat,
                    highlightFormat = highlightFormat,
                )
            }
        }

    }
    // Saves the dismissal first, because refreshStepsInfo derives visibility from the stored flag
    // and would otherwise show the tooltip again. It then hides the tooltip in the current state,
    // and does nothing when it is already hidden.
    private fun setCameraToolTipLayoutVisibilityGone() {
        if (_stepItem.value.isTimeStampTooltipVisible) {
            setFirstToolTip(true)
            _stepItem.update { state -> state.copy(isTimeStampTooltipVisible = false) }
        }
    }
    // The statistics icon and the step count open the same screen but log different events.
    override fun clickStatisticsIcon() {
        FirebaseEventUtils.event(
            "dalritix_event",
            FirebaseEventUtils.createParams("dalritix_homescreen_icon_click", "service" to "stat")
        )
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.MoveStatistics)
        }
    }
    override fun clickStatisticsStep() {
        FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_homescreen_stat_click"))
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.MoveStatistics)
        }
    }

	//클릭 Action
	override fun clickWearConnectStatus() {
        // Records in SSP that the wear connection flow started from home before asking the screen
        // to sync steps.
        FirebaseEventUtils.event("dalritix_event", "dalritix_homescreen_watch_click")
        SSP.edit().putBoolean("IS_WEAR_CONNECTION_STARTED_FROM_HOME", true).apply()
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) { postSideEffect(HomeEffect.SyncStepsFromWearOs) }
    }
	override fun clickCashDetail() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) { postSideEffect(HomeEffect.MoveCashDetail) }
    }
	// The coupon box icon and its tooltip open the same screen and differ only in the
	// trafficsource value.
	override fun clickMyCouponBox() {
        val params = FirebaseEventUtils.createParams("dalritix_homescreen_coupon_click", "trafficsource" to "icon")
        FirebaseEventUtils.event("dalritix_event", params)
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) { postSideEffect(HomeEffect.MoveMyCouponBox) }
    }
	override fun clickMyCouponBoxTooltip() {
        val params = FirebaseEventUtils.createParams("dalritix_homescreen_coupon_click", "trafficsource" to "tooltip")
        FirebaseEventUtils.event("dalritix_event", params)
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) { postSideEffect(HomeEffect.MoveMyCouponBox) }
    }
	override fun clickCashDock() {
        FirebaseEventUtils.event(
            "dalritix_event",
            FirebaseEventUtils.createParams("dalritix_homescreen_icon_click", "service" to "cashdoc_icon")
        )
        // The analytics repository call completes inside the coroutine before the navigation
        // effect is posted.
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            analyticsRepository.firebase("homescreen", "main_menu", "cashdoc_icon")
            postSideEffect(HomeEffect.MoveCashDoc)
        }
    }
	override fun clickBackgroundGallery() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) { postSideEffect(HomeEffect.MoveBackgroundGallery) }
    }
	// Dismisses the timestamp tooltip on the way to the proof-shot page.
	override fun clickProofShotSharingPage() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            setCameraToolTipLayoutVisibilityGone()
            postSideEffect(HomeEffect.MoveProofShotSharingPage)
        }
    }
    override fun clickCashTalk() {
        FirebaseEventUtils.event("dalritix_event", "dalritix_homescreen_messenger_click")
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.MoveCashTalk)
        }
    }
    // UPDATE opens the store page and stops. NEWS opens the current item and then advances, and it
    // still advances when the state holds no content. Any other type does nothing.
    override fun clickNewsOrUpdate() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val value = _stepItem.value
            when(value.type) {
                HomeStepState.Type.UPDATE -> {
                    postSideEffect(
                        HomeEffect.MovePlayStore(Uri.parse(AppConstants.DALRITIX_STORE_URL))
                    )
                    return@launch
                }
                HomeStepState.Type.NEWS -> {
                    value.lineContent?.let {
                        when(it) {
                            is LineContent.News -> clickLineNews(it)
                            is LineContent.Stock -> clickLineStock(it.id)
                        }
                    }
                }
                else -> return@launch
            }
			// After a click, the safe time is cleared and next-content is disabled before the next
			// item is requested. nextNews makes the same request with it enabled and without
			// clearing the safe time.
			newsHandler.clearNextLineContentSafeTime()
			newsHandler.setNextLineContentEnabled(false)
			newsHandler.nextLineContent()
        }
    }

    // Logs the click first. A URL that DeepLinkUtils recognises as a cashdoc deep link goes to the
    // cashdoc screen whatever the browser setting. Otherwise a stored NEWS_BROWSER_TYPE of exactly
    // "inApp" opens the in-app detail, and any other value, including the "default" fallback,
    // opens the link externally.
    private suspend fun clickLineNews(lineNews: LineContent.News) {
        newsHandler.sendLineInfoLog(true)


        if (DeepLinkUtils.isCashdocDeepLink(Uri.parse(lineNews.url))) {
            postSideEffect(HomeEffect.MoveCashDoc)
            return
        }

        if (SSP.getString("NEWS_BROWSER_TYPE", "default") == "inApp") {
            postSideEffect(HomeEffect.MoveNewsDetail(lineNews.url, true))
        } else {
            postSideEffect(HomeEffect.CallOutLink(lineNews.url))
        }
    }
    // Stock clicks log through the news handler like news clicks, then open the domino detail for
    // that id.
    private suspend fun clickLineStock(stockId: String) {
        newsHandler.sendLineInfoLog(true)

        postSideEffect(HomeEffect.MoveDominoDetail(stockId))
    }
    fun nextNews() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            newsHandler.apply {
                setNextLineContentEnabled(true)
                this.nextLineContent()
            }
        }
    }
    override fun clickInviteFriend() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.MoveInviteFriend)
        }
    }
    // Refreshes the quiz list once after the user came back from a quiz screen.
    fun reloadCpqQuizList() {
        // The flag is cleared right after the request starts, not after it finishes, so a failed
        // reload is not retried on the next return.
        if (hasNavigatedToQuiz) {
            getCpqQuizList()
            hasNavigatedToQuiz = false
        }
    }
    // Uses its own handler, so a thrown exception becomes a quiz ERROR state rather than reaching
    // the class-wide handler. The list loads on IO, and suspendResult passes a successful result
    // to applyCpqQuizList back on Main.
    override fun getCpqQuizList() {
        val exceptionHandler = CoroutineExceptionHandler { _, _ ->
            cpqQuizError()
        }
        launch(Dispatchers.Main, CoroutineStart.DEFAULT, exceptionHandler) {
            val response = withContext(Dispatchers.IO) {
                loadCpqQuizList()
            }

            response.suspendResult { res ->
                applyCpqQuizList(res)
            }
        }
    }
    // Switches to Main before writing, since it runs from an exception handler whose thread is not
    // fixed.
    internal fun cpqQuizError() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            _quizItem.update {
                it.copy(
                    status = AdapterStatus.ERROR
                )
            }
        }
    }
    override fun clickMoreQuizList() {
        FirebaseEventUtils.event(
            "dalritix_event",
            "dalritix_homescreen_quizmore_click"
        )
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.MoveQuiz)
            // The flag is set after the effect is posted and tells the next reloadCpqQuizList to
            // refresh.
            hasNavigatedToQuiz = true
        }
    }
    override fun clickQuizItem(quiz: QuizList.Quiz) {
        FirebaseEventUtils.event(
            "dalritix_event",
            FirebaseEventUtils.createParams(
                "dalritix_homescreen_quiz_click",
                "id" to quiz.id
            )
        )

        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.MoveQuizDetail(quiz))
            hasNavigatedToQuiz = true
        }
    }
    internal fun getCashDealPopularProducts() {
        // Returns without a request until fetchInitialData has stored a client id.
        val clientId = shopByClientId ?: return
        val exceptionHandler = CoroutineExceptionHandler { _, _ ->
            _cashDealUiState.value = HomeAdapterUiState.Error
        }
        launch(Dispatchers.Main, CoroutineStart.DEFAULT, exceptionHandler) {
            val response = withContext(Dispatchers.IO) {
                loadCashDealPopularProducts(clientId)
            }
            // Ranks are one-based: the first product gets rank 1 and the tenth gets rank 10. Both
            // an error result and a thrown exception end in HomeAdapterUiState.Error.
            response.result(
                { data ->
                    _cashDealUiState.value = HomeAdapterUiState.Success(
                        data.mapIndexed { index, item ->
                            item.toHomeCashDealItemUiModel(index + 1)
                        }
                    )
                },
                { err ->
                    _cashDealUiState.value = HomeAdapterUiState.Error
                    CLog.e(err.toLog())
                }
            )
        }
    }

    internal fun loadMyStocks() {
        val handler = CoroutineExceptionHandler { _, _ ->
            _myStockUiState.value = HomeAdapterUiState.Error
        }
        launch(Dispatchers.Main, CoroutineStart.DEFAULT, handler) {
            // A null maxPoint or pointReceivableCount becomes 0, so a partial response still
            // produces Success.
            withContext(Dispatchers.IO) { loadMyStocksResult() }.result(
                onSuccess = { resp ->
                    _myStockUiState.value = HomeAdapterUiState.Success(
                        HomeMyStockUiState(
                            maxPoint = resp.maxPoint?.toInt() ?: 0,
                            pointReceivableCount = resp.pointReceivableCount?.toInt() ?: 0,
                            myStockItemList = resp.toStockItemUiModelList()
                        )
                    )
                },
                onError = {
                    _myStockUiState.value = HomeAdapterUiState.Error
                    CLog.e(it.toLog())
                }
            )
        }
    }
    // Acts only when the stored reload flag is true. It reloads the stock card and, on IO,
    // requests the news handler's stock id list before rebuilding line contents with a random
    // stock, in that order.
    fun reloadMyStocksWhenChanged() {
        // The flag is set elsewhere when the user's stock list changes
        if (LineNewsSSP.getBoolean("HOME_STOCK_LIST_RElOAD", false)) {
            LineNewsSSP.edit().remove("HOME_STOCK_LIST_RElOAD")
            loadMyStocks()
            launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
                newsHandler.requestLineStockIdListData()
                newsHandler.makeLineContentsWithRandomStock()
            }
        }
    }
    // An empty successful list is treated the same as a failure, so the section never shows as
    // successful with no posts.
    internal fun getCommunityBestPosts() {
        val handler = CoroutineExceptionHandler { _, _ ->
            _communityState.update { it.copy(uiState = UiState.ERROR) }
        }
        launch(exceptionHandler = handler) {
            withContext(Dispatchers.IO) { loadCommunityBestPosts() }.result(
                onSuccess = { posts ->
                    if (posts.isEmpty()) {
                        _communityState.update { it.copy(uiState = UiState.ERROR) }
                    } else {
                        CLog.d(posts.toString())
                        _communityState.update {
                            it.copy(
                                bestPosts = posts,
                                uiState = UiState.SUCCESS
                            )
                        }
                    }
                },
                onError = {
                    _communityState.update { it.copy(uiState = UiState.ERROR) }
                }
            )
        }
    }
    // The community clicks use the class-wide exception handler rather than a per-call one.
    fun clickCommunityMore() {
        launch(exceptionHandler = getExceptionHandler()) {
            postSideEffect(HomeEffect.MoveToCommunityMain)
        }
    }
    fun clickCommunityDetail(url: String) {
        launch(exceptionHandler = getExceptionHandler()) {
            postSideEffect(HomeEffect.MoveToCommunityDetail(url))
        }
    }
    fun clickCashDealItem(productId: Long) {
        FirebaseEventUtils.event(
            "dalritix_event",
            FirebaseEventUtils.createParams(
                "dalritix_homescreen_deal_click",
                "id" to productId
            )
        )
        // The product id is converted to text and passed as the single path argument when building
        // the detail URL from CASH_DEAL_PRODUCT_URL.
        val url = UrlUtils.buildUri(UrlUtils.CASH_DEAL_PRODUCT_URL, listOf(productId.toString()), null)
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.MoveCashDealItemDetail(url.toString()))
        }
    }
    fun clickCashDealMore() {
        FirebaseEventUtils.event("dalritix_event","dalritix_homescreen_dealmore_click")
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.MoveCashDealMore(UrlUtils.CASH_DEAL_PRODUCT_RANKING_URL))
        }
    }
    // Opens a menu by tag; onClickWeather reuses this effect with a fixed tag.
    fun clickMenuItem(menuTag: String) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.MoveMenu(menuTag))
        }
    }

    // The three domino clicks share one event name and differ only in the type parameter: the
    // stock id, "more" or "add". Only a stock click carries an id to the detail screen.
    override fun onClickDominoStockItem(stockId: String) {
        FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_homescreen_stock_click", "type" to stockId))
        launch(Dispatchers.Main){
            postSideEffect(
                HomeEffect.MoveDominoDetail(stockId)
            )
        }
    }
    // "More" and "add" both lead to the domino main screen.
    override fun onClickDominoMore() {
        FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_homescreen_stock_click", "type" to "more"))
        launch(Dispatchers.Main){
            postSideEffect(
                HomeEffect.MoveDominoMain
            )
        }
    }
    override fun onClickDominoAdd() {
        FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_homescreen_stock_click", "type" to "add"))
        launch(Dispatchers.Main){
            postSideEffect(
                HomeEffect.MoveDominoMain
            )
        }
    }
    override fun clickBanner() {
        FirebaseEventUtils.event("dalritix_event", "dalritix_homescreen_game_click")
        // The fixed app link is passed unchanged in the effect for the screen to open.
        val link = "cwapp://?applink=fivemin-game"
        launch(Dispatchers.Main) {
            postSideEffect(HomeEffect.MoveFiveMinGame(link))
        }
    }
    internal fun loadShopItem() {
        val handler = CoroutineExceptionHandler { _, _ ->
            mobileVoucherItemError()
        }
        // Runs on IO throughout; MutableStateFlow.update is safe from any thread, so the voucher
        // state can be written from here.
        launch(Dispatchers.IO, CoroutineStart.DEFAULT, handler) {
            val shopData = withContext(Dispatchers.IO) {
                loadShopItemResult()
            }
            shopData.result(
                { result ->
                    val shopList = result.value?.map {
                        it.toHomeShopItem()
                    } ?: listOf()

                    _mobileVoucherItem.update {
                        if(shopList.isNotEmpty()) {
                            it.copy(
                                items = shopList,
                                status = AdapterStatus.SUCCESS
                            )
                        }else {
                            it.copy(
                                status = AdapterStatus.ERROR
                            )
                        }
                    }

                },
                {
                    CLog.e("${it.message},(${it.code})")
                    mobileVoucherItemError()
                }
            )
        }
    }
    // Switches to Main before marking the error, because it is called from exception handlers and
    // from an IO coroutine.
    internal fun mobileVoucherItemError() {
        launch(Dispatchers.Main) {
            _mobileVoucherItem.update { it.copy(
                status = AdapterStatus.ERROR
            ) }
        }
    }
    internal fun loadBroadcastOnAir() {
        val handler = CoroutineExceptionHandler { _, _ ->
            broadcastItemError()
        }
        launch(Dispatchers.IO, CoroutineStart.DEFAULT, handler) {
            val broadcast = withContext(Dispatchers.IO) {
                loadBroadcastOnAirResult()
            }
            // A null response or a null liveList goes to broadcastItemError, while an empty list
            // is published as it is. Both paths set the finished flag.
            broadcast?.liveList?.let { list ->
                _broadcastItem.update {
                    list.map { live ->
                        live.toHomeBroadcastItem()
                    }
                }
                _getBroadcastItem.update { true }
            }?:run {
                broadcastItemError()
            }
        }
    }
    // Clears the list and still sets the finished flag to true, so the screen stops waiting.
    internal fun broadcastItemError() {
        launch(Dispatchers.Main){
            _broadcastItem.update{
                listOf()
            }
            _getBroadcastItem.update { true }
        }
    }

    // Bridges the callback API to a suspend function by resuming the coroutine with the response
    // given to onSuccess.
    internal suspend fun getBroadcastOnAir(): LiveBroadcastOnAirResponse.Result = suspendCancellableCoroutine { emitter ->
        broadcastRepo.getLiveBroadcastOnAirList(getAccessToken(), object : CallbackListener<LiveBroadcastOnAirResponse.Result>() {
            override fun onSuccess(response: LiveBroadcastOnAirResponse.Result) {
                emitter.resume(response)
            }
        })
    }
    // Uses the cached ad info if present; otherwise fetches it and falls back to the stored one on failure.
    fun getScrollBottomAdInfo() {
        // Thrown exceptions and error results take the same fallback. On success, mediation starts
        // before the info is cached and saved, and it is saved under the same key that
        // loadAndStartBottomAdMediation reads.
        if (homeBottomAdInfo.isEmpty().not()) {
            startBottomAdMediation(homeBottomAdInfo)
        } else {
            launch(
                Dispatchers.Main,
                CoroutineStart.DEFAULT,
                CoroutineExceptionHandler { _, _ -> loadAndStartBottomAdMediation() },
            ) {
                homeAdRepository.getHomeScrollBottomAdInfo()
                    .result({ info ->
                        startBottomAdMediation(info)
                        homeBottomAdInfo = info
                        homeAdRepository.saveAdInfo("HOME_SCROLL_BOTTOM_AD", info)
                    }, {
                        loadAndStartBottomAdMediation()
                    })
            }
        }
    }
    internal fun loadAndStartBottomAdMediation() {
        // A stored non-empty info is also cached in memory for the next call. Otherwise the
        // built-in default is used and left uncached, so the next call fetches again.
        val setupAdInfo = homeAdRepository.loadAdInfo("HOME_SCROLL_BOTTOM_AD")
            .takeIf { homeAdInfo -> homeAdInfo.isEmpty().not() }
            ?.also { homeAdInfo -> homeBottomAdInfo = homeAdInfo } ?: HomeAdInfo.getDefaultHomeScrollBottomInfo()
        startBottomAdMediation(setupAdInfo)
    }
    private fun startBottomAdMediation(adInfo: HomeAdInfo) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.StartBottomAdMediation(adInfo))
        }
    }
    // Uses the cached ad info if present; otherwise fetches it and falls back to the stored one on failure.
    fun getTopAdInfo() {
        // Mirrors the bottom-ad flow with the top-ad key, the top-ad default and the
        // StartTopAdMediation effect.
        if (homeTopAdInfo.isEmpty().not()) {
            startTopAdMediation(homeTopAdInfo)
        } else {
            launch(
                Dispatchers.Main,
                CoroutineStart.DEFAULT,
                CoroutineExceptionHandler { _, _ -> loadAndStartTopAdMediation() },
            ) {
                homeAdRepository.getHomeTopAdInfo()
                    .result({ info ->
                        startTopAdMediation(info)
                        homeTopAdInfo = info
                        homeAdRepository.saveAdInfo("HOME_TOP_AD", info)
                    }, {
                        loadAndStartTopAdMediation()
                    })
            }
        }
    }
    internal fun loadAndStartTopAdMediation() {
        // As with the bottom ad, only a non-empty stored info is cached, and the default never is.
        val setupAdInfo = homeAdRepository.loadAdInfo("HOME_TOP_AD")
            .takeIf { homeAdInfo -> homeAdInfo.isEmpty().not() }
            ?.also { homeAdInfo -> homeTopAdInfo = homeAdInfo } ?: HomeAdInfo.getDefaultHomeTopAdInfo()
        startTopAdMediation(setupAdInfo)
    }
    private fun startTopAdMediation(adInfo: HomeAdInfo) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.StartTopAdMediation(adInfo))
        }
    }
    // The connection check runs inside the coroutine, and InitializeWearOs is posted only when a
    // wearable is connected.
    fun initializeWearOsByConnectState() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            if (wearOsRepository.getIsWearableConnect()) postSideEffect(HomeEffect.InitializeWearOs)
        }
    }
    fun syncHarvestBlockTimeWithWear() {
        // Returns before launching anything when no wearable is connected.
        if (wearOsRepository.getIsWearableConnect().not()) return

        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            if (harvestBlockTimeSyncManager.isSyncAvailable(wearOsRepository.harvestBlockTimeLastSyncDateTime)) {
                // The new sync time is recorded before the worker request is posted, so the next
                // availability check already sees it.
                wearOsRepository.harvestBlockTimeLastSyncDateTime = HarvestBlockTimeSyncManager.getCurrentDateTime()
                postSideEffect(HomeEffect.RequestCoinHarvestPreventTimeWorker)
            }
        }
    }
    private fun loadPreviewWeather() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // The preview result is read on IO and logged whether or not it is null.
            val weatherResult: Weather.Result? = withContext(Dispatchers.IO) { loadPreviewWeatherResult() }.also {
                CLog.i("Weather", "loadPreviewWeather, weatherResult: $it")
            }
            // Only fill in the preview while no weather result has been set yet.
            if (_stepItem.value.weatherItem.isApiSuccess == null) {
                // The check keeps a finished full weather load from being overwritten by the
                // preview; a null preview is stored with the success flag false.
                _stepItem.update { currentMainUiState ->
                    currentMainUiState.copy(
                        weatherItem = currentMainUiState.weatherItem.copy(
                            weatherResult != null,
                            weatherResult,
                        ),
                    )
                }
            }
        }
    }

    /***************************************************************************************
     * //날씨 관련 함수
     ***************************************************************************************/
    fun loadWeather() {
        // 코루틴 실행 (UI 스레드에서 호출)
        launch(Dispatchers.Main, CoroutineStart.DEFAULT, CoroutineExceptionHandler { _, throwable ->
            CLog.i("Weather", "loadWeather, exception: $throwable")
        }) {
            // BG 스레드에서 날씨 정보 가져오기
            val weatherResult = withContext(Dispatchers.IO) {
                // Unlike loadPreviewWeather, this always overwrites the weather item, and a null
                // result is stored as a failed state with the flag false rather than skipped.
                loadWeatherResult()
            }

            CLog.i("Weather", "loadWeather, weatherResult: $weatherResult")

            // UI 스레드에서 StateFlow 업데이트 (update 사용)
            _stepItem.update { state ->
                state.copy(weatherItem = state.weatherItem.copy(weatherResult != null, weatherResult))
            }

            // 위치 수집 요청
            weatherResult?.let {
                // Only a non-null result asks the screen to collect location, using the address
                // built by getFullAddress.
                val fullAddress = it.getFullAddress()
                postSideEffect(HomeEffect.CollectLocation(fullAddress))
            }
        }
    }
    // 날씨 정보 상세 클릭
    override fun onClickWeather(weather: Weather.Result?) {
        // The weather argument is ignored; the click always opens the "townwalk" menu.
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.MoveMenu("townwalk"))
        }
    }
    // 날씨 새로고침 버튼 클릭
    override fun onClickRefresh(isForceRequest: Boolean) {
        // The throttle is checked before any work, and passing it already records the time. A
        // refresh that returns null therefore still blocks another one for five minutes.
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // 새로고침 가능 여부 체크
            if (!canRefreshWeather()) return@launch

            // BG 스레드에서 날씨 정보 가져오기
            val weatherResult = withContext(Dispatchers.IO) {
                refreshWeatherResult(isForceRequest)
            }
            CLog.i("Weather", "onClickRefresh, weatherResult: $weatherResult")

            // UI 스레드에서 StateFlow 업데이트 (update 사용)
            _stepItem.update { state ->
                state.copy(weatherItem = state.weatherItem.copy(weatherResult != null, weatherResult))
            }
        }
    }
    // 날씨 새로고침 제한 체크 (5분마다)
    private fun canRefreshWeather(): Boolean {
        val now = DateTime()
        // If now is earlier than the recorded time, for example after the clock was set back, the
        // record is dropped and the check below allows the refresh.
        nextWeatherRefreshTime?.let {
            if (now.isBefore(it)) {
                CLog.i("canRefreshWeather, 날짜 변경 감지, 초기화")
                nextWeatherRefreshTime = null
            }
        }
        // For example, with a refresh allowed at 10:00, a request at 10:04 or at exactly 10:05
        // returns false because isAfter is strict, while one at 10:06 returns true and records
        // 10:06. A denied request leaves the recorded time unchanged.
        nextWeatherRefreshTime?.let {
                     if (now.isAfter(it.plusMinutes(5))) {
                         nextWeatherRefreshTime = now
                         return true
                     }
                return false
            }?: run {
            nextWeatherRefreshTime = now
            return true
        }
    }
    /***************************************************************************************
     * //위치 권한
     ***************************************************************************************/
    // 날씨 정보 요청 클릭
    override fun requestLocationPermissionForWeather() {
        // Passes the stored granted flag and total rejection count to the screen; the cooldown
        // step is only logged.
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            CLog.i("Weather", "requestLocationPermissionForWeather, locationPermissionDeniedCount: $locationPermissionCooldownStep, locationPermissionRejectionCount: $locationPermissionRejectionCount")
            postSideEffect(HomeEffect.RequestLocationPermissionForWeather(locationPermissionGrantedState, locationPermissionRejectionCount))
        }
    }
    // Applies the same resets as locationPermissionGranted but takes the granted flag from the
    // caller and sends no analytics event.
    fun resetLocationPermissionDeniedCount(granted :Boolean) {
        CLog.i("Weather, resetLocationPermissionDeniedCount, granted: $granted")
        locationPermissionCooldownStep = 0
        locationPermissionRejectionCount = 0
        locationPermissionGrantedState = granted
        permissionGuideSuppressUntil = 0
    }
    /** 위치 권한 허용 콜백 */
    fun locationPermissionGranted() {
        CLog.i("Weather, locationPermissionGranted")
        // A grant clears the cooldown step, the rejection total and the suppression window, so
        // isLocationPermissionGuideAvailable can return true again.
        locationPermissionCooldownStep = 0
        locationPermissionRejectionCount = 0
        locationPermissionGrantedState = true
        permissionGuideSuppressUntil = 0
        // 이벤트 전송 (accept)
        sendLocationPermissionEvent(isGranted = true)
    }
    /** 위치 권한 거부 콜백 */
    fun locationPermissionDenied() {
        CLog.i("Weather, locationPermissionDenied")
        // The cooldown step advances only when no suppression window is active, so repeated
        // denials inside a window do not push it further. The rejection total grows on every
        // denial.
        if (isPermissionGuideSuppressExpired()) {
            updatePermissionGuideSuppressUntil()
        }

        // The increment reads the SSP-backed value, adds one and writes it back.
        locationPermissionRejectionCount++
        locationPermissionGrantedState = false
        // 이벤트 전송 (reject)
        sendLocationPermissionEvent(isGranted = false)
    }
    /** 위치 권한 거부 팝업 노출 */
    fun showLocationDeniedPopup() {
        // Unlike locationPermissionDenied, this advances the cooldown step even while a window is
        // active, right after posting the popup effect.
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.ShowLocationDeniedPopup)

            // 팝업 노출 시점에 즉시 노출 제한 설정 (한 번 노출되면 1회 연기)
            updatePermissionGuideSuppressUntil()
        }
    }
    /**
     * 노출 제한 시점 업데이트
     */
    private fun updatePermissionGuideSuppressUntil() {
        // For example, step 0 becomes 1 and suppresses the guide for 7 days; the next advance to 2
        // suppresses it for 30 days; 3 or more suppress it for 90 days.
        locationPermissionCooldownStep += 1
        permissionGuideSuppressUntil = calculateNextSuppressUntil(locationPermissionCooldownStep)
    }
    /** 위치 권한 안내 이벤트 전송
     * 파베 이벤트
     *  isGranted true -> accept
     *  isGranted false -> reject
     */ // Analytics 전송
    private fun sendLocationPermissionEvent(isGranted: Boolean) {
        // The accept or reject type goes into one bundle under the dialog click event name.
        val bundle = FirebaseEventUtils.createParams(
            "dalritix_locationpermission_dialog_click",
            bundleOf("type" to if (isGranted) "accept" else "reject")
            )
        FirebaseEventUtils.event("dalritix_event", bundle)
    }
    /**
     * 안내 팝업 데이터 전송
     */
    fun sendLocationPermissionSettingGuideShownEvent() {
            FirebaseEventUtils.event("dalritix_event", "dalritix_locationpermission_popup_view")
    }
    /**
     * 안내 팝업 클릭 여부
     * @param isNegative true 닫기, false -> 설정 이동
     */
    fun sendLocationPermissionSettingGuideClickEvent(isNegative: Boolean) {
        // isNegative true logs "close", and false logs "setting".
        val bundle = FirebaseEventUtils.createParams(
            "dalritix_locationpermission_popup_click",
            bundleOf("type" to if (isNegative) "close" else "setting")
        )
        FirebaseEventUtils.event("dalritix_event", bundle)
    }
    /**
     * 다음 연기일 지정
     * 1회 -> 7일
     * 2회 -> 30일
     * 3회 -> 90일
     */
    /**
     * Kept in SSP under the same keys the splash screen uses, so both read one state.
     */
    @get:JvmName("getLocationPermissionGrantedStateValue") @set:JvmName("setLocationPermissionGrantedStateValue")
    private var locationPermissionGrantedState: Boolean
        get() = SSP.getBoolean("LOCATION_PERMISSION_GRANTED_STATUS", false)
        set(status) = SSP.edit().putBoolean("LOCATION_PERMISSION_GRANTED_STATUS", status).apply()

    // Counts how many times the suppression window has advanced.
    // isLocationPermissionGuideAvailable refuses once it exceeds 2.
    @get:JvmName("getLocationPermissionCooldownStepValue") @set:JvmName("setLocationPermissionCooldownStepValue")
    private var locationPermissionCooldownStep: Int
        get() = SSP.getInt("LOCATION_PERMISSION_DENIED_COUNT", 0)
        set(count) = SSP.edit().putInt("LOCATION_PERMISSION_DENIED_COUNT", count).apply()

    // Total denials, reduced only by the two reset methods.
    @get:JvmName("getLocationPermissionRejectionCountValue") @set:JvmName("setLocationPermissionRejectionCountValue")
    private var locationPermissionRejectionCount: Int
        get() = SSP.getInt("LOCATION_PERMISSION_TOTAL_DENIED_COUNT", 0)
        set(count) = SSP.edit().putInt("LOCATION_PERMISSION_TOTAL_DENIED_COUNT", count).apply()

    // Epoch milliseconds until which the guide is suppressed; 0 means no window is set.
    @get:JvmName("getPermissionGuideSuppressUntilValue") @set:JvmName("setPermissionGuideSuppressUntilValue")
    private var permissionGuideSuppressUntil: Long
        get() = SSP.getLong("LOCATION_PERMISSION_GUIDE_SUPPRESS_UNTIL", 0)
        set(date) = SSP.edit().putLong("LOCATION_PERMISSION_GUIDE_SUPPRESS_UNTIL", date).apply()

    private fun calculateNextSuppressUntil(denyCount: Int): Long {
        // Any count other than 1 or 2, including 0, falls into the 90-day branch.
        val nextSuppressDays = when (denyCount) {
            1 -> 7
            2 -> 30
            else -> 90
        }
        CLog.i("Weather, calculateNextSuppressUntil, nextSuppressDays: $nextSuppressDays")
        // The window is counted from the current time, not from the end of the previous window.
        return DateTime.now().plusDays(nextSuppressDays).millis
    }
    /**
     * 위치 권한 안내 허용 여부
     * @return
     * true: 허용
     * false: 블락
     */
    fun isLocationPermissionGuideAvailable(): Boolean {
        val guideSuppressExpired = isPermissionGuideSuppressExpired()
        // For example, step 2 with an expired window gives true, while step 3 gives false even
        // after its 90 days pass, until a reset sets the step back to 0.
        val isAvailable = guideSuppressExpired && locationPermissionCooldownStep <= 2

        CLog.i("Weather, isLocationPermissionGuideAvailable, " +
                "Guide available: $isAvailable " +
                "(isPermissionGuideSuppressExpired: $guideSuppressExpired, " +
                "locationPermissionCooldownStep: $locationPermissionCooldownStep, " +
                "suppressUntil: $permissionGuideSuppressUntil)")

        return isAvailable
    }
    /**
     * 안내 팝업 만료된 체크
     * @return
     * true: 만료됨 (노출해도 됨)
     * false: 아직 만료 안됨 (노출하면 안됨)
     */
    fun isPermissionGuideSuppressExpired(): Boolean {
        val now = DateTime.now()
        val expireDate = DateTime(permissionGuideSuppressUntil)
        // Expired means no window was ever set (0) or the stored instant is strictly before now. A
        // suppressUntil equal to the current instant is therefore not yet expired.
        val isGuideSuppressExpired = !(permissionGuideSuppressUntil != 0L && !expireDate.isBefore(now)) // 해당 날짜 지났는지 여부

        CLog.i("Weather, isPermissionGuideSuppressExpired, isGuideSuppressExpired: $isGuideSuppressExpired, " +
                "permissionGuideSuppressUntil: $permissionGuideSuppressUntil, " +
                "expireDate: $expireDate")

        return isGuideSuppressExpired
    }
    /**
     * 공통 초기화
     */
    override fun onCleared() {
        // Base cleanup runs first, then the news handler is destroyed, then cleared() runs.
        super.onCleared()
        newsHandler.destroy()
        cleared()
    }
}

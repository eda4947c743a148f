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

/**
 * Home screen state holder. Side effects go through the delegated SideEffectHandlerImpl, and each
 * HomeContract2 click interface is handled here.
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

    private val exceptionHandler = getExceptionHandler(javaClass.simpleName)

    // Keep this above _stepItem and weatherHandler. Properties initialise in declaration order,
    // and _stepItem's initial value calls getPoint(), which reads this field during construction.
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    private val tooltipRepo: TooltipRepository = TooltipRepositoryImpl()
    private val lineNewsRepository: LineNewsRepository = LineNewsRepositoryImpl.getInstance()
    private val dominoRepository: DominoRepository = DominoRepositoryImpl.getInstance()
    private val quizRepository: QuizRepository = QuizRepositoryImpl.getInstance()
    private val analyticsRepository: AnalyticsRepository = AnalyticsRepositoryImpl.getInstance()
    private val bestGoodsRepository: BestGoodsRepository = BestGoodsRepositoryImpl.newInstance()

    // Lazy, so WearOsRepositoryImpl is only built the first time something touches this property.
    private val wearOsRepository: WearOsRepository by lazy { WearOsRepositoryImpl() }
    private val homeAdRepository: HomeAdRepository = HomeAdRepositoryImpl.getInstance()

    private val monepleRepository: MonepleRepository = MonepleRepositoryImpl.getInstance()
    private val shopByRepository: ShopByRepository = ShopByRepositoryImpl()

    // 2) NewsHandler & WeatherHandler Init
    private val newsHandler: NewsHandler =
        NewsHandlerImpl(lineNewsRepository, tooltipRepo, dominoRepository)
    private val weatherHandler: WeatherHandler = WeatherHandlerImpl(userRepository)

    private val harvestBlockTimeSyncManager: HarvestBlockTimeSyncManager = HarvestBlockTimeSyncManager()

    private var nextWeatherRefreshTime: DateTime? = null

    private var shopByClientId: String? = null

    // 3) StateFlow
    private var _stepItem = MutableStateFlow(
        HomeStepState(
            steps = getSteps(),
            point = getPoint(),
            height = getHeight(),
            gender = getGender(),
            profileUri = getProfileUrl(),
        )
    )
    // The initial step state is a snapshot of stored values taken when the view model is
    // constructed. Later preference changes only appear through update calls.
    val stepItem: StateFlow<HomeStepState> = _stepItem.asStateFlow()

    private var _inviteItem = MutableStateFlow(
        HomeInviteBannerItem(1000, status = AdapterStatus.LOADING)
    )
    val inviteItem: StateFlow<HomeInviteBannerItem> = _inviteItem.asStateFlow()

    private val _quizItem = MutableStateFlow(HomeQuizItem())
    val quizItem: StateFlow<HomeQuizItem> = _quizItem.asStateFlow()

    private val _myStockUiState = MutableStateFlow<HomeAdapterUiState<HomeMyStockUiState>>(
        HomeAdapterUiState.Loading
    )
    val myStockUiState: StateFlow<HomeAdapterUiState<HomeMyStockUiState>> =
        _myStockUiState.asStateFlow()

    private val _cashDealUiState =
        MutableStateFlow<HomeAdapterUiState<List<HomeCashDealItemUiModel>>>(
            HomeAdapterUiState.Loading
        )
    val cashDealUiState: StateFlow<HomeAdapterUiState<List<HomeCashDealItemUiModel>>> =
        _cashDealUiState.asStateFlow()

    private val _communityState = MutableStateFlow(CommunityState())
    val communityState: StateFlow<CommunityState> = _communityState.asStateFlow()

    private var hasNavigatedToQuiz: Boolean = false

    // Read once at construction, defaulting to 1_000 when the key was never stored. Later writes
    // to the preference are not picked up by this instance.
    private val rewardCash: Int =
        SSP.getInt("DALRITIX_REWARD_CASH", 1_000)

    private var _mobileVoucherItem = MutableStateFlow(MobileVoucherItem())
    val mobileVoucherItem: StateFlow<MobileVoucherItem> = _mobileVoucherItem.asStateFlow()

    private val broadcastRepo: LiveBroadcastRepo = LiveBroadcastRepo.getInstance()

    private var _broadcastItem = MutableStateFlow<List<HomeBroadcastItem>>(emptyList())
    val broadcastItem: StateFlow<List<HomeBroadcastItem>> = _broadcastItem.asStateFlow()
    private var _getBroadcastItem = MutableStateFlow(false)
    val getBroadcastItem: StateFlow<Boolean> = _getBroadcastItem.asStateFlow()

    // 4) Channel
    private val viewTypeChannel =
        Channel<Int>(capacity = Channel.UNLIMITED)

    // 5) API 별 호출 구분
    private var alreadyCalledApis = mutableListOf<Int>()

    // 6) 현재 조회된 홈 배너 정보
    private var homeTopAdInfo: HomeAdInfo = HomeAdInfo()
    // Must stay declared above init. The init block collects viewTypeChannel, and a property
    // declared after init would still be null when init runs.
    private var homeBottomAdInfo: HomeAdInfo = HomeAdInfo()

    init {
        // NewsHandler 콜백
        newsHandler.setNewsResultListener(object : NewsHandler.OnNewsResultListener {
            // Only NEWS keeps the delivered headline. Every other type forces news to null, so a
            // previous headline is not shown under a different type.
            override fun onResult(news: LineContent?, typeStr: String) {
                val type = HomeStepState.Type.from(typeStr)
                _stepItem.update {
                    when (type) {
                        HomeStepState.Type.NEWS -> {
                            it.copy(
                                type = type,
                                news = news,
                                status = AdapterStatus.SUCCESS
                            )
                        }
                        else -> {
                            it.copy(
                                type = type,
                                news = null,
                                status = AdapterStatus.SUCCESS
                            )
                        }
                    }
                }
            }

            override fun onSideEffect(effect: HomeEffect) {
                // Posting always happens on Main, whatever thread the handler calls back on.
                launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
                    postSideEffect(effect)
                }
            }

            override fun onLineInfoEvent(isClick: Boolean, news: LineContent) {
                this@HomeViewModel.lineInfoEvent(isClick, news)
            }

            override fun onLineStockError() {
                launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
                    postSideEffect(HomeEffect.CoroutineException)
                }
            }
        })

        // Collected for the life of viewModelScope. Values are handled one at a time in send
        // order. Because capacity is UNLIMITED, senders never suspend, and a burst of view types
        // simply queues up.
        viewTypeChannel.receiveAsFlow()
            .onEach(::handleViewTypeDataFetch)
            .launchIn(viewModelScope)
    }

    override fun getExceptionHandler(): CoroutineExceptionHandler {
        return exceptionHandler
    }

    // Every default exception collapses into the single CoroutineException effect, so the view
    // cannot tell their causes apart.
    override fun mapDefaultExceptionToEffect(effect: Effect.DefaultException): HomeEffect = HomeEffect.CoroutineException

    private fun getAccessToken(): String = userRepository.getAccessToken()
    private fun getBearerToken(): String = userRepository.getBearerToken()

    // ─── 내부 -- Getter ───
    private fun getSteps(): Int {
        return SSP.getInt("steps", 0)
    }
    private fun getPoint(): Int {
        return userRepository.getUserPoint()
    }
    private fun getHeight(): Int {
        return SSP.getInt("HEIGHT", 0)
    }
    private fun getGender(): String {
        return SSP.getString("GENDER", "")
    }
    private fun getProfileUrl(): String {
        return UserStorage.getProfileImage()
    }
    // Only an exact lowercase "m" selects index 6. Any other value, including the empty default,
    // gets index 25.
    private fun getDefaultBackgroundPath(): String {
        return if ("m" == getGender()) {
            String.format(UrlUtils.WALLPAPER_IMAGE_PATH, 6)
        } else {
            String.format(UrlUtils.WALLPAPER_IMAGE_PATH, 25)
        }
    }
    // Falls back to the gender default when no lock screen path is stored.
    private fun getLockScreenBackgroundPath(): String? {
        return SSP.getString("LOCKSCREEN_BACKGROUND_PATH", getDefaultBackgroundPath())
    }
    // Fallback chain is home path, then lock screen path, then gender default. With nothing stored
    // and gender "m", this returns the path formatted with 6.
    private fun getHomeBackgroundPath(): String {
        return SSP.getString("HOME_SCREEN_BACKGROUND_PATH", getLockScreenBackgroundPath())
    }

    private fun isFirstToolTip(): Boolean {
        // Returns false until something stores true under this key.
        return SSP.getBoolean("HOMESCREEN_TIME_STAMP_TOOL_TIP", false)
    }
    private fun setFirstToolTip(value: Boolean) {
        SSP.edit().putBoolean("HOMESCREEN_TIME_STAMP_TOOL_TIP", value).apply()
    }
    // The banner counts as visible until the key is explicitly stored as false.
    private fun isBannerVisible(): Boolean {
        return SSP.getBoolean("REMOTE_HOME_INVITE_FRIENDS_BANNER", true)
    }

    private fun isCashWatch2Use(): Boolean {
        return SSP.getBoolean("IS_CASHWATCH2_USE", false)
    }

    // ─── 위치권한 그레이드 state (SSP 영속) ───
    private fun getLocationPermissionGrantedState(): Boolean {
        return SSP.getBoolean("LOCATION_PERMISSION_GRANTED_STATUS", false)
    }
    private fun setLocationPermissionGrantedState(value: Boolean) {
        SSP.edit().putBoolean("LOCATION_PERMISSION_GRANTED_STATUS", value).apply()
    }
    // The stored key names differ from the getter names: the cooldown step lives under
    // DENIED_COUNT, the rejection count under TOTAL_DENIED_COUNT. Renaming a key drops values
    // already saved on the device.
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
    // Returns 0L when never stored.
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
        // Stored before any fetch starts, so requests triggered from here can read the client id.
        this.shopByClientId = shopByClientId
        // Cleared on every call, so repeated calls to fetchInitialData allow each API to be
        // requested again instead of being treated as already called.
        alreadyCalledApis.clear()
        requestUpdateVersion()
        getTopIconTooltip()
        initInviteFriendsBanner(inviteMessageFormat, highlightFormat)
        loadPreviewWeather()
    }

}

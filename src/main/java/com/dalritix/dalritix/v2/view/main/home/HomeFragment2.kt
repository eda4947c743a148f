/*
 * Runs the app's home screen as one RecyclerView whose ConcatAdapter stacks twelve section
 * adapters, each fed by a HomeViewModel flow that initObserve collects through repeatOnStarted on
 * the view lifecycle owner. Taps in the adapters go to the view model, and the view model answers
 * with HomeEffect values on its effect channel. handleEffect turns each effect into navigation, a
 * background start, an ad hand-off or a step in the location-permission flow. Scrolling drives
 * lazy loading: the view type of the last visible row goes to the view model, and the top and
 * bottom banner ads are requested only once their section is on screen. Three broadcast receivers
 * are registered in onViewCreated and unregistered in onDestroyView, and they push step, menu and
 * point updates into the view model or adapters.
 */
package com.dalritix.dalritix.v2.view.main.home

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.activity.backgroundselect.HomeBackgroundSelectActivity
import com.dalritix.dalritix.cashwear.cashwatch2.data.WatchSteps
import com.dalritix.dalritix.cashwear.inbody.view.CashWearActivity
import com.dalritix.dalritix.cashwear.wearos.common.datasender.CheckSyncAndDataSender
import com.dalritix.dalritix.cashwear.wearos.common.datasender.GeneralCheckSyncAndDataSender
import com.dalritix.dalritix.cashwear.wearos.service.MessageClientService
import com.dalritix.dalritix.cashwear.wearos.service.SendingStepDataService
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.CoinHarvestPreventTimeWorkRequestUseCase
import com.dalritix.dalritix.databinding.FragmentHome2Binding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.viewLifeCycle
import com.dalritix.dalritix.extensions.viewLifeCycleScope
import com.dalritix.dalritix.permission.withPermissions
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.util.LocationCollector
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.util.mediationad.AdContainerLifecycleEventTracker
import com.dalritix.dalritix.v2.base.fragment.BindViewModelFragment
import com.dalritix.dalritix.v2.base.viewmodel.EffectHandler
import com.dalritix.dalritix.v2.base.viewmodel.effect.Effect
import com.dalritix.dalritix.v2.dialog.LocationTermsBottomSheet
import com.dalritix.dalritix.v2.extension.moveToFlutterActivity
import com.dalritix.dalritix.v2.extension.repeatOnStarted
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.community.main.CommunityMainActivity
import com.dalritix.dalritix.v2.view.domino.DominoMainActivity
import com.dalritix.dalritix.v2.view.domino.DominoStockDetailActivity
import com.dalritix.dalritix.v2.view.everymain.EveryMainActivity
import com.dalritix.dalritix.v2.view.everymain.EveryMainViewModel
import com.dalritix.dalritix.v2.view.fairy.main.FairyMainActivity
import com.dalritix.dalritix.v2.view.fanmaum.main.FanmaumMainActivity
import com.dalritix.dalritix.v2.view.gwaminboss.GwaminbossWebViewActivity
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivity
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.dalritix.v2.view.main.MainViewModel
import com.dalritix.dalritix.v2.view.main.home.adapter.adbanner.five.HomeFiveMinutesAdBannerAdapter
import com.dalritix.dalritix.v2.view.main.home.adapter.adbanner.hometop.HomeTopAdBannerAdapter
import com.dalritix.dalritix.v2.view.main.home.adapter.adbanner.last.HomeBottomAdBannerAdapter
import com.dalritix.dalritix.v2.view.main.home.adapter.broadcast.HomeBroadcastAdapter
import com.dalritix.dalritix.v2.view.main.home.adapter.broadcast.HomeBroadcastItem
import com.dalritix.dalritix.v2.view.main.home.adapter.cashdeal.HomeCashDealAdapter
import com.dalritix.dalritix.v2.view.main.home.adapter.community.CommunityAdapter
import com.dalritix.dalritix.v2.view.main.home.adapter.domino.HomeMyStockAdapter
import com.dalritix.dalritix.v2.view.main.home.adapter.invite.HomeInviteFriendsAdapter
import com.dalritix.dalritix.v2.view.main.home.adapter.menulist.HomeMenuListAdapter
import com.dalritix.dalritix.v2.view.main.home.adapter.quiz.HomeQuizAdapter
import com.dalritix.dalritix.v2.view.main.home.adapter.shop.HomeShopAdapter
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.HomeStepInfoAdapter
import com.dalritix.dalritix.v2.view.main.tab.MainTabItem
import com.dalritix.dalritix.v2.view.messenger.main.MessengerFlutterActivity
import com.dalritix.dalritix.v2.view.messenger.main.blank.MessengerBlankWebActivity
import com.dalritix.dalritix.v2.view.mindkey.main.MindKeyMainActivity
import com.dalritix.dalritix.v2.view.point.history.PointHistoryActivity
import com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainActivity
import com.dalritix.dalritix.v2.view.unpa.UnpaMainWebViewActivity
import com.dalritix.dalritix.v2.view.unpa.UnpaSource
import com.dalritix.dalritix.view.cashdoc.CashdocMainActivity
import com.dalritix.dalritix.view.chart.ChartActivity
import com.dalritix.dalritix.view.cpq.main.CpqAndCashDealActivity
import com.dalritix.dalritix.view.main.shop.detail.ShopItemDetailActivity
import com.dalritix.dalritix.view.raffle.EventActivity
import com.dalritix.dalritix.view.teamwalk.main.TeamWalkMainActivity
import com.dalritix.dalritix.view.timestamp.main.TimeStampActivity
import com.dalritix.dalritix.view.zum.ZumWebViewActivity
import com.dalritix.dalritix.workmanager.LineNewsLogRequestWorker
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * CheckSyncAndDataSender is implemented by delegation to a GeneralCheckSyncAndDataSender created
 * once per fragment instance. That instance lives as long as the fragment and therefore outlasts
 * each view recreation.
 */
class HomeFragment2 :
    BindViewModelFragment<FragmentHome2Binding, HomeViewModel>(),
    EffectHandler<Effect>,
    CheckSyncAndDataSender by GeneralCheckSyncAndDataSender() {
    companion object {
        /**
         * Handed to setPermissionDialogShownEvent together with both location permissions, in the
         * requestLocationPermissions overload that shows the system dialog.
         */
        const val ACTION_HOME_LOCATION_PERMISSION_POPUP_SHOWN = "ACTION_HOME_LOCATION_PERMISSION_POPUP_SHOWN"

        /**
         * Builds a fresh fragment with no arguments; nothing is read from a Bundle.
         */
        fun newInstance(): HomeFragment2 = HomeFragment2()
    }

    /**
     * Assigned only in initLocationCollector, and only when a context exists. While it is null,
     * collectLocation does nothing.
     */
    private var locationCollector: LocationCollector? = null

    /**
     * The service lookup is deferred until callOutLink first needs it. requireActivity throws if
     * the fragment is detached at that moment.
     */
    private val keyguardManager: KeyguardManager by lazy {
        requireActivity().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    }

    /**
     * Scoped to the host activity, so badge counts, the tooltip, the weather requests, tab
     * selection and update dialogs are shared with the activity rather than owned here.
     */
    private val activityViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to this fragment; the effects and section flows that initObserve collects all come
     * from here.
     */
    override val viewModel: HomeViewModel by viewModels()

    /**
     * Each receiver is created once per fragment instance, registered in every onViewCreated and
     * unregistered in every onDestroyView, so registration follows the view's lifetime.
     */
    private val stepBroadcastReceiver: StepBroadcastReceiver = StepBroadcastReceiver()
    private val liveBroadcastReceiver: LiveBroadcastReceiver = LiveBroadcastReceiver()
    private val pointBroadcastReceiver: PointBroadcastReceiver = PointBroadcastReceiver()

    /**
     * Read once, when the fragment is constructed. startTopAdMediation branches on it, and
     * HomeTopAdBannerAdapter receives it. A change to the preference takes effect only for a new
     * fragment instance.
     */
    private val useMediationModule: Boolean = SSP.getBoolean("REMOTE_USE_MEDIATION_MODULE", false)
    /**
     * The view model is passed for both constructor parameters.
     */
    private val homeStepInfoAdapter: HomeStepInfoAdapter by lazy {
        HomeStepInfoAdapter(viewModel, viewModel)
    }
    /**
     * Lazy like the other adapters and kept across view recreation, so it is given the fragment's
     * own lifecycle owner. Its first access is through concatAdapter in initView, where binding
     * already exists.
     */
    private val homeTopAdBannerAdapter: HomeTopAdBannerAdapter by lazy {
        HomeTopAdBannerAdapter(useMediationModule, this)
    }
    /**
     * Created eagerly with the fragment. The lambda reads viewModel only when a tap happens, so
     * the view model is not resolved at construction time. LiveBroadcastReceiver also changes this
     * adapter directly.
     */
    private val homeMenuListAdapter: HomeMenuListAdapter =
        HomeMenuListAdapter {
            viewModel.clickMenuItem(it)
        }
    private val homeInviteFriendsAdapter: HomeInviteFriendsAdapter by lazy {
        HomeInviteFriendsAdapter(viewModel)
    }
    /**
     * Both callbacks navigate from the fragment itself. An item tap opens the coupon detail with
     * Firebase tracking turned off, and the second callback switches the host's tab to the shop.
     */
    private val homeShopAdapter: HomeShopAdapter by lazy {
        HomeShopAdapter(
            { item ->
                moveToCouponDetail(item.goodsId, false)
            },
            {
                moveToShopTabFromCouponMenu()
            }
        )
    }

    /**
     * Receives the view model, so its clicks are handled there and not in this fragment.
     */
    private val homeFiveMinutesAdBannerAdapter: HomeFiveMinutesAdBannerAdapter by lazy {
        HomeFiveMinutesAdBannerAdapter(viewModel)
    }

    /**
     * A tap is routed through moveLiveBroadcastDetail, which logs the click before opening the
     * screen.
     */
    private val homeBroadcastAdapter: HomeBroadcastAdapter =
        HomeBroadcastAdapter { item ->
            moveLiveBroadcastDetail(item)
        }

    private val homeQuizAdapter: HomeQuizAdapter by lazy {
        HomeQuizAdapter(viewModel)
    }

    private val homeMyStockAdapter: HomeMyStockAdapter by lazy {
        HomeMyStockAdapter(viewModel)
    }

    /**
     * Both the item click and the "more" click are reported to the view model instead of starting
     * an activity here.
     */
    private val homeCashDealAdapter: HomeCashDealAdapter =
        HomeCashDealAdapter(
            { item ->
                viewModel.clickCashDealItem(item)
            },
            {
                viewModel.clickCashDealMore()
            }
        )

    /**
     * The first lambda handles "more" and the second receives the detail URL of the tapped post.
     * Both only notify the view model.
     */
    private val communityAdapter: CommunityAdapter =
        CommunityAdapter(
            {
                viewModel.clickCommunityMore()
            },
            { detailUrl ->
                viewModel.clickCommunityDetail(detailUrl)
            }
        )

    /**
     * Has no callbacks. Its ad content arrives only through the StartBottomAdMediation effect, by
     * way of showBottomBannerAd.
     */
    private val homeBottomAdBannerAdapter: HomeBottomAdBannerAdapter = HomeBottomAdBannerAdapter()

    // isolateViewTypes 값이 각각의 어댑터가 독립적으로 뷰 타입을 매핑할 것인지를 나타냄
    // 만일 false 값을 주면, 어댑터 간에 같은 뷰 타입 값을 공유함
    // 예를들어, adapter 1의 두 번째 아이템과 adapter 2의 첫 번째 아이템의 뷰 타입이 동일
    // true 값을 주면, adapter 간에 뷰 타입이 중복되지 않음
    private val config: ConcatAdapter.Config =
        ConcatAdapter.Config
            .Builder()
            .setIsolateViewTypes(false)
            .build()

    /**
     * The order of the constructor arguments is the order on screen, and getAdapterPosition sums
     * itemCount values in this same order. Because view types are shared rather than isolated,
     * getItemViewType returns each child adapter's own type values unchanged. The adapter is lazy
     * and is first touched in initView.
     */
    private val concatAdapter: ConcatAdapter by lazy {
        ConcatAdapter(
            config,
            homeStepInfoAdapter,
            homeTopAdBannerAdapter,
            homeMenuListAdapter,
            homeInviteFriendsAdapter,
            homeShopAdapter,
            homeFiveMinutesAdBannerAdapter,
            homeBroadcastAdapter,
            homeQuizAdapter,
            homeMyStockAdapter,
            homeCashDealAdapter,
            communityAdapter,
            homeBottomAdBannerAdapter
        )
    }

    /**
     * Both flags start true, so the first scroll or layout that shows the section requests an ad.
     * A request clears the flag. The flag is set again when the lifecycle tracker fires while the
     * section is off screen.
     */
    private var shouldRetryTopAdRequest: Boolean = true
    private var shouldRetryBottomAdRequest: Boolean = true

    /**
     * Every grant check applies any() to this array, so holding either fine or coarse location
     * counts as granted.
     */
    private val locationPermissions: Array<String> = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    )

    /**
     * When the tracker fires, the bottom ad is always reset. The top ad is requested at once if
     * its row is visible; otherwise the request is left to the scroll listener by raising the
     * retry flag.
     */
    private val lifecycleEventTracker: AdContainerLifecycleEventTracker? by lazy {
        AdContainerLifecycleEventTracker(this) {
            retryBottomAdRequest()
            if (isAdapterVisible(homeTopAdBannerAdapter)) {
                startTopAdMediation()
            } else {
                shouldRetryTopAdRequest = true
            }
        }
    }

    /**
     * The WearOS sender is registered before super.onViewCreated. The remaining setup runs after
     * it, and initRecyclerScrollListener reads binding.rvMainHome.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // WearOs 초기화 Sender 등록
        registerWearOsSender()
        super.onViewCreated(view, savedInstanceState)
        initBroadcastReceiver()
        initRecyclerScrollListener()
        initPermissionBottomSheetResultListener()
        fetchInitialData()
        // Attached on every view creation and detached in onDestroyView, so each view gets one
        // attach/detach pair.
        lifecycleEventTracker?.attach()
        initLocationCollector()
    }

    /**
     * Returns without registering when the fragment has no context. The sender is tied to
     * viewLifeCycle.
     */
    private fun registerWearOsSender() {
        val context = context ?: return
        registerSender(viewLifeCycle, context)
    }

    /**
     * Resolves the invite message, its highlighted part and the cash deal client ID from
     * resources, then makes a single fetchInitialData call with all three.
     */
    private fun fetchInitialData() {
        val inviteFriendsMsg = getString(R.string.invite_friends_message)
        val highlighter = getString(R.string.invite_friends_message_highlighter)
        val cashDealClientId = getCashDealClientId()
        viewModel.fetchInitialData(inviteFriendsMsg, highlighter, cashDealClientId)
    }

    /**
     * The `context ?: return` inside the argument list leaves the whole function before
     * LocationCollector.of runs, so locationCollector keeps its earlier value. The collector is
     * registered against the view's lifecycle, not the fragment's.
     */
    private fun initLocationCollector() {
        locationCollector = LocationCollector.of(
            context ?: return,
            "dalritix_homescreen"
        ).apply {
            register(viewLifecycleOwner.lifecycle)
        }
    }

    override fun initView() {
        // With change animations off, item updates from the many section flows redraw rows in
        // place instead of cross-fading them.
        binding.rvMainHome.itemAnimator = DefaultItemAnimator().apply {
            supportsChangeAnimations = false
        }
        binding.rvMainHome.adapter = concatAdapter
    }

    /**
     * The adapter's ad state is reset first so that a later response starts fresh. If the row is
     * off screen, only the flag is raised, and the scroll listener issues the request once the row
     * appears.
     */
    private fun retryBottomAdRequest() {
        homeBottomAdBannerAdapter.resetAdState()
        if (isAdapterVisible(homeBottomAdBannerAdapter)) {
            startBottomAdMediation()
        } else {
            shouldRetryBottomAdRequest = true
        }
    }

    /**
     * With the mediation module, the adapter loads the ad by itself. Otherwise the view model is
     * asked for ad info, and that info reaches the adapter through the StartTopAdMediation effect
     * in handleEffect. The flag is cleared on both paths.
     */
    private fun startTopAdMediation() {
        if (useMediationModule) {
            homeTopAdBannerAdapter.setMediationModule()
        } else {
            viewModel.getTopAdInfo()
        }
        shouldRetryTopAdRequest = false
    }

    /**
     * The ad data comes back through the StartBottomAdMediation effect. Clearing the flag stops
     * the scroll listener from asking again until the tracker raises it.
     */
    private fun startBottomAdMediation() {
        viewModel.getScrollBottomAdInfo()
        shouldRetryBottomAdRequest = false
    }

    /**
     * RecyclerView also calls onScrolled with dx and dy of 0 after a layout changes the visible
     * range. That means this logic runs on the first layout too, without any user scroll.
     */
    private fun initRecyclerScrollListener() {
        binding.rvMainHome.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    // 아래로 스크롤 하는 경우, 가장 마지막으로 보여지는 view
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    // findLastVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no
                    // row is laid out.
                    if (lastVisibleItem < 0) return
                    // lastVisibleItem 을 기점으로 뷰 타입별 작업 수행
                    concatAdapter.getItemViewType(lastVisibleItem).also {
                        CLog.i("initRecyclerScrollListener, viewType: $it, position: $lastVisibleItem")
                        // Runs on every scroll callback, so the same view type can be passed many
                        // times while the user scrolls within one section.
                        viewModel.fetchDataForViewType(it)
                    }
                    // Both ad checks run after the data fetch on every callback. A request is made
                    // only while the matching retry flag is still true.
                    if (shouldRetryBottomAdRequest && isAdapterVisible(homeBottomAdBannerAdapter)) {
                        startBottomAdMediation()
                    }
                    if (shouldRetryTopAdRequest && isAdapterVisible(homeTopAdBannerAdapter)) {
                        startTopAdMediation()
                    }
                }
            },
        )
    }

    /**
     * Counts an adapter as visible only when its first row lies in the visible range. Worked
     * example: if rows 4 to 9 are visible and the invite adapter starts at 5, the result is true.
     * If it starts at 2, the result is false even when its later rows still show. An adapter with
     * no items gets the next adapter's start position.
     */
    private fun isAdapterVisible(targetAdapter: RecyclerView.Adapter<*>): Boolean {
        val layoutManager = binding.rvMainHome.layoutManager as? LinearLayoutManager ?: return false
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        val adapterPosition = getAdapterPosition(targetAdapter) ?: return false
        return adapterPosition in firstVisible..lastVisible
    }

    /**
     * Adds up the item counts of the adapters ahead of the target. Worked example: if step info
     * has 1 row, the top banner 1 and the menu 3, the invite adapter starts at 5. Returns null
     * when the target is not in concatAdapter.
     */
    private fun getAdapterPosition(targetAdapter: RecyclerView.Adapter<*>): Int? {
        var position = 0
        concatAdapter.adapters.forEach { adapter ->
            if (adapter == targetAdapter) return position
            position += adapter.itemCount
        }
        return null
    }

    /**
     * Each flow gets its own repeatOnStarted block because collect suspends until cancelled; a
     * second collect in the same block would never start.
     */
    override fun initObserve() {
        viewLifecycleOwner.repeatOnStarted {
            activityViewModel.cashTalkBadgeCount.collect { count ->
                viewModel.updateCashTalkBadgeCount(count)
            }
        }
        viewLifecycleOwner.repeatOnStarted {
            activityViewModel.couponTooltipVisible.collect { visible ->
                viewModel.showCashDealFreeCouponTooltip(visible)
            }
        }
        viewLifecycleOwner.repeatOnStarted {
            viewModel.effectChannel.collect {
                handleEffect(it)
            }
        }
        viewLifecycleOwner.repeatOnStarted {
            viewModel.stepItem.collect { item ->
                homeStepInfoAdapter.updateStepInfo(item)
            }
        }
        viewLifecycleOwner.repeatOnStarted {
            viewModel.inviteItem.collect { item ->
                homeInviteFriendsAdapter.setItem(item)
            }
        }
        viewLifecycleOwner.repeatOnStarted {
            viewModel.quizItem.collect { item ->
                homeQuizAdapter.setQuizItem(item)
            }
        }
        viewLifecycleOwner.repeatOnStarted {
            viewModel.cashDealUiState.collect { uiState ->
                homeCashDealAdapter.setHomeCashDealUiState(uiState)
            }
        }
        viewLifecycleOwner.repeatOnStarted {
            viewModel.mobileVoucherItem.collect { item ->
                homeShopAdapter.setItem(item)
            }
        }
        viewLifecycleOwner.repeatOnStarted {
            viewModel.broadcastItem.collect { item ->
                homeBroadcastAdapter.setItem(item)
            }
        }
        viewLifecycleOwner.repeatOnStarted {
            viewModel.getBroadcastItem.collect { item ->
                homeBroadcastAdapter.updateSkeletonState(item)
            }
        }
        viewLifecycleOwner.repeatOnStarted {
            viewModel.communityState.collect { state ->
                communityAdapter.updateCommunityState(state)
            }
        }
        viewLifecycleOwner.repeatOnStarted {
            viewModel.myStockUiState.collect { state ->
                homeMyStockAdapter.setHomeMyStockUiState(state)
            }
        }
        // A weather request raised on the activity view model triggers a weather load here.
        viewLifecycleOwner.repeatOnStarted {
            activityViewModel.requestWeatherEvent.collect {
                viewModel.loadWeather()
            }
        }

        // The watch connection status is observed as LiveData rather than a flow, and it goes only
        // to the step info section.
        integratedConnectStatusLiveData.observe(viewLifecycleOwner) { status ->
            homeStepInfoAdapter.updateWearConnectStatus(status)
        }
    }

    /**
     * Each effect is logged, then dispatched to a single handler. Most branches start a screen;
     * the rest hand data to an adapter or the activity view model, or start workers and services.
     */
    override fun handleEffect(effect: Effect) {
        CLog.i("HomeFragment, handleEffect, effect: $effect")
        when (effect) {
            is HomeEffect.MoveCashDetail -> {
                moveCashHistory()
            }
            is HomeEffect.MoveMyCouponBox -> {
                activityViewModel.moveToCouponActivity()
            }
            is HomeEffect.MoveStatistics -> {
                moveStatistics()
            }
            is HomeEffect.InitializeWearOs -> {
                initializeWearOs()
            }
            is HomeEffect.SyncStepsFromWearOs -> {
                sendStepArrayToWearOsWithToast()
            }
            is HomeEffect.MoveCashDoc -> {
                moveCashDoc()
            }
            is HomeEffect.MoveBackgroundGallery -> {
                moveHomeBackgroundSelect()
            }
            is HomeEffect.MoveProofShotSharingPage -> {
                moveTimeStampWithPermissionCheck()
            }
            is HomeEffect.MovePlayStore -> {
                movePlayStore(effect.uri)
            }
            is HomeEffect.MoveCashTalk -> {
                moveCashTalk()
            }
            is HomeEffect.MoveNewsDetail -> {
                moveNewsDetail(effect.url, shownNewsIcon = true)
            }
            is HomeEffect.MoveDominoDetail -> {
                moveDominoDetailActivity(effect.stockId)
            }
            is HomeEffect.MoveDominoMain -> {
                moveDominoMainActivity()
            }
            is HomeEffect.MoveInviteFriend -> {
                moveToInviteFriend()
            }
            is HomeEffect.MoveMenu -> {
                // The menu item's tag picks the destination in startActivityWithTag.
                startActivityWithTag(effect.tag)
            }
            is HomeEffect.MoveCashDealMore -> {
                // Both cash deal effects open the same screen with the URL that the effect
                // carries.
                moveCashDealDetailActivity(effect.url)
            }
            is HomeEffect.MoveCashDealItemDetail -> {
                moveCashDealDetailActivity(effect.url)
            }
            is HomeEffect.MoveQuiz -> {
                moveCpqQuiz()
            }
            is HomeEffect.MoveQuizDetail -> {
                moveCpqQuiz(effect.quiz.id)
            }
            is HomeEffect.CallUrl -> {
                callUrl(effect.url)
            }
            is HomeEffect.CallOutLink -> {
                callOutLink(effect.url)
            }
            is HomeEffect.RegisterLineNewsLogWorker -> {
                registerLineNewsLogWorker()
            }
            is HomeEffect.UnRegisterLineNewsLogWorker -> {
                unregisterLineNewsLogWorker()
            }
            is HomeEffect.HideUpdateDialog -> {
                activityViewModel.hideUpdateDialog()
            }
            is HomeEffect.ShowUpdateRequireDialog -> {
                activityViewModel.showUpdateDialog(effect.isForce)
            }
            is HomeEffect.MoveFiveMinGame -> {
                // The five-minute game is opened by passing its scheme through LinkUtil, just like
                // CallUrl.
                callUrl(effect.scheme)
            }
            is HomeEffect.StartTopAdMediation -> {
                homeTopAdBannerAdapter.setAdBannerInfo(effect.adInfo)
            }
            is HomeEffect.StartBottomAdMediation -> {
                homeBottomAdBannerAdapter.showBottomBannerAd(effect.adInfo)
            }
            is HomeEffect.MoveToCommunityMain -> {
                moveToCommunityMain()
            }
            is HomeEffect.MoveToCommunityDetail -> {
                moveToCommunityDetail(effect.detailUrl)
            }
            is HomeEffect.RequestCoinHarvestPreventTimeWorker -> {
                requestCoinHarvestPreventTimeWorker()
            }
            is HomeEffect.RequestLocationPermissionForWeather -> {
                // The view model supplies the stored grant state and rejection count;
                // handleLocationPermissionRequest compares them with the live permission state.
                handleLocationPermissionRequest(
                    permissionGrantedState = effect.permissionGrantedState,
                    locationPermissionRejectionCount = effect.locationPermissionRejectionCount,
                )
            }
            is HomeEffect.ShowLocationDeniedPopup -> {
                showLocationDeniedPopup()
            }

            is HomeEffect.CollectLocation -> {
                collectLocation(effect.location)
            }
        }
    }

    private fun moveToCommunityMain() {
        val context = this.context ?: return
        val intent = Intent(context, CommunityMainActivity::class.java)
        startActivity(intent)
    }

    /**
     * Differs from moveToCommunityMain only by the detail URL extra, and it starts from the
     * context rather than from the fragment.
     */
    private fun moveToCommunityDetail(url: String) {
        val context = this.context ?: return
        val intent = Intent(context, CommunityMainActivity::class.java)
        intent.putExtra("EXTRA_COMMUNITY_DETAIL_URL", url)
        context.startActivity(intent)
    }

    /**
     * A null or empty id opens the quiz tab. Otherwise the id is parsed as a number: "123" becomes
     * 123L and "abc" becomes 0L, with the category fixed to "COMMON". FLAG_ACTIVITY_CLEAR_TOP
     * reuses an instance of the activity already in the task and clears the activities above it.
     */
    private fun moveCpqQuiz(id: String? = null) {
        val intent = Intent(context, CpqAndCashDealActivity::class.java)
        if (id.isNullOrEmpty()) {
            intent.putExtra("EXTRA_OPEN_QUIZ_TAB", true)
        } else {
            intent.putExtra("EXTRA_QUIZ_ID", id.toLongOrNull() ?: 0L)
            intent.putExtra("EXTRA_QUIZ_CATEGORY", "COMMON")
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * Runs on every resume, so steps, quizzes, the watch state, the harvest block time and stocks
     * are refreshed each time the home screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshStepsInfo()
        viewModel.reloadCpqQuizList()
        viewModel.initializeWearOsByConnectState()
        viewModel.syncHarvestBlockTimeWithWear()
        viewModel.reloadMyStocksWhenChanged()
        delayedNextNews()
    }

    /**
     * The next-news request waits 500 ms on the view lifecycle scope. Each resume replaces the
     * stored job.
     */
    private fun delayedNextNews() {
        nextNewsJob =
            viewLifeCycleScope.launch {
                delay(500)
                viewModel.nextNews()
            }
    }

    private var nextNewsJob: Job? = null

    override fun onPause() {
        super.onPause()
        // Cancelling here means that a pause within the 500 ms window drops that resume's news
        // request.
        nextNewsJob?.cancel()
        nextNewsJob = null
    }

    /**
     * RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app or the system. Without a
     * context nothing is registered, and the unregister calls later fail inside their try blocks.
     */
    private fun initBroadcastReceiver() {
        context?.let { ctx ->
            ContextCompat.registerReceiver(
                ctx,
                stepBroadcastReceiver,
                stepBroadcastReceiver.getFilter(),
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )

            ContextCompat.registerReceiver(
                ctx,
                liveBroadcastReceiver,
                liveBroadcastReceiver.getFilter(),
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )

            ContextCompat.registerReceiver(
                ctx,
                pointBroadcastReceiver,
                pointBroadcastReceiver.getFilter(),
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
        }
    }

    /**
     * Declared as an inner class so it can reach viewModel. Each step action either passes a step
     * count or asks for a plain refresh.
     */
    inner class StepBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent?,
        ) {
            intent?.let { intent ->
                when (intent.action) {
                    "ACTION_SERVICE_STEP_UPDATE" -> {
                        // A missing extra yields 0, which is passed on as the step count.
                        val steps = intent.getIntExtra("EXTRA_STEP_UPDATE", 0)
                        viewModel.refreshStepsInfo(steps)
                    }

                    "ACTION_HOME_WALLPAPER_CHANGE" -> {
                        // A wallpaper change carries no count, so the steps info is refreshed
                        // without one.
                        viewModel.refreshStepsInfo()
                    }

                    "RECEIVED_STEP_AND_COIN_DATA_FROM_WEAR" -> {
                        val steps = intent.getIntExtra("EXTRA_STEP_COUNT", 0)
                        viewModel.refreshStepsInfo(steps)
                    }

                    "ACTION_BLE_PROCESSED_STEPS" -> {
                        // A missing WatchSteps parcel gives 0 steps. Unlike the other actions,
                        // this value goes to compareAndUpdateStepCount instead of
                        // refreshStepsInfo.
                        val walkRepository = intent.getParcelableExtra<WatchSteps>("EXTRA_WATCH_DATA")
                        val steps = walkRepository?.steps ?: 0
                        viewModel.compareAndUpdateStepCount(steps)
                    }

                    else -> {}
                }
            }
        }

        fun getFilter(): IntentFilter =
            IntentFilter().apply {
                addAction("ACTION_SERVICE_STEP_UPDATE")
                addAction("ACTION_HOME_WALLPAPER_CHANGE")
                addAction("ACTION_WATCH_CONNECT_STATE")
                addAction("ACTION_BLE_PROCESSED_STEPS")
                addAction("RECEIVED_STEP_AND_COIN_DATA_FROM_WEAR")
            }
    }

    /**
     * Each unregister call has its own try block, because unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, and one failure must not
     * skip the other two.
     */
    private fun unregisterBroadcastReceiver() {
        try {
            context?.unregisterReceiver(stepBroadcastReceiver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            context?.unregisterReceiver(liveBroadcastReceiver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            context?.unregisterReceiver(pointBroadcastReceiver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun moveStatistics(event: String = "") {
        val intent = Intent(activity, ChartActivity::class.java)
        startActivity(intent)
    }

    private fun initializeWearOs() {
        val context = this.context ?: return
        // Starts both WearOS services from the fragment's context. Nothing happens when the
        // fragment has no context.
        context.startService(Intent(context, SendingStepDataService::class.java))
        context.startService(Intent(context, MessageClientService::class.java))
    }

    private fun moveCashHistory() {
        val intent = Intent(activity, PointHistoryActivity::class.java)
        // Passes the point history URL from UrlUtils as the page to load.
        intent.putExtra("EXTRA_URL", UrlUtils.POINT_HISTORY)
        startActivity(intent)
    }

    private fun moveHomeBackgroundSelect() {
        val intent = Intent(activity, HomeBackgroundSelectActivity::class.java)
        startActivity(intent)
    }

    private fun moveTimeStampWithPermissionCheck() {
        // After the validity check, requireContext is expected to succeed.
        if (!KotlinUtils.isValidContext(context)) return

        val ctx = requireContext()
        // The timestamp screen opens in both cases: with camera access it starts on tab 0, without
        // it on tab 1. The check block supplies the title of the reason sheet.
        withPermissions(ctx, DalriTixApp.CAMERA_PERMISSION) { permissionResult ->
            if (permissionResult.isGranted()) {
                val intent = Intent(context, TimeStampActivity::class.java)
                intent.putExtra("EXTRA_START_TAP_POSITION", 0)
                context!!.startActivity(intent)
            } else {
                val intent = Intent(context, TimeStampActivity::class.java)
                intent.putExtra("EXTRA_START_TAP_POSITION", 1)
                context!!.startActivity(intent)
            }
        }.check {
            setReasonTitle(R.string.bottom_sheet_permission_camera_title)
        }
    }

    private fun moveCashDoc() {
        val intent = Intent(activity, CashdocMainActivity::class.java)
        startActivity(intent)
    }

    private fun moveCashTalk() {
        // The tab index is computed before the intent exists. When getMessengerIntent returns
        // null, nothing is started.
        val tabIdx = MessengerFlutterActivity.getTabIndexByUnreadChat()
        MessengerFlutterActivity.getMessengerIntent(context)?.apply {
            putExtra("EXTRA_MOVE_TAB_IDX", tabIdx)
        }?.run {
            startActivity(this)
        }
    }

    private fun movePlayStore(uri: Uri) {
        val intent =
            Intent(Intent.ACTION_VIEW).apply {
                data = uri
            }
        startActivity(intent)
    }

    /**
     * Only MoveNewsDetail calls this, and it sets shownNewsIcon to true.
     */
    private fun moveNewsDetail(
        url: String,
        shownNewsIcon: Boolean = false,
    ) {
        val intent = Intent(activity, ZumWebViewActivity::class.java)
        intent.putExtra("EXTRA_APPBAR_TITLE", getString(R.string.news))
        intent.putExtra("EXTRA_APPBAR_TITLE", getString(R.string.news))
        intent.putExtra("INTENT_REQUEST_URL", url)
        intent.putExtra("INTENT_NEWS_ICON", shownNewsIcon)
        startActivity(intent)
    }

    private fun moveDominoMainActivity() {
        val context = this.context ?: return
        val intent = Intent(context, DominoMainActivity::class.java)
        startActivity(intent)
    }

    private fun moveDominoDetailActivity(stockId: String) {
        val context = this.context ?: return
        // The detail intent is built by the destination activity from the stock ID.
        val intent = DominoStockDetailActivity.getIntentByStockId(context, stockId)
        startActivity(intent)
    }

    private fun callUrl(url: String) {
        // requireContext throws if the fragment is detached when the effect arrives.
        LinkUtil(requireContext()).startActivityForUrl(url)
    }

    private fun requestCoinHarvestPreventTimeWorker() {
        val context: Context = context ?: return
        val workManager: WorkManager = WorkManager.getInstance(context)
        // Enqueues a one-time work request through the app's WorkManager instance.
        CoinHarvestPreventTimeWorkRequestUseCase(workManager).workOneTimeCoinHarvestPreventTime()
    }

    /**
     * First the live permission state is checked, which may reset the stored rejection count. The
     * request or the denied popup then uses that possibly reset count.
     */
    private fun handleLocationPermissionRequest(
        permissionGrantedState: Boolean,
        locationPermissionRejectionCount: Int,
    ) {
        val act = activity ?: return
        CLog.i("Weather, handleLocationPermissionRequest, permissionGrantedState: $permissionGrantedState")
        val currentRejectionCount = checkAndResetPermissionState(act, permissionGrantedState, locationPermissionRejectionCount)
        performLocationPermissionRequest(act, currentRejectionCount)
    }

    /**
     * Worked example: stored grant false and a permission now granted means the states differ, so
     * the view model's count is reset and 0 is returned. When the states match, the stored count
     * is returned unchanged.
     */
    private fun checkAndResetPermissionState(
        ctx: Context,
        previousGrantedState: Boolean,
        locationPermissionRejectionCount: Int,
    ): Int {
        val currentGrantedState = locationPermissions.any { PermissionUtils.isGranted(ctx, it) }
        CLog.i("Weather, checkAndResetPermissionState, previousGranted: $previousGrantedState, isGrantedNow: $currentGrantedState")
        if (previousGrantedState != currentGrantedState) {
            viewModel.resetLocationPermissionDeniedCount(currentGrantedState)
            return 0
        }
        return locationPermissionRejectionCount
    }

    /**
     * Worked example: a count of 2, or a permission the system now blocks, shows the settings
     * popup, but only after the view model's suppression period has expired. A count of 0 or 1
     * with nothing blocked goes on to requestLocationPermissions.
     */
    private fun performLocationPermissionRequest(
        act: Activity,
        locationPermissionRejectionCount: Int,
    ) {
        val isLocationPermissionBlocked = isLocationPermissionBlockedBySystem(act, locationPermissionRejectionCount)
        CLog.i("Weather, performLocationPermissionRequest, isLocationPermissionBlocked: $isLocationPermissionBlocked, locationPermissionRejectionCount: $locationPermissionRejectionCount")

        if (isLocationPermissionBlocked || locationPermissionRejectionCount >= 2) {
            if (viewModel.isPermissionGuideSuppressExpired()) {
                CLog.i("Weather, performLocationPermissionRequest, showLocationDeniedPopup")
                viewModel.showLocationDeniedPopup()
            }
        } else {
            CLog.i("Weather, performLocationPermissionRequest, requestLocationPermissions")
            requestLocationPermissions()
        }
    }

    /**
     * A permission counts as blocked when it is not granted and no rationale is allowed after at
     * least one rejection. The count of 1 or more matters because
     * shouldShowRequestPermissionRationale also returns false before the first request.
     */
    private fun isLocationPermissionBlockedBySystem(act: Activity, locationPermissionRejectionCount: Int): Boolean =
        locationPermissions.any { permission ->
            val isGranted = PermissionUtils.isGranted(act, permission)
            val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(act, permission)
            locationPermissionRejectionCount >= 1 && !isGranted && !shouldShowRationale
        }

    /**
     * The order of the branches matters. While not granted, the terms sheet has priority, then the
     * expired-suppression case is treated as a denial. When granted, the result is applied
     * directly. In any other case nothing happens.
     */
    private fun requestLocationPermissions() {
        val act = activity ?: return
        val isGranted = locationPermissions.any { PermissionUtils.isGranted(act, it) }
        CLog.i("Weather, requestLocationPermissions, isGranted: $isGranted")
        when {
            !isGranted && viewModel.isLocationPermissionGuideAvailable() -> {
                CLog.i("Weather, showLocationPermissionBottomSheet")
                showLocationPermissionBottomSheet()
            }

            !isGranted && viewModel.isPermissionGuideSuppressExpired() -> {
                CLog.i("Weather, handleLocationPermissionResult")
                handleLocationPermissionResult(false)
            }

            isGranted -> {
                CLog.i("Weather, handleLocationPermissionResult")
                handleLocationPermissionResult(true)
            }

            else -> {}
        }
    }

    private fun initPermissionBottomSheetResultListener() {
        // Clearing first ensures that each view creation leaves exactly this fragment's listener
        // on the key. The listener runs only while this fragment is at least started.
        parentFragmentManager.clearFragmentResultListener("LOCATION_REQUEST_KEY")
        parentFragmentManager.setFragmentResultListener(
            "LOCATION_REQUEST_KEY",
            this,
        ) { requestKey, result ->
            val act = activity ?: return@setFragmentResultListener
            // Only a confirm click on the terms sheet leads to the system permission dialog.
            // Dismissing the sheet does nothing.
            if (requestKey == "LOCATION_REQUEST_KEY" &&
                result.getBoolean("CLICK_LOCATION_TERMS_CONFIRM_EVENT")
            ) {
                requestLocationPermissions(act) { isGranted ->
                    handleLocationPermissionResult(isGranted)
                }
            }
        }
    }

    private fun showLocationPermissionBottomSheet() {
        LocationTermsBottomSheet.newInstance().show(parentFragmentManager, "LocationTermsBottomSheet")
    }

    /**
     * Reports true when any of the two permissions was granted. Worked example: granting only
     * coarse location still reports true. The dialog texts are set to empty strings, and both
     * permissions are attached to the shown event.
     */
    private fun requestLocationPermissions(
        act: Activity,
        onResult: (Boolean) -> Unit,
    ) {
        withPermissions(act, *locationPermissions) { result ->
            onResult(result.grantedList.isNotEmpty())
        }.check {
            setReasonTitle("")
            setDeniedTitle("")
            setDeniedMessage("")
            setDeniedCloseButtonText("")
            setGotoSettingButtonText("")
            setPermissionDialogShownEvent(
                ACTION_HOME_LOCATION_PERMISSION_POPUP_SHOWN,
                *locationPermissions,
            )
        }
    }

    /**
     * The shown event is sent before the dialog is displayed. The click event carries which button
     * was pressed, and only the positive button opens the settings screen.
     */
    private fun showLocationDeniedPopup() {
        val act = activity ?: return

        CLog.i("Weather, showLocationDeniedPopup")
        viewModel.sendLocationPermissionSettingGuideShownEvent()
        DialogUtils.showAllowLossDialog(
            parentFragmentManager,
            getString(R.string.main_home_weather_permission_denied_title),
            getString(R.string.close),
            getString(R.string.setting),
            object : CommonDialog.TwoButtonClickListener {
                override fun onClick(
                    dialog: CommonDialog,
                    isNegative: Boolean,
                ) {
                    viewModel.sendLocationPermissionSettingGuideClickEvent(isNegative)
                    if (!isNegative) {
                        PermissionUtils.startSettingActivityForResult(act)
                    }
                    // The dismiss call is wrapped in try because the dialog fragment may no longer
                    // be added.
                    try {
                        dialog.dismissAllowingStateLoss()
                    } catch (e: Exception) {
                        CLog.e("dismissAllowingStateLoss, dialogFragment is Not Added", e)
                    }
                }
            },
            "showLocationDeniedPopup",
        )
    }

    private fun collectLocation(location: String) {
        // Does nothing while initLocationCollector has not assigned a collector.
        locationCollector?.collectLocation(location)
    }

    /**
     * On a grant, the view model is updated and the weather is loaded. On a denial, only the
     * denial is recorded.
     */
    private fun handleLocationPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            viewModel.locationPermissionGranted()
            viewModel.loadWeather()
        } else {
            viewModel.locationPermissionDenied()
        }
    }

    private fun callOutLink(url: String) {
        val act = activity ?: return
        val uri = Uri.parse(url)
        // On a locked device, the browser opens only after onDismissSucceeded. If the dismissal
        // fails or is cancelled, nothing opens. On both paths a missing browser produces a toast.
        if (keyguardManager.isKeyguardLocked) {
            keyguardManager.requestDismissKeyguard(
                act,
                object : KeyguardManager.KeyguardDismissCallback() {
                    override fun onDismissSucceeded() {
                        super.onDismissSucceeded()
                        OutLink.startDefaultBrowser(act, uri) {
                            getString(R.string.error_not_found_browser).toToast(context)
                        }
                    }
                },
            )
        } else {
            OutLink.startDefaultBrowser(act, uri) {
                getString(R.string.error_not_found_browser).toToast(context)
            }
        }
    }

    private fun registerLineNewsLogWorker() {
        // The activity may be null here; it is passed to the worker's register and unRegister as
        // it is.
        LineNewsLogRequestWorker.register(activity)
    }

    private fun unregisterLineNewsLogWorker() {
        LineNewsLogRequestWorker.unRegister(activity)
    }

    /**
     * Both actions make the menu adapter add an entry, and the receiver's context is passed to it.
     * Any other action is ignored.
     */
    inner class LiveBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent,
        ) {
            intent.let {
                if (intent.action != null) {
                    if (intent.action == "ACTION_LIVE_BROADCAST_MENU_SHOW") {
                        homeMenuListAdapter.setLiveBroadcastMenu(context)
                    } else if (intent.action == "ACTION_CPQ_MENU_SHOW") {
                        homeMenuListAdapter.setCpqMenu(context)
                    }
                }
            }
        }

        fun getFilter(): IntentFilter =
            IntentFilter().apply {
                addAction("ACTION_LIVE_BROADCAST_MENU_SHOW")
                addAction("ACTION_CPQ_MENU_SHOW")
            }
    }

    /**
     * A recommendation point refresh asks the view model to reload the user's points. Other
     * actions are ignored.
     */
    inner class PointBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent?,
        ) {
            intent?.let {
                when (intent.action) {
                    "ACTION_RECOMMEND_POINT_REFRESH" -> {
                        viewModel.refreshUserPoint()
                    }
                }
            }
        }

        fun getFilter(): IntentFilter =
            IntentFilter().apply {
                addAction("ACTION_RECOMMEND_POINT_REFRESH")
            }
    }

    /**
     * The cleanup runs before super.onDestroyView. The ad adapters are fields that outlive the
     * view, so their ads are destroyed here, together with the tracker and the receivers.
     */
    override fun onDestroyView() {
        unregisterBroadcastReceiver()
        lifecycleEventTracker?.detach()
        homeTopAdBannerAdapter.destroyAd()
        homeBottomAdBannerAdapter.destroyAd()
        super.onDestroyView()
    }

    override val layoutId: Int = R.layout.fragment_home_2

    /**
     * The click is logged with type "all", and then the host activity switches to the shop tab
     * instead of starting a new activity.
     */
    private fun moveToShopTabFromCouponMenu() {
        FirebaseEventUtils.event(
            "dalritix_event",
            FirebaseEventUtils.createParams(
                "dalritix_homescreen_shop_click",
                "type" to "all",
            ),
        )
        activityViewModel.selectTab(MainTabItem.SHOP)
    }

    /**
     * The only caller passes false for isFirebaseEventEnable.
     */
    private fun moveToCouponDetail(
        shopItemId: String,
        isFirebaseEventEnable: Boolean?,
    ) {
        Intent(requireContext(), ShopItemDetailActivity::class.java).apply {
            putExtra("EXTRA_SHOP_ITEM_ID", shopItemId)
            putExtra("EXTRA_SHOULD_TRACK_FIREBASE_EVENT", isFirebaseEventEnable)
        }.run {
            startActivity(this)
        }
    }

    /**
     * The event is logged with the item's id. The chosen URL is sent with the quiz tab flag, and
     * nothing starts when the fragment has no activity.
     */
    private fun moveLiveBroadcastDetail(item: HomeBroadcastItem) {
        FirebaseEventUtils.event(
            "dalritix_event",
            FirebaseEventUtils.createParams(
                "dalritix_homescreen_live_click",
                "id" to item.id,
            ),
        )
        // vallerio items open their shopping live URL; every other type uses url.
        val url = if (item.type == "vallerio") item.shoppingLiveUrl else item.url
        if (activity != null) {
            Intent(context, CpqAndCashDealActivity::class.java).apply {
                putExtra("EXTRA_NOTICE_BROADCAST_URL", url)
                putExtra("EXTRA_OPEN_QUIZ_TAB", true)
            }.run {
                startActivity(this)
            }
        }
    }

    private fun moveToInviteFriend() {
        // Nothing starts when no invite intent can be built.
        val inviteIntent = MessengerBlankWebActivity.getInviteIntentOrNull(context)
        if (inviteIntent != null) {
            startActivity(inviteIntent)
        }
    }

    /**
     * The release URL mode selects the release client ID string; any other mode selects the debug
     * one.
     */
    private fun getCashDealClientId(): String =
        getString(
            if (UrlUtils.isReleaseUrlMode()) {
                R.string.cash_deal_shop_by_release_client_id
            } else {
                R.string.cash_deal_shop_by_debug_client_id
            },
        )

    /**
     * Both the "more" and the item detail effects reach this method, and only the URL differs
     * between them.
     */
    private fun moveCashDealDetailActivity(url: String) {
        Intent(context, CpqAndCashDealActivity::class.java)
            .apply {
                putExtra("EXTRA_CASH_DEAL_DETAIL_URL", url)
            }.run {
                startActivity(this)
            }
    }

    /**
     * Maps a menu tag to a destination and to an analytics title. Worked example: "townwalk" logs
     * the town walk entry event, then the icon click with service "townwalk", then starts
     * TownWalkMainActivity. The intent stays null for unknown tags, for "img_home_evermain", and
     * for "img_home_unpa" when no activity is attached.
     */
    private fun startActivityWithTag(tag: String) {
        var intent: Intent? = null
        // Assigned exactly once in every branch of the when below, so it can stay a val.
        val title: String
        when (tag) {
            "img_home_community" -> {
                title = ""
                intent = Intent(activity, CommunityMainActivity::class.java)
            }

            "townwalk" -> {
                TownWalkMainActivity.enterTownWalkHomeFirebaseEvent("dalritix_icon")
                title = "townwalk"
                intent = Intent(activity, TownWalkMainActivity::class.java)
            }

            "img_home_fanmaum" -> {
                title = "fanmaum"
                intent = Intent(activity, FanmaumMainActivity::class.java)
            }

            "img_home_healthcare" -> {
                title = "healthcare"
                intent = Intent(activity, HealthCareActivity::class.java)
                    .apply { putExtra("EXTRA_FROM_SCREEN", "home") }
            }

            "img_home_finance" -> {
                title = "cashdoc"
                intent = Intent(activity, CashdocMainActivity::class.java)
            }

            "img_home_fairy" -> {
                title = "fairy"
                intent =
                    Intent(activity, FairyMainActivity::class.java).apply {
                        putExtra("EXTRA_FROM_SCREEN", "home")
                    }
            }

            "img_home_watch" -> {
                title = "cashwear"
                intent = Intent(activity, CashWearActivity::class.java)
            }

            "img_home_team_walk" -> {
                title = "teamwalk"
                intent =
                    Intent(activity, TeamWalkMainActivity::class.java).apply {
                        putExtra("EXTRA_URL", UrlUtils.TEAM_WALK_URL)
                    }
            }

            "img_home_runningcrew" -> {
                title = "runningcrew"
                intent =
                    Intent(activity, HealthCareActivity::class.java).apply {
                        putExtra("EXTRA_TAB_POSITION", HealthCarePage.RUNNING.ordinal)
                        putExtra("EXTRA_FROM_SCREEN", "home")
                    }
            }

            "img_home_cashreview" -> {
                title = "cashreview"
                intent =
                    Intent(activity, CpqAndCashDealActivity::class.java).apply {
                        putExtra("EXTRA_OPEN_CASH_REVIEW_TAB", true)
                    }
            }

            "img_home_live" -> {
                title = "live"
                FirebaseEventUtils.event("dalritix_event", "dalritix_homescreen_broadcast_click")
                intent =
                    Intent(activity, CpqAndCashDealActivity::class.java).apply {
                        putExtra("EXTRA_OPEN_QUIZ_TAB", true)
                    }
            }

            "img_home_quiz" -> {
                title = "quiz"
                intent =
                    Intent(activity, CpqAndCashDealActivity::class.java).apply {
                        putExtra("EXTRA_OPEN_QUIZ_TAB", true)
                    }
            }

            "img_home_cash_deal" -> {
                title = "cashdeal"
                FirebaseEventUtils.event(
                    "cashdeal_event",
                    FirebaseEventUtils.createParams(
                        "cashdeal_general_general_enter",
                        "traffic_source" to "home_tap",
                    ),
                )
                intent = Intent(activity, CpqAndCashDealActivity::class.java)
            }

            "img_home_mindkey" -> {
                title = "trost"
                intent =
                    Intent(activity, MindKeyMainActivity::class.java).apply {
                        putExtra("EXTRA_URL", UrlUtils.MIND_KEY_URL)
                    }
            }

            "img_home_bbob" -> {
                title = "raffle"
                intent =
                    Intent(activity, EventActivity::class.java).apply {
                        putExtra("EXTRA_FIRST_TAB_INDEX", 0)
                    }
            }

            "mission" -> {
                title = "xarvis"
                intent =
                    Intent(activity, EventActivity::class.java).apply {
                        putExtra("EXTRA_FIRST_TAB_INDEX", 1)
                    }
            }

            "img_home_evermain" -> {
                EveryMainViewModel.preWarmEngine()
                title = "mochall"
            }

            "img_home_gwaminboss" -> {
                title = "gwaminboss"
                intent = Intent(activity, GwaminbossWebViewActivity::class.java)
            }

            "img_home_unpa" -> {
                val act = activity
                title = "unpa"
                if (act != null) {
                    intent = UnpaMainWebViewActivity.getIntent(
                        act,
                        UrlUtils.UNPA_URL,
                        UnpaSource.HomeScreen
                    )
                }
            }

            else -> {
                title = ""
            }
        }

        // An empty title, as for "img_home_community" and for unknown tags, skips the icon-click
        // event. The community screen still opens, because an intent was set.
        if (title != "") {
            FirebaseEventUtils.event(
                "dalritix_event",
                FirebaseEventUtils.createParams("dalritix_homescreen_icon_click", "service" to title),
            )
        }

        // "mochall" returns here after opening the Flutter activity, so the intent check below
        // never runs for it.
        when (title) {
            "mochall" -> {
                moveToFlutterActivity(EveryMainActivity::class.java, EveryMainViewModel.getEngineId())
                return
            }
            "kakao" -> {
                OutLink.start(requireActivity(), "https://channel.example/consult")
                return
            }
            "save_insurance" -> {
                OutLink.start(requireActivity(), "https://insurance.example/insure/mydata/home?is_from=app")
                return
            }
        }

        // Tags that matched no branch, and the unpa tag without an activity, leave the intent
        // null, so nothing starts.
        if (intent != null) {
            startActivity(intent)
        }
    }
}

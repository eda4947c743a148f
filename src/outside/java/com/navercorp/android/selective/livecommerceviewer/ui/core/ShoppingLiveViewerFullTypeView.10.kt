package com.navercorp.android.selective.livecommerceviewer.ui.core

import android.view.Gravity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismPlayerManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismStandbyPlayerManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.ShoppingLiveViewerPipManager
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerKeyboardHelper
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.Events
import com.navercorp.android.selective.livecommerceviewer.tools.extension.dismissAllDialogs
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.viewmodel.ViewModelProviderHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerPagerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerPagerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.isScrolling
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.overlay.ShoppingLiveViewerReplayPrismOverlayViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup.ShoppingLiveViewerRecommendPopupViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.shadow.ShoppingLiveViewerFullTypeShadowViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider.ShoppingLiveViewerWebViewProviderFactory
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerFullDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerPlayerProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveHeaderViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat.ShoppingLiveViewerLiveChatListViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveHeadsUpViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveToolTipViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayChatListViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayHeaderViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayToolTipViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayChatViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayPromotionViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayToolTipViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.ShoppingLiveViewerShortClipViewController
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel
import kotlinx.coroutines.delay

/**
 * Full-type viewer screen that holds the live, replay and short clip view models and view
 * controllers. Every reference is nullable, and each use goes through a safe call.
 */
class ShoppingLiveViewerFullTypeView : ShoppingLiveViewerView() {

    /**
     * 그림자 뷰모델
     */
    private var shadowViewModel: ShoppingLiveViewerFullTypeShadowViewModel? = null

    /**
     * 추천 팝업 뷰모델
     */
    private var recommendPopupViewModel: ShoppingLiveViewerRecommendPopupViewModel? = null

    /**
     * 라이브 뷰모델
     */
    private var liveViewModel: ShoppingLiveViewerLiveViewModel? = null

    /**
     * 라이브 "더보기" 뷰모델
     */
    private var liveMoreViewModel: ShoppingLiveViewerLiveMoreViewModel? = null

    /**
     * 라이브 Heads-Up 뷰모델
     */
    private var liveHeadsUpViewModel: ShoppingLiveViewerLiveHeadsUpViewModel? = null

    /**
     * 라이브 툴팁 뷰모델
     */
    private var liveToolTipViewModel: ShoppingLiveViewerLiveToolTipViewModel? = null

    /**
     * 라이브 쿠폰 뷰모델
     */
    private var liveCouponViewModel: ShoppingLiveViewerLiveCouponViewModel? = null

    /**
     * 다시보기 뷰모델
     */
    private var replayViewModel: ShoppingLiveViewerReplayViewModel? = null

    /**
     * 다시보기 채팅 뷰모델
     */
    private var replayChatViewModel: ShoppingLiveViewerReplayChatViewModel? = null

    /**
     * 다시보기 "더보기" 뷰모델
     */
    private var replayMoreViewModel: ShoppingLiveViewerReplayMoreViewModel? = null

    /**
     * 다시보기 툴팁 뷰모델
     */
    private var replayToolTipViewModel: ShoppingLiveViewerReplayToolTipViewModel? = null

    /**
     * 다시보기 프로모션 뷰모델
     */
    private var replayPromotionViewModel: ShoppingLiveViewerReplayPromotionViewModel? = null

    /**
     * 쇼트클립 뷰모델
     */
    private var shortClipViewModel: ShoppingLiveViewerShortClipViewModel? = null

    /**
     * 쇼트클립 롤링 배너 뷰모델
     */
    private var shortClipRollingBannerViewModel: ShoppingLiveViewerShortClipRollingBannerViewModel? = null

    /**
     * 쇼트클립 "더보기" 뷰모델
     */
    private var shortClipMoreViewModel: ShoppingLiveViewerShortClipMoreViewModel? = null

    /**
     * Set to false on page activation when the host is inactive. While it is false,
     * picture-in-picture mode changes are not forwarded.
     */
    private var inPictureInPictureMode: Boolean = false

    private var dataStore: IShoppingLiveViewerFullDataStore? = null

    private var pagerViewModel: ShoppingLiveViewerPagerViewModel? = null

    private var pagerFragment: ShoppingLiveViewerPagerFragment? = null

    private var pipManager: ShoppingLiveViewerPipManager? = null

    private var standbyPlayerManager: ShoppingLivePrismStandbyPlayerManager? = null

    private var liveChatListViewController: ShoppingLiveViewerLiveChatListViewController? = null

    private var liveViewController: ShoppingLiveViewerLiveViewController? = null

    private var liveHeaderViewController: ShoppingLiveViewerLiveHeaderViewController? = null

    private var replayViewController: ShoppingLiveViewerReplayViewController? = null

    private var replayChatListViewController: ShoppingLiveViewerReplayChatListViewController? = null

    private var replayPrismOverlayViewController: ShoppingLiveViewerReplayPrismOverlayViewController? = null

    private var replayToolTipViewController: ShoppingLiveViewerReplayToolTipViewController? = null

    private var replayHeaderViewController: ShoppingLiveViewerReplayHeaderViewController? = null

    private var shortClipViewController: ShoppingLiveViewerShortClipViewController? = null

    private fun initShadowViewModel(
        dataStore: IShoppingLiveViewerFullDataStore
    ) {
        // The instance returned by the helper is the one stored and used, not the constructor
        // argument.
        val viewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner,
            ShoppingLiveViewerFullTypeShadowViewModel(dataStore),
        )

        this.shadowViewModel = viewModel
    }

    private fun initLiveMoreViewModel(
        dataStore: IShoppingLiveViewerLiveDataStore
    ) {
        val viewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner,
            ShoppingLiveViewerLiveMoreViewModel(dataStore)
        )
        this.liveMoreViewModel = viewModel
    }

    private fun initLiveToolTipViewModel(
        dataStore: IShoppingLiveViewerLiveDataStore
    ) {
        val viewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner,
            ShoppingLiveViewerLiveToolTipViewModel(dataStore)
        )
        this.liveToolTipViewModel = viewModel
    }

    private fun initReplayPromotionViewModel(
        dataStore: IShoppingLiveViewerReplayDataStore
    ) {
        val viewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner,
            ShoppingLiveViewerReplayPromotionViewModel(dataStore)
        )
        this.replayPromotionViewModel = viewModel
    }

    private fun initReplayMoreViewModel(
        dataStore: IShoppingLiveViewerReplayDataStore
    ) {
        val viewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner,
            ShoppingLiveViewerReplayMoreViewModel(dataStore)
        )
        this.replayMoreViewModel = viewModel
    }

    private fun initReplayToolTipViewModel(
        dataStore: IShoppingLiveViewerReplayDataStore
    ) {
        val viewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner,
            ShoppingLiveViewerReplayToolTipViewModel(dataStore)
        )
        this.replayToolTipViewModel = viewModel
    }

    private fun initShortClipMoreViewModel(
        dataStore: IShoppingLiveViewerShortClipDataStore,
    ) {
        val viewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner,
            ShoppingLiveViewerShortClipMoreViewModel(dataStore)
        )
        this.shortClipMoreViewModel = viewModel
    }

    private fun initShortClipRollingBannerViewModel(
        dataStore: IShoppingLiveViewerShortClipDataStore,
    ) {
        val viewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner,
            ShoppingLiveViewerShortClipRollingBannerViewModel(dataStore)
        )
        this.shortClipRollingBannerViewModel = viewModel
    }

    private fun initReplayViewModel(
        dataStore: IShoppingLiveViewerReplayProducer,
    ) {
        val viewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner,
            ShoppingLiveViewerReplayViewModel(dataStore)
        )

        // Reads the player manager once into a local, so the null check and both registrations use
        // the same instance. With no player manager, the view model gets no player or UI events
        // but is still bound and stored.
        val playerManager: ShoppingLivePrismPlayerManager? = this.playerManager

        if (playerManager != null) {
            playerManager.addEventListener(viewModel)
            playerManager.addUiEventListener(viewModel)
        }

        this.bindViewModel(viewModel)
        this.replayViewModel = viewModel
    }

    private fun initLiveViewModel(
        dataStore: IShoppingLiveViewerLiveProducer,
    ) {
        val viewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner,
            ShoppingLiveViewerLiveViewModel(dataStore)
        )

        // Same single read as in the replay setup. Without a player manager, the live view model
        // gets no player events, but its status flow and polling manager are still bound.
        val playerManager: ShoppingLivePrismPlayerManager? = this.playerManager

        if (playerManager != null) {
            playerManager.addEventListener(viewModel)
            playerManager.addUiEventListener(viewModel)
        }

        this.bindViewModel(viewModel)
        // Binds the live status flow and the polling manager, which only the live view model
        // supplies. The replay and short clip view models have no such step.
        this.bindLiveStatusFlow(viewModel.liveStatusFlow)
        this.bindPollingManager(viewModel.pollingManager)
        this.liveViewModel = viewModel
    }

    private fun initStandbyPlayerManager(
        dataStore: IShoppingLiveViewerPlayerProducer,
    ) {
        val standbyPlayerView: ConstraintLayout = this.fragmentBinding.standbyPlayerLayout

        val standbyPlayerManager = ShoppingLivePrismStandbyPlayerManager(standbyPlayerView, dataStore)
        // Links both ways. The standby manager receives the PiP manager even when it is null,
        // while the reverse link is skipped on null. The PiP manager must therefore exist before
        // this runs for the link to work in both directions.
        this.bindStandbyPlayerManager(standbyPlayerManager)
        standbyPlayerManager.setPipManager(this.pipManager)
        this.pipManager?.setStandbyPlayerManager(standbyPlayerManager)

        this.standbyPlayerManager = standbyPlayerManager
    }

    private fun initRecommendPopupViewModel(
        dataStore: IShoppingLiveViewerFullDataStore,
    ) {
        val viewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner,
            ShoppingLiveViewerRecommendPopupViewModel(dataStore)
        )

        this.recommendPopupViewModel = viewModel
    }

    /**
     * Acts only when the host is no longer active while the PiP flag is still set. In every other
     * case the call does nothing.
     */
    override fun onFragmentPageActivated() {
        if (this.isHostActive().not() && this.inPictureInPictureMode) {
            ShoppingLiveViewerLogger.info(TAG, "${TAG} > onPageNotSelected() > $screenName")

            // The flag is cleared before the resets run. If a reset throws, the flag stays false,
            // so the cleanup block does not run a second time on the next activation.
            this.inPictureInPictureMode = false

            // Any Throwable from clearing subscriptions or resetting view models is logged and
            // swallowed, so page activation itself never fails. A throwing reset skips the resets
            // after it.
            try {
                this.disposables.clear()

                // Each reset is a safe call, so a view model that was never created is skipped
                // instead of failing.
                this.replayViewModel?.reset()
                this.liveViewModel?.reset()
                this.shortClipViewModel?.reset()
            } catch (exception: Throwable) {
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "${TAG} > onPageNotSelected() > isFragmentDetached:${this.isHostActive()} > message:${exception.message} > $screenName",
                    exception
                )
            }
        }
    }

    fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        // Mode changes are ignored unless the PiP flag is set. When the flag is false, nothing is
        // logged and nothing is forwarded.
        if (this.inPictureInPictureMode.not()) {
            return
        }

        // The lifecycle state is read at the moment of the change and handed to the PiP manager
        // together with the new mode.
        val currentState: Lifecycle.State = this.lifecycle.currentState

        ShoppingLiveViewerLogger.info(
            TAG,
            "${TAG} > onPictureInPictureModeChanged() > $screenName > pipMode:$isInPictureInPictureMode > currentState:${currentState}"
        )

        this.pipManager?.onPictureInPictureModeChanged(isInPictureInPictureMode, currentState)
    }

    // 채팅 입력 모드가 끝나면 플레이어 컨트롤러를 정지한다.
    private fun onWriteChatModeChanged(isWriteChatMode: Boolean) {
        if (!isWriteChatMode) {
            // Runs only when write mode ends. Entering write mode leaves the player controller as
            // it is.
            stopPlayerController()
        }
    }

    // 라이브, 다시보기, 쇼트클립 뷰모델에 새 요청 정보를 전달한다.
    private fun changeLive(requestInfo: ShoppingLiveViewerRequestInfo) {
        // The same request info goes to all three view models whatever kind of screen is showing.
        // View models that are null are skipped.
        this.liveViewModel?.updateRequestInfo(requestInfo)
        this.replayViewModel?.updateRequestInfo(requestInfo)
        this.shortClipViewModel?.updateRequestInfo(requestInfo)
    }

    // 열린 드로어를 닫거나, 열린 모달과 다이얼로그를 닫은 뒤 닫힘 시간만큼 대기한다.
    private suspend fun closeOpenedLayers() {
        if (isScrolling()) {
            this.pagerFragment?.closeDrawer(Gravity.END)
            delay(PAGER_DRAWER_CLOSE_DELAY)
            return
        }

        if (!ShoppingLiveViewerWebViewProviderFactory.hasModalWebView() && !this.hasDialogFragment()) {
            return
        }

        // The web view provider is prepared before any dialog is dismissed.
        this.prepareWebViewProvider()
        this.fragmentManager?.dismissAllDialogs()
        // Callers can assume the layers are gone once this returns. With the current constants
        // this wait is 500 ms, the same as the drawer wait.
        delay(webModalCloseDuration)
    }

    private fun isShowModalWebViewEvent(event: Any): Boolean {
        return event is Events.ShowModalWebView
    }

    private fun onShowModalWebViewEvent(event: Any) {
        // Unchecked cast: call this only after isShowModalWebViewEvent returned true, or it throws
        // ClassCastException. The same pairing rule applies to every is…Event / on…Event pair
        // below.
        showModalWebView((event as Events.ShowModalWebView).getRequestInfo())
    }

    private fun isKeyboardVisibilityEvent(event: Any): Boolean {
        return event is ShoppingLiveViewerKeyboardHelper.KeyboardVisibility
    }

    private fun onKeyboardVisibilityEvent(event: Any) {
        onKeyboardVisibilityChanged(event as ShoppingLiveViewerKeyboardHelper.KeyboardVisibility)
    }

    private fun isShowExternalNoticeEvent(event: Any): Boolean {
        return event is Events.ShowExternalNotice
    }

    private fun onShowExternalNoticeEvent(event: Any) {
        showExternalNotice((event as Events.ShowExternalNotice).notice)
    }

    private fun isChangeLiveEvent(event: Any): Boolean {
        return event is Events.ChangeLive
    }

    private fun onChangeLiveEvent(event: Any) {
        val liveId = (event as Events.ChangeLive).getLiveId()
        // The request info is built from the live id alone.
        changeLive(ShoppingLiveViewerRequestInfo(liveId))
    }

    private fun isShowPipEvent(event: Any): Boolean {
        return event is Events.ShowPip
    }

    private fun onShowPipEvent(event: Any) {
        // The event's content is not read. Only its type triggers this call.
        setPipPermissionDialog(false)
    }

    private fun isFinishViewerEvent(event: Any): Boolean {
        return event is Events.FinishShoppingLiveViewer
    }

    private fun onFinishViewerEvent(event: Any) {
        // The finish event's content is not read. Receiving it triggers releaseHelper.
        releaseHelper()
    }

    companion object {
        private const val PAGER_DRAWER_CLOSE_DELAY = 500L

        private val TAG: String = ShoppingLiveViewerFullTypeView::class.java.simpleName

        /**
         * Lazily takes the drawer delay, so the modal wait and the drawer wait stay equal, both
         * 500 ms.
         */
        private val webModalCloseDuration: Long by lazy { PAGER_DRAWER_CLOSE_DELAY }
    }
}

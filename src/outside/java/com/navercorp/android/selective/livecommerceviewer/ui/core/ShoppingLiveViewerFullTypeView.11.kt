package com.navercorp.android.selective.livecommerceviewer.ui.core

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismStandbyPlayerManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.ShoppingLiveViewerPipFactoryWithNaverApp
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.Events
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isHttpUrl
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.viewmodel.ViewModelProviderHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerPagerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerPagerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider.ShoppingLiveViewerWebViewProviderFactory
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewReplayRollingBannerProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveAlarmProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveChatProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveCouponProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveEventBannerProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveHeadsUpProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveRollingBannerProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerProductProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerPromotionProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayAlarmProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayChatProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayCouponProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayHighlightProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayProductProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipAlarmProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipCouponProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipEventBannerProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipProductProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipRewardsProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerWatchingRewardProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.ShoppingLiveViewerShortClipDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat.ShoppingLiveViewerLiveChatListViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveAlarmViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveChatViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveEventBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveHeadsUpViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveLikeViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLivePromotionViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveWatchingRewardViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayAlarmViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayChatViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayHeadsUpViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayHighlightViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayLikeViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipAlarmViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipEventBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipHeadsUpViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipRewardsViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel
import kotlinx.coroutines.launch

/**
 * Full-type viewer that holds the view models for live, replay and short-clip content. Each bind
 * method gets its view model through ViewModelProviderHelper with viewModelStoreOwner, then wires
 * it to the player or to its message sources.
 */
class ShoppingLiveViewerFullTypeView : ShoppingLiveViewerView {

    companion object {
        private val TAG: String = ShoppingLiveViewerFullTypeView::class.java.simpleName

        /**
         * Six seconds, in milliseconds.
         */
        private const val AUTO_HIDE_DELAY_MILLIS = 6000L
        /**
         * Half a second, in milliseconds.
         */
        private const val shortDelayMillis = 500L

        /**
         * This is an `is` check, so subclasses of Events.Logout also match.
         */
        private fun isLogoutEvent(event: Any): Boolean = event is Events.Logout
    }

    /**
     * Reading this or pagerFragment before assignment throws UninitializedPropertyAccessException,
     * so both must be set before first use.
     */
    private lateinit var pagerViewModel: ShoppingLiveViewerPagerViewModel

    private lateinit var pagerFragment: ShoppingLiveViewerPagerFragment

    /**
     * These stay null until the matching bind method runs, and the code here reaches them only
     * through safe calls. Calls made before binding are silently skipped.
     */
    private var liveViewModel: ShoppingLiveViewerLiveViewModel? = null

    private var liveChatViewModel: ShoppingLiveViewerLiveChatViewModel? = null

    private var liveHeadsUpViewModel: ShoppingLiveViewerLiveHeadsUpViewModel? = null

    private var liveProductViewModel: ShoppingLiveViewerLiveProductViewModel? = null

    private var livePromotionViewModel: ShoppingLiveViewerLivePromotionViewModel? = null

    private var liveAlarmViewModel: ShoppingLiveViewerLiveAlarmViewModel? = null

    private var liveCouponViewModel: ShoppingLiveViewerLiveCouponViewModel? = null

    private var liveRollingBannerViewModel: ShoppingLiveViewerLiveRollingBannerViewModel? = null

    private var replayChatViewModel: ShoppingLiveViewerReplayChatViewModel? = null

    private var replayHeadsUpViewModel: ShoppingLiveViewerReplayHeadsUpViewModel? = null

    private var replayAlarmViewModel: ShoppingLiveViewerReplayAlarmViewModel? = null

    private var replayProductViewModel: ShoppingLiveViewerReplayProductViewModel? = null

    private var replayRollingBannerViewModel: ShoppingLiveViewerReplayRollingBannerViewModel? = null

    private var replayCouponViewModel: ShoppingLiveViewerReplayCouponViewModel? = null

    private var shortClipViewModel: ShoppingLiveViewerShortClipViewModel? = null

    private var shortClipProductViewModel: ShoppingLiveViewerShortClipProductViewModel? = null

    private var shortClipHeadsUpViewModel: ShoppingLiveViewerShortClipHeadsUpViewModel? = null

    private var shortClipAlarmViewModel: ShoppingLiveViewerShortClipAlarmViewModel? = null

    private var shortClipRewardsViewModel: ShoppingLiveViewerShortClipRewardsViewModel? = null

    private var shortClipCouponViewModel: ShoppingLiveViewerShortClipCouponViewModel? = null

    /**
     * May be null, and onExposureRatioChanged then updates only playerManager.
     */
    private var standbyPlayerManager: ShoppingLivePrismStandbyPlayerManager? = null

    private var liveChatListViewController: ShoppingLiveViewerLiveChatListViewController? = null

    /**
     * The event is not inspected here, so any call ends in handleLogout. Filtering, for example
     * with isLogoutEvent, has to happen before this is called.
     */
    private fun onLogoutEvent(event: Any) {
        handleLogout()
    }

    private fun showWebView(requestInfo: ShoppingLiveViewerWebViewRequestInfo) {
        // The log records whether the url is an http one and which screen asked, before any null
        // check on context.
        val url = requestInfo.url
        ShoppingLiveViewerLogger.info(
            TAG,
            "$TAG > showWebView > url:$url \nhttp 프로토콜 여부 = ${url.isHttpUrl()} > $screenName",
        )
        // The provider is created before context is checked. Receiver first, then arguments, so
        // with a null context a provider is still built but showWebView is never called on it.
        ShoppingLiveViewerWebViewProviderFactory
            .createWebViewProvider()
            .showWebView(context ?: return, requestInfo)
    }

    private fun showPip(viewerRequestInfo: ShoppingLiveViewerRequestInfo) {
        // With a null context this does nothing and reports nothing to the caller.
        context?.also {
            ShoppingLiveViewerPipFactoryWithNaverApp.startPip(it, viewerRequestInfo)
        }
    }

    private fun bindLiveLikeViewModel(producer: IShoppingLiveViewerLiveDataStore) {
        // The result is not assigned to a field, so nothing else in this class can reach this
        // instance. The same holds for the watching-reward, event-banner, replay-like, highlight
        // and short-clip event-banner binders.
        ViewModelProviderHelper.instance.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerLiveLikeViewModel(
                producer = producer,
            ),
        )
    }

    private fun bindLiveProductViewModel(producer: IShoppingLiveViewerProductProducer) {
        liveProductViewModel =
            ViewModelProviderHelper.instance.obtain(
                viewModelStoreOwner = viewModelStoreOwner,
                viewModel = ShoppingLiveViewerLiveProductViewModel(
                    producer = producer,
                ),
            )
    }

    private fun bindLiveChatViewModel(producer: IShoppingLiveViewerLiveChatProducer) {
        liveChatViewModel = ViewModelProviderHelper.instance.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerLiveChatViewModel(
                producer = producer,
            ),
        ).also {
            // Chat error binding is set up right after the view model is obtained, before any
            // other code here can use liveChatViewModel.
            it.bindViewModelToOnChatError()
        }
    }

    private fun bindLiveHeadsUpViewModel(producer: IShoppingLiveViewerLiveHeadsUpProducer) {
        liveHeadsUpViewModel =
            ViewModelProviderHelper.instance.obtain(
                viewModelStoreOwner = viewModelStoreOwner,
                viewModel = ShoppingLiveViewerLiveHeadsUpViewModel(
                    producer = producer,
                ),
            )
    }

    private fun bindLivePromotionViewModel(producer: IShoppingLiveViewerPromotionProducer) {
        livePromotionViewModel =
            ViewModelProviderHelper.instance.obtain(
                viewModelStoreOwner = viewModelStoreOwner,
                viewModel = ShoppingLiveViewerLivePromotionViewModel(
                    producer = producer,
                ),
            ).also {
                // If playerManager is null at bind time, this view model is never registered as a
                // listener, and nothing here registers it later. It is added both as an event
                // listener and as a UI event listener.
                playerManager?.also { playerManager ->
                    playerManager.addEventListener(it)
                    playerManager.addUiEventListener(it)
                }
            }
    }

    private fun bindLiveAlarmViewModel(producer: IShoppingLiveViewerLiveAlarmProducer) {
        liveAlarmViewModel = ViewModelProviderHelper.instance.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerLiveAlarmViewModel(
                producer = producer,
            ),
        ).also {
            // Two separate bindings. One is for UI messages from the view model itself, one is for
            // messages from its message source. Dropping either leaves that stream unbound.
            it.bindViewModelToOnUiMessageUpdated()
            it.getMessageSource().bindViewModelToOnMessageUpdated()
        }
    }

    private fun bindLiveCouponViewModel(producer: IShoppingLiveViewerLiveCouponProducer) {
        liveCouponViewModel = ViewModelProviderHelper.instance.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerLiveCouponViewModel(
                producer = producer,
            ),
        ).also {
            // Only the message source is bound here. Unlike the alarm binders, there is no UI
            // message binding.
            it.getMessageSource().bindViewModelToOnMessageUpdated()
        }
    }

    private fun bindWatchingRewardViewModel(producer: IShoppingLiveViewerWatchingRewardProducer) {
        ViewModelProviderHelper.instance.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerLiveWatchingRewardViewModel(
                producer = producer,
            ),
        )
    }

    private fun bindLiveEventBannerViewModel(producer: IShoppingLiveViewerLiveEventBannerProducer) {
        ViewModelProviderHelper.instance.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerLiveEventBannerViewModel(
                producer = producer,
            ),
        )
    }

    private fun bindLiveRollingBannerViewModel(producer: IShoppingLiveViewerLiveRollingBannerProducer) {
        liveRollingBannerViewModel = ViewModelProviderHelper.instance.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerLiveRollingBannerViewModel(
                producer = producer,
            ),
        )
    }

    /**
     * The replay binders use setPlayerListener instead of the add* calls used for live and
     * short-clip. Head-up, like, chat and product each pass their own view model, so the order
     * they are bound in is the order of these calls.
     */
    private fun bindReplayHeadsUpViewModel(producer: IShoppingLiveViewerReplayProducer) {
        replayHeadsUpViewModel = ViewModelProviderHelper.instance.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerReplayHeadsUpViewModel(
                producer = producer,
            ),
        ).also { viewModel ->
            playerManager?.also { manager ->
                manager.setPlayerListener(viewModel)
            }

            // Bound after the player listener is set, in both head-up and like.
            viewModel.bindViewModelToOnUiMessageUpdated()
        }
    }

    private fun bindReplayLikeViewModel(producer: IShoppingLiveViewerReplayDataStore) {
        ViewModelProviderHelper.instance.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerReplayLikeViewModel(
                producer = producer,
            ),
        ).also { viewModel ->
            playerManager?.also { manager ->
                manager.setPlayerListener(viewModel)
            }

            viewModel.bindViewModelToOnMessageUpdated()
        }
    }

    private fun bindReplayChatViewModel(producer: IShoppingLiveViewerReplayChatProducer) {
        replayChatViewModel = ViewModelProviderHelper.instance.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerReplayChatViewModel(
                producer = producer,
            ),
        ).also {
            playerManager?.also { manager ->
                manager.setPlayerListener(it)
            }

            // Message binding follows the player listener, the same order as head-up and like.
            it.bindViewModelToOnMessageUpdated()
        }
    }

    private fun bindReplayProductViewModel(producer: IShoppingLiveViewerReplayProductProducer) {
        replayProductViewModel = ViewModelProviderHelper.instance.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerReplayProductViewModel(
                producer = producer,
            ),
        ).also {
            // Only the player listener is set here. This view model has no message binding.
            playerManager?.also { manager ->
                manager.setPlayerListener(it)
            }
        }
    }

    private fun bindReplayHighlightViewModel(producer: IShoppingLiveViewerReplayHighlightProducer) {
        ViewModelProviderHelper.instance.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerReplayHighlightViewModel(
                producer = producer,
            ),
        ).also {
            // Safe calls are used on each line instead of an also block. With a null playerManager
            // neither listener is added, the same as in the other binders.
            playerManager?.addEventListener(it)
            playerManager?.addUiEventListener(it)
        }
    }

    private fun bindReplayRollingBannerViewModel(producer: IShoppingLiveViewReplayRollingBannerProducer) {
        replayRollingBannerViewModel = ViewModelProviderHelper.instance.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerReplayRollingBannerViewModel(
                producer = producer,
            ),
        )
    }

    private fun bindReplayCouponViewModel(producer: IShoppingLiveViewerReplayCouponProducer) {
        replayCouponViewModel =
            ViewModelProviderHelper.instance.obtain(
                viewModelStoreOwner = viewModelStoreOwner,
                viewModel = ShoppingLiveViewerReplayCouponViewModel(
                    producer = producer,
                ),
            ).also {
                // Coupon binders bind only the message source, whether live, replay or short-clip.
                it.getMessageSource().bindViewModelToOnMessageUpdated()
            }
    }

    private fun bindReplayAlarmViewModel(producer: IShoppingLiveViewerReplayAlarmProducer) {
        replayAlarmViewModel = ViewModelProviderHelper.instance.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerReplayAlarmViewModel(
                producer = producer,
            ),
        ).also {
            // Same pair of bindings as the live alarm binder: UI messages first, then the message
            // source.
            it.bindViewModelToOnUiMessageUpdated()
            it.getMessageSource().bindViewModelToOnMessageUpdated()
        }
    }

    /**
     * Takes the concrete ShoppingLiveViewerShortClipDataStore, not an interface like the other
     * binders.
     */
    private fun bindShortClipViewModel(producer: ShoppingLiveViewerShortClipDataStore) {
        shortClipViewModel = ViewModelProviderHelper.instance.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerShortClipViewModel(
                producer = producer,
            ),
        ).also {
            // Both player listeners are registered before bindViewModelToOnApiReceived. If
            // playerManager is null, only the API binding happens.
            playerManager?.also { playerManager ->
                playerManager.addEventListener(it)
                playerManager.addUiEventListener(it)
            }

            // Runs whether or not playerManager was present.
            it.bindViewModelToOnApiReceived()
        }
    }

    private fun bindShortClipProductViewModel(producer: IShoppingLiveViewerShortClipProductProducer) {
        shortClipProductViewModel =
            ViewModelProviderHelper.instance.obtain(
                viewModelStoreOwner = viewModelStoreOwner,
                viewModel = ShoppingLiveViewerShortClipProductViewModel(
                    producer = producer,
                ),
            )
    }

    private fun bindShortClipHeadsUpViewModel(producer: IShoppingLiveViewerShortClipDataStore) {
        shortClipHeadsUpViewModel =
            ViewModelProviderHelper.instance.obtain(
                viewModelStoreOwner = viewModelStoreOwner,
                viewModel = ShoppingLiveViewerShortClipHeadsUpViewModel(
                    producer = producer,
                ),
            )
    }

    private fun bindShortClipAlarmViewModel(producer: IShoppingLiveViewerShortClipAlarmProducer) {
        shortClipAlarmViewModel = ViewModelProviderHelper.instance.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerShortClipAlarmViewModel(
                producer = producer,
            ),
        ).also {
            // Only the message source is bound. Short-clip alarm has no UI message binding, unlike
            // the live and replay alarm binders.
            it.getMessageSource().bindViewModelToOnMessageUpdated()
        }
    }

    private fun bindShortClipRewardsViewModel(producer: IShoppingLiveViewerShortClipRewardsProducer) {
        shortClipRewardsViewModel =
            ViewModelProviderHelper.instance.obtain(
                viewModelStoreOwner = viewModelStoreOwner,
                viewModel = ShoppingLiveViewerShortClipRewardsViewModel(
                    producer = producer,
                ),
            )
    }

    private fun bindShortClipCouponViewModel(producer: IShoppingLiveViewerShortClipCouponProducer) {
        shortClipCouponViewModel = ViewModelProviderHelper.instance.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerShortClipCouponViewModel(
                producer = producer,
            ),
        ).also {
            it.getMessageSource().bindViewModelToOnMessageUpdated()
        }
    }

    private fun bindShortClipEventBannerViewModel(producer: IShoppingLiveViewerShortClipEventBannerProducer) {
        ViewModelProviderHelper.instance.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerShortClipEventBannerViewModel(
                producer = producer,
            ),
        )
    }

    /**
     * The same ratio goes to both managers. Either one is skipped when null, so a missing standby
     * manager does not stop the main player update.
     */
    override fun onExposureRatioChanged(exposureRatio: Float) {
        playerManager?.setExposureRatio(exposureRatio)
        standbyPlayerManager?.setExposureRatio(exposureRatio)
    }

    fun setLiveOpened(isOpened: Boolean) {
        // No-op when liveViewModel is null, because no live view model has been stored here.
        liveViewModel?.setOpened(isOpened)
    }

    fun showWebViewWithPip(info: ShoppingLiveViewerWebViewRequestInfo) {
        // Returns at once. The web view is shown only after awaitViewReady returns inside this
        // coroutine, so it runs in lifecycleCoroutineScope and not in the caller's frame.
        lifecycleCoroutineScope.launch {
            awaitViewReady()
            // showWebView still checks context, so a view that is ready but has no context shows
            // nothing.
            showWebView(info)
        }
    }
}

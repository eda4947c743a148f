/*
 * Drives one card-style shopping viewer page. Construction registers the page as a lifecycle
 * observer, starts playback and watches the live view model's request info. Whichever start method
 * runs (live, replay or short clip) follows the same order: it builds that type's data store, sets
 * up the player manager and player view model, obtains the view models fed by the data store, then
 * inflates the Prism overlay and the card layout. The view controllers in that layout reach those
 * view models through viewModelStoreOwner. Page events go to whichever view models exist, and a
 * new request info is handed to the parent card root fragment.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.component.viewgroup.AsyncLayout
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerFlickingDirection
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentLiveViewerShoppingBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerCardLiveBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerCardPrismComponentLiveBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerCardPrismComponentReplayBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerCardPrismComponentShortClipBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerCardReplayBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerCardShortClipBinding
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePlayerSnapshotHelper
import com.navercorp.android.selective.livecommerceviewer.tools.extension.findFirstMatchingView
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.viewmodel.ViewModelProviderHelper
import com.navercorp.android.selective.livecommerceviewer.ui.card.datastore.IShoppingLiveViewerCardLiveChatProducer
import com.navercorp.android.selective.livecommerceviewer.ui.card.datastore.IShoppingLiveViewerCardLiveProducer
import com.navercorp.android.selective.livecommerceviewer.ui.card.datastore.IShoppingLiveViewerCardReplayProducer
import com.navercorp.android.selective.livecommerceviewer.ui.card.datastore.IShoppingLiveViewerCardShortClipProducer
import com.navercorp.android.selective.livecommerceviewer.ui.card.datastore.ShoppingLiveViewerCardLiveDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.card.datastore.ShoppingLiveViewerCardReplayDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.card.datastore.ShoppingLiveViewerCardShortClipDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.card.live.ShoppingLiveViewerCardLiveLikeViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.card.live.ShoppingLiveViewerCardLiveViewController
import com.navercorp.android.selective.livecommerceviewer.ui.card.live.ShoppingLiveViewerCardLiveViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.card.live.chat.ShoppingLiveViewerCardLiveChatViewController
import com.navercorp.android.selective.livecommerceviewer.ui.card.live.chat.ShoppingLiveViewerCardLiveChatViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.card.player.ShoppingLiveViewerCardLivePrismOverlayViewController
import com.navercorp.android.selective.livecommerceviewer.ui.card.player.ShoppingLiveViewerCardReplayPrismOverlayViewController
import com.navercorp.android.selective.livecommerceviewer.ui.card.player.ShoppingLiveViewerCardShortClipPrismOverlayViewController
import com.navercorp.android.selective.livecommerceviewer.ui.card.replay.ShoppingLiveViewerCardReplayViewController
import com.navercorp.android.selective.livecommerceviewer.ui.card.replay.ShoppingLiveViewerCardReplayViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.card.shadow.ShoppingLiveViewerCardTypeShadowViewController
import com.navercorp.android.selective.livecommerceviewer.ui.card.shadow.ShoppingLiveViewerCardTypeShadowViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.card.shortclip.ShoppingLiveViewerCardShortClipViewController
import com.navercorp.android.selective.livecommerceviewer.ui.card.shortclip.ShoppingLiveViewerCardShortClipViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerCardViewerRootFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerDataStore

/**
 * Card variant of ShoppingLiveViewerView. Only the view models for the started content type are
 * filled in; the rest stay null, so every use of them goes through a safe call.
 */
internal class ShoppingLiveViewerCardTypeView(
    fragmentBinding: FragmentLiveViewerShoppingBinding,
    fragmentHelper: ShoppingLiveViewerView.FragmentHelper,
    viewerRequestInfo: ShoppingLiveViewerRequestInfo,
) : ShoppingLiveViewerView(fragmentBinding, fragmentHelper, viewerRequestInfo) {

    companion object {
        /**
         * Log tag taken from the class's simple name and used as the prefix of the change-viewer
         * log line.
         */
        private val TAG = ShoppingLiveViewerCardTypeView::class.java.simpleName
    }

    /**
     * These are set by the matching setup method and never cleared here. A replay card, for
     * example, keeps liveViewModel, shortClipViewModel and liveChatViewModel null for its whole
     * life.
     */
    private var liveViewModel: ShoppingLiveViewerCardLiveViewModel? = null
    private var replayViewModel: ShoppingLiveViewerCardReplayViewModel? = null
    private var shortClipViewModel: ShoppingLiveViewerCardShortClipViewModel? = null
    private var liveChatViewModel: ShoppingLiveViewerCardLiveChatViewModel? = null

    /**
     * The log string is built once, on first access, and reused afterwards. The hashCode prefix
     * tells apart two cards that carry the same request info, such as neighbouring pages showing
     * the same broadcast.
     */
    private val neloLogLazy = lazy {
        "hashCode:${hashCode()} > ${viewerRequestInfo.getNeloLogString()}"
    }

    override val screenName : String
        get() = neloLogLazy.value

    /**
     * This card view always reports itself as not ready.
     */
    override fun isViewerReady(): Boolean = false

    /**
     * observeLiveViewer runs last and reads liveViewModel at that moment. If liveViewModel is
     * still null then, the safe-call chain registers no observer, and it is not retried later.
     */
    init {
        addLifecycleObserver(this)
        startPlayback()
        observeLiveViewer()
    }

    /**
     * Forwards the flick to each view model that exists; the direction argument is ignored.
     */
    override fun onFlicked(flickingDirection: ShoppingLiveViewerFlickingDirection?) {
        liveViewModel?.onPageSelected()
        replayViewModel?.onPageSelected()
        shortClipViewModel?.onPageSelected()
    }

    /**
     * Like onFlicked, this fans out to the live, replay and short-clip view models that exist. The
     * chat view model is not notified.
     */
    override fun onActivated() {
        liveViewModel?.onPageNotSelected()
        replayViewModel?.onPageNotSelected()
        shortClipViewModel?.onPageNotSelected()
    }

    /**
     * Does nothing when no player manager has been set.
     */
    override fun onExposureRatioChanged(exposureRatio: Float) {
        playerManager?.setExposureRatio(exposureRatio)
    }

    /**
     * Observes through viewLifecycleOwner, so delivery stops when that owner is destroyed.
     * observeNonNullValues passes only non-null request info on to onRequestInfoChanged.
     */
    private fun observeLiveViewer() {
        liveViewModel?.requestInfo?.observeNonNullValues(viewLifecycleOwner) {
            onRequestInfoChanged(it)
        }
    }

    // Asks the card root fragment to switch to the new viewer
    override fun onRequestInfoChanged(viewerRequestInfo: ShoppingLiveViewerRequestInfo) {
        // The log line records the new request info next to screenName, which describes the card
        // being replaced.
        ShoppingLiveViewerLogger.info(TAG, "${TAG} > changeViewer > new:${viewerRequestInfo} > $screenName")
        ShoppingLivePlayerSnapshotHelper.snapshots
        (lifecycleOwner as? ShoppingLiveViewerFragment)
            ?.parentFragment
            ?.let { it as? ShoppingLiveViewerCardViewerRootFragment }
            ?.changeLive(viewerRequestInfo)
    }

    /**
     * The single live data store is passed both as the player source and as each producer
     * interface below. The setup calls attach listeners only to a playerManager that is non-null
     * when they run, so initPlayerManager has to come first.
     */
    override fun startLive() {
        val dataStore = ShoppingLiveViewerCardLiveDataStore(viewerRequestInfo)
        initPlayerManager(dataStore, ShoppingLiveViewerViewType.CARD)
        initPlayerViewModel(dataStore, ShoppingLiveViewerViewType.CARD)

        // The view models are obtained before the layout is inflated. The controllers created in
        // the inflate callback receive only viewModelStoreOwner and no view model instances.
        setupLiveViewModel(dataStore)
        setupLiveLikeViewModel(dataStore)
        setupLiveChatViewModel(dataStore)
        setupShadowViewModel(dataStore)

        // Cover image, video view controller and Prism overlay are all prepared before the card
        // layout inflate is requested.
        bindCoverImage()
        initPrismVideoViewController(ShoppingLiveViewerViewType.CARD, null, null)
        initLivePrismOverlay()

        // The callback receives the inflated root view, which is bound as the live card layout.
        inflateLayout(
            layoutResId = R.layout.layout_shopping_live_viewer_card_live,
            parent = fragmentBinding.shoppingLayout
        ) {
            val layoutBinding =
                LayoutShoppingLiveViewerCardLiveBinding.bind(it)
            // The shadow controller is built from fragmentBinding, not from the card layout
            // binding, and the same call appears in every start path.
            createShadowViewController()
            // The controller is created and not stored, so no reference to it is kept here.
            ShoppingLiveViewerCardLiveViewController(
                binding = layoutBinding,
                viewModelStoreOwner = viewModelStoreOwner,
                viewLifecycleOwner = viewLifecycleOwner
            )
            // Unlike the other controllers, the chat controller is kept: it is handed to
            // setLiveChatViewController.
            val shoppingLiveViewerCardLiveChatViewController =
                ShoppingLiveViewerCardLiveChatViewController(
                    binding = layoutBinding,
                    viewModelStoreOwner = viewModelStoreOwner,
                    viewLifecycleOwner = viewLifecycleOwner,
                )
            setLiveChatViewController(shoppingLiveViewerCardLiveChatViewController)
        }
    }

    /**
     * Same sequence as startLive, with a replay data store. There is no like view model, chat view
     * model or chat controller.
     */
    override fun startReplay() {
        val dataStore = ShoppingLiveViewerCardReplayDataStore(viewerRequestInfo)
        initPlayerManager(dataStore, ShoppingLiveViewerViewType.CARD)
        initPlayerViewModel(dataStore, ShoppingLiveViewerViewType.CARD)

        setupReplayViewModel(dataStore)
        setupShadowViewModel(dataStore)

        bindCoverImage()
        initPrismVideoViewController(ShoppingLiveViewerViewType.CARD, null, null)
        initReplayPrismOverlay()

        inflateLayout(
            layoutResId = R.layout.layout_shopping_live_viewer_card_replay,
            parent = fragmentBinding.shoppingLayout
        ) {
            val layoutBinding =
                LayoutShoppingLiveViewerCardReplayBinding.bind(it)
            createShadowViewController()
            ShoppingLiveViewerCardReplayViewController(
                binding = layoutBinding,
                viewModelStoreOwner = viewModelStoreOwner,
                viewLifecycleOwner = viewLifecycleOwner
            )
        }
    }

    /**
     * Same sequence as startReplay, using a short-clip data store, the short-clip overlay and the
     * short-clip card layout.
     */
    override fun startShortClip() {
        val dataStore = ShoppingLiveViewerCardShortClipDataStore(viewerRequestInfo)
        initPlayerManager(dataStore, ShoppingLiveViewerViewType.CARD)
        initPlayerViewModel(dataStore, ShoppingLiveViewerViewType.CARD)

        setupShortClipViewModel(dataStore)
        setupShadowViewModel(dataStore)

        bindCoverImage()
        initPrismVideoViewController(ShoppingLiveViewerViewType.CARD, null, null)
        initShortClipPrismOverlay()

        inflateLayout(
            layoutResId = R.layout.layout_shopping_live_viewer_card_short_clip,
            parent = fragmentBinding.shoppingLayout
        ) {
            val layoutBinding =
                LayoutShoppingLiveViewerCardShortClipBinding.bind(it)
            createShadowViewController()
            ShoppingLiveViewerCardShortClipViewController(
                binding = layoutBinding,
                viewModelStoreOwner = viewModelStoreOwner,
                viewLifecycleOwner = viewLifecycleOwner
            )
        }
    }

    /**
     * Applies the same top and bottom margins, converted from dp to px with toPx, to two places:
     * the first AsyncLayout under the player view and the shopping layout. This keeps the overlay
     * and the card UI aligned.
     */
    fun updateComponentMargin(topDp: Int, bottomDp: Int) {
        val topPx = topDp.toPx()
        val bottomPx = bottomDp.toPx()
        val prismPlayerView = fragmentBinding.player
        // If no AsyncLayout is found under the player, this part is skipped and only the shopping
        // layout margins change.
        prismPlayerView.findFirstMatchingView {
            it is AsyncLayout
        }?.apply {
            // The cast requires the AsyncLayout's parent to be a FrameLayout; any other
            // LayoutParams type throws a ClassCastException.
            val params =
                (this.layoutParams as FrameLayout.LayoutParams)
            params.topMargin =
                topPx
            params.bottomMargin =
                bottomPx
            // Assigning the modified params back through setLayoutParams requests a new layout
            // pass, so the margins take effect.
            layoutParams = params
        }

        // The cast requires shoppingLayout to sit directly inside a ConstraintLayout.
        fragmentBinding.shoppingLayout.apply {
            val params =
                (this.layoutParams as ConstraintLayout.LayoutParams)
            params.topMargin = topPx
            params.bottomMargin = bottomPx
            this.layoutParams = params
        }
    }

    private fun initLivePrismOverlay() {
        // The stub's layout resource is set just before inflate(). A ViewStub can be inflated only
        // once, so a second call to this method on the same binding would throw.
        fragmentBinding.liveComponentStub.apply {
            this.layoutResource =
                R.layout.async_layout_shopping_live_viewer_card_prism_component_live
        }.inflate().findViewById<AsyncLayout>(R.id.async_layout_card_prism_component_live).also {
            // If the AsyncLayout has no child when the block runs, no overlay controller is
            // created.
            it.runWhenReady {
                val rootView = it.getChildAt(0) ?: return@runWhenReady
                val layoutBinding =
                    LayoutShoppingLiveViewerCardPrismComponentLiveBinding.bind(rootView)
                ShoppingLiveViewerCardLivePrismOverlayViewController(
                    binding = layoutBinding,
                    viewModelStoreOwner = viewModelStoreOwner,
                    viewLifecycleOwner = viewLifecycleOwner,
                )
            }
        }
    }

    /**
     * Mirrors initLivePrismOverlay with the short-clip stub, layout and binding.
     */
    private fun initShortClipPrismOverlay() {
        fragmentBinding.shortClipComponentStub.apply {
            this.layoutResource =
                R.layout.async_layout_shopping_live_viewer_card_prism_component_short_clip
        }.inflate().findViewById<AsyncLayout>(R.id.async_layout_card_prism_component_short_clip).also {
            it.runWhenReady {
                val rootView = it.getChildAt(0) ?: return@runWhenReady
                val layoutBinding =
                    LayoutShoppingLiveViewerCardPrismComponentShortClipBinding.bind(rootView)
                ShoppingLiveViewerCardShortClipPrismOverlayViewController(
                    binding = layoutBinding,
                    viewModelStoreOwner = viewModelStoreOwner,
                    viewLifecycleOwner = viewLifecycleOwner
                )
            }
        }
    }

    /**
     * Mirrors initLivePrismOverlay with the replay stub, layout and binding.
     */
    private fun initReplayPrismOverlay() {
        fragmentBinding.replayComponentStub.apply {
            this.layoutResource =
                R.layout.async_layout_shopping_live_viewer_card_prism_component_replay
        }.inflate().findViewById<AsyncLayout>(R.id.async_layout_card_prism_component_replay).also {
            it.runWhenReady {
                val rootView = it.getChildAt(0) ?: return@runWhenReady
                val layoutBinding =
                    LayoutShoppingLiveViewerCardPrismComponentReplayBinding.bind(rootView)
                ShoppingLiveViewerCardReplayPrismOverlayViewController(
                    binding = layoutBinding,
                    viewModelStoreOwner = viewModelStoreOwner,
                    viewLifecycleOwner = viewLifecycleOwner,
                )
            }
        }
    }

    /**
     * The view model that obtain returns, not the freshly built argument, is stored and wired up.
     */
    private fun setupLiveViewModel(dataStore: IShoppingLiveViewerCardLiveProducer) {
        liveViewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerCardLiveViewModel(
                viewerRequestInfo = viewerRequestInfo,
                dataStore = dataStore
            )
        ).also { viewModel ->
            playerManager?.apply {
                // Player listeners are added only if playerManager is already set. Otherwise the
                // view model gets no player UI or player events.
                addUiEventListener(viewModel.prismUiEventListener)
                addEventListener(viewModel)
            }

            // The socket and polling managers are registered as lifecycle observers alongside the
            // view model, so lifecycle changes reach them.
            addLifecycleObserver(viewModel)
            addLifecycleObserver(viewModel.socketManager)
            addLifecycleObserver(viewModel.pollingManager)
        }
    }

    /**
     * Only the view model's uiEventListener is attached to the player; unlike the live path, no
     * lifecycle observers are added.
     */
    private fun setupReplayViewModel(dataStore: IShoppingLiveViewerCardReplayProducer) {
        replayViewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerCardReplayViewModel(
                viewerRequestInfo = viewerRequestInfo,
                dataStore = dataStore
            )
        ).also { viewModel ->
            playerManager?.apply {
                // Skipped when playerManager is null, just as in the live setup.
                addUiEventListener(viewModel.uiEventListener)
            }
        }
    }

    /**
     * The UI event listener comes from a getter call here, not a property; otherwise this follows
     * the replay setup.
     */
    private fun setupShortClipViewModel(dataStore: IShoppingLiveViewerCardShortClipProducer) {
        shortClipViewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerCardShortClipViewModel(
                viewerRequestInfo = viewerRequestInfo,
                dataStore = dataStore
            )
        ).also { viewModel ->
            playerManager?.apply {
                addUiEventListener(viewModel.getUiEventListener())
            }
        }
    }

    /**
     * The chat view model is attached to the lifecycle only; it registers nothing on the player
     * manager.
     */
    private fun setupLiveChatViewModel(dataStore: IShoppingLiveViewerCardLiveChatProducer) {
        liveChatViewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerCardLiveChatViewModel(
                viewerRequestInfo = viewerRequestInfo,
                dataStore = dataStore
            )
        ).also { viewModel ->
            addLifecycleObserver(viewModel)
        }
    }

    /**
     * The returned instance is not kept. Only the obtain call through viewModelStoreOwner happens
     * here; the shadow controller receives that same owner.
     */
    private fun setupShadowViewModel(dataStore: IShoppingLiveViewerDataStore) {
        ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerCardTypeShadowViewModel(
                dataStore = dataStore
            )
        )
    }

    /**
     * As with the shadow view model, the returned instance is discarded. It is set up only in
     * startLive.
     */
    private fun setupLiveLikeViewModel(dataStore: IShoppingLiveViewerCardLiveProducer) {
        ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerCardLiveLikeViewModel(
                dataStore = dataStore
            )
        )
    }

    /**
     * The new controller is not stored. It receives the fragment binding together with the same
     * owner and lifecycle used for the shadow view model.
     */
    private fun createShadowViewController() {
        ShoppingLiveViewerCardTypeShadowViewController(
            fragmentBinding = fragmentBinding,
            viewModelStoreOwner = viewModelStoreOwner,
            viewLifecycleOwner = viewLifecycleOwner
        )
    }

}

/*
 * Base class for a viewer screen that observes lifecycle events and works from a binding, a
 * FragmentHelper and the request info given at construction. Lifecycle owners, context and
 * fragment managers are not stored: each is read through the helper on every access. A subclass
 * first builds its player with initPlayerManager. It then calls initPlayerViewModel and
 * initPrismVideoViewController, which both use the manager made first. Finally it calls
 * startPlayback, which hands control to startLive, startReplay or startShortClip according to the
 * request's kind.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerFlickingDirection
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentLiveViewerShoppingBinding
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismPlayerManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismStandbyPlayerManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.ShoppingLiveViewerPipManager
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.viewmodel.ViewModelProviderHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerAsyncLayoutInflateHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerPlayerCoverImageViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.ShoppingLiveViewerPlayerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.ShoppingLiveViewerPrismVideoViewController
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerPlayerProducer

abstract class ShoppingLiveViewerView : DefaultLifecycleObserver {

    /**
     * Card or full layout of the viewer, passed on to the player manager and the player view
     * model.
     */
    enum class ShoppingLiveViewerViewType {
        CARD,
        FULL;

        fun isCardTypeViewer() = this == CARD
        fun isFullTypeViewer() = this == FULL
    }

    /**
     * Bridge to the host fragment, through which the view reaches lifecycles, view model storage
     * and fragment managers, and calls host actions such as back press and finish.
     */
    interface FragmentHelper {
        /**
         * Null while the host fragment is not added.
         */
        fun fragmentManager(): FragmentManager?
        fun getContext(): Context
        fun getLifecycle(): Lifecycle
        fun lifecycleOwner(): LifecycleOwner
        fun lifecycleCoroutineScope(): LifecycleCoroutineScope
        fun childFragmentManager(): FragmentManager?
        fun viewLifecycleOwner(): LifecycleOwner
        fun viewModelStoreOwner(): ViewModelStoreOwner
        fun onBackPressed()
        fun setLandscape(isLandscape: Boolean)
        fun isActive(): Boolean

        /**
         * Closes the host screen.
         */
        fun finish()

        fun hideLoading()

        fun onViewerStopped()

        /**
         * The owner a login flow is started from (the host fragment).
         */
        val loginOwner: LifecycleOwner
    }

    protected val fragmentBinding: FragmentLiveViewerShoppingBinding
    /**
     * Assigned only by initPlayerManager and null until it runs; initPlayerViewModel and
     * initPrismVideoViewController both read it.
     */
    protected var playerManager: ShoppingLivePrismPlayerManager? = null; private set
    /**
     * Assigned only by initPlayerViewModel.
     */
    protected var playerViewModel: ShoppingLiveViewerPlayerViewModel? = null; private set
    /**
     * Stays null if initPrismVideoViewController runs before a player manager exists.
     */
    protected var prismVideoViewController: ShoppingLiveViewerPrismVideoViewController? = null; private set

    protected val fragmentHelper: FragmentHelper
    protected val viewerRequestInfo: ShoppingLiveViewerRequestInfo

    /**
     * Each getter below asks the helper again on every read, so two reads may differ, and
     * fragmentManager and childFragmentManager may be null.
     */
    protected val fragmentManager: FragmentManager? get() = fragmentHelper.fragmentManager()
    protected val context: Context get() = fragmentHelper.getContext()
    protected val lifecycle: Lifecycle get() = fragmentHelper.getLifecycle()
    protected val lifecycleOwner: LifecycleOwner get() = fragmentHelper.lifecycleOwner()
    protected val lifecycleCoroutineScope: LifecycleCoroutineScope get() = fragmentHelper.lifecycleCoroutineScope()
    protected val childFragmentManager: FragmentManager? get() = fragmentHelper.childFragmentManager()
    protected val viewLifecycleOwner: LifecycleOwner get() = fragmentHelper.viewLifecycleOwner()
    protected val viewModelStoreOwner: ViewModelStoreOwner get() = fragmentHelper.viewModelStoreOwner()
    /**
     * Derived from the request info on each read, so it follows whatever that info reports.
     */
    protected val viewerType: ShoppingLiveViewerType get() = viewerRequestInfo.getViewerType()

    /**
     * Handles lazy inflation of views.
     */
    protected val asyncShoppingLiveLayoutInflateHelper: ShoppingLiveViewerAsyncLayoutInflateHelper by lazy {
        // Built on first use, which is the first inflateLayout call.
        ShoppingLiveViewerAsyncLayoutInflateHelper()
    }

    constructor(
        fragmentBinding: FragmentLiveViewerShoppingBinding,
        fragmentHelper: FragmentHelper,
        viewerRequestInfo: ShoppingLiveViewerRequestInfo,
    ) {
        this.fragmentBinding = fragmentBinding
        this.fragmentHelper = fragmentHelper
        this.viewerRequestInfo = viewerRequestInfo
    }

    /**
     * Exactly one of these three is run by startPlayback, chosen by the request info.
     */
    abstract fun startLive()

    abstract fun startReplay()

    abstract fun startShortClip()

    abstract fun isViewerReady(): Boolean

    abstract fun onRequestInfoChanged(viewerRequestInfo: ShoppingLiveViewerRequestInfo)

    open fun onActivated() = Unit

    open fun onExposureRatioChanged(exposureRatio: Float) = Unit

    open fun onFlicked(flickingDirection: ShoppingLiveViewerFlickingDirection?) = Unit

    abstract val screenName: String

    /**
     * The controller is built from the binding, owners and request info, and this method keeps no
     * reference to it.
     */
    protected fun bindCoverImage() {
        ShoppingLiveViewerPlayerCoverImageViewController(
            binding = fragmentBinding,
            viewModelStoreOwner = viewModelStoreOwner,
            viewLifecycleOwner = viewLifecycleOwner,
            viewerRequestInfo = viewerRequestInfo,
        )
    }

    protected fun startPlayback() {
        viewerRequestInfo.run {
            // Checks run in the order live, replay, short clip, and the first true one wins; if
            // none matches, nothing starts, since there is no else branch.
            when {
                isLive() -> startLive()
                isReplay() -> startReplay()
                isShortClip() -> startShortClip()
            }
        }
    }

    protected fun isHostActive(): Boolean = fragmentHelper.isActive()

    protected fun initPlayerViewModel(
        dataStore: IShoppingLiveViewerPlayerProducer,
        viewType: ShoppingLiveViewerViewType,
    ) {
        // The new view model is built from the data store and view type and passed to
        // ViewModelProviderHelper with viewModelStoreOwner; what that returns is stored.
        playerViewModel = ViewModelProviderHelper.obtain<ShoppingLiveViewerPlayerViewModel>(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerPlayerViewModel(
                dataStore = dataStore,
                viewType = viewType,
            )
        ).also { viewModel -> playerManager?.apply {
            // The view model is registered as event, UI event and analytics listener of the
            // current player manager, and each cast throws if it lacks that type. With no manager
            // yet, nothing is registered, so initPlayerManager must run first.
            addEventListener(viewModel as EventListener)
            addUiEventListener(viewModel as UiEventListener)
            addAnalyticsListener(viewModel as AnalyticsListener)
        } }
    }

    protected fun inflateLayout(
        layoutResId: Int, parent: ViewGroup, onInflated: (View) -> Unit
    ) {
        asyncShoppingLiveLayoutInflateHelper.inflate(layoutResId, parent, onInflated)
    }

    protected fun initPrismVideoViewController(
        viewerViewType: ShoppingLiveViewerViewType,
        pipManager: ShoppingLiveViewerPipManager?,
        standbyPlayerManager: ShoppingLivePrismStandbyPlayerManager?
    ) {
        // The getter values are read once into locals, so the controller receives one consistent
        // set.
        val fragmentBinding = fragmentBinding
        val viewModelStoreOwner = viewModelStoreOwner
        val viewLifecycleOwner = viewLifecycleOwner
        // Without a player manager the method returns early, and prismVideoViewController keeps
        // its previous value.
        val playerManager = playerManager ?: return

        prismVideoViewController = ShoppingLiveViewerPrismVideoViewController(
            binding = fragmentBinding,
            viewModelStoreOwner = viewModelStoreOwner,
            viewLifecycleOwner = viewLifecycleOwner,
            playerManager = playerManager,
            pipManager = pipManager,
            standbyPlayerManager = standbyPlayerManager
        )
    }

    protected fun initPlayerManager(
        dataStore: IShoppingLiveViewerPlayerProducer,
        viewType: ShoppingLiveViewerViewType
    ) {
        // Bound to the host's lifecycleOwner rather than the view lifecycle, and plays into
        // binding.player. Calling this again replaces the manager, and listeners added to the old
        // one stay on it.
        playerManager = ShoppingLivePrismPlayerManager(
            owner = lifecycleOwner,
            viewType = viewType,
            playerView = fragmentBinding.player,
            playerDataStore = dataStore,
        )
    }

    protected fun addLifecycleObserver(lifecycleObserver: DefaultLifecycleObserver) {
        // Observes the host lifecycle, which outlives the view lifecycle used by
        // setLiveChatViewController.
        fragmentHelper.getLifecycle().addObserver(lifecycleObserver)
    }

    /**
     * The live chat list controller follows the view's lifecycle, so it lets go of its adapter when
     * the view is destroyed.
     */
    protected fun setLiveChatViewController(liveChatViewController: DefaultLifecycleObserver) {
        viewLifecycleOwner.lifecycle.addObserver(liveChatViewController)
    }
}

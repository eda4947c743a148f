package com.navercorp.android.selective.livecommerceviewer.ui.core

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.naver.prismplayer.ui.component.viewgroup.AsyncLayout
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismStandbyPlayerManager
import com.navercorp.android.selective.livecommerceviewer.ui.common.shadow.ShoppingLiveViewerFullTypeShadowViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat.ShoppingLiveViewerLiveChatListViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveRollingBannerViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.launch

class ShoppingLiveViewerFullTypeView(context: Context, attrs: AttributeSet? = null) :
    ShoppingLiveViewerView(context, attrs) {

    private lateinit var liveChatListViewController: ShoppingLiveViewerLiveChatListViewController
    private lateinit var liveProductViewModel: ShoppingLiveViewerLiveProductViewModel

    private var isInitialized = false

    // View Objects
    private lateinit var placeholderView: View

    private fun initReplayPrismOverlay() {
        fragmentBinding.replayComponentStub.apply {
            layoutResource = R.layout.async_layout_shopping_live_viewer_prism_component_replay
            // ViewStub.inflate() replaces the stub in its parent, so a second call throws;
            // layoutResource has to be set before this point.
            inflate().findViewById<AsyncLayout>(R.id.async_layout_prism_component_replay).apply {
                // The overlay component is built only once the AsyncLayout is ready, so
                // replayOverlayComponent stays unset until then.
                runWhenReady {
                    ShoppingLiveViewerPrismReplayOverlayComponent(
                        component = this,
                        actionCollector = this@ShoppingLiveViewerFullTypeView
                    ).also { prismComponent ->
                        replayOverlayComponent = prismComponent
                    }
                }
            }
        }
    }

    private fun initShadowViewController() {
        ShoppingLiveViewerFullTypeShadowViewController(
            fragmentBinding,
            viewModelStoreOwner,
            viewLifecycleOwner
        )
    }

    private fun initShortClipCollectors() {
        val owner: LifecycleOwner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // The block is launched each time the owner reaches STARTED and is cancelled when it
            // drops below STARTED, so these three subscriptions are set up again on every return
            // to STARTED.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                shortClipActionDataStore.anchorProductItems.collectTrack {
                    uiStore.setAnchorProductItems(it)
                }.addTo(disposables)
                shortClipActionDataStore.cartCountChanged.collectTrack {
                    uiStore.setCartCount(cartCount = it)
                }.addTo(disposables)
                shortClipActionDataStore.restock.collectTrack {
                    // The view's own eventListener is named explicitly because the call runs
                    // inside the nested collector lambdas.
                    this@ShoppingLiveViewerFullTypeView.eventListener.onRestock(
                        notificationBarState = it
                    )
                }.addTo(disposables)
            }
        }
    }

    /**
     * The CompositeDisposable is created on first use, which is the first addTo in the collectors
     * below.
     */
    private val disposables by lazy {
        CompositeDisposable()
    }

    private lateinit var liveCouponViewModel: ShoppingLiveViewerLiveCouponViewModel
    private lateinit var liveRollingBannerViewModel: ShoppingLiveViewerLiveRollingBannerViewModel

    private lateinit var standbyPlayerManager: ShoppingLivePrismStandbyPlayerManager
}

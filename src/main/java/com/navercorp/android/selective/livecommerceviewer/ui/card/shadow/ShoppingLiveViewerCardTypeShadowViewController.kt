/*
 * Shows or hides a shadow overlay inside the fragment's player shadow root and sizes it to half
 * the root's height. The lazy properties chain: reading shadowPlayer forces playerShadowBinding,
 * which forces shadowPlayerRoot and adds the inflated overlay to it, so the overlay is added once,
 * on first use. Construction sizes the overlay first and then collects the view model's visibility
 * flow while the view lifecycle is at least STARTED.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.shadow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentLiveViewerShoppingBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerCardTypeShadowBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setHeight
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ShoppingLiveViewerCardTypeShadowViewController(
    private val fragmentBinding: FragmentLiveViewerShoppingBinding,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner
) {
    /**
     * Resolved from the given store owner, so any code using the same owner gets the same
     * instance.
     */
    private val cardShadowViewModel: ShoppingLiveViewerCardTypeShadowViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerCardTypeShadowViewModel::class.java]
    }

    // 그림자 플레이어 바인딩
    private val playerShadowBinding: LayoutShoppingLiveViewerCardTypeShadowBinding by lazy {
        val context = shadowPlayerRoot.context
        val shadowView = LayoutShoppingLiveViewerCardTypeShadowBinding.inflate(LayoutInflater.from(context)).root
        // The overlay is inflated without a parent, so it is attached here with MATCH_PARENT on
        // both axes before binding to it.
        shadowPlayerRoot.addView(shadowView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        LayoutShoppingLiveViewerCardTypeShadowBinding.bind(shadowView)
    }

    // 그림자 플레이어 루트
    private val shadowPlayerRoot: ConstraintLayout by lazy {
        fragmentBinding.playerShadowRoot
    }

    // 그림자 플레이어
    private val shadowPlayer: View by lazy {
        playerShadowBinding.shadow
    }

    init {
        // Runs before the collectors, so the overlay is already attached and sized when the first
        // visibility value arrives.
        syncShadowPlayerHeight()
        initCollectors()
    }

    /** 동작과 관련된 콜렉터들을 등록한다. */
    private fun initCollectors() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, and the StateFlow then
            // replays its latest value.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    cardShadowViewModel.isShadowPlayerVisible
                        .filterNotNull()
                        .collectLatest { visible ->
                            shadowPlayer.setVisibleOrGone(visible)
                        }
                }
            }
        }
    }

    private fun syncShadowPlayerHeight() {
        shadowPlayerRoot.apply {
            // A laid-out root with no pending layout already has its final height, e.g. 1600 px
            // gives the overlay 800 px; otherwise the height is set on the next layout pass.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                shadowPlayer.setHeight(height / 2)
            } else {
                addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so the height is set only once and
                        // later size changes of the root do not resize the overlay.
                        view.removeOnLayoutChangeListener(this)
                        shadowPlayer.setHeight(view.height / 2)
                    }
                })
            }
        }
    }
}

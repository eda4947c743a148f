/*
 * Builds two copies of one shadow overlay, one inside the player shadow root and one inside the
 * shopping shadow root, and keeps them in step from a shared view model. Each copy's portrait
 * views come from a layout that is inflated and attached on first access. Its landscape views come
 * from a stub that is inflated only once a landscape signal arrives. The constructor attaches both
 * copies, then starts a LiveData observer for orientation and a set of flow collectors. Each
 * collector applies its value to the matching view in both copies, skipping landscape views that
 * do not exist yet.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.shadow

import android.view.LayoutInflater
import android.view.View
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentLiveViewerShoppingBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerFullTypeShadowBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerShadowLandscapeBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerKeyboardHelper
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setHeight
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setHeightToSystemBar
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * 플레이어/쇼핑 영역 shadowView 공통 Controller
 */
class ShoppingLiveViewerFullTypeShadowViewController(
    private val fragmentBinding: FragmentLiveViewerShoppingBinding,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner
) {
    /**
     * 각 ViewModel 초기화 위임
     */
    private val shadowViewModel by lazy {
        // Scoped to the given ViewModelStoreOwner, so every controller created with the same owner
        // shares one view model and its state.
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerFullTypeShadowViewModel::class.java]
    }


    /**
     * 각 shadowView Root layout 위임
     */
    private val shadowPlayerRoot by lazy {
        fragmentBinding.playerShadowRoot
    }

    private val playerShadowBinding by lazy {
        // The inflated root is attached to the fragment's shadow container with MATCH_PARENT in
        // both directions, so the overlay covers the whole container.
        val root = LayoutShoppingLiveViewerFullTypeShadowBinding.inflate(LayoutInflater.from(shadowPlayerRoot.getContext())).root
        shadowPlayerRoot.addView(
            root,
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        // Binding to the attached root makes every view reference below point at views that are
        // already on screen in the player container.
        LayoutShoppingLiveViewerFullTypeShadowBinding.bind(root)
    }

    private val shadowShoppingRoot by lazy {
        fragmentBinding.shoppingShadowRoot
    }

    private val shoppingShadowBinding by lazy {
        // Same steps as the player binding, but attached to the shopping shadow container.
        val root = LayoutShoppingLiveViewerFullTypeShadowBinding.inflate(LayoutInflater.from(shadowShoppingRoot.getContext())).root
        shadowShoppingRoot.addView(
            root,
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        LayoutShoppingLiveViewerFullTypeShadowBinding.bind(root)
    }


    /**
     * 각 shadowView 위임
     */
    private val shadowPlayerFull by lazy {
        playerShadowBinding.fullShadowView
    }

    private val shadowPlayerTopAndBottomPortrait by lazy {
        playerShadowBinding.shadowPortraitBinding.root
    }

    private val shadowPlayerTopMostPortrait by lazy {
        playerShadowBinding.shadowPortraitBinding.viewMostTopShadow
    }

    private val shadowPlayerBottomPortrait by lazy {
        playerShadowBinding.shadowPortraitBinding.layoutBottomShadow
    }

    /**
     * These stay null until the first landscape signal inflates the stub, so every use of them
     * goes through a null-safe call.
     */
    private var playerLandscapeShadow: View? = null
    private var playerLandscapeTopView: View? = null
    private var playerLandscapeSpace: Space? = null

    private val spaceForKeyboardPlayerPortrait by lazy {
        playerShadowBinding.shadowPortraitBinding.spaceForKeyboardHeight
    }


    private val shadowShoppingTopAndBottomPortrait by lazy {
        shoppingShadowBinding.shadowPortraitBinding.root
    }

    private val shadowShoppingTopMostPortrait by lazy {
        shoppingShadowBinding.shadowPortraitBinding.viewMostTopShadow
    }

    private val shadowShoppingBottomPortrait by lazy {
        shoppingShadowBinding.shadowPortraitBinding.layoutBottomShadow
    }

    private var shoppingLandscapeShadow: View? = null
    private var shoppingLandscapeTopView: View? = null
    private var shoppingLandscapeSpace: Space? = null

    private val spaceForKeyboardShoppingPortrait by lazy {
        shoppingShadowBinding.shadowPortraitBinding.spaceForKeyboardHeight
    }


    /**
     * hideTopMostViews runs first and reads both bindings, which forces both overlays to be
     * inflated and attached before any observer or collector can emit.
     */
    init {
        hideTopMostViews()
        initObservers()
        initCollectors()
    }

    private fun hideTopMostViews() {
        // Both copies get the same top-most height through setHeightToSystemBar.
        shadowPlayerTopMostPortrait.setHeightToSystemBar()
        shadowShoppingTopMostPortrait.setHeightToSystemBar()
    }


    private fun initObservers() {
        // Every non-null orientation value is passed through, but only true can inflate anything.
        shadowViewModel.isLandscape.observeNonNullValues(viewLifecycleOwner) { isLandscape ->
            inflateLandscapeViews(isLandscape)
        }
    }

    private fun initCollectors() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors run only while the view lifecycle is at least STARTED. They are
            // cancelled on stop and launched again on the next start.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                with(shadowViewModel) {

                    launch {
                        // A null value is dropped. true or false resizes every keyboard spacer
                        // that exists.
                        shadowViewModel.keyboardSpace.filterNotNull().collectLatest { isKeyboardShown ->
                            setKeyboardSpace(isKeyboardShown)
                        }
                    }
                    launch {
                        shadowViewModel.portraitAlpha.filterNotNull().collectLatest { alpha ->
                            setRootAlpha(alpha)
                        }
                    }
                    launch {
                        // This reaches only landscape views that have already been inflated. A
                        // value that arrives before inflation has no effect, and nothing applies
                        // it again later.
                        shadowViewModel.landscapeAlpha.filterNotNull().collectLatest { alpha ->
                            setLandscapeTopAlpha(alpha)
                        }
                    }
                    launch {
                        shadowViewModel.landscapeShadowVisible.filterNotNull().collectLatest {
                            setLandscapeShadowVisible(it)
                        }
                    }
                    launch {
                        shadowViewModel.portraitShadowVisible.filterNotNull().collectLatest {
                            setTopAndBottomVisible(it)
                        }
                    }
                    launch {
                        // This toggles the full shadow only in the player copy. The shopping
                        // copy's fullShadowView is never changed here.
                        shadowViewModel.shadowVisible.filterNotNull().collectLatest { isShown ->
                            shadowPlayerFull.setVisibleOrGone(isShown)
                        }
                    }
                    launch {
                        // This shows or hides the whole shopping container, and with it the entire
                        // shopping shadow copy.
                        shadowViewModel.shoppingVisible.filterNotNull().collectLatest { isShown ->
                            shadowShoppingRoot.setVisibleOrGone(isShown)
                        }
                    }
                }
            }
        }
    }


    private fun inflateLandscapeViews(isLandscape: Boolean) {
        // The null check makes inflation happen once per container, because a ViewStub cannot be
        // inflated a second time. A false value, or a later true, leaves the existing views as
        // they are.
        if (playerLandscapeShadow == null && isLandscape) {
            playerLandscapeShadow = playerShadowBinding.landscapeShadowStub.inflate().apply {
                // A newly inflated landscape shadow starts hidden, even if landscapeShadowVisible
                // was already true. It appears only on the next emission of that flow.
                this.hide()
                LayoutShoppingLiveViewerShadowLandscapeBinding.bind(this).let { binding ->
                    playerLandscapeTopView = binding.layoutBottomShadow
                    playerLandscapeSpace = binding.spaceForKeyboard
                }
            }
        }

        if (shoppingLandscapeShadow == null && isLandscape) {
            // Same one-time inflation for the shopping container, and it runs independently of the
            // player check.
            shoppingLandscapeShadow = shoppingShadowBinding.landscapeShadowStub.inflate().apply {
                this.hide()
                LayoutShoppingLiveViewerShadowLandscapeBinding.bind(this).let { binding ->
                    shoppingLandscapeTopView = binding.layoutBottomShadow
                    shoppingLandscapeSpace = binding.spaceForKeyboard
                }
            }
        }
    }


    private fun setLandscapeShadowVisible(isVisible: Boolean) {
        // While in portrait, before any landscape inflation, both calls are skipped.
        playerLandscapeShadow?.setVisibleOrGone(isVisible)
        shoppingLandscapeShadow?.setVisibleOrGone(isVisible)
    }

    private fun setRootAlpha(alpha: Float) {
        // Only the bottom portrait shadow of each copy is faded. The top-most view and the rest of
        // the portrait root keep their alpha.
        shadowPlayerBottomPortrait.alpha = alpha
        shadowShoppingBottomPortrait.alpha = alpha
    }

    private fun setLandscapeTopAlpha(alpha: Float) {
        playerLandscapeTopView?.alpha = alpha
        shoppingLandscapeTopView?.alpha = alpha
    }

    private fun setTopAndBottomVisible(isVisible: Boolean) {
        // This hides or shows the whole portrait shadow layout of both copies, including the
        // top-most view and the keyboard spacer.
        shadowPlayerTopAndBottomPortrait.setVisibleOrGone(isVisible)
        shadowShoppingTopAndBottomPortrait.setVisibleOrGone(isVisible)
    }

    private fun setKeyboardSpace(isKeyboardShown: Boolean) {
        // If the keyboard is shown and getKeyboardHeight returns 800, all existing spacers become
        // 800 tall. If it is hidden, they all become 0.
        val keyboardHeight = if (isKeyboardShown) {
            ShoppingLiveViewerKeyboardHelper.getKeyboardHeight()
        } else {
            0
        }

        spaceForKeyboardPlayerPortrait.setHeight(keyboardHeight)
        // A landscape spacer inflated while the keyboard is already open keeps its layout height
        // until the next keyboard emission.
        playerLandscapeSpace?.setHeight(keyboardHeight)
        spaceForKeyboardShoppingPortrait.setHeight(keyboardHeight)
        shoppingLandscapeSpace?.setHeight(keyboardHeight)
    }
}

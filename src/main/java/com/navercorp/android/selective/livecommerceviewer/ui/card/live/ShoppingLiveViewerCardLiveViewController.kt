/*
 * Drives a live card's status overlays, viewer-count badge and like animation from two view models
 * taken from the given ViewModelStoreOwner. All wiring happens in the constructor: the refresh
 * click, LiveData observers bound to viewLifecycleOwner, and flow collectors that run only while
 * that lifecycle is at least STARTED. Status values pick which of the temporary, blind and finish
 * overlays is shown and whether the contents layout is visible. Lottie tasks and their visibility
 * from the like view model are passed on to the like animation view.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.live

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieTask
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerCardLiveBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerContentsBadge
import com.navercorp.android.selective.livecommerceviewer.ui.common.view.ShoppingLiveLikeLottieView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The binding must already be inflated and viewLifecycleOwner usable when this is constructed,
 * because init subscribes right away.
 */
class ShoppingLiveViewerCardLiveViewController(
    private val binding: LayoutShoppingLiveViewerCardLiveBinding,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner
) {
    /**
     * Each view is looked up from the binding on first access, so the order of these fields does
     * not matter.
     */
    private val layoutContents: ConstraintLayout by lazy { binding.contentsLayout }
    private val layoutWatchRealTime: ConstraintLayout by lazy { binding.watchRealTimeBinding.root }
    private val layoutLiveStatus: ConstraintLayout by lazy { binding.liveStatusBinding.root }
    private val layoutTemporary: ConstraintLayout by lazy { binding.liveStatusBinding.temporaryLayout }
    private val layoutRefresh: ConstraintLayout by lazy { binding.liveStatusBinding.refreshLayout }
    private val layoutFinish: ConstraintLayout by lazy { binding.liveStatusBinding.finishLayout }
    private val layoutBlind: ConstraintLayout by lazy { binding.liveStatusBinding.blindLayout }
    private val viewContentsBadge: ShoppingLiveViewerContentsBadge by lazy { binding.contentsBadge }
    private val layoutLikeLottie: ShoppingLiveLikeLottieView by lazy { binding.likeLottieBinding.root }

    /**
     * ViewModelProvider returns the same instance for the same owner and class, so state is shared
     * with any other user of this store owner.
     */
    private val liveViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerCardLiveViewModel::class.java)
    }

    private val liveLikeViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerCardLiveLikeViewModel::class.java)
    }

    init {
        initViews()
        initObservers()
        initCollectors()
    }

    private fun initCollectors() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the lifecycle drops below STARTED and relaunched
            // when it comes back, so no Lottie work is applied to a stopped view.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    liveLikeViewModel.likeLottieTaskList
                        .filterNotNull()
                        .collectLatest {
                            setLikeLottieTasks(lottieTasks = it)
                        }
                }
                launch {
                    liveLikeViewModel.isLikeLottieVisible
                        .filterNotNull()
                        .collectLatest {
                            setLikeLottieVisible(isVisible = it)
                        }
                }
            }
        }
    }

    private fun initObservers() {
        liveViewModel.liveStatus.observeNonNullValues(viewLifecycleOwner) { applyLiveStatus(it) }
        liveViewModel.isLiveStatusViewVisible.observeNonNullValues(viewLifecycleOwner) { setLiveStatusVisible(it) }
        // Only true acts here. False leaves the overlays unchanged until the next liveStatus value
        // redraws them.
        liveViewModel.liveFinishVisible.observeNonNullValues(viewLifecycleOwner) { if (it) showFinishState() }
        liveViewModel.viewCount.observeNonNullValues(viewLifecycleOwner) { updateViewCount(it) }
        // This sets the real-time layout's visibility independently of the status overlays and the
        // contents layout.
        liveViewModel.watchRealTimeVisible
            .observeNonNullValues(viewLifecycleOwner) { layoutWatchRealTime.setVisibleOrGone(it) }
        liveLikeViewModel.cardLiveLike.observeNonNullValues(viewLifecycleOwner) { handleLikeInit(it) }
    }

    private fun initViews() {
        layoutRefresh.setOnClickDebounced { liveViewModel.refresh() }
    }

    /**
     * Only the three inner overlays are hidden here. The liveStatus container is shown or hidden
     * separately through isLiveStatusViewVisible.
     */
    private fun hideStatusLayouts() {
        setTemporaryVisible(isVisible = false)
        setFinishVisible(isVisible = false)
        setBlindVisible(isVisible = false)
    }

    /**
     * The finish overlay appears whatever the current status is. A later applyLiveStatus call
     * hides it again for every status except the ignored ones.
     */
    private fun showFinishState() {
        hideStatusLayouts()
        setFinishVisible(isVisible = true)
        setContentsVisible(isVisible = false)
    }

    private fun setLikeLottieVisible(isVisible: Boolean) {
        layoutLikeLottie.setVisibleOrGone(isVisible)
    }

    private fun setTemporaryVisible(isVisible: Boolean) {
        layoutTemporary.setVisibleOrGone(isVisible)
    }

    private fun setLiveStatusVisible(isVisible: Boolean) {
        layoutLiveStatus.setVisibleOrGone(isVisible)
    }

    private fun setLikeLottieTasks(lottieTasks: List<LottieTask<LottieComposition>>) {
        layoutLikeLottie.attachLikeTasks(lottieTasks = lottieTasks)
    }

    private fun setFinishVisible(isVisible: Boolean) {
        layoutFinish.setVisibleOrGone(isVisible)
    }

    private fun updateViewCount(viewCount: Long) {
        viewContentsBadge.setViewerCount(viewCount, ShoppingLiveViewerType.LIVE)
        viewContentsBadge.setViewerType(ShoppingLiveViewerType.LIVE, null)
    }

    private fun setBlindVisible(isVisible: Boolean) {
        layoutBlind.setVisibleOrGone(isVisible)
    }

    private fun setContentsVisible(isVisible: Boolean) {
        layoutContents.setVisibleOrGone(isVisible)
    }

    /**
     * Every handled status first clears all three overlays, so at most one overlay is visible. For
     * example, TEMPORARY then ONAIR ends with the temporary overlay hidden and the contents shown.
     * NONE and STANDBY do not touch the contents, so they keep whatever visibility the previous
     * status set.
     */
    private fun applyLiveStatus(liveStatus: ShoppingLiveStatus) {
        when (liveStatus) {
            ShoppingLiveStatus.NONE,
            ShoppingLiveStatus.STANDBY
                -> hideStatusLayouts()

            ShoppingLiveStatus.TEMPORARY -> {
                hideStatusLayouts()
                setTemporaryVisible(isVisible = true)
                setContentsVisible(isVisible = false)
            }

            ShoppingLiveStatus.BLIND -> {
                hideStatusLayouts()
                setBlindVisible(isVisible = true)
                setContentsVisible(isVisible = false)
            }

            ShoppingLiveStatus.ONAIR -> {
                hideStatusLayouts()
                setContentsVisible(isVisible = true)
            }

            else -> {}
        }
    }

    /**
     * A false value stops any running like animations. A true value does nothing here.
     */
    private fun handleLikeInit(isInit: Boolean) {
        if (isInit.not()) {
            layoutLikeLottie.stopLikeAnimations()
        }
    }

    companion object {
        private const val TAG = "ShoppingLiveViewerLiveViewController"
    }
}

/*
 * Drives the short-clip rewards overlay: it inflates the rewards layout from a view stub once,
 * wires its click handlers, then mirrors rewards and product view-model state onto that layout.
 * Data flows one way, from LiveData observers and lifecycle-bound flow collectors into small
 * setters that toggle visibility, set point text or move a progress bar. Clicks flow back as
 * analytics events plus popup-type or login requests. A user-action event plays a one-shot Lottie
 * asset and then swaps in a looping asset on the same view. Every setter reads the cached binding,
 * so the layout must be inflated before any observer or collector is registered.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.rewards

import android.animation.Animator
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieTask
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShoppingLiveViewerShortClipRewardsPopupType
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShortClipUserActionType
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerShortClipBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerShortClipRewardsBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setGoneOrVisible
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.ui.common.listener.DefaultAnimatorListener
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipRewardsViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The view-model store owner supplies both view models and, when it is a Fragment, is the target
 * of the login request.
 */
internal class ShoppingLiveViewerShortClipRewardsViewController(
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner,
    private val shortClipBinding: LayoutShoppingLiveViewerShortClipBinding,
) {
    /**
     * ViewModelProvider returns the instance already held by this store owner, so this controller
     * shares rewards state with any other code using the same owner; the lazy delegate defers the
     * lookup to first use.
     */
    private val rewardsViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)
            .get(ShoppingLiveViewerShortClipRewardsViewModel::class.java)
    }
    private val productViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)
            .get(ShoppingLiveViewerShortClipProductViewModel::class.java)
    }

    /**
     * Stays null until initViews inflates the stub; afterwards it is the single binding every
     * setter writes to.
     */
    private var cachedRewardsBinding: LayoutShoppingLiveViewerShortClipRewardsBinding? = null
    /**
     * Throws a NullPointerException if read before initViews has stored the binding.
     */
    private val rewardsBinding: LayoutShoppingLiveViewerShortClipRewardsBinding
        get() = cachedRewardsBinding!!

    /**
     * Views are initialised first because observers can deliver a current value immediately and
     * their setters dereference rewardsBinding.
     */
    init {
        initViews()
        initObservers()
        initCollectors()
    }

    private fun initCollectors() {
        // repeatOnLifecycle cancels both child collectors when the view lifecycle drops below
        // STARTED and relaunches them on the next start, so no UI updates run while stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // filterNotNull skips null emissions, and collectLatest drops work for an
                    // older value when a newer one arrives.
                    rewardsViewModel.getWatchingRewardsVisibleFlow().filterNotNull()
                        .collectLatest { visible -> setWatchingRewardCompleteVisibility(visible = visible) }
                }
                launch {
                    rewardsViewModel.getProductRewardsVisibleFlow().filterNotNull()
                        .collectLatest { visible -> setWatchingPointNotCompleteVisibility(visible = visible) }
                }
            }
        }
    }

    private fun initObservers() {
        productViewModel.apply {
            productItemLiveData.observeNonNullValues(viewLifecycleOwner) {
            }
            // Each non-null modal web view request is forwarded with the current product context
            // to the rewards view model.
            modalWebViewRequestInfo.observeNonNullValues(viewLifecycleOwner) { state ->
                requestProductRewards(state = state)
            }
        }

        rewardsViewModel.apply {
            getShortClipRewardsVisibleLive().observeNonNullValues(viewLifecycleOwner) { visible -> setShortClipRewardsViewVisibility(visible = visible) }
            getEventActiveLive().observeNonNullValues(viewLifecycleOwner) { active ->
                setRewardsLoginIconVisibility(visible = active)
            }
            getPopupVisibleLive().observeNonNullValues(viewLifecycleOwner) { visible ->
                setWatchingPointIconVisibility(visible = visible)
            }
            getProductRewardsActiveLive().observeNonNullValues(viewLifecycleOwner) { active -> setProductPointIconVisibility(visible = active) }
            getProductRewardsCompletedLive().observeNonNullValues(viewLifecycleOwner) { active ->
                setProductRewardCompleteVisibility(visible = active)
            }
            // Registered with plain observe, unlike its neighbours, so a null value also reaches
            // the setter.
            getPageViewCountLive().observe(viewLifecycleOwner) { point ->
                setWatchingRewardPoint(point = point)
            }
            getProductClickCountLive().observe(viewLifecycleOwner) { point ->
                setProductRewardPoint(point = point)
            }
            // Each user action type emitted here starts a fresh one-shot animation on the matching
            // Lottie view.
            getUserActionTypeLive().observeNonNullValues(viewLifecycleOwner) { type -> playOneTimeAnimation(type = type) }
            // The reward points value becomes the progress bar maximum, and the elapsed timer
            // value below becomes its progress.
            getRewardPointsLive().observeNonNullValues(viewLifecycleOwner) { point ->
                setWatchingTimeProgressMax(max = point)
            }
            getTimerElapsedLive().observeNonNullValues(viewLifecycleOwner) { passed ->
                setWatchingTimeProgress(progress = passed)
            }
        }
    }

    private fun initViews() {
        // A ViewStub can be inflated only once, because inflating removes it from its parent; this
        // guard keeps a second call from inflating it again.
        if (cachedRewardsBinding == null) {
            val viewBinding
                = LayoutShoppingLiveViewerShortClipRewardsBinding.bind(shortClipBinding.viewStubViewShortClipRewards.inflate())

            viewBinding.ivRewardsLogin.setOnClickDebounced {
                ShoppingLiveViewerAceClient.sendNclicksEvent(
                    event = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_REWARD_LOGIN
                )
                // Login is requested only when the store owner is a Fragment; otherwise the click
                // only sends the analytics event.
                val `fragment` = viewModelStoreOwner as? Fragment ?: return@setOnClickDebounced
                ShoppingLiveViewerSdkConfigsManager.login(fragment = `fragment`)
            }

            // Tapping the watching badge logs the event and asks the view model to show the
            // watching-rewards-in-progress popup.
            viewBinding.clRewardsWatching.setOnClickDebounced {
                ShoppingLiveViewerAceClient.sendNclicksEvent(
                    event = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_REWARD_WATCH
                )
                rewardsViewModel.setPopupType(
                    value = ShoppingLiveViewerShortClipRewardsPopupType.WATCHING_REWARDS_PROCEEDING
                )
            }

            // Tapping the product badge does the same for the product-rewards-in-progress popup.
            viewBinding.clRewardsProduct.setOnClickDebounced {
                ShoppingLiveViewerAceClient.sendNclicksEvent(
                    event = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_REWARD_PRODUCT
                )
                rewardsViewModel.setPopupType(
                    value = ShoppingLiveViewerShortClipRewardsPopupType.PRODUCT_REWARDS_PROCEEDING
                )
            }

            // Stored only after all listeners are attached, so the binding is fully wired when
            // first read.
            cachedRewardsBinding = viewBinding
        }
    }

    /**
     * Combines the requested URL with the banner link, the current product list and the
     * other-products list read at this moment from the product view model.
     */
    private fun requestProductRewards(state: ShoppingLiveViewerModalWebViewRequestInfo) {
        rewardsViewModel.requestProductRewards(
            url = state.url,
            bannerUrl = productViewModel.shortClipResult.value?.banner?.link,
            productItemList = productViewModel.getCurrentProductList(),
            otherProductItemList = productViewModel.otherProductItemLiveData.value
        )
    }

    private fun setShortClipRewardsViewVisibility(visible: Boolean) {
        rewardsBinding.root.setVisibleOrGone(visible = visible)
    }

    private fun setRewardsLoginIconVisibility(visible: Boolean) {
        rewardsBinding.ivRewardsLogin.setVisibleOrGone(visible = visible)
    }

    private fun setWatchingPointIconVisibility(visible: Boolean) {
        rewardsBinding.clRewardsWatching.setVisibleOrGone(visible = visible)
    }

    private fun setProductPointIconVisibility(visible: Boolean) {
        rewardsBinding.clRewardsProduct.setVisibleOrGone(visible = visible)
    }

    private fun setWatchingRewardCompleteVisibility(visible: Boolean) {
        rewardsBinding.ivRewardsWatchingPointComplete.setVisibleOrGone(visible = visible)
    }

    private fun setWatchingPointNotCompleteVisibility(visible: Boolean) {
        rewardsBinding.groupRewardsWatchingPointNotComplete.setVisibleOrGone(visible = visible)
    }

    /**
     * The complete image and the not-complete group are set to opposite states, so exactly one of
     * them shows.
     */
    private fun setProductRewardCompleteVisibility(visible: Boolean) {
        rewardsBinding.ivRewardsProductPointComplete.setVisibleOrGone(visible = visible)
        rewardsBinding.groupRewardsProductPointNotComplete.setGoneOrVisible(visible = visible)
    }

    /**
     * Int?.toString() renders a null point as the text "null".
     */
    private fun setWatchingRewardPoint(point: Int?) {
        rewardsBinding.tvRewardsWatchingPoint.text = point.toString()
    }

    private fun setProductRewardPoint(point: Int?) {
        rewardsBinding.tvRewardsProductPoint.text = point.toString()
    }

    private fun setWatchingTimeProgressMax(max: Int) {
        rewardsBinding.pbRewardsWatchingTime.max = max
    }

    private fun setWatchingTimeProgress(progress: Int) {
        rewardsBinding.pbRewardsWatchingTime.progress = progress
    }

    /**
     * Picks the target view, a one-shot asset and a loop asset by action type, plays the one-shot
     * asset once, then replaces it with the loop asset repeating forever.
     */
    private fun playOneTimeAnimation(
        type: ShortClipUserActionType,
    ) {
        val (lottieLayout: LottieAnimationView, lottieImagePath: String, loopImagePath: String) = when (type) {
            ShortClipUserActionType.PAGE_VIEW -> Triple(
                rewardsBinding.viewLottieRewardsWatching,
                "rewards/view_point.json",
                "rewards/view.json"
            )

            ShortClipUserActionType.PRODUCT_CLICK -> Triple(
                rewardsBinding.viewLottieRewardsProduct,
                "rewards/product_point.json",
                "rewards/product.json"
            )
        }

        // A repeat count of zero makes the first composition play a single time, so its end event
        // can trigger the switch to the loop.
        lottieLayout.repeatCount = 0
        // isStarted keeps a cancelled run from switching to the loop. Android animators report
        // cancel before end, so start, cancel, end leaves the flag false, the end returns early,
        // and this listener stays attached. Start followed by end removes the listener and loads
        // the loop.
        lottieLayout.addAnimatorListener(object : DefaultAnimatorListener() {
            var isStarted = false

            override fun onAnimationCancel(animation: Animator) {
                isStarted = false
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!isStarted) {
                    return
                }
                lottieLayout.removeAnimatorListener(this)
                // The loop asset loads asynchronously; repeatCount is set before the composition,
                // and setting the composition fires the composition-loaded listener, which calls
                // playAnimation again, now repeating infinitely.
                lottieLayout.context.startLottieTask(fileName = loopImagePath) {
                    lottieLayout.repeatCount = LottieDrawable.INFINITE
                    lottieLayout.post {
                        lottieLayout.setComposition(it)
                    }
                }
            }

            override fun onAnimationStart(animation: Animator) {
                isStarted = true
            }
        })
        // Clearing earlier composition-loaded listeners keeps repeated calls from stacking several
        // playAnimation callbacks on this view.
        lottieLayout.removeAllLottieOnCompositionLoadedListener()
        lottieLayout.addLottieOnCompositionLoadedListener { composition ->
            lottieLayout.playAnimation()
        }
        // The one-shot composition is applied after a delay chosen by type: 2000 ms for
        // PRODUCT_CLICK and 0 ms for PAGE_VIEW. Applying it triggers the loaded listener, which
        // starts playback.
        lottieLayout.context.startLottieTask(fileName = lottieImagePath) {
            // 상품 클릭 애니메이션만 2초 지연 후 표시합니다.
            val duration = if (type == ShortClipUserActionType.PRODUCT_CLICK) {
                2_000L
            } else {
                0L
            }
            lottieLayout.postDelayed({
                lottieLayout.setComposition(it)
            }, duration)
        }
    }

    /**
     * Loads a Lottie composition from the app assets and calls action with it once, on success
     * only. No failure listener is added here, so a failed load never calls action.
     */
    private fun Context.startLottieTask(
        fileName: String,
        action: (LottieComposition) -> Unit,
    ) {
        val task: LottieTask<LottieComposition> = LottieCompositionFactory.fromAsset(this, fileName)
        val loadedListener = object : LottieListener<LottieComposition> {
            override fun onResult(result: LottieComposition?) {
                // The listener removes itself on its first result, so the task stops holding a
                // reference to this callback.
                task.removeListener(this)
                if (result != null) {
                    action(result)
                }
            }
        }

        task.addListener(loadedListener)
    }
}

/*
 * Connects the live viewer's bottom user-action area (profile, alarm, like, FAQ, chat) to four
 * ViewModels. LiveData observers and lifecycle-bound Flow collectors push state into the views,
 * and click handlers send taps back to the ViewModels. The like, FAQ and chat views are held in
 * mutable fields that point at either the portrait layout or a landscape layout inflated on first
 * use. applyOrientation swaps those fields and then re-applies the current ViewModel values,
 * because the newly targeted views have not received them yet.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.lottie.LottieAnimationView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerLiveBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerLiveUserActionLandscapeBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.formatViewerCount
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getDimensionSize
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getStringOrEmpty
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.playAnimationWithTimeout
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setAlarmStatus
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setGoneOrVisible
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setMargins
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadCircleBitmap
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveAlarmViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveChatViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveLikeViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * 쇼핑라이브 UserAction 영역(프로필, 알림, 좋아요, FAQ, 채팅) ViewController.
 * portrait / landscape 레이아웃 전환과 각 버튼의 상태 반영을 담당한다.
 */
internal class ShoppingLiveViewerLiveUserActionViewController(
    private val binding: LayoutShoppingLiveViewerLiveBinding,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner,
) {
    /**
     * Root of the whole user-action area: it supplies the context, takes the margins in
     * applyOrientation and is shown or hidden as a unit by setUserActionVisible.
     */
    private val layoutUserAction: View by lazy {
        binding.userActionLayout.root
    }
    /**
     * Hidden whenever the landscape layout is shown; bindLayouts toggles the two opposite to each
     * other.
     */
    private val layoutUserActionPortrait: ConstraintLayout by lazy {
        binding.userActionLayout.portraitLayout.root
    }
    /**
     * The profile and alarm views below are never reassigned by bindLayouts, so they always refer
     * to the portrait layout's views.
     */
    private val layoutProfile: View by lazy {
        binding.userActionLayout.portraitLayout.layoutProfile
    }
    private val ivProfile: ImageView by lazy {
        binding.userActionLayout.portraitLayout.ivProfile
    }
    private val ivAlarm: ImageView by lazy {
        binding.userActionLayout.portraitLayout.ivAlarm
    }
    /**
     * Each ViewModel is resolved lazily from the given owner, so the controller uses the instance
     * that owner holds for the class and creates it on first access otherwise.
     */
    private val liveViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerLiveViewModel::class.java]
    }
    private val liveChatViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerLiveChatViewModel::class.java]
    }
    private val liveLikeViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerLiveLikeViewModel::class.java]
    }
    private val liveAlarmViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerLiveAlarmViewModel::class.java]
    }
    /**
     * Null until the first landscape request inflates the stub; a ViewStub can be inflated only
     * once, so this being non-null is what stops bindLayouts from inflating again.
     */
    private var layoutUserActionLandscape: View? = null

    // portrait / landscape 레이아웃 중 현재 orientation의 뷰로 재할당된다.
    private var viewStartLike: View
    private var tvLikeCount: TextView
    private var viewLottieBottomLike: LottieAnimationView
    private var ivFaq: ImageView
    private var ivFaqDot: ImageView
    private var ivStartChat: ImageView

    /**
     * Read from the root view on every access rather than stored.
     */
    private val context: Context
        get() = layoutUserAction.context

    init {
        viewStartLike = binding.userActionLayout.portraitLayout.viewStartLike
        tvLikeCount = binding.userActionLayout.portraitLayout.tvLikeCount
        viewLottieBottomLike = binding.userActionLayout.portraitLayout.viewLottieBottomLike
        ivFaq = binding.userActionLayout.portraitLayout.ivFaq
        ivFaqDot = binding.userActionLayout.portraitLayout.ivFaqDot
        ivStartChat = binding.userActionLayout.portraitLayout.ivStartChat

        // The swapped view fields must be assigned above before these run, because all three read
        // them; initViews and initAccessibility run again once when the landscape layout is first
        // inflated.
        initViews()
        initAccessibility()
        initObservers()
    }

    private fun initAccessibility() {
        ivProfile.apply {
            contentDescription =
                getStringOrEmpty(R.string.shopping_live_viewer_accessibility_bottom_iv_profile)
            setTypedAccessibilityDelegate(
                AccessibilityDelegateTypes.BUTTON,
                R.string.shopping_live_viewer_accessibility_bottom_iv_profile_hint,
            )
        }
        // The count text is kept out of accessibility so the number is announced only once,
        // through the like button's description set in setLikeCount.
        tvLikeCount.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        viewStartLike.apply {
            setTypedAccessibilityDelegate(
                AccessibilityDelegateTypes.BUTTON,
                R.string.shopping_live_viewer_accessibility_bottom_iv_like_hint,
            )
        }
        ivFaq.apply {
            contentDescription =
                getStringOrEmpty(R.string.shopping_live_viewer_accessibility_bottom_iv_faq)
            setTypedAccessibilityDelegate(
                AccessibilityDelegateTypes.BUTTON,
                R.string.shopping_live_viewer_accessibility_bottom_iv_faq_hint,
            )
        }
        ivStartChat.apply {
            contentDescription =
                context.getString(R.string.shopping_live_viewer_accessibility_bottom_iv_comment)
            setTypedAccessibilityDelegate(
                AccessibilityDelegateTypes.BUTTON,
                R.string.shopping_live_viewer_accessibility_bottom_iv_comment_hint,
            )
        }
    }

    private fun initObservers() {
        liveViewModel.apply {
            // Each LiveData value goes to its setter; LiveData delivers the current value when the
            // observer becomes active, so the initial state reaches the views without a separate
            // call.
            isLoading.observeNonNullValues(viewLifecycleOwner, ::setProfileVisible)
            profileImageUrl.observeNonNullValues(viewLifecycleOwner, ::loadProfileImage)
            // The isChatVisible value is what applyOrientation receives as isLandscape, so each
            // emission rebinds the layouts and restores state.
            isChatVisible.observeNonNullValues(viewLifecycleOwner, ::applyOrientation)
            isMuted.observeNonNullValues(viewLifecycleOwner, ::setFaqVisible)
            isBuffering.observeNonNullValues(viewLifecycleOwner, ::setFaqDotVisible)
            isControlVisible.observeNonNullValues(viewLifecycleOwner, ::setUserActionVisible)
        }
        liveChatViewModel.apply {
            isStartChatVisibleLive.observeNonNullValues(viewLifecycleOwner, this@ShoppingLiveViewerLiveUserActionViewController::setStartChatVisible)
        }
        liveAlarmViewModel.apply {
            alarmOnState.observeNonNullValues(viewLifecycleOwner, ivAlarm::setAlarmStatus)
        }

        // repeatOnLifecycle cancels the three child collectors when the view lifecycle drops below
        // STARTED and relaunches them when it returns to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    liveLikeViewModel.getTotalLikeCountFlow()
                        .filterNotNull()
                        .collectLatest { count -> setLikeCount(count) }
                }
                launch {
                    // collectLatest cancels a still-running block when a newer event arrives; here
                    // the block only starts the like animation on whichever like view is currently
                    // bound.
                    liveLikeViewModel.getLikeClickEventsFlow()
                        .filterNotNull()
                        .collectLatest {
                            viewLottieBottomLike.playAnimationWithTimeout()
                        }
                }
                launch {
                    liveLikeViewModel.isStartLikeVisible
                        .filterNotNull()
                        .collectLatest { setLikeVisible(it) }
                }
            }
        }
    }

    private fun initViews() {
        ivProfile.apply {
            // Handlers are attached to whatever views the fields point at when this runs, so
            // calling it after a landscape rebind wires the landscape views.
            setOnClickDebounced {
                liveAlarmViewModel.onLiveProfileClick()
            }
        }
        ivAlarm.apply {
            // The alarm button uses a one-second debounce instead of the helper's default.
            setOnClickDebounced(debounceTime = 1_000L) {
                liveAlarmViewModel.onSubscribeClick()
            }
        }
        viewStartLike.apply {
            // A plain listener without debouncing, so every tap reaches onLikeButtonClicked.
            setOnClickListener { onLikeClick(it) }
        }
        ivFaq.apply {
            setOnClickDebounced {
                liveViewModel.openFaq()
            }
        }
        ivStartChat.apply {
            setOnClickDebounced {
                liveChatViewModel.onClickStartChat()
            }
        }
    }

    /**
     * 현재 ViewModel 상태를 UI에 반영한다.
     * 레이아웃 전환 후 상태 복원에 사용한다.
     */
    private fun applyCurrentState() {
        // Nulls are skipped, so a view keeps its existing state when the ViewModel has no value
        // yet.
        liveViewModel.run {
            val currentIsMuted = isMuted.value
            if (currentIsMuted != null) {
                setFaqVisible(currentIsMuted)
            }

            val currentIsBuffering = isBuffering.value
            if (currentIsBuffering != null) {
                setFaqDotVisible(currentIsBuffering)
            }
        }
        liveLikeViewModel.run {
            val currentLikeCount = getTotalLikeCountFlow().value
            if (currentLikeCount != null) {
                setLikeCount(currentLikeCount)
            }
            val currentStartLikeVisible = isStartLikeVisible.value
            // Unlike the other values, this one is applied without a null check.
            setLikeVisible(currentStartLikeVisible)
        }
        liveChatViewModel.run {
            // Profile, alarm and overall visibility are not restored here, because those fields
            // point at portrait or root views that bindLayouts never swaps.
            val currentPipState = isStartChatVisibleLive.value
            if (currentPipState != null) {
                this@ShoppingLiveViewerLiveUserActionViewController.setStartChatVisible(currentPipState)
            }
        }
    }

    private fun onLikeClick(view: View) {
        // The clicked view argument is not used; the ViewModel decides what a like does.
        liveLikeViewModel.onLikeButtonClicked()
    }

    /**
     * 라이브 프로필 이미지 로드
     */
    private fun loadProfileImage(url: String) {
        // The same drawable is used for placeholder and error, so a failed load looks the same as
        // a load in progress.
        ivProfile.loadCircleBitmap(
            url = url.appendThumbnailType(ThumbnailType.SQUARE_SMALL),
            placeholderResId = R.drawable.ic_shopping_live_viewer_profile,
            errorResId = R.drawable.ic_shopping_live_viewer_profile,
        )
    }

    private fun bindLayouts(isLandscape: Boolean) {
        // 가로 모드일 때만 레이아웃 inflate
        val shouldInitialize = layoutUserActionLandscape == null && isLandscape
        if (shouldInitialize) {
            layoutUserActionLandscape = binding.userActionLayout.viewStubLandscape.inflate()
        }
        // Until landscape has been inflated once, portrait requests change nothing, since the
        // portrait views are already visible and bound.
        val landscapeView = layoutUserActionLandscape ?: return

        // portrait 레이아웃 visibility 설정
        layoutUserActionPortrait.setGoneOrVisible(isLandscape)
        // 가로모드 레이아웃 visibility 설정
        landscapeView.setVisibleOrGone(isLandscape)

        val portraitLayout = binding.userActionLayout.portraitLayout
        // A binding is created from the existing inflated view on every call; no new views are
        // inflated here.
        val landscapeLayout = LayoutShoppingLiveViewerLiveUserActionLandscapeBinding.bind(landscapeView)

        // orientation 별로 사용할 뷰를 재할당
        viewStartLike = if (isLandscape) landscapeLayout.startLikeLayout else portraitLayout.viewStartLike
        viewLottieBottomLike = if (isLandscape) landscapeLayout.bottomLikeLottie else portraitLayout.viewLottieBottomLike
        tvLikeCount = if (isLandscape) landscapeLayout.likeCountText else portraitLayout.tvLikeCount
        ivFaq = if (isLandscape) landscapeLayout.faqIcon else portraitLayout.ivFaq
        ivFaqDot = if (isLandscape) landscapeLayout.faqDotIcon else portraitLayout.ivFaqDot
        ivStartChat = if (isLandscape) landscapeLayout.startChatIcon else portraitLayout.ivStartChat

        // Wiring happens once for the landscape views. It also re-attaches listeners and
        // accessibility on the portrait-only profile and alarm views, which replaces their
        // existing handlers. Later orientation switches need no wiring because both view sets
        // already have it.
        if (shouldInitialize) {
            initViews()
            initAccessibility()
        }
    }

    private fun applyOrientation(isLandscape: Boolean) {
        // Binding must come first so that applyCurrentState writes into the views that are now
        // visible.
        bindLayouts(isLandscape)

        // 레이아웃 변경 시 상태 정보 옵저빙한 값으로 UI 변경
        applyCurrentState()

        // The margin values do not depend on isLandscape; the same two dimensions are applied on
        // every orientation change.
        layoutUserAction.apply {
            // 간격 조절
            setMargins(
                marginEnd = context.getDimensionSize(R.dimen.shopping_live_viewer_user_action_margin_end)
            )
            setMargins(
                marginBottom = context.getDimensionSize(R.dimen.shopping_live_viewer_live_user_action_margin_bottom)
            )
        }
    }

    private fun setLikeCount(count: Long) {
        // The visible text is the helper's formatted form, using a divisor of 1,000,000.
        tvLikeCount.text = count.formatViewerCount(
            context = context,
            divideNumber = 1_000_000L,
        )
        // The accessibility description gets the raw count rather than the formatted text; this is
        // the only place the like button's description is set.
        viewStartLike.contentDescription =
            ResourceUtils.getString(R.string.shopping_live_viewer_accessibility_bottom_iv_like, count)
    }

    private fun setProfileVisible(isVisible: Boolean) {
        layoutProfile.setVisibleOrGone(isVisible)
    }

    private fun setFaqVisible(isVisible: Boolean) {
        ivFaq.setVisibleOrGone(isVisible)
    }

    private fun setFaqDotVisible(isVisible: Boolean) {
        ivFaqDot.setVisibleOrGone(isVisible)
    }

    private fun setStartChatVisible(isVisible: Boolean) {
        ivStartChat.setVisibleOrGone(isVisible)
    }

    private fun setUserActionVisible(isVisible: Boolean) {
        layoutUserAction.setVisibleOrGone(isVisible)
    }

    private fun setLikeVisible(isVisible: Boolean) {
        // The button and its count are always shown or hidden together.
        viewStartLike.setVisibleOrGone(isVisible)
        tvLikeCount.setVisibleOrGone(isVisible)
    }
}

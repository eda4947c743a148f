/*
 * Binds the replay screen's user-action bar (profile, alarm, like, FAQ and comment controls) to
 * three view models taken from the given ViewModelStoreOwner. Construction sets up four things in
 * order: click handlers, accessibility text, LiveData observers and lifecycle-bound flow
 * collectors. The like, FAQ and comment views are held in mutable fields. These start on the
 * portrait layout and are repointed to a landscape layout, which is inflated from a ViewStub the
 * first time isLandscape is true. Updates only write to whichever views the fields reference at
 * that moment, so each orientation change is followed by a resync of current values into the newly
 * active views.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.view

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
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerReplayBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerReplayUserActionLandscapeBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.formatCountWithCommas
import com.navercorp.android.selective.livecommerceviewer.tools.extension.formatViewerCount
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getDimensionSize
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getStringOrEmpty
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.playAnimationWithTimeout
import com.navercorp.android.selective.livecommerceviewer.tools.extension.applyAlarmSelection
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setGoneOrVisible
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setMargins
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadCircleBitmap
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayAlarmViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayLikeViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ShoppingLiveViewerReplayUserActionViewController(
    private val binding: LayoutShoppingLiveViewerReplayBinding,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner
) {
    private val layoutUserAction: View by lazy {
        binding.layoutUserAction.root
    }
    private val layoutUserActionPortrait by lazy {
        binding.layoutUserAction.layoutUserActionPortrait.root
    }
    /**
     * The profile container, profile image and alarm icon are bound to the portrait layout and
     * never repointed, so their updates and click handlers only ever reach portrait views.
     */
    private val layoutProfile: View by lazy {
        binding.layoutUserAction.layoutUserActionPortrait.layoutProfile
    }
    private val ivProfile: ImageView by lazy {
        binding.layoutUserAction.layoutUserActionPortrait.ivProfile
    }
    private val ivAlarm: ImageView by lazy {
        binding.layoutUserAction.layoutUserActionPortrait.ivAlarm
    }
    /**
     * Stays null until the landscape ViewStub is inflated, then keeps the inflated root; a
     * ViewStub can be inflated only once, and this null check is what prevents a second inflate.
     */
    private var layoutUserActionLandscape: View? = null
    /**
     * These six fields start on the portrait views and are reassigned by inflateUserActionLayout.
     * Every setter and click hookup goes through them, so they target the orientation chosen last.
     */
    private var viewStartLike: ConstraintLayout = binding.layoutUserAction.layoutUserActionPortrait.viewStartLike
    private var tvLikeCount: TextView = binding.layoutUserAction.layoutUserActionPortrait.tvLikeCount
    private var viewLottieBottomLike: LottieAnimationView = binding.layoutUserAction.layoutUserActionPortrait.viewLottieBottomLike
    private var ivFaq: ImageView = binding.layoutUserAction.layoutUserActionPortrait.ivFaq
    private var ivComment: ImageView = binding.layoutUserAction.layoutUserActionPortrait.ivComment
    private var tvCommentCount: TextView = binding.layoutUserAction.layoutUserActionPortrait.tvCommentCount

    /**
     * ViewModelProvider returns the instance already stored in the owner for this class, so these
     * share state with anything else using the same owner.
     */
    private val replayViewModel: ShoppingLiveViewerReplayViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerReplayViewModel::class.java]
    }
    private val replayLikeViewModel: ShoppingLiveViewerReplayLikeViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerReplayLikeViewModel::class.java]
    }
    private val replayAlarmViewModel: ShoppingLiveViewerReplayAlarmViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerReplayAlarmViewModel::class.java]
    }

    init {
        initViews()
        setupAccessibility()
        initObservers()
        initCollectors()
    }

    // 접근성 정보 설정
    private fun setupAccessibility() {
        ivFaq.contentDescription = ivFaq.getStringOrEmpty(R.string.shopping_live_viewer_accessibility_bottom_iv_faq)
        ivFaq.setTypedAccessibilityDelegate(AccessibilityDelegateTypes.BUTTON, R.string.shopping_live_viewer_accessibility_bottom_iv_faq_hint)

        ivProfile.contentDescription = ivProfile.getStringOrEmpty(R.string.shopping_live_viewer_accessibility_bottom_iv_profile)
        ivProfile.setTypedAccessibilityDelegate(AccessibilityDelegateTypes.BUTTON, R.string.shopping_live_viewer_accessibility_bottom_iv_profile_hint)

        // The count text is hidden from accessibility because setLikeCount puts the count into the
        // like button's contentDescription instead.
        tvLikeCount.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        viewStartLike.setTypedAccessibilityDelegate(AccessibilityDelegateTypes.BUTTON, R.string.shopping_live_viewer_accessibility_bottom_iv_like_hint)
    }

    private fun initObservers() {
        replayViewModel.isProfileVisibleLiveData.observeNonNullValues(viewLifecycleOwner) {
            setProfileVisible(it)
        }
        // The title text value is passed on as the profile image URL.
        replayViewModel.titleTextLiveData.observeNonNullValues(viewLifecycleOwner) {
            setProfileImage(it)
        }
        // Toggles the shared root, so it hides or shows portrait and landscape at once.
        replayViewModel.isUserActionVisibleLiveData.observeNonNullValues(viewLifecycleOwner) {
            layoutUserAction.setVisibleOrGone(it)
        }
        replayViewModel.isFaqVisibleLiveData.observeNonNullValues(viewLifecycleOwner) {
            setFaqVisible(it)
        }

        // Each delivered value runs the full inflate, swap, resync and margin path.
        replayViewModel.isLandscapeLiveData.observeNonNullValues(viewLifecycleOwner) {
            setLandscape(it)
        }

        replayLikeViewModel.startLikeVisibleLiveData.observeNonNullValues(viewLifecycleOwner) {
            setLikeVisible(it)
        }
        replayLikeViewModel.likeClickEventLiveData.observeNonNullValues(viewLifecycleOwner) {
            // Plays on whichever lottie view is currently referenced, so the animation appears in
            // the active orientation.
            viewLottieBottomLike.playAnimationWithTimeout()
        }

        // ivAlarm is the portrait-only icon, so alarm selection is never applied to landscape
        // views.
        replayAlarmViewModel.isAlarmOnLiveData().observeNonNullValues(viewLifecycleOwner, ivAlarm::applyAlarmSelection)
    }

    private fun initCollectors() {
        // Collection runs only while the view lifecycle is at least STARTED. It is cancelled on
        // stop and restarted on the next start, and collectLatest cancels an update still running
        // when a newer value arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    replayViewModel.isCommentVisibleFlow.filterNotNull().collectLatest {
                        setCommentVisible(it)
                    }
                }

                launch {
                    replayViewModel.commentCountFlow.filterNotNull().collectLatest {
                        setCommentCount(it)
                    }
                }

                launch {
                    replayLikeViewModel.likeCountFlow.filterNotNull().collectLatest {
                        setLikeCount(it)
                    }
                }
            }
        }
    }

    private fun initViews() {
        ivFaq.setOnClickDebounced {
            replayViewModel.onAllQueryClick()
        }

        // Unlike the other buttons this is not debounced, so each tap reaches onLikeClicked.
        viewStartLike.setOnClickListener {
            replayLikeViewModel.onLikeClicked()
        }

        ivProfile.setOnClickDebounced {
            replayAlarmViewModel.onClickProfile()
        }

        // Uses a 1000 ms debounce instead of the helper's default.
        ivAlarm.setOnClickDebounced (
            debounceTime = 1000L,
            action = {
                replayAlarmViewModel.onClickAlarm()
            }
        )

        ivComment.setOnClickDebounced {
            replayViewModel.onCommentClick()
        }
    }

    /**
     * Pushes the view models' current values into the active views. LiveData values that are still
     * null are skipped, while the two comment flows are read directly and always applied. Profile
     * image and alarm state are not resent since those views never change.
     */
    private fun syncInitialState() {
        replayViewModel.isFaqVisibleLiveData.value?.let { setFaqVisible(it) }
        setCommentVisible(replayViewModel.isCommentVisibleFlow.value)
        setCommentCount(replayViewModel.commentCountFlow.value)
        replayLikeViewModel.likeCountFlow.value?.let { setLikeCount(it) }
        replayLikeViewModel.startLikeVisibleLiveData.value?.let { setLikeVisible(it) }
    }

    private fun setProfileVisible(isVisible: Boolean) {
        layoutProfile.setVisibleOrGone(isVisible)
    }

    private fun setCommentVisible(isVisible: Boolean) {
        ivComment.setVisibleOrGone(isVisible)
        tvCommentCount.setVisibleOrGone(isVisible)
    }

    private fun setFaqVisible(isVisible: Boolean) {
        ivFaq.setVisibleOrGone(isVisible)
    }

    private fun setLikeVisible(isVisible: Boolean) {
        viewStartLike.setVisibleOrGone(isVisible)
        tvLikeCount.setVisibleOrGone(isVisible)
    }

    /**
     * The formatted text is only visual; the raw count goes into the like button's accessibility
     * description.
     */
    private fun setLikeCount(count: Long) {
        tvLikeCount.text = count.formatViewerCount(layoutUserAction.context, 1000000L)
        viewStartLike.contentDescription = ResourceUtils.getString(R.string.shopping_live_viewer_accessibility_bottom_iv_like, count)
    }

    /**
     * Comment counts use comma grouping, unlike like counts, which go through formatViewerCount.
     */
    private fun setCommentCount(count: Long) {
        tvCommentCount.text = count.formatCountWithCommas()
    }

    private fun setProfileImage(url: String) {
        // The same drawable serves as placeholder and error image, so a failed load keeps the
        // default profile icon.
        ivProfile.loadCircleBitmap(
            url = url.appendThumbnailType(ThumbnailType.SQUARE_SMALL),
            placeholderResId = R.drawable.ic_shopping_live_viewer_profile,
            errorResId = R.drawable.ic_shopping_live_viewer_profile
        )
    }

    /**
     * Trace: a first call with false and nothing inflated returns early, leaving the portrait
     * fields. A later true inflates, repoints the fields to landscape and wires them. A following
     * false shows portrait and repoints back without inflating again.
     */
    private fun inflateUserActionLayout(isLandscape: Boolean) {
        // ViewStub을 가로 모드일 때만 inflate하고 ViewBinding을 사용합니다.
        val isInflatedJustNow = layoutUserActionLandscape == null && isLandscape
        if (isInflatedJustNow) {
            layoutUserActionLandscape = binding.layoutUserAction.viewStubUserActionLandscape.inflate()
        }
        // Null here only when portrait is requested before any landscape inflate; the portrait
        // layout and fields are then left untouched.
        val landscapeLayout = layoutUserActionLandscape ?: return

        // 1. 레이아웃 가시성 설정
        layoutUserActionPortrait.setGoneOrVisible(isLandscape)
        landscapeLayout.setVisibleOrGone(isLandscape)

        // 2. 변경될 레이아웃의 뷰 참조를 ViewBinding을 사용하여 업데이트
        val portraitBinding = binding.layoutUserAction.layoutUserActionPortrait

        // The binding is re-created over the same landscape root on every call rather than cached;
        // it only looks up existing views.
        val landscapeBinding = LayoutShoppingLiveViewerReplayUserActionLandscapeBinding.bind(landscapeLayout)

        // viewStartLike
        viewStartLike = if (isLandscape) {
            landscapeBinding.viewStartLike
        } else {
            portraitBinding.viewStartLike
        }

        // tvLikeCount
        tvLikeCount = if (isLandscape) {
            landscapeBinding.tvLikeCount
        } else {
            portraitBinding.tvLikeCount
        }

        viewLottieBottomLike = if (isLandscape) {
            landscapeBinding.viewLottieBottomLike
        } else {
            portraitBinding.viewLottieBottomLike
        }
        ivFaq = if (isLandscape) {
            landscapeBinding.ivFaq
        } else {
            portraitBinding.ivFaq
        }

        ivComment = if (isLandscape) {
            landscapeBinding.ivComment
        } else {
            portraitBinding.ivComment
        }

        tvCommentCount = if (isLandscape) {
            landscapeBinding.tvCommentCount
        } else {
            portraitBinding.tvCommentCount
        }

        // Only the first inflation wires listeners and accessibility. Landscape views keep them
        // afterwards, and portrait views got theirs in init. initViews also sets the handlers on
        // the portrait-only profile and alarm views again, replacing them with equivalent ones.
        if (isInflatedJustNow) {
            initViews()
            setupAccessibility()
        }
    }

    private fun setLandscape(isLandscape: Boolean) {
        // ViewStub을 inflate하고 ViewBinding을 사용합니다 (가로 모드일 때만)
        inflateUserActionLayout(isLandscape)
        
        // Must run after the swap. Observers write only on new emissions, so the newly shown views
        // would otherwise keep defaults or values from the last time they were active.
        syncInitialState()

        // 3. Margin 업데이트
        val layoutUserAction = this.layoutUserAction
        val context = layoutUserAction.context
        val margin = context.getDimensionSize(
            R.dimen.shopping_live_viewer_user_action_margin_end
        )
        // The same two dimension resources are applied in both orientations, on every call.
        layoutUserAction.setMargins(
            marginEnd = margin
        )

        layoutUserAction.setMargins(
            marginBottom = layoutUserAction.context.getDimensionSize(
                R.dimen.shopping_live_viewer_replay_user_action_margin_bottom
            )
        )
    }
}

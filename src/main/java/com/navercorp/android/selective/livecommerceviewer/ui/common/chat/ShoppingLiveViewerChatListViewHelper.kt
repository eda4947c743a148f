/*
 * Manages the chat RecyclerView of a live viewer screen, a "recent chat" icon and a fixed-notice
 * strip, and reports scroll, touch, fold and notice events back through Listener. The host calls
 * initRvChat first; it installs the adapter, a layout manager whose smooth scroll speed depends on
 * fadingEdgeScale, and view-tree listeners that clamp the list to chatHeight and refresh the
 * fading edge. Incoming chats flow in through submitChatList, and the adapter observer reports
 * insertions so the host can call onNewChatsAdded or smoothScrollToLatest. Touch handling sets
 * scrollNotifyPending so that the next idle scroll state reports whether the list rests at the
 * bottom. Folding, height changes and notice transitions run as timed animations or coroutines in
 * viewLifecycleScope.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.chat

import android.animation.Animator
import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveChatBinding
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.canScrollVerticallyAny
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getStringOrEmpty
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getVisibleRect
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isPointInVisibleRect
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setHeight
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setMatchConstraintPercentWidth
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AnimUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.LayoutUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate
import com.navercorp.android.selective.livecommerceviewer.ui.common.listener.DefaultAnimatorListener
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat.ShoppingLiveViewerChatAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * [LayoutShoppingLiveChatBinding] chat helper
 * @param binding [LayoutShoppingLiveChatBinding]
 * @param viewLifecycleScope [CoroutineScope] lifecycleScope
 */
class ShoppingLiveViewerChatListViewHelper(
    private val binding: LayoutShoppingLiveChatBinding,
    private val viewLifecycleScope: LifecycleCoroutineScope,
    private val listener: Listener,
) {
    /**
     * interface Listener
     */
    interface Listener {

        /**
         * call when chat is scrollable changed
         * @param isChatScrollable Boolean
         */
        fun onChatScrollableChanged(isChatScrollable: Boolean)

        /**
         * call when chat is on bottom changed
         * @param isChatOnBottom Boolean
         */
        fun onChatBottomStateChanged(isChatOnBottom: Boolean)

        /**
         * call when chat is scrolled
         * @param isChatOnBottom Boolean
         */
        fun onChatScrolled(isChatOnBottom: Boolean)

        /**
         * call when chat is count increased
         * @param increasedCount Int
         */
        fun onChatCountIncreased(increasedCount: Int)

        /**
         * call when recent chat is clicked
         */
        fun onRecentChatClicked()

        /**
         * call when chat is touched
         */
        fun onChatTouchDown()

        /**
         * call when chat is scrolled up
         */
        fun onChatScrolledUp()

        /**
         * call when touch on chat is released
         */
        fun onChatTouchUp()

        /**
         * call when chat is scrolled to the latest item
         */
        fun onScrolledToLatest()

        /**
         * call when fixed notice is shown
         */
        fun onFixedNoticeShown()

        /**
         * call when chat is folded
         */
        fun onChatFolded()

        /**
         * call when the previous fixed notice has faded out
         */
        fun onFixedNoticeFadedOut()

        /**
         * call when chat fade out is started
         */
        fun onChatFoldStarted()

        /**
         * get isFolded
         */
        fun isChatFolded(): Boolean

        /**
         * whether the fixed notice should stay visible
         */
        fun isFixedNoticeKept(): Boolean
    }

    private val rvChat by lazy { binding.chatRecyclerView }
    private val layoutChat by lazy { binding.root }
    private val ivRecentChat by lazy { binding.recentChatIcon }
    private val layoutFixedNotice by lazy { binding.fixedNoticeLayout }
    private val tvFixedNotice by lazy { binding.fixedNoticeText }

    /**
     * Whenever the adapter invokes its callback, the helper reports whether the list can currently
     * scroll in either direction.
     */
    val chatAdapter by lazy {
        ShoppingLiveViewerChatAdapter {
            listener.onChatScrollableChanged(rvChat.canScrollVerticallyAny())
        }
    }

    /**
     * Only insertions are forwarded; changes, moves and removals reach the adapter without any
     * listener call.
     */
    private val chatAdapterObserver by lazy {
        object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                listener.onChatCountIncreased(itemCount)
            }
        }
    }

    /**
     * Multiplies the per-pixel time of smooth scrolls, so a larger value means a slower scroll; it
     * starts at the slow factor until setFadingEdgeScale runs.
     */
    private var fadingEdgeScale = smallFadingFactor

    // 채팅리스트 최대 높이
    private var chatHeight = defaultRvHeight

    /**
     * On each pre-draw, a list taller than chatHeight is shrunk back to chatHeight and that frame
     * is skipped by returning false; the listener then removes itself, so it clamps at most once
     * per attach. While the list stays within the limit the draw proceeds and the listener stays
     * registered.
     */
    private val maxHeightDetector by lazy {
        object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (rvChat.height > chatHeight) {
                    setRvChatHeight(chatHeight, false)
                    rvChat.viewTreeObserver.removeOnPreDrawListener(this)
                    return false
                }
                return true
            }
        }
    }

    /**
     * Runs on every global layout of the tree, so the fading edge follows both content and
     * fold-state changes.
     */
    private val fadingEdgeDetector by lazy {
        ViewTreeObserver.OnGlobalLayoutListener {
            applyFadingEdge(listener.isChatFolded())
        }
    }

    /**
     * touchInside remembers whether the last ACTION_DOWN hit the list, and scrollNotifyPending
     * marks that a touch release is waiting for its scroll to settle.
     */
    private var touchInside = false
    private var scrollNotifyPending = false

    /**
     * 최근 메세지 아이콘 리스너 설정
     */
    fun initIvRecentChat() {
        // Clicks are debounced, so rapid repeated taps reach the listener as fewer calls.
        ivRecentChat.setOnClickDebounced {
            listener.onRecentChatClicked()
        }
    }

    /**
     * 최근메세지 접근성 설정
     */
    fun setRecentChatAccessibility() {
        // The icon gets a spoken label plus a button role and a custom action hint for
        // accessibility services.
        ivRecentChat.let { view ->
            view.contentDescription = view.getStringOrEmpty(
                R.string.shopping_live_viewer_accessibility_chat_iv_recent_chat
            )
            view.setTypedAccessibilityDelegate(
                types = AccessibilityDelegateTypes.BUTTON,
                customActionResId = R.string.shopping_live_viewer_accessibility_chat_iv_recent_chat_hint
            )
        }
    }

    /**
     * 채팅 RecyclerView 설정
     */
    fun initRvChat() {
        rvChat.apply {
            // The observer is registered before the adapter is attached, so insertions from the
            // first list are reported as well.
            chatAdapter.also {
                it.registerAdapterDataObserver(chatAdapterObserver)
                adapter = it
            }
            // The anonymous LinearLayoutManager replaces smoothScrollToPosition so that each
            // smooth scroll uses a scroller whose speed is scaled by the current fadingEdgeScale.
            layoutManager = object : LinearLayoutManager(context) {
                override fun smoothScrollToPosition(
                    recyclerView: RecyclerView,
                    state: RecyclerView.State,
                    position: Int
                ) {
                    val scroller = object : LinearSmoothScroller(context) {
                        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                            // Base speed is milliseconds per pixel; e.g. 0.1 ms/px becomes 0.2
                            // ms/px with factor 2.0 for large bursts and 0.5 ms/px with factor 5.0
                            // for small ones.
                            return super.calculateSpeedPerPixel(displayMetrics) * fadingEdgeScale
                        }
                    }
                    scroller.targetPosition = position
                    startSmoothScroll(scroller)
                }
            }.apply {
                orientation = LinearLayoutManager.VERTICAL
                // stackFromEnd keeps a short list pinned to the bottom of the view, like a chat
                // feed.
                stackFromEnd = true
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Only settling after a user touch release is reported; programmatic scrolls
                    // leave scrollNotifyPending false and report nothing here.
                    if (!scrollNotifyPending) return
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val isAtBottom = isLastItemAtBottom()
                        listener.onChatScrolled(isAtBottom)
                        scrollNotifyPending = false
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Negative dy means content moves toward older messages; this fires on every
                    // such scroll frame, including programmatic ones.
                    if (dy < 0) {
                        listener.onChatScrolledUp()
                    }
                }
            })

            // The height clamp and fading-edge listeners live on the view tree, so they are added
            // only while attached and removed on detach; each attach-state listener removes itself
            // after firing once.
            if (ViewCompat.isAttachedToWindow(this)) {
                attachMaxHeightDetector(isResetHeight = false)
                attachFadingEdgeListener()
                if (!ViewCompat.isAttachedToWindow(this)) {
                    removePreDrawListener()
                    removeFadingEdgeListener()
                } else {
                    addOnAttachStateChangeListener(object :
                        View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                        }

                        override fun onViewDetachedFromWindow(v: View) {
                            removeOnAttachStateChangeListener(this)
                            removePreDrawListener()
                            removeFadingEdgeListener()
                        }
                    })
                }
            } else {
                // Not yet attached: defer adding the tree listeners until the first attach, then
                // register a one-shot detach handler that removes them.
                addOnAttachStateChangeListener(object :
                    View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        removeOnAttachStateChangeListener(this)
                        attachMaxHeightDetector(isResetHeight = false)
                        attachFadingEdgeListener()
                        if (!ViewCompat.isAttachedToWindow(this@apply)) {
                            removePreDrawListener()
                            removeFadingEdgeListener()
                        } else {
                            addOnAttachStateChangeListener(object :
                                View.OnAttachStateChangeListener {
                                override fun onViewAttachedToWindow(v: View) {}

                                override fun onViewDetachedFromWindow(v: View) {
                                    removeOnAttachStateChangeListener(this)
                                    removePreDrawListener()
                                    removeFadingEdgeListener()
                                }
                            })
                        }
                    }

                    override fun onViewDetachedFromWindow(v: View) {}
                })
            }
        }
    }

    /**
     * 고정 공지 텍스트 줄바꿈 설정
     */
    fun applyWordBreakTransformation() {
        // Uses the project's word-break transformation for the notice text.
        tvFixedNotice.transformationMethod = WordBreakTransformationMethod
    }

    /**
     * 채팅 어댑터 Observer 제거
     */
    fun unregisterChatAdapterObserver() {
        // Counterpart of the registration in initRvChat; call it when the view is torn down.
        chatAdapter.unregisterAdapterDataObserver(chatAdapterObserver)
    }

    /**
     * 레이아웃 잠그기
     */
    fun suppressRvLayout() {
        // While suppressed, the RecyclerView defers layout passes and ignores scroll requests
        // until resumeRvLayout.
        setLayoutSuppressed(true)
    }

    /**
     * 레이아웃 잠금 해제
     */
    fun resumeRvLayout() {
        setLayoutSuppressed(false)
    }

    /**
     * 최신 채팅으로 이동
     */
    fun scrollToLatest() {
        // An empty adapter gives -1, which is dropped, so neither the jump nor onScrolledToLatest
        // happens; otherwise the last item is shown instantly and the listener is notified.
        chatAdapter.itemCount.minus(1)
            .takeIf { it >= 0 }
            ?.also { scrollToPosition(it) }
            ?.run { listener.onScrolledToLatest() }
    }

    /**
     * 다음 채팅이 추가되었을때 채팅리스트 스크롤 처리
     */
    fun onNewChatsAdded(increasedCount: Int) {
        // Jumps to the second-to-last item first so the smooth scroll covers only the final step;
        // e.g. 50 items jumps to 48 then animates to 49. With a single item the jump is skipped
        // and only the smooth scroll to 0 runs.
        chatAdapter.itemCount.minus(2).takeIf { it >= 0 }?.also {
            scrollToPosition(it)
        }
        smoothScrollToLatest(increasedCount)
    }

    /**
     * 다음 채팅이 추가되었을때 채팅리스트 스크롤 처리
     */
    fun smoothScrollToLatest(increasedCount: Int) {
        // The scale is set before smoothScrollToPosition because the custom scroller reads
        // fadingEdgeScale while it computes its speed; an empty adapter skips scaling, scrolling
        // and the listener call.
        chatAdapter.itemCount.minus(1)
            .takeIf { it >= 0 }
            ?.also { setFadingEdgeScale(increasedCount) }?.also {
                rvChat.smoothScrollToPosition(it)
            }
            ?.run { listener.onScrolledToLatest() }
    }

    /**
     * 하단 고정공지 히든 처리
     */
    private fun hideFixedNotice() {
        // ViewPropertyAnimator keeps its listener across later animations on the same view, so it
        // is cleared at the end to stop this callback from firing for the next notice animation.
        layoutFixedNotice.also { ltNotice ->
            ltNotice.animate()
                .alpha(0f)
                .setDuration(hideDuration)
                .setInterpolator(AnimUtils.defaultInterpolator)
                .setListener(object : DefaultAnimatorListener() {
                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        ltNotice.animate().setListener(null)
                        // Alpha is restored even when the notice stays, so a later show starts
                        // from a visible layout; text is cleared and the layout hidden only if the
                        // listener does not ask to keep it.
                        ltNotice.alpha = 1f
                        if (!listener.isFixedNoticeKept()) {
                            tvFixedNotice.text = ""
                            ltNotice.hide()
                        }
                    }
                })
        }
    }

    /**
     * 최근 채팅 아이콘 보이기
     */
    fun setRecentChatVisible(isVisible: Boolean) {
        ivRecentChat.setVisibleOrGone(isVisible)
    }

    /**
     * 채팅 레이아웃(전체) 보이기
     */
    fun setChatLayoutVisible(isVisible: Boolean) {
        // The root and the list are toggled together so the list never stays visible inside a
        // hidden root.
        layoutChat.setVisibleOrGone(isVisible)
        setRvChatVisible(isVisible)
    }

    /**
     * 하단 고정 공지 보이기
     * @param message message content
     * @param color text color
     */
    private fun showFixedNotice(message: String, color: Int) {
        // Sequence: the current notice fades out in 100 ms, then its text and color are swapped,
        // the layout is moved one full width to the left and slides back in while fading to full
        // alpha over 200 ms. onFixedNoticeFadedOut fires between the two phases and
        // onFixedNoticeShown at the end.
        layoutFixedNotice.also { layout ->
            layout.show()

            val fadeOutDuration = ShoppingLiveViewerChatListViewHelper.fadeOutDuration
            val fadeInDuration = ShoppingLiveViewerChatListViewHelper.fadeInDuration
            val easeInOut = PathInterpolatorCompat.create(0f, 1f, 0f, 1f)
            layout.animate()
                .alpha(0f)
                .setDuration(fadeOutDuration)
                .setInterpolator(easeInOut)
                .setListener(object : DefaultAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Cleared first so this end callback is not reused by the slide-in
                        // animation started below on the same animator.
                        layout.animate().setListener(null)
                        listener.onFixedNoticeFadedOut()
                        tvFixedNotice.let { view ->
                            view.text = message
                            view.setLinkTextColor(color)
                            view.setTextColor(color)
                        }
                        // Uses the measured width, so a layout that has not been laid out yet
                        // starts the slide at offset 0.
                        layout.translationX = -layout.width.toFloat()
                        layout.animate()
                            .alpha(1f)
                            .translationX(0f)
                            .setInterpolator(easeInOut)
                            .setDuration(fadeInDuration)
                            .setListener(object : DefaultAnimatorListener() {
                                override fun onAnimationEnd(animation: Animator) {
                                    listener.onFixedNoticeShown()
                                    layout.animate().setListener(null)
                                }
                            })
                    }
                })
        }
    }

    /**
     * 채팅 컨테이너 상태에 따른 레이아웃(방향) 설정
     */
    fun setScrollableState(isPlayerLandscape: Boolean) {
        // List and notice share the same percentage width: 0.35 of the constraint in landscape,
        // 0.738 in portrait.
        rvChat.setMatchConstraintPercentWidth(if (isPlayerLandscape) landscapeWeight else portraitWeight)
        layoutFixedNotice.setMatchConstraintPercentWidth(if (isPlayerLandscape) landscapeWeight else portraitWeight)
        chatAdapter.refresh()
    }

    /**
     * 채팅 리스트 해당 위치로 이동
     * @param position Int.
     * */
    fun scrollToPosition(position: Int) {
        // Negative positions are ignored so callers can pass itemCount-based values without
        // checking for an empty list.
        if (position >= 0) rvChat.scrollToPosition(position)
    }

    /**
     * 고정 공지 업데이트
     */
    fun updateFixedNotice(message: String?, color: Int?) {
        // A null in either argument hides the notice; both must be present to show it.
        if (message == null || color == null) {
            hideFixedNotice()
        } else {
            showFixedNotice(message, color)
        }
    }

    /**
     * 채팅 리스트 데이터 업데이트
     */
    fun submitChatList(list: List<ShoppingLiveViewerItem<*>>) {
        chatAdapter.submitList(list)
    }

    /**
     * 채팅 리스트 높이 업데이트
     * @param isFolded is chat folded
     * @param heightMultiplier 채팅 컨테이너 크기에 비례한 채팅 리스트 뷰의 최대 높이 비율
     */
    fun updateChatHeight(isFolded: Boolean, heightMultiplier: Float) {
        // Folding animates items away before shrinking to chatHeight, while unfolding sets the
        // height directly from the multiplier.
        if (isFolded) {
            foldChatList()
        } else {
            setChatHeightByFactor(heightMultiplier)
        }
    }

    /**
     * 채팅 리스트 접기
     */
    private fun foldChatList() {
        // Folding is abandoned without any listener call when there is no linear layout manager or
        // no visible item.
        val layoutManager = rvChat.layoutManager as? LinearLayoutManager ?: return
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition().takeIf { it != -1 } ?: return
        listener.onChatFoldStarted()

        // removedCount is a position, not a count: the last item whose fade runs; -1 when none
        // qualifies.
        val removedCount = findFadeOutEndPosition(firstVisibleItemPosition)
        // Total time covers every stagger step; e.g. first 10 and end 14 give (14-10-1)*20+50 =
        // 110 ms. With -1 the time is 0 and the loop range below is empty.
        val animationTime = removedCount.takeIf{ it != -1 }
            ?.let {
                ((it - firstVisibleItemPosition - 1) * foldStepDelay) + foldInitialDelay
            } ?: 0L

        var delayIndex = 0L
        // Each item from the first visible one to the end position fades out in 50 ms, started 20
        // ms after the previous, and after a further animationTime it is shown again at full alpha
        // so recycled views are not left invisible.
        for (position in firstVisibleItemPosition..removedCount) {
            viewLifecycleScope.launch {
                delay(delayIndex)
                Logger.d(TAG, "$TAG > [fade out] position:$position itemCount:${chatAdapter.itemCount}")
                // The view holder is looked up after the delay, so a position no longer bound
                // yields null and the safe calls skip it.
                val itemView = rvChat.findViewHolderForAdapterPosition(position)?.itemView
                val callback: () -> Unit = {
                    viewLifecycleScope.launch {
                        delay(animationTime)
                        itemView?.show()
                        itemView?.alpha = 1f
                    }
                }
                AnimUtils.fadeOut(itemView, 50L, callback)
            }
            delayIndex += foldStepDelay
        }
        // Runs after animationTime, in parallel with the staggered fades, so the height drops to
        // chatHeight when the last scheduled fade is due.
        viewLifecycleScope.launch {
            delay(animationTime)
            setRvChatHeight(chatHeight, false)
            listener.onChatFolded()
        }
    }

    /**
     * 채팅 최대 높이 설정 (채팅 높이 기반)
     */
    private fun setChatHeightByFactor(heightMultiplier: Float) {
        // e.g. chatHeight 400 and multiplier 1.8 give 720 px; true enables the adapter's fade-in
        // until that height is laid out.
        setRvChatHeight((chatHeight * heightMultiplier).toInt(), true)
    }

    /**
     * fade out end position 계산
     */
    private fun findFadeOutEndPosition(firstVisibleItemPosition: Int): Int {
        // Scans visible items top-down and returns the last one lying wholly above the list's
        // vertical midpoint, i.e. the upper half that folding removes.
        val layoutManager = rvChat.layoutManager as? LinearLayoutManager ?: return -1
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition().takeIf{ it != -1 } ?: return -1
        var returnPosition = -1

        val rvRect: Rect = rvChat.getVisibleRect()
        // Midpoint of the visible rectangle; e.g. top 0 and bottom 600 give a threshold of 300.
        val limitThreshold = rvRect.top + (rvRect.bottom - rvRect.top) / 2

        if (firstVisibleItemPosition > lastVisibleItemPosition) return returnPosition

        for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
            val itemView = rvChat.findViewHolderForAdapterPosition(position)?.itemView
            if (itemView == null) {
                // An unbound view among visible positions ends the scan at that position.
                return position
            }

            val itemRect = itemView.getVisibleRect()

            // e.g. threshold 300 with item bottoms 100, 200 and 350 at positions 5, 6 and 7 stops
            // at 7 and returns 6; if the first item already crosses, -1 is returned.
            if (itemRect.bottom > limitThreshold) {
                break
            }

            // When every visible item lies above the midpoint, the last visible position is
            // returned.
            if (position == lastVisibleItemPosition) {
                return position
            }
            returnPosition = position
        }
        Logger.d(TAG, "$TAG > findFadeOutEndPosition > fadeOutEndPosition:$returnPosition")
        return returnPosition
    }

    /**
     * 채팅 최대 높이 계산
     */
    private fun calculateChatHeight(isLandscape: Boolean, context: Context): Int {
        val screenHeight = LayoutUtils.getScreenHeightPxOf(context)

        // Cases are checked in order: a screen height at or below widthThreshold gives the fixed
        // compact height; landscape tablets get a third of the screen; other landscape screens a
        // quarter (1000 px gives 250); everything else the default, 0.2 of the screen height
        // including the status bar.
        return when {
            screenHeight <= widthThreshold -> compactHeight

            isLandscape && LayoutUtils.isSmallestWidthTablet() ->
                (screenHeight * splitHeightRatio).toInt()

            isLandscape -> (screenHeight * landscapeHeightRatio).toInt()

            else -> defaultRvHeight
        }
    }

    /**
     * 채팅 최대 높이 변경 감지
     * @param isResetHeight is reset height
     */
    private fun attachMaxHeightDetector(isResetHeight: Boolean) {
        rvChat.run {
            // Removed before adding so the same detector is never registered twice on the
            // observer.
            removePreDrawListener()
            if (isResetHeight) {
                // Resetting to WRAP_CONTENT lets the list grow to its content, and the detector
                // then clamps it to the new chatHeight on the next pre-draw.
                setRvChatHeight(ViewGroup.LayoutParams.WRAP_CONTENT, false)
            }
            viewTreeObserver.addOnPreDrawListener(maxHeightDetector)
        }
    }

    /**
     * fading edge 감지 제거
     */
    private fun removeFadingEdgeListener() {
        rvChat.viewTreeObserver.removeOnGlobalLayoutListener(fadingEdgeDetector)
    }

    /**
     * fading edge 변경 감지
     */
    private fun attachFadingEdgeListener() {
        // Removing first keeps a single registration when this runs more than once.
        removeFadingEdgeListener()
        rvChat.viewTreeObserver.addOnGlobalLayoutListener(fadingEdgeDetector)
    }

    /**
     * 채팅 최대 높이 변경 감지 제거
     */
    private fun removePreDrawListener() {
        rvChat.viewTreeObserver.removeOnPreDrawListener(maxHeightDetector)
    }

    /**
     * 상단/하단 그라데이션 설정
     * @param isFolded is chat folded
     */
    private fun applyFadingEdge(isFolded: Boolean) {
        rvChat.also { view ->
            view.isVerticalFadingEdgeEnabled = view.canScrollVerticallyAny()
            view.setFadingEdgeLength(if (isFolded) fadingEdgeLength else (fadingEdgeLength * 2))
        }
    }

    /**
     * 마지막 item이 보이는지 체크
     */
    private fun isLastItemAtBottom(): Boolean {
        // scroll 불가능한 상황이면 마지막item 위치와 상관없이 무조건 true
        if (rvChat.canScrollVerticallyAny() == false) return true

        // Compares the last visible item's bottom with the scroll extent; a missing item gives a
        // null bottom, which never equals the extent, so the result is false.
        val layoutManager = rvChat.layoutManager as? LinearLayoutManager ?: return false
        val lastItem = layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition())
        val lastItemBottom = lastItem?.bottom
        val scrollExtent = rvChat.computeVerticalScrollExtent()
        Logger.d(TAG, "lastItemBottom:$lastItemBottom > scrollExtent:$scrollExtent")
        return lastItemBottom == scrollExtent
    }

    /**
     * 터치 영역 recyclerview 내부 여부
     */
    private fun isTouchInside(motionEvent: MotionEvent): Boolean {
        return rvChat.isPointInVisibleRect(motionEvent.x, motionEvent.y)
    }

    /**
     * 채팅 터치 여부 체크
     */
    fun onTouchEvent(motionEvent: MotionEvent) {
        // A release counts only if the press began inside the list; the flag is then cleared and
        // the next idle scroll state triggers onChatScrolled.
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                touchInside = isTouchInside(motionEvent)
                if (touchInside) listener.onChatTouchDown()
            }

            MotionEvent.ACTION_UP -> {
                if (touchInside) {
                    listener.onChatTouchUp()
                    touchInside = false
                    scrollNotifyPending = true
                }
            }
        }
    }

    /**
     * 채팅리스트 레이아웃 높이 설정
     * @param layoutHeight Int
     * @param isShowFadeIn Boolean
     */
    fun setRvChatHeight(layoutHeight: Int, isShowFadeIn: Boolean) {
        // Fade-in stays enabled only until this height has been laid out, then it is switched off
        // in both branches.
        if (isShowFadeIn) chatAdapter.fadeInEnabled = true

        rvChat.also { chatLayout ->
            chatLayout.setHeight(layoutHeight)
            // Already laid out with no pending layout: report now; otherwise wait for the next
            // layout change, once, since the listener removes itself.
            if (ViewCompat.isLaidOut(chatLayout) && !chatLayout.isLayoutRequested) {
                // Only the fully expanded height reports bottom state; e.g. chatHeight 400 reports
                // when layoutHeight is (400*1.8).toInt() = 720.
                if (layoutHeight == (chatHeight * maxHeightMultiplier).toInt()) {
                    listener.onChatBottomStateChanged(isLastItemAtBottom())
                }
                chatAdapter.fadeInEnabled = false
            } else {
                chatLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        chatLayout.removeOnLayoutChangeListener(this)
                        if (layoutHeight == (chatHeight * maxHeightMultiplier).toInt()) {
                            listener.onChatBottomStateChanged(isLastItemAtBottom())
                        }
                        chatAdapter.fadeInEnabled = false
                    }
                })
            }
        }

    }

    /**
     * setChatVisible
     */
    private fun setRvChatVisible(isVisible: Boolean) {
        rvChat.setVisibleOrGone(isVisible)
    }

    /**
     * 가로 모드 레이아웃 변경사항 적용(회전)
     */
    fun onOrientationChanged(isLandscape: Boolean) {
        val context = rvChat.getContext()
        // chatHeight is updated before the detector is reattached because the detector compares
        // against it on the next pre-draw.
        chatHeight = calculateChatHeight(isLandscape, context)
        attachMaxHeightDetector(isResetHeight = true)
    }

    /**
     * 채팅리스트 레이아웃 lock
     */
    private fun setLayoutSuppressed(suppressed: Boolean) {
        rvChat.suppressLayout(suppressed)
    }

    /**
     * adjust fading edge scale
     */
    private fun setFadingEdgeScale(increasedCount: Int) {
        // Bursts of 20 or more new chats use factor 2.0, a faster scroll; smaller increases use
        // 5.0, a slower one.
        fadingEdgeScale = if (increasedCount >= largeIncreaseThreshold) {
            largeFadingFactor
        } else {
            smallFadingFactor
        }
    }

    companion object {
        val TAG: String = ShoppingLiveViewerChatListViewHelper::class.java.simpleName

        // 고정 공지 애니메이션 시간
        private const val fadeInDuration = 200L
        /**
         * Notice fade-out is shorter than the 200 ms fade-in, so the old text clears quickly
         * before the new one slides in.
         */
        private const val fadeOutDuration = 100L

        // 고정 공지 hide 시간
        private const val hideDuration = 300L

        // 채팅 접기 fade out 딜레이
        private const val foldInitialDelay = 50L
        /**
         * Per-item stagger between fold fade-outs; foldInitialDelay is added once to the total
         * fold time.
         */
        private const val foldStepDelay = 20L

        private const val maxHeightRatio = 0.2f
        /**
         * Public because the expanded height, chatHeight times this value, is also the height at
         * which bottom-state changes are reported.
         */
        const val maxHeightMultiplier = 1.8f
        const val mediumFactor = 1.5f

        private const val landscapeHeightRatio = 0.25f
        private const val splitHeightRatio = 0.333f

        const val landscapeWeight = 0.35f
        const val portraitWeight = 0.738f

        private const val largeIncreaseThreshold = 20
        private const val largeFadingFactor = 2.0f
        private const val smallFadingFactor = 5.0f

        /**
         * Resolved once when the companion object is initialized, as are the pixel sizes below.
         */
        private val fadingEdgeLength =
            ResourceUtils.getDimensionPixelSize(R.dimen.live_viewer_chat_vertical_fading_edge_length)

        private val compactHeight = 44.toPx()

        private val widthThreshold = 320.toPx()

        /**
         * Computed from the screen height at class load, not from later orientation changes;
         * onOrientationChanged recalculates chatHeight instead.
         */
        private val defaultRvHeight =
            (LayoutUtils.screenHeightWithStatusBar * maxHeightRatio).toInt()
    }
}

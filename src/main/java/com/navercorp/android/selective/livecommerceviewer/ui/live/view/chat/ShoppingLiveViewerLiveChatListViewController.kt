/*
 * Connects the live chat area of the viewer layout to two shared view models, and leaves the
 * RecyclerView work to a chat list helper. The constructor sets up views, accessibility, LiveData
 * observers and a flow collector, in that order. From then on, view model state (chat items, fold
 * state, fixed notice, scroll signals) is pushed into the helper. The helper reports touches,
 * scrolls, folds and notice fades back through its Listener callbacks, which are forwarded to the
 * view models. The helper's last scrollable state is cached for taps on the fixed notice.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat

import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerLiveBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNull
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.pickRandomColor
import com.navercorp.android.selective.livecommerceviewer.tools.extension.clearAnimatorListener
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AnimUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.chat.ShoppingLiveViewerChatListViewHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.listener.DefaultAnimationListener
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveChatViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The constructor does not register this instance as a lifecycle observer, so onDestroy runs only
 * if some caller adds it to a lifecycle.
 */
internal class ShoppingLiveViewerLiveChatListViewController(
    private val binding: LayoutShoppingLiveViewerLiveBinding,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner,
) : DefaultLifecycleObserver, ShoppingLiveViewerChatListViewHelper.Listener {

    companion object {
        /**
         * Length of the slide-in in animateChatIn, in milliseconds.
         */
        private const val ANIMATION_DURATION = 100L
    }

    /**
     * Although this is lazy, initViews touches it in init, so the helper is built during
     * construction. It is bound to the view lifecycle scope, so its coroutines end with the view.
     */
    private val chatListViewHelper by lazy {
        ShoppingLiveViewerChatListViewHelper(
            binding = binding.liveChatLayout,
            viewLifecycleScope = viewLifecycleOwner.lifecycleScope,
            listener = this,
        )
    }
    private val rvChat: RecyclerView by lazy { binding.liveChatLayout.chatRecyclerView }
    private val layoutFixedNotice: View by lazy { binding.liveChatLayout.fixedNoticeLayout }
    private val ivDeleteNotice: ImageView by lazy { binding.liveChatLayout.deleteIcon }

    /**
     * Both view models come from the same store owner, so any other code using that owner for the
     * same class gets these same instances.
     */
    private val liveViewModel: ShoppingLiveViewerLiveViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerLiveViewModel::class.java]
    }
    private val liveChatViewModel: ShoppingLiveViewerLiveChatViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerLiveChatViewModel::class.java]
    }

    /**
     * Views and the helper are set up before observers attach, so LiveData values delivered on
     * observation land in an already initialised RecyclerView.
     */
    init {
        initViews()
        refreshChatState()
        initObservers()
        initCollectors()
    }

    /**
     * Raw touches go to the helper, which reports down and up back through onChatTouchDown and
     * onChatTouchUp to set the live view model's touch state.
     */
    fun onChatTouch(event: MotionEvent) = chatListViewHelper.onTouchEvent(event)

    fun pauseChatHelper() = chatListViewHelper.suppressRvLayout()

    fun resumeChatHelper() = chatListViewHelper.resumeRvLayout()

    override fun onDestroy(owner: LifecycleOwner) {
        chatListViewHelper.unregisterChatAdapterObserver()
    }

    override fun onChatFoldStarted() = liveChatViewModel.onStartFoldChatList()

    override fun onChatFolded() = liveChatViewModel.onFinishFoldChatList()

    override fun onChatTouchDown() = liveViewModel.setChatTouchState(true)

    override fun onChatTouchUp() = liveViewModel.setChatTouchState(false)

    override fun isChatFolded() = liveChatViewModel.isChatListFolded()

    /**
     * A null or false isScrolled both yield false.
     */
    fun isRecentChatEnabled() = liveChatViewModel.isScrolled.value == true

    /**
     * The flag passed to onChatScrolled means "away from the latest chat", so scrolling up passes
     * true and reaching the latest passes false.
     */
    override fun onChatScrolledUp() = liveChatViewModel.onChatScrolled(true)

    override fun onScrolledToLatest() = liveChatViewModel.onChatScrolled(false)

    override fun onRecentChatClicked() = liveChatViewModel.onClickNewChatCount()

    /**
     * The mapping is inverted: being on the bottom means not scrolled, so enable passes false and
     * disable passes true.
     */
    fun enableChatOnBottom() = liveChatViewModel.onChatScrolled(false)

    fun disableChatOnBottom() = liveChatViewModel.onChatScrolled(true)

    fun resetChatState() = liveChatViewModel.resetChatState()

    /**
     * A fixed notice stays on screen while the live has one.
     */
    override fun isFixedNoticeKept() = liveChatViewModel.fixedNotice.value != null

    /**
     * Used with 0 by animateChatIn and with Float.MAX_VALUE by the translation reset event.
     */
    private fun setChatTranslationY(value: Float) {
        rvChat.translationY = value
    }

    /**
     * Snaps the list back to zero translation, slides it up from one list height below its place
     * over 100 ms, then smooth scrolls by chatCount. For example, with a 600 px tall list the
     * slide starts 600 px down.
     */
    private fun animateChatIn(chatCount: Int) {
        setChatTranslationY(0f)

        with(chatListViewHelper) {
            // Skips the jump to position 0 when the adapter is empty.
            if (chatAdapter.itemCount > 0) scrollToPosition(0)
        }

        // slides the chat list up from below its own height
        TranslateAnimation(0f, 0f, rvChat.height.toFloat(), 0f).apply {
            duration = ANIMATION_DURATION
            interpolator = AnimUtils.defaultInterpolator
            setAnimationListener(object : DefaultAnimationListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    rvChat.clearAnimatorListener()
                    // The smooth scroll starts only after the slide has finished, so the list does
                    // not scroll while it is still moving into place.
                    chatListViewHelper.smoothScrollToLatest(chatCount)
                }
            })
        }.also { rvChat.startAnimation(it) }
    }

    private fun initViews() {
        with(chatListViewHelper) {
            initRvChat()
            applyWordBreakTransformation()
            initIvRecentChat()
        }

        with(liveChatViewModel) {
            // Both click handlers are debounced, so rapid repeated taps do not reach the view
            // model one by one.
            ivDeleteNotice.setOnClickDebounced {
                onClickDeleteNotice()
            }

            // A tap on the fixed notice folds or unfolds the chat list like a tap on the list.
            layoutFixedNotice.setOnClickDebounced {
                // Reads the cached scrollable state at tap time. It is false until the helper
                // first calls onChatScrollableChanged.
                onClickChatList(isChatScrollable)
            }
        }
    }

    private fun initObservers() {
        liveChatViewModel.apply {
            isLandscape.observeNonNullValues(viewLifecycleOwner) {
                chatListViewHelper.setScrollableState(isPlayerLandscape = it)
            }
            chatItems.observeNonNullValues(viewLifecycleOwner) {
                chatListViewHelper.submitChatList(it)
            }
            isChatVisibleLive.observeNonNullValues(viewLifecycleOwner) {
                chatListViewHelper.setChatLayoutVisible(it)
            }
            newChatCountValue.observeNonNullValues(viewLifecycleOwner) {
                // Each new count value replays the slide-in and scrolls by that many chats.
                animateChatIn(it)
            }
            chatTranslationResetEvent.observeNonNullValues(viewLifecycleOwner) {
                // Fired when the page is left: moves the list far out of view; it stays there
                // until the next scroll position arrives and animateChatIn sets it back to 0.
                setChatTranslationY(Float.MAX_VALUE)
            }
            isScrolled.observeNonNullValues(viewLifecycleOwner) {
                chatListViewHelper.setRecentChatVisible(it)
            }
            scrollSignal.observeNonNull(viewLifecycleOwner) {
                chatListViewHelper.scrollToLatest()
            }
            hiddenCount.observeNonNullValues(viewLifecycleOwner) {
                chatListViewHelper.smoothScrollToLatest(it)
            }
            newChatCount.observeNonNullValues(viewLifecycleOwner) {
                chatListViewHelper.onNewChatsAdded(it)
            }
            isChatFolded.observeNonNullValues(viewLifecycleOwner) {
                chatListViewHelper.updateChatHeight(
                    isFolded = it,
                    heightMultiplier = if (liveChatViewModel.isLandscape.value == true) 1.5f else 1.8f,
                )
            }
            // Unlike the other observers, this uses plain observe, so a null notice also reaches
            // the helper as a null message. A fresh random color is picked on every emission.
            fixedNotice.observe(viewLifecycleOwner) {
                chatListViewHelper.updateFixedNotice(
                    message = it?.message,
                    color = rvChat.context.pickRandomColor(),
                )
            }
            isDeleteNoticeVisibleLive.observeNonNullValues(viewLifecycleOwner) {
                ivDeleteNotice.setVisibleOrGone(it)
            }
        }
    }

    /**
     * repeatOnLifecycle stops collecting when the view drops below STARTED and restarts it on
     * return. collectLatest cancels an unfinished orientation handler when a newer event arrives,
     * and filterNotNull drops null events.
     */
    private fun initCollectors() {
        with(liveChatViewModel) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    configurationChangeEvent.filterNotNull().collectLatest(chatListViewHelper::onOrientationChanged)
                }
            }
        }
    }

    /**
     * Runs once from init, after views exist and before observers attach.
     */
    private fun refreshChatState() {
        chatListViewHelper.setRecentChatAccessibility()
    }

    /**
     * The last scrollable state the helper reported; a tap on the fixed notice passes it on.
     */
    private var isChatScrollable = false

    /**
     * Called by the helper. The stored value is what a tap on the fixed notice passes to
     * onClickChatList.
     */
    override fun onChatScrollableChanged(isChatScrollable: Boolean) {
        this.isChatScrollable = isChatScrollable
    }

    /**
     * While the notice text is being swapped (faded out until shown again), the notice layout is
     * not clickable.
     */
    override fun onFixedNoticeFadedOut() {
        layoutFixedNotice.isClickable = false
    }

    override fun onFixedNoticeShown() {
        // Restores clickability removed in onFixedNoticeFadedOut once the new notice text is
        // shown.
        layoutFixedNotice.isClickable = true
    }

    /**
     * Inverts the helper's bottom flag into the view model's scrolled flag: on bottom means not
     * scrolled.
     */
    override fun onChatScrolled(isChatOnBottom: Boolean) {
        liveChatViewModel.onChatScrolled(!isChatOnBottom)
    }

    /**
     * Forwards the helper's inserted item count to the view model.
     */
    override fun onChatCountIncreased(increasedCount: Int) {
        liveChatViewModel.onItemRangeInserted(increasedCount)
    }

    /**
     * Uses the same inversion as onChatScrolled, so both callbacks drive the same scrolled state.
     */
    override fun onChatBottomStateChanged(isChatOnBottom: Boolean) {
        liveChatViewModel.onChatScrolled(!isChatOnBottom)
    }
}

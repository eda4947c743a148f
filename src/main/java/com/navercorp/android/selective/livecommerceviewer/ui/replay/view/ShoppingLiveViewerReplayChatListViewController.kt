/*
 * Connects the replay screen's chat list view, through its helper, to the replay chat view model
 * in both directions. At construction it sets up the helper, then registers LiveData observers and
 * a flow collector that push view-model state (items, visibility, scroll, fold, notice,
 * orientation) into the helper. The helper calls back through the Listener methods, which turn
 * scroll, insert, tap and fold events into view-model calls. The scrollable state reported by the
 * helper is cached here and read back when a tap toggles the chat.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.view

import android.content.Context
import android.view.MotionEvent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerReplayBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toSingleLineTrimmed
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNull
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.pickRandomColor
import com.navercorp.android.selective.livecommerceviewer.ui.common.chat.ShoppingLiveViewerChatListViewHelper
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayChatViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class ShoppingLiveViewerReplayChatListViewController(
    private val binding: LayoutShoppingLiveViewerReplayBinding,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner
) : ShoppingLiveViewerChatListViewHelper.Listener, DefaultLifecycleObserver {

    private val context: Context
        get() = binding.root.getContext()

    /**
     * Lazy, but first read inside init through initChatHelper, so it is built during construction;
     * it receives this object as its listener.
     */
    private val chatListViewHelper by lazy {
        ShoppingLiveViewerChatListViewHelper(
            binding = binding.layoutLiveChat,
            viewLifecycleScope = viewLifecycleOwner.lifecycleScope,
            listener = this,
        )
    }

    private val replayViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerReplayViewModel::class.java]
    }

    /**
     * ViewModelProvider returns the same instance for the same store owner and class, so this view
     * model is shared with anything else using that owner.
     */
    private val replayChatViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerReplayChatViewModel::class.java]
    }

    /**
     * The helper's views are set up before any observer is registered, so the first LiveData
     * values delivered to the observers reach an already initialized list.
     */
    init {
        initChatHelper()
        initRecentChatAccessibility()
        initObservers()
        initCollectors()
    }

    fun suppressChatLayout() {
        chatListViewHelper.suppressRvLayout()
    }

    fun resumeChatLayout() {
        chatListViewHelper.resumeRvLayout()
    }

    fun onChatTouchEvent(ev: MotionEvent) {
        chatListViewHelper.onTouchEvent(ev)
    }

    // ---------------------------------------------------------------------------------------------
    // region [LifecycleObserver]
    override fun onDestroy(owner: LifecycleOwner) {
        // Runs only if this object has been added to some lifecycle as an observer; the class does
        // not register itself.
        chatListViewHelper.unregisterChatAdapterObserver()
    }

    // endregion

    // ---------------------------------------------------------------------------------------------
    // region [ShoppingLiveViewerChatListViewHelper.Listener]

    /**
     * The last scrollable state the helper reported; a tap on the chat list toggles the chat with
     * it.
     */
    private var isChatScrollable = false

    override fun onChatCountIncreased(increasedCount: Int) {
        replayChatViewModel.onItemRangeInserted(increasedCount)
    }

    override fun onChatBottomStateChanged(isChatOnBottom: Boolean) {
        // Inverts the flag; for example isChatOnBottom = false stores isChatScrolled = true.
        replayChatViewModel.onChatScrolled(isChatScrolled = !isChatOnBottom)
    }

    override fun onChatScrolled(isChatOnBottom: Boolean) {
        // Same inversion as onChatBottomStateChanged, so either callback updates the same
        // view-model value.
        replayChatViewModel.onChatScrolled(isChatScrolled = !isChatOnBottom)
    }

    override fun onChatScrollableChanged(isChatScrollable: Boolean) {
        // Cached so onChatTouchUp can pass it on; it stays false until the helper first reports.
        this.isChatScrollable = isChatScrollable
    }

    override fun onRecentChatClicked() {
        replayChatViewModel.onClickNewChatCount()
    }

    override fun onChatTouchDown() = Unit

    override fun onChatScrolledUp() = Unit

    /**
     * A tap on the chat list toggles the chat.
     */
    override fun onChatTouchUp() {
        // Sends whatever scrollable state was cached last, or false if none was reported yet.
        replayChatViewModel.toggleChat(isChatScrollable)
    }

    /**
     * Reaching the latest chat always stores "not scrolled", whatever the scroll listeners last
     * reported.
     */
    override fun onScrolledToLatest() {
        replayChatViewModel.onChatScrolled(isChatScrolled = false)
    }

    override fun onFixedNoticeShown() = Unit

    override fun onChatFolded() {
        replayChatViewModel.setChatFolded(true)
    }

    override fun onFixedNoticeFadedOut() = Unit

    override fun onChatFoldStarted() = Unit

    /**
     * A null LiveData value counts as not folded, since only an exact true returns true.
     */
    override fun isChatFolded(): Boolean = replayChatViewModel.getChatFoldedLive().value == true

    override fun isFixedNoticeKept(): Boolean = replayChatViewModel.hasCurrentNotice()

    // endregion

    // ---------------------------------------------------------------------------------------------
    // region [Precondition]
    private fun initChatHelper() {
        chatListViewHelper.apply {
            initRvChat()
            applyWordBreakTransformation()
            initIvRecentChat()
        }
    }

    private fun initRecentChatAccessibility() {
        chatListViewHelper.setRecentChatAccessibility()
    }

    private fun initObservers() = with(replayChatViewModel) {
        // Orientation decides the list's scrollable state inside the helper.
        getLandscapeLive().observeNonNullValues(viewLifecycleOwner) { isLandscape ->
            chatListViewHelper.setScrollableState(isPlayerLandscape = isLandscape)
        }

        getChatItemsLive().observeNonNullValues(viewLifecycleOwner) { chatItems ->
            chatListViewHelper.submitChatList(chatItems)
        }

        getChatVisibleLive().observeNonNullValues(viewLifecycleOwner) { visible ->
            chatListViewHelper.setChatLayoutVisible(isVisible = visible)
        }

        // The recent-chat icon shows while the list is scrolled away from the latest chat.
        getScrolledLive().observeNonNullValues(viewLifecycleOwner) { isScrolled ->
            chatListViewHelper.setRecentChatVisible(isVisible = isScrolled)
        }

        getRollDownSignal().observeNonNull(viewLifecycleOwner) {
            chatListViewHelper.scrollToLatest()
        }

        getNewChatCountLive().observeNonNullValues(viewLifecycleOwner) { newChatCount ->
            chatListViewHelper.onNewChatsAdded(newChatCount)
        }

        // The helper receives a fixed multiplier of 1.8 together with the fold flag.
        getChatFoldedLive().observeNonNullValues(viewLifecycleOwner) { isFolded ->
            chatListViewHelper.updateChatHeight(isFolded = isFolded, heightMultiplier = 1.8f)
        }

        // Uses plain observe rather than a non-null variant, so a null notice still reaches the
        // helper, with a null message passed to toSingleLineTrimmed; a new random color is picked
        // on every emission.
        getNoticeLive().observe(viewLifecycleOwner) { fixedNotice ->
            chatListViewHelper.updateFixedNotice(
                message = fixedNotice?.message.toSingleLineTrimmed(),
                color = context.pickRandomColor(),
            )
        }
    }

    private fun initCollectors() {
        // repeatOnLifecycle cancels the collection whenever the view lifecycle drops below STARTED
        // and restarts it on return. While it runs, null values are filtered out, and
        // collectLatest cancels an unfinished orientation update when a newer value arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    replayChatViewModel.getConfigurationChangeFlow()
                        .filterNotNull()
                        .collectLatest { isLandscape ->
                            chatListViewHelper.onOrientationChanged(isLandscape = isLandscape)
                        }
                }
            }
        }
    }

    // endregion
}

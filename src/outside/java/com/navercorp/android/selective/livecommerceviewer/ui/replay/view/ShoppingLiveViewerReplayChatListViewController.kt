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

    /**
     * Read from the binding on each access rather than stored in a field.
     */
    private val context: Context
        get() = binding.root.getContext()

    /**
     * Lazy, so the helper is first built by initChatHelper during init. It uses the view
     * lifecycle's scope, so its coroutines end with the view, not with the ViewModels.
     */
    private val chatListViewHelper by lazy {
        ShoppingLiveViewerChatListViewHelper(
            chatBinding = binding.layoutLiveChat,
            lifecycleScope = viewLifecycleOwner.lifecycleScope,
            listener = this,
        )
    }

    /**
     * ViewModelProvider returns the same instance for the same store owner, so this state is
     * shared with anything else using that owner.
     */
    private val replayViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerReplayViewModel::class.java]
    }

    private val replayChatViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerReplayChatViewModel::class.java]
    }

    /**
     * Order matters: the chat list is set up before any observer or collector can push items,
     * visibility or scroll events into it.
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
        // Detaches the adapter observer, so the adapter holds no callback into this controller
        // after the lifecycle ends.
        chatListViewHelper.unregisterChatAdapterObserver()
    }

    // endregion

    // ---------------------------------------------------------------------------------------------
    // region [ShoppingLiveViewerChatListViewHelper.Listener]

    override fun onChatCountIncreased(increasedCount: Int) {
        replayChatViewModel.addIncreasedChatCount(
            count = increasedCount,
        )
    }

    override fun onChatBottomStateChanged(isChatOnBottom: Boolean) {
        replayChatViewModel.setChatOnBottom(
            isChatOnBottom = !isChatOnBottom,
        )
    }

    /**
     * These overrides only delegate to the interface defaults and add no behavior here.
     */
    override fun onChatScrolledDownTouch() {
        super.onChatScrolledDownTouch()
    }

    override fun onChatScrolledUpTouch() {
        super.onChatScrolledUpTouch()
    }

    override fun isAutoScrollEnabled(): Boolean {
        return replayChatViewModel.isAutoScrollEnabled()
    }

    override fun isFixedNoticeShown(): Boolean {
        return replayChatViewModel.isFixedNoticeShown()
    }

    override fun onChatScrolled(isChatOnBottom: Boolean) {
        replayChatViewModel.setChatOnBottom(
            isChatOnBottom = !isChatOnBottom,
        )
    }

    override fun onChatScrollableChanged(isChatScrollable: Boolean) {
        replayChatViewModel.setChatScrollable(
            isChatScrollable = isChatScrollable,
        )
    }

    override fun onChatListTouched() {
        replayChatViewModel.onChatListTouched()
    }

    override fun onRecentChatClick() {
        super.onRecentChatClick()
    }

    /**
     * Accessibility click on the recent-chat control shows comments; the accessibility text click
     * below hides them.
     */
    override fun onRecentChatClickAccessibility() {
        replayViewModel.setCommentVisible(
            visible = true,
        )
    }

    override fun onRecentChatLongClickAccessibility() {
        super.onRecentChatLongClickAccessibility()
    }

    override fun onRecentChatTextClick() {
        replayChatViewModel.setChatOnBottom(
            isChatOnBottom = false,
        )
    }

    override fun onRecentChatTextClickAccessibility() {
        replayViewModel.setCommentVisible(
            visible = false,
        )
    }

    /**
     * Reaching the bottom always stores true, whatever the scroll listeners last reported.
     */
    override fun onReachedBottom() {
        replayChatViewModel.setChatOnBottom(
            isChatOnBottom = true,
        )
    }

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
        chatScrollable().observeNonNullValues(viewLifecycleOwner) { chatScrollable ->
            chatListViewHelper.updateLayoutWeights(chatScrollable = chatScrollable)
        }

        chatItems().observeNonNullValues(viewLifecycleOwner) { chatItems ->
            chatListViewHelper.submitChatList(
                chatItems = chatItems,
            )
        }

        chatLayoutVisible().observeNonNullValues(viewLifecycleOwner) { visible ->
            chatListViewHelper.setChatLayoutVisible(
                visible = visible,
            )
        }

        recentChatVisible().observeNonNullValues(viewLifecycleOwner) { recentChatVisible ->
            chatListViewHelper.setRecentChatVisible(
                visible = recentChatVisible
            )
        }

        // The event carries no payload that is used; its arrival alone triggers the jump to the
        // latest chat.
        scrollToLatestEvent().observeNonNull(viewLifecycleOwner) {
            chatListViewHelper.scrollToLatest()
        }

        // The emitted scale is passed as the scroll length for the smooth scroll.
        fadingEdgeScale().observeNonNullValues(viewLifecycleOwner) { fadingEdgeScale ->
            chatListViewHelper.smoothScrollToLatest(
                length = fadingEdgeScale,
            )
        }

        chatHeightUpdate().observeNonNullValues(viewLifecycleOwner) { chatMaxHeight ->
            chatListViewHelper.updateChatHeight(
                maxHeight = chatMaxHeight,
                previousMaxHeight = 1.8f,
            )
        }

        // Plain observe rather than the non-null variant, so a null notice still reaches the
        // helper. A new random color is picked on every emission, not once per screen.
        fixedNotice().observe(viewLifecycleOwner) { fixedNotice ->
            chatListViewHelper.updateFixedNotice(
                message = fixedNotice?.message.toSingleLineTrimmed(),
                randomColorHexCode = pickRandomColor(context),
            )
        }
    }

    /**
     * Collection runs only while the view lifecycle is at least STARTED; it is cancelled on stop
     * and restarted on the next start. collectLatest drops a half-handled update when a newer one
     * arrives.
     */
    private fun initCollectors() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    chatUpdateFlow()
                        .filterNotNull()
                        .collectLatest { chatUpdate ->
                            chatListViewHelper.onOrientationChanged(
                                chatUpdateInfo = chatUpdate,
                            )
                        }
                }
            }
        }
    }

    // endregion
}

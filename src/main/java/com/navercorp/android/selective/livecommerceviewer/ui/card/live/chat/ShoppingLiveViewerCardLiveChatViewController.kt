/*
 * Drives a card's live chat list from a shared chat view model. Construction sets up the list
 * through a helper over the chat binding, then subscribes to the view model's LiveData, so every
 * list update, visibility change, scroll request and pinned notice reaches the helper or the
 * slide-in animation. The helper calls back into this class: touch, scroll and count events go
 * back to the view model, and the remaining callbacks do nothing. onDestroy unregisters the
 * helper's adapter observer.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.live.chat

import android.content.Context
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerCardLiveBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toSingleLineTrimmed
import com.navercorp.android.selective.livecommerceviewer.tools.extension.clearAnimatorListener
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNull
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.pickRandomColor
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AnimUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.chat.ShoppingLiveViewerChatListViewHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.listener.DefaultAnimationListener

internal class ShoppingLiveViewerCardLiveChatViewController(
    private val binding: LayoutShoppingLiveViewerCardLiveBinding,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner
) : DefaultLifecycleObserver, ShoppingLiveViewerChatListViewHelper.Listener {

    /**
     * Created on first use, which is setUpChatList during init. The helper gets this controller as
     * its listener, so its events arrive in the overrides below.
     */
    private val chatListViewHelper by lazy {
        ShoppingLiveViewerChatListViewHelper(
            binding = binding.liveChatBinding,
            viewLifecycleScope = viewLifecycleOwner.lifecycleScope,
            listener = this
        )
    }
    private val rvChat by lazy { binding.liveChatBinding.chatRecyclerView }
    /**
     * The provider returns the same instance for a given store owner, so any other code using that
     * owner shares this chat state.
     */
    private val viewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerCardLiveChatViewModel::class.java]
    }

    /**
     * The list is set up before the observers are attached. LiveData that already holds a value
     * delivers it once the owner is started, so the helper must be ready by then.
     */
    init {
        setUpChatList()
        observeViewModel()
    }

    override fun isFixedNoticeKept() = viewModel.hasFixedNotice()

    override fun onDestroy(owner: LifecycleOwner) {
        chatListViewHelper.unregisterChatAdapterObserver()
    }

    /**
     * Touch down marks the chat as scrolled and touch up clears that mark, so the view model knows
     * a gesture is in progress.
     */
    override fun onChatTouchDown() {
        viewModel.setChatScrolled(true)
    }

    override fun onChatTouchUp() {
        viewModel.setChatScrolled(false)
    }

    override fun onChatScrolled(isChatOnBottom: Boolean) {
        // isChatScrolled is true whenever the list is not at the bottom.
        viewModel.updateScrollState(isChatScrolled = !isChatOnBottom)
    }

    override fun onChatCountIncreased(increasedCount: Int) {
        viewModel.notifyItemsInserted(increasedCount)
    }

    private fun observeViewModel() {
        viewModel.apply {
            chatItems.observeNonNullValues(viewLifecycleOwner) { items ->
                chatListViewHelper.submitChatList(items)
            }

            chatVisible.observeNonNullValues(viewLifecycleOwner) { chatVisible ->
                chatListViewHelper.setChatLayoutVisible(
                    isVisible = chatVisible
                )
            }

            // The emitted value is passed straight to animateScrollToBottom as the position that
            // the final smooth scroll targets.
            insertedPosition.observeNonNullValues(viewLifecycleOwner) { listCount ->
                animateScrollToBottom(listCount)
            }
            scrollToBottomEvent.observeNonNullValues(viewLifecycleOwner) {
                // Float.MAX_VALUE moves the list out of view. It stays hidden until
                // animateScrollToBottom sets the translation back to 0.
                setRecyclerTranslationY(Float.MAX_VALUE)
            }
            chatListUpdated.observeNonNull(viewLifecycleOwner) {
                chatListViewHelper.scrollToLatest()
            }
            listCount.observeNonNullValues(viewLifecycleOwner) { listCount ->
                chatListViewHelper.smoothScrollToLatest(listCount)
            }

            newChatCount.observeNonNullValues(viewLifecycleOwner) { newChatCount ->
                chatListViewHelper.onNewChatsAdded(newChatCount)
            }

            // This uses plain observe, so a null notice also reaches the helper, with a null
            // message passed to toSingleLineTrimmed. A new random color is picked on every update.
            fixedNoticeLiveData.observe(viewLifecycleOwner) { chatNotice ->
                chatListViewHelper.updateFixedNotice(
                    chatNotice?.message.toSingleLineTrimmed(),
                    context.pickRandomColor()
                )
            }
        }
    }

    private fun setUpChatList() {
        chatListViewHelper.apply {
            initRvChat()

            // Consume every touch so the chat list can't be scrolled by hand.
            rvChat.setOnTouchListener { _, _ -> true }

            applyWordBreakTransformation()
        }
    }

    override fun onChatScrollableChanged(isChatScrollable: Boolean) {
        // do nothing.
    }

    override fun onRecentChatClicked() {
        // do nothing.
    }

    override fun onChatBottomStateChanged(isChatOnBottom: Boolean) {
        // do nothing.
    }

    override fun onChatScrolledUp() {
        // do nothing.
    }

    override fun onScrolledToLatest() {
        // do nothing.
    }

    /**
     * The translation is reset first, which undoes the MAX_VALUE offset. The list jumps to
     * position 0 only when the adapter has items. It then slides up from one full height below, so
     * a 600px-tall list starts 600px down and reaches 0 in 100 ms. Only after the slide ends does
     * it smooth-scroll to the given position.
     */
    private fun animateScrollToBottom(position: Int) {
        setRecyclerTranslationY(0f)

        chatListViewHelper.apply {
            if (chatAdapter.itemCount > 0) {
                rvChat.scrollToPosition(0)
            }
        }

        val translation = TranslateAnimation(
            /* fromXDelta = */ 0f,
            /* toXDelta = */ 0f,
            /* fromYDelta = */ rvChat.height.toFloat(),
            /* toYDelta = */ 0f
        ).apply {
            duration = ANIMATION_DURATION
            interpolator = AnimUtils.defaultInterpolator
            setAnimationListener(object : DefaultAnimationListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    rvChat.clearAnimatorListener()

                    // The smooth scroll runs after the slide so the two motions don't overlap.
                    chatListViewHelper.smoothScrollToLatest(position)
                }
            })
        }
        rvChat.startAnimation(translation)
    }

    private fun setRecyclerTranslationY(translationY: Float) {
        rvChat.translationY = translationY
    }

    override fun onFixedNoticeShown() {
        // do nothing.
    }

    override fun onFixedNoticeFadedOut() {
        // do nothing.
    }

    /**
     * This card chat is never folded.
     */
    override fun isChatFolded() = false

    override fun onChatFolded() {
        // do nothing.
    }

    override fun onChatFoldStarted() {
        // do nothing.
    }

    /**
     * This is the recycler view's context, read each time it is needed; pickRandomColor uses it.
     */
    private val context: Context get() = rvChat.context

    companion object {
        /**
         * The length of the slide-in, in milliseconds.
         */
        private const val ANIMATION_DURATION: Long = 100
    }
}

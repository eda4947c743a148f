/*
 * Holds a chat list's state as LiveData: the merged chat items, counts of new or hidden items
 * after an insert, a scrolled flag and a roll-down signal. Callers add items with addChatItems,
 * then report the insert through onChatItemAdded, which reads the force flag that the earlier call
 * stored and then clears it. Scroll state is kept twice: chatScrolled holds the raw value, while
 * isScrolled publishes it only in portrait and drops repeats. LiveData values are set directly, so
 * these methods belong on the main thread.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.arraylist.ArrayListWithMaxSize
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

internal class ShoppingLiveViewerChatListViewModelHelper {
    /**
     * Each add publishes a new list instance instead of mutating the current one.
     */
    private val _chatItems = MutableLiveData<ArrayListWithMaxSize<ShoppingLiveViewerItem<*>>>()
    val chatItems: LiveData<ArrayListWithMaxSize<ShoppingLiveViewerItem<*>>> = _chatItems

    private val _rollDownSignal = MediatorLiveData<Unit>()
    val rollDownSignal: LiveData<Unit> = _rollDownSignal

    private val _newChatCount = MutableLiveData<Int>()
    val newChatCount: LiveData<Int> = _newChatCount

    private val _hiddenCount = MutableLiveData<Int>()
    val hiddenCount: LiveData<Int> = _hiddenCount

    private val _isScrolled = MutableLiveData<Boolean>()
    val isScrolled: LiveData<Boolean> = _isScrolled.distinctUntilChanged()

    /**
     * Written by addChatItems and cleared by onChatItemAdded or resetChatState.
     */
    private var forceScrollToMostBottom = false
    private var chatScrolled = false

    /**
     * Example: scrolled=true in landscape stores chatScrolled=true but publishes isScrolled=false.
     */
    fun updateScrollState(scrolled: Boolean, isInLandscape: Boolean) {
        chatScrolled = scrolled
        _isScrolled.value = scrolled && !isInLandscape
    }

    fun isChatScrolled(): Boolean = chatScrolled

    /**
     * Changes only the raw flag; isScrolled is not republished.
     */
    fun setChatScrolled(scrolled: Boolean) {
        chatScrolled = scrolled
    }

    /**
     * True once any list has been set, even the empty one from a reset or a rotation, so it does
     * not mean the list has items.
     */
    fun hasChatItems(): Boolean = _chatItems.value != null

    /**
     * Empty input returns before the force flag is stored, so an earlier flag stays in place.
     */
    fun addChatItems(items: List<ShoppingLiveViewerItem<*>>, forceScrollToMostBottom: Boolean) {
        if (items.isEmpty()) {
            return
        }

        this.forceScrollToMostBottom = forceScrollToMostBottom
        val newList = _chatItems.value ?: arrayListOf()
        // Old items come first, then new ones, in a fresh list built with MAX_CHAT_ITEMS (1,000)
        // as its size argument.
        val mergedList = ArrayListWithMaxSize<ShoppingLiveViewerItem<*>>(MAX_CHAT_ITEMS).apply {
            addAll(newList)
            addAll(items)
        }
        _chatItems.value = mergedList
    }

    /**
     * If the list is not scrolled, the count goes to newChatCount and the force flag is left
     * untouched. If it is scrolled, the count goes to hiddenCount only when the last add forced
     * scrolling. Example: scrolled, forced, 3 items gives hiddenCount=3 and clears the flag.
     */
    fun onChatItemAdded(addedCount: Int) {
        if (!chatScrolled) {
            _newChatCount.value = addedCount
            return
        }

        if (forceScrollToMostBottom) {
            _hiddenCount.value = addedCount
            forceScrollToMostBottom = false
        }
    }

    fun onScreenRotated(isInLandscape: Boolean) {
        // Unlike resetChatState, this keeps the force flag and publishes the scrolled state
        // through the landscape rule.
        _chatItems.value = ArrayListWithMaxSize()
        updateScrollState(false, isInLandscape)
    }

    fun resetChatState() {
        forceScrollToMostBottom = false
        _chatItems.value = ArrayListWithMaxSize()
        chatScrolled = false
        _isScrolled.value = false
    }

    fun emitRollDown() {
        // No distinctUntilChanged is applied here, so every call emits again.
        _rollDownSignal.value = Unit
    }

    fun rollDownChat() {
        // Sends the live or replay analytics event before the signal goes out.
        ShoppingLiveViewerAceClient.sendByLiveState(
            liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_ROLL_DOWN_CHAT,
            replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_ROLL_DOWN_CHAT,
        )
        emitRollDown()
    }

    companion object {
        const val MAX_CHAT_ITEMS = 1_000
    }
}

/*
 * Checks that the chat view model folds the chat list when the live turns from standby to on air,
 * and that a list the user unfolded is not folded again when the live's info is refreshed. The
 * live view model and the chat view model share one data store. The local broadcast function gives
 * the path new info, refreshes, and waits until the store holds that title, so each step sees the
 * new info.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.ViewerStandIn
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.ShoppingLiveViewerLiveDataStore
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The live's chat list, as the live's info from the stand-in reaches it. */
@RunWith(RobolectricTestRunner::class)
class ShoppingLiveViewerLiveChatTest {

    @Test
    fun aLiveFoldsItsChatWhenItStarts_andAChatTheUserUnfoldedStaysSoWhenTheInfoComesAgain() {
        val store = ShoppingLiveViewerLiveDataStore(ViewerStandIn.startLive(2101))
        val viewModel = ShoppingLiveViewerLiveViewModel(store)
        val chat = ShoppingLiveViewerLiveChatViewModel(store)
        // Observing liveStatus keeps the store's status updated as the info comes in.
        store.liveStatus.observeForever {}
        // Each call uses a new title, so the wait can tell the new info from the old.
        fun broadcast(title: String, status: String = "ONAIR") {
            ViewerStandIn.put("v1/broadcast/2101", """{"id":2101,"title":"$title","status":"$status"}""")
            viewModel.refresh()
            ViewerStandIn.await { store.liveInfoData.value?.title == title }
        }

        broadcast("Tea soon", "STANDBY")
        broadcast("Tea on air")
        // Folded once the status went from STANDBY to ONAIR.
        assertTrue(chat.isChatListFolded())
        // A click with isChatScrollable true unfolds the list.
        chat.onClickChatList(isChatScrollable = true)
        assertFalse(chat.isChatListFolded())
        // Same ONAIR status with a new title: the user's unfolding must hold.
        broadcast("Tea still on air")
        assertFalse(chat.isChatListFolded())
    }
}

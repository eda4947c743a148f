/*
 * Checks how ShoppingLiveViewerLiveViewModel and its ShoppingLiveViewerLiveDataStore follow the
 * broadcast answers put into ViewerStandIn. The first test puts a new answer, calls refresh, and
 * reads liveStatus and the view model's flags after each step. The other two tests call
 * startViewer and never refresh, so each change must come from a fetch the view model makes by
 * itself. One of those starts at STANDBY with extras polling true. The other starts before the
 * broadcast exists. Each of those two ends with stopViewer.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.ViewerStandIn
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.ShoppingLiveViewerLiveDataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The live page follows the broadcast's status as the stand-in answers it, built as the full-type view builds it. */
@RunWith(RobolectricTestRunner::class)
class ShoppingLiveViewerLiveStatusTest {

    @Test
    fun theLivePageFollowsOnAirToEndedAndBlocked_aMissingStatusKeepsTheLastAndAClosedLiveIsBlind() {
        val store = ShoppingLiveViewerLiveDataStore(ViewerStandIn.startLive(2001))
        val viewModel = ShoppingLiveViewerLiveViewModel(store)
        // The empty observers keep these two LiveData active for the whole test, so their values
        // can be read after each refresh.
        viewModel.isFullScreen.observeForever {}
        viewModel.liveStarted.observeForever {}
        // Each call puts a new title: Tea time 1, then Tea time 2, and so on. The wait can then
        // tell that this refresh's answer arrived even when the status does not change.
        var step = 0
        fun broadcast(json: String): ShoppingLiveStatus? {
            val title = "Tea time ${++step}"
            ViewerStandIn.put("v1/broadcast/2001", """{"id":2001,"title":"$title",$json}""")
            viewModel.refresh()
            // Waits on the title and not on the status, because the status can legitimately stay
            // the same between two answers.
            ViewerStandIn.await { store.liveInfoData.value?.title == title }
            return store.liveStatus.value
        }

        assertEquals(ShoppingLiveStatus.ONAIR, broadcast(""""status":"ONAIR""""))
        assertTrue(viewModel.liveStarted.value!!)
        assertFalse(viewModel.isFullScreen.value!!)

        assertEquals(ShoppingLiveStatus.END, broadcast(""""status":"END""""))
        assertFalse(viewModel.liveStarted.value!!)
        assertTrue(viewModel.liveEnded.value)
        assertTrue(viewModel.isFullScreen.value!!)

        // A null status keeps END from the previous answer rather than clearing it.
        assertEquals(ShoppingLiveStatus.END, broadcast(""""status":null"""))

        assertEquals(ShoppingLiveStatus.BLOCK, broadcast(""""status":"BLOCK""""))
        // For BLOCK, liveEnded turns false while isFullScreen stays true.
        assertFalse(viewModel.liveEnded.value)
        assertTrue(viewModel.isFullScreen.value!!)

        // displayType CLOSE wins over status ONAIR, which gives BLIND, and the page leaves full
        // screen.
        assertEquals(ShoppingLiveStatus.BLIND, broadcast(""""status":"ONAIR","displayType":"CLOSE""""))
        assertFalse(viewModel.isFullScreen.value!!)
    }

    @Test
    fun aStatusChangeWhileOpenShows_asTheLivesExtrasPutThePageInPollingMode() {
        val store = ShoppingLiveViewerLiveDataStore(ViewerStandIn.startLive(2003))
        // Both answers are put before the view model exists, so its first fetch already sees
        // STANDBY with polling on.
        ViewerStandIn.put("v1/broadcast/2003", """{"id":2003,"title":"Tea soon","status":"STANDBY","statUniqueId":"s2003"}""")
        ViewerStandIn.put("v3/broadcast/2003/extras", """{"polling":true}""")
        val viewModel = ShoppingLiveViewerLiveViewModel(store)
        viewModel.startViewer()
        assertEquals(ShoppingLiveStatus.STANDBY, ViewerStandIn.await { store.liveStatus.value })
        // Only the put changes here. The new title can show only through a fetch the view model
        // started on its own.
        ViewerStandIn.put("v1/broadcast/2003", """{"id":2003,"title":"Tea on air","status":"ONAIR","statUniqueId":"s2003"}""")
        ViewerStandIn.await { store.liveInfoData.value?.title == "Tea on air" }
        assertEquals(ShoppingLiveStatus.ONAIR, store.liveStatus.value)
        viewModel.stopViewer()
    }

    @Test
    fun aLiveNotYetAnsweredIsPolledUntilItsInfoComes() {
        val store = ShoppingLiveViewerLiveDataStore(ViewerStandIn.startLive(2002))
        val viewModel = ShoppingLiveViewerLiveViewModel(store)
        viewModel.startViewer()
        Thread.sleep(1_000) // the first request is answered 404 before the live is there
        ViewerStandIn.put("v1/broadcast/2002", """{"id":2002,"title":"Late tea","status":"STANDBY"}""")
        // await passes only once a status appears, which requires the view model to fetch again
        // after the first request failed.
        assertEquals(ShoppingLiveStatus.STANDBY, ViewerStandIn.await { store.liveStatus.value })
        viewModel.stopViewer()
    }
}

/*
 * Robolectric tests of the watch's coin harvest block. Phone messages, delivered through
 * WearMessageClientService, set the block time and the phone's last harvest time, and after that
 * CoinViewModel refuses a tap. HarvestBlockManager's time arithmetic is checked against a fixed
 * Joda clock. Error names sent by the phone are shown as toasts. Each test starts the app through
 * WearTestSupport, and tearDown undoes the service, the clock and Koin, in that order.
 */
package com.dalritix.wear_core

import android.content.Context
import android.os.Looper
import com.dalritix.dalritix.DalriTixWearApp
import com.dalritix.dalritix.service.WearMessageClientService
import com.dalritix.wear_core.WearTestSupport.get
import com.dalritix.wear_core.WearTestSupport.waitUntil
import com.dalritix.wear_core.base.util.intToByteArray
import com.dalritix.wear_core.domain.repository.coin.CoinRepository
import com.dalritix.wear_core.presentation.viewmodel.coin.CoinEvent
import com.dalritix.wear_core.presentation.viewmodel.coin.CoinViewModel
import com.dalritix.wear_core.projects.koreacashwalk.CoinHarvestErrorState
import com.dalritix.wear_core.projects.koreacashwalk.harvestBlockManager.HarvestBlockManager
import com.dalritix.wear_core.projects.koreacashwalk.harvestBlockManager.HarvestBlockTimeProvider
import com.google.android.gms.wearable.Wearable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.android.controller.ServiceController
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = DalriTixWearApp::class)
class CoinHarvestTest {
    /** The watch's message service, ended after each test so that its listener hears no later test's phone. */
    private var service: ServiceController<WearMessageClientService>? = null

    @After
    fun tearDown() {
        // The service is null when a test built none.
        service?.destroy()
        // Puts back the real clock after blockingTimeCountsFromThePhonesLastHarvest fixed it;
        // otherwise later tests would see frozen time.
        DateTimeUtils.setCurrentMillisSystem()
        // WearTestSupport.start runs inside Koin's global context for each test, so that context
        // must be stopped before the next test starts.
        stopKoin()
    }

    /** The phone's messages, as the paired node sends them to the watch's message service. */
    private fun phoneSends(context: Context, path: String, data: ByteArray) {
        Wearable.getMessageClient(context).sendMessage("paired-node", path, data)
    }

    @Test
    fun tapIsRefusedWhileThePhoneHarvestBlocksTheWatch() {
        val context = WearTestSupport.start()
        service = Robolectric.buildService(WearMessageClientService::class.java).create()
        val coinRepository = get<CoinRepository>()

        // The block time is sent as four big-endian bytes, so 60 becomes 0, 0, 0, 60.
        phoneSends(context, "/wear-coin_collect-prevent-time", intToByteArray(60))
        // The harvesting event carries no payload: its arrival alone records the phone's harvest
        // time.
        phoneSends(context, "/wear-phone-harvesting-event", ByteArray(0))
        // Both messages are handled off the test thread, so the test waits until the repository
        // holds 60 and a non-empty last-harvest time.
        waitUntil { coinRepository.coinCollectPreventTime == 60 && runBlocking { !coinRepository.getLastPhoneCoinCollectedDateTime().isNullOrEmpty() } }

        val coinViewModel = get<CoinViewModel>()
        var event: CoinEvent? = null
        // The collector is launched before the tap so that the first event emitted is caught;
        // first() ends the collection after that one event.
        CoroutineScope(Dispatchers.Main).launch { event = coinViewModel.uiEvent.first() }
        coinViewModel.onCoinCollect()
        waitUntil { event != null }
        assertEquals(CoinEvent.CoinCollectEvent(isCoinCollectAvailable = false), event)
    }

    @Test
    fun blockingTimeCountsFromThePhonesLastHarvest() {
        val manager = HarvestBlockManager(object : HarvestBlockTimeProvider {
            override fun getHarvestBlockTime(): Int = 4
        })
        // With Joda's clock fixed, getCurrentDateTime returns this moment, which stands as the
        // harvest time.
        DateTimeUtils.setCurrentMillisFixed(1_700_000_000_000L)
        val harvested = HarvestBlockManager.getCurrentDateTime()

        // An empty or null time means no harvest has been recorded, so a harvest is allowed.
        assertTrue("no harvest recorded yet", manager.isHarvestAvailable(""))
        assertTrue(manager.isHarvestAvailable(null))
        DateTimeUtils.setCurrentMillisFixed(1_700_000_003_000L)
        // 3,000 ms after the harvest is still inside the 4-second block, so the harvest is
        // refused.
        assertFalse("3 s after the harvest", manager.isHarvestAvailable(harvested))
        DateTimeUtils.setCurrentMillisFixed(1_700_000_004_000L)
        // At exactly 4,000 ms the harvest is allowed again, so the block ends once the full block
        // time has passed.
        assertTrue("4 s after the harvest", manager.isHarvestAvailable(harvested))
    }

    @Test
    fun harvestErrorsFromThePhoneAreShownByName() {
        val context = WearTestSupport.start()
        service = Robolectric.buildService(WearMessageClientService::class.java).create()

        // The payload is the enum constant's name in bytes; the service maps it back to the
        // constant and shows that constant's toast.
        phoneSends(context, "/coin-collect-error", CoinHarvestErrorState.OVER_DAILY_HARVEST_LIMIT_USE_CASH_WATCH.name.toByteArray())
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("하루에 코인은 200개까지 수확할 수 있습니다.", ShadowToast.getTextOfLatestToast())

        // The earlier toast is cleared so that a null check can show whether a new toast appeared.
        ShadowToast.reset()
        phoneSends(context, "/coin-collect-error", "NOT_A_STATE".toByteArray())
        shadowOf(Looper.getMainLooper()).idle()
        // A name that matches no state produces no toast, even after the main looper has run.
        assertNull(ShadowToast.getTextOfLatestToast())
        // getInstanceByName gives null for a name that is not a constant.
        assertNull(CoinHarvestErrorState.getInstanceByName("NOT_A_STATE"))
    }
}

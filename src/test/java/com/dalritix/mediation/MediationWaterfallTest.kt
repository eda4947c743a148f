/*
 * Robolectric tests of the mediation waterfall against a local backend. setUp starts LocalBackend
 * when its system property is unset, initializes MediationSdk and PUTs one JSON order, built from
 * the order list, under two inventory ids. loadBanner puts a MediationAdView into an activity,
 * initializes a Mediation with a recording logger, trace and callback, starts a load and pumps the
 * main looper until the slot settles. The tests compare the recorded events, traces and counters
 * with the order; one stores its own order through DebuggerRepositoryImpl, and others check the
 * preload cache state and the debugger screen's lists.
 */
package com.dalritix.mediation

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.mediation.ad.mediation.Mediation
import com.dalritix.mediation.ad.mediation.MediationCallback
import com.dalritix.mediation.ad.mediation.MediationSdk
import com.dalritix.mediation.ad.ui.MediationAdView
import com.dalritix.mediation.analytics.AdEvent
import com.dalritix.mediation.analytics.AdEventLogger
import com.dalritix.mediation.analytics.AdTrace
import com.dalritix.mediation.analytics.AdTraceResult
import com.dalritix.mediation.data.local.MediationCacheImpl
import com.dalritix.mediation.data.repository.DebuggerRepositoryImpl
import com.dalritix.mediation.data.repository.PreloadRepositoryImpl
import com.dalritix.mediation.debugger.MediationDebuggerActivity
import com.dalritix.mediation.domain.model.AdConfiguration
import com.dalritix.mediation.domain.model.AdFormat
import com.dalritix.mediation.domain.model.AdSize
import com.dalritix.mediation.domain.model.Backfill
import com.dalritix.mediation.domain.model.MediationOrderInfo
import com.dalritix.mediation.domain.model.Options
import com.dalritix.mediation.domain.model.Supplier
import com.dalritix.mediation.domain.repository.MediationCache
import com.dalritix.util.network.LocalBackend
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A banner slot loads through Mediation, with the inventory's order from the ad manager (the backend
 * stand-in): every network of the configured order answers "no fill",
 * so the waterfall tries each one in that order and ends in the host's backfill (onAllAdsFailed).
 */
@RunWith(RobolectricTestRunner::class)
class MediationWaterfallTest {

    /**
     * The inventory most tests load; setUp stores the order under it.
     */
    private val inventoryId = "home_bottom"

    /** An inventory whose ads are preloaded, and whose order no slot has kept. */
    private val preloadedInventoryId = "home_preloaded"

    /**
     * Twelve entries. mapIndexed gives each its index as sequence, a 320x100 size for two
     * suppliers and 320x50 for the rest, and unit ids and trace tags from supplier and format, so
     * index 1 and index 10, which share a supplier, trace as BANNER and NATIVE.
     */
    private val order = listOf(
        Supplier.ADMOB to AdFormat.BANNER,
        Supplier.ADPIE to AdFormat.BANNER,
        Supplier.MOMENTO to AdFormat.NATIVE,
        Supplier.CAULY to AdFormat.BANNER,
        Supplier.ADFIT to AdFormat.BANNER,
        Supplier.COUPANG to AdFormat.BANNER,
        Supplier.NIMBUS to AdFormat.BANNER,
        Supplier.EXELBID to AdFormat.NATIVE,
        Supplier.ADMIXER to AdFormat.NATIVE,
        Supplier.ADPOPCORN_BIZBOARD to AdFormat.NATIVE,
        Supplier.ADPIE to AdFormat.NATIVE,
        Supplier.ADMOB to AdFormat.NATIVE,
    ).mapIndexed { index, (supplier, format) ->
        AdConfiguration(
            sequence = index.toString(),
            nudgeUnitId = "",
            format = format,
            supplier = supplier,
            size = if (supplier == Supplier.ADPOPCORN_BIZBOARD || supplier == Supplier.ADMIXER) AdSize.SIZE_320_100 else AdSize.SIZE_320_50,
            unitId = "unit_${supplier.name}_${format.name}",
            trace = "${supplier.name}_${format.name}",
            purpose = "DEFAULT",
            timeout = 5000,
            options = Options(expirationTime = 60_000),
        )
    }

    /**
     * The same data as the JSON setUp stores; the timeout test copies it with an order of its own.
     */
    private val orderInfo = MediationOrderInfo(
        mediationGroupId = "group",
        project = "DALRITIX",
        screen = "HOME",
        location = "BOTTOM",
        backfill = Backfill(imageUrl = "http://localhost/backfill.png", landingUrl = "http://localhost/"),
        order = order,
    )

    @Before
    fun setUp() {
        // The property holds the backend's base URL, read again below for the PUT; start is called
        // only while it is unset.
        if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start()
        MediationSdk().initialize(org.robolectric.RuntimeEnvironment.getApplication(), "test-api-key")
        // The ad manager's configuration of the inventory, as its console would store it.
        val json = order.joinToString(",", "{\"mediationGroupId\":\"group\",\"project\":\"DALRITIX\",\"screen\":\"HOME\"," +
            "\"location\":\"BOTTOM\",\"backfill\":{\"imageUrl\":\"${orderInfo.backfill.imageUrl}\"," +
            "\"landingUrl\":\"${orderInfo.backfill.landingUrl}\"},\"order\":[", "]}") {
            "{\"nudgeUnitId\":\"\",\"format\":\"${it.format}\",\"trace\":\"${it.trace}\",\"supplier\":\"${it.supplier}\"," +
                "\"purpose\":\"${it.purpose}\",\"supplierUnitId\":\"${it.unitId}\",\"size\":\"${it.size.value}\"," +
                "\"timeout\":${it.timeout},\"options\":{\"expirationTime\":${it.options.expirationTime}}}"
        }
        // Both inventories get the same order; only the preload test reads the second one.
        for (id in listOf(inventoryId, preloadedInventoryId)) {
            val request = Request.Builder()
                .url("${System.getProperty(LocalBackend.PROPERTY)}/${LocalBackend.AD_MANAGER}/mediation/inventories/$id")
                .put(json.toRequestBody("application/json".toMediaType()))
                .build()
            // execute runs synchronously, so both orders are stored before any test loads a slot.
            OkHttpClient().newCall(request).execute().use { assertTrue(it.isSuccessful) }
        }
    }

    /** The order comes from the backend on a background thread; the main looper runs until the slot settles. */
    private fun idleUntil(done: () -> Boolean) {
        // A 300_000 ms ceiling, five minutes: the loop ends on done or on time without failing,
        // leaving the assertions to report a slot that never settled.
        val until = System.currentTimeMillis() + 300_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep gives the background threads that fetch the order time to progress
            // between looper passes.
            Thread.sleep(10)
        }
    }

    /**
     * JUnit makes a new instance for each test, so these records start empty in every test.
     */
    private val events = mutableListOf<Pair<AdEvent, Bundle>>()
    /**
     * A null result marks startTrace, a non-null one stopTrace.
     */
    private val traces = mutableListOf<Pair<String, AdTraceResult?>>()
    private var allFailed = 0
    private var loaded = 0

    /**
     * activity and context are separate so a test can pass the application context; settled
     * defaults to the first callback of either kind.
     */
    private fun loadBanner(
        activity: ComponentActivity,
        context: android.content.Context,
        id: String,
        mediation: Mediation = Mediation(),
        settled: () -> Boolean = { allFailed + loaded > 0 },
    ): MediationAdView {
        val adView = MediationAdView(activity)
        activity.setContentView(adView)
        mediation.initialize(
            context = context,
            lifecycleOwner = activity,
            inventoryId = id,
            mediationView = adView,
            logger = object : AdEventLogger {
                override fun logEvent(event: AdEvent, eventParams: Bundle) {
                    events += event to eventParams
                }

                override fun setParams(params: Bundle) {}
            },
            trace = object : AdTrace {
                override fun startTrace(tag: String) {
                    traces += tag to null
                }

                override fun stopTrace(tag: String, result: AdTraceResult) {
                    traces += tag to result
                }
            },
            callback = object : MediationCallback {
                override fun onAdLoaded() {
                    loaded++
                }

                override fun onAllAdsFailed() {
                    allFailed++
                }

                override fun onExternalLinkClick(url: String) {}
            },
        )

        mediation.loadAdFromJava(activity)
        idleUntil(settled)
        return adView
    }

    @Test
    fun bannerTriesEveryNetworkInOrderThenFallsBackToBackfill() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val adView = loadBanner(activity, activity, inventoryId)

        val expected = order.map { it.trace }
        // Every entry starts a trace and every trace ends as FAIL, both in the order's sequence.
        assertEquals(expected, traces.filter { it.second == null }.map { it.first })
        assertEquals(expected, traces.filter { it.second == AdTraceResult.FAIL }.map { it.first })
        // The FAILED events carry the supplier name, one per entry in order.
        assertEquals(
            order.map { it.supplier.name },
            events.filter { it.first == AdEvent.FAILED }.map { it.second.getString("supplier") },
        )
        assertEquals(AdEvent.FIRSTLOOK, events.first().first)
        assertEquals(AdEvent.FAILED_ALL, events.last().first)
        assertEquals(1, allFailed)
        assertEquals(0, loaded)
        // After the last failure the view is hidden and holds no child; the backfill is left to
        // the host's onAllAdsFailed.
        assertEquals(View.GONE, adView.visibility)
        assertEquals(0, adView.childCount)
    }

    @Test
    fun anInventoryTheBackendDoesNotKnowFallsBackWithoutAnyNetwork() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val adView = loadBanner(activity, activity, "unknown_inventory")

        assertEquals(1, allFailed)
        // The unknown inventory logs no event at all, not even FIRSTLOOK.
        assertTrue(events.isEmpty())
        assertEquals(View.GONE, adView.visibility)
    }

    @Test
    fun aSlotInitializedAgainForAnotherInventoryLoadsThatInventorysOrder() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val mediation = Mediation()
        loadBanner(activity, activity, inventoryId, mediation = mediation)
        // destroyAd ends the first load; events and allFailed are reset so the second load's
        // results stand alone, while traces and loaded keep the first load's values.
        mediation.destroyAd()
        events.clear()
        allFailed = 0

        loadBanner(activity, activity, "unknown_inventory", mediation = mediation)

        // The backend knows no order for this inventory, so no network of the first one is tried.
        assertEquals(1, allFailed)
        assertTrue(events.isEmpty())
    }

    @Test
    fun anUnusableEntryIsSkippedAndASilentNetworkTimesOutToTheNext() {
        // Coupang's banner needs a lifecycle owner as its context: with the application context
        // it never answers, so only the timeout moves the waterfall on.
        val silent = order.first { it.supplier == Supplier.COUPANG }.copy(sequence = "1", timeout = 300)
        // The first entry with an empty unit id is the unusable one: the expected events start at
        // sequence 1, so it logs nothing.
        val invalid = order.first().copy(sequence = "0", unitId = "")
        val last = order[1].copy(sequence = "2")
        runBlocking {
            // Stores the three-entry order straight in the repository under "timeouts", an id the
            // backend never received.
            DebuggerRepositoryImpl().setMediationOrderInfo("timeouts", orderInfo.copy(order = listOf(invalid, silent, last)))
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Waits for two events, FIRSTLOOK and the request of sequence 1, and then checks that no
        // failure callback has come yet.
        loadBanner(activity, activity.applicationContext, "timeouts") { events.size == 2 }
        assertEquals(0, allFailed)

        // Moving the main looper's clock 300 ms fires the silent entry's timeout; the extra idle
        // passes run the work that follows, such as the next request and its failure.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        repeat(4) { shadowOf(Looper.getMainLooper()).idle() }

        // FAILED_ALL carries no sequence, so it reads as null.
        assertEquals(
            listOf(AdEvent.FIRSTLOOK to "1", AdEvent.REQUEST to "1", AdEvent.TIMEOUT to "1",
                AdEvent.REQUEST to "2", AdEvent.FAILED to "2", AdEvent.FAILED_ALL to null),
            events.map { it.first to it.second.getString("sequence") },
        )
        assertEquals(listOf(silent.trace to AdTraceResult.TIMEOUT, last.trace to AdTraceResult.FAIL), traces.filter { it.second != null })
        assertEquals(1, allFailed)
    }

    @Test
    fun preloadingAnInventorysAdsLeavesItsOrderCacheAsItWas() = runBlocking<Unit> {
        // The preload fetch must succeed before the cache state is read.
        assertTrue(PreloadRepositoryImpl().getPreloadAdsInfo(preloadedInventoryId).isSuccess)
        // The saved preload does not make the inventory's order count as freshly kept: none is kept.
        assertEquals(MediationCache.CacheState.EMPTY, MediationCacheImpl().getCacheState(preloadedInventoryId))
    }

    @Test
    fun debuggerListsInventoriesAndTheWaterfallOfTheOneChosen() {
        // The debugger takes a bundle under inventory_list that maps row titles to inventory ids.
        val intent = android.content.Intent(
            org.robolectric.RuntimeEnvironment.getApplication(),
            MediationDebuggerActivity::class.java,
        ).putExtra("inventory_list", bundleOf("HOME BOTTOM" to inventoryId))
        val activity = Robolectric.buildActivity(MediationDebuggerActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_dev_list)

        assertEquals(listOf("HOME BOTTOM"), rowTexts(list))

        // Tapping the first row loads that inventory's waterfall; the wait ends when the list
        // holds one row per order entry.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { list.adapter!!.itemCount == order.size }

        assertEquals("HOME BOTTOM", activity.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())
        // Each row's name must equal toDebuggerItemContent of the entry at its position.
        assertEquals(order.map { it.toDebuggerItemContent() }, rowTexts(list))
    }

    private fun rowTexts(list: RecyclerView): List<String> {
        // A 1080x5000 px layout gives every row room to be bound, since
        // findViewHolderForAdapterPosition returns null for rows without a bound holder.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        return (0 until list.adapter!!.itemCount).map { position ->
            list.findViewHolderForAdapterPosition(position)!!.itemView
                .findViewById<TextView>(R.id.tv_dev_ad_name).text.toString()
        }
    }
}

package com.dalritix.dalritix.view.chart

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.util.mediationad.MediationState
import com.dalritix.preference.SSP
import com.dalritix.util.network.LocalBackend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The statistics screen's bottom banner (the app's own MediationBannerView) takes its network order from the
 * settings bucket (the backend stand-in); every network answers no fill, so the banner tries each one that the
 * screen has a unit for in that order and ends with all failed, which takes the loading skeleton away.
 */
@RunWith(RobolectricTestRunner::class)
class ChartBannerMediationTest {
    private val order = listOf("ADPIE", "CAULY100", "ADMOB100", "ADPIE_NATIVE", "MOMENTO_NATIVE", "MOMENTO_NATIVE_PERFORMENTO")

    private fun putSetting(file: String, json: String) {
        val request = Request.Builder()
            .url("${System.getProperty(LocalBackend.PROPERTY)}/${LocalBackend.SETTINGS}/$file")
            .put(json.toRequestBody("application/json".toMediaType()))
            .build()
        OkHttpClient().newCall(request).execute().use { assertTrue(it.isSuccessful) }
    }

    /** The settings file names the chart's ad types alone: later screens (the old main screen's home banners) read the file that the backend keeps, so it goes. */
    @After
    fun dropSettings() {
        com.dalritix.dalritix.ScreenTestSupport.send("DELETE", "/${LocalBackend.SETTINGS}/settings.json", "{}")
    }

    @Test
    fun statLinkOpensTheChartWhoseBannerTriesTheConfiguredNetworksInOrder() {
        val version = KotlinUtils.getVersionName()
        // Installed at .500 of a second: the first limit not below 500 names the order file.
        SSP.edit().put("CREATED_DATETIME", "2024-01-01T00:00:00.500Z").put("USER_ID", "4201").apply()
        putSetting("settings.json", """{"adTypes":{"walkStatistics":[{"version":"$version","refresh":60,"count":1,"limits":[100,999]}]}}""")
        putSetting("ads_walkStatistics_${version}_999.json", order.joinToString(",", """{"result":[""", "]}") { "\"$it\"" })

        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        LinkUtil(from).startActivityForUrl("inner://stat?type=week")
        val started = shadowOf(from).nextStartedActivity
        assertEquals(ChartActivity::class.java.name, started.component!!.className)
        assertEquals(ChartActivity.CHART_WEEK, started.getIntExtra(ChartActivity.EXTRA_CHART_TYPE, -1))

        // The lifecycle up to resume runs no queued task, so each network's answer is seen one at a time.
        val controller = Robolectric.buildActivity(ChartActivity::class.java, started).create().start().postCreate(null).resume()
        val banner = controller.get().findViewById<MediationBannerView>(R.id.mbv)
        val tried = mutableListOf<String>()
        val looper = shadowOf(Looper.getMainLooper())
        val until = System.currentTimeMillis() + 300_000
        // Only tasks that are due run, so a network's timeout never fires: each one has to answer.
        while (banner.mediationState != MediationState.Failed && System.currentTimeMillis() < until) {
            banner.adState.name.takeIf { it != "IDLE" && it != tried.lastOrNull() }?.let { tried += it }
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        }
        controller.visible()
        looper.idle()
        val skeleton = controller.get().findViewById<View>(R.id.lavBannerSkeleton)

        // The statistics screen has no AdMob unit, so that entry is passed over.
        assertEquals(order - "ADMOB100", tried)
        assertEquals(View.GONE, skeleton.visibility)
        assertEquals(0, banner.childCount)
    }

    @Test
    fun aBannerDestroyedWhileANetworkIsAskedTriesNoFurtherNetworkWhenThatRequestsTimeoutIsDue() {
        val version = KotlinUtils.getVersionName()
        SSP.edit().put("CREATED_DATETIME", "2024-01-01T00:00:00.500Z").put("USER_ID", "4201").apply()
        putSetting("settings.json", """{"adTypes":{"walkStatistics":[{"version":"$version","refresh":60,"count":1,"limits":[100,999]}]}}""")
        putSetting("ads_walkStatistics_${version}_999.json", """{"result":["ADPIE","CAULY100"]}""")
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChartActivity::class.java)
            .putExtra(ChartActivity.EXTRA_CHART_TYPE, ChartActivity.CHART_WEEK)
        val controller = Robolectric.buildActivity(ChartActivity::class.java, intent).create().start().postCreate(null).resume()
        val banner = controller.get().findViewById<MediationBannerView>(R.id.mbv)
        val looper = shadowOf(Looper.getMainLooper())
        val until = System.currentTimeMillis() + 300_000
        while (banner.adState != MediationBannerView.AdType.ADPIE && System.currentTimeMillis() < until) {
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        }
        // Taken down with the first network's request and its timeout still pending.
        banner.onDestroy()
        looper.idleFor(java.time.Duration.ofSeconds(10))

        assertEquals(MediationState.NotStarted, banner.mediationState)
        assertEquals(MediationBannerView.AdType.ADPIE, banner.adState)
        controller.pause().stop().destroy()
    }

    @Test
    fun aBannerStartedAgainAsItsNetworksTimeoutComesDueLeavesTheNewRequestToAnswer() {
        val version = KotlinUtils.getVersionName()
        SSP.edit().put("CREATED_DATETIME", "2024-01-01T00:00:00.500Z").put("USER_ID", "4201").apply()
        putSetting("settings.json", """{"adTypes":{"walkStatistics":[{"version":"$version","refresh":60,"count":1,"limits":[100,999]}]}}""")
        putSetting("ads_walkStatistics_${version}_999.json", """{"result":["ADPIE","CAULY100"]}""")
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChartActivity::class.java)
            .putExtra(ChartActivity.EXTRA_CHART_TYPE, ChartActivity.CHART_WEEK)
        val controller = Robolectric.buildActivity(ChartActivity::class.java, intent).create().start().postCreate(null).resume()
        val banner = controller.get().findViewById<MediationBannerView>(R.id.mbv)
        val looper = shadowOf(Looper.getMainLooper())
        val until = System.currentTimeMillis() + 300_000
        while (banner.adState != MediationBannerView.AdType.ADPIE && System.currentTimeMillis() < until) {
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        }
        var timeouts = 0
        banner.setFirebaseAdEventLogger(object : com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger by com.dalritix.dalritix.v2.util.ad.BannerAdEventLoggerImpl("DALRITIX", "STAT", "BOTTOM") {
            override fun firebaseLogTimeout(adInfoParams: android.os.Bundle) {
                timeouts++
            }
        })
        // The first network has not answered within its 2 s when the banner is started again.
        android.os.SystemClock.sleep(2000)
        banner.forceStart()
        looper.idle()

        // Each network of the new run answers (no fill) before its own time is up.
        assertEquals(0, timeouts)
        assertEquals(MediationState.Failed, banner.mediationState)
        controller.pause().stop().destroy()
    }
}

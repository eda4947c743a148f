package com.dalritix.dalritix.v2.view.everymain

import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.preference.SSP
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * The challenge page's home banner (the app's own MediationBannerView on a backfill placement) takes its order
 * and its backfill banner from the ad mediation server (the backend stand-in); every network answers no fill,
 * so it tries each one in that order and ends in the backfill image.
 */
@RunWith(RobolectricTestRunner::class)
class EveryMainBannerBackfillTest {
    private val order = listOf("ADPIE_NATIVE", "MOMENTO_NATIVE", "ADMOB_NATIVE", "BIZBOARD")

    @Test
    fun homeMiddleBannerTriesTheConfiguredNetworksInOrderAndEndsInTheBackfill() {
        val image = File(ApplicationProvider.getApplicationContext<android.app.Application>().cacheDir, "backfill.png")
        ImageIO.write(BufferedImage(32, 8, BufferedImage.TYPE_INT_RGB), "png", image)
        val slot = """"os":"AOS","position":"MC_HOME","type":"MIDDLE""""
        ScreenTestSupport.send("POST", "/every_main_mediation/", """{$slot,"refresh":0,"order":${order.joinToString(",", "[", "]") { "\"$it\"" }}}""")
        ScreenTestSupport.send("POST", "/every_main_mediation/backfill", """{$slot,"imageUrl":"${image.absolutePath}","landingUrl":"inner://home"}""")

        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SSP.edit().put("USER_ID", "4201").apply()
        LinkUtil(from).startActivityForUrl("inner://everymain")
        shadowOf(Looper.getMainLooper()).idle()
        val controller = Robolectric.buildActivity(EveryMainActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        val screen = controller.get()
        val banner = screen.javaClass.getDeclaredMethod("getHomeMiddleAdView").apply { isAccessible = true }.invoke(screen) as MediationBannerView
        // The order and the backfill banner come in separate requests: the ad is asked for once both are in.
        val backFillUrl = MediationBannerView::class.java.getDeclaredField("backFillBannerUrl").apply { isAccessible = true }
        ScreenTestSupport.runUntil { screen.viewModel.mediationAdOrderList.takeIf { it.isNotEmpty() && backFillUrl.get(banner) != null } }

        // Dart asks for the platform view and places it on the page at its size, then asks for its ad.
        screen.addContentView(banner, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200))
        val messenger = FlutterEngineCache.getInstance().get(EveryMainViewModel.getEngineId())!!.dartExecutor.binaryMessenger
        messenger.send("NudgeCh_EveryMain", MethodCall("requestAd", """{"viewType":"mochall_homeTab_middle"}"""), object : MethodChannel.Result {
            override fun success(result: Any?) {}
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        })

        val tried = mutableListOf<String>()
        val looper = shadowOf(Looper.getMainLooper())
        val until = System.currentTimeMillis() + 300_000
        // Only tasks that are due run, so a network's timeout never fires: each one has to answer. Once the backfill
        // view stands, time goes on for its layout and image.
        while (banner.adState != MediationBannerView.AdType.BACKFILL && System.currentTimeMillis() < until) {
            banner.adState.name.takeIf { it != "IDLE" && it != tried.lastOrNull() }?.let { tried += it }
            if (!looper.isIdle) looper.runOneTask()
            else if (tried.size == order.size && banner.childCount > 0) looper.idleFor(Duration.ofMillis(20))
            else Thread.sleep(5)
        }

        assertEquals(order, tried)
        assertEquals(MediationBannerView.AdType.BACKFILL, banner.adState)
        val backfill = banner.getChildAt(0) as ImageView
        assertEquals(1, banner.childCount)
        assertTrue(backfill.drawable != null)
    }

    @Test
    fun aTopicThePageSubscribesToIsKept() {
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SSP.edit().put("USER_ID", "4201").apply()
        LinkUtil(from).startActivityForUrl("inner://everymain")
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(from).nextStartedActivity
        Robolectric.buildActivity(EveryMainActivity::class.java, intent).setup()
        val messenger = FlutterEngineCache.getInstance().get(intent.getStringExtra("cached_engine_id"))!!.dartExecutor.binaryMessenger
        val answers = mutableListOf<Any?>()
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) { answers += result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answers += errorCode }
            override fun notImplemented() {}
        }
        messenger.send("NudgeCh_EveryMain", MethodCall("requestTopicSubscribe", listOf("challenge_7")), result)
        ScreenTestSupport.runUntil { answers.firstOrNull() }
        messenger.send("NudgeCh_EveryMain", MethodCall("requestGetTopicInfo", "challenge_7"), result)
        ScreenTestSupport.runUntil { answers.getOrNull(1) }
        assertEquals(listOf<Any?>(true, true), answers)
    }
}

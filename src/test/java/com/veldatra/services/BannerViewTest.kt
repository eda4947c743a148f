/*
 * Loads a BannerView, or a bare BaseView, with a fixed unit id and size, and counts the errors its
 * listener receives. Only onAdFailed records anything. Each test reads the failures list after
 * idling the main looper.
 */
package com.veldatra.services

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.veldatra.services.banner.ads.view.BannerView
import com.veldatra.services.banner.ads.view.BaseView
import com.veldatra.services.banner.common.BannerListener
import com.veldatra.services.banner.common.BannerSize
import com.veldatra.services.common.MomentoError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A Momento banner reports its outcome to the app's BannerListener, so the app's fallback can run. */
@RunWith(RobolectricTestRunner::class)
class BannerViewTest {

    /**
     * JUnit makes a new instance of the class for each test, so this list starts empty every time.
     */
    private val failures = mutableListOf<MomentoError>()
    private val listener = object : BannerListener {
        override fun onAdLoaded() {}
        override fun onAdShowed() {}
        override fun onAdClicked(requestId: String?) {}
        override fun onAdFailed(error: MomentoError) {
            failures += error
        }
    }

    /**
     * The unit id, size and listener are all set before loadAd. The looper idle then runs the work
     * the load posted.
     */
    private fun load(view: BaseView) {
        // Granted at install on a device; Robolectric grants nothing by itself.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(android.Manifest.permission.INTERNET)
        view.unitId = "momento_banner"
        view.size = BannerSize("320_50")
        view.bannerListener = listener
        view.loadAd()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bannerWithoutFillReportsTheFailureToItsListener() {
        val banner = BannerView(ApplicationProvider.getApplicationContext())
        load(banner)

        // Exactly one NO_FILL failure, and the banner does not count as loaded.
        assertEquals(listOf(MomentoError.NO_FILL), failures)
        assertEquals(false, banner.isLoaded())
    }

    @Test
    fun aBaseViewWithoutAdLocationRequestsNothing() {
        // Same setup as a banner, yet the listener receives no failure at all.
        load(BaseView(ApplicationProvider.getApplicationContext()))

        assertTrue(failures.isEmpty())
    }

    @Test
    fun aBannerWhoseFacebookAdFailedLoadsAgainOnReload() {
        val banner = BannerView(ApplicationProvider.getApplicationContext())
        load(banner)
        // The extra load call with null is idled on its own before reload, so its failure is
        // counted separately.
        banner.loadFacebookAd(null)
        shadowOf(Looper.getMainLooper()).idle()

        banner.reload()
        shadowOf(Looper.getMainLooper()).idle()

        // Three failures are expected in total: the first load, the call with null, and the
        // reload.
        assertEquals(3, failures.size)
    }
}

/*
 * Opens the medicine finder and hands a self-check URL to its WebView client. The client must
 * claim the URL and start the self-check screen with that same URL.
 */
package com.dalritix.dalritix.v2.view.trost.mentaltherapy.medicine

import android.app.Application
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.view.trost.mentaltherapy.medicine.selfcheck.TrostMentalTherapyMedicineSelfCheckActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The medicine finder's page hands its self-check links to the self-check screen. */
@RunWith(RobolectricTestRunner::class)
class TrostMentalTherapyMedicineActivityTest {

    @Test
    fun aSelfCheckLinkOpensTheSelfCheckScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val medicine = Robolectric.buildActivity(TrostMentalTherapyMedicineActivity::class.java,
            TrostMentalTherapyMedicineActivity.getIntent(app)).setup().get()
        val webView = medicine.findViewById<WebView>(R.id.wvTrostMain)
        val url = "https://trost.example/mobile/test/medicine/depression"
        // True means the WebView does not load this URL itself; the screen checked below takes it
        // instead.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url))

        // nextStartedActivity hands back the intent the client just started for the URL.
        val opened = shadowOf(medicine).nextStartedActivity
        assertEquals(TrostMentalTherapyMedicineSelfCheckActivity::class.java.name, opened.component!!.className)
        // The exact URL is passed on under EXTRA_URL, unchanged.
        assertEquals(url, opened.getStringExtra("EXTRA_URL"))
    }
}

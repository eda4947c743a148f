/*
 * Hosts the medicine self-check page in a WebView with wide viewport, DOM storage, cache-first
 * loading and fixed text zoom, and sets the Trost cookie. When a URL containing "test/medicine/"
 * comes up, it opens the result screen with that URL and closes itself.
 */
package com.dalritix.dalritix.v2.view.trost.mentaltherapy.medicine.selfcheck

import android.content.Context
import android.content.Intent
import android.webkit.WebSettings
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.view.trost.TrostWebViewActivity

class TrostMentalTherapyMedicineSelfCheckActivity: TrostWebViewActivity() {

    companion object {
        private const val BLOCK_TEST_MEDICINE = "test/medicine/"

        /**
         * The page URL and the localized title are passed as intent extras under the string keys
         * used below.
         */
        fun getIntent(context: Context, url: String): Intent {
            val title = context.getString(R.string.trost_mental_therapy_selfcheck_title)
            return Intent(context, TrostMentalTherapyMedicineSelfCheckActivity::class.java).apply {
                putExtra("EXTRA_URL", url)
                putExtra("EXTRA_TITLE", title)
            }
        }
    }

    override fun initWebView() {
        super.initWebView()

        webView.settings.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            // This mode uses cached resources even when they have expired and goes to the network
            // only when nothing is cached.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            // This keeps page text at 100% no matter what font scale the system uses.
            textZoom = 100
        }

        setTrostCookie()

        addActionBlock(BLOCK_TEST_MEDICINE) { url->
            val newIntent = TrostMentalTherapyMedicineSelfCheckResultActivity.getIntent(this@TrostMentalTherapyMedicineSelfCheckActivity, url).apply {
                // If the result screen is already in the back stack, the screens above it are
                // cleared and that instance is reused.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            startActivity(newIntent)
            // The self-check screen is closed, so pressing back skips the finished check.
            finish()
        }
    }
}

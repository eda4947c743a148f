/*
 * Shows the self-check result page in a WebView with the same settings and cookie as the
 * self-check screen, but registers no action blocks.
 */
package com.dalritix.dalritix.v2.view.trost.mentaltherapy.medicine.selfcheck

import android.content.Context
import android.content.Intent
import android.webkit.WebSettings
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.view.trost.TrostWebViewActivity

class TrostMentalTherapyMedicineSelfCheckResultActivity: TrostWebViewActivity() {

    companion object {

        /**
         * The self-check screen calls this with the URL that matched its action phrase. The title
         * comes from a string resource.
         */
        fun getIntent(context: Context, url: String): Intent {
            val title = context.getString(R.string.trost_mental_therapy_selfcheck_result_title)
            return Intent(context, TrostMentalTherapyMedicineSelfCheckResultActivity::class.java).apply {
                putExtra("EXTRA_TITLE", title)
                putExtra("EXTRA_URL", url)
            }
        }
    }

    override fun initWebView() {
        super.initWebView()
        webView.settings.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            textZoom = 100
        }

        setTrostCookie()
    }
}

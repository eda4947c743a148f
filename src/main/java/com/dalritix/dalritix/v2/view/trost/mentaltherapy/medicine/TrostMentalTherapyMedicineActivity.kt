/*
 * Shows the find-medicine web page in a WebView and hands chosen links to native screens.
 * getIntent packs the page URL and title under EXTRA_URL and EXTRA_TITLE. initWebView adjusts the
 * settings, sets the cookie, and registers handlers for "detail/" and "test/medicine/" links.
 */
package com.dalritix.dalritix.v2.view.trost.mentaltherapy.medicine

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebSettings
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.view.trost.TrostWebViewActivity
import com.dalritix.dalritix.v2.view.trost.mentaltherapy.detail.TrostMentalTherapyDetailActivity
import com.dalritix.dalritix.v2.view.trost.mentaltherapy.medicine.selfcheck.TrostMentalTherapyMedicineSelfCheckActivity
import com.dalritix.util.common.UrlUtils

class TrostMentalTherapyMedicineActivity : TrostWebViewActivity() {

    companion object {
        private const val BLOCK_TEST_MEDICINE = "test/medicine/"
        private const val BLOCK_DETAIL = "detail/"

        fun getIntent(context: Context): Intent {
            val url = UrlUtils.TROST_FIND_MEDICINE_URL
            val title = context.getString(R.string.trost_mental_therapy_find_medicine_title)
            return Intent(context, TrostMentalTherapyMedicineActivity::class.java).apply {
                putExtra("EXTRA_URL", url)
                putExtra("EXTRA_TITLE", title)
            }
        }
    }

    override fun initWebView() {
        super.initWebView()

        // The wide viewport with overview mode fits the page to the screen width, and DOM storage
        // lets the page use localStorage. Cached resources are used even when stale, and textZoom
        // 100 keeps the system font scale from resizing page text.
        with(webView.settings) {
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            textZoom = 100
        }

        // 코키 설정
        setTrostCookie()

        addActionBlock(BLOCK_DETAIL) { url ->
            val title = Uri.parse(url).getQueryParameter("title")
            startActivity(
                TrostMentalTherapyDetailActivity.getIntent(
                    this,
                    title,
                    url
                )
            )
        }

        //자가진단
        addActionBlock(BLOCK_TEST_MEDICINE) { url ->
            startActivity(TrostMentalTherapyMedicineSelfCheckActivity.getIntent(this, url))
        }
    }

}

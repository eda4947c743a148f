/*
 * Hosts the medicine review form in a WebView and returns the submitted review to the calling
 * activity. The close icon on the right finishes the screen. The action block turns the review URL
 * into a script and finishes with RESULT_OK, carrying the script in the "script" extra.
 */
package com.dalritix.dalritix.v2.view.trost.mentaltherapy.medicine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebSettings
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.view.trost.TrostWebViewActivity
import com.dalritix.dalritix.v2.view.trost.mentaltherapy.medicine.model.MentalTherapyMedicineReviewRequest

class TrostMentalTherapyMedicineReviewActivity : TrostWebViewActivity() {

    companion object {
        fun getIntent(context: Context, url: String): Intent {
            val title =
                context.getString(R.string.trost_mental_therapy_write_review_title)
            return Intent(context, TrostMentalTherapyMedicineReviewActivity::class.java).apply {
                putExtra("EXTRA_TITLE", title)
                putExtra("EXTRA_URL", url)
            }
        }

        /**
         * The result Intent carries the generated script under this extra name, so a caller
         * reading the result must use the same key.
         */
        private const val KEY_SCRIPT = "script"
    }

    override fun setMenuButton() {
        addMenuToRight(
            AppBarMenu.IconStyle(
                R.drawable.ic_close,
               onClick =  {
                   finish()
                   setResult(Activity.RESULT_CANCELED)
               }
            )
        )
    }

    override fun initWebView() {
        super.initWebView()

        with(webView.settings) {
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            textZoom = 100
        }

        // 코키 설정
        setTrostCookie()

        // This block is registered without a prefix. MentalTherapyMedicineReviewRequest.of parses
        // the URL, and only the resulting script leaves this screen.
        addActionBlock { url ->
            val script =
                MentalTherapyMedicineReviewRequest.of(Uri.parse(url))
                    .toScript()
            setResult(RESULT_OK, Intent().putExtra(KEY_SCRIPT, script))
            finish()
        }
    }

}

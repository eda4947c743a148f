/*
 * Hosts a review-writing web page and closes once the page navigates to a URL caught by its action
 * block. That URL is turned into a script and returned to the caller under the "script" key.
 * TrostMentalTherapyDetailActivity reads that key and runs the script in its own page. The close
 * icon returns without data, so the caller runs nothing.
 */
package com.dalritix.dalritix.v2.view.trost.mentaltherapy.hospital

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebSettings
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.view.trost.TrostWebViewActivity
import com.dalritix.dalritix.v2.view.trost.mentaltherapy.hospital.model.MentalTherapyHospitalReviewRequest

class TrostMentalTherapyHospitalReviewActivity : TrostWebViewActivity() {
  companion object {
    /**
     * Must equal the key TrostMentalTherapyDetailActivity reads from the result.
     */
    private const val KEY_SCRIPT = "script"

    fun getIntent(context: Context, url: String): Intent {
      val title = context.getString(R.string.trost_mental_therapy_write_review_title)
      return Intent(context, TrostMentalTherapyHospitalReviewActivity::class.java).apply {
        putExtra("EXTRA_TITLE", title)
        putExtra("EXTRA_URL", url)
      }
    }
  }

  override fun setMenuButton() {
    addMenuToRight(AppBarMenu.IconStyle(R.drawable.ic_close, onClick = {
      finish()
      setResult(Activity.RESULT_CANCELED)
    }))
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

    // Registered with no URL fragment, and the handler ends the screen on its first call.
    addActionBlock {
      val script = MentalTherapyHospitalReviewRequest.of(Uri.parse(it)).toScript()
      val intent = Intent()
      intent.putExtra(KEY_SCRIPT, script)
      // The result is set before finish() so it is part of what the caller receives.
      setResult(Activity.RESULT_OK, intent)
      finish()
    }
  }
}

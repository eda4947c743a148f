/*
 * Shows a mental-care detail web page and turns some of its navigations into native actions.
 * initWebView first tunes the WebView settings and sets the Trost cookie, then registers one
 * handler per URL fragment. Medicine detail links open another instance of this screen. Hospital
 * and medicine review links open review screens through reviewLauncher, and any script those
 * screens return is run back in this page. Phone links open the dialer, and transfer links with
 * the support-contact location open the support page.
 */
package com.dalritix.dalritix.v2.view.trost.mentaltherapy.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebSettings
import androidx.activity.result.contract.ActivityResultContracts
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.view.trost.TrostWebViewActivity
import com.dalritix.dalritix.v2.view.trost.mentaltherapy.TrostSupportWebActivity
import com.dalritix.dalritix.v2.view.trost.mentaltherapy.hospital.TrostMentalTherapyHospitalReviewActivity
import com.dalritix.dalritix.v2.view.trost.mentaltherapy.medicine.TrostMentalTherapyMedicineReviewActivity
import com.dalritix.util.common.UrlUtils

/**
 * Mental Therapy Detail
 *
 * 마음케어 상세 화면
 *
 */
class TrostMentalTherapyDetailActivity : TrostWebViewActivity() {
  companion object {
    private const val BLOCK_MEDICINE_DETAIL = "service/medicine/detail/"
    private const val BLOCK_MEDICINE_REVIEW = "medicine/review"
    private const val BLOCK_HOSPITAL_REVIEW = "offline/review"
    private const val BLOCK_TEL = "tel"
    private const val BLOCK_TRANSFER = "type=transfer"

    private const val REVIEW_KEY_SCRIPT = "script"

    private const val TARGET_SUPPORT_CONTACT = "supportContact"

    /**
     * Get Intent
     *
     * 마음케어 상세 화면 Intent를 얻는다.
     * @param context Context
     * @param title 타이틀
     * @param url URL
     * @return Intent
     */
    fun getIntent(context: Context, title: String?, url: String?): Intent =
      Intent(context, TrostMentalTherapyDetailActivity::class.java).apply {
        // The same literal extra keys are used by every getIntent in these screens. Either value
        // may be null and is stored as given.
        putExtra("EXTRA_URL", url)
        putExtra("EXTRA_TITLE", title)
      }
  }

  /**
   * Registered as a property initializer so it exists before the activity starts. Both review
   * screens share it. The result code is not checked: any returned intent with a "script" extra
   * has that script run in this page, and a result without data runs nothing.
   */
  private val reviewLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      result.data?.getStringExtra(REVIEW_KEY_SCRIPT)?.let { script ->
        useJavascript(script)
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

    addActionBlock(BLOCK_MEDICINE_DETAIL) { url ->
      if (url.contains("type=")) return@addActionBlock
      // Null when the URL has no title parameter, and the null is passed on as the title.
      val title = Uri.parse(url).getQueryParameter("title")
      // Starts this same activity, so detail pages can stack on top of each other.
      startActivity(getIntent(this, title, url))
    }

    addActionBlock(BLOCK_HOSPITAL_REVIEW) { url ->
      val intent = TrostMentalTherapyHospitalReviewActivity.getIntent(this, url)
      reviewLauncher.launch(intent)
    }

    addActionBlock(BLOCK_MEDICINE_REVIEW) { url ->
      val intent = TrostMentalTherapyMedicineReviewActivity.getIntent(this, url)
      reviewLauncher.launch(intent)
    }

    // The whole matched URL is handed to call unchanged.
    addActionBlock(BLOCK_TEL) { call(it) }

    addActionBlock(BLOCK_TRANSFER) { url ->
      val uri = Uri.parse(url)
      // Only the "supportContact" location is handled; any other value, or a missing one, does
      // nothing.
      when (uri.getQueryParameter("location")) {
        TARGET_SUPPORT_CONTACT -> {
          val intent = Intent(this, TrostSupportWebActivity::class.java)
          val target = UrlUtils.TROST_SUPPORT_CONTACT_URL
          val targetTitle = getString(R.string.trost_mental_therapy_support_contact_title)
          intent.putExtra("EXTRA_URL", target)
          intent.putExtra("EXTRA_TITLE", targetTitle)
          startActivity(intent)
        }
      }
    }
  }

  private fun call(tel: String) {
    // ACTION_DIAL opens the dialer with the number filled in rather than placing the call. The URL
    // is parsed as given, so it works as a tel: URI.
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse(tel))
    startActivity(intent)
  }
}

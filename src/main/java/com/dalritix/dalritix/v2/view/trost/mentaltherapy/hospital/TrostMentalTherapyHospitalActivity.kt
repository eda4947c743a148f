/*
 * Opens the hospital-finder web page only after a location-permission check. loadWebViewUrl hands
 * off to checkPermissionAndLoadUrl. That method either loads the page at once or asks for the
 * permissions and loads it from the request callback. Either way, the page loads and the URL
 * handlers are registered together. Detail links open TrostMentalTherapyDetailActivity. Search
 * links open the address search screen, whose returned extras are turned into a script and run in
 * this page.
 */
package com.dalritix.dalritix.v2.view.trost.mentaltherapy.hospital

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebSettings
import androidx.activity.result.contract.ActivityResultContracts
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.v2.view.trost.TrostWebViewActivity
import com.dalritix.dalritix.v2.view.trost.mentaltherapy.detail.TrostMentalTherapyDetailActivity
import com.dalritix.dalritix.v2.view.trost.mentaltherapy.hospital.model.MentalTherapyHospitalSearchLocationRequest
import com.dalritix.util.common.UrlUtils

class TrostMentalTherapyHospitalActivity : TrostWebViewActivity() {
  companion object {
    private const val BLOCK_DETAIL = "detail/"
    private const val BLOCK_SEARCH = "search/"

    fun getIntent(context: Context): Intent {
      val url = UrlUtils.TROST_FIND_HOSPITAL_URL
      val title = context.getString(R.string.trost_mental_therapy_find_hospital_title)

      return Intent(context, TrostMentalTherapyHospitalActivity::class.java).apply {
        putExtra("EXTRA_URL", url)
        putExtra("EXTRA_TITLE", title)
      }
    }
  }

  private val searchActivityResultLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
      val data = result.data ?: return@registerForActivityResult
      // The extras are the query parameters of the map URL chosen on the search screen, copied
      // there as strings.
      val script = MentalTherapyHospitalSearchLocationRequest.of(data).toScript()
      useJavascript(script)
    }

  /**
   * The callback ignores the grant results, so the page loads and the handlers are registered even
   * when both permissions are denied.
   */
  private val permissionRequestLauncher =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
      loadMobileUrl(url)
      initWebViewBlocks()
    }

  /**
   * Coarse and fine location are checked and requested together as one set.
   */
  private val permissions = arrayOf(
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION,
  )

  override fun initWebView() {
    super.initWebView()

    webView.settings.apply {
      useWideViewPort = true
      loadWithOverviewMode = true
      domStorageEnabled = true
      cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
      textZoom = 100
      // Lets the page use the browser geolocation API, which depends on the location permissions
      // above.
      setGeolocationEnabled(true)
    }

    setTrostCookie()
  }

  override fun loadWebViewUrl() {
    checkPermissionAndLoadUrl()
  }

  private fun initWebViewBlocks() {
    addActionBlock(BLOCK_DETAIL) { url ->
      val title = Uri.parse(url).getQueryParameter("title")
      val intent = TrostMentalTherapyDetailActivity.getIntent(this, title, url)
      startActivity(intent)
    }

    addActionBlock(BLOCK_SEARCH) { url ->
      val title = getString(R.string.trost_mental_therapy_search_hospital_address_title)
      val intent = TrostMentalTherapySearchHospitalActivity.getIntent(
        context = this,
        title = title,
        url = url
      )
      searchActivityResultLauncher.launch(intent)
    }
  }

  private fun checkPermissionAndLoadUrl() {
    // When granted, loads directly with no permission dialog. This mirrors the permission callback
    // above.
    if (PermissionUtils.isGranted(this, *permissions)) {
      loadMobileUrl(url)
      initWebViewBlocks()
    } else {
      permissionRequestLauncher.launch(permissions)
    }
  }
}

/*
 * Hosts an address or map search page and returns the picked location to
 * TrostMentalTherapyHospitalActivity. When the page navigates to a URL containing "mapX=", every
 * query parameter is copied into the result intent and the screen finishes with RESULT_OK. The
 * close icon, the app bar's right-menu container and back all finish with RESULT_CANCELED instead.
 */
package com.dalritix.dalritix.v2.view.trost.mentaltherapy.hospital

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebSettings
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityTrostMainBinding
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.view.trost.TrostWebViewActivity

class TrostMentalTherapySearchHospitalActivity : TrostWebViewActivity() {
  companion object {
    private const val BLOCK_MAP_X = "mapX="

    fun getIntent(context: Context, title: String, url: String): Intent =
      Intent(context, TrostMentalTherapySearchHospitalActivity::class.java).apply {
        putExtra("EXTRA_URL", url)
        putExtra("EXTRA_TITLE", title)
      }
  }

  override fun initView() {
    super.initView()
    (binding as ActivityTrostMainBinding).appBar.llRightMenu.setOnClickListener {
      setResult(Activity.RESULT_CANCELED)
      finish()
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
      setGeolocationEnabled(true)
    }

    // The whole navigated URL is passed to extractToIntent.
    addActionBlock(BLOCK_MAP_X) {
      val intent = extractToIntent(it)
      setResult(Activity.RESULT_OK, intent)
      finish()
    }
  }

  /**
   * The close icon also routes through here, so both paths return RESULT_CANCELED.
   */
  override fun onBackPressed() {
    setResult(Activity.RESULT_CANCELED)
    super.onBackPressed()
  }

  private fun extractToIntent(url: String): Intent {
    val extras = Bundle()
    val uri = Uri.parse(url)
    // Each parameter name appears once, and getQueryParameter gives its first decoded value. For
    // example, "?mapX=127.1&mapY=37.5&addr=a%20b" yields the extras mapX="127.1", mapY="37.5" and
    // addr="a b".
    uri.queryParameterNames.forEach { extras.putString(it, uri.getQueryParameter(it)) }

    val result = Intent()
    result.putExtras(extras)

    return result
  }

  override fun setMenuButton() {
    addMenuToRight(AppBarMenu.IconStyle(iconResId = R.drawable.ic_close, onClick = { onBackPressed() }))
  }
}

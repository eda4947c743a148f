/*
 * Hosts a web view that loads a fixed tip page and routes the page's navigation back into this
 * screen. onCreate registers the result launcher first and then checks the starting intent for a
 * detail URL, so a deep link opens the detail screen right away. When that screen returns
 * RESULT_OK with a URL, the same web view client handles the URL. The lazy client switches the
 * loading view on page start and finish. It also hands detail links and external links back to the
 * activity's own methods.
 */
package com.dalritix.dalritix.v2.view.honeytip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.ActivityHoneyTipBinding
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.activity.BindWebActivity
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.view.honeytip.webview.HoneyTipBridge
import com.dalritix.dalritix.v2.view.honeytip.webview.HoneyTipWebViewClient
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.util.common.UrlUtils

class HoneyTipActivity : BindWebActivity<ActivityHoneyTipBinding>(), StatusBarLayout, HandleEdgeToEdgeWithColor {
  private var honeyTipDetailResultLauncher: ActivityResultLauncher<Intent>? = null

  private var url: String? = null

  override fun setWebView(): CommonWebView = binding.wvHoneyTip

  override fun setWebChromeClient(): BaseWebChromeClient = BaseWebChromeClient(this)

  override val isStatusBarLight: Boolean = false

  override val statusBarColorResId: Int = R.color.colorPrimary

  override val applyLegacySystemBarStyle: () -> Unit = {
    initStatusBarLayout()
  }

  override val layoutId: Int = R.layout.activity_honey_tip

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initActivityResultLauncher()
    initDetailActivity()
  }

  override fun initStatusBarLayout() {
    setStatusBarColorYellow(context = this, window = window)
  }

  private fun initActivityResultLauncher() {
    // AndroidX requires result launchers to be registered before the activity is started, which is
    // why this runs in onCreate ahead of any launch.
    honeyTipDetailResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      if (result.resultCode == Activity.RESULT_OK) {
        result.data?.getStringExtra("EXTRA_URL")?.let { url ->
          honeyTipWebViewClient.handleUrl(view = webView, url = url)
        }
      }
    }
  }

  override fun initView() {
    initData()
  }

  private fun initData() {
    url = UrlUtils.HONEY_TIP_URL
    // An empty URL closes the screen, and the finish override still reports RESULT_OK to the
    // caller.
    if (url.isNullOrEmpty()) {
      finish()
    }
  }

  private fun initDetailActivity() {
    intent.getStringExtra(EXTRA_DETAIL_URL)?.let { url ->
      launchHoneyTipDetailActivity(url = url)
    }
  }

  override fun initWebView() {
    with(webView) {
      webViewClient = honeyTipWebViewClient
      webChromeClient = this@HoneyTipActivity.webChromeClient
      // Exposes a HoneyTipBridge object to the page's JavaScript under this global name.
      addJavascriptInterface(HoneyTipBridge(), "__DALRITIX_APP__")
      postUrl(url)
    }
  }

  override fun finish() {
    // Every close, including the early close for an empty URL, reports success to whoever started
    // this screen.
    setResult(Activity.RESULT_OK)
    super.finish()
  }

  fun launchHoneyTipDetailActivity(url: String) {
    // If the launcher was not registered yet, the request is silently dropped.
    honeyTipDetailResultLauncher?.let { launcher ->
      val intent = Intent(this, HoneyTipDetailActivity::class.java)
      intent.putExtra("EXTRA_URL", url)
      launcher.launch(intent)
    }
  }

  fun handleUrlWithRemoveTask(url: String) {
    // Closes this screen without an exit animation, then opens the URL through LinkUtil, so the
    // tip screen does not stay behind the new one.
    finish()
    overridePendingTransition(0, 0)
    LinkUtil(this, "HoneyTipWebViewClient").startActivityForUrl(url, false)
  }

  companion object {
    const val EXTRA_DETAIL_URL = "EXTRA_DETAIL_URL"
  }

  /**
   * Built on first use, either when the web view is set up or when a detail result arrives.
   */
  private val honeyTipWebViewClient: HoneyTipWebViewClient by lazy {
    HoneyTipWebViewClient(
        pageStarted = {
          showLoadingView()
        },
        pageFinished = {
          hideLoadingView()
        },
        startHoneyTipDetail = { url ->
          launchHoneyTipDetailActivity(url = url)
        },
        handleUrlWithRemoveTask = { url ->
          handleUrlWithRemoveTask(url = url)
        },
    )
  }
}

/*
 * Shows the firmware error guide page in a WebView and exposes a JavaScript bridge that lets the
 * page start a firmware download. The firmware URL arrives as an intent extra in initData. When
 * the page calls cashwatchFirmwareDownload, the call moves to the main thread and requests storage
 * permission below Android 13. It then passes the URL to the presenter through checkFirmwareUrl.
 * The presenter reports outcomes back through showMessage, which turns each result code into a
 * toast. The download-complete receiver is registered in onResume and released in onPause, so
 * completions are reported only while the screen is in the foreground.
 */
package com.dalritix.dalritix.cashwear.cashwatch2.firmware.errorGuide

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.base.BaseWebViewActivity
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.cashwear.cashwatch2.firmware.errorGuide.CashWatch2ErrorGuidePresenter.Companion.ERROR_API_RESPONSE_FAIL
import com.dalritix.dalritix.cashwear.cashwatch2.firmware.errorGuide.CashWatch2ErrorGuidePresenter.Companion.EXIST_FIRMWARE_FILE
import com.dalritix.dalritix.cashwear.cashwatch2.firmware.errorGuide.CashWatch2ErrorGuidePresenter.Companion.SUCCESS_FIRMWARE_DOWNLOAD
import com.dalritix.dalritix.databinding.ActivityWatch2FirmwareErrorGuideBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.permission.withPermissions
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.util.CLog

/**
 * 펌웨어 에러 가이드 페이지
 **/
class CashWatch2ErrorGuideActivity : BaseWebViewActivity<ActivityWatch2FirmwareErrorGuideBinding>(),
    CashWatch2ErrorGuideContract.View {
    companion object {
        const val EXTRA_FIRMWARE_URL = "EXTRA_FIRMWARE_URL"
    }
    private var firmwareUrl: String = ""
    /**
     * The presenter is built lazily on first use, and its default view argument casts this
     * Activity to the contract View, so the Activity must keep implementing that interface.
     */
    private val presenter by lazy { CashWatch2ErrorGuidePresenter(this) }

    override fun setBinding(layoutInflater: LayoutInflater): ActivityWatch2FirmwareErrorGuideBinding
        = ActivityWatch2FirmwareErrorGuideBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAppBarTitle(R.string.cashwatch2_firmware_error_guide_title)
    }

    override fun onClickAppBarBackBtn() { onBackPressed() }

    override fun setWebView(): CommonWebView = binding.wbErrorGuide

    override fun setWebChromeClient(): BaseWebChromeClient = BaseWebChromeClient(this)

    override fun initData() {
        // A missing extra leaves the URL empty, which makes the presenter fetch the firmware list
        // instead of downloading directly.
        firmwareUrl = intent.getStringExtra(EXTRA_FIRMWARE_URL) ?: ""
    }

    override fun initWebView() {
        binding.wbErrorGuide.webViewClient = BaseWebViewClient()

        if (Utils.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // Exposes this Activity's @JavascriptInterface methods to page scripts under this bridge
        // name. It is added before the page is loaded so that the loaded page can see it.
        binding.wbErrorGuide.addJavascriptInterface(this, "__DALRITIX_APP__")
        // The page load is deferred by 300 ms through the private loadUrl helper below.
        loadUrl("https://app.example/firmware/index.html?device=aos", 300)
    }

    override fun onResume() {
        super.onResume()
        presenter.initDownloadCompleteReceiver(this)
    }

    override fun onPause() {
        super.onPause()
        try { presenter.unregisterReceiver(this) } catch (e: Exception) { e.printStackTrace() }
    }

    private fun loadUrl(url: String, delay: Long = 0) {
        binding.wbErrorGuide.apply {
            // The call is posted on the WebView itself, and inside apply it resolves to
            // WebView.loadUrl rather than this helper, so it does not recurse.
            postDelayed({ loadUrl(url) }, delay)
        }
    }

    /**************************
     * Presenter callback
     **************************/
    override fun showMessage(type: Int) {
        // A code without a mapping resolves to null, so no toast is shown for it.
        when (type) {
            SUCCESS_FIRMWARE_DOWNLOAD -> R.string.download_success
            ERROR_API_RESPONSE_FAIL -> R.string.error_network
            EXIST_FIRMWARE_FILE -> R.string.cashwatch2_firmware_error_guide_exist_firmware_file
            else -> null
        }?.let { DalriTixApp.string(it)?.toToast(this) }
    }

    /**
     * App bridge
     */
    private fun firmwareDownload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13
            presenter.checkFirmwareUrl(firmwareUrl)
        } else {
            // Below API 33 the storage permission must be granted first. If it is denied, no
            // download is attempted and no message is shown.
            withPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                if (it.isGranted()) {
                    presenter.checkFirmwareUrl(firmwareUrl)
                }
            }.check {
                setReasonTitle(R.string.common_permission_title)
                setReasonMessage(R.string.common_permission_description)
                setReasonConfirmText(R.string.confirm)
            }
        }
    }

    @JavascriptInterface
    fun cashwatchFirmwareDownload() {
        // JavaScript bridge calls arrive on a WebView background thread, so the work is posted to
        // the main looper before it touches permissions or the presenter.
        Handler(Looper.getMainLooper()).post {
            CLog.e("AppBridge, cashwatchFirmwareDownload call")
            firmwareDownload()
        }
    }
}

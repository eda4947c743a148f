/*
 * Shows a web page in a full-screen WebView, opened by a POST whose URL comes from the launching
 * intent and whose form body carries values read from preferences. The base activity gets the view
 * from setWebView and the chrome client from setWebChromeClient. initWebView then attaches the
 * clients, registers the script bridge and sends the POST. Page script can close the screen
 * through the bridge. The status bar is white with dark icons, and older systems go through
 * StatusBarUtil instead.
 */
package com.dalritix.dalritix.v2.view.geniet.record

import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.ActivityGenietCalendarWebBinding
import com.dalritix.dalritix.extensions.postDataEncodeOf
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.activity.BindWebActivity
import com.dalritix.dalritix.v2.view.geniet.record.menstruation.util.StatusBarUtil
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.preference.SSP

class CalendarWebActivity:
    BindWebActivity<ActivityGenietCalendarWebBinding>(), HandleEdgeToEdgeWithColor {
    override val layoutId: Int
        get() = R.layout.activity_geniet_calendar_web

    override val isStatusBarLight: Boolean?
        get() = true

    override val statusBarColorResId: Int?
        get() = R.color.white

    /**
     * The lambda runs only where the base class uses the legacy system bar path.
     */
    override val applyLegacySystemBarStyle: (() -> Unit)? = {
        StatusBarUtil.setStatusBarColorWhite(this, window)
    }

    override fun setWebView(): CommonWebView = binding.wvCalendar

    override fun setWebChromeClient() = BaseWebChromeClient(this)

    override fun initView() {}

    override fun initWebView() {
        webView.apply {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                }
            }
            // Reuses the chrome client the base class built from setWebChromeClient.
            webChromeClient = this@CalendarWebActivity.webChromeClient
            // Page script reaches the bridge as window.geniet.destoryView().
            addJavascriptInterface(RecordWebJavascriptInterface(), GENIET)
            // A missing extra turns into the text "null", because toString is called on a nullable
            // String.
            postUrl(intent.getStringExtra(RECORD_WEB_URL).toString(), getCheckPostData())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    /**
     * Any preference that is not set is sent as an empty string, so the keys are always present.
     */
    private fun getCheckPostData(): ByteArray {
        return arrayOf(
            "serviceCode" to "dalritix",
            "app_version" to KotlinUtils.getVersionName(),
            "access_token" to SSP.getString("GENIET_WEB_TOKEN",""),
            "owner" to SSP.getString("GENIET_WEB_OWNER",""),
            "externalReferralCode" to SSP.getString("CODE","")
        ).postDataEncodeOf()
    }

    /**
     * WebView calls this method on its own background thread, not the UI thread.
     */
    inner class RecordWebJavascriptInterface {
        @JavascriptInterface
        fun destoryView() {
            finish()
        }
    }

    companion object {
        private const val RECORD_WEB_URL = "RECORD_WEB_URL"
        private const val GENIET = "geniet"
    }
}

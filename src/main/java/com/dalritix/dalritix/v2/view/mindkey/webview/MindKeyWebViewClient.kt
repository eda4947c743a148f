/*
 * Routes the links a web page tries to open in this WebView. Links with the custom "cwapp" and
 * "moneple" schemes become calls to the constructor's callbacks, or start activities. Any link
 * that no branch consumes goes to the base class's handleUrl. Page start and finish events report
 * the loading state through isPageFinished, and after each finished load the history is cleared if
 * isClearHistory returns true. Most callbacks are optional, so a null callback does nothing while
 * the link can still count as handled.
 */
package com.dalritix.dalritix.v2.view.mindkey.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.OneLinkUtils
import com.dalritix.dalritix.util.Share
import com.dalritix.dalritix.v2.base.webview.CommonWebViewController
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.trost.TrostWebViewActivity
import com.dalritix.dalritix.v2.view.trost.mentaltherapy.TrostSupportWebActivity
import com.dalritix.util.common.UrlUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The hosting screen supplies every collaborator as a lambda; only isClearHistory, reloadCommunity
 * and closeCommunity are required.
 */
class MindKeyWebViewClient(
        private val isClearHistory:() -> Boolean,
        private val clearWebViewHistory: ((Boolean) -> Unit)? = null,
        private val isPageFinished: ((Boolean) -> Unit)? = null,
        private val startWebActivity: ((context: Context?, url: String?, closeButton: Boolean, method: String?, logEnable: Boolean, fullScreen: Boolean) -> Unit)? = null,
        private val startAudioPlayer: ((type: String, id: Int, index: Int, isOpen: Boolean, soundIds: String, isShuffle: Boolean, extraSoundsType: String) -> Unit)? = null,
        private val openAudioPlayer: (() -> Unit)? = null,
        private val startHealingNotify: (() -> Unit)? = null,
        private val startNotificationSetting: (() -> Unit)? = null,
        private val startTimeStamp: (() -> Unit)? = null,
        private val startTrostWebActivity: ((title: String, url: String) -> Unit)? = null,
        private val reloadCommunity: () -> Unit,
        private val closeCommunity: () -> Unit,
        private val trackTrostAppInstalled: (() -> Unit)? = null,
        private val startTrostHospitalActivity: (() -> Unit)? = null,
        private val startTrostMedicineActivity: (() -> Unit)? = null,
        private val reloadWebView: (() -> Unit)? = null

) : BaseWebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Reports false here and true in onPageFinished, so the host can tell whether a load is in
        // progress.
        isPageFinished?.invoke(false)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        isPageFinished?.invoke(true)
        // Checked after every finished load, so the host decides each time whether
        // clearWebViewHistory runs.
        if(isClearHistory()){
            clearWebViewHistory?.invoke(false)
        }
    }

    override fun handleUrl(view: WebView, url: String): Boolean {
        CLog.d("mind_key_overrideUrlLoading = $url")
        val uri = Uri.parse(url)

        // A link without a scheme matches neither branch and goes straight to super.handleUrl.
        when (uri.scheme) {
            "cwapp" -> {
                val queryParams = uri.queryParameterNames
                when {
                    // This branch does not return, so the same URI still goes through the host
                    // checks below and can then reach super.handleUrl.
                    queryParams.contains("applink") -> handleWhenParameterContainsAppLink(view, uri)
                    queryParams.contains("shareType") -> {
                        handleWhenParameterContainsShareType(view, uri)
                        return true
                    }
                    queryParams.contains("openweb") -> {
                        handleWhenParameterContainsOpenWeb(view, uri)
                        return true
                    }
                    queryParams.contains("trostWebview") -> {
                        val title = uri.getQueryParameter("title") ?: ""
                        val trostWebUrl = uri.getQueryParameter("trostWebview") ?: ""
                        startTrostWebActivity?.invoke(title, trostWebUrl)
                        return true
                    }
                }

                // Reached only when no query-parameter branch above has returned.
                when (uri.host) {
                    "webview" -> {
                        val title = uri.getQueryParameter("title")
                        // A missing url parameter still consumes the link without opening
                        // anything.
                        var url = uri.getQueryParameter("url") ?: return true

                        // Relative paths are resolved against the Trost base; "https" links also
                        // pass this check unchanged.
                        if (!url.startsWith("http")) {
                            url = UrlUtils.TROST_BASE_URL + url
                        }

                        // Refund-terms pages open TrostSupportWebActivity, and every other URL
                        // opens TrostWebViewActivity with the same two extras.
                        if(url.contains("mobile/terms/refund")){
                            Intent(view.context, TrostSupportWebActivity::class.java).run {
                                putExtra("EXTRA_TITLE", title)
                                putExtra("EXTRA_URL", url)
                                view.context.startActivity(this)
                            }
                        } else {
                            Intent(view.context, TrostWebViewActivity::class.java).run {
                                putExtra("EXTRA_TITLE", title)
                                putExtra("EXTRA_URL", url)
                                view.context.startActivity(this)
                            }
                        }

                        return true
                    }
                    "findHospitals" -> {
                        startTrostHospitalActivity?.invoke()
                        return true
                    }
                    "findMedicines" -> {
                        startTrostMedicineActivity?.invoke()
                        return true
                    }
                }
            }
            "moneple" -> { // 머니플
                // Any other host under this scheme falls through to super.handleUrl.
                when (uri.host) {
                    "close" -> {
                        closeCommunity.invoke()
                        return true
                    }
                    "reload" -> {
                        reloadCommunity.invoke()
                        return true
                    }
                }
            }
        }
        return super.handleUrl(view, url)
    }
    /**
     * Each applink value triggers one callback; a missing parameter or an unknown value does
     * nothing.
     */
    private fun handleWhenParameterContainsAppLink(webView: WebView, uri: Uri) {
        uri.getQueryParameter("applink")?.let {
            when (it) {
                "timestamp" -> {
                    startTimeStamp?.invoke()
                }
                "healingAlarm" -> {
                    startHealingNotify?.invoke()
                }
                "channelNotiConfig" -> {
                    startNotificationSetting?.invoke()
                }
                "reportTrostLandingEvent" -> {
                    trackTrostAppInstalled?.invoke()
                }
                "reloadWebview" -> {
                    reloadWebView?.invoke()
                    // After the host callback, the current page is re-posted with fresh POST data.
                    reloadUrl(webView)
                }
                "soundPlayer" -> {
                    // Missing values get defaults: type "", id 0, index 0, isOpen true, isShuffle
                    // false. toIntOrNull turns a non-numeric id such as "abc" into 0. toBoolean is
                    // true only for "true" in any letter case, so isOpen=1 gives false.
                    val type = uri.getQueryParameter("type") ?: ""
                    val id = try {
                        uri.getQueryParameter("id")?.toIntOrNull() ?: 0
                    } catch (e: Exception) {
                        -1
                    }
                    val index = try {
                        uri.getQueryParameter("index")?.toIntOrNull() ?: 0
                    } catch (e: Exception) {
                        0
                    }
                    val isOpen =  try {
                        uri.getQueryParameter("isOpen")?.toBoolean() ?: true
                    } catch (e: Exception) {
                        true
                    }
                    val soundIds = try {
                        uri.getQueryParameter("soundIds") ?: ""
                    } catch (e: Exception) {
                        ""
                    }
                    val isShuffle = try {
                        uri.getQueryParameter("isShuffle")?.toBoolean() ?: false
                    } catch (e: Exception) {
                        false
                    }
                    val extraSoundsType = try {
                        uri.getQueryParameter("extraSoundsType") ?: ""
                    } catch (e: Exception) {
                        ""
                    }

                    startAudioPlayer?.invoke(type, id, index, isOpen, soundIds, isShuffle, extraSoundsType)

                }
                "focusSoundPlayer" -> {
                    openAudioPlayer?.invoke()
                }
            }
        }
    }

    /**
     * If the WebView has no current URL, nothing is reloaded. post queues the reload on the view's
     * thread, and postUrl sends the page again as a POST with the body from
     * CommonWebViewController.getPostData.
     */
    private fun reloadUrl(webView: WebView) {
        webView.url?.let { currentUrl ->
            webView.post {
                webView.postUrl(currentUrl, CommonWebViewController.getPostData())
            }
        }
    }

    /**
     * Builds a share link from the query parameters, then shares it. The pid gets a "trost_"
     * prefix, so targetType=diary gives "trost_diary", and the campaign "c" is always "etc". If
     * the view has no context, nothing happens.
     */
    private fun handleWhenParameterContainsShareType(view: WebView, uri: Uri) {
        val context = view.context
        if (context != null) {
            val deeplink = uri.getQueryParameter("redirectScheme") ?: ""
            val title = uri.getQueryParameter("setTitle") ?: ""
            val description = uri.getQueryParameter("setDescription") ?: ""
            val imageUrl = uri.getQueryParameter("setImageUrl") ?: ""
            val pid = uri.getQueryParameter("targetType") ?: ""

            OneLinkUtils.generateOneLink(context, hashMapOf(
                    "deep_link_value" to deeplink,
                    "af_og_title" to title,
                    "af_og_description" to description,
                    "af_og_image" to imageUrl,
                    "pid" to "trost_$pid",
                    "c" to "etc"
            )) { url ->
                (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.Main) {
                    // The result is handled only when the context is a LifecycleOwner. The
                    // coroutine is launched on Main, so sharing or the toast runs on the main
                    // thread and is tied to that lifecycle. A null url means the link could not be
                    // generated, and the user sees an error toast.
                    if (url != null) {
                        Share(context = context).trostShareSNS(uri, url)
                    } else {
                        context.getString(R.string.trost_generate_one_link_error).toToast(context)
                    }
                }
            }
        }
    }

    /**
     * The link opens only when the WebView's context is an Activity. logEnable is always true, and
     * closeButton comes from isHistory. For example, isHistory=true&fullscreenMode=1 gives
     * closeButton true but fullScreen false, because "1" does not parse as true.
     */
    private fun handleWhenParameterContainsOpenWeb(view: WebView, uri: Uri) {
        val activity = view.context as? Activity
        activity?.let {
            startWebActivity?.invoke(
                    it,
                    uri.getQueryParameter("openweb"),
                    uri.getQueryParameter("isHistory")?.toBoolean() ?: false,
                    uri.getQueryParameter("method"),
                    true,
                    uri.getQueryParameter("fullscreenMode")?.toBoolean()?: false
            )
        }
    }


}

/*
 * Intercepts URLs loaded in the cash deal WebView and turns them into Android activity launches,
 * POSTs or dialogs: app-scheme links, intent and payment-app URLs, order-completion redirects and
 * store links. It returns true when it consumes a URL and otherwise defers to the base handleUrl.
 * The optional constructor callbacks let the hosting screen react to page start and finish, show a
 * payment dialog, or close a detail screen before a product link is reopened. The string constants
 * in the companion object drive this routing.
 */
package com.dalritix.dalritix.v2.view.cashdeal.webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.Share
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.webview.CommonWebViewController
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.ad.PowerLinkWebActivity
import com.dalritix.dalritix.v2.view.cashdeal.detail.CashDealDetailActivity
import com.dalritix.dalritix.view.cpq.main.CpqAndCashDealActivity
import com.dalritix.util.common.UrlUtils

/**
 * Each callback is nullable and called with ?.invoke, so leaving one out makes the matching event
 * a no-op.
 */
class CashDealWebViewClient(
    private val showPaymentDialog: ((isVisibility: Boolean) -> Unit)? = null,
    private val pageStarted: (() -> Unit)? = null,
    private val pageFinished: (() -> Unit)? = null,
    private val finishDetailActivity: (() -> Unit)? = null,
) : BaseWebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageStarted?.invoke()
    }

    /**
     * The host callback runs only after the base class has handled the finished page.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageFinished?.invoke()
    }

    companion object {
        private const val APP_LINK = "applink"
        private const val GO_TO_HOME = "goToHome"
        private const val GO_TO_GROUP_BUYING_HOME = "goToGroupBuyingHome"

        private const val CW_APP = "cwapp://"
        private const val OPEN_WEB = "openweb"
        private const val SHARE_TYPE = "shareType"
        private const val POWERLINK_CLICK_URL = "powerlinkClickUrl"
        private const val OPEN_CASHDEAL_PRODUCT_DETAIL = "open_cashdeal_product_detail"
        private const val HTTP_CASH_DEAL_ANDROID_DOWN = "http://mobile.vpay.co.kr/jsp/MISP/andown.jsp"
        private const val INTENT = "intent"
        private const val NIDLOGIN = "nidlogin"
        private const val ISPMOBILE = "ispmobile://"

        private const val RESULT = "result"
        private const val MESSAGE = "message"
        private const val SUCCESS = "SUCCESS"

        /**
         * Play Store details prefix; the fallback path of handleUrl appends a package name to it.
         */
        private const val PLAY_STORE = "market://details?id="
    }

    @Suppress("LongMethod")
    override fun handleUrl(view: WebView, url: String): Boolean {
        CLog.d("cash deal -> $url")
        when {
            // Only the first query name present, checked in the order applink, openweb, shareType,
            // powerlinkClickUrl, decides the action.
            url.startsWith(CW_APP) -> {
                val uri = Uri.parse(url)
                val queries = uri.queryParameterNames
                when {
                    queries.contains(APP_LINK) -> {
                        when (uri.getQueryParameter(APP_LINK)) {
                            GO_TO_HOME -> {
                                view.context?.apply {
                                    val intent = Utils.getMainActivityIntent(this).apply {
                                        // SINGLE_TOP reuses a main activity already on top instead
                                        // of stacking a new one.
                                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                        putExtra("MAIN_START_POSITION", 0)
                                    }
                                    startActivity(intent)
                                }
                                return true
                            }

                            GO_TO_GROUP_BUYING_HOME -> {
                                view.context?.apply {
                                    val intent = Intent(
                                        this,
                                        CpqAndCashDealActivity::class.java,
                                    ).apply {
                                        // CLEAR_TOP removes any activities above an existing
                                        // CpqAndCashDealActivity, so the user returns to that one
                                        // instead of a duplicate.
                                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    }
                                    startActivity(intent)
                                }
                                return true
                            }
                        }
                    }

                    queries.contains(OPEN_WEB) -> {
                        (view.context as? Activity)?.let {
                            startWebViewActivity(it, uri.getQueryParameter(OPEN_WEB))
                        }
                        return true
                    }

                    queries.contains(SHARE_TYPE) -> {
                        view.context?.let { context ->
                            Share(context).cashDealShareSNS(uri)
                        }
                        return true
                    }

                    queries.contains(POWERLINK_CLICK_URL) -> {
                        view.context?.let { context ->
                            startPowerLinkAdActivity(context, uri.getQueryParameter(POWERLINK_CLICK_URL))
                        }
                        return true
                    }
                }

                // Reached when none of the four query names is present, or when an applink value
                // matched no case. The whole cwapp URL is then re-sent as an ACTION_VIEW intent
                // after the detail-screen callback runs.
                if (uri.host == OPEN_CASHDEAL_PRODUCT_DETAIL) {
                    // runCatching swallows failures such as no activity resolving the intent, so
                    // the URL is consumed either way.
                    runCatching {
                        finishDetailActivity?.invoke()
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        view.context?.startActivity(intent)
                    }
                    return true
                }
            }

            url.startsWith("http://") -> {
                // Only this exact URL goes to OutLink; any other http URL falls through to the
                // base handler.
                if (url == HTTP_CASH_DEAL_ANDROID_DOWN) {
                    view.context?.let { context ->
                        OutLink.start(context, url)
                    }
                    return true
                }
            }

            url.startsWith(INTENT) || url.startsWith(NIDLOGIN) || url.startsWith("ispmobile") -> {
                // First attempt: parse the intent URI and open only its data string with a plain
                // ACTION_VIEW, dropping the rest of the intent.
                try {
                    // 인텐트 정보를 추출한다.
                    var intent: Intent?
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)

                    // intent를 이용해서 앱을 실행할 수 있는 경우.
                    view.context?.let {
                        val customIntent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(intent.dataString)
                        }
                        it.startActivity(customIntent)
                    }
                    return true
                } catch (e: Exception) {
                    CLog.e(e.toString())
                }
                // Second attempt, made only after the first one threw: open the store page for the
                // intent's package. A URI that names no package throws ActivityNotFoundException,
                // so the catch below handles it.
                try {
                    val intent = Intent.parseUri(url, 1)
                    val packageName = intent.getPackage() ?: throw ActivityNotFoundException()
                    view.context?.let {
                        val customIntent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(PLAY_STORE + packageName)
                        }
                        it.startActivity(customIntent)
                    }
                } catch (e: Exception) {
                    CLog.e(e.toString())
                    if (url.startsWith(ISPMOBILE)) {
                        showPaymentDialog?.invoke(true)
                        return true
                    }

                    DalriTixApp.string(R.string.cash_deal_app_load_failed).toToast(view.context)
                }
                return true
            }

            url.startsWith(UrlUtils.CASH_DEAL_ORDER_COMPLETE_URL) -> {
                val uri = Uri.parse(url)
                // Success and failure both re-POST the same URL with the shared post data; failure
                // also logs the message parameter. Without a result parameter nothing is posted,
                // but the URL is still consumed.
                if (uri.queryParameterNames.contains(RESULT)) {
                    when (uri.getQueryParameter(RESULT)) {
                        SUCCESS -> {
                            view.postUrl(
                                url,
                                CommonWebViewController.getPostData()
                            )
                        }

                        else -> {
                            CLog.e("결제 실패", uri.getQueryParameter(MESSAGE))

                            view.postUrl(
                                url,
                                CommonWebViewController.getPostData()
                            )
                        }
                    }
                }
                return true
            }

            // Reads the id from the query of the nested link parameter and opens that store page.
            // For example, a link whose own query has id=x opens the details page for x. With no
            // link or no id, the URL is consumed without navigating.
            url.contains("play.app.goo.gl") -> {
                val uri = Uri.parse(url)
                if (uri.queryParameterNames.contains("link")) {
                    var applink = uri.getQueryParameter("link") ?: ""

                    var id = ""
                    if (applink.isNotEmpty() && applink.isNotEmpty()) {
                        id = Uri.parse(applink).getQueryParameter("id") ?: ""
                    }

                    if (id.isNotEmpty() && id.isNotEmpty()) {
                        view.context?.let {
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$id"),
                            )
                            it.startActivity(intent)
                        }
                    }
                }
                return true
            }
        }
        return super.handleUrl(view, url)
    }

    /**
     * Opens CashDealDetailActivity with the URL as EXTRA_URL, and does nothing when the URL is
     * null or empty or the context is null.
     */
    private fun startWebViewActivity(context: Context?, url: String?) {
        if (url.isNullOrEmpty().not() && context != null) {
            val intent = Intent(context, CashDealDetailActivity::class.java).apply {
                putExtra("EXTRA_URL", url)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Same guard as startWebViewActivity, but opens PowerLinkWebActivity instead.
     */
    private fun startPowerLinkAdActivity(context: Context?, url: String?) {
        if (url.isNullOrEmpty().not() && context != null) {
            val intent = Intent(context, PowerLinkWebActivity::class.java).apply {
                putExtra("EXTRA_URL", url)
            }
            context.startActivity(intent)
        }
    }
}

/*
 * Routes each navigation in the detail web view by URL prefix or substring. Some URLs launch
 * external apps or store pages, some switch a Firebase topic subscription, some finish the hosting
 * Activity, and the rest reload in the same view. The host supplies lambdas for page completion,
 * app bar titles and opening another web view. The subscription state written here is what
 * CashdocBridge.getNewHospitalSubscription reports to the page. Branches are checked in order, so
 * an earlier match hides later checks.
 */
package com.dalritix.dalritix.view.cashdoc.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.dialog.CommonAlertDialog
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.google.firebase.messaging.FirebaseMessaging
import java.net.URLDecoder

class CashdocDetailWebViewClient(
    private val onPageFinished: () -> Unit,
    private val setAppBarTitle: (String) -> Unit,
    private val openWebView: (at: String, openType: String) -> Unit,
) : WebViewClient() {

    companion object {
        private const val TOPIC_PARAM =
            "newHospitalSubscription"
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        // The handler goes to KotlinUtils, which decides whether the page load proceeds or is
        // cancelled.
        KotlinUtils.showReceivedSslError(view, handler, error)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Runs after each finished page, including pages in popup windows that share this client.
        onPageFinished.invoke()
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        CLog.d("shouldInterceptRequest: ${request?.url?.toString()}")
        // Only logs the URL. Returning the default lets each request load normally.
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A missing view, request or URL falls back to default behaviour. Otherwise handleUrl's
        // result decides, where true means WebView must not load the URL itself.
        return if (view == null || request == null || request.url == null) super.shouldOverrideUrlLoading(
            view,
            request
        )
        else request.url.toString().let { url -> view.handleUrl(url) }
    }

    /**
     * Returns true when the URL is consumed here, including the final branch that reloads it in
     * this view. Returns false when there is no context, when an openbrowser URL lacks its
     * parameter, or when an exception reaches the outer catch. In all false cases WebView loads
     * the URL itself.
     */
    private fun WebView.handleUrl(url: String): Boolean {
        CLog.d("handleUrl = $url")
        val context = this.context ?: return false
        try {
            if (url.startsWith("intent:") && !url.startsWith("intent://article") && !url.startsWith("intent://join")) {
                try {
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // Adding BROWSABLE and clearing component and selector stops the URL from
                    // naming a specific component to launch.
                    intent.component = null
                    intent.selector = null
                    val pm = context.packageManager
                    val packageName = intent.`package`
                    val haveApp = packageName?.let { pm?.getLaunchIntentForPackage(it) }
                    if (haveApp == null && packageName != null) {
                        val applicationName = Intent(Intent.ACTION_VIEW)
                        applicationName.data = Uri.parse("market://details?id=$packageName")
                        context.startActivity(applicationName)
                        return true
                    }
                    context.startActivity(intent)
                    return true
                } catch (e: Exception) {
                    // Parse or launch failures are swallowed but still reported as handled, so
                    // WebView never tries to load the intent: URL.
                    return true
                }
            } else if (url.startsWith("hospitalevent://")) {
                Uri.parse(url).run {
                    if (queryParameterNames.contains(TOPIC_PARAM)) {
                        val testHospitalTopicPath = "dalritix_yeogiya_test"
                        val topicPath = "dalritix_yeogiya"
                        if (getQueryParameter(TOPIC_PARAM) == "on") {
                            // Debug URL mode selects the test topic name instead of the normal
                            // one.
                            FirebaseMessaging.getInstance()
                                .subscribeToTopic(if (UrlUtils.isDebugUrlMode()) testHospitalTopicPath else topicPath)
                            // Stores ON so the page reads the new state through CashdocBridge.
                            SSP.edit().putString(
                                "YEOGIYA_HOSPITAL_TOPIC_SUBSCRIBE",
                                CashdocDetailWebActivity.TopicState.ON.state
                            )
                                .apply()

                        } else {
                            FirebaseMessaging.getInstance()
                                .unsubscribeFromTopic(if (UrlUtils.isDebugUrlMode()) testHospitalTopicPath else topicPath)
                            SSP.edit().putString(
                                "YEOGIYA_HOSPITAL_TOPIC_SUBSCRIBE",
                                CashdocDetailWebActivity.TopicState.OFF.state
                            )
                                .apply()
                        }
                        return true
                    } else return true
                }
            } else if (url.startsWith("tel:")) {
                // ACTION_DIAL only fills in the number in the dialer. It places no call.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                context.startActivity(intent)
                return true
            } else if (url.startsWith("nidlogin://")) {
                // Failures to parse or launch the login deep link are ignored, and the URL still
                // counts as handled.
                try {
                    val deepLink = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    context.startActivity(deepLink)
                } catch (_: Exception) {
                }
                return true
            } else if (url.startsWith("market://")) {
                // Unlike the nidlogin branch, a failure here reaches the outer catch and returns
                // false.
                val deepLink = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                context.startActivity(deepLink)
                return true
            } else if (url.startsWith("https://nid.naver.com")) {
                loadUrl(url)
                return true
            } else if (url.contains("detail.naver")) {
                val title =
                    context.getString(R.string.cashclinic_honor_hall_of_fame_title)
                setAppBarTitle(title)
                loadUrl(url)
                return true
            } else if (url.contains("postView.naver")) {
                val title =
                    context.getString(R.string.cashclinic_victory_interview_title)
                setAppBarTitle(title)
                loadUrl(url)
                return true
            } else if (url.contains("openbrowser")) {
                val deeplinkDataParam = "openbrowser"
                // The openbrowser query value is the URL to open externally. If it is absent,
                // returning false lets WebView load the original URL.
                Uri.parse(url).getQueryParameter(deeplinkDataParam)?.let {
                    val browserIntent =
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(it)
                        )
                    context.startActivity(browserIntent)
                } ?: return false
                return true
            } else if (url.contains("applink=close")) {
                // The Activity finishes only when the view's context is an Activity. Otherwise the
                // URL is still consumed.
                if (context is Activity) {
                    context.finish()
                }
                return true
            } else if (url.contains("cwapp://?closeandopen")) {
                if (context is Activity) {
                    context.finish()
                }
                // The full URL and an open type go to the host, after the Activity has been asked
                // to finish.
                openWebView.invoke(url, "closeandopen")
                return true
            } else if (url.contains("cwapp://?openweb")) {
                openWebView.invoke(url, "openweb")
                return true
            } else if (url.contains("cwapp://?sendmail")) {
                // Missing query values reach the mail helper as null.
                Uri.parse(url).run {
                    KotlinUtils.sendHospitalInfoModifyEmailToCsTeam(
                        context,
                        getQueryParameter("sendmail"),
                        getQueryParameter("name"),
                        getQueryParameter("address"),
                        getQueryParameter("separated")
                    )
                }
                return true
            } else if (url.contains(UrlUtils.FIREBASE_DEEP_LINKS_HOSPITAL_EVENT) || url.contains(
                    UrlUtils.FIREBASE_DEEP_LINKS_NEW_HOSPITAL_EVENT
                )
            ) {
                // Firebase hospital event deep links stay in this view instead of leaving the app.
                loadUrl(url)
                return true
            } else if (url.startsWith("intent://article")) {
                if (isAppInstalled(context, "net.daum.android.cafe")) {
                    // The percent-encoded link is decoded before parsing, so the intent extras are
                    // read correctly.
                    val _url = URLDecoder.decode(url, "UTF-8")
                    moveIntentDeepLink(context, _url)
                } else {
                    val intentStore = Intent(Intent.ACTION_VIEW)
                    // Pinning the package to com.android.vending sends the store page to the Play
                    // Store app.
                    intentStore.data = Uri.parse("https://play.google.com/store/apps/details?id=net.daum.android.cafe")
                    intentStore.setPackage("com.android.vending")
                    context.startActivity(intentStore)
                }
                return true
            } else if (url.startsWith("intent://join")) {
                if (isAppInstalled(context, "com.kakao.talk")) {
                    // When Kakao is installed, a two-button dialog asks first. Only the right
                    // button decodes and launches the join link.
                    KotlinUtils.showAlertTwoButtonDialog(context, object :
                        CommonAlertDialog.OnCommonAlertDialogListener {
                        override fun onButtonClick(right: Boolean, type: Int) {
                            if (right) {
                                val _url = URLDecoder.decode(url, "UTF-8")
                                moveIntentDeepLink(context, _url)
                            }
                        }
                    },
                        DalriTixApp.string(R.string.cashclinic_avocatalk_kakao_exe_content),
                        null,
                        R.string.cancel,
                        R.string.confirm,
                        1)
                } else {
                    val intentStore = Intent(Intent.ACTION_VIEW)
                    intentStore.data = Uri.parse("market://details?id=com.kakao.talk")
                    intentStore.setPackage("com.android.vending")
                    context.startActivity(intentStore)
                }
                return true
            } else if (url.startsWith("navercafe://")) {
                if (isAppInstalled(context, "com.nhn.android.navercafe")) {
                    // With the app installed, the raw URL goes to OutLink. Otherwise its store
                    // page opens.
                    OutLink.start(context, url)
                } else {
                    val intentStore = Intent(Intent.ACTION_VIEW)
                    intentStore.data = Uri.parse("market://details?id=com.nhn.android.navercafe")
                    intentStore.setPackage("com.android.vending")
                    context.startActivity(intentStore)
                }
                return true
            } else if (url.contains("openbrowser")) {
                return true
            } else {
                // Any other URL reloads in this view and is reported as handled.
                loadUrl(url)
                return true
            }
        } catch (e: Exception) {
            // Exceptions from startActivity, such as ActivityNotFoundException when no app
            // matches, are logged and return false.
            CLog.e(e.message)
            return false
        }
    }

    private fun isAppInstalled(context: Context, packageName: String): Boolean {
        val pc = context.packageManager
        //해당 패키지가 설치되어 있는지 검사..
        try {
            // A NameNotFoundException from this lookup means the package is treated as not
            // installed.
            pc.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    /**
     * Cleans up the intent the same way as the generic intent: branch and adds
     * FLAG_ACTIVITY_NEW_TASK. Failures are only logged, so callers still return true.
     */
    private fun moveIntentDeepLink(context: Context, linkUrl: String) {
        try {
            val intent = Intent.parseUri(linkUrl, Intent.URI_INTENT_SCHEME)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            CLog.e("onDeepLink error : " + e.localizedMessage)
        }
    }
}

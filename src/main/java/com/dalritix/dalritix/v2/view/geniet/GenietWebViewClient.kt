package com.dalritix.dalritix.v2.view.geniet

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import androidx.core.net.toUri
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.common.UrlUtils
import java.net.URISyntaxException

class GenietWebViewClient(
    private val context: Context,
    private val onProgressCompleted: ((String?) -> Unit)? = null,
    private val moveToCommunityDetail: ((String) -> Unit)? = null,
    private val moveToRecord: (() -> Unit)? = null,
) : BaseWebViewClient() {
    companion object {
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_URL = "EXTRA_URL"
    }

    override fun onPageFinished(
        view: WebView?,
        url: String?,
    ) {
        super.onPageFinished(view, url)
        // Called after the base class has finished, so the listener sees a completed page. The URL
        // passed on may be null.
        onProgressCompleted?.invoke(url)
    }

    override fun handleUrl(
        view: WebView,
        url: String,
    ): Boolean {
        try {
            CLog.i("genietHandleUrl => $url")
            // An empty URL skips all routing and goes straight to the base class.
            if (url != "") {
                try {
                    // The opencommunityweb parameter is checked before applink. When both are
                    // present, applink is never looked at, even if the community target is
                    // rejected.
                    if (url.startsWith("gnapp://")) {
                        val uri = url.toUri()
                        val queryParams = uri.queryParameterNames
                        if (queryParams.contains("opencommunityweb")) {
                            val value = uri.getQueryParameter("opencommunityweb").orEmpty()
                            // Only a target whose host equals the host of GENIET_COMMUNITY_URL
                            // opens the community detail. Any other target falls through to the
                            // base class handling at the end.
                            if (value.toUri().host == UrlUtils.GENIET_COMMUNITY_URL.toUri().host) {
                                moveToCommunityDetail?.invoke(value)
                                return true
                            }
                        } else if (queryParams.contains("applink")) {
                            val value = uri.getQueryParameter("applink").orEmpty()
                            // Any applink value counts as handled, but only moveRecordTab triggers
                            // an action.
                            if (value == "moveRecordTab") {
                                moveToRecord?.invoke()
                            }
                            return true
                        }
                    } else if (url.toUri().host == "geniet.page.link") {
                        Intent.parseUri(url, Intent.URI_INTENT_SCHEME).let { intent ->
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            // Adding the BROWSABLE category and clearing component and selector
                            // leaves the intent to be resolved like a link from a browser, not
                            // aimed at a named component. The same treatment is repeated for the
                            // intent and market cases below.
                            intent.component = null
                            intent.selector = null
                            // If no app can take the intent, the thrown exception lands in the
                            // enclosing catch and the URL goes to the base class.
                            context.startActivity(intent)
                        }

                        return true
                    } else if (url.startsWith("intent:")) {
                        try {
                            Intent.parseUri(url, Intent.URI_INTENT_SCHEME).let { intent ->
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                intent.component = null
                                intent.selector = null

                                // 설치 되어있는 앱인지 확인
                                view.context?.packageManager?.getLaunchIntentForPackage(intent.`package`.orEmpty())?.let {
                                    // The launch-intent lookup serves only as an installed check.
                                    // The parsed intent itself is what gets started.
                                    CLog.i("intent => existPackage:$url")
                                    context.startActivity(intent)
                                    return true
                                }

                                // 카카오 공유 예외처리
                                if (url.contains("kakaolink")) {
                                    // When KakaoTalk is installed, a kakaolink URL that got this
                                    // far continues to the fallback step.
                                    if (!Utils.isInstalledApp(context, "com.kakao.talk")) {
                                        // Posting with a 100 ms delay shows the toast on the UI
                                        // thread after this navigation callback has returned.
                                        view.postDelayed(
                                            {
                                                DalriTixApp
                                                    .string(R.string.share_install_kakao)
                                                    .toToast(context)
                                            },
                                            100,
                                        )
                                        return true
                                    }
                                }

                                // When the browser_fallback_url extra is absent, nothing is
                                // started, yet the URL is still reported as handled.
                                val scheme = intent.getStringExtra("browser_fallback_url")
                                scheme?.let {
                                    // A fallback containing "geniet" is started as another intent
                                    // with the same stripping. Any other fallback is loaded in
                                    // this WebView.
                                    if (scheme.contains("geniet")) {
                                        CLog.i("geniet fallback -> $url")
                                        context.startActivity(Intent.parseUri(scheme, Intent.URI_INTENT_SCHEME).apply {
                                            addCategory(Intent.CATEGORY_BROWSABLE)
                                            component = null
                                            selector = null
                                        })
                                    } else {
                                        CLog.i("not geniet fallback -> $scheme")
                                        view.loadUrl(scheme)
                                    }
                                }

                                return true
                            }
                        } catch (e: Exception) {
                            // A failure here, such as a malformed intent URI, is logged and the
                            // URL falls through to the base class.
                            CLog.e("intentCatch $e")
                            e.printStackTrace()
                        }
                    } else if (url.startsWith("market://")) {
                        try {
                            CLog.i("market => $url")

                            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)?.let { intent ->
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                intent.component = null
                                intent.selector = null
                                context.startActivity(intent)
                            }
                            return true
                        } catch (e: URISyntaxException) {
                            CLog.e("marketCatch => $e")
                            e.printStackTrace()
                        }
                    } else if (url.startsWith("http://") || url.startsWith("https://")) {
                        // External web pages open outside the app through OutLink. Play Store
                        // detail pages and geniet.co.kr pages stay with the base class. For
                        // example, a link to a news site is handed to OutLink and the WebView does
                        // not navigate.
                        if (!url.contains("play.google.com/store/apps/details") && !url.contains("geniet.co.kr")) {
                            OutLink.start(context, url)
                            return true
                        }
                    }

                    // Every case that did not return true ends here, letting BaseWebViewClient
                    // decide.
                    return super.handleUrl(view, url)
                } catch (e: Exception) {
                    CLog.e("handleCatch => $e")
                    e.printStackTrace()
                    return super.handleUrl(view, url)
                }
            } else {
                CLog.e("notUrl")
                return super.handleUrl(view, url)
            }
        } catch (e: Exception) {
            CLog.e("totalCatch => $e")
            return super.handleUrl(view, url)
        }
    }
}

package com.dalritix.dalritix.v2.view.honeytip.webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.util.Share
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.honeytip.HoneyTipDetailActivity

/**
 * 꿀팁 처리를 위한 WebClient
 */
class HoneyTipWebViewClient(
    private val pageStarted: (() -> Unit)? = null,
    private val pageFinished: (() -> Unit)? = null,
    private val startHoneyTipDetail: ((String) -> Unit)? = null,
    private val handleUrlWithRemoveTask: ((String) -> Unit)? = null
) : BaseWebViewClient() {

    /**
     * 꿀팁 화면에서 처리하는 딥링크 목록
     */
    private val honeyTipAppLinkSet = setOf(
        "home_lockscreen_on",
        "attendance",
        "teamwalk",
        "everymain",
        "fivemin-game",
        "moveQuiz",
        "cashdeal",
        "cashdeal-shortpping",
        "roulette",
        "invite",
        "messenger",
        "mission"
    )

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageStarted?.invoke()
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        pageFinished?.invoke()
    }

    override fun handleUrl(view: WebView, url: String): Boolean {
        CLog.i("honey tip url = $url")

        // 딥링크
        if (url.startsWith("cwapp://")) {
            val uri = Uri.parse(url)
            val queryParamNames = uri.queryParameterNames
            when {
                // 꿀팁 처리를 위한 딥링크
                queryParamNames.contains("applink") -> {
                    if (isHoneyTipAppLink(uri)) {
                        when (uri.getQueryParameter("applink")) {
                            // 화면을 닫고 결과로 URL을 넘겨 처리하는 딥링크
                            "home_lockscreen_on",
                            "attendance" -> {
                                handleUrlWithRemoveTask?.invoke(url)
                                return true
                            }
                        }
                        handleAppLinkScheme(view, url)
                        return true
                    }
                }

                // 공유하기
                queryParamNames.contains("shareType") -> {
                    handleShareLink(view, uri)
                    return true
                }

                queryParamNames.contains("openweb") -> {
                    val context = view.context
                    if (context != null) {
                        val openWebUrl = Uri.parse(uri.getQueryParameter("openweb"))
                        // A host-supplied handler takes priority; otherwise each openweb link
                        // starts a new detail screen, whose returned link this screen passes on.
                        if (startHoneyTipDetail != null) {
                            startHoneyTipDetail.invoke(openWebUrl.toString())
                        } else {
                            val intent = Intent(context, HoneyTipDetailActivity::class.java)
                            intent.putExtra(HoneyTipDetailActivity.EXTRA_URL, openWebUrl.toString())
                            (context as ComponentActivity).activityResultRegistry.register(TAG, ActivityResultContracts.StartActivityForResult()) { result ->
                                result.data?.getStringExtra(HoneyTipDetailActivity.EXTRA_URL)?.let { handleUrlWithRemoveTask?.invoke(it) }
                            }.launch(intent)
                        }
                    }
                    // The openweb link counts as handled even when the web view has no context.
                    return true
                }
            }
        }
        return super.handleUrl(view, url)
    }

    /**
     * 꿀팁의 딥링크를 처리한다.
     */
    private fun handleAppLinkScheme(webView: WebView, url: String) {
        webView.context?.run {
            LinkUtil(this, TAG).startActivityForUrl(url, false)
        }
    }

    /**
     * 꿀팁의 공유하기를 처리한다.
     */
    private fun handleShareLink(webView: WebView, uri: Uri) {
        webView.context?.run {
            Share(this).honeyTipShareSNS(uri)
        }
    }

    /**
     * 꿀팁 상세에서 처리하는 딥링크인지 확인한다.
     */
    private fun isHoneyTipAppLink(uri: Uri): Boolean {
        // A missing applink gives null, which the set never contains, so the result is false.
        return honeyTipAppLinkSet.contains(uri.getQueryParameter("applink"))
    }

    companion object {
        const val TAG = "HoneyTipWebViewClient"
    }
}

package com.dalritix.dalritix.v2.view.fanmaum.main.webview

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.fanmaum.common.model.FanmaumTab
import com.dalritix.dalritix.v2.view.fanmaum.detail.FanmaumDetailActivity

/**
 * 팬마음 내 WebViewClient
 *
 * 딥링크(cwapp://)를 파싱하여 호스트 액션에 전달하는 로직을 담당합니다.
 *
 * @param progressBar 웹뷰 로딩 시 표시할 프로그레스 바
 * @param moveTabAndLoad 탭 전환 요청 시 호출되는 콜백 (탭, url)
 */
open class FanmaumWebViewClient(
    private val progressBar: ProgressBar?,
    private val moveTabAndLoad: ((FanmaumTab, String?) -> Unit)?
) : BaseWebViewClient() {

    /**
     * The bar is shown when any page starts loading, including redirects and subframe-free
     * reloads.
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        progressBar?.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String) {
        // The bar is hidden before the base class runs, so it is hidden even if super throws.
        progressBar?.visibility = View.GONE
        super.onPageFinished(view, url)
    }

    /**
     * 팬마음 내부 커스텀 URL(cwapp://)을 처리합니다.
     *
     * 쿼리 파라미터를 분석하여 웹 페이지 로드, 탭 이동,
     * 외부 브라우저 실행 등을 수행합니다.
     *
     * @param view 현재 웹뷰
     * @param url 로드를 시도하는 URL
     * @return true면 처리 완료, 그 외에는 상위 클래스의 처리 결과
     */
    override fun handleUrl(view: WebView, url: String): Boolean {
        CLog.d("fanmaum_handleUrl = $url")

        if (url.startsWith("cwapp://")) {
            val uri: Uri = Uri.parse(url)
            // The else-if chain handles only the first key found, in this order: openweb, loadweb,
            // openbrowser, movetab, trackevent.
            val queryNames: Set<String> = uri.queryParameterNames

            // 1. openweb: 상세 화면에서 웹 페이지를 띄웁니다.
            if (queryNames.contains("openweb")) {
                uri.getQueryParameter("openweb")?.let { openwebUrl ->
                    if (!isWebUrl(openwebUrl)) return true
                    view.clearFocus()

                    // 1. movetab: 해당 탭으로 화면 변경
                    val tab: String = uri.getQueryParameter("movetab").orEmpty()
                    // A missing or unknown movetab gives null here. The tab stays the same, but
                    // the detail screen still opens.
                    FanmaumTab.fromTag(tab)?.let { moveTabTo ->
                        moveTabAndLoad?.invoke(moveTabTo, openwebUrl)
                    }

                    // 2. 현재 Activity에서 상세 페이지를 새 Activity 로 열기
                    val title: String? = uri.getQueryParameter("cwtitle")
                    (view.context as? Activity)?.let { activity: Activity ->
                        val intent: Intent = Intent(activity, FanmaumDetailActivity::class.java).apply {
                            putExtra("EXTRA_FANMAUM_DETAIL_URL", openwebUrl)
                            title?.let { putExtra("EXTRA_FANMAUM_DETAIL_TITLE", it) }
                        }
                        activity.startActivity(intent) // 새 액티비티에서 열기
                    }
                    return true
                }
            }
            // 2. loadweb: 웹 페이지를 로드합니다.
            else if (queryNames.contains("loadweb")) {
                uri.getQueryParameter("loadweb")?.let { loadwebUrl ->
                    if (!isWebUrl(loadwebUrl)) return true
                    // movetab 이 같이 넘어왔다면 해당 탭으로 화면을 전환시키고 그 탭에서 loadweb 의 웹 페이지 로드
                    if (queryNames.contains("movetab")) {
                        // An unknown tag means no tab change and no load, but true is still
                        // returned.
                        uri.getQueryParameter("movetab")?.let { moveTabTo ->
                            FanmaumTab.fromTag(moveTabTo)?.let { moveTabAndLoad?.invoke(it, loadwebUrl) }
                        }
                    }
                    // 그게 아니라면 현재 웹뷰에서 웹 페이지를 로드
                    else {
                        view.loadUrl(loadwebUrl)
                    }
                    return true
                }
            }
            // 3. openbrowser: 외부 브라우저로 웹 페이지를 띄웁니다.
            else if (queryNames.contains("openbrowser")) {
                uri.getQueryParameter("openbrowser")?.let { browserUrl ->
                    (view.context as? Activity)?.let { activity: Activity ->
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(browserUrl)))
                    }
                    // True is returned even when no Activity is available to start the browser.
                    return true
                }
            }
            // 4. movetab: 해당 탭으로 전환시킵니다.
            else if (queryNames.contains("movetab")) {
                // An unknown tag falls through to super.handleUrl.
                uri.getQueryParameter("movetab")?.let { tab ->
                    FanmaumTab.fromTag(tab)?.let {
                        moveTabAndLoad?.invoke(it, null)
                        return true
                    }
                }
            }
            // 5. trackevent: 값을 읽기만 하고 화면을 전환시키지 않습니다.
            else if (queryNames.contains("trackevent")) {
                // The value is read and discarded. The URL then falls through to super.handleUrl.
                uri.getQueryParameter("trackevent")
            }
        }

        return super.handleUrl(view, url)
    }

    private fun isWebUrl(url: String): Boolean {
        val scheme: String = Uri.parse(url).scheme ?: return false
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }
}

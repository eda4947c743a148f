/*
 * Hosts the home tab as a web page inside a fragment, reusing the parent web fragment's progress
 * bar, view model and chrome client. When the parent's initWebView runs, it installs a client that
 * flips the login flag after a page finishes, and it exposes a script bridge. It then sets a token
 * cookie before loading the login URL. The app bar is configured after the parent's view setup.
 */
package com.dalritix.dalritix.v2.view.fanmaum.tabs.home

import android.webkit.WebView
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentFanmaumHomeBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.view.fanmaum.common.model.FanmaumTab
import com.dalritix.dalritix.v2.view.fanmaum.detail.webview.FanmaumVoteDetailBridge
import com.dalritix.dalritix.v2.view.fanmaum.main.webview.FanmaumWebFragment
import com.dalritix.dalritix.v2.view.fanmaum.main.webview.FanmaumWebViewClient
import com.dalritix.util.common.UrlUtils
import kotlinx.coroutines.launch

class FanmaumHomeFragment : FanmaumWebFragment<FragmentFanmaumHomeBinding>(), AppBarLayout {

    override val layoutId = R.layout.fragment_fanmaum_home
    override val progressBar: ProgressBar get() = binding.progressBar
    override val appBarBinding: LayoutCommonAppbarBinding get() = binding.appBar

    override val myTag = FanmaumTab.HOME.tag
    override fun setWebView(): CommonWebView = binding.wbFanmaumHome

    override fun initView() {
        super.initView()
        initAppBarLayout()
    }

    override fun initWebView() {
        with(webView) {
            webViewClient = object : FanmaumWebViewClient(progressBar, viewModel::moveTabAndLoad) {
                override fun onPageFinished(view: WebView, url: String) {
                    // Only an explicit false calls loginDone, so a null value leaves the flag
                    // alone.
                    if (viewModel.isLoginDone.value == false) viewModel.loginDone()
                    super.onPageFinished(view, url)
                }

                // Before login is done, URL handling returns false without calling the parent's
                // handleUrl, so tab moves through moveTabAndLoad cannot happen until a page has
                // finished loading.
                override fun handleUrl(view: WebView, url: String): Boolean =
                    if (viewModel.isLoginDone.value == true) super.handleUrl(view, url) else false
            }
            webChromeClient = this@FanmaumHomeFragment.webChromeClient
            // Page scripts reach this bridge under the name "Android": a vote click opens the
            // ticket list and a back click runs onBackPress.
            addJavascriptInterface(
                FanmaumVoteDetailBridge(
                    onDalritixVoteClick = viewModel::showTicketList,
                    onBackClickAction = ::onBackPress
                ),
                "Android"
            )
            loadUrlWithLogin(UrlUtils.FANMAUM_LOING_URL)
        }
    }

    // 쿠기 세팅 후 팬마음으로 이동
    private fun loadUrlWithLogin(url: String) {
        // The cookie and load run in order in one coroutine, so the page request goes out after
        // the cookie is set.
        lifecycleScope.launch {
            setCookie(url, mapOf(Pair("cw_token", viewModel.accessToken)))
            loadUrl(url)
        }
    }

    // 앱바 설정
    override fun initAppBarLayout() {
        setAppBar(
            R.color.white,
            R.string.fanmaum_title,
            titleColor = R.color.c_111111,
            backIcon = R.drawable.ic_back_black,
            onBackClick = ::onBackPress
        )
        // Called after setAppBar, which sets up the bar this icon is added to.
        setAppBarTitleIcon(R.drawable.ic_fanmaum)
    }

    companion object {
        fun newInstance() = FanmaumHomeFragment()
    }
}

/*
 * Hosts the community tab's web page and a full-screen loading animation over it. initWebView
 * registers the loading observer, installs a FanmaumWebViewClient subclass whose page-finished
 * callback asks the view model to reset the full loading view, exposes a bridge to page scripts as
 * "Android", and loads the community URL after login. setFullLoadingView shows the animation at
 * once but hides it only after a one-second delay held in hideFullLoadingViewJob, which a later
 * show request or onDestroyView cancels.
 */
package com.dalritix.dalritix.v2.view.fanmaum.tabs.community

import android.graphics.Bitmap
import android.widget.ProgressBar
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentFanmaumCommunityBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.livedata.EventObserver
import com.dalritix.dalritix.v2.view.fanmaum.common.model.FanmaumTab
import com.dalritix.dalritix.v2.view.fanmaum.detail.webview.FanmaumVoteDetailBridge
import com.dalritix.dalritix.v2.view.fanmaum.main.webview.FanmaumWebFragment
import com.dalritix.dalritix.v2.view.fanmaum.main.webview.FanmaumWebViewClient
import com.dalritix.util.common.UrlUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 팬마음 커뮤니티 탭 Fragment
 *
 * 커뮤니티 웹 페이지를 로그인 후 로드하고,
 * 전체 화면 로딩 뷰를 처리합니다.
 */
@Suppress("unused")
class FanmaumCommunityFragment : FanmaumWebFragment<FragmentFanmaumCommunityBinding>() {

    override val layoutId: Int = R.layout.fragment_fanmaum_community
    override val progressBar: ProgressBar get() = binding.progressBar
    override val myTag: String = FanmaumTab.COMMUNITY.tag
    override fun setWebView(): CommonWebView = binding.wbFanmaumCommunity

    /**
     * Set only when this fragment itself showed the animation, so a hide event with no prior show
     * does nothing.
     */
    private var isShowFullLoadingView: Boolean = false
    private val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            CLog.e(exception.message)
        }
    }
    /**
     * Pending delayed hide, kept so that a show request arriving during the one-second delay can
     * cancel it.
     */
    private var hideFullLoadingViewJob: Job? = null

    companion object {
        fun newInstance(): FanmaumCommunityFragment = FanmaumCommunityFragment()
    }

    override fun initWebView() {
        val webView = this.webView
        // The observer is registered before the client is attached and any page load starts.
        initObserve()
        webView.webViewClient = object : FanmaumWebViewClient(progressBar, moveTabAndLoad = viewModel::moveTabAndLoad) {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                // Page callbacks can arrive after the binding is released; returning early skips
                // both the reset and the parent's progress bar hiding.
                if (!bindingInitialized) return
                viewModel.resetFullLoadingView()
                super.onPageFinished(view, url)
            }
        }
        webView.webChromeClient = webChromeClient
        webView.addJavascriptInterface(
            FanmaumVoteDetailBridge(
                viewModel::showTicketList,
                ::onBackPress
            ),
            "Android"
        )
        // The URL is requested only after the client, chrome client and bridge are in place.
        loadUrlAfterLogin(UrlUtils.FANMAUM_COMMUNITY_URL)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Also drops the job reference; the lifecycle scope cancels the job itself when the view
        // is destroyed.
        cancelHideFullLoadingViewJob()
    }

    private fun initObserve() {
        viewModel.isFullLoadingView.observe(this, EventObserver(::setFullLoadingView))
    }

    /**
     * 전체 화면 로딩 상태 설정
     *
     * @param isVisible true면 로딩 표시, false면 숨김
     */
    fun setFullLoadingView(isVisible: Boolean) {
        // Events that arrive while no binding exists are dropped instead of touching views.
        if (!bindingInitialized) return

        if (isVisible) {
            // Example: hide at t=0 and show at t=0.5s cancels the pending hide, so the animation
            // stays visible instead of vanishing at t=1s.
            cancelHideFullLoadingViewJob()
            binding.lavProgressIcon.visible()
            // Keeps an animation that is already running from being restarted.
            if (binding.lavProgressIcon.isAnimating.not()) {
                binding.lavProgressIcon.playAnimation()
            }
            isShowFullLoadingView = true // 해당 화면(커뮤니티 탭) 에서 전체 화면 로딩을 보여주고 있다고 기억해 두기
        } else {
            if (isShowFullLoadingView) { // 해당 화면(커뮤니티 탭) 에서 전체 화면 로딩을 보여주고 있었다면 지금 전체 화면 로딩 뷰를 지울 것임
                // 뷰가 파괴되면 코루틴이 취소되도록 viewLifecycleOwner 의 스코프에서 1초 뒤에 로딩 뷰를 숨김
                hideFullLoadingViewJob?.cancel()
                hideFullLoadingViewJob = viewLifecycleOwner.lifecycleScope.launch(exceptionHandler) {
                    // Requests to hide inside this window replace the job, so the one-second count
                    // restarts from the latest one.
                    delay(1000)
                    binding.lavProgressIcon.apply {
                        if (isAnimating) pauseAnimation()
                        gone()
                    }
                    // Cleared only after the view is actually hidden, so a cancelled job leaves
                    // the flag set for the next hide.
                    isShowFullLoadingView = false
                }
            }
        }
    }

    private fun cancelHideFullLoadingViewJob() {
        hideFullLoadingViewJob?.cancel()
        hideFullLoadingViewJob = null
    }
}

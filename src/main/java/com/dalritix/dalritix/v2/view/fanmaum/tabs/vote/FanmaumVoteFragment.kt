/*
 * Shows the fan-maum vote tab as web content under the same app bar as the my page tab. Overrides
 * give the base web fragment its layout, progress bar, app bar, VOTE tag and web view. initWebView
 * sets the fragment's clients, registers the bridge for ticket list and back actions under the
 * name Android, and loads the vote address.
 */
package com.dalritix.dalritix.v2.view.fanmaum.tabs.vote

import android.widget.ProgressBar
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentFanmaumVoteBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.view.fanmaum.common.model.FanmaumTab
import com.dalritix.dalritix.v2.view.fanmaum.detail.webview.FanmaumVoteDetailBridge
import com.dalritix.dalritix.v2.view.fanmaum.main.webview.FanmaumWebFragment
import com.dalritix.util.common.UrlUtils

class FanmaumVoteFragment : FanmaumWebFragment<FragmentFanmaumVoteBinding>(), AppBarLayout {

    companion object {

        fun newInstance() =
            FanmaumVoteFragment()
    }

    override val layoutId: Int = R.layout.fragment_fanmaum_vote
    override val progressBar: ProgressBar get() = binding.progressBar
    override val appBarBinding: LayoutCommonAppbarBinding get() = binding.appBar

    override val myTag: String = FanmaumTab.VOTE.tag
    override fun setWebView(): CommonWebView = binding.wbFanmaumVote

    override fun initView() {
        super.initView()
        initAppBarLayout()
    }

    override fun initWebView() {
        with(webView) {
            // Qualified with the fragment label so the fragment's client is used, not the
            // WebView's own property that with() would otherwise pick.
            webViewClient = this@FanmaumVoteFragment.webViewClient
            webChromeClient = this@FanmaumVoteFragment.webChromeClient
            //WebView에서 네이티브 기능에 접근할 수 있도록 ShowTicketList를 등록
            addJavascriptInterface(
                FanmaumVoteDetailBridge(
                    viewModel::showTicketList, ::onBackPress
                ), "Android"
            )
            // The bridge becomes visible to scripts only when a page loads, so loading comes after
            // registration.
            loadUrlAfterLogin(UrlUtils.FANMAUM_VOTE_URL)
        }
    }

    override fun initAppBarLayout() {
        setAppBar(
            R.color.white,
            R.string.fanmaum_title,
            0,
            R.color.c_111111,
            R.drawable.ic_back_black,
            ::onBackPress
        )
        setAppBarTitleIcon(R.drawable.ic_fanmaum)
    }


}

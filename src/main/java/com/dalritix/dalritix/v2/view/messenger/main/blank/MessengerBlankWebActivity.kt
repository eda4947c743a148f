/*
 * Hosts a messenger web page in a WebView, with its title and URL taken from intent extras built
 * by the companion factories. initView reads those extras and builds the app bar. initWebView
 * configures the view, loads the URL and installs a JavaScript bridge that updates the local user
 * point. Link handling goes to MessengerFriendClient, which is given this activity as its
 * OpenWebHandler: the overrides below share invite links, open nested pages for a result, or send
 * URLs to an outside browser. Each resume, and each return from a nested page, asks the page to
 * refetch its data.
 */
package com.dalritix.dalritix.v2.view.messenger.main.blank

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.activity.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityMessengerBlankWebviewBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.extensions.ifTrue
import com.dalritix.dalritix.extensions.startActivityForResult
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.Share
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.activity.BindWebActivity
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.view.messenger.main.friend.MessengerFriendClient
import com.dalritix.util.common.UrlUtils

class MessengerBlankWebActivity : BindWebActivity<ActivityMessengerBlankWebviewBinding>(), AppBarLayout, ViewModel<MessengerBlankViewModel>, MessengerFriendClient.OpenWebHandler {

    companion object {
        const val EXTRA_WEBVIEW_TITLE = "EXTRA_WEBVIEW_TITLE"
        const val EXTRA_WEBVIEW_URL = "EXTRA_WEBVIEW_URL"
        /**
         * Request code for nested blank pages; their result triggers a page refetch in
         * onActivityResult.
         */
        const val REQUEST_REFRESH = 7250

        /**
         * Returns null when context is null or condition is false. No caller here passes
         * condition, so it stays true. The title and URL go into the extras that loadData reads
         * back.
         */
        private fun getBlankWebActivityIntentOrNull(context: Context?, title: String?, url: String?, condition: Boolean = true): Intent? {
            return if (context == null || !condition) null else {
                Intent(context, MessengerBlankWebActivity::class.java).apply {
                    putExtra(EXTRA_WEBVIEW_TITLE, title)
                    putExtra(EXTRA_WEBVIEW_URL, url)
                }
            }
        }

        @JvmStatic
        fun getInviteIntentOrNull(context: Context?): Intent? {
            return getBlankWebActivityIntentOrNull(context, context?.getString(R.string.messenger_friend_invite), UrlUtils.MESSENGER_INVITE_FRIEND_URL)
        }

        @JvmStatic
        fun getFriendRefererCodeIntentOrNull(context: Context?): Intent? {
            return getBlankWebActivityIntentOrNull(context, context?.getString(R.string.messenger_friend_referer_code), UrlUtils.MESSENGER_FRIEND_REFERER_CODE_URL)
        }
    }

    override val layoutId: Int
        get() = R.layout.activity_messenger_blank_webview

    override val viewModel: MessengerBlankViewModel by viewModels()
    override val showLoadingView: (() -> Unit)? = null
    override val hideLoadingView: (() -> Unit)? = null
    override val appBarBinding: LayoutCommonAppbarBinding
        get() = binding.appBar

    private var isOpenedForDrawer = false

    private var title: String? = null
    private var url: String = ""

    override fun setWebView(): CommonWebView {
        return binding.wvBlank
    }

    override fun setWebChromeClient(): MessengerBlankWebChromeClient {
        return MessengerBlankWebChromeClient(this)
    }

    override fun initWebView() {
        webView.apply {
            settings.builtInZoomControls = false
            settings.setSupportZoom(false)
            settings.setDisplayZoomControls(false)
            // The client gets this activity as its handler, so the changeUrl and moveTo overrides
            // below receive its navigation events.
            webViewClient = MessengerFriendClient(this@MessengerBlankWebActivity)
            webChromeClient = this@MessengerBlankWebActivity.webChromeClient
            this@MessengerBlankWebActivity.postUrl(this@MessengerBlankWebActivity.url)
            // Page scripts reach this bridge as __DALRITIX_APP__; its refetchGetUser call
            // refreshes the local user point.
            addJavascriptInterface(MessengerBlankWebBridge { viewModel.updateLocalUserPoint() }, "__DALRITIX_APP__")
        }
    }

    override fun initView() {
        // Must run before initAppBarLayout, which reads title.
        loadData()
        initAppBarLayout()
    }

    private fun loadData() {
        title = intent.getStringExtra(EXTRA_WEBVIEW_TITLE)
        // A missing URL becomes an empty string, so url is never null.
        url = intent.getStringExtra(EXTRA_WEBVIEW_URL) ?: ""
        // When true, finish always reports RESULT_OK to the caller.
        isOpenedForDrawer = intent.getBooleanExtra("EXTRA_IS_OPENED_DRAWER", false)
    }

    override fun initAppBarLayout() {
        if (!bindingInitialized) return
        with(binding.appBar) {
            setAppBarBackgroundColor(R.color.colorPrimary)
            (!title.isNullOrEmpty()).ifTrue {
                setAppBarTitleText(title)
                setAppBarTitleTextColor(R.color.c_5f5151)
                setAppBarTitleTextSize(16)
                addMenuToLeft(AppBarMenu.IconStyle(R.drawable.ic_arrow_tail_left, onClick = { onBackPressed() }))
            }
                .run { clAppBar.visible(this) }

        }
    }

    override fun onResume() {
        super.onResume()
        webViewRefetchPage()
    }

    override fun onBackPressed() {
        // RESULT_OK lets a caller that used REQUEST_REFRESH refetch its own page.
        setResult(RESULT_OK)
        // With no activity beneath this one in the task, the main screen is started instead of
        // leaving the task empty.
        if (isTaskRoot) {
            startActivity(Utils.getMainActivityIntent(this))
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun changeUrl(view: WebView, url: String) {
        val uri = Uri.parse(url)
        // The substring test matches "sharelink" anywhere in the URL. Action is taken only when
        // the query parameter is non-empty: for "...?sharelink=abc", "abc" is shared and sent to
        // the view model.
        if (url.contains("sharelink")) {
            val inviteUrl = uri.getQueryParameter("sharelink")
            if (!inviteUrl.isNullOrEmpty()) {
                val share = Share(this)
                share.inviteFriend(inviteUrl, "invite_root_friend")
                viewModel.inviteFriendEvent(inviteUrl)
            }
        }
    }

    override fun moveToBlankWebViewActivity(title: String, url: String) {
        val intent = getBlankWebActivityIntentOrNull(this, title, url)
        if (intent != null) {
            // Started for a result, so coming back from the nested page triggers a refetch here.
            startActivityForResult(intent, this, REQUEST_REFRESH)
        }
    }

    override fun moveToOtherBrowser(url: String) {
        if (!bindingInitialized) return
        val uri = Uri.parse(url)
        OutLink.startOutBrowser(this, uri)
    }

    override fun moveToFriendRefererCodePage() {
        val intent = getFriendRefererCodeIntentOrNull(this)
        if (intent != null) {
            // Started without a result code, so only onResume triggers the refetch on return.
            startActivity(intent)
        }
    }

    private fun webViewRefetchPage() {
        if (!bindingInitialized) return
        // Runs 300 ms later through the web view's message queue and asks the page to run its
        // webViewRefetchPage function.
        webView.postDelayed({ invokeJavaScript("javascript:", "webViewRefetchPage();"); }, 300)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!bindingInitialized && resultCode != RESULT_OK) return
        when (requestCode) {
            REQUEST_REFRESH -> {
                webViewRefetchPage()
            }
        }

    }

    override fun finish() {
        if (isOpenedForDrawer) setResult(RESULT_OK)
        super.finish()
    }
}

/*
 * Shows the community web page in a web view with an app bar, pull-to-refresh and a bottom
 * mediation ad banner. At startup it picks a URL (the detail-URL extra if non-blank, else the
 * default community URL) and asks the view model to load it with a token and cookies. The answer
 * comes back through onViewEvent: a token event sets cookies and then posts the URL, while a
 * failure event shows a toast and closes the screen. After each page finishes, any pending
 * comment-notification URL is posted once and the refresh spinner is hidden. The banner follows
 * the activity's resume, pause and destroy.
 */
package com.dalritix.dalritix.v2.view.community.main

import android.app.Activity
import androidx.activity.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityCommunityMainBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.extensions.toArray
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.mediationad.AdTypeInfo
import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.refresh.SwipeRefresh
import com.dalritix.dalritix.v2.data.model.community.CommunityAdOrder
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLoggerImpl
import com.dalritix.dalritix.v2.view.community.CommunityEvent
import com.dalritix.dalritix.v2.view.community.CommunityViewModel
import com.dalritix.dalritix.v2.view.community.common.CommunityWebViewActivity
import com.dalritix.dalritix.v2.view.community.common.CommunityWebViewClient
import com.dalritix.dalritix.view.lockscreen.news.ad.OnAdLoadListener
import com.dalritix.util.common.UrlUtils

class CommunityMainActivity : CommunityWebViewActivity<ActivityCommunityMainBinding>(), AppBarLayout, SwipeRefresh, OnAdLoadListener {

    companion object {
        /**
         * Boolean extra; when true, finish reports RESULT_OK to the caller.
         */
        const val EXTRA_IS_OPENED_DRAWER = "EXTRA_IS_OPENED_DRAWER"
        /**
         * URL posted after a page finishes, then removed from the intent so that later page
         * finishes do not post it again.
         */
        const val EXTRA_COMMENT_NOTIFICATION_URL = "EXTRA_COMMENT_NOTIFICATION_URL"
        /**
         * Replaces the starting URL only when present and non-blank.
         */
        const val EXTRA_COMMUNITY_DETAIL_URL = "EXTRA_COMMUNITY_DETAIL_URL"
    }

    override val layoutId: Int
        get() = R.layout.activity_community_main

    override val appBarBinding: LayoutCommonAppbarBinding
        get() = binding.appBar

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.srlCommunityMain

    override val viewModel: CommunityViewModel by viewModels()

    /**
     * Left null, so this activity supplies no loading-view callbacks.
     */
    override val showLoadingView: (() -> Unit)? = null

    override val hideLoadingView: (() -> Unit)? = null

    /**
     * Extends the inherited builder so the client's reload scheme reloads with a fresh token and
     * its close scheme closes the screen.
     */
    override val communityWebViewClientBuilder: CommunityWebViewClient.Builder = super.communityWebViewClientBuilder
        .onMonepleReload { monepleReloadAction() }
        .onMonepleClose { monepleCloseAction() }

    /**
     * Default start URL, overwritten in initUrlToWebView by a non-blank detail-URL extra.
     */
    private var url = UrlUtils.COMMUNITY_WEBVIEW_URL

    /**
     * Lazy, so the intent extra is read on first use in finish.
     */
    private val isOpenDrawer by lazy { intent.getBooleanExtra(EXTRA_IS_OPENED_DRAWER, false) }

    private fun monepleReloadAction() {
        // If the web view has no current URL, nothing is reloaded.
        val targetUrl = binding.wvCommunityMain.url
        targetUrl?.let {
            viewModel.loadMonepleTokenUrlWithCookie(it)
        }
    }

    private fun monepleCloseAction() {
        getString(R.string.community_moneple_close_scheme_message).toToast(this)
        finish()
    }

    override fun setWebView(): CommonWebView {
        return binding.wvCommunityMain
    }

    override fun initView() {
        initAppBarLayout()
        initSwipeRefreshLayout()
        initPageFinishHandler()
        observeViewEvent(this)
        initAdBanner()
    }

    override fun initWebView() {
        super.initWebView()

        // Runs after the base web view setup, so the start URL goes into an already configured web
        // view.
        initUrlToWebView()
    }

    override fun initAppBarLayout() {
        setAppBar(
                title = R.string.community,
                onBackClick = { finish() }
        )
    }

    private fun initSwipeRefreshLayout() {
        // The web view's callback value is passed straight to setEnableSwipeRefreshing, so the web
        // view decides when pull-to-refresh is allowed.
        binding.wvCommunityMain.setSwipeRefreshing { setEnableSwipeRefreshing(it) }
        swipeRefreshLayout.apply {
            setOnRefreshListener {
                showSwipeRefreshing()
                // Refresh re-posts the current page; the spinner is hidden by the page-finished
                // handler.
                postUrl(webView.url)
            }
        }
    }

    private fun initPageFinishHandler() {
        setPageFinishedHandler {
            showPostByCommentNotification()

            hideSwipeRefreshing()
        }
    }

    private fun showPostByCommentNotification() {
        // Returns early when the extra is absent.
        val url = intent.getStringExtra(EXTRA_COMMENT_NOTIFICATION_URL) ?: return
        postUrl(url)
        // Removing the extra makes this a one-shot, so later page loads and refreshes do not jump
        // back to the notification post.
        intent.removeExtra(EXTRA_COMMENT_NOTIFICATION_URL)
    }

    private fun initUrlToWebView() {
        val notificationUrl = intent.getStringExtra(EXTRA_COMMUNITY_DETAIL_URL)
        // A missing or blank extra keeps the default URL.
        notificationUrl?.let { if (it.isNotBlank()) url = it }

        // The result arrives later in onViewEvent as a token-load event or a failure event.
        viewModel.loadMonepleTokenUrlWithCookie(url)
    }

    private fun initAdBanner() {
        // The ad order arrives later as a Pair event keyed "VIEW_EVENT_SET_AD_BANNER".
        viewModel.getCommunityBottomAdOrder()
    }

    override fun onViewEvent(event: Any) {
        when (event) {
            is Pair<*, *> -> {
                // Pair events are matched by string key; a second value that is not a
                // CommunityAdOrder is ignored through as?.
                when (event.first) {
                    "VIEW_EVENT_SET_AD_BANNER" -> {
                        (event.second as? CommunityAdOrder)?.apply { setAdBanner(adOrder, refreshSeconds) }
                    }
                }
            }
            is CommunityEvent.LoadUrlWithMonepleToken -> loadUrlWithMonepleTokenEventListener(event.buildCompleteUrl, event.cookies)
            is CommunityEvent.GetMonepleTokenFailureEvent -> getMonepleTokenFailureEventListener()
        }
    }

    private fun loadUrlWithMonepleTokenEventListener(buildCompleteUrl: String, cookies: List<String>) {
        // The URL is posted only in the cookie-set callback, so the page request goes out after
        // the cookies are in place.
        setCookie(buildCompleteUrl, cookies.toTypedArray()) {
            postUrl(buildCompleteUrl)
        }
    }

    private fun getMonepleTokenFailureEventListener() {
        // Without a token the page cannot load, so the screen closes after the toast.
        getString(R.string.community_get_moneple_token_failure_message).toToast(this)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The banner is resumed, paused and destroyed along with the activity.
        binding.mbv.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mbv.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mbv.onDestroy()
    }

    private fun setAdBanner(adOrder: ArrayList<AdType>, refreshSeconds: Int) {
        binding.mbv.setAdLoadListener(this)
        binding.mbv.setAdTypeOrder(adOrder)
        binding.mbv.setFirebaseTag("cmn")
        binding.mbv.setRefreshSeconds(refreshSeconds)
        binding.mbv.setFirebaseAdEventLogger(BannerAdEventLoggerImpl("DALRITIX", "CMN", "BOTTOM"))
        // Each ad type maps to its unit id and size label.
        binding.mbv.setAdTypeInfo(mapOf(
                AdType.ADFIT to AdTypeInfo(unitId = getString(R.string.adfit_community_ad_id), size = "320_50"),
                AdType.ADPIE_NATIVE_50 to AdTypeInfo(unitId = getString(R.string.adpie_community_native_50_id), size = "NATIVE"),
                AdType.MOMENTO_NATIVE_50 to AdTypeInfo(unitId = getString(R.string.momento_community_native_50_id), size = "NATIVE")
        ))

        // Started last, after the listener, order, refresh interval, logger and unit info are all
        // set.
        binding.mbv.start()
    }

    override fun finish() {
        if (isOpenDrawer) {
            // RESULT_OK is set only when the drawer flag is true; otherwise the result is left
            // unchanged.
            setResult(Activity.RESULT_OK)
        }
        super.finish()
    }

    /**
     * Ad load success and total failure both need no action here.
     */
    override fun onAdLoadSuccess() {

    }

    override fun onAdLoadAllFailed() {

    }
}

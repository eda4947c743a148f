/*
 * Hosts a WebView that loads the home page by POSTing stored credentials, with a search bar that
 * slides away as the page scrolls. The WebView client, the JavaScript bridge and setMenuVisibility
 * share a set of flags (isHomeLoad, isGoBacked, isClearHistory, isHistoryBackRequired) that decide
 * when home is reloaded, when history is cleared and when the progress icon is hidden.
 * historyBackLimits splits the back-forward list into one segment per home load. This lets the
 * host step back within the newest segment before canGoBackCashdocHome pops it. Public calls that
 * touch the view check bindingInitialized first, since they can arrive before onViewCreated or
 * after onDestroyView.
 */
package com.dalritix.dalritix.view.cashdoc.home

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.FragmentCashdocBinding
import com.dalritix.dalritix.extensions.postDataEncodeOf
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.component.refresh.SwipeRefresh
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.view.cashdoc.HomeSearchBarCallback
import com.dalritix.dalritix.view.cashdoc.action.GetDetailPath
import com.dalritix.dalritix.view.cashdoc.action.GetKeyGuardState
import com.dalritix.dalritix.view.cashdoc.webview.CashdocBridge
import com.dalritix.dalritix.view.cashdoc.webview.CashdocDetailWebActivity
import com.dalritix.dalritix.view.cashdoc.webview.CashdocMoveTabListener
import com.dalritix.dalritix.view.cashdoc.webview.CashdocWebViewClient
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import kotlin.random.Random
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements CashdocContract.View so the presenter can reach setUserId and showErrorMessage, and
 * SwipeRefresh through swipeRefreshLayout.
 */
class CashdocFragment : Fragment(), CashdocContract.View, SwipeRefresh {

    companion object {
        /**
         * Height in dp. Converted with Utils.dpToPx, it is the amount the layout grows, the scroll
         * distance that hides the bar and the distance the layout slides.
         */
        private const val SEARCH_BAR_HEIGHT = 52
        private const val SEARCH_BAR_ANIMATION_DURATION = 150L

        fun newInstance(): CashdocFragment = CashdocFragment()
    }

    private var _binding: FragmentCashdocBinding? = null
    private val binding: FragmentCashdocBinding
        get() = _binding!!

    /**
     * True only while the view exists and the fragment is added; host calls and late WebView
     * callbacks check it before reading binding.
     */
    val bindingInitialized
        get() = _binding != null && isAdded

    /**
     * Logs only the message of failures in the delayed progress-hide coroutine.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        CLog.e(exception.message)
    }

    private var userId = ""
    private val presenter by lazy { CashdocPresenter(this) }

    /**
     * Keeps showProgressIcon from restarting the animation on every page start; only initProgress
     * clears it, and hiding the icon does not.
     */
    private var isProgressIconShown = false
    /**
     * The pending delayed hide. At most one exists, because hideProgressIcon cancels the old one
     * first.
     */
    private var hideProgressJob: Job? = null
    private fun cancelHideProgressJob() {
        hideProgressJob?.cancel()
        hideProgressJob = null
    }

    private var isHomeLoad = true
    /**
     * Set when goBackCashdocHome actually navigates back; while set, onPageFinished leaves the
     * progress icon visible.
     */
    private var isGoBacked = false
    private var isClearHistory = false
    /**
     * One entry per home load: the number of back-forward entries that load and its later
     * navigations added. For example, a home load finishing with 1 entry gives [1]. Browsing to 4
     * entries and hiding the tab rewrites it to [4]. A second home load finishing at 5 entries
     * appends 5 - 4 = 1, giving [4, 1].
     */
    private val historyBackLimits: ArrayList<Int> = arrayListOf()
    /**
     * Steps already taken back inside the newest segment; compared with that segment's size and
     * reset to 0 when the segment is popped.
     */
    private var historyBackCount = 0
    private var isHistoryBackRequired = false
    /**
     * Lets the hide branch of setMenuVisibility remeasure the newest segment only once per home
     * load or return from a back step.
     */
    private var isResetHistoryBackLimits = true
    private var removedHistorySize = 0

    private var moveTabListener: CashdocMoveTabListener? = null

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.srlCashdocRefresh

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentCashdocBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        checkEncId()
        initSearchBar()
    }

    /**
     * The animators are lazy fields that live as long as the fragment, so their targets are
     * cleared to drop the old layout. Nulling binding turns bindingInitialized false for any later
     * WebView callback.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        showAnimator.setTarget(null)
        hideAnimator.setTarget(null)
        _binding = null
        cancelHideProgressJob()
    }

    private fun initSearchBar() {
        resizeLayoutSize()
        // Setting the target creates each lazy animator on first use and, on a recreated view,
        // points the existing animators at the new layout.
        showAnimator.setTarget(binding.clWholeCashdocHome)
        hideAnimator.setTarget(binding.clWholeCashdocHome)
        initWebViewScrollChangeListener()
        initSearchBarClickListener()
    }

    // Grows the home layout by the search bar height so it can slide up over it
    private fun resizeLayoutSize() {
        val view = binding.clWholeCashdocHome
        view.post {
            val layoutParam = view.layoutParams
            layoutParam.height = view.measuredHeight + Utils.dpToPx(SEARCH_BAR_HEIGHT)
            view.layoutParams = layoutParam
        }
    }

    /**
     * Starts true to match the bar's initial state; it changes only when an animation actually
     * starts.
     */
    private var isSearchBarShown = true
    /**
     * Scroll positions between 0 and the bar height change nothing, so small scrolls near the top
     * neither show nor hide the bar.
     */
    private fun initWebViewScrollChangeListener() {
        binding.wvCashdoc.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY == 0) showSearchBar()
            if (scrollY > Utils.dpToPx(SEARCH_BAR_HEIGHT)) {
                hideSearchBar()
            }
        }
    }

    /**
     * Slides the layout from one bar height above its place back to 0; hideAnimator does the
     * reverse over the same duration.
     */
    private val showAnimator by lazy {
        ObjectAnimator.ofFloat(
            binding.clWholeCashdocHome,
            "translationY",
            -Utils.dpToPx(SEARCH_BAR_HEIGHT).toFloat(),
            0F
        ).apply { duration = SEARCH_BAR_ANIMATION_DURATION }
    }

    private fun showSearchBar() {
        if (isSearchBarShown) return

        // A toggle that arrives mid-animation is dropped rather than queued; the next scroll event
        // tries again.
        if (hideAnimator.isRunning || showAnimator.isRunning) return
        // Without the callback, neither the animation nor isSearchBarShown changes.
        val callback = activity as? HomeSearchBarCallback ?: return
        showAnimator.start()
        callback.onSearchBarVisibilityChange(View.VISIBLE)
        isSearchBarShown = true
    }

    private val hideAnimator by lazy {
        ObjectAnimator.ofFloat(
            binding.clWholeCashdocHome,
            "translationY",
            0F,
            -Utils.dpToPx(SEARCH_BAR_HEIGHT).toFloat()
        ).apply { duration = SEARCH_BAR_ANIMATION_DURATION }
    }

    private fun hideSearchBar() {
        if (!isSearchBarShown) return

        if (hideAnimator.isRunning || showAnimator.isRunning) return
        val callback = activity as? HomeSearchBarCallback ?: return
        hideAnimator.start()
        callback.onSearchBarVisibilityChange(View.GONE)
        isSearchBarShown = false
    }

    private fun initSearchBarClickListener() {
        // Logs an analytics event, then opens the integrated search page in
        // CashdocDetailWebActivity with its title hidden.
        binding.clAppBarSearchExpand.setOnClickListener {
            val context = context ?: return@setOnClickListener
            FirebaseEventUtils.event("cashdoc_event", "cashdoc_searchpage_general_enter")
            val intent = Intent(context, CashdocDetailWebActivity::class.java).apply {
                putExtra(
                    "EXTRA_HEALTH_POINT_URL",
                    getBuildSearchBarUri(UrlUtils.CASH_DOC_INTEGRATED_SEARCH_URL),
                )
                putExtra("EXTRA_HEALTH_POINT_TITLE_IS_GONE", true)
            }
            startActivity(intent)
        }
    }

    /**
     * The search URL gets focus=true, then keyguard=true or keyguard=false only when the activity
     * reports a state.
     */
    private fun getBuildSearchBarUri(url: String): String {
        val keyGuardState = getKeyGuardState()

        val builder = Uri.parse(url).buildUpon()
        builder.appendQueryParameter("focus", "true")
        keyGuardState?.let {
            builder.appendQueryParameter("keyguard", it.toString())
        }
        return builder.build().toString()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host does not implement the interface, in which case moveTab does nothing.
        moveTabListener = context as? CashdocMoveTabListener
    }

    override fun showErrorMessage() {
        // Skips the toast when the fragment is not added or is detached.
        context?.takeIf { isAdded && !isDetached }?.let { context ->
            context.getString(R.string.error_network).toToast(context)
        }
    }

    /**
     * The bridge returns this id from onUserId; until it is set, the page receives an empty
     * string.
     */
    override fun setUserId(responseEncryptId: String) {
        userId = responseEncryptId
    }

    private fun initView() {
        val binding = binding

        // The spinner is stopped at once; loading is shown by the progress icon that onPageStarted
        // starts.
        binding.srlCashdocRefresh.setOnRefreshListener {
            binding.srlCashdocRefresh.isRefreshing = false
            loadHomeUrl()
        }

        binding.wvCashdoc.apply {
            with(settings) {
                setSupportZoom(true)
                setGeolocationEnabled(true)
                displayZoomControls = false
                builtInZoomControls = true
                defaultTextEncodingName = "UTF-8"
                textZoom = 100
                cacheMode = WebSettings.LOAD_DEFAULT
                // Prepends DALRITIX_AOS_ to the system default user agent.
                userAgentString =
                    "DALRITIX_AOS_" + userAgentString
            }

            // moveTab is passed as a function reference. The overrides add the progress icon and
            // the history bookkeeping around the base client's handling.
            webViewClient = object : CashdocWebViewClient(context, this@CashdocFragment::moveTab) {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    showProgressIcon()
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    // Guards against a finish arriving after onDestroyView, when binding would
                    // throw; in that case the base handler is skipped too.
                    if (!bindingInitialized) return

                    // Set by goBackCashdocHome once no earlier entry remains; the clear waits
                    // until the page has finished.
                    if (isClearHistory) {
                        isClearHistory = false
                        view?.clearHistory()
                    }

                    // Only the first finish after a home load records a segment; later finishes in
                    // the same session do not append more.
                    if (isHistoryBackRequired) {
                        isHistoryBackRequired = false
                        setHistoryBackLimits()
                    }

                    // After a back step the icon stays up; setMenuVisibility hides it when the tab
                    // is shown again.
                    if (!isGoBacked) hideProgressIcon(300L)

                    super.onPageFinished(view, url)
                }
            }

            webChromeClient = BaseWebChromeClient(context)

            // Exposed to page scripts as __DALRITIX_APP__.
            addJavascriptInterface(object : CashdocBridge.EventListener {
                override fun onReceiveUrl(url: String?) {
                    url ?: return
                    // Bridge methods are called off the main thread, so the handling is posted to
                    // the WebView's thread.
                    post {
                        when {
                            // Only http(s) URLs containing the payment page address are opened in
                            // the external browser; any other URL is ignored. requireContext
                            // throws if the fragment is detached by the time the post runs, and
                            // the catch absorbs that.
                            url.startsWith("http") || url.startsWith("https") -> {
                                try {
                                    if (url.contains("https://web.nicepay.co.kr/v3/v3Payment.jsp")) {
                                        OutLink.startOutBrowser(requireContext(), Uri.parse(url))
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            else -> {}
                        }
                    }
                }

                override fun onUserId(): String = userId

            }, "__DALRITIX_APP__")

            // Forwards the enable or disable value that the WebView supplies to the SwipeRefresh
            // implementation.
            setSwipeRefreshing {
                this@CashdocFragment.setEnableSwipeRefreshing(it)
            }
        }
    }

    /**
     * The branches are tried in order, so a pending home load wins over finishing a back step.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (!bindingInitialized) return

        // In this class, isHomeLoad is set true by every home load and every hide, and only
        // setHomeLoad(false) clears it. Each show therefore reloads home unless the host cleared
        // it.
        if (menuVisible && isHomeLoad) {
            loadHomeUrlOnNewStack()
        } else if (menuVisible && isGoBacked) {
            isGoBacked = false
            isResetHistoryBackLimits = true
            hideProgressIcon(300L)
        } else if (!menuVisible) {
            isHomeLoad = true
            if (isResetHistoryBackLimits) {
                isResetHistoryBackLimits = false
                resetHistoryBackLimits()
            }
        } else if (menuVisible && binding.wvCashdoc.url.isNullOrEmpty()) {
            loadHomeUrlOnNewStack()
        }
    }

    private fun loadHomeUrlOnNewStack() {
        isGoBacked = false
        isResetHistoryBackLimits = true
        // Clearing the shown flag makes showProgressIcon replay the animation even if it ran
        // before.
        initProgress()
        showProgressIcon()
        loadHomeUrl()
    }

    /**
     * Runs from onPageFinished after a home load, so the new entry is already in the list. The new
     * segment is whatever the existing segments do not cover.
     */
    private fun setHistoryBackLimits() {
        val currentBackForwardListSize =
            binding.wvCashdoc.copyBackForwardList().size - removedHistorySize
        if (historyBackLimits.size > 0) {
            historyBackLimits.add(currentBackForwardListSize - historyBackLimits.sum())
        } else {
            historyBackLimits.add(currentBackForwardListSize)
        }
    }

    private fun resetHistoryBackLimits() {
        runCatching {
            // runCatching swallows any failure while reading the list. This return leaves the
            // whole method because the lambda is inline.
            if (historyBackLimits.size == 0) return
            val currentBackForwardListSize =
                binding.wvCashdoc.copyBackForwardList().size - removedHistorySize
            // Only the newest segment is rewritten to cover entries added since it was recorded;
            // earlier segments stay fixed.
            if (historyBackLimits.size > 1) {
                val sumOfLastHistoryBackLimits = historyBackLimits.subList(
                    0,
                    historyBackLimits.lastIndex
                ).sum()
                historyBackLimits[historyBackLimits.lastIndex] =
                    currentBackForwardListSize - sumOfLastHistoryBackLimits
            } else {
                historyBackLimits[historyBackLimits.lastIndex] = currentBackForwardListSize
            }
        }
    }

    /**
     * Lets a caller force the next showProgressIcon to replay the animation.
     */
    fun initProgress() {
        isProgressIconShown = false
    }

    private fun showProgressIcon() {
        if (!isProgressIconShown) {
            isProgressIconShown = true
            playAnimation()
        }
    }

    private fun playAnimation() {
        binding.lavProgressIcon.let { progressIcon ->
            progressIcon.visibility = View.VISIBLE
            if (!progressIcon.isAnimating) progressIcon.playAnimation()
        }
    }

    /**
     * Each call cancels the previous pending hide, so only the last delay counts: a 300 ms hide
     * followed by a 0 ms hide hides at once. The job runs in the view lifecycle scope, so it ends
     * with the view, and failures go to exceptionHandler.
     */
    private fun hideProgressIcon(delayTime: Long = 0L) {
        cancelHideProgressJob()
        hideProgressJob = viewLifecycleOwner.lifecycleScope.launch(exceptionHandler) {
            delay(delayTime)
            binding.lavProgressIcon.let { progressIcon ->
                progressIcon.visibility = View.GONE
                if (progressIcon.isAnimating) progressIcon.pauseAnimation()
            }
        }
    }

    /**
     * Passing false stops the next setMenuVisibility(true) from reloading home; the next hide sets
     * it true again.
     */
    fun setHomeLoad(isLoad: Boolean) {
        this.isHomeLoad = isLoad
    }

    /**
     * Adds cw_rn, a random number from 0 to 99. It then adds keyguard and detailPath only when the
     * activity implements GetKeyGuardState or GetDetailPath and returns a non-null value.
     */
    private fun getBuildUri(url: String): String {
        val keyGuardState = getKeyGuardState()
        val activity = activity
        val detailPath = (activity as? GetDetailPath)?.getDetailPath()

        val builder = Uri.parse(url).buildUpon()
        builder.appendQueryParameter("cw_rn", Random.nextInt(100).toString())
        keyGuardState?.let {
            builder.appendQueryParameter("keyguard", it.toString())
        }

        detailPath?.let {
            builder.appendQueryParameter("detailPath", it)
        }
        return builder.build().toString()
    }

    /**
     * Null when the fragment is detached or its activity does not implement GetKeyGuardState;
     * callers then omit the keyguard parameter.
     */
    private fun getKeyGuardState(): Boolean? {
        val activity = activity
        val keyGuardActivity = activity as? GetKeyGuardState
        return keyGuardActivity?.getKeyGuardState()
    }

    private fun loadHomeUrl() {
        // The body is built from the stored token and referral code (empty when unset), the device
        // name and the app version name.
        val postData = postDataEncodeOf(
            "dalritixAccessToken" to SSP.getString("TOKEN", ""),
            "dalritixDevice" to "android",
            "dalritixUserAppVersion" to KotlinUtils.getVersionName(),
            "referralCode" to SSP.getString("CODE", "")
        )
        binding.wvCashdoc.postUrl(getBuildUri(UrlUtils.CASHDOC_HEALTH_URL), postData)
        // Each home load restarts history accounting: popped sizes are forgotten, and
        // onPageFinished is told to append a new segment.
        removedHistorySize = 0
        isHistoryBackRequired = true
        isHomeLoad = true
    }

    /**
     * Does nothing without a stored TOKEN. A non-blank stored TOKEN_ENCRYPT becomes userId
     * directly; otherwise the presenter is asked for it with the token.
     */
    private fun checkEncId() {
        SSP.getString("TOKEN", null)?.let { authToken: String ->
            with(SSP.getString("TOKEN_ENCRYPT", null)) {
                if (!this.isNullOrBlank()) {
                    userId = this
                } else {
                    presenter.requestUserEncId(authToken)
                }
            }
        }
    }


    private fun moveTab(tabId: Int, url: String?, openInNewWindow: Boolean?) {
        moveTabListener?.moveTab(tabId, url, openInNewWindow)
    }

    /**
     * Returns false, without navigating, when the view is gone.
     */
    fun canGoBackCashdocHome(): Boolean {
        if (!bindingInitialized) return false

        // Refreshes the newest segment first, so pages visited since it was last measured count
        // toward its limit.
        resetHistoryBackLimits()
        val webView = binding.wvCashdoc
        val historyBackLimit = historyBackLimits.lastOrNull() ?: 0

        // With a newest segment of 3 and a count of 0, this returns true twice (0→1, then 1→2). On
        // the third call 2 < 2 fails and the segment is popped. This branch only counts and calls
        // no goBack.
        if (historyBackCount < historyBackLimit - 1 && webView.canGoBack()) {
            ++historyBackCount
            return true
        }

        // The popped segment sizes add up in removedHistorySize, which is subtracted from the
        // back-forward list size on later measurements, until the next home load resets it to 0.
        historyBackLimits.removeLastOrNull()?.let {
            removedHistorySize += it
        }

        // Leaving the segment: the count restarts, the hide-time remeasure is switched off, and
        // the progress icon is forced to replay while goBackCashdocHome navigates.
        historyBackCount = 0
        isResetHistoryBackLimits = false
        initProgress()
        showProgressIcon()
        goBackCashdocHome()

        return false
    }

    fun goBackCashdocHome() {
        if (!bindingInitialized) return

        val webView = binding.wvCashdoc
        if (webView.canGoBack()) {
            webView.goBack()
            isGoBacked = true
        } else {
            hideProgressIcon()
        }

        // Checked again after goBack. When no earlier entry remains, the next onPageFinished
        // clears the history and the back count restarts.
        if (!webView.canGoBack()) {
            isClearHistory = true
            historyBackCount = 0
        }
    }
}

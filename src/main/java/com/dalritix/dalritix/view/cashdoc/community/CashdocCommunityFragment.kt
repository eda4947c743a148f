/*
 * Shows the community page in a web view with pull-to-refresh, a device and app cookie, and a
 * progress animation that is hidden after a delay. Each fresh load sets flags that
 * CommunityWebViewClient reads in onPageFinished, where it records how many back-forward entries
 * that load added into historyBackLimits. canGoBackCommunity lets back presses move within the
 * newest of these segments, and once that segment is used up it drops it and steps the web view
 * back once. setMenuVisibility reloads or resets this state depending on whether the page is being
 * shown, hidden, or returned to after going back.
 */
package com.dalritix.dalritix.view.cashdoc.community

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.FragmentCashdocCommunityBinding
import com.dalritix.dalritix.extensions.ifTrue
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.fragment.BindWebFragment
import com.dalritix.dalritix.v2.component.refresh.SwipeRefresh
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.view.cashdoc.action.GetKeyGuardState
import com.dalritix.util.common.UrlUtils
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

class CashdocCommunityFragment : BindWebFragment<FragmentCashdocCommunityBinding>(), SwipeRefresh {

    private var isProgressIconShown = false
    /**
     * Set by each fresh load and cleared by the web view client once it has recorded that load's
     * history size.
     */
    internal var isHistoryBackRequired = false
    /**
     * Set when the web view has no history left to go back to; the client then clears history on
     * the next finished page.
     */
    internal var isClearHistory = false
    /**
     * While true, the next time the page becomes visible it loads the community URL again; it is
     * set on hide and on each load.
     */
    private var isCommunityLoad = true
    /**
     * Back steps taken inside the newest segment; reset to 0 when that segment is popped or
     * history runs out.
     */
    private var historyBackCount = 0
    /**
     * Total size of the loads popped since the last fresh load. Later counts subtract it from the back-forward list size.
     */
    private var removedHistorySize = 0
    // History entries added per community load, used to limit back navigation
    private var historyBackLimits = arrayListOf<Int>()
    /**
     * Makes the recount of the last limit on hide run at most once per load or per return from
     * going back.
     */
    private var isResetHistoryBackLimits = true

    /**
     * Pending delayed hide; each hideProgressIcon call replaces it, so only the latest delay takes
     * effect.
     */
    private var hideProgressJob: Job? = null
    private val exceptionHandler: CoroutineExceptionHandler = CommunityExceptionHandler()

    /**
     * Set after goBack so the client leaves the progress icon showing; setMenuVisibility then
     * hides it after 1000 ms.
     */
    internal var isGoBacked = false

    override val layoutId: Int
        get() = R.layout.fragment_cashdoc_community

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.srlCashdocCommunityRefresh

    override fun setWebView(): CommonWebView = binding.wvCashdocCommunity

    override fun setWebChromeClient(): BaseWebChromeClient? = context?.let { BaseWebChromeClient(it, this) }

    override fun initView() {
        binding.apply {
            // Stops the swipe spinner at once; the progress icon shown from onPageStarted covers
            // the reload.
            srlCashdocCommunityRefresh.setOnRefreshListener {
                srlCashdocCommunityRefresh.isRefreshing = false
                wvCashdocCommunity.reload()
            }
        }
    }

    override fun initWebView() {
        bindingInitialized.ifTrue {
            binding.wvCashdocCommunity.run {
                settings.apply {
                    setSupportZoom(true)
                    setGeolocationEnabled(true)
                    builtInZoomControls = true
                    displayZoomControls = false
                    defaultTextEncodingName = "UTF-8"
                    cacheMode = WebSettings.LOAD_DEFAULT
                    // Keeps the default user agent and puts the app prefix in front of it.
                    userAgentString = "DALRITIX_".plus(userAgentString)
                }

                webChromeClient = this@CashdocCommunityFragment.webChromeClient
                webViewClient = CommunityWebViewClient(this@CashdocCommunityFragment)

                CookieManager.getInstance().apply {
                    setAcceptCookie(true)
                    setAcceptThirdPartyCookies(binding.wvCashdocCommunity, true)
                    // Sets the device and app cookie for the community URL before any load; the
                    // callback only logs the stored cookie.
                    setCookie(UrlUtils.CASHDOC_COMMUNITY_URL, getCommunityWebViewCookie()) {
                        CLog.i(getCookie(UrlUtils.CASHDOC_COMMUNITY_URL))
                    }
                }

                // Lets the web view turn the pull-to-refresh gesture on or off.
                setSwipeRefreshing {
                    setEnableSwipeRefreshing(it)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cancelHideProgressJob()
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        if (bindingInitialized.not()) return

        // The branches are checked in order. A show with a pending load reloads. A show after
        // going back hides the icon after 1000 ms and allows a later recount. A hide marks the
        // next show to reload and recounts the last limit once. Any other show loads only if the
        // web view has no URL yet.
        if (menuVisible && isCommunityLoad) {
            loadCommunityUrlOnNewStack()
        } else if (menuVisible && isGoBacked) {
            isGoBacked = false
            isResetHistoryBackLimits = true
            hideProgressIcon(1000)
        } else if (!menuVisible) {
            isCommunityLoad = true
            if (isResetHistoryBackLimits) {
                isResetHistoryBackLimits = false
                resetHistoryBackLimits()
            }
        } else if (menuVisible) {
            if (binding.wvCashdocCommunity.url.isNullOrEmpty()) {
                loadCommunityUrlOnNewStack()
            }
        }
    }

    /**
     * Clears the back state, resets the progress guard so the icon can play again, and loads the
     * base URL.
     */
    private fun loadCommunityUrlOnNewStack() {
        isGoBacked = false
        isResetHistoryBackLimits = true

        initProgress()
        showProgressIcon()
        loadCommunityUrl(UrlUtils.CASHDOC_COMMUNITY_URL)
    }

    /**
     * Appends the number of entries this load added: the history size minus popped entries, minus
     * the sum of earlier segments. For example, with limits [3], size 5 and removedHistorySize 0,
     * it appends 2, which gives [3, 2].
     */
    fun setHistoryBackLimits() {
        val currentSize = binding.wvCashdocCommunity.copyBackForwardList().size
        val realSize = currentSize - removedHistorySize
        historyBackLimits.apply {
            if (size > 0) {
                add(realSize - sum())
            } else {
                add(realSize)
            }
        }
    }

    /**
     * Recomputes only the last segment from the current history size, so in-page navigation after
     * the load is counted. For example, limits [3, 2] with size 7 set the last entry to 7 - 3 = 4.
     * Does nothing when there are no segments, and any thrown error is ignored.
     */
    private fun resetHistoryBackLimits() {
        try {
            if (historyBackLimits.size == 0) return

            val currentSize = binding.wvCashdocCommunity.copyBackForwardList().size
            val realSize = currentSize - removedHistorySize
            historyBackLimits.apply {
                if (size > 1) {
                    this[lastIndex] = realSize - subList(0, lastIndex).sum()
                } else {
                    this[lastIndex] = realSize
                }
            }
        } catch(exception: Throwable) {

        }
    }

    companion object {
        fun newInstance(args: Bundle? = null): CashdocCommunityFragment {
            val cashdocCommunityFragment = CashdocCommunityFragment()
            cashdocCommunityFragment.arguments = args
            return cashdocCommunityFragment
        }
    }

    /**
     * Re-arms showProgressIcon so that its next call plays the animation again.
     */
    fun initProgress() {
        isProgressIconShown = false
    }

    fun showProgressIcon() {
        if (bindingInitialized.not()) return

        // Only the first call after initProgress plays the animation; hideProgressIcon does not
        // clear this flag.
        if (isProgressIconShown.not()) {
            isProgressIconShown = true
            playAnimation()
        }
    }

    private fun playAnimation() {
        binding.lavProgressIcon.apply {
            visibility = View.VISIBLE
            if (!isAnimating) {
                playAnimation()
            }
        }
    }

    fun hideProgressIcon(delayTime: Long = 0L) {
        if (bindingInitialized.not()) return

        // The hide runs on the view lifecycle scope, so it is cancelled with the view, and any
        // errors go to exceptionHandler.
        hideProgressJob?.cancel()
        hideProgressJob = viewLifecycleOwner.lifecycleScope.launch(exceptionHandler) {
            delay(delayTime)
            binding.lavProgressIcon.apply {
                visibility = View.GONE
                if (isAnimating) {
                    pauseAnimation()
                }
            }
        }
    }

    private fun cancelHideProgressJob() {
        hideProgressJob?.cancel()
        hideProgressJob = null
    }

    fun setCommunityLoad(isLoad: Boolean) {
        isCommunityLoad = isLoad
    }

    private fun getBuildUri(url: String): String {
        val keyguardState = getKeyGuardState()
        val uriBuilder: Uri.Builder = Uri.parse(url).buildUpon()
        // cw_rn is a random number from 0 to 99, added to every load.
        uriBuilder.appendQueryParameter("cw_rn", Random.nextInt(100).toString())
        // keyguard is added only when the activity implements GetKeyGuardState and returns a
        // non-null value.
        if (keyguardState != null) {
            uriBuilder.appendQueryParameter("keyguard", keyguardState.toString())
        }
        return uriBuilder.build().toString()
    }

    private fun getKeyGuardState(): Boolean? {
        return (activity as? GetKeyGuardState)?.getKeyGuardState()
    }

    private fun getCommunityWebViewCookie(): String {
        // If building the JSON fails, the cookie value falls back to "{}".
        val value = runCatching {
            val nudgeCommunityWebview = hashMapOf(
                    "deviceOs" to "android",
                    "osVersion" to Build.VERSION.RELEASE,
                    "appVersion" to KotlinUtils.getVersionName(),
                    "serviceName" to "cashdoc"
            )
            Gson().toJson(nudgeCommunityWebview)
        }.getOrDefault("{}")

        return "nudge_community_webview=$value; Path=/"
    }

    /**
     * Loads the URL with the parameters from getBuildUri and starts a new segment: no entries
     * popped yet, and the client records this load's size when it finishes.
     */
    fun loadCommunityUrl(url: String) {
        if (bindingInitialized.not()) return
        binding.wvCashdocCommunity.loadUrl(getBuildUri(url))
        removedHistorySize = 0
        isHistoryBackRequired = true
        isCommunityLoad = true
    }

    fun canGoBackCommunity(): Boolean {
        if (bindingInitialized.not()) return false

        // The last limit is recounted first, so pages opened inside the segment since it loaded
        // are included.
        resetHistoryBackLimits()
        return binding.wvCashdocCommunity.run {
            val fixedLimit = historyBackLimits.lastOrNull() ?: 0
            // Example with a last limit of 3: the first two calls return true if the web view can
            // go back. The third call pops the segment, adds 3 to removedHistorySize, shows the
            // icon and steps back once through goBackCommunity, then returns false.
            if (historyBackCount < fixedLimit - 1 && canGoBack()) {
                ++historyBackCount
                return true
            }
            historyBackLimits.removeLastOrNull()?.let { removedHistorySize += it }
            historyBackCount = 0

            // Stops the next hide from recounting the last limit until the page is shown again
            // after going back.
            isResetHistoryBackLimits = false
            initProgress()
            showProgressIcon()

            goBackCommunity()
            return false
        }
    }

    fun goBackCommunity() {
        if (bindingInitialized.not()) return

        // canGoBack is checked again after goBack, so emptied history is flagged for clearing on
        // the next finished page.
        binding.wvCashdocCommunity.run {
            if (canGoBack()) {
                goBack()
                isGoBacked = true
            } else {
                hideProgressIcon()
            }
            if (canGoBack().not()) {
                isClearHistory = true
                historyBackCount = 0
            }
        }
    }

    private fun log() {
        binding.wvCashdocCommunity.copyBackForwardList().apply {
            CLog.i("--------------------------------------------------------------------")
            CLog.i("history size = $size")
            for (i in 0 until size) {
                CLog.i("history url = ${getItemAtIndex(i).url}")
            }
            CLog.i("lastSize = ${historyBackLimits.lastOrNull()}")
            CLog.i("historyBackCount = $historyBackCount")
            CLog.i("historyBackLimits = $historyBackLimits")
            CLog.i("removedHistorySize = $removedHistorySize")
            CLog.i("--------------------------------------------------------------------")
        }
    }
}

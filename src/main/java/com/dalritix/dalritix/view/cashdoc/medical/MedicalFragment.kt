/*
 * Hosts a WebView that POSTs the medical page with the saved token and tracks how far the back
 * button may walk through its history. Each tab-level load pushes a segment size onto
 * historyBackLimits once the page finishes. canGoBackMedical spends back steps within the top
 * segment, then pops it and adds its size to removedHistorySize. setMenuVisibility reloads the
 * page when the tab is shown and recomputes the top segment once when the tab is hidden. An
 * animated progress icon appears at most once per tab-level load and hides after a short delay,
 * and the encrypted user id reaches page scripts through the bridge.
 */
package com.dalritix.dalritix.view.cashdoc.medical

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.FragmentMedicalBinding
import com.dalritix.dalritix.extensions.postDataEncodeOf
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.view.cashdoc.action.GetDetailPath
import com.dalritix.dalritix.view.cashdoc.action.GetKeyGuardState
import com.dalritix.dalritix.view.cashdoc.webview.CashdocBridge
import com.dalritix.dalritix.view.cashdoc.webview.CashdocWebViewClient
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import kotlin.random.Random
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MedicalFragment : Fragment(), MedicalContract.View {

    private var _binding: FragmentMedicalBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, so code that may run outside that window
     * checks bindingInitialized first.
     */
    private val binding get() = _binding!!

    /**
     * Guards WebView callbacks, visibility changes and back handling that can arrive after the
     * view is gone or before the fragment is added.
     */
    val bindingInitialized get() =  _binding != null && isAdded

    /**
     * 게시판이 쌓인 횟수
     */
    private var historyBackCount = 0

    /**
     * history 지우는 초기화 처리용 변수
     */
    private var isClearHistory = false
    /**
     * Set when goBackMedical navigates back, so onPageFinished leaves the progress icon for
     * setMenuVisibility to hide when the tab is shown again.
     */
    private var isGoBacked = false

    /**
     * 페이지가 읽힌 이후 history back 제한값을 기록해야 하는지 판단하는 변수
     */
    private var isHistoryBackRequired = false

    /**
     * webView 탭 유무에 따라서 로딩바 표시 여부 판단하기 위한 SSOT
     */
    private var isProgressIconShown = false

    /**
     * 트리 형태 전환시 webViewHistory를 참조하여 삭제 예상 흐름 제어를 위한 변수
     */
    private var removedHistorySize = 0

    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        CLog.e(exception.message)
    }
    /**
     * The JVM name keeps this property's setter from clashing with the setUserId(String) override
     * from MedicalContract.View, which would otherwise have the same signature.
     */
    @set:JvmName("setUserIdValue")
    var userId = ""
    /**
     * Filled by onShowFileChooser, and the chosen files must be delivered through this callback.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    private val presenter: MedicalContract.Presenter by lazy { MedicalPresenter(this) }
    /**
     * True means the next time the tab becomes visible the page reloads on a new history segment.
     * Every load and every hide of the tab set it again, and only setMedicalLoad clears it.
     */
    private var isMedicalLoad = true
    /**
     * Stack of history segment sizes, one per tab-level load, whose sum plus removedHistorySize
     * follows the WebView's back-forward list size.
     */
    private var historyBackLimits = arrayListOf<Int>()

    /**
     * 메디컬 화면을 떠날 때 history back 제한값을 다시 계산해야 하는지 판단하는 변수
     */
    private var isResetHistoryBackLimits = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMedicalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        checkEncId()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Drops the pending delayed hide along with its reference.
        cancelHideProgressJob()
    }

    override fun showErrorMessage() {
        context?.takeIf {
            isAdded && !isDetached
        }?.run {
            getString(R.string.error_network).toToast(this)
        }
    }

    override fun setUserId(responseEncryptId: String) {
        userId = responseEncryptId
    }

    /**
     * Without a stored TOKEN nothing happens and userId stays empty. A cached TOKEN_ENCRYPT is
     * used directly. Otherwise the presenter fetches the id and reports back through setUserId.
     */
    private fun checkEncId() {
        val prefUserId = SSP.getString("TOKEN", null) ?: return
        val encId = SSP.getString("TOKEN_ENCRYPT", null)

        if (encId.isNullOrBlank()) {
            presenter.requestUserEncId(prefUserId)
        } else {
            userId = encId
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (!bindingInitialized) {
            return
        }
        when {
            menuVisible && isMedicalLoad -> { // 메디컬 탭 재진입
                loadMedicalUrlOnNewStack()
            }
            menuVisible && isGoBacked -> { // 메디컬 탭 형태 페이지로 복귀
                isGoBacked = false
                isResetHistoryBackLimits = true
                hideProgressIcon(300L)
            }
            !menuVisible -> { // 메디컬 화면 떠나기
                // Makes the next return to the tab reload the page.
                isMedicalLoad = true
                // The flag limits this recomputation to once per departure. canGoBackMedical
                // clears it after popping, so the entry below the popped one is not resized on
                // leaving.
                if (isResetHistoryBackLimits) {
                    isResetHistoryBackLimits = false
                    resetHistoryBackLimits()
                }
            }
            binding.wvMedical.url.isNullOrEmpty() -> { // 메디컬 재진입 처리
                loadMedicalUrlOnNewStack()
            }
        }
    }

    /**
     * Clears the back flag, re-arms the leave-time recompute and re-enables the progress icon, so
     * this load shows it.
     */
    private fun loadMedicalUrlOnNewStack() {
        isGoBacked = false
        isResetHistoryBackLimits = true
        initProgress()
        showProgressIcon()
        loadMedicalUrl()
    }

    private fun setHistoryBackLimits() {
        // Counts entries the WebView still lists, minus those already popped in canGoBackMedical.
        val expectedHistorySize = binding.wvMedical.copyBackForwardList().size - removedHistorySize

        // The new segment is however much the list grew beyond the earlier segments. For example,
        // size 5 with limits [3] appends 2, giving [3, 2].
        if (historyBackLimits.size > 0) {
            historyBackLimits.add(expectedHistorySize - historyBackLimits.sum())
        } else {
            historyBackLimits.add(expectedHistorySize)
        }
    }

    private fun resetHistoryBackLimits() {
        // The early return leaves the whole function because runCatching is inline. Any exception,
        // such as binding being null after the view is gone, is swallowed.
        runCatching {
            if (historyBackLimits.size == 0) {
                return
            }

            val expectedHistorySize = binding.wvMedical.copyBackForwardList().size - removedHistorySize

            if (historyBackLimits.size > 1) {
                // Resizes only the top segment so it absorbs pages opened since it was recorded.
                // For example, list size 8 with limits [3, 2] becomes [3, 5].
                historyBackLimits[historyBackLimits.lastIndex] = expectedHistorySize - historyBackLimits.subList(0, historyBackLimits.lastIndex).sum()
            } else {
                historyBackLimits[historyBackLimits.lastIndex] = expectedHistorySize
            }
        }
    }

    fun initView() {
        binding.wvMedical.apply {
            settings.apply {
                setSupportZoom(true)
                setBuiltInZoomControls(true)
                setDisplayZoomControls(false)
                setDefaultTextEncodingName("UTF-8")
                setGeolocationEnabled(true)
                cacheMode = WebSettings.LOAD_DEFAULT
                userAgentString = "DALRITIX_AOS_${userAgentString}"
            }

            webViewClient = object : CashdocWebViewClient(context) {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Takes effect only after initProgress, so in-page navigations after the first
                    // load do not bring the icon back.
                    showProgressIcon()
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    if (!bindingInitialized) {
                        return
                    }

                    // Runs before setHistoryBackLimits, so a segment recorded on this page is
                    // measured against the cleared list.
                    if (isClearHistory) {
                        isClearHistory = false
                        view?.clearHistory()
                    }

                    if (isHistoryBackRequired) {
                        isHistoryBackRequired = false
                        setHistoryBackLimits()
                    }

                    // After a back navigation the icon stays up until setMenuVisibility hides it
                    // on return to the tab.
                    if (!isGoBacked) {
                        hideProgressIcon(300L)
                    }

                    super.onPageFinished(view, url)
                }
            }

            webChromeClient = object : BaseWebChromeClient(requireContext()) {
                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: WebChromeClient.FileChooserParams?
                ): Boolean {
                    // Returning true takes ownership of the callback under the WebChromeClient
                    // contract, instead of letting the WebView cancel the chooser.
                    this@MedicalFragment.filePathCallback = filePathCallback
                    return true
                }
            }

            addJavascriptInterface(
                CashdocBridge(
                    object : CashdocBridge.EventListener {
                        override fun onReceiveUrl(url: String?) {
                            if (url == null) {
                                return
                            }

                            // Bridge calls arrive off the UI thread, so the work is posted to the
                            // WebView.
                            post {
                                if (url.startsWith("http") or url.startsWith("https")) {
                                    try {
                                        // Only the payment page tested here leaves the app for an
                                        // outside browser, and other http URLs are ignored.
                                        if (url.contains("https://web.nicepay.co.kr/v3/v3Payment.jsp")) {
                                            val outerLinkUri = Uri.parse(url)
                                            OutLink.startOutBrowser(requireContext(), outerLinkUri)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }

                        override fun onUserId(): String {
                            // May still be empty until the encrypted id arrives.
                            return userId
                        }
                    }
                ),
                "__DALRITIX_APP__"
            )
        }
    }

    /**
     * View 구성 요소
     */
    private var hideProgressJob: Job? = null
    /**
     * Re-arms showProgressIcon, since hiding the icon does not reset this flag.
     */
    fun initProgress() {
        isProgressIconShown = false
    }

    private fun showProgressIcon() {
        if (isProgressIconShown) {
            return
        }

        isProgressIconShown = true
        playAnimation()
    }

    private fun playAnimation() {
        binding.lavProgressIcon.apply {
            visibility = View.VISIBLE
            if (isAnimating.not()) {
                playAnimation()
            }
        }
    }

    private fun hideProgressIcon(delayTime: Long = 0) {
        // Only the latest hide request survives, so a later request with a shorter delay replaces
        // an earlier one with a longer delay.
        hideProgressJob?.cancel()

        // Tied to the view lifecycle, so the job ends with the view.
        hideProgressJob = viewLifecycleOwner.lifecycleScope.launch(exceptionHandler) {
            delay(delayTime)

            binding.lavProgressIcon.apply {
                visibility = View.GONE
                if (isAnimating.not()) {
                    return@launch
                }

                pauseAnimation()
            }
        }
    }

    private fun cancelHideProgressJob() {
        hideProgressJob?.cancel()
        hideProgressJob = null
    }

    fun setMedicalLoad(isLoad: Boolean) {
        isMedicalLoad = isLoad
    }

    private fun getBuildUri(it: String): String {
        val keyGuardState = getKeyGuardState()
        val detailPath = (activity as? GetDetailPath)?.getDetailPath()
        return Uri.parse(it)
            .buildUpon()
            .apply {
                // A random value from 0 to 99, giving for example cw_rn=42.
                appendQueryParameter("cw_rn", Random.nextInt(100).toString())
                // Added only when the activity implements GetKeyGuardState, with the value true or
                // false.
                keyGuardState?.let {
                    appendQueryParameter("keyguard", keyGuardState.toString())
                }
                detailPath?.let {
                    appendQueryParameter("detailPath", detailPath)
                }
            }
            .build()
            .toString()
    }

    private fun getKeyGuardState(): Boolean? {
        val keyGuardListener = (activity as? GetKeyGuardState) ?: return null
        return keyGuardListener.getKeyGuardState()
    }

    private fun loadMedicalUrl() {
        binding.wvMedical.apply {
            postUrl(
                getBuildUri(UrlUtils.CASHDOC_MEDICAL_URL),
                arrayOf(
                    "dalritixAccessToken" to SSP.getString("TOKEN", ""),
                    "dalritixDevice" to "android",
                    "dalritixUserAppVersion" to KotlinUtils.getVersionName(),
                    "referralCode" to SSP.getString("CODE", "")
                ).postDataEncodeOf()
            )
            // A fresh load restarts the popped count and marks the next finished page to push a
            // new segment.
            removedHistorySize = 0
            isHistoryBackRequired = true
            isMedicalLoad = true
        }
    }

    /**
     * Returns true while back steps remain inside the top segment and counts each one, without
     * moving the WebView itself. Otherwise it pops the segment, goes back itself and returns
     * false.
     */
    fun canGoBackMedical() : Boolean {
        if (!bindingInitialized) {
            return false
        }

        resetHistoryBackLimits()
        val webview = binding.wvMedical
        // With no segments the limit is 0, so the else branch runs at once.
        val limit = historyBackLimits.lastOrNull() ?: 0

        // -1 하는 이유? 메디컬 탭이 로딩됐던 게시판을 카운팅하지 않기 때문
        return if (historyBackCount < limit - 1 && webview.canGoBack()) {
            // With limit 3, the calls at counts 0 and 1 return true, and the third call falls
            // through to pop.
            historyBackCount++
            true
        } else {
            // The popped sizes add up so later size checks subtract the entries still held in the
            // WebView's list.
            historyBackLimits.removeLastOrNull()?.let {
                removedHistorySize += it
            }
            historyBackCount = 0
            // Keeps a departure from the tab from resizing the segment that is now on top.
            isResetHistoryBackLimits = false
            initProgress()
            showProgressIcon()
            goBackMedical()
            false
        }
    }

    /**
     * When nothing is left to go back to, the history is cleared on the next finished page and the
     * step count restarts.
     */
    fun goBackMedical() {
        if (!bindingInitialized) {
            return
        }

        val webview = binding.wvMedical
        if (webview.canGoBack()) {
            webview.goBack()
            // Makes onPageFinished leave the icon visible.
            isGoBacked = true
        } else {
            // No navigation will follow, so the icon the caller showed is hidden right away.
            hideProgressIcon()
        }
        if (!webview.canGoBack()) {
            isClearHistory = true
            historyBackCount = 0
        }
    }

    companion object {
        fun newInstance(): MedicalFragment {
            return MedicalFragment()
        }
    }
}

/*
 * Shows a web page in a fragment's WebView, loading the URL given to newInstance with the user's
 * encrypted id, a random number and optional keyguard and detail-path values added as query
 * parameters. Loading starts when the fragment becomes menu-visible: checkEncId takes the id from
 * stored preferences or asks the presenter, whose reply arrives in setUserId. The WebView clients
 * drive a progress animation and send file-chooser and geolocation requests to the gallery and the
 * permission flow. A JavaScript bridge gives pages the id and opens one payment URL in an outside
 * browser. Back navigation is split into one history segment per load, kept in historyBackLimits
 * with historyBackCount and removedHistorySize.
 */
package com.dalritix.dalritix.view.cashdoc.hospitalEvent

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.annotation.UiThread
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.FragmentHospitalEventBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.permission.withPermissions
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.LocationUtils
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.view.cashdoc.action.GetDetailPath
import com.dalritix.dalritix.view.cashdoc.action.GetKeyGuardState
import com.dalritix.dalritix.view.cashdoc.webview.CashdocBridge
import com.dalritix.dalritix.view.cashdoc.webview.CashdocDetailWebActivity
import com.dalritix.dalritix.view.cashdoc.webview.CashdocWebViewClient
import com.dalritix.preference.SSP

import kotlin.random.Random

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HospitalEventFragment : Fragment(), HospitalEventContract.View {

    companion object {
        private const val EXTRA_URL = "URL"
        private const val FILE_CHOOSER_REQ_CODE = 2000

        /**
         * The URL travels in the fragment arguments so it survives recreation; getArgs reads it
         * back into url in onViewCreated.
         */
        fun newInstance(hospitalEventUrl: String) =
            HospitalEventFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_URL, hospitalEventUrl)
                }
            }
    }

    /**
     * Each constant carries its lowercase string form in state.
     */
    enum class TopicState(val state: String) {
        ON("on"),
        OFF("off")
    }

    /**
     * Logs failures of the delayed hide job in hideProgressIcon instead of letting them crash the
     * scope.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> CLog.e(throwable.message) }

    private var _binding: FragmentHospitalEventBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so every method that can run late checks
     * bindingInitialized first.
     */
    private val binding get() = _binding!!

    val bindingInitialized get() = _binding != null && isAdded

    private val presenter: HospitalEventContract.Presenter by lazy { HospitalEventPresenter(this) }

    /**
     * Holds the WebView's pending file-chooser callback from onShowFileChooser until
     * onActivityResult hands it the picked images.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Stops showProgressIcon from restarting the animation while it is already shown; initProgress
     * clears it so the next show plays again.
     */
    private var isProgressIconShown = false
    private var isClearHistory = false
    /**
     * Set by goBackHospitalEvent so onPageFinished leaves the progress icon up after a back step.
     */
    private var isGoBacked = false

    private var userId = ""

    /**
     * Counts the back steps taken inside the last history segment; reset to 0 when a segment is
     * popped or history runs out.
     */
    private var historyBackCount = 0

    private var hideProgressJob: Job? = null

    /**
     * True means the next menu-visible call reloads the page on a new stack; hiding the fragment
     * sets it again.
     */
    private var isHospitalEventLoad = true
    /**
     * Sum of the popped segment sizes, subtracted from the WebView history size so the segment
     * maths ignores entries already left behind.
     */
    private var removedHistorySize = 0
    private var isHistoryBackRequired = false
    /**
     * Sizes of history segments, one per load. The last entry is the segment being browsed now,
     * and the entries always add up to the counted history size.
     */
    private val historyBackLimits = arrayListOf<Int>()

    /**
     * Lets a hide measure the last segment again once; cleared after that or after a segment is
     * popped.
     */
    private var isResetHistoryBackLimits = true

    private var url = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHospitalEventBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getArgs()
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Stops any pending hide job so it cannot touch the binding after the view is gone.
        cancelHideProgressJob()
    }

    private fun initView() {
        with(binding.wvHospitalEvent) {
            settings.apply {
                setSupportZoom(true)
                setGeolocationEnabled(true)
                builtInZoomControls = true
                displayZoomControls = false
                defaultTextEncodingName = "UTF-8"
                textZoom = 100
                cacheMode = WebSettings.LOAD_DEFAULT
                // Appends the marker directly to the default user agent, with no separator, so
                // pages can tell they run inside this app.
                userAgentString = "${userAgentString}AOS_DALRITIX_YEOGIYA_WEBVIEW"
            }
            webViewClient = object : CashdocWebViewClient(context) {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    showProgressIcon()
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    // Page events can come after the view is destroyed, so nothing runs without a
                    // live binding.
                    if (!bindingInitialized) return

                    if (isClearHistory) {
                        isClearHistory = false
                        view?.clearHistory()
                    }
                    // Set by loadHospitalEventUrl so the first finished page after a load records
                    // the new segment size.
                    if (isHistoryBackRequired) {
                        isHistoryBackRequired = false
                        setHistoryBackLimits()
                    }

                    if (!isGoBacked) {
                        // The short delay keeps the icon from flickering between quick redirects;
                        // any new hide call cancels the earlier one.
                        hideProgressIcon(300L)
                    }

                    super.onPageFinished(view, url)
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    // Returning true tells the WebView the app handles the chooser, so this
                    // callback must later get a value, null on cancel or failure.
                    this@HospitalEventFragment.filePathCallback = filePathCallback
                    showGalleryPick()
                    return true
                }

                override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                    val context = context
                    if (context != null) {
                        // With GPS off the request is denied at once and the user is sent to a
                        // dialog that opens location settings.
                        if (LocationUtils.isGPSEnabled(context)) {
                            withPermissions(
                                context,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ) {
                                if (it.isGranted()) {
                                    // The last argument false means the WebView does not remember
                                    // the decision for this origin.
                                    callback?.invoke(origin, true, false)
                                } else {
                                    callback?.invoke(origin, false, false)
                                }
                            }.check {
                                setDeniedTitle(DalriTixApp.string(R.string.hospital_event_location_permission_title))
                                setDeniedMessage(DalriTixApp.string(R.string.hospital_event_location_permission_desc))
                                setGotoSettingButtonText(DalriTixApp.string(R.string.do_setting))
                                setDeniedCloseButtonText(DalriTixApp.string(R.string.cancel))
                            }
                        } else {
                            callback?.invoke(origin, false, false)
                            requestGPSDialog(context)
                        }
                    } else {
                        callback?.invoke(origin, false, false)
                    }
                }

                // Gives the page a new window by placing a fresh CommonWebView in the transport
                // and sending the message; returns false and makes no window without a context.
                override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                    val context = context
                    if (context == null) {
                        return false
                    }
                    val newWebView = CommonWebView(context).apply {
                        webChromeClient = BaseWebChromeClient(context)
                        webViewClient = CashdocWebViewClient(context)
                    }
                    val transport = resultMsg?.obj
                    if (transport is WebView.WebViewTransport) {
                        transport.webView = newWebView
                    }
                    resultMsg?.sendToTarget()
                    return true
                }
            }
            val bridge = CashdocBridge(object : CashdocBridge.EventListener {
                // Bridge calls come off the main thread, so the URL check is posted to the
                // WebView's thread. Only URLs containing the payment page address open in the
                // outside browser; all others are ignored.
                override fun onReceiveUrl(url: String?) {
                    if (url == null) return

                    post {
                        if (url.startsWith("http") || url.startsWith("https")) {
                            try {
                                if (url.contains("https://web.nicepay.co.kr/v3/v3Payment.jsp")) {
                                    OutLink.startOutBrowser(requireContext(), Uri.parse(url))
                                }
                            } catch (e: Exception) {
                                CLog.e(e.message.toString())
                            }
                        }
                    }
                }

                // Lets the page read the id that loadHospitalEventUrl also sends as user_id.
                override fun onUserId(): String? {
                    return userId
                }
            })
            // Pages reach the bridge as window.__DALRITIX_APP__.
            addJavascriptInterface(bridge, "__DALRITIX_APP__")
        }
    }

    /**
     * Branch order matters: a pending reload wins over the back-step case. The last branch covers
     * a visible fragment with no pending load and no back step, and reloads only when the WebView
     * has no URL yet.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (!bindingInitialized) return

        when {
            menuVisible && isHospitalEventLoad -> {
                loadHospitalEventUrlOnNewStack()
            }

            menuVisible && isGoBacked -> {
                isGoBacked = false
                isResetHistoryBackLimits = true
                hideProgressIcon(300L)
            }

            !menuVisible -> {
                isHospitalEventLoad = true

                // Measures the last segment again before leaving, so history browsed inside the
                // page counts toward it.
                if (isResetHistoryBackLimits) {
                    isResetHistoryBackLimits = false
                    resetHistoryBackLimits()
                }
            }

            menuVisible -> if (binding.wvHospitalEvent.url.isNullOrEmpty()) loadHospitalEventUrlOnNewStack()
        }
    }

    private fun loadHospitalEventUrlOnNewStack() {
        isGoBacked = false
        isResetHistoryBackLimits = true
        initProgress()
        showProgressIcon()
        checkEncId()
    }

    /**
     * Sets the new segment to the history size beyond all earlier segments. Example: with limits
     * [4] and a history of 5 after a load, 5 - 4 = 1 is added, giving [4, 1]; with no limits it
     * adds the whole size.
     */
    private fun setHistoryBackLimits() {
        val currentHistorySize = binding.wvHospitalEvent.copyBackForwardList().size - removedHistorySize
        if (historyBackLimits.size > 0) {
            historyBackLimits.add(currentHistorySize - historyBackLimits.sum())
        } else {
            historyBackLimits.add(currentHistorySize)
        }
    }

    /**
     * Replaces the last segment with the current size minus the earlier segments. Example: limits
     * [4, 1] and a counted history of 7 give [4, 3]; with a single segment it takes the whole
     * counted size.
     */
    private fun resetHistoryBackLimits() {
        try {
            if (historyBackLimits.size == 0) return
            val currentHistorySize = binding.wvHospitalEvent.copyBackForwardList().size - removedHistorySize
            if (historyBackLimits.size > 1) {
                val sum = historyBackLimits.subList(0, historyBackLimits.lastIndex).sum()
                historyBackLimits[historyBackLimits.lastIndex] = currentHistorySize - sum
            } else {
                historyBackLimits[historyBackLimits.lastIndex] = currentHistorySize
            }
        } catch (e: Throwable) {
            // failures are ignored
        }
    }

    @UiThread
    fun initProgress() {
        isProgressIconShown = false
    }

    @UiThread
    fun showProgressIcon() {
        if (!bindingInitialized) return
        if (!isProgressIconShown) {
            isProgressIconShown = true
            playAnimation()
        }
    }

    @UiThread
    private fun playAnimation() {
        binding.lavProgressIcon.apply {
            isVisible = true
            if (!isAnimating) {
                playAnimation()
            }
        }
    }

    @UiThread
    fun hideProgressIcon(delayTime: Long = 0L) {
        if (!bindingInitialized) return
        hideProgressJob?.cancel()
        // Runs in the view lifecycle scope so the job is cancelled with the view.
        hideProgressJob = viewLifecycleOwner.lifecycleScope.launch(exceptionHandler) {
            delay(delayTime)
            binding.lavProgressIcon.apply {
                isVisible = false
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

    fun setHospitalEventLoad(isLoad: Boolean) {
        isHospitalEventLoad = isLoad
    }

    /**
     * Called with the presenter's reply to requestUserEncId; loads the URL kept in url now that an
     * id exists.
     */
    override fun setUserId(responseEncryptId: String) {
        userId = responseEncryptId
        loadHospitalEventUrl(url)
    }

    override fun showErrorMessage() {
        // Shows the toast only while the fragment is attached, since the reply can arrive after it
        // has left.
        context?.takeIf { isAdded && !isDetached }?.let { context ->
            context.getString(R.string.error_network).toToast(context)
        }
    }

    private fun getArgs() {
        url = arguments?.getString(EXTRA_URL) ?: ""
    }

    private fun checkEncId() {
        // With no stored TOKEN nothing loads. A stored TOKEN_ENCRYPT is used as the id; otherwise
        // the presenter is asked and setUserId finishes the load.
        val token = SSP.getString("TOKEN", null) ?: return
        val tokenEncrypt = SSP.getString("TOKEN_ENCRYPT", null)
        if (userId.isBlank()) {
            if (!tokenEncrypt.isNullOrBlank()) {
                userId = tokenEncrypt
                loadHospitalEventUrl(url)
            } else {
                presenter.requestUserEncId(token)
            }
        } else {
            loadHospitalEventUrl(url)
        }
    }

    @UiThread
    fun loadHospitalEventUrl(url: String) {
        if (!bindingInitialized) return
        // Without an id the URL is saved for setUserId and the id lookup is started; the call ends
        // here and loads nothing yet.
        if (userId.isBlank()) {
            this.url = url
            checkEncId()
            return
        }
        binding.wvHospitalEvent.loadUrl(getBuildUri(url))
        // A fresh load starts a new segment: counting from zero again and marking that
        // onPageFinished must record its size.
        removedHistorySize = 0
        isHistoryBackRequired = true
        isHospitalEventLoad = true
    }

    /**
     * Appends user_id, cw_rn as a random number from 0 to 99, and keyguard and detailPath only
     * when the hosting activity supplies them. Example: with no activity support, a URL gets just
     * "user_id=…&cw_rn=…" added.
     */
    private fun getBuildUri(url: String): String {
        val keyGuardState = getKeyGuardState()
        val detailPath = (activity as? GetDetailPath)?.getDetailPath()
        val builder = url.toUri().buildUpon().apply {
            appendQueryParameter("user_id", userId)
            appendQueryParameter("cw_rn", Random.nextInt(100).toString())
            if (keyGuardState != null) {
                appendQueryParameter("keyguard", keyGuardState.toString())
            }
            if (detailPath != null) {
                appendQueryParameter("detailPath", detailPath)
            }
        }
        return builder.build().toString()
    }

    private fun getKeyGuardState(): Boolean? {
        val keyGuardActivity = activity as? GetKeyGuardState ?: return null
        return keyGuardActivity.getKeyGuardState()
    }

    /**
     * Asks for any openable image and allows several, so the result may come back as clip data
     * instead of a single URI.
     */
    private fun showGalleryPick() {
        val intent = Intent().apply {
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        startActivityForResult(Intent.createChooser(intent, getString(R.string.hotdeal_gallery_pick)), FILE_CHOOSER_REQ_CODE)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_CHOOSER_REQ_CODE) {
            chooseFileUriParseToSend(resultCode, data, filePathCallback)
        }
    }

    /**
     * Each exit passes a value to the callback, null for no data or a non-OK result, so the
     * WebView's chooser is released.
     */
    private fun chooseFileUriParseToSend(resultCode: Int, data: Intent?, filePathCallback: ValueCallback<Array<Uri>>?) {
        filePathCallback ?: return

        if (data == null) {
            filePathCallback.onReceiveValue(null)
            return
        }
        if (resultCode != Activity.RESULT_OK) {
            filePathCallback.onReceiveValue(null)
            return
        }

        // Several picks arrive in clipData and are collected, skipping items without a URI; empty
        // clip data gives null. A single pick arrives in data and is parsed by the WebView helper.
        fun convert(data: Intent?): Array<Uri>? {
            if (data?.clipData != null) {
                val clipData = data.clipData
                val count = clipData?.itemCount ?: 0
                if (count > 0) {
                    val uris = arrayListOf<Uri>()
                    for (i in 0 until count) {
                        clipData?.getItemAt(i)?.uri?.let {
                            uris.add(it)
                        }
                    }
                    if (uris.size > 0) {
                        return uris.toTypedArray()
                    }
                }
            } else if (data?.data != null) {
                return WebChromeClient.FileChooserParams.parseResult(resultCode, data)
            }
            return null
        }

        filePathCallback.onReceiveValue(convert(data))
    }

    private fun requestGPSDialog(context: Context) {
        try {
            context.let {
                DialogUtils.showDialog(
                    parentFragmentManager,
                    DalriTixApp.string(R.string.hospital_event_request_enable_gps_desc),
                    DalriTixApp.string(R.string.cancel),
                    DalriTixApp.string(R.string.do_setting),
                    object : CommonDialog.TwoButtonClickListener {
                        override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                            // The negative button only closes the dialog; the other opens the
                            // system location settings first.
                            if (isNegative) { // 취소버튼
                                dialog.dismiss()
                            } else { // 확인버튼
                                it.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                                dialog.dismiss()
                            }
                        }
                    },
                    "showRequireGpsDialog"
                )
            }
        } catch (e: Exception) {
            CLog.e(e.message.toString())
        }
    }

    /**
     * Opens the URL in a separate detail activity with the hospital event title, instead of this
     * fragment's WebView.
     */
    fun openWebView(url: String) {
        context?.let { context ->
            Intent(context, CashdocDetailWebActivity::class.java).apply {
                putExtra("EXTRA_HEALTH_POINT_URL", url)
                putExtra("EXTRA_HEALTH_POINT_TITLE", context.getString(R.string.home_menu_hospital_event_title))
                context.startActivity(this)
            }
        }
    }

    fun canGoBackHospitalEvent(): Boolean {
        if (!bindingInitialized) return false
        // Measures the last segment again first, so pages browsed since the load count before the
        // limit is checked.
        resetHistoryBackLimits()
        val wvHospitalEvent = binding.wvHospitalEvent
        // Returns true and counts one step while fewer than (last segment size minus one) steps
        // were counted and the WebView can go back. Otherwise it drops the last segment, adds its
        // size to removedHistorySize and goes back itself. Example: a last segment of 4 gives true
        // on three calls, and the fourth call pops it.
        if (historyBackCount < (historyBackLimits.lastOrNull() ?: 0).minus(1) && wvHospitalEvent.canGoBack()) {
            historyBackCount++
            return true
        } else {
            historyBackLimits.removeLastOrNull()?.let {
                removedHistorySize += it
            }
            historyBackCount = 0
            // Blocks the next hide from measuring the segment again until the fragment is shown
            // and the back step is cleared.
            isResetHistoryBackLimits = false
            initProgress()
            showProgressIcon()
            goBackHospitalEvent()
        }
        return false
    }

    fun goBackHospitalEvent() {
        if (!bindingInitialized) return
        val wvHospitalEvent = binding.wvHospitalEvent
        if (wvHospitalEvent.canGoBack()) {
            wvHospitalEvent.goBack()
            isGoBacked = true
        } else {
            hideProgressIcon()
        }

        // Once nothing remains behind, the next finished page clears the WebView history and the
        // step count starts over.
        if (!wvHospitalEvent.canGoBack()) {
            isClearHistory = true
            historyBackCount = 0
        }
    }

    /**
     * Writes the back-forward list and all segment counters to the log for tracing the
     * back-navigation state.
     */
    private fun log() {
        val webBackForwardList = binding.wvHospitalEvent.copyBackForwardList()
        CLog.i("--------------------------------------------------------------------")
        CLog.i("history size = ${webBackForwardList.size}")
        for (i in 0 until webBackForwardList.size) {
            CLog.i("history url = ${webBackForwardList.getItemAtIndex(i).url}")
        }
        CLog.i("lastSize = ${historyBackLimits.lastOrNull()}")
        CLog.i("historyBackCount = $historyBackCount")
        CLog.i("historyBackLimits = $historyBackLimits")
        CLog.i("removedHistorySize = $removedHistorySize")
        CLog.i("--------------------------------------------------------------------")
    }
}

/*
 * Fetches a viewer's lounge status and turns it into a rolling banner, click tracking and web page
 * navigation for a live commerce viewer. A Listener supplies the coroutine scopes, request
 * parameters, navigation callbacks and the suspend API call, and the helper starts collecting its
 * join and register streams as soon as it is built. Each successful request updates both a cached
 * result and loungeFlow, and addLoungeBanner later reads loungeFlow. resultFlow only carries
 * results pushed on demand by emitLounge. processing flips to true once a request finishes and
 * back to false on clearLounge.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveLoungeResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRollingBannerType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerLoginManager
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApiWithFlow
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonString
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class ShoppingLiveViewerLoungeViewModelHelper(
    private val tag: String,
    private val listener: Listener
) {
    /**
     * Last non-null result accepted by updateLounge. Clearing loungeFlow with null leaves this
     * cache intact, so banner clicks, register events and emitCurrentLounge still see it until
     * clearLounge runs.
     */
    private var loungeResult: ShoppingLiveLoungeResult? = null

    /**
     * Created with no replay, so a result emitted while nothing collects is dropped rather than
     * delivered later.
     */
    private val mutableResultFlow = MutableSharedFlow<ShoppingLiveLoungeResult>()
    val resultFlow: SharedFlow<ShoppingLiveLoungeResult> = mutableResultFlow

    /**
     * Result currently offered for display. It is null before the first response, after a click
     * handler hides it, or when the response has isNotLounge set.
     */
    private val mutableLoungeFlow = MutableStateFlow<ShoppingLiveLoungeResult?>(null)
    val loungeFlow: StateFlow<ShoppingLiveLoungeResult?> = mutableLoungeFlow

    private val mutableProcessing = MutableStateFlow(false)
    val processing: StateFlow<Boolean> = mutableProcessing

    /**
     * Collectors start in the constructor, so listener.scope and both streams must already be
     * usable when the helper is created.
     */
    init {
        initCollectors()
    }

    /**
     * Returns the value of requireNaverLoginCookies, and callers treat true as "stop here". The
     * lambda passed in opens a URL taken from a string resource through the listener, not through
     * this class's openUrl.
     */
    private fun startNaverLoginIfNeeded(): Boolean {
        return ShoppingLiveViewerLoginManager.requireNaverLoginCookies {
            listener.openUrl(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_login_dialog_body))
        }
    }

    fun hasRegisteredLounge(): Boolean {
        return loungeResult?.isLoungeRegistered == true
    }

    fun clearLounge() {
        setProcessing(false)
        updateLounge(null)
        loungeResult = null
    }

    fun requestLoungeWithoutCallback() {
        requestLounge()
    }

    fun emitCurrentLounge() {
        // Emits nothing when no result has been cached yet.
        val lounge = loungeResult ?: return
        emitLounge(lounge)
    }

    private fun initCollectors() {
        val scope = listener.scope
        val joinRequests = listener.joinRequests
        scope.launch {
            // Null callbacks are skipped. For each request, a fresh lounge fetch decides the
            // outcome: a registered user gets the callback run, and anyone else is sent to
            // joinUrl.
            joinRequests.filterNotNull()
                .collectLatest { joinRequest ->
                    requestLounge {
                        if (it.isLoungeRegistered) {
                            joinRequest()
                        } else {
                            openUrl(it.joinUrl)
                        }
                    }
                }
        }
        val registerEvents = listener.registerEvents
        scope.launch {
            registerEvents.filterNotNull()
                .collectLatest {
                    // Uses the cached result without refetching, so the join page opens only if an
                    // earlier request stored a result with a non-blank joinUrl.
                    openUrl(loungeResult?.joinUrl)
                }
        }
    }

    private fun emitLounge(result: ShoppingLiveLoungeResult) {
        // Launched so callers need not suspend. The emit waits for active collectors of
        // resultFlow.
        listener.loungeScope.launch {
            mutableResultFlow.emit(result)
        }
    }

    fun handleJoinEvent(
        loungeResult: ShoppingLiveLoungeResult,
        event: ShoppingLiveViewerAceEvent
    ) {
        // The loungeResult parameter shadows the cached field, so the caller's copy decides the
        // URL. No URL means no tracking event is sent either.
        val joinUrl = loungeResult.joinUrl ?: return

        ShoppingLiveViewerAceClient.instance.sendNclicksEvent(event)
        // Hides the banner before the login check, so it stays hidden even when navigation is
        // skipped. The cached result is kept.
        updateLounge(null)
        if (startNaverLoginIfNeeded()) {
            // 로그인창 노출 중일 경우 link 이동하지 않는다.
            return
        }
        openUrl(joinUrl)
    }

    fun handleUrlEvent(
        loungeResult: ShoppingLiveLoungeResult,
        event: ShoppingLiveViewerAceEvent
    ) {
        // Same sequence as handleJoinEvent, but it follows url instead of joinUrl.
        val url = loungeResult.url ?: return

        ShoppingLiveViewerAceClient.instance.sendNclicksEvent(event)
        updateLounge(null)
        if (startNaverLoginIfNeeded()) {
            // 로그인창 노출 중일 경우 link 이동하지 않는다.
            return
        }
        openUrl(url)
    }

    fun handleBannerClick(eventA: ShoppingLiveViewerAceEvent, eventB: ShoppingLiveViewerAceEvent) {
        val loungeResult = loungeResult ?: return
        // Registered users with a banner link get eventA and navigation. Everyone else gets
        // eventB, and the cached result is re-emitted on resultFlow.
        if (loungeResult.isLoungeRegistered) {
            val bannerLinkUrl = loungeResult.bannerLinkUrl ?: return
            ShoppingLiveViewerAceClient.instance.sendNclicksEvent(eventA)
            openUrl(bannerLinkUrl)
        } else {
            ShoppingLiveViewerAceClient.instance.sendNclicksEvent(eventB)
            emitLounge(loungeResult)
        }
    }

    private fun setProcessing(processing: Boolean) {
        mutableProcessing.value = processing
    }

    fun onLoungeToggle(isLounge: Boolean) {
        // Turning the lounge on triggers a fetch that sets processing to true when it finishes.
        // Turning it off sets processing to true at once without fetching.
        if (isLounge) {
            requestLounge()
        } else {
            setProcessing(true)
        }
    }

    private fun requestLounge(doOnSuccess: ((loungeResult: ShoppingLiveLoungeResult) -> Unit)? = null) {
        listener.apply {
            // Inside apply, the two-argument requestLounge call resolves to the Listener's suspend
            // API, not to this private one-argument method.
            loungeScope.requestApiWithFlow(
                {
                    requestLounge(viewerId, tr)
                },
                {
                    onRequestSuccess(
                        response = it,
                        viewerId = viewerId,
                        tr = tr,
                        apiString = apiName,
                        doOnSuccess = doOnSuccess
                    )
                },
                {
                    onRequestError(
                        error = it,
                        viewerId = viewerId,
                        tr = tr,
                        apiString = apiName
                    )
                },
                { error ->
                    ShoppingLiveViewerLogger.warn(
                        tag,
                        message = "API 응답(취소) : ${apiName} - $tag > requestLounge() : \n" +
                                "(1) 요청데이터 : viewerId=${viewerId}, tr=${tr}  \n" +
                                "(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
                    )
                }
            )
        }
    }

    private fun onRequestSuccess(
        response: ShoppingLiveLoungeResult,
        viewerId: Long,
        tr: String,
        apiString: String,
        doOnSuccess: ((ShoppingLiveLoungeResult) -> Unit)?
    ) {
        ShoppingLiveViewerLogger.debug(
            tag,
            message = "API 응답(성공) : ${apiString} - $tag > requestLounge() : \n" +
                    "(1) 요청데이터 : viewerId=${viewerId}, tr=${tr} \n"  +
                    "(2) 응답데이터 : response:" + response.toJsonString()
        )
        // The state is updated before the caller's callback runs, so the callback already sees the
        // new cached result and loungeFlow value.
        updateLounge(response)
        setProcessing(true)
        doOnSuccess?.invoke(response)
    }

    private fun onRequestError(
        error: RetrofitError,
        viewerId: Long,
        tr: String,
        apiString: String
    ) {
        val errorCode = error.errorCode
        val errorMessage = error.message

        ShoppingLiveViewerLogger.error(
            tag,
            message = "API 응답(실패) : ${apiString} - $tag > requestLounge() : \n" +
                    "(1) 요청데이터 : viewerId=${viewerId}, tr=${tr}  \n" +
                    "(2) 응답에러 : errorCode=${errorCode}, message=${errorMessage}"
            ,
            throwable = error.throwable
        )
        // A failure also sets processing to true but leaves the previous lounge state as it was.
        setProcessing(true)
    }

    fun addLoungeBanner(bannerList: MutableList<ShoppingLiveViewerRollingBannerType>) {
        // Reads loungeFlow rather than the cache, so a banner hidden by a click handler or by
        // isNotLounge adds nothing.
        val loungeResult = loungeFlow.value ?: return
        if (!ShoppingLiveViewerSdkUiConfigsManager.isLoungeEnable) {
            return
        }
        // Adds nothing when isNullOrFalse holds for the listener's isBlocked flag.
        if (listener.isBlocked.isNullOrFalse()) {
            return
        }

        // Only the registered variant carries a nickname, and a null nickname becomes an empty
        // string.
        val loungeBanner: ShoppingLiveViewerRollingBannerType.Lounge = if (loungeResult.isLoungeRegistered) {
            ShoppingLiveViewerRollingBannerType.Lounge(
                nickname = loungeResult.nickname.orEmpty(),
                title = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_rolling_banner_lounge_registered_title),
                titleTwo = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_rolling_banner_lounge_registered_extra_title),
                subTitle = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_rolling_banner_lounge_registered_sub_title)
            )
        } else {
            ShoppingLiveViewerRollingBannerType.Lounge(
                title = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_rolling_banner_lounge_not_registered_title),
                titleTwo = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_rolling_banner_lounge_not_registered_extra_title),
                subTitle = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_rolling_banner_lounge_not_registered_sub_title)
            )
        }

        bannerList.add(loungeBanner)
    }

    fun openUrl(url: String?) {
        // Null, empty or whitespace-only URLs are ignored, so no listener navigation call happens.
        if (url.isNullOrBlank()) {
            return
        }
        listener.apply {
            // The external viewer path first calls prepareExternalViewer, which does nothing by
            // default, and then opens a modal web view. Otherwise a regular web view opens.
            if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
                listener.prepareExternalViewer()
                listener.openModalWebView(ShoppingLiveViewerModalWebViewRequestInfo(url = url))
            } else {
                listener.openWebView(ShoppingLiveViewerWebViewRequestInfo(url = url))
            }
        }
    }

    private fun updateLounge(newLoungeResult: ShoppingLiveLoungeResult?) {
        // Worked cases: a response with isNotLounge true sets both the cache and the flow to null,
        // and a normal response sets both to that response. A null argument clears only the flow
        // and keeps the cache.
        val updateLoungeResult = newLoungeResult.takeUnless { it?.isNotLounge.isTrue() }
        if (newLoungeResult != null) {
            loungeResult = updateLoungeResult
        }
        mutableLoungeFlow.value = updateLoungeResult
    }

    /**
     * Supplies scopes, identifiers, navigation and the API call. viewerId and tr are read again
     * for every request and for every log message.
     */
    interface Listener {
        val scope: CoroutineScope
        /**
         * Used for the API request and for emitting on resultFlow. The stream collectors run in
         * scope instead.
         */
        val loungeScope: CoroutineScope
        /**
         * Each non-null value is a callback that runs only after a fresh response reports the user
         * as registered.
         */
        val joinRequests: SharedFlow<(() -> Unit)?>
        val registerEvents: SharedFlow<Unit?>
        val isBlocked: Boolean
        val tr: String
        val viewerId: Long
        val apiName: String

        fun prepareExternalViewer() {}
        fun openUrl(url: String)
        fun openWebView(requestInfo: ShoppingLiveViewerWebViewRequestInfo)
        fun openModalWebView(requestInfo: ShoppingLiveViewerModalWebViewRequestInfo)

        /**
         * Called on loungeScope through requestApiWithFlow. Its result reaches onRequestSuccess or
         * onRequestError.
         */
        suspend fun requestLounge(viewerId: Long, tr: String): Flow<ShoppingLiveLoungeResult>
    }
}

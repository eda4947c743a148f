/*
 * Drives the UI state of one short clip in the live commerce viewer. Most work is delegated to the
 * producer returned by getShortClipProducer(): clip status, visibility, configuration, swipe locks
 * and request info. Clip info is fetched through requestApi, and failed requests are retried
 * through handleRetrofitError. Comment numbers open an expanded modal web view. Private
 * MutableLiveData and MediatorLiveData inputs back the public LiveData and StateFlow outputs. The
 * flags isActive and hasPendingResume are shared state that the click and touch handlers set.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieTask
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatusViewInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerRequestLcsReason
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.collapseWhitespace
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLiveViewerShortClipPollingManagerListener
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewType
import com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider.ShoppingLiveViewerWebViewProviderFactory
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataUpdateListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Implements player, UI, lifecycle, network, polling, starting-point and data-update listener
 * interfaces so those callbacks land here; for example, onSwipeEnabledChanged routes into
 * updateSwipeEnabled.
 */
class ShoppingLiveViewerShortClipViewModel :
    ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerShortClipDataUpdateListener,
    IShoppingLiveViewerShortClipPollingManagerListener,
    EventListener,
    UiEventListener,
    DefaultLifecycleObserver,
    NetWorkCallbackListener,
    IShoppingLiveViewerBeforeStartingCallback {

    companion object {
        private val TAG: String = ShoppingLiveViewerShortClipViewModel::class.java.simpleName
    }

    /**
     * Set to true by onClickComment once the comment modal has been requested.
     */
    private var isActive: Boolean = false
    /**
     * Set to true only by updateTitleAndDescription, when the title or description is touched
     * while isNotWatched() holds; nothing here sets it back to false.
     */
    private var hasPendingResume: Boolean = false

    /**
     * Lazy holders are resolved on first access through getRequestInfo, getShortClipId and
     * getStatusLiveData, and then return the same value.
     */
    private val requestInfoLazy: Lazy<ShoppingLiveViewerRequestInfo>
    private val shortClipIdLazy: Lazy<Long>
    private val statusLiveDataLazy: Lazy<LiveData<ShoppingLiveViewerShortClipStatus>>

    private val currentTextInput: MutableLiveData<String>
    private val isSwipeEnabledInput: MutableLiveData<Boolean>
    val shortClipStatusViewInfo: LiveData<ShoppingLiveViewerShortClipStatusViewInfo>
    val currentText: LiveData<String>
    private val isControllerVisible: MediatorLiveData<Boolean>
    private val isLoadingVisible: MediatorLiveData<Boolean>
    private val isLoading: LiveData<Boolean>
    private val isReplayVisible: MediatorLiveData<Boolean>
    private val isErrorVisible: MediatorLiveData<Boolean>
    private val isProgressVisible: MediatorLiveData<Boolean>
    private val titleInput: MutableLiveData<String>
    private val isDescriptionSingleLine: LiveData<Boolean>
    val isDescriptionExpanded: StateFlow<Boolean>
    private val descriptionStateFlow: MutableStateFlow<String>
    val isPlayerVisible: LiveData<Boolean>
    private val refreshEvent: MutableSharedFlow<Unit>
    private val isVisibleInput: MediatorLiveData<Boolean>
    private val isVisible: LiveData<Boolean>
    private val categoryIdInput: MutableLiveData<String>
    private val categoryId: LiveData<String>
    private val lottieTasks: MutableLiveData<List<LottieTask<LottieComposition>>>
    val isLikeAnimationVisible: StateFlow<Boolean>
    private val isExternalViewerInput: MutableLiveData<Boolean>
    val isExternalViewer: LiveData<Boolean>
    private val isMuteVisible: MediatorLiveData<Boolean>

    fun getShortClipId(): Long {
        return shortClipIdLazy.value
    }

    /**
     * A null status yields false. Both the opened flag and the web view check must pass for the
     * clip to be shown.
     */
    fun shouldShowShortClip(): Boolean {
        return status?.isOpened == true && !ShoppingLiveViewerWebViewProviderFactory.isWebViewDisabled()
    }

    fun getStatusLiveData(): LiveData<ShoppingLiveViewerShortClipStatus> {
        return statusLiveDataLazy.value
    }

    /**
     * Re-read from the producer's status data on every access, so it reflects the latest value and
     * is null until a status exists.
     */
    val status: ShoppingLiveViewerShortClipStatus?
        get() = getShortClipProducer().getShortClipStatusData().value

    private fun updateExternalViewerState(isExternalViewer: Boolean) {
        // Outside external-viewer mode the input is never written, so isExternalViewerInput keeps
        // whatever value it already had.
        if (!ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            return
        }
        isExternalViewerInput.value = isExternalViewer
    }

    private fun updateIsProgressVisible(value: Boolean) {
        isProgressVisible.value = value
    }

    // Folds the description into one line when the single-line flag is set; a null result leaves the flow unchanged.
    private fun updateDescription(description: String?) {
        // A null single-line flag is treated like true here. In the multi-line branch only
        // trailing whitespace goes, so "  text \n" becomes "  text" with its leading spaces kept.
        descriptionStateFlow.value = (if (isNullOrTrue(isDescriptionSingleLine.value)) {
            collapseWhitespace(description)?.trim()
        } else {
            description?.trimEnd()
        }) ?: return
    }

    private fun updateLoadCoverImage(coverImageUrl: String?) {
        // Null, empty or whitespace-only URLs are dropped before any coroutine is started.
        if (coverImageUrl.isNullOrBlank()) {
            return
        }
        // Launched in viewModelScope, so the producer call is cancelled if the ViewModel is
        // cleared before it runs.
        viewModelScope.launch {
            getShortClipProducer().onPlayerMessage(coverImageUrl)
        }
    }

    private fun setCurrentText(text: String) {
        this.currentTextInput.value = text
    }

    private fun setTitle(title: String) {
        titleInput.value = title
    }

    private fun requestShortClipInfo(isFirstRequest: Boolean) {
        // The tr value and the log text are built once per attempt and shared by the success,
        // failure and cancel logs; a retry rebuilds both.
        val tr = getRequestInfo().getTr()
        val requestLog = "shortClipId=${getShortClipId()}, " +
                "externalServiceId=${getRequestInfo().getExternalServiceId()}, " +
                "isFirstRequest:$isFirstRequest" +
                " tr=$tr"
        // requestApi receives the scope, the repository call, and separate success, failure and
        // cancel handlers in that order.
        requestApi(
            getRequestScope(),
            { shortClipRepository.fetchShortClipInfo(getShortClipId(), tr) },
            { response: ShoppingLiveViewerShortClipResult ->
                ShoppingLiveViewerLogger.info(TAG, "$TAG > requestShortClipInfo > success > $requestLog")
                // isFirstRequest is passed through unchanged so the response handler can tell the
                // first load from later ones.
                onShortClipInfoResponse(response, isFirstRequest)
            },
            { error: RetrofitError ->
                ShoppingLiveViewerLogger.info(TAG, "$TAG > requestShortClipInfo > fail > $requestLog, error=$error")
                // The retry lambda calls this method again with the same isFirstRequest flag,
                // which issues a new request and re-reads tr.
                handleRetrofitError(error) { requestShortClipInfo(isFirstRequest) }
            },
            { ShoppingLiveViewerLogger.info(TAG, "$TAG > requestShortClipInfo > cancel > $requestLog") }
        )
    }

    private fun updateIsErrorVisible(value: Boolean) {
        isErrorVisible.value = value
    }

    private fun updateProducerState(value: Boolean) {
        getShortClipProducer().updateState(value)
    }

    private fun setIsVisible(isVisible: Boolean) {
        isVisibleInput.value = isVisible
    }

    private fun updateIsReplayVisible(value: Boolean) {
        isReplayVisible.value = value
    }

    private fun updateIsMuteVisible(value: Boolean) {
        isMuteVisible.value = value
    }

    private fun updateIsLoadingVisible(value: Boolean) {
        isLoadingVisible.value = value
    }

    fun updateIsVisible(isVisible: Boolean) {
        // Visibility changes for a clip the producer has not selected are ignored.
        if (!getShortClipProducer().isSelected()) {
            return
        }
        getShortClipProducer().updateIsVisible(isVisible)
    }

    /**
     * Sends the click event, builds the comment URL from the clip id and comment number, then
     * opens an expanded, header-less modal web view.
     */
    fun onClickComment(sCommentNo: String) {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_COMMENT)
        val url = ShoppingLiveViewerUrl.getShortClipCommentUrl(getShortClipId(), sCommentNo)
        Logger.debug(
            TAG,
            "$TAG > onClickComment > url=$url"
        )
        showModalWebView(
            ShoppingLiveViewerModalWebViewRequestInfo(
                ShoppingLiveViewerModalWebViewType.ExpandedViewType,
                ShoppingLiveViewerModalWebViewHeaderType.NoHeaderType(),
                url
            )
        )
        // Marked only after showModalWebView has been called; showCommonCommentIfNeeded also
        // reaches this path.
        isActive = true
    }

    fun onReceiveDataFromWeb(json: String) {
        // Exceptions thrown while handling the web JSON are logged through this handler instead of
        // propagating out of the coroutine.
        val handler = CoroutineExceptionHandler { _, throwable ->
            ShoppingLiveViewerLogger.error(TAG, "$TAG > onReceiveDataFromWeb", throwable)
        }
        viewModelScope.launch(handler) {
            handleDataFromWeb(json)
        }
    }

    fun setCategoryId(categoryId: String?) {
        this.categoryIdInput.value = categoryId
    }

    /**
     * A false value, meaning leaving the full viewer, does nothing here.
     */
    override fun onFullViewerChanged(isFullViewer: Boolean) {
        // Entering the full viewer hides this clip and requests LCS with the reason shown.
        if (isFullViewer) {
            updateVisibility(false)
            requestLcs(ShoppingLiveViewerRequestLcsReason.FROM_PIP_TO_FULL_VIEWER)
        }
    }

    /**
     * The orientation flag is forwarded to the producer inside viewModelScope.
     */
    fun onConfigurationChanged(landscape: Boolean) {
        viewModelScope.launch {
            getShortClipProducer().updateConfiguration(landscape)
        }
    }

    fun updateTitleAndDescription(isTitleAndDescriptionTouched: Boolean) {
        // Both conditions are required; a touch on an already watched clip leaves the pending flag
        // and swipe state alone.
        if (isTitleAndDescriptionTouched && isNotWatched()) {
            hasPendingResume = true
            updateSwipeEnabled(false)
        }
    }

    // Swipe is enabled only when the SDK allows it and the producer does not lock it.
    fun updateSwipeEnabled(isEnabled: Boolean) {
        // Unselected clips keep their last swipe value, which also applies to calls arriving
        // through onSwipeEnabledChanged.
        if (!getShortClipProducer().isSelected()) {
            return
        }
        // Example: the request true, the SDK flag true, and the clip neither locked nor suspended
        // gives true. A lock or suspension gives false even when the request is true.
        this.isSwipeEnabledInput.value =
            isEnabled && ShoppingLiveViewerSdkUiConfigsManager.isSwipeEnable &&
                    !getShortClipProducer().isSwipeLocked() && !getShortClipProducer().isSwipeSuspended()
    }

    private fun showCommonCommentIfNeeded(shortClipResult: ShoppingLiveViewerShortClipResult) {
        // The comment number comes from the producer's request info; a blank value means there is
        // no common comment to open.
        val sCommentNo = getShortClipProducer().getRequestInfo().commonCommentNo
        if (sCommentNo.isBlank()) {
            return
        }
        // The modal opens automatically only when the status carries this once-visible flag as
        // true; otherwise the comment number is only logged.
        val isCommonCommentEnterOnceVisible =
            isTrue(shortClipResult.status?.isCommonCommentEnterOnceVisible)
        ShoppingLiveViewerLogger.info(
            TAG,
            "$TAG > showCommonCommentIfNeeded > viewerId=${getRequestInfo().getViewerId()}, " +
                    "sCommentNo=$sCommentNo, " +
                    "isCommonCommentEnterOnceVisible=$isCommonCommentEnterOnceVisible"
        )
        if (isCommonCommentEnterOnceVisible) {
            onClickComment(sCommentNo)
        }
        // The sCommentNo parameter is removed from the live end URL parameters whether or not the
        // modal was opened.
        getShortClipProducer().getRequestInfo().removeLiveEndUrlParams("sCommentNo")
    }

    // Reads the live id from the last path segment of the url; null when it is missing or not a number.
    private fun parseRelateLiveId(url: String): Long? {
        // Example: a URL ending in "/12345" gives 12345. A last segment of "abc" throws
        // NumberFormatException, which is logged and turned into null. A URL without path segments
        // returns null with no log.
        return runCatching {
            Uri.parse(url).lastPathSegment?.toLong()
        }.onFailure { exp ->
            ShoppingLiveViewerLogger.error(
                TAG,
                "$TAG > getRelateLiveId() 실패 > url : $url > ${getRequestInfo().getViewerInfoString()}",
                exp
            )
        }.getOrNull()
    }

    fun getRequestInfo(): ShoppingLiveViewerRequestInfo {
        return requestInfoLazy.value
    }

    /**
     * Same gates as a direct call: the selection check, the SDK flag, and the producer's lock and
     * suspension.
     */
    override fun onSwipeEnabledChanged(isEnabled: Boolean) {
        this.updateSwipeEnabled(isEnabled)
    }
}

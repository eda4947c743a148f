/*
 * Runs one short-clip card in a paged viewer and pushes what it loads into the data store
 * producer. Selecting the page starts a before-starting sequence with this ViewModel as its
 * callback. When it finishes, onStartCompleted fetches the clip info and the counts, and a
 * successful clip-info response in turn fetches the video info and emits player data. The data
 * store receives visibility flags, the clip result, a background image and player info, while
 * requestJob keeps clip-info requests from the preview and page-selection paths from overlapping.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.shortclip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.data.card.ShoppingLiveViewerCardShortClipRepository
import com.navercorp.android.selective.livecommerceviewer.data.common.api.ShoppingLiveViewerBeforeStartingRepository
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerUserResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveInitConfigurationResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveProductConfigResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApiWithFlow
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.ShoppingLiveViewerBeforeStartingShortClip
import com.navercorp.android.selective.livecommerceviewer.ui.card.datastore.IShoppingLiveViewerCardShortClipProducer
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerImageInfo
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Keeps the request info and the data store for its whole life, and also serves as the callback
 * that the before-starting sequence reports to.
 */
class ShoppingLiveViewerCardShortClipViewModel(
    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo,
    private val dataStore: IShoppingLiveViewerCardShortClipProducer
) : ViewModel(), IShoppingLiveViewerBeforeStartingCallback {
    /**
     * Puts this instance's hashCode in front of the request's log string, so log lines from
     * different card instances can be told apart.
     */
    private val neloLogString by lazy {
        "hashCode:${hashCode()} > ${viewerRequestInfo.getNeloLogString()}"
    }
    private val repository by lazy { ShoppingLiveViewerCardShortClipRepository() }
    /**
     * Built once on first access, so every call to getUiEventListener returns the same listener
     * instance.
     */
    private val prismUiEventListener by lazy { createUiEventListener() }
    /**
     * Starts as null and changes only through setShortClipId; collectors see it through the
     * read-only shortClipIdFlow.
     */
    private val mutableShortClipId = MutableStateFlow<Long?>(null)
    private val shortClipIdFlow: StateFlow<Long?> = mutableShortClipId
    /**
     * Holds only the clip-info request's job; the count and video-info requests are started
     * without keeping their jobs.
     */
    private var requestJob: Job? = null

    /**
     * With preview enabled, the clip-info request starts at construction, before any page
     * selection. If it is still active when the page is selected, the PAGE_SELECTED request
     * returns early instead of starting a second one.
     */
    init {
        if (viewerRequestInfo.isPreviewEnabled) {
            requestShortClipInfo(RequestShortClipInfoReason.PREVIEW)
        }
    }

    /**
     * Sends the player UI's overlay visibility changes straight to the data store through
     * updateCardVisibility.
     */
    private fun createUiEventListener(): UiEventListener {
        return object : UiEventListener {
            override fun onOverlayVisibilityChanged(visible: Boolean) = updateCardVisibility(visible)
        }
    }

    /**
     * Fetches counts for the request's short clip id in viewModelScope. Success acts only when
     * viewerCount is non-null; failure and cancellation are only logged.
     */
    private fun requestShorClipCount() {
        val shortClipId = viewerRequestInfo.getShortClipId()
        viewModelScope.requestApiWithFlow(
            action = { repository.requestShortClipCount(shortClipId) },
            onSuccess = { it ->
                ShoppingLiveViewerLogger.d(
                    TAG,
                    "API 응답(성공) : v1/shortclip/{shortclipId}/counts - $TAG > requestShorClipCount()" +
                            " : \n(1) 요청데이터 : shortClipId=$shortClipId" +
                            " \n(2) 응답데이터 : response:$it"
                )
                it.viewerCount?.run { setShortClipId(this) }
            },
            onFailure = { error ->
                ShoppingLiveViewerLogger.e(
                    TAG,
                    "API 응답(실패) : v1/shortclip/{shortclipId}/counts - $TAG > requestShorClipCount()" +
                            " : \n(1) 요청데이터 : shortClipId=$shortClipId" +
                            " \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
                    error.throwable
                )
            },
            onCancel = { error ->
                ShoppingLiveViewerLogger.i(
                    TAG,
                    "API 응답(취소) : v1/shortclip/{shortclipId}/counts - $TAG > requestShorClipCount()" +
                            " : \n(1) 요청데이터 : shortClipId=$shortClipId" +
                            " \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
                )
            }
        )
    }

    override fun onRequestStarted() {
        super.onRequestStarted()
    }

    /**
     * Resets the card in this order: hide the player, clear the clip result with null, hide the
     * overlay. requestJob is not cancelled here, so a clip-info request still in flight can write
     * a result afterwards.
     */
    fun onPageNotSelected() {
        ShoppingLiveViewerLogger.d(TAG, "$TAG > onPageNotSelected() > $neloLogString")
        updatePlayerVisibility(false)
        updateShortClipResult(null)
        updateCardVisibility(false)
    }

    /**
     * Shows the player first, then builds a new before-starting sequence on every selection, each
     * with a fresh CompositeDisposable and repository. Its result comes back through
     * onStartCompleted.
     */
    fun onPageSelected() {
        ShoppingLiveViewerLogger.d(TAG, "$TAG > onPageSelected() > $neloLogString")
        updatePlayerVisibility(true)
        ShoppingLiveViewerBeforeStartingShortClip(
            viewerRequestInfo,
            CompositeDisposable(),
            ShoppingLiveViewerBeforeStartingRepository(),
            this,
            false,
            false
        ).start()
    }

    /**
     * Starts the clip-info and count requests one after the other. Neither waits for the other, so
     * their callbacks can arrive in either order.
     */
    override fun onStartCompleted() {
        requestShortClipInfo(RequestShortClipInfoReason.PAGE_SELECTED)
        requestShorClipCount()
    }

    override fun onInitConfigLoaded(result: ShoppingLiveInitConfigurationResult) {
        super.onInitConfigLoaded(result)
    }

    override fun onUserLoaded(result: ShoppingLiveViewerUserResult) {
        super.onUserLoaded(result)
    }

    override fun onProductConfigLoaded(result: ShoppingLiveProductConfigResult?) {
        super.onProductConfigLoaded(result)
    }

    override fun onError(e: Throwable?) {
        super.onError(e)
    }

    fun getUiEventListener(): UiEventListener = prismUiEventListener

    fun getShortClipIdFlow(): StateFlow<Long?> = shortClipIdFlow

    /**
     * A job that has finished or been cancelled does not block a new request; only an active one
     * does. For example, a preview request still running makes a PAGE_SELECTED call return here.
     */
    private fun requestShortClipInfo(reason: RequestShortClipInfoReason) {
        if (requestJob?.isActive == true) {
            ShoppingLiveViewerLogger.d(
                TAG,
                "$TAG > requestShortClipInfo() return > reason:$reason > $neloLogString"
            )
            return
        }
        val shortClipId = viewerRequestInfo.getShortClipId()
        // A null tr is sent as an empty string but is logged as null.
        val tr = viewerRequestInfo.getTr()
        // The returned job is stored so the guard above can check it. On success the result is
        // stored first, the background image follows only when standByImageUrl is present, and
        // video info is requested last.
        requestJob = viewModelScope.requestApiWithFlow(
            action = { repository.requestShortClipInfo(shortClipId, tr.orEmpty()) },
            onSuccess = { it ->
                ShoppingLiveViewerLogger.d(
                    TAG,
                    "API 응답(성공) : v1/shortclip/{shortclipId} - $TAG > requestShortClipInfo() " +
                            ": \n(1) 요청데이터 : reason:$reason, shortClipId:$shortClipId, tr:$tr " +
                            "\n(2) 응답데이터 : response=${it.toJsonObject()} " +
                            "\n$neloLogString"
                )
                updateShortClipResult(it)
                it.standByImageUrl?.let { updateLoadBgEvent(it) }
                requestVideoInfo(it, reason)
            },
            onFailure = { error ->
                ShoppingLiveViewerLogger.e(
                    TAG,
                    "API 응답(실패) : v1/shortclip/{shortclipId} - $TAG > requestShortClipInfo() " +
                            ": \n(1) 요청데이터 : reason:$reason, shortClipId:$shortClipId, tr:$tr " +
                            "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message} " +
                            "\n$neloLogString",
                    error.throwable
                )
            },
            onCancel = { error ->
                ShoppingLiveViewerLogger.i(
                    TAG,
                    "API 응답(취소) : v1/shortclip/{shortclipId} - $TAG > requestShortClipInfo() " +
                            ": \n(1) 요청데이터 : reason:$reason, shortClipId:$shortClipId, tr:$tr " +
                            "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message} " +
                            "\n$neloLogString"
                )
            }
        )
    }

    /**
     * Returns early, with no request, when the video is still preparing (the only case that is
     * logged), when vid is null, or when isInitPlayer is false. Otherwise it fetches video info,
     * and player info is emitted only when the response has a trailer URL.
     */
    private fun requestVideoInfo(
        shotClipInfoResult: ShoppingLiveViewerShortClipResult,
        reason: RequestShortClipInfoReason
    ) {
        if (shotClipInfoResult.isVideoPreparing()) {
            ShoppingLiveViewerLogger.d(
                TAG,
                "$TAG > 숏클립 인코딩 안됨 > $neloLogString"
            )
            return
        }

        val vid: String = shotClipInfoResult.vid ?: return
        if (!shotClipInfoResult.isInitPlayer()) {
            return
        }
        // Built once and shared by the three callbacks' log messages.
        val reasonText = "reason:$reason, vid:$vid"

        viewModelScope.requestApiWithFlow(
            action = { repository.requestVideoInfo(vid) },
            onSuccess = { it ->
                ShoppingLiveViewerLogger.d(
                    TAG,
                    "API 응답(성공) : v1/video/video-info - $TAG > requestVideoInfo() " +
                            ": \n(1) 요청데이터 : $reasonText " +
                            "\n(2) 응답데이터 : response:${it.toJsonObject()} " +
                            "\n$neloLogString"
                )
                it.trailer?.url?.let { url ->
                    updateInitPlayerEvent(
                        ShoppingLivePlayerInfo(
                            contentId = viewerRequestInfo.getShortClipId().toString(),
                            title = shotClipInfoResult.title.orEmpty(),
                            playUrl = url,
                        )
                    )
                }
            },
            onFailure = { error ->
                ShoppingLiveViewerLogger.e(
                    TAG,
                    "API 응답(실패) : v1/video/video-info - $TAG > requestVideoInfo() " +
                            ": \n(1) 요청데이터 : $reasonText " +
                            "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message} " +
                            "\n$neloLogString",
                    error.throwable
                )
            },
            onCancel = { error ->
                ShoppingLiveViewerLogger.i(
                    TAG,
                    "API 응답(취소) : v1/video/video-info - $TAG > requestVideoInfo() " +
                            ": \n(1) 요청데이터 : $reasonText " +
                            "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message} " +
                            "\n$neloLogString"
                )
            }
        )
    }

    /**
     * Card visibility maps to the data store's overlay flag, not to page selection.
     */
    private fun updateCardVisibility(value: Boolean) {
        dataStore.setOverlayVisible(value)
    }

    /**
     * Player visibility maps to the data store's page-selected flag.
     */
    private fun updatePlayerVisibility(value: Boolean) {
        dataStore.setPageSelected(value)
    }

    /**
     * Launched in viewModelScope, so this coroutine is cancelled when the ViewModel is cleared.
     * The blur radius is always 50 dp.
     */
    private fun updateLoadBgEvent(url: String) {
        viewModelScope.launch {
            dataStore.onImageInfo(ShoppingLiveViewerImageInfo(url, blurRadiusDp = 50))
        }
    }

    private fun updateInitPlayerEvent(info: ShoppingLivePlayerInfo) {
        viewModelScope.launch {
            dataStore.onPlayerInfo(info)
        }
    }

    /**
     * Passing null clears the stored clip, as onPageNotSelected does.
     */
    private fun updateShortClipResult(value: ShoppingLiveViewerShortClipResult?) {
        dataStore.updateShortClip(value)
    }

    private fun setShortClipId(value: Long) {
        mutableShortClipId.value = value
    }

    /**
     * The reason shows up only in log text, including the video-info log; it does not change what
     * is requested.
     */
    enum class RequestShortClipInfoReason {
        PAGE_SELECTED, PREVIEW
    }

    companion object {
        private const val TAG = "ShoppingLiveViewerCardShortClipViewModel"
    }
}

/*
 * A view model for the live viewer screen. It exposes LiveData and flows for title marquee, notice
 * banner, reply chat, nudge, polling, network and loading state, and it sends playback, watched
 * and extra requests through repositories. Most values are MediatorLiveData seeded from the
 * producer's current results, and they only follow later changes after the init functions register
 * their sources. The companion flag is shared by every instance.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerFlickingDirection
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveReplyChatSocketResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.addTo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerNudgeViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerServiceLogoHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Implements several listener interfaces, so this one object can be handed to the player, the
 * socket, polling, network and data-update callbacks alike.
 */
class ShoppingLiveViewerLiveViewModel : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerLiveDataUpdateListener, ShoppingLiveViewerSocketListener,
    IShoppingLivePollingCallbackListener, EventListener, UiEventListener,
    IShoppingLiveViewerBeforeStartingCallback, DefaultLifecycleObserver,
    NetWorkCallbackListener {

    companion object {
        const val DELAY_MS = 200L

        /**
         * The wait, 2000 ms, before each resubscription in requestLivePlaybackForError.
         */
        private const val DEFAULT_DELAY_MILLIS = 2000L
        private const val CHAT_AUTO_DISMISS_DELAY_MILLIS = 10_000L

        /**
         * Lives in the companion, so one value is shared by every instance and outlives any single
         * view model.
         */
        private var hasShownStartingPoint = false
    }

    // 채팅 메시지
    private val replyChatResult = MutableLiveData<ShoppingLiveReplyChatSocketResult?>()
    /**
     * Seeded once at construction from the producer's extra result, and null when there is no
     * result yet.
     */
    val noticeBannerText = MediatorLiveData(getNoticeBannerText())

    val nudgeVisibility = MediatorLiveData(false)
    /**
     * Built on first access. Passing a function reference rather than a list lets the helper
     * re-read the current polling listeners each time it needs them.
     */
    private val nudgeViewModelHelper by lazy {
        ShoppingLiveViewerNudgeViewModelHelper(
            viewModelScope,
            nudgeVisibility,
            this::getPollingCallbackListeners
        )
    }

    val titleMarquee = MediatorLiveData(false)
    /**
     * Typed as LiveData so outside code can read the title but not set it.
     */
    val titleText: LiveData<String> = MediatorLiveData(getTitle())

    /**
     * Starts visible only when the reply-enabled value is exactly true, so a null value counts as
     * hidden.
     */
    val isReplyChatListVisible = MediatorLiveData(getReplyEnabled().value == true)
    val isNoticeBannerVisible = MediatorLiveData(false)
    val isWatchRealTimeVisible = MediatorLiveData(false)
    val isPollingActive = MediatorLiveData(false)
    val isNetworkAvailable = MediatorLiveData(false)

    val isPlayerVisible2 = MutableLiveData(true)

    // Flicking 이벤트
    private val flickingDirection = MutableLiveData<ShoppingLiveViewerFlickingDirection>()
    /**
     * A read-only view of flickingDirection for observers.
     */
    val flickingDirection2: LiveData<ShoppingLiveViewerFlickingDirection> = flickingDirection

    /**
     * The one extra buffer slot lets a refresh be emitted without suspending while a collector is
     * busy. With no replay, an emission made while nobody collects is dropped.
     */
    private val refreshEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Starts true, so the screen counts as loading until something sets it false.
     */
    val isLoadingState = MutableStateFlow(true)

    /**
     * Sends the logo helper's web view and PiP requests to this view model's startWebViewRequest
     * and startPipRequest.
     */
    private fun createServiceLogoHelper(): ShoppingLiveViewerServiceLogoHelper {
        return ShoppingLiveViewerServiceLogoHelper(object :
            ShoppingLiveViewerServiceLogoHelper.IShoppingLiveViewerServiceLogoListener {
            override fun openInWebView(value: ShoppingLiveViewerWebViewRequestInfo) {
                startWebViewRequest(value)
            }

            override fun openInPip(value: ShoppingLiveViewerWebViewRequestInfo) {
                startPipRequest(value)
            }
        })
    }

    /**
     * Both sources call the same recompute, so the marquee follows changes to either the title or
     * reply availability. Call this once: adding the same source again with a new lambda makes
     * MediatorLiveData throw.
     */
    private fun initTitleMarquee() {
        titleMarquee.addSource(titleText) {
            updateTitleMarquee(titleMarquee)
        }

        titleMarquee.addSource(getReplyEnabled()) {
            updateTitleMarquee(titleMarquee)
        }
    }

    /**
     * Banner visibility is recomputed whenever reply availability, chat visibility or the banner
     * text changes.
     */
    private fun initNoticeBannerMarquee() {
        isNoticeBannerVisible.addSource(getReplyEnabled()) {
            updateNoticeBannerMarquee(isNoticeBannerVisible)
        }

        isNoticeBannerVisible.addSource(getIsChatVisible()) {
            updateNoticeBannerMarquee(isNoticeBannerVisible)
        }

        isNoticeBannerVisible.addSource(noticeBannerText) {
            updateNoticeBannerMarquee(isNoticeBannerVisible)
        }
    }

    private fun getNoticeBannerText(): String? {
        val result = producer().extraResultLive().value
        return result?.noticeBannerText
    }

    // 데이터 갱신 리스너 중 폴링 콜백을 구현한 리스너만 모은다
    private fun getPollingCallbackListeners(): List<IShoppingLivePollingCallbackListener> {
        // Keeps, in their original order, only the data-update listeners that also implement the
        // polling callback. The list is empty when none do.
        val list = ArrayList<IShoppingLivePollingCallbackListener>()
        producer().getDataUpdateListeners().map {
            val listener = it as? IShoppingLivePollingCallbackListener
            if (listener != null) {
                list.add(listener)
            }
        }
        return list
    }

    /**
     * Does nothing until the params holder is initialized, so no extra request is sent with
     * missing params.
     */
    private fun requestExtraOnFirstEntry() {
        val holder = extraRequestParamsHolder()
        if (holder.isInitialized()) {
            requestExtra("첫진입", holder.defaultParams)
        }
    }

    private fun isPlayerVisible(): Boolean = isPlayerVisible2.value == true

    private fun requestLivePlaybackForError() {
        // retryWhen delays each error by 2000 ms and resubscribes. Because the error stream never
        // ends, retries go on without a limit: two failures and then a success finish about 4 s
        // after the first failure. The error branch below runs only if the retry handler itself
        // fails.
        liveRepository().requestLivePlayback(liveIdValue())
            .retryWhen { errors -> errors.delay(DEFAULT_DELAY_MILLIS, TimeUnit.MILLISECONDS) }
            .subscribe({ result ->
                ShoppingLiveViewerLogger.info(
                    TAG,
                    "$TAG > requestLivePlaybackForError() 성공 > liveId:${liveIdValue()}"
                )
                val playback = result.playback
                // Merges only the new playback into the current live info. When there is no
                // current live info, the fetched playback is discarded.
                val updatedResult = getLiveInfoResult()?.updateLivePlayback(playback)
                if (updatedResult != null) {
                    // The producer is updated before updateLiveInfo runs, so anything reading the
                    // producer during that update sees the new playback.
                    producer().updateLiveInfoResult(updatedResult, "playback for error")
                    updateLiveInfo(updatedResult)
                }
            }, { e ->
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "$TAG > requestLivePlaybackForError() 실패 > liveId:${liveIdValue()} > message:${e.message}",
                    e
                )
            })
            .addTo(disposables)
    }

    private fun getLiveStatus(): ShoppingLiveStatus = producer().liveStatus()

    /**
     * Like the first-entry request, but with the params meant for a restored network.
     */
    private fun requestExtraOnNetworkAvailable() {
        val holder = extraRequestParamsHolder()
        if (holder.isInitialized()) {
            requestExtra("onAvailable", holder.networkOnAvailableParams)
        }
    }

    private fun requestWatched() {
        // All three callbacks only log. A failure is logged as an error with its throwable, and an
        // exception is logged as a warning without one. No state changes either way.
        coroutineScope().requestApi(
            apiCall = {
                liveRepository().watched(liveIdValue())
            },
            onSuccess = {
                ShoppingLiveViewerLogger.info(
                    TAG,
                    "API 응답(성공) : v1/broadcast/{broadcastId}/watched - $TAG > requestWatched() : \n" +
                            "(1) 요청데이터 : liveId=${liveIdValue()}, externalServiceId=${liveInfo().externalServiceId}"
                )
            },
            onFailure = { error ->
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "API 응답(실패) : v1/broadcast/{broadcastId}/watched - $TAG > requestWatched() : \n" +
                            "(1) 요청데이터 : liveId=${liveIdValue()}, externalServiceId=${liveInfo().externalServiceId} \n" +
                            "(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
                    error.throwable
                )
            },
            onException = { error ->
                ShoppingLiveViewerLogger.warn(
                    TAG,
                    "API 응답(취소) : v1/broadcast/{broadcastId}/watched - $TAG > requestWatched() : \n" +
                            "(1) 요청데이터 : liveId=${liveIdValue()}, externalServiceId=${liveInfo().externalServiceId} \n" +
                            "(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
                )
            }
        )
    }
}

/*
 * Sends viewer click statistics through a shared ACE client, choosing which event to send from the
 * stored request info and live status. Until initAceClient runs, sendNclicksEvent skips the ACE
 * call but still writes its log line. setRequestInfo must run first, or the branching in
 * sendByLiveState and sendStatusEvent finds no request type and sends nothing. Send failures are
 * caught and logged, not thrown. reset drops the client and the status supplier but keeps the
 * request info.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import android.content.Context
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerLiveAceEventSet
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.ntracker.ntrackersdk.NTracker
import com.nhncorp.nstatlog.StatLogClientFactory
import com.nhncorp.nstatlog.ace.AceClient

internal object ShoppingLiveViewerAceClient {
    val instance: ShoppingLiveViewerAceClient
        get() = this

    private val TAG = ShoppingLiveViewerAceClient::class.java.simpleName
    private var aceClient: AceClient? = null
    private var requestInfo: ShoppingLiveViewerRequestInfo? = null
    private var liveStatusProvider: (() -> ShoppingLiveStatus)? = null

    /**
     * Reports the event to NTracker under the viewer ACE name with a custom catalog, then logs its
     * nelo message tagged nlogapp; any throwable is logged, not rethrown.
     */
    private fun sendNlogAppEvent(event: ShoppingLiveViewerAceEvent) {
        try {
            val action = NTracker.ACE.Action(event.aceSite, event.aceCategory, event.aceAction)
            NTracker.Companion.trackEvent(
                ShoppingLiveViewerConstants.APP_VIEWER_ACE_NAME, action,
                NTracker.Catalog.Custom(
                    "naver",
                    ShoppingLiveViewerConstants.APP_VIEWER_ACE_NAME
                )
            )

            ShoppingLiveViewerLogger.log(
                TAG,
                "NLogApp : ${event.neloMessage}",
                ShoppingLiveViewerConstants.ERROR_TYPE_KEY,
                "nlogapp"
            )
        } catch (throwable: Throwable) {
            ShoppingLiveViewerLogger.log(TAG, "error while nlogapp", throwable)
        }
    }

    /**
     * Passing no supplier clears any earlier one, so sendStatusEvent then matches null and sends
     * nothing.
     */
    fun setRequestInfo(
        viewerRequestInfo: ShoppingLiveViewerRequestInfo,
        getLiveStatus: (() -> ShoppingLiveStatus)? = null
    ) {
        requestInfo = viewerRequestInfo
        liveStatusProvider = getLiveStatus
    }

    /**
     * Builds a new ACE client from the SDK app name and the ACE URL, replacing any earlier client.
     */
    fun initAceClient(context: Context) {
        aceClient = StatLogClientFactory(
            context,
            ShoppingLiveViewerSdkConfigsManager.getAceAppName()
        ).createAceClient(ShoppingLiveViewerUrl.aceUrl())
    }

    fun sendNclicksEvent(event: ShoppingLiveViewerAceEvent) {
        try {
            aceClient?.event(event.aceSite, event.aceCategory, event.aceAction)

            ShoppingLiveViewerLogger.log(
                TAG,
                event.neloMessage,
                ShoppingLiveViewerConstants.ERROR_TYPE_KEY,
                "nclicks"
            )
        } catch (throwable: Throwable) {
            ShoppingLiveViewerLogger.log(TAG, "error while nclicks", throwable)
        }
    }

    /**
     * Acts only for live requests and sends the event from the set that matches the supplier's
     * current status. NONE and STANDBY use standBy, ONAIR uses onAir, and BLOCK and END use end.
     * Any other status, a null supplier or a null event in the set sends nothing.
     */
    fun sendStatusEvent(eventSet: ShoppingLiveViewerLiveAceEventSet) {
        if (requestInfo?.isLive().isTrue()) {
            when (liveStatusProvider?.invoke()) {
                ShoppingLiveStatus.NONE, ShoppingLiveStatus.STANDBY -> eventSet.standBy?.let {
                    sendNclicksEvent(it)
                }

                ShoppingLiveStatus.ONAIR -> eventSet.onAir?.let {
                    sendNclicksEvent(it)
                }

                ShoppingLiveStatus.BLOCK, ShoppingLiveStatus.END -> eventSet.end?.let {
                    sendNclicksEvent(it)
                }

                else -> {}
            }
        }
    }

    fun saveLastEventTime() {
        aceClient?.saveLastEventTime()
    }

    /**
     * At most one branch runs, tested in the order live, replay, short clip. A live request may
     * send both the single event and a status event. A live request given only replayAceEvent
     * sends nothing.
     */
    fun sendByLiveState(
        liveAceEvent: ShoppingLiveViewerAceEvent? = null,
        liveAceEventSet: ShoppingLiveViewerLiveAceEventSet? = null,
        replayAceEvent: ShoppingLiveViewerAceEvent? = null,
        shortClipAceEvent: ShoppingLiveViewerAceEvent? = null
    ) {
        if (requestInfo?.isLive().isTrue()) {
            liveAceEvent?.apply { sendNclicksEvent(this) }
            liveAceEventSet?.apply { sendStatusEvent(this) }
        } else if (requestInfo?.isReplay().isTrue()) {
            replayAceEvent?.apply { sendNclicksEvent(this) }
        } else if (requestInfo?.isShortClip().isTrue()) {
            shortClipAceEvent?.apply { sendNclicksEvent(this) }
        }
    }

    /**
     * requestInfo stays set, so sendByLiveState still branches on it, but nothing reaches ACE
     * until initAceClient runs again.
     */
    fun reset() {
        aceClient = null
        liveStatusProvider = null
    }
}

/*
 * Collects playback statistics for the content stream and posts them once per transaction as JSON
 * in the form field "p" to the play-time URL from the media API. Collected data includes quality
 * segments with watch, switch and rebuffering figures, seek points, ads, errors, screen and view
 * mode, CDN host, protocol and duration. setUp resets all state on init and enables collection
 * only when the content media has a video id and a play-time entry with a uri. While playTimeData
 * is null every mark helper does nothing. Player callbacks drive two stop watches and the current
 * QualityInfo, which moves into the data's ql list on a quality-name change or at send time. Reset
 * or FINISHED triggers sendPT, which is guarded by started, an AnalyticsCache sent flag per
 * transaction id, and sendingInProgress.
 */
package com.naver.prismplayer.analytics.pcpt

import com.naver.prismplayer.utils.isMobileConnected
import com.naver.prismplayer.utils.isWifiConnected
import android.content.Context
import android.net.Uri

import androidx.annotation.IntDef

import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.analytics.AnalyticsCache
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.pcpt.model.AdInfo
import com.naver.prismplayer.analytics.pcpt.model.PlayTime
import com.naver.prismplayer.analytics.pcpt.model.PlayTimeData
import com.naver.prismplayer.analytics.pcpt.model.QualityInfo
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.api.addPop
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.io
import com.naver.prismplayer.videoadvertise.AdEvent

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * sid is the service id given by the caller; setUp keeps it unless it equals the globally
 * configured service id, in which case the media's tracking service id is used.
 */
class PlayTimeAnalytics(private val context: Context, private val sid: Int) : AnalyticsListener {
    companion object {
        private const val TAG = "PlayTimeAnalytics"
    }

    /**
     * Null means collection is disabled for the current media; every event handler and mark helper
     * checks it first.
     */
    private var playTimeData: PlayTimeData? = null
    private var qualityInfo: QualityInfo? = null
    /**
     * Play-time entry from the media API; supplies the send URL, the offsetMs threshold and the
     * callback data, and is set only when its uri is non-null.
     */
    private var apiInfo: MediaApi.Detail? = null
    private var adInfo: AdInfo? = null

    private var serviceId = sid
    private var videoId: String? = null

    /**
     * Set only when the player reaches PLAYING and cleared in setUp; sendPT refuses to send for
     * media that never played.
     */
    private var started = false
    /**
     * Blocks overlapping sends; it is cleared by both HTTP callbacks and by every early return
     * after it is set, but setUp does not reset it.
     */
    private var sendingInProgress = false

    // statistic
    private val qualityStopWatch = StatStopWatch()
    private val bufferingStopWatch = StatStopWatch()

    /**
     * Name given to a QualityInfo created by restartWatchTime, and used to fill an empty name in
     * addQualityInfo.
     */
    private var lastQualityName = ""

    /**
     * Minimum summed ql watch time before a send; with offsetMs 10000 and segment times 4000 and
     * 5000, the sum 9000 is below it and nothing is sent.
     */
    private val ptThresholdMs: Long
        get() = apiInfo?.offsetMs ?: 0

    override fun onInit(eventSnippet: EventSnippet) {
        Logger.d(TAG, "onInit")
        setUp(eventSnippet)
    }

    override fun onLoadError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        Logger.d(TAG, "onLoadError : ${exception?.errorCode}")
    }

    /**
     * Runs on every init, so state from the previous media is dropped before the new media is
     * read.
     */
    private fun setUp(eventSnippet: EventSnippet) {
        playTimeData = null
        adInfo = null
        qualityInfo = null
        lastQualityName = ""
        videoId = null
        apiInfo = null
        serviceId = sid
        started = false

        eventSnippet.contentMedia?.apply {
            videoId = mediaMeta.videoId
            // Example: sid 2001 with a configured service id of 1000 keeps 2001; sid 1000 switches
            // to mediaMeta.trackingServiceId.
            serviceId = if (sid != PrismPlayer.configuration.serviceId) {
                sid
            } else {
                mediaMeta.trackingServiceId
            }

            mediaApi.playTime?.apply {
                if (uri != null) {
                    apiInfo = mediaApi.playTime
                }
            }

            // Without a video id or a usable play-time entry, playTimeData stays null and the
            // whole listener stays inert.
            if (videoId.isNullOrEmpty() || apiInfo == null) {
                Logger.d(TAG, "setUp : disable PctAnalytics!!")
                return
            }

            playTimeData = PlayTimeData(
                tid = mediaMeta.transactionId,
                vid = videoId!!,
                sid = serviceId,
                vt = eventSnippet.originalMedia?.let {
                    // The video type is "moment" only when the original media has concatenated
                    // media; otherwise it is empty.
                    if (it.concatenatedMedia?.isNotEmpty() == true) {
                        "moment"
                    } else {
                        ""
                    }
                } ?: "",
                callbackData = apiInfo?.callbackData
            ).also { it.markPlayApiTime(System.currentTimeMillis() - eventSnippet.startTimeMs) }

            markScreenMode(eventSnippet)
            markViewMode(eventSnippet)

            // The first stream of the first set gives the initial CDN host and protocol. If there
            // is none, setUp returns before markDuration, and only onRenderedFirstFrame can set
            // the duration later.
            mediaStreamSets.firstOrNull()?.mediaStreams?.firstOrNull()?.apply {
                markCdn(uri)
                markProtocol(protocol == MediaStreamProtocol.HLS)
            } ?: return Logger.w(TAG, "setUp : media has no mediastream", IllegalStateException("media has no mediastream"))

            markDuration(durationInMsec)

            Logger.d(TAG, "setUp : pc - ${mediaApi.playCount} / pt - ${mediaApi.playTime}")
        } ?: Logger.w(TAG, "setUp : media is null. disable PctAnalytics", IllegalStateException("media is null. disable PctAnalytics"))
    }

    /**
     * A name equal to the current one, ignoring case, keeps accumulating into the same
     * QualityInfo. A different name first stores the current one through addQualityInfo and then
     * starts a fresh QualityInfo.
     */
    override fun onQualityChangeStarted(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd) {
            Logger.d(TAG, "onQualityChangeStarted : ad stream. skip.")
            return
        }

        // While collection is disabled, takeIf yields null, so this also logs the empty-stream
        // message.
        eventSnippet.currentStream?.takeIf { playTimeData != null }?.apply {
            qualityStopWatch.tik()

            markCdn(uri)
            markProtocol(protocol == MediaStreamProtocol.HLS)

            val qualityName = track.displayName

            if (qualityName.equals(qualityInfo?.qualityName, true)) {
                Logger.d(TAG, "onQualityChangeStarted : already exist. append to that.")
            } else {
                addQualityInfo()

                Logger.d(TAG, "onQualityChangeStarted : $qualityName")

                qualityInfo = QualityInfo(qualityName)
            }

            lastQualityName = qualityName
        } ?: Logger.d(TAG, "onQualityChangeStarted : error!! empty stream!!")
    }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd) {
            Logger.d(TAG, "onQualityChangeCompleted : ad stream. skip.")
            return
        }

        if (playTimeData != null) {
            val qit = qualityStopWatch.tok()

            if (qit > 0) {
                qualityInfo?.markQualityChangedTime(qit)

                Logger.d(TAG, "onQualityChangeCompleted qit : $qit")
            }
        }
    }

    /**
     * ec holds a single code, so the last error from any handler overwrites earlier ones.
     */
    override fun onQualityChangeError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        if (eventSnippet.isAd) {
            Logger.d(TAG, "onQualityChangeError : ad stream. skip.")
            return
        }

        Logger.d(TAG, "onQualityChangeError : ${exception?.errorCode}")
        markErrorCode(exception?.errorCode)
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd) {
            Logger.d(TAG, "onRenderedFirstFrame : ad stream. skip.")
            return
        }

        Logger.d(TAG, "onRenderedFirstFrame")
        // Overrides the duration taken in setUp whenever the player reports a positive duration.
        if (eventSnippet.durationMs > 0) {
            markDuration(eventSnippet.durationMs)
        }
    }

    override fun onScreenModeChanged(eventSnippet: EventSnippet) {
        markScreenMode(eventSnippet)
    }

    override fun onViewModeChanged(eventSnippet: EventSnippet) {
        markViewMode(eventSnippet)
    }

    override fun onBufferingStarted(eventSnippet: EventSnippet, isRebuffering: Boolean) {
        if (eventSnippet.isAd) {
            Logger.d(TAG, "onBufferingStarted : ad stream. skip.")
            return
        }

        // Only rebuffering counts; initial buffering is ignored, and nothing is recorded until a
        // current QualityInfo exists.
        if (isRebuffering) {
            if (playTimeData != null) {
                qualityInfo?.apply {
                    bufferingStopWatch.tik()

                    markBufferingCount()
                    Logger.d(TAG, "onBufferingStarted buffering count : $bc")
                }
            }
        } else {
            Logger.d(TAG, "onBufferingStarted : is not rebuffering. skip.")
        }
    }

    override fun onBufferingCompleted(eventSnippet: EventSnippet, isRebuffering: Boolean) {
        if (eventSnippet.isAd) {
            Logger.d(TAG, "onBufferingCompleted : ad stream. skip.")
            return
        }

        if (isRebuffering) {
            if (playTimeData != null) {
                qualityInfo?.apply {
                    val bt = bufferingStopWatch.tok()
                    if (bt > 0) {
                        markBufferingTime(bt)
                        Logger.d(TAG, "onBufferingCompleted total time : ${this.bt}")
                    }
                }
            }
        } else {
            Logger.d(TAG, "onBufferingCompleted : is not rebuffering. skip.")
        }
    }

    override fun onBufferingError(eventSnippet: EventSnippet, isRebuffering: Boolean, exception: PrismPlayerException?) {
        if (eventSnippet.isAd) {
            Logger.d(TAG, "onBufferingError : ad stream. skip.")
            return
        }

        Logger.d(TAG, "onBufferingError : ${exception?.errorCode}")
        markErrorCode(exception?.errorCode)
    }

    override fun onSeekStarted(eventSnippet: EventSnippet, targetPosition: Long, currentPosition: Long) {
        if (eventSnippet.isAd) {
            Logger.d(TAG, "onSeekStarted : ad stream. skip.")
            return
        }

        Logger.d(TAG, "onSeekStarted")
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, position: Long) {
        if (eventSnippet.isAd) {
            Logger.d(TAG, "onSeekFinished : ad stream. skip.")
            return
        }

        Logger.d(TAG, "onSeekFinished")
        if (playTimeData != null) {
            qualityInfo?.apply {
                // The seek point is stored in whole seconds on the current quality; for example,
                // 75500 ms becomes 75. Negative positions are skipped.
                if (eventSnippet.currentPositionMs > -1) {
                    markSeekingPoint((eventSnippet.currentPositionMs / 1000).toInt())
                    Logger.d(TAG, "onSeekFinished seek point : $sp")
                }
            }
        }
    }

    /**
     * Ad events are not filtered by isAd because they build the ad list. LOADED starts an AdInfo
     * whose type comes from the roll phase, and unknown phases are ignored. COMPLETED stores the
     * pending ad, and SKIPPED flags it with ads = 1 before storing it.
     */
    override fun onAdEvent(eventSnippet: EventSnippet, adEvent: AdEvent) {
        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> {
                when (adEvent.adData["adSchedulePhaseRoll"] as String?) {
                    "pre" -> newAdStart(AdType.PRE_AD)
                    "mid" -> newAdStart(AdType.MID_AD)
                    "post" -> newAdStart(AdType.POST_AD)
                }
            }

            AdEvent.AdEventType.COMPLETED -> {
                addAdInfo()
            }

            AdEvent.AdEventType.SKIPPED -> {
                adInfo?.ads = 1
                addAdInfo()
            }

            else -> {
            }
        }
    }

    override fun onPlayerError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        Logger.d(TAG, "onPlayerError")
        markErrorCode(exception?.errorCode)
    }

    override fun onReset(eventSnippet: EventSnippet) {
        Logger.d(TAG, "onReset")

        // A reset during an ad flags the pending AdInfo with adl = 1; sendPT then stores it
        // through addAdInfo.
        if (eventSnippet.isAd) {
            adInfo?.adl = 1
        }

        sendPT(eventSnippet)
    }

    override fun onPlayerStateChanged(eventSnippet: EventSnippet, state: PrismPlayer.State, exception: PrismPlayerException?) {
        Logger.d(TAG, "onPlayerStateChanged : ${state}, error : ${exception?.errorCode}")
        // PLAYING marks the media as started and restarts content watch time, FINISHED sends, and
        // every other state closes the running watch-time segment.
        when (state) {
            PrismPlayer.State.PLAYING -> {
                started = true

                if (!eventSnippet.isAd) {
                    restartWatchTime()
                }
            }

            PrismPlayer.State.FINISHED -> sendPT(eventSnippet)

            else -> markWatchTime()
        }
    }

    private fun markErrorCode(code: String?) {
        playTimeData?.apply {
            Logger.d(TAG, "markErrorCode : $code")
            ec = code.orEmpty()
        }
    }

    /**
     * Replaces any pending AdInfo without storing it, so an ad that never completed or was skipped
     * is dropped.
     */
    private fun newAdStart(@AdTypeDef type: Int) {
        playTimeData?.apply {
            Logger.d(TAG, "newAdStart type : $type")

            adInfo = AdInfo(type)
        }
    }

    private fun markWatchTime() {
        playTimeData?.apply {
            qualityInfo?.apply {
                // Resolves to QualityInfo's own markWatchTime, the innermost receiver, not to this
                // method.
                markWatchTime()
                Logger.d(TAG, "markWatchTime total: $wt")
            }
        }
    }

    private fun restartWatchTime() {
        playTimeData?.apply {
            Logger.d(TAG, "restartWatchTime")

            // After addQualityInfo or a send clears the current quality, playback resuming creates
            // a new one named after lastQualityName.
            qualityInfo?.restartWatchTime()
                ?: QualityInfo(lastQualityName).apply {
                    restartWatchTime()
                    qualityInfo = this
                }
        }
    }

    private fun markCdn(uri: Uri) {
        playTimeData?.apply {
            Logger.d(TAG, "markCdn : ${uri.host}")
            // A uri without a host stores an empty CDN and logs a warning.
            cdn = uri.host ?: Logger.w(TAG, "markCdn : Invalid Uri $uri", IllegalStateException("Invalid Uri $uri")).let { "" }
        }
    }

    private fun markProtocol(isHLS: Boolean) {
        playTimeData?.apply {
            // 3: HLS, 1: other
            prtc = if (isHLS) 3 else 1
            Logger.d(TAG, "markProtocol : $prtc")
        }
    }

    private fun markDuration(duration: Long) {
        playTimeData?.apply {
            Logger.d(TAG, "markDuration : $duration")
            // Resolves to PlayTimeData's markDuration, the innermost receiver, not to this helper.
            markDuration(duration)
        }
    }

    /**
     * Moves the current QualityInfo into ql and clears it, so the next segment starts fresh; it
     * does nothing when there is no current quality.
     */
    private fun addQualityInfo() {
        playTimeData?.apply {
            qualityInfo?.let {
                //mark watch time first
                markWatchTime()

                if (it.qualityName.isEmpty()) {
                    it.qualityName = lastQualityName
                }

                Logger.d(TAG, "addQualityInfo : $it")
                ql.add(it)
                Logger.d(TAG, "addQualityInfo total list : $ql")

                qualityInfo = null
            }
        }
    }

    /**
     * Moves the pending AdInfo into adli and clears it; it does nothing when no ad is pending.
     */
    private fun addAdInfo() {
        playTimeData?.apply {
            adInfo?.let {
                adli.add(it)
                Logger.d(TAG, "addAdInfo list : $adli")

                adInfo = null
            }
        }
    }

    private fun markPostSnapshot(targetPTData: PlayTimeData, eventSnippet: EventSnippet) {
        targetPTData.apply {
            // mark network status (2: wifi, 1: mobile)
            when {
                isWifiConnected(context) -> ns = 2
                isMobileConnected(context) -> ns = 1
            }

            u = PrismPlayer.configuration.playerId

            // A player volume of 100 reports the system volume instead; for example, volume 100
            // with system volume 40 gives 40, while volume 60 gives 60.
            vo = if (eventSnippet.volume == 100) {
                eventSnippet.systemVolume
            } else {
                eventSnippet.volume
            }
        }
    }

    /**
     * Sends only with an API entry, collected data and started playback. A missing transaction id
     * sends nothing, and a tid already marked sent in AnalyticsCache is skipped.
     */
    private fun sendPT(eventSnippet: EventSnippet) {
        if (apiInfo == null) {
            Logger.d(TAG, "sendPT: playTimeUri is null..... skip.")
            return
        }

        if (playTimeData == null) {
            Logger.d(TAG, "sendPT: playTimeData is null..... skip.")
            return
        }

        if (!started) {
            Logger.d(TAG, "sendPT: video has never been played..... skip.")
            return
        }

        eventSnippet.contentMedia?.mediaMeta?.transactionId?.let { tid ->
            val trackingItem = AnalyticsCache.get(tid)

            if (trackingItem != null && trackingItem.isPtSent) {
                Logger.d(TAG, "sendPT: tid=$tid, isSent")
                return
            } else if (sendingInProgress) {
                return
            } else {
                sendingInProgress = true
            }

            // mark last ad info
            addAdInfo()
            // mark stop watch
            markWatchTime()
            // mark last quality
            lastQualityName = eventSnippet.currentStream?.videoQuality?.displayName ?: lastQualityName
            // The current quality is stored before summing, so its watch time counts toward the
            // threshold.
            addQualityInfo()

            val currentPtData = apiInfo!!
            val currentPt = playTimeData!!
            // The threshold compares the sum over all stored quality segments against offsetMs.
            val currentWatchTime = currentPt.ql.sumOf { it.wt }

            if (currentWatchTime < ptThresholdMs) {
                Logger.d(TAG, "sendPT wt less than threshold..... $currentWatchTime < $ptThresholdMs skip.")
                sendingInProgress = false
                return
            } else if (currentPt.adli.isEmpty() && currentPt.ql.isEmpty()) {
                Logger.d(TAG, "sendPT data was sent..... skip.")
                sendingInProgress = false
                return
            } else {
                Logger.d(TAG, "sendPT gogogo~~~~~!!")
            }

            // mark post snapshot data
            markPostSnapshot(currentPt, eventSnippet)

            // send!
            val payload = PlayTime().apply {
                // The payload gets a deepCopy of the data before the live ad and quality lists are
                // cleared, so later segments accumulate from empty lists.
                val playTimeDataCopy = currentPt.deepCopy()

                infos.add(playTimeDataCopy)
                currentPt.adli.clear()
                currentPt.ql.clear()
            }

            sendPT(currentPtData.uri.toString(), payload, tid)
        }
    }

    private fun markScreenMode(eventSnippet: EventSnippet) {
        playTimeData?.apply {
            // An explicit screen mode wins; the guessed one is used only when it is null.
            sm = eventSnippet.screenMode?.pc ?: eventSnippet.guessedScreenMode?.pc
            Logger.d(TAG, "markScreenMode : $sm")
        }
    }

    private fun markViewMode(eventSnippet: EventSnippet) {
        playTimeData?.apply {
            vm = eventSnippet.viewMode?.getPc()
            Logger.d(TAG, "markViewMode : $vm")
        }
    }

    /**
     * Posts the JSON as form field "p" with the configured user agent, resubscribing up to 3 times
     * on failure and running on io. On success the tid is marked sent in AnalyticsCache, and both
     * outcomes release sendingInProgress.
     */
    private fun sendPT(apiUrl: String, data: PlayTime, tid: String) {
        val jsonData = data.toJson().toString()

        Http.post(
            apiUrl.addPop(),
            Http.headers(
                PrismPlayer.configuration.userAgent,
                "application/x-www-form-urlencoded"
            ),
            Http.formBody(
                "p" to jsonData
            ),
            logging = TAG
        ).executeAsSingle()
            .retry(3)
            .io()
            .subscribe({
                sendingInProgress = false
                // An empty tid skips the cache lookup, so no sent flag is recorded for it.
                if (tid.isNotEmpty()) {
                    AnalyticsCache.get(tid)?.isPtSent = true
                }
                Logger.d(TAG, "sendPT success")
            }, {
                sendingInProgress = false
                Logger.w(TAG, "sendPT error : ${it.message}", it)
            })
    }


    /**
     * Ad type codes stored in AdInfo, chosen from the adSchedulePhaseRoll value in onAdEvent.
     */
    private object AdType {
        const val PRE_AD = 1
        const val MID_AD = 2
        const val POST_AD = 3
    }

    /**
     * Defines a set of supported ad types.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(AdType.PRE_AD, AdType.MID_AD, AdType.POST_AD)
    private annotation class AdTypeDef
}

/*
 * Gathers playback analytics from player callbacks into a per-session LogContext and reports them
 * through the Nelo logger as info, warning and error entries. Most callbacks only update counters,
 * flags and small collections on the current context, through the log helper or directly.
 * onProgress adds wall-clock time between ticks while a PLAYING timestamp is held. sendError
 * reports the first reportable error of a session and flushes stored logs once. onReset ends the
 * session: it writes a summary, decides whether stored logs must also be uploaded, then swaps in a
 * fresh context and clears the player reference.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.utils.isWifiConnected
import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.WindowManager
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.datasource.HttpDataSource
import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.analytics.qoe.QoeSnapshotCollector
import com.naver.prismplayer.api.Criminal
import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.api.filterBy
import com.naver.prismplayer.api.getInstalledCriminals
import com.naver.prismplayer.logger.LogStorage
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.logger.Nelo
import com.naver.prismplayer.player.AnalyticsEvent
import com.naver.prismplayer.player.ErrorInterceptor
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerCache
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.RemotePlayerError
import com.naver.prismplayer.player.find
import com.naver.prismplayer.player.aka
import com.naver.prismplayer.player.rootCause
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.test.AbTest
import com.naver.prismplayer.utils.PushOutQueue
import com.naver.prismplayer.utils.SystemClockCompat
import com.naver.prismplayer.utils.restrictBackgroundStatusString
import com.naver.prismplayer.utils.isActiveNetworkMetered
import com.naver.prismplayer.utils.isBackgroundRestricted
import com.naver.prismplayer.utils.isIgnoringBatteryOptimizations
import com.naver.prismplayer.utils.isPowerSaveMode
import com.naver.prismplayer.utils.quiet
import com.naver.prismplayer.videoadvertise.AdEvent
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Reads qoeSnapshotCollector.qoeSnapshot only when building reports (summary, scores and the
 * buffering threshold check), so the snapshot must reflect the session that is ending when onReset
 * runs.
 */
internal class NeloAnalyticsImpl(
    private val qoeSnapshotCollector: QoeSnapshotCollector
) : AnalyticsListener {
    companion object {
        private const val TAG = "NeloAnalytics"

        /**
         * Built once on first access and attached to every entry this class sends, from any
         * instance.
         */
        private val LOG_VERSION: String by lazy { Nelo.createLogVersion() }
        /**
         * Used only to stamp maybeLowPerformance entries in the summary; the pattern keeps
         * milliseconds and the zone offset.
         */
        private val DATE_FORMAT_WITH_MS_AND_TIME_ZONE: SimpleDateFormat by lazy {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.US)
        }

        /**
         * Lives in the companion, so the device info entry is sent at most once per process, not
         * once per player.
         */
        private val isSentDeviceInfoLog: AtomicBoolean = AtomicBoolean(false)
    }


    /**
     * Replaced wholesale in onReset, which gives the next session a new logId and zeroed counters;
     * code that holds the old instance keeps writing to a context that is no longer reported.
     */
    var context: LogContext = LogContext()
    private val disposables: CompositeDisposable = CompositeDisposable()

    var player: PrismPlayer? = null

    /**
     * Looked up from the global configuration on every access, so it needs
     * PrismPlayer.configuration to be set before any callback runs.
     */
    val appContext: Context
        get() = PrismPlayer.configuration.application.applicationContext

    /**
     * Sending device info here means it is attempted on every init, but sendDeviceInfoLog lets it
     * through only once.
     */
    override fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) {
        this.player = player

        log {
            sendDeviceInfoLog()
        }
    }

    /**
     * Only the latest duration is kept; it is printed as contentDuration in the summary.
     */
    override fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {
        log {
            contentDuration = newEventSnippet.durationMs
        }
    }

    /**
     * Example: PLAYING at t=1000 stores lastWatchingTime=1000; a tick at t=1500 adds 500 ms to
     * contentWatchingTime and to either bgWatchingTime or normalWatchingTime, plus
     * wifiWatchingTime if Wi-Fi is connected now.
     */
    override fun onProgress(eventSnippet: EventSnippet) {
        log {
            val currentTime = now()
            // A zero lastWatchingTime means playback was not running since the last state change,
            // so the first tick after that adds nothing instead of a huge gap.
            val elapsed = if (lastWatchingTime > 0L) currentTime - lastWatchingTime else 0L
            lastWatchingTime = currentTime
            contentWatchingTime += elapsed
            // Connectivity is checked at tick time, so the whole interval is credited to Wi-Fi if
            // Wi-Fi is up at the end of it.
            if (isWifiConnected(appContext)) {
                wifiWatchingTime += elapsed
            }
            // Every tick lands in exactly one of the background and normal totals; pip, cast and
            // feed totals are not touched here.
            if (eventSnippet.playMode == PlayMode.BG) {
                bgWatchingTime += elapsed
            } else {
                normalWatchingTime += elapsed
            }
        }
    }

    /**
     * A null exception produces no entry; sendError itself limits reporting to once per session.
     */
    override fun onPlayerError(
        eventSnippet: EventSnippet,
        exception: PrismPlayerException?
    ) {
        log {
            if (exception != null) {
                sendError(eventSnippet, exception)
            }
        }
    }

    override fun onBufferingError(
        eventSnippet: EventSnippet,
        isRebuffering: Boolean,
        exception: PrismPlayerException?
    ) {
        log {
            if (exception != null) {
                sendError(eventSnippet, exception)
            }
        }
    }

    /**
     * The summary goes out first so it still sees this session's context; the context is replaced
     * only at the end of this method.
     */
    override fun onReset(eventSnippet: EventSnippet) {
        sendInfo(eventSnippet)

        // A session without an error is uploaded only when its buffering count reaches the
        // threshold for its tracking service id, with -1 used when the media has none.
        var shouldSendLog = context.error == "OK" &&
            qoeSnapshotCollector.qoeSnapshot.bufferingCount >= Gpop.bufferingThreshold(eventSnippet.contentMedia?.mediaMeta?.trackingServiceId ?: -1)

        // Users listed in Gpop.observableUsers always have their stored logs uploaded.
        if (Gpop.observableUsers.contains(PrismPlayer.configuration.userId)) {
            shouldSendLog = true
        }

        // Only entries whose filter matches "audio_focus" or "media_button" are checked against
        // installed apps; any hit raises a warning and forces the upload.
        appContext.getInstalledCriminals(Gpop.criminals.filterBy("audio_focus", "media_button"))
            .also {
                if (it.isNotEmpty()) {
                    sendCriminalInstalledWarning(eventSnippet, it)
                    shouldSendLog = true
                }
            }

        // Applies when the session played in background mode or the app is currently backgrounded,
        // and the system restricts background work; the extra fields carry the related power and
        // network states.
        if ((eventSnippet.playMode == PlayMode.BG || Lifecycle.current.isInBackground) && appContext.isBackgroundRestricted) {
            shouldSendLog = true
            val contents = buildString {
                appendLine("playMode: BG")
                appendLine("isBackgroundRestricted: true")
            }
            sendWarning(
                eventSnippet,
                "BACKGROUND_RESTRICTION_WARNING",
                contents,
                "isBackgroundRestricted" to appContext.isBackgroundRestricted.toString(),
                "isActiveNetworkMetered" to appContext.isActiveNetworkMetered.toString(),
                "restrictBackgroundStatus" to appContext.restrictBackgroundStatusString,
                "isPowerSaveMode" to appContext.isPowerSaveMode.toString(),
                "isIgnoringBatteryOptimizations" to appContext.isIgnoringBatteryOptimizations.toString(),
            )
        }

        // Format changes gathered by onUndeliveredAnalyticsEvent are sent as one level 6 entry and
        // also force the stored logs to be uploaded.
        if (context.inputAudioFormatChanged.isNotEmpty()) {
            shouldSendLog = true
            val cacheId = eventSnippet.playbackParams?.cacheId
                ?: eventSnippet.contentMedia?.mediaMeta?.id
            sendLog(
                eventSnippet,
                buildString {
                    append("[AnalyticsEvent.InputAudioFormatChanged] ")
                    appendLine("cacheId: `${cacheId}`")
                    appendLine(context.inputAudioFormatChanged.toString())
                }.also {
                    // Cleared only after toString has copied the text, so the entry keeps the
                    // changes while the builder starts empty.
                    context.inputAudioFormatChanged.clear()
                },
                6
            )
        }

        // sendLog still skips the upload when QoE logging is off or the logs were already sent by
        // sendError.
        if (shouldSendLog) {
            sendLog(eventSnippet)
        }

        // The new LogContext starts with error "OK", errorSent and logSent false, so the next
        // session can report again.
        disposables.clear()
        context = LogContext()
        player = null
    }

    /**
     * Only starts and skips are counted; every other ad event type is ignored.
     */
    override fun onAdEvent(
        eventSnippet: EventSnippet,
        adEvent: AdEvent
    ) {
        log {
            when (adEvent.type) {
                AdEvent.AdEventType.START -> adCount += 1
                AdEvent.AdEventType.SKIPPED -> adSkipCount += 1
                else -> {}
            }
        }
    }

    /**
     * Null exceptions are dropped; a reported one uses the same once-per-session path as player
     * errors.
     */
    override fun onQualityChangeError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        exception?.also {
            log {
                sendError(eventSnippet, it)
            }
        }
    }

    override fun onInterceptError(
        eventSnippet: EventSnippet,
        error: Throwable,
        retryCount: Int,
        errorDurationMs: Long,
        interceptor: ErrorInterceptor
    ) {
        // Counts interceptions regardless of outcome; the summary prints it as
        // errorInterceptCount.
        context.errorInterceptCount += 1
    }

    override fun onErrorRecovered(
        eventSnippet: EventSnippet,
        error: Throwable,
        retryCount: Int,
        errorDurationMs: Long,
        interceptor: ErrorInterceptor
    ) {
        // Summed over all recoveries of the session, in milliseconds.
        context.errorRecoveryDuration += errorDurationMs

        // Only a non-empty String stored under the "PeerNetworkErrorNelo" extra is counted as a
        // peer-network warning.
        if (error is PrismPlayerException) {
            error.extras
                .find { it.first == "PeerNetworkErrorNelo" }
                ?.second?.let { it as? String }?.takeIf { it.isNotEmpty() }?.also {
                    addPeerNetworkWarn(it)
                }
        }
    }

    override fun onBandwidthThresholdChanged(
        eventSnippet: EventSnippet,
        oldThreshold: Long,
        newThreshold: Long,
        bitrateEstimate: Long
    ) {
        // Only the newest threshold is kept; old threshold and estimate are not recorded.
        context.bandwidthThreshold = newThreshold
    }

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: PrismPlayer.State,
        exception: PrismPlayerException?
    ) {
        // PLAYING starts a timing span for onProgress, FINISHED marks the session finished without
        // touching the span, and any other state ends the span.
        log {
            when (state) {
                PrismPlayer.State.PLAYING -> lastWatchingTime = now()
                PrismPlayer.State.FINISHED -> finished = true
                else -> lastWatchingTime = 0L
            }
        }
    }

    /**
     * Each action is stored as given; sendInfo later groups equal actions and prints one count for
     * each.
     */
    override fun onUserInteraction(eventSnippet: EventSnippet, action: String) {
        context.userInteractions.add(action)
    }

    override fun onUndeliveredAnalyticsEvent(eventSnippet: EventSnippet, event: AnalyticsEvent) {
        // Events not listed below fall to the empty else branch and are dropped.
        when(event) {
            is AnalyticsEvent.LowLatencyStateUpdated -> {
                context.lowLatency = event.enabled
            }
            is AnalyticsEvent.InputAudioFormatChanged -> {
                val cacheId = eventSnippet.playbackParams?.cacheId
                    ?: eventSnippet.contentMedia?.mediaMeta?.id
                val protocol = eventSnippet.currentStream?.protocol ?: MediaStreamProtocol.UNKNOWN
                val isLive = eventSnippet.contentMedia?.isLive ?: false
                // Only non-live, non-adaptive playback with a cache id is tracked; the cache id
                // comes from the playback params first, then from the media id.
                if (cacheId.isNullOrEmpty() || protocol.isAdaptive() || isLive) {
                    return
                }
                // A change where either side is NOT_SET is treated as setup or teardown and is not
                // recorded.
                if (event.oldFormat != AudioProcessor.AudioFormat.NOT_SET && event.newFormat != AudioProcessor.AudioFormat.NOT_SET) {
                    val message = "$protocol: ${event.oldFormat} -> ${event.newFormat} (pos: ${eventSnippet.currentPositionMs})"
                    context.inputAudioFormatChanged.append(message).appendLine()
                    Logger.e(TAG, "[AnalyticsEvent.InputAudioFormatChanged] `$cacheId` $message")

                    // The cache entry for this id is removed once a real input format change is
                    // seen during its playback.
                    PrismPlayerCache.remove(cacheId)
                }
            }
            is AnalyticsEvent.MaybeLowPerformance -> {
                context.maybeLowPerformances.add(event)

                val message = buildString {
                    append(event.threadName)
                    append(" delayTime=")
                    // This value is printed as "unset" rather than as a delay in milliseconds;
                    // sendInfo uses the same check.
                    if (event.delayTime == -9223372036854775807) {
                        append("unset ")
                    } else {
                        append(event.delayTime)
                        append("ms ")
                    }
                    append("sleepTime=").append(event.sleepTime).append("ms ")
                    append("elapsedThreadTime=").append(event.elapsedThreadTime).append("ms")
                }
                Logger.w(TAG, "[MaybeLowPerformance] $message")
            }
            is AnalyticsEvent.MaybeSlowDownload -> {
                // Slow downloads are only listed in the summary; nothing is logged when they
                // arrive.
                context.maybeSlowDownloads.add(event)
            }
            is AnalyticsEvent.Log -> {
                // Forwarded straight to Nelo with the event's own level, outside the stored-log
                // upload.
                sendLog(eventSnippet, event.message, event.level)
            }
            is AnalyticsEvent.ActiveHttpDataSource -> {
                context.activeHttpDataSourceFactory = event.factoryName
            }
            is AnalyticsEvent.AudioOffloadChanged -> {
                // Each type string updates one flag; unknown type strings change nothing, and the
                // value must be a Boolean for the three listed types.
                when (event.type) {
                    "TYPE_SCHEDULING" -> {
                        context.audioOffloadScheduling = event.value as Boolean
                    }
                    "TYPE_ENABLED" -> {
                        context.audioOffload = event.value as Boolean
                    }
                    "TYPE_SLEEPING" -> {
                        context.audioOffloadSleeping = event.value as Boolean
                    }
                }
            }
            is AnalyticsEvent.PeerNetwork.ErrorWarning -> {
                addPeerNetworkWarn(event.code)
            }
            is AnalyticsEvent.PeerNetwork.Log -> {
                // Peer-network messages below level 4 are dropped; the rest are printed and
                // cleared by the next summary.
                if (event.level >= 4) {
                    context.p2pLogs.add(event.message)
                }
            }
            is AnalyticsEvent.PeerNetwork.Timing -> {
                // Each timing kind shares one slot in p2pTimings, so only one span per kind is
                // measured per summary.
                val key = when (event) {
                    is AnalyticsEvent.PeerNetwork.Timing.LoadConfig -> "LC"
                    is AnalyticsEvent.PeerNetwork.Timing.IndexServer -> "IS"
                    is AnalyticsEvent.PeerNetwork.Timing.Connector -> "CO"
                }
                // A negative value holds the start timestamp until the matching end arrives.
                when (event.action) {
                    is AnalyticsEvent.PeerNetwork.Action.Start -> {
                        // A repeated Start is ignored, so the span measures from the first start.
                        if (!context.p2pTimings.containsKey(key)) {
                            context.p2pTimings[key] = -event.timestamp
                        }
                    }
                    is AnalyticsEvent.PeerNetwork.Action.End,
                    is AnalyticsEvent.PeerNetwork.Action.Error -> {
                        val isError = event.action is AnalyticsEvent.PeerNetwork.Action.Error
                        // Example: Start at 1000 stores -1000; End at 1250 gives 1250 + (-1000) =
                        // 250, an Error would store "E250". End with no pending start, or after
                        // the slot already holds a result, changes nothing.
                        when (val startTime = context.p2pTimings[key]) {
                            is Long -> {
                                if (startTime < 0) {
                                    // coerceAtLeast(0) keeps an end stamped before its start from
                                    // yielding a negative span, which would read as still pending.
                                    val deltaTime = (event.timestamp + startTime).coerceAtLeast(0)
                                    context.p2pTimings[key] = if (isError) "E$deltaTime" else deltaTime
                                }
                            }
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Counts each warning code; sendInfo prints these counts as gridWarnings and then clears them.
     */
    private fun addPeerNetworkWarn(code: String) {
        context.p2pWarnings[code] = (context.p2pWarnings[code] ?: 0) + 1

        // On this code every still-pending span is closed as "T" plus the time since its start,
        // using SystemClockCompat rather than the event's own timestamp.
        if (code == "PECT") {
            val now = SystemClockCompat.currentTimeMillis()
            context.p2pTimings.forEach { (key, value) ->
                when (value) {
                    is Long -> {
                        if (value < 0) {
                            // Example: stored -1000 with now at 1400 becomes "T400"; converting to
                            // a String also stops a later End from overwriting it.
                            context.p2pTimings[key] = "T${value + now}"
                        }
                    }
                }
            }
        }
    }

    /**
     * Loaded URIs are recorded here but not printed by any report in this class.
     */
    override fun onDataLoadStarted(eventSnippet: EventSnippet, uri: Uri) {
        context.recentlyLoadedUris.add(uri.toString())
    }

    /**
     * Non-video tracks are ignored; the latest video track is printed in the error report.
     */
    override fun onDecoderInputFormatChanged(eventSnippet: EventSnippet, track: Track) {
        if (track !is VideoTrack) return
        log {
            videoTrack = track
        }
    }

    /**
     * Sets Nelo's user id and per-entry attributes before every send; if the media is unknown, it
     * returns before touching anything.
     */
    private fun setupDefaultNeloFields(
        eventSnippet: EventSnippet,
        vararg extraFields: Pair<String, String?>
    ) {
        // Without contentMedia there are no media fields, so entries go out with whatever
        // attributes Nelo already holds.
        val contentMedia = eventSnippet.contentMedia ?: return

        // With no stream sets the type is derived from the media's cloud name; unknown names give
        // an empty type.
        val mediaType = if (contentMedia.mediaStreamSets.isEmpty()) {
            when (contentMedia.mediaMeta.cloudName) {
                "com.naver.audio2" -> "audio"
                "com.naver.vod2", "com.naver.vod3" -> "video"
                "com.naver.live" -> "video-live"
                else -> ""
            }
        } else {
            // Example: live video with low latency enabled gives "video-live-ull"; on-demand audio
            // gives "audio".
            buildString {
                append(if (contentMedia.isAudioOnly()) "audio" else "video")
                if (contentMedia.isLive) {
                    append("-live")
                }
                if (context.lowLatency) {
                    append("-ull")
                }
            }
        }

        // Progress is in tenths of the duration, -1 for live or unknown duration. Example: 45000
        // of 100000 ms gives 4500000 / 100000 = 45, then 45 / 10 = 4.
        val playbackProgress = when {
            contentMedia.isLive || eventSnippet.durationMs <= 0L -> -1
            else -> eventSnippet.currentPositionMs * 100 / eventSnippet.durationMs / 10
        }

        // Bucketed to keep attribute values coarse. Examples: 7 s gives "7s", 47 s gives "40s",
        // 125 s gives "2m", 4000 s gives 66 then "60m".
        val contentWatchingTime = (context.contentWatchingTime / 1000).let {
            when {
                it < 10 -> "${it}s"
                it <= 60 -> "${it / 10 * 10}s"
                it <= 600 -> "${it / 60 }m"
                else -> "${it / 60 / 10 * 10}m"
            }
        }

        val snapshot = qoeSnapshotCollector.qoeSnapshot

        var bufferingScore = 0
        var qualityScore = 0

        // Both scores stay 0 and are reported as "NA" unless at least 30 seconds were watched.
        if (context.contentWatchingTime >= 30_000) {
            // The score falls one point per percent of buffering relative to watching time.
            // Example: a ratio of 3 gives 7; 10 or more gives 0, which is reported as "NA".
            val bufferingRatio = (snapshot.bufferingDuration / context.contentWatchingTime * 100).toInt()
            bufferingScore = max(10 - bufferingRatio, 0)
            // Takes the shorter side: height for landscape initial video, width otherwise,
            // compared against track resolutions.
            val currentResolution =
                if (snapshot.initialVideoWidth > snapshot.initialVideoHeight) snapshot.averageVideoHeight else snapshot.averageVideoWidth
            val videoStreams = contentMedia.mediaStreamSets.flatMap { it.mediaStreams }
            // Non-video tracks count as 0; 1080 is the fallback only when there are no streams at
            // all, and the result is capped at 1080 below.
            val maxVideoResolution = videoStreams.maxOfOrNull { (it.track as? VideoTrack)?.resolution ?: 0 } ?: 1080

            // Example: 720 against 1080 gives r=0.667, 1-(0.333)^2=0.889, times 10 rounds to 9.
            qualityScore = (computeQualityScore(currentResolution, min(maxVideoResolution, 1080), 1f) * 10).roundToInt()
        }

        // Reports "throttling" only for AB group A of the bandwidth throttling test.
        val action = when {
            AbTest.bandwidthThrottling(contentMedia) == AbTest.Group.A -> "throttling"
            else -> "none"
        }

        // Extra fields are passed after the defaults in the same call.
        Nelo.userId = PrismPlayer.configuration.userId
        Nelo.updateAttributes(
            "UserIdNo" to PrismPlayer.configuration.userIdNo,
            "mediaTitle" to contentMedia.mediaMeta.title.orEmpty(),
            "mediaId" to contentMedia.mediaMeta.id,
            "mediaType" to mediaType,
            "mediaUri" to (eventSnippet.currentStream?.uri?.toString() ?: ""),
            "serviceName" to contentMedia.mediaMeta.serviceName.orEmpty(),
            "playbackProgress" to playbackProgress.toString(),
            "watchingTime" to contentWatchingTime,
            "bufferingCount" to snapshot.bufferingCount.toString(),
            "bufferingScore" to (if (bufferingScore == 0) "NA" else bufferingScore.toString()),
            "qualityScore" to (if (qualityScore == 0) "NA" else qualityScore.toString()),
            "packageName" to appContext.packageName,
            "abTest" to action,
            "liveStatus" to eventSnippet.liveStatus?.name,
            "transactionId" to contentMedia.mediaMeta.transactionId,
            *extraFields
        )
    }

    /**
     * Uploads the stored log buffer at most once per session; called from sendError and from
     * onReset.
     */
    private fun sendLog(
        eventSnippet: EventSnippet
    ) {
        // When QoE logging is off, LogStorage is detached from Logger so it stops collecting, and
        // nothing is uploaded.
        if (!Gpop.neloQoe) {
            Logger.remove(LogStorage)
            return
        }
        // logSent is set before reading, so a second caller in the same session returns even if
        // the buffer was empty.
        if (context.logSent) {
            return
        }
        context.logSent = true
        val logId = context.logId
        setupDefaultNeloFields(eventSnippet)
        // The content is compressed whenever logcat output is disabled; an empty buffer sends
        // nothing.
        val logContent = LogStorage.read(compress = !Logger.enableLogcat)
        if (logContent.isNotEmpty()) {
            Nelo.warn(logId, LOG_VERSION, logContent)
        }
    }

    /**
     * Sends a single message at the given level, 3 by default, with no once-per-session guard.
     */
    private fun sendLog(
        eventSnippet: EventSnippet,
        message: String,
        level: Int = 3
    ) {
        setupDefaultNeloFields(eventSnippet)
        Nelo.print(level, LOG_VERSION, message, null)
    }

    /**
     * Returns 0x0 when no WindowManager is available; on API 30 and later the maximum window
     * bounds are used.
     */
    @Suppress("DEPRECATION")
    private fun Context.getScreenSize(): Point {
        val size = Point()
        val windowManager = ContextCompat.getSystemService(this, WindowManager::class.java)
            ?: return size

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = windowManager.maximumWindowMetrics.bounds
            size.set(bounds.width(), bounds.height())
        } else {
            windowManager.getScreenSizeLegacy(size)
        }
        return size
    }

    /**
     * Falls back to getSize, which may exclude system decorations, when getRealSize throws.
     */
    @Suppress("DEPRECATION")
    private fun WindowManager.getScreenSizeLegacy(size: Point) {
        val display = defaultDisplay
        try {
            display.getRealSize(size)
        } catch (e: Exception) {
            display.getSize(size)
        }
    }

    /**
     * Diagonal in inches from pixel counts and per-axis density. Example: 1080x2400 at 400 dpi
     * gives 2.7 and 6.0 inches, so about 6.58; a 0x0 size gives 0.0.
     */
    private fun Context.getDeviceSizeInInches(): Double {
        val screenSize = getScreenSize()
        val dm = resources.displayMetrics
        return hypot(screenSize.x / dm.xdpi.toDouble(), screenSize.y / dm.ydpi.toDouble())
    }

    /**
     * Builds the session summary, logs it locally and sends it as an info entry tagged with the
     * session's error, "OK" unless sendError ran.
     */
    private fun sendInfo(
        eventSnippet: EventSnippet
    ) {
        log {
            val snapshot = qoeSnapshotCollector.qoeSnapshot
            val contents = buildString {
                appendLine("logId: ${this@log.logId}")
                // Loading time excluding the player part; totalLoadingTime below adds ad loading
                // on top of the snapshot total.
                appendLine("loadingTime: ${snapshot.totalLoadingTime - snapshot.playerLoadingTime}")
                appendLine("playerLoadingTime: ${snapshot.playerLoadingTime}")
                appendLine("adLoadingTime: ${this@log.adLoadingTime}")
                appendLine("totalLoadingTime: ${snapshot.totalLoadingTime + this@log.adLoadingTime}")
                appendLine("initialResolution: ${snapshot.initialVideoWidth}x${snapshot.initialVideoHeight}")
                appendLine("averageResolution: ${snapshot.averageVideoWidth}x${snapshot.averageVideoHeight}")
                appendLine("bufferingCount: ${snapshot.bufferingCount}")
                appendLine("bufferingDuration: ${snapshot.bufferingDuration}")
                appendLine("averageBufferLevel: ${this@log.averageBufferLevel.average}")
                appendLine("contentWatchingTime: ${this@log.contentWatchingTime}")
                appendLine("wifiWatchingTime: ${this@log.wifiWatchingTime}")
                appendLine("pipWatchingTime: ${this@log.pipWatchingTime}")
                appendLine("bgWatchingTime: ${this@log.bgWatchingTime}")
                appendLine("castWatchingTime: ${this@log.castWatchingTime}")
                appendLine("feedWatchingTime: ${this@log.feedWatchingTime}")
                appendLine("normalWatchingTime: ${this@log.normalWatchingTime}")
                appendLine("contentDuration: ${this@log.contentDuration}")
                appendLine("seekCount: ${snapshot.seekCount}")
                appendLine("seekDuration: ${snapshot.seekDuration}")
                appendLine("errorInterceptCount: ${this@log.errorInterceptCount}")
                appendLine("errorRecoveryDuration: ${this@log.errorRecoveryDuration}")
                appendLine("error: ${this@log.error}")
                appendLine("finished: ${this@log.finished}")
                appendLine("adWatchingTime: ${this@log.adWatchingTime}")
                appendLine("adDuration: ${this@log.adDuration}")
                appendLine("adCount: ${this@log.adCount}")
                appendLine("adSkipCount: ${this@log.adSkipCount}")
                // The screen is measured on every summary, not cached.
                appendLine("deviceSize: ${appContext.getDeviceSizeInInches()}")
                appendLine("averageViewport: ${snapshot.averageViewportWidth}x${snapshot.averageViewportHeight}")
                appendLine("averageBandwidth: ${snapshot.averageBandwidth}")
                appendLine("bandwidthThreshold: ${this@log.bandwidthThreshold}")

                // False when there is no stream, no track, or the track is not a VideoTrack.
                val adaptiveStreaming = eventSnippet.currentStream
                    ?.track
                    ?.let { track -> track as? VideoTrack }
                    ?.isAdaptive ?: false

                appendLine("adaptiveStreaming: $adaptiveStreaming")
                appendLine("contentProvider: ${eventSnippet.contentMedia?.mediaMeta?.providerName.orEmpty()}")
                appendLine("live: ${eventSnippet.contentMedia?.isLive ?: false}")
                appendLine("audioOnly: ${eventSnippet.contentMedia?.isAudioOnly() ?: false}")
                appendLine("audioOffload: ${this@log.audioOffload}")
                appendLine("audioOffloadScheduling: ${this@log.audioOffloadScheduling}")
                appendLine("audioOffloadSleeping: ${this@log.audioOffloadSleeping}")
                appendLine("abTestGroup: ${AbTest.group}")
                appendLine("uri: ${eventSnippet.currentStream?.uri?.toString().orEmpty()}")
                appendLine("retentionTime: ${now() - eventSnippet.startTimeMs}")
                appendLine("lowLatency: ${this@log.lowLatency}")
                appendLine("activeHttpDataSourceFactory: ${this@log.activeHttpDataSourceFactory}")

                // grouping
                val interactionCounts = mutableMapOf<String, MutableList<String>>()
                // Builds lists of equal actions; only their sizes are printed, giving one
                // "type=count" line per distinct action.
                this@log.userInteractions.forEach { action ->
                    val list = interactionCounts.getOrPut(action) {
                        mutableListOf()
                    }
                    list.add(action)
                }
                interactionCounts.forEach { (type, action) ->
                    appendLine("userInteraction: $type=${action.size}")
                }

                // Peer-network data is cleared once printed, so each summary only shows data
                // gathered since the previous one.
                if (this@log.p2pWarnings.isNotEmpty()) {
                    appendLine("gridWarnings: ${this@log.p2pWarnings.entries.joinToString(prefix = "[", postfix = "]", transform = { (key, value) -> "$key=$value" })}")
                    this@log.p2pWarnings.clear()
                }

                if (this@log.p2pTimings.isNotEmpty()) {
                    // Keeps finished spans ("E"/"T" strings and positive numbers); pending
                    // negative starts and zero-length spans are left out, and the map is cleared
                    // anyway.
                    val labelFilter = this@log.p2pTimings.entries
                        .asSequence()
                        .filter { (_, value) -> value is String || (value is Long && value > 0) }
                        .associate { (key, value) -> key to value }
                    appendLine("gridTimings: ${labelFilter.entries.joinToString(prefix = "[", postfix = "]", transform = { (key, value) -> "$key=$value" })}")
                    this@log.p2pTimings.clear()
                }

                if (this@log.p2pLogs.isNotEmpty()) {
                    appendLine("gridLogs:")
                    for (log in this@log.p2pLogs) {
                        appendLine(log)
                    }
                    this@log.p2pLogs.clear()
                }

                if (this@log.maybeLowPerformances.isNotEmpty()) {
                    var count = 0
                    for (p in this@log.maybeLowPerformances) {
                        // An entry counts as severe when its largest time exceeds twice its
                        // threshold. Example: threshold 100 with delay 250 counts, since 250 >
                        // 200.
                        if (max(p.delayTime, max(p.sleepTime, p.elapsedThreadTime)) > p.threshold * 2) {
                            count++
                        }
                    }

                    // The detailed list is printed only with at least one severe entry or ten or
                    // more entries; the queue is cleared either way.
                    if (count > 0 || this@log.maybeLowPerformances.size >= 10) {
                        appendLine()
                        appendLine("maybeLowPerformance:")
                        for (p in this@log.maybeLowPerformances) {
                            append(DATE_FORMAT_WITH_MS_AND_TIME_ZONE.format(p.timestamp))
                            append(' ').append(p.threadName)
                            append(" delayTime=")
                            if (p.delayTime == -9223372036854775807) {
                                append("unset ")
                            } else {
                                append(p.delayTime)
                                append("ms ")
                            }
                            append("sleepTime=").append(p.sleepTime).append("ms ")
                            append("elapsedThreadTime=").append(p.elapsedThreadTime).appendLine("ms")
                        }
                    }
                    this@log.maybeLowPerformances.clear()
                }

                // Every recorded slow download is listed, then the queue is cleared.
                if (this@log.maybeSlowDownloads.isNotEmpty()) {
                    appendLine()
                    appendLine("maybeSlowDownloads:")
                    for (d in this@log.maybeSlowDownloads) {
                        appendLine("[${d.requestTimeMs}] u=${d.uri} b=${d.bytesLoaded}, ld=${d.loadDuration}")
                    }
                    this@log.maybeSlowDownloads.clear()
                }
            }

            Logger.i(TAG, contents)
            setupDefaultNeloFields(eventSnippet)
            // Attributes are refreshed right before the send so the entry carries the current
            // media fields.
            Nelo.info(this@log.error, LOG_VERSION, contents)
        }
    }

    /**
     * Reports only the first reportable error per session, then uploads stored logs.
     */
    private fun sendError(
        eventSnippet: EventSnippet,
        error: PrismPlayerException
    ) {
        // Later errors of the same session are dropped after the first one is sent.
        if (context.errorSent) return

        val rootCause = error.rootCause
        // A deny-listed root cause returns before errorSent is set, so a later error in the same
        // session can still be reported.
        if (Gpop.isDenyListed(rootCause)) {
            return
        }

        context.errorSent = true

        val aka = error.aka
        // Storing the error name makes onReset skip the buffering-based upload check and tags the
        // summary entry with it.
        context.error = aka
        setupDefaultNeloFields(eventSnippet)

        val contents = buildString {
            appendLine("error: $aka")
            val rootCauseMessage = rootCause.message?.let { " `$it`" } ?: ""
            appendLine("rootCause: ${rootCause.javaClass.name}$rootCauseMessage")
            appendLine("fingerprint: ${error.errorCode}")

            // Looks for an HTTP data source failure anywhere in the error chain to report the
            // failing URI, and the status or content type when known.
            val httpDataSourceException =
                error.find { it is HttpDataSource.HttpDataSourceException } as? HttpDataSource.HttpDataSourceException
            if (httpDataSourceException != null) {
                val detail = when (httpDataSourceException) {
                    is HttpDataSource.InvalidResponseCodeException -> "[status=${httpDataSourceException.responseCode}, message=${httpDataSourceException.responseMessage}]"
                    is HttpDataSource.InvalidContentTypeException -> "[invalid contentType=${httpDataSourceException.contentType}]"
                    else -> ""
                }
                appendLine("loadError: uri=${httpDataSourceException.dataSpec.uri} $detail")
            }

            appendLine("mediaUri: ${eventSnippet.currentStream?.uri}")
            // Cast device details are added only when the direct cause is a remote player error
            // and a cast device is present.
            if (error.cause is RemotePlayerError) {
                eventSnippet.castDevice?.also {
                    appendLine("cast: type=${it.type}, name=${it.displayName ?: it.friendlyName}")
                }
            }

            val contentProtection = eventSnippet.currentContentProtection
            if (contentProtection != null) {
                appendLine()
                appendLine("drmScheme: ${contentProtection.protectionSystem?.scheme}")
                appendLine("drmLicenseUri: ${contentProtection.licenseUrl}")
            }
            context.videoTrack?.also {
                appendLine("videoTrack: $it")
            }
            appendLine("logId: ${context.logId}")

            if (error.extras.isNotEmpty()) {
                error.extras.forEach { appendLine("${it.first}: ${it.second}") }
            }

            error.message?.also {
                appendLine()
                appendLine(it)
            }

            appendLine()
            appendLine(Log.getStackTraceString(error))
        }

        Nelo.error(aka, LOG_VERSION, contents)
        Logger.e(TAG, "$aka| $contents")

        // Uploads the stored log after the error entry; it does nothing if the logs were already
        // sent this session.
        sendLog(eventSnippet)
    }

    /**
     * Sends manufacturer, model and SDK level once per process.
     */
    private fun sendDeviceInfoLog() {
        // getAndSet runs only when Wi-Fi and the Gpop flag both allow it, so a launch without
        // Wi-Fi leaves the flag clear and a later init can still send.
        if (isWifiConnected(appContext) && Gpop.enableDeviceInfoLogs && !isSentDeviceInfoLog.getAndSet(true)) {
            quiet {
                Nelo.info(
                    "DEVICE_INFO",
                    LOG_VERSION,
                    "manufacturer: ${Build.MANUFACTURER}\nmodel: ${Build.MODEL}\nsdk: ${Build.VERSION.SDK_INT}"
                )
            }
        }
    }

    /**
     * Lists the matched apps in one warning; an empty list sends nothing.
     */
    private fun sendCriminalInstalledWarning(
        eventSnippet: EventSnippet,
        criminals: List<Criminal>
    ) {
        if (criminals.isEmpty()) return
        setupDefaultNeloFields(eventSnippet)
        Nelo.warn(
            "DENY_LIST_APP_INSTALLED_WARNING",
            LOG_VERSION,
            criminals.joinToString(", ", "[", "]")
        )
    }

    /**
     * Extra fields go into the attributes of this entry alongside the defaults.
     */
    private fun sendWarning(
        eventSnippet: EventSnippet,
        tag: String,
        contents: String,
        vararg extraFields: Pair<String, String>
    ) {
        setupDefaultNeloFields(eventSnippet, *extraFields)
        Nelo.warn(tag, LOG_VERSION, contents)
    }

    /**
     * Maps the resolution ratio onto 0..1 with a curve that rewards nearing the maximum; a
     * non-positive maximum gives 0, reported upstream as "NA".
     */
    private fun computeQualityScore(
        currentResolution: Int,
        maxVideoResolution: Int,
        tolerance: Float
    ): Float {
        if (maxVideoResolution <= 0) {
            return 0f
        }
        // Ratios at or above 1 give 1; otherwise 1-(1-r)^(2*tolerance), so with tolerance 1 a
        // half-resolution stream scores 0.75.
        val r = currentResolution.toFloat() / maxVideoResolution
        return if (r >= 1f) {
            1f
        } else {
            1f - (1f - r).pow(tolerance * 2)
        }
    }

    /**
     * Wall-clock time; watching-time spans and retentionTime depend on it, while peer-network
     * spans use the event timestamps and SystemClockCompat instead.
     */
    private fun now() = System.currentTimeMillis()

    /**
     * Reads the context field at call time, so blocks run after onReset write into the fresh
     * context.
     */
    private fun log(
        block: LogContext.() -> Unit
    ) {
        block(context)
    }

    /**
     * Per-session state. logId is a random UUID with dashes removed; p2pTimings holds a negative
     * Long for a pending start, a non-negative Long for a finished span, or a String prefixed "E"
     * or "T".
     */
    class LogContext(
        val logId: String = UUID.randomUUID().toString().replace("-", ""),
        val averageBufferLevel: MovingAverage = MovingAverage(),
        var contentDuration: Long = 0L,
        var contentWatchingTime: Long = 0L,
        var errorInterceptCount: Int = 0,
        var errorRecoveryDuration: Long = 0L,
        var bandwidthThreshold: Long = 0L,
        var finished: Boolean = false,
        var error: String = "OK",
        var adLoadingTime: Long = 0L,
        var adWatchingTime: Long = 0L,
        var adCount: Int = 0,
        var adSkipCount: Int = 0,
        var adDuration: Long = 0L,
        val userInteractions: PushOutQueue<String> = PushOutQueue(30),
        var errorSent: Boolean = false,
        var shouldUpdateAdDuration: Boolean = false,
        var lastAdWatchingTime: Long = 0L,
        var lastWatchingTime: Long = 0,
        var pipWatchingTime: Long = 0L,
        var bgWatchingTime: Long = 0L,
        var castWatchingTime: Long = 0L,
        var feedWatchingTime: Long = 0L,
        var normalWatchingTime: Long = 0L,
        var wifiWatchingTime: Long = 0L,
        var lowLatency: Boolean = false,
        val recentlyLoadedUris: PushOutQueue<String> = PushOutQueue(10),
        var videoTrack: VideoTrack? = null,
        val inputAudioFormatChanged: StringBuilder = StringBuilder(),
        val maybeLowPerformances: PushOutQueue<AnalyticsEvent.MaybeLowPerformance> = PushOutQueue(30),
        var logSent: Boolean = false,
        var activeHttpDataSourceFactory: String = "",
        var audioOffload: Boolean = false,
        var audioOffloadScheduling: Boolean = false,
        var audioOffloadSleeping: Boolean = false,
        var maybeSlowDownloads: PushOutQueue<AnalyticsEvent.MaybeSlowDownload> = PushOutQueue(50),
        val p2pWarnings: MutableMap<String, Int> = ArrayMap(),
        val p2pLogs: PushOutQueue<String> = PushOutQueue(50),
        val p2pTimings: MutableMap<String, Any> = ArrayMap()
    )
}

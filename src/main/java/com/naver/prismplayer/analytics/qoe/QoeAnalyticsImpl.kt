/*
 * Builds quality-of-experience logs for one player session. Player callbacks replace the latest
 * snippet, append timestamped events to a buffer, and track format, loudness, dropped-frame and
 * peer download figures. These are bundled into a LogData and enqueued to QoeSender under a stat
 * policy. The policy comes from the media's own QoE data or from an asynchronous request for live
 * and rewind media. Quality logs start only once a quality policy exists and playback is ready,
 * then follow a watching-time schedule, and reset() clears state in layers by reason.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.utils.findStreamSet
import com.naver.prismplayer.utils.isWifiConnected
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.WindowManager
import androidx.core.net.toUri
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.analytics.AnalyticsCache
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.PlayAction
import com.naver.prismplayer.analytics.PlayMode
import com.naver.prismplayer.analytics.ScreenMode
import com.naver.prismplayer.analytics.SegmentInfoSnapshot
import com.naver.prismplayer.analytics.ViewMode
import com.naver.prismplayer.constant.ServiceId
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.AnalyticsEvent
import com.naver.prismplayer.player.ErrorInterceptor
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.utils.SystemClockCompat
import com.naver.prismplayer.utils.TaggedCompositeDisposable
import com.naver.prismplayer.utils.addTo
import com.naver.prismplayer.utils.appendQuery
import com.naver.prismplayer.utils.build
import com.naver.prismplayer.video.DisplayMode
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent
import com.naver.prismplayer.videoadvertise.AdInfo
import com.naver.prismplayer.videoadvertise.StreamMetaInfo
import com.naver.prismplayer.videoadvertise.StreamMetaType
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * # QoE Analytics
 * QoE Analytics 구현체 입니다.
 *
 * Policy 를 가져오는 경로는 다음과 같습니다:
 * 1. `PlayInfo` 에서 정책을 제공 하는 경우
 * 2. stat-policy 서버: `media.rewind = true` 또는 `media.live = true` 인 경우
 *
 *
 * @property age 나이
 * @property gender 성별
 * @property sid `TID Service ID` for `PlayInfo.coid`. default == `PrismPlayer.configuration.serviceId`
 * @property apiStage [Stage] of default [MediaApi]
 * @property incrementalSnapshotCollector QoE 조각 데이터(지연 생성 데이터) 컬렉터
 */
class QoeAnalyticsImpl constructor(
    private val context: Context,
    private val age: Int? = null,
    private val gender: String? = null,
    private val stid: String? = null,
    private val bCookie: String? = null,
    private val sid: Int = PrismPlayer.configuration.serviceId,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    overridePolicyApiUrl: String? = null,
    private val incrementalSnapshotCollector: QoeSnapshotCollector? = null
) : AnalyticsListener {

    /**
     * A job that executePendingJobs runs once the elapsed-realtime clock reaches uptimeMs; the
     * name lets removePendingJob cancel it before then.
     */
    private class PendingJob(
        val name: String,
        val uptimeMs: Long = 0,
        val block: () -> Unit
    )

    /**
     * Picks how much state reset() clears: REPLAY the least, then STREAM_AD_CHANGED, then
     * TIMELINE_CHANGED, and STOP clears everything.
     */
    internal enum class ResetReason {
        TIMELINE_CHANGED,
        STREAM_AD_CHANGED,
        REPLAY,
        STOP
    }


    /**
     * Ads and non-live media use the plain playback position. Live content uses the live position
     * only after live time is known, and reports 0 until then. Negative positions are clamped to
     * 0.
     */
    private fun getMediaTimeMs(snippet: EventSnippet): Long {
        val position = when {
            snippet.isAd || snippet.contentMedia?.isLive != true -> snippet.currentPositionMs
            liveTimeReady -> snippet.livePositionMs
            else -> 0
        }
        return position.coerceAtLeast(0)
    }

    /**
     * Prefers the track currently selected. Otherwise it takes the track flagged as default in a
     * valid multi-track set, or else the first one; returns null when there is no valid set.
     */
    private fun getMultiTrack(snippet: EventSnippet): MultiTrack? {
        return snippet.currentTrack ?: snippet.contentMedia?.multiTrackSet?.takeIf { it.isValid }?.multiTracks?.let {
            it.firstOrNull { it.defaultTrack } ?: it.firstOrNull()
        }
    }


    /**
     * Events flagged shouldReady are dropped until onReady has set ready. The media time is taken
     * from the current snapshot before the block runs, so the block may overwrite it, as onReady
     * does for initial loading.
     */
    private fun event(shouldReady: Boolean = false, logTime: Long = now(), block: Event.() -> Unit) {
        if (shouldReady && !ready) {
            return
        }
        val event = Event(logTime, getMediaTimeMs(eventSnapshot))
        block(event)

        if (TRACE) {
            Logger.v(TAG, "event $event")
        }
        // Size and viewport status events keep only their latest value in the buffer: an earlier
        // event with the same type and name is removed before the new one is added.
        if (event.eventType == "STATUS" && event.name in listOf("vh", "vo", "vw", "vph", "vpw")) {
            runCatching {
                eventList.removeAll { it.eventType == event.eventType && it.name == event.name }
            }
        }
        eventList.add(event)
    }


    /**
     * Captures the player state at the start of a log window; send() calls it again after each
     * log, so each log carries the state from when the previous one was sent.
     */
    private fun createInitialStatus(reason: String): Status {
        if (DEBUG) {
            Logger.d(TAG, "createInitialStatus: `$reason`")
        }

        return Status(
            idle = eventSnapshot.playerState == PrismPlayer.State.IDLE,
            playbackStatus = when (eventSnapshot.playerState) {
                PrismPlayer.State.PLAYING -> "PLAYING"
                PrismPlayer.State.PAUSED -> "PAUSE"
                else -> null
            },
            seeking = eventSnapshot.isSeekingInProgress,
            playbackRate = eventSnapshot.playbackSpeed,
            videoTrackNumber = getVideoTrackNumber(),
            audioTrackNumber = 0,
            screenMode = eventSnapshot.screenMode?.qoe ?: (eventSnapshot.guessedScreenMode ?: ScreenMode.NORMAL).qoe,
            playMode = eventSnapshot.playMode?.qoe ?: PlayMode.NORMAL.qoe,
            vr = eventSnapshot.contentMedia?.isVirtualReality == true && displayMode == DisplayMode.VR,
            fps = videoFrameRate,
            videoHeight = eventSnapshot.videoHeight,
            videoWidth = eventSnapshot.videoWidth,
            viewportHeight = eventSnapshot.viewportHeight,
            viewportWidth = eventSnapshot.viewportWidth,
            abr = when {
                // A known video track decides ABR directly. Otherwise the streaming type decides
                // it: progressive download counts as non-adaptive, segmented protocols as
                // adaptive, and anything else is unknown.
                eventSnapshot.currentVideoTrack != null -> eventSnapshot.currentVideoTrack?.isAdaptive
                else -> when (videoStreamingType) {
                    "PD" -> false
                    "SS", "HLS", "DASH" -> true
                    else -> null
                }
            },
            volume = if (eventSnapshot.volume == 100) eventSnapshot.systemVolume else eventSnapshot.volume,
            subtitle = eventSnapshot.currentText?.locale,
            subtitleType = eventSnapshot.currentText?.type,
            screenOrientation = when (context.resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> "PORTRAIT"
                Configuration.ORIENTATION_LANDSCAPE -> "LANDSCAPE"
                else -> null
            },
            audioPumpingDetection = loudnessPumpingValue,
            audioOutputIntegratedLoudness = integratedLoudness,
            audioLoudnessDifference = loudnessDifference,
            multiTrackId = getMultiTrack(eventSnapshot)?.id
        )
    }

    /**
     * Builds the end-of-window snapshot. It drains the download accumulator, so peer and CDN
     * counts cover only the period since the previous snapshot.
     */
    private fun createSnapshot(): Snapshot {
        val brightness = kotlin.runCatching {
            Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        }.getOrDefault(0)

        // The system brightness setting is scaled from 0–255 to a percentage with integer
        // division, for example 128 → 12800 / 255 = 50; if the setting cannot be read, 0 is used.
        val brightnessPercent = (brightness.coerceIn(0..255) * 100) / 255

        val segmentInfo = eventSnapshot.segmentInfo
        val isLive = eventSnapshot.contentMedia?.isLive == true
        val isAd = eventSnapshot.contentMedia?.isAd == true

        // collect() returns the CDN totals first and the peer totals second; they are reported
        // only while p2p playback is active.
        val (cdn, peer) = downloadAccumulator.collect()

        val viewMode = if (eventSnapshot.viewMode == ViewMode.FEED) "FEED" else "END"
        val isPd = videoStreamingType == "PD"

        // Segment counters are omitted for progressive download. Buffer health is buffered minus
        // current position, floored at 0. Live latency is kept only when positive and when a
        // stream ad or non-ad live content is playing.
        return Snapshot(
            viewMode = viewMode,
            deviceWidth = deviceWidth,
            deviceHeight = deviceHeight,
            embedded = false,
            videoBitrate = videoBitrate,
            videoStreamingType = videoStreamingType,
            videoMimeType = videoMimeType,
            audioBitrate = audioBitrate,
            audioMimeType = audioMimeType,
            brightness = brightnessPercent,
            battery = eventSnapshot.battery,
            power = eventSnapshot.power,
            network = if (isWifiConnected(context)) "WIFI" else "CELL",
            ip = null,
            dropFrame = droppedFrames,
            mediaSegmentCount = if (isPd) null else segmentCount,
            mediaSegmentSize = if (isPd) null else segmentSize,
            segmentDownloadTime = if (isPd) null else segmentLoadDuration,
            bufferHealth = (eventSnapshot.bufferedPositionMs - eventSnapshot.currentPositionMs).coerceAtLeast(0),
            cdnType = eventSnapshot.currentStream?.uriFrom,
            cdnDomain = if (eventSnapshot.p2pPlayback) "localhost" else eventSnapshot.currentStream?.uri?.host,
            cdnProvider = eventSnapshot.contentMedia?.mediaMeta?.providerName,
            audioLoudnessNo = (loudnessMode != null && loudnessMode != AudioNormalizeParams.Mode.NONE),
            audioLoudnessClientOnlyMode = loudnessMode == AudioNormalizeParams.Mode.CLIENT,
            audioTargetLoudness = if (loudnessMode != null && loudnessMode != AudioNormalizeParams.Mode.NONE) targetLoudness else null,
            replay = replayCount,
            segmentDuration = segmentInfo?.segmentDuration?.takeIf { it > 0 },
            segmentCount = segmentInfo?.segmentCount?.takeIf { it > 0 },
            segmentPartDuration = segmentInfo?.partDuration?.takeIf { it > 0 },
            segmentPartCount = segmentInfo?.partCount?.takeIf { it > 0 },
            p2pPlayback = eventSnapshot.p2pPlayback,
            liveLatency = eventSnapshot.liveLatency?.takeIf { it > 0 && (streamAdPlaying || (isLive && !isAd)) },
            p2pPeerSegmentsCount = if (eventSnapshot.p2pPlayback) peer.count else null,
            p2pPeerDownloadSize = if (eventSnapshot.p2pPlayback) peer.bytes else null,
            p2pPeerBandwidth = if (eventSnapshot.p2pPlayback) peer.bandwidth else null,
            p2pCdnSegmentsCount = if (eventSnapshot.p2pPlayback) cdn.count else null,
            p2pCdnDownloadSize = if (eventSnapshot.p2pPlayback) cdn.bytes else null,
            p2pCdnBandwidth = if (eventSnapshot.p2pPlayback) cdn.bandwidth else null,
            p2pEnabled = if (eventSnapshot.p2pPlayback) eventSnapshot.p2pEnabled else null,
            p2pHost = if (eventSnapshot.p2pPlayback) false else null
        )
    }

    /**
     * Returns null, and nothing is sent, unless a policy, content media, media info and a cache
     * entry for the policy's tid all exist.
     */
    private fun createLogData(eventSnippet: EventSnippet): LogData? {
        Logger.d(TAG, "createLogData: policy=$policy, mediaInfo=$mediaInfo")
        val policy = policy ?: return null
        val contentMedia = eventSnippet.contentMedia ?: return null
        val mediaInfo = mediaInfo ?: return null
        // Time-shift is recorded only for stream ads and for live content that is not an ad.
        if (streamAdPlaying || contentMedia.isLive && !contentMedia.isAd) {
            mediaInfo.liveTimeShift = eventSnippet.timeShift
        }
        mediaInfo.interleaving = eventSnippet.playingMuxedStream

        val logTime = now()
        // If no log has set an initial status yet, the current state is used and kept for this
        // window.
        val initialStatus = initialStatus ?: createInitialStatus("maybe first log").also {
            initialStatus = it
        }
        // The overall log order comes from the cache entry keyed by this tid. Post-increment means
        // the first log gets order 0.
        val cache = AnalyticsCache[policy.tid] ?: return null
        val logOrder = cache.qoeLogOrder++
        val mediaLogOrder = if (eventSnippet.isAd) {
            // Ad logs number from this instance's own counter, which reset() zeroes; content logs
            // number from the counter in the shared cache entry.
            mediaLogOrder++
        } else {
            cache.qoeMediaLogOrder++
        }
        if (TRACE) {
            Logger.v(TAG, "logOrder=$logOrder, mediaLogOrder=$mediaLogOrder, isAd=${eventSnippet.isAd}")
        }
        val logInfo = LogInfo(
            logOrder = logOrder,
            logStartTime = logStartTime,
            logEndTime = logTime,
            mediaLogOrder = mediaLogOrder,
            mediaStartTime = mediaStartTime.coerceAtLeast(0),
            mediaEndTime = getMediaTimeMs(eventSnippet)
        )
        // The local serviceId shadows the field: it is the resolved ServiceId value used to choose
        // serviceType, while transactionId reports the raw numeric field.
        val serviceId = ServiceId[context, serviceId]
        val transactionInfo = TransactionInfo(
            transactionId = policy.tid,
            tidGenerationTime = policy.tidgt,
            serviceId = this.serviceId,
            ownerServiceId = null,
            serviceType = when (serviceId) {
                ServiceId.LINETV -> "LINETV"
                ServiceId.NAVERTV -> "NAVERTV"
                else -> null
            }
        )
        val customInfo = customInfoOf(contentMedia.mediaMeta)
        // User info is sent only when the global configuration has a user id or id number; the id
        // number wins over the id.
        val userInfo = PrismPlayer.configuration.run {
            if (userId != null || userIdNo != null) {
                UserInfo(
                    idType = userIdType,
                    idNo = userIdNo ?: userId,
                    idCountry = userIdCountry,
                    age = this@QoeAnalyticsImpl.age,
                    gender = this@QoeAnalyticsImpl.gender
                )
            } else {
                null
            }
        }
        val screenInfo = eventSnippet.currentPage?.let {
            ScreenInfo(it)
        }
        // The buffered events are copied into the log and the buffer is emptied, so each event
        // appears in exactly one log.
        val eventList = eventList.toList().also {
            eventList.clear()
        }
        val playerInfo = PlayerInfo(
            autoPlay = eventSnippet.playAction == PlayAction.AUTO,
            engineVersion = eventSnippet.engineVersion
        )
        val clientInfo = ClientInfo(
            p2pVersion = if (eventSnippet.p2pPlayback) eventSnippet.p2pVersion else null
        )

        val snapshot = createSnapshot()
        // Without a collector, a copy of the empty snapshot is sent so the field is never null.
        val collectorSnapshot = incrementalSnapshotCollector?.qoeSnapshot ?: QoeSnapshotCollector.EMPTY_SNAPSHOT.copy()
        return LogData(
            logInfo = logInfo,
            transactionInfo = transactionInfo,
            mediaInfo = mediaInfo,
            playerInfo = playerInfo,
            clientInfo = clientInfo,
            customInfo = customInfo,
            userInfo = userInfo,
            screenInfo = screenInfo,
            initialStatus = initialStatus,
            snapshotStatus = snapshot,
            eventList = eventList,
            incrementalSnapshot = collectorSnapshot
        )
    }

    /**
     * The base URI is chosen in order: the constructor override, then the media's QoE URI, then
     * the default for the API stage. A null or empty Uri is skipped.
     */
    private fun getQoePolicyApiUrl(media: Media): String {
        val config = PrismPlayer.configuration
        val qoe = media.mediaApi.qoe
        val uri = when {
            checkValid(overridePolicyApiUri) -> overridePolicyApiUri!!
            checkValid(qoe?.uri) -> qoe?.uri!!
            else -> defaultPolicyApiUri
        }.build {
            // Every request carries the service id and live flag. One particular configured
            // service also adds a stp parameter.
            appendQuery("sid" to serviceId)
            appendQuery("live" to media.isLive)
            if (ServiceId[context, config.serviceId] == ServiceId.LINETV) {
                appendQuery("stp" to "LINE")
            }
        }
        return uri.toString()
    }

    /**
     * Copy-on-write, so iterating it in executePendingJobs stays consistent while jobs are added
     * or removed.
     */
    private val pendingJobs = CopyOnWriteArrayList<PendingJob>()

    /**
     * Latest snippet from onUpdateSnapshot. For live media its isAd flag is forced to match
     * streamAdPlaying.
     */
    private var eventSnapshot = EventSnippet()

    /**
     * Wall-clock start of the current log window. send() moves it to the send time.
     */
    private var logStartTime = 0L

    /**
     * Media position at the start of the current log window, set by onReady and by each send().
     */
    private var mediaStartTime = 0L

    private var replayCount = 0

    private var liveTimeReady = false

    private var liveApproximateTimeReady = false

    /**
     * Watching time, in seconds, of the last quality send; -1 means none yet. Setting it to EOF
     * blocks further quality logs until reset() restores -1.
     */
    private var qualitySentWt: Long = -1L

    /**
     * Ascending watching-time thresholds in seconds at which quality logs are due; sendQuality
     * consumes them from the front.
     */
    private val qualitySchedule = LinkedList<Long>()


    private var playing = false

    private var lastState: PrismPlayer.State? = null
    private var lastPlaybackStatus: String? = null

    /**
     * True once playback has started and media time is usable; gates the quality schedule and
     * events created with shouldReady.
     */
    private var ready: Boolean = false

    /**
     * Starts from the constructor value; prepare() may replace it with the media's tracking
     * service id, and a STOP reset restores the global configured id.
     */
    private var serviceId: Int = sid

    /**
     * Starts at 0 but becomes null after a timeline or stop reset, until the decoder reports a
     * positive bitrate.
     */
    private var videoBitrate: Int? = 0
    private var videoStreamingType: String? = null
    private var videoMimeType: String? = null
    private var videoFrameRate: Int? = null

    private var audioBitrate: Int? = 0
    private var audioChannel: Int? = 0
    private var audioMimeType: String? = null

    private var segmentType: String? = null
    private var segmentCount: Int = 0
    private var segmentSize: Long = 0
    private var segmentLoadDuration: Long = 0

    private var droppedFrames: Int = 0

    private var displayMode: DisplayMode = DisplayMode.NORMAL

    private var loudnessPumpingValue: Long? = null
    private var loudnessMode: AudioNormalizeParams.Mode? = null
    private var targetLoudness: Long? = null
    private var integratedLoudness: Long? = null
    private var loudnessDifference: Long? = null


    companion object {
        const val TAG = "QoE"
        /**
         * Watching-time marker that flushes a quality log immediately, bypassing the schedule, and
         * then blocks later quality logs until reset() because no watching time can exceed it.
         */
        private const val EOF = Long.MAX_VALUE
        private val TRACE by lazy {
            Logger.canV && Logger.isLoggable(TAG, Logger.VERBOSE)
        }
        private val DEBUG by lazy {
            Logger.isLoggable(TAG, Logger.DEBUG)
        }
    }

    /**
     * True while a stream ad plays inside a live stream, as signalled by ad meta events rather
     * than by the player's timeline.
     */
    private var streamAdPlaying = false

    /**
     * Media log order for ad logs only. Content logs use the counter in the analytics cache.
     */
    private var mediaLogOrder = 0

    /**
     * Set when a seek starts from the finished state of VOD; onSeekFinished consumes it to treat
     * the seek as a replay.
     */
    private var maybeReplay = false

    private var subtitleLocale: String? = null
    private var subtitleType: String? = null

    private var initialStatus: Status? = null
    /**
     * Start and end of the first content load. Both stay set until a STOP reset, so initial
     * loading is reported at most once per session.
     */
    private var initialLoadingStartTime: Long = 0
    private var initialLoadingEndTime: Long = 0

    private var policy: Policy? = null

    private var qualityPolicy: StatPolicy? = null

    private var errorPolicy: StatPolicy? = null

    private var mediaInfo: MediaInfo? = null

    private var adType: String? = null
        private set

    private var adInfo: AdInfo? = null
        private set

    private val eventList = mutableListOf<Event>()

    /**
     * Cleared on STOP reset; no other use appears here.
     */
    private val logQueue = LinkedList<Pair<StatPolicy, LogData>>()
    private val overridePolicyApiUri: Uri? by lazy {
        overridePolicyApiUrl?.toUri()
    }
    private val defaultPolicyApiUri by lazy {
        DefaultPolicyApiUri(apiStage)()
    }
    /**
     * Holds the policy request under the tag "policy"; onReset disposes it so a late response
     * cannot apply a stale policy.
     */
    private val disposables = TaggedCompositeDisposable()

    /**
     * Collects peer-network download events between snapshots for the p2p fields.
     */
    private val downloadAccumulator = DownloadEventAccumulator()

    /**
     * 디바이스의 가로 해상도 (px)
     */
    private val deviceWidth: Int

    /**
     * 디바이스의 세로 해상도 (px)
     */
    private val deviceHeight: Int

    /**
     * 디바이스의 화면 밀도 (dpi)
     */
    private val dpi: Int

    /**
     * Reads the device size once at construction. On API 30 and above it uses the current window
     * bounds. If those are missing or zero, it falls back to the deprecated display size. Any
     * failure there leaves both values at 0.
     */
    init {
        var displayWidth = 0
        var displayHeight = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            val bounds = wm?.currentWindowMetrics?.bounds
            if (bounds != null) {
                displayWidth = bounds.width()
                displayHeight = bounds.height()
            }
        }
        if (displayWidth == 0 || displayHeight == 0) {
            kotlin.runCatching {
                (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.run {
                    val displaySize = Point()
                    @Suppress("DEPRECATION")
                    getSize(displaySize)
                    displayWidth = displaySize.x
                    displayHeight = displaySize.y
                }
            }
        }
        deviceWidth = displayWidth
        deviceHeight = displayHeight
        dpi = context.resources.displayMetrics.densityDpi
    }

    /**
     * For live media the snippet's isAd is replaced with streamAdPlaying, because stream ads
     * inside live are tracked through ad meta events. Every snapshot update also runs due pending
     * jobs, the only place here where delayed jobs execute.
     */
    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
        eventSnapshot = eventSnippet

        if (eventSnippet.contentMedia?.isLive == true && eventSnippet.isAd != streamAdPlaying) {
            eventSnapshot = eventSnippet.copy(isAd = streamAdPlaying)
        }
        executePendingJobs()
    }

    /**
     * Records the session start time and the initial events, then fetches or applies the policy
     * when content media is present.
     */
    override fun onInit(eventSnippet: EventSnippet) {
        if (TRACE) {
            Logger.v(TAG, "onInit")
        }
        logStartTime = eventSnippet.startTimeMs
        val live = eventSnippet.contentMedia?.isLive ?: false
        event(block = InitSnippet(eventSnippet, live))
        event(block = InitLive(live))
        val media = eventSnippet.contentMedia ?: return
        prepare(media, media.mediaMeta.transactionId, media.mediaMeta.transactionIdGeneratedTime)
    }

    /**
     * Forces a final quality log at the current watching time, clears all state, and cancels any
     * pending policy request.
     */
    override fun onReset(eventSnippet: EventSnippet) {
        sendQuality(eventSnippet.watchingTimeMs / 1000L, true)
        reset(ResetReason.STOP)
        disposables.clear()
    }

    /**
     * The outgoing timeline is flushed with its own snippet, so that log carries its ad flag and
     * positions, and only then is state cleared for the new timeline.
     */
    override fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {
        if (TRACE) {
            Logger.i(TAG, "onTimelineChanged: isAd=${newEventSnippet.isAd} <- ${oldEventSnippet.isAd}(${oldEventSnippet.currentPositionMs})")
        }
        if (ready) {
            Logger.d(TAG, "flush cuz 'onTimelineChanged'")
            sendQuality(EOF, snippet = oldEventSnippet)
        }
        reset(ResetReason.TIMELINE_CHANGED)
        updateSegmentType(newEventSnippet)
        // The first non-ad timeline starts the initial loading clock; onReady stops it when
        // playback starts.
        if (newEventSnippet.isAd == false && initialLoadingStartTime == 0L) {
            initialLoadingStartTime = now()
        }
    }

    /**
     * No-op when the mode is unchanged. Otherwise it flushes the current log, clears per-log state
     * and re-enters onReady. playing survives a STREAM_AD_CHANGED reset, so a new log window opens
     * at once.
     */
    private fun onStreamAdChanged(streamAdPlaying: Boolean) {
        if (this.streamAdPlaying == streamAdPlaying) {
            return
        }
        if (TRACE) {
            Logger.i(TAG, "onStreamAdChanged: isAd=$streamAdPlaying")
        }
        if (ready) {
            Logger.d(TAG, "flush cuz 'onStreamAdChanged'")
            sendQuality(EOF)
        }
        reset(ResetReason.STREAM_AD_CHANGED)
        this.streamAdPlaying = streamAdPlaying
        eventSnapshot = eventSnapshot.copy(isAd = streamAdPlaying)
        onReady()
    }

    /**
     * Watching time is converted to whole seconds, for example 12,999 ms → 12, before it is
     * matched against the schedule.
     */
    override fun onProgress(eventSnippet: EventSnippet) {
        if (TRACE) {
            Logger.v(TAG, "onProgress: timeline=${if (eventSnippet.isAd) "AD" else "CONTENT"}, watchingTime=${eventSnippet.watchingTimeMs / 1000.0}")
        }
        sendQuality(eventSnippet.watchingTimeMs / 1000)
    }

    /**
     * Emits initial-loading events once, then marks the session ready when playback is running and
     * media time is usable. Called again from several callbacks until both hold.
     */
    private fun onReady() {
        if (TRACE) {
            Logger.d(TAG, "onReady: ready=$ready, playing=$playing, mediaTimeReady=${isMediaTimeReady()}")
        }
        if (ready) {
            return
        }
        if (playing && initialLoadingStartTime > 0 && initialLoadingEndTime == 0L) {
            initialLoadingEndTime = now()
            val tid = policy?.tid
            val cache = tid?.let { AnalyticsCache[it] }
            // Initial loading events are emitted only when there is no tid yet, or when the cache
            // entry exists and has not sent a log.
            val flagFound = tid != null && (cache == null || cache.qoeLogOrder != 0)

            if (!flagFound) {
                event {
                    mediaTime = 0
                    logTime = initialLoadingStartTime
                    initialLoading()
                }
                event {
                    mediaTime = 0
                    logTime = initialLoadingEndTime
                    initialLoading(end = true)
                }
            }
        }
        // Returning here before ready is set lets a later call, such as from onLiveTimeUpdated,
        // complete the transition.
        if (!playing) {
            return
        }
        if (isMediaTimeReady() == false) {
            return
        }
        ready = true
        mediaStartTime = getMediaTimeMs(eventSnapshot)
        if (TRACE) {
            Logger.v(TAG, "onReady")
        }
        val contentMedia = eventSnapshot.contentMedia
        initMediaInfo()
        // Live events recorded before live time was known carry media time 0; they are moved to
        // the window's start position.
        if (contentMedia?.isLive == true) {
            eventList.forEach {
                if (it.mediaTime == 0L) {
                    it.mediaTime = mediaStartTime
                }
            }
        }
        // Starts the quality schedule when a policy is already present; otherwise onPrepared
        // starts it later.
        sendQuality(0)
    }

    /**
     * Clears state in layers by reason, each early return keeping the rest. A replay only
     * re-allows quality logs. A stream-ad switch also resets the schedule and readiness but keeps
     * downloads and format data. A timeline change also clears format, loudness and live-time
     * state. A stop clears everything, including the policy.
     */
    internal fun reset(reason: ResetReason) {
        qualitySentWt = -1
        if (reason != ResetReason.STREAM_AD_CHANGED) {
            downloadAccumulator.clear()
        }
        // Keeping the schedule on replay lets quality logs continue from the remaining thresholds
        // once qualitySentWt is -1 again.
        if (reason == ResetReason.REPLAY) {
            return
        }
        qualitySchedule.clear()
        mediaLogOrder = 0
        mediaStartTime = 0L

        ready = false
        maybeReplay = false
        replayCount = 0
        initialStatus = null
        // A stream-ad switch keeps playing, so onStreamAdChanged can become ready again at once.
        if (reason == ResetReason.STREAM_AD_CHANGED) {
            return
        }
        streamAdPlaying = false
        playing = false
        videoBitrate = null
        videoMimeType = null
        videoFrameRate = null
        videoStreamingType = null
        audioBitrate = null
        audioMimeType = null
        audioChannel = null
        segmentType = null
        segmentCount = 0
        segmentSize = 0
        segmentLoadDuration = 0
        droppedFrames = 0
        displayMode = DisplayMode.NORMAL
        loudnessMode = null
        targetLoudness = null
        loudnessPumpingValue = null
        integratedLoudness = null
        loudnessDifference = null
        liveTimeReady = false
        liveApproximateTimeReady = false
        // A timeline change keeps the policy and media descriptors, since the same session
        // continues.
        if (reason == ResetReason.TIMELINE_CHANGED) {
            return
        }

        policy = null
        qualityPolicy = null
        errorPolicy = null
        eventSnapshot = EventSnippet()
        adType = null
        adInfo = null
        mediaInfo = null
        eventList.clear()
        logStartTime = 0L

        lastState = null
        lastPlaybackStatus = null
        subtitleLocale = null
        subtitleType = null
        logQueue.clear()
        initialLoadingStartTime = 0L
        initialLoadingEndTime = 0L
        serviceId = PrismPlayer.configuration.serviceId
    }

    /**
     * The media's QoE data, when it is a Policy, is used at once with the given tid. Otherwise a
     * policy is requested only for live or rewind media whose video id is present and differs from
     * its id.
     */
    private fun prepare(media: Media, tid: String, tidGt: Long) {
        // A constructor sid that differs from the global configuration wins; otherwise the media's
        // tracking service id is used.
        this.serviceId = if (sid != PrismPlayer.configuration.serviceId) sid else media.mediaMeta.trackingServiceId
        val policy = media.mediaApi.qoe?.data as? Policy
        if (policy != null) {
            if (DEBUG) {
                Logger.d(TAG, "QoE Policy from `PlayInfo`")
            }
            onPrepared(policy.copy(tid = tid, tidgt = tidGt))
            return
        }
        // Rewind is non-live media from one particular cloud with no live status.
        val rewind = media.mediaMeta.cloudName == "com.naver.live" && !media.isLive && media.mediaMeta.liveStatus == null
        Logger.d(TAG, "`stat-policy` is not provided, live=${media.isLive}, rewind=$rewind, hasVideoId=${media.mediaMeta.id != media.mediaMeta.videoId}")
        if (rewind || media.isLive) {
            if (media.mediaMeta.videoId != null && media.mediaMeta.id != media.mediaMeta.videoId) {
                val policyUrl = getQoePolicyApiUrl(media)
                if (TRACE) {
                    Logger.v(TAG, "request policy: $policyUrl")
                }
                // Requested policies use the "qoeLive" stat-policy type. On error nothing is
                // applied, except that debug logging substitutes a mock policy.
                val disposable = QoeApi.policy(tid, tidGt, policyUrl, "qoeLive")
                    .subscribe({ onPrepared(it, qualityType = "qoeLive") }, {
                        Logger.e(TAG, "policy error", it)
                        if (DEBUG) {
                            onPrepared(MOCK_POLICY)
                        }
                    })
                disposable.addTo("policy", disposables)
            }
        }
    }

    /**
     * Stores the policy and picks the quality and error stat policies of the given type. A quality
     * policy needs a non-empty time table, otherwise no quality logs are sent.
     */
    private fun onPrepared(policy: Policy, qualityType: String = "qoe") {
        this.policy = policy
        if (DEBUG) {
            Logger.d(TAG, "onPrepared: policy=$policy")
        }
        Logger.tee(TAG)
        Logger.i(TAG, "tid=${policy.tid}, tidgt=${policy.tidgt.toTimeString()}")
        policy.tracking.statPolicy.forEach { statPolicy ->
            Logger.tee(TAG)
            Logger.v(TAG, "${statPolicy.type}.${statPolicy.event} ${statPolicy.timeTable}")
        }
        qualityPolicy = policy.tracking.statPolicy.find {
            it.type == qualityType && it.event == "quality" && !it.timeTable.isNullOrEmpty()
        }
        errorPolicy = policy.tracking.statPolicy.find {
            it.type == qualityType && it.event == "error"
        }
        // If playback is already ready this builds the schedule and sends the first quality log;
        // otherwise sendQuality returns early and onReady starts it later.
        sendQuality(0)
    }

    override fun onSeekStarted(eventSnippet: EventSnippet, targetPosition: Long, currentPosition: Long) {
        if (TRACE) {
            Logger.v(TAG, "onSeekStarted: targetPosition=$targetPosition")
        }
        // Seeking back inside the duration after VOD has finished counts as a replay.
        if (targetPosition < eventSnippet.durationMs && eventSnippet.playerState == PrismPlayer.State.FINISHED) {
            if (eventSnippet.contentMedia?.isLive == false) {
                if (TRACE) {
                    Logger.i(TAG, "maybeReplay!")
                }
                maybeReplay = true
                replayCount++
            }
        }
        event(block = QoeAnalyticsImplOnSeekStarted(currentPosition))
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, position: Long) {
        if (TRACE) {
            Logger.v(TAG, "onSeekFinished: position=$position")
        }
        event(block = SeekFinished)

        // The replay reset runs only if the player is in a ready state after the seek; it lifts
        // the EOF block left by the finish.
        if (maybeReplay) {
            maybeReplay = false
            if (eventSnippet.playerState.isReady) {
                reset(ResetReason.REPLAY)
            }
        }
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        if (TRACE) {
            Logger.v(TAG, "onRenderedFirstFrame")
        }
    }

    /**
     * Records buffering end, playback-status changes and state-driven sends, and the first PLAYING
     * starts the ready path.
     */
    override fun onPlayerStateChanged(eventSnippet: EventSnippet, state: PrismPlayer.State, exception: PrismPlayerException?) {
        if (TRACE) {
            Logger.v(TAG, "onPlayerStateChanged: state=$state")
        }

        // Suppresses repeated identical playback status events.
        fun playbackStatusEvent(status: String) {
            if (lastPlaybackStatus == status) return
            lastPlaybackStatus = status
            event { playbackStatus(status) }
        }

        // Any new state after BUFFERING records the end of buffering before the new state is
        // handled.
        if (lastState == PrismPlayer.State.BUFFERING) {
            event(block = BufferingDefault)
        }
        lastState = state
        when (state) {
            PrismPlayer.State.PLAYING -> {
                playbackStatusEvent("PLAYING")
                // Only the first PLAYING since the last timeline or stop reset refreshes the
                // segment type and tries to become ready.
                if (!playing) {
                    if (TRACE) {
                        Logger.v(TAG, "onPlaying(first)")
                    }
                    updateSegmentType(eventSnippet)
                    playing = true
                    onReady()
                }
            }
            // Pausing forces a quality log at the current watching time, outside the schedule.
            PrismPlayer.State.PAUSED -> {
                playbackStatusEvent("PAUSE")
                sendQuality(eventSnippet.watchingTimeMs / 1000L, true)
            }

            PrismPlayer.State.BUFFERING -> {
                event(block = BufferingStart)
            }
            // The finished state flushes a final log and blocks further quality logs until a
            // reset.
            PrismPlayer.State.FINISHED -> sendQuality(EOF)
            PrismPlayer.State.ERROR -> {
                if (exception != null) {
                    sendError(exception)
                }
            }
            else -> {}
        }
    }

    override fun onDataLoadCompleted(eventSnippet: EventSnippet, uri: Uri, canceled: Boolean, bytesLoaded: Long, loadDuration: Long, mediaDuration: Long) {
    }

    /**
     * Tracks inserted-ad metadata and flushes ad logs on skip or completion. A specific ad
     * system's meta events switch stream-ad mode.
     */
    override fun onAdEvent(eventSnippet: EventSnippet, adEvent: AdEvent) {
        if (TRACE) {
            Logger.v(TAG, "onAdEvent: type=${adEvent.type} data=${adEvent.adData}")
        }
        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> {
                val adInfo = adEvent.adInfo
                if (adInfo != null) {
                    // The schedule phase string maps to PRE, MID or POST; anything else, including
                    // missing data, leaves adType null.
                    adType = when (adEvent.adData["adSchedulePhaseRoll"] as String?) {
                        "pre" -> "PRE"
                        "mid" -> "MID"
                        "post" -> "POST"
                        else -> null
                    }
                    this.adInfo = adInfo
                    // Load events are recorded only when the ad request took a positive time; both
                    // share one load timestamp.
                    if (adInfo.elapsedRequestTimeMs > 0) {
                        val loadTime = now()
                        event(block = AdEventLogTime(loadTime, adInfo))
                        event(block = AdEventNow(loadTime))
                    }
                }
            }
            AdEvent.AdEventType.CLICKED -> {
                event(block = AdClick)
            }
            AdEvent.AdEventType.SKIPPED -> {
                event(block = AdSkip)
                // The flush uses a snippet forced to isAd = true, so the log uses the ad media log
                // order even if the timeline has moved on.
                sendQuality(EOF, snippet = eventSnippet.copy(isAd = true))
            }
            AdEvent.AdEventType.COMPLETED -> {
                sendQuality(EOF, snippet = eventSnippet.copy(isAd = true))
            }
            AdEvent.AdEventType.AD_META_LOADED -> {
                if (adEvent.adInfo?.adSystem == "ncast.advertisement") {
                    this.adInfo = adEvent.adInfo

                    // Stream-ad mode turns on only when the stream meta type is SUCCESS_ADS;
                    // missing or other meta turns it off.
                    val mode = (adEvent.adInfo?.extra?.get("EXTRA_STREAM_META_INFO_KEY") as? StreamMetaInfo)
                        ?.streamMetaType == StreamMetaType.SUCCESS_ADS
                    onStreamAdChanged(mode)
                }
            }
            else -> {}
        }
    }

    override fun onAdError(eventSnippet: EventSnippet, adError: AdErrorEvent) {
        event(block = AdErrorEvent)
    }

    override fun onErrorRecovered(eventSnippet: EventSnippet, error: Throwable, retryCount: Int, errorDurationMs: Long, interceptor: ErrorInterceptor) {
        event(block = ErrorRecovery(error))
    }

    /**
     * Dropped frames accumulate across callbacks and are cleared by timeline and stop resets.
     */
    override fun onDroppedVideoFrames(eventSnippet: EventSnippet, droppedFrames: Int, elapsedMs: Long) {
        if (TRACE) {
            Logger.v(TAG, "onDroppedVideoFrames: droppedFrames=$droppedFrames")
        }
        this.droppedFrames += droppedFrames
    }

    /**
     * A VR event is recorded only when the display mode changes, and only after ready.
     */
    override fun onDisplayModeChanged(eventSnippet: EventSnippet) {
        if (TRACE) {
            Logger.v(TAG, "onDisplayModeChanged: ${eventSnippet.displayMode}")
        }
        eventSnippet.displayMode?.let {
            if (displayMode != it) {
                displayMode = it
                event(true) { vr(this@QoeAnalyticsImpl.displayMode == DisplayMode.VR) }
            }
        }
    }

    /**
     * Float settings are truncated toward zero, for example -16.7 → -16.
     */
    override fun onNormalizerConfigured(eventSnippet: EventSnippet, mode: AudioNormalizeParams.Mode, targetLoudness: Float) {
        if (TRACE) {
            Logger.v(TAG, "onNormalizerConfigured: mode=$mode, targetLoudness=$targetLoudness")
        }
        loudnessMode = mode
        this.targetLoudness = targetLoudness.toLong()
        // Retries the ready transition; it does nothing unless playback is running and media time
        // is known.
        onReady()
    }

    override fun onPumpingDetected(eventSnippet: EventSnippet, position: Long, pumpingValue: Float) {
        if (TRACE) {
            Logger.v(TAG, "onPumpingDetected: position=$position, pumpingValue=$pumpingValue")
        }
        loudnessPumpingValue = pumpingValue.toLong()
        event(block = PumpingDetection(pumpingValue))
    }

    override fun onLoudnessMeasured(eventSnippet: EventSnippet, targetLoudness: Float, integratedLoudness: Float, loudnessDifference: Float) {
        if (TRACE) {
            Logger.v(TAG, "onLoudnessMeasured: targetLoudness=$targetLoudness, integratedLoudness=$integratedLoudness, loudnessDifference=$loudnessDifference")
        }
        this.integratedLoudness = integratedLoudness.toLong()
        this.loudnessDifference = loudnessDifference.toLong()
        event(block = Loudness(integratedLoudness, loudnessDifference))
    }

    /**
     * Peer-network error warnings become events unless their code starts with "PE". Timing start
     * and end events are logged at their own timestamps. Download events feed the p2p snapshot
     * counters.
     */
    override fun onUndeliveredAnalyticsEvent(eventSnippet: EventSnippet, event: AnalyticsEvent) {
        if (event is AnalyticsEvent.PeerNetwork.ErrorWarning) {
            if (event.code.startsWith("PE")) {
                return
            }
            this.event(block = QoeAnalyticsImplOnUndeliveredErrorWarning(event))
        } else if (event is AnalyticsEvent.PeerNetwork.Timing) {
            when (event.action) {
                AnalyticsEvent.PeerNetwork.Action.Start,
                is AnalyticsEvent.PeerNetwork.Action.End
                -> {
                    this.event(false, event.timestamp, QoeAnalyticsImplOnUndeliveredTiming(event))
                }
                is AnalyticsEvent.PeerNetwork.Action.Error -> {}
            }
        } else if (event is AnalyticsEvent.PeerNetwork.Download.MasterPlaylist ||
            event is AnalyticsEvent.PeerNetwork.Download.Chunklist ||
            event is AnalyticsEvent.PeerNetwork.Download.Initial ||
            event is AnalyticsEvent.PeerNetwork.Download.Piece ||
            event is AnalyticsEvent.PeerNetwork.Download.Partial
        ) {
            downloadAccumulator += event as AnalyticsEvent.PeerNetwork.Download
        }
    }


    /**
     * Marks live time ready when a real time arrives, or when only an approximate time exists,
     * after a 1.5 s grace period. That delayed job runs only on a later snapshot update past its
     * deadline.
     */
    override fun onLiveTimeUpdated(eventSnippet: EventSnippet, realTimeMs: Long, approximateTime: Long) {
        // -9223372036854775807L means the time is unset
        if (!liveApproximateTimeReady && approximateTime != -9223372036854775807L) {
            liveApproximateTimeReady = true
            if (DEBUG) {
                Logger.i(TAG, "onLiveTimeUpdated: approximateTimeReady! ${approximateTime.toTimeString()}")
            }
            if (realTimeMs == -9223372036854775807L) {
                executeAfter("ignoreRealTimeMs", 1500) {
                    if (!liveTimeReady) {
                        liveTimeReady = true
                        onReady()
                    }
                }
            }
        }
        // A real time makes live time ready at once and cancels the grace-period job.
        if (!liveTimeReady && realTimeMs != -9223372036854775807L) {
            liveTimeReady = true
            if (DEBUG) {
                Logger.i(TAG, "onLiveTimeUpdated: realTimeMs! ${realTimeMs.toTimeString()}")
            }
            removePendingJob("ignoreRealTimeMs")
            onReady()
        }
    }

    override fun onPlayModeChanged(eventSnippet: EventSnippet) {
        eventSnippet.playMode?.qoe?.let { playMode ->
            event(block = com.naver.prismplayer.analytics.qoe.PlayMode(playMode))
        }
    }

    /**
     * An explicit screen mode wins over the guessed one; nothing is logged if neither exists.
     */
    override fun onScreenModeChanged(eventSnippet: EventSnippet) {
        val screenMode = eventSnippet.screenMode?.qoe ?: eventSnippet.guessedScreenMode?.qoe
        if (screenMode != null) {
            event(block = com.naver.prismplayer.analytics.qoe.ScreenMode(screenMode))
        }
    }

    override fun onViewportSizeChanged(eventSnippet: EventSnippet) {
        eventSnippet.viewportWidth?.let {
            event(block = QoeAnalyticsImplOnViewportWidth(it))
        }
        eventSnippet.viewportHeight?.let {
            event(block = QoeAnalyticsImplOnViewportHeight(it))
        }
    }

    override fun onVideoSizeChanged(eventSnippet: EventSnippet) {
        eventSnippet.videoWidth?.let {
            event(block = QoeAnalyticsImplOnVideoSizeChangedWidth(it))
        }
        eventSnippet.videoHeight?.let {
            event(block = QoeAnalyticsImplOnVideoSizeChangedHeight(it))
        }
    }

    override fun onMultiTrackChanged(eventSnippet: EventSnippet) {
        eventSnippet.currentTrack?.let { multiTrack ->
            event(true, block = MultiTrackId(multiTrack))
        }
    }

    override fun onPlaybackSpeedChanged(eventSnippet: EventSnippet) {
        event(true, block = PlaybackSpeed(eventSnippet))
    }

    override fun onVolumeChanged(eventSnippet: EventSnippet) {
        val volume = if (eventSnapshot.volume == 100) eventSnippet.systemVolume else eventSnapshot.volume
        event(true, block = QoeAnalyticsImplOnVolumeChanged(volume))
    }

    /**
     * Only a locale change records events; a type change with the same locale is not reported.
     */
    override fun onMediaTextChanged(eventSnippet: EventSnippet) {
        if (subtitleLocale != eventSnippet.currentText?.locale) {
            subtitleLocale = eventSnippet.currentText?.locale
            subtitleType = eventSnippet.currentText?.type
            event(true) { subtitle(this@QoeAnalyticsImpl.subtitleLocale) }
            event(true) { subtitleType(this@QoeAnalyticsImpl.subtitleType) }
        }
    }

    /**
     * Returns the index of the current video track's stream within its stream set, or null when
     * the track, media, set or match is missing.
     */
    private fun getVideoTrackNumber(): Int? {
        val tid = eventSnapshot.currentVideoTrack?.id ?: return null
        return eventSnapshot.contentMedia?.let conMedia@{ media ->
            media.mediaStreamSets?.let streamSets@{ streamSets ->
                return streamSets.findStreamSet(tid)?.let { streamSet ->
                    streamSet.mediaStreams.indexOfFirst { stream -> stream.track.id == tid }.takeIf { it >= 0 }
                }
            }
        }
    }

    /**
     * Like getVideoTrackNumber, but counts only audio tracks in the set when taking the index.
     */
    private fun getAudioTrackNumber(): Int? {
        val tid = eventSnapshot.currentAudioTrack?.id ?: return null
        return eventSnapshot.contentMedia?.let conMedia@{ media ->
            media.mediaStreamSets?.let streamSets@{ streamSets ->
                return streamSets.findStreamSet(tid)?.let { streamSet ->
                    streamSet.mediaStreams
                        .mapNotNull { it.track as? AudioTrack }
                        .indexOfFirst { it.id == tid }
                        .takeIf { it >= 0 }
                }
            }
        }
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) {
        // Falls back to the current stream id when no track id is known.
        val tid = eventSnippet.currentVideoTrack?.id ?: eventSnippet.currentStream?.id
        updateSegmentType(eventSnippet, tid)
        getVideoTrackNumber()?.let {
            event(true, block = QoeAnalyticsImplOnVideoTrackNumber(it))
        }
        event(true, block = QoeAnalyticsImplOnVideoTrackAbr(eventSnippet))
    }

    override fun onAudioTrackChanged(eventSnippet: EventSnippet) {
        val tid = eventSnippet.currentAudioTrack?.id ?: eventSnippet.currentStream?.id
        updateSegmentType(eventSnippet, tid)
        getAudioTrackNumber()?.let {
            event(true, block = AudioTrackNumber(it))
        }
    }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) {
        updateSegmentType(eventSnippet)
        // LL-HLS is reported when the segment info has a positive part duration.
        videoStreamingType = protocolValueOf(eventSnippet.currentStream?.protocol, eventSnapshot.segmentInfo)
    }

    override fun onOrientationChanged(eventSnippet: EventSnippet) {
        when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                event(block = PortraitOrientation)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                event(block = LandscapeOrientation)
            }
        }

    }


    /**
     * Updates bitrate, codec and channel data used in snapshots and media info. The codec is the
     * part after the slash, for example "video/avc" → "avc"; a value without a slash is kept, and
     * more than one slash gives null.
     */
    override fun onDecoderInputFormatChanged(eventSnippet: EventSnippet, track: Track) {
        if (TRACE) {
            Logger.v(TAG, "onDecoderInputFormatChanged: $track")
        }
        // Non-positive bitrates become null.
        val bitrate = track.bitrate?.takeIf { it > 0 }
        val codec = track.mimeType?.let {
            val tokens = it.split('/')
            when (tokens.size) {
                1 -> tokens.first()
                2 -> tokens[1]
                else -> null
            }
        }
        if (track is VideoTrack) {
            videoBitrate = bitrate
            videoMimeType = codec
            mediaInfo?.videoCodec = codec
            // An fps event is recorded only when the integer frame rate is positive and differs
            // from the last one.
            track.frameRate.toInt().takeIf { it > 0 }?.let { newVideoFrameRate ->
                if (videoFrameRate == null || newVideoFrameRate != videoFrameRate) {
                    videoFrameRate = newVideoFrameRate
                    event(true, block = Fps(newVideoFrameRate))
                }
            }
        } else if (track is AudioTrack) {
            audioBitrate = bitrate
            audioMimeType = codec
            audioChannel = track.channelCount?.takeIf { it > 0 }
            mediaInfo?.audioCodec = codec
            mediaInfo?.audioChannel = audioChannel?.toString()
        }
    }

    /**
     * Only HLS, DASH and progressive download have values; other protocols give null.
     */
    private fun protocolValueOf(streamProtocol: MediaStreamProtocol?, segmentInfoSnapshot: SegmentInfoSnapshot? = null) = when (streamProtocol) {
        MediaStreamProtocol.HLS -> {
            if (segmentInfoSnapshot?.partDuration?.takeIf { it > 0 } != null) {
                "LL-HLS"
            } else {
                "HLS"
            }
        }

        MediaStreamProtocol.DASH -> "DASH"
        MediaStreamProtocol.PD -> "PD"
        else -> null
    }

    /**
     * Updates both the field and any current media info so later logs carry the new segment type.
     */
    private fun updateSegmentType(eventSnippet: EventSnippet, streamId: String? = eventSnippet.currentStream?.id) {
        segmentType = segmentTypeOf(eventSnippet, streamId)
        mediaInfo?.segmentType = segmentType
    }

    /**
     * Returns null when there is no content media or stream id.
     */
    private fun mediaStreamSetOf(eventSnippet: EventSnippet, streamId: String?): MediaStreamSet? {
        return eventSnippet.contentMedia?.let { media ->
            streamId?.let { id ->
                media.mediaStreamSets.findStreamSet(id)
            }
        }
    }

    // segment type of the last stream in the set, or null if it is not a String
    private fun representSegmentTypeOf(mediaStreamSet: MediaStreamSet): String? {
        return mediaStreamSet.mediaStreams.lastOrNull()?.track?.extras?.get("Track.extra_key_segment_type") as? String
    }

    private fun segmentTypeOf(eventSnippet: EventSnippet, streamId: String?): String? {
        return mediaStreamSetOf(eventSnippet, streamId)?.let {
            representSegmentTypeOf(it)
        }
    }

    /**
     * Returns null when content id, tracking id and category code are all null or empty. The
     * constructor stid overrides the media's tracking id, and the category code is cut to 10
     * characters.
     */
    private fun customInfoOf(mediaMeta: MediaMeta): CustomInfo? {
        val contentId = mediaMeta.contentId
        val trackingId = stid ?: mediaMeta.trackingId
        val serviceCategoryCode = mediaMeta.serviceCategoryCode

        if (contentId.isNullOrEmpty() &&
            trackingId.isNullOrEmpty() &&
            serviceCategoryCode.isNullOrEmpty()
        ) {
            return null
        }
        return CustomInfo(
            serviceContentId = contentId,
            serviceCategoryCode = serviceCategoryCode.let { it?.take(10) },
            serviceTrackingId = trackingId,
        )
    }

    /**
     * Known protection systems map to fixed labels; others use their scheme in upper case, or
     * null.
     */
    private fun getAka(contentProtection: ContentProtection): String? {
        return when (contentProtection.protectionSystem) {
            ProtectionSystem.AES_128 -> "AES"
            ProtectionSystem.SECURE_VOD -> "SHLS"
            ProtectionSystem.SECURE_LIVE_SMP -> "SMP"
            ProtectionSystem.SECURE_LIVE_GDA -> "GDA"
            else -> contentProtection.protectionSystem?.scheme?.uppercase()
        }
    }

    /**
     * Treats both null and Uri.EMPTY as absent.
     */
    private fun checkValid(uri: Uri?): Boolean = uri != null && uri != Uri.EMPTY

    /**
     * Due jobs are removed before they run, so a job that schedules another with the same name
     * does not remove it.
     */
    private fun executePendingJobs() {
        val uptimeMillis = SystemClockCompat.elapsedRealtime()
        pendingJobs.filter { it.uptimeMs <= uptimeMillis }.takeIf { it.isNotEmpty() }?.let { onTimeJobs ->
            pendingJobs.removeAll(onTimeJobs.toSet())
            onTimeJobs.forEach { job ->
                if (TRACE) {
                    Logger.v(TAG, "execute pending job `${job.name}`")
                }
                job.block()
            }
        }
    }

    /**
     * A non-positive delay runs the block at once instead of queuing it.
     */
    private fun executeAfter(name: String, delayMs: Long, block: () -> Unit) {
        if (delayMs <= 0) {
            block()
        } else {
            pendingJobs.add(
                PendingJob(name, SystemClockCompat.elapsedRealtime() + delayMs, block)
            )
        }
    }

    /**
     * Removes only the first job with that name.
     */
    private fun removePendingJob(name: String) {
        val index = pendingJobs.indexOfFirst { it.name == name }
        if (index >= 0) {
            pendingJobs.removeAt(index)
        }
    }

    /**
     * False without content media. VOD is always ready, and live waits for liveTimeReady.
     */
    private fun isMediaTimeReady(): Boolean {
        return eventSnapshot.contentMedia?.let {
            if (it.isLive) {
                liveTimeReady
            } else {
                true
            }
        } ?: false
    }

    /**
     * Enqueues the log, then opens a new window: start time, start media position and initial
     * status are all taken from the moment of sending.
     */
    private fun send(policy: StatPolicy, logData: LogData, userData: QoeUserData? = null) {
        QoeSender.enqueue(policy, logData, userData)
        logStartTime = now()
        mediaStartTime = getMediaTimeMs(eventSnapshot)
        initialStatus = createInitialStatus("log sent")
    }

    /**
     * Sends a quality log when watchingTime reaches the next threshold, or at once for EOF or
     * force. Example: time table [10, 20, 30] gives schedule [0, 10, 30, 60]. Time 0 sends and
     * pops 0, 5 returns early, and 10 sends and pops 10. At 60 the schedule empties and 90 is
     * appended, so later logs come every 30 s.
     */
    private fun sendQuality(watchingTime: Long, force: Boolean = false, snippet: EventSnippet = eventSnapshot) {
        // Drops any time at or below the last sent one, which also makes every call after an EOF
        // send a no-op.
        if (qualitySentWt >= watchingTime) {
            return
        }
        val qualityPolicy = qualityPolicy ?: return
        // Time 0 rebuilds the schedule from the time table, but only once ready, so calls from
        // onPrepared and onReady before both conditions hold do nothing.
        if (watchingTime == 0L) {
            if (!ready) {
                return
            }
            if (TRACE) {
                Logger.v(TAG, "sendQuality: setup schedule")
            }
            qualitySchedule.clear()
            qualitySchedule += 0L
            var accTime = 0
            qualityPolicy.timeTable!!.forEach {
                accTime += it
                qualitySchedule += accTime.toLong()
            }
        }
        if (qualitySchedule.isEmpty()) {
            return
        }
        // EOF and forced sends skip the threshold check and leave the schedule untouched.
        if (watchingTime != EOF && force == false) {
            if (watchingTime < qualitySchedule.first) {
                return
            }
            val time = qualitySchedule.poll()!!
            if (qualitySchedule.isEmpty()) {
                qualityPolicy.timeTable?.lastOrNull()?.let { lastTimeStep ->
                    qualitySchedule += time + lastTimeStep
                }
            }
        }
        if (DEBUG) {
            Logger.v(TAG, "quality @${if (watchingTime == EOF) "EOF" else "$watchingTime"} force=$force")
        }
        // The time is marked as sent before building the log, so a null log still uses up that
        // threshold.
        qualitySentWt = watchingTime
        val data = createLogData(snippet)
        if (data != null) {
            // User data is the first QoeUserData among the content media's descriptors.
            val userData = snippet.contentMedia?.descriptors?.filterIsInstance<QoeUserData>()?.firstOrNull()
            if (TRACE) {
                Logger.d(TAG, "userData=$userData")
            }
            send(qualityPolicy, data, userData)
        }
    }

    /**
     * Requires an error policy. Records an error event and sends immediately, building media info
     * first if the error comes before playback is ready.
     */
    private fun sendError(e: PrismPlayerException) {
        if (TRACE) {
            Logger.v(TAG, "error $e")
        }
        val errorPolicy = errorPolicy ?: return
        event(block = QoeAnalyticsImplSendError(e))
        if (!ready && mediaInfo == null) {
            initMediaInfo()
        }
        val userData = eventSnapshot.contentMedia?.descriptors?.filterIsInstance<QoeUserData>()?.firstOrNull()
        val data = createLogData(eventSnapshot)
        if (data != null) {
            send(errorPolicy, data, userData)
        }
    }

    /**
     * Builds the media descriptor for the current log. It covers three cases: a stream ad inside
     * live, an inserted ad, and main content. It then derives the streaming type from the chosen
     * protocol.
     */
    private fun initMediaInfo() {
        if (TRACE) {
            Logger.d(TAG, "initMediaInfo:")
        }
        val contentMedia = eventSnapshot.contentMedia
        val currentStream = eventSnapshot.currentStream
        var protocol: MediaStreamProtocol? = currentStream?.protocol
        if (eventSnapshot.isAd) {
            if (streamAdPlaying) {
                // Stream ads are always reported as live mid-rolls tied to the surrounding live
                // media's ids.
                mediaInfo = MediaInfo(
                    mediaType = "AD",
                    adType = "MID",
                    adSystem = adInfo?.adSystem,
                    mediaId = contentMedia?.mediaMeta?.videoId,
                    live = true,
                    liveId = if (contentMedia?.isLive == true) contentMedia.mediaMeta.id else null,
                    liveStreamId = if (contentMedia?.isLive == true) contentMedia.mediaApi.qoe?.callbackData?.get("streamSeq") else null,
                    videoCodec = videoMimeType,
                    audioCodec = audioMimeType,
                    audioChannel = audioChannel?.toString(),
                    protectionSystem = eventSnapshot.currentContentProtection?.let { getAka(it) }
                )
            } else {
                // For inserted ads the protocol is guessed from the ad content URI, not from the
                // current stream.
                protocol = MediaStreamProtocol.guess(adInfo?.adContentUri)
                mediaInfo = MediaInfo(
                    mediaType = "AD",
                    adType = adType,
                    mediaLength = adInfo?.adContentDuration,
                    adSkipOffset = adInfo?.skipOffsetMs?.takeIf { it > 0 },
                    adSystem = contentMedia?.mediaAdRequest?.adSystem,
                    mediaId = null,
                    videoCodec = videoMimeType,
                    audioCodec = audioMimeType,
                    audioChannel = audioChannel?.toString(),
                    protectionSystem = eventSnapshot.currentContentProtection?.let { getAka(it) }
                )
            }
        } else {
            val isPreview = contentMedia?.mediaMeta?.isPreview == true
            // Preview wins over moment; moment means the original media has concatenated parts.
            val isMoment = !isPreview && eventSnapshot.originalMedia?.concatenatedMedia?.isNotEmpty() == true
            val cloudName = contentMedia?.mediaMeta?.cloudName
            // Non-live media from one particular cloud with no live status is labelled
            // LIVE_REWIND.
            val videoType = when {
                isMoment -> "MOMENT"
                contentMedia?.isLive == false && cloudName == "com.naver.live" && contentMedia.mediaMeta.liveStatus == null -> "LIVE_REWIND"
                else -> null
            }
            updateSegmentType(eventSnapshot)
            mediaInfo = MediaInfo(
                mediaType = if (!isPreview) "MAIN" else "PREVIEW",
                mainMediaType = videoType,
                mediaId = contentMedia?.mediaMeta?.videoId,
                mediaLength = if (contentMedia?.isLive == true) null else eventSnapshot.durationMs,
                live = contentMedia?.isLive ?: false,
                multiTrack = getMultiTrack(eventSnapshot) != null,
                liveId = if (contentMedia?.isLive == true) contentMedia.mediaMeta.id else null,
                liveStreamId = if (contentMedia?.isLive == true) contentMedia.mediaApi.qoe?.callbackData?.get("streamSeq") else null,
                videoCodec = videoMimeType,
                audioCodec = audioMimeType,
                audioChannel = audioChannel?.toString(),
                interleaving = eventSnapshot.playingMuxedStream,
                segmentType = segmentType,
                protectionSystem = eventSnapshot.currentContentProtection?.let { getAka(it) }
            )
        }
        // For inserted ads this reflects the guessed ad protocol, so it can differ from the
        // content stream's type.
        videoStreamingType = protocolValueOf(protocol, eventSnapshot.segmentInfo)
        if (TRACE) {
            Logger.v(TAG, "videoStreamingType=$videoStreamingType")
        }
    }
}

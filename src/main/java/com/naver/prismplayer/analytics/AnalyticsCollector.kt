/*
 * Gathers player, device and UI state into one EventSnippet and passes it to every registered
 * AnalyticsListener. At construction it adds itself as a player EventListener, subscribes to app
 * lifecycle changes and registers a receiver for battery, power and volume broadcasts. Its public
 * methods (onLoaded, onPlayerStateChanged, onInternalPlayerStateChanged, onPlayerEvent,
 * onAnalyticsEvent, heartbeat) bring in further input. Each handler copies the snapshot with the
 * changed fields and calls publish, which refreshes playback fields through takeSnapshot and hands
 * the same snippet to each listener. reset starts a new session but keeps UI and device values,
 * and release undoes what init registered.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.exocompat.playingMuxedStream
import com.naver.prismplayer.scheduler.runOnMainThread
import com.naver.prismplayer.utils.getSystemVolume
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.naver.prismplayer.HdrType
import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.LifecycleObserver
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaLoadEventInfo
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.metadata.Metadata
import com.naver.prismplayer.metadata.NmssTimestamp
import com.naver.prismplayer.player.AnalyticsEvent
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.utils.MimeTypes
import com.naver.prismplayer.utils.Size
import com.naver.prismplayer.utils.SystemClockCompat
import com.naver.prismplayer.utils.registerReceiverCompat
import com.naver.prismplayer.video.DisplayMode
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent

import io.reactivex.disposables.Disposable

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Also implements AnalyticsProperties: the UI-facing properties below are stored in the snapshot,
 * and most setters publish only when the value actually changes.
 */
internal class AnalyticsCollector(
    private val context: Context,
    internal val player: PrismPlayer,
    private val corePlayerProvider: () -> Player?
) : EventListener,
    AnalyticsProperties {
    /**
     * Reads the clock directly rather than snapshot.watchingTimeMs, so it includes time
     * accumulated since the last published snapshot.
     */
    override val lastWatchingTime: Long
        get() {
            return watchingTimeClock.watchingTimeMs
        }

    /**
     * Invalidated with the current state and ad flag on every player state change and timeline
     * change, cleared by reset, and sampled into each snippet by takeSnapshot.
     */
    private val watchingTimeClock: WatchingTimeClock = WatchingTimeClock()
    /**
     * Tells listeners whether a BUFFERING state counts as rebuffering. It is set true on reaching
     * PLAYING or PAUSED and by reset, and cleared by any seek and by the internal PREPARING state,
     * so buffering caused by a seek or a quality switch is reported as not rebuffering.
     */
    private var isRebuffering: Boolean = true
    /**
     * Both are filled only by the snapshot setter and cleared by reset; onTimelineChanged reads
     * them to hand listeners the state of the other side of an ad/content switch.
     */
    private var lastContentSnapshot: EventSnippet? = null
    private var lastAdSnapshot: EventSnippet? = null
    /**
     * Device values are held outside the snapshot so reset can carry them into the fresh
     * EventSnippet it creates.
     */
    private var systemVolume: Int = 100
    private var power: Boolean = false
    private var battery: Int = 100
    /**
     * Per-session byte totals, added to by onAnalyticsEvent and zeroed by reset. ULong keeps the
     * sums non-negative; they reach listeners only through takeSnapshot.
     */
    private var playerDownloadBytes: ULong = 0UL
    private var p2pCdnDownloadBytes: ULong = 0UL
    private var p2pPeerDownloadBytes: ULong = 0UL
    /**
     * True from the internal PREPARING state until the next PLAYING or PAUSED, or until reset.
     * While true, an ERROR is reported as a quality change error and manifest updates recompute
     * playingMuxedStream.
     */
    private var isQualityChanging: Boolean = false

    /**
     * Elapsed-realtime mark taken on LOADING. Zero means no session has started: realTimeMs stays
     * 0 and reset skips onReset.
     */
    private var sessionStartTimeMs: Long = 0L
    /**
     * Every assignment, including each copy made by takeSnapshot, moves the old value into
     * lastAdSnapshot or lastContentSnapshot according to its own isAd flag.
     */
    private var snapshot: EventSnippet = EventSnippet()
        // the replaced snapshot is kept as the last ad or content snapshot
        set(newValue) {
            if (field.isAd) {
                lastAdSnapshot = field
            } else {
                lastContentSnapshot = field
            }
            field = newValue
        }

    /**
     * The set ignores a duplicate add, and it lets publish iterate while a listener adds or
     * removes listeners during a callback.
     */
    private val analyticsListeners: CopyOnWriteArraySet<AnalyticsListener> = CopyOnWriteArraySet<AnalyticsListener>()

    // -9223372036854775807 marks an unset buffered duration
    private var bufferedDurationMs: Long = -9223372036854775807L
    /**
     * Disposed and cleared in release.
     */
    private var lifecycleObserver: Disposable? = null
    /**
     * Each branch updates both the stored device value and the snapshot before publishing, so a
     * later reset keeps the newest value.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?): Unit {
            if (intent == null) {
                return
            }
            val action: String? = intent.action
            when (action) {
                "android.intent.action.BATTERY_CHANGED" -> {
                    // Battery percent is level scaled by scale and clamped to 0..100: level 45
                    // with scale 50 gives 90.
                    val level: Int = intent.getIntExtra("level", 0)
                    val scale: Int = intent.getIntExtra("scale", 100)
                    battery = (level * 100 / scale).coerceIn(0, 100)
                    // Battery broadcasts can repeat with the same level, so only a real change is
                    // published.
                    if (snapshot.battery != battery) {
                        snapshot = snapshot.copy(battery = battery)
                        publish(AnalyticsListener::onBatteryChanged)
                    }
                    return
                }
                "android.intent.action.ACTION_POWER_CONNECTED" -> {
                    // Power connect and disconnect publish on every broadcast, even when the flag
                    // did not change.
                    power = true
                    snapshot = snapshot.copy(power = power)
                    publish(AnalyticsListener::onPowerConnectivityChanged)
                    return
                }
                "android.intent.action.ACTION_POWER_DISCONNECTED" -> {
                    power = false
                    snapshot = snapshot.copy(power = power)
                    publish(AnalyticsListener::onPowerConnectivityChanged)
                    return
                }
                "android.media.VOLUME_CHANGED_ACTION" -> {
                    // Uses the system stream volume from getSystemVolume, not the player volume
                    // that onVolumeChanged(Float) stores in snapshot.volume. Both changes go to
                    // the same listener callback.
                    systemVolume = getSystemVolume(this@AnalyticsCollector.context)
                    if (systemVolume != snapshot.systemVolume) {
                        snapshot = snapshot.copy(systemVolume = systemVolume)
                        publish(AnalyticsListener::onVolumeChanged)
                    }
                    return
                }
            }
        }
    }

    init {
        // From here on the player delivers the EventListener overrides below to this collector
        // until release removes it.
        player.addEventListener(this)
        lifecycleObserver = LifecycleObserver.lifecycleChanges.subscribe({ lifecycle: Lifecycle ->
            Logger.d(TAG, "lifecycle changed : $lifecycle")
            // Only foreground and background transitions are published; any other lifecycle value
            // is only logged.
            if (lifecycle.isInForeground) {
                publish(AnalyticsListener::onForeground)
            } else if (lifecycle.isInBackground) {
                publish(AnalyticsListener::onBackground)
            }
        })
        // Seeds the volume before any broadcast arrives, so the first snapshots already carry it.
        systemVolume = getSystemVolume(context)
        snapshot = snapshot.copy(systemVolume = systemVolume)
        // Registers for all four actions handled in onReceive; release unregisters the same
        // receiver.
        context.registerReceiverCompat(broadcastReceiver, IntentFilter().apply {
            addAction("android.media.VOLUME_CHANGED_ACTION")
            addAction("android.intent.action.BATTERY_CHANGED")
            addAction("android.intent.action.ACTION_POWER_CONNECTED")
            addAction("android.intent.action.ACTION_POWER_DISCONNECTED")
        }, 2)
    }

    fun onLoaded(media: Media): Unit {
        // Both media fields start as the loaded media. Listeners get both onInit overloads in turn
        // with the same snippet, the second with the player as well.
        snapshot = snapshot.copy(originalMedia = media, contentMedia = media)
        publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
            listener.onInit(eventSnippet)
            listener.onInit(eventSnippet, player)
        }
    }

    fun onTimelineChanged(): Unit {
        val playingAd: Boolean = player.isPlayingAd
        // The snippet for the side being left is chosen before the snapshot changes. When an ad
        // now plays, listeners get the last content snapshot; otherwise they get the last ad one.
        // If there is none yet, an empty EventSnippet is used, marked isAd for the ad case.
        val contentSnapshot: EventSnippet = if (playingAd) {
            lastContentSnapshot ?: EventSnippet()
        } else {
            lastAdSnapshot ?: EventSnippet(isAd = true)
        }
        // Content protection belongs to the previous timeline item and is cleared; a later
        // ContentProtectionEnabled event sets it again.
        snapshot = snapshot.copy(currentContentProtection = null)
        watchingTimeClock.invalidate(player.state, playingAd)
        publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
            listener.onTimelineChanged(eventSnippet, contentSnapshot)
        }
    }

    fun onVolumeChanged(volume: Float): Unit {
        // The player volume is a 0..1 fraction stored as a percent: 0.75f becomes 75, and the
        // fraction is truncated by toInt.
        snapshot = snapshot.copy(volume = (volume * 100f).toInt())
        publish(AnalyticsListener::onVolumeChanged)
    }

    fun onAdError(error: AdErrorEvent): Unit {
        publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
            listener.onAdError(eventSnippet, error)
        }
    }

    fun addAnalyticsListener(analyticsListener: AnalyticsListener): Boolean {
        // Returns false if the listener was already registered; removeAnalyticsListener returns
        // false if it was not.
        return analyticsListeners.add(analyticsListener)
    }

    fun removeAnalyticsListener(analyticsListener: AnalyticsListener): Boolean {
        return analyticsListeners.remove(analyticsListener)
    }

    fun onInternalPlayerStateChanged(state: Player.State): Unit {
        Logger.d(TAG, "onInternalPlayerStateChanged : $state")
        // The internal player entering PREPARING is treated as the start of a quality change. It
        // also marks the coming buffering as not rebuffering.
        when (state) {
            Player.State.PREPARING -> {
                isQualityChanging = true
                isRebuffering = false
                publish(AnalyticsListener::onQualityChangeStarted)
            }
            else -> {}
        }
        return
    }

    fun onPlayerStateChanged(previousState: PrismPlayer.State, state: PrismPlayer.State): Unit {
        Logger.d(TAG, "onPlayerStateChanged : previousState - $previousState / state - $state")
        // The clock switches mode before the snapshot is updated, so the watching time published
        // for this state already reflects the new state.
        watchingTimeClock.invalidate(state, player.isPlayingAd)
        snapshot = snapshot.copy(playerState = state)
        // Every state change first goes out as onPlayerStateChanged with the player exception. The
        // branches below may then add a more specific callback.
        publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
            listener.onPlayerStateChanged(eventSnippet, state, player.exception)
        }
        when (state) {
            PrismPlayer.State.BUFFERING -> {
                // Listeners learn whether this buffering is a rebuffer through isRebuffering, set
                // as described on its field.
                publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                    listener.onBufferingStarted(eventSnippet, isRebuffering)
                }
            }
            PrismPlayer.State.ERROR -> {
                // Checked in order: a pending quality change wins, then loading-phase states give
                // a load error, BUFFERING gives a buffering error, and anything else a generic
                // player error. An error while buffering during a quality change is therefore
                // reported only as a quality change error.
                if (isQualityChanging) {
                    publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                        listener.onQualityChangeError(eventSnippet, player.exception)
                    }
                } else if (previousState === PrismPlayer.State.LOADING || previousState === PrismPlayer.State.INITIAL_BUFFERING) {
                    publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                        listener.onLoadError(eventSnippet, player.exception)
                    }
                } else if (previousState === PrismPlayer.State.BUFFERING) {
                    publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                        listener.onBufferingError(
                            eventSnippet,
                            isRebuffering,
                            player.exception
                        )
                    }
                } else {
                    publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                        listener.onPlayerError(eventSnippet, player.exception)
                    }
                }
            }
            PrismPlayer.State.LOADING -> {
                // LOADING starts the session. It stores the initial position and wall-clock start,
                // and sets the elapsed-time mark that realTimeMs and reset rely on.
                snapshot = snapshot.copy(initialPosition = player.initialPosition, startTimeMs = System.currentTimeMillis())
                sessionStartTimeMs = SystemClockCompat.elapsedRealtime()
            }
            PrismPlayer.State.LOADED -> {
                // The player's video track at LOADED is stored before any onVideoTrackChanged
                // arrives.
                snapshot = snapshot.copy(currentVideoTrack = player.videoTrack)
            }
            PrismPlayer.State.PLAYING, PrismPlayer.State.PAUSED -> {
                // Leaving BUFFERING for PLAYING or PAUSED closes the buffering episode. The
                // rebuffering flag it reports is the one used at onBufferingStarted.
                if (previousState === PrismPlayer.State.BUFFERING) {
                    publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                        listener.onBufferingCompleted(eventSnippet, isRebuffering)
                    }
                }
                // Reset after onBufferingCompleted is published, so any buffering after playback
                // has resumed counts as rebuffering.
                isRebuffering = true
                // The first PLAYING or PAUSED after PREPARING ends the quality change.
                if (isQualityChanging) {
                    isQualityChanging = false
                    publish(AnalyticsListener::onQualityChangeCompleted)
                }
            }
            else -> {}
        }
        return
    }

    override fun onLiveStatusChanged(status: LiveStatus, pendingStatus: LiveStatus?): Unit {
        // The pending status is not stored; only the current status reaches the snapshot.
        snapshot = snapshot.copy(liveStatus = status)
        publish(AnalyticsListener::onLiveStatusChanged)
    }

    override fun onLiveMetadataChanged(metadata: Any): Unit {
        publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
            listener.onLiveMetadataChanged(eventSnippet, metadata)
        }
    }

    fun heartbeat(): Unit {
        // Progress is published only while PLAYING; the caller sets how often heartbeat runs.
        if (player.state === PrismPlayer.State.PLAYING) {
            publish(AnalyticsListener::onProgress)
        }
    }

    override fun onRenderedFirstFrame(): Unit {
        Logger.d(TAG, "onRenderedFirstFrame : wt - ${watchingTimeClock.watchingTimeMs}")
        publish(AnalyticsListener::onRenderedFirstFrame)
    }

    override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean): Unit {
        Logger.d(TAG, "onSeekStarted : position - $targetPosition, lastPosition - $currentPosition / isSeekByUser - $isSeekByUser")
        // Cleared for every seek, including ones the user did not start, so the buffering that
        // follows is not counted as rebuffering.
        isRebuffering = false
        if (isSeekByUser) {
            // Only user seeks are reported and mark the snapshot as seeking. onSeekFinished clears
            // the mark only for user seeks as well.
            snapshot = snapshot.copy(isSeekingInProgress = true)
            publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                listener.onSeekStarted(eventSnippet, targetPosition, currentPosition)
            }
        }
    }

    override fun onSeekFinished(position: Long, isSeekByUser: Boolean): Unit {
        Logger.d(TAG, "onSeekFinished : position - $position / isSeekByUser - $isSeekByUser")
        if (isSeekByUser) {
            snapshot = snapshot.copy(isSeekingInProgress = false)
            publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                listener.onSeekFinished(eventSnippet, position)
            }
        }
    }

    override fun onAdEvent(event: AdEvent): Unit {
        Logger.d(TAG, "onAdEvent : adEvent - ${event.adData} type = ${event.type}")
        publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
            listener.onAdEvent(eventSnippet, event)
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float): Unit {
        // The rotation argument is not stored; only the size and pixel aspect ratio go into the
        // snapshot.
        snapshot = snapshot.copy(videoWidth = width, videoHeight = height, pixelWidthHeightRatio = pixelWidthHeightRatio)
        publish(AnalyticsListener::onVideoSizeChanged)
    }

    override fun onPlaybackSpeedChanged(playbackSpeed: Int): Unit {
        // A repeated speed value publishes nothing.
        if (snapshot.playbackSpeed != playbackSpeed) {
            snapshot = snapshot.copy(playbackSpeed = playbackSpeed)
            publish(AnalyticsListener::onPlaybackSpeedChanged)
        }
    }

    override fun onMediaTextChanged(mediaText: MediaText?): Unit {
        // A null text is stored as well, so listeners see captions turned off.
        snapshot = snapshot.copy(currentText = mediaText)
        publish(AnalyticsListener::onMediaTextChanged)
    }

    override fun onMetadataChanged(metadata: List<Metadata>): Unit {
        // Only the first NmssTimestamp in the list is used. Live latency is wall-clock now minus
        // its ingest time: an ingest time 2500 ms before now gives 2500. Nothing is published
        // here; later snippets carry the value.
        for (item: Metadata in metadata) {
            if (item is NmssTimestamp) {
                val ingestDelta: Int = (System.currentTimeMillis() - item.ingestTime).toInt()
                snapshot = snapshot.copy(liveLatency = ingestDelta)
                break
            }
        }
    }

    override fun onMultiTrackChanged(multiTrack: MultiTrack): Unit {
        snapshot = snapshot.copy(currentTrack = multiTrack)
        publish(AnalyticsListener::onMultiTrackChanged)
    }

    override fun onVideoTrackChanged(videoTrack: VideoTrack): Unit {
        snapshot = snapshot.copy(currentVideoTrack = videoTrack)
        publish(AnalyticsListener::onVideoTrackChanged)
    }

    override fun onPlaybackParamsChanged(params: PlaybackParams, previousParams: PlaybackParams): Unit {
        snapshot = snapshot.copy(playbackParams = params)
        publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
            listener.onPlaybackParamsChanged(eventSnippet, params, previousParams)
        }
    }

    override fun onAudioTrackChanged(audioTrack: AudioTrack): Unit {
        snapshot = snapshot.copy(currentAudioTrack = audioTrack)
        publish(AnalyticsListener::onAudioTrackChanged)
    }

    internal fun onPlayerEvent(event: PlayerEvent): Unit {
        if (event is PlayerEvent.ManifestUpdate) {
            val manifest = event.manifest
            val segmentInfo = segmentInfoSnapshotOf(manifest)
            // The muxed-stream flag is recomputed from the manifest only during a quality change;
            // at other times the previous value is kept. The segment info is replaced on every
            // update and feeds slowDownload.
            var playingMuxedStream: Boolean = snapshot.playingMuxedStream
            if (isQualityChanging) {
                playingMuxedStream = playingMuxedStream(manifest)
            }
            snapshot = snapshot.copy(segmentInfo = segmentInfo, playingMuxedStream = playingMuxedStream)
        } else if (event is PlayerEvent.ErrorIntercept) {
            // A completed interception is reported as a recovery; otherwise it is reported as an
            // ongoing intercepted error. Both carry the retry count and error duration.
            if (event.completed) {
                publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                    listener.onErrorRecovered(eventSnippet, event.error, event.retryCount, event.errorDurationMs, event.interceptor)
                }
            } else {
                publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                    listener.onInterceptError(eventSnippet, event.error, event.retryCount, event.errorDurationMs, event.interceptor)
                }
            }
        }
    }

    internal fun onAnalyticsEvent(event: AnalyticsEvent): Unit {
        if (event is AnalyticsEvent.DroppedVideoFrames) {
            publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                listener.onDroppedVideoFrames(eventSnippet, event.droppedFrames, event.elapsedMs)
            }
        } else if (event is AnalyticsEvent.BandwidthEstimate) {
            publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                listener.onBandwidthEstimate(eventSnippet, event.bitrateEstimate)
            }
        } else if (event is AnalyticsEvent.LoadStared) {
            publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                listener.onDataLoadStarted(eventSnippet, event.uri)
            }
        } else if (event is AnalyticsEvent.LoadCompleted) {
            val loadEventInfo: MediaLoadEventInfo? = event.mediaLoadEventInfo
            if (loadEventInfo != null) {
                // Loads from http on host localhost are left out of playerDownloadBytes, and so
                // are zero or negative byte counts, but they are still reported through
                // notifyDataLoadCompleted.
                if (loadEventInfo.uri.scheme != "http" || loadEventInfo.uri.host != "localhost") {
                    if (loadEventInfo.bytesLoaded > 0) {
                        playerDownloadBytes += loadEventInfo.bytesLoaded.toULong()
                    }
                }
                // The buffered duration of this load is applied for this one publish only; see
                // notifyDataLoadCompleted.
                notifyDataLoadCompleted(false, loadEventInfo)
            }
            // The slow check uses the segment info from the last ManifestUpdate. Without one, or
            // without a positive load duration, nothing is reported.
            if (slowDownload(snapshot.segmentInfo, event.mediaLoadEventInfo?.loadDurationMs)) {
                event.mediaLoadEventInfo?.let { slowLoadEventInfo: MediaLoadEventInfo ->
                    publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                        listener.onSlowDownloadDetected(eventSnippet, slowLoadEventInfo)
                    }
                }
            }
        } else if (event is AnalyticsEvent.LoadCanceled) {
            // Canceled loads are reported with canceled set, but they add no bytes and get no slow
            // check.
            event.mediaLoadEventInfo?.let { notifyDataLoadCompleted(true, it) }
        } else if (event is AnalyticsEvent.AdLoadError) {
            onAdError(event.adErrorEvent)
        } else if (event is AnalyticsEvent.DecoderInputFormatChanged) {
            onDecoderInputFormatChanged(event.track)
        } else if (event is AnalyticsEvent.NormalizerConfigured) {
            publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                listener.onNormalizerConfigured(eventSnippet, event.mode, event.targetLoudness)
            }
        } else if (event is AnalyticsEvent.PumpingDetected) {
            publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                listener.onPumpingDetected(eventSnippet, event.position, event.pumpingValue)
            }
        } else if (event is AnalyticsEvent.LoudnessMeasured) {
            publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                listener.onLoudnessMeasured(eventSnippet, event.targetLoudness, event.integratedLoudness, event.loudnessDifference)
            }
        } else if (event is AnalyticsEvent.ClippingLoaded) {
            publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                listener.onClippingLoaded(eventSnippet, event.realDurationMs)
            }
        } else if (event is AnalyticsEvent.DownstreamChanged) {
            // The event's total buffered duration goes into the snippet built for this publish and
            // is then set back to unset, so later snippets fall back to bufferedPosition minus
            // currentPosition.
            bufferedDurationMs = event.totalBufferedDurationMs
            publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                listener.onDownstreamChanged(eventSnippet, event.track, event.startTimeMs, event.endTimeMs)
            }
            bufferedDurationMs = -9223372036854775807L
        } else if (event is AnalyticsEvent.ManifestChanged) {
            publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                listener.onManifestChanged(eventSnippet, event.uri, event.manifest)
            }
        } else if (event is AnalyticsEvent.LiveTimeUpdated) {
            publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                listener.onLiveTimeUpdated(eventSnippet, event.realTime, event.approximateTime)
            }
        } else {
            // Events without a dedicated callback end up here, including any type not matched
            // above. Content protection and peer network events first update state, then every
            // event here is forwarded through onUndeliveredAnalyticsEvent.
            if (event is AnalyticsEvent.ContentProtectionEnabled) {
                snapshot = snapshot.copy(currentContentProtection = event.contentProtection)
            } else if (event is AnalyticsEvent.PeerNetwork) {
                if (event is AnalyticsEvent.PeerNetwork.PlaybackChanged) {
                    snapshot = snapshot.copy(p2pEnabled = event.enabled, p2pPlayback = event.playback, p2pVersion = event.version)
                } else if (event is AnalyticsEvent.PeerNetwork.Download) {
                    val action: AnalyticsEvent.PeerNetwork.Action = event.action
                    // Peer network bytes are counted only on an End action with a positive byte
                    // count, split by source; any other source adds nothing.
                    if (action is AnalyticsEvent.PeerNetwork.Action.End && action.bytes > 0L) {
                        val source: AnalyticsEvent.PeerNetwork.Source = event.source
                        if (source == AnalyticsEvent.PeerNetwork.Source.Cdn) {
                            p2pCdnDownloadBytes += action.bytes.toULong()
                        } else if (source == AnalyticsEvent.PeerNetwork.Source.Peer) {
                            p2pPeerDownloadBytes += action.bytes.toULong()
                        }
                    }
                }
            }
            publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                listener.onUndeliveredAnalyticsEvent(eventSnippet, event)
            }
        }
    }

    override fun setCustomProperty(name: String, value: Any?): Unit {
        // Only this property name is handled, and only a String value is published as a user
        // interaction; any other name or value type is ignored.
        if (name == "prismplayer.ui.event") {
            val event: String? = value?.let {
                return@let it as? String
            }

            if (event != null) {
                publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                    listener.onUserInteraction(eventSnippet, event)
                }
            }
        }
    }

    // a load is slow when it takes longer than SLOW_DOWNLOAD_FACTOR times the part (or else segment) duration
    private fun slowDownload(segmentInfoSnapshot: SegmentInfoSnapshot?, loadDurationMs: Long?): Boolean {
        // Needs segment info and a positive load duration. It prefers a positive part duration,
        // else the segment duration clamped at zero, and a zero result disables the check. Segment
        // 2000 ms, no parts, load 4000 ms: 2000 * 1.8 = 3600 < 4000, so slow. Part 500 ms, load
        // 800 ms: 900 is not below 800, so not slow.
        if (segmentInfoSnapshot == null) {
            return false
        }
        val loadTimeMs: Long? = if (loadDurationMs?.takeIf {
                return@takeIf it > 0L
            } != null) {
            (segmentInfoSnapshot.segmentDuration).coerceAtLeast(0L).let { duration: Long ->
                val partDuration: Long? = segmentInfoSnapshot.partDuration
                if (partDuration?.takeIf { return@takeIf it > 0L } != null) partDuration else duration
            }.takeIf { return@takeIf it > 0L }?.let { duration: Long ->
                loadDurationMs.takeIf { (duration * SLOW_DOWNLOAD_FACTOR) < it }
            }
        } else {
            null
        }

        return loadTimeMs != null
    }

    private fun onDecoderInputFormatChanged(track: Track?) {
        // A track without a mime type produces no callback.
        if (track?.mimeType?.takeIf {
                return@takeIf it != null
            } != null) {
            publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                listener.onDecoderInputFormatChanged(
                    eventSnippet,
                    resolveMimeType(track, eventSnippet.contentMedia)
                )
            }
        }
    }

    private fun resolveMimeType(track: Track, contentMedia: Media?): Track {
        // Builds a changed copy of the track through upon(), with only the mime type possibly
        // replaced; the passed track itself is not modified.
        return track.upon().mimeType(
            resolveMimeType(track.mimeType, track.codecs)
        ).build()
    }

    // Dolby Vision falls back to the codec's mime type on devices without Dolby Vision support
    private fun resolveMimeType(mimeType: String?, codecs: String?): String? {
        return if (mimeType == "video/dolby-vision" && !HdrType.isSupport(HdrType.DOLBY_VISION)) {
            // If the codec string maps to no video mime type, the Dolby Vision mime type is kept.
            MimeTypes.getVideoMediaMimeType(codecs) ?: mimeType
        } else {
            mimeType
        }
    }

    private fun notifyDataLoadCompleted(canceled: Boolean, mediaLoadEventInfo: MediaLoadEventInfo) {
        // The value is read by takeSnapshot inside the published block and then set back to unset,
        // so only this load's snippet uses the load's buffered duration.
        bufferedDurationMs = mediaLoadEventInfo.totalBufferedDurationMs
        publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
            listener.onDataLoadCompleted(eventSnippet, mediaLoadEventInfo.uri, canceled, mediaLoadEventInfo.bytesLoaded, mediaLoadEventInfo.loadDurationMs, mediaLoadEventInfo.mediaDuration)
        }
        bufferedDurationMs = -9223372036854775807L
    }

    override var playMode: PlayMode?
        get() {
            return snapshot.playMode
        }
        set(playMode) {
            // The same pattern holds for the other properties below: a setter stores into the
            // snapshot and publishes only when the value changes.
            if (snapshot.playMode != playMode) {
                Logger.d(TAG, "playMode = $playMode")
                snapshot = snapshot.copy(playMode = playMode)
                publish(AnalyticsListener::onPlayModeChanged)
            }
        }

    override var screenMode: ScreenMode?
        get() {
            // An explicit screen mode wins; without one the getter returns the mode guessed from
            // play mode, view mode, scale bias and viewport.
            return snapshot.screenMode ?: snapshot.guessedScreenMode
        }
        set(screenMode) {
            if (snapshot.screenMode != screenMode) {
                Logger.d(TAG, "screenMode = $screenMode")
                snapshot = snapshot.copy(screenMode = screenMode)
                publish(AnalyticsListener::onScreenModeChanged)
            }
        }

    override var viewMode: ViewMode?
        get() {
            return snapshot.viewMode
        }
        set(viewMode) {
            if (snapshot.viewMode != viewMode) {
                Logger.d(TAG, "viewMode = $viewMode")
                snapshot = snapshot.copy(viewMode = viewMode)
                publish(AnalyticsListener::onViewModeChanged)
            }
        }

    override var playAction: PlayAction?
        get() {
            return snapshot.playAction
        }
        set(playAction) {
            // A changed play action is stored and logged but not published; listeners see it in
            // the next snippet.
            if (snapshot.playAction != playAction) {
                Logger.d(TAG, "playAction = $playAction")
                snapshot = snapshot.copy(playAction = playAction)
            }
        }

    override var viewportSize: Size? = null
        get() {
            // Falls back to the viewport size stored in the snapshot, and to null when either
            // dimension is missing there.
            return field?.let {
                return@let it
            } ?: snapshot.viewportWidth?.let { width ->
                snapshot.viewportHeight?.let { height ->
                    Size(width, height)
                }
            }
        }
        set(newValue) {
            if (field != newValue) {
                // Setting null clears only the field and publishes nothing; the snapshot keeps the
                // old width and height, so the getter still returns that size.
                if (newValue == null) field = null
                val checkedSize: Size? = newValue?.takeIf { size: Size ->
                    var isValid: Boolean = size.width in 0..30000
                    if (isValid) {
                        val heightValid: Boolean = size.height in 0..30000
                        isValid = heightValid
                    }
                    isValid
                }

                if (checkedSize != null) {
                    field = checkedSize
                    Logger.d(TAG, "viewportSize = $checkedSize")
                    snapshot = snapshot.copy(viewportWidth = checkedSize.width, viewportHeight = checkedSize.height)
                    publish(AnalyticsListener::onViewportSizeChanged)
                    // A new viewport can change the guessed screen mode, so the guess is redone
                    // after the size is published.
                    guessAndPublishScreenMode()
                }
            }
        }

    override var scaleBias: Float?
        get() {
            return snapshot.scaleBias
        }
        set(scaleBias) {
            if (snapshot.scaleBias != scaleBias) {
                Logger.d(TAG, "scaleBias = $scaleBias")
                snapshot = snapshot.copy(scaleBias = scaleBias)
                publish(AnalyticsListener::onScaleBiasChanged)
                // Scale bias also feeds the screen mode guess.
                guessAndPublishScreenMode()
            }
        }

    override var isPortrait: Boolean? = null
        set(value) {
            // Stored only in the field, not in the snapshot, and published on every assignment,
            // even when the value is the same.
            field = value
            Logger.d(TAG, "isPortrait = $value")
            publish(AnalyticsListener::onOrientationChanged)
        }

    override var currentPage: String?
        get() {
            return snapshot.currentPage
        }
        set(currentPage) {
            if (snapshot.currentPage != currentPage) {
                Logger.d(TAG, "currentPage = $currentPage")
                snapshot = snapshot.copy(currentPage = currentPage)
                publish(AnalyticsListener::onCurrentPageChanged)
            }
        }

    override var displayMode: DisplayMode?
        get() {
            return snapshot.displayMode
        }
        set(displayMode) {
            if (snapshot.displayMode != displayMode) {
                Logger.d(TAG, "displayMode = $displayMode")
                snapshot = snapshot.copy(displayMode = displayMode)
                publish(AnalyticsListener::onDisplayModeChanged)
            }
        }

    private fun guessAndPublishScreenMode(): Unit {
        val guessedScreenMode = AnalyticsHelper.guessScreenMode(
            snapshot.playMode,
            snapshot.viewMode,
            snapshot.scaleBias,
            snapshot.viewportWidth,
            snapshot.viewportHeight
        )
        // A changed guess is always stored, but published only when no explicit screen mode hides
        // it, since only then does the screenMode getter return the guess.
        if (guessedScreenMode != snapshot.guessedScreenMode) {
            snapshot = snapshot.copy(guessedScreenMode = guessedScreenMode)
            if (snapshot.screenMode == null) {
                publish(AnalyticsListener::onScreenModeChanged)
            }
        }
    }

    fun reset(skip: Boolean): Unit {
        Logger.d(TAG, "reset${if (skip) ": skip" else ""}")
        // onReset goes out only if LOADING started a session, and it carries the old session's
        // snippet, published before any state below is cleared.
        if (sessionStartTimeMs > 0L) {
            publish { listener: AnalyticsListener, eventSnippet: EventSnippet ->
                listener.onReset(eventSnippet, skip)
            }
        }
        lastContentSnapshot = null
        lastAdSnapshot = null
        val next: EventSnippet = EventSnippet()
        // A fresh snippet keeps only UI-set properties and device state; playback, media, track
        // and download fields return to their defaults.
        snapshot = next.copy(
            playMode = snapshot.playMode, screenMode = snapshot.screenMode, viewMode = snapshot.viewMode,
            playAction = snapshot.playAction,
            viewportWidth = snapshot.viewportWidth,
            viewportHeight = snapshot.viewportHeight,
            scaleBias = snapshot.scaleBias,
            currentPage = snapshot.currentPage,
            displayMode = snapshot.displayMode,
            systemVolume = systemVolume,
            power = power,
            battery = battery
        )
        sessionStartTimeMs = 0L
        isQualityChanging = false
        isRebuffering = true
        // Watching time, session start and byte counters restart, so the next session reports from
        // zero.
        watchingTimeClock.reset()
        p2pPeerDownloadBytes = 0UL
        p2pCdnDownloadBytes = 0UL
        playerDownloadBytes = 0UL
    }

    fun release() {
        Logger.d(TAG, "release")
        // reset runs first so an active session still gets its onReset. Then the receiver,
        // lifecycle subscription, listeners and player registration set up in init are removed.
        reset(false)
        context.unregisterReceiver(broadcastReceiver)
        lifecycleObserver?.dispose()
        lifecycleObserver = null
        publish(AnalyticsListener::onRelease)
        analyticsListeners.clear()
        player.removeEventListener(this)
    }

    // once playback has finished, the last known playback values are kept
    private fun takeSnapshot(): EventSnippet {
        val corePlayer: Player? = corePlayerProvider()
        // Finished is taken from either the player or the stored state. In that case most playback
        // fields keep their stored values instead of reading the player.
        val isFinished: Boolean = (player.state === PrismPlayer.State.FINISHED) || (snapshot.playerState === PrismPlayer.State.FINISHED)
        snapshot = snapshot.copy(
            realTimeMs = if (sessionStartTimeMs > 0L) SystemClockCompat.elapsedRealtime() - sessionStartTimeMs else 0L,
            watchingTimeMs = watchingTimeClock.watchingTimeMs,
            durationMs = (if (isFinished) {
                snapshot.durationMs
            } else if (player.isPlayingAd) {
                corePlayer?.duration ?: player.duration
            } else if (player.contentDuration > 0L) {
                player.contentDuration
            } else {
                player.media?.durationInMsec?.coerceAtLeast(0L) ?: 0L
            }).coerceAtLeast(0L),
            currentPositionMs = ((corePlayer?.currentPosition ?: player.currentPosition).takeIf { return@takeIf !isFinished || it > 0L } ?: snapshot.currentPositionMs),
            bufferedPositionMs = (isFinished.takeIf { return@takeIf !it }?.let { player.bufferedPosition } ?: snapshot.bufferedPositionMs),
            bufferedDurationMs = (bufferedDurationMs.takeIf { return@takeIf it != -9223372036854775807L } ?: isFinished.takeIf { return@takeIf it }?.let { snapshot.bufferedDurationMs } ?: player.bufferedPosition - player.currentPosition),
            livePositionMs = (isFinished.takeIf { return@takeIf !it }?.let { player.livePosition } ?: snapshot.livePositionMs),
            currentStream = (if (isFinished) snapshot.currentStream else corePlayer?.currentStream),
            playbackParams = (if (isFinished) snapshot.playbackParams else corePlayer?.playbackParams),
            isAd = (if (isFinished) snapshot.isAd else player.isPlayingAd),
            castDevice = (if (isFinished) snapshot.castDevice else player.castDevice),
            viewportWidth = (viewportSize?.width ?: snapshot.viewportWidth),
            viewportHeight = (viewportSize?.height ?: snapshot.viewportHeight),
            timeShift = player.timeShift,
            engineVersion = if (!isFinished && corePlayer != null) {
                // The engine version is read as a String extra from the core player; a non-String
                // value gives null. Once finished, or without a core player, the stored value is
                // kept.
                corePlayer.getExtra("PlayablePlayer.EXTRA_ENGINE_VERSION") as? String
            } else {
                snapshot.engineVersion
            },
            p2pCdnDownloadBytes = maxOf(p2pCdnDownloadBytes, snapshot.p2pCdnDownloadBytes),
            p2pPeerDownloadBytes = maxOf(p2pPeerDownloadBytes, snapshot.p2pPeerDownloadBytes),
            playerDownloadBytes = maxOf(playerDownloadBytes, snapshot.playerDownloadBytes))
        return snapshot
    }

    private fun publish(callback: (AnalyticsListener, EventSnippet) -> Unit): Unit {
        // Everything runs through runOnMainThread: the snapshot is refreshed there, so listeners
        // read player values at delivery time, not at the moment the event happened.
        runOnMainThread {
            val eventSnippet: EventSnippet = takeSnapshot()
            for (listener: AnalyticsListener in analyticsListeners) {
                // Each listener first gets the full snippet through onUpdateSnapshot, then the
                // event callback with that same snippet.
                listener.onUpdateSnapshot(eventSnippet)
                callback(listener, eventSnippet)
            }
        }
    }

    companion object {
        /**
         * Multiplier applied to the part or segment duration in slowDownload.
         */
        private const val SLOW_DOWNLOAD_FACTOR: Float = 1.8f
        private const val TAG: String = "AnalyticsCollector"
    }
}

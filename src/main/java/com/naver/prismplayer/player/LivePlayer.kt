/*
 * Wraps a Player for live streams, adding a time-machine timeline, live wall-clock positions and
 * server-side stream ads. For a seekable time-machine live, a TimeShiftAdjuster tracks how far
 * behind the edge playback is. currentPosition becomes duration minus that shift, and seeks and
 * seek events are translated between that timeline and the inner one. Two LivePositionAdjusters
 * estimate the live position, one from NMSS timestamp metadata and one from the preferred start
 * time. Inner events pass through the listener set in init, which updates this state before
 * forwarding. prepare wires up lifecycle and ad loading, and release undoes them through reset.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.Player.State
import android.view.Surface
import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.live.DefaultTimeShiftAdjuster
import com.naver.prismplayer.live.TimeShiftAdjuster
import com.naver.prismplayer.live.start
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.metadata.Metadata
import com.naver.prismplayer.metadata.NmssTimestamp
import com.naver.prismplayer.metadata.PrivFrame
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.utils.StopWatch
import com.naver.prismplayer.utils.toTimeString
import com.naver.prismplayer.videoadvertise.AdEvent
import com.naver.prismplayer.videoadvertise.AdEventImpl
import com.naver.prismplayer.videoadvertise.AdLoader
import com.naver.prismplayer.videoadvertise.AdsManagerLoadedEvent
import com.naver.prismplayer.videoadvertise.ExtendedStreamAdManager
import com.naver.prismplayer.videoadvertise.StreamAdManager
import com.naver.prismplayer.videoadvertise.StreamDisplayContainer
import com.naver.prismplayer.videoadvertise.onDisplayContainerChanged
import com.naver.prismplayer.videoadvertise.player.VideoProgressUpdate
import com.naver.prismplayer.videoadvertise.player.VideoStreamAdPlayer
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.math.abs

private fun Player.withFakeLiveWindow(
    durationRange: LongRange = 120_000L..120_000L
): Player = FakeLiveWindowPlayer(this, durationRange)



class LivePlayer(
    private val player: Player,
    private val timeMachine: Boolean,
    private val preferredLiveStartTimeMs: Long,
    adLoader: AdLoader?,
    private var streamAdDisplayContainer: StreamDisplayContainer?
) : Player, AdLoader.AdLoadedListener {
    // Builds a LivePlayer from a fresh inner player, taking time-machine support and the preferred
    // start time from the media's meta.
    class Factory(
        override val playerFactory: Player.Factory,
        private val media: Media,
        private val adLoader: AdLoader?,
        private val streamAdDisplayContainer: StreamDisplayContainer?) : ConditionalFactory {
        override fun createPlayer(): Player = LivePlayer(
            playerFactory.create(),
            media.mediaMeta.isTimeMachine,
            media.mediaMeta.startTime,
            adLoader,
            streamAdDisplayContainer
        )
    }

    companion object {
        internal const val TAG = "LivePlayer"
    }

    // Callbacks registered by the ad SDK side through videoStreamAdPlayer. A copy-on-write set
    // lets refreshStreamAd and onMetadata iterate it while callbacks are added or removed.
    private val streamAdCallbacks = CopyOnWriteArraySet<VideoStreamAdPlayer.VideoStreamPlayerCallback>()
    // Held weakly, so every ad step first checks get() and is skipped once the loader is gone.
    private val adLoaderRef = WeakReference(adLoader)
    // The Runnable returned by Lifecycle.subscribe. It is run and replaced before each new
    // subscription, and run and dropped on stop and reset.
    private var lifecycleSubscription: Runnable? = null
    // While true, PRIV frame metadata is not passed to ad callbacks. Switching into background
    // refreshes the stream ad.
    private var isInBackground: Boolean = Lifecycle.current.isInBackground
    private var streamAdManager: StreamAdManager? = null
    // Replaced with fresh instances on every prepare, so timestamps and offsets never carry over
    // between sources.
    private var nmssLivePositionAdjuster = LivePositionAdjuster()
    private var utcLivePositionAdjuster = LivePositionAdjuster()
    // Tri-state: null means no manifest update has been seen since reset. The first false after
    // that reports the broadcast end.
    private var dynamicDuration: Boolean? = null
    private var timeShiftAdjuster: TimeShiftAdjuster? = null
    // Starts equal to timeMachine. A low-latency DASH stream turns it off, and reset restores it.
    private var seekable = timeMachine

    init {
        Logger.d(TAG, "init: $this, openTime: ${toTimeString(preferredLiveStartTimeMs)}")
        // Each event first updates this player's state. Seek events from a time-machine live are
        // then shifted onto the time-machine timeline before reaching eventListener.
        player.eventListener = { playerEvent ->
            val event = when (playerEvent) {
                is PlayerEvent.Metadata -> playerEvent.also { onMetadata(it.metadata) }
                is PlayerEvent.StateChanged -> playerEvent.also { onStateChanged(it.state) }
                is PlayerEvent.SeekStart -> playerEvent.let {
                    onSeekStart(it.position, it.lastPosition)

                    // seek positions are reported on the time-machine timeline
                    if (playingTimeMachineLive) {
                        // Offset between the two timelines. For example, duration 3600000 and
                        // timeShift 60000 give currentPosition 3540000. With the inner player at
                        // 30000, delta is 3510000, so SeekStart(20000, 30000) is reported as
                        // (3530000, 3540000).
                        val delta = currentPosition - player.currentPosition
                        return@let PlayerEvent.SeekStart(it.position + delta, it.lastPosition + delta)
                    }
                    it
                }
                is PlayerEvent.SeekFinished -> playerEvent.let {
                    if (playingTimeMachineLive) {
                        val delta = currentPosition - player.currentPosition
                        return@let PlayerEvent.SeekFinished(it.position + delta)
                    }
                    it
                }
                is PlayerEvent.ManifestUpdate -> playerEvent.also { setDynamicDuration(playerEvent.isDynamicDuration) }
                is PlayerEvent.TimelineChanged -> playerEvent.also { onTimeLineChanged() }
                is PlayerEvent.LiveLatencyChanged -> playerEvent.also { onLiveLatencyChanged(it.liveLatencyMode) }
                else -> playerEvent
            }
            eventListener?.invoke(event)
        }
        // Load completion and position discontinuities feed the time-shift estimate before the
        // event is forwarded unchanged.
        player.analyticsEventListener = { event ->
            (event as? AnalyticsEvent.LoadCompleted)?.let { timeShiftAdjuster?.onLoadCompleted() }
            (event as? AnalyticsEvent.PositionDiscontinuity)?.let { timeShiftAdjuster?.onPositionDiscontinuity(it.reason) }
            analyticsEventListener?.invoke(event)
        }
    }

    private val videoStreamAdPlayer = object : VideoStreamAdPlayer {
        override fun addCallback(playerCallback: VideoStreamAdPlayer.VideoStreamPlayerCallback) {
            streamAdCallbacks.add(playerCallback)
        }

        override fun removeCallback(playerCallback: VideoStreamAdPlayer.VideoStreamPlayerCallback) {
            streamAdCallbacks.remove(playerCallback)
        }

        override val contentProgress: VideoProgressUpdate?
            get() {
                // The ad SDK sees no progress while an ad plays; otherwise it sees the inner
                // player's raw position, buffer and duration.
                if (!playingLive) return VideoProgressUpdate.VIDEO_TIME_NOT_READY
                return VideoProgressUpdate(
                    player.currentPosition,
                    player.bufferedPosition,
                    player.duration
                )
            }

        override fun onAdBreakEnd() {
        }

        override fun onAdBreakStarted() {
        }
    }

    // Turns each stream ad event into a PlayerEvent.Ad for this player's listener.
    private val adEventLister = object : AdEvent.AdEventListener {
        override fun onAdEvent(adEvent: AdEvent) {
            eventListener?.invoke(PlayerEvent.Ad(adEvent))
        }
    }

    override var playWhenReady: Boolean
        get() = player.playWhenReady
        set(playWhenReady) = onSetPlayWhenReady(playWhenReady)

    private val playingLive: Boolean
        get() = !playingAd

    // True only for live content in a time-machine stream that is still seekable; every timeline
    // translation depends on it.
    private val playingTimeMachineLive: Boolean
        get() = playingLive && timeMachine && seekable

    // With no time shift, playback is at the edge. Outside time-machine mode timeShift is always
    // 0, so this is always true there.
    private val playingInLiveEdge: Boolean
        get() = 0L == timeShift

    override val currentPosition: Long
        get() = if (playingTimeMachineLive) {
            // For example, duration 7200000 and timeShift 20000 give 7180000.
            duration - timeShift
        } else player.currentPosition

    override val timeShift: Long
        get() = if (playingTimeMachineLive) timeShiftAdjuster?.timeShift ?: 0
        else 0

    override val livePosition: Long
        get() {
            val adjustedNmssPosition = nmssLivePositionAdjuster.adjustedPosition
            val adjustedUtcPosition = utcLivePositionAdjuster.adjustedPosition
            // NMSS timestamps win once one has been received. Until then the initial unset value
            // is still there, and the UTC estimate is used.
            return if (adjustedNmssPosition == -9223372036854775807L) {
                adjustedUtcPosition
            } else adjustedNmssPosition
        }

    override var eventListener: ((PlayerEvent) -> Unit)? = null

    override var analyticsEventListener: ((AnalyticsEvent) -> Unit)? = null

    override var volume: Float
        get() = player.volume
        set(volume) {
            player.volume = volume
        }

    override var playbackSpeed: Float
        get() = player.playbackSpeed
        set(speed) {
            player.playbackSpeed = speed
        }

    private fun setStreamAdDisplayContainer(value: StreamDisplayContainer?) {
        // Tells the current ad manager, if any, about the new container. The next prepare also
        // requests ads with it.
        streamAdDisplayContainer = value
        streamAdManager?.onDisplayContainerChanged(value)
    }

    private fun setInBackground(value: Boolean) {
        if (isInBackground == value) return
        isInBackground = value
        // Only a switch into background refreshes the stream ad; returning to foreground just
        // updates the flag.
        if (value) {
            refreshStreamAd()
        }
    }

    override var state: State
        get() = player.state
        set(state) {
            player.state = state
        }

    override var prepared: Boolean
        get() = player.prepared
        set(value) {
            player.prepared = value
        }

    override var throwable: Throwable?
        get() = player.throwable
        set(throwable) {
            player.throwable = throwable
        }

    override var currentStream: MediaStream?
        get() = player.currentStream
        set(stream) {
            player.currentStream = stream
        }

    override fun getExtra(key: String): Any? = player.getExtra(key)

    override var audioEffectParams: Set<AudioEffectParams>?
        get() = player.audioEffectParams
        set(v) {
            player.audioEffectParams = v
        }

    private fun setDynamicDuration(value: Boolean?) {
        // Only a change counts, so repeated manifest updates with false report the broadcast end
        // once.
        if (dynamicDuration == value) return
        dynamicDuration = value
        if (value == false) {
            timeShiftAdjuster?.onBroadcastEnded()
        }
    }

    override val playingAd: Boolean
        get() = player.playingAd

    override val contentPosition: Long
        get() = player.contentPosition

    override val contentDuration: Long
        get() = player.contentDuration

    override fun prepare(mediaStreamSource: MediaStreamSource, playbackParams: PlaybackParams, reset: Boolean) {
        Logger.d(TAG, "prepare:")
        nmssLivePositionAdjuster = LivePositionAdjuster()
        utcLivePositionAdjuster = LivePositionAdjuster()
        setInBackground(Lifecycle.current.isInBackground)
        // Ends the previous subscription before subscribing again, so repeated prepares leave one
        // active subscription.
        lifecycleSubscription?.run()
        lifecycleSubscription = Lifecycle.subscribe {
            setInBackground(Lifecycle.current.isInBackground)
        }

        player.prepare(mediaStreamSource, playbackParams, reset)
        // Ads are requested only when both a display container and a live loader exist. This
        // player registers for the loaded manager and supplies its videoStreamAdPlayer before
        // requesting.
        streamAdDisplayContainer?.also { container ->
            adLoaderRef.get()?.run {
                addAdsLoadedListener(this@LivePlayer)
                container.videoStreamAdPlayer = videoStreamAdPlayer
                requestStream(container)
            }
        }
    }

    override val duration: Long
        get() = player.duration

    override var playbackParams: PlaybackParams
        get() = player.playbackParams
        set(value) {
            player.playbackParams = value
        }

    override val mediaStreamSource: MediaStreamSource?
        get() = player.mediaStreamSource

    override val currentTrackMap: Map<Int, String>?
        get() = player.currentTrackMap

    override val bufferedPosition: Long
        get() = player.bufferedPosition

    override val videoWidth: Int?
        get() = player.videoWidth

    override val videoHeight: Int?
        get() = player.videoHeight

    override var surface: Surface?
        get() = player.surface
        set(surface) {
            player.surface = surface
        }

    override fun sendAction(action: Action) {
        // A container change is consumed here and never reaches the inner player.
        if (action.name == "STREAM_AD_CONTAINER_CHANGED") {
            setStreamAdDisplayContainer(action.userData as? StreamDisplayContainer)
            return
        }
        if (action.name == "SEND_AD_EVENT") {
            // Accepts either a full AdEvent or a bare AdEventType wrapped in AdEventImpl. It only
            // acts when the manager is an ExtendedStreamAdManager, and the action is still
            // forwarded below.
            val streamAdManager = streamAdManager as? ExtendedStreamAdManager
            when (val adEvent = action.userData) {
                is AdEvent -> streamAdManager?.sendAdEvent(adEvent)
                is AdEvent.AdEventType -> streamAdManager?.sendAdEvent(AdEventImpl(adEvent))
            }
        }
        player.sendAction(action)
    }

    override fun seekTo(positionMs: Long) {
        // Any target at or past the duration means the live edge and is sent as Long.MAX_VALUE.
        val position = if (positionMs >= duration) {
            Long.MAX_VALUE
        } else positionMs
        if (playingTimeMachineLive) {
            // Seeking while paused refreshes the stream ad first.
            if (!playWhenReady) refreshStreamAd()
            if (position == Long.MAX_VALUE) {
                if (playingInLiveEdge) {
                    // ignore already live edge
                    Logger.v(TAG, "seekTo: skip (already playing in edge)")
                    return
                }
                // Returning to the edge clears the shift before the inner player seeks to
                // Long.MAX_VALUE below.
                timeShiftAdjuster?.onSeekBy(0)
            } else {
                // The seek is applied as a relative move on both timelines. For example, duration
                // 3600000 at the edge gives current 3600000, so seekTo(3000000) gives delta
                // -600000, and an inner player at 900000 seeks to 300000.
                val delta = position - currentPosition
                timeShiftAdjuster?.onSeekBy(delta)
                player.seekTo(player.currentPosition + delta)
                return
            }
            player.seekTo(position)
        } else {
            player.seekTo(position)
        }
    }

    override fun selectTrack(trackType: Int, id: String?) {
        // Track changes are ignored during ads and when nothing is playing or the stream has
        // finished.
        if (playingAd || state == State.IDLE || state == State.FINISHED) return
        if (playingTimeMachineLive) {
            // Tells the inner player whether playback is at the edge before the track change.
            player.sendAction("LIVE_EDGE", playingInLiveEdge)
        }
        player.selectTrack(trackType, id)
    }

    override fun isTrackDisabled(trackType: Int): Boolean = player.isTrackDisabled(trackType)

    override fun setTrackDisabled(trackType: Int, disabled: Boolean) {
        if (playingTimeMachineLive) {
            player.sendAction("LIVE_EDGE", playingInLiveEdge)
        }
        player.setTrackDisabled(trackType, disabled)
    }

    override fun stop() {
        // Stops lifecycle tracking and refreshes the stream ad, but keeps the ad manager and
        // time-shift adjuster; only release clears those.
        lifecycleSubscription?.run()
        lifecycleSubscription = null
        refreshStreamAd()
        player.stop()
    }

    // Unregisters from the loader and the ad manager, releases the manager, and stops the
    // time-shift adjuster, leaving the player as if no ads or manifest had been seen.
    private fun reset() {
        lifecycleSubscription?.run()
        lifecycleSubscription = null
        streamAdCallbacks.clear()
        adLoaderRef.get()?.removeAdsLoadedListener(this)
        streamAdManager?.removeAdEventListener(adEventLister)
        streamAdManager?.release()
        streamAdManager = null
        setDynamicDuration(null)
        timeShiftAdjuster?.stop()
        timeShiftAdjuster = null
        seekable = timeMachine
    }

    override fun release() {
        Logger.d(TAG, "release:")
        reset()
        // Detaches this player's listener before releasing the inner player.
        player.eventListener = null
        player.release()
    }

    override fun selectPlayer(factory: Player.Factory?) {
        player.selectPlayer(factory)
    }

    private fun onSetPlayWhenReady(playWhenReady: Boolean) {
        // Resuming a live that cannot be seeked, from a playback state while paused, jumps back to
        // the live edge instead of playing from where it stopped.
        if (playWhenReady
            && state.isPlaybackState()
            && !this.playWhenReady && playingLive && !seekable
        ) {
            // a non-seekable live resumes from the live edge
            refreshStreamAd()
            seekTo(Long.MAX_VALUE)
        }
        player.playWhenReady = playWhenReady
    }

    private fun onStateChanged(state: State) {
        // A new preparation or the end of the stream refreshes the stream ad.
        if (state == State.PREPARING || state == State.FINISHED) {
            refreshStreamAd()
        }
        if (playingTimeMachineLive) {
            timeShiftAdjuster?.onPlaybackStateChanged(state)
            // Repeats the live-edge hint after every state change in time-machine mode.
            player.sendAction("LIVE_EDGE", playingInLiveEdge)
        }
        if (playingLive) {
            (streamAdManager as? ExtendedStreamAdManager)?.playing = state == State.PLAYING
            adjustLivePosition(state)
        }
    }

    private fun onSeekStart(position: Long, lastPosition: Long) {
        if (playingLive) {
            // The seek distance moves both live positions along with playback. For example, a seek
            // from 30000 to 20000 adds -10000 to each offset.
            val delta = position - lastPosition
            nmssLivePositionAdjuster.offset += delta
            utcLivePositionAdjuster.offset += delta
        }
    }

    private fun stopTimeShiftAdjuster() {
        timeShiftAdjuster?.stop()
        timeShiftAdjuster = null
    }

    private fun startTimeShiftAdjuster() {
        // Any old adjuster is stopped first, so outside time-machine mode, including during ads,
        // none remains and timeShift reads 0.
        stopTimeShiftAdjuster()
        if (playingTimeMachineLive) {
            Logger.d(TAG, "init TimeShiftAdjuster")
            timeShiftAdjuster = DefaultTimeShiftAdjuster(20000).apply {
                start(player)
            }
        }
    }

    private fun onTimeLineChanged() {
        Logger.d(TAG, "onTimeLineChanged: ${if (playingAd) "AD" else "LIVE"}")
        // A timeline change, such as switching between ad and live, restarts the time-shift
        // estimate from scratch.
        startTimeShiftAdjuster()
    }

    private fun onLiveLatencyChanged(liveLatencyMode: LiveLatencyMode) {
        Logger.d(TAG, "onLiveLatencyChanged: liveLatencyMode=$liveLatencyMode")

        // Only low-latency DASH loses seeking; other modes and protocols stay seekable.
        val lowLatencyDash =
            liveLatencyMode == LiveLatencyMode.LOW_LATENCY && currentStream?.protocol == MediaStreamProtocol.DASH

        updateSeekable(!lowLatencyDash)
    }

    private fun updateSeekable(seekable: Boolean) {
        // Changes during ads are ignored, and streams without time-machine support never become
        // seekable.
        if (!playingLive) {
            return
        }

        if (timeMachine) {
            if (this.seekable == seekable) return
            this.seekable = seekable
            if (this.seekable) {
                startTimeShiftAdjuster()
            } else {
                stopTimeShiftAdjuster()
            }
        }
    }

    private fun onMetadata(metadata: List<Metadata>) {
        metadata.forEach {
            if (it is NmssTimestamp) {
                // A valid timestamp resets the NMSS base position and its offset, then reports
                // both current live times.
                if (it.valid) {
                    nmssLivePositionAdjuster.position = it.duration
                    invokeAnalyticsEvent(AnalyticsEvent.LiveTimeUpdated(
                        nmssLivePositionAdjuster.adjustedPosition, utcLivePositionAdjuster.adjustedPosition
                    ))
                }
            } else if (it is PrivFrame) {
                // Frames go to ad callbacks only when some are registered and the app is in
                // foreground. A frame whose bytes fail to decode as UTF-8 is dropped.
                if (streamAdCallbacks.isNotEmpty() && !isInBackground) {
                    runCatching { String(it.bytes, Charsets.UTF_8) }.getOrNull()?.let { body ->
                        streamAdCallbacks.forEach { callback ->
                            callback.metaDataTransfer(it.owner, body)
                        }
                    }
                }
            }
        }
    }

    private fun adjustLivePosition(state: State) {
        val playing = state == State.PLAYING
        nmssLivePositionAdjuster.playing = playing
        utcLivePositionAdjuster.playing = playing
        // On entering PLAYING with a known start time, the UTC base is recomputed from the wall
        // clock.
        if (playing && preferredLiveStartTimeMs > 0) {
            val now = System.currentTimeMillis()
            val openTime = now - preferredLiveStartTimeMs
            // Time open past the window length is added to the position within the window. For
            // example, a start 7200000 ms ago, duration 3600000 and currentPosition 3500000 give
            // 7100000. If the window covers the whole time open, the position is currentPosition.
            utcLivePositionAdjuster.position = if (openTime > duration) openTime - duration + currentPosition else currentPosition
            Logger.d(TAG, "UTC timestamp updated: ${toTimeString(utcLivePositionAdjuster.position)}")
            analyticsEventListener?.invoke(AnalyticsEvent.LiveTimeUpdated(
                nmssLivePositionAdjuster.adjustedPosition, utcLivePositionAdjuster.adjustedPosition
            ))
        }
    }

    private fun refreshStreamAd() {
        // Tells every registered ad callback that the source was refreshed.
        streamAdCallbacks.forEach { callback ->
            callback.sourceRefreshed()
        }
    }

    override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
        // A loaded event without a manager is ignored, and a different previous manager is
        // unregistered and released before the new one is adopted.
        val streamAdManager = adsManagerLoadedEvent.streamAdManager ?: return
        this.streamAdManager?.takeIf { it !== streamAdManager }?.run {
            removeAdEventListener(adEventLister)
            release()
        }
        this.streamAdManager = streamAdManager
        streamAdManager.apply {
            addAdEventListener(adEventLister)
            init()
            (adsManagerLoadedEvent.cachedDisplayContainer as? StreamDisplayContainer)?.also { displayContainer ->
                if (displayContainer != streamAdDisplayContainer) {
                    this.onDisplayContainerChanged(streamAdDisplayContainer)
                }
            }
        }
    }

    // Estimates a moving live position as base position plus stopwatch time plus offset. The
    // stopwatch runs only while playing.
    private class LivePositionAdjuster {
        val stopWatch = StopWatch()
        var playing = false
            set(value) {
                field = value
                if (value) stopWatch.start() else stopWatch.pause()
            }

        /**
         * This initial value means no timestamp has been set; adjustedPosition returns it
         * unchanged until then.
         */
        var position: Long = -9223372036854775807L
            set(value) {
                field = value
                // A new base restarts the stopwatch and clears the offset, so only time after this
                // timestamp is added.
                stopWatch.start(true)
                if (!playing) stopWatch.pause()
                offset = 0
            }

        val adjustedPosition: Long
            get() = if (position == -9223372036854775807L) {
                -9223372036854775807L
            } else {
                position + stopWatch.timeMs + offset
            }

        var offset: Long = 0
            set(value) {
                // a negative offset never moves the position below zero; playing time so far is
                // kept in the offset before the stopwatch restarts
                val elapsed = value + stopWatch.timeMs
                // For example, position 10000, stopwatch 2000 and a new offset of -15000 give
                // elapsed -13000. Since 13000 ≥ 10000, the offset becomes -10000 and
                // adjustedPosition becomes 0.
                field = if (elapsed < 0 && abs(elapsed) >= position) {
                    -position
                } else elapsed

                stopWatch.start(true)
                if (!playing) stopWatch.pause()
            }
    }
}

/*
 * Drives a single ExoPlayer instance for the live video screen: the player is built in init, bound
 * to the PlayerView on attach, and prepared with the selected stream URL through play(). Every
 * restart goes through reloadPlayerRelay, which is fed by screen changes, refresh answers from the
 * server sync, player errors, the idle timeout and resume, and whose throttled subscriber calls
 * play(). A 5-second poll calls syncLive, keepDelay holds playback back when the stream runs ahead
 * of the target delay, and the video bitrate cap follows the network event stream and cached
 * settings. Per-screen subscriptions live in playerDisposables, which is cleared on detach, on
 * leaving the screen and on destroy, while isOnStopped stops play() between onStop and onResume.
 */
package tv.vallerio.sdk.ui.live.screen

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.koin.core.inject
import timber.log.Timber
import tv.vallerio.sdk.JamSdkLiveActivity
import tv.vallerio.sdk.R
import tv.vallerio.sdk.attachToKoinLifecycle
import tv.vallerio.sdk.bus.RxBus
import tv.vallerio.sdk.bus.event.SdkNetworkConnectionEvent
import tv.vallerio.sdk.cache.JamCache
import tv.vallerio.sdk.client.JamSdkChatApi
import tv.vallerio.sdk.data.util.TimeUtils
import tv.vallerio.sdk.data.util.model.TimedMetadata
import tv.vallerio.sdk.protocol.request.SdkSyncLiveRequest
import tv.vallerio.sdk.protocol.response.GetSettingsResponse
import tv.vallerio.sdk.protocol.response.SdkSyncLiveResponse
import tv.vallerio.sdk.protocol.struct.episode.Screen
import tv.vallerio.sdk.protocol.struct.episode.ScreenType
import tv.vallerio.sdk.tools.JamSchedulers
import tv.vallerio.sdk.tools.JamSdkLifecycleObserver
import tv.vallerio.sdk.ui.common.LoadingView
import tv.vallerio.sdk.ui.extension.bindView
import tv.vallerio.sdk.ui.live.screen.exception.IllegalVideoScreenException
import tv.vallerio.sdk.ui.player.PlayInfoRelayDelegate
import tv.vallerio.sdk.ui.player.PlayerUtil
import tv.vallerio.sdk.util.DisposableUtils
import tv.vallerio.sdk.util.Objects
import com.google.android.exoplayer2.ui.PlayerView

/**
 * [SimpleExoPlayer] 를 생성하고 시작 하며 정지 하는 책임을 가진다.
 */
class VideoScreenCoordinator(
        internal val jamSdkLiveActivity: JamSdkLiveActivity
) : ScreenCoordinator(jamSdkLiveActivity), LifecycleObserver, Player.Listener {

    companion object {
        /**
         * Bitrate cap set whenever no low-bandwidth limit applies; it equals Int.MAX_VALUE, so in
         * practice it lifts the cap.
         */
        private const val DEFAULT_MAX_VIDEO_BITRATE = 2_147_483_647
    }

    private val videoView: PlayerView by bindView(R.id.jamsdk_video_screen)
    internal val loadingView: LoadingView by bindView(R.id.jamsdk_loading)

    private val rxBus: RxBus by inject()
    internal val jamCache: JamCache by inject()
    private val jamSdkLifecycleObserver: JamSdkLifecycleObserver by inject()
    private val jamSdkChatApi: JamSdkChatApi by inject()

    /**
     * Single path for (re)starting playback: only true values pass, and triggers arriving within
     * one second of an accepted one are dropped, so several sources firing together cause one
     * play() call.
     */
    private val reloadPlayerRelay: PublishRelay<Boolean> = PublishRelay.create()

    /**
     * Each of these holds the current subscription of its stream, so that restarting a stream
     * disposes the previous one before subscribing again.
     */
    private var initSyncLiveSubscribe: Disposable? = null
    private var syncLiveSubscribe: Disposable? = null
    private var keepDelayDisposable: Disposable? = null
    private var tryRecoveryDisposable: Disposable? = null

    private val playerDisposables = CompositeDisposable()

    val player: SimpleExoPlayer

    private val trackSelector = DefaultTrackSelector(jamSdkLiveActivity, AdaptiveTrackSelection.Factory())

    init {
        // The coordinator listens to its own player; the listener is removed again in
        // releasePlayer.
        player = ExoPlayerFactory.newSimpleInstance(jamSdkLiveActivity, trackSelector, DefaultLoadControl())
        player.addListener(this)
    }

    /**
     * Used to deliver media source events to infoDelegate on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Receives events from both the player and each media source and exposes the timedMetadata
     * stream that keepDelay reads.
     */
    private val infoDelegate = PlayInfoRelayDelegate()

    init {
        player.addListener(infoDelegate.getEventListener())
    }

    /**
     * Stream URL of the current screen, or null when the screen offered none; play() does nothing
     * while it is empty.
     */
    private var liveUrl: String? = null

    /**
     * Uses the last sticky network event; with no event or NOT_CONNECTED it falls back to MOBILE,
     * so the low-bandwidth rules apply.
     */
    private fun changeBandwidth() {
        val lastConnectState = rxBus.getStickyValue(SdkNetworkConnectionEvent::class.java)
        changeBandwidth(if (lastConnectState != null && lastConnectState.connectionType != SdkNetworkConnectionEvent.ConnectionType.NOT_CONNECTED) {
            lastConnectState.connectionType
        } else {
            SdkNetworkConnectionEvent.ConnectionType.MOBILE // default to low
        })
    }

    /**
     * Without settings, or with a limit of 0, the cap is lifted on any connection. Otherwise WIFI
     * lifts it, and MOBILE or NOT_CONNECTED lift it only if high quality was chosen; e.g. a limit
     * of 800000 on MOBILE without high quality sets the maximum video bitrate to 800000.
     */
    private fun changeBandwidth(connectionType: SdkNetworkConnectionEvent.ConnectionType) {
        val getSettingsResponse = jamCache.jamSdkSettings.get()
        if (getSettingsResponse == null || getSettingsResponse.liveDefinitionLowBandwidthLimit == 0) {
            trackSelector.setParameters(trackSelector
                    .parameters
                    .buildUpon()
                    .setMaxVideoBitrate(DEFAULT_MAX_VIDEO_BITRATE)
                    .build())
            return
        }

        val lowBandwidthLimit = getSettingsResponse.liveDefinitionLowBandwidthLimit
        val highQuality = jamCache.jamSdkHighQuality.get() ?: false

        trackSelector.setParameters(when (connectionType) {
            SdkNetworkConnectionEvent.ConnectionType.WIFI -> {
                Timber.d("changeBandwidth() - use highQuality video on WIFI")
                trackSelector.parameters
                        .buildUpon()
                        .setMaxVideoBitrate(DEFAULT_MAX_VIDEO_BITRATE).build()
            }
            SdkNetworkConnectionEvent.ConnectionType.MOBILE,
            SdkNetworkConnectionEvent.ConnectionType.NOT_CONNECTED -> {
                if (highQuality) {
                    Timber.d("changeBandwidth() - use highQuality video on MOBILE")
                    trackSelector.parameters
                            .buildUpon()
                            .setMaxVideoBitrate(DEFAULT_MAX_VIDEO_BITRATE).build()
                } else {
                    Timber.d("changeBandwidth() - use limited video on MOBILE")
                    trackSelector.parameters
                            .buildUpon()
                            .setMaxVideoBitrate(lowBandwidthLimit).build()
                }
            }
            else -> return
        })
    }

    /**
     * clear() disposes the subscriptions but keeps the composite usable, so later screens can add
     * to it again.
     */
    private fun disposePlayerStream() {
        playerDisposables.clear()
    }

    private fun initPlayerStream() {
        // Clearing first keeps repeated onChangeScreen calls from stacking duplicate subscribers.
        disposePlayerStream()

        reloadPlayerRelay.attachToKoinLifecycle()
                .filter { it }
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .observeOn(mainThread())
                .subscribe({
                    play()
                }, Timber::e)
                .also { playerDisposables.add(it) }
                .bind()

        // distinctUntilChanged means the bitrate is recomputed only when the connection type
        // actually changes.
        rxBus.toObservable(SdkNetworkConnectionEvent::class.java, true)
                .attachToKoinLifecycle()
                .map { it.connectionType }
                .distinctUntilChanged()
                .observeOn(mainThread())
                .subscribe({ changeBandwidth(it) }, Timber::e)
                .also { playerDisposables.add(it) }
                .bind()

        initSyncLive()
    }

    /**
     * Ticks every 5 seconds on the io scheduler and skips ticks while the app is paused; on error
     * it calls itself, which disposes the dead subscription and starts a fresh poll.
     */
    private fun initSyncLive() {
        DisposableUtils.dispose(initSyncLiveSubscribe)
        Observable
                .interval(5, TimeUnit.SECONDS, Schedulers.io())
                .attachToKoinLifecycle()
                .filter {
                    (!jamSdkLifecycleObserver.isPaused()).apply {
                        Timber.d("syncLive `enabled` is %s", this)
                    }
                }
                .subscribe({
                    syncLive()
                }, {
                    Timber.e(it, "syncLive was dead... refresh...")
                    initSyncLive()
                })
                .also { initSyncLiveSubscribe = it }
                .bind()

        //리트라이를 위해 일부러 별도로 등록
        playerDisposables.add(initSyncLiveSubscribe!!)
    }

    /**
     * True while keepDelay is holding playback; STATE_READY then keeps the loading view and
     * curtain up, and the delayed resume runs only while it is still set.
     */
    private var runningTryKeepDelay = false

    /**
     * timedMetadata 로 현재 지연을 계산해서, 목표 지연보다 500ms 넘게 앞서 재생 중이면
     * 재생을 멈췄다가 그 차이만큼 뒤에 다시 재생한다.
     */
    private fun keepDelay() {

        // Runs at every play(), so the flag and the metadata stream start over for each newly
        // prepared source.
        infoDelegate.resetTimedMetaRelay()
        runningTryKeepDelay = false

        DisposableUtils.dispose(keepDelayDisposable)
        infoDelegate.timedMetadata()
                .attachToKoinLifecycle()
                .observeOn(mainThread())
                .flatMap { timedMetaData ->
                    Observable.zip(
                            Observable.just(timedMetaData),
                            jamCache.jamSdkSettings.observable()
                                    .take(1)
                                    .filter {
                                        (jamCache.jamSdkForceDelay.get() ?: false) ||
                                        it.playerDelayMillis > 0
                                    },
                            BiFunction<TimedMetadata, GetSettingsResponse, Long> { timedMetaDataStatic, getSettingsResponse ->

                                val playerDelayMillis = getSettingsResponse?.playerDelayMillis ?: 0

                                // Settings only get here when force delay is on or
                                // playerDelayMillis is positive, so 0 at this point means a forced
                                // delay with no configured value.
                                if (playerDelayMillis == 0) {
                                    Timber.d("timedMetadata - %s, playerDelayMillis: %s, forceDelay",
                                            timedMetaDataStatic.serverTimestamp, playerDelayMillis)
                                } else {
                                    Timber.d("timedMetadata - %s, playerDelayMillis: %s",
                                            timedMetaDataStatic.serverTimestamp, playerDelayMillis)
                                }

                                // A forced delay without a configured value uses 10_000 ms as its
                                // target.
                                val defaultDelayMillis = when (playerDelayMillis) {
                                    0 -> 10_000
                                    else -> playerDelayMillis
                                }

                                // Target delay minus the current lag, measured as
                                // TimeUtils.serverTimes minus the metadata's serverTimestamp; e.g.
                                // target 10000, serverTimes 100000 and stamp 97000 give 10000 -
                                // 3000 = 7000 ms to hold back.
                                defaultDelayMillis - (TimeUtils.serverTimes - timedMetaDataStatic.serverTimestamp)
                            }
                    )
                }
                .observeOn(mainThread())
                .subscribe({ delay ->
                    if (delay > 500) {
                        // Only gaps over 500 ms act: playback pauses muted behind the loading view
                        // and curtain, and resumes after the computed delay; a gap of 300 leaves
                        // playback alone.
                        Timber.d("hit keep delay - interval : %s", delay)
                        runningTryKeepDelay = true
                        loadingView.show()
                        jamSdkLiveActivity.showCurtain()
                        setVolumeEnable(false)
                        player.playWhenReady = false

                        Single.just(delay)
                                .attachToKoinLifecycle()
                                .delay(delay, TimeUnit.MILLISECONDS, JamSchedulers.computation())
                                .observeOn(mainThread())
                                .subscribe({
                                    // A play() in the meantime resets the flag in keepDelay, so a
                                    // stale timer does not resume or unmute the new source.
                                    if (runningTryKeepDelay) {
                                        runningTryKeepDelay = false
                                        setVolumeEnable(true)
                                        player.playWhenReady = true
                                    }
                                }, Timber::e)
                                .bind()
                    }
                }, Timber::e)
                .also { keepDelayDisposable = it }
                .bind()

        // Tied to playerDisposables so leaving the screen stops the delay check.
        playerDisposables.add(keepDelayDisposable!!)
    }

    private fun play() {
        // Returns without preparing when there is no URL or the activity is stopped.
        if (Objects.isEmpty(liveUrl) || isOnStopped) return
        Timber.d("play!")
        jamSdkLiveActivity.showCurtain()
        // The delay check is subscribed before prepare so it sees the first timed metadata of the
        // new source.
        keepDelay()

        setVolumeEnable(true)
        player.playWhenReady = true

        val uri = Uri.parse(liveUrl)
        val source = PlayerUtil.buildMediaSource(context, uri)
        // Media source events go to infoDelegate through mainHandler, which is what feeds the
        // timedMetadata stream.
        source.addEventListener(mainHandler, infoDelegate.getEventListener())

        player.prepare(source)
    }

    /**
     * Called only from onDestroy; the player cannot be prepared again after release.
     */
    private fun releasePlayer() {
        player.stop()
        player.release()
        player.removeListener(infoDelegate.getEventListener())
        player.removeListener(this)
    }

    /**
     * Mutes by disabling every audio renderer in the track selector rather than changing the
     * volume; enabling clears the same overrides.
     */
    internal fun setVolumeEnable(enable: Boolean) {
        for (i in 0 until player.rendererCount) {
            if (player.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
                trackSelector.setParameters(
                        trackSelector.parameters.buildUpon().setRendererDisabled(i, !enable).build()
                )
            }
        }
    }

    private fun stopPlayer() {
        // Stop errors are swallowed so screen changes and going to the background carry on.
        try {
            player.stop()
        } catch (ignored: Exception) {
            // 정지 실패 무시
        }
    }

    /**
     * Time values are captured once per tick; the request is skipped while either is 0, while
     * paused or while chat is disconnected, errors and answers slower than one second become empty
     * so the poll carries on, and only answers with refresh set trigger a reload.
     */
    private fun syncLive() {
        val clientLatency = TimeUtils.timedMetadata
        val serverTimestamp = TimeUtils.serverTimes
        DisposableUtils.dispose(syncLiveSubscribe)
        jamCache.jamSdkEpisodeId.observable()
                .attachToKoinLifecycle()
                .filter { clientLatency != 0L }
                .filter { serverTimestamp != 0L }
                .filter { !jamSdkLifecycleObserver.isPaused() }
                .filter { jamSdkChatApi.isConnected }
                .flatMap { episodeId ->
                    jamSdkChatApi.syncLive(SdkSyncLiveRequest(
                            episodeId,
                            clientLatency,
                            serverTimestamp,
                            System.currentTimeMillis()
                    )).timeout(1, TimeUnit.SECONDS, Schedulers.io())
                            .onErrorResumeNext(Function<Throwable, Observable<SdkSyncLiveResponse>> { Observable.empty() })
                            .take(1)
                            .filter { it.refresh }
                }
                .subscribe({ _ ->
                    if (Objects.isNotEmpty(liveUrl)) reloadPlayerRelay.accept(true)
                }, { t ->
                    Timber.e(t)
                })
                .also { syncLiveSubscribe = it }
                .bind()

        playerDisposables.add(syncLiveSubscribe!!)
    }

    override fun attach(view: View) {
        super.attach(view)
        // Binds the shared player to the view each time the view is attached.
        videoView.player = player
    }

    /**
     * Stops the sync poll and all player streams; the player itself is not stopped here.
     */
    override fun detach(view: View) {
        super.detach(view)
        Timber.d("detach")
        DisposableUtils.dispose(initSyncLiveSubscribe)
        DisposableUtils.dispose(syncLiveSubscribe)
        disposePlayerStream()
    }

    override fun getScreenType(): ScreenType {
        return ScreenType.VIDEO
    }

    /**
     * Bandwidth and streams are set up before the reload is pushed, so the relay subscriber exists
     * when true is accepted; the first URL with abr == true is preferred, otherwise the first in
     * the list.
     */
    override fun onChangeScreen(screen: Screen) {
        videoView.visibility = View.VISIBLE
        changeBandwidth()
        initPlayerStream()
        val screenLiveUrl = if (!Objects.isEmpty(screen.screenLiveUrls)) {
            screen.screenLiveUrls?.filter { it.abr == true }?.firstOrNull() ?: screen.screenLiveUrls!![0]
        } else {
            null
        }

        if (screenLiveUrl != null) {
            liveUrl = screenLiveUrl.url
            if (Objects.isNotEmpty(liveUrl)) reloadPlayerRelay.accept(true)
        } else {
            liveUrl = null
            // Building the exception may throw itself, so its failure is logged too.
            try {
                Timber.e(IllegalVideoScreenException.exceptionOf(screen))
            } catch (t: Throwable) {
                Timber.e(t)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Releases the player and marks it stopped so no later trigger calls play().
        releasePlayer()
        disposePlayerStream()
        isOnStopped = true
    }

    /**
     * The player is stopped only when another screen follows; with a null newScreen it stays
     * prepared but muted.
     */
    override fun onDetachScreen(newScreen: Screen?) {
        setVolumeEnable(false)
        if (newScreen != null) stopPlayer()
        disposePlayerStream()
        jamSdkLiveActivity.hideCurtain()
        loadingView.hide()
    }

    override fun onEnterBackground() {
        stopPlayer()
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        Timber.d("isLoading: %s", isLoading)
        // Only shows the loading view; it is hidden again in STATE_READY.
        if (isLoading) loadingView.show()
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        Timber.d("playbackParameters: %s", playbackParameters)
    }

    /**
     * Retries one second after any error through the relay, whose throttle merges this with other
     * triggers.
     */
    override fun onPlayerError(error: PlaybackException) {
        Timber.d("try recovery")
        Single.timer(1000, TimeUnit.MILLISECONDS, JamSchedulers.computation())
                .attachToKoinLifecycle()
                .observeOn(mainThread())
                .subscribe({
                    Timber.d("try recovery - after second")
                    reloadPlayerRelay.accept(true)
                }, Timber::e)
                .bind()
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Timber.d("playWhenReady: $playWhenReady, playbackState: $playbackState")
        when (playbackState) {
            Player.STATE_BUFFERING -> if (playWhenReady) loadingView.show()
            Player.STATE_IDLE -> {
                // On IDLE, waits 15 seconds and reloads if the player still is not READY by then;
                // STATE_READY disposes this timer.
                Single.timer(15000, TimeUnit.MILLISECONDS, Schedulers.io())
                        .attachToKoinLifecycle()
                        .filter { _ -> player.playbackState != Player.STATE_READY }
                        .subscribe({
                            Timber.w("accept recovery with url")
                            if (Objects.isNotEmpty(liveUrl)) reloadPlayerRelay.accept(true)
                        }, Timber::e)
                        .also { tryRecoveryDisposable = it }
                        .bind()

                if (playWhenReady) loadingView.show()
            }
            // Overlays are hidden only when no keep-delay hold is active and a video format is
            // known, and the view is then sized to the video's width and height.
            Player.STATE_READY -> {
                val videoFormat = player.videoFormat

                if (!runningTryKeepDelay && videoFormat != null) {
                    loadingView.hide()
                    jamSdkLiveActivity.hideCurtain()
                }
                DisposableUtils.dispose(tryRecoveryDisposable)

                if (videoFormat == null) return

                PlayerUtil.fitVideoSize(
                        jamSdkLiveActivity,
                        videoView,
                        videoFormat.width,
                        videoFormat.height
                )
            }
        }
    }

    override fun onPositionDiscontinuity(reason: Int) {
        Timber.d("reason: %s", reason)
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        Timber.d("repeatMode: %s", repeatMode)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Timber.d("onResume")
        // The relay subscriber runs through observeOn(mainThread()), so play() runs after
        // isOnStopped is cleared below.
        if (player.playbackState != Player.STATE_READY) reloadPlayerRelay.accept(true)
        setVolumeEnable(true)
        isOnStopped = false
    }

    fun onSeekProcessed() {
        Timber.d("onSeekProcessed")
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        Timber.d("shuffleModeEnabled: %s", shuffleModeEnabled)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Timber.d("onStop")
        setVolumeEnable(false)
        isOnStopped = true
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        Timber.d("timeline - $timeline, reason: $reason")
    }

    override fun onTracksChanged(tracks: Tracks) {
        Timber.d("tracks: $tracks")
    }

    /**
     * Set by onStop and onDestroy, cleared by onResume, and read by play().
     */
    internal var isOnStopped = false
}

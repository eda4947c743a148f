/*
 * Watches playback progress and, while non-ad content is PLAYING, runs findRunningApp with the
 * configured package names at most once every five seconds, through the io() helper. Each result
 * is compared with the recorder stored from the previous check, and only a change is acted on: an
 * optional VIDEO_DISABLED action plus a private detected or stopped event to the player. Pending
 * checks live in a CompositeDisposable that is cleared on ads, non-playing states and reset, and
 * reset also forgets the stored recorder. The player is held weakly, so results arriving after it
 * is collected change the stored recorder but send nothing.
 */
package com.naver.prismplayer.security

import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.api.filterBy
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.SystemClockCompat
import com.naver.prismplayer.utils.io
import com.naver.prismplayer.utils.plusAssign
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

/**
 * The name list defaults to package names taken from Gpop.criminals via
 * filterBy("screen_recorder"); detachSurfaceAtDetected affects only the VIDEO_DISABLED action, not
 * the events.
 */
class ScreenRecordingDetector @JvmOverloads constructor(
    player: PrismPlayer,
    private val detachSurfaceAtDetected: Boolean = true,
    private val screenRecorderNames: List<String> = Gpop.criminals
        .filterBy("screen_recorder")
        .map { it.packageName },
) : AnalyticsListener {

    companion object {
        private const val TAG = "ScreenRecordingDetector"
        const val EVENT_SCREEN_RECORDING_DETECTED = "EVENT_SCREEN_RECORDING_DETECTED"
        const val EVENT_SCREEN_RECORDING_STOPPED = "EVENT_SCREEN_RECORDING_STOPPED"
    }

    private val playerRef = WeakReference(player)
    private val disposables = CompositeDisposable()
    private var lastCheckTime = 0L
    // Empty means no recorder was found; every new result is compared against this value.
    private var screenRecorder = ""

    override fun onProgress(eventSnippet: EventSnippet) {
        // Ads and any state other than PLAYING cancel pending checks. The last recorder is kept, so
        // a recorder that stopped meanwhile is still reported and video enabled again.
        if (eventSnippet.isAd || eventSnippet.playerState != PrismPlayer.State.PLAYING) {
            disposables.clear()
            return
        }
        val realtime = SystemClockCompat.elapsedRealtime()
        // Example: after a check at 10,000 ms, progress at 14,999 ms is skipped and progress at
        // 15,000 ms runs a new check; with lastCheckTime starting at 0, the first check needs
        // elapsedRealtime of at least 5,000.
        if (realtime - lastCheckTime < 5_000L) {
            return
        }
        lastCheckTime = realtime
        checkScreenRecorder()
    }

    override fun onReset(eventSnippet: EventSnippet) {
        reset()
    }

    private fun reset() {
        disposables.clear()
        screenRecorder = ""
    }

    private fun checkScreenRecorder() {
        Logger.v(TAG, "checkScreenRecorder")
        disposables.plusAssign(Single.create<String> { emitter ->
            if (emitter.isDisposed) {
                return@create
            }
            val foundAppName = findRunningApp(screenRecorderNames)
            if (emitter.isDisposed) {
                return@create
            }
            emitter.onSuccess(foundAppName ?: "")
        }.io().subscribe({ recorder ->
            Logger.v(TAG, "recorder=`$recorder`")
            // Equal results in a row, including repeated empty ones, send nothing.
            if (screenRecorder == recorder) {
                return@subscribe
            }
            val prevRecorder = screenRecorder
            screenRecorder = recorder
            playerRef.get()?.let { player ->
                if (detachSurfaceAtDetected) {
                    // Passes true when a recorder appears and false when it goes away, re-enabling
                    // video.
                    player.sendAction("VIDEO_DISABLED", recorder.isNotEmpty())
                }
                if (recorder.isEmpty()) {
                    Logger.i(TAG, "Screen recording stopped. `$prevRecorder`")
                    player.sendPrivateEvent(
                        EVENT_SCREEN_RECORDING_STOPPED,
                        prevRecorder
                    )
                } else {
                    Logger.w(TAG, "Screen recording detected. `$recorder`")
                    player.sendPrivateEvent(
                        EVENT_SCREEN_RECORDING_DETECTED,
                        recorder
                    )
                }
            }
        }, {
            // errors are ignored
        }))
    }
}

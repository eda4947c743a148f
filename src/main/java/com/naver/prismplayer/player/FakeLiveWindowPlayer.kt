/*
 * Wraps another Player so a long VOD stream looks like a live window: when the wrapped duration
 * exceeds TIME_MACHINE_THRESHOLD and no ad is playing, duration starts at durationRange.first and
 * grows with elapsed real time up to durationRange.last. The gap between the real and fake
 * duration is positionOffset, which is subtracted from currentPosition and seek events and added
 * to seek targets, so the window lines up with the end of the real media. The init block takes
 * over the wrapped player's listeners to track startTimestamp and re-emit events; other members
 * delegate directly.
 */
package com.naver.prismplayer.player

import android.os.SystemClock
import android.view.Surface
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.player.audio.AudioEffectParams
import java.util.concurrent.TimeUnit

/**
 * VOD 스트림에 Live Mode를 적용하기 위한 Wrapping Player
 */
internal class FakeLiveWindowPlayer(
    private val player: Player,
    private val durationRange: LongRange = 120000L..120000L
) : Player {
    companion object {
        /**
         * Five minutes in milliseconds (300000); streams no longer than this are never faked.
         */
        val TIME_MACHINE_THRESHOLD = TimeUnit.MINUTES.toMillis(5) //5분
    }

    override var analyticsEventListener: ((AnalyticsEvent) -> Unit)? = null
    override var eventListener: ((PlayerEvent) -> Unit)? = null

    /**
     * Elapsed-realtime millis when the wrapped player was first seen prepared; 0 means not
     * prepared, and the fake duration then stays at durationRange.first.
     */
    private var startTimestamp: Long = 0L

    init {
        // Assigning this replaces the wrapped player's listener, so its events reach outside only
        // through this wrapper's eventListener.
        player.eventListener = { e ->
            when (e) {
                is PlayerEvent.StateChanged -> {
                    if (e.state.isPrepared()) {
                        // Repeated prepared-state events keep the first timestamp, so the fake
                        // duration keeps growing instead of restarting.
                        if (startTimestamp == 0L) {
                            startTimestamp = SystemClock.elapsedRealtime()
                        }
                    } else {
                        // Any non-prepared state resets the clock, so the window starts again from
                        // durationRange.first.
                        startTimestamp = 0L
                    }
                    eventListener?.invoke(e)
                }
                is PlayerEvent.SeekStart ->  // position을 보정하여 던져줌.
                    eventListener?.invoke(PlayerEvent.SeekStart(e.position - positionOffset, e.lastPosition - positionOffset))
                is PlayerEvent.SeekFinished ->  // position을 보정하여 던져줌.
                    eventListener?.invoke(PlayerEvent.SeekFinished(e.position - positionOffset))
                else -> eventListener?.invoke(e)
            }
        }
        player.analyticsEventListener = {
            analyticsEventListener?.invoke(it)
        }
    }

    // 길이가 time machine threshold보다 큰(5분) 그리고 광고 중이 아닐 때만 가짜 length를 사용한다.
    private val fakeable: Boolean
        get() = !playingAd && player.duration > TIME_MACHINE_THRESHOLD
    
    /**
     * With the default 120000..120000 range the fake duration is always 120000; with 60000..120000
     * it reads 60000 + 30000 = 90000 thirty seconds after preparing and is capped at 120000 from
     * ninety seconds on.
     */
    override val duration: Long
        get() {
            return if (fakeable) {
                if (startTimestamp == 0L) {
                    durationRange.first
                } else {
                    val passed = SystemClock.elapsedRealtime() - startTimestamp
                    (durationRange.first + passed).coerceAtMost(durationRange.last)
                }
            } else {
                player.duration
            }
        }

    /**
     * Example: real duration 600000 and fake 120000 give an offset of 480000, so a real position
     * of 550000 is reported as 70000.
     */
    override val currentPosition: Long
        get() = player.currentPosition - positionOffset

    override fun seekTo(positionMs: Long) {
        // Fake Length 를 사용하지 않을 때는
        // FakeOffset 을 적용하지 않는다.
        val p = if(fakeable && positionMs != Long.MAX_VALUE) {
            // Inverse of currentPosition: with an offset of 480000, seeking to 70000 sends 550000
            // to the wrapped player.
            positionMs + positionOffset
        } else {
            positionMs
        }
        player.seekTo(p)
    }

    /**
     * Zero whenever fakeable is false, because duration then equals player.duration.
     */
    private val positionOffset: Long
        get() = player.duration - duration

    override var audioEffectParams: Set<AudioEffectParams>?
        get() = player.audioEffectParams
        set(value) {
            player.audioEffectParams = value
        }

    /**
     * From here on, values come straight from the wrapped player; contentDuration, contentPosition
     * and livePosition are not shifted by positionOffset.
     */
    override val bufferedPosition get() = player.bufferedPosition

    override val contentDuration get() = player.contentDuration

    override val contentPosition get() = player.contentPosition

    override var currentStream: MediaStream?
        get() = player.currentStream
        set(value) {
            player.currentStream = value
        }

    override val currentTrackMap get() = player.currentTrackMap

    override fun getExtra(key: String) = player.getExtra(key)

    override val livePosition get() = player.livePosition

    override val mediaStreamSource get() = player.mediaStreamSource

    override var playWhenReady: Boolean
        get() = player.playWhenReady
        set(value) {
            player.playWhenReady = value
        }

    override var playbackParams: PlaybackParams
        get() = player.playbackParams
        set(value) {
            player.playbackParams = value
        }

    override var playbackSpeed: Float
        get() = player.playbackSpeed
        set(value) {
            player.playbackSpeed = value
        }

    override val playingAd get() = player.playingAd

    override var prepared: Boolean
        get() = player.prepared
        set(value) {
            player.prepared = value
        }

    override var state: Player.State
        get() = player.state
        set(value) {
            player.state = value
        }

    override var surface: Surface?
        get() = player.surface
        set(value) {
            player.surface = value
        }

    override var throwable: Throwable?
        get() = player.throwable
        set(value) {
            player.throwable = value
        }

    override val timeShift get() = player.timeShift

    override val videoHeight get() = player.videoHeight

    override val videoWidth get() = player.videoWidth

    override var volume: Float
        get() = player.volume
        set(value) {
            player.volume = value
        }

    override fun isTrackDisabled(trackType: Int) = player.isTrackDisabled(trackType)

    /**
     * startTimestamp is not reset here; it follows only the StateChanged events the wrapped player
     * emits.
     */
    override fun prepare(mediaStreamSource: MediaStreamSource, playbackParams: PlaybackParams, isStalled: Boolean) {
        player.prepare(mediaStreamSource, playbackParams, isStalled)
    }

    override fun release() {
        player.release()
    }

    override fun selectPlayer(playerFactory: Player.Factory?) {
        player.selectPlayer(playerFactory)
    }

    override fun selectTrack(trackType: Int, trackId: String?) {
        player.selectTrack(trackType, trackId)
    }

    override fun sendAction(action: Action) {
        player.sendAction(action)
    }

    override fun setTrackDisabled(trackType: Int, disabled: Boolean) {
        player.setTrackDisabled(trackType, disabled)
    }

    override fun stop() {
        player.stop()
    }

}

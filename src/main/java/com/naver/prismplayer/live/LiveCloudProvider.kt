/*
 * Polls a live-status endpoint for a live media item and publishes the status it returns. It also
 * passes the traffic parameters from each response to a player bound through a command. start
 * checks the media and onStart stores its status URL and start time. While resumed, a
 * once-a-second timer on the main thread calls poll. A request is sent only once the reservation
 * time from the previous response has passed, unless it is forced. Pausing cancels both the timer
 * and any pending request.
 */
package com.naver.prismplayer.live

import android.os.SystemClock
import com.naver.prismplayer.Media
import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.api.live.Live
import com.naver.prismplayer.api.live.liveStatusOf
import com.naver.prismplayer.api.toHmacUri
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.plusAssign
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class LiveCloudProvider : BaseLiveProvider() {
    companion object {
        private const val TAG = "LiveCloudProvider"
    }

    private var media: Media? = null
    private var reservationTimeForLiveStatus = 0L
    private var startTime = 0L
    private var statusUrl: HmacUri? = null
    private var playerRef = WeakReference<PrismPlayer>(null)
    private var quality = ""

    private val pollDisposable = CompositeDisposable()
    private val liveStatusDisposable = CompositeDisposable()

    private fun getTick() = SystemClock.elapsedRealtime()

    override fun start(media: Media) {
        // Both the initial status and the status endpoint are required; otherwise super.start is
        // never called and nothing is polled.
        val playable = media.mediaMeta.liveStatus != null && media.mediaApi.liveStatus != null
        if (!playable) {
            Logger.w(TAG, "Invalid media!")
            return
        }

        super.start(media)
    }

    override fun onStart(media: Media) {
        this.startTime = media.mediaMeta.startTime
        this.media = media
        this.statusUrl = media.mediaApi.liveStatus?.toHmacUri()
        currentStatus = media.mediaMeta.liveStatus
    }

    override fun onResume() {
        // Zero initial delay makes the first check right away; later ticks usually return early
        // until the reserved time.
        pollDisposable += Observable.interval(
            0,
            1,
            TimeUnit.SECONDS,
            AndroidSchedulers.mainThread()
        ).subscribe { poll() }
    }

    override fun onPause() {
        // Clearing drops any in-flight status request, so its response never updates the
        // reservation.
        pollDisposable.clear()
        liveStatusDisposable.clear()
    }

    override fun onStop(playbackFinished: Boolean) {
        if (playbackFinished) {
            publish(LiveStatus.ENDED)
        }
        media = null
        startTime = 0L
    }

    override fun update() {
        Logger.v(TAG, "update")
        publish()
        // Forced, so it ignores the reservation and requests at once.
        updateLiveStatus(force = true)
    }

    private fun poll() {
        if (paused) return
        updateLiveStatus(getTick())
    }

    private fun updateLiveStatus(
        now: Long = getTick(),
        force: Boolean = false,
        apiTimeoutMillis: Int = 5000
    ) {
        val statusUrl = this.statusUrl ?: return
        // The reservation uses elapsedRealtime ticks, so wall-clock changes do not shift the
        // schedule.
        if (reservationTimeForLiveStatus > now && !force) {
            return
        }
        Logger.d(TAG, "updateLiveStatus: status=$currentStatus force=$force")

        liveStatusDisposable += Live.requestLiveStatusSingle(statusUrl, apiTimeoutMillis)
            .subscribe({ resp ->
                liveStatusDisposable.clear()

                Logger.v(TAG, "response: $resp")
                liveStatusOf(resp.status)?.let {
                    publish(it)
                }

                playerRef.get()?.setLiveTrafficParams(
                    resp.playableStatus,
                    resp.trafficThrottling
                )

                val tick = getTick()
                // Example: with callPeriodMilliSecond 30000 and a booked broadcast due in 12000 ms
                // by wall clock, the next request is reserved 12000 ms ahead. Once the start time
                // has passed, the Gpop interval in seconds is used instead.
                reservationTimeForLiveStatus = tick + resp.callPeriodMilliSecond
                if (currentStatus == LiveStatus.BOOKED && startTime > 0) {
                    val until = (startTime - System.currentTimeMillis())
                    if (until < 0) {
                        reservationTimeForLiveStatus =
                            tick + Gpop.liveCallIntervalAtStarting * 1000L
                    } else if (until < resp.callPeriodMilliSecond) {
                        reservationTimeForLiveStatus = tick + until
                    }
                }
            }, { err ->
                liveStatusDisposable.clear()
                Logger.w(TAG, "`polling-status`: failed, status = $currentStatus")
                // After a failure, the next request waits 10 seconds.
                reservationTimeForLiveStatus = getTick() + 10000L
            })
    }

    override fun command(action: String, argument: Any?) {
        Logger.d(TAG, "command: `$action`")
        when (action) {
            "ACTION_SET_QUALITY" -> {
                quality = if (argument is String) {
                    argument
                } else {
                    ""
                }
            }
            "ACTION_BIND_PLAYER" -> {
                if (argument is PrismPlayer) {
                    // Held weakly, so the provider does not keep the player alive; responses skip
                    // it once it is collected.
                    playerRef = WeakReference(argument)
                }
            }
        }
    }
}

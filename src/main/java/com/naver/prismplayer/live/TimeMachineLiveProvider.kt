/*
 * Wraps a base live provider for time-machine live media and forwards its live statuses to
 * subscribers only while the player is waiting, finished or playing content at the live edge.
 * While the viewer is behind the edge, a changed status is carried as pendingStatus inside an
 * Extra, and observers are sent the previously active status again. A progress listener asks the
 * base provider to update once playback returns to the edge. start must run before any status
 * arrives, and stop removes the listener, the base subscription and every cached status.
 * destructureLiveExtra splits either extra shape back into pending status and metadata.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.Media
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.Cancelable
import com.naver.prismplayer.utils.plusAssign
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.CopyOnWriteArraySet

class TimeMachineLiveProvider(
    private val player: PrismPlayer,
    private val baseProvider: LiveProvider
) : LiveProvider {

    /**
     * Holds the subscription to baseProvider; clearing it in stop means a later start subscribes
     * afresh.
     */
    private val disposeOnStop = CompositeDisposable()

    private var started = false
    private var playbackFinished = false
    private var isPlayingInLiveEdge = false
    private var activeStatus: LiveStatus? = null
    private var activeExtra: Any? = null
    private var lastStatus: LiveStatus? = null

    /**
     * Outside playback or after finishing, this counts as the live edge, so statuses pass straight
     * through.
     */
    private fun isWaitingOrPlayingInLiveEdge(): Boolean {
        return when {
            !player.isPlaybackState -> true
            playbackFinished -> true
            else -> player.isPlayingContent && player.isPlayingInLiveEdge
        }
    }

    /**
     * Wrappers cancelled by callers stay here until the next dispatch, which prunes them first.
     */
    private val observers = CopyOnWriteArraySet<CancelableObserver>()

    private val eventListener = object : EventListener {
        override fun onProgress(position: Long, duration: Long, remainingPlayingTime: Long) {
            // Reacts only to transitions; leaving the edge changes nothing, while returning
            // triggers a fresh update.
            if (isPlayingInLiveEdge != player.isPlayingInLiveEdge) {
                isPlayingInLiveEdge = player.isPlayingInLiveEdge
                if (isPlayingInLiveEdge) {
                    // 라이브 엣지로 돌아오면 상태를 다시 갱신
                    update()
                }
            }
        }
    }

    override fun start(media: Media) {
        // A second start without stop is ignored.
        if (started) {
            return
        }
        started = true
        playbackFinished = player.state == PrismPlayer.State.FINISHED
        // Assumes the edge at start, so the first progress callback reacts only if the player is
        // already behind it.
        isPlayingInLiveEdge = true
        // A null isTimeMachine counts as not true and is rejected.
        if (!media.isLive || media.mediaMeta.isTimeMachine != true) {
            throw IllegalArgumentException("media.mediaMeta.isTimeMachine != true")
        }
        player.addEventListener(eventListener)
        disposeOnStop += baseProvider.subscribe(object : LiveProvider.Observer {
            override fun onLiveStatusUpdated(liveStatus: LiveStatus, extra: Any?) {
                this@TimeMachineLiveProvider.onLiveStatusUpdated(liveStatus, extra)
            }

            override fun onError(e: Throwable) {
                this@TimeMachineLiveProvider.onError(e)
            }

        })
        baseProvider.start(media)
    }

    /**
     * The caller's flag replaces the stored one, so after stop(true) subscribers are treated as
     * being at the edge.
     */
    override fun stop(playbackFinished: Boolean) {
        if (!started) {
            return
        }
        started = false
        this.playbackFinished = playbackFinished
        baseProvider.stop(playbackFinished)
        player.removeEventListener(eventListener)
        disposeOnStop.clear()
        activeStatus = null
        activeExtra = null
        lastStatus = null
    }

    override fun command(action: String, argument: Any?) {
        baseProvider.command(action, argument)
    }

    /**
     * A new subscriber gets the cached status immediately only at the edge; otherwise it waits for
     * the next dispatch.
     */
    override fun subscribe(observer: LiveProvider.Observer): Cancelable {
        val cao = CancelableObserver(observer)
        observers += cao
        if (isWaitingOrPlayingInLiveEdge()) {
            activeStatus?.let {
                cao.onLiveStatusUpdated(it, activeExtra)
            }
        }
        return cao
    }

    private fun onLiveStatusUpdated(liveStatus: LiveStatus, extra: Any?) {
        // Compares by identity, so an equal but newly created status still counts as a change.
        val statusChanged = (lastStatus !== liveStatus)
        lastStatus = liveStatus
        when {
            isWaitingOrPlayingInLiveEdge() -> {
                activeStatus = liveStatus
                activeExtra = Extra(metadata = extra)
                observers.removeAll(observers.filter { it.canceled.get() }.toSet())
                observers.forEach {
                    it.onLiveStatusUpdated(liveStatus, activeExtra)
                }
            }
            // Off the edge, only a new status instance is handled: observers get the old
            // activeStatus with the new one as pendingStatus, and nothing is sent if no status was
            // ever active.
            statusChanged -> {
                activeExtra = Extra(pendingStatus = liveStatus, metadata = extra)
                activeStatus?.let { prev ->
                    observers.removeAll(observers.filter { it.canceled.get() }.toSet())
                    observers.forEach {
                        it.onLiveStatusUpdated(prev, activeExtra)
                    }
                }
            }
        }
    }

    private fun onError(e: Throwable) {
        when {
            // Unlike statuses, errors are dropped unless content is actually playing at the live
            // edge.
            player.isPlayingContent && player.isPlayingInLiveEdge -> {
                observers.removeAll(observers.filter { it.canceled.get() }.toSet())
                observers.forEach {
                    it.onError(e)
                }
            }
        }
    }

    override var paused: Boolean
        get() = baseProvider.paused
        set(value) {
            baseProvider.paused = value
        }

    override fun update() {
        baseProvider.update()
    }

    /**
     * isPlayingInLiveEdge 여부에 따라 pendingStatus 값이 들어왔을 수 있습니다.
     *
     * @property pendingStatus 라이브 엣지가 아닌 상황에서 [LiveStatus] 값이 바뀐 경우 그 값이 들어옵니다.
     * @property metadata 기반 provider 가 전달한 extra
     */
    class Extra(val pendingStatus: LiveStatus? = null, val metadata: Any? = null)
}

/**
 * Any other value, including null, becomes (null, extra).
 */
fun destructureLiveExtra(extra: Any?): Pair<LiveStatus?, Any?> {
    return if (extra is TimeMachineLiveProvider.Extra) {
        Pair(extra.pendingStatus, extra.metadata)
    } else {
        Pair(null, extra)
    }
}

/*
 * Runs a start/stop and pause/resume lifecycle for live status providers and delivers status
 * updates to subscribers. start runs onStart and then calls pause or resume according to paused;
 * stop pauses if needed, runs onStop and clears the cached status. Subclasses call publish to
 * cache the latest status and extra and pass them to each observer that is not canceled. resume
 * re-sends the cached pair unfiltered, and a new subscriber receives it at once. Canceled
 * observers are dropped lazily, on the next publish or publishError.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.Media
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.Cancelable
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseLiveProvider : LiveProvider {
    private val TAG = javaClass.simpleName

    /**
     * Changing paused calls pause or resume only while started; before start, the flag only
     * decides which of the two start calls.
     */
    override var paused: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            if (started.get()) {
                if (value) {
                    pause()
                } else {
                    resume()
                }
            }
        }

    private val started = AtomicBoolean(false)
    private val observers = CopyOnWriteArraySet<CancelableObserver>()

    protected var currentStatus: LiveStatus? = null
    protected var currentExtra: Any? = null

    override fun command(name: String, extra: Any?) {
        super.command(name, extra)
    }

    override fun start(media: Media) {
        // getAndSet makes a second start a no-op until stop resets the flag.
        if (started.getAndSet(true)) {
            return
        }
        Logger.d(TAG, "start")
        onStart(media)
        if (paused) {
            pause()
        } else {
            resume()
        }
    }

    override fun stop(playbackFinished: Boolean) {
        if (!started.getAndSet(false)) {
            return
        }
        // If paused was already true, onPause ran when the flag was set or at start, so onPause is
        // called once before onStop either way.
        if (!paused) {
            pause()
        }
        Logger.d(TAG, "stop")
        onStop(playbackFinished)
        // After this a new subscriber gets no replay, and resume publishes nothing until a
        // subclass publishes a new status.
        currentStatus = null
        currentExtra = null
    }

    protected abstract fun onStart(media: Media)

    protected open fun onStop(playbackFinished: Boolean) {
    }

    fun pause() {
        Logger.d(TAG, "pause")
        onPause()
    }

    protected open fun onPause() {
    }

    fun resume() {
        Logger.d(TAG, "resume")
        // The cached status is re-sent before onResume runs, with filtering off, so observers get
        // it even if it has not changed.
        publish()
        onResume()

    }

    protected open fun onResume() {
    }

    protected fun publish() {
        val lastStatus = currentStatus
        if (lastStatus != null) {
            publish(lastStatus, currentExtra, false)
        }
    }

    @JvmOverloads
    protected fun publish(status: LiveStatus, extra: Any? = null, filtering: Boolean = true) {
        // With filtering on, an identical status and extra pair is dropped; for example,
        // publishing the same status twice with a null extra notifies observers only once.
        if (filtering && currentStatus == status && currentExtra == extra) {
            return
        }
        currentStatus = status
        currentExtra = extra
        Logger.v(TAG, "live-status=$status, extra=$extra")
        // Canceled wrappers are removed here, not when cancel is called.
        observers.removeAll(observers.filter { it.canceled.get() }.toSet())
        observers.forEach { it.onLiveStatusUpdated(status, extra) }
    }

    protected fun publishError(e: Throwable) {
        observers.removeAll(observers.filter { it.canceled.get() }.toSet())
        observers.forEach { it.onError(e) }
    }

    override fun subscribe(observer: LiveProvider.Observer): Cancelable {
        val wrapped = CancelableObserver(observer)
        observers.add(wrapped)
        // Replays the last status so a late subscriber does not wait for the next change.
        currentStatus?.let {
            wrapped.onLiveStatusUpdated(it, currentExtra)
        }
        return wrapped
    }
}

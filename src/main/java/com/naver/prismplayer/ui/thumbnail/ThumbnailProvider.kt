/*
 * Gives thumbnail sources a shared simulated playback clock: init starts a main-thread ticker that
 * adds 200 ms to position on each tick while loaded and playing, clamped to contentDuration.
 * Subclasses react to changes in their position setter. start and stop only flip the flag, so init
 * must run first for the clock to move.
 */
package com.naver.prismplayer.ui.thumbnail

import android.graphics.Bitmap
import android.graphics.RectF
import com.naver.prismplayer.Media
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

abstract class ThumbnailProvider {
    interface EventListener {
        fun onUpdateImageDrawableRect(rectF: RectF, isInitial: Boolean)
        fun onBitmapLoaded(bitmap: Bitmap?, isSprite: Boolean)
        fun onError(e: Exception?)
        fun onFinished()
    }

    abstract var contentDuration: Long
    abstract var position: Long
    abstract var intervalMillis: Long

    protected val picasso = Picasso.get()

    var media: Media? = null

    var eventListener: EventListener? = null

    var isPlaying: Boolean = false
        private set

    var loaded = false

    fun start() {
        isPlaying = true
    }

    fun stop() {
        isPlaying = false
    }

    /**
     * Integer division: 1000 gives 1, 2000 gives 2. An intervalMillis below 1000 counts as 1.
     */
    private val speedFactor: Long
        get() = (intervalMillis / 1000).coerceAtLeast(1L)

    private val disposable = CompositeDisposable()

    protected var requestTargets = CopyOnWriteArrayList<Target>()

    open fun init(media: Media?) {
        disposable.clear()
        disposable.add(Observable
                .interval(POSITION_INTERVAL / speedFactor, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    if (loaded && isPlaying) {
                        position = (position + POSITION_INTERVAL).coerceAtMost(contentDuration)
                        // While still loaded and playing at the end, every tick reports finished
                        // again.
                        if (position == contentDuration) eventListener?.onFinished()
                    }
                })
    }

    open fun release() {
        disposable.clear()
        eventListener = null
        isPlaying = false
        // Cancels every load that a subclass recorded in requestTargets.
        requestTargets.forEach { Picasso.get().cancelRequest(it) }
        requestTargets.clear()
    }

    companion object {
        private const val POSITION_INTERVAL = 200L

        const val DEFAULT_POSITION_INTERVAL = 1000L
    }
}

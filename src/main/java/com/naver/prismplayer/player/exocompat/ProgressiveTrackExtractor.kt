/*
 * Finds the tracks of a progressive media URI by preparing a MediaSourceHolder and passing the
 * resulting TrackBundle or error to a callback once. extract wraps the Single from
 * prepareMediaSourceHolder: it subscribes on PLAYER_SCHEDULER, observes on myScheduler and applies
 * the timeout. On success, error or dispose, the holder is released through runOnPlayerThread. The
 * holder field is shared by preparation and release, and each new preparation releases the
 * previous holder first.
 */
package com.naver.prismplayer.player.exocompat

import com.naver.prismplayer.scheduler.runOnPlayerThread
import com.naver.prismplayer.scheduler.PLAYER_SCHEDULER
import com.naver.prismplayer.scheduler.myScheduler
import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.DefaultAllocator
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.quality.TrackBundle
import com.naver.prismplayer.player.upstream.defaultDataSourceFactoryOf
import com.naver.prismplayer.utils.Cancelable
import com.naver.prismplayer.utils.DisposableCancelable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

internal class ProgressiveTrackExtractor(
    context: Context = PrismPlayer.configuration.application.applicationContext,
    private val timeoutMs: Long = DEFAULT_TIMEOUT_MS,
) {
    companion object {
        const val DEFAULT_TIMEOUT_MS = 15000L
    }

    private val dataSourceFactory by lazy { defaultDataSourceFactoryOf(context) }
    /**
     * Holds at most one prepared holder per extractor; it is assigned only after prepare() has
     * been started.
     */
    private var holder: MediaSourceHolder? = null

    /**
     * The returned Cancelable disposes the subscription, which releases the holder through
     * doOnDispose. If no result arrives within timeoutMs, the callback receives the timeout error
     * instead.
     */
    fun extract(uri: Uri, callback: (TrackBundle?, Throwable?) -> Unit): Cancelable{
        return prepareMediaSourceHolder(uri)
            .subscribeOn(PLAYER_SCHEDULER)
            .observeOn(myScheduler)
            .timeout(timeoutMs, TimeUnit.MILLISECONDS)
            .doOnDispose{
                releaseInternal()
            }
            .subscribe({ result ->
                releaseInternal()
                callback(result, null)
            }) { t ->
                releaseInternal()
                callback(null, t)
            }.let { DisposableCancelable(it) }
    }

    private fun prepareMediaSourceHolder(uri: Uri): Single<TrackBundle> {
        return Single.create { emitter ->
            if (emitter.isDisposed) {
                return@create
            }
            // A reused extractor drops any earlier holder before it builds a new one, so two
            // preparations never stay alive at the same time.
            releaseMediaSourceHolder()

            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri))
            // Trims memory on reset and hands out 65536-byte allocations.
            val allocator = DefaultAllocator(true, 65536)
            val mediaSourceHolder = MediaSourceHolder(
                mediaSource,
                allocator,
                object : MediaSourceHolder.Callback {
                    override fun onSuccess(trackBundle: TrackBundle) {
                        // The source can report after a timeout or cancel has disposed the
                        // emitter; such late results are dropped.
                        if (emitter.isDisposed) {
                            return
                        }
                        emitter.onSuccess(trackBundle)
                    }

                    override fun onError(error: Throwable) {
                        if (emitter.isDisposed) {
                            return
                        }
                        emitter.onError(error)
                    }
                }
            )
            mediaSourceHolder.prepare()
            holder = mediaSourceHolder
        }
    }

    private fun releaseInternal() {
        runOnPlayerThread{ releaseMediaSourceHolder() }
    }

    private fun releaseMediaSourceHolder() {
        holder?.release()
        holder = null
    }

}

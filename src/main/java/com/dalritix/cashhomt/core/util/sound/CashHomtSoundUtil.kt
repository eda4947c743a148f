/*
 * Builds ExoPlayer media sources for local audio files on the IO dispatcher, either one source for
 * a single path or one concatenated source that plays several paths in list order. Both methods
 * turn each path into a file Uri, wrap it in a MediaItem and create a progressive source from a
 * DefaultDataSource factory. Exceptions thrown while the sources are created are logged through
 * CLog and become a null result instead of reaching the caller.
 */
package com.dalritix.cashhomt.core.util.sound

import android.content.Context
import android.net.Uri

import com.dalritix.cashhomt.core.util.CLog
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CashHomtSoundUtil {

    /**
     * An empty list returns null at once, without switching dispatcher. For example, paths
     * ["a.mp3", "b.mp3"] give one source that plays a.mp3 and then b.mp3.
     */
    suspend fun buildConcatenatingMediaSource(
        context: Context?,
        filePath: List<String>,
    ): ConcatenatingMediaSource? =
        if (filePath.isEmpty()) null else withContext(Dispatchers.IO) {
            // The `!!` on context sits before the try, so a null context is not caught here and
            // its exception reaches the caller.
            val defaultDataSourceFactory = DefaultDataSource.Factory(context!!)
            val progressiveMediaSourceFactory = ProgressiveMediaSource.Factory(defaultDataSourceFactory)
            try {
                val progressiveMediaSources = filePath.map { File(it) }.map { Uri.fromFile(it) }
                    .map { MediaItem.fromUri(it) }
                    .map { progressiveMediaSourceFactory.createMediaSource(it) }
                    .toTypedArray()
                ConcatenatingMediaSource(*progressiveMediaSources)
            } catch (e: Exception) {
                CLog.e(e.message, e)
                null
            }
        }

    /**
     * Like the list version, but for one path and without an empty check.
     */
    suspend fun buildMediaSource(
        context: Context?,
        filePath: String,
    ): MediaSource? = withContext(Dispatchers.IO) {
        val defaultDataSourceFactory = DefaultDataSource.Factory(context!!)
        val progressiveMediaSourceFactory = ProgressiveMediaSource.Factory(defaultDataSourceFactory)
        try {
            val mediaItem = MediaItem.fromUri(Uri.fromFile(File(filePath)))
            progressiveMediaSourceFactory.createMediaSource(mediaItem)
        } catch (e: Exception) {
            CLog.e(e.message, e)
            null
        }
    }
}

/*
 * Accepts any Source whose url MediaStreamProtocol.guess recognizes and wraps it in a Media with a
 * single video stream. A URL giving UNKNOWN goes to notSupported().
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.singleStreamSetsOf
import android.net.Uri

import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoTrack
import io.reactivex.Single

internal class UrlLoader : Loader {
    override fun load(source: Source, param: Loader.Parameter): Single<Media> {
        val prot = MediaStreamProtocol.guess(source.url)
        return if (prot != MediaStreamProtocol.UNKNOWN) {
            val uri = Uri.parse(source.url)
            getSingleStreamSet(source, uri)
        } else notSupported()
    }


    private fun getSingleStreamSet(source: Source,
                                   uri: Uri): Single<Media> {
        // The track keeps only the source id, and every other constructor value is zero.
        val track: Track = VideoTrack(source.id, 0, 0, 0, 0.0f, 0)
        val ss = singleStreamSetsOf(MediaStream(uri, track))
        // The title is the URI's last path segment, so ".../live/stream.m3u8" yields
        // "stream.m3u8", with an empty fallback when there is none.
        val meta = MediaMeta(id = source.id, contentId = source.id, title = uri.lastPathSegment
                ?: "")
        return Single.just(Media(ss, mediaMeta = meta))
    }
}

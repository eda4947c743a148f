/*
 * Turns a DownloadSource into a single-stream Media built from its download metadata. When a base
 * source is given, the result is merged into media loaded online. The offline Media is built
 * synchronously first. The base loader then runs with offline playback turned off, and its result
 * keeps its own metadata while taking streams, texts and a usable local cover image from the
 * offline copy. If the base load fails, the offline Media is used alone.
 */
package com.naver.prismplayer

import androidx.core.net.toFile
import com.naver.prismplayer.offline.DownloadType
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.utils.singleStreamSetsOf
import com.naver.prismplayer.utils.toUri
import io.reactivex.Single

class DownloadSourceLoader : Loader {

    companion object {
        private const val TAG = "DownloadSourceLoader"
    }

    override fun load(source: Source, param: Loader.Parameter): Single<Media> {
        if (source !is DownloadSource) {
            return Loader.notSupported("'${source::class.java.simpleName}' is not supported. Use 'DownloadSource' only.")
        }

        val media = load(source)

        val baseSource = source.baseSource ?: return Single.just(media)

        // A failed base load is replaced by the offline media itself, which merge then returns
        // unchanged through its equality check.
        return source.baseLoader.load(baseSource, param.copy(offlinePlayback = false))
                .onErrorReturn { media }
                .map {
                    merge(it, media)
                }
    }

    private fun merge(baseMedia: Media, offlineMedia: Media): Media {
        if (baseMedia == offlineMedia) {
            return baseMedia
        }

        return baseMedia.buildUpon()
                .mediaStreamSets(offlineMedia.mediaStreamSets)
                .mediaTexts(offlineMedia.mediaTexts)
                .apply {
                    // The local cover replaces the base one only when it is a file URI whose file
                    // exists; otherwise the base resource is kept.
                    offlineMedia.mediaResource.coverImage?.takeIf { it.scheme == "file" && it.toFile().exists() }?.also {
                        mediaResource(baseMedia.mediaResource.copy(it))
                    }
                }
                .build()
    }

    private fun load(downloadSource: DownloadSource): Media {
        val downloadMeta = downloadSource.downloadMeta
        val resolution = downloadMeta?.resolution ?: 0
        val uri = downloadMeta?.file?.toUri() ?: downloadSource.url.toUri()
        val id = downloadSource.id
        // Example: AUDIO_CLOUD with no bitrate gives AudioTrack(id, -1); any other or missing type
        // gives a VideoTrack whose height is the resolution, which is 0 when unknown.
        val track = if (downloadMeta?.downloadType == DownloadType.AUDIO_CLOUD) {
            AudioTrack(id, downloadMeta?.bitrate ?: -1)
        } else {
            VideoTrack(id = id, height = resolution)
        }
        val secureParams = downloadMeta?.secureParameters
        val protections = downloadMeta?.contentProtections
        val mediaStream = MediaStream(uri, track, secureParameters = secureParams, contentProtections = protections)
        return Media(mediaStreamSets = singleStreamSetsOf(mediaStream),
                mediaTexts = downloadMeta?.mediaTexts,
                mediaMeta = MediaMeta(
                        id, downloadSource.id, title = downloadSource.title),
                mediaResource = MediaResource(downloadMeta?.coverImageUri),
                mediaDimension = MediaDimension(copyProtected = !protections.isNullOrEmpty()))
    }
}

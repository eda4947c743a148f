/*
 * Turns a downloaded secure HLS source into a single-stream Media whose one stream carries a
 * SECURE_VOD content protection, with the source's secure key as its license token. Any other
 * source type is refused through notSupported().
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.singleStreamSetsOf
import android.net.Uri
import com.naver.prismplayer.player.quality.VideoTrack
import io.reactivex.Single

class DownloadedSecureHlsSourceLoader : Loader {

    override fun load(source: Source, param: Loader.Parameter): Single<Media> {
        if (source !is DownloadedSecureHlsSource) {
            return notSupported()
        }

        val uri = Uri.parse(source.url)
        // The track takes only the source's id and resolution. No other video properties are set.
        val video = VideoTrack(id = source.id, resolution = source.resolution)

        val drm = listOf(
            ContentProtection(
                protectionSystem = ProtectionSystem.SECURE_VOD,
                licenseToken = source.secureKey
            )
        )

        val mediaStreamSets = singleStreamSetsOf(
            MediaStream(uri, video, contentProtections = drm)
        )

        // The source id fills both of the first two positional arguments.
        val mediaMeta = MediaMeta(
            source.id,
            source.id,
            title = source.title
        )
        val mediaDimension = MediaDimension()

        return Media(
            mediaStreamSets = mediaStreamSets,
            mediaMeta = mediaMeta,
            mediaDimension = mediaDimension
        ).let { Single.just(it) }
    }
}

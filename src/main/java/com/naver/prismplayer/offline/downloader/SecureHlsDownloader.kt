/*
 * Downloads secure HLS content as one file by forwarding cancel, download and remove to an inner
 * FileDownloader. The item URI is parsed once for the source URI and again for an MD5. An
 * unparseable URI gives Uri.EMPTY, a missing MD5 falls back to the metadata, and a missing file is
 * resolved from the application context and media ID.
 */
package com.naver.prismplayer.offline.downloader

import com.naver.exoplayer.cache.getCustomDownloadFile
import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.offline.Downloader
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.offline.DownloadMeta
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.security.parseSecureHlsDownloadUri
import com.naver.prismplayer.utils.toUri

class SecureHlsDownloader(mediaItem: MediaItem, downloadMeta: DownloadMeta) : Downloader {
    private val delegate: FileDownloader = FileDownloader(
        mediaItem.localConfiguration?.uri?.parseSecureHlsDownloadUri()?.first?.toUri() ?: Uri.EMPTY,
        downloadMeta.file
            ?: getCustomDownloadFile(
                PrismPlayer.configuration.application as Context,
                ProtectionSystem.SECURE_VOD,
                mediaItem.mediaId
            ),
        mediaItem.localConfiguration?.uri?.parseSecureHlsDownloadUri()?.second ?: downloadMeta.md5
    )

    override fun cancel() = delegate.cancel()
    override fun download(progressListener: Downloader.ProgressListener?) = delegate.download(progressListener)
    override fun remove() = delegate.remove()
}

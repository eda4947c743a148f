/*
 * Tries each wrapped factory in order and returns the first downloader that is not an
 * ErrorHandlingDownloader. Exceptions a factory throws, and those carried by error downloaders,
 * are remembered. When no factory succeeds, the last one is wrapped in a new
 * ErrorHandlingDownloader.
 */
package com.naver.prismplayer.offline.downloader

import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.Downloader
import androidx.media3.exoplayer.offline.DownloaderFactory

class TeeDownloaderFactory(private val factories: Iterable<DownloaderFactory>) : DownloaderFactory {
    override fun createDownloader(request: DownloadRequest): Downloader {
        lateinit var throwable: Throwable
        for (dlFactory in factories) {
            try {
                val downloader = dlFactory.createDownloader(request)
                return if (downloader is ErrorHandlingDownloader) {
                    throwable = downloader.exception
                    continue
                } else {
                    downloader
                }
            } catch (e: Throwable) {
                throwable = e
            }
        }
        return ErrorHandlingDownloader(throwable)
    }
}

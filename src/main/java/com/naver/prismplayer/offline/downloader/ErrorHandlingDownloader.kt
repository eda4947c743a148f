/*
 * A Downloader whose download() rethrows the stored exception, so an earlier error surfaces only
 * when downloading starts.
 */
package com.naver.prismplayer.offline.downloader

import androidx.media3.exoplayer.offline.Downloader

class ErrorHandlingDownloader(val exception: Throwable) :
    Downloader {

    constructor(message: String) : this(IllegalStateException(message))

    override fun download(progressListener: Downloader.ProgressListener?) {
        throw exception
    }

    override fun cancel() {}

    override fun remove() {}
}
